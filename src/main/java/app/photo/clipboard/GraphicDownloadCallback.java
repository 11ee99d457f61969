/*
 * Supplies the graphic pack's step for PackDownloadCallback: whichever panel type it was built
 * with hides its graphic download badge and shows the graphic backgrounds through displayTypeFour
 * or showBgTypeFourFor.
 */
package app.photo.clipboard;

import android.view.View;

import com.lanvatro.clipboard.ClipboardBgFragment;
import com.lanvatro.clipboard.ClipboardBorderFragment;

/** The graphic pack's download. */
public class GraphicDownloadCallback extends PackDownloadCallback {
    public GraphicDownloadCallback(ClipboardBgFragment fragment) {
        super(fragment);
    }

    public GraphicDownloadCallback(ClipboardBorderFragment fragment) {
        super(fragment);
    }

    /**
     * Runs only after the base class has found the panel's root view present.
     */
    @Override
    void show(ClipboardBgFragment fragment) {
        fragment.downloadGraphicIcon.setVisibility(View.GONE);
        ClipboardBgFragment.displayTypeFour(fragment);
    }

    @Override
    void show(ClipboardBorderFragment fragment) {
        fragment.downloadGraphic.setVisibility(View.GONE);
        ClipboardBorderFragment.showBgTypeFourFor(fragment);
    }
}
