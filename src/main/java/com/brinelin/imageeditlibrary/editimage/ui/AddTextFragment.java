package com.brinelin.imageeditlibrary.editimage.ui;

import android.widget.FrameLayout;

import com.brinelin.imageeditlibrary.editimage.fragment.BaseCommonFragment;

/** Old text page (S24 builds its panel): controls the editor's text layer. */
public class AddTextFragment extends BaseCommonFragment {
    public FrameLayout overlayLayout;
    public TextStickerView textStickerPanel;
}
