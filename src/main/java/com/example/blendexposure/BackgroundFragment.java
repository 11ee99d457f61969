/*
 * Shows the store entry, then the built-in drawables, then the downloadable names in one
 * horizontal RecyclerView, with positions derived from the lengths of BUILT_IN and DOWNLOADS. A
 * tap opens the store, applies a drawable, applies a download already on disk, or starts an OkGo
 * download whose callback and cancel listener receive this fragment. Store picks return as a
 * click_bg_store_item broadcast while the view exists. Each apply sets the blend view's bitmaps,
 * stores one in Cam12DoubleExposureActivity.backgroundBitmap, refreshes the selection and
 * broadcasts change_bg_icon. The activity field must be set before onCreateView.
 */
package com.example.blendexposure;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.common.UI.seekbar.NumberProgressBar;
import com.brivolor.function.main.ui.MarqueeTextView;
import com.camera12.iphone12.R;
import com.lzy.okgo.request.GetRequest;

import app.background.BackgroundDownloadCallback;
import app.background.CancelDownloadListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The background tab: the store, the built-in sceneries and the backgrounds to download. A
 * download is unzipped under the external files dir; the downloaded and the store's backgrounds
 * are prime content, so picking one makes the screen ask for prime before it confirms.
 */
public class BackgroundFragment extends Fragment {
    /**
     * Positions 1 to BUILT_IN.length map to these drawables, with position p using BUILT_IN[p -
     * 1].
     */
    static final int[] BUILT_IN = {R.drawable.scenery_1, R.drawable.os14_scenery_1};
    /**
     * Each name is both a zip to fetch and a folder under background. Position p maps to
     * DOWNLOADS[p - 1 - BUILT_IN.length], so with two built-ins, position 3 is bg_1.
     */
    static final String[] DOWNLOADS = {"bg_1", "bg_2", "bg_3", "bg_4"};
    static final String DOWNLOAD_URL = "https://res.doubleexposure.example/background/";

    public Cam12ExposureChangeActivity activity;
    public Context context;
    /**
     * -1 means no list item is selected, as after a store pick.
     */
    public int selectedPosition = -1;
    public RecyclerView.Adapter adapter;
    public Bitmap backgroundBitmap;
    public Bitmap sourceBitmap;
    public Bitmap previewBitmap;
    public Bitmap selectedBitmap;
    /** The back picture and the thumbnail of a two-layer store background. */
    public List<String> imagePaths = new ArrayList<>();
    public ExposureView blendView;

