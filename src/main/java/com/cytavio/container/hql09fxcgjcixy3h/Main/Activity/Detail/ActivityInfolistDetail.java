/*
 * Shows the detail screen for one info-list item, identified by an id passed in the starting
 * intent. onCreate themes the header and status bar from stored preference colors, wires empty
 * lists into four recycler adapters and starts getInfoItem, whose Retrofit callback stores the
 * result and calls setData to fill the shared lists, refresh the adapters and reveal the hidden
 * main layout. Bookmarking and rating each post to the server and, on HTTP 200, call getInfoItem
 * again so the screen redraws from fresh data. The vote and quiz overrides place fragments into
 * the vovLinear container on the UI thread before delegating to the base class, and closeVOV hides
 * that container.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.Detail;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.cytavio.container.hql09fxcgjcixy3h.R;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.ActivityBase;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.ActivityImageView;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.Login.ActivityNewSignUpIntro;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Adapter.ConnectFeatureFileAdapter;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Adapter.ConnectFeatureInfoListAdapter;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Adapter.ConnectFeatureScheduleAdapter;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Adapter.ParticipantInfoAdapter;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Dialog.ConfirmDialog;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Dialog.RateArtistDialog;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Dialog.TwoBtnDialog;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.VOV.FragmentVOVQuiz;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.VOV.FragmentVOVQuizResult;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.VOV.FragmentVOVQuizSessionResult;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.VOV.FragmentVOVQuizWait;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.VOV.FragmentVOVVote;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.ConnectFeatureModel;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.InfolistItemResponseModel;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.InfolistItemResultModel;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.InfosModel;
import com.cytavio.container.hql09fxcgjcixy3h.Util.EtcUtil;
import com.cytavio.container.hql09fxcgjcixy3h.Util.RetrofitUtil;
import com.cytavio.container.hql09fxcgjcixy3h.Util.SharedPreferenceUtil;
import com.cytavio.container.hql09fxcgjcixy3h.Util.StringUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

import jp.wasabeef.glide.transformations.BlurTransformation;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityInfolistDetail extends ActivityBase implements View.OnClickListener, FragmentVOVQuiz.CloseVOVListener{

    /**
     * Source of the theme colors and of both event tokens; it is created in onCreate before any
     * other method reads it.
     */
    SharedPreferenceUtil prefs;
    /**
     * Overwritten in onCreate by the "infoItemId" extra, which is null if the extra is absent; it
     * is sent with the fetch, rating and bookmark requests.
     */
    String infoItemId = "";
    /**
     * Null until the first HTTP 200 fetch, then replaced on each later one; setData, the bookmark
     * callback and the photo click all read it.
     */
    InfolistItemResultModel infoItem;

    /**
     * Parallel lists: index i of keys pairs with index i of values. The same list objects are
     * given to the adapter in onCreate and are only cleared and refilled in place, never
     * reassigned.
     */
    ArrayList<String> participantKeys = new ArrayList<>();
    ArrayList<String> participantValues = new ArrayList<>();
    /**
     * Each list holds the connect features of one type from the latest fetch, split out by the
     * switch in setData.
     */
    ArrayList<ConnectFeatureModel> infoListItems = new ArrayList<>();
    ArrayList<ConnectFeatureModel> scheduleItems = new ArrayList<>();
    ArrayList<ConnectFeatureModel> fileItems = new ArrayList<>();

    RelativeLayout mainRelative;
    ParticipantInfoAdapter participantAdapter;
    ConnectFeatureInfoListAdapter infoListAdapter;
    ConnectFeatureScheduleAdapter scheduleAdapter;
    ConnectFeatureFileAdapter fileAdapter;

    RecyclerView infolistRecycler;
    RecyclerView featureInfoRecycler;
    RecyclerView scheduleRecycler;
    RecyclerView attachmentRecycler;

    ImageView backBtnImage;
    ImageView starIcon;
    ImageView photo;
    ImageView blurPhoto;

    TextView titleText;
    TextView nameText;
    TextView shortDescText;
    TextView descText;

    TextView rateButton;
    TextView ratingNumText;

    RelativeLayout headerRelative;
    RelativeLayout rateRelative;
    /**
     * Replaced by a new dialog on every rate button click; the doRating callback dismisses
     * whichever dialog this field holds when the response arrives.
     */
    RateArtistDialog rateDialog;
    SimpleRatingBar ratingBar;

    LinearLayout infoListLinear;
    LinearLayout scheduleLinear;
    LinearLayout attachmentLinear;

    /**
     * Container that the vote and quiz fragments replace into; its starting visibility depends on
     * the screen width check at the end of onCreate.
     */
    private LinearLayout vovLinear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infolist_detail);

        activity_type = ACTIVITY_POPUP;
        mainRelative = findViewById(R.id.mainRelative);
        // Kept invisible until setData has filled the views, so the user never sees empty
        // placeholders while the request is in flight.
        mainRelative.setVisibility(View.INVISIBLE);
        prefs = new SharedPreferenceUtil(this);
        infoItemId = getIntent().getStringExtra("infoItemId");

        headerRelative = findViewById(R.id.headerRelative);
        // An empty stored color means no override and the layout's own background stays; a
        // non-empty value must be a valid color string or Color.parseColor throws
        // IllegalArgumentException.
        if (!"".equals(prefs.getBgColor())) {
            headerRelative.setBackgroundColor(Color.parseColor(prefs.getBgColor()));
        }

        // Window.setStatusBarColor exists only from API 21 (Lollipop), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !"".equals(prefs.getBgColor())) {
            getWindow().setStatusBarColor(Color.parseColor(prefs.getBgColor()));
        }

        // A black stored status text color selects the light status bar flag so the system draws
        // dark icons on the themed bar; below API 23 the flag does not exist and nothing changes.
        if("#000000".equals(prefs.getStatusTextColorBg())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //API 23 confirm!!
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        vovLinear = findViewById(R.id.vovLinear);

        backBtnImage = findViewById(R.id.backBtnImgView);
        backBtnImage.setOnClickListener(this);

        titleText = findViewById(R.id.detailTitleTxtView);

        if(!"".equals(prefs.getBgTextColor())) {
            backBtnImage.setColorFilter(Color.parseColor(prefs.getBgTextColor()));
            titleText.setTextColor(Color.parseColor(prefs.getBgTextColor()));
        }

        blurPhoto = findViewById(R.id.infolistBlurPhoto);

        starIcon = findViewById(R.id.infoItemStarIcon);
        starIcon.setOnClickListener(this);

        infolistRecycler = findViewById(R.id.infolistRecycler);
        infolistRecycler.setLayoutManager(new LinearLayoutManager(this));
        participantAdapter = new ParticipantInfoAdapter(this, participantKeys, participantValues);
        infolistRecycler.setAdapter(participantAdapter);

        photo = findViewById(R.id.infolistPhoto);
        photo.setOnClickListener(this);
        nameText = findViewById(R.id.infolistNameTxtView);
        shortDescText = findViewById(R.id.infolistShortDescTxtView);
        descText = findViewById(R.id.infoItemDescTxtView);

        rateRelative = findViewById(R.id.infoItemRateRelative);
        ratingBar = findViewById(R.id.infoItemRatingBar);

        infoListLinear = findViewById(R.id.connectFeatureInfolistLinear);
        featureInfoRecycler = findViewById(R.id.connectFeatureInfoRecycler);
        featureInfoRecycler.setLayoutManager(new LinearLayoutManager(this));
        infoListAdapter = new ConnectFeatureInfoListAdapter(this, infoListItems);
        featureInfoRecycler.setAdapter(infoListAdapter);

        scheduleLinear = findViewById(R.id.connectFeatureScheduleLinear);
        scheduleRecycler = findViewById(R.id.connectFeatureScheduleRecycler);
        scheduleRecycler.setLayoutManager(new LinearLayoutManager(this));
        scheduleAdapter = new ConnectFeatureScheduleAdapter(this, scheduleItems);
        scheduleRecycler.setAdapter(scheduleAdapter);

        attachmentLinear = findViewById(R.id.connectFeatureAttachmentLinear);
        attachmentRecycler = findViewById(R.id.connectFeatureAttachmentRecycler);
        attachmentRecycler.setLayoutManager(new LinearLayoutManager(this));
        fileAdapter = new ConnectFeatureFileAdapter(this, fileItems);
        attachmentRecycler.setAdapter(fileAdapter);

        ratingNumText = findViewById(R.id.ratingInfoNumTxtView);

        rateButton = findViewById(R.id.btnRate);
        // Unlike the other colors, the key color and key text color are parsed with no empty
        // check, so both must hold valid color strings here.
        rateButton.getBackground().setColorFilter(Color.parseColor(prefs.getKeyColor()), PorterDuff.Mode.SRC_IN);
        rateButton.setOnClickListener(this);
        rateButton.setTextColor(Color.parseColor(prefs.getKeyTextColor()));

        // The request is asynchronous: onCreate carries on and returns before any data arrives,
        // and the views are filled later by setData.
        getInfoItem();

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // vovLinear starts visible only when the display is exactly 1536 pixels wide; at any other
        // width, for example 1080, it stays hidden until one of the load fragment methods shows
        // it.
        if(1536 == metrics.widthPixels) {
            vovLinear.setVisibility(View.VISIBLE);
        } else {
            vovLinear.setVisibility(View.GONE);
        }

    }

    private void getInfoItem() {
        // The user event token is preferred; only when it is empty does the request fall back to
        // the event token, e.g. user token "" and event token "abc" sends "abc".
        String token = "";

        if("".equals(prefs.getUserEventToken())) {
            token = prefs.getEventToken();
        } else {
            token = prefs.getUserEventToken();
        }

        RetrofitUtil.restAPIService
                .getInfoItem(token, EtcUtil.getLocale(this), infoItemId)
                .enqueue(new Callback<InfolistItemResponseModel>() {
                    @Override
                    public void onResponse(Call<InfolistItemResponseModel> call, Response<InfolistItemResponseModel> response) {
                        // Only status 200 updates the screen; any other code is ignored, so on the
                        // first load mainRelative stays invisible. Retrofit on Android delivers
                        // this callback on the main thread by default, which lets setData touch
                        // views directly.
                        if(200 == response.code()) {
                            infoItem = response.body().getResult();

                            setData();
                        }
                    }

                    @Override
                    public void onFailure(Call<InfolistItemResponseModel> call, Throwable t) {
                        // Appending "" turns a null message into the text "null" instead of
                        // passing null to Log.e.
                        Log.e("DetailERR", t.getMessage() + "");
                    }
                });
    }

    private void setData() {
        nameText.setText(infoItem.getTitle());

        // With no thumbnail, the default icon goes into photo and blurPhoto is left as it was.
        if(infoItem.getThumbUrl() == null || "".equals(infoItem.getThumbUrl())) {
            Glide.with(this).load(R.drawable.profile_icon_basic).into(photo);
        } else {
            Glide.with(this).load(infoItem.getThumbUrl()).apply(RequestOptions.circleCropTransform()).into(photo);
            // The same URL is loaded twice: circle-cropped for the profile photo, and
            // center-cropped then blurred with radius 60 for the header background.
            Glide.with(this).load(infoItem.getThumbUrl())
                    .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new BlurTransformation(60))))
                    .into(blurPhoto);
        }

        if(infoItem.getSubTitle() == null || "".equals(infoItem.getSubTitle())) {
            // INVISIBLE rather than GONE keeps the subtitle's space in the layout, so the header
            // height does not change.
            shortDescText.setVisibility(View.INVISIBLE);
        } else {
            shortDescText.setText(infoItem.getSubTitle());
            shortDescText.setVisibility(View.VISIBLE);
        }

        //정보리스트, 세션참가자 중 하나만 가지고 옴. 만약 둘 다 값이 있으면 정보리스트만 표시
        if (infoItem.getInfos() != null && infoItem.getInfos().size() > 0) {
            participantKeys.clear();
            participantValues.clear();

            // Only entries with a non-null value are kept, so both lists stay the same length;
            // with three infos and one null value the adapter gets two rows while the log below
            // still prints 3.
            for(InfosModel model : infoItem.getInfos()) {
                if(model.getValue() != null) {
                    participantKeys.add(model.getKey());
                    participantValues.add(model.getValue());
                }
            }

            Log.e("infos", String.valueOf(infoItem.getInfos().size()));
        } else if(infoItem.getInfo() != null) {
            participantKeys.clear();
            participantValues.clear();

            // Rows follow the map's own keySet iteration order, which depends on the map type the
            // response model uses.
            for(String key : infoItem.getInfo().keySet()) {
                participantKeys.add(key);
                participantValues.add(infoItem.getInfo().get(key));
            }

            Log.e("info", String.valueOf(infoItem.getInfo().size()));
        } else {
            infolistRecycler.setVisibility(View.GONE);
        }

        participantAdapter.notifyDataSetChanged();

        if(infoItem.getDescription() != null && !"".equals(infoItem.getDescription())) {
            // URLs are first turned into hyperlinks, then line feeds are converted to HTML, and
            // the result is parsed into spanned text; LinkMovementMethod makes those links
            // tappable.
            String descriptionHtml = StringUtil.replaceLineFeedWithHtml(StringUtil.changeUrlTextToHyperlink(this, infoItem.getDescription()));

            descText.setText(StringUtil.spannedText(descriptionHtml));
            descText.setClickable(true);
            descText.setMovementMethod(LinkMovementMethod.getInstance());
            descText.setLinkTextColor(Color.BLUE);
        } else {
            descText.setText("");
        }

        // isEval decides whether the whole rating section, with its average and rate button, is
        // shown.
        if(infoItem.isEval()) {
            rateRelative.setVisibility(View.VISIBLE);
        } else {
            rateRelative.setVisibility(View.GONE);
        }

        // A bookmarked item gets a filled star tinted with the key color; otherwise an outline
        // star tinted white.
        if(infoItem.isBookmark()) {
            starIcon.setImageResource(R.drawable.gray_star_icon);
            starIcon.setColorFilter(Color.parseColor(prefs.getKeyColor()), PorterDuff.Mode.SRC_IN);
        } else {
            starIcon.setImageResource(R.drawable.btn_star_outline_a5a5a5);
            starIcon.setColorFilter(Color.WHITE);
        }

        ratingBar.setRating(infoItem.getRatingAvg());

        // The "#.##" pattern keeps at most two decimals and drops trailing zeros: 4.5 shows "4.5",
        // 3.0 shows "3" and 4.256 shows "4.26", using the default locale's decimal separator.
        DecimalFormat df = new DecimalFormat("#.##");
        String ratingNum = df.format(infoItem.getRatingAvg());
        ratingNumText.setText(ratingNum);

        // The three lists are emptied so a refetch after rating or bookmarking does not append
        // duplicates to the previous rows.
        if(scheduleItems != null && scheduleItems.size() > 0) {
            scheduleItems.clear();
        }

        if(infoListItems != null && infoListItems.size() > 0) {
            infoListItems.clear();
        }

        if(fileItems != null && fileItems.size() > 0) {
            fileItems.clear();
        }

        // getConnectFeature() and each model's feature type are dereferenced without a null check,
        // so both must be non-null here.
        for(ConnectFeatureModel model : infoItem.getConnectFeature()) {

            // Lowercasing with Locale.US makes the match case-insensitive and independent of the
            // device language, so "InfoList" and "infolist" both land in infoListItems; any other
            // type is skipped.
            switch(model.getFeatureType().toLowerCase(Locale.US)) {
                case "schedule":
                    scheduleItems.add(model);
                    break;

                case "infolist":
                    infoListItems.add(model);
                    break;

                case "attachmentfile":
                    fileItems.add(model);
                    break;
            }
        }

        infoListAdapter.notifyDataSetChanged();
        scheduleAdapter.notifyDataSetChanged();
        fileAdapter.notifyDataSetChanged();

        // Each section is shown only when its adapter reports at least one row, so a type with no
        // features hides its heading as well.
        if(infoListAdapter.getItemCount() > 0) {
            infoListLinear.setVisibility(View.VISIBLE);
        } else {
            infoListLinear.setVisibility(View.GONE);
        }

        if(scheduleAdapter.getItemCount() > 0) {
            scheduleLinear.setVisibility(View.VISIBLE);
        } else {
            scheduleLinear.setVisibility(View.GONE);
        }

        if(fileAdapter.getItemCount() > 0) {
            attachmentLinear.setVisibility(View.VISIBLE);
        } else {
            attachmentLinear.setVisibility(View.GONE);
        }

        // Revealed only after every view above is filled; each later refetch runs through setData
        // again and keeps it visible.
        mainRelative.setVisibility(View.VISIBLE);
    }

    private void doRating(int score) {
        // Rating is sent only with a user event token; without one the call does nothing and,
        // unlike bookmarking, shows no login prompt.
        if(!"".equals(prefs.getUserEventToken())) {
            RetrofitUtil.restAPIService
                    .doRate(prefs.getUserEventToken(), EtcUtil.getLocale(ActivityInfolistDetail.this), infoItemId, score)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            // On 200 the item is fetched again so the new average and rating bar
                            // appear; the dialog is dismissed for any HTTP status.
                            if(200 == response.code()) {
                                getInfoItem();
                            }

                            rateDialog.dismiss();
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {

                        }
                    });
        }
    }

    private void bookmarkInfoItem() {
        // Bookmarking needs a user event token; without one the else branch offers a login dialog
        // instead.
        if(!"".equals(prefs.getUserEventToken())) {
            RetrofitUtil.restAPIService
                    .postBookmarkInfoItem(prefs.getUserEventToken(), EtcUtil.getLocale(ActivityInfolistDetail.this), infoItemId)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (200 == response.code()) {
                                final ConfirmDialog dialog = new ConfirmDialog(ActivityInfolistDetail.this);
                                dialog.setConfirmDialogImg(R.drawable.check_circle_selected);
                                dialog.setConfirmDialogImgColor(Color.parseColor(prefs.getKeyColor()));
                                dialog.setConFirmDialogListener(new ConfirmDialog.ConFirmDialogListener() {
                                    @Override
                                    public void onConfirm() {
                                        dialog.dismiss();
                                    }
                                });

                                // infoItem still reflects the state from before this request, so
                                // the message is chosen from that old bookmark state; getInfoItem
                                // below then loads the new one.
                                if (infoItem.isBookmark()) {
                                    dialog.setConfirmDialogText(getString(R.string.speaker_favorite_non_desc));
                                    dialog.show();
                                } else {
                                    dialog.setConfirmDialogText(getString(R.string.speaker_favorite_desc));
                                    dialog.show();
                                }

                                getInfoItem();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {

                        }
                    });
        } else {
            // The login prompt uses the background colors for its button when set; confirming
            // opens ActivityNewSignUpIntro, and cancelling only closes the dialog.
            final TwoBtnDialog twoBtnDialog = new TwoBtnDialog(this);
            twoBtnDialog.setConfirmDialogText(getString(R.string.required_login));
            twoBtnDialog.setConfirmBtnText(getString(R.string.login_text));
            if (!"".equals(prefs.getBgTextColor())) {
                twoBtnDialog.setConfirmBtnTextColor(Color.parseColor(prefs.getBgTextColor()));
            }
            twoBtnDialog.setConfirmDialogImg(R.drawable.exc_mark_in_gray_circle);
            if (!"".equals(prefs.getBgColor())) {
                twoBtnDialog.setConfirmBtnColor(Color.parseColor(prefs.getBgColor()));
            }

            twoBtnDialog.setOnConfirmListener(new TwoBtnDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    twoBtnDialog.dismiss();

                    Intent intent = new Intent(ActivityInfolistDetail.this, ActivityNewSignUpIntro.class);

                    startActivity(intent);
                }
            });

            twoBtnDialog.setOnCancelListener(new TwoBtnDialog.OnCancelListener() {
                @Override
                public void onCancel() {
                    twoBtnDialog.dismiss();
                }
            });

            twoBtnDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.backBtnImgView:
                onBackPressed();
                break;

            case R.id.infoItemStarIcon:
                bookmarkInfoItem();
                break;

            case R.id.infolistPhoto:
                // Opens the full-screen image viewer, passing the item's image URL as the
                // "imageUrl" extra.
                if(infoItem.getThumbUrl() != null) {
                    Intent showImageIntent = new Intent(ActivityInfolistDetail.this, ActivityImageView.class);
                    showImageIntent.putExtra("imageUrl", infoItem.getImageUrl());

                    startActivity(showImageIntent);
                }
                break;

            case R.id.btnRate:
                // A fresh dialog is built per click; confirming a score sends it through doRating
                // and closes the dialog at once, without waiting for the response.
                rateDialog = new RateArtistDialog(ActivityInfolistDetail.this);
                rateDialog.setOnConfirmListener(new RateArtistDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(int score) {
                        doRating(score);

                        rateDialog.dismiss();
                    }
                });
                rateDialog.show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Every back press, including the header back arrow, returns RESULT_OK to the caller and
        // finishes this screen.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void loadVoteFragment(final String voteId) {
        Log.e("loadVoteFragment", "??");
        // runOnUiThread runs the block at once on the UI thread but only posts it from any other
        // thread, so in that case the super call below can run before the fragment is placed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                vovLinear.setVisibility(View.VISIBLE);

                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                FragmentVOVVote fragmentVOVVote = new FragmentVOVVote();

                Bundle args = new Bundle();
                args.putString("voteID", voteId);
                fragmentVOVVote.setArguments(args);

                // replace removes whatever fragment vovLinear already holds;
                // commitAllowingStateLoss schedules the change for later and does not throw after
                // the state has been saved.
                fragmentTransaction.replace(R.id.vovLinear, fragmentVOVVote, null);
                fragmentTransaction.commitAllowingStateLoss();
            }
        });
        super.loadVoteFragment(voteId);
    }

    @Override
    public void loadQuizFragment(final String quizId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                vovLinear.setVisibility(View.VISIBLE);

                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                FragmentVOVQuiz fragmentVOVQuiz = new FragmentVOVQuiz();
                // Registers this activity as the quiz's close listener, so the fragment's
                // closeVOVPage call ends in closeVOV here.
                fragmentVOVQuiz.setCloseVOVListener(ActivityInfolistDetail.this);
                Bundle args = new Bundle();
                args.putString("quizId", quizId);
                fragmentVOVQuiz.setArguments(args);

                fragmentTransaction.replace(R.id.vovLinear, fragmentVOVQuiz, null);
                // commitNowAllowingStateLoss runs the transaction synchronously inside this block
                // instead of scheduling it.
                fragmentTransaction.commitNowAllowingStateLoss();
            }
        });
        super.loadQuizFragment(quizId);
    }

    @Override
    public void loadQuizWaitFragment() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                vovLinear.setVisibility(View.VISIBLE);

                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                FragmentVOVQuizWait fragmentVOVQuizWait = new FragmentVOVQuizWait();
                // The wait fragment needs no arguments, so no Bundle is attached.
                fragmentTransaction.replace(R.id.vovLinear, fragmentVOVQuizWait, null);
                fragmentTransaction.commitNowAllowingStateLoss();
            }
        });
        super.loadQuizWaitFragment();
    }

    @Override
    public void loadQuizResultFragment(final String quizId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                vovLinear.setVisibility(View.VISIBLE);

                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                FragmentVOVQuizResult fragmentVOVQuizResult = new FragmentVOVQuizResult();

                Bundle args = new Bundle();
                args.putString("quizId", quizId);
                fragmentVOVQuizResult.setArguments(args);

                fragmentTransaction.replace(R.id.vovLinear, fragmentVOVQuizResult, null);
                fragmentTransaction.commitNowAllowingStateLoss();
            }
        });
        super.loadQuizResultFragment(quizId);
    }

    @Override
    public void loadQuizSessionResult(final String sessionId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                vovLinear.setVisibility(View.VISIBLE);

                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                FragmentVOVQuizSessionResult fragmentVOVQuizSessionResult = new FragmentVOVQuizSessionResult();

                Bundle args = new Bundle();
                args.putString("sessionId", sessionId);
                fragmentVOVQuizSessionResult.setArguments(args);

                fragmentTransaction.replace(R.id.vovLinear, fragmentVOVQuizSessionResult, null);
                fragmentTransaction.commitNowAllowingStateLoss();
            }
        });
        super.loadQuizSessionResult(sessionId);
    }

    @Override
    public void closeVOV() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the container is hidden; the fragment inside it is not removed, and the
                // next load call replaces it.
                vovLinear.setVisibility(View.GONE);
            }
        });
        super.closeVOV();
    }

    @Override
    public void closeVOVPage() {
        // Routes the quiz fragment's close request through closeVOV, so the base class's closeVOV
        // runs as well.
        closeVOV();
    }
}
