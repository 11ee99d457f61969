package com.brivolor.function.main.ui;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.camera12.iphone12.R;
import com.brivolor.function.main.flyu.OnlineSummerEffectAdapter;
import com.brivolor.function.main.glessential.GLRender;

import app.util.view.tint.ViewTintUtil;
import app.camera.core.common.callback.listener.CameraListener;
import app.camera.core.common.gles.effect.filter.render.FilterRender;
import app.camera.core.common.config.CameraConfig;
import java.util.List;

/**
 * Main camera screen; it receives filter indicator, click, touch, sensor and camera callbacks.
 */
public class MainCam12Activity extends AppCompatActivity implements
        FilterRender.IndicatorListener, View.OnClickListener, View.OnTouchListener,
        SensorEventListener, CameraListener {

    public ImageView vgaIcon, squareIcon, hdIcon, fhdIcon;
    public TextView squareLabel, vgaLabel, fhdLabel, hdLabel, uhdLabel;
    public ImageView uhdIcon;
    public ImageButton flashToggleButton;
    public RelativeLayout filterContainer;
    public HorizontalScrollView effectScrollView;
    public LinearLayout effectBar2;
    public OnlineSummerEffectAdapter onlineSummerAdapter;
    public List<String> settingValues;
    public GLRender glRender;
    /**
     * Static, so the value is shared by every instance of this activity and outlives any single
     * one.
     */
    public static float zoomFactor;
    public LinearLayout beautyPanel2;
    public LinearLayout bottomBar3;
    public double angleB;
    /**
     * Read by updateZoomLensViews; while it is true the filter container stays hidden.
     */
    public boolean capturing = false;

    // Highlights the stored video size entry for the active camera while in capture mode 4 or 5.
    public final void updateVideoSizeUi() {
        // Any other capture mode returns without touching the views, so they keep whatever they
        // showed before.
        int captureMode = CameraConfig.captureMode;
        if (captureMode == 4 || captureMode == 5) {
            if (glRender.frontFacing) {
                String frontVideoSize;
                // The default applies only when no size is stored: ramMb of 1024 or less gives
                // VGA, and anything above gives HD for the front camera.
                if (Camera12Application.ramMb <= 1024L) {
                    frontVideoSize = PreferenceManager
                            .getDefaultSharedPreferences(Camera12Application.appContext)
                            .getString("front_camera_video_size", "video_size_vga");
                }else{
                    frontVideoSize = PreferenceManager
                            .getDefaultSharedPreferences(Camera12Application.appContext)
                            .getString("front_camera_video_size", "video_size_hd");
                }
                // A stored value that matches none of the four keys, such as video_size_uhd,
                // leaves every view as it was, because the front branch has no UHD entry.
                if( frontVideoSize != null ) {
                    // Each branch selects one entry and resets all the others to the plain icon
                    // with a white filter and a white label, so a highlight from the previous size
                    // never stays behind. The front branch never touches uhdIcon or uhdLabel.
                    if( frontVideoSize.equals("video_size_fhd") ){
                        flashToggleButton.setImageResource(R.drawable.ic_video_fhd);
                        fhdIcon.setImageResource(R.drawable.ic_video_item_fhd_sel);
                        ViewTintUtil.tintImage(this, R.color.s10_accent_color, fhdIcon);
                        squareIcon.setImageResource(R.drawable.ic_video_item_1_1);
                        squareIcon.setColorFilter(Color.WHITE);
                        hdIcon.setImageResource(R.drawable.ic_video_item_hd);
                        hdIcon.setColorFilter(Color.WHITE);
                        vgaIcon.setImageResource(R.drawable.ic_video_item_vga);
                        vgaIcon.setColorFilter(Color.WHITE);
                        ViewTintUtil.tintText(this, R.color.s10_accent_color, fhdLabel);
                        squareLabel.setTextColor(Color.WHITE);
                        hdLabel.setTextColor(Color.WHITE);
                        vgaLabel.setTextColor(Color.WHITE);
                    }else if( frontVideoSize.equals("video_size_1_1") ){
                        flashToggleButton.setImageResource(R.drawable.ic_video_1_1);
                        fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
                        fhdIcon.setColorFilter(Color.WHITE);
                        squareIcon.setImageResource(R.drawable.ic_video_item_1_1_sel);
                        ViewTintUtil.tintImage(this, R.color.s10_accent_color, squareIcon);
                        hdIcon.setImageResource(R.drawable.ic_video_item_hd);
                        hdIcon.setColorFilter(Color.WHITE);
                        vgaIcon.setImageResource(R.drawable.ic_video_item_vga);
                        vgaIcon.setColorFilter(Color.WHITE);
                        fhdLabel.setTextColor(Color.WHITE);
                        ViewTintUtil.tintText(this, R.color.s10_accent_color, squareLabel);
                        hdLabel.setTextColor(Color.WHITE);
                        vgaLabel.setTextColor(Color.WHITE);
                    }else if( frontVideoSize.equals("video_size_hd") ){
                        flashToggleButton.setImageResource(R.drawable.ic_video_hd);
                        fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
                        fhdIcon.setColorFilter(Color.WHITE);
                        squareIcon.setImageResource(R.drawable.ic_video_item_1_1);
                        squareIcon.setColorFilter(Color.WHITE);
                        hdIcon.setImageResource(R.drawable.ic_video_item_hd_sel);
                        ViewTintUtil.tintImage(this, R.color.s10_accent_color, hdIcon);
                        vgaIcon.setImageResource(R.drawable.ic_video_item_vga);
                        vgaIcon.setColorFilter(Color.WHITE);
                        fhdLabel.setTextColor(Color.WHITE);
                        squareLabel.setTextColor(Color.WHITE);
                        ViewTintUtil.tintText(this, R.color.s10_accent_color, hdLabel);
                        vgaLabel.setTextColor(Color.WHITE);
                    }else if( frontVideoSize.equals("video_size_vga") ){
                        flashToggleButton.setImageResource(R.drawable.ic_video_vga);
                        fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
                        fhdIcon.setColorFilter(Color.WHITE);
                        squareIcon.setImageResource(R.drawable.ic_video_item_1_1);
                        squareIcon.setColorFilter(Color.WHITE);
                        hdIcon.setImageResource(R.drawable.ic_video_item_hd);
                        hdIcon.setColorFilter(Color.WHITE);
                        vgaIcon.setImageResource(R.drawable.ic_video_item_vga_sel);
                        ViewTintUtil.tintImage(this, R.color.s10_accent_color, vgaIcon);
                        fhdLabel.setTextColor(Color.WHITE);
                        squareLabel.setTextColor(Color.WHITE);
                        hdLabel.setTextColor(Color.WHITE);
                        ViewTintUtil.tintText(this, R.color.s10_accent_color, vgaLabel);
                    }
                }else{
                    flashToggleButton.setImageResource(R.drawable.ic_video_vga);
                    fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
                    fhdIcon.setColorFilter(Color.WHITE);
                    squareIcon.setImageResource(R.drawable.ic_video_item_1_1);
                    squareIcon.setColorFilter(Color.WHITE);
                    hdIcon.setImageResource(R.drawable.ic_video_item_hd);
                    hdIcon.setColorFilter(Color.WHITE);
                    vgaIcon.setImageResource(R.drawable.ic_video_item_vga_sel);
                    ViewTintUtil.tintImage(this, R.color.s10_accent_color, vgaIcon);
                    fhdLabel.setTextColor(Color.WHITE);
                    squareLabel.setTextColor(Color.WHITE);
                    hdLabel.setTextColor(Color.WHITE);
                    ViewTintUtil.tintText(this, R.color.s10_accent_color, vgaLabel);
                }
            }else{
                String backVideoSize;
                // Rear camera default, used only when no size is stored: ramMb up to 1024 gives
                // VGA, 1025 to 2048 gives HD, above 2048 gives FHD. For example, 3072 defaults to
                // FHD.
                if (Camera12Application.ramMb <= 1024L) {
                    backVideoSize = PreferenceManager
                            .getDefaultSharedPreferences(Camera12Application.appContext)
                            .getString("rear_camera_video_size", "video_size_vga");
                }else if (Camera12Application.ramMb > 1024L && Camera12Application.ramMb <= 2048L) {
                    backVideoSize = PreferenceManager
                            .getDefaultSharedPreferences(Camera12Application.appContext)
                            .getString("rear_camera_video_size", "video_size_hd");
                }else{
                    backVideoSize = PreferenceManager.getDefaultSharedPreferences(
                            Camera12Application.appContext)
                            .getString("rear_camera_video_size", "video_size_fhd");
                }
                // As in the front branch, an unknown value changes nothing; here UHD is one of the
                // five accepted keys.
                if( backVideoSize != null ) {
                    // Same pattern as the front branch, with uhdIcon and uhdLabel included in the
                    // reset.
                    if( backVideoSize.equals("video_size_uhd") ){
                        flashToggleButton.setImageResource(R.drawable.ic_video_uhd);
                        uhdIcon.setImageResource(R.drawable.ic_video_item_uhd_sel);
                        ViewTintUtil.tintImage(this, R.color.s10_accent_color, uhdIcon);
                        fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
                        fhdIcon.setColorFilter(Color.WHITE);
                        squareIcon.setImageResource(R.drawable.ic_video_item_1_1);
                        squareIcon.setColorFilter(Color.WHITE);
                        hdIcon.setImageResource(R.drawable.ic_video_item_hd);
                        hdIcon.setColorFilter(Color.WHITE);
                        vgaIcon.setImageResource(R.drawable.ic_video_item_vga);
                        vgaIcon.setColorFilter(Color.WHITE);
                        ViewTintUtil.tintText(this, R.color.s10_accent_color, uhdLabel);
                        fhdLabel.setTextColor(Color.WHITE);
                        squareLabel.setTextColor(Color.WHITE);
                        hdLabel.setTextColor(Color.WHITE);
                        vgaLabel.setTextColor(Color.WHITE);
                    }else if( backVideoSize.equals("video_size_fhd") ){
                        flashToggleButton.setImageResource(R.drawable.ic_video_fhd);
                        uhdIcon.setImageResource(R.drawable.ic_video_item_uhd);
                        uhdIcon.setColorFilter(Color.WHITE);
                        fhdIcon.setImageResource(R.drawable.ic_video_item_fhd_sel);
                        ViewTintUtil.tintImage(this, R.color.s10_accent_color, fhdIcon);
                        squareIcon.setImageResource(R.drawable.ic_video_item_1_1);
                        squareIcon.setColorFilter(Color.WHITE);
                        hdIcon.setImageResource(R.drawable.ic_video_item_hd);
                        hdIcon.setColorFilter(Color.WHITE);
                        vgaIcon.setImageResource(R.drawable.ic_video_item_vga);
                        vgaIcon.setColorFilter(Color.WHITE);
                        uhdLabel.setTextColor(Color.WHITE);
                        ViewTintUtil.tintText(this, R.color.s10_accent_color, fhdLabel);
                        squareLabel.setTextColor(Color.WHITE);
                        hdLabel.setTextColor(Color.WHITE);
                        vgaLabel.setTextColor(Color.WHITE);
                    }else if( backVideoSize.equals("video_size_1_1") ){
                        flashToggleButton.setImageResource(R.drawable.ic_video_1_1);
                        uhdIcon.setImageResource(R.drawable.ic_video_item_uhd);
                        uhdIcon.setColorFilter(Color.WHITE);
                        fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
                        fhdIcon.setColorFilter(Color.WHITE);
                        squareIcon.setImageResource(R.drawable.ic_video_item_1_1_sel);
                        ViewTintUtil.tintImage(this, R.color.s10_accent_color, squareIcon);
                        hdIcon.setImageResource(R.drawable.ic_video_item_hd);
                        hdIcon.setColorFilter(Color.WHITE);
                        vgaIcon.setImageResource(R.drawable.ic_video_item_vga);
                        vgaIcon.setColorFilter(Color.WHITE);
                        uhdLabel.setTextColor(Color.WHITE);
                        fhdLabel.setTextColor(Color.WHITE);
                        ViewTintUtil.tintText(this, R.color.s10_accent_color, squareLabel);
                        hdLabel.setTextColor(Color.WHITE);
                        vgaLabel.setTextColor(Color.WHITE);
                    }else if( backVideoSize.equals("video_size_hd") ){
                        flashToggleButton.setImageResource(R.drawable.ic_video_hd);
                        uhdIcon.setImageResource(R.drawable.ic_video_item_uhd);
                        uhdIcon.setColorFilter(Color.WHITE);
                        fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
                        fhdIcon.setColorFilter(Color.WHITE);
                        squareIcon.setImageResource(R.drawable.ic_video_item_1_1);
                        squareIcon.setColorFilter(Color.WHITE);
                        hdIcon.setImageResource(R.drawable.ic_video_item_hd_sel);
                        ViewTintUtil.tintImage(this, R.color.s10_accent_color, hdIcon);
                        vgaIcon.setImageResource(R.drawable.ic_video_item_vga);
                        vgaIcon.setColorFilter(Color.WHITE);
                        uhdLabel.setTextColor(Color.WHITE);
                        fhdLabel.setTextColor(Color.WHITE);
                        squareLabel.setTextColor(Color.WHITE);
                        ViewTintUtil.tintText(this, R.color.s10_accent_color, hdLabel);
                        vgaLabel.setTextColor(Color.WHITE);
                    }else if( backVideoSize.equals("video_size_vga") ){
                        flashToggleButton.setImageResource(R.drawable.ic_video_vga);
                        uhdIcon.setImageResource(R.drawable.ic_video_item_uhd);
                        uhdIcon.setColorFilter(Color.WHITE);
                        fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
                        fhdIcon.setColorFilter(Color.WHITE);
                        squareIcon.setImageResource(R.drawable.ic_video_item_1_1);
                        squareIcon.setColorFilter(Color.WHITE);
                        hdIcon.setImageResource(R.drawable.ic_video_item_hd);
                        hdIcon.setColorFilter(Color.WHITE);
                        vgaIcon.setImageResource(R.drawable.ic_video_item_vga_sel);
                        ViewTintUtil.tintImage(this, R.color.s10_accent_color, vgaIcon);
                        uhdLabel.setTextColor(Color.WHITE);
                        fhdLabel.setTextColor(Color.WHITE);
                        squareLabel.setTextColor(Color.WHITE);
                        hdLabel.setTextColor(Color.WHITE);
                        ViewTintUtil.tintText(this, R.color.s10_accent_color, vgaLabel);
                    }
                }else{
                    flashToggleButton.setImageResource(R.drawable.ic_video_vga);
                    uhdIcon.setImageResource(R.drawable.ic_video_item_uhd);
                    uhdIcon.setColorFilter(Color.WHITE);
                    fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
                    fhdIcon.setColorFilter(Color.WHITE);
                    squareIcon.setImageResource(R.drawable.ic_video_item_1_1);
                    squareIcon.setColorFilter(Color.WHITE);
                    hdIcon.setImageResource(R.drawable.ic_video_item_hd);
                    hdIcon.setColorFilter(Color.WHITE);
                    vgaIcon.setImageResource(R.drawable.ic_video_item_vga_sel);
                    ViewTintUtil.tintImage(this, R.color.s10_accent_color, vgaIcon);
                    uhdLabel.setTextColor(Color.WHITE);
                    fhdLabel.setTextColor(Color.WHITE);
                    squareLabel.setTextColor(Color.WHITE);
                    hdLabel.setTextColor(Color.WHITE);
                    ViewTintUtil.tintText(this, R.color.s10_accent_color, vgaLabel);
                }
            }
        }

    }

    /**
     * Settings changes trigger nothing here.
     */
    @Override
    public void onSettingsChanged() {
    }

    public boolean isTiltShiftOn () {
        // Precondition: settingValues must hold at least eight entries with a non-null value at
        // index 7, otherwise get or equals throws.
        return this.settingValues.get(7).equals("tilt_shift_on");
    }

    /**
     * The filter container's visibility follows the capture mode and the capturing flag; the two
     * lens panels follow the zoom lens preference and the active camera.
     */
    public final void updateZoomLensViews() {
        // Capture mode 1 or an ongoing capture hides the filter container; INVISIBLE keeps its
        // space in the layout so surrounding views do not shift.
        if ( (CameraConfig.captureMode == 1) || capturing) {
            if (this.filterContainer != null) {
                this.filterContainer.setVisibility(View.INVISIBLE);
            }
        } else if (this.filterContainer != null && !capturing) {
            this.filterContainer.setVisibility(View.VISIBLE);
        }

        // Defaults to on when the preference was never written.
        boolean zoomLensEnabled = PreferenceManager
                .getDefaultSharedPreferences(this)
                .getBoolean("preference_photo_zoom_lens", true);

        // When the preference is on, exactly one panel shows: bottomBar3 for the front camera and
        // beautyPanel2 for the rear. When it is off, both are gone.
        if (zoomLensEnabled) {
            if (glRender.frontFacing) {
                // Null views are skipped, so this can run before the panels are bound.
                if (this.beautyPanel2 != null) {
                    this.beautyPanel2.setVisibility(View.GONE);
                }
                if (this.bottomBar3 != null) {
                    this.bottomBar3.setVisibility(View.VISIBLE);
                }
            } else {
                if (this.beautyPanel2 != null) {
                    this.beautyPanel2.setVisibility(View.VISIBLE);
                }
                if (this.bottomBar3 != null) {
                    this.bottomBar3.setVisibility(View.GONE);
                }
            }
        } else {  //off
            if (this.beautyPanel2 != null) {
                this.beautyPanel2.setVisibility(View.GONE);
            }
            if (this.bottomBar3 != null) {
                this.bottomBar3.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Accuracy changes are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Schedules the notification, choosing the path by platform version.
     */
    private void requstNotiAlarm() {
        // From Android 12 (S) exact alarms need the user's permission, so earlier versions
        // schedule directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            requestExactAlarmPermission();
        } else {
            ScheduleNotification.scheduleNotification(this);
        }
    }

    /**
     * Schedules the notification at once if exact alarms are allowed; otherwise sends the user to
     * grant them.
     */
    private void requestExactAlarmPermission() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // canScheduleExactAlarms exists only from API 31, so this method must stay behind the SDK
        // check in requstNotiAlarm. When the permission is missing, the system settings screen
        // opens and nothing is scheduled on this path.
        if (alarmManager.canScheduleExactAlarms()) {
            ScheduleNotification.scheduleNotification(this);
        } else {
            Intent intent = new Intent(android.provider.Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
            startActivity(intent);
        }
    }
}
