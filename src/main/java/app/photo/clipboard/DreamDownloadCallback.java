package app.photo.clipboard;

import android.view.View;

import app.resource.download.ZipDownloader;

import com.lanvatro.clipboard.ClipboardBgFragment;
import com.lanvatro.clipboard.ClipboardBorderFragment;

/** Once the dream pack is unzipped, the open panel hides its download badge and shows the pack. */
public class DreamDownloadCallback implements ZipDownloader.Callback {
    public ClipboardBgFragment bgFragment;
    public ClipboardBorderFragment borderFragment;

    public DreamDownloadCallback(ClipboardBgFragment fragment) {
        this.bgFragment = fragment;
    }

    public DreamDownloadCallback(ClipboardBorderFragment fragment) {
        this.borderFragment = fragment;
    }

    @Override
    public void onSuccess() {
        if (bgFragment != null && bgFragment.rootView != null) {
            bgFragment.downloadDreamIcon.setVisibility(View.GONE);
            ClipboardBgFragment.displayTypeTwo(bgFragment);
        }
        if (borderFragment != null && borderFragment.rootView != null) {
            borderFragment.downloadDream.setVisibility(View.GONE);
            ClipboardBorderFragment.showBgTypeTwoFor(borderFragment);
        }
    }
}
