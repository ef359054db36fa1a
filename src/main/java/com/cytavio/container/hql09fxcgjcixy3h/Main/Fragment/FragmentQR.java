/*
 * Lets the user scan a QR code and shows what the server returns for it. A tap on the tinted
 * button starts the ZXing scanner, but only while SettingSocket.status is 0. The scanned text
 * comes back through onActivityResult and goes to getQRResponse, which sends it with an event
 * token and the locale. The server's HTTP status and result then choose one of three views: an
 * image, a web page or the info layout, often with a confirm dialog on top. The context captured
 * in onAttach is used by onCreateView and every callback, so all of them depend on attach having
 * run first.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Dialog.ConfirmDialog;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Dialog.LoadingDialog;
import com.cytavio.container.hql09fxcgjcixy3h.R;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.QRResponseModel;
import com.cytavio.container.hql09fxcgjcixy3h.Util.EtcUtil;
import com.cytavio.container.hql09fxcgjcixy3h.Util.RetrofitUtil;
import com.cytavio.container.hql09fxcgjcixy3h.Util.SettingSocket;
import com.cytavio.container.hql09fxcgjcixy3h.Util.SharedPreferenceUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * After every step exactly one of qrImageView, qrWebView and qrInfoLayout is visible, and every
 * branch below sets all three together; keep that when adding a case.
 */
public class FragmentQR extends Fragment implements View.OnClickListener {
    WebView qrWebView;
    PhotoView qrImageView;
    TextView doQRTextView;
    ImageView qrIcon;
    /**
     * The scanner is bound to this fragment, so the scan result is delivered to this fragment's
     * onActivityResult.
     */
    IntentIntegrator intentIntegrator;
    LinearLayout qrInfoLayout;

    /**
     * Set in onAttach and refreshed in onResume. It is used for dialogs, toasts, Glide and the
     * locale, so it must be set before onCreateView runs.
     */
    private Context context;
    LoadingDialog loadingDialog;

