package com.brinelin.imageeditlibrary.editimage.fragment;

/** ColorMatrix page (S24 builds its panel); until then its commit keeps the picture. */
public class ColorMatrixFragment extends BaseCommonFragment {

    public final class ApplyColorTask extends ApplyTask {
        public ApplyColorTask(Object unused) {
        }
    }
}
