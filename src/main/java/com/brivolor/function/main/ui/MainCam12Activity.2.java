package com.brivolor.function.main.ui;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.hardware.SensorEventListener;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.garbetix.singleselector.Cam12ImageProductionActivity;
import com.brivolor.function.main.billing.Cam12PrimeActivity;
import com.brivolor.function.main.billing.Cam12PrimeDialogActivity;
import com.brivolor.function.main.filter.helper.FilterType;
import com.brivolor.function.main.flyu.OnlineEffectAdapter;
import com.brivolor.function.main.flyu.OnlineFrameEffectAdapter;
import com.brivolor.function.main.flyu.OnlineGlassesEffectAdapter;
import com.brivolor.function.main.flyu.OnlineNewEffectAdapter;
import com.brivolor.function.main.flyu.OnlineScenesEffectAdapter;
import com.brivolor.function.main.flyu.OnlineSummerEffectAdapter;
import com.brivolor.function.main.indicator.IndicatorView;
import com.brivolor.function.main.ui.adapter.MoreAdapter;
import com.brivolor.function.main.ui.module.CollageIndicatorView;

import lib.common.core.toast.ToastUtils;
import lib.common.core.ad.AdCounter;
import lib.camera.core.main.analytics.AnalyticsTracker;
import lib.camera.core.main.database.DatabaseHelper;
import lib.camera.core.main.effect.scene.model.EffectConfig;
import lib.camera.core.main.effect.render.gl.base.FilterRender;
import lib.camera.core.main.camera.CameraController;
import lib.camera.core.main.config.CameraConfig;
import lib.base.util.pref.ViewTintUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The camera screen. Its broadcast receiver is built in the constructor, before any view exists.
 */
public class MainCam12Activity extends AppCompatActivity implements FilterRender.IndicatorListener, View.OnClickListener, View.OnTouchListener, SensorEventListener, AnalyticsTracker.CameraListener {

    public ObjectAnimator recordAnimator;
    public IndicatorView indicatorView;
    public List<String> settingValues;
    public ImageButton whiteBalanceButton, filterButton, flashButton, flashButton2;
    public CameraController cameraController;
    public static MainCam12Activity instance;
    public boolean isAnimating;
    public boolean isActionPending;
    public double angleA, angleB;
    public static int cameraMode = 0;
    public static boolean isFocusing = false;
    public static boolean isLevelVisible = false;
    public EffectConfig effectConfig = null;
    public ScrollView scrollView;
    public CircleImageView avatarView;
    public static float focusX;
    public static float zoomFactor;
    public RecyclerView effectRecyclerView;
    public final Timer captureTimer = new Timer();
    public TimerTask autoHideTask;
    public static boolean enabled = true;
    public boolean isCapturing;
    public File outputFile;
    public static long frameDelay = 20L;
    public long lastSwitchTime;
    public ArrayList<String> recentEffects = new ArrayList<>();
    public static boolean isRecording;
    public RecyclerView recyclerView;
    public boolean collageActive;
    public CollageIndicatorView collageIndicator;
    public BroadcastReceiver actionReceiver;
    public static float aspectRatio;
    public StickerAdapter stickerAdapter;
    public OnlineEffectAdapter onlineEffectAdapter;
    public OnlineGlassesEffectAdapter onlineGlassesAdapter;
    public OnlineScenesEffectAdapter onlineScenesAdapter;
    public OnlineFrameEffectAdapter onlineFrameAdapter;
    public OnlineNewEffectAdapter newEffectAdapter;
    public OnlineSummerEffectAdapter onlineSummerAdapter;
    public LinearLayout bottomBar3;
    public int captureTimerMode = 0;
    //表情菜单Adapter
    public StickerTabAdapter stickerTabAdapter;
    public RecyclerView effectRecycler;
    public RecyclerView moreEffectRecycler;
    public MoreAdapter moreAdapter;
    public int focusState2 = 0;
    public LinearLayoutManager linearLayoutB;
    public ArrayList<String> filterTypeNames = new ArrayList<>();
    public ArrayList<String> filterFavoriteNames = new ArrayList<>();
    public FilterAdapter filterAdapter;
    public FrameLayout filterHintLayout;

