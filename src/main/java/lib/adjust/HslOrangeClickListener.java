/*
 * Hooks the orange range to its button; the hue bar runs from hue 0 to 60.
 */
package lib.adjust;

import com.adjust.Cam12AdjustPhotoActivity;
import com.adjust.HSLView;

/** Chooses the orange range (hue 30). */
public class HslOrangeClickListener extends HslColorClickListener {
    public HslOrangeClickListener(Cam12AdjustPhotoActivity c) {
        super(c, HSLView.colorRange.orange, 30);
    }
}
