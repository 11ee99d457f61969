/*
 * Both helpers are stateless reads of platform state; neither fills the static installedApps list,
 * so code that caches a listing there must keep it current.
 */
package com.cam12sdk.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;

import com.cam12sdk.common.InstalledApp;

import java.util.ArrayList;
import java.util.List;

/** Device helpers: external storage state and the installed apps. */
public final class AppHelper {
    public static List<InstalledApp> installedApps;

    private AppHelper() {
    }

    public static boolean isExternalStorageAvailable() {
        // Only the mounted state counts; storage mounted read-only reports false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static List<InstalledApp> getInstalledApps(Context context) {
        List<InstalledApp> apps = new ArrayList<>();
        // Flags 0 asks only for basic package info; each package becomes one InstalledApp holding
        // just its name, in a new list on each call.
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            InstalledApp app = new InstalledApp();
            app.packageName = info.packageName;
            apps.add(app);
        }
        return apps;
    }
}
