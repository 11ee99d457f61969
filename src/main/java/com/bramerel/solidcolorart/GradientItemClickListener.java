package com.bramerel.solidcolorart;

import android.graphics.Color;
import android.view.View;

import lib.editor.listener.ArtLayer;

/** Gradient strip: 0 opens the custom two-colour editor, 1-20 are the presets. */
public class GradientItemClickListener implements View.OnClickListener {
    /** Preset n's colours at PRESETS[n - 1]; 3 and 15 are the ones the home page tiles open with. */
    static final int[][] PRESETS = new int[20][];

    static {
        for (int i = 0; i < PRESETS.length; i++) {
            int hue = i * 18;
            PRESETS[i] = new int[]{Color.HSVToColor(0xB0, new float[]{hue, 0.7F, 1F}),
                    Color.HSVToColor(0xB0, new float[]{(hue + 60) % 360, 0.8F, 0.9F})};
        }
        PRESETS[2] = new int[]{-1341828363, -1325730226};
        PRESETS[14] = new int[]{-1326437703, -1341299716, -1334124969, -1325403525};
    }

    final Cam12SolidColorArtActivity activity;
    final int position;

    public GradientItemClickListener(Cam12SolidColorArtActivity.GradientAdapter adapter, int position) {
        this.activity = adapter.activity;
        this.position = position;
    }

    /** The colours of strip position pos: the custom pair at 0, else the preset. */
    static int[] colors(Cam12SolidColorArtActivity activity, int pos) {
        return pos == 0 ? new int[]{activity.customGradientView.leftColor, activity.customGradientView.rightColor} : PRESETS[pos - 1];
    }

    @Override
    public void onClick(View v) {
        if (position == 0) {
            activity.customGradientLayout.setVisibility(View.VISIBLE);
            return;
        }
        activity.gradientType = 1;
        activity.gradientStyle = 0;
        activity.selectedGradientIndex = position;
        activity.gradientAdapter.notifyDataSetChanged();
        ArtLayer.applyGradient(activity, colors(activity, position));
    }
}
