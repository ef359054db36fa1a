/*
 * Only forwards to ConnectFeatureInfoListAdapter, so each tap follows the feature's type, and rows
 * of other types open their file address instead of a schedule.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Adapter;

import android.content.Context;

import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.ConnectFeatureModel;

import java.util.ArrayList;

/**
 * Rows of linked schedules, opening the schedule screen.
 */
public class ConnectFeatureScheduleAdapter extends ConnectFeatureInfoListAdapter {
    public ConnectFeatureScheduleAdapter(Context context, ArrayList<ConnectFeatureModel> features) {
        super(context, features);
    }
}
