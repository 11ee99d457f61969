/*
 * Gives StoreFilterAdapter this set's index and its three 20-float matrices; the list's behaviour
 * comes wholly from that base class.
 */
package com.brinelin.imageeditlibrary.editimage.adapter.filter.store;

import android.content.Context;

import com.brinelin.imageeditlibrary.editimage.fragment.FilterListFragment;

import java.util.List;

/** The Polaroid store set: instant film. */
public class PolaroidFilterAdapter extends StoreFilterAdapter {
    /**
     * The second entry holds the same 20 values as StilllifeCFilterAdapter's third; each array is
     * separate, so editing one leaves the other as it is.
     */
    private static final float[][] MATRICES = {
                {1.438f, -0.062f, -0.062f, 0f, 0f, -0.122f, 1.378f, -0.122f, 0f, 0f, -0.016f, -0.016f, 1.483f, 0f, 0f, 0f, 0f, 0f, 1f, 0f},
                {0.393f, 0.769f, 0.189f, 0f, 0f, 0.349f, 0.686f, 0.168f, 0f, 0f, 0.272f, 0.534f, 0.131f, 0f, 0f, 0f, 0f, 0f, 1f, 0f},
                {-1f, 0f, 0f, 0f, 255f, 0f, -1f, 0f, 0f, 255f, 0f, 0f, -1f, 0f, 255f, 0f, 0f, 0f, 1f, 0f}
    };

    public PolaroidFilterAdapter(Context context, List<String> items, FilterListFragment fragment) {
        // 13, the last place in FilterShop.filterItems, is "Polaroid", a prime set opened by
        // is_prime_month or is_remove_ad.
        super(context, items, fragment, 13, MATRICES);
    }
}
