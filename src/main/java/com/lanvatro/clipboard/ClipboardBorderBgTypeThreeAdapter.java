package com.lanvatro.clipboard;

import android.content.Context;

/** The border panel's strip of the same pack as ClipboardBgTypeThreeAdapter. */
public class ClipboardBorderBgTypeThreeAdapter extends ClipboardBgTypeThreeAdapter {
    public ClipboardBorderBgTypeThreeAdapter(Context context, ClipboardBorderFragment fragment) {
        super(context, forBorder(fragment));
    }
}
