/*
 * Handles taps on the Quality filter tab of FilterListFragment by acting on the fragment's public
 * fields. A click first passes a FilterShop unlock check. The first unlocked click highlights the
 * label for the current UI mode, builds a QualityFilterAdapter sized to the displayed image,
 * caches it under FilterMode.Quality and installs it with the loading view shown. qualityLoaded
 * keeps this from running again.
 */
package app.editimage.filterlisteners;

import android.view.View;

import com.camera12.iphone12.R;
import com.brinelin.imageeditlibrary.editimage.FilterShop.FilterShop;
import com.brinelin.imageeditlibrary.editimage.adapter.filter.store.QualityFilterAdapter;
import com.brinelin.imageeditlibrary.editimage.fragment.FilterListFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.FilterListFragment.FilterMode;
import app.ui.ViewTintUtil;
import app.base.config.AppFlags;

public class QualityFilterListener implements View.OnClickListener {
    public final FilterListFragment filterListFragment;

    public QualityFilterListener(FilterListFragment fragment) {
        this.filterListFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Entry 12 of FilterShop.filterItems gates this tab; while that entry is locked, the click
        // returns immediately.
        if (!FilterShop.isUnlocked(filterListFragment.getActivity(), FilterShop.filterItems.get(12))) {
            return;
        }

        // With qualityLoaded true, nothing below runs, so the existing adapter is kept.
        if (!filterListFragment.qualityLoaded) {
            // A tap on the action icon is simulated first, but only when that view exists.
            if (filterListFragment.actionIcon != null) {
                filterListFragment.actionIcon.performClick();
            }
            // The label's selected background is chosen art mode first, then poster mode, with the
            // default drawable otherwise.
            if (ViewTintUtil.isArtMode(filterListFragment)) {
                if (filterListFragment.qualityLabel != null) {
                    filterListFragment.qualityLabel.setBackgroundResource(R.drawable.art_item_tab_select_bg);
                }
            } else if (ViewTintUtil.isPosterMode(filterListFragment)) {
                if (filterListFragment.qualityLabel != null) {
                    filterListFragment.qualityLabel.setBackgroundResource(R.drawable.poster_item_tab_select_bg);
                }
            } else {
                if (filterListFragment.qualityLabel != null) {
                    filterListFragment.qualityLabel.setBackgroundResource(R.drawable.item_tab_select_bg);
                }
            }
            filterListFragment.qualityLoaded = true;
            filterListFragment.resetState();
            filterListFragment.qualityAdapter = new QualityFilterAdapter(
                    filterListFragment.getContext(),
                    filterListFragment.items,
                    filterListFragment);
            // The displayed size of originalBitmap sets the adapter's dimensions, which requires
            // originalBitmap to be non-null.
            filterListFragment.qualityAdapter.width = filterListFragment.originalBitmap.displayWidth;
            filterListFragment.qualityAdapter.height = filterListFragment.originalBitmap.displayHeight;
            // If adapterCache is null, caching is skipped but the adapter is still installed.
            if (filterListFragment.adapterCache != null) {
                filterListFragment.adapterCache.put(FilterMode.Quality, filterListFragment.qualityAdapter);
            }
            // Only when Quality is already the current mode does the adapter get the fragment's
            // filterLevel and a refresh.
            if (filterListFragment.currentMode == FilterMode.Quality) {
                filterListFragment.qualityAdapter.filterLevel = filterListFragment.filterLevel;
                filterListFragment.qualityAdapter.notifyDataSetChanged();
            }
            // filterRecycler and loadingView are used directly and must already be set.
            filterListFragment.filterRecycler.setAdapter(filterListFragment.qualityAdapter);
            filterListFragment.loadingView.setVisibility(View.VISIBLE);
            filterListFragment.getContext();
            boolean debug = AppFlags.debug;
        }
    }
}
