/*
 * Handles taps on the nature filter tab of FilterListFragment by working directly on the
 * fragment's public fields. A FilterShop unlock check comes first. The first successful click then
 * highlights the label, builds a NatureFilterAdapter sized to the displayed image, caches it under
 * FilterMode.Nature and installs it on the filter list. natureLoaded keeps repeated clicks from
 * building it again.
 */
package app.editimage.filterlisteners;

import android.view.View;

import com.camera12.iphone12.R;
import com.brinelin.imageeditlibrary.editimage.FilterShop.FilterShop;
import com.brinelin.imageeditlibrary.editimage.adapter.filter.store.NatureFilterAdapter;
import com.brinelin.imageeditlibrary.editimage.fragment.FilterListFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.FilterListFragment.FilterMode;
import app.ui.ViewTintUtil;
import app.base.config.AppFlags;

public class NatureFilterListener implements View.OnClickListener {
    public final FilterListFragment filterListFragment;

    public NatureFilterListener(FilterListFragment fragment) {
        this.filterListFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Entry 11 of FilterShop.filterItems gates this tab; while that entry is locked, the click
        // has no effect.
        if (!FilterShop.isUnlocked(filterListFragment.getActivity(), FilterShop.filterItems.get(11))) {
            return;
        }

        // With natureLoaded already true, the click does nothing further.
        if (!filterListFragment.natureLoaded) {
            // A tap on the action icon is simulated before switching, but only when that view
            // exists.
            if (filterListFragment.actionIcon != null) {
                filterListFragment.actionIcon.performClick();
            }
            // The highlight drawable depends on the fragment's mode: art first, then poster, with
            // the plain tab background as the fallback.
            if (ViewTintUtil.isArtMode(filterListFragment)) {
                if (filterListFragment.natureLabel != null) {
                    filterListFragment.natureLabel.setBackgroundResource(R.drawable.art_item_tab_select_bg);
                }
            } else if (ViewTintUtil.isPosterMode(filterListFragment)) {
                if (filterListFragment.natureLabel != null) {
                    filterListFragment.natureLabel.setBackgroundResource(R.drawable.poster_item_tab_select_bg);
                }
            } else {
                if (filterListFragment.natureLabel != null) {
                    filterListFragment.natureLabel.setBackgroundResource(R.drawable.item_tab_select_bg);
                }
            }
            filterListFragment.natureLoaded = true;
            filterListFragment.resetState();
            filterListFragment.natureAdapter = new NatureFilterAdapter(
                    filterListFragment.getContext(),
                    filterListFragment.items,
                    filterListFragment);
            // The adapter is sized from originalBitmap's display dimensions, which requires
            // originalBitmap to be non-null when the click arrives.
            filterListFragment.natureAdapter.width = filterListFragment.originalBitmap.displayWidth;
            filterListFragment.natureAdapter.height = filterListFragment.originalBitmap.displayHeight;
            // A missing adapter cache only skips this registration; the rest of the setup still
            // runs.
            if (filterListFragment.adapterCache != null) {
                filterListFragment.adapterCache.put(FilterMode.Nature, filterListFragment.natureAdapter);
            }
            // The current filterLevel and a refresh go to the new adapter only when the fragment
            // is already in Nature mode.
            if (filterListFragment.currentMode == FilterMode.Nature) {
                filterListFragment.natureAdapter.filterLevel = filterListFragment.filterLevel;
                filterListFragment.natureAdapter.notifyDataSetChanged();
            }
            // Both filterRecycler and loadingView are dereferenced directly and must already be
            // set.
            filterListFragment.filterRecycler.setAdapter(filterListFragment.natureAdapter);
            filterListFragment.loadingView.setVisibility(View.VISIBLE);
            filterListFragment.getContext();
            boolean debug = AppFlags.debug;
        }
    }
}
