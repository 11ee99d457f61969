/*
 * Second of five intro screens. It shows the shared second intro layout, sets the step indicator
 * to the second step image, and asks the native-ad manager to preload an ad for this screen.
 * Tapping the next label replaces this screen with the third intro screen.
 */
package com.brivolor.function.main.ui;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.camera12.iphone12.R;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;

public class Cam12MainIntroApp2Activity extends Activity {
    private int clickCount = 0; // Initialize click count
    private RelativeLayout fl_nativew_view_300, frameNativeAd1;

    private NativeAdManager nativeAdManager;
    private NativeAd preloadedAd;

    // Variables for UI elements
    private TextView  tv_next_intro, detail_tv_intro, tilte_tv_intro;
    private CardView cv_ad_native_300;
    private ImageView iv_intro, iv_step_intro;
    private final String TAG = "MainActivity";



    private static final int REQUEST_CODE_POST_NOTIFICATIONS = 101;
    private static final int REQUEST_POST_NOTIFICATIONS = 1;

    private Camera12Application app;
    private InterstitialAd interossadcamera12Ad;
    private AlarmManager alarmManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls below, or they return null and
        // the setImageDrawable call throws.
        setContentView(R.layout.activity_main_intro_app_2);
        // Tải trước quảng cáo chính với placementId duy nhất
        NativeAdManager.getInstance().loadNativeAd(this, "YOUR_INTRO_2_NATIVE_AD_UNIT_ID");
        tv_next_intro = findViewById(R.id.osscamera16_tv_next_intro);
        iv_step_intro = findViewById(R.id.osscamera16_stepnextintro);
        // Intro4 reuses this same layout and swaps in its own step image the same way, so each
        // step's indicator comes only from this call.
        iv_step_intro.setImageDrawable(getResources().getDrawable(R.drawable.linestep2));
        tv_next_intro.setOnClickListener(v -> {
            // Bắt đầu hoạt ảnh chuyển đổi giữa các hoạt động
            startActivity(new Intent(this, Cam12MainIntroApp3Activity.class));
            // finish removes this screen from the back stack, so pressing Back on the third screen
            // does not return here.
            finish();
            // This is called right after startActivity and finish so the system applies this
            // enter/exit animation pair instead of the default transition.
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        });
    }


}
