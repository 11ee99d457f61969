/*
 * Hooks the pink range to its button; the hue bar runs from hue 285 to 345.
 */
package lib.adjust;

import com.adjust.Cam12AdjustPhotoActivity;
import com.adjust.HSLView;

/** Chooses the pink range (hue 315). */
public class HslPinkClickListener extends HslColorClickListener {
    public HslPinkClickListener(Cam12AdjustPhotoActivity c) {
        super(c, HSLView.colorRange.pink, 315);
    }
}
