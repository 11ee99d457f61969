package lib.editor.listener;

import android.view.View;

import com.bramerel.solidcolorart.Cam12SolidColorArtActivity;

import lib.editor.picker.ColorPickerDialog;

/** Picks the custom gradient's left colour. */
public class CustomGradientLeftClickListener implements View.OnClickListener {
    final Cam12SolidColorArtActivity activity;

    public CustomGradientLeftClickListener(Cam12SolidColorArtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.colorPickerDialog = new ColorPickerDialog(activity, activity.customGradientView.leftColor, new ColorPickerDialog.Listener() {
            @Override
            public void onColorPicked(int color) {
                activity.customLeft.setBackgroundColor(color);
                activity.customGradientView.leftColor = color;
                activity.customGradientView.invalidate();
            }
        });
        activity.colorPickerDialog.show();
    }
}
