package lib.camera.core.engine.tasks;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.brivolor.function.main.ui.MainCam12Activity;
import com.brivolor.library.code.ui.ShowVideoCamCam12Activity;

import lib.app.core.config.AppConfigUtils;

/**
 * After a clip is saved: it is scanned into the gallery, its first frame becomes the gallery thumbnail and the
 * video review (play, share as video or GIF) opens with the clip and its length in seconds.
 */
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
        int seconds = (int) ((System.currentTimeMillis() - activity.recordStartTime) / 1000);
        activity.startActivity(new Intent(activity, ShowVideoCamCam12Activity.class)
                .putExtra("saved_media_file", videoPath).putExtra("video_time", Math.max(seconds, 1)));
    }
}
