package com.brivolor.library.code.ui;

import android.os.Bundle;

import com.brivolor.function.main.ui.SelectLanguage2Activity;

/**
 * First-run language pick of Welcome2loadmutiadsNewActivity: the app's language list, whose start
 * button opens the camera. Once shown, key "1" = 1 tells the splash that the first run is over.
 */
public class Cam12SelectLanguageActivity extends SelectLanguage2Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSharedPreferences("MyPrefscamera12OSers2", MODE_PRIVATE).edit().putInt("1", 1).apply();
    }
}
