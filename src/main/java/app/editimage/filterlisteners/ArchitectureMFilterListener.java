/*
 * Handles taps on one filter-category tab of FilterListFragment by working directly on the
 * fragment's public fields. A click must first pass a FilterShop unlock check. The first
 * successful click then highlights the tab label, builds an ArchitectureMFilterAdapter sized to
 * the displayed image, stores it in the fragment's adapter cache and installs it on the filter
 * list. The fragment's architectureLoaded flag stops later clicks from building it again.
 */
package app.editimage.filterlisteners;

import android.view.View;

import com.camera12.iphone12.R;
import com.brinelin.imageeditlibrary.editimage.FilterShop.FilterShop;
import com.brinelin.imageeditlibrary.editimage.adapter.filter.store.ArchitectureMFilterAdapter;
import com.brinelin.imageeditlibrary.editimage.fragment.FilterListFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.FilterListFragment.FilterMode;
import app.ui.ViewTintUtil;
import app.base.config.AppFlags;

public class ArchitectureMFilterListener implements View.OnClickListener {
    public final FilterListFragment filterListFragment;

    public ArchitectureMFilterListener(FilterListFragment fragment) {
        this.filterListFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Entry 8 of FilterShop.filterItems gates this tab; while that entry is locked, the click
        // returns without touching the fragment.
        if (!FilterShop.isUnlocked(filterListFragment.getActivity(), FilterShop.filterItems.get(8))) {
            return;
        }

        // While architectureLoaded is true, clicks fall through here and the existing adapter
        // stays in place.
        if (!filterListFragment.architectureLoaded) {
            // A tap on the action icon is simulated before the tab switches; this is skipped when
            // the icon view is absent.
            if (filterListFragment.actionIcon != null) {
                filterListFragment.actionIcon.performClick();
            }
            // The selected-tab background follows the fragment's UI mode: art is checked first,
            // then poster, and anything else gets the default drawable.
            if (ViewTintUtil.isArtMode(filterListFragment)) {
                if (filterListFragment.architectureLabel != null) {
                    filterListFragment.architectureLabel.setBackgroundResource(R.drawable.art_item_tab_select_bg);
                }
            } else if (ViewTintUtil.isPosterMode(filterListFragment)) {
                if (filterListFragment.architectureLabel != null) {
                    filterListFragment.architectureLabel.setBackgroundResource(R.drawable.poster_item_tab_select_bg);
                }
            } else {
                if (filterListFragment.architectureLabel != null) {
                    filterListFragment.architectureLabel.setBackgroundResource(R.drawable.item_tab_select_bg);
                }
            }
            filterListFragment.architectureLoaded = true;
            filterListFragment.resetState();
            filterListFragment.architectureAdapter = new ArchitectureMFilterAdapter(
                    filterListFragment.getContext(),
                    filterListFragment.items,
                    filterListFragment);
            // The adapter takes displayWidth and displayHeight from originalBitmap, so
            // originalBitmap must be non-null here or the click throws NullPointerException.
            filterListFragment.architectureAdapter.width = filterListFragment.originalBitmap.displayWidth;
            filterListFragment.architectureAdapter.height = filterListFragment.originalBitmap.displayHeight;
            // Registration under FilterMode.Architecture_m is skipped when the fragment has no
            // adapter cache.
            if (filterListFragment.adapterCache != null) {
                filterListFragment.adapterCache.put(FilterMode.Architecture_m, filterListFragment.architectureAdapter);
            }
            // Only when the fragment is already in this mode does the new adapter receive the
            // current filterLevel and a full refresh; otherwise it keeps the level it was
            // constructed with.
            if (filterListFragment.currentMode == FilterMode.Architecture_m) {
                filterListFragment.architectureAdapter.filterLevel = filterListFragment.filterLevel;
                filterListFragment.architectureAdapter.notifyDataSetChanged();
            }
            // filterRecycler and loadingView are used without null checks, so both must exist by
            // the time of the first unlocked click.
            filterListFragment.filterRecycler.setAdapter(filterListFragment.architectureAdapter);
            filterListFragment.loadingView.setVisibility(View.VISIBLE);
            filterListFragment.getContext();
            boolean debug = AppFlags.debug;
        }
    }
}
