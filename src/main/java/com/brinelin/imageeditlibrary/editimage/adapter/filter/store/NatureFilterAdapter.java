/*
 * Gives StoreFilterAdapter this set's index and its three 20-float matrices; everything else, from
 * binding to selection, is inherited unchanged.
 */
package com.brinelin.imageeditlibrary.editimage.adapter.filter.store;

import android.content.Context;

import com.brinelin.imageeditlibrary.editimage.fragment.FilterListFragment;

import java.util.List;

/** The Nature store set: greens. */
public class NatureFilterAdapter extends StoreFilterAdapter {
    private static final float[][] MATRICES = {
                {0.9f, 0f, 0f, 0f, 0f, 0f, 1.25f, 0f, 0f, 0f, 0f, 0f, 0.9f, 0f, 0f, 0f, 0f, 0f, 1f, 0f},
                {1.3148f, -0.286f, -0.0288f, 0f, 0f, -0.0852f, 1.114f, -0.0288f, 0f, 0f, -0.0852f, -0.286f, 1.3712f, 0f, 0f, 0f, 0f, 0f, 1f, 0f},
                {0.95f, 0f, 0f, 0f, 10f, 0f, 1.1f, 0f, 0f, 10f, 0f, 0f, 0.85f, 0f, 10f, 0f, 0f, 0f, 1f, 0f}
    };

    public NatureFilterAdapter(Context context, List<String> items, FilterListFragment fragment) {
        // 11 is the place of "Nature" in FilterShop.filterItems; at 10 or more the set is prime,
        // so FilterShop.isUnlocked needs is_prime_month or is_remove_ad.
        super(context, items, fragment, 11, MATRICES);
    }
}
