/*
 * Fetches the user's notifications with the user event token and locale and adds one row per
 * notification under a header. Each row's text is the title and body joined by a line break. Its
 * value is the creation date converted with the stored time zone. Rows follow the order of the
 * response's "result" array, and any failed step leaves the list empty without a message.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.Detail;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import com.cytavio.container.hql09fxcgjcixy3h.R;
import com.cytavio.container.hql09fxcgjcixy3h.Util.EtcUtil;
import com.cytavio.container.hql09fxcgjcixy3h.Util.ListRowUtil;
import com.cytavio.container.hql09fxcgjcixy3h.Util.RetrofitUtil;
import com.cytavio.container.hql09fxcgjcixy3h.Util.SharedPreferenceUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's notifications, newest first: title, text and date.
 */
public class ActivityNotification extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list);
        final LinearLayout list = ListRowUtil.setHeader(getWindow().getDecorView(), getString(R.string.notification), null);
        // Final so the callback can read the time zone for every row.
        final SharedPreferenceUtil prefUtil = new SharedPreferenceUtil(this);
        RetrofitUtil.restAPIService.getNotifications(prefUtil.getUserEventToken(), EtcUtil.getLocale(this)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() != 200) {
                    return;
                }
                try {
                    for (JsonElement element : new JsonParser().parse(response.body().string()).getAsJsonObject().getAsJsonArray("result")) {
                        JsonObject notification = element.getAsJsonObject();
                        // createDt is converted with the event time zone that the intro screen
                        // stored at start-up.
                        String date = EtcUtil.convertedServerDate(notification.get("createDt").getAsString(), prefUtil.getTimeZone());
                        // The title and body share one text cell, separated by a newline, while
                        // the date fills the value cell.
                        ListRowUtil.addRow(list, notification.get("title").getAsString() + "\n" + notification.get("body").getAsString(), date, null);
                    }
                } catch (IOException e) {
                    // the list stays empty
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }
}
