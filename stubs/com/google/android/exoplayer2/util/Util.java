package com.google.android.exoplayer2.util;

import android.content.Context;

// Stand-in for ExoPlayer's Util under its own name: the user agent of z.
public final class Util {
    private Util() {
    }

    public static String getUserAgent(Context context, String applicationName) {
        return z.a(context, applicationName);
    }
}
