/*
 * Decides at launch whether a later screen should offer the paid "prime" view and stores that
 * decision as default-preference flags. It then either shows a first-run privacy notice with two
 * tappable links or forwards straight to SplashCam12PrimeActivity. The flags is_remove_ad and
 * is_prime_month mark a paying user. For other users a BillingManager is created, and its
 * onPurchasesUpdated callback can set those flags while the screen is open. The
 * AppStartFirstActions preference IsFirstRunWelcome picks the path, and any exception in onCreate
 * falls back to the same splash routing.
 */
package com.brivolor.library.code.privacy;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.g;
import com.camera12.iphone12.R;
import com.brivolor.library.code.billing.BillingManager;
import com.brivolor.function.main.ui.MainCam12Activity;
import com.brivolor.function.main.ui.SplashCam12PrimeActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Random;

/**
 * Implements BillingManager.BillingListener so that purchase results reported while this screen is
 * alive update the same flags that onCreate and the start button read.
 */
public class PrivacyCamCam12Activity extends AppCompatActivity implements BillingManager.BillingListener {

    private TextView privacyText;
    /**
     * Built in onCreate only on the first-run path; it is held so that onResume can reapply it and
     * onDestroy can clear its spans.
     */
    private SpannableStringBuilder spannableString;
    private TextView startButton;
    /**
     * Stays null for paying users, because it is only created in the non-paying branch; onDestroy
     * checks for that.
     */
    private BillingManager billingManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            //首页弹出prime
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) ||
                    PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
                // Paying users never get the prime view, so both show flags are cleared even if an
                // earlier launch set them.
                PreferenceManager.getDefaultSharedPreferences(PrivacyCamCam12Activity.this).edit().
                        putBoolean("is_the_user_show_prime_view", false).apply();

                PreferenceManager.getDefaultSharedPreferences(PrivacyCamCam12Activity.this).edit().
                        putBoolean("is_need_to_show_prime_view", false).apply();
            } else {
                // Passing this as both context and listener routes purchase results to
                // onPurchasesUpdated.
                billingManager = new BillingManager(this, this);

                //用户第一次进入才判断是否弹出prime
                if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("first_enter_splashprime", true)) {
                    // nextInt(10) yields 0 to 9. The value 0, about one first launch in ten, turns
                    // the prime view off, so the interval check is skipped on every later launch.
                    // The other nine values turn it on and start the interval clock.
                    int random_number = new Random().nextInt(10);
                    if (random_number == 0) {
                        //关闭弹出prime
                        PreferenceManager.getDefaultSharedPreferences(this).edit().
                                putBoolean("is_the_user_show_prime_view", false).apply();
                    } else {
                        //开启弹出prime
                        PreferenceManager.getDefaultSharedPreferences(this).edit().
                                putBoolean("is_the_user_show_prime_view", true).apply();

                        PreferenceManager.getDefaultSharedPreferences(this).edit().
                                putBoolean("is_need_to_show_prime_view", true).apply();

                        PreferenceManager.getDefaultSharedPreferences(this).edit().
                                putLong("first_enter_app_date", System.currentTimeMillis()).apply();
                    }
                    // Cleared in both outcomes, so the random draw happens only once per install.
                    PreferenceManager.getDefaultSharedPreferences(this).edit().
                            putBoolean("first_enter_splashprime", false).apply();
                } else {
                    //间隔周期弹出prime窗口
                    if (PreferenceManager.getDefaultSharedPreferences(this).
                            getBoolean("is_the_user_show_prime_view", false)) {
                        long first_enter_date = PreferenceManager.getDefaultSharedPreferences(
                                this).getLong("first_enter_app_date", 0);
                        // The interval is kept as a string preference. A value that is not a whole
                        // number makes Integer.valueOf throw, and the outer catch then routes to
                        // the splash screen.
                        int pop_interval_hour = Integer.valueOf(PreferenceManager.
                                getDefaultSharedPreferences(this).getString("iab_pop_interval_hour", "1"));
                        // Integer division truncates to whole hours. For example, 119 minutes
                        // since the stored time gives 1, and with the default interval of "1" the
                        // strict > test is false; 120 minutes gives 2 and passes.
                        long hour = (System.currentTimeMillis() - first_enter_date) / 1000 / 60 / 60;
                        if (hour > pop_interval_hour) {
                            PreferenceManager.getDefaultSharedPreferences(this).edit().
                                    putBoolean("is_need_to_show_prime_view", true).apply();

                            // Restarting the clock here means the next prime view waits another
                            // full interval counted from this launch, not from the first one.
                            PreferenceManager.getDefaultSharedPreferences(this).edit().
                                    putLong("first_enter_app_date", System.currentTimeMillis()).apply();
                        } else {
                            // Without this reset, a flag set on a previous launch would keep the
                            // prime view due on every launch inside the interval.
                            PreferenceManager.getDefaultSharedPreferences(this).edit().
                                    putBoolean("is_need_to_show_prime_view", false).apply();
                        }
                    }
                }
            }

            // Height over width picks the layout. For example, 2340 by 1080 gives about 2.17,
            // which is above 1.9, so activity_privacy_s8 is used; 1920 by 1080 gives about 1.78,
            // so activity_privacy is used.
            float width = getResources().getDisplayMetrics().widthPixels * 1.0f;
            float height = getResources().getDisplayMetrics().heightPixels * 1.0f;
            double ratio = height / width;
            if (ratio > 1.9) {
                setContentView(R.layout.activity_privacy_s8);
            } else {
                setContentView(R.layout.activity_privacy);
            }

            MobclickAgent.setScenarioType(this.getApplicationContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);
            // With automatic activity tracking off, page timing comes only from the onPageStart
            // and onPageEnd calls in onResume and onPause.
            MobclickAgent.openActivityDurationTrack(false);

            SharedPreferences intelCamera = getSharedPreferences("AppStartFirstActions", MODE_PRIVATE);

            // Stays true until markWelcomeShown runs, which happens only when the start button is
            // tapped; leaving the screen any other way shows the notice again on the next launch.
            if (intelCamera.getBoolean("IsFirstRunWelcome", true)) {
                privacyText = (TextView) findViewById(R.id.privacy_text);
                startButton = (TextView) findViewById(R.id.privacy_start);
                startButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // All three branches open MainCam12Activity, finish this screen and
                            // mark the notice shown; they differ only in whether enter_from is
                            // set. Flags are read at tap time, so a purchase reported to
                            // onPurchasesUpdated before the tap takes this first branch.
                            if (PreferenceManager.getDefaultSharedPreferences(PrivacyCamCam12Activity.this).getBoolean("is_remove_ad", false) ||
                                    PreferenceManager.getDefaultSharedPreferences(PrivacyCamCam12Activity.this).getBoolean("is_prime_month", false)) {
                                Intent mainCameraX = new Intent(PrivacyCamCam12Activity.this, MainCam12Activity.class);
                                startActivity(mainCameraX);
                                PrivacyCamCam12Activity.this.finish();
                                // Calling overridePendingTransition right after startActivity and
                                // finish applies the fade-in to the incoming screen.
                                PrivacyCamCam12Activity.this.overridePendingTransition(R.anim.fast_faded_in, 0);
                                markWelcomeShown(PrivacyCamCam12Activity.this);
                                return;
                            }

                            // Only this branch adds the enter_from extra, and it is taken when
                            // onCreate decided that a prime view is due.
                            if (PreferenceManager.getDefaultSharedPreferences(PrivacyCamCam12Activity.this).getBoolean("is_need_to_show_prime_view", false)) {
                                Intent mainCameraX = new Intent(PrivacyCamCam12Activity.this, MainCam12Activity.class);
                                mainCameraX.putExtra("enter_from", "enter_from_startup");
                                startActivity(mainCameraX);
                                PrivacyCamCam12Activity.this.finish();
                                PrivacyCamCam12Activity.this.overridePendingTransition(R.anim.fast_faded_in, 0);
                                markWelcomeShown(PrivacyCamCam12Activity.this);
                                return;
                            }

                            //默认-首页
                            Intent mainCameraX = new Intent(PrivacyCamCam12Activity.this, MainCam12Activity.class);
                            startActivity(mainCameraX);
                            PrivacyCamCam12Activity.this.finish();
                            PrivacyCamCam12Activity.this.overridePendingTransition(R.anim.fast_faded_in, 0);
                            markWelcomeShown(PrivacyCamCam12Activity.this);
                        } catch (Exception e) {
                        }

                    }
                });

                try {
                    // Each clickable region covers only the first occurrence of tmp or showData
                    // inside totleData.
                    String tmp = getResources().getString(R.string.teams_service_text);
                    String showData = getResources().getString(R.string.privacy_policy_text);//需要显示成链接的部分
                    String totleData = getResources().getString(R.string.teams_service_detail);//完整的隐私说明

                    spannableString = new SpannableStringBuilder(totleData);
                    // activity跳转
                    int showDataStartIndex = totleData.indexOf(tmp);
                    // For example, if tmp starts at index 40 and is 12 characters long, the span
                    // covers 40 up to but not including 52. SPAN_EXCLUSIVE_EXCLUSIVE keeps text
                    // inserted at either edge outside the span.
                    int showDataEndIndex = showDataStartIndex + tmp.length();
                    ClickableSpan clickSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Intent helpCameraX = new Intent(PrivacyCamCam12Activity.this, HelpCamCam12Activity.class);
                            // Both links open HelpCamCam12Activity with the same title extra; only
                            // switch_webview_select differs, 206 here and 205 for the second link.
                            helpCameraX.putExtra("show_or_hide_title", 101);
                            helpCameraX.putExtra("switch_webview_select", 206);
                            PrivacyCamCam12Activity.this.startActivity(helpCameraX);
                            PrivacyCamCam12Activity.this.overridePendingTransition(R.anim.activity_in, 0);
                        }
                    };
                    spannableString.setSpan(clickSpan, showDataStartIndex, showDataEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The fixed ARGB colour and the underline share the clickable span's bounds,
                    // so the tappable text is marked visually.
                    spannableString.setSpan(new ForegroundColorSpan(0xfff4a6d0), showDataStartIndex, showDataEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new UnderlineSpan(), showDataStartIndex, showDataEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // activity跳转
                    showDataStartIndex = totleData.indexOf(showData);
                    showDataEndIndex = showDataStartIndex + showData.length();

                    ClickableSpan clickSpan2 = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Intent helpCameraX = new Intent(PrivacyCamCam12Activity.this, HelpCamCam12Activity.class);
                            helpCameraX.putExtra("show_or_hide_title", 101);
                            helpCameraX.putExtra("switch_webview_select", 205);
                            PrivacyCamCam12Activity.this.startActivity(helpCameraX);
                            PrivacyCamCam12Activity.this.overridePendingTransition(R.anim.activity_in, 0);
                        }
                    };
                    spannableString.setSpan(clickSpan2, showDataStartIndex, showDataEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(0xfff4a6d0), showDataStartIndex, showDataEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new UnderlineSpan(), showDataStartIndex, showDataEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // Without LinkMovementMethod the TextView would not pass taps on to the
                    // ClickableSpans.
                    privacyText.setMovementMethod(LinkMovementMethod.getInstance());
                    privacyText.setText(spannableString);
                } catch (Resources.NotFoundException e) {
                }

            } else {
                try {
                    // Later launches go straight to SplashCam12PrimeActivity. Only the
                    // prime-view-due case adds the enter_from extra; the other two branches start
                    // the same plain intent.
                    if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) ||
                            PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
                        startActivity(new Intent(PrivacyCamCam12Activity.this, SplashCam12PrimeActivity.class));
                        PrivacyCamCam12Activity.this.finish();
                    } else if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_need_to_show_prime_view", false)) {
                        Intent mainCameraX = new Intent(PrivacyCamCam12Activity.this, SplashCam12PrimeActivity.class);
                        mainCameraX.putExtra("enter_from", "enter_from_startup");
                        startActivity(mainCameraX);
                        PrivacyCamCam12Activity.this.finish();
                    } else {
                        startActivity(new Intent(PrivacyCamCam12Activity.this, SplashCam12PrimeActivity.class));
                        PrivacyCamCam12Activity.this.finish();
                    }
                } catch (Exception e) {
                }

            }
            getWindow().setBackgroundDrawable(null);
        } catch (Exception e) {
            //初始化失败，直接进入splash
            try {
                // Repeats the routing of the non-first-run branch, so a failure anywhere above
                // still leaves this screen and opens the splash screen.
                if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) ||
                        PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
                    startActivity(new Intent(PrivacyCamCam12Activity.this, SplashCam12PrimeActivity.class));
                    PrivacyCamCam12Activity.this.finish();
                } else if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_need_to_show_prime_view", false)) {
                    Intent mainCameraX = new Intent(PrivacyCamCam12Activity.this, SplashCam12PrimeActivity.class);
                    mainCameraX.putExtra("enter_from", "enter_from_startup");
                    startActivity(mainCameraX);
                    PrivacyCamCam12Activity.this.finish();
                } else {
                    startActivity(new Intent(PrivacyCamCam12Activity.this, SplashCam12PrimeActivity.class));
                    PrivacyCamCam12Activity.this.finish();
                }
            } catch (Exception e1) {
            }
        }
    }

    /**
     * Being static, this can be called with any Context. It writes the same file and key that
     * onCreate checks, so the next launch skips the notice.
     */
    public static void markWelcomeShown(Context context) {
        //标记不再显示隐私引导页
        context.getSharedPreferences("AppStartFirstActions", MODE_PRIVATE)
                .edit()
                .putBoolean("IsFirstRunWelcome", false)
                .apply();
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("PrivacyCamCam12Activity");
        // Reapplies the spanned text and the link handling each time the screen returns to the
        // foreground.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        privacyText.setText(spannableString);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("PrivacyCamCam12Activity");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ClickableSpans are anonymous inner classes that hold this activity, so clearing them
        // and dropping the builder releases those references.
        if (spannableString != null) {
            spannableString.clearSpans();
            spannableString = null;
        }
        // Releases the billing connection only if one was created, which happens only for
        // non-paying users.
        if (billingManager != null) {
            billingManager.release();
            billingManager = null;
        }
    }

    @Override
    public void onPurchasesUpdated(List<g> purchases) {
        // A null list is ignored. Each element whose a() equals "com.brivolor.yearly" sets
        // is_prime_month, and each one matching "com.brivolor.payfinal" sets is_remove_ad; other
        // values are skipped. Either flag counts as paid in every check in onCreate.
        if (null != purchases) {
            for (int i = 0; i < purchases.size(); i++) {
                g purchase = purchases.get(i);
                if (TextUtils.equals(purchase.a(), "com.brivolor.yearly")) {
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_prime_month", true).apply();
                } else if (TextUtils.equals(purchase.a(), "com.brivolor.payfinal")) {
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_remove_ad", true).apply();
                }
            }
        }
    }

}
