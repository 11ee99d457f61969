package lib.graphics.bitmap.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtils {
    /** Draws the view as it is laid out into a new bitmap of its size. */
    public static Bitmap viewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The part of bitmap at x, y of width by height, kept inside the bitmap. */
    public static Bitmap cropBitmap(Bitmap bitmap, int x, int y, int width, int height) {
        x = Math.max(0, x);
        y = Math.max(0, y);
        width = Math.min(width, bitmap.getWidth() - x);
        height = Math.min(height, bitmap.getHeight() - y);
        return Bitmap.createBitmap(bitmap, x, y, width, height);
    }

    /**
     * A copy blurred by a box of radius pixels each way, run twice across and down; radius 0 or
     * less gives a plain copy.
     */
    public static Bitmap blurBitmap(Bitmap bitmap, int radius) {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (radius <= 0) {
            return result;
        }
        int w = result.getWidth(), h = result.getHeight();
        int[] pixels = new int[w * h];
        result.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pixels, w, h, radius, 1, w);
            boxBlur(pixels, h, w, radius, w, 1);
        }
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /** Averages each line of length len (pixels step apart, lines stride apart) over radius each way. */
    static void boxBlur(int[] pixels, int len, int lines, int radius, int step, int stride) {
        int[] line = new int[len];
        for (int l = 0; l < lines; l++) {
            int base = l * stride;
            for (int i = 0; i < len; i++) {
                line[i] = pixels[base + i * step];
            }
            for (int i = 0; i < len; i++) {
                int from = Math.max(0, i - radius), to = Math.min(len - 1, i + radius);
                int a = 0, r = 0, g = 0, b = 0;
                for (int j = from; j <= to; j++) {
                    int c = line[j];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                int n = to - from + 1;
                pixels[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    public static Bitmap scaleToSize(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * The picture on a canvas grown by width on each side, its opaque shape outlined width wide in
     * color: the shape's alpha is stamped in color at points around circles of up to width.
     */
    public static Bitmap addBorder(Bitmap bitmap, int color, int width) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth() + 2 * width, bitmap.getHeight() + 2 * width,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Bitmap shape = bitmap.extractAlpha();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        for (int ring = 1; ring <= 3; ring++) {
            float radius = width * ring / 3f;
            for (int step = 0; step < 36; step++) {
                double angle = Math.PI * step / 18;
                canvas.drawBitmap(shape, width + (float) (radius * Math.cos(angle)),
                        width + (float) (radius * Math.sin(angle)), paint);
            }
        }
        canvas.drawBitmap(bitmap, width, width, null);
        return result;
    }

    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, 100, out);
        } catch (Exception e) {
            return false;
        }
    }
}
