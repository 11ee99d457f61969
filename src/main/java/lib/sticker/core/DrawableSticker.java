/*
 * Wraps a fixed drawable for the sticker framework. getDrawable returns the very object passed to
 * the constructor.
 */
package lib.sticker.core;

import android.graphics.drawable.Drawable;

import app.sticker.core.Sticker;

/** A sticker showing a given drawable. */
public class DrawableSticker extends Sticker {
    private final Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }
}
