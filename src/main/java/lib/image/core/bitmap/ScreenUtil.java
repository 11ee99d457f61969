package lib.image.core.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/** Bitmap helpers for screens that capture their own views. */
public class ScreenUtil {
    /**
     * The part of the bitmap at x, y of width by height, kept inside the bitmap; the source is
     * recycled when asked and it is not the result itself.
     */
    public static Bitmap cropBitmap(Bitmap source, int x, int y, int width, int height, boolean recycle) {
        int left = Math.max(0, Math.min(x, source.getWidth() - 1));
        int top = Math.max(0, Math.min(y, source.getHeight() - 1));
        Bitmap result = Bitmap.createBitmap(source, left, top,
                Math.max(1, Math.min(width, source.getWidth() - left)),
                Math.max(1, Math.min(height, source.getHeight() - top)));
        if (recycle && result != source) {
            source.recycle();
        }
        return result;
    }

    /** The view as it is drawn now, at its own size. */
    public static Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        return lib.media.image.io.ScreenUtil.saveBitmap(bitmap, path, format);
    }

    /**
     * A new mutable copy blurred with the given radius in pixels: three box passes each way,
     * close to a gaussian blur; radius below 1 gives a plain copy.
     */
    public static Bitmap blur(Bitmap source, float radius) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int r = Math.round(radius);
        if (r >= 1) {
            int[] temp = new int[w * h];
            for (int pass = 0; pass < 3; pass++) {
                boxBlur(pixels, temp, w, h, r, 1, w);
                boxBlur(temp, pixels, h, w, r, w, 1);
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /** The blur worked on a copy scaled by scale (the radius with it), brought back to the source's size. */
    public static Bitmap blurWithScale(Bitmap source, float scale, float radius) {
        int w = Math.max(1, Math.round(source.getWidth() * scale));
        int h = Math.max(1, Math.round(source.getHeight() * scale));
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        Bitmap blurred = blur(small, radius * scale);
        if (w == source.getWidth() && h == source.getHeight()) {
            return blurred;
        }
        return Bitmap.createScaledBitmap(blurred, source.getWidth(), source.getHeight(), true).copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * One box pass along lines of length n (count lines, step between a line's pixels, stride
     * between lines), edges repeated; each channel averaged over 2r + 1 pixels.
     */
    static void boxBlur(int[] in, int[] out, int n, int count, int r, int step, int stride) {
        int size = 2 * r + 1;
        for (int line = 0; line < count; line++) {
            int base = line * stride;
            long a = 0, red = 0, g = 0, b = 0;
            for (int i = -r; i <= r; i++) {
                int c = in[base + Math.max(0, Math.min(n - 1, i)) * step];
                a += c >>> 24;
                red += (c >> 16) & 0xFF;
                g += (c >> 8) & 0xFF;
                b += c & 0xFF;
            }
            for (int i = 0; i < n; i++) {
                out[base + i * step] = (int) (a / size) << 24 | (int) (red / size) << 16 | (int) (g / size) << 8 | (int) (b / size);
                int add = in[base + Math.min(n - 1, i + r + 1) * step];
                int sub = in[base + Math.max(0, i - r) * step];
                a += (add >>> 24) - (sub >>> 24);
                red += ((add >> 16) & 0xFF) - ((sub >> 16) & 0xFF);
                g += ((add >> 8) & 0xFF) - ((sub >> 8) & 0xFF);
                b += (add & 0xFF) - (sub & 0xFF);
            }
        }
    }
}
