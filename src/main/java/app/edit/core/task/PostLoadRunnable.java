/*
 * Reads the on-screen rectangle of the loaded picture from the active edit screen and rounds its
 * size into the shared displayWidth and displayHeight. It then resizes the sticker panel, and the
 * font sticker container if there is one, to that size. Nothing changes when no edit screen is
 * active, it has no drawing layout, or the rectangle is null.
 */
package app.edit.core.task;

import android.graphics.RectF;
import android.widget.FrameLayout;

import com.brinelin.imageeditlibrary.editimage.Cam12EditImageActivity;

/** After a picture is loaded: the sticker layers take the size of the picture on screen. */
public class PostLoadRunnable implements Runnable {
    public PostLoadRunnable(Object task) {
    }

    @Override
    public void run() {
        Cam12EditImageActivity activity = Cam12EditImageActivity.activeInstance;
        if (activity == null || activity.drawViewLayout == null) {
            return;
        }
        RectF rect = activity.drawViewLayout.getBitmapRect();
        if (rect == null) {
            return;
        }
        // Math.round turns a 1079.6 by 1439.5 rectangle into 1080 by 1440.
        Cam12EditImageActivity.displayWidth = Math.round(rect.width());
        Cam12EditImageActivity.displayHeight = Math.round(rect.height());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) activity.stickerPanel.getLayoutParams();
        params.width = Cam12EditImageActivity.displayWidth;
        params.height = Cam12EditImageActivity.displayHeight;
        activity.stickerPanel.setLayoutParams(params);
        // The font container is optional; when present it takes exactly the panel's size.
        if (activity.fontStickerContainer != null) {
            FrameLayout.LayoutParams fontParams = (FrameLayout.LayoutParams) activity.fontStickerContainer.getLayoutParams();
            fontParams.width = params.width;
            fontParams.height = params.height;
            activity.fontStickerContainer.setLayoutParams(fontParams);
        }
    }
}
