/*
 * Selects a shape from the shape strip, shows that shape's icon and the invert button over the
 * photo, then has the art view cut the shape into the mask.
 */
package com.bramerel.solidcolorart;

import android.view.View;

import lib.editor.listener.ArtLayer;

/** Shape strip: the photo shows through the chosen shape, the layer around it; its icon shows on the photo. */
public class ShapeItemClickListener implements View.OnClickListener {
    final Cam12SolidColorArtActivity activity;
    final int position;

    public ShapeItemClickListener(Cam12SolidColorArtActivity.ShapeAdapter adapter, int position) {
        this.activity = adapter.activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        activity.selectedShapeIndex = position;
        activity.shapeAdapter.notifyDataSetChanged();
        // shapeIcons is indexed by the same position as the strip.
        activity.shapeView.setImageResource(activity.shapeIcons[position]);
        activity.shapeView.setVisibility(View.VISIBLE);
        activity.antiButton.setVisibility(View.VISIBLE);
        ArtLayer.apply(activity, new Runnable() {
            @Override
            public void run() {
                // setShape first refills the whole mask, then clears the shape's inside, so any
                // earlier brush edits to the mask are lost.
                activity.solidColorArtView.setShape(position);
            }
        });
    }
}
