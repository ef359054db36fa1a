/*
 * Hosts FragmentVOVQuizResult in the VOV layout and passes on the quizId extra.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.VOV;

import android.os.Bundle;

import com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.VOV.FragmentVOVQuizResult;

/**
 * The result of the quiz question named by "quizId".
 */
public class ActivityVovQuizResult extends ActivityVovBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // showFragment puts the id under the same key in the fragment's arguments and replaces the
        // content of vovLinear.
        showFragment(new FragmentVOVQuizResult(), "quizId", getIntent().getStringExtra("quizId"));
    }
}
