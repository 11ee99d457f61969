/*
 * Lists solid background colours from the editor_background_colors string array, one tile per
 * entry, reusing BgTypeOneAdapter's tile layout through its Holder. A tap stores selectedPosition,
 * rebinds every tile to move the highlight and passes the index and the hex string to the
 * BackgroundSelectListener, which the constructor sets to the fragment.
 */
package com.brinelin.imageeditlibrary.editimage.adapter.background;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brinelin.imageeditlibrary.editimage.adapter.background.BgTypeOneAdapter.Holder;
import com.brinelin.imageeditlibrary.editimage.fragment.BackgroundFragment;
import com.camera12.iphone12.R;

import app.main.edit.image.listener.BackgroundSelectListener;

/** The background colours (hex without '#'), white first; a tap tells the listener the colour. */
public class BgTypeTwoAdapter extends RecyclerView.Adapter<Holder> {
    final Context context;
    public int selectedPosition;
    /**
     * Public and checked for null on each tap, so setting it to null stops callbacks while taps
     * still move the highlight.
     */
    public BackgroundSelectListener listener;
    public String[] colors;

    public BgTypeTwoAdapter(Context context, BackgroundFragment fragment) {
        this.context = context;
        this.listener = fragment;
        this.colors = context.getResources().getStringArray(R.array.editor_background_colors);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return Holder.inflate(context, parent);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // Entries carry no '#', so one is prefixed before parsing: "FFFFFF" becomes "#FFFFFF"; an
        // entry parseColor cannot read makes it throw.
        holder.image.setBackgroundColor(Color.parseColor("#" + colors[position]));
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onColorSelected(position, colors[position]);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors == null ? 0 : colors.length;
    }
}
