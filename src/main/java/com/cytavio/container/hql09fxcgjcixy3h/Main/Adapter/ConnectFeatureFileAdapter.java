/*
 * Only forwards to ConnectFeatureInfoListAdapter, so each tap follows the feature's type: a
 * "schedule" or "infolist" row opens that screen rather than a file.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Adapter;

import android.content.Context;

import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.ConnectFeatureModel;

import java.util.ArrayList;

/**
 * Rows of linked files, opening the file's address.
 */
public class ConnectFeatureFileAdapter extends ConnectFeatureInfoListAdapter {
    public ConnectFeatureFileAdapter(Context context, ArrayList<ConnectFeatureModel> features) {
        super(context, features);
    }
}
