/*
 * Shows each linked feature as a title row and, when the row is tapped, starts the screen chosen
 * by the feature's type. onBindViewHolder captures the row's model in its click listener, and open
 * maps the type to an intent. A schedule or infolist type opens the app's detail screen with the
 * feature id; anything else views the file address. The two subclasses only forward to this
 * constructor, so all three behave the same.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.Detail.ActivityInfolistDetail;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.Detail.ActivityScheduleDetail;
import com.cytavio.container.hql09fxcgjcixy3h.R;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.ConnectFeatureModel;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Rows of features linked to an item, by title; a tap opens the linked info list item or
 * schedule, or the attached file's address. The schedule and file adapters are rows of the same
 * kind.
 */
public class ConnectFeatureInfoListAdapter extends RecyclerView.Adapter<ConnectFeatureInfoListAdapter.FeatureViewHolder> {
    private final Context context;
    /**
     * Held by reference, and positions index straight into it.
     */
    private final ArrayList<ConnectFeatureModel> features;

    static class FeatureViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        FeatureViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.rowTitleTxt);
        }
    }

    public ConnectFeatureInfoListAdapter(Context context, ArrayList<ConnectFeatureModel> features) {
        this.context = context;
        this.features = features;
    }

    @Override
    public FeatureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FeatureViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(FeatureViewHolder holder, int position) {
        final ConnectFeatureModel feature = features.get(position);
        holder.title.setText(feature.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent is built at click time from the model captured when the row was
                // bound.
                context.startActivity(open(feature));
            }
        });
    }

    private Intent open(ConnectFeatureModel feature) {
        // featureType must not be null. Lowercasing with Locale.US makes the match
        // case-insensitive without locale rules such as the Turkish dotted I; for example,
        // "InfoList" becomes "infolist" and opens ActivityInfolistDetail with the infoItemId
        // extra.
        switch (feature.getFeatureType().toLowerCase(Locale.US)) {
            case "schedule":
                return new Intent(context, ActivityScheduleDetail.class).putExtra("scheduleId", feature.getFeatureId());
            case "infolist":
                return new Intent(context, ActivityInfolistDetail.class).putExtra("infoItemId", feature.getFeatureId());
            // Every other type, unknown ones included, opens the file address with ACTION_VIEW, so
            // such features rely on fileUrl being set.
            default:
                return new Intent(Intent.ACTION_VIEW, Uri.parse(feature.getFileUrl()));
        }
    }

    @Override
    public int getItemCount() {
        return features.size();
    }
}
