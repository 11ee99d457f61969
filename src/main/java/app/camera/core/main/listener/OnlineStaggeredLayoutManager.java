/*
 * A staggered grid layout for the online effect list. It passes the context, span count and
 * orientation unchanged to its base class.
 */
package app.camera.core.main.listener;

import android.content.Context;

import com.brivolor.function.main.ui.CameraStaggeredGridLayoutManager;

/** The grid of the online effect list. */
public class OnlineStaggeredLayoutManager extends CameraStaggeredGridLayoutManager {
    public OnlineStaggeredLayoutManager(Context context, int spanCount, int orientation) {
        super(context, spanCount, orientation);
    }
}
