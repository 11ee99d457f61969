package com.base.common.helper;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** A linear list layout; the lists it serves scroll at the ordinary speed here. */
public class SpeedLinearLayoutManager extends LinearLayoutManager {
    public SpeedLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
