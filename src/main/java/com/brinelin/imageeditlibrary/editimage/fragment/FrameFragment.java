package com.brinelin.imageeditlibrary.editimage.fragment;

import android.graphics.Matrix;

import com.brinelin.imageeditlibrary.editimage.view.FrameView;

/** Frame page (S24 builds its panel); until then its commit keeps the picture. */
public class FrameFragment extends BaseCommonFragment {
    public FrameView frameView;
    public SaveFrameTask saveTask;

    public final class SaveFrameTask extends ApplyTask {
        public Matrix imageMatrix;
    }
}
