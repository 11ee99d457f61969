package lib.camera.core.app.util;

import android.content.DialogInterface;

import app.click.listener.AppHelper;

/** "OK" on the permission-denied dialog: opens the app's settings. */
public class PermissionPositiveListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AppHelper.openAppSettings();
    }
}
