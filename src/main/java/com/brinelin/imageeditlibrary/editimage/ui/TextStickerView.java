package com.brinelin.imageeditlibrary.editimage.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** The old text layer (S24 builds its tool): holds TextPiece children, the one being typed in is currentText. */
public class TextStickerView extends FrameLayout {
    public AddTextFragment addTextFragment;
    public TextPiece currentText;
    public boolean isInputShowing;

    public TextStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAddTextFragment(AddTextFragment fragment) {
        addTextFragment = fragment;
    }

    public void resetView() {
        currentText = null;
        hideEditBorders();
    }

    public void hideInput() {
        isInputShowing = false;
    }

    /** Takes the edit frame off every piece so that only the text shows. */
    public void hideEditBorders() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextPiece) {
                ((TextPiece) child).editText.setBackground(null);
            }
        }
    }
}
