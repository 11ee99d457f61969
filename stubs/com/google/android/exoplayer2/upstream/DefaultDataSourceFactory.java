package com.google.android.exoplayer2.upstream;

import android.content.Context;

// Stand-in for ExoPlayer's DefaultDataSourceFactory under its own name: the data source factory k.
public class DefaultDataSourceFactory extends k {
    public DefaultDataSourceFactory(Context context, String userAgent) {
        super(context, userAgent);
    }
}
