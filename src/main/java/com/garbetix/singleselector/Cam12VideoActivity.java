/*
 * Plays one saved video in a VideoView as soon as the layout is set, and closes when the back
 * button is tapped. The path comes from the launching intent's extra, so the caller must put it
 * there.
 */
package com.garbetix.singleselector;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import com.camera12.iphone12.R;

/** Plays the video named by the extra saved_media_file full screen; back closes it. */
public class Cam12VideoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.production_video);
        VideoView videoView = (VideoView) findViewById(R.id.production_video_view);
        videoView.setVideoPath(getIntent().getStringExtra("saved_media_file"));
        // start() may come before the video is prepared, and VideoView then begins playing once it
        // is ready.
        videoView.start();
        findViewById(R.id.production_video_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
