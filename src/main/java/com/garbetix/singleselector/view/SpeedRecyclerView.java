package com.garbetix.singleselector.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/** The preview's horizontal pager; it does not page while a picture is zoomed (doubleTabEnabled). */
public class SpeedRecyclerView extends RecyclerView {
    public boolean doubleTabEnabled;

    public SpeedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !doubleTabEnabled && super.onTouchEvent(event);
    }
}
