/*
 * Handles a tap on one entry of the colour strip: it marks that entry as selected and redraws the
 * strip so the highlight moves. It then opens a picker dialog seeded with the last colour, shows
 * the photo pick panel, or applies the palette colour at that entry's index through ArtLayer.
 */
package com.bramerel.solidcolorart;

import android.view.View;

import lib.editor.listener.ArtLayer;
import lib.editor.picker.ColorPickerDialog;

/** Colour strip: 0 opens the colour picker, 1 picks a colour from the photo, the rest are the palette. */
public class ColorItemClickListener implements View.OnClickListener {
    final Cam12SolidColorArtActivity activity;
    final int position;

    public ColorItemClickListener(Cam12SolidColorArtActivity.ColorAdapter2 adapter, int position) {
        this.activity = adapter.activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        activity.selectedColorIndex = position;
        activity.colorAdapter.notifyDataSetChanged();
        if (position == 0) {
            activity.colorPickerDialog = new ColorPickerDialog(activity, activity.lastColor, activity.colorPickerListener);
            activity.colorPickerDialog.show();
        } else if (position == 1) {
            // Records which entry opened the pick panel, and the panel's disc starts at the last
            // colour used.
            activity.pickColorIndex = position;
            activity.pickColorView.setColor(activity.lastColor);
            activity.pickColorLayout.setVisibility(View.VISIBLE);
        } else {
            // The palette is indexed by strip position directly, so palette entries 0 and 1 are
            // never applied from here.
            ArtLayer.applyColor(activity, activity.colorPalette[position]);
        }
    }
}
