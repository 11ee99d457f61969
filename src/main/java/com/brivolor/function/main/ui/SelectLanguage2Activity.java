/*
 * Shows a language radio list and requests a preload from NativeAdManager. It checks the radio
 * button given by the "selected_position" extra, and its start image opens MainCam12Activity and
 * finishes this screen.
 */
package com.brivolor.function.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.camera12.iphone12.R;

public class SelectLanguage2Activity extends AppCompatActivity {

    private ImageView ivStart;

    RadioButton radioButton;
    RadioGroup radioGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_language2);

        radioGroup = (RadioGroup) findViewById(R.id.osscamera16_radiogroup);


        // Preload the native ad using your ad unit ID
        NativeAdManager.getInstance().loadNativeAd(this, "YOUR_NATIVE_AD_UNIT_ID");

        ivStart = findViewById(R.id.osscamera16_iv_start);
        ivStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent newin = new Intent(SelectLanguage2Activity.this, MainCam12Activity.class);
                startActivity(newin);


                finish();

            }
        });

        // -1 is the default when the extra is absent, and then nothing is pre-checked.
        int selectedPosition = getIntent().getIntExtra("selected_position", -1);

        if (selectedPosition != -1) {
            // The position is a child index in the group. getChildAt returns null for an
            // out-of-range index, which the null check below handles.
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(selectedPosition);
            if (radioButton != null) {
                radioButton.setChecked(true);
            }
        }

    }

    public void checkButton(View v) {

        // If nothing is checked the group returns -1, and findViewById(-1) yields null, so
        // radioButton can be null afterwards.
        radioButton = (RadioButton) findViewById(radioGroup.getCheckedRadioButtonId());
    }

}
