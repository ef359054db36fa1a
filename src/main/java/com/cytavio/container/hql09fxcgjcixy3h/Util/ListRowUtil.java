package com.cytavio.container.hql09fxcgjcixy3h.Util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cytavio.container.hql09fxcgjcixy3h.R;

/**
 * Fills the plain lists (layout_list) of the menu, folder, point shop and notification screens.
 */
public class ListRowUtil {

    /**
     * Adds a row with a title and a value on its right; a row with a click listener is tappable.
     */
    public static View addRow(LinearLayout list, String title, String value, View.OnClickListener onClick) {
        View row = LayoutInflater.from(list.getContext()).inflate(R.layout.item_row, list, false);
        ((TextView) row.findViewById(R.id.rowTitleTxt)).setText(title);
        ((TextView) row.findViewById(R.id.rowValueTxt)).setText(value);
        if (onClick != null) {
            row.setOnClickListener(onClick);
        }
        list.addView(row);
        return row;
    }

    public static ImageView addImage(LinearLayout list, String url) {
        ImageView imageView = new ImageView(list.getContext());
        imageView.setAdjustViewBounds(true);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        list.addView(imageView);
        Glide.with(list.getContext()).load(url).into(imageView);
        return imageView;
    }

    /**
     * Sets the screen's title and subtitle, hiding the subtitle when there is none.
     */
    public static LinearLayout setHeader(View root, String title, String subTitle) {
        ((TextView) root.findViewById(R.id.listTitleTxtView)).setText(title);
        TextView subTitleTxt = root.findViewById(R.id.listSubTitleTxtView);
        subTitleTxt.setText(subTitle);
        subTitleTxt.setVisibility(subTitle == null || "".equals(subTitle) ? View.GONE : View.VISIBLE);
        return (LinearLayout) root.findViewById(R.id.listLinear);
    }
}
