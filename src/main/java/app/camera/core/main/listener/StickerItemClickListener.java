/*
 * Adds the tapped sticker to the activity's sticker layer as a new image view with centre gravity,
 * sized to the bitmap.
 */
package app.camera.core.main.listener;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brivolor.function.main.ui.MainCam12Activity;

import java.util.List;

/** A sticker tapped in the list is put on the preview, centred. */
public class StickerItemClickListener implements com.brivolor.function.main.ui.StickerAdapter.OnItemClickListener {
    private final MainCam12Activity activity;
    private final List<String> stickers;

    public StickerItemClickListener(MainCam12Activity activity, List<String> stickers) {
        this.activity = activity;
        this.stickers = stickers;
    }

    @Override
    public void onItemClick(View view, int position) {
        Bitmap bitmap = activity.stickerAdapter.load(activity.stickerAdapter.items.get(position));
        // When the adapter cannot load the item, the tap adds nothing.
        if (bitmap == null) {
            return;
        }
        ImageView sticker = new ImageView(activity);
        sticker.setImageBitmap(bitmap);
        // The view size is the bitmap size in pixels, with no density scaling. A 200 by 120 bitmap
        // gives a 200 by 120 px view.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        params.gravity = android.view.Gravity.CENTER;
        sticker.setLayoutParams(params);
        activity.stickerView.addSticker(sticker);
    }
}
