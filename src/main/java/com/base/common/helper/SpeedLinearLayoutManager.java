package com.base.common.helper;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

<<<<<<< HEAD
/** Linear layout manager of the background lists (smooth scrolls at its own speed). */
=======
/** The list layout of the editor strips. */
>>>>>>> main
public class SpeedLinearLayoutManager extends LinearLayoutManager {
    public SpeedLinearLayoutManager(Context context) {
        super(context);
    }
}
