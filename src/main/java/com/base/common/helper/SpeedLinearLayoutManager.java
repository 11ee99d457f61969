/*
 * A LinearLayoutManager with only pass-through constructors, so it lays out items exactly as its
 * parent class does, vertically by default or with the given orientation and direction.
 */
package com.base.common.helper;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** The list layout of the editor strips. */
public class SpeedLinearLayoutManager extends LinearLayoutManager {
    public SpeedLinearLayoutManager(Context context) {
        super(context);
    }

    public SpeedLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
