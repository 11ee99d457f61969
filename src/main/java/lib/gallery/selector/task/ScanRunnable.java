package lib.gallery.selector.task;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanbetec.imageselector.Cam12ImageSelectorActivity;

import java.util.ArrayList;

import lib.gallery.selector.FolderAdapter;
import lib.gallery.selector.FolderScanner;
import lib.gallery.selector.model.FolderItem;

/**
 * Scans off the main thread, then on the main thread hands the folders to the screen: the folder
 * list gets them, the folder button starts working, and the grid shows the folder it showed
 * before the scan (by name) or else the first one.
 */
public class ScanRunnable implements Runnable {
    private final Cam12ImageSelectorActivity activity;
    private final FolderScanner scanner;

    public ScanRunnable(Cam12ImageSelectorActivity activity, FolderScanner scanner) {
        this.activity = activity;
        this.scanner = scanner;
    }

    @Override
    public void run() {
        ArrayList<FolderItem> folders = scanner.scan();
        activity.runOnUiThread(() -> {
            if (activity.isDestroyed()) {
                return;
            }
            activity.folders = folders;
            activity.folderToggleEnabled = true;
            activity.folderRecycler.setLayoutManager(new LinearLayoutManager(activity));
            activity.folderRecycler.setAdapter(new FolderAdapter(activity, folders));
            if (folders.isEmpty()) {
                return;
            }
            FolderItem show = folders.get(0);
            for (FolderItem folder : folders) {
                if (activity.currentFolder != null && folder.folderName.equals(activity.currentFolder.folderName)) {
                    show = folder;
                }
            }
            activity.showFolder(show);
        });
    }
}
