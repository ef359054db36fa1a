/*
 * Shows one board post, fetched by the id passed in the launching intent, with its comments, a
 * like toggle, a comment box, an owner delete or report/block menu, and image download on long
 * press. onCreate wires the views and themes them from SharedPreferenceUtil, then getData requests
 * the post. Its 200 callback fills boardItem and the shared comment list and calls setData, which
 * binds the views and reveals the content. Likes, new comments, comment deletes and adapter
 * reloads all call getData again on success, so the screen is rebuilt from server data rather than
 * patched locally. The same activity also hosts vote and quiz fragments in vovLinear through
 * ActivityBase's VOV hooks.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.Detail;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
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
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cytavio.container.hql09fxcgjcixy3h.R;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.ActivityBase;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.ActivityLikeUserList;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.Login.ActivityLogin;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.Login.ActivityNewSignUpIntro;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Adapter.BoardCommentAdapter;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Adapter.TimelineCommentAdapter;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Dialog.ConfirmDialog;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Dialog.TwoBtnDialog;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Dialog.UserReportDialog;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.VOV.FragmentVOVQuiz;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.VOV.FragmentVOVQuizResult;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.VOV.FragmentVOVQuizSessionResult;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.VOV.FragmentVOVQuizWait;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.VOV.FragmentVOVVote;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.BoardItemCommentModel;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.BoardItemResponseModel;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.BoardItemResultModel;
import com.cytavio.container.hql09fxcgjcixy3h.Util.EtcUtil;
import com.cytavio.container.hql09fxcgjcixy3h.Util.ImageUtil;
import com.cytavio.container.hql09fxcgjcixy3h.Util.PermissionUtil;
import com.cytavio.container.hql09fxcgjcixy3h.Util.RetrofitUtil;
import com.cytavio.container.hql09fxcgjcixy3h.Util.SharedPreferenceUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own click, long-click, comment-delete, reload, report-dialog and quiz-close
 * listener. The comment adapter, the report dialog and the quiz fragment all call back into the
 * methods below instead of holding separate handlers.
 */
