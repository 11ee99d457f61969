/*
 * Beauty filter panel: tapping one of the six names picks a colour matrix, and the shared
 * undoLayout seek bar (0–100, starting at 80) sets how far each pixel is blended toward that
 * matrix's result. Every pick or slider change rebuilds resultBitmap from previewState, previews
 * it and recycles the previous result. applyFilter commits the result through
 * activity.updateBitmap and then runs onExit, which restores the plain picture and frees the
 * result. selectedIndex -1 means no look is chosen.
 */
package image.beauty.com.imagebeauty.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Toast;

import com.camera12.iphone12.R;

import image.beauty.com.imagebeauty.points.BlushKeyPoint;
import image.beauty.com.imagebeauty.util.BeautyPixels;
import lib.common.core.toast.ToastUtils;

/** Beauty filter: colour looks laid over the picture at the strength of the screen's filter slider. */
public class FilterListFragment extends ToolFragment {
    public static final int[] NAMES = {R.string.beauty_filter_natural, R.string.beauty_filter_rosy,
            R.string.beauty_filter_fair, R.string.beauty_filter_warm, R.string.beauty_filter_cool, R.string.beauty_filter_mono};
    /**
     * Rows follow NAMES order. Each row has 20 entries in ColorMatrix layout, but colorMatrix
     * reads only indices 0–2, 4, 5–7, 9, 10–12 and 14.
     */
    static final float[][] MATRICES = {
            {1.05F, 0, 0, 0, 8, 0, 1.05F, 0, 0, 8, 0, 0, 1.05F, 0, 8, 0, 0, 0, 1, 0},
            {1.1F, 0, 0, 0, 20, 0, 1, 0, 0, 0, 0, 0, 1.05F, 0, 10, 0, 0, 0, 1, 0},
            {1.15F, 0, 0, 0, 25, 0, 1.15F, 0, 0, 25, 0, 0, 1.15F, 0, 25, 0, 0, 0, 1, 0},
            {1.1F, 0, 0, 0, 15, 0, 1.02F, 0, 0, 5, 0, 0, 0.9F, 0, 0, 0, 0, 0, 1, 0},
            {0.9F, 0, 0, 0, 0, 0, 1.02F, 0, 0, 5, 0, 0, 1.1F, 0, 15, 0, 0, 0, 1, 0},
            {0.3F, 0.59F, 0.11F, 0, 0, 0.3F, 0.59F, 0.11F, 0, 0, 0.3F, 0.59F, 0.11F, 0, 0, 0, 0, 0, 1, 0}};
    public Bitmap resultBitmap;
    public int selectedIndex = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return itemRow(NAMES, index -> {
            selectedIndex = index;
            refresh();
        });
    }

    @Override
    public void onOpen() {
        // Reset so that slider moves do nothing until a look is tapped. The slider's listener is
        // replaced here, so this must run before the slider drives this tool.
        selectedIndex = -1;
        activity.backBtn.setVisibility(View.VISIBLE);
        activity.undoLayout.setMax(100);
        activity.undoLayout.setProgress(80);
        activity.undoLayout.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // isFirstRun shows the strength number, visible only while the thumb is dragged.
                activity.isFirstRun.setText(String.valueOf(progress));
                refresh();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                activity.isFirstRun.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                activity.isFirstRun.setVisibility(View.GONE);
            }
        });
    }

    void refresh() {
        if (selectedIndex < 0 || activity.previewState == null) {
            return;
        }
        Bitmap old = resultBitmap;
        // At slider 80 each channel moves 80% toward the matrix output: a red of 100 mapped to 133
        // becomes 100 + 33 × 0.8 ≈ 126.
        resultBitmap = BeautyPixels.colorMatrix(activity.previewState, MATRICES[selectedIndex], activity.undoLayout.getProgress() / 100F);
        preview(resultBitmap);
        // The old result is recycled only after the new one is on screen, so the view is not left
        // drawing a freed bitmap.
        BlushKeyPoint.recycleBitmap(old);
    }

    /**
     * Bakes the chosen look into the picture. Returns true to keep the tool open: when the look
     * could not be applied (the error toast is shown).
     */
    public boolean applyFilter() {
        try {
            // With no look chosen nothing is committed, but onExit still clears the tool.
            if (resultBitmap != null && !resultBitmap.isRecycled()) {
                activity.updateBitmap(resultBitmap);
            }
            onExit();
            return false;
        } catch (Exception | OutOfMemoryError e) {
            ToastUtils.makeText(getContext(), R.string.error, Toast.LENGTH_SHORT).show();
            return true;
        }
    }

    @Override
    public void onExit() {
        preview(null);
        BlushKeyPoint.recycleBitmap(resultBitmap);
        resultBitmap = null;
        selectedIndex = -1;
        activity.backBtn.setVisibility(View.GONE);
    }
}
