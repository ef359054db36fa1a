/*
 * Shows a text menu as the list header alone, with the "title" argument as the heading and the
 * "text" argument as the subtitle; the subtitle's size is then set to 16 sp.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytavio.container.hql09fxcgjcixy3h.R;
import com.cytavio.container.hql09fxcgjcixy3h.Util.ListRowUtil;

/**
 * A text content menu: its title and "text".
 */
public class FragmentTextContent extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_list, container, false);
        // The row container that setHeader returns is not kept, since no rows are added below the
        // header.
        ListRowUtil.setHeader(view, getArguments().getString("title"), getArguments().getString("text"));
        ((TextView) view.findViewById(R.id.listSubTitleTxtView)).setTextSize(16);
        return view;
    }
}
