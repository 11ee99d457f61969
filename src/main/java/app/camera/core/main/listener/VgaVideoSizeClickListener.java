/*
 * Chooses the vga video size, handing its preference value and button icon to the shared video
 * size listener.
 */
package app.camera.core.main.listener;

import com.brivolor.function.main.ui.MainCam12Activity;
import com.camera12.iphone12.R;

/** Chooses the vga video size. */
public class VgaVideoSizeClickListener extends VideoSizeItemListener {
    public VgaVideoSizeClickListener(MainCam12Activity activity) {
        super(activity, "video_size_vga", R.drawable.ic_video_vga);
    }
}
