package com.clipboard.lib;

import android.graphics.Bitmap;

/** The picture a clipboard sticker shows. */
public class StickerSource {
    public Bitmap bitmap;

    public StickerSource(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
