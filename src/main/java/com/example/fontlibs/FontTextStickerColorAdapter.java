/*
 * Forwards each colour picked in the inherited list, built from TEXT_COLORS, to a text-colour
 * listener. onColorPicked overrides the base adapter's hook and hands the colour to
 * onTextColorSelected.
 */
package com.example.fontlibs;

import android.content.Context;

/** Text colours. */
public class FontTextStickerColorAdapter extends FontColorItemAdapter {
    public OnColorItemClickListener listener;

    public interface OnColorItemClickListener {
        void onTextColorSelected(int color);
    }

    public FontTextStickerColorAdapter(Context context) {
        super(context, TEXT_COLORS);
    }

    public void setOnColorItemClickListener(OnColorItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onColorPicked(int color) {
        // With no listener set yet, a pick is dropped without error.
        if (listener != null) {
            listener.onTextColorSelected(color);
        }
    }
}
