package app.click.listener;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.brivolor.function.main.ui.Camera12Application;

public class AppHelper {
    /** Opens this app's page in the system settings. */
    public static void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + Camera12Application.appContext.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Camera12Application.appContext.startActivity(intent);
    }

    /** Remembers the effect pack chosen last (preference selected_effect). */
    public static void saveSelectedEffect(String id) {
        PreferenceManager.getDefaultSharedPreferences(Camera12Application.appContext).edit().putString("selected_effect", id).apply();
    }

    /** A setting value such as "focus_mode_auto" shown as "Auto". */
    public static String getDisplayName(String value) {
        if (value == null) {
            return "";
        }
        String last = value.substring(value.lastIndexOf('_') + 1);
        return last.isEmpty() ? value : Character.toUpperCase(last.charAt(0)) + last.substring(1);
    }
}
