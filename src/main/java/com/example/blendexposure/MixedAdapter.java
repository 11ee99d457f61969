/*
 * Shows the blend choices in a list whose positions run one ahead of the effect arrays. Position 0
 * is bound to noneBitmap and the label "None". Any later position p is bound to thumbnails[p - 1]
 * and effects[p - 1]. The effect screen must fill the public thumbnails array; its entries stay
 * null until something assigns them. Clicks go to an AdapterItemClickListener built from this
 * adapter and the position. selectedPosition decides which bound item shows as selected.
 */
package com.example.blendexposure;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.camera12.iphone12.R;

import app.background.AdapterItemClickListener;

/**
 * The effect list: item 0 is no effect (the plain blend), item p is effect p - 1, shown by its
 * thumbnail. A click selects the item and switches the screen to mode p.
 */
public class MixedAdapter extends RecyclerView.Adapter<MixedAdapter.Holder> {
    public Cam12ExposureChangeActivity activity;
    /**
     * -1 matches no position, so no item shows as selected until this is set.
     */
    public int selectedPosition = -1;
    public String[] effects = {"Multiply", "Screen", "Overlay", "Darken", "Lighten", "Add", "Xor"};
    /**
     * Sized to effects, so every effect index has a slot. The entries are null until they are
     * assigned from outside.
     */
    public Bitmap[] thumbnails = new Bitmap[effects.length];
    final Context context;
    final Bitmap noneBitmap;

    public MixedAdapter(Context context, Bitmap noneBitmap, Cam12ExposureChangeActivity activity) {
        this.context = context;
        this.noneBitmap = noneBitmap;
        this.activity = activity;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.exposure_mixed_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The offset by one: position 3 shows thumbnails[2] with the name effects[2], "Overlay".
        holder.image.setImageBitmap(position == 0 ? noneBitmap : thumbnails[position - 1]);
        holder.name.setText(position == 0 ? "None" : effects[position - 1]);
        holder.itemView.setSelected(position == selectedPosition);
        // A new listener is made on each bind because the position is fixed inside it, and a
        // recycled holder is rebound at its new position.
        holder.itemView.setOnClickListener(new AdapterItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        // There is one slot more than the effects, for "None": 7 effects give 8 items.
        return effects.length + 1;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.exposure_mixed_image);
            name = itemView.findViewById(R.id.exposure_mixed_name);
        }
    }
}
