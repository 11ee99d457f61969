/*
 * Routes choices from the downloaded effect list. The delete entry opens the sticker managing
 * screen; any other name becomes an effect config that is applied as a sticker.
 */
package app.camera.core.main.listener;

import android.content.Intent;

import com.brivolor.function.main.flyu.DownloadEffectAdapter;

import app.effect.model.EffectData.EffectConfig;

import com.brivolor.function.main.ui.Cam12ManageStickerActivity;
import com.brivolor.function.main.ui.MainCam12Activity;

/** A downloaded effect pack chosen goes on the preview; "delete" opens the screen that deletes downloaded packs. */
public class DownloadEffectListener implements DownloadEffectAdapter.OnEffectChangeListener {
    private final MainCam12Activity activity;

    public DownloadEffectListener(MainCam12Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onEffectChanged(String name, int position) {
        // Both position 0 and the name delete are needed; a pack named delete anywhere else in the
        // list is applied normally.
        if (position == 0 && "delete".equals(name)) {
            activity.startActivity(new Intent(activity, Cam12ManageStickerActivity.class));
            return;
        }
        activity.applyStickerItem(new EffectConfig(name, name, 1, name));
    }
}
