/*
 * Builds its list once, at construction, from the subfolders of one category folder under the
 * effect directory, and reports a tapped pack to the listener. Subclasses differ only in the
 * category name and type number they pass; this default uses "effect" with type 1. A pack added to
 * disk later appears only in a newly created adapter.
 */
package com.brivolor.function.main.flyu;

import android.content.Context;
import android.view.View;

import com.brivolor.function.main.ui.adapter.ListItemAdapter;

import app.camera.core.feature.storage.path.FilterPathUtil;
import app.effect.model.EffectData.EffectConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** The effect packs of one online category that are on the device (folders under the effect folder); a tap chooses one. */
public class OnlineEffectAdapter extends ListItemAdapter<EffectConfig> {
    public OnEffectSelectListener listener;
    public boolean downloading;

    public interface OnEffectSelectListener {
        void onEffectSelected(EffectConfig effect);
    }

    public OnlineEffectAdapter(Context context) {
        this(context, "effect", 1);
    }

    protected OnlineEffectAdapter(Context context, String category, int type) {
        super(context, new ArrayList<>());
        // listFiles returns null when the folder is missing or cannot be read, which leaves the
        // list empty. Only directories are counted.
        File[] packs = new File(FilterPathUtil.getEffectDir(), category).listFiles(File::isDirectory);
        if (packs != null) {
            // File compares by path name, so packs appear in a fixed name order rather than in
            // whatever order the file system returns.
            Arrays.sort(packs);
            for (File pack : packs) {
                // For category "frame" and folder "gold", the first argument is "frame/gold". The
                // last argument joins with File.separator, which is also "/" on Android.
                items.add(new EffectConfig(category + "/" + pack.getName(), pack.getName(), type, category + File.separator + pack.getName()));
            }
        }
    }

    public void setOnEffectChangeListener(OnEffectSelectListener listener) {
        this.listener = listener;
    }

    public void resetSelection() {
        clearSelection();
    }

    /** No download runs here: the network can't be reached. */
    public void cancelDownloads() {
        // Only the downloading flag changes.
        downloading = false;
    }

    @Override
    protected String label(EffectConfig item) {
        return item.name;
    }

    @Override
    protected void chosen(View view, EffectConfig item, int position) {
        if (listener != null) {
            listener.onEffectSelected(item);
        }
    }
}
