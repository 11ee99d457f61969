/*
 * Fills a horizontal strip with three icon cells followed by sixteen plain colour swatches, all
 * bound into the item holder from ClipboardBaseBackgroundAdapter. Each cell's hex is worked out
 * from its position alone. A tap stores that position in selectedPosition, rebinds every cell so
 * only the tapped one shows its select mark, and then reports to the listener. resetSelection
 * clears the mark without telling the listener.
 */
package com.lanvatro.clipboard;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.photo.clipboard.BackgroundItemListener;

import com.camera12.iphone12.R;

/**
 * The colour strip: photo, pick colour and transparent, then plain colours; a tap tells the
 * listener the position and the colour as hex without '#' (empty for the first three).
 */
public class ClipboardBgTypeOneAdapter extends RecyclerView.Adapter<ClipboardBaseBackgroundAdapter.ItemHolder> {
    static final int[] FIRST_ICONS = {R.drawable.clipboard_ic_photo, R.drawable.clipboard_ic_pick_color, R.drawable.ic_transparent_bg};
    static final String[] COLORS = {"ffffff", "000000", "9e9e9e", "f44336", "e91e63", "9c27b0", "3f51b5", "2196f3",
            "00bcd4", "009688", "4caf50", "cddc39", "ffeb3b", "ff9800", "795548", "607d8b"};

    public Context context;
    public BackgroundItemListener listener;
    /**
     * -1 matches no position, so no cell shows its select mark.
     */
    public int selectedPosition = -1;

    public ClipboardBgTypeOneAdapter(Context context, BackgroundItemListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void resetSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public ClipboardBaseBackgroundAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClipboardBaseBackgroundAdapter.ItemHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.clipboard_bg_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ClipboardBaseBackgroundAdapter.ItemHolder holder, final int position) {
        // Positions 0 to 2 get an empty hex. A later position is shifted past the icons, e.g.
        // position 5 reads COLORS[2], "9e9e9e".
        final String hex = position < FIRST_ICONS.length ? "" : COLORS[position - FIRST_ICONS.length];
        if (position < FIRST_ICONS.length) {
            holder.icon.setImageResource(FIRST_ICONS[position]);
            // A recycled holder may have been a swatch, so its colour is cleared here.
            holder.icon.setBackgroundColor(Color.TRANSPARENT);
        } else {
            // The holder may carry an icon from one of the first three cells, so the image is
            // dropped before colouring.
            holder.icon.setImageDrawable(null);
            // parseColor needs the leading '#'; six digits give an opaque colour.
            holder.icon.setBackgroundColor(Color.parseColor("#" + hex));
        }
        holder.select.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a tap neither moves the selection nor reports.
                if (listener == null) {
                    return;
                }
                selectedPosition = position;
                // The whole list is refreshed because the previously selected cell must hide its
                // mark too.
                notifyDataSetChanged();
                listener.onBackgroundPick(position, hex);
            }
        });
    }

    @Override
    public int getItemCount() {
        // 3 icons + 16 colours = 19 positions.
        return FIRST_ICONS.length + COLORS.length;
    }
}
