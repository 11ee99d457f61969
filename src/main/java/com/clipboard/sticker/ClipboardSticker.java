package com.clipboard.sticker;

import com.clipboard.lib.StickerSource;

/** The photo placed in the clipboard editor, with the picture it came from. */
public class ClipboardSticker {
    public StickerSource source;

    public ClipboardSticker(StickerSource source) {
        this.source = source;
    }
}
