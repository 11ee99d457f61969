/*
 * Checks the camera settings screen against the app's default shared preferences. Each row click
 * writes its preference key. The volume row steps through its stored values and updates its label,
 * and the screen shows stored values at launch. Back closes the screen.
 */
package com.brivolor.library.code.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Switch;
import android.widget.TextView;

import com.camera12.iphone12.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Cam12CameraSettingsActivityTest {

    @Test
    public void rowsWriteTheCameraPreferences() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        Cam12CameraSettingsActivity a = Robolectric.buildActivity(Cam12CameraSettingsActivity.class).setup().get();
        Switch zoomLens = (Switch) a.findViewById(R.id.home_settings_zoom_lens);
        // With nothing stored, the zoom lens switch starts checked, so the one click below stores
        // false.
        assertTrue(zoomLens.isChecked());

        // One click on each row; the assertions after these clicks give the value each row writes.
        a.findViewById(R.id.home_settings_open_camera).performClick();
        a.findViewById(R.id.home_settings_front_camera).performClick();
        a.findViewById(R.id.home_settings_shutter_sound).performClick();
        a.findViewById(R.id.home_settings_review_pictures).performClick();
        zoomLens.performClick();
        assertEquals("default_open_camera", prefs.getString("preference_default_open", null));
        assertEquals("default_front_camera", prefs.getString("preference_default_camera", null));
        assertTrue(prefs.getBoolean("preference_shutter_sound", false));
        assertTrue(prefs.getBoolean("preference_review_pictures", false));
        assertFalse(prefs.getBoolean("preference_photo_zoom_lens", true));

        // A second click flips the default-open row back to the home page, so this row toggles
        // between two values.
        a.findViewById(R.id.home_settings_open_camera).performClick();
        assertEquals("default_open_homepage", prefs.getString("preference_default_open", null));
    }

    @Test
    public void volumeRowStepsThroughTheKeyActionsAndTheScreenShowsStoredValues() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The values are stored before the activity is built, so its setup reads them.
        prefs.edit().putString("preference_volume", "volume_zoom").putString("preference_default_camera", "default_front_camera").apply();
        Cam12CameraSettingsActivity a = Robolectric.buildActivity(Cam12CameraSettingsActivity.class).setup().get();
        TextView value = (TextView) a.findViewById(R.id.home_settings_volume_value);
        // The label is the English text for volume_zoom.
        assertEquals("Zoom", value.getText().toString());
        assertTrue(((Switch) a.findViewById(R.id.home_settings_front_camera)).isChecked());

        // From volume_zoom, successive clicks go to volume_system_volume and then to
        // volume_take_pictures.
        a.findViewById(R.id.home_settings_volume).performClick();
        assertEquals("volume_system_volume", prefs.getString("preference_volume", null));
        assertEquals("System volume", value.getText().toString());
        a.findViewById(R.id.home_settings_volume).performClick();
        assertEquals("volume_take_pictures", prefs.getString("preference_volume", null));

        // The back control finishes the screen.
        a.findViewById(R.id.home_settings_back).performClick();
        assertTrue(a.isFinishing());
    }
}
