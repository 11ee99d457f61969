/*
 * Lists background pack 6 by passing that number to BgTypeOneAdapter's package-private
 * constructor, which supplies the white first tile, the thumbnails and tap handling.
 */
package com.brinelin.imageeditlibrary.editimage.adapter.background;

import android.content.Context;

import com.brinelin.imageeditlibrary.editimage.fragment.BackgroundFragment;

/** The pictures of background pack 6 (see BackgroundAssets.targetNames). */
public class BgTypeEightAdapter extends BgTypeOneAdapter {
    public BgTypeEightAdapter(Context context, BackgroundFragment fragment) {
        super(context, fragment, 6);
    }
}
