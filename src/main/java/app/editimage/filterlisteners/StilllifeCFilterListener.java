/*
 * Handles taps on the Stilllife_c filter tab of FilterListFragment through the fragment's public
 * fields. After a FilterShop unlock check, the first click highlights the label for the current UI
 * mode, builds a StilllifeCFilterAdapter over the shared items list at the displayed image size,
 * caches it and installs it on the filter list with the loading view visible. stilllifeLoaded
 * makes repeat clicks do nothing.
 */
package app.editimage.filterlisteners;

import android.view.View;

import com.camera12.iphone12.R;
import com.brinelin.imageeditlibrary.editimage.FilterShop.FilterShop;
import com.brinelin.imageeditlibrary.editimage.adapter.filter.store.StilllifeCFilterAdapter;
import com.brinelin.imageeditlibrary.editimage.fragment.FilterListFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.FilterListFragment.FilterMode;
import app.ui.ViewTintUtil;
import app.base.config.AppFlags;

public class StilllifeCFilterListener implements View.OnClickListener {
    public final FilterListFragment filterListFragment;

    public StilllifeCFilterListener(FilterListFragment fragment) {
        this.filterListFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Entry 7 of FilterShop.filterItems gates this tab; while it is locked, the click returns
        // before anything changes.
        if (!FilterShop.isUnlocked(filterListFragment.getActivity(), FilterShop.filterItems.get(7))) {
            return;
        }

        // When stilllifeLoaded is already true, the click skips the setup and the existing adapter
        // remains.
        if (!filterListFragment.stilllifeLoaded) {
            // A tap on the action icon is simulated first, provided that view exists.
            if (filterListFragment.actionIcon != null) {
                filterListFragment.actionIcon.performClick();
            }
            // The selection background is chosen by testing art mode, then poster mode, with the
            // default drawable as the fallback.
            if (ViewTintUtil.isArtMode(filterListFragment)) {
                if (filterListFragment.stilllifeLabel != null) {
                    filterListFragment.stilllifeLabel.setBackgroundResource(R.drawable.art_item_tab_select_bg);
                }
            } else if (ViewTintUtil.isPosterMode(filterListFragment)) {
                if (filterListFragment.stilllifeLabel != null) {
                    filterListFragment.stilllifeLabel.setBackgroundResource(R.drawable.poster_item_tab_select_bg);
                }
            } else {
                if (filterListFragment.stilllifeLabel != null) {
                    filterListFragment.stilllifeLabel.setBackgroundResource(R.drawable.item_tab_select_bg);
                }
            }
            filterListFragment.stilllifeLoaded = true;
            filterListFragment.resetState();
            filterListFragment.stilllifeAdapter = new StilllifeCFilterAdapter(
                    filterListFragment.getContext(),
                    filterListFragment.items,
                    filterListFragment);
            // The adapter's size comes from originalBitmap's display dimensions, so originalBitmap
            // must be non-null when this runs.
            filterListFragment.stilllifeAdapter.width = filterListFragment.originalBitmap.displayWidth;
            filterListFragment.stilllifeAdapter.height = filterListFragment.originalBitmap.displayHeight;
            // The adapter is registered under FilterMode.Stilllife_c only when adapterCache is
            // present.
            if (filterListFragment.adapterCache != null) {
                filterListFragment.adapterCache.put(FilterMode.Stilllife_c, filterListFragment.stilllifeAdapter);
            }
            // Only if Stilllife_c is already the current mode does the adapter take the fragment's
            // filterLevel and refresh.
            if (filterListFragment.currentMode == FilterMode.Stilllife_c) {
                filterListFragment.stilllifeAdapter.filterLevel = filterListFragment.filterLevel;
                filterListFragment.stilllifeAdapter.notifyDataSetChanged();
            }
            // filterRecycler and loadingView are dereferenced without checks and must already be
            // initialised.
            filterListFragment.filterRecycler.setAdapter(filterListFragment.stilllifeAdapter);
            filterListFragment.loadingView.setVisibility(View.VISIBLE);
            filterListFragment.getContext();
            boolean debug = AppFlags.debug;
        }
    }
}
