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
