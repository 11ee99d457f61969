package com.brivolor.function.main.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** The row of mode names under the preview; child i is mode i. A tap on a name tells the listener, unless clicks are off. */
public class IndicatorScroller extends LinearLayout {
    public static boolean autoScrollEnabled = true;
    public boolean clickEnabled = true;
    public OnScrollerViewStausChange listener;

    /** Told of the mode chosen on the strip. */
    public interface OnScrollerViewStausChange {
        void onStatusChange(int index);
    }

    public IndicatorScroller(Context context) {
        super(context);
    }

    public IndicatorScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsClickEnable(boolean enabled) {
        clickEnabled = enabled;
    }

    public void setOnScrollerViewStausChange(OnScrollerViewStausChange listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(v -> {
                if (clickEnabled && listener != null) {
                    listener.onStatusChange(index);
                }
            });
        }
    }
}
