/*
 * Shows the "title" and "bodyText" arguments as a header, then adds one image for each
 * ImageUrlModel in "imageUrlList" through ListRowUtil.addImage, in list order.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cytavio.container.hql09fxcgjcixy3h.R;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.ImageUrlModel;
import com.cytavio.container.hql09fxcgjcixy3h.Util.ListRowUtil;

import java.util.ArrayList;

/**
 * An image content menu: its title and the images of "imageUrlList", one under another.
 */
public class FragmentImageContent extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_list, container, false);
        LinearLayout list = ListRowUtil.setHeader(view, getArguments().getString("title"), getArguments().getString("bodyText"));
        ArrayList<ImageUrlModel> images = getArguments().getParcelableArrayList("imageUrlList");
        // When the list is missing, only the header is shown.
        if (images != null) {
            for (ImageUrlModel image : images) {
                ListRowUtil.addImage(list, image.getUrl());
            }
        }
        return view;
    }
}
