/*
 * A staggered grid manager for the effect list that passes its span count and orientation
 * unchanged to CameraStaggeredGridLayoutManager.
 */
package app.camera.core.main.listener;

import android.content.Context;

import com.brivolor.function.main.ui.CameraStaggeredGridLayoutManager;

/** The grid of the effect list. */
public class EffectStaggeredLayoutManager extends CameraStaggeredGridLayoutManager {
    public EffectStaggeredLayoutManager(Context context, int spanCount, int orientation) {
        super(context, spanCount, orientation);
    }
}
