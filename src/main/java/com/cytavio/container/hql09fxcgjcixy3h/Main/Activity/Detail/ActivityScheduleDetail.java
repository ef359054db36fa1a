/*
 * Shows one schedule entry fetched from the REST service and lets the user bookmark it. It also
 * hosts vote and quiz fragments in a dedicated container. onCreate binds views and styles them
 * from stored colours, then getScheduleItem fetches the entry by the id passed in the Intent and
 * parses its "result" object with Gson. setViews then fills the text views and splits the entry's
 * connect features into the info-list and attachment lists that the two adapters read.
 * bookmarkSchedule posts a bookmark when a user token exists and then re-fetches so the star
 * matches the server. The load...Fragment overrides swap fragments into the same container and
 * reveal it, and closeVOV hides it.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.Detail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.ActivityBase;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.Login.ActivityNewSignUpIntro;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Adapter.ConnectFeatureFileAdapter;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Adapter.ConnectFeatureInfoListAdapter;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Dialog.ConfirmDialog;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Dialog.TwoBtnDialog;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.VOV.FragmentVOVQuiz;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.VOV.FragmentVOVQuizResult;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.VOV.FragmentVOVQuizSessionResult;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.VOV.FragmentVOVQuizWait;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.VOV.FragmentVOVVote;
import com.cytavio.container.hql09fxcgjcixy3h.R;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.ConnectFeatureModel;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.ScheduleItemResultModel;
import com.cytavio.container.hql09fxcgjcixy3h.Util.EtcUtil;
import com.cytavio.container.hql09fxcgjcixy3h.Util.RetrofitUtil;
import com.cytavio.container.hql09fxcgjcixy3h.Util.SharedPreferenceUtil;
import com.cytavio.container.hql09fxcgjcixy3h.Util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also acts as the quiz fragment's CloseVOVListener, so the quiz fragment can hide the container
 * through closeVOVPage.
 */
public class ActivityScheduleDetail extends ActivityBase implements View.OnClickListener, FragmentVOVQuiz.CloseVOVListener {

    /**
     * vovLayout is the container whose id every fragment transaction replaces into.
     * scheduleItemLayout stays invisible until a successful fetch has filled the views.
     */
    LinearLayout vovLayout, scheduleItemLayout;
    RelativeLayout headerLayout;
    ImageView backImg, starIcon;
    TextView headerTxtView, titleTxtView, dateTxtView, timeTxtView, locationTxtView, descTitleTxtView;
    TextView descTxtView, attachmentTitleTxtView;
    RecyclerView attachFileRecycler, speakerRecycler;
    /**
     * Null until the first 200 response is parsed. setViews dereferences it directly, so it must
     * only run after a successful fetch.
     */
    ScheduleItemResultModel scheduleItem;
    /**
     * The adapters are built around these exact list instances in onCreate. They must be cleared
     * and refilled in place, never reassigned, or the RecyclerViews would keep showing the old
     * lists.
     */
    ArrayList<ConnectFeatureModel> features = new ArrayList<>(), infoList = new ArrayList<>(),
            attachmentList = new ArrayList<>();
    ConnectFeatureFileAdapter fileAdapter;
    ConnectFeatureInfoListAdapter infoListAdapter;
    /**
     * Read from the "scheduleId" Intent extra and sent unchanged with both the fetch and the
     * bookmark requests.
     */
    String scheduleId = "";
    SharedPreferenceUtil prefUtil;

