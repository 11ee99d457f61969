package lib.editor.listener;

import android.view.View;

import com.bramerel.solidcolorart.Cam12SolidColorArtActivity;

import lib.editor.picker.ColorPickerDialog;

/** Picks the custom gradient's right colour. */
public class CustomGradientRightClickListener implements View.OnClickListener {
    final Cam12SolidColorArtActivity activity;

    public CustomGradientRightClickListener(Cam12SolidColorArtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.colorPickerDialog = new ColorPickerDialog(activity, activity.customGradientView.rightColor, new ColorPickerDialog.Listener() {
            @Override
            public void onColorPicked(int color) {
                activity.customRight.setBackgroundColor(color);
                activity.customGradientView.rightColor = color;
                activity.customGradientView.invalidate();
            }
        });
        activity.colorPickerDialog.show();
    }
}
