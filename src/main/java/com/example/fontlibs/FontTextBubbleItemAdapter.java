package com.example.fontlibs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.camera12.iphone12.R;

/**
 * The bubble grid: position 0 is "no bubble", positions 1..102 the bubbles font_bubble_1..102.
 * A tap marks the bubble and hands its position and drawable on.
 */
public class FontTextBubbleItemAdapter extends RecyclerView.Adapter<FontTextBubbleItemAdapter.Holder> {
    public static final int BUBBLE_COUNT = 102;
    /** The three bubble shapes in turn (bubble n has shape (n - 1) % 3): width, height in pixels. */
    public static final int[][] SHAPES = {{240, 150}, {180, 200}, {200, 200}};
    /** Text bounds in each bubble shape: left, top, width, height. */
    public static final int[][] SHAPE_TEXT_BOUNDS = {{24, 20, 190, 90}, {20, 30, 140, 120}, {30, 40, 140, 110}};
    /** Bubble n's text bounds (left, top, width, height) at [(n - 1) * 4 .. (n - 1) * 4 + 3]. */
    public static final int[] BUBBLE_TEXT_BOUNDS = new int[BUBBLE_COUNT * 4];

    static {
        for (int i = 0; i < BUBBLE_COUNT; i++) {
            System.arraycopy(SHAPE_TEXT_BOUNDS[i % SHAPES.length], 0, BUBBLE_TEXT_BOUNDS, i * 4, 4);
        }
    }

    public interface OnBubbleItemClickListener {
        void onBubbleItemClick(int position, int resourceId);
    }

    public final Context context;
    public OnBubbleItemClickListener listener;
    public int selectedPosition = 0;

    public FontTextBubbleItemAdapter(Context context) {
        this.context = context;
    }

    public void setOnBubbleItemClickListener(OnBubbleItemClickListener listener) {
        this.listener = listener;
    }

    public int resourceAt(int position) {
        if (position == 0) {
            return R.drawable.font_bubble_none;
        }
        return context.getResources().getIdentifier("font_bubble_" + position, "drawable", context.getPackageName());
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.font_item_bubble, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final int resId = resourceAt(position);
        holder.image.setImageResource(resId);
        holder.itemView.setBackgroundResource(position == selectedPosition ? R.drawable.font_shape_text_bold_selected : 0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onBubbleItemClick(selectedPosition, resId);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return BUBBLE_COUNT + 1;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.font_item_image);
        }
    }
}
