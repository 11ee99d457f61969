package core.camera.app.main.listener;

import android.app.Activity;
import android.view.View;

import com.camera12.iphone12.R;

/** Run 700 ms after a collage layout is chosen: closes the collage chooser. */
public class GalleryPagerAdapter implements Runnable {
    private final Activity activity;

    public GalleryPagerAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        View chooser = activity.findViewById(R.id.rl_collage_bg);
        if (chooser != null) {
            chooser.setVisibility(View.GONE);
        }
    }
}
