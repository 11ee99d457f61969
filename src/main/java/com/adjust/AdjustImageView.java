package com.adjust;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Live preview of the contrast, saturation, brightness and tone tools: the picture drawn where the
 * main image shows it, through the colour matrix of those tools.
 */
public class AdjustImageView extends View {
    final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    Bitmap bitmap;
    RectF bitmapRect;

    public AdjustImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The picture and the rectangle (in this view) it is drawn in; a null rectangle fits it. */
    public void setSourceBitmap(Bitmap bitmap, RectF bitmapRect) {
        this.bitmap = bitmap;
        this.bitmapRect = bitmapRect;
        invalidate();
    }

    public void setColorMatrixColorFilter(ColorMatrixColorFilter filter) {
        paint.setColorFilter(filter);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        RectF rect = bitmapRect;
        if (rect == null) {
            float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
            float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
            rect = new RectF((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        }
        canvas.drawBitmap(bitmap, null, rect, paint);
    }
}
