package com.brinelin.imageeditlibrary.editimage.fragment;

import android.graphics.RectF;
import android.view.View;

/** Flare page (S24 builds its panel). */
public class FlareFragment extends BaseCommonFragment {
    public View flareLayout;
    public RectF imageRect;
}
