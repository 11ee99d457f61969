/*
 * Blurs the picture's top and bottom thirds by an amount set on the seek bar, keeping the middle
 * band sharp. Each bar change recomputes the preview from the editor's unchanged picture and shows
 * it. backToMain puts the plain picture back, and ApplyTiltShiftTask reruns the same function on
 * the commit's bitmap at the bar's level.
 */
package com.brinelin.imageeditlibrary.editimage.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.camera12.iphone12.R;

/** Tilt-shift page (10): the picture's top and bottom thirds blurred by the bar's amount, the middle band sharp. */
public class TiltShiftFragment extends BaseCommonFragment implements SeekBar.OnSeekBarChangeListener {
    public SeekBar blurBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.editor_tilt_shift, null);
        blurBar = root.findViewById(R.id.editor_tilt_shift_blur);
        blurBar.setOnSeekBarChangeListener(this);
        return root;
    }

    /** The picture blurred (scaled down by 1 + level and back up) outside its middle third. */
    public static Bitmap tiltShift(Bitmap source, int level) {
        int w = source.getWidth();
        int h = source.getHeight();
        // For a 1200 by 900 picture at level 3 the small copy is 300 by 225, and scaling it back
        // up blurs it; level 0 keeps full size with no blur. Math.max keeps both sides at least 1
        // pixel for large levels.
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, w / (1 + level)), Math.max(1, h / (1 + level)), true);
        Bitmap result = Bitmap.createScaledBitmap(small, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        // Rows h/3 to 2h/3 (300 to 600 for h = 900) are copied back unblurred from the source into
        // the mutable copy.
        Rect band = new Rect(0, h / 3, w, h * 2 / 3);
        new Canvas(result).drawBitmap(source, band, band, null);
        return result;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.drawViewLayout.setImageBitmap(tiltShift(activity.previewState, progress));
    }

    @Override
    public void backToMain() {
        if (activity != null && activity.previewState != null) {
            activity.drawViewLayout.setImageBitmap(activity.previewState);
        }
        super.backToMain();
    }

    public final class ApplyTiltShiftTask extends ApplyTask {
        /**
         * The level is read once when the task is built, so moving the bar afterwards does not
         * change a running task.
         */
        private final int level = blurBar.getProgress();

        public ApplyTiltShiftTask(Object unused) {
        }

        @Override
        protected Bitmap doInBackground(Bitmap... params) {
            return tiltShift(params[0], level);
        }
    }
}
