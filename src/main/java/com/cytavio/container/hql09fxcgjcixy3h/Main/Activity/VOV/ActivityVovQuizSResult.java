/*
 * Hosts FragmentVOVQuizSessionResult inside the VOV layout.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.VOV;

import android.os.Bundle;

import com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.VOV.FragmentVOVQuizSessionResult;

/**
 * The result of the quiz session named by "sessionId".
 */
public class ActivityVovQuizSResult extends ActivityVovBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sessionId extra becomes the fragment's only argument, under the same key.
        showFragment(new FragmentVOVQuizSessionResult(), "sessionId", getIntent().getStringExtra("sessionId"));
    }
}
