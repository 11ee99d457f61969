package com.example.effectlibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.jalrevik.gesture.views.GestureFrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * The effect engine both effect screens draw with (EffectView and VagueView name its values
 * differently). Each effect is computed on the CPU from the picture's pixels: magnifier (11),
 * vignette (12), phantom (13), halo / DV / material / store overlays (21-28, 32-37, 60-73, 80, 90),
 * particles (31, sub-effects 1-7), glitches (51-53) and chromatic aberrations (54-56). An effect's
 * art is its grid thumbnail (or the store's file), scaled over the picture.
 */
abstract class EffectCanvasView extends View {
    public int effectType = 1;
    public int firstValue;
    public int secondValue;
    public int thirdValue;
    public int fourthValue;
    public int fifthValue;
    int subEffect = 1;
    int lightValue;
    Bitmap source;
    GestureFrameLayout gestureView;
    final List<float[]> particles = new ArrayList<>();
    final float[] glitchNoise = new float[24];
    private int glitchSeed;
    private final SparseIntArray artIds = new SparseIntArray();
    private final SparseArray<Bitmap> art = new SparseArray<>();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap fitted;
    private Bitmap preview;
    private String previewKey;

    EffectCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        prepareNoise();
    }

    /** The current effect's values in the order render reads them (see the effect methods). */
    abstract int[] effectValues();

    /** The picture a store effect (80, 90) lays over the photo; none outside the effect screen. */
    Bitmap storeArt() {
        return null;
    }

    void remember(int type, int sub, int drawableId) {
        if (drawableId != -1) {
            artIds.put(type * 16 + sub, drawableId);
        } else {
            // A store entry (re)made for a new pick: its art is read again from the new kitPath.
            art.remove(type * 16 + sub);
            previewKey = null;
        }
    }

    void setSource(Bitmap bitmap) {
        source = bitmap;
        fitted = null;
        previewKey = null;
        invalidate();
    }

    public void setLightValue(int value) {
        lightValue = value;
    }

    public void setPaintGestureView(GestureFrameLayout view) {
        gestureView = view;
    }

    /** Particle places for the current sub-effect, the same each time for one sub-effect. */
    void makeParticles(int count) {
        particles.clear();
        Random random = new Random(subEffect);
        for (int i = 0; i < count; i++) {
            particles.add(new float[]{random.nextFloat(), random.nextFloat(), 0.5f + random.nextFloat() / 2});
        }
        invalidate();
    }

    /** A new set of glitch band offsets. */
    void prepareNoise() {
        Random random = new Random(++glitchSeed);
        for (int i = 0; i < glitchNoise.length; i++) {
            glitchNoise[i] = random.nextFloat() * 2 - 1;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (source == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float fit = Math.min((float) getWidth() / source.getWidth(), (float) getHeight() / source.getHeight());
        int w = Math.max(1, Math.round(source.getWidth() * fit));
        int h = Math.max(1, Math.round(source.getHeight() * fit));
        if (fitted == null || fitted.getWidth() != w || fitted.getHeight() != h) {
            fitted = Bitmap.createScaledBitmap(source, w, h, true);
            previewKey = null;
        }
        String key = effectType + "/" + subEffect + "/" + Arrays.toString(effectValues()) + "/" + particles.size() + "/" + glitchSeed;
        if (!key.equals(previewKey)) {
            preview = render(fitted, (float) w / source.getWidth());
            previewKey = key;
        }
        int left = (getWidth() - w) / 2;
        int top = (getHeight() - h) / 2;
        canvas.drawBitmap(preview, null, new Rect(left, top, left + w, top + h), paint);
    }

    /** The current effect on a copy of picture; scale is its size against the source (particle sizes are in source pixels). */
    Bitmap render(Bitmap picture, float scale) {
        int w = picture.getWidth();
        int h = picture.getHeight();
        int[] src = new int[w * h];
        picture.getPixels(src, 0, w, 0, 0, w, h);
        int[] out = src.clone();
        int[] v = effectValues();
        int type = effectType;
        if (type == 11) {
            magnifier(src, out, w, h, v);
        } else if (type == 12) {
            vignette(src, out, w, h, v[0]);
        } else if (type == 13) {
            phantom(src, out, w, h, v);
        } else if ((type >= 21 && type <= 25) || (type >= 32 && type <= 37) || (type >= 60 && type <= 73) || type == 80) {
            int[] layer = artPixels(type, w, h);
            if (layer != null) {
                for (int i = 0; i < out.length; i++) {
                    out[i] = mix(src[i], screen(src[i], tint(layer[i], v[1])), v[0] / 100f);
                }
            }
        } else if ((type >= 26 && type <= 28) || type == 90) {
            halo(src, out, w, h, v, artPixels(type, w, h));
        } else if (type == 31) {
            particles(out, w, h, v, scale);
        } else if (type == 51) {
            bands(src, out, w, h, v[0], v[1]);
        } else if (type == 52) {
            scanlines(src, out, w, h, v[0], v[1]);
        } else if (type == 53) {
            split(src, out, w, h, v[1] * w / 200f, v[0] * h / 200f, v[2]);
        } else if (type >= 54 && type <= 56) {
            aberration(src, out, w, h, v);
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }

    /** The effect's art scaled to w x h, or null when it has none. */
    private int[] artPixels(int type, int w, int h) {
        int key = type * 16 + (type == 31 ? subEffect : 1);
        Bitmap bitmap = art.get(key);
        if (bitmap == null) {
            bitmap = type >= 80 ? storeArt() : artIds.get(key) == 0 ? null
                    : BitmapFactory.decodeResource(getResources(), artIds.get(key));
            if (bitmap == null) {
                return null;
            }
            art.put(key, bitmap);
        }
        int[] pixels = new int[w * h];
        Bitmap.createScaledBitmap(bitmap, w, h, true).getPixels(pixels, 0, w, 0, 0, w, h);
        return pixels;
    }

    /** Size, vertical, level (across), strength (zoom), filter (opacity): a round lens. */
    private static void magnifier(int[] src, int[] out, int w, int h, int[] v) {
        float r = Math.max(1, v[0] / 100f * Math.min(w, h) / 2);
        float cx = v[2] / 100f * w;
        float cy = v[1] / 100f * h;
        float zoom = 1 + v[3] / 50f;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float dx = x - cx;
                float dy = y - cy;
                if (dx * dx + dy * dy <= r * r) {
                    int sx = clamp(Math.round(cx + dx / zoom), w);
                    int sy = clamp(Math.round(cy + dy / zoom), h);
                    out[y * w + x] = mix(src[y * w + x], src[sy * w + sx], v[4] / 100f);
                }
            }
        }
    }

    /** Value 0 (strongest) to 20 (none): the corners darken. */
    private static void vignette(int[] src, int[] out, int w, int h, int value) {
        float darkness = 1 - Math.max(0, Math.min(20, value)) / 20f;
        float cx = w / 2f;
        float cy = h / 2f;
        float max = cx * cx + cy * cy;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float d = ((x - cx) * (x - cx) + (y - cy) * (y - cy)) / max;
                out[y * w + x] = scale(src[y * w + x], 1 - darkness * d);
            }
        }
    }

    /** Distance, strength: a faint copy of the picture shifted sideways. */
    private static void phantom(int[] src, int[] out, int w, int h, int[] v) {
        int shift = Math.round(v[0] / 100f * w / 8);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                out[y * w + x] = mix(src[y * w + x], src[y * w + clamp(x - shift, w)], v[1] / 200f);
            }
        }
    }

    /** Size, vertical, level (across), strength, filter: a glow of the art's colours around one point. */
    private static void halo(int[] src, int[] out, int w, int h, int[] v, int[] layer) {
        if (layer == null) {
            return;
        }
        float r = Math.max(1, v[0] / 100f * Math.max(w, h));
        float cx = v[2] / 100f * w;
        float cy = v[1] / 100f * h;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float d = (float) Math.hypot(x - cx, y - cy) / r;
                if (d < 1) {
                    int i = y * w + x;
                    out[i] = mix(src[i], screen(src[i], tint(layer[i], v[4])), (1 - d) * v[3] / 100f);
                }
            }
        }
    }

    /** Size in source pixels, quantity, strength, filter: glowing dots in the sub-effect's colour. */
    private void particles(int[] out, int w, int h, int[] v, float scale) {
        int[] layer = artPixels(31, 1, 1);
        int colour = tint(layer == null ? Color.WHITE : layer[0], v[3]);
        float radius = Math.max(1, v[0] * scale / 2);
        for (float[] p : particles) {
            float r = radius * p[2];
            int cx = Math.round(p[0] * w);
            int cy = Math.round(p[1] * h);
            for (int y = Math.max(0, cy - (int) r); y <= Math.min(h - 1, cy + (int) r); y++) {
                for (int x = Math.max(0, cx - (int) r); x <= Math.min(w - 1, cx + (int) r); x++) {
                    float d = (float) Math.hypot(x - cx, y - cy) / r;
                    if (d < 1) {
                        int i = y * w + x;
                        out[i] = mix(out[i], screen(out[i], colour), (1 - d * d) * v[2] / 100f);
                    }
                }
            }
        }
    }

    /** Vertical (-50..50) moves the bands, level (-50..50) shifts them sideways. */
    private void bands(int[] src, int[] out, int w, int h, int vertical, int level) {
        int bandHeight = Math.max(1, h / 12);
        int phase = vertical * h / 100;
        for (int y = 0; y < h; y++) {
            int band = Math.floorMod((y + phase) / bandHeight, glitchNoise.length);
            int shift = Math.round(level * w / 200f * glitchNoise[band]);
            for (int x = 0; x < w; x++) {
                out[y * w + x] = src[y * w + clamp(x - shift, w)];
            }
        }
    }

    /** Texture: dark scan lines (denser as it grows); twist: a sideways wave. */
    private static void scanlines(int[] src, int[] out, int w, int h, int texture, int twist) {
        int every = 2 + (100 - texture) / 10;
        for (int y = 0; y < h; y++) {
            int shift = (int) Math.round(twist / 100.0 * w / 20 * Math.sin(2 * Math.PI * y * 4 / h));
            boolean dark = texture > 0 && y % every == 0;
            for (int x = 0; x < w; x++) {
                int c = src[y * w + clamp(x - shift, w)];
                out[y * w + x] = dark ? scale(c, 0.6f) : c;
            }
        }
    }

    /** Red and blue pulled apart by (dx, dy), with a sideways wave of twist. */
    private static void split(int[] src, int[] out, int w, int h, float dx, float dy, int twist) {
        for (int y = 0; y < h; y++) {
            int wave = (int) Math.round(twist / 100.0 * w / 40 * Math.sin(2 * Math.PI * y * 3 / h));
            for (int x = 0; x < w; x++) {
                int red = src[clamp(Math.round(y - dy), h) * w + clamp(Math.round(x - dx) - wave, w)];
                int blue = src[clamp(Math.round(y + dy), h) * w + clamp(Math.round(x + dx) + wave, w)];
                int c = src[y * w + clamp(x - wave, w)];
                out[y * w + x] = Color.argb(Color.alpha(c), Color.red(red), Color.green(c), Color.blue(blue));
            }
        }
    }

    /**
     * Size, vertical, level, rotate (54, 56: 0..100 of a turn; 55: deviation in degrees), filter
     * (opacity). 56 pulls the colours apart from the centre (vertical, level) outward.
     */
    private void aberration(int[] src, int[] out, int w, int h, int[] v) {
        float offset = v[0] / 100f * Math.min(w, h) / 20;
        int[] split = new int[w * h];
        if (effectType == 56) {
            float cx = v[2] / 100f * w;
            float cy = v[1] / 100f * h;
            float k = 2 * offset / Math.max(w, h) * (0.5f + v[3] / 100f);
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int red = src[clamp(Math.round(cy + (y - cy) * (1 - k)), h) * w + clamp(Math.round(cx + (x - cx) * (1 - k)), w)];
                    int blue = src[clamp(Math.round(cy + (y - cy) * (1 + k)), h) * w + clamp(Math.round(cx + (x - cx) * (1 + k)), w)];
                    int c = src[y * w + x];
                    split[y * w + x] = Color.argb(Color.alpha(c), Color.red(red), Color.green(c), Color.blue(blue));
                }
            }
        } else {
            double angle = Math.toRadians(effectType == 55 ? v[3] : v[3] * 3.6);
            float dx = (float) (offset * Math.cos(angle)) + (v[2] - 50) / 50f * offset;
            float dy = (float) (offset * Math.sin(angle)) + (v[1] - 50) / 50f * offset;
            split(src, split, w, h, dx, dy, 0);
        }
        for (int i = 0; i < out.length; i++) {
            out[i] = mix(src[i], split[i], v[4] / 100f);
        }
    }

    static int clamp(int value, int size) {
        return Math.max(0, Math.min(size - 1, value));
    }

    /** a to b by t (0..1), alpha kept from a. */
    static int mix(int a, int b, float t) {
        t = Math.max(0, Math.min(1, t));
        return Color.argb(Color.alpha(a),
                Math.round(Color.red(a) + (Color.red(b) - Color.red(a)) * t),
                Math.round(Color.green(a) + (Color.green(b) - Color.green(a)) * t),
                Math.round(Color.blue(a) + (Color.blue(b) - Color.blue(a)) * t));
    }

    static int screen(int a, int b) {
        return Color.argb(Color.alpha(a),
                255 - (255 - Color.red(a)) * (255 - Color.red(b)) / 255,
                255 - (255 - Color.green(a)) * (255 - Color.green(b)) / 255,
                255 - (255 - Color.blue(a)) * (255 - Color.blue(b)) / 255);
    }

    /** Filter 0 makes the colour its grey, 100 keeps it. */
    static int tint(int c, int filter) {
        int grey = (Color.red(c) * 30 + Color.green(c) * 59 + Color.blue(c) * 11) / 100;
        return mix(Color.rgb(grey, grey, grey), c, filter / 100f);
    }

    static int scale(int c, float factor) {
        return Color.argb(Color.alpha(c), Math.round(Color.red(c) * factor), Math.round(Color.green(c) * factor),
                Math.round(Color.blue(c) * factor));
    }
}
