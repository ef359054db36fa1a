/*
 * Hosts FragmentVOVQuizWait in the VOV layout for the quiz named by the extra.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.VOV;

import android.os.Bundle;

import com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.VOV.FragmentVOVQuizWait;

/**
 * Shown between a quiz question closing and its result.
 */
public class ActivityVovQuizWait extends ActivityVovBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only quizId is passed on; a missing extra is passed on as null.
        showFragment(new FragmentVOVQuizWait(), "quizId", getIntent().getStringExtra("quizId"));
    }
}
