/*
 * Makes one takePicture call on the session it was built with; whether it runs now or later is up
 * to whoever posts it.
 */
package app.camera.engine.core.session;

import lib.camera.app.core.device.CameraSession;

/** Takes the picture on the session. */
public class DelayedCaptureRunnable implements Runnable {
    private final CameraSession session;

    public DelayedCaptureRunnable(CameraSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        session.takePicture();
    }
}
