package app.sticker.core;

import android.graphics.drawable.Drawable;

/** A handle drawn at one corner of the selected sticker; touching it runs its event. */
public class StickerIcon {
    public static final int LEFT_TOP = 0;
    public static final int RIGHT_TOP = 1;
    public static final int LEFT_BOTTOM = 2;
    public static final int RIGHT_BOTOM = 3;

    public final Drawable drawable;
    public final int gravity;
    public StickerIconEvent event;
    public float x;
    public float y;
    public float radius = 30f;

    public StickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }
}
