/*
 * Lists strings as title rows in list order, one row per entry, using the shared item_row layout.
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
 * The titles of a map's pins, in order.
 */
public class GmapAdapter extends RecyclerView.Adapter<GmapAdapter.PinViewHolder> {
    /**
     * The caller's list itself. Its size is the row count, and each position reads one title.
     */
    private final ArrayList<String> titles;

    static class PinViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        PinViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.rowTitleTxt);
        }
    }

    public GmapAdapter(Context context, ArrayList<String> titles) {
        this.titles = titles;
    }

    @Override
    public PinViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PinViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(PinViewHolder holder, int position) {
        // Only the title view is filled; the value view that ParticipantInfoAdapter uses in the
        // same layout is left as the layout sets it.
        holder.title.setText(titles.get(position));
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }
}
