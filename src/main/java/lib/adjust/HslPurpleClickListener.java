/*
 * Hooks the purple range to its button; the hue bar runs from hue 240 to 300.
 */
package lib.adjust;

import com.adjust.Cam12AdjustPhotoActivity;
import com.adjust.HSLView;

/** Chooses the purple range (hue 270). */
public class HslPurpleClickListener extends HslColorClickListener {
    public HslPurpleClickListener(Cam12AdjustPhotoActivity c) {
        super(c, HSLView.colorRange.purple, 270);
    }
}
