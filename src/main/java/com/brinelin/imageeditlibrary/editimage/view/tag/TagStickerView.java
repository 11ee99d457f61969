package com.brinelin.imageeditlibrary.editimage.view.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.brinelin.imageeditlibrary.editimage.fragment.AddTagFragment;

/** The tag layer (S24 builds its tool): holds the tags, one of them selected. */
public class TagStickerView extends FrameLayout {
    public AddTagFragment controller;
    public View selected;

    public TagStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setController(AddTagFragment controller) {
        this.controller = controller;
    }

    public void clearSelection() {
        selected = null;
        hideEditBorders();
    }

    public void hideEditBorders() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackground(null);
        }
    }

    public void refreshTags() {
        requestLayout();
        invalidate();
    }
}
