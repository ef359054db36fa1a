/*
 * Full-screen image viewer: Glide fetches the address in the imageUrl extra and shows it in the
 * layout's photo view.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cytavio.container.hql09fxcgjcixy3h.R;

/**
 * The image at "imageUrl", full screen.
 */
public class ActivityImageView extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        // Glide.with(this) ties the load to this activity's lifecycle, so the request stops when
        // the activity is destroyed.
        Glide.with(this).load(getIntent().getStringExtra("imageUrl")).into((ImageView) findViewById(R.id.imageViewPhoto));
    }
}
