/*
 * Gives StoreFilterAdapter this set's index and its three 20-float matrices; binding and selection
 * are all inherited from that base class.
 */
package com.brinelin.imageeditlibrary.editimage.adapter.filter.store;

import android.content.Context;

import com.brinelin.imageeditlibrary.editimage.fragment.FilterListFragment;

import java.util.List;

/** The Quality store set: clarity. */
public class QualityFilterAdapter extends StoreFilterAdapter {
    private static final float[][] MATRICES = {
                {1.2f, 0f, 0f, 0f, -25f, 0f, 1.2f, 0f, 0f, -25f, 0f, 0f, 1.2f, 0f, -25f, 0f, 0f, 0f, 1f, 0f},
                {1.1574f, -0.143f, -0.0144f, 0f, 0f, -0.0426f, 1.057f, -0.0144f, 0f, 0f, -0.0426f, -0.143f, 1.1856f, 0f, 0f, 0f, 0f, 0f, 1f, 0f},
                {1.1f, 0f, 0f, 0f, -10f, 0f, 1.1f, 0f, 0f, -10f, 0f, 0f, 1.1f, 0f, -10f, 0f, 0f, 0f, 1f, 0f}
    };

    public QualityFilterAdapter(Context context, List<String> items, FilterListFragment fragment) {
        // 12 is the place of "Quality" in FilterShop.filterItems; at 10 or more it is prime, so
        // FilterShop.isUnlocked needs is_prime_month or is_remove_ad.
        super(context, items, fragment, 12, MATRICES);
    }
}
