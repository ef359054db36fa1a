/*
 * Shows one gallery post: it reads the post id from the launching intent, fetches the post with
 * getImageData, and setViews fills the image, counts, description and comment list from the parsed
 * result. Like, post-comment and delete-comment requests each re-run getImageData after a 200
 * reply, so the screen is rebuilt from server state rather than patched locally. Reporting a
 * comment only closes the report dialog and shows a toast. Guests without a user event token get a
 * login prompt instead of these actions. The overflow menu downloads the image to device storage
 * through a background task, and the VOV overrides swap vote and quiz fragments into a container.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.Detail;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.ActivityBase;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.ActivityLikeUserList;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.Login.ActivityNewSignUpIntro;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Adapter.GalleryCommentAdapter;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Adapter.TimelineCommentAdapter;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Dialog.LoadingDialog;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Dialog.TwoBtnDialog;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Dialog.UserReportDialog;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.VOV.FragmentVOVQuiz;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.VOV.FragmentVOVQuizResult;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.VOV.FragmentVOVQuizSessionResult;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.VOV.FragmentVOVQuizWait;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.VOV.FragmentVOVVote;
import com.cytavio.container.hql09fxcgjcixy3h.R;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.GalleryCommentModel;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.GalleryResultModel;
import com.cytavio.container.hql09fxcgjcixy3h.Util.EtcUtil;
import com.cytavio.container.hql09fxcgjcixy3h.Util.ImageUtil;
import com.cytavio.container.hql09fxcgjcixy3h.Util.PermissionUtil;
import com.cytavio.container.hql09fxcgjcixy3h.Util.RetrofitUtil;
import com.cytavio.container.hql09fxcgjcixy3h.Util.SharedPreferenceUtil;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The comment adapter is built with this activity passed as several of its constructor arguments,
 * and the activity implements the adapter's delete and reload callbacks, the report dialog's block
 * callback and the quiz fragment's close callback, so row actions end up in deleteComment, reload
 * and blockItemClick.
 */
public class ActivityGalleryDetail extends ActivityBase implements View.OnClickListener, TimelineCommentAdapter.CommentDeleteListener, TimelineCommentAdapter.ReloadListener, UserReportDialog.BlockItemClickListener, FragmentVOVQuiz.CloseVOVListener {

    /**
     * Replaced in onCreate by the 'postId' intent extra, which is null when the extra is absent;
     * it is sent with every request for this post and passed on to the like-user list.
     */
    String postId = "";

    SharedPreferenceUtil preferenceUtil;
    LoadingDialog loadingDialog;
    UserReportDialog reportDialog;

    DisplayMetrics displayMetrics;

    RelativeLayout toolbarLayout;

    ImageView backButton;
    RelativeLayout moreLayout;
    ImageView moreIcon;
    TextView titleView;
    ImageView mainImageView;
    TextView likeCountView;
    CheckBox likeCheckBox;
    TextView replyCountView;
    EditText commentInput;
    TextView commentSendView;
    RecyclerView replyRecyclerView;

    TextView descriptionView;

    GalleryCommentAdapter commentAdapter;
    /**
     * Shared with commentAdapter: setViews clears and refills this same list instance, so the
     * adapter sees the new rows after notifyDataSetChanged.
     */
    ArrayList<GalleryCommentModel> comments = new ArrayList<>();
    /**
     * Last parsed server result; null until the first successful getImageData response, and read
     * by setViews, the like listener and savePhoto.
     */
    GalleryResultModel galleryResult;
    /**
     * Container that the VOV load methods fill with replace and show, and that closeVOV hides.
     */
    LinearLayout vovLinear;


    LinearLayout replyInputLinear;

    /**
     * Focus target used after a comment is posted, so the input field gives up focus.
     */
    View commentAnchor;