    /**
     * Local copy of the bookmark state. setViews sets it from the server, and a successful
     * bookmark post flips it to choose the dialog message.
     */
    boolean bookmarked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_detail);
        activity_type = ACTIVITY_POPUP;
        scheduleId = getIntent().getStringExtra("scheduleId");

        prefUtil = new SharedPreferenceUtil(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // An empty stored colour means none was configured. Any other value goes to
            // Color.parseColor, which throws IllegalArgumentException on a malformed string.
            if (!"".equals(prefUtil.getBgColor())) {
                getWindow().setStatusBarColor(Color.parseColor(prefUtil.getBgColor()));
            }
        }

        vovLayout = findViewById(R.id.vovLinear);

        scheduleItemLayout = findViewById(R.id.scheduleItemLinear);
        // Kept invisible so the empty layout is not shown before setViews makes it visible.
        scheduleItemLayout.setVisibility(View.INVISIBLE);

        headerLayout = findViewById(R.id.scheduleDetailHeaderRelative);
        if (!"".equals(prefUtil.getBgColor())) {
            headerLayout.setBackgroundColor(Color.parseColor(prefUtil.getBgColor()));
        }
        backImg = findViewById(R.id.scheduleBackImg);
        backImg.setOnClickListener(this);
        headerTxtView = findViewById(R.id.scheduleHeaderTxtView);
        // The back arrow and header title share the stored text colour so they stay readable on
        // the header background.
        if (!"".equals(prefUtil.getBgTextColor())) {
            backImg.setColorFilter(Color.parseColor(prefUtil.getBgTextColor()));
            headerTxtView.setTextColor(Color.parseColor(prefUtil.getBgTextColor()));
        }
        titleTxtView = findViewById(R.id.scheduleDetailTitle);
        starIcon = findViewById(R.id.starIcon);
        starIcon.setOnClickListener(this);

        dateTxtView = findViewById(R.id.scheduleDateTxtView);
        timeTxtView = findViewById(R.id.scheduleTimeTxtView);
        locationTxtView = findViewById(R.id.scheduleLocationTxtView);
        descTitleTxtView = findViewById(R.id.descTitleTxtView);
        descTxtView = findViewById(R.id.scheduleDescTxtView);
        speakerRecycler = findViewById(R.id.speakerRecycler);
        speakerRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Both adapters receive the shared lists here. Later changes only need
        // notifyDataSetChanged.
        infoListAdapter = new ConnectFeatureInfoListAdapter(this, infoList);
        speakerRecycler.setAdapter(infoListAdapter);
        attachFileRecycler = findViewById(R.id.attachFileRecycler);
        attachFileRecycler.setLayoutManager(new LinearLayoutManager(this));
        fileAdapter = new ConnectFeatureFileAdapter(this, attachmentList);
        attachFileRecycler.setAdapter(fileAdapter);

        descTitleTxtView.requestLayout();
        descTitleTxtView.requestFocus();
        attachmentTitleTxtView = findViewById(R.id.attachmentFileTitleTxtView);

        // The request is asynchronous, so onCreate finishes before any data arrives.
        getScheduleItem();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!"".equals(prefUtil.getBgColor())) {
                getWindow().setStatusBarColor(Color.parseColor(prefUtil.getBgColor()));
            }
        }

        // When the stored status-text colour is black, the light-status-bar flag (API 23 and up)
        // switches status icons to dark.
        if ("#000000".equals(prefUtil.getStatusTextColorBg())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        // The container is shown at start only when the display width in pixels is exactly this
        // value. Otherwise it stays GONE until one of the load...Fragment methods makes it
        // visible.
        if (this.getResources().getDisplayMetrics().widthPixels == 1536) {
            vovLayout.setVisibility(View.VISIBLE);
        } else {
            vovLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A non-empty per-user event token wins. Otherwise the shared event token is sent, so the
     * fetch works without a login.
     */
    private void getScheduleItem() {
        String token;
        if (!"".equals(prefUtil.getUserEventToken())) {
            token = prefUtil.getUserEventToken();
        } else {
            token = prefUtil.getEventToken();
        }
        RetrofitUtil.restAPIService.getScheduleItem(token, EtcUtil.getLocale(this), scheduleId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only status 200 is treated as success. Any other code shows a toast and leaves
                // the layout invisible.
                if (response.code() == 200) {
                    JSONObject item = null;
                    try {
                        // A body that is not JSON, or has no "result" object, is logged and the
                        // method returns. scheduleItem and the views keep their previous values.
                        JSONObject resJson = new JSONObject(response.body().string());
                        item = resJson.getJSONObject("result");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    Gson gson = new Gson();
                    // The result object is turned back into a string so Gson can map it onto
                    // ScheduleItemResultModel.
                    scheduleItem = gson.fromJson(String.valueOf(item), ScheduleItemResultModel.class);
                    setViews();
                } else {
                    Toast.makeText(ActivityScheduleDetail.this, getString(R.string.forgot_pw_fail),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure is only logged. The user sees no message and the layout stays
                // as it was.
                Log.e("Fail", t.getMessage() + "");
            }
        });
    }

    /**
     * Runs on the main thread from the Retrofit callback. Each run rebuilds the screen from
     * scheduleItem, so it is called again after every bookmark toggle.
     */
    private void setViews() {
        features.clear();
        infoList.clear();
        attachmentList.clear();
        titleTxtView.setText(scheduleItem.getName());
        bookmarked = scheduleItem.isBookmark();
        // When the item is bookmarked, the filled star is tinted with the key colour. The outline
        // icon is restored only when a tint is present, which happens when a refresh follows an
        // earlier bookmarked state.
        if (scheduleItem.isBookmark()) {
            starIcon.setImageResource(R.drawable.gray_star_icon);
            starIcon.setColorFilter(Color.parseColor(prefUtil.getKeyColor()));
        } else {
            if (starIcon.getColorFilter() != null) {
                starIcon.setImageResource(R.drawable.btn_star_outline_a5a5a5);
                starIcon.clearColorFilter();
            }
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar startCal = Calendar.getInstance();
        // getTime reads the event's local time as the device's, so the weekday is taken in the
        // device's zone, as the date text is.
        startCal.setTimeZone(TimeZone.getDefault());
        // The server timestamp is first adjusted to the stored event zone by EtcUtil. getTime then
        // parses it into epoch millis.
        startCal.setTimeInMillis(getTime(EtcUtil.convertedServerRawDate(scheduleItem.getStartDt(), prefUtil.getTimeZone())));
        String day = "";
        // Maps the weekday to a localised short name. The default-empty string would only remain
        // if DAY_OF_WEEK returned a value outside Sunday to Saturday.
        switch (startCal.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                day = getString(R.string.sun);
                break;
            case Calendar.MONDAY:
                day = getString(R.string.mon);
                break;
            case Calendar.TUESDAY:
                day = getString(R.string.tue);
                break;
            case Calendar.WEDNESDAY:
                day = getString(R.string.wed);
                break;
            case Calendar.THURSDAY:
                day = getString(R.string.thu);
                break;
            case Calendar.FRIDAY:
                day = getString(R.string.fri);
                break;
            case Calendar.SATURDAY:
                day = getString(R.string.sat);
                break;
        }
        Calendar endCal = Calendar.getInstance();
        endCal.setTimeZone(TimeZone.getTimeZone(prefUtil.getTimeZone()));
        endCal.setTimeInMillis(getTime(EtcUtil.convertedServerRawDate(scheduleItem.getEndDt(), prefUtil.getTimeZone())));

        // Only the millisecond value is carried into the Dates. The formats below therefore render
        // them in their own default (device) zone, whatever zone the calendars were given.
        Date startDate = new Date(startCal.getTimeInMillis());
        Date endDate = new Date(endCal.getTimeInMillis());
        String startDateStr = simpleDateFormat.format(startDate);

        dateTxtView.setText(String.format("%s %s", startDateStr, day));

        // "a" puts the AM/PM marker first. For example, 14:05 is formatted as "PM 02:05" in an
        // English locale, and the line reads like "AM 09:00 ~ PM 02:05".
        SimpleDateFormat timeFormat = new SimpleDateFormat("a hh:mm");
        String startTime = timeFormat.format(startDate);
        String endTime = timeFormat.format(endDate);

        timeTxtView.setText(String.format("%s ~ %s", startTime, endTime));

        locationTxtView.setText(scheduleItem.getLocation());

        // The description is turned into HTML in two steps: URL text becomes hyperlinks, then line
        // feeds become HTML breaks. LinkMovementMethod makes those links clickable inside the
        // TextView.
        if (scheduleItem != null && scheduleItem.getDescription() != null
                && !"".equals(scheduleItem.getDescription())) {
            String desc = StringUtil.replaceLineFeedWithHtml(StringUtil.changeUrlTextToHyperlink(this, scheduleItem.getDescription()));
            descTxtView.setText(StringUtil.spannedText(desc));
            descTxtView.setClickable(true);
            descTxtView.setMovementMethod(LinkMovementMethod.getInstance());
            descTxtView.setLinkTextColor(Color.BLUE);
        } else {
            // The text is cleared explicitly so a refresh with no description does not leave an
            // earlier one on screen.
            descTxtView.setText("");
        }

        if (features != null && features.size() > 0) {
            features.clear();
        }
        if (infoList != null && infoList.size() > 0) {
            infoList.clear();
        }
        if (attachmentList != null && attachmentList.size() > 0) {
            attachmentList.clear();
        }
        // Copies every connect feature before sorting, because features also keeps types that fit
        // neither list.
        for (ConnectFeatureModel model : scheduleItem.getConnectFeature()) {
            features.add(model);
        }
        for (ConnectFeatureModel model : features) {
            // Matching is case-insensitive and uses Locale.US, so "InfoList" and "INFOLIST" both
            // match on every device locale. Any other type is ignored for display.
            switch (model.getFeatureType().toLowerCase(Locale.US)) {
                case "infolist":
                    infoList.add(model);
                    break;
                case "attachmentfile":
                    attachmentList.add(model);
                    break;
            }
        }
        infoListAdapter.notifyDataSetChanged();
        fileAdapter.notifyDataSetChanged();

        // The attachment heading is shown only when at least one attachment feature exists.
        if (attachmentList.size() > 0) {
            attachmentTitleTxtView.setVisibility(View.VISIBLE);
        } else {
            attachmentTitleTxtView.setVisibility(View.GONE);
        }

        scheduleItemLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The pattern treats the trailing Z as a literal character, so the string is read in the
     * device's default zone. For example, "2020-01-01T09:00:00.000Z" becomes 09:00 local time. An
     * unparseable string is logged and yields 0, which is the epoch.
     */
    private long getTime(String time) {
        long parsedTime = 0;
        SimpleDateFormat serverDateFormat;
        serverDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        try {
            parsedTime = serverDateFormat.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parsedTime;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scheduleBackImg:
                onBackPressed();
                break;
            case R.id.starIcon:
                bookmarkSchedule();
                break;

        }
    }

    /**
     * Every exit, including the header back arrow, returns result code 1200 to the caller before
     * finishing.
     */
    @Override
    public void onBackPressed() {
        setResult(1200);
        finish();
    }

    /**
     * Bookmarking requires the per-user token. Without it, a two-button dialog offers to open the
     * sign-up intro screen instead.
     */
    private void bookmarkSchedule() {
        if (!"".equals(prefUtil.getUserEventToken())) {
            RetrofitUtil.restAPIService.postScheduleBookmark(prefUtil.getUserEventToken(), EtcUtil.getLocale(this),
                            scheduleId).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // On 200 the message is chosen from the state before this press, and then
                    // bookmarked is flipped. The following getScheduleItem re-reads the real state
                    // and redraws the star. Non-200 responses and failures change nothing.
                    if (response.code() == 200) {
                        final ConfirmDialog dialog = new ConfirmDialog(ActivityScheduleDetail.this);
                        dialog.setConfirmDialogImg(R.drawable.check_circle_selected);
                        dialog.setConfirmDialogImgColor(Color.parseColor(prefUtil.getKeyColor()));
                        dialog.setConFirmDialogListener(new ConfirmDialog.ConFirmDialogListener() {
                            @Override
                            public void onConfirm() {
                                dialog.dismiss();
                            }
                        });
                        if (bookmarked) {
                            dialog.setConfirmDialogText(getString(R.string.speaker_favorite_non_desc));
                            dialog.show();
                            bookmarked = false;
                        } else {
                            dialog.setConfirmDialogText(getString(R.string.speaker_favorite_desc));
                            dialog.show();
                            bookmarked = true;

                        }
                        getScheduleItem();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });

        } else {
            final TwoBtnDialog dialog = new TwoBtnDialog(ActivityScheduleDetail.this);
            dialog.setConfirmDialogText(getString(R.string.required_login));
            dialog.setConfirmBtnText(getString(R.string.login_text));
            // The login button takes the same stored colours as the header, when they are set.
            if (!"".equals(prefUtil.getBgTextColor())) {
                dialog.setConfirmBtnTextColor(Color.parseColor(prefUtil.getBgTextColor()));
            }
            dialog.setConfirmDialogImg(R.drawable.exc_mark_in_gray_circle);
            if (!"".equals(prefUtil.getBgColor())) {
                dialog.setConfirmBtnColor(Color.parseColor(prefUtil.getBgColor()));
            }
            dialog.setOnConfirmListener(new TwoBtnDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    dialog.dismiss();
                    // Sign-up intro is started on top of this screen. This activity is not
                    // finished, so returning goes back here.
                    Intent loginIntent = new Intent(ActivityScheduleDetail.this, ActivityNewSignUpIntro.class);
                    startActivity(loginIntent);
                }
            });
            dialog.setOnCancelListener(new TwoBtnDialog.OnCancelListener() {
                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

    }

    @Override
    public void loadVoteFragment(String vote) {
        Log.e("loadVoteFragment","??");
        // The UI work is posted through runOnUiThread, so callers may invoke this from any thread.
        // The override then still runs the base-class behaviour after posting.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                vovLayout.setVisibility(View.VISIBLE);
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                FragmentVOVVote fragmentVote = new FragmentVOVVote();
                Bundle bu = new Bundle();
                // The vote id reaches FragmentVOVVote through its arguments under the key
                // "voteID".
                bu.putString("voteID", vote);
                fragmentVote.setArguments(bu);
                fragmentTransaction.replace(R.id.vovLinear, fragmentVote, null);
                // Unlike the quiz loaders, this commit is asynchronous. The vote fragment is
                // attached on a later main-loop pass.
                fragmentTransaction.commitAllowingStateLoss();
            }
        });
        super.loadVoteFragment(vote);
    }

    @Override
    public void loadQuizFragment(String quizId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                vovLayout.setVisibility(View.VISIBLE);
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                FragmentVOVQuiz fragmentQuiz = new FragmentVOVQuiz();
                // Registering this activity lets the quiz fragment call closeVOVPage, which hides
                // the container.
                fragmentQuiz.setCloseVOVListener(ActivityScheduleDetail.this);
                Bundle bu = new Bundle();
                bu.putString("quizId", quizId);
                fragmentQuiz.setArguments(bu);
                fragmentTransaction.replace(R.id.vovLinear, fragmentQuiz, null);
                // A synchronous commit attaches the quiz at once and replaces whatever fragment
                // the container held. Allowing state loss lets it run even after the activity
                // state has been saved.
                fragmentTransaction.commitNowAllowingStateLoss();            }
        });
        super.loadQuizFragment(quizId);
    }

    @Override
    public void loadQuizWaitFragment() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                vovLayout.setVisibility(View.VISIBLE);
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                FragmentVOVQuizWait fragmentQuizWait = new FragmentVOVQuizWait();
                // The wait fragment needs no arguments and replaces any vote or quiz fragment
                // already shown.
                fragmentTransaction.replace(R.id.vovLinear, fragmentQuizWait, null);
                fragmentTransaction.commitNowAllowingStateLoss();
            }
        });
        super.loadQuizWaitFragment();
    }

    @Override
    public void loadQuizResultFragment(String quizId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                vovLayout.setVisibility(View.VISIBLE);
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                FragmentVOVQuizResult fragmentQuizResult = new FragmentVOVQuizResult();
                Bundle bu = new Bundle();
                // The quiz id is passed under "quizId", the same key used for FragmentVOVQuiz.
                bu.putString("quizId", quizId);
                fragmentQuizResult.setArguments(bu);
                fragmentTransaction.replace(R.id.vovLinear, fragmentQuizResult, null);
                fragmentTransaction.commitNowAllowingStateLoss();            }
        });
        super.loadQuizResultFragment(quizId);
    }

    @Override
    public void loadQuizSessionResult(String quizId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                vovLayout.setVisibility(View.VISIBLE);
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                FragmentVOVQuizSessionResult fragmentQuizSessionResult = new FragmentVOVQuizSessionResult();
                Bundle bu = new Bundle();
                // The id received as quizId is handed to the session-result fragment under the key
                // "sessionId".
                bu.putString("sessionId", quizId);
                fragmentQuizSessionResult.setArguments(bu);
                fragmentTransaction.replace(R.id.vovLinear, fragmentQuizSessionResult, null);
                fragmentTransaction.commitNowAllowingStateLoss();             }
        });
        super.loadQuizSessionResult(quizId);
    }

    @Override
    public void closeVOV() {
        // Only hides the container. The last fragment stays attached and reappears if a later
        // load... call shows the container again.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                vovLayout.setVisibility(View.GONE);
            }
        });
        super.closeVOV();
    }



    /**
     * Entry point from the quiz fragment's listener. It routes through closeVOV, so the base-class
     * close logic also runs.
     */
    @Override
    public void closeVOVPage() {
        closeVOV();
    }
}
