package shared.body.adjust;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.View;

import com.bramerel.adjustbody.AdjustLegActivity;

/** Once the picture is laid out: it becomes the result and the work picture, and its rects are known. */
public class ImageLoadedRunnable implements Runnable {
    final AdjustLegActivity a;
    final Bitmap bitmap;

    public ImageLoadedRunnable(AdjustLegActivity activity, Bitmap bitmap) {
        a = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        loaded(a, bitmap);
    }

    static void loaded(AdjustLegActivity a, Bitmap bitmap) {
        a.resultBitmap = bitmap;
        a.workBitmap = bitmap;
        RectF image = a.photoSurface.getImageRect();
        if (image != null) {
            image.round(a.clipRect);
        }
        a.viewRect.set(0, 0, a.photoSurface.getWidth(), a.photoSurface.getHeight());
        a.compareView.setVisibility(View.VISIBLE);
    }
}
