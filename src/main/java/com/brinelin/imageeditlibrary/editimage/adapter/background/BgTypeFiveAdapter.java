/*
 * Hands pack 3 to BgTypeOneAdapter's three-argument constructor; the white first tile, the
 * thumbnails and selection all come from that base class.
 */
package com.brinelin.imageeditlibrary.editimage.adapter.background;

import android.content.Context;

import com.brinelin.imageeditlibrary.editimage.fragment.BackgroundFragment;

/** The pictures of background pack 3 (see BackgroundAssets.targetNames). */
public class BgTypeFiveAdapter extends BgTypeOneAdapter {
    public BgTypeFiveAdapter(Context context, BackgroundFragment fragment) {
        super(context, fragment, 3);
    }
}