    public BroadcastReceiver storeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            applyStoreItem(intent.getStringExtra("bg_store_back_path"), intent.getStringExtra("bg_store_front_path"),
                    intent.getStringExtra("bg_store_thumb_path"));
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        blendView = activity.exposureView;
        View view = inflater.inflate(R.layout.exposure_background_fragment, container, false);
        RecyclerView list = view.findViewById(R.id.exposure_bg_list);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        list.setLayoutManager(manager);
        adapter = new BackgroundAdapter();
        list.setAdapter(adapter);
        // Registered as not exported, so broadcasts from other apps aren't delivered. It is
        // unregistered in onDestroyView, so the receiver lives as long as the view.
        ContextCompat.registerReceiver(context, storeReceiver, new IntentFilter("click_bg_store_item"), ContextCompat.RECEIVER_NOT_EXPORTED);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        context.unregisterReceiver(storeReceiver);
    }

    String downloadRoot() {
        return context.getExternalFilesDir(null).getAbsolutePath();
    }

    void notifyBackgroundChanged() {
        Intent intent = new Intent("change_bg_icon");
        // Naming the package limits delivery to this app's receivers.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Either the remove-ads flag or the monthly prime flag counts as prime.
     */
    boolean isPrime() {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_remove_ad", false)
                || PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_prime_month", false);
    }

    void applyBackground(Bitmap bitmap, int position) {
        backgroundBitmap = bitmap;
        // A single picture clears any cover left over from a two-layer store background.
        blendView.setIsMultiRes(false);
        blendView.setCoverBitmap(null);
        blendView.setDstBitmap(Bitmap.createBitmap(bitmap));
        Cam12DoubleExposureActivity.backgroundBitmap = Bitmap.createBitmap(bitmap);
        selectedPosition = position;
        adapter.notifyDataSetChanged();
        notifyBackgroundChanged();
    }

    /** A store background: one picture, or a back picture with a front one drawn over everything. */
    void applyStoreItem(String backPath, String frontPath, String thumbPath) {
        Bitmap back = BitmapFactory.decodeFile(backPath);
        // An unreadable back picture leaves the current background and selection as they were.
        if (back == null) {
            return;
        }
        // Store backgrounds require prime unless the user already has it.
        activity.primeRequired = !isPrime();
        backgroundBitmap = back;
        // A null or empty front path means a single-layer background.
        boolean twoLayers = frontPath != null && !frontPath.isEmpty();
        blendView.setIsMultiRes(twoLayers);
        blendView.setDstBitmap(Bitmap.createBitmap(back));
        blendView.setCoverBitmap(twoLayers ? BitmapFactory.decodeFile(frontPath) : null);
        // Holds the back path then the thumbnail path, in that order, for the latest store pick;
        // the thumbnail entry is null if the broadcast carried none.
        imagePaths.clear();
        imagePaths.add(backPath);
        imagePaths.add(thumbPath);
        Cam12DoubleExposureActivity.backgroundBitmap = Bitmap.createBitmap(back);
        // A store pick has no place in this list, so no item shows as selected.
        selectedPosition = -1;
        adapter.notifyDataSetChanged();
        notifyBackgroundChanged();
    }

    void onItemClick(int position) {
        // Position 0 only opens the store; the pick made there comes back through storeReceiver.
        if (position == 0) {
            context.startActivity(new Intent(context, Cam12BackgroundStoreActivity.class));
            return;
        }
        if (position <= BUILT_IN.length) {
            // Built-in sceneries are free, so any earlier prime requirement is cleared.
            activity.primeRequired = false;
            applyBackground(BitmapFactory.decodeResource(getResources(), BUILT_IN[position - 1]), position);
            return;
        }
        String name = DOWNLOADS[position - 1 - BUILT_IN.length];
        activity.primeRequired = !isPrime();
        String saveDir = downloadRoot() + File.separator + "background";
        // A download counts as present if its folder holds any file, and the first listed file is
        // used as the picture with no network. listFiles gives null when the folder is missing.
        File[] files = new File(saveDir, name).listFiles();
        if (files != null && files.length > 0) {
            applyBackground(BitmapFactory.decodeFile(files[0].getAbsolutePath()), position);
            return;
        }
        // Otherwise the dialog goes up before the request starts, so progress has somewhere to
        // show. The cancel listener is given the same position that tags the request.
        Dialog dialog = downloadDialog(context);
        dialog.findViewById(R.id.exposure_download_cancel).setOnClickListener(
                new CancelDownloadListener(this, position, context, name + ".zip", dialog));
        dialog.show();
        // The zip is fetched into temp as name.zip, and the callback is handed saveDir, the folder
        // the check above looks in.
        new GetRequest<File>(DOWNLOAD_URL + name + ".zip").tag(position).execute(new BackgroundDownloadCallback(this,
                downloadRoot() + File.separator + "temp", name + ".zip", saveDir, position, name, dialog,
                (MarqueeTextView) dialog.findViewById(R.id.exposure_download_text),
                (NumberProgressBar) dialog.findViewById(R.id.exposure_download_progress)));
    }

    /** The dialog a download shows its progress in, with its cancel button; not cancelable otherwise. */
    static Dialog downloadDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.exposure_download_dialog, null));
        dialog.setCancelable(false);
        return dialog;
    }

    class BackgroundAdapter extends RecyclerView.Adapter<Holder> {
        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(context).inflate(R.layout.exposure_bg_item, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, final int position) {
            // Uses the same position ranges as onItemClick, so the two must change together.
            if (position == 0) {
                holder.name.setText("Store");
                holder.image.setImageResource(R.drawable.exposure_store);
            } else if (position <= BUILT_IN.length) {
                holder.name.setText("");
                holder.image.setImageResource(BUILT_IN[position - 1]);
            } else {
                holder.name.setText(DOWNLOADS[position - 1 - BUILT_IN.length]);
                holder.image.setImageResource(R.drawable.exposure_download);
            }
            // Selection shows through the item view's selected state.
            holder.itemView.setSelected(position == selectedPosition);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // One store item plus both arrays, for example 1 + 2 + 4 = 7 items.
            return 1 + BUILT_IN.length + DOWNLOADS.length;
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.exposure_bg_image);
            name = itemView.findViewById(R.id.exposure_bg_name);
        }
    }
}
