/*
 * Binds the fruit pack's download to the fragment's loadingDream5 spinner, its downloadFruit badge
 * and showSixCategory, which the base listener calls on start, success and failure.
 */
package app.main.edit.image.listener;

import android.widget.ImageView;

import com.base.common.loading.RotateLoading;
import com.brinelin.imageeditlibrary.editimage.fragment.BackgroundFragment;

public class FruitListener extends BackgroundDownloadListener {
    public FruitListener(BackgroundFragment fragment, long[] progress) {
        super(fragment, progress);
    }

    RotateLoading spinner() {
        return fragment.loadingDream5;
    }

    ImageView badge() {
        return fragment.downloadFruit;
    }

    void open() {
        fragment.showSixCategory();
    }
}
