/*
 * Turns device orientation events into a camera rotation snapped to 0, 90, 180 or 270 degrees,
 * then stores it on the activity's camera controller, applies it and saves it under the
 * camera_orientation preference. Events are throttled through the activity's lastFrameTime and
 * guarded by its isFocusActive flag.
 */
package com.brivolor.function.main.ui;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.OrientationEventListener;

import app.click.listener.CameraController;

public class OrientationListener extends OrientationEventListener {
    public final MainCam12Activity activity;

    public OrientationListener(MainCam12Activity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    public void onOrientationChanged(int i) {
        // Events that arrive within 50 ms of the last handled one are dropped; lastFrameTime is
        // refreshed only when an event gets past this check.
        if (!(System.currentTimeMillis() - this.activity.lastFrameTime < 50)) {
            if (!this.activity.isFocusActive) {
                this.activity.isFocusActive = true;
                CameraController cameraController = this.activity.cameraController;
                // ORIENTATION_UNKNOWN is reported when the device lies flat.
                if (i != ORIENTATION_UNKNOWN) {
                    int abs = Math.abs(i - cameraController.orientation);
                    // React only to rotations of more than 60 degrees, measured the short way around
                    if ((abs > 180 ? 360 - abs : abs) > 60) {
                        // Snap to the nearest multiple of 90 degrees
                        int snapped = (i + 45) / 90 * 90 % 360;
                        // Example: with orientation 0 and i = 100, the difference is 100 and
                        // snapped is 145/90*90 = 90, which is applied; with orientation 90 and i =
                        // 330, the difference is 120 and the value snaps to 0.
                        if (snapped != cameraController.orientation) {
                            cameraController.orientation = snapped;
                            cameraController.applyOrientation();
                            try {
                                PreferenceManager.getDefaultSharedPreferences(Camera12Application.appContext).edit()
                                        .putInt("camera_orientation", cameraController.orientation).apply();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
                this.activity.isFocusActive = false;
            }
            this.activity.lastFrameTime = System.currentTimeMillis();
        }
    }
}
