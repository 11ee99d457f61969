package com.lanvatro.clipboard;

import android.content.Context;

/** The border panel's strip of the same pack as ClipboardBgTypeFourAdapter. */
public class ClipboardBorderBgTypeFourAdapter extends ClipboardBgTypeFourAdapter {
    public ClipboardBorderBgTypeFourAdapter(Context context, ClipboardBorderFragment fragment) {
        super(context, forBorder(fragment));
    }
}
