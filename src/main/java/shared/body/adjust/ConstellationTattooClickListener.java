/*
 * Gives the base listener group number 1, with its present() check and its download() action for
 * the constellation tattoos.
 */
package shared.body.adjust;

import com.bramerel.adjustbody.AdjustLegActivity;

public class ConstellationTattooClickListener extends SkeletonTattooClickListener {
    public ConstellationTattooClickListener(AdjustLegActivity activity) {
        super(activity, 1);
    }

    @Override
    boolean present() {
        return TattooDownloadHelper.isConstellationDownloaded(a);
    }

    @Override
    void download() {
        AdjustLegActivity.downloadConstellationTattoos(a);
    }
}
