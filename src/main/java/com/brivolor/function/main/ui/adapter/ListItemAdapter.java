/*
 * Inflates camera_list_item for each row and fills its camera_item_text with label(item), which by
 * default is String.valueOf(item). selectedPosition starts at -1, which matches no row. A tap
 * stores the row's position, rebinds every row so only that one is drawn selected, then calls
 * chosen. clearSelection sets -1 again.
 */
package com.brivolor.function.main.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.camera12.iphone12.R;

import java.util.List;

/** A list of items shown by name; a tap makes one the selected one and tells the subclass. */
public abstract class ListItemAdapter<T> extends RecyclerView.Adapter<ListItemAdapter.Holder> {
    public final Context context;
    /**
     * Public and reassignable, so subclasses may swap the list; getItemCount treats null as empty.
     */
    public List<T> items;
    public int selectedPosition = -1;

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView text;

        Holder(View view) {
            super(view);
            text = view.findViewById(R.id.camera_item_text);
        }
    }

    protected ListItemAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    protected String label(T item) {
        return String.valueOf(item);
    }

    /** Called for a tap on the item at position, after it became the selected one. */
    protected abstract void chosen(View view, T item, int position);

    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.camera_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The item and position are captured at bind time, so if the list changes without a
        // rebind, a tap hands chosen the old item.
        T item = items.get(position);
        holder.text.setText(label(item));
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(v -> {
            selectedPosition = position;
            // Every row is rebound before chosen runs, so the previously selected row loses its
            // mark.
            notifyDataSetChanged();
            chosen(v, item, position);
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
