/*
 * Shows the result of one quiz session for the signed-in user. onCreate reads the session id from
 * the fragment arguments; onCreateView then binds the views, applies the stored theme colours and
 * starts an asynchronous request for that session's result. When a 200 response arrives, the
 * session type picks one of two layouts: a score view with the user's ordinal ranking, name and
 * points, or a survival view with the survival rate and counts. In both, the listed accounts are
 * copied into surviveUserList, which a new adapter then shows in the RecyclerView. With no stored
 * event token, no request is made; the result area is hidden and a login-required dialog is shown
 * instead.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.VOV;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytavio.container.hql09fxcgjcixy3h.Main.Adapter.VOV.VOVQuizSResultAdapter;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Dialog.ConfirmDialog;
import com.cytavio.container.hql09fxcgjcixy3h.R;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.VOV.VOVQuizSResultAccountModel;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.VOV.VOVQuizSResultResponseModel;
import com.cytavio.container.hql09fxcgjcixy3h.Util.EtcUtil;
import com.cytavio.container.hql09fxcgjcixy3h.Util.RetrofitUtil;
import com.cytavio.container.hql09fxcgjcixy3h.Util.SharedPreferenceUtil;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentVOVQuizSessionResult extends Fragment {

    private TextView myResultTitleTxtView, myRankingTxtView, myNameTxtView, aliveRatePercentTxtView, quizAliveTxtView, quizJoinCountTxtView, quizAliveCountTxtView, myPointValueTxtView, pointNameView;
    private TextView quizJoinUserTxtView;
    private RelativeLayout quizResultScoreHeaderRelative, quizResultSurvivalHeaderRelative;
    private RecyclerView quizSResultRecyclerView;
    /**
     * Shared between the response callback and the adapter, which is given this same list. It
     * holds every joined account for a score session, or only the alive users for a survival
     * session.
     */
    private ArrayList<VOVQuizSResultAccountModel> surviveUserList = new ArrayList<>();
    private SharedPreferenceUtil sharedPreferenceUtil;
    private LinearLayout quizSResultLinear;
    private VOVQuizSResultAdapter vovQuizSResultAdapter;
    /**
     * sessionId stays empty until onCreate reads it from the arguments, so onCreate must run
     * before the request in onCreateView.
     */
    private String sessionId = "", type = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vov_quiz_session_result, container, false);

        // Created before any colour lookup or request, because both the theming below and
        // getQuizSessionResultData read from it.
        sharedPreferenceUtil = new SharedPreferenceUtil(getContext());

        myResultTitleTxtView = view.findViewById(R.id.myResultTitleTxtView);
        myRankingTxtView = view.findViewById(R.id.myRankingTxtView);
        myNameTxtView = view.findViewById(R.id.myNameTxtView);
        aliveRatePercentTxtView = view.findViewById(R.id.aliveRatePercentTxtView);
        TextView aliveRateTitleTxtView = view.findViewById(R.id.aliveRateTitleTxtView);

        // 생존률에 관련한 부분
        quizAliveTxtView = view.findViewById(R.id.quizAliveTxtView);
        // SRC_IN replaces the colour of the label's background drawable with this fixed colour.
        // The label text is set once here, and the survival branch later only toggles its
        // visibility.
        quizAliveTxtView.getBackground().setColorFilter(Color.parseColor("#25B7CE"), PorterDuff.Mode.SRC_IN);
        quizAliveTxtView.setText(getString(R.string.vov_quiz_survival_is_die));
        quizJoinCountTxtView = view.findViewById(R.id.quizJoinCountTxtView);
        quizAliveCountTxtView = view.findViewById(R.id.quizAliveCountTxtView);
        TextView quizDescJoinTxtView = view.findViewById(R.id.quizDescJoinTxtView);
        TextView quizDescAliveTxtView = view.findViewById(R.id.quizDescAliveTxtView);

        // 포인트-순위에 관련한 부분
        myPointValueTxtView = view.findViewById(R.id.myPointValueTxtView);
        pointNameView = view.findViewById(R.id.pointNameView);
        quizJoinUserTxtView = view.findViewById(R.id.quizJoinUserTxtView);
        quizResultScoreHeaderRelative = view.findViewById(R.id.quizResultScoreHeaderRelative);

        // 생존율에 관련한 부분
        quizResultSurvivalHeaderRelative = view.findViewById(R.id.quizResultSurvivalHeaderRelative);

        // An empty stored value means no theme colour, so the layout's own colours stay.
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, such as
        // one without a leading "#".
        if (!"".equals(sharedPreferenceUtil.getBgColor())) {
            myResultTitleTxtView.setBackgroundColor(Color.parseColor(sharedPreferenceUtil.getBgColor()));
            quizResultScoreHeaderRelative.setBackgroundColor(Color.parseColor(sharedPreferenceUtil.getBgColor()));
            quizResultSurvivalHeaderRelative.setBackgroundColor(Color.parseColor(sharedPreferenceUtil.getBgColor()));
            quizJoinUserTxtView.setTextColor(Color.parseColor(sharedPreferenceUtil.getBgColor()));
        }

        // Same rule for the text colour: it is applied only when one is stored, and it tints the
        // labels of both the score and the survival layouts.
        if (!"".equals(sharedPreferenceUtil.getBgTextColor())) {
            myRankingTxtView.setTextColor(Color.parseColor(sharedPreferenceUtil.getBgTextColor()));
            myNameTxtView.setTextColor(Color.parseColor(sharedPreferenceUtil.getBgTextColor()));
            aliveRatePercentTxtView.setTextColor(Color.parseColor(sharedPreferenceUtil.getBgTextColor()));
            aliveRateTitleTxtView.setTextColor(Color.parseColor(sharedPreferenceUtil.getBgTextColor()));
            quizJoinCountTxtView.setTextColor(Color.parseColor(sharedPreferenceUtil.getBgTextColor()));
            quizAliveCountTxtView.setTextColor(Color.parseColor(sharedPreferenceUtil.getBgTextColor()));
            quizDescJoinTxtView.setTextColor(Color.parseColor(sharedPreferenceUtil.getBgTextColor()));
            quizDescAliveTxtView.setTextColor(Color.parseColor(sharedPreferenceUtil.getBgTextColor()));
            myPointValueTxtView.setTextColor(Color.parseColor(sharedPreferenceUtil.getBgTextColor()));
            pointNameView.setTextColor(Color.parseColor(sharedPreferenceUtil.getBgTextColor()));
        }

        quizSResultRecyclerView = view.findViewById(R.id.quizSResultRecyclerView);
        // The layout manager is set now, but the adapter is attached only once a successful
        // response arrives, so the list starts out empty.
        quizSResultRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        quizSResultLinear = view.findViewById(R.id.quizSResultLinear);

        // Runs on every view creation, for example after returning from the back stack. The list
        // is cleared first, so rows are not added twice.
        getQuizSessionResultData();

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Expects an arguments Bundle to be set. A missing "sessionId" key falls back to "", which
        // is still sent with the request.
        sessionId = getArguments().getString("sessionId", "");
    }

    private void getQuizSessionResultData() {
        // Cleared so a repeat request does not list the users twice.
        surviveUserList.clear();
        // The stored event token gates the request. An empty token skips the network call and
        // takes the login-dialog branch.
        if (!"".equals(sharedPreferenceUtil.getUserEventToken())) {
            String userEventToken = sharedPreferenceUtil.getUserEventToken();

            // enqueue returns at once, and Retrofit on Android delivers the callback on the main
            // thread, so the views can be changed directly. The request carries the token, the
            // device locale and the session id.
            RetrofitUtil.restAPIService.getQuizSessionResult(userEventToken, EtcUtil.getLocale(getContext()), sessionId).enqueue(new Callback<VOVQuizSResultResponseModel>() {
                @Override
                public void onResponse(Call<VOVQuizSResultResponseModel> call, Response<VOVQuizSResultResponseModel> response) {
                    // A screen the user has left shows nothing.
                    if (!isAdded()) {
                        return;
                    }
                    // Only HTTP 200 updates the screen. Any other code leaves the views in their
                    // initial state with no adapter set.
                    if (response.code() == 200) {

                        // A session type other than "score" or "survival" changes no views. An
                        // adapter is still built below, over the empty list.
                        switch (response.body().getResult().getSessionType()) {
                            case "score":
                                quizResultSurvivalHeaderRelative.setVisibility(View.GONE);
                                myResultTitleTxtView.setVisibility(View.VISIBLE);
                                quizResultScoreHeaderRelative.setVisibility(View.VISIBLE);
                                quizJoinUserTxtView.setVisibility(View.VISIBLE);
                                // The label and the total join count are joined with a single
                                // space.
                                quizJoinUserTxtView.setText(getString(R.string.vov_quiz_survival_all_join) + " " + response.body().getResult().getTotalJoinAccountCount());
                                int myRanking = response.body().getResult().getMyRanking();

                                // 11, 12, 13 take "th" like other teens
                                int rankingSuffixIndex = (myRanking % 100 >= 11 && myRanking % 100 <= 13) ? 0 : myRanking % 10;

                                // Only indices 1 to 3 get their own suffix; 0 and 4 to 9 fall
                                // through to "th".
                                switch (rankingSuffixIndex) {
                                    case 1:
                                        myRankingTxtView.setText(myRanking + "st");
                                        break;
                                    case 2:
                                        myRankingTxtView.setText(myRanking + "nd");
                                        break;
                                    case 3:
                                        myRankingTxtView.setText(myRanking + "rd");
                                        break;
                                    default:
                                        myRankingTxtView.setText(myRanking + "th");
                                        break;
                                }

                                myNameTxtView.setText(response.body().getResult().getMyName());

                                // In score mode every joined account is listed, not only the
                                // survivors.
                                for (VOVQuizSResultAccountModel userData : response.body().getResult().getJoinAccount()) {
                                    surviveUserList.add(userData);
                                }

                                // Appending "" turns the value into text; setText given a bare int
                                // would treat it as a string resource id.
                                myPointValueTxtView.setText(response.body().getResult().getMyScore() + "");

                                break;

                            case "survival":
                                // Survival mode hides all three score-mode views and shows the
                                // survival header instead.
                                myResultTitleTxtView.setVisibility(View.GONE);
                                quizResultScoreHeaderRelative.setVisibility(View.GONE);
                                quizJoinUserTxtView.setVisibility(View.GONE);
                                quizResultSurvivalHeaderRelative.setVisibility(View.VISIBLE);

                                // The "dead" label appears only when the user is no longer alive.
                                if (response.body().getResult().isAlive()) {
                                    quizAliveTxtView.setVisibility(View.GONE);
                                } else {
                                    quizAliveTxtView.setVisibility(View.VISIBLE);
                                }

                                // "%.1f" rounds to one decimal in the default locale, so 33.333
                                // becomes "33.3%", or "33,3%" where the decimal separator is a
                                // comma.
                                aliveRatePercentTxtView.setText(String.format("%.1f", response.body().getResult().getSurvivalRate()) + "%");
                                quizJoinCountTxtView.setText(response.body().getResult().getTotalJoinAccountCount() + "");
                                quizAliveCountTxtView.setText(response.body().getResult().getTotalAliveUserCount() + "");

                                // Survival mode lists only the users still alive.
                                for (VOVQuizSResultAccountModel userData : response.body().getResult().getAliveUsers()) {
                                    surviveUserList.add(userData);
                                }

                                break;

                            default:
                                break;
                        }

                        // A new adapter is built on each successful response over the shared list.
                        // The session type is passed so that rows can match the layout chosen
                        // above.
                        vovQuizSResultAdapter = new VOVQuizSResultAdapter(getContext(), surviveUserList, response.body().getResult().getSessionType());
                        quizSResultRecyclerView.setAdapter(vovQuizSResultAdapter);
                    }
                }

                // On failure nothing changes: the list stays empty and the views keep their
                // initial state.
                @Override
                public void onFailure(Call<VOVQuizSResultResponseModel> call, Throwable t) {

                }
            });
        } else {
            // INVISIBLE hides the result area but keeps its space in the layout, unlike GONE.
            quizSResultLinear.setVisibility(View.INVISIBLE);
            ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
            confirmDialog.setConfirmDialogText(getString(R.string.required_login));
            confirmDialog.setConfirmDialogImg(R.drawable.exc_mark_in_gray_circle);
            // The key colour is parsed without the empty check used for the theme colours.
            confirmDialog.setConfirmDialogImgColor(Color.parseColor(sharedPreferenceUtil.getKeyColor()));
            confirmDialog.setConFirmDialogListener(new ConfirmDialog.ConFirmDialogListener() {
                @Override
                public void onConfirm() {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    confirmDialog.dismiss();
                }
            });

            // In this branch the dialog is the only outcome; no result is ever loaded.
            confirmDialog.show();
        }
    }
}
