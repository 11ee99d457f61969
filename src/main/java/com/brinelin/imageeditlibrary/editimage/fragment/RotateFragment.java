/*
 * Previews a rotation of the picture as quarter turns plus a fine tilt from the seek bar, and
 * keeps the counts and cropRect for the editor's commit. onShow resets both turn counters, sizes
 * the rotate view to the workspace, gives it the picture and crop rect, and centres the bar. Every
 * button press or bar change then goes through showAngle, which sends one combined angle to the
 * view.
 */
package com.brinelin.imageeditlibrary.editimage.fragment;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.brinelin.imageeditlibrary.editimage.view.RotateImageView;
import com.camera12.iphone12.R;

/**
 * Rotate page (4): left and right buttons count quarter turns, shown on the panel; the seek bar
 * (45 is straight) tilts the preview only. The editor's commit draws the panel, cuts out cropRect
 * and turns the result.
 */
public class RotateFragment extends BaseCommonFragment implements View.OnClickListener {
    public RotateImageView rotateImageView;
    public SeekBar angleSeekBar;
    public RectF cropRect = new RectF();
    /**
     * Each counter stays in 0..3 because onClick wraps it modulo 4.
     */
    public int clockwiseTurns;
    public int counterClockwiseTurns;
    public Bitmap originalBitmap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = page(inflater, R.layout.editor_rotate, this, R.id.editor_rotate_left, R.id.editor_rotate_right);
        angleSeekBar = root.findViewById(R.id.editor_rotate_angle);
        angleSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showAngle();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return root;
    }

    @Override
    public void onShow() {
        rotateImageView = activity.rotateImageView;
        originalBitmap = activity.previewState;
        clockwiseTurns = 0;
        counterClockwiseTurns = 0;
        cropRect = imageRect();
        ViewGroup.LayoutParams params = rotateImageView.getLayoutParams();
        // Uses the workspace's current size, which is 0 before the workspace has been laid out.
        params.width = activity.workSpace.getWidth();
        params.height = activity.workSpace.getHeight();
        rotateImageView.setLayoutParams(params);
        rotateImageView.setPicture(originalBitmap, cropRect);
        rotateImageView.setVisibility(View.VISIBLE);
        if (angleSeekBar != null) {
            // setProgress fires onProgressChanged only when the value changes, so showAngle is
            // also called directly below to apply the reset turns.
            angleSeekBar.setProgress(45);
        }
        showAngle();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.editor_rotate_right) {
            clockwiseTurns = (clockwiseTurns + 1) % 4;
        } else {
            counterClockwiseTurns = (counterClockwiseTurns + 1) % 4;
        }
        showAngle();
    }

    void showAngle() {
        if (rotateImageView != null && angleSeekBar != null) {
            // The angle is 90 times the net turns plus the bar's offset from 45: two right
            // presses, one left press and progress 55 give 90 * 1 + 10 = 100 degrees.
            rotateImageView.setAngle(90 * (clockwiseTurns - counterClockwiseTurns) + angleSeekBar.getProgress() - 45);
        }
    }

    @Override
    public void backToMain() {
        if (rotateImageView != null) {
            rotateImageView.setVisibility(View.GONE);
        }
        super.backToMain();
    }
}
