/*
 * Runs two chained requests at start-up, then hands over to the main screen. The app version
 * request stores the container colours and supplies the event id that the event request asks for.
 * The event response supplies the event token, id, name, time zone and force-profile flag; these
 * are saved and CurrentEventInfoModel is filled from the event. Only then is ActivityMain started
 * and this screen finished. A failed step stops the chain and leaves this screen showing the
 * failure message.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.cytavio.container.hql09fxcgjcixy3h.R;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.AppVersionModel;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.CurrentEventInfoModel;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.EventDetailModel;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.EventInfoModel;
import com.cytavio.container.hql09fxcgjcixy3h.Util.EtcUtil;
import com.cytavio.container.hql09fxcgjcixy3h.Util.RetrofitUtil;
import com.cytavio.container.hql09fxcgjcixy3h.Util.SharedPreferenceUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher: loads the app's configuration and its event, keeps the event's colours and
 * tokens, and opens the main screen. A failed load says so.
 */
public class ActivityIntro extends AppCompatActivity {
    private SharedPreferenceUtil prefUtil;
    private TextView messageTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        messageTxt = findViewById(R.id.introMessageTxtView);
        // Created before the first request so that both callbacks can write to it.
        prefUtil = new SharedPreferenceUtil(this);
        RetrofitUtil.restAPIService.getAppVersion(EtcUtil.getLocale(this)).enqueue(new Callback<AppVersionModel>() {
            @Override
            public void onResponse(Call<AppVersionModel> call, Response<AppVersionModel> response) {
                // Only exactly 200 continues; any other status, even 204, shows the failure
                // message and the event request is never sent.
                if (response.code() != 200) {
                    loadFailed();
                    return;
                }
                AppVersionModel app = response.body();
                prefUtil.setBgColor(app.getContainerBgColor());
                prefUtil.setKeyColor(app.getContainerKeyColor());
                prefUtil.setBgTextColor(app.getContainerBgTextColor());
                prefUtil.setKeyTextColor(app.getContainerKeyTextColor());
                // The second request starts only after the four colours are stored, and it uses
                // the event id carried in this response.
                loadEvent(app.getDirectEventId());
            }

            @Override
            public void onFailure(Call<AppVersionModel> call, Throwable t) {
                loadFailed();
            }
        });
    }

    private void loadEvent(String eventId) {
        RetrofitUtil.restAPIService.getEvent(EtcUtil.getLocale(this), eventId).enqueue(new Callback<EventDetailModel>() {
            @Override
            public void onResponse(Call<EventDetailModel> call, Response<EventDetailModel> response) {
                if (response.code() != 200) {
                    loadFailed();
                    return;
                }
                EventInfoModel event = response.body().getEventInfoModel();
                prefUtil.setEventToken(response.body().getToken());
                prefUtil.setEventId(event.getId());
                prefUtil.setEventName(event.getName());
                prefUtil.setTimeZone(event.getTimezone());
                // The force-profile flag is stored per event id, alongside the single current
                // event id saved just above.
                prefUtil.setForceProfile(event.getId(), event.getOption().isForceProfile());
                // The holder is cleared before init fills it with this event.
                CurrentEventInfoModel.clear();
                CurrentEventInfoModel.init(ActivityIntro.this, event);
                startActivity(new Intent(ActivityIntro.this, ActivityMain.class));
                // Finishing removes the intro from the back stack, so Back from the main screen
                // does not return here.
                finish();
            }

            @Override
            public void onFailure(Call<EventDetailModel> call, Throwable t) {
                loadFailed();
            }
        });
    }

    /**
     * Called from both callbacks of both requests. It only changes the text, so the user stays on
     * this screen and no retry starts.
     */
    private void loadFailed() {
        messageTxt.setText(getString(R.string.intro_load_fail));
    }
}
