/*
 * Reuses the preset grid unchanged and only stores an art listener; its interface declares no
 * methods, so taps still end in onPresetPicked.
 */
package com.example.fontlibs;

import android.content.Context;

/** The art (preset) grid of the edit panel. */
public class FontTextArtItemAdapter extends FontPresetItemAdapter {
    public OnArtItemClickListener listener;

    public interface OnArtItemClickListener {
    }

    public FontTextArtItemAdapter(Context context) {
        super(context);
    }

    public void setOnArtItemClickListener(OnArtItemClickListener listener) {
        this.listener = listener;
    }
}
