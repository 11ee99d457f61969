/*
 * Passes pack 7 to BgTypeOneAdapter, whose constructor reads that pack's files once; every other
 * behaviour, from thumbnails to selection, is inherited.
 */
package com.brinelin.imageeditlibrary.editimage.adapter.background;

import android.content.Context;

import com.brinelin.imageeditlibrary.editimage.fragment.BackgroundFragment;

/** The pictures of background pack 7 (see BackgroundAssets.targetNames). */
public class BgTypeNineAdapter extends BgTypeOneAdapter {
    public BgTypeNineAdapter(Context context, BackgroundFragment fragment) {
        super(context, fragment, 7);
    }
}
