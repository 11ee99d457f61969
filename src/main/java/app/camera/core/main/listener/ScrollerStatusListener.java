package app.camera.core.main.listener;

import com.brivolor.function.main.indicator.IndicatorScroller;

import com.brivolor.function.main.ui.MainCam12Activity;

/** A tap on a mode name of the strip chooses that mode. */
public class ScrollerStatusListener implements IndicatorScroller.OnScrollerViewStausChange {
    private final MainCam12Activity activity;

    public ScrollerStatusListener(MainCam12Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStatusChange(int index) {
        activity.indicatorView.select(index);
    }
}
