package lib.editor.listener;

import android.graphics.RectF;

import com.bramerel.solidcolorart.Cam12SolidColorArtActivity;

/**
 * After the photo is laid out: its rect on screen is the crop rect of the saved picture (the
 * capture is cropped to it and then scaled to the chosen size), and the art layer starts as the
 * default colour over the whole photo.
 */
public class ImageLoadedRunnable implements Runnable {
    final Cam12SolidColorArtActivity activity;

    public ImageLoadedRunnable(Cam12SolidColorArtActivity.LoadImageTask task) {
        this.activity = task.activity;
    }

    @Override
    public void run() {
        activity.cropRect = new RectF(activity.mainImage.getBitmapRect());
        activity.useCropRect = false;
        activity.solidColorArtView.setBitmapRectF(activity.cropRect);
        activity.solidColorArtView.setBitmap(activity.sourceBitmap);
        ArtLayer.applyColor(activity, activity.defaultColor);
    }
}
