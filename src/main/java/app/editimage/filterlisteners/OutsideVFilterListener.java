/*
 * Handles taps on the Outside_v category tab of FilterListFragment by reading and writing the
 * fragment's public fields. After a FilterShop unlock check, the first click highlights the label,
 * creates an OutsideVFilterAdapter over the fragment's shared items list at the displayed image
 * size, caches it and installs it on the filter list. outsideLoaded prevents the adapter from
 * being rebuilt on later clicks.
 */
package app.editimage.filterlisteners;

import android.view.View;

import com.camera12.iphone12.R;
import com.brinelin.imageeditlibrary.editimage.FilterShop.FilterShop;
import com.brinelin.imageeditlibrary.editimage.adapter.filter.store.OutsideVFilterAdapter;
import com.brinelin.imageeditlibrary.editimage.fragment.FilterListFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.FilterListFragment.FilterMode;
import app.ui.ViewTintUtil;
import app.base.config.AppFlags;

public class OutsideVFilterListener implements View.OnClickListener {
    public final FilterListFragment filterListFragment;

    public OutsideVFilterListener(FilterListFragment fragment) {
        this.filterListFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Entry 9 of FilterShop.filterItems must be unlocked; otherwise the click returns with
        // nothing changed.
        if (!FilterShop.isUnlocked(filterListFragment.getActivity(), FilterShop.filterItems.get(9))) {
            return;
        }

        // Once outsideLoaded is true, clicks skip all of the setup below.
        if (!filterListFragment.outsideLoaded) {
            // A click on the action icon is simulated first, when that view is present.
            if (filterListFragment.actionIcon != null) {
                filterListFragment.actionIcon.performClick();
            }
            // The tab background is picked by checking art mode, then poster mode, falling back to
            // the default selection drawable.
            if (ViewTintUtil.isArtMode(filterListFragment)) {
                if (filterListFragment.outsideLabel != null) {
                    filterListFragment.outsideLabel.setBackgroundResource(R.drawable.art_item_tab_select_bg);
                }
            } else if (ViewTintUtil.isPosterMode(filterListFragment)) {
                if (filterListFragment.outsideLabel != null) {
                    filterListFragment.outsideLabel.setBackgroundResource(R.drawable.poster_item_tab_select_bg);
                }
            } else {
                if (filterListFragment.outsideLabel != null) {
                    filterListFragment.outsideLabel.setBackgroundResource(R.drawable.item_tab_select_bg);
                }
            }
            filterListFragment.outsideLoaded = true;
            filterListFragment.resetState();
            filterListFragment.outsideAdapter = new OutsideVFilterAdapter(
                    filterListFragment.getContext(),
                    filterListFragment.items,
                    filterListFragment);
            // Width and height come from originalBitmap's display size, so originalBitmap must be
            // non-null at this point.
            filterListFragment.outsideAdapter.width = filterListFragment.originalBitmap.displayWidth;
            filterListFragment.outsideAdapter.height = filterListFragment.originalBitmap.displayHeight;
            // The adapter is stored under FilterMode.Outside_v only if the cache exists.
            if (filterListFragment.adapterCache != null) {
                filterListFragment.adapterCache.put(FilterMode.Outside_v, filterListFragment.outsideAdapter);
            }
            // The adapter inherits the fragment's filterLevel and is refreshed only when Outside_v
            // is already the current mode.
            if (filterListFragment.currentMode == FilterMode.Outside_v) {
                filterListFragment.outsideAdapter.filterLevel = filterListFragment.filterLevel;
                filterListFragment.outsideAdapter.notifyDataSetChanged();
            }
            // filterRecycler and loadingView have no null guard, so they must be initialised
            // before the tab can be clicked.
            filterListFragment.filterRecycler.setAdapter(filterListFragment.outsideAdapter);
            filterListFragment.loadingView.setVisibility(View.VISIBLE);
            filterListFragment.getContext();
            boolean debug = AppFlags.debug;
        }
    }
}
