/*
 * Permission result callback. When b gets a non-empty permissionsDeniedForever list it opens the
 * app settings, and if that throws it shows a toast pointing to the storage permission instead. a
 * does nothing.
 */
package app.click.listener;

import android.widget.Toast;

import com.common.code.util.PermissionUtils;
import com.brivolor.library.code.ui.Cam12HomePageActivity;

import java.util.List;

import lib.common.core.toast.ToastUtils;

public class StoragePermissionCallback implements PermissionUtils.a {
    private final Cam12HomePageActivity activity;

    public StoragePermissionCallback(Cam12HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
        // A call whose denied-forever list is empty does nothing, even if permissionsDenied has
        // entries.
        if (!permissionsDeniedForever.isEmpty()) {
            try {
                AppHelper.openAppSettings();
            } catch (Exception e) {
                try {
                    ToastUtils.makeText(activity, "Go to Settings>Apps>Camera>Permissions to allow storage permission", Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {
                }
            }
        }
    }

    @Override
    public void a(List<String> permission) {

    }
}
