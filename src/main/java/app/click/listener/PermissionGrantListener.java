package app.click.listener;

import androidx.annotation.NonNull;

import com.common.code.util.PermissionUtils;
import com.common.code.util.UtilsTransActivity;
import com.brivolor.function.main.ui.Cam12HomePageActivity;

import app.common.ui.PermissionRequestResult;

/**
 * Rationale handler that always requests again. The callback must be a PermissionRequestResult or
 * the cast throws.
 */
public class PermissionGrantListener implements PermissionUtils.OnRationaleListener {
    public PermissionGrantListener(Cam12HomePageActivity activity) {
    }

    @Override
    public void rationale(@NonNull UtilsTransActivity activity, @NonNull PermissionUtils.OnRationaleListener.ShouldRequest callback) {
        ((PermissionRequestResult) callback).again(true);
    }
}
