/*
 * Copies the given data's fields, then builds a StickerDrawable from its bitmap and path with the
 * data's shadow setting. Mix mode changes are pushed to that drawable, and setDrawable swaps it
 * and reads some of its settings back into fields.
 */
package app.sticker.item;

import android.graphics.drawable.Drawable;

import app.sticker.core.Sticker;
import lib.sticker.drawable.StickerDrawable;
import lib.sticker.model.StickerData;

/** An image sticker made from its data: keeps the picture as chosen and as shown, border and blend mode. */
public class StickerItem extends Sticker {
    public int borderWidth;
    public int borderAlpha;
    public boolean useBitmapBorder;
    public int mixMode;
    public android.graphics.Bitmap originalBitmap;
    public android.graphics.Bitmap displayBitmap;
    private Drawable drawable;

    public StickerItem(StickerData data) {
        setBitmap(data.bitmap);
        sourceBitmap = data.sourceBitmap;
        transparentProgress = data.transparentProgress;
        shadowProgress = data.shadowProgress;
        shapePosition = data.shapePosition;
        editable = data.editable;
        path = data.path;
        source = data.source;
        fromFile = data.fromFile;
        borderColor = data.borderColor;
        hasShape = data.hasShape;
        isCopy = data.isCopy;
        // The unedited picture: sourceBitmap when present, otherwise the shown bitmap, so it is
        // null only if both are.
        originalBitmap = data.sourceBitmap != null ? data.sourceBitmap : data.bitmap;
        displayBitmap = data.bitmap;
        // getDrawable returns this drawable, so the sticker's width and height come from its
        // intrinsic size.
        StickerDrawable stickerDrawable = new StickerDrawable(data.bitmap, data.path);
        stickerDrawable.shadow = data.shadowProgress;
        drawable = stickerDrawable;
    }

    /** 0 normal, 1 lighten, 2 darken, 3 add, 4 multiply, 5 overlay, 6 screen. */
    public void setMixMode(int mixMode) {
        this.mixMode = mixMode;
        // Only a StickerDrawable receives the mode; after setDrawable with another kind, the mode
        // is kept in the field alone.
        if (drawable instanceof StickerDrawable) {
            ((StickerDrawable) drawable).mixMode = mixMode;
        }
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public void setDrawable(Drawable drawable) {
        // Replaces what getDrawable, getWidth, getHeight and draw use.
        this.drawable = drawable;
        if (drawable instanceof StickerDrawable) {
            StickerDrawable d = (StickerDrawable) drawable;
            borderWidth = d.brightness;
            borderAlpha = d.contrast;
            useBitmapBorder = d.shadows;
            borderColor = d.temperature;
        }
    }
}
