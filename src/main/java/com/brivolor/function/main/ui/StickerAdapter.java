package com.brivolor.function.main.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** The stickers of the chosen tab: asset paths in watermark mode, else files; a tap tells the listener. */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.Holder> {
    public final Context context;
    public List<String> items;
    private final List<String> watermarks;
    public boolean watermarkMode;
    public boolean showAll = true;
    public int selectedPosition = -1;
    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
        }
    }

    public StickerAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
        this.watermarks = new ArrayList<>(items);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Shows these files (the recent stickers) instead of the watermarks. */
    public void setItems(ArrayList<String> files) {
        items = files;
        watermarkMode = false;
        notifyDataSetChanged();
    }

    /** Shows the list again: the watermark stickers, unless a pack's files were set with showAll off. */
    public void refresh() {
        if (showAll) {
            items = new ArrayList<>(watermarks);
            watermarkMode = true;
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /** The sticker's picture, from the assets or a file; null when it can't be read. */
    public Bitmap load(String path) {
        if (!watermarkMode) {
            return BitmapFactory.decodeFile(path);
        }
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(120, 120));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(load(items.get(position)));
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(v -> {
            selectedPosition = position;
            if (listener != null) {
                listener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
