package lib.editor.listener;

import android.view.View;

import com.bramerel.solidcolorart.Cam12SolidColorArtActivity;

import lib.editor.picker.ColorPickerDialog;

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

    /** The colour picker for the custom gradient's left or right colour; its swatch and preview follow. */
    static void pickCustomColor(final Cam12SolidColorArtActivity activity, final boolean left) {
        int color = left ? activity.customGradientView.leftColor : activity.customGradientView.rightColor;
        activity.colorPickerDialog = new ColorPickerDialog(activity, color, new ColorPickerDialog.Listener() {
            @Override
            public void onColorPicked(int color) {
                (left ? activity.customLeft : activity.customRight).setBackgroundColor(color);
                activity.customGradientView.setColors(left ? color : activity.customGradientView.leftColor,
                        left ? activity.customGradientView.rightColor : color);
            }
        });
        activity.colorPickerDialog.show();
    }
}
