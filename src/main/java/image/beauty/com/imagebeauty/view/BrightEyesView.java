package image.beauty.com.imagebeauty.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import image.beauty.com.imagebeauty.util.BeautyPixels;

/** Bright eyes: each tap brightens the disc under it and gives it more contrast. */
public class BrightEyesView extends TapToolView {
    public BrightEyesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    Bitmap apply(Bitmap bitmap, float x, float y) {
        float radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 12F;
        return BeautyPixels.brightenDisc(bitmap, x, y, radius, 0.8F);
    }
}
