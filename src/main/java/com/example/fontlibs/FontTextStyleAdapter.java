/*
 * Forwards a picked preset's position to a style listener. onPresetPicked overrides the base
 * adapter's hook and passes the position, not a style object, to onStyleSelected.
 */
package com.example.fontlibs;

import android.content.Context;

/** The style row of the colour panel's text tab. */
public class FontTextStyleAdapter extends FontPresetItemAdapter {
    public OnStyleItemClickListener listener;

    public interface OnStyleItemClickListener {
        void onStyleSelected(int index);
    }

    public FontTextStyleAdapter(Context context) {
        super(context);
    }

    public void setOnStyleItemClickListener(OnStyleItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPresetPicked(int position) {
        // With no listener registered the position is discarded.
        if (listener != null) {
            listener.onStyleSelected(position);
        }
    }
}
