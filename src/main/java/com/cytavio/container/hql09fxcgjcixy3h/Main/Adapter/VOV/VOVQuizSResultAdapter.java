/*
 * Lists the accounts of a quiz session result as plain, untinted rows. The session type given at
 * construction sets the format of every row. Only the exact string "score" adds the rank and the
 * score; any other value, null included, shows just the name.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Adapter.VOV;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.VOV.VOVQuizSResultAccountModel;

import java.util.ArrayList;

/**
 * The users of a quiz session: by rank with their scores for a "score" session, by name for the
 * survivors of a "survival" session.
 */
public class VOVQuizSResultAdapter extends RecyclerView.Adapter<ChoiceViewHolder> {
    private final ArrayList<VOVQuizSResultAccountModel> userList;
    private final String sessionType;

    public VOVQuizSResultAdapter(Context context, ArrayList<VOVQuizSResultAccountModel> userList, String sessionType) {
        this.userList = userList;
        this.sessionType = sessionType;
    }

    @Override
    public ChoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChoiceViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(ChoiceViewHolder holder, int position) {
        VOVQuizSResultAccountModel user = userList.get(position);
        // With "score", rank 2 and score 40 give the title "2. " followed by the name, and the
        // value "40".
        if ("score".equals(sessionType)) {
            // Passing false for marked picks the grey tint in ChoiceViewHolder.mark, so the empty
            // colour is never parsed.
            holder.bind(user.getRanking() + ". " + user.getName(), String.valueOf(user.getScore()), false, "");
        } else {
            holder.bind(user.getName(), "", false, "");
        }
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }
}
