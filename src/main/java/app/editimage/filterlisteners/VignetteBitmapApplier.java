package app.editimage.filterlisteners;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.camera12.iphone12.R;
import com.brinelin.imageeditlibrary.editimage.fragment.VignetteFragment;
import lib.common.core.toast.ToastUtils;

/**
 * Finishes a vignette edit by handing a bitmap back to the host activity and returning to the main
 * screen. When the vignette view has an origin bitmap, that bitmap is loaded; when it has none,
 * the activity's previewState is reloaded instead and an error toast is shown. In both branches
 * onBitmapLoaded runs before backToMain.
 */
public class VignetteBitmapApplier implements Runnable{
    public final VignetteFragment vignetteFragment;
    public VignetteBitmapApplier(VignetteFragment fragment) {
        this.vignetteFragment = fragment;
    }
    @Override
    public void run() {
        Bitmap bitmap = vignetteFragment.vignetteView.getOriginBitmap();
        // A missing origin bitmap means the edit cannot be applied, so the previous preview is
        // restored.
        if (bitmap == null) {
            vignetteFragment.activity.onBitmapLoaded(vignetteFragment.activity.previewState);
            vignetteFragment.backToMain();
            // The toast needs an attached activity; any exception from showing it is swallowed so
            // that navigation still completes.
            if (vignetteFragment.getActivity() != null) {
                try {
                    ToastUtils.makeText(vignetteFragment.getActivity(), R.string.error, Toast.LENGTH_SHORT).show();
                } catch (Exception e) { }
            }
        } else {
            vignetteFragment.activity.onBitmapLoaded(bitmap);
            vignetteFragment.backToMain();
        }
    }
}
