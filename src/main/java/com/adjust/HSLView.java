/*
 * Converts each source pixel to hue, saturation and lightness, finds the two range centres around
 * its hue, and blends those ranges' changes by distance. The blend is scaled by the pixel's
 * saturation, applied, and converted back with alpha kept; pixels with no net change keep their
 * value. adjust runs on the caller's thread between the spinner's start and stop, and onDraw fits
 * and centres resultBitmap.
 */
package com.adjust;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.base.common.loading.RotateLoading;

import java.util.Map;

/**
 * The HSL tool's picture: each of eight colour ranges may have its hue turned (up to 30 degrees),
 * its saturation and its lightness changed (-100 to 100 each); resultBitmap holds the outcome.
 * A pixel takes the changes of the two ranges its hue lies between, blended by how near it is to
 * each, and in proportion to its own saturation, so greys stay as they are.
 */
public class HSLView extends View {
    public enum colorRange {red, orange, yellow, green, blue, indigo, purple, pink}

    /** Each range's hue, in colorRange order. */
    static final float[] CENTRES = {0, 30, 60, 120, 180, 225, 270, 315};

    public Bitmap resultBitmap;
    Bitmap source;
    colorRange currentRange = colorRange.red;
    RotateLoading loading;
    final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public HSLView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHslSpinKitView(RotateLoading loading) {
        this.loading = loading;
    }

    public void setBitmap(Bitmap bitmap) {
        source = bitmap;
        // A mutable copy shows the unchanged picture until adjust runs; source itself is only
        // read.
        resultBitmap = bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        invalidate();
    }

    public colorRange getCurrentRange() {
        return currentRange;
    }

    public void setCurrentRange(colorRange range) {
        currentRange = range;
    }

    /** Redraws resultBitmap from the picture with each range's {hue, saturation, lightness}. */
    public void adjust(Map<colorRange, float[]> values) {
        if (source == null || source.isRecycled()) {
            return;
        }
        if (loading != null) {
            loading.start();
        }
        float[][] changes = new float[CENTRES.length][];
        for (colorRange range : colorRange.values()) {
            float[] v = values.get(range);
            // A range with no entry counts as {0, 0, 0}, meaning no change.
            changes[range.ordinal()] = v == null ? new float[3] : v;
        }
        int width = source.getWidth(), height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        float[] hsl = new float[3];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            toHsl(p, hsl);
            // Hue 45 gives below 1 (centre 30) and above 2 (centre 60), so t is 0.5 and both
            // ranges count equally.
            int below = CENTRES.length - 1;
            for (int k = 0; k < CENTRES.length; k++) {
                if (CENTRES[k] <= hsl[0]) {
                    below = k;
                }
            }
            int above = (below + 1) % CENTRES.length;
            // Adding 360 handles the wrap from pink back to red: below 7 (315) and above 0 give a
            // span of 45, and hue 330 gives t = 15 / 45 = 1/3.
            float span = (CENTRES[above] - CENTRES[below] + 360) % 360;
            float t = ((hsl[0] - CENTRES[below] + 360) % 360) / span;
            float weight = hsl[1];
            // Each factor is divided by 100 and scaled by saturation, so it lies between -1 and 1;
            // a grey pixel has weight 0 and is skipped.
            float hue = ((1 - t) * changes[below][0] + t * changes[above][0]) / 100 * weight;
            float saturation = ((1 - t) * changes[below][1] + t * changes[above][1]) / 100 * weight;
            float lightness = ((1 - t) * changes[below][2] + t * changes[above][2]) / 100 * weight;
            if (hue == 0 && saturation == 0 && lightness == 0) {
                continue;
            }
            // A full hue change turns the hue by 30 degrees: 100 on both ranges at saturation 0.5
            // turns it by 15.
            hsl[0] = (hsl[0] + 30 * hue + 360) % 360;
            hsl[1] = Math.max(0, Math.min(1, hsl[1] * (1 + saturation)));
            // Positive lightness moves toward white by that fraction and negative toward black:
            // 0.4 with +0.5 becomes 0.7, and with -0.5 becomes 0.2.
            hsl[2] = lightness > 0 ? hsl[2] + (1 - hsl[2]) * lightness : hsl[2] * (1 + lightness);
            pixels[i] = (p & 0xFF000000) | fromHsl(hsl);
        }
        // createBitmap from an int array gives an immutable bitmap; the copy makes resultBitmap
        // mutable.
        resultBitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
        if (loading != null) {
            loading.stop();
        }
        invalidate();
    }

    static void toHsl(int p, float[] out) {
        float r = ((p >> 16) & 0xFF) / 255f, g = ((p >> 8) & 0xFF) / 255f, b = (p & 0xFF) / 255f;
        float max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
        float l = (max + min) / 2, d = max - min;
        float h = 0, s = 0;
        if (d > 0) {
            s = d / (1 - Math.abs(2 * l - 1));
            if (max == r) {
                h = 60 * (((g - b) / d + 6) % 6);
            } else if (max == g) {
                h = 60 * ((b - r) / d + 2);
            } else {
                h = 60 * ((r - g) / d + 4);
            }
        }
        out[0] = h;
        out[1] = Math.min(1, s);
        out[2] = l;
    }

    static int fromHsl(float[] hsl) {
        float c = (1 - Math.abs(2 * hsl[2] - 1)) * hsl[1];
        float x = c * (1 - Math.abs((hsl[0] / 60) % 2 - 1));
        float m = hsl[2] - c / 2;
        float r, g, b;
        // Picks one of six 60-degree sectors: hue 90 is sector 1, giving (x, c, 0) as red, green
        // and blue before m is added.
        int sector = (int) (hsl[0] / 60) % 6;
        float[][] order = {{c, x, 0}, {x, c, 0}, {0, c, x}, {0, x, c}, {x, 0, c}, {c, 0, x}};
        r = order[sector][0];
        g = order[sector][1];
        b = order[sector][2];
        return Math.round((r + m) * 255) << 16 | Math.round((g + m) * 255) << 8 | Math.round((b + m) * 255);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (resultBitmap == null) {
            return;
        }
        float scale = Math.min((float) getWidth() / resultBitmap.getWidth(), (float) getHeight() / resultBitmap.getHeight());
        float w = resultBitmap.getWidth() * scale, h = resultBitmap.getHeight() * scale;
        canvas.drawBitmap(resultBitmap, null, new RectF((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2), paint);
    }
}
