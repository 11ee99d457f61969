/*
 * Chooses the 1_1 video size, handing its preference value and button icon to the shared video
 * size listener.
 */
package app.camera.core.main.listener;

import com.brivolor.function.main.ui.MainCam12Activity;
import com.camera12.iphone12.R;

/** Chooses the 1_1 video size. */
public class OneToOneVideoSizeClickListener extends VideoSizeItemListener {
    public OneToOneVideoSizeClickListener(MainCam12Activity activity) {
        super(activity, "video_size_1_1", R.drawable.ic_video_1_1);
    }
}
