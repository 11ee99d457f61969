/*
 * Selects full-HD video size from the size menu: it closes the effect panel, marks the FHD entry
 * as chosen, stores the choice for the active camera and resets capture. The FHD icon and label
 * are tinted with the accent colour, while the UHD, HD, 1:1 and VGA entries are set back to white.
 * Whatever entry was highlighted before, only FHD ends up looking selected.
 */
package app.click.listener;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;

import com.camera12.iphone12.R;
import com.brivolor.function.main.ui.Camera12Application;
import com.brivolor.function.main.ui.MainCam12Activity;

import app.ui.ViewTintUtil;

public class FhdVideoSizeClickListener implements View.OnClickListener {
    private final MainCam12Activity activity;

    public FhdVideoSizeClickListener(MainCam12Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.effectPanel.setVisibility(View.GONE);
        // The toggle button is given the FHD icon, so it shows the size just picked once the panel
        // is gone.
        activity.flashToggleButton.setImageResource(R.drawable.ic_video_fhd);
        activity.uhdIcon.setImageResource(R.drawable.ic_video_item_uhd);
        activity.uhdIcon.setColorFilter(Color.WHITE);
        activity.fhdIcon.setImageResource(R.drawable.ic_video_item_fhd_sel);
        ViewTintUtil.tintImage(activity, R.color.s10_accent_color, activity.fhdIcon);
        activity.squareIcon.setImageResource(R.drawable.ic_video_item_1_1);
        activity.squareIcon.setColorFilter(Color.WHITE);
        activity.hdIcon.setImageResource(R.drawable.ic_video_item_hd);
        activity.hdIcon.setColorFilter(Color.WHITE);
        activity.vgaIcon.setImageResource(R.drawable.ic_video_item_vga);
        activity.vgaIcon.setColorFilter(Color.WHITE);
        activity.uhdLabel.setTextColor(Color.WHITE);
        ViewTintUtil.tintText(activity, R.color.s10_accent_color, activity.fhdLabel);
        activity.hdLabel.setTextColor(Color.WHITE);
        activity.squareLabel.setTextColor(Color.WHITE);
        activity.vgaLabel.setTextColor(Color.WHITE);

        // 保存设置到 SharedPreferences
        if (activity.glRender.isFrontCamera) {
            // Front and rear sizes use separate keys, and the render's camera at click time picks
            // which pair is written. Both default-preference calls reach the same preference file,
            // so the change flag and the size string sit together.
            SharedPreferences editor = PreferenceManager.getDefaultSharedPreferences(Camera12Application.appContext);
            editor.edit().putBoolean("change_front_video_size", true).apply();
            PreferenceManager.getDefaultSharedPreferences(activity)
                    .edit().putString("front_camera_video_size", "video_size_fhd").apply();
        } else {
            SharedPreferences editor = PreferenceManager.getDefaultSharedPreferences(Camera12Application.appContext);
            editor.edit().putBoolean("change_rear_video_size", true).apply();
            PreferenceManager.getDefaultSharedPreferences(activity)
                    .edit().putString("rear_camera_video_size", "video_size_fhd").apply();
        }

        // 重置摄录像状态
        activity.isCapturing = false;
        // isCapturing is cleared first. apply() has already updated the in-memory preferences, so
        // any read made during the reset already returns video_size_fhd.
        MainCam12Activity.resetCameraState(activity);
    }
}
