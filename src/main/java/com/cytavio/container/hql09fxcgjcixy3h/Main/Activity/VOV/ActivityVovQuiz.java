package com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.VOV;

import android.os.Bundle;

import com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.VOV.FragmentVOVQuiz;

/**
 * The quiz question named by "quizId"; it closes once the answer dialog is dismissed.
 */
public class ActivityVovQuiz extends ActivityVovBase implements FragmentVOVQuiz.CloseVOVListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentVOVQuiz fragment = new FragmentVOVQuiz();
        fragment.setCloseVOVListener(this);
        showFragment(fragment, "quizId", getIntent().getStringExtra("quizId"));
    }

    @Override
    public void closeVOVPage() {
        finish();
    }
}
