/*
 * Shows the page at the "webUrl" argument in a WebView that is itself the fragment's whole view,
 * with JavaScript turned on.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cytavio.container.hql09fxcgjcixy3h.R;

/**
 * A web content menu: the page at "webUrl".
 */
public class FragmentWebContent extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = (WebView) inflater.inflate(R.layout.layout_web, container, false);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links tapped in the page inside this WebView instead of
        // handing them to a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString("webUrl"));
        return webView;
    }
}
