/*
 * Paints a sticker inside its bounds in up to three layers: a border stroke, a dark shadow, and
 * the bitmap with an optional blend mode. A positive border width also shrinks the picture's
 * rectangle by that many pixels on each side. setAlpha only stores the value; draw applies it to
 * the picture and uses it to scale the shadow.
 */
package lib.sticker.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws an image sticker with its border and blend mode. The editor keeps the border settings in
 * the fields it names brightness (border width), contrast (border alpha), shadows (true: the
 * border is drawn from stickerBitmap) and temperature (border colour).
 */
public class StickerDrawable extends Drawable {
    public Bitmap bitmap;
    public String path;
    public int brightness;
    public int contrast;
    public boolean shadows;
    public int temperature;
    public Bitmap stickerBitmap;
    public int mixMode;
    /** Shadow strength, 0 (none) to 255: a black copy of the picture at that alpha, down and to the right. */
    public int shadow;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Kept apart from paint so that draw can also scale the shadow by it. 255 is fully opaque.
     */
    private int alpha = 255;

    public StickerDrawable(Bitmap bitmap, String path) {
        this.bitmap = bitmap;
        this.path = path;
    }

    /**
     * Indexed by mixMode. Index 0 and any value out of range mean no blend mode, so the picture
     * draws normally.
     */
    private static final PorterDuff.Mode[] MODES = {null, PorterDuff.Mode.LIGHTEN, PorterDuff.Mode.DARKEN,
            PorterDuff.Mode.ADD, PorterDuff.Mode.MULTIPLY, PorterDuff.Mode.OVERLAY, PorterDuff.Mode.SCREEN};

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (brightness > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The shader tiles stickerBitmap from the canvas origin, so the border shows that
            // image instead of a plain colour.
            if (shadows && stickerBitmap != null) {
                border.setShader(new BitmapShader(stickerBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            } else {
                border.setColor(temperature);
            }
            // Set after the colour because setColor also replaces the paint's alpha. This way
            // contrast applies whether the border uses the colour or the shader.
            border.setAlpha(contrast);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(brightness);
            // A stroke is centred on its path, so the rectangle is inset by half the width to keep
            // the whole border inside bounds. For example, width 10 on 0..100 strokes along 5 and
            // covers 0..10.
            canvas.drawRect(bounds.left + brightness / 2f, bounds.top + brightness / 2f,
                    bounds.right - brightness / 2f, bounds.bottom - brightness / 2f, border);
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            paint.setAlpha(alpha);
            paint.setXfermode(mixMode > 0 && mixMode < MODES.length ? new PorterDuffXfermode(MODES[mixMode]) : null);
            // Example: bounds 0,0,200,200 with width 10 give an inner rectangle of 10,10,190,190,
            // so the picture never lies under the border.
            Rect inner = brightness > 0 ? new Rect(bounds.left + brightness, bounds.top + brightness,
                    bounds.right - brightness, bounds.bottom - brightness) : bounds;
            if (shadow > 0) {
                Paint shade = new Paint(Paint.FILTER_BITMAP_FLAG);
                // SRC_IN keeps the bitmap's shape and fills it with black at the computed alpha.
                // shadow 128 with alpha 255 gives 128, and with alpha 128 it gives 64 after
                // integer division.
                shade.setColorFilter(new PorterDuffColorFilter(Color.argb(shadow * alpha / 255, 0, 0, 0), PorterDuff.Mode.SRC_IN));
                Rect offset = new Rect(inner);
                // Shifted by a twentieth of the bounds, for example 10 pixels each way on a 200 by
                // 200 sticker.
                offset.offset(bounds.width() / 20, bounds.height() / 20);
                // Drawn before the picture so that the picture covers it where they overlap.
                canvas.drawBitmap(bitmap, null, offset, shade);
            }
            canvas.drawBitmap(bitmap, null, inner, paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Affects only the picture's paint; the border and shadow paints are built fresh on each
        // draw.
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Always reported as translucent, since alpha, blend modes and transparent areas of the
        // bitmap can show what lies beneath.
        return PixelFormat.TRANSLUCENT;
    }
}
