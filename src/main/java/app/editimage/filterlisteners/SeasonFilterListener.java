/*
 * Handles taps on the Season filter tab of FilterListFragment by working directly on the
 * fragment's public fields. A FilterShop unlock check comes first. The first unlocked click then
 * highlights the label, builds a SeasonFilterAdapter sized to the displayed image, caches it under
 * FilterMode.Season and shows it in the filter list. seasonLoaded prevents the adapter from being
 * rebuilt.
 */
package app.editimage.filterlisteners;

import android.view.View;

import com.camera12.iphone12.R;
import com.brinelin.imageeditlibrary.editimage.FilterShop.FilterShop;
import com.brinelin.imageeditlibrary.editimage.adapter.filter.store.SeasonFilterAdapter;
import com.brinelin.imageeditlibrary.editimage.fragment.FilterListFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.FilterListFragment.FilterMode;
import app.ui.ViewTintUtil;
import app.base.config.AppFlags;

public class SeasonFilterListener implements View.OnClickListener {
    public final FilterListFragment filterListFragment;

    public SeasonFilterListener(FilterListFragment fragment) {
        this.filterListFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Entry 10 of FilterShop.filterItems gates this tab; while it is locked, the click changes
        // nothing.
        if (!FilterShop.isUnlocked(filterListFragment.getActivity(), FilterShop.filterItems.get(10))) {
            return;
        }

        // Setup happens only while seasonLoaded is false; later clicks fall through.
        if (!filterListFragment.seasonLoaded) {
            // A tap on the action icon is simulated before the switch when that view is present.
            if (filterListFragment.actionIcon != null) {
                filterListFragment.actionIcon.performClick();
            }
            // The tab background is taken from the art, poster or default drawable, tested in that
            // order.
            if (ViewTintUtil.isArtMode(filterListFragment)) {
                if (filterListFragment.seasonLabel != null) {
                    filterListFragment.seasonLabel.setBackgroundResource(R.drawable.art_item_tab_select_bg);
                }
            } else if (ViewTintUtil.isPosterMode(filterListFragment)) {
                if (filterListFragment.seasonLabel != null) {
                    filterListFragment.seasonLabel.setBackgroundResource(R.drawable.poster_item_tab_select_bg);
                }
            } else {
                if (filterListFragment.seasonLabel != null) {
                    filterListFragment.seasonLabel.setBackgroundResource(R.drawable.item_tab_select_bg);
                }
            }
            filterListFragment.seasonLoaded = true;
            filterListFragment.resetState();
            filterListFragment.seasonAdapter = new SeasonFilterAdapter(
                    filterListFragment.getContext(),
                    filterListFragment.items,
                    filterListFragment);
            // originalBitmap supplies the display size and must be non-null, or the click throws
            // NullPointerException.
            filterListFragment.seasonAdapter.width = filterListFragment.originalBitmap.displayWidth;
            filterListFragment.seasonAdapter.height = filterListFragment.originalBitmap.displayHeight;
            // A null adapterCache only skips registration; the adapter is still shown.
            if (filterListFragment.adapterCache != null) {
                filterListFragment.adapterCache.put(FilterMode.Season, filterListFragment.seasonAdapter);
            }
            // The fragment's filterLevel and a refresh reach the new adapter only in Season mode.
            if (filterListFragment.currentMode == FilterMode.Season) {
                filterListFragment.seasonAdapter.filterLevel = filterListFragment.filterLevel;
                filterListFragment.seasonAdapter.notifyDataSetChanged();
            }
            // filterRecycler and loadingView must exist, since neither is checked for null.
            filterListFragment.filterRecycler.setAdapter(filterListFragment.seasonAdapter);
            filterListFragment.loadingView.setVisibility(View.VISIBLE);
            filterListFragment.getContext();
            boolean debug = AppFlags.debug;
        }
    }
}
