package app.camera.core.main.listener;

import androidx.viewpager.widget.ViewPager;

import com.brivolor.function.main.ui.MainCam12Activity;

/** Keeps the beauty tabs in step with the beauty pager. */
public class BeautyPageChangeListener implements ViewPager.OnPageChangeListener {
    private final MainCam12Activity activity;

    public BeautyPageChangeListener(MainCam12Activity activity) {
        this.activity = activity;
    }

    /** Shows beauty page index (0 smoothing, 1 tone, 2 face lift, 3 big eyes) and marks that tab as the one the levels go to. */
    public static void selectTab(MainCam12Activity activity, int index) {
        activity.beautyMode = index == 0;
        activity.toneMode = index == 1;
        activity.faceliftMode = index == 2;
        activity.bigEyesMode = index == 3;
        activity.beautyEnabled = index == 0;
        activity.dialogShowing = index == 1;
        if (activity.beautyPager.getCurrentItem() != index) {
            activity.beautyPager.setCurrentItem(index);
        }
        activity.updateBeautyTabs();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(activity, position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
