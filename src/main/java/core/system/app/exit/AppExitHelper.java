package core.system.app.exit;

import android.app.ActivityManager;
import android.app.ActivityThread;
import android.content.Context;

/** Leaves the app: every task of this app is finished and removed from recents. */
public class AppExitHelper {
    public static void exitApp() {
        ActivityManager manager = (ActivityManager) ActivityThread.currentApplication().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.AppTask task : manager.getAppTasks()) {
            task.finishAndRemoveTask();
        }
    }
}
