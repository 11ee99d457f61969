package lib.adjust;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageButton;

import com.adjust.Cam12AdjustPhotoActivity;
import com.adjust.HSLView;

/**
 * Chooses one of the HSL colour ranges: marks its button, paints the hue bar from the range's
 * hue 30 degrees one way to 30 degrees the other and the saturation bar from white to the range's
 * colour, and puts the sliders at the values kept for the range.
 */
public class HslColorClickListener implements View.OnClickListener {
    final Cam12AdjustPhotoActivity c;
    final HSLView.colorRange range;
    final float centreHue;

    HslColorClickListener(Cam12AdjustPhotoActivity c, HSLView.colorRange range, float centreHue) {
        this.c = c;
        this.range = range;
        this.centreHue = centreHue;
    }

    /** The angle on Cam12AdjustPhotoActivity.hueColors' ramp, which runs against the hue. */
    static float rampAngle(float hue) {
        return (float) (((720 - hue) % 360) * Math.PI / 180);
    }

    @Override
    public void onClick(View v) {
        Cam12AdjustPhotoActivity.hideHslColorButtons(c);
        ((ImageButton) v).setImageAlpha(255);
        GradientDrawable hueDrawable = (GradientDrawable) c.hslHueSeekBar.getProgressDrawable();
        c.hueBarColors[0] = Cam12AdjustPhotoActivity.hueToColor(c, rampAngle(centreHue - 30));
        c.hueBarColors[1] = Cam12AdjustPhotoActivity.hueToColor(c, rampAngle(centreHue + 30));
        hueDrawable.setColors(c.hueBarColors);
        c.hslHueSeekBar.setProgressDrawable(hueDrawable);
        GradientDrawable saturationDrawable = (GradientDrawable) c.hslSaturationSeekBar.getProgressDrawable();
        c.hueGradientColors[1] = Cam12AdjustPhotoActivity.hueToColor(c, rampAngle(centreHue));
        saturationDrawable.setColors(c.hueGradientColors);
        c.hslSaturationSeekBar.setProgressDrawable(saturationDrawable);
        c.hslView.setCurrentRange(range);
        float[] values = c.hslRangeValues.get(range);
        if (values == null) {
            values = new float[3];
        }
        Cam12AdjustPhotoActivity.setHslSliders(c, values[0], values[1], values[2]);
    }
}
