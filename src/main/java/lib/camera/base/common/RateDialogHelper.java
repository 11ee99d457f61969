package lib.camera.base.common;

import android.app.Activity;

import lib.app.core.config.AppConfigUtils;

/** The rate flow of the packages that rate through the store page. */
public class RateDialogHelper {
    public static void openRate(Activity activity, boolean fromAuto) {
        AppConfigUtils.rateOnMarket(activity, activity.getPackageName());
    }
}
