/*
 * Shows one background pack as tiles: index 0 is plain white and each later index p shows
 * pictures[p - 1], decoded small at bind time. Selecting a tile stores selectedPosition, rebinds
 * every tile so only that one is marked selected, and reports the index and the file's path to
 * BackgroundFragment.onImageSelected, with a null path for white. Subclasses choose the pack
 * through the three-argument constructor.
 */
package com.brinelin.imageeditlibrary.editimage.adapter.background;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinelin.imageeditlibrary.editimage.fragment.BackgroundFragment;
import com.camera12.iphone12.R;

import java.io.File;

import app.main.edit.image.store.background.BackgroundAssets;

/**
 * The pictures of one downloaded background pack (this one: dream), after a plain white first
 * item; a tap selects one and hands its file to the background tool.
 */
public class BgTypeOneAdapter extends RecyclerView.Adapter<BgTypeOneAdapter.Holder> {
    final Context context;
    final BackgroundFragment fragment;
    /**
     * A null array, whether from listPictures or after release, makes getItemCount return 0.
     */
    File[] pictures;
    /**
     * Starts at 0, so the white tile shows as selected until a tap or selectDefault moves it.
     */
    public int selectedPosition;

    public BgTypeOneAdapter(Context context, BackgroundFragment fragment) {
        this(context, fragment, 0);
    }

    BgTypeOneAdapter(Context context, BackgroundFragment fragment, int pack) {
        this.context = context;
        this.fragment = fragment;
        this.pictures = BackgroundAssets.listPictures(context, pack);
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.editor_bg_item_image);
        }

        /** One background tile (editor_bg_item), as both background lists show them. */
        static Holder inflate(Context context, ViewGroup parent) {
            return new Holder(LayoutInflater.from(context).inflate(R.layout.editor_bg_item, parent, false));
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return Holder.inflate(context, parent);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        if (position == 0) {
            holder.image.setImageBitmap(null);
            holder.image.setBackgroundColor(Color.WHITE);
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Each side shrinks by 4 and the pixel count by 16: a 4000 by 3000 file decodes to
            // 1000 by 750.
            options.inSampleSize = 4;
            // Shifted by one for the white tile: 3 pictures give 4 items, and position 2 shows
            // pictures[1].
            Bitmap thumb = BitmapFactory.decodeFile(pictures[position - 1].getAbsolutePath(), options);
            holder.image.setImageBitmap(thumb);
        }
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return pictures == null ? 0 : pictures.length + 1;
    }

    void select(int position) {
        selectedPosition = position;
        // Rebinds every tile because both the old and the new highlight change.
        notifyDataSetChanged();
        fragment.onImageSelected(position, position == 0 ? null : pictures[position - 1].getAbsolutePath());
    }

    /** Puts the pack's first picture behind the photo. */
    public void selectDefault() {
        // More than one item means at least one picture exists; with none, nothing changes and the
        // fragment is not called.
        if (getItemCount() > 1) {
            select(1);
        }
    }

    public void release() {
        // getItemCount drops to 0, but release itself does not notify the list.
        pictures = null;
    }
}
