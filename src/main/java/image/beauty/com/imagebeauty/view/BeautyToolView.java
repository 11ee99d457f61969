package image.beauty.com.imagebeauty.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import image.beauty.com.imagebeauty.Cam12BeautyActivity;

/** A tool view over the beauty screen's picture: shows a bitmap fitted to the view and maps touches onto it. */
public abstract class BeautyToolView extends View {
    public Cam12BeautyActivity activity;
    final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public BeautyToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof Cam12BeautyActivity) {
            activity = (Cam12BeautyActivity) context;
        }
    }

    /** Bitmap to view: the bitmap fitted and centred in the view. */
    Matrix fitMatrix(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        return matrix;
    }

    /** The bitmap point under view point (x, y). */
    float[] toBitmap(Bitmap bitmap, float x, float y) {
        Matrix inverse = new Matrix();
        fitMatrix(bitmap).invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point;
    }

    /** View pixels per bitmap pixel. */
    float viewScale(Bitmap bitmap) {
        return Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
    }

    void drawFitted(Canvas canvas, Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled() && getWidth() > 0) {
            canvas.drawBitmap(bitmap, fitMatrix(bitmap), bitmapPaint);
        }
    }

    /** Undo is offered (or not) on the beauty screen's undo button. */
    void enableUndo(boolean enabled) {
        if (activity != null && activity.zoomText != null) {
            activity.zoomText.setVisibility(VISIBLE);
            activity.zoomText.setImageResource(enabled ? com.camera12.iphone12.R.drawable.ic_undo_beauty
                    : com.camera12.iphone12.R.drawable.ic_undo_select_beauty);
            activity.zoomText.setEnabled(enabled);
        }
    }

    static Bitmap copyOf(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
