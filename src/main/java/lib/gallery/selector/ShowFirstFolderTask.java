package lib.gallery.selector;

import android.view.View;

import com.lanbetec.imageselector.Cam12ImageSelectorActivity;

/**
 * Runs once the screen is laid out: parks the folder list below its own height (it slides in from
 * there) and shows the first folder if the scan has already delivered.
 */
public class ShowFirstFolderTask implements Runnable {
    private final Cam12ImageSelectorActivity activity;

    public ShowFirstFolderTask(Cam12ImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.folderRecycler.setTranslationY(activity.folderRecycler.getHeight());
        activity.folderRecycler.setVisibility(View.GONE);
        if (activity.folders != null && !activity.folders.isEmpty()) {
            activity.showFolder(activity.folders.get(0));
        }
    }
}
