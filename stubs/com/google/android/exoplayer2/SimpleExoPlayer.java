/*
 * Forwards each call to z, which, unlike ExoPlayer, decodes and draws nothing; listeners hear only
 * state changes and errors, through an s.a wrapper kept per listener for removeListener.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.view.Surface;

import com.google.android.exoplayer2.source.j;

import java.util.HashMap;
import java.util.Map;

// Stand-in for ExoPlayer's SimpleExoPlayer under its own name: the calls of the obfuscated stand-in z.
public class SimpleExoPlayer extends z {
    private final Map<Player.EventListener, s.a> adapters = new HashMap<>();

    SimpleExoPlayer(Context context) {
        super(context);
    }

    public void prepare(j mediaSource) {
        b(mediaSource);
    }

    public void addListener(final Player.EventListener listener) {
        s.a adapter = new s.a() {
            @Override
            public void c(int playbackState) {
                listener.onPlayerStateChanged(playWhenReady(), playbackState);
            }

            @Override
            public void a(ExoPlaybackException error) {
                listener.onPlayerError(error);
            }
        };
        adapters.put(listener, adapter);
        a(adapter);
    }

    public void removeListener(Player.EventListener listener) {
        s.a adapter = adapters.remove(listener);
        if (adapter != null) {
            b(adapter);
        }
    }

    public void release() {
        p();
    }

    public void seekTo(long positionMs) {
        a(positionMs);
    }

    public void setPlayWhenReady(boolean play) {
        b(play);
    }

    public void setVideoSurface(Surface surface) {
        a(surface);
    }

    public long getDuration() {
        return duration();
    }

    public long getCurrentPosition() {
        return currentPosition();
    }
}
