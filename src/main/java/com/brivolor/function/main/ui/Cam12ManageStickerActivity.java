/*
 * Lists the sticker files stored in the sticker folder as a four-column staggered grid, or shows
 * an empty view when there are none. A background task reads the file names and, on the main
 * thread, binds them to an adapter or toggles the empty view. The same reload runs at creation and
 * again whenever an in-app "update_download_stickers" broadcast arrives; any running task is
 * cancelled first. Back, whether from the button or the key, closes the screen with the
 * activity_out exit animation. onDestroy cancels the task and unregisters the receiver.
 */
package com.brivolor.function.main.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.camera12.iphone12.R;

import app.base.ui.helper.ProgressDialogHelper;
import app.camera.core.feature.storage.path.FilterPathUtil;

import java.io.File;
import java.util.ArrayList;

public class Cam12ManageStickerActivity   extends AppCompatActivity implements View.OnClickListener {
    public ImageView backButton;
    public ManageStickerAdapter adapter;
    public StaggeredGridLayoutManager layoutManager;
    public StickerLoadTask loadTask;
    public RecyclerView stickerList;
    public ArrayList<String> stickerNames = new ArrayList<>();
    public LinearLayout emptyView;
    /**
     * Non-static inner task: it writes the activity's stickerNames list and views, so it must be
     * cancelled when the activity is destroyed.
     */
    public  class StickerLoadTask extends AsyncTask<Void, Void, ArrayList<String>> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            try {
                // Exceptions from showing the dialog are swallowed, so a failure to show progress
                // never stops the load.
                ProgressDialogHelper.show(Cam12ManageStickerActivity.this, "Loading...");
            } catch (Exception e) {
            }
        }

        @Override
        public ArrayList<String> doInBackground(Void... voids) {
            // The shared list is cleared first, so repeated loads replace the names instead of
            // appending duplicates.
            stickerNames.clear();
            String folderPath = FilterPathUtil.getStickerFolderPath();
            File directory = new File(folderPath);

            // If the folder is missing or is a plain file, the list stays empty and onPostExecute
            // shows the empty view.
            if (directory.exists() && directory.isDirectory()) {
                File[] files = directory.listFiles();
                if (files.length > 0) {
                    for (int i = 0; i < files.length; i++) {
                        // Only bare file names are stored, so consumers must rebuild full paths
                        // from the sticker folder path.
                        stickerNames.add(files[i].getName());
                    }
                }
            }
            // The returned list is the activity's stickerNames field itself, not a copy, so the
            // adapter holds that same list.
            return stickerNames;
        }

        @Override
        public void onPostExecute(ArrayList<String> result) {
            super.onPostExecute(result);

            try {
                // Dismissal is wrapped like the show call, so a dialog that never appeared does
                // not crash the result handling.
                ProgressDialogHelper.dismiss();
            } catch (Exception e) {
            }

            // Example: three files give a size of 3, so the grid becomes visible with a new
            // adapter; zero files hide the grid and show the empty view.
            if (result.size() > 0) {
                stickerList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                adapter = new ManageStickerAdapter(Cam12ManageStickerActivity.this, result);
                stickerList.setAdapter(adapter);
            } else {
                stickerList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reloads the list after stickers are downloaded elsewhere in the app. Null intents or actions
     * are ignored.
     */
    public BroadcastReceiver stickerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }

            if (intent.getAction().equals("update_download_stickers")) {
                if (loadTask == null) {
                    loadTask = new StickerLoadTask();
                    loadTask.execute();
                } else {
                    // cancel(true) may interrupt the running scan; a cancelled AsyncTask calls
                    // onCancelled instead of onPostExecute, so only the newest task updates the
                    // views.
                    loadTask.cancel(true);
                    loadTask = new StickerLoadTask();
                    loadTask.execute();
                }
            }
        }
    };


    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_manage_sticker);


        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("update_download_stickers");
        // RECEIVER_NOT_EXPORTED limits this receiver to broadcasts sent from within this app.
        ContextCompat.registerReceiver(this, stickerReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);


        backButton = findViewById(R.id.back);
        backButton.setColorFilter(getResources().getColor(R.color.s10_accent_color));

        stickerList = findViewById(R.id.sticker_list);
        stickerList.setHasFixedSize(true);
        // Four equal-width vertical columns; staggering lets items of different heights pack
        // without row gaps.
        layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        stickerList.setLayoutManager(layoutManager);
        emptyView = findViewById(R.id.empty_view);
        // This is the same cancel-then-restart step the receiver uses, so at most one task is
        // tracked in loadTask.
        if (loadTask == null) {
            loadTask = new StickerLoadTask();
            loadTask.execute();
        } else {
            loadTask.cancel(true);
            loadTask = new StickerLoadTask();
            loadTask.execute();
        }

        backButton.setOnClickListener(this);
        // Removing the window background avoids drawing it beneath the full-screen layout.
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.back) {
            finish();
            // An enter animation of 0 leaves the screen underneath static while this one plays
            // activity_out.
            overridePendingTransition(0, R.anim.activity_out);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back key is consumed and handled like the back button, so both exits use the same
        // animation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, R.anim.activity_out);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling here means onPostExecute will not run after destroy, so it cannot touch views
        // that are gone; nulling drops the task reference.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }

        if (stickerReceiver != null) {
            // Unregistering pairs with the registration in onCreate, so the receiver is not leaked
            // after the activity ends.
            unregisterReceiver(stickerReceiver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }


}
