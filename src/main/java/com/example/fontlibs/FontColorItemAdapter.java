/*
 * Shows one swatch per entry of colors, parsing "#" plus the entry at bind time, and highlights
 * the tapped one. A tap stores the holder's current position and rebinds every row so the old
 * highlight goes. It then calls onColorPicked, which each subclass implements, with the colour
 * parsed at bind.
 */
package com.example.fontlibs;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.camera12.iphone12.R;

/**
 * A row of colour swatches (hex digits without '#'); a tap marks the swatch and hands its colour on.
 * Entry "00000000" is the "none" swatch of the label, stroke and shadow rows (colour 0).
 */
public abstract class FontColorItemAdapter extends RecyclerView.Adapter<FontColorItemAdapter.Holder> {
    /**
     * Six hex digits each, so Color.parseColor reads them as fully opaque RGB colours.
     */
    public static final String[] TEXT_COLORS = {"FFFFFF", "000000", "9E9E9E", "F44336", "E91E63", "FF5722", "FF9800",
            "FFC107", "FFEB3B", "CDDC39", "8BC34A", "4CAF50", "009688", "00BCD4", "03A9F4", "2196F3", "3F51B5",
            "673AB7", "9C27B0", "795548", "607D8B", "FFCDD2", "B3E5FC"};

    public final Context context;
    public String[] colors;
    /**
     * -1 matches no position, so nothing is highlighted before the first tap.
     */
    public int selectedPosition = -1;

    public FontColorItemAdapter(Context context, String[] colors) {
        this.context = context;
        this.colors = colors;
    }

    /** The colour rows that can be switched off start with the "none" swatch. */
    public static String[] withNone() {
        // 24 entries: the none swatch at 0, then TEXT_COLORS shifted by one, so position n holds
        // TEXT_COLORS[n - 1].
        String[] colors = new String[TEXT_COLORS.length + 1];
        colors[0] = "00000000";
        System.arraycopy(TEXT_COLORS, 0, colors, 1, TEXT_COLORS.length);
        return colors;
    }

    public abstract void onColorPicked(int color);

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.font_item_color, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // "#00000000" parses as ARGB with zero alpha, which is the colour int 0; an entry that is
        // not valid hex makes parseColor throw IllegalArgumentException.
        final int color = Color.parseColor("#" + colors[position]);
        holder.swatch.setBackgroundColor(color);
        // Resource 0 clears the background of rows that are not selected.
        holder.itemView.setBackgroundResource(position == selectedPosition ? R.color.font_theme_default_accent_color : 0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
                onColorPicked(color);
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final View swatch;

        public Holder(View itemView) {
            super(itemView);
            swatch = itemView.findViewById(R.id.font_color_swatch);
        }
    }
}
