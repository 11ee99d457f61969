/*
 * Fills the whole view with a horizontal linear gradient that runs from leftColor at the left edge
 * to rightColor at the right edge; setColors changes both and redraws.
 */
package com.bramerel.solidcolorart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/** The custom two-colour gradient being made, left colour to right colour. */
public class CustomGradientView extends View {
    /**
     * GradientItemClickListener.colors reads these two fields as the custom pair for strip
     * position 0.
     */
    public int leftColor = Color.RED;
    public int rightColor = Color.BLUE;
    final Paint paint = new Paint();

    public CustomGradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int left, int right) {
        leftColor = left;
        rightColor = right;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The shader is rebuilt on each draw from the current width, so it follows size changes
        // and direct writes to the colour fields.
        paint.setShader(new LinearGradient(0, 0, getWidth(), 0, leftColor, rightColor, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
