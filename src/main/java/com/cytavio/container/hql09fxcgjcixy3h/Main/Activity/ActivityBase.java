/*
 * Routes live-event ("VOV") messages from a shared socket to screens, and shows a "jelly"
 * suggestion dialog backed by REST calls, for every activity that extends this class. onCreate
 * builds a socket listener that parses each message's first argument as JSON and, for status
 * replies, switches on the status string. It compares the static SettingSocket.status with a
 * per-status code and updates it, so a status that repeats does not reopen its screen, then hands
 * off to startVOVActivity. That method either builds an intent or, on a 1536-pixel-wide display,
 * calls fragment hooks that are empty here. The jelly flow chains loadJellyData, setJellyPopupView
 * and a dialog click that posts a point through sendJellyPoint; isSleep, set in onPause and
 * cleared in onResume, gates most socket handling.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.VOV.ActivityVovCardReady;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.VOV.ActivityVovCardSection;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.VOV.ActivityVovImage;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.VOV.ActivityVovQuiz;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.VOV.ActivityVovQuizResult;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.VOV.ActivityVovQuizSResult;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.VOV.ActivityVovQuizWait;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.VOV.ActivityVovText;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.VOV.ActivityVovURL;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.VOV.ActivityVovVideoView;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.VOV.ActivityVovVote;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.VOV.ActivityVovWebView;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Dialog.SuggestDialog;
import com.cytavio.container.hql09fxcgjcixy3h.Main.SettingModule;
import com.cytavio.container.hql09fxcgjcixy3h.R;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.Jelly.JellyResponseModel;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.ProfileResponseModel;
import com.cytavio.container.hql09fxcgjcixy3h.Service.TimeSyncService;
import com.cytavio.container.hql09fxcgjcixy3h.Util.EtcUtil;
import com.cytavio.container.hql09fxcgjcixy3h.Util.RetrofitUtil;
import com.cytavio.container.hql09fxcgjcixy3h.Util.SettingSocket;
import com.cytavio.container.hql09fxcgjcixy3h.Util.SharedPreferenceUtil;

import java.net.HttpURLConnection;
import java.util.Arrays;

import io.socket.client.Socket;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * activity_type is compared with ACTIVITY_VOV to decide whether this screen closes before another
 * opens, and with ACTIVITY_MAIN in onDestroy to decide whether shared resources are torn down; it
 * starts at 0, which is ACTIVITY_MAIN.
 */
public abstract class ActivityBase extends AppCompatActivity implements SuggestDialog.SendJellyPointListener {

