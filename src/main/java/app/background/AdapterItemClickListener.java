/*
 * Handles a tap on one adapter row. It records the row as the adapter's selected position and
 * redraws the whole list so the highlight moves. When an activity is attached, it then passes that
 * same position to the activity as the new mode.
 */
package app.background;

import android.view.View;

import com.example.blendexposure.Cam12ExposureChangeActivity;
import com.example.blendexposure.MixedAdapter;

public class AdapterItemClickListener implements View.OnClickListener {
    public final MixedAdapter adapter;
    public final int position;

    public AdapterItemClickListener(MixedAdapter mixedAdapter, int position) {
        this.adapter = mixedAdapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Any exception from the adapter or the activity is swallowed, so a failed tap leaves the
        // selection changed as far as it got.
        try {
            MixedAdapter mixedAdapter = this.adapter;
            mixedAdapter.selectedPosition = this.position;
            mixedAdapter.notifyDataSetChanged();
            MixedAdapter mixedAdapter2 = this.adapter;
            Cam12ExposureChangeActivity cam12ExposureChangeActivity = mixedAdapter2.activity;
            if (cam12ExposureChangeActivity != null) {
                // At this point the adapter's selectedPosition equals this.position, because it
                // was set just above.
                cam12ExposureChangeActivity.setMode(mixedAdapter2.selectedPosition);
            }
        } catch (Exception ignored) {
        }
    }
}
