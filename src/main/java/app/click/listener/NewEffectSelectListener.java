/*
 * Handles a tap in the new-effect list. Tapping the pending effect again deselects it through the
 * activity's reset. Any other effect is saved and applied as a sticker, with the camera container
 * and close button shown. The other effect adapters listed are cleared, so only this list stays
 * highlighted. Unlike the frame and scene listeners, it does not set
 * Camera12Application.effectApplied.
 */
package app.click.listener;

import android.view.View;

import com.camera12.iphone12.R;
import com.brivolor.function.main.flyu.OnlineNewEffectAdapter;
import com.brivolor.function.main.ui.MainCam12Activity;

import app.effect.model.EffectData.EffectConfig;

public class NewEffectSelectListener implements OnlineNewEffectAdapter.OnEffectSelectListener {
    private final MainCam12Activity activity;

    public NewEffectSelectListener(MainCam12Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onEffectSelected(EffectConfig effect) {
        // A matching id means deselect. Effects are reset, and the close button stays visible only
        // while a filter or beauty is still active. pendingEffectConfig.id must be non-null.
        if (activity.pendingEffectConfig != null && activity.pendingEffectConfig.id.equals(effect.id)) {
            // 取消应用
            activity.resetEffects();
            activity.cameraContainer.setVisibility(View.INVISIBLE);
            activity.filterCloseButton.setVisibility(View.INVISIBLE);
            if (activity.filterApplied || activity.beautyActive) {
                activity.filterCloseButton.setVisibility(View.VISIBLE);
            }
            return;
        }

        // 保存为新选中项
        AppHelper.saveSelectedEffect(effect.id);
        // Reached only for a new effect, after its id has been saved. The deselect path returns
        // earlier and leaves the saved id as it was.
        activity.gridVisible = true;

        // 应用贴纸数据
        boolean isStickerInUse = true;
        // The condition is the constant true set just above, so restoreBeautyLevel runs on every
        // apply.
        if (isStickerInUse) {
            activity.restoreBeautyLevel(10004);
        }
        activity.cameraContainer.setVisibility(View.VISIBLE);
        activity.effectPanel2.setVisibility(View.INVISIBLE);
        activity.applyStickerItem(effect);
        activity.filterCloseButton.setVisibility(View.VISIBLE);
        activity.updateEffectViews();
        activity.disableTiltShift();
        activity.settingsButton.setImageResource(R.drawable.selector_sticker_slt);
        // newEffectAdapter is the one adapter not cleared here.
        activity.effectAdapter.clearSelection();
        activity.onlineEffectAdapter.clearSelection();
        activity.onlineGlassesAdapter.clearSelection();
        activity.onlineScenesAdapter.clearSelection();
        activity.onlineFrameAdapter.clearSelection();
        activity.onlineSummerAdapter.clearSelection();
        activity.extraEffectAdapter.clearSelection();
        activity.resetFaceliftAndBigEyes();
    }
}
