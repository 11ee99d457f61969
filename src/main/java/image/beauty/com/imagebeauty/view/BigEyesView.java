/*
 * Keeps a working copy of the picture through TapToolView; on each lift, apply stores the picture
 * as it was in history, turns the undo button on, and returns the magnified one.
 */
package image.beauty.com.imagebeauty.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.jalrevik.gesture.views.GestureFrameLayout;

import image.beauty.com.imagebeauty.util.BeautyPixels;

import java.util.ArrayList;
import java.util.List;

/** Big eyes: each tap enlarges the disc under it; each earlier picture is kept for undo. */
public class BigEyesView extends TapToolView {
    public List<Bitmap> history = new ArrayList<>();
    /** How much a tap enlarges, 0..100. */
    public int strength = 50;
    GestureFrameLayout gestureView;

    public BigEyesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        super.setBitmap(bitmap);
        // A new picture starts a new history, since the old entries belong to the previous
        // picture.
        history = new ArrayList<>();
    }

    public void setBigEyesGestureView(GestureFrameLayout view) {
        gestureView = view;
    }

    @Override
    public void reset() {
        if (history != null) {
            history.clear();
        }
        super.reset();
    }

    @Override
    Bitmap apply(Bitmap bitmap, float x, float y) {
        history.add(bitmap);
        enableUndo(true);
        // The disc's radius is a tenth of the shorter side, and strength maps 0..100 to 0..0.5: a
        // 1000×800 picture at strength 50 gives radius 80 and amount 0.25.
        float radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 10F;
        return BeautyPixels.magnify(bitmap, x, y, radius, strength / 200F);
    }
}
