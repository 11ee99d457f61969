package app.cutout;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.base.common.loading.RotateLoading;
import com.camera12.iphone12.R;

import lib.common.core.toast.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes a cutout screen's result to files/cutout_temp.png, where the screens that opened it read
 * it, behind the screen's loading spinner, then closes the screen. A failed write leaves it open
 * with an error toast.
 */
public class SaveCutoutTask extends AsyncTask<Bitmap, Void, Bitmap> {
    public static final String FILE_NAME = "cutout_temp.png";
    final Activity activity;
    final RotateLoading loadingView;

    public SaveCutoutTask(Activity activity) {
        this.activity = activity;
        this.loadingView = activity.findViewById(R.id.loading_image);
    }

    @Override
    protected void onPreExecute() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.start();
    }

    @Override
    protected Bitmap doInBackground(Bitmap... bitmaps) {
        try (FileOutputStream out = new FileOutputStream(new File(activity.getFilesDir(), FILE_NAME))) {
            return bitmaps[0].compress(Bitmap.CompressFormat.PNG, 100, out) ? bitmaps[0] : null;
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap saved) {
        loadingView.stop();
        loadingView.setVisibility(View.GONE);
        if (saved == null) {
            ToastUtils.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show();
            return;
        }
        activity.finish();
        activity.overridePendingTransition(0, R.anim.activity_out);
    }
}
