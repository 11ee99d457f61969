package lib.camera.app.core.device;

/** Shows the HDR wait view while the exposures of an HDR shot are taken. */
public class ExposureViewRunnable implements Runnable {
    private final CameraSession session;

    public ExposureViewRunnable(CameraSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        if (session.activity != null && session.activity.hdrWaitView != null) {
            session.activity.hdrWaitView.setVisibility(android.view.View.VISIBLE);
        }
    }
}
