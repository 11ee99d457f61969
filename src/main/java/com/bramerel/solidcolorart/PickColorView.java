/*
 * Draws the value in color as a filled disc with a white ring, centred in the view; setColor
 * stores a new colour and redraws, and getColor returns it.
 */
package com.bramerel.solidcolorart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The colour picked from the photo, shown as a ringed disc. */
public class PickColorView extends View {
    public int color = Color.WHITE;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PickColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public int getColor() {
        return color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the shorter side; the fill reaches r - 4 and the 4-pixel stroke
        // centred on r - 2 spans r - 4 to r, so the ring stays inside the view. For example, in a
        // 100x80 view r is 40, the fill reaches 36 and the ring covers 36 to 40.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r - 4, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r - 2, paint);
    }
}
