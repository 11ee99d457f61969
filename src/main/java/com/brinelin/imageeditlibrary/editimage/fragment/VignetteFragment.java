package com.brinelin.imageeditlibrary.editimage.fragment;

import com.brinelin.imageeditlibrary.editimage.view.VignetteImageView;

/** Vignette page (S24 builds its panel). */
public class VignetteFragment extends BaseCommonFragment {
    public VignetteImageView vignetteView;
}
