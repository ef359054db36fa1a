/*
 * Reuses the login layout with both input fields hidden, so only its button remains. That button
 * replaces this screen with ActivityLogin.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.Login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.cytavio.container.hql09fxcgjcixy3h.R;

/**
 * Shown when a guest tries to act: it offers the login.
 */
public class ActivityNewSignUpIntro extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findViewById(R.id.emailEditText).setVisibility(View.GONE);
        findViewById(R.id.passwordEditText).setVisibility(View.GONE);
        findViewById(R.id.loginBtnTxtView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivityNewSignUpIntro.this, ActivityLogin.class));
                // Finishing here means that Back from the login screen skips this one.
                finish();
            }
        });
    }
}
