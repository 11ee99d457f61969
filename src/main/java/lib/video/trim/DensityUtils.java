/*
 * Static helpers for the video trim. trimVideo copies encoded samples without decoding: it opens
 * an extractor on the input, mirrors every track into an MP4 muxer, starts the muxer, then copies
 * one track at a time between the two times. progressDialog holds the most recent dialog shown, so
 * other code can reach it later.
 */
package lib.video.trim;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.widget.TextView;

import java.nio.ByteBuffer;
import java.util.Locale;

/** Time text, the trim's progress dialog, and the trim itself (the span's samples copied into a new MP4). */
public class DensityUtils {
    public static Dialog progressDialog;

    /** "mm:ss" of a time in ms. */
    public static String formatTime(long ms) {
        // Whole seconds are truncated. For example, 125500 ms gives 125 s, shown as "02:05". Past
        // 99 minutes the minutes field grows beyond two digits.
        long seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static void showProgressDialog(Context context, int durationMs, String message) {
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(48, 48, 48, 48);
        progressDialog = new Dialog(context);
        progressDialog.setContentView(text);
        // The dialog cannot be dismissed by the user, so it stays until code closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Copies every track's samples from the sync frame at or before startMs up to endMs into
     * outPath, with times shifted so the copy starts at 0.
     */
    public static void trimVideo(String inPath, String outPath, long startMs, long endMs) throws Exception {
        // If opening the input or creating the muxer fails, the extractor is released here before
        // rethrowing, because the finally block below is not reached yet.
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer;
        try {
            extractor.setDataSource(inPath);
            muxer = new MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (Exception e) {
            extractor.release();
            throw e;
        }
        try {
            int trackCount = extractor.getTrackCount();
            // Maps each input track index to the index the muxer gave it.
            int[] outTracks = new int[trackCount];
            int bufferSize = 1024 * 1024;
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                // The buffer becomes the largest KEY_MAX_INPUT_SIZE of any track, but at least 1
                // MiB, so each sample fits.
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                }
                // Every track has to be added before muxer.start().
                outTracks[i] = muxer.addTrack(format);
            }
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // Only one track is selected at a time, so readSampleData returns that track's samples
            // alone.
            for (int i = 0; i < trackCount; i++) {
                extractor.selectTrack(i);
                // Times here are in microseconds. Seeking to the previous sync frame makes each
                // track start on a key frame, which can come before startMs.
                extractor.seekTo(startMs * 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                while (true) {
                    int size = extractor.readSampleData(buffer, 0);
                    long time = extractor.getSampleTime();
                    // A negative size means the track has ended. A sample later than endMs also
                    // ends the track.
                    if (size < 0 || time > endMs * 1000) {
                        break;
                    }
                    // Shifts times so the copy starts at 0. Samples taken before startMs are
                    // clamped to 0. For example, with startMs 2000 and a sync frame at 1.5 s,
                    // 1500000 − 2000000 is negative, so it becomes 0.
                    info.set(0, size, Math.max(0, time - startMs * 1000),
                            (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
                    muxer.writeSampleData(outTracks[i], buffer, info);
                    if (!extractor.advance()) {
                        break;
                    }
                }
                // Unselected so that the next track is read alone.
                extractor.unselectTrack(i);
            }
            muxer.stop();
        } finally {
            // Both are released whether the copy succeeded or threw.
            muxer.release();
            extractor.release();
        }
    }
}
