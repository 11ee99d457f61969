/*
 * Binds one row per TABS entry, showing the tab's key and marking the row at selectedIndex as
 * selected. Each row's click goes to a StickerTabClickListener built from this adapter, the row's
 * position and its holder. The callback from setOnItemClickListener is kept as an untyped Object
 * in tabClickListener.
 */
package com.brivolor.function.main.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.camera12.iphone12.R;

import app.click.listener.StickerTabCallback;
import app.click.listener.StickerTabClickListener;

/** The sticker tabs: recent, watermark and the downloaded packs. */
public class StickerTabAdapter extends RecyclerView.Adapter<StickerTabAdapter.TabViewHolder> {
    /**
     * Array order fixes each tab's index, and the row count is the array's length.
     */
    public static final String[] TABS = {"recent", "watermark", "online", "summer"};
    public final Context context;
    public boolean firstLoad = true;
    /**
     * Index into TABS; 1 starts with the watermark tab selected.
     */
    public int selectedIndex = 1;
    public Object tabClickListener;
    public boolean downloading;

    public static class TabViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        TabViewHolder(View view) {
            super(view);
            text = view.findViewById(R.id.camera_item_text);
        }
    }

    public StickerTabAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(StickerTabCallback callback) {
        tabClickListener = callback;
    }

    /** No download runs here: the network can't be reached. */
    public void cancelDownloads() {
        downloading = false;
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TabViewHolder(LayoutInflater.from(context).inflate(R.layout.camera_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TabViewHolder holder, int position) {
        // The raw key, such as recent, is shown as it is, with no lookup of a translated label.
        holder.text.setText(TABS[position]);
        holder.itemView.setSelected(position == selectedIndex);
        // A new listener is made at each bind so it carries this row's position, because holders
        // are reused for other rows.
        holder.itemView.setOnClickListener(new StickerTabClickListener(this, position, holder));
    }

    @Override
    public int getItemCount() {
        return TABS.length;
    }
}
