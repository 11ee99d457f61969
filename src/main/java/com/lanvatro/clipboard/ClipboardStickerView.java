package com.lanvatro.clipboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.clipboard.lib.StickerSource;
import com.clipboard.sticker.ClipboardSticker;

/**
 * The photo over the clipboard background: fitted in the middle of the background, or filling the
 * frame's window when a frame is set, inside its border (a colour or a picture) with rounded
 * corners; the frame is drawn last, over the photo.
 */
public class ClipboardStickerView extends View {
    public ClipboardClipImageView clipView;
    public ClipboardSticker sticker;
    /** The sticker's picture cut into the chosen shape; the sticker keeps the whole picture for the next cut. */
    public Bitmap shapedBitmap;
    public int shapeItemSelectPosition;
    public int border;
    public int corner;
    public boolean useColor = true;
    public int borderColor = Color.WHITE;
    public Bitmap borderBitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public ClipboardStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Object getCurrentSticker() {
        return sticker;
    }

    public int getShapeItemSelectPosition() {
        return shapeItemSelectPosition;
    }

    public void setSticker(Bitmap bitmap) {
        sticker = new ClipboardSticker(new StickerSource(bitmap));
        invalidate();
    }

    /** border and corner run 0 to 100: a tenth of the photo's shorter side, and half of it. */
    public void setBorder(int border, int corner, boolean useColor, int color, Bitmap bitmap) {
        this.border = border;
        this.corner = corner;
        this.useColor = useColor;
        this.borderColor = color;
        this.borderBitmap = bitmap;
        invalidate();
    }

    /** The photo's place with its border: the frame's window, else 80% of the background fitted. */
    public RectF getPhotoRect() {
        RectF window = clipView.getClipRect();
        if (window != null) {
            return window;
        }
        RectF bounds = clipView.getBitmapRect();
        Bitmap photo = shapedBitmap != null ? shapedBitmap : sticker.source.bitmap;
        if (bounds == null) {
            bounds = new RectF(0, 0, getWidth(), getHeight());
        }
        float scale = Math.min(bounds.width() * 0.8f / photo.getWidth(), bounds.height() * 0.8f / photo.getHeight());
        float w = photo.getWidth() * scale, h = photo.getHeight() * scale;
        return new RectF(bounds.centerX() - w / 2, bounds.centerY() - h / 2, bounds.centerX() + w / 2, bounds.centerY() + h / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (sticker == null || sticker.source.bitmap == null) {
            return;
        }
        Bitmap photo = shapedBitmap != null ? shapedBitmap : sticker.source.bitmap;
        RectF outer = getPhotoRect();
        float side = Math.min(outer.width(), outer.height());
        float width = border / 100f * side * 0.1f;
        float radius = corner / 100f * side / 2;
        if (width > 0) {
            paint.setShader(null);
            paint.setColor(borderColor);
            if (!useColor && borderBitmap != null) {
                BitmapShader shader = new BitmapShader(borderBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                Matrix matrix = new Matrix();
                matrix.setRectToRect(new RectF(0, 0, borderBitmap.getWidth(), borderBitmap.getHeight()), outer, Matrix.ScaleToFit.FILL);
                shader.setLocalMatrix(matrix);
                paint.setShader(shader);
            }
            canvas.drawRoundRect(outer, radius, radius, paint);
            paint.setShader(null);
        }
        RectF inner = new RectF(outer);
        inner.inset(width, width);
        float innerRadius = Math.max(0, radius - width);
        Path clip = new Path();
        clip.addRoundRect(inner, innerRadius, innerRadius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        float scale = Math.max(inner.width() / photo.getWidth(), inner.height() / photo.getHeight());
        float w = photo.getWidth() * scale, h = photo.getHeight() * scale;
        canvas.drawBitmap(photo, null, new RectF(inner.centerX() - w / 2, inner.centerY() - h / 2,
                inner.centerX() + w / 2, inner.centerY() + h / 2), paint);
        canvas.restore();
        clipView.drawFrame(canvas);
    }
}
