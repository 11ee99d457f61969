package com.garbetix.singleselector.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** The layout manager of the preview's pager. */
public class PhotoLinearLayoutManager extends LinearLayoutManager {
    public PhotoLinearLayoutManager(Context context) {
        super(context);
    }
}
