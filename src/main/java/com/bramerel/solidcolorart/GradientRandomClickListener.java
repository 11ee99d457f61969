/*
 * Each tap moves the activity's gradient to its next style and reapplies the colours of the entry
 * this listener was built for.
 */
package com.bramerel.solidcolorart;

import android.view.View;

import lib.editor.listener.ArtLayer;

/** The selected gradient's next style: the four directions (type 1), then from the centre (type 2). */
public class GradientRandomClickListener implements View.OnClickListener {
    final Cam12SolidColorArtActivity activity;
    final int position;

    public GradientRandomClickListener(Cam12SolidColorArtActivity.GradientAdapter adapter, int position) {
        this.activity = adapter.activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Styles 0-3 give type 1 and style 4 gives type 2, then the count wraps; for example, from
        // style 3 a tap gives style 4 and type 2, and the next tap gives style 0 and type 1.
        activity.gradientStyle = (activity.gradientStyle + 1) % 5;
        activity.gradientType = activity.gradientStyle == 4 ? 2 : 1;
        ArtLayer.applyGradient(activity, GradientItemClickListener.colors(activity, position));
    }
}
