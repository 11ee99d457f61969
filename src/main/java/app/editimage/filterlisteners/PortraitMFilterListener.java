/*
 * Handles taps on the Portrait_m filter tab of FilterListFragment through the fragment's public
 * fields. Once FilterShop reports the tab unlocked, the first click selects the label, builds a
 * PortraitMFilterAdapter over the shared items list at the displayed image size, caches it and
 * makes it the filter list's adapter. portraitLoaded stops later clicks from repeating this work.
 */
package app.editimage.filterlisteners;

import android.view.View;

import com.camera12.iphone12.R;
import com.brinelin.imageeditlibrary.editimage.FilterShop.FilterShop;
import com.brinelin.imageeditlibrary.editimage.adapter.filter.store.PortraitMFilterAdapter;
import com.brinelin.imageeditlibrary.editimage.fragment.FilterListFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.FilterListFragment.FilterMode;
import app.ui.ViewTintUtil;
import app.base.config.AppFlags;

public class PortraitMFilterListener implements View.OnClickListener {
    public final FilterListFragment filterListFragment;

    public PortraitMFilterListener(FilterListFragment fragment) {
        this.filterListFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Entry 4 of FilterShop.filterItems gates this tab; while it is locked, the click does
        // nothing.
        if (!FilterShop.isUnlocked(filterListFragment.getActivity(), FilterShop.filterItems.get(4))) {
            return;
        }

        // After portraitLoaded is set, clicks skip the whole setup.
        if (!filterListFragment.portraitLoaded) {
            // A tap on the action icon is simulated first, when that view is not null.
            if (filterListFragment.actionIcon != null) {
                filterListFragment.actionIcon.performClick();
            }
            // The selection background follows the mode checks in order: art, then poster, then
            // the default.
            if (ViewTintUtil.isArtMode(filterListFragment)) {
                if (filterListFragment.portraitLabel != null) {
                    filterListFragment.portraitLabel.setBackgroundResource(R.drawable.art_item_tab_select_bg);
                }
            } else if (ViewTintUtil.isPosterMode(filterListFragment)) {
                if (filterListFragment.portraitLabel != null) {
                    filterListFragment.portraitLabel.setBackgroundResource(R.drawable.poster_item_tab_select_bg);
                }
            } else {
                if (filterListFragment.portraitLabel != null) {
                    filterListFragment.portraitLabel.setBackgroundResource(R.drawable.item_tab_select_bg);
                }
            }
            filterListFragment.portraitLoaded = true;
            filterListFragment.resetState();
            filterListFragment.portraitAdapter = new PortraitMFilterAdapter(
                    filterListFragment.getContext(),
                    filterListFragment.items,
                    filterListFragment);
            // The adapter's width and height come from originalBitmap's display size, so
            // originalBitmap must be non-null here.
            filterListFragment.portraitAdapter.width = filterListFragment.originalBitmap.displayWidth;
            filterListFragment.portraitAdapter.height = filterListFragment.originalBitmap.displayHeight;
            // Caching under FilterMode.Portrait_m happens only when adapterCache exists.
            if (filterListFragment.adapterCache != null) {
                filterListFragment.adapterCache.put(FilterMode.Portrait_m, filterListFragment.portraitAdapter);
            }
            // The fragment's filterLevel is copied and the list refreshed only if Portrait_m is
            // already the current mode.
            if (filterListFragment.currentMode == FilterMode.Portrait_m) {
                filterListFragment.portraitAdapter.filterLevel = filterListFragment.filterLevel;
                filterListFragment.portraitAdapter.notifyDataSetChanged();
            }
            // filterRecycler and loadingView are assumed to be non-null by this point.
            filterListFragment.filterRecycler.setAdapter(filterListFragment.portraitAdapter);
            filterListFragment.loadingView.setVisibility(View.VISIBLE);
            filterListFragment.getContext();
            boolean debug = AppFlags.debug;
        }
    }
}
