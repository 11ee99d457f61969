/*
 * Permission callback whose a(Activity) adds the fullscreen window flag to the activity it is
 * given; the constructor keeps nothing.
 */
package app.click.listener;

import android.app.Activity;
import android.view.WindowManager;

import com.common.code.util.PermissionUtils;
import com.brivolor.library.code.ui.Cam12HomePageActivity;

public class FullscreenPermissionCallback implements PermissionUtils.e_2 {
    public FullscreenPermissionCallback(Cam12HomePageActivity activity) {
    }

    @Override
    public void a(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
