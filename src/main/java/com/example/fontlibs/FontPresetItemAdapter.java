/*
 * Binds PRESET_COUNT tiles, labels tile 0 "×" and the rest "Aa", and highlights selectedPosition.
 * A tap stores the holder's current position and rebinds every row to move the highlight. It then
 * calls onPresetPicked, which is empty here, so only a subclass that overrides it reacts.
 */
package com.example.fontlibs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.camera12.iphone12.R;

/** The colour presets 0..23 of the text (0 = none), shown as "Aa" tiles; a tap marks the tile and hands its preset on. */
public class FontPresetItemAdapter extends RecyclerView.Adapter<FontPresetItemAdapter.Holder> {
    public static final int PRESET_COUNT = 24;
    public final Context context;
    /**
     * 0 starts with the "×" (no preset) tile highlighted.
     */
    public int selectedPosition = 0;

    public FontPresetItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.font_item_text, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.label.setText(position == 0 ? "×" : "Aa");
        holder.itemView.setBackgroundResource(position == selectedPosition ? R.drawable.font_shape_text_bold_selected : R.drawable.font_shape_text_bold_unselected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, because the position bound earlier may be out of date once
                // rows move.
                selectedPosition = holder.getAdapterPosition();
                // Rebinding all rows clears the old highlight and draws the new one.
                notifyDataSetChanged();
                onPresetPicked(selectedPosition);
            }
        });
    }

    /** A tapped tile's preset; the rows that act on it take it. */
    public void onPresetPicked(int position) {
    }

    @Override
    public int getItemCount() {
        return PRESET_COUNT;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView label;

        public Holder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.font_item_label);
        }
    }
}
