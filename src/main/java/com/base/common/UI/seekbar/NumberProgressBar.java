/*
 * Draws a thin horizontal bar filled to progress out of 100, with the percentage written just to
 * its right.
 */
package com.base.common.UI.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A bar filled to its progress out of 100, with the percentage written at its end. */
public class NumberProgressBar extends View {
    private int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text size is 10 scaled by the screen density.
        paint.setTextSize(getResources().getDisplayMetrics().density * 10);
    }

    public void setProgress(int progress) {
        // Out-of-range input is clamped: 150 becomes 100 and -3 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress + "%";
        float textWidth = paint.measureText(text);
        // The bar ends where the text width plus 8 px remains, and the text starts 4 px past that
        // end.
        float barEnd = getWidth() - textWidth - 8;
        float y = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(0, y - 2, barEnd, y + 2, paint);
        paint.setColor(getResources().getColor(com.camera12.iphone12.R.color.accent_color, null));
        // With barEnd 200 and progress 40, the filled part runs to x 80.
        canvas.drawRect(0, y - 2, barEnd * progress / 100f, y + 2, paint);
        // Subtracting the mean of ascent and descent centres the text vertically on the bar.
        canvas.drawText(text, barEnd + 4, y - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
