/*
 * Loads the "url" extra in the VOV web view with JavaScript enabled, as ActivityVovWebView does
 * with "webUrl".
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.VOV;

import android.os.Bundle;

/**
 * The web page at "url".
 */
public class ActivityVovURL extends ActivityVovBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showWeb(getIntent().getStringExtra("url"));
    }
}
