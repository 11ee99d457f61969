/*
 * Permission gate shown before the intro sequence. It asks for notification permission on Android
 * 13+ and for the exact-alarm permission through system settings on Android 12+. It then opens the
 * first intro screen. Navigation can be triggered from onCreate, the permission callback, the
 * settings result or either button. The checkintent flag makes sure only the first of these starts
 * the intro and finishes the screen. Example: on Android 11, navigation runs at once from
 * onCreate. The rest of onCreate still runs, and every later call is ignored by the flag.
 */
package com.brivolor.function.main.ui;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.camera12.iphone12.R;

public class Cam12PerCamera12RequestActivity extends AppCompatActivity {

    /**
     * Request code matched in onRequestPermissionsResult to recognise the notification-permission
     * prompt.
     */
    private static final int REQUEST_POST_NOTIFICATIONS = 1;
    /**
     * Request code matched in onActivityResult to recognise the return from the exact-alarm
     * settings screen.
     */
    private static final int REQUEST_CODE_SCHEDULE_EXACT_ALARM = 1001;
    /**
     * Set once the intro screen is started; later calls to navigateToMainActivity do nothing.
     */
    private boolean checkintent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_request);

        // Starts loading an interstitial ad for this placement while the user deals with the
        // permissions.
        Interstitial2AdManager.getInstance().loadInterstitialAd(this, "YOUR_PERMISSION_INTERSTITIAL_AD_UNIT_ID");

        // Initialize buttons
        TextView buttonAllow = findViewById(R.id.osscamera16_request_schedule_exact_alarm);
        TextView buttonLater = findViewById(R.id.osscamera16_request_schedule_exact_alarm_later);
        // The "later" option stays hidden until the user has tapped allow once.
        buttonLater.setVisibility(View.GONE);
        // Ask for the notification permission on Android 13 and later
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestNotificationPermission();
        } else {
            // Older versions need no runtime notification permission
            navigateToMainActivity();
        }
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // When exact alarms are already allowed and no notification prompt is pending,
        // requestExactAlarmPermission navigates. The second call then does nothing because
        // checkintent is set. A pending prompt navigates from onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && alarmManager.canScheduleExactAlarms()
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                || checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED)) {
            requestExactAlarmPermission();
            // Proceed if permission is already granted
            navigateToMainActivity();
        }

        // On Android 12+, this opens the exact-alarm settings or navigates if already allowed. In
        // every case it then reveals the "later" button as a way out.
        buttonAllow.setOnClickListener(v -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                requestExactAlarmPermission();
            }
            buttonLater.setVisibility(View.VISIBLE);
        });

        // This skips the permission checks and opens the intro directly. It does not set
        // checkintent, so it relies on finish to end the screen.
        buttonLater.setOnClickListener(v -> {

            startActivity(new Intent(this, Cam12MainIntroAppActivity.class));
            finish();

        });
    }

    /**
     * Only prompts when the permission is missing; the answer arrives asynchronously in
     * onRequestPermissionsResult.
     */
    private void requestNotificationPermission() {
        // Request POST_NOTIFICATIONS permission
        if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_POST_NOTIFICATIONS);
        }
    }

    private void requestExactAlarmPermission() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // canScheduleExactAlarms exists only on API 31+, so callers guard this method with an SDK
        // S check.
        if (!alarmManager.canScheduleExactAlarms()) {
            // The system settings screen reports back through onActivityResult with
            // REQUEST_CODE_SCHEDULE_EXACT_ALARM.
            startActivityForResult(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM), REQUEST_CODE_SCHEDULE_EXACT_ALARM);
        } else {
            // Proceed if permission is already granted
            navigateToMainActivity();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Xử lý kết quả khi yêu cầu quyền hoàn thành
        if (requestCode == REQUEST_POST_NOTIFICATIONS && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            }
        }
        // Navigation here depends only on exact alarms being allowed, not on whether notifications
        // were granted. If alarms are not yet allowed, the user must use the allow button.
        if (requestCode == REQUEST_POST_NOTIFICATIONS && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).canScheduleExactAlarms()) {
            navigateToMainActivity();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings screen returns no useful result code, so the permission is read again from
        // AlarmManager; if it is still denied, the user stays here.
        if (requestCode == REQUEST_CODE_SCHEDULE_EXACT_ALARM && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null && alarmManager.canScheduleExactAlarms()) {
                navigateToMainActivity();
            }
        }
    }

    /**
     * All routes converge here. The flag turns repeated calls into no-ops, so the intro is started
     * and this screen finished at most once.
     */
    private void navigateToMainActivity() {
        if (!checkintent) {
            checkintent = true;
            startActivity(new Intent(this, Cam12MainIntroAppActivity.class));
            finish();
        }
    }
}
