package lib.sticker.widget;

import app.sticker.item.StickerItem;
import lib.sticker.model.StickerData;

/** An image sticker made from copied sticker data. */
public class DataSticker extends StickerItem {
    public DataSticker(StickerData data) {
        super(data);
    }
}
