/*
 * Shows an upsell prompt with a "don't show again" checkbox, a later button and an upgrade button.
 * The checkbox flips a local flag and writes it straight to the "is_not_need_show_prime_dialog"
 * preference. The later button, the back key and the upgrade button each log an analytics event
 * whose name depends on the "other_show_prime_dialog_when_close_ad" preference, then close the
 * screen with a fade; upgrade first sends a "show_prime_view" broadcast limited to this app's
 * package.
 */
package com.brivolor.library.code.billing;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.appcompat.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.camera12.iphone12.R;
import com.umeng.analytics.MobclickAgent;

public class PrimeDialogCamCam12Activity extends AppCompatActivity {

    private LinearLayout checkLayout;

    private ImageView checkIcon;

    private TextView laterButton;
    private TextView goVipButton;
    private TextView detailTitle;
    private TextView detailText;

    /**
     * Starts false on every launch and is not read from the stored preference; the checkbox
     * toggles it and writes the preference from it.
     */
    private boolean isChecked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_prime_dialog);

        checkLayout = (LinearLayout) findViewById(R.id.check);
        checkIcon = (ImageView) findViewById(R.id.check_icon);

        laterButton = (TextView) findViewById(R.id.later);
        goVipButton = (TextView) findViewById(R.id.go_vip);
        detailTitle = (TextView) findViewById(R.id.detail_title);
        detailText = (TextView) findViewById(R.id.detail_text);

        // All four typefaces load in one block, so a failure at any step leaves the remaining
        // views with their layout fonts.
        try {
            Typeface localTypeface = Typeface.createFromAsset(this.getAssets(),
                    "fonts/Roboto-Medium.ttf");
            detailTitle.setTypeface(localTypeface);
            localTypeface = Typeface.createFromAsset(this.getAssets(),
                    "google_font/Roboto-Regular.ttf");
            detailText.setTypeface(localTypeface);
            localTypeface = Typeface.createFromAsset(this.getAssets(),
                    "fonts/Roboto-Medium.ttf");
            goVipButton.setTypeface(localTypeface);
            localTypeface = Typeface.createFromAsset(this.getAssets(),
                    "google_font/Roboto-Regular.ttf");
            laterButton.setTypeface(localTypeface);
        } catch (Exception localException2) {
        }

        checkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View paramAnonymousView) {
                // The first tap checks the box and stores true, a second tap unchecks it and
                // stores false, and so on alternately.
                if(!isChecked) {
                    isChecked = true;
                    checkIcon.setImageResource(R.drawable.ic_prime_dialog_check);
                    PreferenceManager.getDefaultSharedPreferences(PrimeDialogCamCam12Activity.this).edit().putBoolean("is_not_need_show_prime_dialog", true).apply();
                } else {
                    isChecked = false;
                    checkIcon.setImageResource(R.drawable.ic_prime_dialog_uncheck);
                    PreferenceManager.getDefaultSharedPreferences(PrimeDialogCamCam12Activity.this).edit().putBoolean("is_not_need_show_prime_dialog", false).apply();
                }
            }
        });

        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View paramAnonymousView) {
                // With the preference unset, the "first_time" event name is used; once it is true,
                // the "other_time" name is used. The label is "later" either way.
                if(!PreferenceManager.getDefaultSharedPreferences(PrimeDialogCamCam12Activity.this).getBoolean("other_show_prime_dialog_when_close_ad", false)) {
                    MobclickAgent.onEvent(PrimeDialogCamCam12Activity.this, "new_prime_after_ad_first_time_pop_click_2_p", "later");
                } else {
                    MobclickAgent.onEvent(PrimeDialogCamCam12Activity.this, "new_prime_after_ad_other_time_pop_click_2_p", "later");
                }
                finish();
                overridePendingTransition(0, R.anim.activity_alpha_out);
            }
        });

        goVipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View paramAnonymousView) {
                // setPackage restricts this broadcast to receivers in the same app package; it is
                // sent before finish so it goes out while this screen still exists.
                sendBroadcast(new Intent("show_prime_view").setPackage(getPackageName()));

                // Same first-time or other-time choice as the later button, with the label
                // "upgrate".
                if(!PreferenceManager.getDefaultSharedPreferences(PrimeDialogCamCam12Activity.this).getBoolean("other_show_prime_dialog_when_close_ad", false)) {
                    MobclickAgent.onEvent(PrimeDialogCamCam12Activity.this, "new_prime_after_ad_first_time_pop_click_2_p", "upgrate");
                } else {
                    MobclickAgent.onEvent(PrimeDialogCamCam12Activity.this, "new_prime_after_ad_other_time_pop_click_2_p", "upgrate");
                }
                finish();
                overridePendingTransition(0, R.anim.activity_alpha_out);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("PrimeDialogCamCam12Activity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("PrimeDialogCamCam12Activity");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int code, KeyEvent event) {
        // Back is handled exactly like the later button, with the same events and fade, and
        // returns true so the default back handling does not also run.
        if (KeyEvent.KEYCODE_BACK == code) {
            if(!PreferenceManager.getDefaultSharedPreferences(PrimeDialogCamCam12Activity.this).getBoolean("other_show_prime_dialog_when_close_ad", false)) {
                MobclickAgent.onEvent(PrimeDialogCamCam12Activity.this, "new_prime_after_ad_first_time_pop_click_2_p", "later");
            } else {
                MobclickAgent.onEvent(PrimeDialogCamCam12Activity.this, "new_prime_after_ad_other_time_pop_click_2_p", "later");
            }
            finish();
            overridePendingTransition(0, R.anim.activity_alpha_out);
            return true;
        }
        return super.onKeyDown(code, event);
    }
}
