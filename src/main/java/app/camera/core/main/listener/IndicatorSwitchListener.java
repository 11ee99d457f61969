package app.camera.core.main.listener;

import com.brivolor.function.main.indicator.IndicatorScroller;

import core.camera.app.main.config.CameraConfig;

import com.brivolor.function.main.ui.Camera12Application;
import com.brivolor.function.main.ui.MainCam12Activity;

/** A mode chosen on the mode strip: the camera switches to it. */
public class IndicatorSwitchListener implements IndicatorScroller.OnScrollerViewStausChange {
    private final MainCam12Activity activity;

    public IndicatorSwitchListener(MainCam12Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStatusChange(int index) {
        if (index == CameraConfig.captureMode || activity.focusDisplayed || Camera12Application.isRecording) {
            return;
        }
        CameraConfig.captureMode = index;
        if ((index == 4) != activity.recording) {
            MainCam12Activity.toggleRecording(activity);
        }
        activity.indicatorView.selectItem(index);
        activity.scrollToSelectedTab();
        MainCam12Activity.resetCameraState(activity);
        // The pro tab shows its bar when the preview restarts in the manual mode, after the reset has faded it out.
        if (index == 1) {
            activity.isProModeEnabled = true;
            activity.getWindow().getDecorView().postOnAnimation(() ->
                    MainCam12Activity.restartPreview(activity, activity.glRender.isFrontCamera ? 1 : 0));
        }
    }
}