public class ActivityBoardItemDetail extends ActivityBase
        implements View.OnClickListener, View.OnLongClickListener,
        TimelineCommentAdapter.CommentDeleteListener,
        TimelineCommentAdapter.ReloadListener,
        UserReportDialog.BlockItemClickListener,
        FragmentVOVQuiz.CloseVOVListener
{
    /**
     * Set INVISIBLE in onCreate and made VISIBLE only by setData, so the post body is hidden until
     * the first successful load.
     */
    RelativeLayout mainRelative;
    RelativeLayout headerRelative;
    ImageView backButton;
    TextView headerTitle;
    ImageView moreIcon;
    RelativeLayout moreRelative;
    TextView subjectText;
    TextView titleText;
    TextView infoText;
    TextView descText;
    ImageView itemImage;
    TextView commentCountText;
    TextView likeCountText;
    CheckBox heartCheckBox;
    RecyclerView commentRecycler;
    TextView commentSendText;
    EditText commentInput;

    /**
     * The post currently shown. It is null before the first 200 response and is set back to null
     * at the start of every getData, so any reader must check it first.
     */
    BoardItemResultModel boardItem;
    /**
     * Replaced in onCreate by the "bulletinId" intent extra; every request in this class uses it
     * as the post id.
     */
    String bulletinId = "";
    /**
     * The list instance passed to the adapter. getData clears and refills this same object instead
     * of replacing it, so the adapter keeps seeing the current comments.
     */
    ArrayList<BoardItemCommentModel> comments = new ArrayList<>();
    BoardCommentAdapter commentAdapter;

    /**
     * Source of both tokens (the user token and the event fallback token) and of every theme color
     * string passed to Color.parseColor here.
     */
    SharedPreferenceUtil sharedPrefUtil;
    /**
     * One dialog serves both comment reports (opened by the adapter, which receives it) and post
     * reports (opened from the more menu). The block type set before show decides which branch
     * blockItemClick takes.
     */
    UserReportDialog reportDialog;

    /**
     * Kept as fields, so a value from an earlier load stays in place when a later response has a
     * null or empty name or date.
     */
    String accountName = "";
    String createDate = "";

    /**
     * Container that each VOV load method replaces with a single vote or quiz fragment; closeVOV
     * hides it.
     */
    private LinearLayout vovLinear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_board_item_detail);
        activity_type = ACTIVITY_POPUP;

        sharedPrefUtil = new SharedPreferenceUtil(this);
        reportDialog = new UserReportDialog(this);

        // Every later request depends on this id.
        bulletinId = getIntent().getStringExtra("bulletinId");

        vovLinear = findViewById(R.id.vovLinear);

        mainRelative = findViewById(R.id.mainRelative);
        mainRelative.setVisibility(View.INVISIBLE);
        headerRelative = findViewById(R.id.boardItemHeaderRelative);
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so the
        // stored background color must be a valid color string.
        headerRelative.setBackgroundColor(Color.parseColor(sharedPrefUtil.getBgColor()));
        backButton = findViewById(R.id.backBtnImgView);
        backButton.setOnClickListener(this);
        headerTitle = findViewById(R.id.boardHeaderTitle);
        // Without the "menuTitle" extra the header keeps the title from the layout.
        if (getIntent().getStringExtra("menuTitle") != null)
        headerTitle.setText(getIntent().getStringExtra("menuTitle"));
        moreIcon = findViewById(R.id.boardItemMoreIcon);
        moreRelative = findViewById(R.id.boardItemMoreRelative);
        moreRelative.setOnClickListener(this);
        subjectText = findViewById(R.id.boardItemSubjectTxtView);
        titleText = findViewById(R.id.boardItemTitleTxtView);
        infoText = findViewById(R.id.boardItemInfoTxtView);
        descText = findViewById(R.id.boardItemDescTxtView);
        itemImage = findViewById(R.id.boardItemImgView);
        itemImage.setOnLongClickListener(this);
        commentCountText = findViewById(R.id.boardItemCommentCount);
        likeCountText = findViewById(R.id.likeCountTxtView);
        likeCountText.setOnClickListener(this);
        heartCheckBox = findViewById(R.id.heartCheckBox);

        // The listener is chosen once here, by whether a user token exists. A logged-in user gets
        // the real like toggle; a guest gets a login prompt. onResume does not reselect it.
        if (!"".equals(sharedPrefUtil.getUserEventToken())) {
            heartCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Taps before the first load are ignored. The comparison also filters out the
                    // setChecked calls in setData, which fire this listener too. Example: the post
                    // is liked, so setData calls setChecked(true), isLike() is true and equals
                    // isChecked, and no request is sent. A user tap to false differs, so
                    // setLikeStatus runs. While getData has boardItem set to null, further taps
                    // are dropped.
                    if (boardItem != null) {
                        if (boardItem.isLike() != isChecked) {
                            setLikeStatus();
                        }
                    }
                }
            });
        }
        else {
            heartCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Unchecking below calls back here; only the original tap shows the dialog
                    if (!isChecked)
                        return;
                    // Undoes the guest's tap, so the heart never appears liked without a login.
                    heartCheckBox.setChecked(false);
                    final TwoBtnDialog dialog = new TwoBtnDialog(ActivityBoardItemDetail.this);
                    dialog.setConfirmDialogText(getString(R.string.required_login));
                    dialog.setConfirmBtnText(getString(R.string.login_text));
                    if (!"".equals(sharedPrefUtil.getBgTextColor())) {
                        dialog.setConfirmBtnTextColor(Color.parseColor(sharedPrefUtil.getBgTextColor()));
                    }
                    dialog.setConfirmDialogImg(R.drawable.exc_mark_in_gray_circle);
                    dialog.setConfirmBtnColor(Color.parseColor(sharedPrefUtil.getBgColor()));
                    dialog.setOnConfirmListener(new TwoBtnDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            dialog.dismiss();
                            // Guests are sent to the sign-up intro screen rather than straight to
                            // login.
                            Intent intent = new Intent(ActivityBoardItemDetail.this, ActivityNewSignUpIntro.class);
                            startActivity(intent);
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

        commentRecycler = findViewById(R.id.boardItemCommentRecycler);
        // A vertical, non-reversed list. The adapter is built here, but setData attaches it to the
        // recycler on each successful load.
        commentRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The activity is passed three times, for the roles the adapter calls back through
        // (comment delete, reload and report handling). sharedPrefUtil and reportDialog are shared
        // with it.
        commentAdapter = new BoardCommentAdapter(this, comments, this, sharedPrefUtil, reportDialog, this, this);
        commentSendText = findViewById(R.id.commentSendTxtView);
        commentSendText.setTextColor(Color.parseColor(sharedPrefUtil.getKeyColor()));
        commentSendText.setOnClickListener(this);
        commentInput = findViewById(R.id.inputCommentEditText);

        // The header icons and title are tinted only when a text color is stored; otherwise the
        // layout's own colors remain.
        if (!"".equals(sharedPrefUtil.getBgTextColor())) {
            backButton.setColorFilter(Color.parseColor(sharedPrefUtil.getBgTextColor()));
            headerTitle.setTextColor(Color.parseColor(sharedPrefUtil.getBgTextColor()));
            moreIcon.setColorFilter(Color.parseColor(sharedPrefUtil.getBgTextColor()));
        }

        // Starts the asynchronous load. Its result arrives later through the Retrofit callback,
        // not before onCreate returns.
        getData();

        // Window.setStatusBarColor exists only from API 21; the stored color is applied only when
        // it is non-empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!"".equals(sharedPrefUtil.getBgColor())) {
                getWindow().setStatusBarColor(Color.parseColor(sharedPrefUtil.getBgColor()));
            }
        }
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR (API 23+) draws dark status icons. It is set only when
        // the stored status text color is exactly "#000000".
        if ("#000000".equals(sharedPrefUtil.getStatusTextColorBg())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        // The VOV panel is only shown on screens exactly 1536 pixels wide
        if (getResources().getDisplayMetrics().widthPixels == 1536)
            vovLinear.setVisibility(View.VISIBLE);
        else
            vovLinear.setVisibility(View.GONE);
    }

    /**
     * Clears the comment list and boardItem before the request, so both stay empty until a 200
     * response arrives. On non-200 or network failure nothing is refilled. Until then, code that
     * reads boardItem (menu, image save) has no item to work with.
     */
    private void getData() {
        comments.clear();
        commentAdapter.notifyDataSetChanged();
        boardItem = null;

        // A logged-in user's token is used when present; otherwise the event token lets guests
        // read the post.
        String token = "";

        if ("".equals(sharedPrefUtil.getUserEventToken()))
            token = sharedPrefUtil.getEventToken();
        else
            token = sharedPrefUtil.getUserEventToken();

        // Retrofit on Android delivers enqueue callbacks on the main thread, so onResponse can
        // touch the views and the adapter's list directly.
        RetrofitUtil.restAPIService.getBulletin(token, EtcUtil.getLocale(this), bulletinId).enqueue(new Callback<BoardItemResponseModel>() {
            @Override
            public void onResponse(Call<BoardItemResponseModel> call, Response<BoardItemResponseModel> response) {
                // Only an exact 200 fills the screen. Any other code leaves boardItem null and the
                // list empty after the clear above.
                if (response.code() == 200) {
                    boardItem = response.body().getResult();

                    // Appends into the list that was just cleared, so repeated reloads do not
                    // duplicate comments.
                    for (BoardItemCommentModel comment : response.body().getResult().getComment()) {
                        comments.add(comment);
                    }

                    // setData must run after boardItem is set, because it reads it without a null
                    // check.
                    setData();
                }
            }

            // A network failure leaves the screen as getData left it. On the first load that means
            // mainRelative stays invisible.
            @Override
            public void onFailure(Call<BoardItemResponseModel> call, Throwable t) {

            }
        });
    }

    /**
     * Binds boardItem to the views and reveals the content. Precondition: boardItem is non-null;
     * the only caller is getData's 200 branch. Fields with empty values leave the view's previous
     * text unchanged.
     */
    private void setData() {
        // A null or empty subject hides the subject view. Otherwise it is shown in brackets in the
        // key color; for example, subject "Notice" becomes "[Notice]".
        if (boardItem.getSubject() == null || "".equals(boardItem.getSubject())) {
            subjectText.setVisibility(View.GONE);
        }
        else {
            subjectText.setText("[" + boardItem.getSubject() + "]");
            subjectText.setTextColor(Color.parseColor(sharedPrefUtil.getKeyColor()));
        }

        titleText.setText(boardItem.getTitle());

        if (boardItem.getAccountName() != null && !"".equals(boardItem.getAccountName()))
            accountName = boardItem.getAccountName();

        if (boardItem.getCreateDt() != null && !"".equals(boardItem.getCreateDt())) {
            // The server date string is converted with the user's stored time zone by
            // EtcUtil.convertedServerDate.
            createDate = EtcUtil.convertedServerDate(boardItem.getCreateDt(), sharedPrefUtil.getTimeZone());
        }

        // Three cases: both present gives "name   date" (three spaces between them); only one
        // present shows that one; neither present leaves infoText unchanged.
        if (!"".equals(accountName) && !"".equals(createDate))
            infoText.setText(accountName + "   " + createDate);
        else if (!"".equals(accountName))
            infoText.setText(accountName);
        else if (!"".equals(createDate))
            infoText.setText(createDate);

        if (boardItem.getBody() != null && !"".equals(boardItem.getBody())) {
            descText.setText(boardItem.getBody());
        }

        // Glide loads the image into the view asynchronously. Without a URL the image view is
        // removed from layout, which also means the download long press cannot be reached.
        if (boardItem.getImageUrl() != null && !"".equals(boardItem.getImageUrl())) {
            Glide.with(this).load(boardItem.getImageUrl()).into(itemImage);
            itemImage.setVisibility(View.VISIBLE);
        }
        else
            itemImage.setVisibility(View.GONE);

        // This fires the heart listener, which ignores the change because the new state equals
        // boardItem.isLike().
        if (boardItem.isLike())
            heartCheckBox.setChecked(true);
        else
            heartCheckBox.setChecked(false);

        // Label plus count, e.g. the "like" string followed by " 12". The count comes from the
        // server on this load, not from local tapping.
        likeCountText.setText(getString(R.string.like) + " " + boardItem.getLikeCount());
        commentCountText.setText(getString(R.string.comment) + " " + boardItem.getCommentCount());

        // The adapter is set again on every load. Until the first successful response the recycler
        // has no adapter at all.
        commentAdapter.notifyDataSetChanged();
        commentRecycler.setAdapter(commentAdapter);

        // Reveals the post only after every view above has been filled.
        mainRelative.setVisibility(View.VISIBLE);

        headerRelative.requestLayout();
        headerRelative.requestFocus();
    }

    /**
     * Sends only the post id, with no desired like state, so the call carries no on/off value.
     * After a 200, getData reloads the post and the heart is set from the server's isLike.
     */
    private void setLikeStatus() {
        // Guests never reach this through the heart, because their listener returns before calling
        // it; the check keeps the method itself guarded.
        if (!"".equals(sharedPrefUtil.getUserEventToken())) {
            RetrofitUtil.restAPIService.postBoardItemLike(sharedPrefUtil.getUserEventToken(), EtcUtil.getLocale(this), bulletinId).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.code() == 200) {
                        getData();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Logged-in users post the typed text; guests get the login prompt instead. Input is sent as
     * typed, without trimming.
     */
    private void leaveComment() {
        if (!"".equals(sharedPrefUtil.getUserEventToken())) {

            // Empty input sends nothing. Whitespace-only text has length above zero and is still
            // sent.
            if (commentInput.getText().toString().length() > 0) {
                RetrofitUtil.restAPIService.postCommentBulletin(sharedPrefUtil.getUserEventToken(), EtcUtil.getLocale(this), bulletinId, commentInput.getText().toString()).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.code() == 200) {
                            // The input is cleared and the keyboard hidden only after a 200, so on
                            // failure the typed comment stays in the box for another try.
                            commentInput.setText("");
                            InputMethodManager imm = (InputMethodManager) getSystemService ( Context.INPUT_METHOD_SERVICE);
                            if (imm != null)
                                imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
                            // Reloads the whole post so the new comment and the updated comment
                            // count come from the server.
                            getData();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
            }
        }
        else {
            // Same login prompt as the guest heart listener; confirming opens the sign-up intro
            // screen.
            final TwoBtnDialog dialog = new TwoBtnDialog(this);
            dialog.setConfirmDialogText(getString(R.string.required_login));
            dialog.setConfirmBtnText(getString(R.string.login_text));
            if (!"".equals(sharedPrefUtil.getBgTextColor())) {
                dialog.setConfirmBtnTextColor(Color.parseColor(sharedPrefUtil.getBgTextColor()));
            }
            dialog.setConfirmDialogImg(R.drawable.exc_mark_in_gray_circle);
            dialog.setConfirmBtnColor(Color.parseColor(sharedPrefUtil.getBgColor()));
            dialog.setOnConfirmListener(new TwoBtnDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    dialog.dismiss();
                    Intent intent = new Intent(ActivityBoardItemDetail.this, ActivityNewSignUpIntro.class);
                    startActivity(intent);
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

    /**
     * Asks for confirmation, then deletes the post with the user token. On a 200 the dialog closes
     * and the activity finishes with RESULT_OK, so the launching screen can tell the post is gone.
     * On any other result the dialog stays open.
     */
    private void deleteItem() {
        final TwoBtnDialog dialog = new TwoBtnDialog(this);
        dialog.setConfirmDialogText(getString(R.string.timeline_detail_delete));
        dialog.setConfirmDialogImg(R.drawable.exc_mark_in_gray_circle);
        dialog.setConfirmDialogImgColor(Color.parseColor(sharedPrefUtil.getKeyColor()));
        dialog.setConfirmBtnText(getString(R.string.yes));
        if (!"".equals(sharedPrefUtil.getBgTextColor())) {
            dialog.setConfirmBtnTextColor(Color.parseColor(sharedPrefUtil.getBgTextColor()));
        }
        dialog.setConfirmBtnColor(Color.parseColor(sharedPrefUtil.getBgColor()));
        dialog.setConfirmBtnText(getString(R.string.delete));
        dialog.setOnConfirmListener(new TwoBtnDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Runs when the confirm button is pressed, not when the dialog is built.
                RetrofitUtil.restAPIService.deleteBulletin(sharedPrefUtil.getUserEventToken(), EtcUtil.getLocale(ActivityBoardItemDetail.this), bulletinId).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.code() == 200) {
                            dialog.dismiss();
                            // RESULT_OK is set before finish so it reaches the caller's result
                            // callback.
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtnImgView:
                onBackPressed();
                break;
            case R.id.boardItemMoreRelative:
                // Reads the loaded item, so nothing opens until it has loaded. Deletable items get
                // the delete menu; all others get the report and block menu.
                if (boardItem == null) {
                    break;
                }
                if (boardItem.isDeletable()) {
                    // Anchored below the more button. The menu holds the delete action for posts
                    // the server marks deletable.
                    PopupMenu deleteMenu = new PopupMenu(this, moreRelative, Gravity.BOTTOM);

                    deleteMenu.getMenuInflater().inflate(R.menu.menu_item_delete, deleteMenu.getMenu());
                    deleteMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            if (item.getItemId() == R.id.deleteItem) {
                                deleteItem();
                            }
                            // Returns false, reporting the click as not consumed; deleteItem opens
                            // its own confirmation dialog.
                            return false;
                        }
                    });

                    deleteMenu.show();
                }
                else {
                    // Report and block menu for posts the user cannot delete.
                    PopupMenu reportMenu = new PopupMenu(this, moreRelative, Gravity.BOTTOM);

                    reportMenu.getMenuInflater().inflate(R.menu.menu_gallery_reply, reportMenu.getMenu());
                    reportMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.reportMenu:
                                    if (!"".equals(sharedPrefUtil.getUserEventToken())) {
                                        // The "item" block type makes blockItemClick call
                                        // reportBoardItem for this post rather than the comment
                                        // report.
                                        reportDialog.setBlockType("item");
                                        // Registered again on each open because the adapter also
                                        // uses this dialog for comments.
                                        reportDialog.setBlockItemClickListener(ActivityBoardItemDetail.this);
                                        reportDialog.show();
                                    }
                                    else {
                                        final TwoBtnDialog dialog = new TwoBtnDialog(ActivityBoardItemDetail.this);
                                        dialog.setConfirmDialogText(getString(R.string.required_login));
                                        dialog.setConfirmBtnText(getString(R.string.login_text));
                                        if (!"".equals(sharedPrefUtil.getBgTextColor())) {
                                            dialog.setConfirmBtnTextColor(Color.parseColor(sharedPrefUtil.getBgTextColor()));
                                        }
                                        dialog.setConfirmDialogImg(R.drawable.exc_mark_in_gray_circle);
                                        dialog.setConfirmBtnColor(Color.parseColor(sharedPrefUtil.getBgColor()));
                                        dialog.setOnConfirmListener(new TwoBtnDialog.OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                dialog.dismiss();
                                                Intent intent = new Intent(ActivityBoardItemDetail.this, ActivityNewSignUpIntro.class);
                                                startActivity(intent);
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

                                case R.id.blockUserMenu:
                                    if (!"".equals(sharedPrefUtil.getUserEventToken())) {

                                        final TwoBtnDialog dialog = new TwoBtnDialog(ActivityBoardItemDetail.this);
                                        if (!"".equals(sharedPrefUtil.getBgTextColor())) {
                                            dialog.setConfirmBtnTextColor(Color.parseColor(sharedPrefUtil.getBgTextColor()));
                                        }
                                        dialog.setConfirmBtnText(getString(R.string.confirm));
                                        dialog.setConfirmDialogImg(R.drawable.exc_mark_in_gray_circle);
                                        dialog.setConfirmDialogImgColor(Color.parseColor(sharedPrefUtil.getKeyColor()));
                                        dialog.setConfirmDialogText(getString(R.string.timeline_item_block_confirm));
                                        dialog.setConfirmBtnColor(Color.parseColor(sharedPrefUtil.getKeyColor()));
                                        dialog.setOnConfirmListener(new TwoBtnDialog.OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                // The account to block is read from boardItem when
                                                // confirm is pressed, not when the menu opened.
                                                RetrofitUtil.restAPIService.blockUser(sharedPrefUtil.getUserEventToken(), boardItem.getAccountId(), EtcUtil.getLocale(ActivityBoardItemDetail.this)).enqueue(new Callback<ResponseBody>() {
                                                    @Override
                                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                        // On a 200 the confirm dialog closes and a result
                                                        // dialog appears. Its button leaves the screen
                                                        // through onBackPressed. Other codes and failures
                                                        // leave the confirm dialog open.
                                                        if (response.code() == 200) {
                                                            dialog.dismiss();
                                                            final ConfirmDialog resultDialog = new ConfirmDialog(ActivityBoardItemDetail.this);
                                                            resultDialog.setConfirmDialogImg(R.drawable.check_circle_selected);
                                                            resultDialog.setConfirmDialogText(getResources().getString(R.string.timeline_item_block_result));
                                                            resultDialog.setBtnBackgroundColor(Color.parseColor(sharedPrefUtil.getKeyColor()));
                                                            resultDialog.setConFirmDialogListener(new ConfirmDialog.ConFirmDialogListener() {
                                                                @Override
                                                                public void onConfirm() {
                                                                    resultDialog.dismiss();
                                                                    onBackPressed();
                                                                }
                                                            });
                                                            resultDialog.show();
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                                                    }
                                                });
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
                                    else {
                                        // Login prompt for guests; unlike the other prompts in
                                        // this class, its confirm opens ActivityLogin instead of
                                        // the sign-up intro.
                                        final TwoBtnDialog dialog = new TwoBtnDialog(ActivityBoardItemDetail.this);
                                        dialog.setConfirmDialogText(getString(R.string.required_login));
                                        dialog.setConfirmBtnText(getString(R.string.login_text));
                                        if (!"".equals(sharedPrefUtil.getBgTextColor())) {
                                            dialog.setConfirmBtnTextColor(Color.parseColor(sharedPrefUtil.getBgTextColor()));
                                        }
                                        dialog.setConfirmDialogImg(R.drawable.exc_mark_in_gray_circle);
                                        dialog.setConfirmBtnColor(Color.parseColor(sharedPrefUtil.getBgColor()));
                                        dialog.setOnConfirmListener(new TwoBtnDialog.OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                dialog.dismiss();
                                                Intent intent = new Intent(ActivityBoardItemDetail.this, ActivityLogin.class);
                                                startActivity(intent);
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
                            return false;
                        }
                    });

                    reportMenu.show();
                }
                break;
            case R.id.commentSendTxtView:
                leaveComment();
                break;
            case R.id.likeCountTxtView:
                // Also treats a null user token as a guest here. The other checks in this class
                // compare only against the empty string.
                if (sharedPrefUtil.getUserEventToken() == null || "".equals(sharedPrefUtil.getUserEventToken())) {
                    final TwoBtnDialog dialog = new TwoBtnDialog(this);
                    dialog.setConfirmDialogText(getString(R.string.required_login));
                    dialog.setConfirmBtnText(getString(R.string.login_text));
                    if (!"".equals(sharedPrefUtil.getBgTextColor())) {
                        dialog.setConfirmBtnTextColor(Color.parseColor(sharedPrefUtil.getBgTextColor()));
                    }
                    dialog.setConfirmDialogImg(R.drawable.exc_mark_in_gray_circle);
                    dialog.setConfirmBtnColor(Color.parseColor(sharedPrefUtil.getBgColor()));
                    dialog.setOnConfirmListener(new TwoBtnDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            dialog.dismiss();
                            Intent intent = new Intent(ActivityBoardItemDetail.this, ActivityNewSignUpIntro.class);
                            startActivity(intent);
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
                else {
                    // Opens the list of users who liked the post. "from" = "board" and the post id
                    // are the extras passed.
                    Intent intent = new Intent(ActivityBoardItemDetail.this, ActivityLikeUserList.class);
                    intent.putExtra("from", "board");
                    intent.putExtra("postId", bulletinId);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void deleteComment(String commentId) {

        String token = "";

        if ("".equals(sharedPrefUtil.getUserEventToken()))
            token = sharedPrefUtil.getEventToken();
        else
            token = sharedPrefUtil.getUserEventToken();

        // This endpoint takes the locale last, after the comment id, unlike the other calls here
        // where it follows the token.
        RetrofitUtil.restAPIService.deleteBulletinComment(token, bulletinId, commentId, EtcUtil.getLocale(this)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    getData();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    @Override
    public void blockItemClick(int reason, String type, String commentId) {
        if (!"".equals(sharedPrefUtil.getUserEventToken()) && type != null) {
            switch (type) {
                case "comment":
                    RetrofitUtil.restAPIService.reportCommentBulletin(sharedPrefUtil.getUserEventToken(), EtcUtil.getLocale(this), bulletinId, commentId, reason).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            // A 200 just closes the report dialog. Any other code closes it and
                            // then shows a failure dialog using the forgot_pw_fail string.
                            if (response.code() == 200) {
                                reportDialog.dismiss();
                            }
                            else {
                                reportDialog.dismiss();
                                final ConfirmDialog confirmDialog = new ConfirmDialog(ActivityBoardItemDetail.this);
                                confirmDialog.setConfirmDialogImg(R.drawable.exc_mark_in_gray_circle);
                                confirmDialog.setConfirmDialogText(getString(R.string.forgot_pw_fail));
                                confirmDialog.setBtnBackgroundColor(Color.parseColor(sharedPrefUtil.getBgColor()));
                                confirmDialog.setConFirmDialogListener(new ConfirmDialog.ConFirmDialogListener() {
                                    @Override
                                    public void onConfirm() {
                                        confirmDialog.dismiss();
                                    }
                                });
                                confirmDialog.show();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            final ConfirmDialog confirmDialog = new ConfirmDialog(ActivityBoardItemDetail.this);
                            confirmDialog.setConfirmDialogImg(R.drawable.exc_mark_in_gray_circle);
                            confirmDialog.setConfirmDialogText(getString(R.string.forgot_pw_fail));
                            confirmDialog.setBtnBackgroundColor(Color.parseColor(sharedPrefUtil.getBgColor()));
                            confirmDialog.setConFirmDialogListener(new ConfirmDialog.ConFirmDialogListener() {
                                @Override
                                public void onConfirm() {
                                    confirmDialog.dismiss();
                                }
                            });
                            confirmDialog.show();
                        }
                    });
                    break;
                case "item":
                    // The post report sends only the post id and the numeric reason, with no
                    // comment id.
                    RetrofitUtil.restAPIService.reportBoardItem(sharedPrefUtil.getUserEventToken(), EtcUtil.getLocale(this), bulletinId, reason).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.code() == 200) {
                                reportDialog.dismiss();
                            }
                            else {
                                reportDialog.dismiss();
                                final ConfirmDialog confirmDialog = new ConfirmDialog(ActivityBoardItemDetail.this);
                                confirmDialog.setConfirmDialogImg(R.drawable.exc_mark_in_gray_circle);
                                confirmDialog.setConfirmDialogText(getString(R.string.forgot_pw_fail));
                                confirmDialog.setBtnBackgroundColor(Color.parseColor(sharedPrefUtil.getBgColor()));
                                confirmDialog.setConFirmDialogListener(new ConfirmDialog.ConFirmDialogListener() {
                                    @Override
                                    public void onConfirm() {
                                        confirmDialog.dismiss();
                                    }
                                });
                                confirmDialog.show();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            final ConfirmDialog confirmDialog = new ConfirmDialog(ActivityBoardItemDetail.this);
                            confirmDialog.setConfirmDialogImg(R.drawable.exc_mark_in_gray_circle);
                            confirmDialog.setConfirmDialogText(getString(R.string.forgot_pw_fail));
                            confirmDialog.setBtnBackgroundColor(Color.parseColor(sharedPrefUtil.getBgColor()));
                            confirmDialog.setConFirmDialogListener(new ConfirmDialog.ConFirmDialogListener() {
                                @Override
                                public void onConfirm() {
                                    confirmDialog.dismiss();
                                }
                            });
                            confirmDialog.show();
                        }
                    });

                    break;
            }
        }
    }

    @Override
    public void reload() {
        getData();
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.boardItemImgView:
                final TwoBtnDialog dialog = new TwoBtnDialog(this);
                dialog.setConfirmDialogText(getString(R.string.download_photo));
                dialog.setOnConfirmListener(new TwoBtnDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                        downloadPhoto();
                    }
                });
                dialog.setOnCancelListener(new TwoBtnDialog.OnCancelListener() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                });
                // The button colors are set after the listeners, before show, like the other
                // dialogs in this class.
                dialog.setConfirmBtnColor(Color.parseColor(sharedPrefUtil.getBgColor()));
                dialog.setConfirmBtnText(getString(R.string.yes));
                if (!"".equals(sharedPrefUtil.getBgTextColor())) {
                    dialog.setConfirmBtnTextColor(Color.parseColor(sharedPrefUtil.getBgTextColor()));
                }
                dialog.show();
                break;
        }

        return true;
    }

    /**
     * From API 23 write permission must be granted at runtime. If it is missing, only the request
     * is made and nothing is downloaded now; onRequestPermissionsResult calls this method again
     * after a grant, and the check then passes.
     */
    private void downloadPhoto() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionUtil.FILE_RW_PERMISSION_REQUEST);
            } else {
                getBitmap();
            }
        }
        else {
            getBitmap();
        }
    }

    /**
     * Loads the post image again as a Bitmap through Glide and hands it to makeBitmapToFile when
     * ready. It reads boardItem, so it relies on the long press only being reachable after a load.
     */
    private void getBitmap() {
        Glide.with(this).asBitmap().load(boardItem.getImageUrl()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Glide calls this on the main thread, so the file write and the toast below run
                // there.
                makeBitmapToFile(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    private void makeBitmapToFile(Bitmap bitmap) {
        // Target folder: DCIM, then the stored event name, then "Board", under the external
        // storage root.
        String file_path = Environment.getExternalStorageDirectory() + "/DCIM/" + sharedPrefUtil.getEventName() + "/Board/";
        String file_name = "board";
        // SimpleDateFormat without a Locale uses the device default. The name becomes "board_"
        // plus an 8-digit date, "_", a 6-digit time and ".jpg", so saves in different seconds do
        // not collide.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        Date now = new Date(System.currentTimeMillis());
        String formattedDate = sdf.format(now);
        file_name += "_" + formattedDate + ".jpg";

        File imageFile = new File(file_path, file_name);

        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        // Quality 100 is the maximum JPEG quality. The whole image is encoded into memory before
        // any file is opened.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bao);
        byte[] bytes = bao.toByteArray();

        try {
            File dir = new File(file_path);
            // mkdirs creates any missing parent folders, which mkdir alone does not.
            if (!dir.exists()) {
                dir.mkdir();
                dir.mkdirs();
            }
            FileOutputStream fos = new FileOutputStream(imageFile);
            // The finally block closes the stream even when write or flush throws; the outer catch
            // then reports the failure.
            try {
                fos.write(bytes);
                fos.flush();
            } finally {
                fos.close();
            }

            // After the file is written, it is passed to ImageUtil.galleryAddPic before the
            // success toast.
            ImageUtil.galleryAddPic(this, imageFile);

            Toast.makeText(this, getString(R.string.download_complete), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error", "" + e.getLocalizedMessage());
            Toast.makeText(this, getString(R.string.forgot_pw_fail), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // Only downloadPhoto's request code retries the download. A denied or empty result
            // shows the permission failure toast.
            case PermissionUtil.FILE_RW_PERMISSION_REQUEST: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downloadPhoto();
                }
                else
                    Toast.makeText(this, R.string.permission_fail, Toast.LENGTH_SHORT).show();
            }
        }
    }
    @Override
    public void loadVoteFragment(String voteId) {
        Log.e("loadVoteFragment", "??");
        if (getResources().getDisplayMetrics().widthPixels == 1536) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    vovLinear.setVisibility(View.VISIBLE);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    FragmentVOVVote fragmentVOVVote = new FragmentVOVVote();
                    Bundle bundle = new Bundle();
                    bundle.putString("voteID", voteId);
                    fragmentVOVVote.setArguments(bundle);
                    transaction.replace(R.id.vovLinear, fragmentVOVVote, null);
                    // commitAllowingStateLoss schedules the transaction for later, unlike the quiz
                    // loaders below, which commit immediately. It also does not throw if the
                    // activity state is already saved.
                    transaction.commitAllowingStateLoss();
                }
            });
        }
        else {
            Log.e("Else", "Vote");
            super.onResume();
        }
        super.loadVoteFragment(voteId);
    }
    @Override
    public void loadQuizFragment(String quizId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                vovLinear.setVisibility(View.VISIBLE);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                FragmentVOVQuiz quiz = new FragmentVOVQuiz();
                quiz.setCloseVOVListener(ActivityBoardItemDetail.this);
                Bundle bundle = new Bundle();
                bundle.putString("quizId", quizId);
                quiz.setArguments(bundle);
                transaction.replace(R.id.vovLinear, quiz, null);
                // commitNowAllowingStateLoss runs the transaction before run returns, so the
                // fragment is attached by the time the base class hook is called from the posted
                // code.
                transaction.commitNowAllowingStateLoss();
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
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.vovLinear, new FragmentVOVQuizWait(), null);
                transaction.commitNowAllowingStateLoss();
            }
        });
        super.loadQuizWaitFragment();

    }

    @Override
    public void loadQuizResultFragment(String quizId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                vovLinear.setVisibility(View.VISIBLE);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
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
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                vovLinear.setVisibility(View.VISIBLE);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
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
        runOnUiThread(new Runnable() {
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


    @Override
    protected void onResume() {
        super.onResume();
    }
}
