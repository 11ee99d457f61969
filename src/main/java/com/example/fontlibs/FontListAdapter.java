/*
 * Binds one tile per name, labels it from remarks and highlights selectedPosition. A tap goes to
 * pick, which applies the font directly when it is "system" or when its file already lies in the
 * font folder; otherwise it starts download. download fetches on a new thread into a ".part" file
 * and posts progress and the outcome to the main thread through mainHandler. finish closes the
 * dialog and, on success, chosen moves the highlight and calls the listener. downloadDialog is
 * only read here, so progress shows only when it has been set from outside.
 */
package com.example.fontlibs;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.camera12.iphone12.R;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import lib.poster.config.AppFlavorUtil;
import lib.poster.font.DownloadDialog;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The font grid, one tile per entry of the font config (urls, file names, labels side by side).
 * The name "system" is the bundled Roboto; any other font is downloaded to the font folder the
 * first time it is picked, then handed to the listener by its file name.
 */
public class FontListAdapter extends RecyclerView.Adapter<FontListAdapter.Holder> {
    /**
     * key is "system" or the font's file name in the font folder.
     */
    public interface OnFontSelectedListener {
        void applyFont(int index, String key);
    }

    public final Context context;
    public final OnFontSelectedListener listener;
    /**
     * Read by the same index; getItemCount follows names, so urls and remarks need at least as
     * many entries.
     */
    public final List<String> urls, names, remarks;
    public int selectedPosition;
    public Activity activity;
    public DownloadDialog downloadDialog;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FontListAdapter(Context context, OnFontSelectedListener listener, List<String> urls, List<String> names, List<String> remarks, int defaultIndex) {
        this.context = context;
        this.listener = listener;
        this.urls = urls;
        this.names = names;
        this.remarks = remarks;
        this.selectedPosition = defaultIndex;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    /** The entry whose file the path names, or -1. */
    public int indexOfFont(String path) {
        // Matches on a separator before the name, so "/fonts/a.ttf" finds a.ttf but
        // "/fonts/xa.ttf" does not; a null path or no match gives -1, and the first match wins.
        for (int i = 0; i < names.size(); i++) {
            if (path != null && path.endsWith(File.separator + names.get(i))) {
                return i;
            }
        }
        return -1;
    }

    public void pick(int position) {
        String name = names.get(position);
        File file = new File(AppFlavorUtil.getFontDir(context.getApplicationContext()), name);
        // A file already in place is applied without a new download, and "system" never touches
        // the network.
        if ("system".equals(name) || file.isFile()) {
            chosen(position, name);
        } else {
            download(position, urls.get(position), file);
        }
    }

    public void chosen(int position, String key) {
        selectedPosition = position;
        notifyDataSetChanged();
        listener.applyFont(position, key);
    }

    /** Fetches the font to a part file with progress in the dialog, then renames it and applies it. */
    public void download(final int position, String url, final File file) {
        if (downloadDialog != null) {
            downloadDialog.updateProgress(0);
            downloadDialog.show();
        }
        final Request request;
        try {
            // A url the builder rejects throws IllegalArgumentException; finish with a null key
            // then only closes the dialog.
            request = new Request.Builder().url(OkGo.resolve(url)).build();
        } catch (IllegalArgumentException e) {
            finish(position, null);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Data goes to the part file first, so the isFile check in pick never sees a
                // half-written font under the final name.
                File part = new File(file.getPath() + ".part");
                try (Response response = OkGo.client().newCall(request).execute()) {
                    ResponseBody body = response.body();
                    // A non-success status or a missing body becomes an IOException, so it takes
                    // the same cleanup path as a failed read.
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    file.getParentFile().mkdirs();
                    // contentLength is -1 when the length is unknown; the total > 0 check then
                    // skips progress and avoids dividing by 0.
                    long total = body.contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (total > 0) {
                                // For example, 4096 of 16384 bytes gives 4096 * 100 / 16384 = 25;
                                // the long product keeps large files from overflowing int.
                                progress((int) (done * 100 / total));
                            }
                        }
                    }
                    // If the rename fails the key is null, so the dialog closes and nothing is
                    // applied.
                    finish(position, part.renameTo(file) ? file.getName() : null);
                } catch (IOException e) {
                    part.delete();
                    finish(position, null);
                }
            }
        }).start();
    }

    public void progress(final int percent) {
        // Posted because this runs on the download thread, while the dialog must be updated on the
        // main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (downloadDialog != null) {
                    downloadDialog.updateProgress(percent);
                }
            }
        });
    }

    /** On the main thread: closes the dialog and applies the font when the file came (key not null). */
    public void finish(final int position, final String key) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (downloadDialog != null && downloadDialog.isShowing()) {
                    downloadDialog.dismiss();
                }
                if (key != null) {
                    chosen(position, key);
                }
            }
        });
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.font_item_text, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.label.setText(remarks.get(position));
        holder.itemView.setBackgroundResource(position == selectedPosition ? R.drawable.font_shape_text_bold_selected : R.drawable.font_shape_text_bold_unselected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                // A holder that has been removed or not yet laid out reports NO_POSITION; such a
                // tap is dropped instead of indexing the lists with -1.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    pick(adapterPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView label;

        public Holder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.font_item_label);
        }
    }
}
