/*
 * Previews a picture framed by a solid border. Each setter stores the source, the colour or the
 * width percentage and then redraws. Each onDraw builds the bordered bitmap through
 * getCompoundBitmap, scales it to fit the view and centres it. The same getCompoundBitmap result,
 * at the picture's full resolution plus the border, is what a caller can take as the finished
 * image.
 */
package com.brinelin.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** The border tool's preview: the picture inside a border of borderColor, borderPercent of its shorter side wide. */
public class BorderView extends View {
    private Bitmap source;
    private int borderColor = Color.WHITE;
    private int borderPercent;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public BorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSource(Bitmap bitmap) {
        source = bitmap;
        invalidate();
    }

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    public void setBorderPercent(int percent) {
        borderPercent = percent;
        invalidate();
    }

    /** The picture in its border, at the picture's resolution plus the border. */
    public Bitmap getCompoundBitmap() {
        // Border width in pixels for every side, taken from the shorter side: 5% of a 1000x800
        // picture is round(800*5/100f)=40, which gives a 1080x880 result. Percent 0 gives the
        // picture alone. source must be set, since its size is read here.
        int border = Math.round(Math.min(source.getWidth(), source.getHeight()) * borderPercent / 100f);
        Bitmap bitmap = Bitmap.createBitmap(source.getWidth() + 2 * border, source.getHeight() + 2 * border, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(borderColor);
        canvas.drawBitmap(source, border, border, paint);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Before layout the width is 0, which would make the fit scale 0, so nothing is drawn
        // until the view is laid out and a source is set.
        if (source == null || getWidth() == 0) {
            return;
        }
        Bitmap compound = getCompoundBitmap();
        // Largest uniform scale that fits both sides. A 1080x880 compound in a 1080x1200 view
        // takes min(1, 1.36)=1, so it is drawn at full size with (1200-880)/2=160 px above and
        // below.
        float scale = Math.min((float) getWidth() / compound.getWidth(), (float) getHeight() / compound.getHeight());
        float w = compound.getWidth() * scale;
        float h = compound.getHeight() * scale;
        canvas.drawBitmap(compound, null, new RectF((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2), paint);
    }
}
