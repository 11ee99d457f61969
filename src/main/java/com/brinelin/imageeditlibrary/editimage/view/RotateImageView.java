/*
 * Draws a picture into a rectangle, turned by an angle about the rectangle's centre. setPicture
 * copies the rectangle and setAngle stores the angle in degrees, and each of them redraws. With
 * isToSaveBitmap set, the angle is skipped and the picture is drawn unturned.
 */
package com.brinelin.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The rotate tool's preview: the picture at rect, turned by angle; while saving it draws it straight. */
public class RotateImageView extends ImageView {
    public boolean isToSaveBitmap;
    private Bitmap picture;
    private RectF rect = new RectF();
    private float angle;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsToSaveBitmap(boolean save) {
        isToSaveBitmap = save;
        invalidate();
    }

    public void setPicture(Bitmap bitmap, RectF rect) {
        picture = bitmap;
        this.rect = new RectF(rect);
        invalidate();
    }

    public void setAngle(float degrees) {
        angle = degrees;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn before setPicture has been called.
        if (picture == null) {
            return;
        }
        // save and restore confine the rotation to this picture. On Android canvases a positive
        // angle turns clockwise.
        canvas.save();
        if (!isToSaveBitmap) {
            canvas.rotate(angle, rect.centerX(), rect.centerY());
        }
        canvas.drawBitmap(picture, null, rect, paint);
        canvas.restore();
    }
}
