package com.google.android.exoplayer2;

import android.content.Context;

// Stand-in for ExoPlayer's player factory (obfuscated name h).
public final class h {
    private h() {
    }

    public static z a(Context context) {
        return new z(context);
    }
}
