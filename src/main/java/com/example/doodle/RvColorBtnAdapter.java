package com.example.doodle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.camera12.iphone12.R;

import java.util.List;

/** The paint colours: a tap makes the swatch the brush colour and rings it. */
public class RvColorBtnAdapter extends RecyclerView.Adapter<RvColorBtnAdapter.Holder> {
    /** Told of picks; the adapter itself hands the colour to the doodle screen. */
    public interface ItemClickListener {
    }

    final Context context;
    final List<Integer> colors;
    ItemClickListener listener;
    int selected;

    public RvColorBtnAdapter(Context context, List<Integer> colors) {
        this.context = context;
        this.colors = colors;
        if (context instanceof Cam12MappingActivity) {
            selected = colors.indexOf(((Cam12MappingActivity) context).paintColor);
        }
    }

    public void setOnRecyclerItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final View swatch;
        final View ring;

        Holder(View itemView) {
            super(itemView);
            swatch = itemView.findViewById(R.id.doodle_color_swatch);
            ring = itemView.findViewById(R.id.doodle_color_ring);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.doodle_color_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.swatch.setBackgroundColor(colors.get(position));
        holder.ring.setVisibility(position == selected ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = holder.getAdapterPosition();
                if (context instanceof Cam12MappingActivity) {
                    Cam12MappingActivity activity = (Cam12MappingActivity) context;
                    activity.paintColor = colors.get(selected);
                    activity.paintView.setPaintColor(activity.paintColor);
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }
}
