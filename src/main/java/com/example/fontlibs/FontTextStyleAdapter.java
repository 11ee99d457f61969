package com.example.fontlibs;

import android.content.Context;

/** The style row of the colour panel's text tab. */
public class FontTextStyleAdapter extends FontPresetItemAdapter {
    public OnStyleItemClickListener listener;

    public interface OnStyleItemClickListener {
    }

    public FontTextStyleAdapter(Context context) {
        super(context);
    }

    public void setOnStyleItemClickListener(OnStyleItemClickListener listener) {
        this.listener = listener;
    }
}
