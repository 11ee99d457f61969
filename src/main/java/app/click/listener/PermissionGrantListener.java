/*
 * Permission callback whose a(...) answers at once with true through the callback it is given; the
 * constructor keeps nothing.
 */
package app.click.listener;

import androidx.annotation.NonNull;

import com.common.code.util.PermissionUtils;
import com.common.code.util.UtilsTransActivity;
import com.brivolor.library.code.ui.Cam12HomePageActivity;

import lib.size.core.util.PermissionRequestResult;

public class PermissionGrantListener implements PermissionUtils.c_2 {
    public PermissionGrantListener(Cam12HomePageActivity activity) {
    }

    /**
     * The callback must be a PermissionRequestResult; any other implementation makes the cast
     * throw ClassCastException.
     */
    @Override
    public void a(@NonNull UtilsTransActivity activity, @NonNull PermissionUtils.c_2.a callback) {
        ((PermissionRequestResult) callback).a(true);
    }
}
