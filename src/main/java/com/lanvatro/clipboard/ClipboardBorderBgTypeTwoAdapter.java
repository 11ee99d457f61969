package com.lanvatro.clipboard;

import android.content.Context;

/** The border panel's strip of the same pack as ClipboardBgTypeTwoAdapter. */
public class ClipboardBorderBgTypeTwoAdapter extends ClipboardBgTypeTwoAdapter {
    public ClipboardBorderBgTypeTwoAdapter(Context context, ClipboardBorderFragment fragment) {
        super(context, forBorder(fragment));
    }
}
