/*
 * Binds a list of effect items to grid cells that each show a thumbnail and a name, and keeps a
 * parallel list of selection flags that colours the picked cell. A tap turns on the tapped cell's
 * flag and turns off every other flag. It then redraws the whole grid and passes the position and
 * name to an optional listener. Cells whose item has no drawable (-1) show the thumbnail file at
 * the activity's static path, but only when hasStore is set.
 */
package com.example.effectlibrary;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.camera12.iphone12.R;

import java.util.ArrayList;
import java.util.List;

import lib.effect.data.EffectItem;

/** The effect grid: a thumbnail and name per effect, the picked one marked; the store entry shows the store's thumbnail. */
public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.Holder> {
    /**
     * The owner fills this list, not the adapter, and it may be shorter than items, because a
     * position past its end reads as unselected.
     */
    public List<Boolean> selectedStates = new ArrayList<>();
    public List<EffectItem> items;
    /**
     * Only decides whether items without a drawable show the file thumbnail; when false, such
     * cells show no image.
     */
    public boolean hasStore;
    private final Cam12EffectActivity activity;
    private OnRecyclerItemClickListener listener;

    public interface OnRecyclerItemClickListener {
        void onItemClick(View view, int position, String name);
    }

    public EffectAdapter(Cam12EffectActivity activity, List<EffectItem> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return Holder.make(activity, parent);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        EffectItem item = items.get(position);
        // -1 marks an item with no packaged image; the last branch clears the image so a recycled
        // cell does not keep a previous thumbnail.
        if (item.drawableId != -1) {
            holder.image.setImageResource(item.drawableId);
        } else if (hasStore && Cam12EffectActivity.kitThumbPath != null) {
            holder.image.setImageBitmap(BitmapFactory.decodeFile(Cam12EffectActivity.kitThumbPath));
        } else {
            holder.image.setImageDrawable(null);
        }
        holder.name.setText(item.name);
        // The bound check keeps a short flag list from throwing; for example, with 3 flags,
        // position 5 is drawn unselected.
        boolean selected = position < selectedStates.size() && selectedStates.get(position);
        holder.itemView.setBackgroundResource(selected ? R.color.accent_color : android.R.color.transparent);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The live adapter position is read at tap time, since the position passed to bind
                // can be stale after the list changes; NO_POSITION means the cell is being
                // removed.
                int picked = holder.getAdapterPosition();
                if (picked == RecyclerView.NO_POSITION) {
                    return;
                }
                for (int i = 0; i < selectedStates.size(); i++) {
                    // If picked lies past the end of selectedStates, every flag ends up false.
                    selectedStates.set(i, i == picked);
                }
                // The whole list is redrawn because the previously picked cell, wherever it is,
                // must lose its colour too.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemClick(view, picked, items.get(picked).name);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.effect_item_image);
            name = itemView.findViewById(R.id.effect_item_name);
        }

        /** An effect button: thumbnail over name. */
        static Holder make(Context context, ViewGroup parent) {
            return new Holder(LayoutInflater.from(context).inflate(R.layout.effect_item, parent, false));
        }
    }
}
