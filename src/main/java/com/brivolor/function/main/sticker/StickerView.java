/*
 * Keeps bank, a list of sticker picture views, in step with its own children. addSticker appends
 * to both and clear empties both, so bank order is the order stickers were added. getBank returns
 * the live list itself, so a caller that changes it puts it out of step with the children. reset
 * does exactly what clear does. No method here calls the delete listener.
 */
package com.brivolor.function.main.sticker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/** The stickers put on the preview: each a picture view over it. */
public class StickerView extends FrameLayout {
    private final List<ImageView> bank = new ArrayList<>();
    public OnDeleteStickerListener deleteListener;

    /** Told when a sticker is removed. */
    public interface OnDeleteStickerListener {
    }

    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDeleteSticker(OnDeleteStickerListener listener) {
        deleteListener = listener;
    }

    public List<ImageView> getBank() {
        return bank;
    }

    public void addSticker(ImageView sticker) {
        bank.add(sticker);
        addView(sticker);
    }

    public void clear() {
        bank.clear();
        removeAllViews();
    }

    public void reset() {
        clear();
    }
}
