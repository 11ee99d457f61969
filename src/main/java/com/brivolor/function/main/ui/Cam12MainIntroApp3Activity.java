/*
 * Third of five intro screens. It reuses the first intro layout, then overrides its title text,
 * main image and step indicator with third-step content. It also asks the full native-ad manager
 * to preload an ad for this placement. Tapping the next label moves on to the fourth screen and
 * closes this one, so the intro sequence never stacks up.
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

public class Cam12MainIntroApp3Activity extends Activity {
    private int clickCount = 0; // Initialize click count
    private NativeAdManagerfull nativeAdManager;
    private RelativeLayout fl_nativew_view_300, frameNativeAd1;
    private NativeAd preloadedAd;
    private TextView tilte_tv_intro, tv_next_intro, detail_tv_intro;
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
        // This is the same layout the first intro screen uses unchanged; the three setter calls
        // below turn it into the third-step screen.
        setContentView(R.layout.activity_main_intro_app);

        // Tải trước quảng cáo chính với placementId duy nhất
        NativeAdManagerfull.getInstance().loadNativeAd(this, "YOUR_INTRO_3_NATIVE_AD_UNIT_ID");
        tilte_tv_intro = findViewById(R.id.osscamera16_title_tv_intro);
        tv_next_intro = findViewById(R.id.osscamera16_tv_next_intro);
        iv_intro = findViewById(R.id.osscamera16_iv_intro);
        iv_step_intro = findViewById(R.id.osscamera16_stepnextintro);
        // The title text is hard-coded here rather than read from string resources, so it does not
        // follow the device locale.
        tilte_tv_intro.setText("Many unique effects");
        iv_intro.setImageDrawable(getResources().getDrawable(R.drawable.img_intro2));
        // The step indicator comes from linestep3, the third of the five step images used across
        // the intro screens.
        iv_step_intro.setImageDrawable(getResources().getDrawable(R.drawable.linestep3));


        tv_next_intro.setOnClickListener(v -> {
            // Bắt đầu hoạt ảnh chuyển đổi giữa các hoạt động
            startActivity(new Intent(this, Cam12MainIntroApp4Activity.class));
            // finish runs before the animation override so that both the enter and exit animations
            // apply to this one transition.
            finish();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        });
    }

}
