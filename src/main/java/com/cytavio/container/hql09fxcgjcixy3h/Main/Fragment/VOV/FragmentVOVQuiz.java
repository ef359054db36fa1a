/*
 * Loads one quiz question by id with the stored user event token and shows it either as a score
 * quiz or as a survival quiz, with the choices listed through VOVQuizAdapter. The choice list is a
 * single instance shared with the adapter: the fetch appends to it, and taps change its selected
 * flags. A tap comes back through selectedItem, which marks that choice and submits it at once.
 * Every outcome dialog, including the quiz-ended one, calls the close listener when dismissed
 * while an activity is attached, so setCloseVOVListener must be called before any dialog can
 * appear.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavio.container.hql09fxcgjcixy3h.Main.Adapter.VOV.VOVQuizAdapter;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Adapter.VOV.VOVVoteAdapter;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Dialog.ConfirmDialog;
import com.cytavio.container.hql09fxcgjcixy3h.R;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.VOV.VOVQuizChoiceModel;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.VOV.VOVQuizResponseModel;
import com.cytavio.container.hql09fxcgjcixy3h.Util.EtcUtil;
import com.cytavio.container.hql09fxcgjcixy3h.Util.RetrofitUtil;
import com.cytavio.container.hql09fxcgjcixy3h.Util.SharedPreferenceUtil;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentVOVQuiz extends Fragment implements VOVVoteAdapter.ItemSelectedListener {

    /**
     * Asked to close the quiz page from the dismiss handler of every dialog built in showDialog.
     */
    private CloseVOVListener closeVOVListener;

    public interface CloseVOVListener{
        void closeVOVPage();
    }

    public void setCloseVOVListener(CloseVOVListener closeVOVListener){
        this.closeVOVListener = closeVOVListener;
    }


    private Context context;
    private TextView sendQuizBtnTxtView, myScoreTxtView, quizTitleTxtView, quizScoreTxtView, survivalStatusTxtView;
    private RecyclerView vovQuizRecyclerView;
    private LinearLayout myScoreLinear;

    private VOVQuizAdapter vovQuizAdapter;
    private SharedPreferenceUtil sharedPreferenceUtil;

    private String quizId = "";
    /**
     * Id of the last tapped choice, set in selectedItem just before sendChoice reads it.
     */
    private String choiceId = "";

    /**
     * The adapter holds this same list, so changes here appear after notifyDataSetChanged without
     * handing over a new list.
     */
    private ArrayList<VOVQuizChoiceModel> choiceModelList = new ArrayList<>();
    /**
     * Only passed to the adapter's constructor; later locking goes through
     * adapter.changeSendedStatus, and this field stays false.
     */
    private boolean isAlreadySended = false;
    /**
     * Holds the most recent dialog so dismissDialog can close it when the fragment is destroyed.
     */
    private ConfirmDialog confirmDialog;

    private FrameLayout vovQuizBackgroundFrame;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vov_quiz, container, false);

        Bundle bundle = getArguments();
        // The arguments bundle must be present; a missing "quizId" key gives an empty id.
        quizId = bundle.getString("quizId", "");
        // Here context is the one stored by onAttach, which runs before onCreateView.
        sharedPreferenceUtil = new SharedPreferenceUtil(context);

        vovQuizBackgroundFrame = view.findViewById(R.id.vovQuizBackgroundFrame);
        myScoreLinear = view.findViewById(R.id.myScoreLinear);
        // An empty string means no theme colour is stored; any other value must be a string
        // Color.parseColor accepts, such as "#RRGGBB".
        if(!"".equals(sharedPreferenceUtil.getBgColor())){
            vovQuizBackgroundFrame.setBackgroundColor(Color.parseColor(sharedPreferenceUtil.getBgColor()));
            // SRC_IN recolours the background drawable's shape with the theme colour and keeps its
            // outline.
            myScoreLinear.getBackground().setColorFilter(Color.parseColor(sharedPreferenceUtil.getBgColor()), PorterDuff.Mode.SRC_IN);
        }

        survivalStatusTxtView = view.findViewById(R.id.survivalStatusTxtView);
        survivalStatusTxtView.getBackground().setColorFilter(Color.parseColor("#25B7CE"), PorterDuff.Mode.SRC_IN);
        survivalStatusTxtView.setTextColor(Color.WHITE);
        myScoreTxtView = view.findViewById(R.id.myScoreTxtView);
        quizTitleTxtView = view.findViewById(R.id.quizTitleTxtView);
        quizScoreTxtView = view.findViewById(R.id.quizScoreTxtView);
        vovQuizRecyclerView = view.findViewById(R.id.vovQuizRecyclerView);
        vovQuizRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Passing this as the ItemSelectedListener routes taps on a choice to selectedItem.
        vovQuizAdapter = new VOVQuizAdapter(context, choiceModelList, sharedPreferenceUtil,this, isAlreadySended);
        vovQuizRecyclerView.setAdapter(vovQuizAdapter);

        sendQuizBtnTxtView = view.findViewById(R.id.sendQuizBtnTxtView);
        // Hidden, because a choice is submitted on tap by selectedItem.
        sendQuizBtnTxtView.setVisibility(View.GONE);
        if(!"".equals(sharedPreferenceUtil.getKeyColor())){
            sendQuizBtnTxtView.getBackground().setColorFilter(Color.parseColor(sharedPreferenceUtil.getKeyColor()), PorterDuff.Mode.SRC_IN);
        }

        // The request is made after every view is bound, because the callback writes into them.
        getQuizData();

        return view;
    }

    /**
     * Builds a new dialog on each call and replaces the stored reference. Confirm dismisses it,
     * and dismissal closes the page through the listener, so success, failure and already-voted
     * results all end the page.
     */
    private void showDialog(String message, int imgId){
        confirmDialog = new ConfirmDialog(requireContext());
        confirmDialog.setConfirmDialogText(message);
        confirmDialog.setConfirmDialogImg(imgId);
        if(sharedPreferenceUtil.getKeyColor()!=null
                && !"".equals(sharedPreferenceUtil.getKeyColor())){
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
                // Skips the close call once the fragment no longer has an activity.
                if(getActivity()!=null)
                    closeVOVListener.closeVOVPage();
            }
        });
        confirmDialog.show();
    }

    /**
     * Without a user event token the content stays hidden and no request is made. A 200 response
     * fills the views, a 403 shows the quiz-ended dialog, which then closes the page, and any
     * other code or a failure changes nothing.
     */
    private void getQuizData(){
        if(!"".equals(sharedPreferenceUtil.getUserEventToken())) {
            String token = sharedPreferenceUtil.getUserEventToken();
            Call<VOVQuizResponseModel> vovQuizResponseModelCall = RetrofitUtil.restAPIService.getVOVQuiz(token, EtcUtil.getLocale(context), quizId);
            vovQuizResponseModelCall.enqueue(new Callback<VOVQuizResponseModel>() {
                @Override
                public void onResponse(Call<VOVQuizResponseModel> call, Response<VOVQuizResponseModel> response) {
                    // A screen the user has left shows nothing.
                    if(!isAdded())
                        return;
                    if(response.code()==200){
                        // Only "score" shows the score block; every other type is shown as
                        // survival, where the badge appears only for a user who is not alive.
                        if("score".equals(response.body().getResult().getQuizType())){
                            survivalStatusTxtView.setVisibility(View.GONE);
                            myScoreLinear.setVisibility(View.VISIBLE);
                            quizScoreTxtView.setVisibility(View.VISIBLE);
                            myScoreTxtView.setText(""+response.body().getResult().getMyScore());
                            // A score of 10 is shown as "(10 points)".
                            quizScoreTxtView.setText("("+response.body().getResult().getScore()+" points)");

                        }else{
                            if(response.body().getResult().isAlive()){
                                survivalStatusTxtView.setVisibility(View.GONE);
                            }else{
                                survivalStatusTxtView.setVisibility(View.VISIBLE);
                            }
                            myScoreLinear.setVisibility(View.INVISIBLE);
                            quizScoreTxtView.setVisibility(View.INVISIBLE);
                        }
                        // The order is zero-based: order 0 with question "Q" is shown as "1.Q".
                        quizTitleTxtView.setText((response.body().getResult().getOrder()+1)+"."+response.body().getResult().getQuestion());

                        for(VOVQuizChoiceModel choiceModel : response.body().getResult().getChoiceModels()){
                            choiceModelList.add(choiceModel);
                        }
                        // The choices are appended to the shared list and then redrawn.
                        vovQuizAdapter.notifyDataSetChanged();
                        // The content is revealed only after the title and choices are in place.
                        vovQuizBackgroundFrame.setVisibility(View.VISIBLE);
                    }else if(response.code()==403){
                        vovQuizBackgroundFrame.setVisibility(View.INVISIBLE);
                        showDialog(getString(R.string.vov_quiz_end), R.drawable.exc_mark_in_gray_circle);
                    }
                }

                @Override
                public void onFailure(Call<VOVQuizResponseModel> call, Throwable t) {

                }
            });
        }
        else {
            vovQuizBackgroundFrame.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Uses the user event token if there is one, and the event token otherwise. It sends the
     * current quizId and choiceId.
     */
    private void sendChoice() {
        String token ="";
        if(!"".equals(sharedPreferenceUtil.getUserEventToken()))
            token = sharedPreferenceUtil.getUserEventToken();
        else
            token = sharedPreferenceUtil.getEventToken();
        Call<ResponseBody> sendQuizChoiceCall = RetrofitUtil.restAPIService.sendQuizChoice(token, EtcUtil.getLocale(context), quizId, choiceId);
        sendQuizChoiceCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A screen the user has left shows no dialog.
                if(!isAdded())
                    return;
                // Both 200 and 409 lock the adapter against another choice; any other code leaves
                // it open, though the dialog still closes the page.
                if(response.code()==200){
                    changeSendedStatus();
                    showDialog(getString(R.string.upload_success), R.drawable.check_circle_selected);

                }else if(response.code()==409){ //already voted
                    changeSendedStatus();
                    showDialog(getString(R.string.vov_quiz_already_voted), R.drawable.exc_mark_in_gray_circle);
                }else{
                    showDialog(getString(R.string.forgot_pw_fail), R.drawable.exc_mark_in_gray_circle);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(!isAdded())
                    return;
                showDialog(getString(R.string.forgot_pw_fail), R.drawable.exc_mark_in_gray_circle);
            }
        });
    }

    /**
     * Tells the adapter a vote is recorded and redraws every row so the locked state shows.
     */
    private void changeSendedStatus(){
        vovQuizAdapter.changeSendedStatus(true);
        vovQuizAdapter.notifyDataSetChanged();
    }

    @Override
    public void selectedItem(String _id) {
        choiceId = _id;
        for(VOVQuizChoiceModel choiceModel : choiceModelList){
            if(choiceModel.get_id().equals(_id))
                choiceModel.setSelected(true);
            else
                choiceModel.setSelected(false);
        }
        vovQuizAdapter.notifyDataSetChanged();
        sendChoice();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Falls back to getContext when onAttach has not stored a context.
        if(context==null)
            context = this.getContext();
    }

    /**
     * Closes only a dialog that exists and is still showing.
     */
    public void dismissDialog() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses any open dialog before the fragment goes, so the window does not outlive it.
        dismissDialog();
        super.onDestroy();
    }
}
