// Stand-in for the GestureViews library's GestureFrameLayout: a FrameLayout whose controller
// holds the gesture Settings and the zoom state (scale and offset of its child).
package com.jalrevik.gesture.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.jalrevik.gesture.Settings;

public class GestureFrameLayout extends FrameLayout {
    private final Controller controller = new Controller();

    public GestureFrameLayout(Context context) {
        this(context, null);
    }

    public GestureFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Controller getController() {
        return controller;
    }

    public class Controller {
        public final Settings settings = new Settings();
        public final Settings K = settings;

        /** Drops any zoom or pan: the child is shown at scale 1 again. */
        public void resetState() {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setScaleX(1.0F);
                getChildAt(i).setScaleY(1.0F);
                getChildAt(i).setTranslationX(0.0F);
                getChildAt(i).setTranslationY(0.0F);
            }
        }
    }
}
