/*
 * Lightness slider: it writes index 2 of the current range's three values.
 */
package lib.adjust;

import com.adjust.Cam12AdjustPhotoActivity;

/** The HSL lightness slider. */
public class HslLightnessRangeListener extends HslRangeListener {
    public HslLightnessRangeListener(Cam12AdjustPhotoActivity c) {
        super(c, 2);
    }
}
