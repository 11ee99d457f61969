/*
 * Fills the trim strip with one thumbnail per entry of editInfoList, decoding each saved frame
 * from disk when its cell binds. The caller fills the public list, and changes show only once the
 * caller notifies the adapter.
 */
package com.garbetix.singleselector.videoclip;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.camera12.iphone12.R;

import java.util.ArrayList;
import java.util.List;

/** The thumbnails of the trim strip, one cell per saved frame. */
public class VideoTrimRvAdapter extends RecyclerView.Adapter<VideoTrimRvAdapter.ThumbHolder> {
    /**
     * The entries' order is the order of the cells along the strip.
     */
    public final List<VideoEditInfo> editInfoList = new ArrayList<>();
    private final Context context;

    public VideoTrimRvAdapter(Context context, int itemWidth) {
        this.context = context;
    }

    @Override
    public ThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThumbHolder(LayoutInflater.from(context).inflate(R.layout.trim_thumb_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ThumbHolder holder, int position) {
        // The frame is decoded again on every bind, and a missing or unreadable file gives a null
        // bitmap and an empty cell.
        holder.image.setImageBitmap(BitmapFactory.decodeFile(editInfoList.get(position).path));
    }

    @Override
    public int getItemCount() {
        return editInfoList.size();
    }

    static class ThumbHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ThumbHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.trim_thumb_image);
        }
    }
}
