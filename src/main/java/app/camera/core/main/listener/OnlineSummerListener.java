package app.camera.core.main.listener;

import com.brivolor.function.main.ui.MainCam12Activity;

/** A pack chosen in the summer list. */
public class OnlineSummerListener extends OnlineEffectListener {
    public OnlineSummerListener(MainCam12Activity activity) {
        super(activity, activity.onlineSummerAdapter);
    }
}
