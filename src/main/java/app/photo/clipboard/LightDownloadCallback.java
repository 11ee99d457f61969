package app.photo.clipboard;

import android.view.View;

import app.resource.download.ZipDownloader;

import com.lanvatro.clipboard.ClipboardBgFragment;
import com.lanvatro.clipboard.ClipboardBorderFragment;

/** Once the light pack is unzipped, the open panel hides its download badge and shows the pack. */
public class LightDownloadCallback implements ZipDownloader.Callback {
    public ClipboardBgFragment bgFragment;
    public ClipboardBorderFragment borderFragment;

    public LightDownloadCallback(ClipboardBgFragment fragment) {
        this.bgFragment = fragment;
    }

    public LightDownloadCallback(ClipboardBorderFragment fragment) {
        this.borderFragment = fragment;
    }

    @Override
    public void onSuccess() {
        if (bgFragment != null && bgFragment.rootView != null) {
            bgFragment.downloadLightIcon.setVisibility(View.GONE);
            ClipboardBgFragment.displayTypeThree(bgFragment);
        }
        if (borderFragment != null && borderFragment.rootView != null) {
            borderFragment.downloadLight.setVisibility(View.GONE);
            ClipboardBorderFragment.showBgTypeThreeFor(borderFragment);
        }
    }
}
