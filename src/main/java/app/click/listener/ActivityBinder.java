/*
 * Holds a main camera activity reference for the activity callback interface and declares no
 * methods of its own.
 */
package app.click.listener;

import com.brivolor.function.main.ui.MainCam12Activity;

import app.camera.core.feature.callback.activity.ActivityCallback;

public class ActivityBinder implements ActivityCallback {

    public final MainCam12Activity activity;

    public ActivityBinder(MainCam12Activity activity){
            this.activity=activity;
    }
}
