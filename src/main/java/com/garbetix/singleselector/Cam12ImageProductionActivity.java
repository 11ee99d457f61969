/*
 * Lists the file paths of the device's pictures from the MediaStore in a three-column grid and
 * routes a tapped picture onward. loadImages fills the shared imagePaths list, which the grid
 * adapter reads by position and openPicked reads for the preview's start index. A broadcast
 * receiver, registered in onCreate and unregistered in onDestroy, clears and refills that list and
 * refreshes the grid. openPicked tests the entry flags in the default SharedPreferences in a fixed
 * order and either starts an editor, stores the path under a preference key, or opens the preview.
 */
package com.garbetix.singleselector;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinelin.imageeditlibrary.editimage.Cam12EditImageActivity;
import com.camera12.iphone12.R;
import com.lanbetec.imageselector.adapter.ImageAdapter;

import java.util.ArrayList;

import base.gallery.common.data.GalleryData;

import d.e.a.n.d_2;
import com.bramerel.solidcolorart.Cam12SolidColorArtActivity;
import image.beauty.com.imagebeauty.Cam12BeautyActivity;
import com.example.blendexposure.Cam12DoubleExposureActivity;

/**
 * The gallery the home tiles open: the device's pictures, newest first. A tapped picture goes to
 * the screen named by the entry flag the tile wrote into the default SharedPreferences, and the
 * gallery closes.
 */
public class Cam12ImageProductionActivity extends Activity {

