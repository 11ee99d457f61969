/*
 * Turns three seek bars into one 4x5 colour matrix and previews it. Every bar change rebuilds the
 * matrix and redraws previewState through StoreFilterAdapter.apply at full strength.
 * ApplyColorTask applies the same matrix to the bitmap it is given, and backToMain puts the
 * unfiltered previewState back on the view.
 */
package com.brinelin.imageeditlibrary.editimage.fragment;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.brinelin.imageeditlibrary.editimage.adapter.filter.store.StoreFilterAdapter;
import com.camera12.iphone12.R;

/** Adjust page (9): brightness, contrast and saturation (100 is unchanged) shown on the picture; the commit applies them. */
public class ColorMatrixFragment extends BaseCommonFragment implements SeekBar.OnSeekBarChangeListener {
    public SeekBar brightnessBar, contrastBar, saturationBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.editor_adjust, null);
        brightnessBar = root.findViewById(R.id.editor_adjust_brightness);
        contrastBar = root.findViewById(R.id.editor_adjust_contrast);
        saturationBar = root.findViewById(R.id.editor_adjust_saturation);
        brightnessBar.setOnSeekBarChangeListener(this);
        contrastBar.setOnSeekBarChangeListener(this);
        saturationBar.setOnSeekBarChangeListener(this);
        return root;
    }

    /** The matrix of the three bars. */
    public float[] matrix() {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation comes first: progress 100 gives factor 1 (unchanged) and 0 gives grey.
        matrix.setSaturation(saturationBar.getProgress() / 100f);
        float contrast = contrastBar.getProgress() / 100f;
        // The offset adds brightness and keeps mid-grey fixed while contrast scales around it.
        // With the contrast bar at 150 and brightness at 120, contrast is 1.5 and offset is 20 *
        // 1.28 + 128 * (1 - 1.5) = 25.6 - 64 = -38.4. Grey 128 then maps to 192 - 38.4 = 153.6,
        // which is 128 plus the brightness step.
        float offset = (brightnessBar.getProgress() - 100) * 1.28f + 128 * (1 - contrast);
        // postConcat applies contrast and brightness after saturation; the alpha row passes alpha
        // through unchanged.
        matrix.postConcat(new ColorMatrix(new float[]{contrast, 0, 0, 0, offset, 0, contrast, 0, 0, offset,
                0, 0, contrast, 0, offset, 0, 0, 0, 1, 0}));
        return matrix.getArray();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Each change filters the whole previewState on the UI thread and replaces the shown
        // bitmap.
        activity.drawViewLayout.setImageBitmap(StoreFilterAdapter.apply(activity.previewState, matrix(), 100));
    }

    @Override
    public void backToMain() {
        if (activity != null && activity.previewState != null) {
            activity.drawViewLayout.setImageBitmap(activity.previewState);
        }
        super.backToMain();
    }

    public final class ApplyColorTask extends ApplyTask {
        /**
         * The matrix is read from the bars when the task is created, so later bar moves do not
         * affect a task already made.
         */
        private final float[] matrix = matrix();

        public ApplyColorTask(Object unused) {
        }

        @Override
        protected Bitmap doInBackground(Bitmap... params) {
            return StoreFilterAdapter.apply(params[0], matrix, 100);
        }
    }
}
