/*
 * Chooses the hd video size, handing its preference value and button icon to the shared video size
 * listener.
 */
package app.camera.core.main.listener;

import com.brivolor.function.main.ui.MainCam12Activity;
import com.camera12.iphone12.R;

/** Chooses the hd video size. */
public class HdVideoSizeClickListener extends VideoSizeItemListener {
    public HdVideoSizeClickListener(MainCam12Activity activity) {
        super(activity, "video_size_hd", R.drawable.ic_video_hd);
    }
}
