/*
 * Hue slider: it writes index 0 of the current range's three values.
 */
package lib.adjust;

import com.adjust.Cam12AdjustPhotoActivity;

/** The HSL hue slider. */
public class HslHueRangeListener extends HslRangeListener {
    public HslHueRangeListener(Cam12AdjustPhotoActivity c) {
        super(c, 0);
    }
}
