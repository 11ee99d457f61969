package com.brivolor.function.main.live;

import android.os.Bundle;

import com.brivolor.function.main.ui.SelectLanguage2Activity;

/**
 * The language step of the onboarding: the app's language list, whose start button opens the
 * camera. Once shown, the step counts as done under both names the splashes read it by.
 */
public class LanguageCamera12Activity extends SelectLanguage2Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSharedPreferences("cameraos12_my_pref", MODE_PRIVATE).edit()
                .putBoolean("is_language_finished1", true)
                .putBoolean("is_language_finished", true)
                .apply();
    }
}
