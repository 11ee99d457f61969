/*
 * Binds the shared tattoo download callback to the activity's constellationLoading and
 * downloadConstellation fields.
 */
package shared.body.adjust;

import com.bramerel.adjustbody.AdjustLegActivity;

public class ConstellationDownloadCallback extends TattooDownloadHelper.DownloadCallback {
    public ConstellationDownloadCallback(AdjustLegActivity activity) {
        super(activity, activity.constellationLoading, activity.downloadConstellation);
    }
}
