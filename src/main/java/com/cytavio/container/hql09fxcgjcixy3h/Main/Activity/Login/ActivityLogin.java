/*
 * Sends the typed e-mail and password together with the stored event token. On success it stores
 * the returned user token and closes. The click handler reads both fields at click time, and login
 * runs one asynchronous request whose outcome either finishes the screen or writes a message.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.Login;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytavio.container.hql09fxcgjcixy3h.R;
import com.cytavio.container.hql09fxcgjcixy3h.Util.EtcUtil;
import com.cytavio.container.hql09fxcgjcixy3h.Util.RetrofitUtil;
import com.cytavio.container.hql09fxcgjcixy3h.Util.SharedPreferenceUtil;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Logs the user in to the event with e-mail and password and keeps the user's event token.
 */
public class ActivityLogin extends AppCompatActivity {
    private TextView messageTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        messageTxt = findViewById(R.id.loginMessageTxtView);
        final EditText email = findViewById(R.id.emailEditText);
        final EditText password = findViewById(R.id.passwordEditText);
        findViewById(R.id.loginBtnTxtView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click sends a fresh request with the text exactly as typed; nothing is
                // trimmed or checked first.
                login(email.getText().toString(), password.getText().toString());
            }
        });
    }

    private void login(String email, String password) {
        // Final so the callback can store the new token.
        final SharedPreferenceUtil prefUtil = new SharedPreferenceUtil(this);
        RetrofitUtil.restAPIService.login(prefUtil.getEventToken(), EtcUtil.getLocale(this), email, password).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Only a 200 status counts. The body's "token" member becomes the user event
                    // token that other screens send with later requests.
                    if (response.code() == 200) {
                        prefUtil.setUserEventToken(new JsonParser().parse(response.body().string()).getAsJsonObject().get("token").getAsString());
                        // Finishing returns the user to whichever screen opened the login.
                        finish();
                        return;
                    }
                } catch (IOException e) {
                    // reported below
                }
                // Reached for any non-200 status and for a body that cannot be read.
                messageTxt.setText(getString(R.string.login_fail));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure shows the forgot_pw_fail text instead of login_fail.
                messageTxt.setText(getString(R.string.forgot_pw_fail));
            }
        });
    }
}