    SharedPreferenceUtil sharedPreferenceUtil;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_qr, container, false);


        // Relies on the context from onAttach, which the fragment lifecycle calls before
        // onCreateView.
        sharedPreferenceUtil = new SharedPreferenceUtil(context);

        loadingDialog = new LoadingDialog(context);

        qrWebView = rootView.findViewById(R.id.qrWebView);
        WebChromeClient webChromeClient = new WebChromeClient();
        qrWebView.setWebChromeClient(webChromeClient);
        // Every page load the web view starts shows the loading dialog, and the finish callback
        // hides it. The isShowing check means dismiss is only called while the dialog is up.
        qrWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                loadingDialog.setTitle("Loading...");
                loadingDialog.show();

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                if(loadingDialog.isShowing())
                    loadingDialog.dismiss();

            }

        });
        WebSettings webSettings = qrWebView.getSettings(); //WebSettings : WebView 의 항목들을 설정 및 관리
        webSettings.setJavaScriptEnabled(true);         // JavascriptEnabled 를 사용할 수 있다.

        qrImageView = rootView.findViewById(R.id.qrImageView);

        doQRTextView = rootView.findViewById(R.id.doQRTxtView);
        // The stored key color must be a string Color.parseColor accepts, such as "#RRGGBB", or it
        // throws and the view fails to build. SRC_IN paints the color only where the background
        // drawable is opaque, so the button keeps its shape.
        doQRTextView.getBackground().setColorFilter(Color.parseColor(sharedPreferenceUtil.getKeyColor()), PorterDuff.Mode.SRC_IN);
        doQRTextView.setTextColor(Color.parseColor(sharedPreferenceUtil.getKeyTextColor()));
        doQRTextView.setOnClickListener(this);

        qrIcon = rootView.findViewById(R.id.qrIcon);

        qrInfoLayout = rootView.findViewById(R.id.qrInfoLinear);
        qrInfoLayout.setVisibility(View.GONE);

        intentIntegrator = IntentIntegrator.forSupportFragment(this)
                .setPrompt(getString(R.string.qr_recognize))
                .setOrientationLocked(true);

        // The screen starts on the info layout with both result views hidden, so the user sees the
        // prompt until a scan yields something to show.
        qrImageView.setVisibility(View.GONE);
        qrWebView.setVisibility(View.GONE);
        qrInfoLayout.setVisibility(View.VISIBLE);

        Log.e("settingSOcketQR", SettingSocket.status+"");

        return rootView;
    }

    /**
     * Prefers the user event token and falls back to the general event token when the user token
     * is the empty string. enqueue makes the call asynchronous, so this returns at once and the
     * views change later in the callbacks, which Retrofit on Android delivers on the main thread.
     */
    private void getQRResponse(final String qrUrl) {
        String eventToken = "";
        if (!"".equals(sharedPreferenceUtil.getUserEventToken())) {
            eventToken = sharedPreferenceUtil.getUserEventToken();
        } else {
            eventToken = sharedPreferenceUtil.getEventToken();
        }

        Call<QRResponseModel> call = RetrofitUtil.restAPIService.getQRResponse(eventToken, EtcUtil.getLocale(context), qrUrl);

        call.enqueue(new Callback<QRResponseModel>() {
            @Override
            public void onResponse(Call<QRResponseModel> call, Response<QRResponseModel> response) {
                // For 200 the image URL wins: if it is non-empty, the image is shown even when a
                // web URL is also present. Only when both are null or empty does the scan-success
                // dialog appear. Example: imageUrl "" and webUrl "a.com/p" leads to the web
                // branch.
                if (response.code() == 200) {
                    if (response.body().getResult().getImageUrl() == null || "".equals(response.body().getResult().getImageUrl())) {
                        if (response.body().getResult().getWebUrl() == null || "".equals(response.body().getResult().getWebUrl())) {
                            final ConfirmDialog confirmDialog = new ConfirmDialog(context);
                            confirmDialog.setConfirmDialogText(context.getResources().getString(R.string.qr_scan_success));
                            confirmDialog.setConfirmDialogImgColor(Color.parseColor(sharedPreferenceUtil.getKeyColor()));
                            confirmDialog.setConfirmDialogImg(R.drawable.check_circle_selected);
                            confirmDialog.setBtnBackgroundColor(Color.parseColor(sharedPreferenceUtil.getBgColor()));

                            // Confirm only closes the dialog, because the views were already reset
                            // to the info layout before show.
                            confirmDialog.setConFirmDialogListener(new ConfirmDialog.ConFirmDialogListener() {
                                @Override
                                public void onConfirm() {
                                    confirmDialog.dismiss();
                                }
                            });

                            qrImageView.setVisibility(View.GONE);
                            qrWebView.setVisibility(View.GONE);
                            qrInfoLayout.setVisibility(View.VISIBLE);
                            confirmDialog.show();
                        } else {
                            Toast.makeText(context, "Web", Toast.LENGTH_SHORT).show();
                            if (!response.body().getResult().getWebUrl().startsWith("http")) {
                                qrWebView.loadUrl("https://" + response.body().getResult().getWebUrl());
                            } else {
                                qrWebView.loadUrl(response.body().getResult().getWebUrl());
                            }

                            // The web view is shown at once, and the loading dialog from the
                            // WebViewClient covers the wait until the page finishes.
                            qrImageView.setVisibility(View.GONE);
                            qrWebView.setVisibility(View.VISIBLE);
                            qrInfoLayout.setVisibility(View.GONE);

                        }


                    } else {
                        //IMAGE
                        Toast.makeText(context, "Image", Toast.LENGTH_SHORT).show();
                        // Glide loads the image asynchronously. The image view becomes visible
                        // right away and is filled when the download completes.
                        Glide.with(context).load(response.body().getResult().getImageUrl()).into(qrImageView);
                        qrImageView.setVisibility(View.VISIBLE);
                        qrWebView.setVisibility(View.GONE);
                        qrInfoLayout.setVisibility(View.GONE);

                    }
                } else if (response.code() == 201) {
                    // Code 201 shows a confirm dialog with the phone-verify message. The 202, 404
                    // and 409 branches below differ only in their message text, and all of them
                    // return the screen to the info layout so the user can scan again.
                    final ConfirmDialog confirmDialog = new ConfirmDialog(context);
                    confirmDialog.setConfirmDialogText(context.getResources().getString(R.string.phone_verify_success));
                    confirmDialog.setConfirmDialogImgColor(Color.parseColor(sharedPreferenceUtil.getKeyColor()));
                    confirmDialog.setConfirmDialogImg(R.drawable.check_circle_selected);
                    confirmDialog.setBtnBackgroundColor(Color.parseColor(sharedPreferenceUtil.getBgColor()));

                    confirmDialog.setConFirmDialogListener(new ConfirmDialog.ConFirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            confirmDialog.dismiss();
                        }
                    });

                    qrImageView.setVisibility(View.GONE);
                    qrWebView.setVisibility(View.GONE);
                    qrInfoLayout.setVisibility(View.VISIBLE);
                    confirmDialog.show();
                } else if (response.code() == 202) {
                    final ConfirmDialog confirmDialog = new ConfirmDialog(context);
                    confirmDialog.setConfirmDialogText(context.getResources().getString(R.string.qr_point_success));
                    confirmDialog.setConfirmDialogImgColor(Color.parseColor(sharedPreferenceUtil.getKeyColor()));
                    confirmDialog.setConfirmDialogImg(R.drawable.check_circle_selected);
                    confirmDialog.setBtnBackgroundColor(Color.parseColor(sharedPreferenceUtil.getBgColor()));

                    confirmDialog.setConFirmDialogListener(new ConfirmDialog.ConFirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            confirmDialog.dismiss();
                        }
                    });

                    qrImageView.setVisibility(View.GONE);
                    qrWebView.setVisibility(View.GONE);
                    qrInfoLayout.setVisibility(View.VISIBLE);
                    confirmDialog.show();
                } else if (response.code() == 404) {
                    final ConfirmDialog confirmDialog = new ConfirmDialog(context);
                    confirmDialog.setConfirmDialogText(context.getResources().getString(R.string.qr_unregister));
                    confirmDialog.setConfirmDialogImgColor(Color.parseColor(sharedPreferenceUtil.getKeyColor()));
                    confirmDialog.setConfirmDialogImg(R.drawable.check_circle_selected);
                    confirmDialog.setBtnBackgroundColor(Color.parseColor(sharedPreferenceUtil.getBgColor()));
                    confirmDialog.setConFirmDialogListener(new ConfirmDialog.ConFirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            confirmDialog.dismiss();
                        }
                    });
                    qrImageView.setVisibility(View.GONE);
                    qrWebView.setVisibility(View.GONE);
                    qrInfoLayout.setVisibility(View.VISIBLE);

                    confirmDialog.show();
                } else if (response.code() == 409) {
                    final ConfirmDialog confirmDialog = new ConfirmDialog(context);
                    confirmDialog.setConfirmDialogText(context.getResources().getString(R.string.qr_invalid));
                    confirmDialog.setConfirmDialogImgColor(Color.parseColor(sharedPreferenceUtil.getKeyColor()));
                    confirmDialog.setConfirmDialogImg(R.drawable.check_circle_selected);
                    confirmDialog.setBtnBackgroundColor(Color.parseColor(sharedPreferenceUtil.getBgColor()));
                    confirmDialog.setConFirmDialogListener(new ConfirmDialog.ConFirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            confirmDialog.dismiss();
                        }
                    });
                    qrImageView.setVisibility(View.GONE);
                    qrWebView.setVisibility(View.GONE);
                    qrInfoLayout.setVisibility(View.VISIBLE);

                    confirmDialog.show();
                } else {
                    // Any other status, including 2xx codes other than 200 to 202, gets only a
                    // short "Fail" toast and no dialog.
                    Toast.makeText(context, "Fail", Toast.LENGTH_SHORT).show();
                    qrImageView.setVisibility(View.GONE);
                    qrWebView.setVisibility(View.GONE);
                    qrInfoLayout.setVisibility(View.VISIBLE);

                }

            }

            @Override
            public void onFailure(Call<QRResponseModel> call, Throwable t) {
                // Runs on network or conversion errors, where there is no HTTP status.
                // Concatenating with "" turns a null message into the text "null" for the log.
                Toast.makeText(context, "Fail", Toast.LENGTH_SHORT).show();
                Log.e("QRErr", t.getMessage()+"");
                qrImageView.setVisibility(View.GONE);
                qrWebView.setVisibility(View.GONE);
                qrInfoLayout.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for request codes the scanner did not start. Those
        // results are passed on to super.
        IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (intentResult != null) {
            // Null contents mean the scanner returned no code, for example when the user backed
            // out. The screen goes back to the info layout without a server call.
            if (intentResult.getContents() == null) {
                qrImageView.setVisibility(View.GONE);
                qrWebView.setVisibility(View.GONE);
                qrInfoLayout.setVisibility(View.VISIBLE);
            } else {
                if(sharedPreferenceUtil.getEventId().equals("5dd24d20b47ec52ff54a6b32")){
                    getQRResponse(intentResult.getContents());
                }
                else
                    getQRResponse(intentResult.getContents());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.doQRTxtView:
                // Scanning starts only when SettingSocket.status is 0. Any other value shows a
                // toast instead, and no scan begins.
                if(SettingSocket.status == 0) {
                    intentIntegrator.initiateScan();
                }else{
                    Toast.makeText(context,"VOV 동작 중에는 사용할 수 없습니다.",Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Stored here because onCreateView and the server callbacks need a context after attach.
        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes the field on each resume with the host the fragment is attached to at that
        // point.
        context = getContext();
    }
}
