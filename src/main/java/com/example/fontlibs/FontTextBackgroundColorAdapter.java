/*
 * Passes each picked label colour to the listener set with setOnColorItemClickListener.
 */
package com.example.fontlibs;

import android.content.Context;

/** Label (background) colours, first "none". */
public class FontTextBackgroundColorAdapter extends FontColorItemAdapter {
    public OnColorItemClickListener listener;

    public interface OnColorItemClickListener {
        void onBackgroundColorSelected(int color);
    }

    public FontTextBackgroundColorAdapter(Context context) {
        // withNone puts the none swatch first, so position 0 reports colour 0.
        super(context, withNone());
    }

    public void setOnColorItemClickListener(OnColorItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onColorPicked(int color) {
        // Before a listener is set, a tap only moves the highlight.
        if (listener != null) {
            listener.onBackgroundColorSelected(color);
        }
    }
}
