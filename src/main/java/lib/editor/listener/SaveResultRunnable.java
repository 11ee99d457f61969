package lib.editor.listener;

import android.view.View;
import android.widget.Toast;

import com.bramerel.solidcolorart.Cam12SolidColorArtActivity;
import com.camera12.iphone12.R;

import lib.common.core.toast.ToastUtils;

/** Ends a save: the spinner goes, the brush circle comes back, and a toast tells how it went. */
public class SaveResultRunnable implements Runnable {
    final Cam12SolidColorArtActivity activity;
    final Boolean saved;

    public SaveResultRunnable(Cam12SolidColorArtActivity.SaveImageTask task, Boolean saved) {
        this.activity = task.activity;
        this.saved = saved;
    }

    @Override
    public void run() {
        activity.loadingView.stop();
        activity.loadingView.setVisibility(View.GONE);
        activity.solidColorArtView.setIsShowCircle(true);
        ToastUtils.makeText(activity, saved != null && saved ? R.string.solid_saved : R.string.error, Toast.LENGTH_SHORT).show();
    }
}
