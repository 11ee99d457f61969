package app.click.listener;

import android.app.Activity;
import android.view.WindowManager;

import com.common.code.util.PermissionUtils;
import com.brivolor.function.main.ui.Cam12HomePageActivity;

/**
 * Adds the fullscreen flag to the permission helper's activity as soon as it is created.
 */
public class FullscreenPermissionCallback implements PermissionUtils.ThemeCallback {
    public FullscreenPermissionCallback(Cam12HomePageActivity activity) {
    }

    @Override
    public void onActivityCreate(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
