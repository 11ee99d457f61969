package com.google.android.exoplayer2;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.google.android.exoplayer2.source.j;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ExoPlayer's SimpleExoPlayer (obfuscated name z). Nothing is decoded or drawn: a
 * prepared source is READY (3) at once, and while it plays the player reports ENDED (4) when the
 * file's duration, read from its metadata, has passed since the play position (a file without a duration plays on); a seek makes it READY
 * again.
 */
public class z {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<s.a> listeners = new ArrayList<>();
    private j source;
    private long position;
    private boolean playWhenReady;
    private int state = 1;

    /** Sets the surface to draw on. */
    public void a(Surface surface) {
    }

    /** Seeks to a position in milliseconds. */
    public void a(long positionMs) {
        position = positionMs;
        if (source != null) {
            state = 3;
        }
        schedule();
    }

    public void b(boolean play) {
        playWhenReady = play;
        schedule();
    }

    /** Prepares a source. */
    public void b(j mediaSource) {
        source = mediaSource;
        report(3);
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
        source = null;
        state = 1;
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
        long duration = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(source.uri.getPath());
            duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            // no duration known: it plays on
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (duration > 0) {
            handler.postDelayed(() -> report(4), Math.max(0, duration - position));
        }
    }
}
