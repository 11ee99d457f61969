/*
 * Builds a horizontal list of filter thumbnails for one store set. Each row scales the page's
 * original picture to width x height and runs it through apply with that row's colour matrix at
 * filterLevel. A tap hands the row's matrix to the FilterListFragment's selectFilter. apply is
 * static and is also called on the full picture by the adjust and filter pages. A row gets a
 * thumbnail only once width and height are above zero and the fragment's originalBitmap exists.
 */
package com.brinelin.imageeditlibrary.editimage.adapter.filter.store;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinelin.imageeditlibrary.editimage.fragment.FilterListFragment;
import com.camera12.iphone12.R;

import java.util.List;

/**
 * The filters of one store set as thumbnails of the picture (width x height); a tap puts the
 * filter on the picture at the page's strength. Each set gives its colour matrices.
 */
public abstract class StoreFilterAdapter extends RecyclerView.Adapter<StoreFilterAdapter.Holder> {
    /**
     * Thumbnail size in pixels; while either is 0, rows are bound without a new image.
     */
    public int width;
    public int height;
    /** Strength of the filters, 0..100. */
    public int filterLevel = 100;
    private final Context context;
    private final List<String> items;
    private final FilterListFragment fragment;

    /** The set's store index (its name in items). */
    private final int storeIndex;
    /** The set's colour matrices (4x5, row-major). */
    private final float[][] matrices;

    StoreFilterAdapter(Context context, List<String> items, FilterListFragment fragment, int storeIndex, float[][] matrices) {
        this.context = context;
        this.items = items;
        this.fragment = fragment;
        this.storeIndex = storeIndex;
        this.matrices = matrices;
    }

    /** The picture with matrix applied at level percent (0 keeps it, 100 is the full filter). */
    public static Bitmap apply(Bitmap source, float[] matrix, int level) {
        // Starts from the identity matrix and moves each of its 20 entries the level's share of
        // the way toward matrix, so matrix needs at least 20 entries. For example, an identity
        // entry of 1 against a filter entry of 0.5 at level 40 gives 1 + (0.5 - 1) * 0.4 = 0.8.
        float[] m = new ColorMatrix().getArray();
        for (int i = 0; i < m.length; i++) {
            m[i] += (matrix[i] - m[i]) * level / 100f;
        }
        // Draws into a new ARGB_8888 bitmap of the same size, so source is left untouched and
        // every call allocates a full-size picture.
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(m));
        new Canvas(out).drawBitmap(source, 0, 0, paint);
        return out;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.editor_filter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // The label is the set's name followed by the row's one-based number, so the third row
        // ends in " 3".
        holder.name.setText(items.get(storeIndex) + " " + (position + 1));
        Bitmap source = fragment.originalBitmap == null ? null : fragment.originalBitmap.bitmap;
        if (source != null && width > 0 && height > 0) {
            // The source is scaled down first, so the colour filter runs only over the small
            // picture.
            holder.image.setImageBitmap(apply(Bitmap.createScaledBitmap(source, width, height, true), matrices[position], filterLevel));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time; the tap passes the whole matrix, and
                // selectFilter applies it at the fragment's own level rather than this adapter's.
                fragment.selectFilter(matrices[position]);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per colour matrix, so the matrix array fixes the list length.
        return matrices.length;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.editor_filter_item_image);
            name = itemView.findViewById(R.id.editor_filter_item_name);
        }
    }
}
