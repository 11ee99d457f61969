/*
 * CPU image operations behind the beauty tools. Each one copies the source's pixels into an int
 * array, edits the copy and wraps it in a new bitmap, leaving the source as it was. Colour changes
 * go through mix, a per-channel linear blend that keeps the original alpha, and clamp, which
 * rounds channels and holds them to 0–255. The skin operations only touch pixels that pass the
 * YCbCr skin test, while magnify, brightenDisc and heal only touch a disc around a point.
 */
package image.beauty.com.imagebeauty.util;

import android.graphics.Bitmap;
import android.graphics.Color;

/** The beauty tools' pixel work, on the CPU. Each returns a new ARGB_8888 bitmap. */
public class BeautyPixels {
    /** Skin by its chroma (YCbCr): Cb 77..127, Cr 133..173. */
    public static boolean isSkin(int color) {
        int r = Color.red(color), g = Color.green(color), b = Color.blue(color);
        // Alpha is ignored. E.g. (200,150,120): Cb ≈ 128 − 33.7 − 49.7 + 60 = 104.6 and Cr ≈ 128 +
        // 100 − 62.8 − 9.8 = 155.4, both in range, so the pixel counts as skin.
        float cb = 128 - 0.168736F * r - 0.331264F * g + 0.5F * b;
        float cr = 128 + 0.5F * r - 0.418688F * g - 0.081312F * b;
        return cb >= 77 && cb <= 127 && cr >= 133 && cr <= 173;
    }

    static int[] pixels(Bitmap bitmap) {
        // Row-major with stride width, so pixel (x, y) sits at y * width + x. A 4000×3000 picture
        // needs 12 million ints.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    static Bitmap make(int[] pixels, int width, int height) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    static int clamp(float value) {
        // Rounds to nearest: 255.6 gives 255, −3 gives 0, and 127.5 gives 128.
        return value < 0 ? 0 : value > 255 ? 255 : Math.round(value);
    }

    /**
     * Amount 0 keeps from and 1 gives to; red 100 toward 200 at 0.25 gives 125.
     */
    static int mix(int from, int to, float amount) {
        return Color.argb(Color.alpha(from),
                clamp(Color.red(from) + (Color.red(to) - Color.red(from)) * amount),
                clamp(Color.green(from) + (Color.green(to) - Color.green(from)) * amount),
                clamp(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * amount));
    }

    /** Lifts the skin's lightness toward white by amount (0..1). */
    public static Bitmap brightenSkin(Bitmap source, float amount) {
        int[] pixels = pixels(source);
        for (int i = 0; i < pixels.length; i++) {
            if (isSkin(pixels[i])) {
                // The amount is halved, so even 1.0 moves skin only halfway to white: red 180 at
                // amount 1 gives 218.
                pixels[i] = mix(pixels[i], Color.WHITE, amount * 0.5F);
            }
        }
        return make(pixels, source.getWidth(), source.getHeight());
    }

    /** Tints the skin toward tone, keeping its shading, by amount (0..1). */
    public static Bitmap toneSkin(Bitmap source, int tone, float amount) {
        int[] pixels = pixels(source);
        for (int i = 0; i < pixels.length; i++) {
            if (isSkin(pixels[i])) {
                // The target is the tone scaled by this pixel's lightness, so the skin's shading
                // survives the tint.
                pixels[i] = mix(pixels[i], shade(tone, pixels[i]), amount);
            }
        }
        return make(pixels, source.getWidth(), source.getHeight());
    }

    /** color with the lightness of pixel: the colour a dyed or painted area takes. */
    public static int shade(int color, int pixel) {
        // Luma plus 32, divided by 192: luma 160 gives 1.0 (colour unchanged), luma 0 about 0.17
        // and luma 255 about 1.5, with each channel clamped.
        float light = (0.299F * Color.red(pixel) + 0.587F * Color.green(pixel) + 0.114F * Color.blue(pixel) + 32) / 192;
        return Color.argb(Color.alpha(pixel), clamp(Color.red(color) * light), clamp(Color.green(color) * light),
                clamp(Color.blue(color) * light));
    }

