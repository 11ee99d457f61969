/*
 * Receives the outcome of the save dialog for Cam12ExposureChangeActivity. An error shows a short
 * error toast. A confirm stores the chosen options on the activity and starts the save through
 * applySizeAndSave.
 */
package app.background;

import android.preference.PreferenceManager;
import android.widget.Toast;

import com.camera12.iphone12.R;
import com.example.blendexposure.Cam12ExposureChangeActivity;

import app.base.ui.helper.ProgressDialogHelper;
import app.base.ui.save.SaveDialogListener;
import app.base.ui.save.SaveOptions;
import lib.common.core.toast.ToastUtils;

public class SaveCallback implements SaveDialogListener {
    public final Cam12ExposureChangeActivity activity;

    public SaveCallback(Cam12ExposureChangeActivity cam12ExposureChangeActivity) {
        this.activity = cam12ExposureChangeActivity;
    }

    @Override
    public void onError() {
        ToastUtils.makeText(this.activity, R.string.error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onConfirm(SaveOptions saveOptions, boolean showAgain) {
        // When showAgain is false, doubleexposure_save_dialog_need_show is set to false. The
        // quality name and format are also recorded under the two _without_show_save_dialog keys.
        if (!showAgain) {
            PreferenceManager.getDefaultSharedPreferences(this.activity.getApplicationContext()).edit().putBoolean("doubleexposure_save_dialog_need_show", false).apply();
            String quality = ProgressDialogHelper.qualityName(saveOptions);
            PreferenceManager.getDefaultSharedPreferences(this.activity.getApplicationContext()).edit().putString("doubleexposure_save_quality_without_show_save_dialog", quality).putString("doubleexposure_save_format_without_show_save_dialog", saveOptions.format).apply();
        }
        // saveSettings is assigned before applySizeAndSave runs, since that call is given only the
        // activity.
        this.activity.saveSettings = saveOptions;
        Cam12ExposureChangeActivity.applySizeAndSave(this.activity);
    }
}
