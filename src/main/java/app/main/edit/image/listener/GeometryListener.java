/*
 * Binds the geometry pack's download to the fragment's loadingDream6 spinner, its downloadGeometry
 * badge and showSevenCategory, which the base listener calls on start, success and failure.
 */
package app.main.edit.image.listener;

import android.widget.ImageView;

import com.base.common.loading.RotateLoading;
import com.brinelin.imageeditlibrary.editimage.fragment.BackgroundFragment;

public class GeometryListener extends BackgroundDownloadListener {
    public GeometryListener(BackgroundFragment fragment, long[] progress) {
        super(fragment, progress);
    }

    RotateLoading spinner() {
        return fragment.loadingDream6;
    }

    ImageView badge() {
        return fragment.downloadGeometry;
    }

    void open() {
        fragment.showSevenCategory();
    }
}
