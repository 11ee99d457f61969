/*
 * Gives StoreFilterAdapter this set's index and its three 20-float matrices; binding and selection
 * are all inherited from that base class.
 */
package com.brinelin.imageeditlibrary.editimage.adapter.filter.store;

import android.content.Context;

import com.brinelin.imageeditlibrary.editimage.fragment.FilterListFragment;

import java.util.List;

/** The PortraitM store set: warm portrait tones. */
public class PortraitMFilterAdapter extends StoreFilterAdapter {
    private static final float[][] MATRICES = {
                {1.1f, 0f, 0f, 0f, 10f, 0f, 1f, 0f, 0f, 10f, 0f, 0f, 0.9f, 0f, 10f, 0f, 0f, 0f, 1f, 0f},
                {0.8426f, 0.143f, 0.0144f, 0f, 0f, 0.0426f, 0.943f, 0.0144f, 0f, 0f, 0.0426f, 0.143f, 0.8144f, 0f, 0f, 0f, 0f, 0f, 1f, 0f},
                {1.05f, 0f, 0f, 0f, 20f, 0f, 0.95f, 0f, 0f, 20f, 0f, 0f, 0.95f, 0f, 20f, 0f, 0f, 0f, 1f, 0f}
    };

    public PortraitMFilterAdapter(Context context, List<String> items, FilterListFragment fragment) {
        // 4 is the place of "Portrait M" in FilterShop.filterItems; being below 10, that set is
        // free, so FilterShop.isUnlocked always returns true for it.
        super(context, items, fragment, 4, MATRICES);
    }
}
