/*
 * Loads the users who liked one post, sending the user event token and locale, and adds one row
 * per user name under a header. The response is read as raw JSON rather than as a model. A non-200
 * status, a network failure or an unreadable body leaves the list empty and shows no message.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import com.cytavio.container.hql09fxcgjcixy3h.R;
import com.cytavio.container.hql09fxcgjcixy3h.Util.EtcUtil;
import com.cytavio.container.hql09fxcgjcixy3h.Util.ListRowUtil;
import com.cytavio.container.hql09fxcgjcixy3h.Util.RetrofitUtil;
import com.cytavio.container.hql09fxcgjcixy3h.Util.SharedPreferenceUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The users who liked a post: "from" names the kind of post ("board" or "gallery"), "postId" the
 * post.
 */
public class ActivityLikeUserList extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list);
        // The layout that setHeader returns is the container the callback later adds rows to.
        final LinearLayout list = ListRowUtil.setHeader(getWindow().getDecorView(), getString(R.string.like_users), null);
        String token = new SharedPreferenceUtil(this).getUserEventToken();
        // Both extras are passed as they are; the request does not check for a missing value.
        RetrofitUtil.restAPIService.getLikeUsers(token, EtcUtil.getLocale(this), getIntent().getStringExtra("from"), getIntent().getStringExtra("postId"))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.code() != 200) {
                            return;
                        }
                        try {
                            // Expects a body such as {"result":[{"name":"A"},{"name":"B"}]}, which
                            // gives two rows, A and B, each with an empty value.
                            for (JsonElement user : new JsonParser().parse(response.body().string()).getAsJsonObject().getAsJsonArray("result")) {
                                ListRowUtil.addRow(list, user.getAsJsonObject().get("name").getAsString(), "", null);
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
