package lib.camera.core.engine.tasks;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.brivolor.function.main.ui.MainCam12Activity;

import lib.app.core.config.AppConfigUtils;

/** After a clip is saved: it is scanned into the gallery and its first frame becomes the gallery thumbnail. */
public class VideoSavedRunnable implements Runnable {
    private final MainCam12Activity activity;
    private final String videoPath;

    public VideoSavedRunnable(MainCam12Activity activity, String videoPath) {
        this.activity = activity;
        this.videoPath = videoPath;
    }

    @Override
    public void run() {
        MediaScannerConnection.scanFile(activity, new String[]{videoPath}, null, null);
        AppConfigUtils.setLastPhotoPath(activity, videoPath);
        Bitmap frame = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
        if (frame != null) {
            activity.showGalleryThumbnail(frame);
        }
    }
}
