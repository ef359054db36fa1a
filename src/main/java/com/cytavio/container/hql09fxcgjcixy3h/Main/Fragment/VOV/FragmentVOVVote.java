/*
 * Shows one vote's title and choices, lets the user pick one and posts that choice, then records
 * the vote ID as completed in shared preferences. onCreateView reads the vote ID from the
 * arguments, colors the views from stored settings, binds the choice list to the adapter and
 * starts the fetch. The adapter's selectedItem callback marks the chosen entry and enables the
 * send button, and a click on that button calls sendChoice. _context is set in onAttach and must
 * exist before onCreateView builds the preference helper, the adapter and the dialogs.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.VOV;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavio.container.hql09fxcgjcixy3h.Main.Adapter.VOV.VOVVoteAdapter;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Dialog.ConfirmDialog;
import com.cytavio.container.hql09fxcgjcixy3h.R;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.VOV.VOVVoteChoiceModel;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.VOV.VOVVoteResponseModel;
import com.cytavio.container.hql09fxcgjcixy3h.Util.EtcUtil;
import com.cytavio.container.hql09fxcgjcixy3h.Util.RetrofitUtil;
import com.cytavio.container.hql09fxcgjcixy3h.Util.SharedPreferenceUtil;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentVOVVote extends Fragment implements View.OnClickListener,VOVVoteAdapter.ItemSelectedListener{
    private Context _context;
    private SharedPreferenceUtil _sharedPreferenceUtil;
    /**
     * Refilled in place and never reassigned, so the list given to the adapter in onCreateView
     * stays the one that is updated.
     */
    private ArrayList<VOVVoteChoiceModel> _choiceList= new ArrayList<>();

    private LinearLayout vovVoteBackgroundLinear;
    private TextView voteTitleTxtView,sendVoteTxtView;
    private RecyclerView vovVoteRecyclerView;
    private VOVVoteAdapter _vovVoteAdapter;

    /**
     * Read from the "voteID" argument and null when no arguments were passed; it is sent with both
     * the fetch and the post, and it is appended to the completed list.
     */
    private String _voteID;
    /**
     * Set only by selectedItem; onClick sends nothing while it is null or empty.
     */
    private String _choiceID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_vov_vote,container,false);

        if(getArguments()!=null){
            _voteID=getArguments().getString("voteID");
        }

        // Depends on onAttach having stored _context.
        _sharedPreferenceUtil=new SharedPreferenceUtil(_context);

        vovVoteBackgroundLinear=view.findViewById(R.id.vovVoteBackgroundLinear);
        // Stored colors must be in a form Color.parseColor accepts, such as "#RRGGBB", or parsing
        // throws; a null or empty value leaves the layout's own color.
        if(_sharedPreferenceUtil.getBgColor()!=null&& !"".equals(_sharedPreferenceUtil.getBgColor())) {
            vovVoteBackgroundLinear.setBackgroundColor(Color.parseColor(_sharedPreferenceUtil.getBgColor()));
        }

        voteTitleTxtView=view.findViewById(R.id.voteTitleTxtView);
        if(_sharedPreferenceUtil.getBgTextColor()!=null&& !"".equals(_sharedPreferenceUtil.getBgTextColor())) {
            voteTitleTxtView.setTextColor(Color.parseColor(_sharedPreferenceUtil.getBgTextColor()));
        }

        sendVoteTxtView=view.findViewById(R.id.sendVoteTxtView);
        // The grey tint marks the button as inactive until selectedItem repaints it with the key
        // color.
        sendVoteTxtView.getBackground().setColorFilter(Color.parseColor("#D3D3D3"), PorterDuff.Mode.SRC_IN);
        sendVoteTxtView.setClickable(false);
        sendVoteTxtView.setTextColor(Color.WHITE);

        vovVoteRecyclerView=view.findViewById(R.id.vovVoteRecyclerView);
        vovVoteRecyclerView.setLayoutManager(new LinearLayoutManager(_context));
        // The fragment itself is the selection listener, so taps come back through selectedItem.
        _vovVoteAdapter=new VOVVoteAdapter(_context,_choiceList,this);
        vovVoteRecyclerView.setAdapter(_vovVoteAdapter);

        sendVoteTxtView.setOnClickListener(this);

        // Runs after the adapter is attached, so the response callback can notify it.
        getVoteData();
        return view;
    }//..end of onCreateView

    private void getVoteData(){
        // A non-empty user event token counts as logged in; without one a login-required dialog is
        // shown and no request is made.
        if(!"".equals(_sharedPreferenceUtil.getUserEventToken())) {
            final String token = _sharedPreferenceUtil.getUserEventToken();

            Call<VOVVoteResponseModel> call = RetrofitUtil.restAPIService.getVOVVote(token, EtcUtil.getLocale(_context), _voteID);
            call.enqueue(new Callback<VOVVoteResponseModel>() {
                @Override
                public void onResponse(Call<VOVVoteResponseModel> call, Response<VOVVoteResponseModel> response) {
                    // Only a 200 updates the screen; other codes are ignored and the list keeps
                    // its earlier content.
                    if (response.code() == 200) {
                        // Clearing first stops a repeated fetch from duplicating choices.
                        _choiceList.clear();
                        // Concatenating with "" turns the title into a String, so a null title is
                        // shown as the text null.
                        voteTitleTxtView.setText(response.body().getResult().getTitle() + "");
                        for (VOVVoteChoiceModel choice : response.body().getResult().getChoicesList()) {
                            _choiceList.add(choice);
                        }
                        _vovVoteAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Call<VOVVoteResponseModel> call, Throwable t) {
                    // A network failure is only logged and the screen stays empty.
                    Log.e("VOVVote ERR", t.getMessage() + "");
                }
            });
        }else{
            final ConfirmDialog dialog=new ConfirmDialog(_context);
            dialog.setConfirmDialogText(getString(R.string.required_login));
            dialog.setConfirmDialogImg(R.drawable.exc_mark_in_gray_circle);
            // The icon is tinted only when a key color is stored.
            if(!"".equals(_sharedPreferenceUtil.getKeyColor())) {
                dialog.setConfirmDialogImgColor(Color.parseColor(_sharedPreferenceUtil.getKeyColor()));
            }
            dialog.setConFirmDialogListener(new ConfirmDialog.ConFirmDialogListener() {
                @Override
                public void onConfirm() {
                    dialog.dismiss();
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }//..end of getVoteData

    private void sendChoice(){
        // Uses the user event token when one is present and otherwise the event token, so unlike
        // getVoteData a post can go out without a login.
        final String token=(!"".equals(_sharedPreferenceUtil.getUserEventToken())?_sharedPreferenceUtil.getUserEventToken():_sharedPreferenceUtil.getEventToken());

        // Both dialogs are built before the request, so the callback only has to pick one and show
        // it.
        final ConfirmDialog successDialog=new ConfirmDialog(_context);
        if(!"".equals(_sharedPreferenceUtil.getKeyColor())) {
            successDialog.setConfirmDialogImgColor(Color.parseColor(_sharedPreferenceUtil.getKeyColor()));
        }
        successDialog.setConFirmDialogListener(new ConfirmDialog.ConFirmDialogListener() {
            @Override
            public void onConfirm() {
                sendVoteTxtView.setClickable(false);
                // After a confirmed success, the button label changes to the success text.
                sendVoteTxtView.setText(getString(R.string.upload_success));
                successDialog.dismiss();
            }
        });
        successDialog.setConfirmDialogImg(R.drawable.check_circle_selected);
        successDialog.setConfirmDialogText(getString(R.string.upload_success));

        final ConfirmDialog failDialog=new ConfirmDialog(_context);
        failDialog.setConFirmDialogListener(new ConfirmDialog.ConFirmDialogListener() {
            @Override
            public void onConfirm() {
                failDialog.dismiss();
            }
        });
        failDialog.setConfirmDialogImg(R.drawable.exc_mark_in_gray_circle);
        // Default failure text; the 409 branch replaces it before showing.
        failDialog.setConfirmDialogText(getString(R.string.forgot_pw_fail));

        Call<ResponseBody> call=RetrofitUtil.restAPIService.postVoteChoice(token,EtcUtil.getLocale(_context),_voteID,_choiceID);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.code()==200){
                    // Completion is stored before the dialog appears, so it is kept even if the
                    // dialog is never confirmed or the user has left the screen.
                    setVoteComplete();
                }
                // A screen the user has left shows no dialog.
                if(!isAdded()){
                    return;
                }
                if(response.code()==200){
                    successDialog.show();
                }else if(response.code()==409){
                    failDialog.setConfirmDialogText(getString(R.string.vov_vote_already));
                    failDialog.show();
                    failDialog.setCancelable(false);
                    failDialog.setCanceledOnTouchOutside(false);
                    failDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            sendVoteTxtView.setClickable(false);
                        }
                    });
                }else if(response.code()==403){
                    final ConfirmDialog dialog=new ConfirmDialog(_context);
                    dialog.setConFirmDialogListener(new ConfirmDialog.ConFirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            dialog.dismiss();
                        }
                    });
                    dialog.setConfirmDialogImg(R.drawable.exc_mark_in_gray_circle);
                    dialog.setConfirmDialogText(getString(R.string.vov_quiz_end));
                    dialog.show();
                }else{
                    failDialog.show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures show the failure dialog only while the fragment is still
                // attached.
                if(isAdded())
                    failDialog.show();
            }
        });
    }//...end of sendChoice

    @Override
    public void selectedItem(String choiceID) {
        _choiceID=choiceID;

        for(VOVVoteChoiceModel choice:_choiceList){
            if(choice.get_id().equals(choiceID)){
                choice.setSelected(true);
                sendVoteTxtView.setClickable(true);
                if(!"".equals(_sharedPreferenceUtil.getKeyColor())) {
                    sendVoteTxtView.getBackground().setColorFilter(Color.parseColor(_sharedPreferenceUtil.getKeyColor()), PorterDuff.Mode.SRC_IN);
                }
                if(!"".equals(_sharedPreferenceUtil.getKeyTextColor())) {
                    sendVoteTxtView.setTextColor(Color.parseColor(_sharedPreferenceUtil.getKeyTextColor()));
                }
            }else{
                choice.setSelected(false);
            }
        }
        // A single full refresh after the loop redraws both the old and the new selection.
        _vovVoteAdapter.notifyDataSetChanged();
    }//..end of selectedItem

    /**
     * Adds _voteID to a comma-separated list stored under "completedVoteId". For example, a stored
     * "v1" plus vote "v2" gives "v1,v2", and an empty store gives just "v2" with no leading comma.
     * commit writes synchronously, so the value is saved before the dialog opens.
     */
    private void setVoteComplete(){
        SharedPreferences preferences=_context.getSharedPreferences(_context.getString(R.string.preference_name),Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=preferences.edit();

        String completedVoteID=getCompletedVoteID();
        String allVoteID=(!"".equals(completedVoteID)?completedVoteID+","+_voteID:_voteID);

        editor.putString("completedVoteId",allVoteID);
        editor.commit();
    }

    /**
     * Returns an empty string when nothing has been stored yet.
     */
    private String getCompletedVoteID(){
        SharedPreferences preferences=_context.getSharedPreferences(_context.getString(R.string.preference_name),Context.MODE_PRIVATE);
        return preferences.getString("completedVoteId","");
    }

    @Override
    public void onClick(View view){
        switch(view.getId()){
            case R.id.sendVoteTxtView:
                // setOnClickListener makes the view clickable, so a choice may not be selected yet
                if(_choiceID!=null&& !"".equals(_choiceID)) {
                    sendChoice();
                }
                break;
        }
    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        // This is the main source of _context, which onCreateView and every dialog use.
        _context=context;
    }

    @Override
    public void onResume(){
        super.onResume();
        // Fallback in case _context was not captured in onAttach.
        if(_context==null){
            _context=getContext();
        }
    }
}//..end of Class
