/*
 * Click listener that closes the dialog it was built with; when the owning activity is already
 * finishing, the click does nothing and the dialog stays as it is.
 */
package app.cutout;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/** Closes the cutout guide dialog. */
public class DialogDismissListener implements View.OnClickListener {
    final Activity activity;
    final Dialog dialog;

    public DialogDismissListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (!activity.isFinishing()) {
            dialog.dismiss();
        }
    }
}
