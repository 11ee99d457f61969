/*
 * Looks up the platform's status_bar_height dimension by name and uses its pixel size as the row's
 * top margin.
 */
package com.brivolor.library.code.util;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/** Places the video preview's top tool row below the status bar. */
public final class ActivityViewHelper {
    private ActivityViewHelper() {
    }

    public static void initDecorateTool(LinearLayout decorateTool, Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimension isn't found; in that case, or with a null
        // row, the margin stays unchanged.
        if (decorateTool != null && id > 0) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) decorateTool.getLayoutParams();
            params.topMargin = activity.getResources().getDimensionPixelSize(id);
            decorateTool.setLayoutParams(params);
        }
    }
}
