package com.brinelin.imageeditlibrary.editimage.fragment;

import android.widget.FrameLayout;

/** Tag page (S24 builds its panel): controls the editor's tag layer. */
public class AddTagFragment extends BaseCommonFragment {
    public FrameLayout overlayLayout;

    public boolean isVisible() {
        return activity != null && activity.repairText == 7;
    }
}
