/*
 * Shows one folder's images in a RecyclerView grid and keeps the picks in selectedImages, which
 * onBindViewHolder reads to draw each cell's mark, mask and zoom icon. Every tap goes through
 * toggle, which changes the list, rebinds the whole grid and then reports to the unselect or
 * select listener with the new count. canAdd is shared by toggle and binding, so once the limit is
 * reached no unselected cell shows its zoom icon. The select and unselect listeners are called on
 * toggles that change the list, so they must be set before the first tap.
 */
package com.lanbetec.imageselector.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.camera12.iphone12.R;
import com.lanbetec.imageselector.entry.Image;

import java.util.ArrayList;

import d.e.a.b_2;
import d.e.a.n.d_2;
import lib.app.core.config.AppConfigUtils;

/**
 * The selector's grid: one cell per image of the shown folder. A tap toggles the image's
 * selection, up to maxCount images (no limit when maxCount is 0 or less); in single mode a tap
 * replaces the one pick. The zoom icon, shown on cells that could still be picked, opens the
 * screen's large preview.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
    /**
     * Kept in pick order; contains and remove go through Image.equals, so an item matches any
     * Image with the same path.
     */
    public ArrayList<Image> selectedImages = new ArrayList<>();
    /**
     * getItemCount treats null as an empty folder.
     */
    public ArrayList<Image> folderImages = new ArrayList<>();
    private final Activity activity;
    private final int maxCount;
    private final boolean single;
    private final d_2 options = new d_2().s(true).f();
    private OnImageSelectListener selectListener;
    private OnImageUnSelectListener unSelectListener;
    private OnItemClickListener itemClickListener;
    private OnImageZoomListener zoomListener;

    public ImageAdapter(Context context, int maxCount, boolean single) {
        // The context must be an Activity or this cast throws ClassCastException.
        this.activity = (Activity) context;
        this.maxCount = maxCount;
        this.single = single;
    }

    public interface OnImageSelectListener {
        void onImageSelect(Image image, int selectCount);
    }

    public interface OnImageUnSelectListener {
        void onImageUnSelect(Image image, int selectCount);
    }

    public interface OnItemClickListener {
    }

    public interface OnImageZoomListener {
        void onImageZoom(Image image, int position);
    }

    public void setOnImageSelectListener(OnImageSelectListener listener) {
        selectListener = listener;
    }

    public void setOnImageUnSelectListener(OnImageUnSelectListener listener) {
        unSelectListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnImageZoomListener(OnImageZoomListener listener) {
        zoomListener = listener;
    }

    /** Loads a thumbnail: through the image's content Uri from API 29, by path before. */
    public static void loadThumbnail(Activity activity, d_2 options, String path, ImageView view) {
        if (Build.VERSION.SDK_INT >= 29) {
            b_2.g(activity).n(options).k(AppConfigUtils.getImageContentUri(activity, path)).e(view);
        } else {
            b_2.g(activity).n(options).m(path).e(view);
        }
    }

    private boolean canAdd() {
        // Multi mode with maxCount 9 and 9 picks gives false, with maxCount 0 it is always true;
        // single mode is true only while nothing is picked.
        return single ? selectedImages.isEmpty() : maxCount <= 0 || selectedImages.size() < maxCount;
    }

    public void toggle(Image image) {
        // A picked image is taken out and the count reported is the one after removal, so 3 picks
        // report 2.
        if (selectedImages.remove(image)) {
            notifyDataSetChanged();
            unSelectListener.onImageUnSelect(image, selectedImages.size());
            return;
        }
        // The old pick is dropped first so canAdd sees an empty list and lets the new one in; its
        // unselect reports a count of 0.
        if (single && !selectedImages.isEmpty()) {
            Image old = selectedImages.remove(0);
            unSelectListener.onImageUnSelect(old, 0);
        }
        // In multi mode at the limit a tap on an unpicked image changes nothing and no listener
        // hears of it.
        if (canAdd()) {
            selectedImages.add(image);
            notifyDataSetChanged();
            selectListener.onImageSelect(image, selectedImages.size());
        }
    }

    @Override
    public int getItemCount() {
        return folderImages == null ? 0 : folderImages.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.selector_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Image image = folderImages.get(position);
        boolean selected = selectedImages.contains(image);
        loadThumbnail(activity, options, image.path, holder.image);
        holder.selectMark.setImageResource(selected ? R.drawable.selector_image_selected : R.drawable.selector_image_unselected);
        holder.mask.setVisibility(selected ? View.VISIBLE : View.GONE);
        // The zoom icon hides on picked cells and on every cell once no more can be added.
        holder.zoom.setVisibility(!selected && canAdd() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> toggle(image));
        // position is the one captured at this bind; notifyDataSetChanged after each toggle
        // rebinds all cells, so it follows the list.
        holder.zoom.setOnClickListener(v -> zoomListener.onImageZoom(image, position));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final ImageView selectMark;
        public final View mask;
        public final ImageView zoom;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
            selectMark = itemView.findViewById(R.id.iv_select);
            mask = itemView.findViewById(R.id.iv_masking);
            zoom = itemView.findViewById(R.id.iv_zoom);
        }
    }
}
