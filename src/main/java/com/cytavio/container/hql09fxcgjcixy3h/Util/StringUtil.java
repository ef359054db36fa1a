package com.cytavio.container.hql09fxcgjcixy3h.Util;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.util.Patterns;

import java.util.regex.Matcher;

/**
 * Turns plain server text into HTML that TextViews show with working links.
 */
public class StringUtil {

    /**
     * Wraps every web address in the text in a link to itself.
     */
    public static String changeUrlTextToHyperlink(Context context, String text) {
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            String url = matcher.group();
            String href = url.startsWith("http") ? url : "http://" + url;
            matcher.appendReplacement(out, Matcher.quoteReplacement("<a href=\"" + href + "\">" + url + "</a>"));
        }
        matcher.appendTail(out);
        return out.toString();
    }

    public static String replaceLineFeedWithHtml(String text) {
        return text.replace("\r\n", "<br>").replace("\n", "<br>");
    }

    public static CharSequence spannedText(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }
}
