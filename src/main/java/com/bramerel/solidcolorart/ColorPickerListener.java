package com.bramerel.solidcolorart;

import lib.editor.listener.ArtLayer;
import lib.editor.picker.ColorPickerDialog;

/** A custom colour from the picker dialog is laid over the photo. */
public class ColorPickerListener implements ColorPickerDialog.Listener {
    final Cam12SolidColorArtActivity activity;

    public ColorPickerListener(Cam12SolidColorArtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorPicked(int color) {
        ArtLayer.applyColor(activity, color);
    }
}
