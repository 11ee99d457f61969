/*
 * Binds each row of the settings layout to a default-SharedPreferences key when the screen is
 * created. Each switch starts from the stored value, and each change is written back at once with
 * apply(). Two switches map a boolean onto a pair of string values, and three go through
 * bindSwitch as plain booleans. The volume row cycles through VOLUME_VALUES and redraws its label
 * from the stored value, not from a local counter.
 */
package com.brivolor.library.code.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.camera12.iphone12.R;

import java.util.Arrays;

/**
 * The camera settings the home page's gear opens. Each row writes the default-SharedPreferences
 * value the camera screen reads: the screen the app opens on, the camera it starts with, shutter
 * sound, photo review, the zoom lens button, and what the volume keys do.
 */
public class Cam12CameraSettingsActivity extends Activity {
    /** The values of "preference_volume", in the order a tap on the row steps through them. */
    public static final String[] VOLUME_VALUES = {"volume_take_pictures", "volume_record_video", "volume_zoom", "volume_system_volume"};
    /**
     * Kept in the same order as VOLUME_VALUES, because showVolume looks up both arrays by the same
     * position, so the two must stay equal in length and order.
     */
    private static final int[] VOLUME_LABELS = {R.string.home_settings_volume_take_pictures, R.string.home_settings_volume_record_video,
            R.string.home_settings_volume_zoom, R.string.home_settings_volume_system_volume};

    /**
     * Set in onCreate before any listener or showVolume can run; every read and write on this
     * screen goes through it.
     */
    private SharedPreferences prefs;
    private TextView volumeValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_settings);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        findViewById(R.id.home_settings_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, R.anim.activity_out);
            }
        });

        Switch openCamera = (Switch) findViewById(R.id.home_settings_open_camera);
        // Only the exact value default_open_camera checks the switch; the default or any other
        // stored string leaves it off.
        openCamera.setChecked(prefs.getString("preference_default_open", "default_open_homepage").equals("default_open_camera"));
        openCamera.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                prefs.edit().putString("preference_default_open", checked ? "default_open_camera" : "default_open_homepage").apply();
            }
        });

        Switch frontCamera = (Switch) findViewById(R.id.home_settings_front_camera);
        // Checked for any stored value other than default_rear_camera, so an unrecognised value
        // shows as front; turning the switch off then writes default_rear_camera.
        frontCamera.setChecked(!prefs.getString("preference_default_camera", "default_rear_camera").equals("default_rear_camera"));
        frontCamera.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                prefs.edit().putString("preference_default_camera", checked ? "default_front_camera" : "default_rear_camera").apply();
            }
        });

        bindSwitch(R.id.home_settings_shutter_sound, "preference_shutter_sound", false);
        bindSwitch(R.id.home_settings_review_pictures, "preference_review_pictures", false);
        // The zoom lens row defaults to on, unlike shutter sound and review.
        bindSwitch(R.id.home_settings_zoom_lens, "preference_photo_zoom_lens", true);

        volumeValue = (TextView) findViewById(R.id.home_settings_volume_value);
        showVolume();
        findViewById(R.id.home_settings_volume).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: a stored volume_zoom gives index 2, so next is 3; from
                // volume_system_volume, 4 % 4 wraps back to 0.
                int next = (volumeIndex() + 1) % VOLUME_VALUES.length;
                prefs.edit().putString("preference_volume", VOLUME_VALUES[next]).apply();
                // The label is read back from preferences, and apply() updates the in-memory
                // values at once, so it already shows the new choice.
                showVolume();
            }
        });
    }

    private void bindSwitch(int id, final String key, boolean defaultValue) {
        Switch row = (Switch) findViewById(id);
        row.setChecked(prefs.getBoolean(key, defaultValue));
        row.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                prefs.edit().putBoolean(key, checked).apply();
            }
        });
    }

    /** The stored volume-key action's place in VOLUME_VALUES; an unknown value counts as the first. */
    private int volumeIndex() {
        // indexOf gives -1 for an unknown string, which max turns into 0.
        return Math.max(0, Arrays.asList(VOLUME_VALUES).indexOf(prefs.getString("preference_volume", VOLUME_VALUES[0])));
    }

    private void showVolume() {
        volumeValue.setText(VOLUME_LABELS[volumeIndex()]);
    }
}
