/*
 * Binds the ornamentation pack's download to the fragment's loadingDream8 spinner, its
 * downloadOrnamentation badge and showNineCategory, which the base listener calls on start,
 * success and failure.
 */
package app.main.edit.image.listener;

import android.widget.ImageView;

import com.base.common.loading.RotateLoading;
import com.brinelin.imageeditlibrary.editimage.fragment.BackgroundFragment;

public class OrnamentationListener extends BackgroundDownloadListener {
    public OrnamentationListener(BackgroundFragment fragment, long[] progress) {
        super(fragment, progress);
    }

    RotateLoading spinner() {
        return fragment.loadingDream8;
    }

    ImageView badge() {
        return fragment.downloadOrnamentation;
    }

    void open() {
        fragment.showNineCategory();
    }
}
