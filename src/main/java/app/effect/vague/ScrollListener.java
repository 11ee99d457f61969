/*
 * Scroll callback for the vague screen's effect strip. Each call stores the horizontal offset in
 * the activity. Unless a tab animation is running, it then finds the section the offset has
 * reached, resets all tab colors and highlights that tab with the background for the current app.
 */
package app.effect.vague;

import android.widget.TextView;

import com.example.effectlibrary.Cam12VagueActivity;
import com.example.effectlibrary.CustomScrollView;

import lib.app.core.config.AppConfigUtils;
import lib.ui.kit.display.DensityUtil;

/**
 * Follows the effect strip: keeps its scroll position in the activity and, unless a tab click is
 * scrolling it, highlights the tab of the section in view (sections start at 189, 1071, 1512,
 * 1891 and 2267 dp).
 */
public class ScrollListener implements CustomScrollView.ScrollViewListener {
    /**
     * Thresholds in dp, in ascending order, converted to pixels on every call.
     */
    private static final float[] SECTIONS = {189.0f, 1071.0f, 1512.0f, 1891.0f, 2267.0f};
    private final Cam12VagueActivity activity;

    public ScrollListener(Cam12VagueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(CustomScrollView view, int x, int y, int oldX, int oldY) {
        // Stored even while a tab click is animating, so the offset stays current.
        activity.scrollOffset = x;
        if (activity.isTabAnimating) {
            return;
        }
        // Six tabs for five thresholds: index 0 is the part before the first threshold.
        TextView[] tabs = {activity.h, activity.i, activity.j, activity.p, activity.o, activity.q};
        int section = 0;
        // Keeps the last threshold reached. At density 2, x = 2500 px passes 378 and 2142 but not
        // 3024, so section is 2.
        for (int k = 0; k < SECTIONS.length; k++) {
            if (x >= DensityUtil.dpToPx(SECTIONS[k])) {
                section = k + 1;
            }
        }
        // Resetting first leaves only one tab highlighted.
        activity.resetTabColors();
        String packageName = activity.getPackageName();
        if (AppConfigUtils.isPosterMakerApp(packageName)) {
            tabs[section].setBackgroundResource(com.camera12.iphone12.R.drawable.poster_item_tab_select_bg);
        } else if (AppConfigUtils.isArtApp(packageName)) {
            tabs[section].setBackgroundResource(com.camera12.iphone12.R.drawable.art_item_tab_select_bg);
        } else {
            tabs[section].setBackgroundResource(com.camera12.iphone12.R.drawable.effect_tab_select_bg);
        }
    }
}