    /**
     * The VOV_ codes are the type values passed to onCallVOV and the mode values of
     * startVOVActivity. They are not the numbers stored in SettingSocket.status: VOV_VOTE is 2,
     * but a vote sets status 3.
     */
    public static final int VOV_JELLY = 13;
    public int activity_type;
    /**
     * True between onPause and onResume; while it is set, the listener ignores status replies and
     * direct types but still handles VOV_END.
     */
    public boolean isSleep;
    public static final int VOV_NOTICE = 3;
    public static final int VOV_CARD_SECTION_READY = 0;
    public static final int VOV_CARD_SECTION_MAIN = 1;
    public static final int VOV_VOTE = 2;
    public static final int VOV_VIDEO = 4;
    public static final int VOV_URL = 5;
    public static final int VOV_QUIZ_START = 6;
    public static final int VOV_QUIZ_END = 7;
    public static final int VOV_QUIZ_RESULT = 8;
    public static final int VOV_QUIZ_SESSION_RESULT = 9;
    public static final int VOV_GET_STATUS = 11;
    public static final int VOV_END = 10;
    public static final int VOV_ETC = 12;
    public static final int ACTIVITY_MAIN = 0;
    public static final int ACTIVITY_SET_SEAT = 1;
    public static final int ACTIVITY_POPUP = 2;
    public static final int ACTIVITY_VOD = 3;
    public static final int ACTIVITY_LOGIN = 4;
    public static final int ACTIVITY_VOV = 5;
    public static final int JELLY_POPUP = 6;
    private SharedPreferenceUtil sharedPreferenceUtil;
    /**
     * Delay in milliseconds between showing the thank-you image and posting the point, so the
     * image stays visible before a successful post dismisses the dialog.
     */
    public static final int JELLY_MESSAGE_TIME = 500;
    /**
     * Point posted when the board card is tapped; the satisfaction buttons post 0 or 1 and
     * cancelJelly posts -1.
     */
    public static final int JELLY_VALUE_ANYTHING = 99;
    /**
     * Kept so onResume can register this same listener instance with SettingSocket again.
     */
    private SettingSocket.OnReceiveSocketListener listener;
    private Socket mSocket;
    /**
     * Set only by a 200 reply in loadJellyData; setJellyPopupView, setThumbnail and sendJellyPoint
     * read it, so they depend on a prior successful load.
     */
    private JellyResponseModel jellyResponseModel;
    /**
     * Replaced by each makeSuggestDialog call; it is built in onCreate before the listener, so the
     * listener's isShowing checks have a dialog to query.
     */
    private SuggestDialog suggestDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
        } catch (Exception e) {
            finish();
        }
        // An IllegalStateException from the orientation request is swallowed, so the rest of
        // creation still runs.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (IllegalStateException e) {
        }

        sharedPreferenceUtil = new SharedPreferenceUtil(this);
        // Must come before the listener is registered, because the idle and jelly cases call
        // suggestDialog.isShowing().
        makeSuggestDialog();
        isSleep = false;
        mSocket = SettingSocket.getInstance(this).getSocket();

        listener = new SettingSocket.OnReceiveSocketListener() {
            @Override
            public void onCallVOV(int type, Object... args) {
                Log.e("CallVOV", "in Listener" + type);
                JsonObject jsonObject = null;
                // Only args[0] is parsed. A blank first argument leaves jsonObject null, and text
                // that is not a JSON object fails the cast, is logged, and also leaves it null.
                if (args != null && args.length > 0 && !"".equals(args[0].toString())) {
                    try {
                        jsonObject = (JsonObject) new JsonParser().parse(args[0].toString());
                        Log.e("jsonObject", "" + jsonObject.toString());
                    } catch (Exception e) {
                        Log.e("ErrorVOV", "" + e.getMessage());
                    }
                }

                // Three paths: a status reply while awake; any other type except VOV_END while
                // awake, passed straight to startVOVActivity as its mode; and VOV_END, handled
                // even while asleep.
                if (!isSleep && type == VOV_GET_STATUS) {
                    if (jsonObject != null) {
                        String status = jsonObject.get("status").getAsString();
                        Log.w("VOV_STATUS", status);
                        // Status codes run idle 0, cardSectionReady 1, cardSection 2, vote 3,
                        // vovNotice 4, video 5, url 6, startQuiz 7, endQuiz 8, resultQuiz 9,
                        // resultQuizSession 10, vov 11, jelly 12. A case acts only when the stored
                        // code differs, so the getStatus reply that onResume requests does not
                        // reopen the current screen.
                        switch (status) {
                            case "idle":
                                Log.e("idle", "makeIdle");
                                // Resetting to 0 lets the next status of any kind open its screen
                                // again. A VOV screen also finishes, any open suggestion dialog
                                // closes, and the wide display calls closeVOV.
                                if (SettingSocket.status != 0) {
                                    SettingSocket.status = 0;
                                }
                                if (activity_type == ACTIVITY_VOV) {
                                    finish();
                                }
                                if (suggestDialog.isShowing()) {
                                    suggestDialog.dismiss();
                                }
                                if (getResources().getDisplayMetrics().widthPixels == 1536) {
                                    closeVOV();
                                }

                                break;
                            case "cardSectionReady":
                                if (SettingSocket.status != 1) {
                                    SettingSocket.status = 1;
                                    Log.e("ready", "cardSection");
                                    startVOVActivity(VOV_CARD_SECTION_READY, jsonObject);
                                }
                                break;
                            case "cardSection":
                                if (SettingSocket.status != 2) {
                                    SettingSocket.status = 2;
                                    startVOVActivity(VOV_CARD_SECTION_MAIN, jsonObject);
                                }
                                break;
                            case "vote":
                                if (SettingSocket.status != 3) {
                                    SettingSocket.status = 3;
                                    // On the 1536-pixel display this inner call is skipped, and
                                    // the check below fires on every vote reply, repeated or not.
                                    // For example, two "vote" replies in a row call
                                    // startVOVActivity twice there, but only once on other
                                    // displays.
                                    if (getResources().getDisplayMetrics().widthPixels != 1536) {
                                        startVOVActivity(VOV_VOTE, jsonObject);
                                    }
                                }

                                if (getResources().getDisplayMetrics().widthPixels == 1536) {
                                    startVOVActivity(VOV_VOTE, jsonObject);
                                }
                                break;
                            case "vovNotice":
                                if (SettingSocket.status != 4) {
                                    SettingSocket.status = 4;
                                    startVOVActivity(VOV_NOTICE, jsonObject);
                                }
                                break;
                            case "video":
                                if (SettingSocket.status != 5) {
                                    SettingSocket.status = 5;
                                    startVOVActivity(VOV_VIDEO, jsonObject);
                                }
                                break;
                            case "url":
                                if (SettingSocket.status != 6) {
                                    SettingSocket.status = 6;
                                    startVOVActivity(VOV_URL, jsonObject);
                                }
                                break;
                            // Same pattern as vote: the wide display reloads the quiz on every
                            // reply, and other displays start it only when the status changes to
                            // 7.
                            case "startQuiz":
                                if (SettingSocket.status != 7) {
                                    SettingSocket.status = 7;

                                    if (getResources().getDisplayMetrics().widthPixels != 1536) {
                                        startVOVActivity(VOV_QUIZ_START, jsonObject);
                                    }

                                }
                                if (getResources().getDisplayMetrics().widthPixels == 1536) {
                                    startVOVActivity(VOV_QUIZ_START, jsonObject);
                                }
                                break;
                            case "endQuiz":
                                if (SettingSocket.status != 8) {
                                    SettingSocket.status = 8;
                                    if (getResources().getDisplayMetrics().widthPixels != 1536) {
                                        startVOVActivity(VOV_QUIZ_END, jsonObject);
                                    }

                                }
                                if (getResources().getDisplayMetrics().widthPixels == 1536) {
                                    startVOVActivity(VOV_QUIZ_END, jsonObject);
                                }
                                break;
                            case "resultQuiz":
                                if (SettingSocket.status != 9) {
                                    SettingSocket.status = 9;
                                    if (getResources().getDisplayMetrics().widthPixels != 1536) {
                                        startVOVActivity(VOV_QUIZ_RESULT, jsonObject);
                                    }

                                }
                                if (getResources().getDisplayMetrics().widthPixels == 1536) {
                                    startVOVActivity(VOV_QUIZ_RESULT, jsonObject);
                                }
                                break;
                            case "resultQuizSession":
                                if (SettingSocket.status != 10) {
                                    SettingSocket.status = 10;
                                    startVOVActivity(VOV_QUIZ_SESSION_RESULT, jsonObject);
                                }
                                break;
                            case "vov":
                                Log.e("vovStatus", "vov");
                                if (SettingSocket.status != 11) {
                                    SettingSocket.status = 11;
                                    startVOVActivity(VOV_ETC, jsonObject);
                                }
                                break;
                            case "jelly":
                                if (SettingSocket.status != 12) {
                                    SettingSocket.status = 12;
                                    Log.e("ready", "jelly");
                                    // An open dialog is closed before the new jelly is loaded;
                                    // loadJellyData later decides whether a new popup appears.
                                    if (suggestDialog.isShowing()) {
                                        suggestDialog.dismiss();
                                    }
                                    startVOVActivity(VOV_JELLY, jsonObject);
                                }
                                break;
                        }
                    }
                } else if (!isSleep && type != VOV_END) {
                    // The message type doubles as the startVOVActivity mode here; VOV_GET_STATUS
                    // never reaches this branch because it is caught above.
                    Log.e("VOVType", "" + type);
                    Log.e("StartActivityJson", "" + jsonObject);
                    startVOVActivity(type, jsonObject);
                } else if (VOV_END == type) {
                    // On the wide display, a VOV screen finishes and any other screen calls
                    // closeVOV. On other displays only a VOV screen reacts: it finishes, then
                    // passes VOV_END to startVOVActivity while the status is not idle.
                    if (getResources().getDisplayMetrics().widthPixels == 1536) {

                        if (activity_type == ACTIVITY_VOV) {
                            finish();
                        } else if (activity_type != ACTIVITY_VOV) {

                            closeVOV();

                        }
                    } else if (getResources().getDisplayMetrics().widthPixels != 1536) {

                        if (activity_type == ACTIVITY_VOV) {
                            finish();
                            if (SettingSocket.status != 0) {
                                startVOVActivity(type, jsonObject);
                            }
                        }

                    }
                } else {
                    Log.e("VOVTYPE", "" + type);
                }
            }
        };
        // The listener is registered again in onResume, so a screen coming back to the front
        // receives messages again.
        SettingSocket.getInstance(this).setOnReceiveSocketListener(listener);
    }

    /**
     * A dialog still showing is dismissed before its reference is replaced. The new dialog cannot
     * be cancelled by Back or by an outside touch, so it closes only through this class's dismiss
     * calls.
     */
    private void makeSuggestDialog() {
        if(suggestDialog!=null && suggestDialog.isShowing()){
            suggestDialog.dismiss();
        }
        suggestDialog = new SuggestDialog(this);
        suggestDialog.getWindow().getAttributes().windowAnimations = R.style.SuggestDialogAnimation;
        suggestDialog.setCancelable(false);
        suggestDialog.setCanceledOnTouchOutside(false);
        suggestDialog.setSendJellyPointListener(this);
    }



    /**
     * Fetches the jelly of jellyType for the user's event token and locale. A non-200 reply or a
     * network failure is ignored and leaves any previous jellyResponseModel in place.
     */
    private void loadJellyData(final String jellyType, final String popupType) {
        Log.e("jellyData", "load...");
        String token = "";
        if (!"".equals(sharedPreferenceUtil.getUserEventToken())) {
            token = sharedPreferenceUtil.getUserEventToken();
        }
        RetrofitUtil.restAPIService.loadJellyData(token, EtcUtil.getLocale(this), jellyType).enqueue(new Callback<JellyResponseModel>() {
            @Override
            public void onResponse(Call<JellyResponseModel> call, Response<JellyResponseModel> response) {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    jellyResponseModel = response.body();
                    // The stored jelly id is written by sendJellyPoint after a successful post,
                    // including a cancel with -1, so a jelly already answered closes the dialog
                    // instead of showing it again.
                    if (!sharedPreferenceUtil.getJellyId().equals(jellyResponseModel.getResult().getId())) {
                        setJellyPopupView(popupType);
                    } else {
                        Log.e("alreadyCheck", "" + jellyResponseModel.getResult().getId());
                        if (suggestDialog.isShowing()) {
                            suggestDialog.dismiss();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JellyResponseModel> call, Throwable t) {
            }
        });
    }

    /**
     * Requires jellyResponseModel from a successful load. On a 200 reply it closes the dialog,
     * hides the thank-you image and stores the jelly id. If the result carries a non-empty
     * sessionId, it also stores that id under the jelly id and brings ActivityMain forward with
     * REORDER_TO_FRONT, which reuses an existing instance in the task instead of stacking a new
     * one.
     */
    private void sendJellyPoint(int point) {
        RetrofitUtil.restAPIService.postJellyData(sharedPreferenceUtil.getUserEventToken(), EtcUtil.getLocale(this), jellyResponseModel.getResult().getId(), point).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    suggestDialog.dismiss();
                    suggestDialog.setJellyMsgVisibility(false);
                    sharedPreferenceUtil.setJellyId(jellyResponseModel.getResult().getId());
                    if (jellyResponseModel.getResult().getSessionId() != null && !"".equals(jellyResponseModel.getResult().getSessionId())) {
                        sharedPreferenceUtil.setJellySessionId(jellyResponseModel.getResult().getId(), jellyResponseModel.getResult().getSessionId());
                        Intent intent = new Intent(ActivityBase.this, ActivityMain.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Loads the result's thumbnail URL, or the bundled logo when the URL is null or empty; both
     * are circle-cropped.
     */
    private void setThumbnail(ImageView imageView) {
        if (jellyResponseModel.getResult().getData().getThumbUrl() != null && !"".equals(jellyResponseModel.getResult().getData().getThumbUrl())) {
            Glide.with(this).load(jellyResponseModel.getResult().getData().getThumbUrl()).apply(new RequestOptions().circleCrop()).into(imageView);
        } else {
            Glide.with(this).load(R.drawable.cytavio_logo_in_version_page).apply(new RequestOptions().circleCrop()).into(imageView);
        }
    }

    /**
     * Fetches the profile first, because the dialog title starts with the user's name.
     * String.valueOf turns a null name into the text "null". Only "board" and "satisfaction" build
     * a popup; any other popupType, a non-200 reply or a failure shows nothing.
     */
    private void setJellyPopupView(final String popupType) {
        RetrofitUtil.restAPIService.getProfile(sharedPreferenceUtil.getUserEventToken(), EtcUtil.getLocale(this)).enqueue(new Callback<ProfileResponseModel>() {
            @Override
            public void onResponse(Call<ProfileResponseModel> call, Response<ProfileResponseModel> response) {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    final String userName = String.valueOf(response.body().getResult().getName());
                    Log.e("userName", "" + userName);
                    switch (popupType) {
                        case "board": {
                            // The board card shows the jelly's menu title, title, view count and
                            // thumbnail. Tapping it shows the thank-you image, records that the
                            // result was shown for this jelly id, and posts JELLY_VALUE_ANYTHING
                            // after the delay.
                            final View view = LayoutInflater.from(ActivityBase.this).inflate(R.layout.dialog_suggest_card, null, false);
                            final LinearLayout linearLayout = view.findViewById(R.id.suggestCardLinear);
                            final TextView menuTitle = view.findViewById(R.id.suggestCardMenuTitle);
                            final TextView textView = view.findViewById(R.id.suggestCardTitle);
                            final TextView viewCountTxt = view.findViewById(R.id.suggestCardViewCountTxt);
                            final ImageView thumbnail = view.findViewById(R.id.suggestCardThumbnail);
                            final ImageView peopleImg = view.findViewById(R.id.suggestCardPeopleImg);
                            menuTitle.setText(jellyResponseModel.getResult().getData().getMenuTitle());
                            textView.setText(jellyResponseModel.getResult().getData().getTitle());
                            viewCountTxt.setText(String.valueOf(jellyResponseModel.getResult().getData().getViewCount()));
                            setThumbnail(thumbnail);
                            peopleImg.setColorFilter(Color.parseColor("#3FA1F5"));
                            linearLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    suggestDialog.setJellyMessage(R.drawable.suggest_dialog_thank);
                                    suggestDialog.setJellyMsgVisibility(true);
                                    sharedPreferenceUtil.setJellyResultShow(jellyResponseModel.getResult().getId(), true);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            sendJellyPoint(JELLY_VALUE_ANYTHING);
                                        }
                                    }, JELLY_MESSAGE_TIME);
                                }
                            });
                            // A fresh dialog is built for each popup, and any dialog still showing
                            // is dismissed first.
                            makeSuggestDialog();
                            // Korean locale text is "ko_kr"; for a user named Kim and the title
                            // "T", the title reads "Kim님! T", and elsewhere "Kim! T".
                            final boolean isKorean = EtcUtil.getLocale(ActivityBase.this).equals("ko_kr");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    suggestDialog.getWindow().getAttributes().windowAnimations = R.style.SuggestDialogAnimation;
                                    suggestDialog.setInnerView(view);
                                    if (isKorean) {
                                        suggestDialog.setDialogTitle(userName + "님! " + jellyResponseModel.getResult().getTitle());
                                    } else {
                                        suggestDialog.setDialogTitle(userName + "! " + jellyResponseModel.getResult().getTitle());
                                    }
                                    suggestDialog.setDialogSubTitle(jellyResponseModel.getResult().getSubTitle());
                                    // Dismissing first means show() starts from a closed dialog
                                    // even if the fresh one were already open.
                                    if (suggestDialog.isShowing()) {
                                        suggestDialog.dismiss();
                                    }
                                    suggestDialog.show();
                                }
                            });
                            break;
                        }
                        case "satisfaction": {
                            // Two buttons share one listener that tells them apart by view id. The
                            // unsatisfied button posts 0 and the satisfied one posts 1, each after
                            // the delay that keeps the thank-you image visible.
                            final View view = LayoutInflater.from(ActivityBase.this).inflate(R.layout.dialog_suggest_two_btn, null, false);
                            final View.OnClickListener clickListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    switch (view.getId()) {
                                        case R.id.unSatisfactionRelative:
                                            suggestDialog.setJellyMessage(R.drawable.suggest_dialog_thank);
                                            suggestDialog.setJellyMsgVisibility(true);
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    sendJellyPoint(0);
                                                }
                                            }, JELLY_MESSAGE_TIME);
                                            break;
                                        case R.id.satisfactionRelative:
                                            suggestDialog.setJellyMessage(R.drawable.suggest_dialog_thank);
                                            suggestDialog.setJellyMsgVisibility(true);
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    sendJellyPoint(1);
                                                }
                                            }, JELLY_MESSAGE_TIME);
                                            break;
                                    }
                                }
                            };
                            final RelativeLayout unSatisfactionRelative = view.findViewById(R.id.unSatisfactionRelative);
                            final RelativeLayout satisfactionRelative = view.findViewById(R.id.satisfactionRelative);
                            makeSuggestDialog();
                            final boolean isKorean = EtcUtil.getLocale(ActivityBase.this).equals("ko_kr");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    suggestDialog.getWindow().getAttributes().windowAnimations = R.style.SuggestDialogAnimation;
                                    suggestDialog.setInnerView(view);
                                    if (isKorean) {
                                        suggestDialog.setDialogTitle(userName + "님! " + jellyResponseModel.getResult().getTitle());
                                    } else {
                                        suggestDialog.setDialogTitle(userName + "! " + jellyResponseModel.getResult().getTitle());
                                    }
                                    suggestDialog.setDialogSubTitle(jellyResponseModel.getResult().getSubTitle());
                                    if (suggestDialog.isShowing()) {
                                        suggestDialog.dismiss();
                                    }
                                    suggestDialog.show();
                                    // Click listeners are attached inside the UI runnable after
                                    // show(), next to the dialog setup that uses the same inflated
                                    // view.
                                    unSatisfactionRelative.setOnClickListener(clickListener);
                                    satisfactionRelative.setOnClickListener(clickListener);
                                }
                            });
                            break;
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ProfileResponseModel> call, Throwable t) {
            }
        });
    }


    @Override
    protected void onResume() {
        // Clears isSleep, registers the listener, checks the connection, and emits getStatus. The
        // reply reaches the status cases, which compare it with SettingSocket.status.
        super.onResume();
        Log.e("width", "" + getResources().getDisplayMetrics().widthPixels);
        isSleep = false;
        SettingSocket.getInstance(this).setOnReceiveSocketListener(listener);
        mSocket = SettingSocket.getInstance(this).checkConnect();

        if (mSocket != null) {
            mSocket.emit("getStatus");
        }

        // On the wide display, vote and quiz states (3, 7, 8, 9, 10) are shown through fragment
        // hooks, so a VOV activity left open in one of those states finishes. The getStatus reply
        // arrives later and does not wait for this check.
        if (getResources().getDisplayMetrics().widthPixels == 1536) {

            if (activity_type == ACTIVITY_VOV) {


                if (SettingSocket.status != 0) {

                    if (SettingSocket.status == 7) {
                        finish();
                    } else if (SettingSocket.status == 8) {

                        finish();
                    } else if (SettingSocket.status == 9) {

                        finish();
                    } else if (SettingSocket.status == 10) {

                        finish();
                    } else if (SettingSocket.status == 3) {
                        finish();
                    }

                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While set, status replies and direct types are ignored until onResume clears it.
        isSleep = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only an ACTIVITY_MAIN screen disconnects the shared socket, stops TimeSyncService and
        // destroys the SettingModule instance; other screens leave them running when destroyed.
        if (activity_type == ACTIVITY_MAIN) {
            if (mSocket != null) {
                mSocket.disconnect();
            }
            stopService(new Intent(this, TimeSyncService.class));
            SettingModule.destroyInstance();
        }
    }

    /**
     * Empty here. The idle and VOV_END paths call it on the 1536-pixel display, so a subclass that
     * overrides it controls what closes there.
     */
    public void closeVOV(){

    }

    /**
     * Receives the payload's voteId on the wide display in place of starting ActivityVovVote;
     * empty here, like the quiz hooks below.
     */
    public void loadVoteFragment(String voteID) {

    }

    public void loadQuizFragment(String quizID) {

    }

    /**
     * Takes no id: on the wide display the quiz-end payload's quizId is passed only to the
     * activity path.
     */
    public void loadQuizWaitFragment() {

    }

    public void loadQuizResultFragment(String quizID) {

    }

    public void loadQuizSessionResult(String sessionID) {

    }

    /**
     * Maps a mode to its screen and sets SettingSocket.status to the same code the listener uses.
     * Modes with no case here (VOV_NOTICE, VOV_END, VOV_GET_STATUS) leave intent null, so nothing
     * starts. VOV_JELLY starts nothing either: it loads the jelly popup of the payload's jellyType
     * and popupType. A payload that is null or lacks the key a case needs also starts nothing,
     * though the status is still updated.
     */
    private void startVOVActivity(int mode, JsonObject jsonObject) {
        Log.e("mode", "" + mode);
        Intent intent = null;
        switch (mode) {
            case VOV_CARD_SECTION_READY:

                // The status code is set here as well as in the listener, so a call from the
                // direct-type path also updates it.
                SettingSocket.status = 1;
                intent = new Intent(this, ActivityVovCardReady.class);
                Log.d("Control_Server", "VOV_CARD_SECTION_READY   " + activity_type);
                break;
            case VOV_CARD_SECTION_MAIN:
                SettingSocket.status = 2;
                // The whole payload is passed as the cardInfo string extra.
                if (jsonObject != null && !jsonObject.isJsonNull()) {
                    intent = new Intent(this, ActivityVovCardSection.class);
                    intent.putExtra("cardInfo", jsonObject.toString());
                    Log.d("Control_Server", "VOV_CARD_SECTION_MAIN   " + activity_type);
                }
                break;

            case VOV_VOTE:
                SettingSocket.status = 3;
                if (jsonObject != null && !jsonObject.isJsonNull()) {
                    if (jsonObject.has("voteId")) {
                        String voteId = jsonObject.get("voteId").getAsString();
                        Log.e("voteId", "" + voteId);

                        // The 1536px-wide layout shows the vote as a fragment instead of a new activity
                        if (getResources().getDisplayMetrics().widthPixels == 1536) {

                            loadVoteFragment(voteId);

                        } else {

                            // completedVoteId is one comma-separated string of vote ids. A
                            // listed vote starts no screen.
                            if (!Arrays.asList(getCompletedVoteID().split(",")).contains(voteId)) {

                                // For example, stored "v1,v2" and voteId "v2" match, so intent
                                // stays null. An empty preference splits into a single empty
                                // entry, so any non-empty voteId opens the vote.
                                intent = new Intent(this, ActivityVovVote.class);
                                intent.putExtra("voteID", voteId);

                            }

                        }

                        Log.d("Control_Server", "VOV_VOTE   " + activity_type);
                    }
                }
                break;

            // No status is set here; the listener's vovNotice case has already stored 4.
            case VOV_NOTICE:

                break;
            case VOV_VIDEO:

                SettingSocket.status = 5;
                if (jsonObject != null && !jsonObject.isJsonNull()) {
                    if (jsonObject.has("url")) {
                        intent = new Intent(this, ActivityVovVideoView.class);
                        intent.putExtra("videoURL", jsonObject.get("url").getAsString());
                        Log.d("Control_Server", "VOV_VIDEO   " + activity_type);
                    }
                }
                break;

            case VOV_URL:


                SettingSocket.status = 6;
                if (jsonObject != null && !jsonObject.isJsonNull()) {
                    if (jsonObject.has("url")) {
                        intent = new Intent(this, ActivityVovURL.class);
                        intent.putExtra("url", jsonObject.get("url").getAsString());
                        Log.d("Control_Server", "VOV_URL   " + activity_type);
                    }
                }
                break;

            case VOV_QUIZ_START:

                SettingSocket.status = 7;
                if (jsonObject != null && !jsonObject.isJsonNull()) {
                    if (jsonObject.has("quizId")) {
                        String quizID = jsonObject.get("quizId").getAsString();

                        // The wide display loads the quiz in place through the hook; other
                        // displays start ActivityVovQuiz with the quizId extra.
                        if (getResources().getDisplayMetrics().widthPixels == 1536) {

                            loadQuizFragment(quizID);

                        } else {

                            intent = new Intent(this, ActivityVovQuiz.class);
                            intent.putExtra("quizId", quizID);

                        }

                        Log.d("Control_Server", "VOV_QUIZ_START   " + activity_type);
                    }
                }
                break;

            case VOV_QUIZ_END:
                SettingSocket.status = 8;
                if (jsonObject != null && !jsonObject.isJsonNull()) {
                    if (jsonObject.has("quizId")) {

                        String quizID = jsonObject.get("quizId").getAsString();


                        // The wide display shows the wait view through the hook; other displays
                        // start ActivityVovQuizWait with the quizId extra.
                        if (getResources().getDisplayMetrics().widthPixels == 1536) {

                            loadQuizWaitFragment();

                        } else {


                            intent = new Intent(this, ActivityVovQuizWait.class);
                            intent.putExtra("quizId", quizID);

                        }

                        Log.d("Control_Server", "VOV_QUIZ_END   " + activity_type);
                    }
                }
                break;

            case VOV_QUIZ_RESULT:
                SettingSocket.status = 9;
                if (jsonObject != null && !jsonObject.isJsonNull()) {
                    if (jsonObject.has("quizId")) {

                        String quizID = jsonObject.get("quizId").getAsString();

                        // The wide display loads the result through the hook; other displays start
                        // ActivityVovQuizResult with the quizId extra.
                        if (getResources().getDisplayMetrics().widthPixels == 1536) {

                            loadQuizResultFragment(quizID);

                        } else {

                            intent = new Intent(this, ActivityVovQuizResult.class);
                            intent.putExtra("quizId", quizID);

                        }

                        Log.d("Control_Server", "VOV_QUIZ_RESULT   " + activity_type);
                    }
                }
                break;

            case VOV_QUIZ_SESSION_RESULT:
                SettingSocket.status = 10;
                if (jsonObject != null && !jsonObject.isJsonNull()) {
                    if (jsonObject.has("sessionId")) {

                        String sessionID = jsonObject.get("sessionId").getAsString();
                        // The wide display loads the session result through the hook; other
                        // displays start ActivityVovQuizSResult with the sessionId extra.
                        if (getResources().getDisplayMetrics().widthPixels == 1536) {

                            loadQuizSessionResult(sessionID);

                        } else {
                            intent = new Intent(this, ActivityVovQuizSResult.class);
                            intent.putExtra("sessionId", sessionID);

                        }

                        Log.d("Control_Server", "VOV_QUIZ_SESSION_RESULT   " + activity_type);
                    }
                }
                break;
            case VOV_ETC:
                // The payload's type picks the screen. Image and text receive the whole payload,
                // while video and web receive its "value" string, with video also marked
                // horizontal. Any other type leaves intent null.
                SettingSocket.status = 11;
                if (jsonObject != null && !jsonObject.isJsonNull()) {
                    if (jsonObject.has("type")) {
                        String type = jsonObject.get("type").getAsString();
                        switch (type) {
                            case "image":
                                Log.e("object", "" + jsonObject.toString());
                                intent = new Intent(this, ActivityVovImage.class);
                                intent.putExtra("object", jsonObject.toString());
                                break;
                            case "video":
                                intent = new Intent(this, ActivityVovVideoView.class);
                                intent.putExtra("videoURL", jsonObject.get("value").getAsString());
                                intent.putExtra("orientation", "horizontal");
                                break;
                            case "text":
                                intent = new Intent(this, ActivityVovText.class);
                                intent.putExtra("object", jsonObject.toString());
                                break;
                            case "web":
                                Log.e("type", "web");
                                intent = new Intent(this, ActivityVovWebView.class);
                                intent.putExtra("webUrl", jsonObject.get("value").getAsString());
                                break;
                        }
                    }
                }
                break;
            case VOV_JELLY:
                // No status is set here; the listener's jelly case has already stored 12. Both
                // keys must be present or no jelly is loaded.
                if (jsonObject != null && jsonObject.has("jellyType") && jsonObject.has("popupType")) {
                    loadJellyData(jsonObject.get("jellyType").getAsString(), jsonObject.get("popupType").getAsString());
                }
                break;
        }
        if (intent != null) {
            String sendUniqueID = "";
            // A payload that has both eventId and voteId is keyed by its eventId. For example, a
            // stored key "e1" and a payload with eventId "e1" skip the start; a payload without
            // both keys uses an empty key and always starts.
            if (jsonObject != null && !jsonObject.isJsonNull() && jsonObject.has("eventId") && jsonObject.has("voteId")) {
                sendUniqueID = jsonObject.get("eventId").getAsString();
                Log.e("VoteIdInEvent", "" + sendUniqueID);
            }

            if ("".equals(sendUniqueID) || !sharedPreferenceUtil.getVOVUniqueID(this).equals(sendUniqueID)) {
                // A VOV screen finishes before starting the next one, so VOV screens replace each
                // other.
                if (activity_type == ACTIVITY_VOV) {
                    finish();
                }
                startActivity(intent);
            }
            // The key is saved whether or not the screen started, so a later payload with the same
            // eventId is skipped.
            if (!"".equals(sendUniqueID)) {
                sharedPreferenceUtil.setVOVUniqueID(this, sendUniqueID);
            }
        }
    }

    private String getCompletedVoteID() {

        // Returns the comma-separated completed vote ids from the app's named preference file, or
        // "" when none are saved.
        return getSharedPreferences(getString(R.string.preference_name), MODE_PRIVATE).getString("completedVoteId", "");
    }

    /**
     * Dialog listener callback: posts -1, and on a 200 reply the jelly id is stored, so the same
     * jelly is not offered again. It depends on jellyResponseModel from an earlier successful
     * load.
     */
    @Override
    public void cancelJelly() {
        sendJellyPoint(-1);
    }

}
