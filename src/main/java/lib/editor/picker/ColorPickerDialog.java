/*
 * Builds a dialog from the solid_color_picker layout, seeds its three bars from the starting
 * colour in HSV, and keeps the preview swatch in step with them; OK closes the dialog and reports
 * the colour, while cancel only closes it.
 */
package lib.editor.picker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;

import com.camera12.iphone12.R;

/**
 * Picks a colour by hue, saturation and brightness bars over a preview; OK hands it to the
 * listener.
 */
public class ColorPickerDialog extends Dialog {
    public interface Listener {
        void onColorPicked(int color);
    }

    public final SeekBar hueBar;
    public final SeekBar saturationBar;
    public final SeekBar valueBar;
    public final View preview;

    public ColorPickerDialog(Context context, int color, final Listener listener) {
        super(context);
        setContentView(R.layout.solid_color_picker);
        hueBar = findViewById(R.id.solid_picker_hue);
        saturationBar = findViewById(R.id.solid_picker_saturation);
        valueBar = findViewById(R.id.solid_picker_value);
        preview = findViewById(R.id.solid_picker_preview);
        // Hue goes in as 0-360 degrees, and saturation and value as percent, so the bars' maximums
        // must cover those ranges; pure red gives hsv 0, 1, 1, which becomes progress 0, 100, 100.
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hueBar.setProgress(Math.round(hsv[0]));
        saturationBar.setProgress(Math.round(hsv[1] * 100));
        valueBar.setProgress(Math.round(hsv[2] * 100));
        // One listener serves all three bars, since a change to any of them means recomputing the
        // whole colour.
        SeekBar.OnSeekBarChangeListener update = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                preview.setBackgroundColor(getColor());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        hueBar.setOnSeekBarChangeListener(update);
        saturationBar.setOnSeekBarChangeListener(update);
        valueBar.setOnSeekBarChangeListener(update);
        // Needed because the setProgress calls above ran before the listeners were attached, so
        // nothing had set the preview yet.
        preview.setBackgroundColor(getColor());
        findViewById(R.id.solid_picker_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.solid_picker_ok).setOnClickListener(v -> {
            dismiss();
            listener.onColorPicked(getColor());
        });
    }

    /**
     * Alpha is dropped because HSVToColor returns an opaque colour, and rounding to whole degrees
     * and percent can shift the starting colour slightly.
     */
    public int getColor() {
        return Color.HSVToColor(new float[]{hueBar.getProgress(), saturationBar.getProgress() / 100f, valueBar.getProgress() / 100f});
    }
}
