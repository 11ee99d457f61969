/*
 * Closes the dialog it is attached to and does nothing else.
 */
package lib.camera.core.app.util;

import android.content.DialogInterface;

/** "Cancel" on the permission-denied dialog. */
public class PermissionNegativeListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
