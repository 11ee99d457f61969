package com.lanbetec.imageselector;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import com.lanbetec.imageselector.adapter.ImageAdapter;
import com.lanbetec.imageselector.entry.Image;

import lib.app.core.config.AppConfigUtils;

/**
 * Keeps the activity so zoom callbacks from ImageAdapter can reach it.
 */
public class ActivityZoomListener implements ImageAdapter.OnImageZoomListener {

    public final Cam12ImageSelectorActivity activity;

    public ActivityZoomListener(Cam12ImageSelectorActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the large preview of the image. The image counts as picked in the grid's selection
     * while the preview is open: its select button keeps it, its close button and back drop it.
     */
    @Override
    public void onImageZoom(Image image, int position) {
        activity.currentImage = image;
        activity.currentPosition = position;
        activity.imageAdapter.selectedImages.add(image);
        activity.previewBitmap = BitmapFactory.decodeFile(image.path);
        activity.imageShowButton.setImageBitmap(activity.previewBitmap);
        activity.imageLayout.setVisibility(View.VISIBLE);
        AppConfigUtils.setDarkSystemBar(activity, Color.BLACK);
    }
}
