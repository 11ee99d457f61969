/*
 * Binds the flower pack's download to the fragment's loadingDream4 spinner, its downloadFlower
 * badge and showFiveCategory, which the base listener calls on start, success and failure.
 */
package app.main.edit.image.listener;

import android.widget.ImageView;

import com.base.common.loading.RotateLoading;
import com.brinelin.imageeditlibrary.editimage.fragment.BackgroundFragment;

public class FlowerListener extends BackgroundDownloadListener {
    public FlowerListener(BackgroundFragment fragment, long[] progress) {
        super(fragment, progress);
    }

    RotateLoading spinner() {
        return fragment.loadingDream4;
    }

    ImageView badge() {
        return fragment.downloadFlower;
    }

    void open() {
        fragment.showFiveCategory();
    }
}
