package com.google.android.exoplayer2;

// Stand-in for ExoPlayer's Player (obfuscated name s): only its event listener.
public interface s {
    interface a {
        /** The playback state changed: 1 idle, 3 ready, 4 ended. */
        void c(int playbackState);

        void a(ExoPlaybackException error);
    }
}
