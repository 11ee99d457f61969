/*
 * Binds the morandi pack's download to the fragment's loadingDream7 spinner, its downloadMorandi
 * badge and showEightCategory, which the base listener calls on start, success and failure.
 */
package app.main.edit.image.listener;

import android.widget.ImageView;

import com.base.common.loading.RotateLoading;
import com.brinelin.imageeditlibrary.editimage.fragment.BackgroundFragment;

public class MorandiListener extends BackgroundDownloadListener {
    public MorandiListener(BackgroundFragment fragment, long[] progress) {
        super(fragment, progress);
    }

    RotateLoading spinner() {
        return fragment.loadingDream7;
    }

    ImageView badge() {
        return fragment.downloadMorandi;
    }

    void open() {
        fragment.showEightCategory();
    }
}
