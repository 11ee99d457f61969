/*
 * Decodes the file named by saved_image_file, rotates it through AppFlags.rotateBitmap by the
 * saved_image_rotation value (0 when absent) and shows it. The back button finishes the screen.
 */
package com.brivolor.function.main.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.camera12.iphone12.R;

import app.base.config.AppFlags;
import app.click.listener.HideOnAnimationEndListener;

/** Review of the picture just taken (extras saved_image_file, saved_image_rotation): a white flash fades off it. */
public class Cam12ShowPictureActivity extends AppCompatActivity {
    public View overlayView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_show_picture);
        ImageView picture = findViewById(R.id.camera_picture_image);
        overlayView = findViewById(R.id.camera_picture_overlay);
        findViewById(R.id.camera_picture_back).setOnClickListener(v -> finish());
        String path = getIntent().getStringExtra("saved_image_file");
        // A missing extra, or a file decodeFile cannot read and so returns null for, leaves the
        // picture empty instead of failing.
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            picture.setImageBitmap(AppFlags.rotateBitmap(getIntent().getIntExtra("saved_image_rotation", 0), bitmap));
        }
        // Fades the overlay from its current alpha to 0 over 300 ms; the listener given this
        // activity is called when the animation ends.
        overlayView.animate().alpha(0f).setDuration(300L).setListener(new HideOnAnimationEndListener(this)).start();
    }
}
