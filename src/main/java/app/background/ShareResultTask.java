/*
 * Runnable that completes a save. On success it opens the share screen with the saved path and
 * enter_from_camera false, then reports the path to AppConfigUtils.onImageSaved. On failure it
 * shows an error toast, and saveSettings is cleared either way.
 */
package app.background;

import android.content.Intent;
import android.widget.Toast;

import com.base.common.Cam12ShareActivity;
import com.camera12.iphone12.R;
import com.example.blendexposure.Cam12ExposureChangeActivity;

import lib.app.core.config.AppConfigUtils;
import lib.common.core.toast.ToastUtils;

public class ShareResultTask implements Runnable {
    public final Cam12ExposureChangeActivity.SaveImageTask host;
    public final Boolean success;

    public ShareResultTask(Cam12ExposureChangeActivity.SaveImageTask saveImageTask, Boolean bool) {
        this.host = saveImageTask;
        this.success = bool;
    }

    @Override // java.lang.Runnable
    public void run() {
        // success is a boxed Boolean that is unboxed here, so it must not be null.
        if (this.success.booleanValue()) {
            Intent intent = new Intent(this.host.activity, Cam12ShareActivity.class);
            intent.putExtra("enter_from_camera", false);
            intent.putExtra("extra_output", this.host.activity.savePath);
            this.host.activity.startActivity(intent);
            this.host.activity.overridePendingTransition(R.anim.activity_in, 0);
            AppConfigUtils.onImageSaved(this.host.activity.getApplicationContext(), this.host.activity.savePath);
        } else {
            ToastUtils.makeText(this.host.activity, R.string.error, Toast.LENGTH_SHORT).show();
        }
        this.host.activity.saveSettings = null;
    }
}
