package com.brinelin.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The vignette tool's preview: the picture with its edges darkened by the vignette's strength.
 * A strength above 0 draws the vignette into the bitmap it shows (the origin bitmap); 0 only
 * takes the strength back, so the picture shown stays as drawn.
 */
public class VignetteImageView extends ImageView {
    private float paintAlpha;
    private Bitmap source;

    public VignetteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSource(Bitmap bitmap) {
        source = bitmap;
        setImageBitmap(bitmap);
    }

    public float getPaintAlpha() {
        return paintAlpha;
    }

    public void setPaintAlpha(float alpha) {
        paintAlpha = alpha;
        if (alpha > 0 && source != null) {
            setImageBitmap(vignette(source, alpha));
        }
        invalidate();
    }

    /** The picture darkened towards its corners: black at strength alpha in the corners, none in the middle. */
    public static Bitmap vignette(Bitmap source, float alpha) {
        Bitmap out = source.copy(Bitmap.Config.ARGB_8888, true);
        int w = out.getWidth();
        int h = out.getHeight();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new RadialGradient(w / 2f, h / 2f, (float) Math.hypot(w, h) / 2,
                new int[]{Color.TRANSPARENT, Color.TRANSPARENT, Color.argb(Math.round(255 * alpha), 0, 0, 0)},
                new float[]{0f, 0.4f, 1f}, Shader.TileMode.CLAMP));
        new Canvas(out).drawRect(0, 0, w, h, paint);
        return out;
    }

    public Bitmap getOriginBitmap() {
        return getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) getDrawable()).getBitmap() : null;
    }
}
