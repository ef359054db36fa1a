/*
 * Shows one map pin point from the "mapItem" extra: a header tinted with the preference background
 * colour, the item's title twice, and its connected feature's thumbnail both circle-cropped and
 * blurred. It also hosts the vote and quiz panels: each load override swaps a fragment into the
 * vovLinear container on the UI thread, makes it visible, then calls the ActivityBase version.
 * closeVOV hides the container, and closeVOVPage, the FragmentVOVQuiz close callback, routes
 * there. Whether the container starts visible depends on the display width.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.Detail;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.ActivityBase;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.VOV.FragmentVOVQuiz;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.VOV.FragmentVOVQuizResult;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.VOV.FragmentVOVQuizSessionResult;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.VOV.FragmentVOVQuizWait;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.VOV.FragmentVOVVote;
import com.cytavio.container.hql09fxcgjcixy3h.R;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.MapPinPointModel;
import com.cytavio.container.hql09fxcgjcixy3h.Util.SharedPreferenceUtil;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ActivityGmapItemDetail extends ActivityBase implements View.OnClickListener, FragmentVOVQuiz.CloseVOVListener {
    RelativeLayout headerRelative;
    ImageView backBtnImage;
    ImageView gMapItemPhoto, gMapItemBlurPhoto;
    TextView headerTitleTxt, gMapNameTxt;
    SharedPreferenceUtil prefUtil;

    MapPinPointModel mapItem;

    /**
     * Single container for every vote and quiz fragment; each load replaces whatever fragment it
     * held, so one panel shows at a time.
     */
    private LinearLayout vovLinear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gmap_item_detail);
        activity_type = ACTIVITY_POPUP;
        prefUtil = new SharedPreferenceUtil(this);

        mapItem = getIntent().getParcelableExtra("mapItem");

        vovLinear = findViewById(R.id.vovLinear);

        // Init Header
        headerRelative = findViewById(R.id.headerRelative);
        headerRelative.setBackgroundColor(Color.parseColor(prefUtil.getBgColor()));

        backBtnImage = findViewById(R.id.backBtnImgView);
        backBtnImage.setOnClickListener(this);

        headerTitleTxt = findViewById(R.id.headerTitleTxtView);
        headerTitleTxt.setText(mapItem.getTitle());

        // Map Item Photo
        gMapItemPhoto = findViewById(R.id.gMapItemPhoto);
        gMapItemBlurPhoto = findViewById(R.id.gMapItemBlurPhoto);

        String thumbnailUrl = mapItem.getConnectFeature().getFeatureThumbnailUrl();

        // Both images load only for a non-empty URL; an empty one leaves both views as the layout
        // defines them.
        if (!"".equals(thumbnailUrl)) {
            Glide.with(this)
                    .load(mapItem.getConnectFeature().getFeatureThumbnailUrl())
                    .apply(RequestOptions.circleCropTransform())
                    .into(gMapItemPhoto);
            // The same URL, blurred with radius 60, fills the background view behind the
            // circle-cropped copy.
            Glide.with(this)
                    .load(thumbnailUrl)
                    .apply(
                            RequestOptions.bitmapTransform(
                                    new BlurTransformation(60)
                            )
                    )
                    .into(gMapItemBlurPhoto);
        }

        // Name Text
        gMapNameTxt = findViewById(R.id.gMapNameTxtView);
        gMapNameTxt.setText(mapItem.getTitle());


        // The panel starts visible only when the display is exactly 1536 pixels wide; the load
        // methods below show it regardless.
        if (getResources().getDisplayMetrics().widthPixels == 1536) {
            vovLinear.setVisibility(View.VISIBLE);
        } else {
            vovLinear.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered, so every other view id is ignored.
        switch (v.getId()) {
            case R.id.backBtnImgView:
                onBackPressed();
                break;
        }
    }

    @Override
    public void loadVoteFragment(final String voteId) {
        Log.e("loadVoteFragment", "??");
        // runOnUiThread runs the block at once on the main thread and otherwise posts it, so super
        // may run before the swap when called from another thread. This vote swap commits
        // asynchronously, unlike the quiz methods, which commit immediately.
        runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        vovLinear.setVisibility(View.VISIBLE);
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        FragmentVOVVote fragment = new FragmentVOVVote();
                        Bundle data = new Bundle();
                        data.putString("voteID", voteId);
                        fragment.setArguments(data);
                        ft.replace(R.id.vovLinear, fragment, null);
                        // Allowing state loss lets the swap happen even after the activity state
                        // has been saved, at the cost that the change may be lost if the activity
                        // is recreated.
                        ft.commitAllowingStateLoss();
                    }
                }
        );
        super.loadVoteFragment(voteId);
    }

    @Override
    public void loadQuizFragment(final String quizId) {
        runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        vovLinear.setVisibility(View.VISIBLE);
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        FragmentVOVQuiz fragment = new FragmentVOVQuiz();
                        // Registering this activity lets the quiz fragment call closeVOVPage to
                        // hide the panel.
                        fragment.setCloseVOVListener(ActivityGmapItemDetail.this);

                        Bundle data = new Bundle();
                        data.putString("quizId", quizId);
                        fragment.setArguments(data);
                        ft.replace(R.id.vovLinear, fragment, null);
                        // commitNow attaches the quiz fragment before the runnable returns, rather
                        // than on a later frame.
                        ft.commitNowAllowingStateLoss();
                    }
                }
        );
        super.loadQuizFragment(quizId);
    }

    @Override
    public void loadQuizWaitFragment() {
        runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        vovLinear.setVisibility(View.VISIBLE);
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        FragmentVOVQuizWait fragment = new FragmentVOVQuizWait();
                        // The wait fragment is the only one given no arguments.
                        ft.replace(R.id.vovLinear, fragment, null);
                        ft.commitNowAllowingStateLoss();
                    }
                }
        );
        super.loadQuizWaitFragment();
    }

    @Override
    public void loadQuizResultFragment(final String quizId) {
        runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        vovLinear.setVisibility(View.VISIBLE);
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        FragmentVOVQuizResult fragment = new FragmentVOVQuizResult();
                        Bundle data = new Bundle();
                        data.putString("quizId", quizId);
                        fragment.setArguments(data);
                        ft.replace(R.id.vovLinear, fragment, null);
                        ft.commitNowAllowingStateLoss();
                    }
                }
        );
        super.loadQuizResultFragment(quizId);
    }

    @Override
    public void loadQuizSessionResult(final String sessionId) {
        runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        vovLinear.setVisibility(View.VISIBLE);
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        FragmentVOVQuizSessionResult fragment = new FragmentVOVQuizSessionResult();
                        Bundle data = new Bundle();
                        // The session result fragment reads its id under "sessionId", while both
                        // quiz fragments use "quizId".
                        data.putString("sessionId", sessionId);
                        fragment.setArguments(data);
                        ft.replace(R.id.vovLinear, fragment, null);
                        ft.commitNowAllowingStateLoss();
                    }
                }
        );
        super.loadQuizSessionResult(sessionId);
    }

    @Override
    public void closeVOV() {
        runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        // The container is only hidden; the last fragment stays attached until the
                        // next load replaces it.
                        vovLinear.setVisibility(View.GONE);
                    }
                }
        );
        super.closeVOV();
    }

    @Override
    public void closeVOVPage() {
        // Routes the quiz fragment's close request through closeVOV so both paths hide the panel
        // and notify ActivityBase the same way.
        closeVOV();
    }
}
