/*
 * Subclasses supply the pack's names and each position's file path; the base binds icons, keeps
 * one highlighted position and reports taps to a BackgroundItemListener. The item count is the
 * length of fileNames, so a pack that yields no names shows no items, not even the four fixed
 * ones. refresh reloads the names and clears the highlight; release drops the context and
 * listener, after which taps are ignored and refresh only clears the highlight. forBorder lets the
 * border panel receive strip events through its own listener.
 */
package com.lanvatro.clipboard;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.photo.clipboard.BackgroundItemListener;

import com.camera12.iphone12.R;
import com.clipboard.lib.ClipboardBorderListener;

import java.io.File;

/**
 * A strip of one downloaded pack: positions 0 to 3 are photo, pick colour, transparent and white,
 * then the pack's pictures; a tap tells the listener the position and getFileName of it.
 */
public abstract class ClipboardBaseBackgroundAdapter extends RecyclerView.Adapter<ClipboardBaseBackgroundAdapter.ItemHolder> {
    /**
     * Indexed by position, so position 0 shows the photo icon and position 3 the white one.
     */
    static final int[] FIRST_ICONS = {R.drawable.clipboard_ic_photo, R.drawable.clipboard_ic_pick_color,
            R.drawable.ic_transparent_bg, R.drawable.clipboard_ic_white};

    public Context context;
    public BackgroundItemListener listener;
    /**
     * -1 means no item is highlighted.
     */
    public int selectedPosition = -1;
    public String[] fileNames = new String[0];

    public ClipboardBaseBackgroundAdapter(Context context, BackgroundItemListener listener) {
        this.context = context;
        this.listener = listener;
        this.fileNames = getFileNames(context);
    }

    /**
     * Called from the constructor, before the subclass's own field initialisers have run.
     */
    public abstract String[] getFileNames(Context context);

    public abstract String getFileName(Context context, int index);

    /** Reads the pack again and clears the highlight. */
    public void refresh() {
        // After release the context is null, so the old names stay and only the highlight is
        // cleared.
        if (context != null) {
            fileNames = getFileNames(context);
        }
        clearSelection();
    }

    public void resetSelection() {
        refresh();
    }

    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void release() {
        selectedPosition = -1;
        context = null;
        listener = null;
    }

    /** The border panel hears a pack strip through its own listener. */
    static BackgroundItemListener forBorder(final ClipboardBorderListener border) {
        // Selections go to onBgOptionClick and picks to onBorderOptionClick; the taps in this
        // adapter only call onBackgroundSelect.
        return new BackgroundItemListener() {
            @Override
            public void onBackgroundSelect(int position, String path) {
                border.onBgOptionClick(position, path);
            }

            @Override
            public void onBackgroundPick(int position, String hex) {
                border.onBorderOptionClick(position, hex);
            }
        };
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.clipboard_bg_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        if (position < FIRST_ICONS.length) {
            holder.icon.setImageResource(FIRST_ICONS[position]);
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at a quarter of each side, e.g. 1200 by 800 becomes 300 by 200.
            options.inSampleSize = 4;
            holder.icon.setImageBitmap(BitmapFactory.decodeFile(getFileName(context, position), options));
        }
        holder.select.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                // Remembers the tapped position and rebinds every cell so the highlight moves to
                // it.
                selectedPosition = position;
                notifyDataSetChanged();
                listener.onBackgroundSelect(position, getFileName(context, position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return fileNames.length;
    }

    /** The pack's files after four empty slots; none while the pack is not ready. */
    static String[] listPack(String dirPath, boolean ready) {
        // File.list returns null for a missing directory or a read error, and both cases give an
        // empty pack.
        String[] files = ready ? new File(dirPath).list() : null;
        if (files == null || files.length == 0) {
            return new String[0];
        }
        // Ten files give fourteen entries: the files fill slots 4 to 13 behind the four fixed
        // slots.
        String[] combined = new String[files.length + 4];
        System.arraycopy(files, 0, combined, 4, files.length);
        // The fixed slots hold empty strings rather than null.
        combined[0] = combined[1] = combined[2] = combined[3] = "";
        return combined;
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final View select;

        public ItemHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.clipboard_item_icon);
            select = itemView.findViewById(R.id.clipboard_item_select);
        }
    }
}
