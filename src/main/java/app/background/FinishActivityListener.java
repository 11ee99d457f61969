/*
 * Click handler that finishes the background store activity and passes 0, 0 to
 * overridePendingTransition, so the close plays no transition animation.
 */
package app.background;

import android.view.View;

import com.example.blendexposure.Cam12BackgroundStoreActivity;

public class FinishActivityListener implements View.OnClickListener {
    public final Cam12BackgroundStoreActivity activity;

    public FinishActivityListener(Cam12BackgroundStoreActivity cam12BackgroundStoreActivity) {
        this.activity = cam12BackgroundStoreActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.finish();
        this.activity.overridePendingTransition(0, 0);
    }
}
