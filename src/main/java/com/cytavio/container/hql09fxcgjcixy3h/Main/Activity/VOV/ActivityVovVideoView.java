/*
 * Plays the video from the extras in the VOV layout's video view, starting at once.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.VOV;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import com.cytavio.container.hql09fxcgjcixy3h.R;

/**
 * Plays the video at "videoURL", in landscape when "orientation" is "horizontal".
 */
public class ActivityVovVideoView extends ActivityVovBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the exact string "horizontal" locks the screen to landscape. A missing extra simply
        // fails the test, because equals is called on the literal, and any other value keeps the
        // default orientation.
        if ("horizontal".equals(getIntent().getStringExtra("orientation"))) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        VideoView videoView = findViewById(R.id.vovVideoView);
        // As with the other VOV views, the video view is made visible only by the screen that uses
        // it.
        videoView.setVisibility(View.VISIBLE);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("videoURL")));
        videoView.start();
    }
}
