/*
 * Binds the light pack's download to the fragment's loadingDream3 spinner, its downloadLight badge
 * and showThreeCategory, which the base listener calls on start, success and failure.
 */
package app.main.edit.image.listener;

import android.widget.ImageView;

import com.base.common.loading.RotateLoading;
import com.brinelin.imageeditlibrary.editimage.fragment.BackgroundFragment;

public class LightListener extends BackgroundDownloadListener {
    public LightListener(BackgroundFragment fragment, long[] progress) {
        super(fragment, progress);
    }

    RotateLoading spinner() {
        return fragment.loadingDream3;
    }

    ImageView badge() {
        return fragment.downloadLight;
    }

    void open() {
        fragment.showThreeCategory();
    }
}
