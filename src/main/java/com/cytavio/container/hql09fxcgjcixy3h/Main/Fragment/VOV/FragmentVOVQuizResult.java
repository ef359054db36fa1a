/*
 * Fetches the result for one quiz by id and shows the question, the user's score, a correct or
 * wrong image and the choices through VOVQuizResultAdapter. It sums each choice's count into
 * totalCount and passes that total to the adapter along with the shared choice list. Survival
 * quizzes hide the score and show the badge only for a user who is not alive; every other type
 * shows the score block. Without a user event token it hides the content and shows a
 * login-required dialog, which only closes itself.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.VOV;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavio.container.hql09fxcgjcixy3h.Main.Adapter.VOV.VOVQuizResultAdapter;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Dialog.ConfirmDialog;
import com.cytavio.container.hql09fxcgjcixy3h.R;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.VOV.VOVQuizItemChoiceModel;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.VOV.VOVQuizItemResultResponseModel;
import com.cytavio.container.hql09fxcgjcixy3h.Util.EtcUtil;
import com.cytavio.container.hql09fxcgjcixy3h.Util.RetrofitUtil;
import com.cytavio.container.hql09fxcgjcixy3h.Util.SharedPreferenceUtil;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentVOVQuizResult extends Fragment {
    /**
     * Stored in onAttach before onCreateView uses it for preferences, the layout manager and the
     * adapter.
     */
    private Context context;
    SharedPreferenceUtil sharedPreferenceUtil;
    TextView myScoreTxtView, quizTitleTxtView, quizScoreTxtView, survivalStatusTxtView, myScoreTitleTxtView;
    ImageView quizCorrectImgView;
    FrameLayout vovQuizBackgroundFrame;
    LinearLayout myScoreLinear;
    RecyclerView vovQuizRecyclerView;
    VOVQuizResultAdapter vovQuizResultAdapter;

    /**
     * The adapter holds this same list, so it is cleared and refilled in place.
     */
    ArrayList<VOVQuizItemChoiceModel> choiceModelList = new ArrayList<>();

    double scoreTotal=0;
    /**
     * The sum of getChoiceCount over every choice in the latest response.
     */
    double totalCount = 0;

    String quizId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vovquiz_result, container, false);

        sharedPreferenceUtil = new SharedPreferenceUtil(context);
        // The arguments bundle must be present; a missing "quizId" key gives an empty id.
        quizId=getArguments().getString("quizId", "");

        vovQuizBackgroundFrame = view.findViewById(R.id.vovQuizBackgroundFrame);
        survivalStatusTxtView = view.findViewById(R.id.survivalStatusTxtView);
        myScoreLinear = view.findViewById(R.id.myScoreLinear);
        myScoreTitleTxtView = view.findViewById(R.id.myScoreTitleTxtView);
        myScoreTxtView = view.findViewById(R.id.myScoreTxtView);
        quizCorrectImgView = view.findViewById(R.id.quizCorrectImgView);
        quizTitleTxtView = view.findViewById(R.id.quizTitleTxtView);
        quizScoreTxtView = view.findViewById(R.id.quizScoreTxtView);

        vovQuizRecyclerView = view.findViewById(R.id.vovQuizRecyclerView);
        vovQuizRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter gets 0 here; the real total is pushed through setTotalCount once data
        // arrives.
        vovQuizResultAdapter = new VOVQuizResultAdapter(context, choiceModelList, sharedPreferenceUtil, totalCount);
        vovQuizRecyclerView.setAdapter(vovQuizResultAdapter);


        // An empty string means no theme colour; any other value must be parseable by
        // Color.parseColor.
        if(!"".equals(sharedPreferenceUtil.getBgColor())){
            myScoreLinear.getBackground().setColorFilter(Color.parseColor(sharedPreferenceUtil.getBgColor()), PorterDuff.Mode.SRC_IN);
            vovQuizBackgroundFrame.setBackgroundColor(Color.parseColor(sharedPreferenceUtil.getBgColor()));
        }
        if(!"".equals(sharedPreferenceUtil.getKeyTextColor())){
            myScoreTitleTxtView.setTextColor(Color.parseColor(sharedPreferenceUtil.getKeyTextColor()));
            myScoreTxtView.setTextColor(Color.parseColor(sharedPreferenceUtil.getKeyTextColor()));
            // The theme colour given to the survival text is replaced by white a few lines below.
            survivalStatusTxtView.setTextColor(Color.parseColor(sharedPreferenceUtil.getKeyTextColor()));
        }

        // The survival badge gets a fixed tint whatever the theme.
        survivalStatusTxtView.getBackground().setColorFilter(Color.parseColor("#25B7CE"), PorterDuff.Mode.SRC_IN);
        survivalStatusTxtView.setTextColor(Color.WHITE);

        // Called after every view is bound, because both the callback and the no-token branch use
        // them.
        getQuizResultData();

        return view;
    }

    private void getQuizResultData(){
        // Cleared so a repeat request does not duplicate rows or add to the old total.
        choiceModelList.clear();
        totalCount = 0;
        if(!"".equals(sharedPreferenceUtil.getUserEventToken())){
            String token = sharedPreferenceUtil.getUserEventToken();
            Call<VOVQuizItemResultResponseModel> vovQuizResultResponseModelCall = RetrofitUtil.restAPIService.getQuizResult(token, EtcUtil.getLocale(context), quizId);
            vovQuizResultResponseModelCall.enqueue(new Callback<VOVQuizItemResultResponseModel>() {
                @Override
                public void onResponse(Call<VOVQuizItemResultResponseModel> call, Response<VOVQuizItemResultResponseModel> response) {
                    // Other status codes and failures leave the screen as it was.
                    if(response.code()==200){

                        myScoreTxtView.setText(EtcUtil.convertDecimalFormat(response.body().getResult().getMyScore()));
                        quizTitleTxtView.setText(response.body().getResult().getQuestion());

                        // A score of zero or less hides the points label instead of showing "(0
                        // points)".
                        if(response.body().getResult().getScore()>0) {
                            quizScoreTxtView.setVisibility(View.VISIBLE);
                            quizScoreTxtView.setText("(" + EtcUtil.convertDecimalFormat(response.body().getResult().getScore()) + " points)");
                        }
                        else {
                            quizScoreTxtView.setVisibility(View.INVISIBLE);
                        }

                        // Counts of 3, 5 and 2 give a totalCount of 10, the figure the adapter
                        // receives.
                        for(VOVQuizItemChoiceModel choiceModel : response.body().getResult().getChoiceList()){
                            totalCount+=choiceModel.getChoiceCount();
                            Log.e("totalCount", ""+totalCount);
                            choiceModelList.add(choiceModel);
                        }

                        if(response.body().getResult().isCorrectAnswer())
                            quizCorrectImgView.setImageResource(R.drawable.vov_quiz_correct);
                        else
                            quizCorrectImgView.setImageResource(R.drawable.vov_quiz_wrong);

                        // The total is pushed before notifyDataSetChanged so the redraw uses the
                        // new figure.
                        vovQuizResultAdapter.setTotalCount(totalCount);
                        vovQuizResultAdapter.notifyDataSetChanged();

                        // every quiz type other than "survival" is shown as a score quiz
                        switch (response.body().getResult().getQuizType()){
                            default:

                                myScoreLinear.setVisibility(View.VISIBLE);
                                survivalStatusTxtView.setVisibility(View.GONE);
                                break;

                            case "survival" :
                                // Survival quizzes hide both the score block and the points label
                                // that may have been shown above.
                                myScoreLinear.setVisibility(View.INVISIBLE);
                                quizScoreTxtView.setVisibility(View.INVISIBLE);
                                if(response.body().getResult().isAlive())
                                    survivalStatusTxtView.setVisibility(View.GONE);
                                else
                                    survivalStatusTxtView.setVisibility(View.VISIBLE);
                                break;
                        }

                        // The content is revealed only after every view has been filled.
                        vovQuizBackgroundFrame.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<VOVQuizItemResultResponseModel> call, Throwable t) {

                }
            });
        }else{
            // The no-token branch: content stays hidden and a dialog asks the user to log in.
            // Unlike the quiz page, dismissing it does not close the page.
            vovQuizBackgroundFrame.setVisibility(View.INVISIBLE);
            ConfirmDialog confirmDialog = new ConfirmDialog(context);
            confirmDialog.setConfirmDialogText(getString(R.string.required_login));
            confirmDialog.setConfirmDialogImg(R.drawable.exc_mark_in_gray_circle);
            if(!"".equals(sharedPreferenceUtil.getKeyColor())){
                confirmDialog.setConfirmDialogImgColor(Color.parseColor(sharedPreferenceUtil.getKeyColor()));
            }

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
            confirmDialog.show();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(context==null)
            context = this.getContext();
    }
}
