/*
 * Shows the store's items as a two-column grid of thumbnails and downloads an item's zip when it
 * is tapped. onCreate sets configPath and starts a BgConfigLoader thread with this activity.
 * loadConfig parses the JSON cached at configPath and posts the URL list to the UI thread. The
 * adapter then shows each thumbnail from the bg_thumb cache or fetches it there. download builds
 * the item's zip URL from its thumbnail URL and passes the dialog and the target paths to
 * StoreItemDownloadCallback.
 */
package com.example.blendexposure;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.common.UI.seekbar.NumberProgressBar;
import com.brivolor.function.main.ui.MarqueeTextView;
import com.camera12.iphone12.R;
import com.lzy.okgo.request.GetRequest;

import app.background.BgConfigLoader;
import app.background.CancelStoreDownloadListener;
import app.background.FinishActivityListener;
import app.background.StoreItemDownloadCallback;
import app.net.http.callback.FileDownloadCallback;
import app.net.http.model.HttpResult;
import lib.util.common.helper.FileReadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * The background store: a grid of the thumbnails the config names. An item's zip sits beside its
 * thumbnail (same name, .zip); a download unzips it and hands the pictures to the background tab.
 */
public class Cam12BackgroundStoreActivity extends Activity {
    public String configPath;
    public String configUrl = "https://res.doubleexposure.example/background/bg_config.json";
    public final List<String> thumbUrls = new ArrayList<>();
    public RecyclerView list;
    StoreAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exposure_store);
        // The JSON is read from the app's external files directory; whatever fills this file must
        // write it here under this exact name.
        configPath = getExternalFilesDir(null).getAbsolutePath() + File.separator + "bg_config.json";
        findViewById(R.id.exposure_store_back).setOnClickListener(new FinishActivityListener(this));
        list = findViewById(R.id.exposure_store_list);
        // Two thumbnails per row.
        list.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new StoreAdapter();
        list.setAdapter(adapter);
        // The grid starts empty and stays so until loadConfig fills thumbUrls and notifies the
        // adapter.
        new Thread(new BgConfigLoader(this)).start();
    }

    /** Reads the cached config ({"bg_thumb":[{"1":url},{"2":url}...]}) into the grid. */
    public static void loadConfig(final Cam12BackgroundStoreActivity activity) {
        // URLs are gathered in a local list, so the shared thumbUrls is only changed on the UI
        // thread.
        final List<String> urls = new ArrayList<>();
        try {
            // Entry i is an object keyed by its 1-based position: index 0 must hold key "1", index
            // 1 key "2", and so on.
            JSONArray thumbs = new org.json.JSONObject(FileReadUtil.readFile(activity.configPath)).getJSONArray("bg_thumb");
            for (int i = 0; i < thumbs.length(); i++) {
                urls.add(thumbs.getJSONObject(i).getString(String.valueOf(i + 1)));
            }
        } catch (Exception e) {
            // A missing file, bad JSON or a missing key ends the load with no change, so a partial
            // list never reaches the grid.
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clearing first makes a repeated load replace the list instead of appending to
                // it.
                activity.thumbUrls.clear();
                activity.thumbUrls.addAll(urls);
                activity.adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Example: ".../bg/sky.v2.png" gives file "sky.v2.png"; its last dot is at 6, so the result is
     * "sky.v2". With no dot, or only a leading one as in ".png", the whole file name is returned.
     */
    static String nameOf(String url) {
        String file = url.substring(url.lastIndexOf('/') + 1);
        int dot = file.lastIndexOf('.');
        return dot > 0 ? file.substring(0, dot) : file;
    }

    String root() {
        return getExternalFilesDir(null).getAbsolutePath();
    }

    /**
     * The cache name always ends in .png, whatever the URL's extension: ".../sky.jpg" is cached as
     * root/bg_thumb/sky.png.
     */
    String thumbPath(String url) {
        return root() + File.separator + "bg_thumb" + File.separator + nameOf(url) + ".png";
    }

    void download(int position) {
        String url = thumbUrls.get(position);
        String name = nameOf(url);
        // Example: ".../bg/sky.png" gives ".../bg/sky.zip", in the same folder as the thumbnail.
        String zipUrl = url.substring(0, url.lastIndexOf('/') + 1) + name + ".zip";
        Dialog dialog = BackgroundFragment.downloadDialog(this);
        dialog.findViewById(R.id.exposure_download_cancel).setOnClickListener(
                new CancelStoreDownloadListener(this, position, this, name + ".zip", dialog));
        dialog.show();
        // The zip goes to root/temp as name.zip. The callback also gets root/store, the item name,
        // the cached thumbnail path, the dialog's text and progress views, and the position.
        new GetRequest<File>(zipUrl).tag(position).execute(new StoreItemDownloadCallback(this, root() + File.separator + "temp",
                name + ".zip", root() + File.separator + "store", name, thumbPath(url), dialog,
                (MarqueeTextView) dialog.findViewById(R.id.exposure_download_text), position,
                (NumberProgressBar) dialog.findViewById(R.id.exposure_download_progress)));
    }

    class StoreAdapter extends RecyclerView.Adapter<BackgroundFragment.Holder> {
        @Override
        public BackgroundFragment.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BackgroundFragment.Holder(LayoutInflater.from(Cam12BackgroundStoreActivity.this).inflate(R.layout.exposure_bg_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final BackgroundFragment.Holder holder, final int position) {
            final String url = thumbUrls.get(position);
            holder.name.setText(nameOf(url));
            final File thumb = new File(thumbPath(url));
            if (thumb.exists()) {
                holder.image.setImageBitmap(BitmapFactory.decodeFile(thumb.getAbsolutePath()));
            } else {
                // The file is saved at the cache path, so later binds of this item decode it from
                // disk instead of fetching it again.
                new GetRequest<File>(url).tag("thumb").execute(new FileDownloadCallback(thumb.getParent(), thumb.getName()) {
                    @Override
                    public void onSuccess(HttpResult<File> result) {
                        // If the holder was recycled for another item while the fetch ran, the
                        // image is not set, but the file stays cached.
                        if (holder.getAdapterPosition() != position) {
                            return;
                        }
                        holder.image.setImageBitmap(BitmapFactory.decodeFile(thumb.getAbsolutePath()));
                    }
                });
            }
            // The position captured at bind time is the one passed to download.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    download(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return thumbUrls.size();
        }
    }

}
