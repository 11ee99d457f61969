package app.photo.clipboard;

import android.view.View;

import app.resource.download.ZipDownloader;

import com.lanvatro.clipboard.ClipboardBgFragment;
import com.lanvatro.clipboard.ClipboardBorderFragment;

/** Once the graphic pack is unzipped, the open panel hides its download badge and shows the pack. */
public class GraphicDownloadCallback implements ZipDownloader.Callback {
    public ClipboardBgFragment bgFragment;
    public ClipboardBorderFragment borderFragment;

    public GraphicDownloadCallback(ClipboardBgFragment fragment) {
        this.bgFragment = fragment;
    }

    public GraphicDownloadCallback(ClipboardBorderFragment fragment) {
        this.borderFragment = fragment;
    }

    @Override
    public void onSuccess() {
        if (bgFragment != null && bgFragment.rootView != null) {
            bgFragment.downloadGraphicIcon.setVisibility(View.GONE);
            ClipboardBgFragment.displayTypeFour(bgFragment);
        }
        if (borderFragment != null && borderFragment.rootView != null) {
            borderFragment.downloadGraphic.setVisibility(View.GONE);
            ClipboardBorderFragment.showBgTypeFourFor(borderFragment);
        }
    }
}
