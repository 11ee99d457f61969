/*
 * Handles a tap on a sticker tab. It marks the tab as selected in the adapter, rebinds all rows,
 * forwards the tap to the adapter's tab listener and saves the index in default preferences.
 */
package app.click.listener;

import android.preference.PreferenceManager;
import android.view.View;

import com.brivolor.function.main.ui.StickerTabAdapter;

public class StickerTabClickListener implements View.OnClickListener {
    private final int position;
    private final StickerTabAdapter.TabViewHolder listener;
    private final StickerTabAdapter adapter;

    public StickerTabClickListener(StickerTabAdapter adapter, int position, StickerTabAdapter.TabViewHolder listener) {
        this.adapter = adapter;
        this.position = position;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        try {
            // Only the tab at position 3 also sets clear_summer_red_point.
            if (position == 3) {
                PreferenceManager.getDefaultSharedPreferences(adapter.context)
                        .edit().putBoolean("clear_summer_red_point", true).apply();
            }

            // Set before notifyDataSetChanged, so rows rebound right after it read the new index.
            adapter.selectedIndex = position;
            adapter.notifyDataSetChanged();
            // The listener is cast to StickerTabCallback. Any other type throws, and the catch
            // absorbs it, which also skips firstLoad and the saved index below.
            if (adapter.tabClickListener != null) {
                ((StickerTabCallback) adapter.tabClickListener).onTabClick(listener.itemView, position, null);
            }
            adapter.firstLoad = false;
            PreferenceManager.getDefaultSharedPreferences(adapter.context)
                    .edit().putInt("sticker_tab_click_index", position).apply();
        } catch (Exception e) {

        }
    }
}
