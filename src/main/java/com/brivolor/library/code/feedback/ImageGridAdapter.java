/*
 * imagePaths is a public list that the owning screen fills, and each row decodes its path at
 * reduced size. A row's delete button replaces imagePaths with a copy that lacks that row and
 * rebinds everything. It then sends refresh_image_path through LocalBroadcastManager, so only
 * receivers in this process hear it.
 */
package com.brivolor.library.code.feedback;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.camera12.iphone12.R;

import java.util.ArrayList;

// Thumbnails of the pictures picked for a feedback, each with a button that takes it off.
public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.Holder> {

    public ArrayList<String> imagePaths = new ArrayList<String>();
    private final Context context;
    private final BitmapFactory.Options thumbOptions = new BitmapFactory.Options();

    public ImageGridAdapter(Context context) {
        this.context = context;
        // inSampleSize 8 keeps every eighth pixel in each direction, so a 4000 by 3000 photo
        // decodes to 500 by 375, one sixty-fourth of the memory.
        thumbOptions.inSampleSize = 8;
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView delete;

        Holder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.feedback_item_image);
            delete = (ImageView) itemView.findViewById(R.id.feedback_item_delete);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.feedback_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // Decodes on the main thread at each bind; a path that can't be decoded yields null and an
        // empty image.
        holder.image.setImageBitmap(BitmapFactory.decodeFile(imagePaths.get(position), thumbOptions));
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION means the row is being removed or the data changed before the next
                // layout, so the tap is ignored.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // The screen holds the old list and clears it on "refresh_image_path", so the
                // remaining paths go in a new list before it hears of it.
                ArrayList<String> remaining = new ArrayList<String>(imagePaths);
                // The position is read at click time, not captured at bind time, because earlier
                // deletions can move this row; remove(int) drops the element at that index.
                remaining.remove(holder.getAdapterPosition());
                imagePaths = remaining;
                notifyDataSetChanged();
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("refresh_image_path"));
            }
        });
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }
}
