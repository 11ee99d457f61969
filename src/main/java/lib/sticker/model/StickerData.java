/*
 * Plain holder for one image sticker's state. The setters keep fields that describe the same thing
 * in step, and the other fields are read and written directly.
 */
package lib.sticker.model;

import android.graphics.Bitmap;

/** What an image sticker is made of: its picture, the picture it came from and its edit settings. */
public class StickerData {
    public Bitmap bitmap;
    public Bitmap sourceBitmap;
    public int transparentProgress;
    public int shadowProgress;
    public int shapePosition = -1;
    public boolean editable;
    public String path;
    public boolean fromFile;
    public int borderColor;
    public boolean hasShape;
    public String source;
    public int width;
    public int height;
    public float rotation;
    public int alpha = 255;
    public float scale = 1f;
    public boolean flipped;
    public boolean isCopy;

    /**
     * Copies the new picture's size into width and height, so the size always follows the bitmap
     * that was set. A null bitmap is stored but leaves the old size in place.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }
    }

    /**
     * Also sets path, so both fields name the same origin.
     */
    public void setSource(String source) {
        this.source = source;
        this.path = source;
    }
}
