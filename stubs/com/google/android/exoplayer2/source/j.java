package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.k;

// Stand-in for ExoPlayer's media source (obfuscated name j): the media's Uri, made by its factory j.a.
public class j {
    public final Uri uri;

    j(Uri uri) {
        this.uri = uri;
    }

    public static class a {
        public a(k dataSourceFactory) {
        }

        public j a(Uri uri) {
            return new j(uri);
        }
    }
}
