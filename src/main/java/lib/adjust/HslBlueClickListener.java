/*
 * Hooks the blue range to its button; the hue bar runs from hue 150 to 210.
 */
package lib.adjust;

import com.adjust.Cam12AdjustPhotoActivity;
import com.adjust.HSLView;

/** Chooses the blue range (hue 180). */
public class HslBlueClickListener extends HslColorClickListener {
    public HslBlueClickListener(Cam12AdjustPhotoActivity c) {
        super(c, HSLView.colorRange.blue, 180);
    }
}
