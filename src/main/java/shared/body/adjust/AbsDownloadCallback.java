/*
 * Binds the shared tattoo download callback to the activity's absLoading and downloadAbs fields.
 */
package shared.body.adjust;

import com.bramerel.adjustbody.AdjustLegActivity;

public class AbsDownloadCallback extends TattooDownloadHelper.DownloadCallback {
    public AbsDownloadCallback(AdjustLegActivity activity) {
        super(activity, activity.absLoading, activity.downloadAbs);
    }
}
