/*
 * Maps eight colour adjustments onto one 0..200 seek bar owned by the activity and applies them as
 * a single colour-matrix filter on the activity's exposureView. select binds the bar to one
 * option: progressOf turns the stored value into a bar position, and setValue turns a position
 * back into a value. apply rebuilds the matrix from all eight values on each change, so every
 * adjustment stays in effect while another is edited. updateViews marks the chosen option and
 * shows its signed offset from neutral. The activity field must be set before the view is created,
 * since onCreateView reads its exposureView.
 */
package com.example.blendexposure;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.camera12.iphone12.R;

/**
 * The adjust tab: picking saturation, contrast, brightness, hue, warmth, tint, exposure or gamma
 * binds the screen's adjust bar (0..200, 100 neutral) to that value, and every change applies the
 * combined colour matrix to the foreground.
 */
public class ColorMatrixFragment extends Fragment {
    /**
     * OPTION_IDS and NAMES share one index, and it is the option number used by progressOf and
     * setValue.
     */
    static final int[] OPTION_IDS = {R.id.adjust_saturation, R.id.adjust_contrast, R.id.adjust_brightness, R.id.adjust_hue,
            R.id.adjust_warmth, R.id.adjust_tint, R.id.adjust_exposure, R.id.adjust_gamma};
    static final String[] NAMES = {"Saturation", "Contrast", "Brightness", "Hue", "Warmth", "Tint", "Exposure", "Gamma"};

