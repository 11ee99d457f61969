package app.camera.engine.core.session;

import lib.camera.app.core.device.CameraSession;

/** The shutter flash shown as the picture is taken. */
public class CaptureRunnable implements Runnable {
    private final CameraSession session;

    public CaptureRunnable(CameraSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        if (session.activity != null) {
            session.activity.playShutterFlash();
        }
    }
}
