// Stand-in for ExoPlayer's SimpleExoPlayer (obfuscated name z; see the class comment).
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import com.google.android.exoplayer2.source.j;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ExoPlayer's SimpleExoPlayer (obfuscated name z). Nothing is decoded or drawn: a
 * prepared source is READY (3) with the file's duration read from its metadata; while it
 * plays the position moves with the clock, and the player reports ENDED (4) when it reaches the
 * duration (a file without a duration plays on); a seek makes it READY again.
 */
public class z {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Handler reports = new Handler(Looper.getMainLooper());
    private final List<s.a> listeners = new ArrayList<>();
    private final Context context;
    private j source;
    private long position;
    private long playingSince = -1;
    private long duration;
    private boolean playWhenReady;
    private int state = 1;

    public z() {
        this(null);
    }

    public z(Context context) {
        this.context = context;
    }

    /** Sets the surface to draw on. */
    public void a(Surface surface) {
    }

    /** Seeks to a position in milliseconds. */
    public void a(long positionMs) {
        position = positionMs;
        playingSince = -1;
        if (source != null) {
            state = 3;
        }
        schedule();
    }

    public void b(boolean play) {
        position = currentPosition();
        playingSince = -1;
        playWhenReady = play;
        schedule();
    }

    /** Prepares a source. */
    public void b(j mediaSource) {
        source = mediaSource;
        duration = readDuration(mediaSource);
        state = 3;
        // as the real player, the state is reported from the looper, after the caller has added its listener
        reports.post(() -> report(3));
        schedule();
    }

    public void a(s.a listener) {
        listeners.add(listener);
    }

    public void b(s.a listener) {
        listeners.remove(listener);
    }

    /** Releases the player. */
    public void p() {
        handler.removeCallbacksAndMessages(null);
        reports.removeCallbacksAndMessages(null);
        source = null;
        playingSince = -1;
        state = 1;
    }

    protected boolean playWhenReady() {
        return playWhenReady;
    }

    /** The duration in ms, 0 when the file gives none. */
    protected long duration() {
        return duration;
    }

    /** The play position in ms. */
    protected long currentPosition() {
        long now = playingSince < 0 ? position : position + SystemClock.uptimeMillis() - playingSince;
        return duration > 0 ? Math.min(now, duration) : now;
    }

    private long readDuration(j mediaSource) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (context != null && "content".equals(mediaSource.uri.getScheme())) {
                retriever.setDataSource(context, mediaSource.uri);
            } else {
                retriever.setDataSource(mediaSource.uri.getPath());
            }
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private void report(int playbackState) {
        state = playbackState;
        for (s.a listener : new ArrayList<>(listeners)) {
            listener.c(playbackState);
        }
    }

    private void schedule() {
        handler.removeCallbacksAndMessages(null);
        if (source == null || !playWhenReady || state != 3) {
            return;
        }
        playingSince = SystemClock.uptimeMillis();
        if (duration > 0) {
            handler.postDelayed(() -> {
                position = duration;
                playingSince = -1;
                report(4);
            }, Math.max(0, duration - position));
        }
    }
}
