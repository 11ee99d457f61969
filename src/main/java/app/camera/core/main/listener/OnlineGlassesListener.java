package app.camera.core.main.listener;

import com.brivolor.function.main.ui.MainCam12Activity;

/** A pack chosen in the glasses list. */
public class OnlineGlassesListener extends OnlineEffectListener {
    public OnlineGlassesListener(MainCam12Activity activity) {
        super(activity, activity.onlineGlassesAdapter);
    }
}
