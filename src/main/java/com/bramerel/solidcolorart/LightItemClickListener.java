/*
 * Reacts to a tap on one entry of the light strip. The first entry sends a broadcast and changes
 * nothing else; any other entry becomes the only highlighted choice across the light, colour and
 * gradient strips before its texture is drawn into the layer.
 */
package com.bramerel.solidcolorart;

import android.content.Intent;
import android.view.View;

import lib.editor.listener.ArtLayer;

/** Light strip: 0 asks the home page for a gallery picture, 1-20 are the light textures 0-19. */
public class LightItemClickListener implements View.OnClickListener {
    final Cam12SolidColorArtActivity activity;
    final int position;

    public LightItemClickListener(Cam12SolidColorArtActivity.LightAdapter adapter, int position) {
        this.activity = adapter.activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (position == 0) {
            // setPackage limits the broadcast to receivers inside this app.
            activity.sendBroadcast(new Intent("solidcolorart_light_photo").setPackage(activity.getPackageName()));
            return;
        }
        activity.selectedLightIndex = position;
        // Choosing a light clears the colour and gradient selections, and all three strips are
        // redrawn so no stale highlight remains.
        activity.selectedColorIndex = -1;
        activity.selectedGradientIndex = -1;
        activity.lightAdapter.notifyDataSetChanged();
        activity.colorAdapter.notifyDataSetChanged();
        activity.gradientAdapter.notifyDataSetChanged();
        ArtLayer.apply(activity, new Runnable() {
            @Override
            public void run() {
                // Strip entry n draws texture n - 1, so entry 1 gives texture 0 and entry 20 gives
                // texture 19.
                activity.solidColorArtView.setLight(position - 1);
            }
        });
    }
}