    /**
     * The one list behind the grid. It is appended to by loadImages, read by the adapter and by
     * openPicked, and must be cleared before each reload.
     */
    public final ArrayList<String> imagePaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_gallery);
        findViewById(R.id.home_gallery_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The list is filled before the empty view and adapter are set up, so both reflect the
        // first query.
        loadImages();
        findViewById(R.id.home_gallery_empty).setVisibility(imagePaths.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView list = (RecyclerView) findViewById(R.id.home_gallery_list);
        // Three columns per row.
        list.setLayoutManager(new GridLayoutManager(this, 3));
        list.setAdapter(new GalleryAdapter());
        // the preview asks for a reload when it deleted something before going back to this gallery
        ContextCompat.registerReceiver(this, reloadReceiver, new IntentFilter("reload_image_from_sdcard"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * A reload replaces the list's contents in place, so the adapter, which holds no copy, sees
     * the new paths once notified.
     */
    private final BroadcastReceiver reloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Without this clear, loadImages would append and every picture would appear twice.
            imagePaths.clear();
            loadImages();
            ((RecyclerView) findViewById(R.id.home_gallery_list)).getAdapter().notifyDataSetChanged();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver does not outlive the activity.
        unregisterReceiver(reloadReceiver);
    }

    /** The file paths of the MediaStore's images, newest first; none when the query fails. */
    private void loadImages() {
        // Only the DATA column is projected, which is why each row is read with getString(0).
        String[] projection = {MediaStore.Images.Media.DATA};
        // Try-with-resources closes the cursor on every exit. A null cursor is allowed and simply
        // skips the loop. An exception stops reading but keeps any rows already added.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows without a stored path are skipped, so the list holds no nulls.
                if (path != null) {
                    imagePaths.add(path);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Opens the picked picture in the tile's editor; a flag whose editor is not in the app leaves the
     * gallery open, and with no tile flag at all the picture opens in the preview.
     */
    public void openPicked(String path) {
        // The branches are checked top to bottom and the first true flag wins. For example, with
        // both from_homepage_beautify and from_homepage_edit set, the pick goes to the beauty
        // screen.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("from_homepage_beautify", false)) {
            Cam12BeautyActivity.start(this, path, null, 0, null);
            finish();
        } else if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("from_homepage_edit", false)
                || PreferenceManager.getDefaultSharedPreferences(this).getBoolean("from_homepage_clipboard", false)
                || PreferenceManager.getDefaultSharedPreferences(this).getBoolean("from_homepage_blur", false)
                || PreferenceManager.getDefaultSharedPreferences(this).getBoolean("from_homepage_funnybg", false)
                || PreferenceManager.getDefaultSharedPreferences(this).getBoolean("from_homepage_import_photo", false)) {
            // the editor opens the clipboard, blur, cutout or effect tile's tool on the pick (openHomeTool)
            Cam12EditImageActivity.startEditImage(this, path, "", 2, "homepage_edit");
            // Every branch that hands the pick to another screen closes the gallery. The preview
            // branch at the end does not, so the gallery stays underneath it.
            finish();
        } else if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("from_homepage_clipboard_replace_bg_photo", false)) {
            // No screen is started here: the path is only stored for whichever screen reads
            // clipboard_replace_bg_photo_path after the gallery closes.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("clipboard_replace_bg_photo_path", path).apply();
            finish();
        } else if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("from_homepage_solidcolorart", false)) {
            Cam12SolidColorArtActivity.openImage(this, path);
            finish();
        } else if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("from_homepage_solidcolorart_replace_photo", false)
                || PreferenceManager.getDefaultSharedPreferences(this).getBoolean("from_homepage_solidcolorart_light_photo", false)) {
            // If both solid-colour flags are set, the replace flag takes precedence and its key
            // receives the path.
            String key = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("from_homepage_solidcolorart_replace_photo", false)
                    ? "solidcolorart_replace_photo_path" : "solidcolorart_light_photo_path";
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString(key, path).apply();
            finish();
        } else if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("from_homepage_double_exposure", false)
                || PreferenceManager.getDefaultSharedPreferences(this).getBoolean("from_homepage_double_exposure_src", false)
                || PreferenceManager.getDefaultSharedPreferences(this).getBoolean("from_homepage_double_exposure_dst", false)) {
            // A picture picked again for an open double exposure goes back to it as its subject or background.
            boolean background = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("from_homepage_double_exposure_dst", false);
            // CLEAR_TOP with SINGLE_TOP brings back an existing double-exposure screen, which
            // receives this intent, instead of stacking a new one. The dst flag selects the
            // background_file_path extra; otherwise the path goes in input_file_path.
            startActivity(new Intent(this, Cam12DoubleExposureActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .putExtra(background ? "background_file_path" : "input_file_path", path));
            finish();
        } else if (!hasEntryFlag()) {
            // opened without a tile (from the camera): the picture is shown in the preview
            GalleryData.imagePaths = new ArrayList<>(imagePaths);
            // The preview receives a copy of the whole list plus the tapped index. indexOf returns
            // the first matching position, so a duplicated path opens at its first occurrence.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_select_image_from_gallery", true).apply();
            startActivity(new Intent(this, Cam12ShowProductionImageActivity.class)
                    .putExtra("select_image_from_where", "select_image_from_gallery")
                    .putExtra("select_position", imagePaths.indexOf(path))
                    .putExtra("select_image_folder_path", getString(R.string.production_album)));
        }
    }

    /** A home tile named the screen a pick goes to. */
    private boolean hasEntryFlag() {
        // Scans every stored preference instead of a fixed list, so any key with the
        // from_homepage_ prefix counts. Boolean.TRUE.equals is false for non-Boolean values and
        // for false.
        for (java.util.Map.Entry<String, ?> entry : PreferenceManager.getDefaultSharedPreferences(this).getAll().entrySet()) {
            if (entry.getKey().startsWith("from_homepage_") && Boolean.TRUE.equals(entry.getValue())) {
                return true;
            }
        }
        return false;
    }

    private class GalleryAdapter extends RecyclerView.Adapter<GalleryHolder> {
        /**
         * Built once per adapter and passed to every thumbnail load.
         */
        private final d_2 options = new d_2().s(true).f();

        @Override
        public GalleryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GalleryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_gallery_item, parent, false));
        }

        @Override
        public void onBindViewHolder(GalleryHolder holder, final int position) {
            // The path is captured at bind time, so a rebound, recycled row gets a new listener
            // for its new path.
            final String path = imagePaths.get(position);
            ImageAdapter.loadThumbnail(Cam12ImageProductionActivity.this, options, path, holder.image);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPicked(path);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count always follows imagePaths, so notifyDataSetChanged after a reload shows
            // the new size.
            return imagePaths.size();
        }
    }

    private static class GalleryHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        GalleryHolder(View itemView) {
            super(itemView);
            // The image view is looked up once per holder and reused on every rebind.
            image = (ImageView) itemView.findViewById(R.id.home_gallery_image);
        }
    }
}