    public Cam12ExposureChangeActivity activity;
    public Bitmap sourceBitmap;
    public ExposureView blendView;
    public ExposureView exposureView;
    public View hintView;
    public ColorMatrix resultMatrix = new ColorMatrix();
    public ColorMatrix saturationMatrix = new ColorMatrix();
    public ColorMatrix contrastMatrix = new ColorMatrix();
    public ColorMatrix brightnessMatrix = new ColorMatrix();
    public ColorMatrix hueMatrix = new ColorMatrix();
    /**
     * Neutral values. Saturation and contrast are percentages, where 100 means unchanged.
     * Brightness, hue, warmth and tint are offsets that are neutral at 0. Exposure and gamma are
     * factors that are neutral at 1.
     */
    public float saturation = 100.0f;
    public float contrast = 100.0f;
    public float brightness = 0.0f;
    public float hue = 0.0f;
    public float warmth = 0.0f;
    public float tint = 0.0f;
    public float exposure = 1.0f;
    public float gamma = 1.0f;
    /** The option the adjust bar edits, -1 for none. */
    int selected = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.exposure_color_matrix_fragment, container, false);
        blendView = activity.exposureView;
        exposureView = activity.exposureView;
        hintView = view.findViewById(R.id.adjust_hint);
        for (int i = 0; i < OPTION_IDS.length; i++) {
            final int option = i;
            view.findViewById(OPTION_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(option);
                }
            });
        }
        return view;
    }

    void select(int option) {
        selected = option;
        activity.adjustSeekbarLayout.setVisibility(View.VISIBLE);
        // The listener is detached while the bar is set up, so positioning it for the new option
        // does not rebuild the filter.
        activity.adjustSeekBar.setOnSeekBarChangeListener(null);
        activity.adjustSeekBar.setMax(200);
        activity.adjustSeekBar.setProgress(progressOf(option));
        activity.adjustSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Reads the selected field, not a captured option; it runs for programmatic
                // changes too, since fromUser is not checked.
                setValue(selected, progress);
                apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        updateViews();
    }

    int progressOf(int option) {
        switch (option) {
            // Examples: hue 90° gives 90/1.8 + 100 = 150; exposure 2 gives log2 = 1, so 200;
            // exposure 0.5 gives 0.
            case 0: return Math.round(saturation);
            case 1: return Math.round(contrast);
            case 2: return Math.round(brightness + 100);
            case 3: return Math.round(hue / 1.8f + 100);
            case 4: return Math.round(warmth + 100);
            case 5: return Math.round(tint + 100);
            // Math.log(x) / Math.log(2) is log base 2.
            case 6: return Math.round((float) (Math.log(exposure) / Math.log(2)) * 100 + 100);
            default: return Math.round((float) (Math.log(gamma) / Math.log(2)) * 100 + 100);
        }
    }

    void setValue(int option, int progress) {
        switch (option) {
            case 0: saturation = progress; break;
            case 1: contrast = progress; break;
            case 2: brightness = progress - 100; break;
            // The bar's 0..200 covers -180°..180°.
            case 3: hue = (progress - 100) * 1.8f; break;
            case 4: warmth = progress - 100; break;
            case 5: tint = progress - 100; break;
            // Example: position 150 gives 2^0.5 ≈ 1.414. The full range is 0.5 to 2, doubling
            // every 100 steps.
            case 6: exposure = (float) Math.pow(2, (progress - 100) / 100.0); break;
            case 7: gamma = (float) Math.pow(2, (progress - 100) / 100.0); break;
            default: break;
        }
    }

    /** Builds the combined matrix from the values and puts it on the foreground. */
    void apply() {
        // A factor of 0 gives grey, 1 leaves colour unchanged and 2 doubles saturation.
        saturationMatrix.setSaturation(saturation / 100f);
        float c = contrast / 100f;
        // The scale is around the mid level 128, which stays fixed. With c = 1.5 the shift is -64,
        // so 128 maps to 192 - 64 = 128, while 200 maps to 236.
        float shift = 128 * (1 - c);
        contrastMatrix.set(new float[]{c, 0, 0, 0, shift, 0, c, 0, 0, shift, 0, 0, c, 0, shift, 0, 0, 0, 1, 0});
        // -100..100 is added as -128..128 on each channel's 0..255 scale.
        float light0 = brightness * 1.28f;
        brightnessMatrix.set(new float[]{1, 0, 0, 0, light0, 0, 1, 0, 0, light0, 0, 0, 1, 0, light0, 0, 0, 0, 1, 0});
        double rad = Math.toRadians(hue);
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);
        // Luminance weights for a hue rotation. At 0° the matrix below is the identity: for
        // example, its first row gives lr + (1 - lr) = 1, lg - lg = 0 and lb - lb = 0.
        float lr = 0.213f, lg = 0.715f, lb = 0.072f;
        hueMatrix.set(new float[]{
                lr + cos * (1 - lr) - sin * lr, lg - cos * lg - sin * lg, lb - cos * lb + sin * (1 - lb), 0, 0,
                lr - cos * lr + sin * 0.143f, lg + cos * (1 - lg) + sin * 0.140f, lb - cos * lb - sin * 0.283f, 0, 0,
                lr - cos * lr - sin * (1 - lr), lg - cos * lg + sin * lg, lb + cos * (1 - lb) + sin * lb, 0, 0,
                0, 0, 0, 1, 0});
        // Exposure scales the light; gamma is taken at mid-grey, where 0.5 becomes 0.5^(1/gamma).
        float light = exposure * (float) Math.pow(0.5, 1 / gamma) / 0.5f;
        // Warmth 100 scales red by 1.5 and blue by 0.5; a positive tint lowers green. With
        // exposure 1 and gamma 2, light = 0.5^0.5 / 0.5 ≈ 1.414.
        ColorMatrix tone = new ColorMatrix(new float[]{
                light * (1 + warmth / 200f), 0, 0, 0, 0,
                0, light * (1 - tint / 200f), 0, 0, 0,
                0, 0, light * (1 - warmth / 200f), 0, 0,
                0, 0, 0, 1, 0});
        // postConcat applies each matrix after the ones before it: saturation first, then
        // contrast, brightness, hue and tone last.
        resultMatrix.reset();
        resultMatrix.postConcat(saturationMatrix);
        resultMatrix.postConcat(contrastMatrix);
        resultMatrix.postConcat(brightnessMatrix);
        resultMatrix.postConcat(hueMatrix);
        resultMatrix.postConcat(tone);
        exposureView.setColorMatrixColorFilter(new ColorMatrixColorFilter(resultMatrix));
        updateViews();
    }

    /** Puts the adjust bar back to neutral and drops the option choice; the values stay. */
    public void resetProgress() {
        selected = -1;
        if (activity != null && activity.adjustSeekBar != null) {
            // Detached first, so moving the bar to 100 triggers no apply.
            activity.adjustSeekBar.setOnSeekBarChangeListener(null);
            activity.adjustSeekBar.setProgress(100);
        }
        updateViews();
    }

    /** Marks the option being edited and shows its value; nothing to do before the view exists. */
    public void updateViews() {
        View view = getView();
        // The view is null before onCreateView and after it is destroyed.
        if (view == null) {
            return;
        }
        for (int i = 0; i < OPTION_IDS.length; i++) {
            view.findViewById(OPTION_IDS[i]).setSelected(i == selected);
        }
        // Example: Hue at position 150 shows "Hue 50".
        if (selected == -1) {
            hintView.setVisibility(View.GONE);
        } else {
            hintView.setVisibility(View.VISIBLE);
            ((TextView) hintView).setText(NAMES[selected] + " " + (progressOf(selected) - 100));
        }
    }
}
