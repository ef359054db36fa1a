/*
 * Binds a vote's choices to ChoiceViewHolder rows, tinting those whose model reports them
 * selected, and sends the id of a tapped choice to ItemSelectedListener. Unlike VOVQuizAdapter, it
 * never blocks taps. Any selection the listener makes shows only after the caller updates the
 * models and rebinds the rows.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Adapter.VOV;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.VOV.VOVVoteChoiceModel;
import com.cytavio.container.hql09fxcgjcixy3h.Util.SharedPreferenceUtil;

import java.util.ArrayList;

/**
 * The choices of a vote; a tap hands the choice's id to the listener, which marks it selected.
 */
public class VOVVoteAdapter extends RecyclerView.Adapter<ChoiceViewHolder> {
    private final ArrayList<VOVVoteChoiceModel> choiceList;
    private final ItemSelectedListener itemSelectedListener;
    private final String keyColor;

    /**
     * VOVQuizAdapter also uses this interface, so a change to its signature affects both lists.
     */
    public interface ItemSelectedListener {
        void selectedItem(String id);
    }

    public VOVVoteAdapter(Context context, ArrayList<VOVVoteChoiceModel> choiceList, ItemSelectedListener itemSelectedListener) {
        this.choiceList = choiceList;
        this.itemSelectedListener = itemSelectedListener;
        // The key colour is read once, here, so a later change in preferences does not reach this
        // adapter. An empty value makes the rows fall back to the default tint in
        // ChoiceViewHolder.mark.
        this.keyColor = new SharedPreferenceUtil(context).getKeyColor();
    }

    @Override
    public ChoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChoiceViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(ChoiceViewHolder holder, int position) {
        final VOVVoteChoiceModel choice = choiceList.get(position);
        holder.bind(choice.getText(), "", choice.isSelected(), keyColor);
        holder.onTap(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every tap is reported, including a tap on a choice that is already selected.
                itemSelectedListener.selectedItem(choice.get_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        return choiceList.size();
    }
}
