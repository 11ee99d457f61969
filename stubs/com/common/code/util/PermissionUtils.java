// Stand-in for the permission helper of an Android utility library (com.common.code.util):
// answers whether this app holds a runtime permission.
package com.common.code.util;

import android.app.ActivityThread;
import android.content.pm.PackageManager;

public class PermissionUtils {
    public static boolean isGranted(String permission) {
        return ActivityThread.currentApplication().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The same check under the library's short name. */
    public static boolean d(String permission) {
        return isGranted(permission);
    }
}
