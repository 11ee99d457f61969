package com.google.android.exoplayer2;

import android.content.Context;

// Stand-in for ExoPlayer's ExoPlayerFactory under its own name.
public final class ExoPlayerFactory {
    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context) {
        return new SimpleExoPlayer(context);
    }
}
