/*
 * Hooks the green range to its button; the hue bar runs from hue 90 to 150.
 */
package lib.adjust;

import com.adjust.Cam12AdjustPhotoActivity;
import com.adjust.HSLView;

/** Chooses the green range (hue 120). */
public class HslGreenClickListener extends HslColorClickListener {
    public HslGreenClickListener(Cam12AdjustPhotoActivity c) {
        super(c, HSLView.colorRange.green, 120);
    }
}
