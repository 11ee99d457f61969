/*
 * Entry screen of the intro sequence, reached from the permission screen. It shows the first intro
 * layout with the title, images and step indicator the layout defines, since no setters run here.
 * It preloads a native ad through the full native-ad manager, then waits for a tap on the next
 * label to open the second intro screen.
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

public class Cam12MainIntroAppActivity extends Activity {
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
        // The layout is inflated first so the view lookups below find their views.
        setContentView(R.layout.activity_main_intro_app);

        tilte_tv_intro = findViewById(R.id.osscamera16_title_tv_intro);
        tv_next_intro = findViewById(R.id.osscamera16_tv_next_intro);

        iv_intro = findViewById(R.id.osscamera16_iv_intro);


        iv_step_intro = findViewById(R.id.osscamera16_stepnextintro);

        // The ad load starts after the views are bound, but nothing on this screen displays the
        // result; the request only goes through the manager instance.
        NativeAdManagerfull.getInstance().loadNativeAd(this, "YOUR_INTRO_1_NATIVE_AD_UNIT_ID");
        tv_next_intro.setOnClickListener(v -> {
            // Bắt đầu hoạt ảnh chuyển đổi giữa các hoạt động
            startActivity(new Intent(this, Cam12MainIntroApp2Activity.class));
            // Finishing here keeps the back stack to one intro screen at a time as the user moves
            // forward.
            finish();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        });
    }



}
