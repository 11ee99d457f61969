/*
 * Base click listener for one video size; its protected constructor lets subclasses supply the
 * preference value and the icon. A click closes the size list and puts the icon on the activity's
 * flashToggleButton. It tints the chosen size's icon and label with the accent colour and sets the
 * other four white. It then stores the size for the lens in use and resets the camera state.
 */
package app.camera.core.main.listener;

import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivolor.function.main.ui.MainCam12Activity;
import com.camera12.iphone12.R;

import app.ui.ViewTintUtil;

/** Chooses one video size: its icon and label get the accent tint, the others white; the size is kept for the camera in use. */
public class VideoSizeItemListener implements View.OnClickListener {
    private final MainCam12Activity activity;
    private final String size;
    private final int buttonIcon;

    protected VideoSizeItemListener(MainCam12Activity activity, String size, int buttonIcon) {
        this.activity = activity;
        this.size = size;
        this.buttonIcon = buttonIcon;
    }

    @Override
    public void onClick(View v) {
        activity.videoSizeLayout.setVisibility(View.GONE);
        activity.flashToggleButton.setImageResource(buttonIcon);
        // The three arrays are parallel by index: uhd, fhd, hd, 1_1, vga. A size not in this list
        // leaves all five white.
        String[] sizes = {"video_size_uhd", "video_size_fhd", "video_size_hd", "video_size_1_1", "video_size_vga"};
        ImageView[] icons = {activity.uhdIcon, activity.fhdIcon, activity.hdIcon, activity.squareIcon, activity.vgaIcon};
        TextView[] labels = {activity.uhdLabel, activity.fhdLabel, activity.hdLabel, activity.squareLabel, activity.vgaLabel};
        for (int i = 0; i < sizes.length; i++) {
            if (sizes[i].equals(size)) {
                ViewTintUtil.tintImage(activity, R.color.s10_accent_color, icons[i]);
                ViewTintUtil.tintText(activity, R.color.s10_accent_color, labels[i]);
            } else {
                icons[i].setColorFilter(Color.WHITE);
                labels[i].setTextColor(Color.WHITE);
            }
        }
        boolean front = activity.glRender.isFrontCamera;
        // Front and rear keep separate keys, and a change flag is written beside the size. For
        // example, front with hd writes change_front_video_size true and front_camera_video_size
        // video_size_hd.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean(front ? "change_front_video_size" : "change_rear_video_size", true)
                .putString(front ? "front_camera_video_size" : "rear_camera_video_size", size).apply();
        activity.isCapturing = false;
        MainCam12Activity.resetCameraState(activity);
    }
}
