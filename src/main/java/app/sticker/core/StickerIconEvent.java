package app.sticker.core;

import com.bramerel.sticker.StickerView;

/** What a sticker handle does when touched. */
public interface StickerIconEvent {
    void onActionUp(StickerView view);
}
