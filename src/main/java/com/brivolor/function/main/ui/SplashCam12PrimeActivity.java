/*
 * Shows a premium-offer splash screen and picks a taller layout for narrow screens. It records in
 * the "is_enter_from_startup" preference whether it was launched from startup and sizes the logo
 * to the screen width. The close and try buttons are handled by listener classes. Back is blocked.
 * Each time the screen resumes with ads removed or a monthly prime flag set, it jumps straight to
 * MainCam12Activity.
 */
package com.brivolor.function.main.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.camera12.iphone12.R;

import app.click.listener.PrimeLaunchClickListener;
import app.click.listener.SplashToMainClickListener;
import lib.camera.core.app.util.DeviceInfo;

public class SplashCam12PrimeActivity extends AppCompatActivity {

    public float ratio;

    public TextView tryPrimeButton;
    public FrameLayout closeButton;

    public boolean startedFromStartup = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        float w = getResources().getDisplayMetrics().widthPixels * 1.0f;
        float h = getResources().getDisplayMetrics().heightPixels * 1.0f;
        // Example: 1080x2220 gives 2.06, above 1.9, so the s8 layout is used; 1080x1920 gives
        // 1.78, so the standard layout is used.
        ratio = h / w;

        if (ratio > 1.9) {
            setContentView(R.layout.activity_splashprime_s8);
        } else {
            setContentView(R.layout.activity_splashprime);
        }

        // methods for knowing if the activity was started from startup or not starts here
        SharedPreferences sharedPreferences;
        try {
            // With no "enter_from" extra, getStringExtra returns null and equals throws. The catch
            // below then counts the launch as from startup. Any other non-null value counts as not
            // from startup.
            if (getIntent().getStringExtra("enter_from").equals("enter_from_startup")) {
                startedFromStartup = true;
                sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
                sharedPreferences.edit().putBoolean("is_enter_from_startup", true).apply();
            } else {
                startedFromStartup = false;
                sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
                sharedPreferences.edit().putBoolean("is_enter_from_startup", false).apply();
            }

        } catch (Exception e) {
            // no "enter_from" extra: treat as started from startup
            startedFromStartup = true;
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            sharedPreferences.edit().putBoolean("is_enter_from_startup", true).apply();
        }
        // methods for knowing if the activity was started from startup or not ends here

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((ImageView) findViewById(R.id.logo_bg)).getLayoutParams();
        // The logo is set to full screen width and about 1.0111 times that height; for example, a
        // width of 1080 gives a height of 1092. The cast requires the logo's parent to be a
        // LinearLayout.
        layoutParams.width = DeviceInfo.getScreenWidth();
        layoutParams.height = Math.round(1.0111111f * DeviceInfo.getScreenWidth());
        closeButton = (FrameLayout) findViewById(R.id.close);
        tryPrimeButton = (TextView) findViewById(R.id.try_prime);
        closeButton.setOnClickListener(new SplashToMainClickListener(this));
        tryPrimeButton.setOnClickListener(new PrimeLaunchClickListener(this));
        // Clears the window background, so only the layout itself is drawn behind the content.
        getWindow().setBackgroundDrawable(null);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key means this screen can only be left through the close or try
        // buttons, or the redirect in onResume.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs in onResume rather than onCreate, so a flag set while another screen was on
        // top takes effect when this screen returns. If the launch throws, the exception is
        // swallowed and this screen stays open.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) ||
                PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
            try {
                startActivity(new Intent(this, MainCam12Activity.class));
                finish();
                overridePendingTransition(R.anim.fast_faded_in, 0);
            } catch (Exception e) {
            }
        }
    }

}
