/*
 * Offers four shape cutouts, each built as a Path in a unit square. A click stores the index and
 * rebinds every item so only that one shows as selected. It then hands shape(index) to the
 * activity's exposureView with the flag true. The caller scales the path to its own size, since
 * every coordinate lies between 0 and 1.
 */
package com.example.blendexposure;

import android.content.Context;
import android.graphics.Path;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.camera12.iphone12.R;

/** The shape masks; a click cuts the foreground to that shape. Shapes are drawn in a 1 by 1 square. */
public class ShapeAdapter extends RecyclerView.Adapter<ShapeAdapter.Holder> {
    static final String[] NAMES = {"Circle", "Square", "Triangle", "Diamond"};
    /**
     * -1 matches no position, so no shape shows as selected at first.
     */
    public int selectedIndex = -1;
    final Context context;
    final Cam12ExposureChangeActivity activity;

    public ShapeAdapter(Context context, Cam12ExposureChangeActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * Index 0 is a circle filling the square, and 1 is a square inset by 0.1 on each side. Index 3
     * is a diamond through the edge midpoints. Any other index, 2 included, is a triangle with its
     * apex at top centre and its base on the bottom edge.
     */
    static Path shape(int index) {
        Path path = new Path();
        if (index == 0) {
            path.addCircle(0.5f, 0.5f, 0.5f, Path.Direction.CW);
        } else if (index == 1) {
            path.addRect(0.1f, 0.1f, 0.9f, 0.9f, Path.Direction.CW);
        } else {
            path.moveTo(0.5f, 0f);
            if (index == 3) {
                path.lineTo(1f, 0.5f);
                path.lineTo(0.5f, 1f);
                path.lineTo(0f, 0.5f);
            } else {
                path.lineTo(1f, 1f);
                path.lineTo(0f, 1f);
            }
            // close joins the last vertex back to the apex (0.5, 0) so the shape can be filled.
            path.close();
        }
        return path;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.exposure_shape_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // NAMES sets both the labels and the item count, and a position doubles as the index
        // passed to shape().
        holder.name.setText(NAMES[position]);
        holder.itemView.setSelected(position == selectedIndex);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = position;
                // Rebinding every item clears the selected state on the item that was chosen
                // before.
                notifyDataSetChanged();
                activity.exposureView.setShape(true, shape(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return NAMES.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.exposure_shape_name);
        }
    }
}
