package com.bramerel.adjustbody;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import shared.body.adjust.LineLimitListener;

/**
 * Shows the picture being reshaped, fitted in the view. The "last" list holds each committed
 * state, the loaded picture first; the "next" list the states undone. A tool shows its preview of
 * the newest state until it is committed or dropped. The warps the guide views ask for are
 * computed here on the picture's pixels.
 */
public class PhotoSurfaceView extends View {
    final ArrayList<Bitmap> lastList = new ArrayList<>();
    final ArrayList<Bitmap> nextList = new ArrayList<>();
    Bitmap shown;
    Bitmap compareBitmap;
    String outputPath;
    LineLimitListener lineLimitInterface;
    final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public PhotoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** isNew starts the history with the bitmap; otherwise it is shown as a preview. */
    public void setBitmap(Bitmap bitmap, boolean isNew) {
        if (isNew) {
            lastList.clear();
            nextList.clear();
            lastList.add(bitmap);
        }
        shown = bitmap;
        invalidate();
    }

    public Bitmap getBitmap() {
        return shown;
    }

    /** The newest committed state. */
    public Bitmap getBaseBitmap() {
        return lastList.isEmpty() ? null : lastList.get(lastList.size() - 1);
    }

    public void commit(Bitmap bitmap) {
        lastList.add(bitmap);
        nextList.clear();
        setBitmap(bitmap, false);
    }

    public void setOutPutPath(String path) {
        outputPath = path;
    }

    public void setLineLimitInterface(LineLimitListener listener) {
        lineLimitInterface = listener;
    }

    /** Drops the preview; toOriginal also drops every committed state after the loaded picture. */
    public void resetImage(boolean toOriginal) {
        if (toOriginal) {
            while (lastList.size() > 1) {
                lastList.remove(lastList.size() - 1);
            }
            nextList.clear();
        }
        setBitmap(getBaseBitmap(), false);
    }

    public void undo() {
        if (lastList.size() > 1) {
            nextList.add(lastList.remove(lastList.size() - 1));
        }
        setBitmap(getBaseBitmap(), false);
    }

    public void redo() {
        if (!nextList.isEmpty()) {
            lastList.add(nextList.remove(nextList.size() - 1));
        }
        setBitmap(getBaseBitmap(), false);
    }

    public int getLastListSize() {
        return lastList.size();
    }

    public int getNextListSize() {
        return nextList.size();
    }

    /** While set, this bitmap is drawn instead (compare with the original). */
    public void setCompareBitmap(Bitmap bitmap) {
        compareBitmap = bitmap;
        invalidate();
    }

    /** Where the picture is drawn in the view, or null before one is set. */
    public RectF getImageRect() {
        Bitmap bitmap = compareBitmap != null ? compareBitmap : shown;
        if (bitmap == null || getWidth() == 0) {
            return null;
        }
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        return new RectF((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF rect = getImageRect();
        if (rect != null) {
            canvas.drawBitmap(compareBitmap != null ? compareBitmap : shown, null, rect, paint);
        }
    }

    static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    /**
     * Squeezes the picture towards the vertical line x = cx (strength > 0, slimmer) or spreads it
     * (strength < 0), fading out at halfWidth from the line and, when rows is positive, at rows
     * from row cy. Strength is about -0.5 to 0.5.
     */
    public static Bitmap squeeze(Bitmap src, float cx, float halfWidth, float cy, float rows, float strength) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] in = pixels(src);
        int[] out = new int[in.length];
        for (int y = 0; y < h; y++) {
            float k = strength;
            if (rows > 0) {
                float t = Math.abs(y - cy) / rows;
                k = t >= 1 ? 0 : strength * (1 - t * t);
            }
            for (int x = 0; x < w; x++) {
                float dx = x - cx;
                float t = Math.abs(dx) / halfWidth;
                int sx = x;
                if (k != 0 && t < 1) {
                    sx = Math.round(cx + dx * (1 + k * (1 - t) * (1 - t)));
                }
                out[y * w + x] = in[y * w + Math.max(0, Math.min(w - 1, sx))];
            }
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
    }

    /** Enlarges (strength > 0) or shrinks the picture inside the circle, smoothly to its edge. */
    public static Bitmap bulge(Bitmap src, float[][] centres, float radius, float strength) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] in = pixels(src);
        int[] out = in.clone();
        for (float[] c : centres) {
            int[] from = out.clone();
            for (int y = Math.max(0, (int) (c[1] - radius)); y < Math.min(h, c[1] + radius); y++) {
                for (int x = Math.max(0, (int) (c[0] - radius)); x < Math.min(w, c[0] + radius); x++) {
                    float dx = x - c[0];
                    float dy = y - c[1];
                    float d = (dx * dx + dy * dy) / (radius * radius);
                    if (d >= 1) {
                        continue;
                    }
                    float f = 1 - strength * (1 - d);
                    int sx = Math.max(0, Math.min(w - 1, Math.round(c[0] + dx * f)));
                    int sy = Math.max(0, Math.min(h - 1, Math.round(c[1] + dy * f)));
                    out[y * w + x] = from[sy * w + sx];
                }
            }
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
    }

    /** Stretches the rows from top to bottom by factor (a new height), the rest moved along. */
    public static Bitmap stretch(Bitmap src, int top, int bottom, float factor) {
        int w = src.getWidth();
        int h = src.getHeight();
        int band = bottom - top;
        int newHeight = Math.max(1, Math.round(h + band * (factor - 1)));
        int[] in = pixels(src);
        int[] out = new int[w * newHeight];
        int bandEnd = top + Math.round(band * factor);
        for (int y = 0; y < newHeight; y++) {
            int sy = y < top ? y : y < bandEnd ? top + (int) ((y - top) / factor) : y - (bandEnd - bottom);
            System.arraycopy(in, Math.max(0, Math.min(h - 1, sy)) * w, out, y * w, w);
        }
        return Bitmap.createBitmap(out, w, newHeight, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
    }
}
