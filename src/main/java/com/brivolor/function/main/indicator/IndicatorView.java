/*
 * Keeps one selected index, starting at 3, over the children of scroller. select and both moves
 * run through selectItem, which marks only the child at that index as selected, and then tell the
 * listener. onClick maps the clicked view to its child index in scroller. Nothing in this class
 * assigns scroller, so while it is null selectItem only records the index and onClick does
 * nothing.
 */
package com.brivolor.function.main.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import core.camera.app.main.config.CameraConfig;

/** The mode strip: it moves the selection between the six modes and tells its listener which one is chosen. */
public class IndicatorView extends RelativeLayout implements View.OnClickListener {
    public IndicatorScroller scroller;
    public TextView shortVideoText, videoText, photoText, squareText, manualText, foodieText;
    public IndicatorScroller.OnScrollerViewStausChange listener;
    /**
     * Starts at 3 with no child marked; the first selectItem call draws the marks.
     */
    public int selected = 3;

    public IndicatorView(Context context) {
        super(context);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorScroller getIndicatorScroller() {
        return scroller;
    }

    public void setOnScrollerViewStausChange(IndicatorScroller.OnScrollerViewStausChange listener) {
        this.listener = listener;
    }

    /** Shows mode index as chosen, without telling the listener. */
    public void selectItem(int index) {
        selected = index;
        if (scroller != null) {
            for (int i = 0; i < scroller.getChildCount(); i++) {
                scroller.getChildAt(i).setSelected(i == index);
            }
        }
    }

    /** Chooses mode index and tells the listener. */
    public void select(int index) {
        selectItem(index);
        if (listener != null) {
            listener.onStatusChange(index);
        }
    }

    public void moveToNext(boolean animate) {
        // Moves stay within indexes 0 through 5: at an end a move is ignored and the listener
        // hears nothing. The animate flag is not read.
        if (selected < 5) {
            select(selected + 1);
        }
    }

    public void moveToPrevious(boolean animate) {
        if (selected > 0) {
            select(selected - 1);
        }
    }

    @Override
    public void onClick(View v) {
        if (scroller != null) {
            // indexOfChild gives -1 for a view that is not a direct child of scroller, and that
            // view is skipped.
            int index = scroller.indexOfChild(v);
            if (index >= 0) {
                select(index);
            }
        }
    }
}
