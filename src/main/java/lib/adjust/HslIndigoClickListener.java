/*
 * Hooks the indigo range to its button; the hue bar runs from hue 195 to 255.
 */
package lib.adjust;

import com.adjust.Cam12AdjustPhotoActivity;
import com.adjust.HSLView;

/** Chooses the indigo range (hue 225). */
public class HslIndigoClickListener extends HslColorClickListener {
    public HslIndigoClickListener(Cam12AdjustPhotoActivity c) {
        super(c, HSLView.colorRange.indigo, 225);
    }
}
