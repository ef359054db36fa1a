/*
 * Shows the quest web page for one session in a JavaScript-enabled web view. The session id comes
 * from the fragment arguments, and the user's event token comes from shared preferences. Both are
 * added to the page address as query parameters.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cytavio.container.hql09fxcgjcixy3h.R;
import com.cytavio.container.hql09fxcgjcixy3h.Util.SharedPreferenceUtil;

public class FragmentQuest extends Fragment {
    WebView questWebView;
    SharedPreferenceUtil sharedPreferenceUtil;

    String sessionId = "";
    String questUrl = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_quest, container, false);

        sharedPreferenceUtil = new SharedPreferenceUtil(getActivity());
        // The fragment must be given arguments before it is shown. If the "sessionId" key is
        // missing, getString returns null, and string concatenation writes that into the URL as
        // "null".
        sessionId = getArguments().getString("sessionId");

        questWebView = rootView.findViewById(R.id.questWebView);
        String accessToken = "";
        // With no user event token the parameter is sent empty, so the query reads
        // "token=&sessionId=" followed by the id.
        if(!"".equals(sharedPreferenceUtil.getUserEventToken())){
            accessToken = sharedPreferenceUtil.getUserEventToken();
        }else{
            accessToken = "";
        }
        questUrl = "https://custom.events.example/quest2?token=" + accessToken + "&sessionId=" + sessionId;
        WebChromeClient webChromeClient = new WebChromeClient();
        questWebView.setWebChromeClient(webChromeClient);
        WebSettings webSettings = questWebView.getSettings(); //WebSettings : WebView 의 항목들을 설정 및 관리
        webSettings.setJavaScriptEnabled(true);         // JavascriptEnabled 를 사용할 수 있다.
        questWebView.loadUrl(questUrl);
        return rootView;
    }
}
