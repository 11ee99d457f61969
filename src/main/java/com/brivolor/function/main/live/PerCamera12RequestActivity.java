/*
 * Permission screen shown before the main flow: on Android 13 and later it asks for notification
 * permission, and it asks for exact-alarm access when the request button is tapped. Navigation can
 * start from onCreate, from the permission dialog result, from the settings-screen result or from
 * the later button. Every path goes through navigateToMainActivity, whose checkintent flag lets
 * only the first call start a screen. The screen it picks depends on flags in the shared
 * preferences file that MainIntroCamera12NewActivity also writes.
 */
package com.brivolor.function.main.live;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.brivolor.function.main.ui.MainCam12Activity;

public class PerCamera12RequestActivity extends Activity {

    private static final String PREF_NAME = "cameraos12_my_pref";
    private static final String KEY_IS_ONBOARDING_FINISHED = "is_onboarding_finished";
    private static final String KEY_IS_LANGUAGE_FINISHED = "is_language_finished1";
    private static final String KEY_IS_FIRST_FLOW_FINISHED = "is_first_flow_finished";
    private static final String KEY_IS_PERMISSION_FINISHED = "is_permission_granted";
    private static final String KEY_IS_PERMISSION_GRANTED = "is_permission_granted";
    private static final String KEY_IS_FEATURE_FINISHED = "is_feature_finished";
    private static final int REQUEST_CODE_SCHEDULE_EXACT_ALARM = 1001;
    private static final int REQUEST_POST_NOTIFICATIONS = 1;

    /**
     * Set once goNextScreen runs; navigation requests from later callbacks are then ignored, so
     * only one next screen is started and finish runs once.
     */
    private boolean checkintent = false;
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_request);
        sharedPreferences = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        TextView btnRequestPermission = findViewById(R.id.osscamera16_request_schedule_exact_alarm);
        TextView btnRequestPermissionLater = findViewById(R.id.osscamera16_request_schedule_exact_alarm_later);
        // Below Android 12 the screen is left immediately. From 13 on, the dialog's answer
        // navigates only when exact alarms are already allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestNotificationPermission();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            // no runtime notification permission below Android 13, move on
            navigateToMainActivity();
        }
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // When exact alarms are already allowed and no notification prompt is pending,
            // requestExactAlarmPermission navigates through its else branch. The second call is
            // then a no-op because of checkintent. A pending prompt navigates from
            // onRequestPermissionsResult.
            if (alarmManager.canScheduleExactAlarms() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                    || checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED)) {
                requestExactAlarmPermission();
                navigateToMainActivity();
            }
        }

        // Below API 31 there is no exact-alarm grant to request, so the tap only reveals the later
        // button.
        btnRequestPermission.setOnClickListener(v -> {
            if (Build.VERSION.SDK_INT >= 31) {
                requestExactAlarmPermission();
            }
            // The later button becomes visible after the first request and offers a way out when
            // the settings screen returns without the grant.
            btnRequestPermissionLater.setVisibility(View.VISIBLE);
        });

        btnRequestPermissionLater.setOnClickListener(v -> navigateToMainActivity());
    }

    /**
     * Prompts only when the permission is not yet granted; when it is granted, no dialog appears
     * and onRequestPermissionsResult is not called for it.
     */
    private void requestNotificationPermission() {
        if (checkSelfPermission(
                Manifest.permission.POST_NOTIFICATIONS
        ) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                    new String[]{Manifest.permission.POST_NOTIFICATIONS},
                    REQUEST_POST_NOTIFICATIONS
            );
        }
    }

    /**
     * When the grant is missing, opens the exact-alarm settings screen, and onActivityResult
     * checks the grant again on return; when exact alarms are already allowed, it navigates
     * straight away.
     */
    private void requestExactAlarmPermission() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (!alarmManager.canScheduleExactAlarms()) {
            startActivityForResult(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM), REQUEST_CODE_SCHEDULE_EXACT_ALARM);
        } else {
            navigateToMainActivity();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Granted or denied, the answer navigates only when exact alarms are already allowed.
        if (requestCode == REQUEST_POST_NOTIFICATIONS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Notification permission granted
            } else {
                // Notification permission denied
            }
            // The notification prompt is requested only on Android 13 and later, so the API check
            // always holds on this path and navigation depends only on the exact-alarm grant.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    && ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).canScheduleExactAlarms()) {
                navigateToMainActivity();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The settings screen's result code is not used; the grant itself is read again, and
        // without it the user stays here to tap either button.
        if (requestCode == REQUEST_CODE_SCHEDULE_EXACT_ALARM) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                if (alarmManager != null && alarmManager.canScheduleExactAlarms()) {
                    navigateToMainActivity();
                }
            }
        }
    }

    private void navigateToMainActivity() {
        if (!checkintent) {
            goNextScreen();
        }
    }

    /**
     * Sets checkintent before anything else, then records the permission step as done, including
     * when it is reached through the later button.
     */
    private void goNextScreen() {
        checkintent = true;
        // KEY_IS_PERMISSION_GRANTED and KEY_IS_PERMISSION_FINISHED name the same preference key,
        // so this one write sets both.
        sharedPreferences.edit().putBoolean(KEY_IS_PERMISSION_GRANTED, true).apply();
        // Picks the first unfinished step in the order intro, tips, language, main. On a fresh
        // install every flag reads false, so the intro opens. Once MainIntroCamera12NewActivity
        // has written is_onboarding_finished, the next pass goes to the tips screen unless
        // is_first_flow_finished is already true.
        if(!sharedPreferences.getBoolean(KEY_IS_ONBOARDING_FINISHED, false)) {
            // Load Intro Activity
            Intent mNextScreenIntent3 = new Intent(PerCamera12RequestActivity.this, MainIntroCamera12NewActivity.class);
            startActivity(mNextScreenIntent3);
        } else if (!sharedPreferences.getBoolean(KEY_IS_FIRST_FLOW_FINISHED, false)) {
            // Load TipUse Activity
            Intent mNextScreenIntent3 = new Intent(PerCamera12RequestActivity.this, TipToUseCamera12Activity.class);
            startActivity(mNextScreenIntent3);

        } else if(!sharedPreferences.getBoolean(KEY_IS_LANGUAGE_FINISHED, false)) {
            // Load Language Activity
            Intent mNextScreenIntent3 = new Intent(PerCamera12RequestActivity.this, LanguageCamera12Activity.class);
            startActivity(mNextScreenIntent3);

        } else {
            // Load MainCam12Activity
            Intent mNextScreenIntent3 = new Intent(PerCamera12RequestActivity.this, MainCam12Activity.class);
            startActivity(mNextScreenIntent3);
        }
        // Finished in every branch so back navigation does not return to this permission screen.
        finish();
    }
}
