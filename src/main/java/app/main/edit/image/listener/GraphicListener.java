/*
 * Binds the graphic pack's download to the fragment's loadingDream2 spinner, its downloadGraphic
 * badge and showFourCategory, which the base listener calls on start, success and failure.
 */
package app.main.edit.image.listener;

import android.widget.ImageView;

import com.base.common.loading.RotateLoading;
import com.brinelin.imageeditlibrary.editimage.fragment.BackgroundFragment;

public class GraphicListener extends BackgroundDownloadListener {
    public GraphicListener(BackgroundFragment fragment, long[] progress) {
        super(fragment, progress);
    }

    RotateLoading spinner() {
        return fragment.loadingDream2;
    }

    ImageView badge() {
        return fragment.downloadGraphic;
    }

    void open() {
        fragment.showFourCategory();
    }
}
