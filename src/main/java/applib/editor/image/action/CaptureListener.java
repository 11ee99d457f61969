package applib.editor.image.action;

import android.app.Activity;
import android.net.Uri;

import applib.base.common.util.ScreenCaptureWatcher;
import com.brinelin.imageeditlibrary.editimage.Cam12EditImageActivity;

/** A screenshot taken in the editor: counted like an edit entry (nothing else is done with it). */
public class CaptureListener implements ScreenCaptureWatcher.Listener {
    private final Activity activity;

    public CaptureListener(Activity activity, Cam12EditImageActivity editor) {
        this.activity = activity;
    }

    @Override
    public void onCapture(Uri uri) {
        applib.base.common.util.AdCounter.count(activity, "edit_screenshot");
    }
}
