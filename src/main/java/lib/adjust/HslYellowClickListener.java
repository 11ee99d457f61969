/*
 * Hands the activity, the yellow range and hue 60 to the shared colour click listener.
 */
package lib.adjust;

import com.adjust.Cam12AdjustPhotoActivity;
import com.adjust.HSLView;

/** Chooses the yellow range (hue 60). */
public class HslYellowClickListener extends HslColorClickListener {
    public HslYellowClickListener(Cam12AdjustPhotoActivity c) {
        super(c, HSLView.colorRange.yellow, 60);
    }
}
