package app.sticker.core;

import com.bramerel.sticker.StickerView;

/** Mirrors the selected sticker left to right. */
public class FlipIconEvent implements StickerIconEvent {
    @Override
    public void onActionUp(StickerView view) {
        view.flipCurrentSticker();
    }
}
