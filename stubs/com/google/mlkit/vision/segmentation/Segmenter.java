// Stand-in for ML Kit's selfie Segmenter. No model here: the subject is taken to be every pixel
// unlike the picture's edge colour (the mean of its outermost pixels), so the cutout follows the
// picture itself. The mask has the picture's size; the rotation is not applied.
package com.google.mlkit.vision.segmentation;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.android.gms.tasks.Task;

import app.vision.model.selfie.mask.SegmentMask;

import java.nio.ByteBuffer;

public class Segmenter {
    /** How far, summed over red, green and blue, a pixel must be from the edge colour to be kept. */
    static final int TOLERANCE = 96;

    public Task<SegmentMask> process(d.s.e.b.a.a input) {
        try {
            return new Task<>(mask(input.bitmap), null);
        } catch (Exception | OutOfMemoryError e) {
            return new Task<>(null, e instanceof Exception ? (Exception) e : new RuntimeException(e));
        }
    }

    public void close() {
    }

    static SegmentMask mask(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        long r = 0, g = 0, b = 0, n = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (y == 0 || y == height - 1 || x == 0 || x == width - 1) {
                    int c = pixels[y * width + x];
                    r += Color.red(c);
                    g += Color.green(c);
                    b += Color.blue(c);
                    n++;
                }
            }
        }
        ByteBuffer buffer = ByteBuffer.allocate(width * height * 4);
        for (int c : pixels) {
            int distance = Math.abs(Color.red(c) - (int) (r / n)) + Math.abs(Color.green(c) - (int) (g / n))
                    + Math.abs(Color.blue(c) - (int) (b / n));
            buffer.putFloat(Color.alpha(c) > 0 && distance > TOLERANCE ? 1f : 0f);
        }
        buffer.rewind();
        return new SegmentMask(buffer, width, height);
    }
}
