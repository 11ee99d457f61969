/*
 * Hands the activity, the red range and hue 0 to the shared colour click listener.
 */
package lib.adjust;

import com.adjust.Cam12AdjustPhotoActivity;
import com.adjust.HSLView;

/** Chooses the red range (hue 0). */
public class HslRedClickListener extends HslColorClickListener {
    public HslRedClickListener(Cam12AdjustPhotoActivity c) {
        super(c, HSLView.colorRange.red, 0);
    }
}
