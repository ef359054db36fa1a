/*
 * Shows key and value pairs as rows of item_row by reading the same position from two parallel
 * lists. For example, position 2 shows keys.get(2) in the title view and values.get(2) in the
 * value view.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytavio.container.hql09fxcgjcixy3h.R;

import java.util.ArrayList;

/**
 * An info item's facts: each key beside its value, from two parallel lists.
 */
public class ParticipantInfoAdapter extends RecyclerView.Adapter<ParticipantInfoAdapter.InfoViewHolder> {
    /**
     * keys sets the row count, so values must hold at least as many entries or binding a later row
     * throws IndexOutOfBoundsException. Any extra values are never shown.
     */
    private final ArrayList<String> keys;
    private final ArrayList<String> values;

    static class InfoViewHolder extends RecyclerView.ViewHolder {
        final TextView key;
        final TextView value;

        InfoViewHolder(View view) {
            super(view);
            key = view.findViewById(R.id.rowTitleTxt);
            value = view.findViewById(R.id.rowValueTxt);
        }
    }

    public ParticipantInfoAdapter(Context context, ArrayList<String> keys, ArrayList<String> values) {
        this.keys = keys;
        this.values = values;
    }

    @Override
    public InfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(InfoViewHolder holder, int position) {
        holder.key.setText(keys.get(position));
        holder.value.setText(values.get(position));
    }

    @Override
    public int getItemCount() {
        return keys.size();
    }
}
