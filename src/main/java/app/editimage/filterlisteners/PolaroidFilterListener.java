/*
 * Handles taps on the Polaroid filter tab of FilterListFragment through the fragment's public
 * fields. A click passes a FilterShop unlock check. On the first such click it marks the tab
 * selected for the current UI mode, builds a PolaroidFilterAdapter sized to the displayed image,
 * caches it under FilterMode.Polaroid and shows it in the filter list with the loading view
 * visible. polaroidLoaded makes later clicks no-ops.
 */
package app.editimage.filterlisteners;

import android.view.View;

import com.camera12.iphone12.R;
import com.brinelin.imageeditlibrary.editimage.FilterShop.FilterShop;
import com.brinelin.imageeditlibrary.editimage.adapter.filter.store.PolaroidFilterAdapter;
import com.brinelin.imageeditlibrary.editimage.fragment.FilterListFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.FilterListFragment.FilterMode;
import app.ui.ViewTintUtil;
import app.base.config.AppFlags;

public class PolaroidFilterListener implements View.OnClickListener {
    public final FilterListFragment filterListFragment;

    public PolaroidFilterListener(FilterListFragment fragment) {
        this.filterListFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Entry 13 of FilterShop.filterItems gates this tab; while it is locked, the click stops
        // here.
        if (!FilterShop.isUnlocked(filterListFragment.getActivity(), FilterShop.filterItems.get(13))) {
            return;
        }

        // Setup runs only while polaroidLoaded is false; after that, repeated clicks leave the
        // current adapter alone.
        if (!filterListFragment.polaroidLoaded) {
            // A tap on the action icon is simulated before the switch, provided that view exists.
            if (filterListFragment.actionIcon != null) {
                filterListFragment.actionIcon.performClick();
            }
            // Art mode is tested before poster mode, and any other mode gets the default selection
            // background.
            if (ViewTintUtil.isArtMode(filterListFragment)) {
                if (filterListFragment.polaroidLabel != null) {
                    filterListFragment.polaroidLabel.setBackgroundResource(R.drawable.art_item_tab_select_bg);
                }
            } else if (ViewTintUtil.isPosterMode(filterListFragment)) {
                if (filterListFragment.polaroidLabel != null) {
                    filterListFragment.polaroidLabel.setBackgroundResource(R.drawable.poster_item_tab_select_bg);
                }
            } else {
                if (filterListFragment.polaroidLabel != null) {
                    filterListFragment.polaroidLabel.setBackgroundResource(R.drawable.item_tab_select_bg);
                }
            }
            filterListFragment.polaroidLoaded = true;
            filterListFragment.resetState();
            filterListFragment.polaroidAdapter = new PolaroidFilterAdapter(
                    filterListFragment.getContext(),
                    filterListFragment.items,
                    filterListFragment);
            // originalBitmap is dereferenced for its display size, so a null bitmap here ends the
            // click in a NullPointerException.
            filterListFragment.polaroidAdapter.width = filterListFragment.originalBitmap.displayWidth;
            filterListFragment.polaroidAdapter.height = filterListFragment.originalBitmap.displayHeight;
            // Without an adapter cache, the adapter is still installed but is not registered.
            if (filterListFragment.adapterCache != null) {
                filterListFragment.adapterCache.put(FilterMode.Polaroid, filterListFragment.polaroidAdapter);
            }
            // Only in Polaroid mode does the new adapter pick up the fragment's filterLevel and
            // refresh its items.
            if (filterListFragment.currentMode == FilterMode.Polaroid) {
                filterListFragment.polaroidAdapter.filterLevel = filterListFragment.filterLevel;
                filterListFragment.polaroidAdapter.notifyDataSetChanged();
            }
            // The recycler and loading view are used without null checks and must exist when this
            // runs.
            filterListFragment.filterRecycler.setAdapter(filterListFragment.polaroidAdapter);
            filterListFragment.loadingView.setVisibility(View.VISIBLE);
            filterListFragment.getContext();
            boolean debug = AppFlags.debug;
        }
    }
}
