package com.brivolor.function.main.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.camera12.iphone12.R;

import app.click.listener.HideAnimationClickListener;
import app.click.listener.ShareDialogClickListener;

/** Review of the clip just recorded (extra saved_media_file): it plays, and can be shared (as a GIF too once one was made beside it). */
public class CameraShowCam12VideoActivity extends AppCompatActivity {
    public String videoPath;
    public String gifPath;
    public View repairLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_show_video);
        videoPath = getIntent().getStringExtra("saved_media_file");
        gifPath = videoPath == null ? "" : videoPath.replaceAll("\\.mp4$", ".gif");
        repairLayout = findViewById(R.id.camera_video_repair);
        findViewById(R.id.camera_video_repair_close).setOnClickListener(new HideAnimationClickListener(this));
        findViewById(R.id.camera_video_share).setOnClickListener(new ShareDialogClickListener(this));
        findViewById(R.id.camera_video_back).setOnClickListener(v -> finish());
        VideoView video = findViewById(R.id.camera_video_view);
        if (videoPath != null) {
            video.setVideoPath(videoPath);
            video.start();
        }
    }
}
