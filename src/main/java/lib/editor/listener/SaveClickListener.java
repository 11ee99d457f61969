package lib.editor.listener;

import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;

import com.bramerel.solidcolorart.Cam12SolidColorArtActivity;

import java.io.File;
import java.util.Date;

/**
 * Names the output file (DCIM/Camera/IMG_<time>.jpg; a PNG save swaps the ending) and saves with
 * the dialog, or straight away with the remembered choice when the dialog was turned off.
 */
public class SaveClickListener implements View.OnClickListener {
    final Cam12SolidColorArtActivity activity;

    public SaveClickListener(Cam12SolidColorArtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        Cam12SolidColorArtActivity.setSavePath(activity,
                new File(dir, "IMG_" + activity.dateFormat.format(new Date()) + ".jpg").getPath());
        if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("solidcolorart_save_dialog_need_show", true)) {
            activity.showSaveDialog();
        } else {
            Cam12SolidColorArtActivity.quickSave(activity);
        }
    }
}
