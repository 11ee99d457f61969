/*
 * Serves background pack 5 by inheriting all of BgTypeOneAdapter's behaviour; the only thing this
 * subclass sets is the pack number its constructor passes.
 */
package com.brinelin.imageeditlibrary.editimage.adapter.background;

import android.content.Context;

import com.brinelin.imageeditlibrary.editimage.fragment.BackgroundFragment;

/** The pictures of background pack 5 (see BackgroundAssets.targetNames). */
public class BgTypeSevenAdapter extends BgTypeOneAdapter {
    public BgTypeSevenAdapter(Context context, BackgroundFragment fragment) {
        // Context and fragment pass straight through; 5 selects the pack the inherited code works
        // on.
        super(context, fragment, 5);
    }
}
