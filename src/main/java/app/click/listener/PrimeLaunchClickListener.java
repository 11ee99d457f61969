/*
 * Opens the prime activity from the splash prime screen, with the activity_in animation. Before
 * the launch it records is_splashprime_to_prime in default preferences.
 */
package app.click.listener;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.camera12.iphone12.R;
import com.brivolor.library.code.billing.PrimeCamCam12Activity;
import com.brivolor.function.main.ui.SplashCam12PrimeActivity;

public class PrimeLaunchClickListener implements View.OnClickListener {
    private final SplashCam12PrimeActivity activity;

    public PrimeLaunchClickListener(SplashCam12PrimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // 获取当前启动状态
            boolean isStartupScreen = activity.startedFromStartup;

            // 更新 SharedPreferences 中的标志
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    .putBoolean("is_splashprime_to_prime", true)
                    .apply();

            // 创建 Intent
            Intent intent = new Intent(activity, PrimeCamCam12Activity.class);
            // NEW_TASK starts the prime activity as a new task, and the splash activity is not
            // finished.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // 检查活动是否存在
            if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
                // resolveActivity returns null when no activity matches, and then startActivity is
                // skipped rather than throwing. The preference flag is already written either way,
                // and any exception in the block is swallowed.
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.activity_in, 0);
            }
        } catch (Exception e) {
        }
    }
}
