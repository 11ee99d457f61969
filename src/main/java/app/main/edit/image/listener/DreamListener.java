/*
 * Binds the dream pack's download to the fragment's loadingDream1 spinner, its downloadDream badge
 * and showOneCategory, which the base listener calls on start, success and failure.
 */
package app.main.edit.image.listener;

import android.widget.ImageView;

import com.base.common.loading.RotateLoading;
import com.brinelin.imageeditlibrary.editimage.fragment.BackgroundFragment;

public class DreamListener extends BackgroundDownloadListener {
    public DreamListener(BackgroundFragment fragment, long[] progress) {
        super(fragment, progress);
    }

    RotateLoading spinner() {
        return fragment.loadingDream1;
    }

    ImageView badge() {
        return fragment.downloadDream;
    }

    void open() {
        fragment.showOneCategory();
    }
}
