package app.camera.core.main.listener;

import com.brivolor.function.main.flyu.EffectAdapter;

import core.camera.app.main.gl.effect.model.EffectParams;

import com.brivolor.function.main.ui.MainCam12Activity;

/** A live effect chosen in the effect list goes on the preview. */
public class EffectChangeListener implements EffectAdapter.OnEffectChangeListener {
    private final MainCam12Activity activity;

    public EffectChangeListener(MainCam12Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onEffectChanged(EffectParams effect, int position) {
        activity.applyFilterItem(effect);
    }
}
