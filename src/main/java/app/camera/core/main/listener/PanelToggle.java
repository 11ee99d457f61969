package app.camera.core.main.listener;

import android.view.View;

import com.brivolor.function.main.ui.MainCam12Activity;

import app.camera.core.main.util.ScreenUtils;

/** The effect frame under the preview holds the beauty, filter, effect and sticker panels: one shows at a time. */
public class PanelToggle {
    /** Shows the given panel views in the effect frame, or slides the frame away when they already show. */
    public static void toggle(MainCam12Activity activity, View button, View... panel) {
        View[] all = {activity.beautyPanel, activity.filterRecycler, activity.effectScrollView, activity.stickerRecycler,
                activity.stickerTabRecycler};
        boolean open = !button.isSelected();
        for (View view : all) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
        for (View view : new View[]{activity.beautyButton, activity.filterButton, activity.stickerButton}) {
            if (view != null) {
                view.setSelected(false);
            }
        }
        if (open) {
            for (View view : panel) {
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
        button.setSelected(open);
        activity.effectFrame.animate().setDuration(250L).translationY(open ? 0f : ScreenUtils.getEffectPanelOffset());
    }
}
