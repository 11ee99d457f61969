/*
 * Binds each scanned folder to one row of the folder list. A tap is sent back to the selector
 * activity, which switches the grid to that folder and then hides the list. Every bind reads the
 * same ArrayList object the caller passed in, so the rows reflect that list as it stands at bind
 * time.
 */
package lib.gallery.selector;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.camera12.iphone12.R;
import com.lanbetec.imageselector.Cam12ImageSelectorActivity;
import com.lanbetec.imageselector.adapter.ImageAdapter;

import java.util.ArrayList;

import d.e.a.n.d_2;
import lib.gallery.selector.model.FolderItem;

/**
 * The sliding folder list: cover (the newest image), name and image count per folder. A tap shows
 * that folder in the grid and slides the list away.
 */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.ViewHolder> {
    private final Cam12ImageSelectorActivity activity;
    private final ArrayList<FolderItem> folders;
    /**
     * Built once and reused for every thumbnail load in this list.
     */
    private final d_2 options = new d_2().s(true).f();

    public FolderAdapter(Cam12ImageSelectorActivity activity, ArrayList<FolderItem> folders) {
        this.activity = activity;
        this.folders = folders;
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.selector_folder_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FolderItem folder = folders.get(position);
        holder.name.setText(folder.folderName);
        holder.count.setText(String.valueOf(folder.images.size()));
        // Only a folder that has images loads a cover. The cover is the image at index 0, which is
        // the newest in the scan order.
        if (!folder.images.isEmpty()) {
            ImageAdapter.loadThumbnail(activity, options, folder.images.get(0).path, holder.cover);
        }
        // The lambda captures this position's folder object, so a later rebind of the holder
        // replaces it with the folder for the new position.
        holder.itemView.setOnClickListener(v -> {
            activity.showFolder(folder);
            activity.hideFolderList();
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;
        final TextView count;

        ViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_folder_cover);
            name = itemView.findViewById(R.id.tv_folder_item_name);
            count = itemView.findViewById(R.id.tv_folder_item_count);
        }
    }
}
