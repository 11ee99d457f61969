// Stand-in for the permission helper of an Android utility library (com.common.code.util):
// answers whether this app holds a runtime permission, and runs a request for permission groups.
package com.common.code.util;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
    /** Rationale callback, result callback and theme callback of a request. */
    public c_2 f;
    public a g;
    public e_2 h;
    private final String[] groups;

    public PermissionUtils(String... groups) {
        this.groups = groups;
    }

    public static boolean isGranted(String permission) {
        return ActivityThread.currentApplication().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static String[] permissionsOf(String group) {
        switch (group) {
            case "CAMERA":
                return new String[]{"android.permission.CAMERA"};
            case "STORAGE":
                return new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
            case "STORAGE_13":
                return new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"};
            case "MICROPHONE":
                return new String[]{"android.permission.RECORD_AUDIO"};
            default:
                return new String[]{group};
        }
    }

    /** Runs the request: no one is asked here, so the permissions the app holds are granted and the rest denied. */
    public void request() {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String group : groups) {
            for (String permission : permissionsOf(group)) {
                (isGranted(permission) ? granted : denied).add(permission);
            }
        }
        if (g == null) {
            return;
        }
        if (denied.isEmpty()) {
            g.a(granted);
        } else {
            g.b(new ArrayList<>(), denied);
        }
    }

    /** Rationale shown before a request; the request goes on once a(true) is called on it. */
    public interface c_2 {
        void a(UtilsTransActivity activity, c_2.a request);

        interface a {
        }
    }

    /** Result of a request: all granted, or the ones denied for ever and the ones denied. */
    public interface a {
        void a(List<String> granted);

        void b(List<String> deniedForever, List<String> denied);
    }

    /** Called when the request's window is made. */
    public interface e_2 {
        void a(Activity activity);
    }
}
