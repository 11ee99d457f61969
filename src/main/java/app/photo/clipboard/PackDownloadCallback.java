package app.photo.clipboard;

import app.resource.download.ZipDownloader;

import com.lanvatro.clipboard.ClipboardBgFragment;
import com.lanvatro.clipboard.ClipboardBorderFragment;

/** Once a pack is unzipped, the panel that asked for it, if still open, hides its badge and shows the pack. */
public abstract class PackDownloadCallback implements ZipDownloader.Callback {
    public ClipboardBgFragment bgFragment;
    public ClipboardBorderFragment borderFragment;

    PackDownloadCallback(ClipboardBgFragment fragment) {
        this.bgFragment = fragment;
    }

    PackDownloadCallback(ClipboardBorderFragment fragment) {
        this.borderFragment = fragment;
    }

    abstract void show(ClipboardBgFragment fragment);

    abstract void show(ClipboardBorderFragment fragment);

    @Override
    public void onSuccess() {
        if (bgFragment != null && bgFragment.rootView != null) {
            show(bgFragment);
        }
        if (borderFragment != null && borderFragment.rootView != null) {
            show(borderFragment);
        }
    }
}
