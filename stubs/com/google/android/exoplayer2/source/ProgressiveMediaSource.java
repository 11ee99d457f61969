package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.k;

// Stand-in for ExoPlayer's ProgressiveMediaSource under its own name: a media source j.
public class ProgressiveMediaSource extends j {
    ProgressiveMediaSource(Uri uri) {
        super(uri);
    }

    public static class Factory {
        public Factory(k dataSourceFactory) {
        }

        public ProgressiveMediaSource createMediaSource(Uri uri) {
            return new ProgressiveMediaSource(uri);
        }
    }
}