    /** Blurs the skin (box blur of the given radius) and blends the blur in by amount (0..1). */
    public static Bitmap smoothSkin(Bitmap source, int radius, float amount) {
        int width = source.getWidth(), height = source.getHeight();
        int[] pixels = pixels(source);
        // Samples are read from pixels, which stays unmodified, so already smoothed pixels never
        // feed later ones.
        int[] out = pixels.clone();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int color = pixels[y * width + x];
                if (!isSkin(color)) {
                    continue;
                }
                int r = 0, g = 0, b = 0, n = 0;
                // The step is max(1, radius/2): radius 3 steps by 1 over −3..3, giving 49 samples,
                // while radius 4 steps by 2, giving 25.
                for (int dy = -radius; dy <= radius; dy += Math.max(1, radius / 2)) {
                    for (int dx = -radius; dx <= radius; dx += Math.max(1, radius / 2)) {
                        // Edge samples are clamped to the border pixel, not skipped, so n stays
                        // the same everywhere. Neighbours are averaged whether or not they are
                        // skin.
                        int sx = Math.min(width - 1, Math.max(0, x + dx)), sy = Math.min(height - 1, Math.max(0, y + dy));
                        int c = pixels[sy * width + sx];
                        r += Color.red(c);
                        g += Color.green(c);
                        b += Color.blue(c);
                        n++;
                    }
                }
                out[y * width + x] = mix(color, Color.rgb(r / n, g / n, b / n), amount);
            }
        }
        return make(out, width, height);
    }

    /** Applies a 4x5 colour matrix (as android.graphics.ColorMatrix) by amount (0..1). */
    public static Bitmap colorMatrix(Bitmap source, float[] m, float amount) {
        int[] pixels = pixels(source);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
            // The alpha row and m[3], m[8], m[13] are ignored. E.g. a red row {1.1, 0, 0, 0, 20}
            // maps red 100 to 130.
            int to = Color.rgb(clamp(m[0] * r + m[1] * g + m[2] * b + m[4]),
                    clamp(m[5] * r + m[6] * g + m[7] * b + m[9]),
                    clamp(m[10] * r + m[11] * g + m[12] * b + m[14]));
            pixels[i] = mix(c, to, amount);
        }
        return make(pixels, source.getWidth(), source.getHeight());
    }

    /**
     * Magnifies the disc of radius around (cx, cy): a point at distance d takes the pixel at
     * d * (1 - strength * (1 - (d / radius)^2)), so the middle grows most and the rim stays put.
     */
    public static Bitmap magnify(Bitmap source, float cx, float cy, float radius, float strength) {
        int width = source.getWidth(), height = source.getHeight();
        int[] pixels = pixels(source);
        int[] out = pixels.clone();
        // The loops cover the disc's bounding square clipped to the picture; the distance test
        // skips its corners.
        for (int y = Math.max(0, (int) (cy - radius)); y < Math.min(height, cy + radius); y++) {
            for (int x = Math.max(0, (int) (cx - radius)); x < Math.min(width, cx + radius); x++) {
                float dx = x - cx, dy = y - cy;
                float d = (float) Math.sqrt(dx * dx + dy * dy) / radius;
                if (d >= 1) {
                    continue;
                }
                // d is 0 at the centre and 1 at the rim, and k < 1 samples nearer the centre,
                // which enlarges it. At strength 0.3, d 0 samples at 0.7 × the offset, d 0.5 at
                // 0.775 and d 1 at 1.0, so the rim joins its surroundings.
                float k = 1 - strength * (1 - d * d);
                int sx = Math.min(width - 1, Math.max(0, Math.round(cx + dx * k)));
                int sy = Math.min(height - 1, Math.max(0, Math.round(cy + dy * k)));
                out[y * width + x] = pixels[sy * width + sx];
            }
        }
        return make(out, width, height);
    }

    /** Brightens the disc of radius around (cx, cy), most in its middle, and adds contrast. */
    public static Bitmap brightenDisc(Bitmap source, float cx, float cy, float radius, float strength) {
        int width = source.getWidth(), height = source.getHeight();
        int[] pixels = pixels(source);
        for (int y = Math.max(0, (int) (cy - radius)); y < Math.min(height, cy + radius); y++) {
            for (int x = Math.max(0, (int) (cx - radius)); x < Math.min(width, cx + radius); x++) {
                float d = (float) Math.hypot(x - cx, y - cy) / radius;
                if (d >= 1) {
                    continue;
                }
                float w = strength * (1 - d);
                int c = pixels[y * width + x];
                // Weight w falls linearly to 0 at the rim. Each channel gains (0.3·(c − 128) +
                // 30)·w: at w 1, 200 becomes 252 and 50 becomes 57.
                pixels[y * width + x] = Color.argb(Color.alpha(c), clamp(Color.red(c) + ((Color.red(c) - 128) * 0.3F + 30) * w),
                        clamp(Color.green(c) + ((Color.green(c) - 128) * 0.3F + 30) * w),
                        clamp(Color.blue(c) + ((Color.blue(c) - 128) * 0.3F + 30) * w));
            }
        }
        return make(pixels, width, height);
    }

    /** Spot retouch: the disc of radius around (cx, cy) takes the mean colour of the ring around it, fading out to its rim. */
    public static Bitmap heal(Bitmap source, float cx, float cy, float radius) {
        int width = source.getWidth(), height = source.getHeight();
        int[] pixels = pixels(source);
        int r = 0, g = 0, b = 0, n = 0;
        // Samples the ring between radius and 1.5 × radius, clipped to the picture.
        for (int y = Math.max(0, (int) (cy - radius * 1.5F)); y < Math.min(height, cy + radius * 1.5F); y++) {
            for (int x = Math.max(0, (int) (cx - radius * 1.5F)); x < Math.min(width, cx + radius * 1.5F); x++) {
                float d = (float) Math.hypot(x - cx, y - cy) / radius;
                if (d >= 1 && d < 1.5F) {
                    int c = pixels[y * width + x];
                    r += Color.red(c);
                    g += Color.green(c);
                    b += Color.blue(c);
                    n++;
                }
            }
        }
        // With no ring pixel inside the picture, e.g. a tap far outside it, an unchanged copy is
        // returned.
        if (n == 0) {
            return make(pixels, width, height);
        }
        int mean = Color.rgb(r / n, g / n, b / n);
        for (int y = Math.max(0, (int) (cy - radius)); y < Math.min(height, cy + radius); y++) {
            for (int x = Math.max(0, (int) (cx - radius)); x < Math.min(width, cx + radius); x++) {
                float d = (float) Math.hypot(x - cx, y - cy) / radius;
                if (d < 1) {
                    // Blend weight 1 − d²: the full mean at the centre, 0.75 at half the radius,
                    // nothing at the rim.
                    pixels[y * width + x] = mix(pixels[y * width + x], mean, 1 - d * d);
                }
            }
        }
        return make(pixels, width, height);
    }
}
