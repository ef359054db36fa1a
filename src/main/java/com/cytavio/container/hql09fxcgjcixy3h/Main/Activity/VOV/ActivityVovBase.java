package com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.VOV;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.ActivityBase;
import com.cytavio.container.hql09fxcgjcixy3h.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * A full-screen VOV screen: it shows what the control server's state carries and closes itself
 * when the state changes (activity_type ACTIVITY_VOV).
 */
public abstract class ActivityVovBase extends ActivityBase {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity_type = ACTIVITY_VOV;
        setContentView(R.layout.activity_vov);
    }

    /**
     * The string extra parsed as a JSON object.
     */
    protected JsonObject jsonExtra(String name) {
        return (JsonObject) new JsonParser().parse(getIntent().getStringExtra(name));
    }

    /**
     * The member as text, or null when the payload lacks it.
     */
    protected static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }

    protected void showText(int viewId, String text) {
        if (text != null) {
            TextView textView = findViewById(viewId);
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    protected void showImage(String url) {
        if (url != null) {
            ImageView imageView = findViewById(R.id.vovImgView);
            imageView.setVisibility(View.VISIBLE);
            Glide.with(this).load(url).into(imageView);
        }
    }

    protected void showWeb(String url) {
        WebView webView = findViewById(R.id.vovWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

    /**
     * Hosts one of the VOV fragments, with the given argument.
     */
    protected void showFragment(Fragment fragment, String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.vovLinear, fragment).commit();
    }
}
