package lib.editor.listener;

import android.content.Intent;
import android.view.View;

import com.bramerel.solidcolorart.Cam12SolidColorArtActivity;

/** Asks the home page to open the gallery for a new photo; its path comes back in solidcolorart_replace_photo_path. */
public class ReplaceClickListener implements View.OnClickListener {
    final Cam12SolidColorArtActivity activity;

    public ReplaceClickListener(Cam12SolidColorArtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendBroadcast(new Intent("solidcolorart_replace_photo").setPackage(activity.getPackageName()));
    }
}
