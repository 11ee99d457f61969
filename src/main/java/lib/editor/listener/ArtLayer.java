package lib.editor.listener;

import android.view.View;

import com.bramerel.solidcolorart.Cam12SolidColorArtActivity;

/**
 * Changes the art layer off the UI thread behind the loading spinner, then shows it at the
 * starting transparency of 178, as the screen's presets do.
 */
public class ArtLayer {
    public static void apply(final Cam12SolidColorArtActivity activity, final Runnable change) {
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.loadingView.start();
        new Thread(new Runnable() {
            @Override
            public void run() {
                change.run();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.loadingView.stop();
                        activity.loadingView.setVisibility(View.GONE);
                        activity.transparencyLayout.setVisibility(View.VISIBLE);
                        activity.transparencySeekBar.setProgress(178);
                        activity.solidColorArtView.setTransparency(178);
                        activity.solidColorArtView.refreshDisplay();
                        activity.solidColorArtView.invalidate();
                    }
                });
            }
        }).start();
    }

    /** A solid colour over the photo; the other strips lose their selection. */
    public static void applyColor(final Cam12SolidColorArtActivity activity, final int color) {
        activity.lastColor = color;
        activity.selectedGradientIndex = -1;
        activity.selectedLightIndex = -1;
        activity.gradientAdapter.notifyDataSetChanged();
        activity.lightAdapter.notifyDataSetChanged();
        apply(activity, new Runnable() {
            @Override
            public void run() {
                activity.solidColorArtView.setColor(color);
            }
        });
    }

    /** A gradient of the current style; the other strips lose their selection. */
    public static void applyGradient(final Cam12SolidColorArtActivity activity, final int... colors) {
        activity.selectedColorIndex = -1;
        activity.selectedLightIndex = -1;
        activity.colorAdapter.notifyDataSetChanged();
        activity.lightAdapter.notifyDataSetChanged();
        apply(activity, new Runnable() {
            @Override
            public void run() {
                activity.solidColorArtView.setGradientColors(activity.gradientStyle, colors);
            }
        });
    }
}
