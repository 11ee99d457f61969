/*
 * Passes pack 2 to BgTypeOneAdapter, so this list has its white tile at index 0 and the pack's
 * pictures from index 1 on.
 */
package com.brinelin.imageeditlibrary.editimage.adapter.background;

import android.content.Context;

import com.brinelin.imageeditlibrary.editimage.fragment.BackgroundFragment;

/** The pictures of background pack 2 (see BackgroundAssets.targetNames). */
public class BgTypeFourAdapter extends BgTypeOneAdapter {
    public BgTypeFourAdapter(Context context, BackgroundFragment fragment) {
        super(context, fragment, 2);
    }
}
