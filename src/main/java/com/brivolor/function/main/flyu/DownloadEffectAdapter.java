/*
 * Lists effect names as strings for ListItemAdapter, which calls label for each row's text and
 * chosen when a row is tapped. The string "null" marks an empty padding slot: it shows as blank,
 * and tapping it reaches no listener.
 */
package com.brivolor.function.main.flyu;

import android.content.Context;
import android.view.View;

import com.brivolor.function.main.ui.adapter.ListItemAdapter;

import java.util.ArrayList;

/** "delete" then the downloaded effect packs, padded with "null" places; a tap on a pack chooses it. */
public class DownloadEffectAdapter extends ListItemAdapter<String> {
    public OnEffectChangeListener listener;

    public interface OnEffectChangeListener {
        void onEffectChanged(String name, int position);
    }

    public DownloadEffectAdapter(Context context, ArrayList<String> items) {
        super(context, items);
    }

    public void setOnEffectChangeListener(OnEffectChangeListener listener) {
        this.listener = listener;
    }

    public void resetSelection() {
        clearSelection();
    }

    @Override
    protected String label(String item) {
        return "null".equals(item) ? "" : item;
    }

    @Override
    protected void chosen(View view, String item, int position) {
        // Every other entry, "delete" included, is passed on with its position.
        if (listener != null && !"null".equals(item)) {
            listener.onEffectChanged(item, position);
        }
    }
}
