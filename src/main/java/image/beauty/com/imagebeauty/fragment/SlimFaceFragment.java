/*
 * Slim-face tool: shows slimFaceView over the picture together with its gesture layer. A 0–100
 * slider, starting at 30, sets slimFaceView.brushSize and shows the number in flashManager. onExit
 * resets and hides both views and hides the number.
 */
package image.beauty.com.imagebeauty.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

/** Slim face: drag a cheek inward; the slider sets the brush size. */
public class SlimFaceFragment extends ToolFragment {
    public SeekBar seekBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        seekBar = slider(getContext(), 100, 30, progress -> {
            // Progress 0 would give a zero-size brush, so the size is held at 1 or more.
            activity.slimFaceView.brushSize = Math.max(1, progress);
            activity.flashManager.setVisibility(View.VISIBLE);
            activity.flashManager.setText(String.valueOf(progress));
        });
        return seekBar;
    }

    @Override
    public void onOpen() {
        // Set again on open because the slider never reports its starting 30; only later changes
        // reach the listener.
        activity.slimFaceView.brushSize = Math.max(1, seekBar.getProgress());
        activity.slimFaceView.setBitmap(activity.previewState);
        activity.slimFaceView.setVisibility(View.VISIBLE);
        activity.slimFaceGesture.setVisibility(View.VISIBLE);
        activity.zoomText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onExit() {
        activity.slimFaceView.reset();
        activity.slimFaceView.setVisibility(View.GONE);
        activity.slimFaceGesture.getController().resetState();
        activity.slimFaceGesture.setVisibility(View.GONE);
        activity.flashManager.setVisibility(View.GONE);
    }
}
