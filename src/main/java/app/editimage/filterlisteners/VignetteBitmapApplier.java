package app.editimage.filterlisteners;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.camera12.iphone12.R;
import com.brinelin.imageeditlibrary.editimage.fragment.VignetteFragment;
import app.base.widget.ToastUtils;

/**
 * Hands the holder's origin bitmap to the edit activity, then refreshes the fragment.
 */
public class VignetteBitmapApplier implements Runnable{
    public final VignetteFragment vignetteFragment;
    public VignetteBitmapApplier(VignetteFragment fragment) {
        this.vignetteFragment = fragment;
    }
    @Override
    public void run() {
        Bitmap bitmap = vignetteFragment.imageHolder.getOriginBitmap();
        // Without an origin bitmap, the activity's current bitmap is reloaded instead; the error
        // toast appears only while attached.
        if (bitmap == null) {
            vignetteFragment.editActivity.onBitmapLoaded(vignetteFragment.editActivity.currentBitmap);
            vignetteFragment.updateView();
            if (vignetteFragment.getActivity() != null) {
                try {
                    ToastUtils.makeText(vignetteFragment.getActivity(), R.string.error, Toast.LENGTH_SHORT).show();
                } catch (Exception e) { }
            }
        } else {
            vignetteFragment.editActivity.onBitmapLoaded(bitmap);
            vignetteFragment.updateView();
        }
    }
}
