/*
 * Shared base for the background fragment's pack downloads: each subclass names its pack's
 * spinner, badge and open step, and the download callbacks drive them in the order start,
 * progress, then success or error.
 */
package app.main.edit.image.listener;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.base.common.loading.RotateLoading;
import com.brinelin.imageeditlibrary.editimage.FilterShop.FilterShop;
import com.brinelin.imageeditlibrary.editimage.fragment.BackgroundFragment;
import com.camera12.iphone12.R;

import lib.common.core.toast.ToastUtils;

/**
 * A background pack's download on its tab: the tab's spinner turns while it runs (progress keeps
 * bytes done and total), then the download badge goes and the pack opens; a failure says so.
 */
public abstract class BackgroundDownloadListener implements FilterShop.DownloadListener {
    protected final BackgroundFragment fragment;
    /**
     * Caller-owned array with at least two slots: slot 0 gets bytes done and slot 1 the total;
     * this class only writes it.
     */
    private final long[] progress;

    protected BackgroundDownloadListener(BackgroundFragment fragment, long[] progress) {
        this.fragment = fragment;
        this.progress = progress;
    }

    abstract RotateLoading spinner();

    abstract ImageView badge();

    abstract void open();

    @Override
    public void onStart() {
        if (spinner() != null) {
            spinner().setVisibility(View.VISIBLE);
            spinner().start();
        }
    }

    @Override
    public void onProgress(long done, long total) {
        progress[0] = done;
        progress[1] = total;
    }

    @Override
    public void onSuccess() {
        // With no spinner, success does nothing at all: the badge stays and the pack is not
        // opened.
        if (spinner() == null) {
            return;
        }
        spinner().stop();
        spinner().setVisibility(View.GONE);
        badge().setVisibility(View.GONE);
        open();
    }

    @Override
    public void onError() {
        if (spinner() == null) {
            return;
        }
        spinner().stop();
        spinner().setVisibility(View.GONE);
        // Uses the fragment's context for the toast; the badge is left visible on failure.
        ToastUtils.makeText(fragment.getContext(), R.string.error, Toast.LENGTH_SHORT).show();
    }
}
