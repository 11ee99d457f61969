package app.sticker.core;

import com.bramerel.sticker.StickerView;

/** Scaling by dragging the handle; the drag itself is followed by the panel. */
public class ZoomIconEvent implements StickerIconEvent {
    @Override
    public void onActionUp(StickerView view) {
        if (view.stickerListener != null && view.getCurrentSticker() != null) {
            view.stickerListener.onStickerZoomFinished(view.getCurrentSticker());
        }
    }
}
