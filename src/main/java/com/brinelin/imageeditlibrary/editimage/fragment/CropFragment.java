package com.brinelin.imageeditlibrary.editimage.fragment;

/** Crop page (S24 builds its panel); until then its commit keeps the picture. */
public class CropFragment extends BaseCommonFragment {
    public CropTask cropTask;

    public final class CropTask extends ApplyTask {
        public CropTask(Object unused) {
        }
    }
}
