package com.google.android.exoplayer2.util;

import android.content.Context;
import android.os.Build;

// Stand-in for ExoPlayer's Util (obfuscated name z): the user agent string.
public final class z {
    private z() {
    }

    public static String a(Context context, String applicationName) {
        return applicationName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
