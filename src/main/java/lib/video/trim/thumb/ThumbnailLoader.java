/*
 * Runs as its own thread to fill the trim strip. The bean gives the video's path and its
 * durationMs, and startMs is where the frames begin. Each frame found is saved to a file, and its
 * path and time go through the handler to the thread that shows them. The retriever lives only for
 * one run() and is released at the end.
 */
package lib.video.trim.thumb;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;

import com.garbetix.singleselector.videoclip.VideoEditInfo;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Takes count frames spread evenly over the video on its own thread, scales each to widthPx wide,
 * saves it as a JPEG under saveDir and posts it to the handler as what 0 with a VideoEditInfo.
 */
public class ThumbnailLoader extends Thread {
    private final Context context;
    private final Handler handler;
    private final ThumbnailBean bean;
    private final String saveDir;
    private final long startMs;
    private final int count;
    private final int widthPx;

    public ThumbnailLoader(Context context, int thumbWidth, int thumbHeight, Handler handler, ThumbnailBean bean,
                           String saveDir, long startMs, int count, int widthPx, int mode) {
        this.context = context;
        this.handler = handler;
        this.bean = bean;
        this.saveDir = saveDir;
        this.startMs = startMs;
        this.count = count;
        this.widthPx = widthPx;
    }

    @Override
    public void run() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(bean.path);
            new File(saveDir).mkdirs();
            // Integer milliseconds between frames. For example, durationMs 10000, startMs 0 and
            // count 10 give 1000. A count of 0 throws ArithmeticException, which the catch below
            // absorbs, so nothing is posted.
            long step = (bean.durationMs - startMs) / count;
            for (int i = 0; i < count; i++) {
                long time = startMs + step * i;
                // getFrameAtTime takes microseconds and returns the closest sync frame.
                Bitmap frame = retriever.getFrameAtTime(time * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                // A missing frame is skipped, so fewer than count messages can arrive.
                if (frame == null) {
                    continue;
                }
                Bitmap scaled = Bitmap.createScaledBitmap(frame, widthPx,
                        Math.max(1, widthPx * frame.getHeight() / frame.getWidth()), true);
                // The current time plus the index makes each file name distinct, so runs do not
                // overwrite each other's files.
                File file = new File(saveDir, System.currentTimeMillis() + "_" + i + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    scaled.compress(Bitmap.CompressFormat.JPEG, 80, out);
                }
                VideoEditInfo info = new VideoEditInfo();
                info.path = file.getPath();
                info.time = time;
                // The message carries what 0 and the info object. It is handled on the handler's
                // own thread.
                handler.sendMessage(Message.obtain(handler, 0, info));
            }
        } catch (Exception e) {
            // no frames: the strip stays empty
        } finally {
            // A failure while releasing is ignored so run() ends quietly.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
