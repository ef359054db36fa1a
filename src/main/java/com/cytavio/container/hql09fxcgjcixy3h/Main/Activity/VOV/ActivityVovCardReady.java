package com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.VOV;

import android.os.Bundle;

import com.cytavio.container.hql09fxcgjcixy3h.R;

/**
 * Tells the user that the next card section is about to start.
 */
public class ActivityVovCardReady extends ActivityVovBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showText(R.id.vovBodyTxtView, getString(R.string.vov_card_ready));
    }
}
