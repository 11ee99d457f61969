/*
 * Handles taps on the Seaside_a_1 filter tab of FilterListFragment through the fragment's public
 * fields. When FilterShop reports the tab unlocked, the first click selects the label, builds a
 * SeasideAFilterAdapter at the displayed image size, caches it and installs it on the filter list.
 * seasideLoaded guards against building it again on later clicks.
 */
package app.editimage.filterlisteners;

import android.view.View;

import com.camera12.iphone12.R;
import com.brinelin.imageeditlibrary.editimage.FilterShop.FilterShop;
import com.brinelin.imageeditlibrary.editimage.adapter.filter.store.SeasideAFilterAdapter;
import com.brinelin.imageeditlibrary.editimage.fragment.FilterListFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.FilterListFragment.FilterMode;
import app.ui.ViewTintUtil;
import app.base.config.AppFlags;

public class SeasideAFilterListener implements View.OnClickListener {
    public final FilterListFragment filterListFragment;

    public SeasideAFilterListener(FilterListFragment fragment) {
        this.filterListFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Entry 5 of FilterShop.filterItems gates this tab; while it is locked, the click has no
        // effect.
        if (!FilterShop.isUnlocked(filterListFragment.getActivity(), FilterShop.filterItems.get(5))) {
            return;
        }

        // Once seasideLoaded is true, clicks skip the setup and the current adapter stays.
        if (!filterListFragment.seasideLoaded) {
            // A tap on the action icon is simulated first whenever that view exists.
            if (filterListFragment.actionIcon != null) {
                filterListFragment.actionIcon.performClick();
            }
            // The selection drawable depends on the UI mode: art is checked first, then poster,
            // and otherwise the default is used.
            if (ViewTintUtil.isArtMode(filterListFragment)) {
                if (filterListFragment.seasideLabel != null) {
                    filterListFragment.seasideLabel.setBackgroundResource(R.drawable.art_item_tab_select_bg);
                }
            } else if (ViewTintUtil.isPosterMode(filterListFragment)) {
                if (filterListFragment.seasideLabel != null) {
                    filterListFragment.seasideLabel.setBackgroundResource(R.drawable.poster_item_tab_select_bg);
                }
            } else {
                if (filterListFragment.seasideLabel != null) {
                    filterListFragment.seasideLabel.setBackgroundResource(R.drawable.item_tab_select_bg);
                }
            }
            filterListFragment.seasideLoaded = true;
            filterListFragment.resetState();
            filterListFragment.seasideAdapter = new SeasideAFilterAdapter(
                    filterListFragment.getContext(),
                    filterListFragment.items,
                    filterListFragment);
            // The adapter is sized from originalBitmap's display width and height, so
            // originalBitmap must be non-null here.
            filterListFragment.seasideAdapter.width = filterListFragment.originalBitmap.displayWidth;
            filterListFragment.seasideAdapter.height = filterListFragment.originalBitmap.displayHeight;
            // The adapter is cached under FilterMode.Seaside_a_1 only if the cache exists.
            if (filterListFragment.adapterCache != null) {
                filterListFragment.adapterCache.put(FilterMode.Seaside_a_1, filterListFragment.seasideAdapter);
            }
            // The current filterLevel and a refresh are applied only when Seaside_a_1 is already
            // the fragment's mode.
            if (filterListFragment.currentMode == FilterMode.Seaside_a_1) {
                filterListFragment.seasideAdapter.filterLevel = filterListFragment.filterLevel;
                filterListFragment.seasideAdapter.notifyDataSetChanged();
            }
            // filterRecycler and loadingView are not null-checked and must be initialised
            // beforehand.
            filterListFragment.filterRecycler.setAdapter(filterListFragment.seasideAdapter);
            filterListFragment.loadingView.setVisibility(View.VISIBLE);
            filterListFragment.getContext();
            boolean debug = AppFlags.debug;
        }
    }
}
