package com.lanvatro.clipboard;

import android.content.Context;

/** The border panel's colour strip: the same colours, heard through the border's listener. */
public class ClipboardBorderBgTypeOneAdapter extends ClipboardBgTypeOneAdapter {
    public ClipboardBorderBgTypeOneAdapter(Context context, ClipboardBorderFragment fragment) {
        super(context, ClipboardBaseBackgroundAdapter.forBorder(fragment));
    }

    public void clearSelection() {
        resetSelection();
    }
}
