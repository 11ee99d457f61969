/*
 * A tap opens showSaveDialog while the adjustbody_save_dialog_need_show preference is true or has
 * never been written. Once it is false, the tap goes straight to autoSaveIfConfigured instead.
 */
package shared.body.adjust;

import android.preference.PreferenceManager;
import android.view.View;

import com.bramerel.adjustbody.AdjustLegActivity;

/** Asks for size and format, unless the user chose not to be asked again. */
public class SaveClickListener implements View.OnClickListener {
    final AdjustLegActivity a;

    public SaveClickListener(AdjustLegActivity activity) {
        a = activity;
    }

    @Override
    public void onClick(View v) {
        // With no working picture yet, the tap does nothing: no dialog and no save.
        if (a.workBitmap == null) {
            return;
        }
        if (PreferenceManager.getDefaultSharedPreferences(a.getApplicationContext()).getBoolean("adjustbody_save_dialog_need_show", true)) {
            a.showSaveDialog();
        } else {
            AdjustLegActivity.autoSaveIfConfigured(a);
        }
    }
}
