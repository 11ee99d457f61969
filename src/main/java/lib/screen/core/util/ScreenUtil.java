/*
 * Tracks the topmost activity through lifecycle callbacks registered once from the application,
 * and answers a few window queries. top is one static field that created and resumed activities
 * overwrite. It is cleared only when the activity it holds is destroyed, and getTopActivity then
 * returns null until another activity is created or resumed.
 */
package lib.screen.core.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import com.brivolor.function.main.ui.Camera12Application;

/** The app context, the activity on top and the navigation bar's height. */
public class ScreenUtil {
    /**
     * Written only by the lifecycle callbacks registered in watch.
     */
    private static Activity top;

    /** The application's onCreate calls this, so the first activity is seen too. */
    public static void watch(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { top = a; }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { top = a; }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            // Clearing only on a match keeps a newer top activity in place when an older activity
            // is destroyed later.
            public void onActivityDestroyed(Activity a) { if (top == a) top = null; }
        });
    }

    public static Context getAppContext() {
        return Camera12Application.appContext;
    }

    public static Activity getTopActivity() {
        return top;
    }

    public static Activity current() {
        return getTopActivity();
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    public static int getNavigationBarHeight() {
        Resources res = Resources.getSystem();
        // Looked up by name in the system resources. The result is 0 when the platform defines no
        // such dimension.
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
