/*
 * Gives StoreFilterAdapter this set's index and its three 20-float matrices; binding and selection
 * are inherited from that base class.
 */
package com.brinelin.imageeditlibrary.editimage.adapter.filter.store;

import android.content.Context;

import com.brinelin.imageeditlibrary.editimage.fragment.FilterListFragment;

import java.util.List;

/** The Season store set: seasonal tints. */
public class SeasonFilterAdapter extends StoreFilterAdapter {
    private static final float[][] MATRICES = {
                {1.2f, 0f, 0f, 0f, 0f, 0f, 1.05f, 0f, 0f, 0f, 0f, 0f, 0.8f, 0f, 0f, 0f, 0f, 0f, 1f, 0f},
                {0.8f, 0f, 0f, 0f, 0f, 0f, 1.2f, 0f, 0f, 0f, 0f, 0f, 0.8f, 0f, 0f, 0f, 0f, 0f, 1f, 0f},
                {0.8f, 0f, 0f, 0f, 0f, 0f, 0.9f, 0f, 0f, 0f, 0f, 0f, 1.3f, 0f, 0f, 0f, 0f, 0f, 1f, 0f}
    };

    public SeasonFilterAdapter(Context context, List<String> items, FilterListFragment fragment) {
        // 10 is the place of "Season" in FilterShop.filterItems, the first prime set, so
        // FilterShop.isUnlocked needs is_prime_month or is_remove_ad.
        super(context, items, fragment, 10, MATRICES);
    }
}
