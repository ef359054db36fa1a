/*
 * Shows each choice of a quiz item with its pick count and that count's share of totalCount as a
 * percentage. Choices whose model reports them correct are tinted in the stored key colour.
 * totalCount is kept as a double so the share is computed in floating point. setTotalCount
 * replaces it but redraws nothing until the rows are bound again.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Adapter.VOV;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.VOV.VOVQuizItemChoiceModel;
import com.cytavio.container.hql09fxcgjcixy3h.Util.EtcUtil;
import com.cytavio.container.hql09fxcgjcixy3h.Util.SharedPreferenceUtil;

import java.util.ArrayList;

/**
 * A quiz's choices with how many picked each and that share of all answers; the right answer is
 * marked.
 */
public class VOVQuizResultAdapter extends RecyclerView.Adapter<ChoiceViewHolder> {
    private final ArrayList<VOVQuizItemChoiceModel> choiceList;
    private final SharedPreferenceUtil sharedPreferenceUtil;
    private double totalCount;

    public VOVQuizResultAdapter(Context context, ArrayList<VOVQuizItemChoiceModel> choiceList, SharedPreferenceUtil sharedPreferenceUtil, double totalCount) {
        this.choiceList = choiceList;
        this.sharedPreferenceUtil = sharedPreferenceUtil;
        this.totalCount = totalCount;
    }

    /**
     * Sets the number of all answers that the shares are taken of.
     */
    public void setTotalCount(double totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public ChoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChoiceViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(ChoiceViewHolder holder, int position) {
        VOVQuizItemChoiceModel choice = choiceList.get(position);
        // A zero or negative total gives 0 instead of dividing by zero. For example, 3 picks out
        // of a total of 12 gives 100*3/12 = 25.0.
        double share = totalCount > 0 ? 100 * choice.getChoiceCount() / totalCount : 0;
        // The value column shows the count, then the share in parentheses with a percent sign. The
        // share is formatted by EtcUtil.convertDecimalFormat.
        holder.bind(choice.getText(), choice.getChoiceCount() + " (" + EtcUtil.convertDecimalFormat(share) + "%)",
                choice.isCorrect(), sharedPreferenceUtil.getKeyColor());
    }

    @Override
    public int getItemCount() {
        return choiceList.size();
    }
}
