/*
 * A StaggeredGridLayoutManager with the given span count and orientation. The constructor that
 * takes a Context passes only those two values to the superclass.
 */
package com.brivolor.function.main.ui;

import android.content.Context;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/** The camera's grids of effects, stickers and settings. */
public class CameraStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    public CameraStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public CameraStaggeredGridLayoutManager(Context context, int spanCount, int orientation) {
        super(spanCount, orientation);
    }
}
