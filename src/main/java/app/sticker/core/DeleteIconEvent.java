/*
 * Handle action that removes the panel's current sticker when the touch lifts.
 */
package app.sticker.core;

import com.bramerel.sticker.StickerView;

/** Removes the selected sticker. */
public class DeleteIconEvent implements StickerIconEvent {
    @Override
    public void onActionUp(StickerView view) {
        view.removeCurrentSticker();
    }
}
