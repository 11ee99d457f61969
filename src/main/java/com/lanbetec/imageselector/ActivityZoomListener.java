package com.lanbetec.imageselector;

import com.lanbetec.imageselector.adapter.ImageAdapter;

/**
 * Keeps the activity so zoom callbacks from ImageAdapter can reach it.
 */
public class ActivityZoomListener implements ImageAdapter.OnImageZoomListener {

    public final Cam12ImageSelectorActivity activity;

    public ActivityZoomListener(Cam12ImageSelectorActivity activity) {
        this.activity = activity;
    }
}
