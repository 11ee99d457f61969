package com.google.android.exoplayer2.upstream;

import android.content.Context;

// Stand-in for ExoPlayer's data source factory (obfuscated name k): files are read as they are.
public class k {
    public k(Context context, String userAgent) {
    }
}
