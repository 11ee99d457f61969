/*
 * Gives the base listener group number 2. present() checks isColoredTattooDownloaded, and
 * download() fetches the gorgeous tattoos.
 */
package shared.body.adjust;

import com.bramerel.adjustbody.AdjustLegActivity;

public class GorgeousTattooClickListener extends SkeletonTattooClickListener {
    public GorgeousTattooClickListener(AdjustLegActivity activity) {
        super(activity, 2);
    }

    @Override
    boolean present() {
        return TattooDownloadHelper.isColoredTattooDownloaded(a);
    }

    @Override
    void download() {
        AdjustLegActivity.downloadGorgeousTattoos(a);
    }
}
