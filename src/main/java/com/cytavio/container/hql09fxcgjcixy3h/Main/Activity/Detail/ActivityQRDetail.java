/*
 * Shows QR result images in a popup and lets the right-hand panel switch between a second image
 * and vote or quiz fragments. onCreate colours the status bar from stored preferences, reads the
 * image list from the intent and builds both panels. The left panel always gets the first image.
 * The right panel shows the second image only when the screen is exactly 1536 pixels wide. Each
 * load callback clears the right panel and puts a fragment there on the UI thread, then passes the
 * call to the base class; closeVOV either restores the second image or hides the panel.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.Detail;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.ActivityBase;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.VOV.FragmentVOVQuiz;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.VOV.FragmentVOVQuizResult;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.VOV.FragmentVOVQuizSessionResult;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.VOV.FragmentVOVQuizWait;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.VOV.FragmentVOVVote;
import com.cytavio.container.hql09fxcgjcixy3h.R;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.QR5GImageModel;
import com.cytavio.container.hql09fxcgjcixy3h.Util.SharedPreferenceUtil;

import java.util.ArrayList;

/**
 * Implements CloseVOVListener so that the quiz fragment can call closeVOVPage on this activity.
 */
public class ActivityQRDetail extends ActivityBase implements FragmentVOVQuiz.CloseVOVListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrdetail);
        activity_type = ACTIVITY_POPUP;

        SharedPreferenceUtil sharedPreference = new SharedPreferenceUtil(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // An empty stored colour skips the call, because Color.parseColor throws
            // IllegalArgumentException on a string it cannot parse.
            if (!"".equals(sharedPreference.getBgColor())) {
                getWindow().setStatusBarColor(Color.parseColor(sharedPreference.getBgColor()));
            }
        }
        // Dark status bar icons are requested only when the stored text colour is exactly
        // "#000000" and the API level is 23 or higher.
        if ("#000000".equals(sharedPreference.getStatusTextColorBg())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decorView = this.getWindow().getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        // When the extra is absent, the field keeps its empty list, so the size check below never
        // sees null.
        if (getIntent().getParcelableArrayListExtra("imageList") != null) {
            imageList = getIntent().getParcelableArrayListExtra("imageList");
        }

        mainLinear = findViewById(R.id.mainLinear);
        vovLinear = findViewById(R.id.vovLinear);

        // With an empty list no image is added, and vovLinear stays in its inflated visibility.
        if (imageList.size() > 0) {
            setQRResponseView();
        }
    }

    private void setQRResponseView() {

        PhotoView leftImageView = new PhotoView(this);
        Glide.with(this).load(imageList.get(0).getUrl()).into(leftImageView);
        mainLinear.addView(leftImageView);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The width must match exactly. At 1536 with two images, both panels show an image. At
        // 1080, the right panel is hidden even with two images. At 1536 with one image, the right
        // panel stays visible but empty.
        if (screenWidth == 1536) {

            if (imageList.size() >= 2) {
                PhotoView rightImageView = new PhotoView(this);
                Glide.with(this).load(imageList.get(1).getUrl()).into(rightImageView);
                vovLinear.addView(rightImageView);
            }

        } else {
            vovLinear.setVisibility(View.GONE);
        }


    }

    /**
     * mainLinear holds only the first image, while vovLinear is shared by the second image and
     * every fragment loaded below.
     */
    private LinearLayout mainLinear, vovLinear;

    /**
     * Starts as an empty list so size and get calls never run on null.
     */
    private ArrayList<QR5GImageModel> imageList = new ArrayList<>();

    /**
     * 우측 레이아웃을 갱신한다.
     */
    private void refreshRightLayout() {
        // Adds a new PhotoView on each call, so the caller must clear vovLinear first or images
        // stack up.
        if (imageList.size() >= 2) {

            if (imageList.get(1) != null) {

                PhotoView rightImageView = new PhotoView(this);
                Glide.with(this).load(imageList.get(1).getUrl()).into(rightImageView);
                vovLinear.addView(rightImageView);
            }

        }
    }

    @Override
    public void loadVoteFragment(final String voteId) {
        Log.e("loadVoteFragment", "??");
        // runOnUiThread runs the block at once when already on the UI thread and otherwise queues
        // it, so super.loadVoteFragment can run before the fragment swap.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // removeAllViews drops any PhotoView added directly, because replace only removes
                // fragments and not plain child views.
                vovLinear.removeAllViews();
                vovLinear.setVisibility(View.VISIBLE);

                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                FragmentVOVVote fragmentVOVVote = new FragmentVOVVote();
                Bundle bundle = new Bundle();
                bundle.putString("voteID", voteId);
                fragmentVOVVote.setArguments(bundle);
                ft.replace(R.id.vovLinear, fragmentVOVVote, null);
                // Unlike the quiz loaders, this commit is queued rather than run at once with
                // commitNow.
                ft.commitAllowingStateLoss();
            }
        });
        super.loadVoteFragment(voteId);
    }

    @Override
    public void loadQuizFragment(final String quizId) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                vovLinear.removeAllViews();
                vovLinear.setVisibility(View.VISIBLE);
                //퀴즈를 노출한다.
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                FragmentVOVQuiz fragmentVOVQuiz = new FragmentVOVQuiz();
                // Without this listener, the quiz fragment has no way to send closeVOVPage back
                // here.
                fragmentVOVQuiz.setCloseVOVListener(ActivityQRDetail.this);
                Bundle bundle = new Bundle();
                bundle.putString("quizId", quizId);
                fragmentVOVQuiz.setArguments(bundle);
                ft.replace(R.id.vovLinear, fragmentVOVQuiz, null);
                // commitNowAllowingStateLoss runs the transaction synchronously inside this
                // UI-thread block, even if state has already been saved.
                ft.commitNowAllowingStateLoss();
            }
        });
        super.loadQuizFragment(quizId);
    }

    @Override
    public void loadQuizWaitFragment() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                vovLinear.removeAllViews();
                vovLinear.setVisibility(View.VISIBLE);
                //퀴즈를 대기하는 화면을 노출한다.
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

                // The wait fragment gets no arguments, unlike the other loaders.
                ft.replace(R.id.vovLinear, new FragmentVOVQuizWait(), null);
                ft.commitNowAllowingStateLoss();
            }
        });
        super.loadQuizWaitFragment();
    }

    @Override
    public void loadQuizResultFragment(final String quizId) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                vovLinear.removeAllViews();
                vovLinear.setVisibility(View.VISIBLE);
                //퀴즈 결과를 노출한다.
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                FragmentVOVQuizResult fragmentVOVQuizResult = new FragmentVOVQuizResult();
                Bundle bundle = new Bundle();
                bundle.putString("quizId", quizId);
                fragmentVOVQuizResult.setArguments(bundle);
                ft.replace(R.id.vovLinear, fragmentVOVQuizResult, null);
                ft.commitNowAllowingStateLoss();
            }
        });
        super.loadQuizResultFragment(quizId);
    }

    @Override
    public void loadQuizSessionResult(final String sessionId) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                vovLinear.removeAllViews();
                vovLinear.setVisibility(View.VISIBLE);
                //퀴즈 세션결과를 노출한다.
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                FragmentVOVQuizSessionResult fragmentVOVQuizSessionResult = new FragmentVOVQuizSessionResult();
                Bundle bundle = new Bundle();
                bundle.putString("sessionId", sessionId);
                fragmentVOVQuizSessionResult.setArguments(bundle);
                ft.replace(R.id.vovLinear, fragmentVOVQuizSessionResult, null);
                ft.commitNowAllowingStateLoss();
            }
        });

        super.loadQuizSessionResult(sessionId);
    }

    @Override
    public void closeVOV() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int screenWidth = getResources().getDisplayMetrics().widthPixels;
                // Applies the same exact-width rule as setQRResponseView, so the layout after
                // closing matches the first layout.
                if (screenWidth == 1536) {

                    vovLinear.setVisibility(View.VISIBLE);
                    // The panel is cleared before refreshRightLayout so the second image is not
                    // added twice.
                    vovLinear.removeAllViews();
                    refreshRightLayout();
                } else {
                    vovLinear.setVisibility(View.GONE);

                }
            }
        });

        super.closeVOV();
    }

    @Override
    public void closeVOVPage() {
        // Routes the listener callback through closeVOV, so the UI reset and super.closeVOV both
        // run.
        closeVOV();
    }
}
