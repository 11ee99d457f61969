/*
 * Gives the brush pick lists their shared binding and selection; subclasses supply show() for the
 * look and pick() for the effect. selected holds the ringed position. A click reads the holder's
 * current adapter position and stores it. It calls pick() only when the context is the doodle
 * screen, then rebinds every item so the ring moves.
 */
package com.example.doodle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.camera12.iphone12.R;

import java.util.List;

/** A row of brush picks of which one is ringed: a tap rings the item and hands it to the doodle screen. */
abstract class PickAdapter extends RecyclerView.Adapter<PickAdapter.Holder> {
    final Context context;
    final List<Integer> items;
    final int layout;
    /**
     * An int starts at 0, so the first item is ringed until a subclass or a click sets this.
     */
    int selected;

    PickAdapter(Context context, List<Integer> items, int layout) {
        this.context = context;
        this.items = items;
        this.layout = layout;
    }

    /** Shows item in the content view of its holder. */
    abstract void show(View content, int item);

    /** Makes the item at position the doodle screen's brush. */
    abstract void pick(Cam12MappingActivity activity, int position);

    static class Holder extends RecyclerView.ViewHolder {
        final View content;
        final View ring;

        Holder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.doodle_pick_content);
            ring = itemView.findViewById(R.id.doodle_pick_ring);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        show(holder.content, items.get(position));
        // INVISIBLE keeps the ring's space, so items do not change size when the selection moves.
        holder.ring.setVisibility(position == selected ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's current position is read at click time, since the bound position
                // can be stale after changes. A holder being removed has no position and is
                // ignored.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                selected = holder.getAdapterPosition();
                if (context instanceof Cam12MappingActivity) {
                    // Outside the doodle screen the ring still moves, but nothing is picked.
                    pick((Cam12MappingActivity) context, selected);
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
