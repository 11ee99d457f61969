/*
 * Applies the online effect pack picked in one of the activity's online lists. When the activity's
 * pending effect has the same id, effects are reset and the camera container hidden instead.
 * Otherwise the effect is applied and the effect views are refreshed. Every other non-null online
 * list and the local effect list then lose their selection, so only the source list keeps a
 * highlight. Subclasses pass their own adapter as that source.
 */
package app.camera.core.main.listener;

import android.view.View;

import com.brivolor.function.main.flyu.OnlineEffectAdapter;
import com.brivolor.function.main.ui.Camera12Application;
import com.brivolor.function.main.ui.MainCam12Activity;

import app.effect.model.EffectData.EffectConfig;

/** An online effect pack chosen goes on the preview (a second tap on it takes it off); the other lists drop their selection. */
public class OnlineEffectListener implements OnlineEffectAdapter.OnEffectSelectListener {
    private final MainCam12Activity activity;
    private final OnlineEffectAdapter source;

    public OnlineEffectListener(MainCam12Activity activity) {
        this(activity, activity.onlineEffectAdapter);
    }

    protected OnlineEffectListener(MainCam12Activity activity, OnlineEffectAdapter source) {
        this.activity = activity;
        this.source = source;
    }

    @Override
    public void onEffectSelected(EffectConfig effect) {
        // Ids are compared with equals, so a different config object for the same pack still
        // counts as the second tap.
        if (activity.pendingEffectConfig != null && activity.pendingEffectConfig.id.equals(effect.id)) {
            activity.resetEffects();
            activity.cameraContainer.setVisibility(View.INVISIBLE);
            return;
        }
        activity.cameraContainer.setVisibility(View.VISIBLE);
        activity.applyStickerItem(effect);
        activity.updateEffectViews();
        for (OnlineEffectAdapter adapter : new OnlineEffectAdapter[]{activity.onlineEffectAdapter, activity.onlineGlassesAdapter,
                activity.onlineScenesAdapter, activity.onlineFrameAdapter, activity.newEffectAdapter, activity.onlineSummerAdapter}) {
            if (adapter != null && adapter != source) {
                adapter.clearSelection();
            }
        }
        activity.effectAdapter.clearSelection();
        Camera12Application.effectApplied = true;
    }
}
