/*
 * Gives StoreFilterAdapter this set's index and its three 20-float matrices; the list's behaviour
 * comes wholly from that base class.
 */
package com.brinelin.imageeditlibrary.editimage.adapter.filter.store;

import android.content.Context;

import com.brinelin.imageeditlibrary.editimage.fragment.FilterListFragment;

import java.util.List;

/** The OutsideV store set: vivid outdoor tones. */
public class OutsideVFilterAdapter extends StoreFilterAdapter {
    private static final float[][] MATRICES = {
                {1.4722f, -0.429f, -0.0432f, 0f, 0f, -0.1278f, 1.171f, -0.0432f, 0f, 0f, -0.1278f, -0.429f, 1.5568f, 0f, 0f, 0f, 0f, 0f, 1f, 0f},
                {1f, 0f, 0f, 0f, 0f, 0f, 1.15f, 0f, 0f, 0f, 0f, 0f, 0.9f, 0f, 0f, 0f, 0f, 0f, 1f, 0f},
                {1.15f, 0f, 0f, 0f, 5f, 0f, 1.1f, 0f, 0f, 5f, 0f, 0f, 0.9f, 0f, 5f, 0f, 0f, 0f, 1f, 0f}
    };

    public OutsideVFilterAdapter(Context context, List<String> items, FilterListFragment fragment) {
        // 9 is the place of "Outside V" in FilterShop.filterItems; being below 10, that set is
        // free, so FilterShop.isUnlocked returns true for it.
        super(context, items, fragment, 9, MATRICES);
    }
}
