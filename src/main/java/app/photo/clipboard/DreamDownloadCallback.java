/*
 * Supplies the dream pack's step for PackDownloadCallback: whichever panel type it was built with
 * hides its dream download badge and shows the dream backgrounds through displayTypeTwo or
 * showBgTypeTwoFor.
 */
package app.photo.clipboard;

import android.view.View;

import com.lanvatro.clipboard.ClipboardBgFragment;
import com.lanvatro.clipboard.ClipboardBorderFragment;

/** The dream pack's download. */
public class DreamDownloadCallback extends PackDownloadCallback {
    public DreamDownloadCallback(ClipboardBgFragment fragment) {
        super(fragment);
    }

    public DreamDownloadCallback(ClipboardBorderFragment fragment) {
        super(fragment);
    }

    /**
     * Runs only after the base class has found the panel's root view present.
     */
    @Override
    void show(ClipboardBgFragment fragment) {
        fragment.downloadDreamIcon.setVisibility(View.GONE);
        ClipboardBgFragment.displayTypeTwo(fragment);
    }

    @Override
    void show(ClipboardBorderFragment fragment) {
        fragment.downloadDream.setVisibility(View.GONE);
        ClipboardBorderFragment.showBgTypeTwoFor(fragment);
    }
}
