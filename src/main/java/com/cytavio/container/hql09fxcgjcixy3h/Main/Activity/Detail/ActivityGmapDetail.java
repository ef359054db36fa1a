/*
 * Shows the titles of the map pin points passed in the "pinPointList" extra as a vertical list in
 * a popup-type screen with a white status bar. Only the title strings reach GmapAdapter, which is
 * given the same titles list that is filled afterwards, so it sees the entries without receiving a
 * new list.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.Detail;

import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.ActivityBase;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Adapter.GmapAdapter;
import com.cytavio.container.hql09fxcgjcixy3h.R;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.MapPinPointModel;

import java.util.ArrayList;

public class ActivityGmapDetail extends ActivityBase implements View.OnClickListener {

    ImageView backBtnImage;
    RecyclerView gmapRecycler;
    GmapAdapter gmapAdapter;
    ArrayList<MapPinPointModel> pinPoints = new ArrayList<>();
    ArrayList<String> titles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gmap_detail);
        activity_type = ACTIVITY_POPUP;

        pinPoints = getIntent().getParcelableArrayListExtra("pinPointList");

        // setStatusBarColor exists only from Lollipop on; the light-status-bar flag makes the
        // bar's icons draw dark against the white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // Init Header
        backBtnImage = findViewById(R.id.backBtnImgView);
        backBtnImage.setColorFilter(
                getResources().getColor(R.color.cytavioBlack),
                PorterDuff.Mode.SRC_IN
        );
        backBtnImage.setOnClickListener(this);

        // Init Recycler gmapAdapter
        gmapRecycler = findViewById(R.id.recyclerGmapDetail);
        gmapRecycler.setLayoutManager(new LinearLayoutManager(this));

        // The adapter holds this titles list, so clearing and filling it after construction still
        // reaches the adapter; titles keep the order of pinPoints.
        gmapAdapter = new GmapAdapter(this, titles);
        titles.clear();
        for (MapPinPointModel model : pinPoints) {
            titles.add(model.getTitle());
        }

        // Notifying before setAdapter is harmless, since attaching the adapter makes the recycler
        // read the already filled list.
        gmapAdapter.notifyDataSetChanged();
        gmapRecycler.setAdapter(gmapAdapter);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered, so every other view id is ignored.
        switch (v.getId()) {
            case R.id.backBtnImgView:
                onBackPressed();
                break;
        }
    }
}
