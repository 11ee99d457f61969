/*
 * Serves background pack 4 by inheriting all of BgTypeOneAdapter's behaviour; the only thing this
 * subclass sets is the pack number its constructor passes.
 */
package com.brinelin.imageeditlibrary.editimage.adapter.background;

import android.content.Context;

import com.brinelin.imageeditlibrary.editimage.fragment.BackgroundFragment;

/** The pictures of background pack 4 (see BackgroundAssets.targetNames). */
public class BgTypeSixAdapter extends BgTypeOneAdapter {
    public BgTypeSixAdapter(Context context, BackgroundFragment fragment) {
        // Context and fragment pass straight through; 4 selects the pack the inherited code works
        // on.
        super(context, fragment, 4);
    }
}
