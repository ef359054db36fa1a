/*
 * Binds a quiz question's choices to ChoiceViewHolder rows, numbering each from 1 and tinting the
 * rows whose model reports them selected in the stored key colour. Taps are passed to a
 * VOVVoteAdapter.ItemSelectedListener by choice id, but only while isSended is false.
 * changeSendedStatus flips that flag, and each tap reads it when it happens, so rows that are
 * already bound obey the new value without a rebind.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Adapter.VOV;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.VOV.VOVQuizChoiceModel;
import com.cytavio.container.hql09fxcgjcixy3h.Util.SharedPreferenceUtil;

import java.util.ArrayList;

/**
 * The choices of a quiz question. A tap picks the choice until an answer was sent; then the list
 * only shows which one was picked.
 */
public class VOVQuizAdapter extends RecyclerView.Adapter<ChoiceViewHolder> {
    private final ArrayList<VOVQuizChoiceModel> choiceList;
    private final SharedPreferenceUtil sharedPreferenceUtil;
    private final VOVVoteAdapter.ItemSelectedListener itemSelectedListener;
    /**
     * Once this is true, taps no longer reach the listener. The adapter never changes a choice's
     * selected state itself, so the tint moves only after the caller updates the models and
     * rebinds the rows.
     */
    private boolean isSended;

    public VOVQuizAdapter(Context context, ArrayList<VOVQuizChoiceModel> choiceList, SharedPreferenceUtil sharedPreferenceUtil,
                          VOVVoteAdapter.ItemSelectedListener itemSelectedListener, boolean isSended) {
        this.choiceList = choiceList;
        this.sharedPreferenceUtil = sharedPreferenceUtil;
        this.itemSelectedListener = itemSelectedListener;
        this.isSended = isSended;
    }

    public void changeSendedStatus(boolean isSended) {
        this.isSended = isSended;
    }

    @Override
    public ChoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChoiceViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(ChoiceViewHolder holder, int position) {
        final VOVQuizChoiceModel choice = choiceList.get(position);
        // The title is numbered from 1. For example, position 2 with the text "Paris" shows "3.
        // Paris". The value column stays empty.
        holder.bind((position + 1) + ". " + choice.getText(), "", choice.isSelected(), sharedPreferenceUtil.getKeyColor());
        holder.onTap(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isSended) {
                    // The id is passed along, not the position, so the listener must find the
                    // choice in its own models.
                    itemSelectedListener.selectedItem(choice.get_id());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return choiceList.size();
    }
}
