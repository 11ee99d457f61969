/*
 * Forwards each colour picked in the inherited list, built by withNone(), to a stroke-colour
 * listener. onColorPicked overrides the base adapter's hook and passes the value on unchanged.
 */
package com.example.fontlibs;

import android.content.Context;

/** Stroke colours, first "none". */
public class FontTextStrokeColorAdapter extends FontColorItemAdapter {
    public OnColorItemClickListener listener;

    public interface OnColorItemClickListener {
        void onStrokeColorSelected(int color);
    }

    public FontTextStrokeColorAdapter(Context context) {
        super(context, withNone());
    }

    public void setOnColorItemClickListener(OnColorItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onColorPicked(int color) {
        // A pick made before setOnColorItemClickListener is called is ignored.
        if (listener != null) {
            listener.onStrokeColorSelected(color);
        }
    }
}
