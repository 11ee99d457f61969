package com.example.doodle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.camera12.iphone12.R;

import java.util.List;

/**
 * The sticker brushes: a tap makes that sticker the brush (its 1-based index, also the one the
 * sticker tab and the paint button come back to) and rings it.
 */
public class RvSCImageAdapter extends RecyclerView.Adapter<RvSCImageAdapter.Holder> {
    /** Told of picks; the adapter itself hands the sticker to the doodle screen. */
    public interface ItemClickListener {
    }

    final Context context;
    final List<Integer> drawableIds;
    ItemClickListener listener;
    int selected;

    public RvSCImageAdapter(Context context, List<Integer> drawableIds) {
        this.context = context;
        this.drawableIds = drawableIds;
    }

    public void setOnRecyclerItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final View ring;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.doodle_sticker_image);
            ring = itemView.findViewById(R.id.doodle_sticker_ring);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.doodle_sticker_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.image.setImageResource(drawableIds.get(position));
        holder.ring.setVisibility(position == selected ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = holder.getAdapterPosition();
                if (context instanceof Cam12MappingActivity) {
                    Cam12MappingActivity activity = (Cam12MappingActivity) context;
                    activity.defaultStyle = selected + 1;
                    activity.paintView.stickerIndex = selected + 1;
                    activity.paintView.setMode(7);
                    activity.paintView.applySticker();
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return drawableIds.size();
    }
}
