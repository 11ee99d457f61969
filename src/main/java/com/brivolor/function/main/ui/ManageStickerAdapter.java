/*
 * Binds a list of sticker names to grid cells, each showing a sticker image and passing clicks,
 * with the cell's position, to StickerDeleteListener. Names containing "local" map to bundled
 * drawables through a fixed chain of comparisons. Every other name becomes a PNG URL that is
 * passed to the loading calls together with the shared option object set up in the constructor.
 * The adapter keeps a reference to the caller's list rather than a copy, so changes to that list
 * show up in getItemCount and in binding.
 */
package com.brivolor.function.main.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.camera12.iphone12.R;

import d.e.a.b_2;
import d.e.a.e_2;
import d.e.a.f_2;
import d.e.a.j.i.i_2;
import d.e.a.n.d_2;

import app.click.listener.StickerDeleteListener;

import java.io.File;
import java.util.ArrayList;

public class ManageStickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Built once in the constructor and handed to the loader on every remote bind, so every remote
     * thumbnail uses the same settings.
     */
    public d_2 imageOptions = new d_2();
    /**
     * Sticker names in display order; the position given to onBindViewHolder indexes this list
     * directly.
     */
    public ArrayList<String> stickers;

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageViewHolder(View view) {
            super(view);
            // The image view is looked up once per holder, so binding does not search the layout
            // again.
            imageView = (ImageView) view.findViewById(R.id.iv_image);
        }
    }

    public ManageStickerAdapter(Context context, ArrayList<String> stickers) {
        this.context = context;
        this.stickers = stickers;
        // Runs before any bind can happen, so every remote load sees the fully configured options.
        imageOptions.s(true).e(i_2.a).f().g().m(R.drawable.ic_smile).h(R.drawable.ic_smile).l(150, 150);
    }

    public ImageViewHolder createViewHolder(ViewGroup viewGroup) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return new ImageViewHolder(LayoutInflater.from(this.context).inflate(R.layout.manage_sticker_adapter_item, viewGroup, false));
    }

    public int getItemCount() {
        // Reads the live list, so callers must notify the adapter after changing it.
        return this.stickers.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) viewHolder;
        // Guards against an empty list; when the list is not empty, the position is assumed to be
        // in range.
        if (this.stickers.size() > 0) {
            int resId = 0;
            // Any name containing "local" takes this branch. A name outside local_1 to local_15
            // leaves resId at 0, which is not a valid resource ID.
            if (this.stickers.get(i).contains("local")) {
                if (this.stickers.get(i).equals("local_1")) {
                    resId = R.drawable.sticker_local_1;
                } else if (this.stickers.get(i).equals("local_2")) {
                    resId = R.drawable.sticker_local_2;
                } else if (this.stickers.get(i).equals("local_3")) {
                    resId = R.drawable.sticker_local_3;
                } else if (this.stickers.get(i).equals("local_4")) {
                    resId = R.drawable.sticker_local_4;
                } else if (this.stickers.get(i).equals("local_5")) {
                    resId = R.drawable.sticker_local_5;
                } else if (this.stickers.get(i).equals("local_6")) {
                    resId = R.drawable.sticker_local_6;
                } else if (this.stickers.get(i).equals("local_7")) {
                    resId = R.drawable.sticker_local_7;
                } else if (this.stickers.get(i).equals("local_8")) {
                    resId = R.drawable.sticker_local_8;
                } else if (this.stickers.get(i).equals("local_9")) {
                    resId = R.drawable.sticker_local_9;
                } else if (this.stickers.get(i).equals("local_10")) {
                    resId = R.drawable.sticker_local_10;
                } else if (this.stickers.get(i).equals("local_11")) {
                    resId = R.drawable.sticker_local_11;
                } else if (this.stickers.get(i).equals("local_12")) {
                    resId = R.drawable.sticker_local_12;
                } else if (this.stickers.get(i).equals("local_13")) {
                    resId = R.drawable.sticker_local_13;
                } else if (this.stickers.get(i).equals("local_14")) {
                    resId = R.drawable.sticker_local_14;
                } else if (this.stickers.get(i).equals("local_15")) {
                    resId = R.drawable.sticker_local_15;
                }
                imageViewHolder.imageView.setImageResource(resId);
            } else {
                // Any exception thrown by these loading calls is caught and dropped, which leaves
                // the cell without a new image.
                try {
                    // Remote sticker: load its thumbnail from the server
                    f_2 requestManager = b_2.f(this.context);
                    requestManager.n(this.imageOptions);
                    // The URL is the thumbnail folder, then File.separator, then the sticker name
                    // and ".png"; for a name such as abc, it ends in abc.png.
                    e_2<Drawable> requestBuilder = requestManager.m("https://stickers.example/camera/s20_camera/sticker_thumbnail" + File.separator + this.stickers.get(i) + ".png");
                    requestBuilder.g(0.2f);
                    requestBuilder.e(imageViewHolder.imageView);
                } catch (Exception unused) {
                }
            }
            // Set for both local and remote stickers; the listener gets the adapter and the
            // position as it was at bind time.
            imageViewHolder.itemView.setOnClickListener(new StickerDeleteListener(this, i));
        }
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Delegates to createViewHolder; the view type argument is ignored because all cells share
        // one layout.
        return createViewHolder(viewGroup);
    }
}
