/*
 * Gives StoreFilterAdapter this set's index and its three 20-float matrices; binding and selection
 * are all inherited from that base class.
 */
package com.brinelin.imageeditlibrary.editimage.adapter.filter.store;

import android.content.Context;

import com.brinelin.imageeditlibrary.editimage.fragment.FilterListFragment;

import java.util.List;

/** The SeasideA store set: cool sea tones. */
public class SeasideAFilterAdapter extends StoreFilterAdapter {
    private static final float[][] MATRICES = {
                {0.9f, 0f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 0f, 1.2f, 0f, 0f, 0f, 0f, 0f, 1f, 0f},
                {0.85f, 0f, 0f, 0f, 10f, 0f, 1.05f, 0f, 0f, 10f, 0f, 0f, 1.15f, 0f, 10f, 0f, 0f, 0f, 1f, 0f},
                {1.2361f, -0.2145f, -0.0216f, 0f, 0f, -0.0639f, 1.0855f, -0.0216f, 0f, 0f, -0.0639f, -0.2145f, 1.2784f, 0f, 0f, 0f, 0f, 0f, 1f, 0f}
    };

    public SeasideAFilterAdapter(Context context, List<String> items, FilterListFragment fragment) {
        // 5 is the place of "Seaside A" in FilterShop.filterItems; being below 10, that set is
        // free, so FilterShop.isUnlocked always returns true for it.
        super(context, items, fragment, 5, MATRICES);
    }
}
