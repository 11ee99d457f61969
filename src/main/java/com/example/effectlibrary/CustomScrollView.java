/*
 * Passes every scroll position change of this horizontal scroll view on to one optional listener,
 * together with the view itself and the old and new offsets.
 */
package com.example.effectlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/** A horizontal strip that tells its listener where it has scrolled to. */
public class CustomScrollView extends HorizontalScrollView {
    /**
     * Null until setScrollViewListener is called, and a null listener means changes are not
     * reported.
     */
    private ScrollViewListener scrollViewListener;

    public interface ScrollViewListener {
        void onScrollChanged(CustomScrollView view, int x, int y, int oldX, int oldY);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        this.scrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // The platform's own scroll handling runs first, so the listener hears of the change only
        // after it.
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }
}
