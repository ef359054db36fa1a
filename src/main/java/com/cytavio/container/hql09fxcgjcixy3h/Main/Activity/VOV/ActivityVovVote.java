/*
 * Hosts FragmentVOVVote in the VOV layout for the vote named by the extra.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.VOV;

import android.os.Bundle;

import com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.VOV.FragmentVOVVote;

/**
 * The vote named by "voteID".
 */
public class ActivityVovVote extends ActivityVovBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key keeps the capital "ID" both in the extra and in the fragment's arguments.
        showFragment(new FragmentVOVVote(), "voteID", getIntent().getStringExtra("voteID"));
    }
}
