package com.brinelin.imageeditlibrary.editimage.fragment;

import com.brinelin.imageeditlibrary.editimage.view.BorderView;

/** Border page (S24 builds its panel). */
public class BorderFragment extends BaseCommonFragment {
    public BorderView borderView;
}
