package com.bramerel.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import lib.image.core.bitmap.ScreenUtil;

/**
 * The whole-picture blurs: radial (41, a zoom away from a sharp centre), motion (42, a streak at
 * an angle) and classic (43, an even blur laid over the picture). The preview is worked on the
 * picture fitted to the view; createBlurredBitmap works the same on the full picture.
 */
public class BlurVagueView extends View {
    public int vagueMode = 43;
    /** Radial: the sharp centre's radius, 0 to 100 % of the half diagonal. */
    public int viewRemoteRadial = 20;
    /** Radial: zoom strength. */
    public float viewStrengthRadial = 82;
    /** Motion: the streak's angle, −50 to 50 for −90° to 90°. */
    public int viewRemoteTilt = 20;
    /** Motion: the streak's length, 0 to 100. */
    public float viewStrengthTilt = 85;
    /** Classic: the blur's radius, 0 to 100. */
    public int vagueRange = 40;
    /** Classic: how much of the blur covers the picture, 0 to 100. */
    public float vagueStrength = 35;
    Cam12BlurActivity activity;
    Bitmap source;
    Bitmap fitted;
    Bitmap preview;
    String previewKey;
    final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public BlurVagueView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActivity(Cam12BlurActivity activity) {
        this.activity = activity;
    }

    public void setSourceBitmap(Bitmap bitmap) {
        source = bitmap;
        fitted = null;
        invalidate();
    }

    /** The current blur on the full picture. */
    public Bitmap createBlurredBitmap() {
        return render(source);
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
        String key = vagueMode + "/" + viewRemoteRadial + "/" + viewStrengthRadial + "/" + viewRemoteTilt + "/"
                + viewStrengthTilt + "/" + vagueRange + "/" + vagueStrength;
        if (!key.equals(previewKey)) {
            preview = render(fitted);
            previewKey = key;
        }
        int left = (getWidth() - w) / 2;
        int top = (getHeight() - h) / 2;
        canvas.drawBitmap(preview, null, new Rect(left, top, left + w, top + h), paint);
    }

    Bitmap render(Bitmap picture) {
        int w = picture.getWidth();
        int h = picture.getHeight();
        if (vagueMode == 43) {
            // Radius 0..100 gives up to a 40th of the longer side, the same look at any size.
            Bitmap blurred = ScreenUtil.blur(picture, vagueRange / 100f * Math.max(w, h) / 40f);
            int[] src = new int[w * h];
            int[] out = new int[w * h];
            picture.getPixels(src, 0, w, 0, 0, w, h);
            blurred.getPixels(out, 0, w, 0, 0, w, h);
            for (int i = 0; i < out.length; i++) {
                out[i] = BlurImageView.mix(src[i], out[i], vagueStrength / 100f);
            }
            blurred.setPixels(out, 0, w, 0, 0, w, h);
            return blurred;
        }
        int[] src = new int[w * h];
        picture.getPixels(src, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        float cx = w / 2f;
        float cy = h / 2f;
        float clear = viewRemoteRadial / 100f * (float) Math.hypot(cx, cy);
        double angle = Math.toRadians(viewRemoteTilt * 1.8);
        float length = viewStrengthTilt / 100f * Math.max(w, h) / 10f;
        int samples = 12;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float dx;
                float dy;
                if (vagueMode == 41) {
                    // Each pixel averaged along its line to the centre, over a span growing with
                    // its distance past the sharp centre and the strength.
                    float d = (float) Math.hypot(x - cx, y - cy);
                    float span = Math.max(0, d - clear) * viewStrengthRadial / 100f * 0.25f;
                    dx = d == 0 ? 0 : (cx - x) / d * span;
                    dy = d == 0 ? 0 : (cy - y) / d * span;
                } else {
                    dx = (float) Math.cos(angle) * length;
                    dy = (float) Math.sin(angle) * length;
                }
                long a = 0, r = 0, g = 0, b = 0;
                for (int s = 0; s < samples; s++) {
                    float t = vagueMode == 41 ? s / (float) samples : s / (samples - 1f) - 0.5f;
                    int sx = Math.max(0, Math.min(w - 1, Math.round(x + dx * t)));
                    int sy = Math.max(0, Math.min(h - 1, Math.round(y + dy * t)));
                    int c = src[sy * w + sx];
                    a += c >>> 24;
                    r += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                }
                out[y * w + x] = (int) (a / samples) << 24 | (int) (r / samples) << 16 | (int) (g / samples) << 8 | (int) (b / samples);
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }
}
