package com.cytavio.container.hql09fxcgjcixy3h.Main.Adapter.VOV;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytavio.container.hql09fxcgjcixy3h.R;

/**
 * One row of the VOV lists: a text, a value on the right, and a tint that marks the row.
 */
class ChoiceViewHolder extends RecyclerView.ViewHolder {
    final TextView choiceTxt;
    final TextView valueTxt;

    ChoiceViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row, parent, false));
        choiceTxt = itemView.findViewById(R.id.rowTitleTxt);
        valueTxt = itemView.findViewById(R.id.rowValueTxt);
    }

    /**
     * Tints the row with the given colour ("" keeps the key blue), or the plain grey when unmarked.
     */
    void mark(boolean marked, String color) {
        int tint = marked ? Color.parseColor("".equals(color) ? "#3FA1F5" : color) : Color.parseColor("#D3D3D3");
        itemView.getBackground().mutate().setColorFilter(tint, PorterDuff.Mode.SRC_IN);
        itemView.setSelected(marked);
    }

    void bind(String text, String value, boolean marked, String color) {
        choiceTxt.setText(text);
        valueTxt.setText(value);
        mark(marked, color);
    }

    void onTap(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
    }
}
