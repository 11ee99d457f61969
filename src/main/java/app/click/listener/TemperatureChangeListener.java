/*
 * Maps the colour temperature slider's value onto the GL renderer's temperature filter. Outside
 * pro mode it also stores the raw slider value in the default shared preferences.
 */
package app.click.listener;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.brivolor.function.main.ui.MainCam12Activity;
import com.brivolor.function.main.ui.module.ColorTemperatureSeekBar;

public class TemperatureChangeListener implements ColorTemperatureSeekBar.TemperatureListener {
    public final MainCam12Activity activity;

    public TemperatureChangeListener(MainCam12Activity activity){
        this.activity=activity;
    }

    @Override
    public void onTemperatureChanged(ColorTemperatureSeekBar colorTemperatureSeekBar, int i, boolean fromUser) {
        // The scale uses two slopes around the midpoint 50. For example, i=0 gives (0-50)*3/500 =
        // -0.3, and i=100 gives (100-50)*3/250 = 0.6, so the upper side reaches twice as far.
        if (i < 50) {
            activity.glRender.temperatureFilter.temperature = ((float) (i - 50)) * 3.0f / 500.0f;
        } else {
            activity.glRender.temperatureFilter.temperature = ((float) (i - 50)) * 3.0f / 250.0f;
        }
        // The value is saved only while pro mode is hidden, so adjustments made in pro mode are
        // not persisted.
        if (!activity.isProModeVisible()) {
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(activity).edit();
            edit.putInt("preference_color_temperature_value", i);
            edit.apply();
        }
    }
}
