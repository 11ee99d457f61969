package lib.sticker.widget;

import app.sticker.core.Sticker;
import com.bramerel.sticker.StickerView;

/** Adds a sticker at the given corner points once the panel is laid out. */
public class AddStickerRunnable implements Runnable {
    private final StickerView view;
    private final Sticker sticker;
    private final float[] points;

    public AddStickerRunnable(StickerView view, Sticker sticker, float[] points) {
        this.view = view;
        this.sticker = sticker;
        this.points = points;
    }

    @Override
    public void run() {
        view.addSticker(sticker, points);
    }
}
