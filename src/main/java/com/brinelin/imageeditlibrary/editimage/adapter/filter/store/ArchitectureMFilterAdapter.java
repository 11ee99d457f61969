/*
 * Supplies StoreFilterAdapter with this set's index and three matrices of 20 floats each; the
 * items, the fragment, drawing and selection all stay with the base class.
 */
package com.brinelin.imageeditlibrary.editimage.adapter.filter.store;

import android.content.Context;

import com.brinelin.imageeditlibrary.editimage.fragment.FilterListFragment;

import java.util.List;

/** The ArchitectureM store set: hard monochrome. */
public class ArchitectureMFilterAdapter extends StoreFilterAdapter {
    private static final float[][] MATRICES = {
                {0.213f, 0.715f, 0.072f, 0f, 0f, 0.213f, 0.715f, 0.072f, 0f, 0f, 0.213f, 0.715f, 0.072f, 0f, 0f, 0f, 0f, 0f, 1f, 0f},
                {1.3f, 0f, 0f, 0f, -40f, 0f, 1.3f, 0f, 0f, -40f, 0f, 0f, 1.3f, 0f, -40f, 0f, 0f, 0f, 1f, 0f},
                {0.9f, 0f, 0f, 0f, 0f, 0f, 0.95f, 0f, 0f, 0f, 0f, 0f, 1.1f, 0f, 0f, 0f, 0f, 0f, 1f, 0f}
    };

    public ArchitectureMFilterAdapter(Context context, List<String> items, FilterListFragment fragment) {
        // 8 is the place of "Architecture M" in FilterShop.filterItems; being below 10, that set
        // is not prime and is always unlocked.
        super(context, items, fragment, 8, MATRICES);
    }
}