    public MainCam12Activity() {
        // Each branch handles one action string. Actions with no branch, or with an empty branch,
        // do nothing. Most branches use views and adapters without null checks, so broadcasts must
        // arrive only after those fields are assigned.
        actionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null)
                    return;
                String action = intent.getAction();
                String path = intent.getStringExtra("path");
                if (action.equals("close_gallery_animation")) {
                    setGalleryBlink(false);
                } else if (action.equals("show_online_sticker")) {
                    // The path is tested in the order wave, emojis, other, which select tabs 8, 9
                    // and 10. A path matching none of them leaves the selected tab as it was.
                    if (path.contains("wave")) {
                        stickerTabAdapter.selectedTab = 8;
                        stickerTabAdapter.notifyDataSetChanged();
                    } else if (path.contains("emojis")) {
                        stickerTabAdapter.selectedTab = 9;
                        stickerTabAdapter.notifyDataSetChanged();
                    } else if (path.contains("other")) {
                        stickerTabAdapter.selectedTab = 10;
                        stickerTabAdapter.notifyDataSetChanged();
                    }
                    // Only the sticker list stays visible, and the other effect panels are hidden.
                    recyclerView.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.INVISIBLE);
                    effectRecycler.setVisibility(View.GONE);
                    effectRecyclerView.setVisibility(View.INVISIBLE);
                    // The list is cleared before the directory is loaded. If the path is not an
                    // existing directory, the sticker adapter receives an empty list.
                    recentEffects.clear();
                    outputFile = new File(path);
                    if (outputFile != null) {
                        if (outputFile.exists() && outputFile.isDirectory())
                            loadFileList(outputFile.getAbsolutePath());
                    }
                    stickerAdapter.showAll = false;
                    stickerAdapter.setItems(recentEffects);
                    stickerAdapter.notifyDataSetChanged();
                    stickerAdapter.refresh();
                } else if (action.equals("restart_main_activity")) {
                    Intent intent2 = new Intent(Camera12Application.appContext, MainCam12Activity.class);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent2);
                } else if (action.equals("is_not_support_flash")) {
                    if (flashButton != null)
                        flashButton.setVisibility(View.INVISIBLE);
                    if (flashButton2 != null)
                        flashButton2.setVisibility(View.VISIBLE);
                } else if (action.equals("reset_enter_production_activity_count")) {
                    cameraMode = 0;
                } else if ("all_download_successful".equals(action)) {
                    // The static favorites and type names are cleared only when favorites exist.
                    // The adapter is reloaded either way before the table is read.
                    if(FilterAdapter.favoriteNames.size() > 0){
                        FilterAdapter.favoriteNames.clear();
                        FilterAdapter.typeNames.clear();
                        FilterAdapter.favoriteCount = 0;
                    }
                    filterAdapter.reload();
                    filterAdapter.notifyDataSetChanged();
                    try {
                        // Every row of filter_table is read. Null columns are skipped, so the type
                        // list and the favorite list can end up with different lengths.
                        Cursor select = DatabaseHelper.getInstance(MainCam12Activity.this).getReadableDatabase().query("filter_table", null, null, null, null, null, null, null);
                        filterTypeNames.clear();
                        filterFavoriteNames.clear();
                        if (select != null) {
                            // The count check ends the loop at once for an empty table.
                            while ((select.getCount() > 0) && select.moveToNext()) {
                                String filter_type_name = select.getString(select.getColumnIndexOrThrow("filter_type_name"));
                                String filter_favorite_name = select.getString(select.getColumnIndexOrThrow("filter_favorite_name"));
                                if (filter_type_name != null) {
                                    filterTypeNames.add(filter_type_name);
                                }
                                if (filter_favorite_name != null) {
                                    filterFavoriteNames.add(filter_favorite_name);
                                }
                            }
                        }
                        select.close();
                        List<FilterType> updatedFilterTypeArrayList = new ArrayList<>();
                        // This is the adapter's own list, not a copy, so the inserts below change
                        // filterAdapter.filterTypes directly. The new ArrayList created on the
                        // line above is discarded.
                        updatedFilterTypeArrayList = filterAdapter.filterTypes;
                        if(filterFavoriteNames != null && filterFavoriteNames.size() > 0){
                            FilterAdapter.favoriteNames.clear();
                            for (String string : filterFavoriteNames) {
                                FilterAdapter.favoriteNames.add(string);
                            }
                            // favoriteCount is kept equal to the size of favoriteNames.
                            FilterAdapter.favoriteCount = FilterAdapter.favoriteNames.size();
                        }
                        if (filterTypeNames != null && filterTypeNames.size() > 0) {
                            // Each name is inserted at index 2, so the names end up in reverse
                            // read order. For example, names A, B, C read in that order leave C at
                            // 2, B at 3 and A at 4. The list must already hold at least two
                            // entries. An unknown name makes FilterType.valueOf throw
                            // IllegalArgumentException, which is caught below, and the names
                            // inserted before it stay in the list.
                            for (int i = 0; i < filterTypeNames.size(); i++) {
                                updatedFilterTypeArrayList.add(2, FilterType.valueOf(filterTypeNames.get(i)));
                            }
                        }
                        filterAdapter.filterTypes = updatedFilterTypeArrayList;
                        filterAdapter.notifyDataSetChanged();
                    } catch (IllegalArgumentException ignore) {
                    } catch (SQLiteException ignored) {
                    } catch (Exception e) {
                    }
                } else if (action.equals("remove_scenes_effect_when_not_full_mode")) {
                } else if (action.equals("start_sleep_timer")) {
                    startSleepTimer(MainCam12Activity.this);
                } else if (action.equals("stop_sleep_timer")) {
                    stopSleepTimer(MainCam12Activity.this);
                } else if (action.equals("show_camera_preview")) {
                    try {
                        // This flag makes the restore run once. It is cleared right away, before
                        // the 500 ms delay ends, so a second broadcast inside that window does not
                        // schedule another restore.
                        if (PreferenceManager.getDefaultSharedPreferences(MainCam12Activity.this).getBoolean("first_get_indicator_select_index", false)) {
                            getWindow().getDecorView().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // focusState2 chooses the indicator page to restore. Case 3
                                    // selects no page and only applies its own settings. Values
                                    // outside 0 to 5 do nothing.
                                    switch (focusState2) {
                                        case 0:
                                            indicatorView.select(0);
                                            break;
                                        case 1:
                                            indicatorView.select(1);
                                            break;
                                        case 2:
                                            indicatorView.select(2);
                                            // The square-ratio flag follows whether the camera
                                            // supports 1x1.
                                            if (cameraController.isRatioSupported("1x1")) {
                                                Camera12Application.isSquareRatio = true;
                                            } else {
                                                Camera12Application.isSquareRatio = false;
                                            }
                                            break;
                                        case 3:
                                            // This is a one-shot flag. It is cleared after the
                                            // filter button is clicked.
                                            if (PreferenceManager.getDefaultSharedPreferences(MainCam12Activity.this).getBoolean("is_ratio_fs_when_exit_app", false)) {
                                                if (filterButton != null) {
                                                    filterButton.performClick();
                                                }
                                                ViewTintUtil.saveBoolean(MainCam12Activity.this, "is_ratio_fs_when_exit_app", false);
                                            }
                                            // This needs settingValues to hold at least 14
                                            // entries. Index 9 (collage) and index 1 (HDR) are
                                            // likewise read and written by fixed position.
                                            settingValues.set(13, "speed_useless");
                                            moreAdapter.notifyDataSetChanged();
                                            break;
                                        case 4:
                                            indicatorView.select(4);
                                            break;
                                        case 5:
                                            indicatorView.select(5);
                                            break;
                                    }
                                }
                            }, 500);
                            PreferenceManager.getDefaultSharedPreferences(MainCam12Activity.this).edit().putBoolean("first_get_indicator_select_index", false).apply();
                        }
                    } catch (Exception e) {

                    }
                } else if (action.equals("show_review_picture")) {
                    try {
                        String capture_path = intent.getStringExtra("review_picture_data");
                        MainCam12Activity.this.openPictureReview(capture_path);
                    } catch (Exception e) {

                    }
                } else if (action.equals("show_camera_exposure")) {

                } else if (action.equals("cancel_collage_mode")) {
                    // Leaving collage only happens while it is active. It returns the controller
                    // to mode 0 and re-enables the capture button.
                    if (collageActive) {
                        collageIndicator.setVisibility(View.GONE);
                        collageActive = false;
                        cameraController.setMode(0);
                        enableCaptureButton(MainCam12Activity.this);
                        // update more menu's collage config.
                        settingValues.set(9, "collage_off");
                        moreAdapter.notifyDataSetChanged();
                    }
                } else if (action.equals("click_indicator_btn")) {
                    if (CameraConfig.enabled) {
                        isCapturing = false;
                        resetCameraState(MainCam12Activity.this);
                    }
                } else if (action.equals("show_goto_filter_first_item_layout")) {
                    // The hint is shown for 2000 ms. The delayed hide checks for null again
                    // because the view may be gone by then.
                    if (filterHintLayout != null)
                        filterHintLayout.setVisibility(View.VISIBLE);
                    getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (filterHintLayout != null)
                                filterHintLayout.setVisibility(View.GONE);
                        }
                    }, 2000);
                } else if (action.equals("update_sticker_state")) {
                    // Each adapter may still be null if its page was never built, so each one is
                    // refreshed only when present.
                    if (onlineEffectAdapter != null)
                        onlineEffectAdapter.notifyDataSetChanged();
                    if (onlineGlassesAdapter != null)
                        onlineGlassesAdapter.notifyDataSetChanged();
                    if (onlineScenesAdapter != null)
                        onlineScenesAdapter.notifyDataSetChanged();
                    if (onlineFrameAdapter != null)
                        onlineFrameAdapter.notifyDataSetChanged();
                    if (newEffectAdapter != null)
                        newEffectAdapter.notifyDataSetChanged();
                    if (onlineSummerAdapter != null)
                        onlineSummerAdapter.notifyDataSetChanged();
                } else if (action.equals("show_prime_view")) {
                    long currentTime = System.currentTimeMillis();
                    // This is a 500 ms debounce shared through lastSwitchTime with ad_close and
                    // import_photo. For example, a broadcast at 1000 ms followed by one at 1400 ms
                    // gives a gap of 400, so the second is ignored. lastSwitchTime is updated even
                    // when only the toast is shown.
                    if ((currentTime - lastSwitchTime) > 500) {
                        try {
                            // Users with either is_remove_ad or is_prime_month set get a toast
                            // instead of the purchase screen.
                            if (!PreferenceManager.getDefaultSharedPreferences(MainCam12Activity.this).getBoolean("is_remove_ad", false)
                                    && !PreferenceManager.getDefaultSharedPreferences(MainCam12Activity.this).getBoolean("is_prime_month", false)) {
                                Intent intent4 = new Intent(MainCam12Activity.this, Cam12PrimeActivity.class);
                                intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // The screen is started only if the intent resolves, so a missing
                                // activity opens nothing instead of throwing.
                                if (MainCam12Activity.this.getPackageManager().resolveActivity(intent4, 0) != null) {
                                    MainCam12Activity.this.startActivity(intent4);
                                    overridePendingTransition(com.camera12.iphone12.R.anim.activity_in, 0);
                                }
                            } else {
                                ToastUtils.makeText(MainCam12Activity.this, getResources().getString(com.camera12.iphone12.R.string.prime_user_toast), 0).show();
                            }
                        } catch (Exception e) {

                        }
                        lastSwitchTime = System.currentTimeMillis();
                    }
                } else if (action.equals("face_detector_failed")) {
                } else if (action.equals("update_hdr_state")) {
                    try {
                        // HDR is recomputed only when it is not already on. Modes 0, 4 and 5, or
                        // recording being unavailable, give hdr_useless. Any other mode gives
                        // hdr_off.
                        if (!settingValues.get(1).equals("hdr_on")) {
                            if (isRecordingAvailable()) {
                                if (CameraConfig.mode != 0 && CameraConfig.mode != 4 && CameraConfig.mode != 5)
                                    settingValues.set(1, "hdr_off");
                                else
                                    settingValues.set(1, "hdr_useless");
                            } else {
                                settingValues.set(1, "hdr_useless");
                            }
                            moreAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {

                    }
                } else if (action.equals("ad_close")) {
                    System.currentTimeMillis();
                    try {
                        // Only users without is_remove_ad and is_prime_month are counted.
                        // AdCounter.count goes up once per ad close unless
                        // is_not_need_show_prime_dialog is set.
                        if (!PreferenceManager.getDefaultSharedPreferences(MainCam12Activity.this).getBoolean("is_remove_ad", false)
                                && !PreferenceManager.getDefaultSharedPreferences(MainCam12Activity.this).getBoolean("is_prime_month", false)) {
                            PreferenceManager.getDefaultSharedPreferences(MainCam12Activity.this).edit().putBoolean("is_the_app_had_show_ad", true).apply();
                            if (!PreferenceManager.getDefaultSharedPreferences(MainCam12Activity.this).getBoolean("is_not_need_show_prime_dialog", false)) {
                                AdCounter.count++;
                                // The first dialog is shown at most once, guarded by a stored
                                // flag. The counter is not tied to that flag. If the flag is
                                // already set, close 1 does nothing and the dialog next appears at
                                // close 10, after which the count restarts at 0.
                                if (AdCounter.count == 1 && !PreferenceManager.getDefaultSharedPreferences(MainCam12Activity.this).getBoolean("first_show_prime_dialog_when_close_ad", false)) {
                                    //第一次 ad close后，显示 prime dialog
                                    PreferenceManager.getDefaultSharedPreferences(MainCam12Activity.this).edit().putBoolean("first_show_prime_dialog_when_close_ad", true).apply();
                                    // The flag is written before this time check. If the check
                                    // fails, the first dialog is skipped and is never retried.
                                    if ((System.currentTimeMillis() - lastSwitchTime) > 500) {
                                        try {
                                            Intent intent4 = new Intent(MainCam12Activity.this, Cam12PrimeDialogActivity.class);
                                            intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            MainCam12Activity.this.startActivity(intent4);
                                            overridePendingTransition(com.camera12.iphone12.R.anim.activity_alpha_in, 0);
                                        } catch (Exception e) {
                                        }
                                        lastSwitchTime = System.currentTimeMillis();
                                    }
                                } else if (AdCounter.count == 10) {
                                    //累积10次广告关闭后，显示 prime dialog
                                    AdCounter.count = 0;
                                    PreferenceManager.getDefaultSharedPreferences(MainCam12Activity.this).edit().putBoolean("other_show_prime_dialog_when_close_ad", true).apply();
                                    if ((System.currentTimeMillis() - lastSwitchTime) > 500) {
                                        try {
                                            Intent intent4 = new Intent(MainCam12Activity.this, Cam12PrimeDialogActivity.class);
                                            intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            MainCam12Activity.this.startActivity(intent4);
                                            overridePendingTransition(com.camera12.iphone12.R.anim.activity_alpha_in, 0);
                                        } catch (Exception e) {
                                        }
                                        lastSwitchTime = System.currentTimeMillis();
                                    }
                                }
                            }

                        }
                    } catch (Exception e) {

                    }
                } else if (action.equals("enable_pause_record_video")) {
                    // Pause only applies in mode 4. It shows the play image and sets isFocusing.
                    if (CameraConfig.mode == 4) {
                        avatarView.setImageResource(com.camera12.iphone12.R.drawable.ic_video_play);
                        isFocusing = true;
                    }
                } else if (action.equals("end_record_video")) {
                    // Ending a mode 4 recording stops the record animation and clears both static
                    // flags.
                    if (CameraConfig.mode == 4) {
                        if (recordAnimator != null)
                            recordAnimator.cancel();
                        isFocusing = false;
                        isLevelVisible = false;
                    }
                } else if (action.equals("show_prime_full_dialog_view")) {
                    try {
                        Intent primeFullScreenIntent = new Intent(MainCam12Activity.this, SplashCam12PrimeActivity.class);
                        primeFullScreenIntent.putExtra("enter_from", "enter_from_gallery");
                        primeFullScreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Like the other screen launches, this opens only if the intent resolves.
                        if (MainCam12Activity.this.getPackageManager().resolveActivity(primeFullScreenIntent, 0) != null) {
                            MainCam12Activity.this.startActivity(primeFullScreenIntent);
                            overridePendingTransition(com.camera12.iphone12.R.anim.activity_in, 0);
                        }
                    } catch (Exception e) {

                    }
                } else if (action.equals("set_favorite_filter_status")) {
                    try {
                        // If either static list is null or empty, the table is recreated empty and
                        // nothing is inserted. Otherwise it is dropped and fully rewritten from
                        // the two lists.
                        if (FilterAdapter.favoriteNames == null || FilterAdapter.favoriteNames.size() <= 0 ||
                                (FilterAdapter.typeNames == null || FilterAdapter.typeNames.size() <= 0)) {
                            SQLiteDatabase db = DatabaseHelper.getInstance(MainCam12Activity.this).getWritableDatabase();
                            db.execSQL("DROP TABLE IF EXISTS filter_table");
                            db.execSQL("CREATE TABLE filter_table (filter_type_name varchar(20) , filter_favorite_name varchar(20));");
                            return;
                        }
                        SQLiteDatabase db = DatabaseHelper.getInstance(MainCam12Activity.this).getWritableDatabase();
                        db.execSQL("DROP TABLE IF EXISTS filter_table");
                        db.execSQL("CREATE TABLE filter_table (filter_type_name varchar(20) , filter_favorite_name varchar(20));");
                        // Each row pairs favoriteNames[i] with typeNames[i], so typeNames needs at
                        // least as many entries as favoriteNames. Rows are inserted one at a time
                        // without a transaction. If an exception stops the loop, the table keeps
                        // only the rows written so far.
                        for (int i = 0; i < FilterAdapter.favoriteNames.size(); i++) {
                            ContentValues values = new ContentValues();
                            values.put("filter_favorite_name", FilterAdapter.favoriteNames.get(i));
                            values.put("filter_type_name", FilterAdapter.typeNames.get(i));
                            db.insert("filter_table", null, values);
                        }
                    } catch (SQLException e) {
                    } catch (Exception e) {
                    }
                } else if (action.equals("import_photo")) {
                    long currentTime = System.currentTimeMillis();
                    // Importing uses a longer 1000 ms gate than the prime screen.
                    if ((currentTime - lastSwitchTime) > 1000) {
                        // These preferences are written before the resolve check, so they stay set
                        // even if the editor cannot be opened.
                        ViewTintUtil.saveBoolean(MainCam12Activity.this, "only_load_image", true);
                        ViewTintUtil.saveBoolean(MainCam12Activity.this, "is_need_to_show_ad", true);
                        ViewTintUtil.saveBoolean(MainCam12Activity.this, "from_homepage_edit", false);
                        ViewTintUtil.saveBoolean(MainCam12Activity.this, "from_homepage_import_photo", true);
                        PreferenceManager.getDefaultSharedPreferences(MainCam12Activity.this).edit().putBoolean("is_enter_from_homepage", true).apply();
                        Intent importIntent = new Intent(MainCam12Activity.this, Cam12ImageProductionActivity.class);
                        importIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (MainCam12Activity.this.getPackageManager().resolveActivity(importIntent, 0) != null) {
                            MainCam12Activity.this.startActivity(importIntent);
                            overridePendingTransition(com.camera12.iphone12.R.anim.activity_in, 0);
                        }
                        lastSwitchTime = System.currentTimeMillis();
                    }
                }
            }
        };
    }
}
