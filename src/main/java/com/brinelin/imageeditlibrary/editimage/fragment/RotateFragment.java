package com.brinelin.imageeditlibrary.editimage.fragment;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.widget.SeekBar;

import com.brinelin.imageeditlibrary.editimage.view.RotateImageView;

/** Rotate page (S24 builds its panel). */
public class RotateFragment extends BaseCommonFragment {
    public RotateImageView rotateImageView;
    public SeekBar angleSeekBar;
    public RectF cropRect = new RectF();
    public int clockwiseTurns;
    public int counterClockwiseTurns;
    public Bitmap originalBitmap;
}
