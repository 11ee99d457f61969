/*
 * Gives StoreFilterAdapter this set's index and its three 20-float matrices; binding and selection
 * are all inherited from that base class.
 */
package com.brinelin.imageeditlibrary.editimage.adapter.filter.store;

import android.content.Context;

import com.brinelin.imageeditlibrary.editimage.fragment.FilterListFragment;

import java.util.List;

/** The StilllifeC store set: muted still-life tones. */
public class StilllifeCFilterAdapter extends StoreFilterAdapter {
    private static final float[][] MATRICES = {
                {0.6852f, 0.286f, 0.0288f, 0f, 0f, 0.0852f, 0.886f, 0.0288f, 0f, 0f, 0.0852f, 0.286f, 0.6288f, 0f, 0f, 0f, 0f, 0f, 1f, 0f},
                {1f, 0f, 0f, 0f, 15f, 0f, 0.95f, 0f, 0f, 15f, 0f, 0f, 0.85f, 0f, 15f, 0f, 0f, 0f, 1f, 0f},
                {0.393f, 0.769f, 0.189f, 0f, 0f, 0.349f, 0.686f, 0.168f, 0f, 0f, 0.272f, 0.534f, 0.131f, 0f, 0f, 0f, 0f, 0f, 1f, 0f}
    };

    public StilllifeCFilterAdapter(Context context, List<String> items, FilterListFragment fragment) {
        // 7 is the place of "Still life C" in FilterShop.filterItems; being below 10, that set is
        // free, so FilterShop.isUnlocked always returns true for it.
        super(context, items, fragment, 7, MATRICES);
    }
}
