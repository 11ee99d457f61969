/*
 * Selects UHD video size. It closes the effect panel, puts the UHD icon on the toggle button,
 * tints the UHD icon and label with the accent colour, and sets the FHD, HD, 1:1 and VGA entries
 * back to white. It then stores the choice and resets capture.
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

public class UhdVideoSizeClickListener implements View.OnClickListener {
    private final MainCam12Activity activity;

    public UhdVideoSizeClickListener(MainCam12Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.effectPanel.setVisibility(View.GONE);
        activity.flashToggleButton.setImageResource(R.drawable.ic_video_uhd);
        activity.uhdIcon.setImageResource(R.drawable.ic_video_item_uhd_sel);
        ViewTintUtil.tintImage(activity, R.color.s10_accent_color, activity.uhdIcon);
        activity.fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
        activity.fhdIcon.setColorFilter(Color.WHITE);
        activity.squareIcon.setImageResource(R.drawable.ic_video_item_1_1);
        activity.squareIcon.setColorFilter(Color.WHITE);
        activity.hdIcon.setImageResource(R.drawable.ic_video_item_hd);
        activity.hdIcon.setColorFilter(Color.WHITE);
        activity.vgaIcon.setImageResource(R.drawable.ic_video_item_vga);
        activity.vgaIcon.setColorFilter(Color.WHITE);
        ViewTintUtil.tintText(activity, R.color.s10_accent_color, activity.uhdLabel);
        activity.fhdLabel.setTextColor(Color.WHITE);
        activity.hdLabel.setTextColor(Color.WHITE);
        activity.squareLabel.setTextColor(Color.WHITE);
        activity.vgaLabel.setTextColor(Color.WHITE);

        // 保存设置到 SharedPreferences
        SharedPreferences editor = PreferenceManager.getDefaultSharedPreferences(Camera12Application.appContext);
        // Unlike the FHD listener, only the rear keys are written, whichever camera is active.
        // Both preference calls reach the same default preference file.
        editor.edit().putBoolean("change_rear_video_size", true).apply();
        PreferenceManager.getDefaultSharedPreferences(activity)
                .edit().putString("rear_camera_video_size", "video_size_uhd").apply();

        // 重置摄录像状态
        activity.isCapturing = false;
        // isCapturing is cleared first. apply() has already updated the in-memory preferences, so
        // any read made during the reset already returns video_size_uhd.
        MainCam12Activity.resetCameraState(activity);
    }
}
