/*
 * Supplies the light pack's step for PackDownloadCallback: whichever panel type it was built with
 * hides its light download badge and shows the light backgrounds through displayTypeThree or
 * showBgTypeThreeFor.
 */
package app.photo.clipboard;

import android.view.View;

import com.lanvatro.clipboard.ClipboardBgFragment;
import com.lanvatro.clipboard.ClipboardBorderFragment;

/** The light pack's download. */
public class LightDownloadCallback extends PackDownloadCallback {
    public LightDownloadCallback(ClipboardBgFragment fragment) {
        super(fragment);
    }

    public LightDownloadCallback(ClipboardBorderFragment fragment) {
        super(fragment);
    }

    /**
     * Runs only after the base class has found the panel's root view present.
     */
    @Override
    void show(ClipboardBgFragment fragment) {
        fragment.downloadLightIcon.setVisibility(View.GONE);
        ClipboardBgFragment.displayTypeThree(fragment);
    }

    @Override
    void show(ClipboardBorderFragment fragment) {
        fragment.downloadLight.setVisibility(View.GONE);
        ClipboardBorderFragment.showBgTypeThreeFor(fragment);
    }
}