    /**
     * Kept invisible from onCreate until setViews has filled it, so an empty layout is not shown
     * while loading or after a failed load.
     */
    NestedScrollView contentScroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_detail);
        activity_type = ACTIVITY_POPUP;

        postId = getIntent().getStringExtra("postId");

        preferenceUtil = new SharedPreferenceUtil(this);
        loadingDialog = new LoadingDialog(this);
        reportDialog = new UserReportDialog(this);

        // Status bar tint needs API 21; the empty check skips parseColor when no background color
        // is stored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!"".equals(preferenceUtil.getBgColor())) {
                getWindow().setStatusBarColor(Color.parseColor(preferenceUtil.getBgColor()));
            }
        }

        // Dark status bar icons (API 23+) are used only when the stored status text color is
        // exactly the string "#000000"; any other value, including other spellings of black,
        // leaves the default icons.
        if ("#000000".equals(preferenceUtil.getStatusTextColorBg())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        vovLinear = findViewById(R.id.vovLinear);

        toolbarLayout = findViewById(R.id.toolbarGallery);
        if (!"".equals(preferenceUtil.getBgColor())) {
            toolbarLayout.setBackgroundColor(Color.parseColor(preferenceUtil.getBgColor()));
        }

        titleView = findViewById(R.id.galleryTitleTxtView);
        // The title is replaced unless the extra is exactly empty; a missing extra gives null,
        // which also passes this check, and setText(null) shows empty text.
        if (!"".equals(getIntent().getStringExtra("menuTitle"))) {
            titleView.setText(getIntent().getStringExtra("menuTitle"));
        }

        contentScroll = findViewById(R.id.nestedGalleryDetail);
        contentScroll.setVisibility(View.INVISIBLE);


        backButton = findViewById(R.id.backBtnImgView);
        backButton.setOnClickListener(this);
        moreLayout = findViewById(R.id.galleryMore);
        moreLayout.setOnClickListener(this);
        moreIcon = findViewById(R.id.galleryMoreIcon);

        // One stored text color tints the title, back arrow and more icon together so the toolbar
        // content matches its background.
        if (!"".equals(preferenceUtil.getBgTextColor())) {
            titleView.setTextColor(Color.parseColor(preferenceUtil.getBgTextColor()));
            backButton.setColorFilter(Color.parseColor(preferenceUtil.getBgTextColor()));
            moreIcon.setColorFilter(Color.parseColor(preferenceUtil.getBgTextColor()));
        }

        descriptionView = findViewById(R.id.galleryDescTxtView);
        mainImageView = findViewById(R.id.timelineMainImg);
        displayMetrics = getResources().getDisplayMetrics();

        likeCheckBox = findViewById(R.id.heartCheckBox);
        // Which like listener is attached is decided once here from the login state at creation
        // and stays fixed for this activity instance.
        if (!"".equals(preferenceUtil.getUserEventToken())) {
            likeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // setViews calls setChecked with the server's state, which can fire this
                    // listener too; comparing against galleryResult.isLike() ignores those
                    // programmatic changes. Example: the server says liked, setChecked(true) gives
                    // isChecked true equal to isLike() true, so no request; the user then
                    // unchecks, false differs from true, so setLikeStatus is sent and the reload
                    // sets the box to the server's answer.
                    if (galleryResult.isLike() != isChecked) {
                        setLikeStatus();
                    }
                }
            });
        } else {
            likeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    // Guests get the box disabled on their first tap and a login prompt; nothing
                    // in this class re-enables it afterwards.
                    likeCheckBox.setEnabled(false);
                    final TwoBtnDialog dialog = new TwoBtnDialog(ActivityGalleryDetail.this);
                    dialog.setConfirmDialogText(getString(R.string.required_login));
                    dialog.setConfirmBtnText(getString(R.string.login_text));
                    if (!"".equals(preferenceUtil.getBgTextColor())) {
                        dialog.setConfirmBtnTextColor(Color.parseColor(preferenceUtil.getBgTextColor()));
                    }
                    dialog.setConfirmDialogImg(R.drawable.exc_mark_in_gray_circle);
                    if (!"".equals(preferenceUtil.getBgColor())) {
                        dialog.setConfirmBtnColor(Color.parseColor(preferenceUtil.getBgColor()));
                    }
                    dialog.setOnConfirmListener(new TwoBtnDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            dialog.dismiss();
                            Intent loginIntent = new Intent(ActivityGalleryDetail.this, ActivityNewSignUpIntro.class);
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
            });
        }
        likeCountView = findViewById(R.id.likeCountTxtView);
        likeCountView.setOnClickListener(this);
        replyCountView = findViewById(R.id.replyCountTxtView);
        commentInput = findViewById(R.id.inputCommentEditText);
        commentSendView = findViewById(R.id.commentSendTxtView);
        // getKeyColor must return a string Color.parseColor accepts; unlike the other stored
        // colors there is no empty check here.
        commentSendView.setTextColor(Color.parseColor(preferenceUtil.getKeyColor()));
        commentSendView.setOnClickListener(this);
        commentAnchor = findViewById(R.id.commentAnchorView);

        replyRecyclerView = findViewById(R.id.replyRecycler);
        replyRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        commentAdapter = new GalleryCommentAdapter(this, comments, preferenceUtil, this, this, reportDialog, this);
        replyRecyclerView.setAdapter(commentAdapter);


        toolbarLayout.requestLayout();
        toolbarLayout.requestFocus();

        replyInputLinear = findViewById(R.id.inputReplyLinear);

        // The VOV container starts visible only when the screen is exactly 1536 pixels wide; on
        // every other width it stays gone until one of the load methods below shows it.
        if (displayMetrics.widthPixels == 1536) {
            vovLinear.setVisibility(View.VISIBLE);
        } else {
            vovLinear.setVisibility(View.GONE);
        }

        // First load; the reply arrives asynchronously and setViews runs only on a 200 reply.
        getImageData();
    }

    /**
     * Fetches the post and refreshes the whole screen; the like, post and delete paths call it
     * again instead of editing views directly. The user event token is preferred, falling back to
     * the general event token so guests can load the post too.
     */
    private void getImageData() {
        String token;
        if ("".equals(preferenceUtil.getUserEventToken())) {
            token = preferenceUtil.getEventToken();
        } else {
            token = preferenceUtil.getUserEventToken();
        }

        Call<ResponseBody> call = RetrofitUtil.restAPIService.getGalleryItem(token, EtcUtil.getLocale(this), postId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only a 200 reply is used; other codes and onFailure leave the current views
                // unchanged, so on the first load the content stays invisible.
                if (response.code() == 200) {
                    JSONObject resultObject = null;
                    // A body that is not JSON or has no "result" object returns early without
                    // touching galleryResult or the views.
                    try {
                        JSONObject responseJson = new JSONObject(response.body().string());
                        resultObject = responseJson.getJSONObject("result");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    Gson gson = new Gson();
                    // String.valueOf turns the JSONObject back into JSON text for Gson to map onto
                    // GalleryResultModel.
                    galleryResult = gson.fromJson(String.valueOf(resultObject), GalleryResultModel.class);
                    setViews();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Needs galleryResult set and must run on the main thread; Retrofit on Android delivers
     * enqueue callbacks on the main thread, which is where getImageData calls it.
     */
    private void setViews() {
        int imgWidth = displayMetrics.widthPixels;

        // override with a single argument requests a square target of imgWidth on each side, so a
        // 1080-pixel-wide screen asks Glide for 1080 by 1080; ARGB_8888 keeps full color at four
        // bytes per pixel.
        Glide.with(this)
                .load(galleryResult.getImageUrl())
                .apply(RequestOptions.formatOf(DecodeFormat.PREFER_ARGB_8888).override(imgWidth))
                .into(mainImageView);

        // Each label is the localized string resource, a space, then the server count.
        likeCountView.setText(getString(R.string.like) + " " + galleryResult.getLikeCount());
        replyCountView.setText(getString(R.string.comment)+ " " + galleryResult.getCommentCount());
        descriptionView.setText(galleryResult.getDescription());

        // setChecked notifies the listener only when the state actually changes, and the
        // listener's isLike comparison then turns that event into a no-op.
        if (galleryResult.isLike()) {
            likeCheckBox.setChecked(true);
        } else {
            likeCheckBox.setChecked(false);
        }

        // Clearing before refilling keeps each reload from duplicating rows.
        comments.clear();
        for (GalleryCommentModel item : galleryResult.getGalleryCommentList()) {
            this.comments.add(item);
        }
        commentAdapter.notifyDataSetChanged();

        Log.e("commentList", comments.size() + "");

        // Shown only after every field is filled; later reloads leave it visible.
        contentScroll.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the like request for the logged-in user and reloads on 200 so the count and box
     * reflect the server. A non-200 reply shows a toast; a network failure is silent, and the box
     * keeps the user's tap until the next reload.
     */
    private void setLikeStatus() {
        if (!"".equals(preferenceUtil.getUserEventToken())) {
            Call<ResponseBody> call = RetrofitUtil.restAPIService.likeGalleryItem(preferenceUtil.getUserEventToken(), EtcUtil.getLocale(this), postId);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.code() == 200) {
                        getImageData();
                    } else {
                        Toast.makeText(ActivityGalleryDetail.this, getString(R.string.forgot_pw_fail), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Posts the current input text; the send click handler only calls this for non-empty text.
     */
    private void postMyComment() {
        if (!"".equals(preferenceUtil.getUserEventToken())) {
            Call<ResponseBody> call = RetrofitUtil.restAPIService.postCommentGalleryItem(preferenceUtil.getUserEventToken(), EtcUtil.getLocale(this), postId, commentInput.getText().toString());
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.code() == 200) {
                        // On success the input is cleared, focus moves to the anchor and the
                        // keyboard is hidden before the reload refreshes the list.
                        commentInput.setText("");
                        commentAnchor.requestLayout();
                        commentAnchor.requestFocus();

                        // getSystemService may return null, hence the check;
                        // hideSoftInputFromWindow needs the token of the window holding the input.
                        InputMethodManager imm = (InputMethodManager) ActivityGalleryDetail.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
                        }

                        getImageData();
                    } else {
                        Toast.makeText(ActivityGalleryDetail.this, getString(R.string.forgot_pw_fail), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Toast.makeText(ActivityGalleryDetail.this, getString(R.string.forgot_pw_fail), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    /**
     * Writing to shared storage needs the runtime permission on API 23+; when it is missing the
     * answer arrives in onRequestPermissionsResult, which calls this again. Below API 23 the
     * manifest grant is enough and the download starts directly.
     */
    private void savePhoto() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                new ImageSaveAsyncTask().execute(galleryResult.getImageUrl());
            } else {
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionUtil.FILE_RW_PERMISSION_REQUEST);
            }
        } else {
            new ImageSaveAsyncTask().execute(galleryResult.getImageUrl());
        }
    }


    /**
     * Each entry in grantResults is handled on its own: a granted one calls savePhoto again, which
     * now passes the check and starts the download; a denied one shows a toast. One requested
     * permission gives one entry; an empty array, as after an interrupted request, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        for (int i : grantResults) {
            if (i == PackageManager.PERMISSION_GRANTED) {
                savePhoto();
            } else {
                Toast.makeText(this, R.string.permission_fail, Toast.LENGTH_SHORT).show();
            }
        }
    }



    /**
     * Shared click handler for the back button, overflow area, like count and send button, all
     * registered in onCreate.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtnImgView : {
                onBackPressed();
                break;
            }

            case R.id.galleryMore : {
                // Anchored to the icon rather than the larger clickable layout, so the menu opens
                // from the icon.
                PopupMenu popupMenu = new PopupMenu(this, moreIcon, Gravity.BOTTOM);

                MenuInflater menuInflater = popupMenu.getMenuInflater();
                menuInflater.inflate(R.menu.menu_gallery_detail, popupMenu.getMenu());

                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            // Only the save item has an action.
                            case R.id.savePhoto : {
                                savePhoto();
                            }
                        }

                        return false;
                    }
                });

                popupMenu.show();
                break;
            }

            case R.id.likeCountTxtView : {
                // This branch also accepts a null token as logged out; the other login checks
                // compare only against the empty string.
                if (preferenceUtil.getUserEventToken() != null && !"".equals(preferenceUtil.getUserEventToken())) {
                    Intent intent = new Intent(ActivityGalleryDetail.this, ActivityLikeUserList.class);
                    intent.putExtra("from", "gallery");
                    intent.putExtra("postId", postId);
                    startActivity(intent);
                } else {
                    // Same login prompt as the guest like listener: confirming opens the sign-up
                    // intro, cancelling only closes the dialog.
                    final TwoBtnDialog dialog = new TwoBtnDialog(this);
                    dialog.setConfirmDialogText(getString(R.string.required_login));
                    dialog.setConfirmBtnText(getString(R.string.login_text));
                    if (!"".equals(preferenceUtil.getBgTextColor())) {
                        dialog.setConfirmBtnTextColor(Color.parseColor(preferenceUtil.getBgTextColor()));
                    }
                    dialog.setConfirmDialogImg(R.drawable.exc_mark_in_gray_circle);
                    if (!"".equals(preferenceUtil.getBgColor())) {
                        dialog.setConfirmBtnColor(Color.parseColor(preferenceUtil.getBgColor()));
                    }
                    dialog.setOnConfirmListener(new TwoBtnDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            dialog.dismiss();
                            Intent loginIntent = new Intent(ActivityGalleryDetail.this, ActivityNewSignUpIntro.class);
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
                break;
            }

            case R.id.commentSendTxtView : {
                if (!"".equals(preferenceUtil.getUserEventToken())) {
                    // Empty input is ignored without a message; whitespace-only text still has
                    // length above zero and is posted.
                    if (commentInput.getText().toString().length() > 0) {
                        postMyComment();
                    }
                } else {
                    final TwoBtnDialog dialog = new TwoBtnDialog(this);
                    dialog.setConfirmDialogText(getString(R.string.required_login));
                    dialog.setConfirmBtnText(getString(R.string.login_text));
                    if (!"".equals(preferenceUtil.getBgTextColor())) {
                        dialog.setConfirmBtnTextColor(Color.parseColor(preferenceUtil.getBgTextColor()));
                    }
                    dialog.setConfirmDialogImg(R.drawable.exc_mark_in_gray_circle);
                    if (!"".equals(preferenceUtil.getBgColor())) {
                        dialog.setConfirmBtnColor(Color.parseColor(preferenceUtil.getBgColor()));
                    }
                    dialog.setOnConfirmListener(new TwoBtnDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            dialog.dismiss();
                            Intent loginIntent = new Intent(ActivityGalleryDetail.this, ActivityNewSignUpIntro.class);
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
        }
    }

    /**
     * Called from the comment adapter with the row's comment id; a 200 reply reloads the post so
     * the deleted row and the comment count change together. Network failures are silent.
     */
    @Override
    public void deleteComment(String commentId) {
        Call<ResponseBody> call = RetrofitUtil.restAPIService.deleteGalleryComment(preferenceUtil.getUserEventToken(), EtcUtil.getLocale(this), postId, commentId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    getImageData();
                } else {
                    Toast.makeText(ActivityGalleryDetail.this, getString(R.string.forgot_pw_fail), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Called from the report dialog. Only the type "comment" leads to a request; a null type, any
     * other type, or a guest user ends here with nothing sent. blockReason is forwarded unchanged
     * as the reason code.
     */
    @Override
    public void blockItemClick(int blockReason, String type, final String commentId) {
        if (!"".equals(preferenceUtil.getUserEventToken()) && type != null) {
            switch (type) {
                case "comment" : {
                    Call<ResponseBody> call = RetrofitUtil.restAPIService.reportCommentGallery(preferenceUtil.getUserEventToken(), EtcUtil.getLocale(this), postId, commentId, blockReason);
                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            // The dialog closes on success and on network failure, but stays open
                            // after a non-200 reply.
                            if (response.code() == 200) {
                                reportDialog.dismiss();
                                Toast.makeText(ActivityGalleryDetail.this, "Report Complete", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ActivityGalleryDetail.this, "Error", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            reportDialog.dismiss();
                            Toast.makeText(ActivityGalleryDetail.this, "Error", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }
    }

    @Override
    public void reload() {
        getImageData();
    }
    
    /**
     * Only request code 200 with RESULT_OK triggers a reload; other codes or a cancelled result
     * leave the screen as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 200 : {
                    getImageData();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The VOV loaders share one pattern: on the main thread they show vovLinear and replace its
     * content with a new fragment carrying its id in arguments, then defer to the base class.
     * runOnUiThread runs at once when already on the main thread and queues otherwise, so from
     * another thread super may run before the swap.
     */
    @Override
    public void loadVoteFragment(final String voteId) {
        Log.e("loadVoteFragment", "??");
        ActivityGalleryDetail.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                vovLinear.setVisibility(View.VISIBLE);
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                FragmentVOVVote vote = new FragmentVOVVote();
                Bundle bundle = new Bundle();
                // The vote fragment gets its id under the key "voteID", unlike the "quizId" and
                // "sessionId" keys used below.
                bundle.putString("voteID", voteId);
                vote.setArguments(bundle);
                transaction.replace(R.id.vovLinear, vote, null);
                // This commit is scheduled asynchronously, while the quiz variants use
                // commitNowAllowingStateLoss and finish the swap before run returns; both forms
                // skip the state-loss check, so a swap after onSaveInstanceState does not throw.
                transaction.commitAllowingStateLoss();
            }
        });
        super.loadVoteFragment(voteId);
    }

    @Override
    public void loadQuizFragment(final String quizId) {
        ActivityGalleryDetail.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                vovLinear.setVisibility(View.VISIBLE);
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                FragmentVOVQuiz quiz = new FragmentVOVQuiz();
                Bundle bundle = new Bundle();
                bundle.putString("quizId", quizId);
                quiz.setArguments(bundle);
                // Registers this activity so the quiz fragment can hide the overlay through
                // closeVOVPage.
                quiz.setCloseVOVListener(ActivityGalleryDetail.this);
                transaction.replace(R.id.vovLinear, quiz, null);
                transaction.commitNowAllowingStateLoss();
            }
        });
        super.loadQuizFragment(quizId);
    }

    @Override
    public void loadQuizWaitFragment() {
        ActivityGalleryDetail.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                vovLinear.setVisibility(View.VISIBLE);
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                FragmentVOVQuizWait quizWait = new FragmentVOVQuizWait();
                // The wait fragment receives no arguments.
                transaction.replace(R.id.vovLinear, quizWait, null);
                transaction.commitNowAllowingStateLoss();
            }
        });
        super.loadQuizWaitFragment();
    }

    @Override
    public void loadQuizResultFragment(final String quizId) {
        ActivityGalleryDetail.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                vovLinear.setVisibility(View.VISIBLE);
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                FragmentVOVQuizResult result = new FragmentVOVQuizResult();
                Bundle bundle = new Bundle();
                bundle.putString("quizId", quizId);
                result.setArguments(bundle);
                transaction.replace(R.id.vovLinear, result, null);
                transaction.commitNowAllowingStateLoss();
            }
        });
        super.loadQuizResultFragment(quizId);
    }

    @Override
    public void loadQuizSessionResult(final String sessionId) {
        ActivityGalleryDetail.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                vovLinear.setVisibility(View.VISIBLE);
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                FragmentVOVQuizSessionResult result = new FragmentVOVQuizSessionResult();
                Bundle bundle = new Bundle();
                bundle.putString("sessionId", sessionId);
                result.setArguments(bundle);
                transaction.replace(R.id.vovLinear, result, null);
                transaction.commitNowAllowingStateLoss();
            }
        });
        super.loadQuizSessionResult(sessionId);
    }

    @Override
    public void closeVOV() {
        ActivityGalleryDetail.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                vovLinear.setVisibility(View.GONE);
            }
        });
        super.closeVOV();
    }

    @Override
    public void closeVOVPage() {
        closeVOV();
    }

    /**
     * Downloads the post image off the main thread and writes it to a file; as a non-static inner
     * class it uses the activity's loadingDialog and preferenceUtil directly.
     */
    private class ImageSaveAsyncTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... strings) {
            return downloadImage(strings);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            onSaveResult(aBoolean);
        }

        @Override
        protected void onPreExecute() {
            // The dialog cannot be cancelled by back or outside taps, so it stays until the task
            // dismisses it in the catch block or in onSaveResult.
            loadingDialog.setTitle(getString(R.string.downloading));
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
            super.onPreExecute();
        }

        /**
         * Takes the image URL as its first argument and returns true only when the file was
         * written; any exception is caught and turns into false.
         */
        protected Boolean downloadImage(String... strings) {
            Boolean result = true;
            String url = strings[0];
            try {
                // The target file is created before the download starts.
                File savefile = ImageUtil.createImageFileFromDCIM(preferenceUtil.getEventName(), "Gallery", "download");
                // getContent on the URL is cast to InputStream; the finally block closes the
                // stream even when decoding throws.
                InputStream stream = (InputStream) new URL(url).getContent();
                Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeStream(stream);
                } finally {
                    stream.close();
                }

                ImageUtil.saveImageFile(bitmap, savefile.getAbsolutePath());
                Uri uri = Uri.fromFile(savefile);
                // The media scanner broadcast makes the new file show up in gallery apps without
                // waiting for a full rescan.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

                return result;
            } catch (Exception e) {
                Log.d("ImageManager", "Error: " + e);
                // This runs on the worker thread, so the toast is posted to the main thread;
                // dismissing the dialog here is also what makes onSaveResult skip the completion
                // toast.
                loadingDialog.dismiss();
                ActivityGalleryDetail.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ActivityGalleryDetail.this, getString(R.string.forgot_pw_fail), Toast.LENGTH_SHORT).show();
                    }
                });
                result = false;
            }

            return result;
        }

        /**
         * Runs on the main thread with the task's result. The completion toast depends only on the
         * dialog still showing: after success it is, so it is dismissed and the toast appears;
         * after a failure the catch block has already dismissed it, so nothing more is shown.
         */
        protected void onSaveResult(Boolean result) {
            super.onPostExecute(result);
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                Toast.makeText(ActivityGalleryDetail.this, getString(R.string.download_complete), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
