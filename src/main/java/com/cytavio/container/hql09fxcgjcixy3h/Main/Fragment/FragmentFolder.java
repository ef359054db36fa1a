/*
 * Shows the "title" and "bodyText" arguments as a header, followed by one row for each
 * ItemMenuModel in the "subMenuList" argument. Tapping a row hands that entry to the hosting
 * activity through SubmenuSelectListener.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cytavio.container.hql09fxcgjcixy3h.Main.Listener.SubmenuSelectListener;
import com.cytavio.container.hql09fxcgjcixy3h.R;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.ItemMenuModel;
import com.cytavio.container.hql09fxcgjcixy3h.Util.ListRowUtil;

import java.util.ArrayList;

/**
 * A folder menu: its entries ("subMenuList"), each opened by the activity as a submenu.
 */
public class FragmentFolder extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_list, container, false);
        LinearLayout list = ListRowUtil.setHeader(view, getArguments().getString("title"), getArguments().getString("bodyText"));
        // Precondition: the arguments Bundle must be set and must carry "subMenuList", because the
        // loop below iterates over it directly.
        ArrayList<ItemMenuModel> entries = getArguments().getParcelableArrayList("subMenuList");
        for (final ItemMenuModel entry : entries) {
            // "›" fills the value column. The hosting activity must implement
            // SubmenuSelectListener, and the cast is only checked at tap time.
            ListRowUtil.addRow(list, entry.getTitle(), "›", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SubmenuSelectListener) getActivity()).onSubmenuClicked(entry);
                }
            });
        }
        return view;
    }
}
