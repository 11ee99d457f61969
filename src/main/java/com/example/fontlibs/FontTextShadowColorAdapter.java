/*
 * Forwards each colour that the base adapter reports through onColorPicked to one optional shadow
 * listener, with the item list built by withNone().
 */
package com.example.fontlibs;

import android.content.Context;

/** Shadow colours, first "none". */
public class FontTextShadowColorAdapter extends FontColorItemAdapter {
    public OnColorItemClickListener listener;

    public interface OnColorItemClickListener {
        void onShadowColorSelected(int color);
    }

    public FontTextShadowColorAdapter(Context context) {
        super(context, withNone());
    }

    public void setOnColorItemClickListener(OnColorItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onColorPicked(int color) {
        // Picks made before a listener is set are dropped, not queued.
        if (listener != null) {
            listener.onShadowColorSelected(color);
        }
    }
}
