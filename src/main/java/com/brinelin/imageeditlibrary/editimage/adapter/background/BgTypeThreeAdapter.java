/*
 * Serves background pack 1 by inheriting all of BgTypeOneAdapter's behaviour; the only thing this
 * subclass sets is the pack number its constructor passes.
 */
package com.brinelin.imageeditlibrary.editimage.adapter.background;

import android.content.Context;

import com.brinelin.imageeditlibrary.editimage.fragment.BackgroundFragment;

/** The pictures of background pack 1 (see BackgroundAssets.targetNames). */
public class BgTypeThreeAdapter extends BgTypeOneAdapter {
    public BgTypeThreeAdapter(Context context, BackgroundFragment fragment) {
        // Context and fragment pass straight through; 1 selects the pack the inherited code works
        // on.
        super(context, fragment, 1);
    }
}
