/*
 * Retouch tool: each finger lift on the drawing view heals a disc at that point. The healed bitmap
 * goes straight into the picture via updateBitmap, and the picture is marked unsaved. The panel's
 * 0–100 slider sets the disc radius, and zooming is turned off while the tool listens.
 */
package image.beauty.com.imagebeauty.fragment;

import android.annotation.SuppressLint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import app.base.config.AppFlags;
import image.beauty.com.imagebeauty.util.BeautyPixels;

/** Retouch: a tap on a spot blends it into the skin around it, straight into the picture; the slider sets the spot size. */
public class RetouchFragment extends ToolFragment {
    public SeekBar seekBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        seekBar = new SeekBar(getContext());
        seekBar.setMax(100);
        return seekBar;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onOpen() {
        activity.drawViewLayout.setScaleEnabled(false);
        activity.drawViewLayout.setOnTouchListener((v, event) -> {
            // Touches pass through unless the retouch tool (number 8) is the current one.
            if (activity.repairText != 8) {
                return false;
            }
            RectF rect = activity.drawViewLayout.getBitmapRect();
            if (event.getActionMasked() == MotionEvent.ACTION_UP && rect != null && activity.previewState != null) {
                // View-to-bitmap factor: a 1080 px wide picture drawn 540 px wide gives 2, so a
                // tap 100 px right of the rect's left edge maps to x 200.
                float scale = activity.previewState.getWidth() / rect.width();
                // The radius runs from 4 px at progress 0 to 29 px at 100.
                float radius = 4 + seekBar.getProgress() / 4F;
                activity.updateBitmap(BeautyPixels.heal(activity.previewState, (event.getX() - rect.left) * scale,
                        (event.getY() - rect.top) * scale, radius));
                AppFlags.isSaved = false;
            }
            return true;
        });
    }
}
