/*
 * Draws up to three guides, each switched by its own setter, which stores the value and
 * invalidates so the overlay redraws at once.
 */
package com.example.fontlibs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Guide over the stickers: a vertical / horizontal centre line while a sticker snaps to the centre,
 * and the rotation angle while it turns.
 */
public class FontOverlayCenterHelpView extends View {
    public boolean centerHorizontal, centerVertical, showRotateValue;
    public long rotateValue;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FontOverlayCenterHelpView(Context context) {
        this(context, null);
    }

    public FontOverlayCenterHelpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.YELLOW);
        // Stroke 2 dp and text 14 sp, converted to pixels from the display metrics.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setIsCenterHorizontal(boolean value) {
        centerHorizontal = value;
        invalidate();
    }

    public void setIsCenterVertical(boolean value) {
        centerVertical = value;
        invalidate();
    }

    public void setIsShowRotateValue(boolean value) {
        showRotateValue = value;
        invalidate();
    }

    public void setRotateValue(long value) {
        rotateValue = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (centerHorizontal) {
            // centerHorizontal draws the vertical line through the middle of the width;
            // centerVertical draws the horizontal line through the middle of the height.
            canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, getHeight(), paint);
        }
        if (centerVertical) {
            canvas.drawLine(0, getHeight() / 2f, getWidth(), getHeight() / 2f, paint);
        }
        if (showRotateValue) {
            // Centred on the width by Align.CENTER, with the baseline two text sizes from the top:
            // 14 sp at scaledDensity 3 is 42 px, so the baseline sits at 84.
            canvas.drawText(rotateValue + "°", getWidth() / 2f, paint.getTextSize() * 2, paint);
        }
    }
}
