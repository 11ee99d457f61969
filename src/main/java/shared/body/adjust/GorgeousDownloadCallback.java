/*
 * Binds the shared tattoo download callback to the activity's gorgeousLoading and downloadGorgeous
 * fields.
 */
package shared.body.adjust;

import com.bramerel.adjustbody.AdjustLegActivity;

public class GorgeousDownloadCallback extends TattooDownloadHelper.DownloadCallback {
    public GorgeousDownloadCallback(AdjustLegActivity activity) {
        super(activity, activity.gorgeousLoading, activity.downloadGorgeous);
    }
}
