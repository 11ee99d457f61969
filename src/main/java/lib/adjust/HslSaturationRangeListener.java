/*
 * Passes the activity and the fixed value 1 to the shared range listener.
 */
package lib.adjust;

import com.adjust.Cam12AdjustPhotoActivity;

/** The HSL saturation slider. */
public class HslSaturationRangeListener extends HslRangeListener {
    public HslSaturationRangeListener(Cam12AdjustPhotoActivity c) {
        super(c, 1);
    }
}
