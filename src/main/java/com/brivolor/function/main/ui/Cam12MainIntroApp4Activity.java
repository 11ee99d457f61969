/*
 * Fourth intro screen. It reuses the second intro layout, swaps the step indicator to linestep4
 * and preloads a native ad. Its next label leads to the fifth screen.
 */
package com.brivolor.function.main.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.camera12.iphone12.R;

public class Cam12MainIntroApp4Activity extends Activity {


    private TextView  tv_next_intro;
    private ImageView  iv_step_intro;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_intro_app_2);
        // Tải trước quảng cáo chính với placementId duy nhất
        NativeAdManager.getInstance().loadNativeAd(this, "YOUR_INTRO_4_NATIVE_AD_UNIT_ID");
        tv_next_intro = findViewById(R.id.osscamera16_tv_next_intro);
        iv_step_intro = findViewById(R.id.osscamera16_stepnextintro);
        // The layout's own step image is replaced so the indicator shows the fourth step instead
        // of the second.
        iv_step_intro.setImageDrawable(getResources().getDrawable(R.drawable.linestep4));
        tv_next_intro.setOnClickListener(v -> {
            // Bắt đầu hoạt ảnh chuyển đổi giữa các hoạt động
            startActivity(new Intent(this, Cam12MainIntroApp5Activity.class));
            // The screen finishes so that Back from the fifth screen skips it.
            finish();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        });
    }

}
