/*
 * Gives the base listener group number 3, with its present() check and its download() action for
 * the abs tattoos.
 */
package shared.body.adjust;

import com.bramerel.adjustbody.AdjustLegActivity;

public class AbsTattooClickListener extends SkeletonTattooClickListener {
    public AbsTattooClickListener(AdjustLegActivity activity) {
        super(activity, 3);
    }

    @Override
    boolean present() {
        return TattooDownloadHelper.isAbsDownloaded(a);
    }

    @Override
    void download() {
        AdjustLegActivity.downloadAbsTattoos(a);
    }
}
