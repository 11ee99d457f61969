/*
 * Drives the big-eyes tool from a slider. Each change copies the value into bigEyesView.strength
 * and shows it in the LoadImageTask text view. onOpen loads the preview picture and shows the eye
 * view, its gesture layer and zoomText. onExit resets the view and the gesture controller's state
 * and hides them.
 */
package image.beauty.com.imagebeauty.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

/** Big eyes: the slider sets how much a tap on an eye enlarges it. */
public class BigEyesFragment extends ToolFragment {
    public SeekBar seekBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        seekBar = slider(getContext(), 100, 50, progress -> {
            activity.bigEyesView.strength = progress;
            activity.LoadImageTask.setVisibility(View.VISIBLE);
            activity.LoadImageTask.setText(String.valueOf(progress));
        });
        return seekBar;
    }

    @Override
    public void onOpen() {
        // Copied again because the slider may not have moved since it was built, so its listener
        // may never have set strength.
        activity.bigEyesView.strength = seekBar.getProgress();
        activity.bigEyesView.setBitmap(activity.previewState);
        activity.bigEyesView.setVisibility(View.VISIBLE);
        activity.bigEyesGesture.setVisibility(View.VISIBLE);
        activity.zoomText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onExit() {
        activity.bigEyesView.reset();
        activity.bigEyesView.setVisibility(View.GONE);
        activity.bigEyesGesture.getController().resetState();
        activity.bigEyesGesture.setVisibility(View.GONE);
        activity.LoadImageTask.setVisibility(View.GONE);
    }
}
