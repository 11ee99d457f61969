/*
 * Bright-skin tool panel: a 0–100 slider starting at 50. Each change runs
 * SkinToolFragment.refresh, which calls compute to lighten skin pixels by progress/100, previews
 * the result and shows the number in activity.redoBtn.
 */
package image.beauty.com.imagebeauty.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import image.beauty.com.imagebeauty.util.BeautyPixels;

/** Bright skin: lightens the skin by the slider's amount. */
public class BrightSkinFragment extends SkinToolFragment {
    public SeekBar seekBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        seekBar = slider(getContext(), 100, 50, this::refresh);
        return seekBar;
    }

    @Override
    public void onOpen() {
        // The starting value is never reported by the slider, so opening the tool applies it here.
        refresh(seekBar.getProgress());
    }

    @Override
    Bitmap compute(Bitmap source) {
        // Progress 50 gives amount 0.5, which brightenSkin halves again, so skin pixels move a
        // quarter of the way to white.
        return BeautyPixels.brightenSkin(source, seekBar.getProgress() / 100F);
    }

    @Override
    TextView valueText() {
        return activity.redoBtn;
    }
}
