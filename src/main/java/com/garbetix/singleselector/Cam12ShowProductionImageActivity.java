/*
 * Shows captured or gallery media in a horizontal list paged by PhotoPagerHelper, and lets the
 * user favorite, share, edit, inspect, delete, rate and open burst shots of the page in view.
 * initViews copies GalleryData.imagePaths into imagePaths, builds the adapter and seeds the
 * helper. Until the first settled scroll clears the force flags, currentIndex from the launching
 * intent chooses the path each button acts on; after that the helper's currentPosition does. A
 * receiver registered in onCreate lets other in-app screens finish this one, add newly saved paths
 * or start playback. Favorites are edited in memory in ImageRepository and rewritten to SQLite in
 * onStop. onCreate must run setContentView, checkremoveadsbanner, initViews and setListeners in
 * that order, because each step reads views or fields the one before it fills.
 */
package com.garbetix.singleselector;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.app.RecoverableSecurityException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import base.gallery.common.data.GalleryData;
import com.brivolor.function.main.ui.InterstitialAdManager;
import com.camera12.iphone12.R;
import com.garbetix.singleselector.adapter.CardAdapter;
import com.garbetix.singleselector.entry.Image;
import com.garbetix.singleselector.videoclip.Cam12VideoTrimActivity;
import com.garbetix.singleselector.view.PhotoLinearLayoutManager;
import com.garbetix.singleselector.view.SpeedRecyclerView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import app.base.config.AppFlags;
import app.ui.ViewTintUtil;
import lib.app.core.config.AppConfigUtils;
import lib.common.core.toast.ToastUtils;
import lib.ui.kit.display.DensityUtil;
import lib.camera.base.common.AppConstants;
import lib.util.common.helper.FileDeleter;
import lib.video.trim.DensityUtils;
import lib.camera.base.common.RateDialogHelper;
import lib.core.base.kit.AdCounter;
import lib.core.base.kit.MediaScanHelper;
import lib.gallery.core.data.ImageRepository;
import lib.gallery.core.db.FavoriteDbHelper;
import lib.gallery.core.pager.PhotoPagerHelper;
import lib.kit.base.RewardManager;

/**
 * All screen state lives in instance fields shared by the lifecycle methods, the anonymous
 * listeners, the static accessors and the banner helpers. Most of it is read and written on the
 * main thread. The exceptions are deleteMedia, which reads currentPath and writes currentFile from
 * the AsyncTask's worker thread, and the network callback, which switches to the main thread with
 * runOnUiThread before touching any view or flag.
 */
public class Cam12ShowProductionImageActivity extends AppCompatActivity {
    public long sessionStartTime;

    /**
     * Formats the datetaken column, milliseconds since the epoch, as yyyy-MM-dd HH:mm:ss in both
     * detail dialogs. It is assigned in initViews, so it exists before any click handler can run.
     */
    public SimpleDateFormat dateFormat;

    /**
     * Created once in initViews with inJustDecodeBounds set, so the image detail path reads only
     * outWidth and outHeight and never allocates pixel memory. The same object is reused on every
     * detail tap, so its out fields keep the size of the last image decoded until a new decode
     * overwrites them.
     */
    public BitmapFactory.Options decodeOptions;

    /**
     * Written by deleteMedia through setOutputFile on the worker thread. It wraps currentPath so
     * that the same File object is tested with exists and then deleted, and so the pre-API-29
     * paths can compare its getPath with the _data column of provider rows.
     */
    public File currentFile;

    public Intent intent;

    /**
     * Created in initViews over imagePaths. After every insertion or removal the code calls
     * setData with the same list and then notifyDataSetChanged, so the pages stay aligned with
     * imagePaths; some paths also call setAdapter again before moving the pager.
     */
    public CardAdapter adapter;

    /**
     * Horizontal layout manager for the pager. The scroll listener reads its first and last
     * visible positions when scrolling stops and turns them into the page index stored in
     * burstHelper.currentPosition.
     */
    public PhotoLinearLayoutManager layoutManager;

    public int itemCount;

    /**
     * Folder path from the select_image_folder_path extra. It is passed to ImageRepository.open
     * whenever this screen hands control back to the gallery itself, which happens from the album
     * button and after the last remaining item is deleted.
     */
    public String albumName;

    /**
     * Found at the very end of initViews. refreshFavoriteIcon, refreshCurrentItem and the scroll
     * listener make it visible only when the current path contains the burst prefix tested for the
     * running package, and hide it otherwise.
     */
    public LinearLayout burstButton;

    /**
     * Written through setMenuOpen: true after a favorite is added, false after one is removed, and
     * cleared again in onPause. The album button and the back key send reload_image_from_sdcard
     * when this flag or burstMode is true, so the gallery refreshes after favorites changed during
     * this visit.
     */
    public boolean isLoading;

    public ObjectAnimator bottomAnimator;

    public String imageTitle;

    public int deletePosition;

    public Calendar calendar;

    /**
     * Screen height divided by width in pixels, computed in onCreate before any view work. For a
     * 1080 by 2340 pixel display it is 2340 / 1080, about 2.17. showRateDialog compares it with
     * 1.8 when placing its window.
     */
    public float dragOffset;

    /**
     * The share panel found at R.id.my_snackbar. It opens and closes by animating translationY
     * between its height and 0, and it is GONE while closed; the back key, the close button and
     * the dismiss_share_anima broadcast close it only when it is VISIBLE.
     */
    public LinearLayout bottomLayout;

    public LinearLayout infoLayout;

    public LinearLayout bottomBarLayout;

    public LinearLayout instagramButton;

    public LinearLayout twitterButton;

    public LinearLayout whatsappButton;

    public TextView sizeText;

    public TextView countText;

    public TextView durationText;

    public TextView dateText;

    public TextView titleText;

    /**
     * The banner view. createAdView builds it and destroyAdViewIfAny releases it; it stays null
     * until the device is connected and bannerContainer has a width, and for the whole visit when
     * is_remove_ad was true at creation.
     */
    private AdView adView;

    public SpeedRecyclerView recyclerView;

    public LinearLayout favoriteButton;

    /**
     * Holds the AdView. It is assigned only in loadbannerview, which checkremoveadsbanner calls
     * when is_remove_ad is false. Its visibility follows connectivity through netCb and
     * initialLoadFlow, and the ad listener shows or hides it on load results.
     */
    private FrameLayout bannerContainer;

    public ImageView editIcon;

    /**
     * Assigned only in loadbannerview, so it stays null when is_remove_ad was true at creation.
     * startnetworkbanner and stopnetworkbanner check the same preference before touching it, and
     * isConnected reads it whenever maybeLoadBanner or initialLoadFlow runs.
     */
    private ConnectivityManager cm;

    public LinearLayout deleteButton;

    public ImageView deleteIcon;

    /**
     * Shared debounce time for almost every click handler. A handled tap stores the current time,
     * and any guarded tap on any of those buttons within the next 500 ms is ignored. Example:
     * delete handled at t=1000 ms blocks a share tap at t=1400 ms (400 is not above 500) but
     * allows one at t=1501 ms.
     */
    public long lastClickTime;

    public RelativeLayout controlLayout;

    /**
     * Banner frame used by the prime branch of initViews when isS10Package is false;
     * primeRemoveAdBannerLayout plays the same role when it is true. Both stay null outside that
     * branch, which is why the later show and hide calls test them for null before changing
     * visibility.
     */
    public FrameLayout adFrame;

    public FrameLayout primeRemoveAdBannerLayout;

    public LinearLayout backToMainLayout;

    public ImageView downButtonIcon;

    /**
     * Found from R.id.vip_icon in the isS10Package part of initViews. For isVipPackage, onResume
     * loads an AnimationDrawable into it and starts it, and onDestroy stops that animation.
     */
    public ImageView playButton;

    public ImageView backToMainIcon;

    public LinearLayout contentLayout;

    public LinearLayout coinLayout;

    public LinearLayout rateButton;

    public LinearLayout bannerLayout2;

    public LinearLayout cropContainer;

    public TextView coinText;

    public LinearLayout bannerLayout;

    public ImageView moreButton;

    public ImageView shareButton;

    public AnimationDrawable loadingAnimation;

    public ImageView favoriteIcon;

    public RelativeLayout topBarLayout;

    public ImageView deleteButton2;

    public ImageView closeButton;

    public FrameLayout mediaFrame;

    public ImageView backButton2;

    /**
     * The path most actions work on. The position logic in refreshFavoriteIcon, refreshCurrentItem
     * and the handlers rewrites it from imagePaths, while shareMedia, deleteMedia and
     * onActivityResult read it as it stands without resolving a position again.
     */
    public String currentPath;

    public ImageView backButton3;

    public String fileName;

    public ImageView closeButton2;

    public String imagePath;

    public TextView albumText;

    public String dateTaken;

    public View topDivider;

    public String filePath;

    public View underDivider;

    public String fileSize;

    public String albumPath;

    /**
     * Saved by deleteMedia when the provider refuses a delete. onPostExecute launches the user
     * action it carries with request code 1, and onActivityResult repeats the delete once the user
     * has allowed it.
     */
    public RecoverableSecurityException pendingPermissionException;

    /**
     * Stops maybeLoadBanner from sending a second request for the same AdView. It becomes true
     * just before loadAd and is cleared when a load fails, when netCb reports an available network
     * and when recreateAdViewForWidth builds a view for a new width.
     */
    private boolean adRequestSent = false;

    /**
     * Width in dp that the current AdView was sized for. It starts at -1, which no real width
     * rounds to, so the first width seen always counts as a change.
     */
    private int lastWidthDp = -1;


    /**
     * Connectivity callback registered in onStart and removed in onStop. It can be called off the
     * main thread, so both methods post their view work with runOnUiThread instead of touching
     * bannerContainer or adView directly.
     */
    private final ConnectivityManager.NetworkCallback netCb = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            // When a network becomes available, the container is shown and adRequestSent is
            // cleared, so maybeLoadBanner may send a new request. An existing AdView that onLost
            // paused is then resumed.
            runOnUiThread(() -> {
                bannerContainer.setVisibility(View.VISIBLE);
                adRequestSent = false;
                maybeLoadBanner();
                if (adView != null) {
                    adView.resume();
                }
            });
        }

        @Override
        public void onLost(Network network) {
            runOnUiThread(() -> {
                // Losing the network pauses the AdView before hiding the container, so that a
                // later onAvailable can resume the same view rather than building a new one.
                if (adView != null) {
                    adView.pause();
                }
                bannerContainer.setVisibility(View.GONE);
            });
        }
    };

    /**
     * Paths shown by the pager, in display order. initViews fills it with a copy of
     * GalleryData.imagePaths and reverses it when the screen was opened from the main screen.
     * addImage inserts at index 0, and a successful delete removes the entry at selectedPosition.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();

    /**
     * Pager helper whose currentPosition the scroll listener writes whenever scrolling stops. It
     * is null until initViews runs, which is why refreshFavoriteIcon and refreshCurrentItem test
     * it before reading the position.
     */
    public PhotoPagerHelper burstHelper = null;

    public String fromWhere = null;

    /**
     * Start position from the select_position extra, 0 when the extra is absent. Nothing in this
     * class changes it after initViews. It overrides the pager's position in the handlers until
     * the first settled scroll clears the force flags.
     */
    public int currentIndex = 0;

    public boolean dataLoaded = false;

    /**
     * Set by either ad close button. Once it is true, none of the paths in this activity that
     * restore an ad container make it visible again for the rest of the visit.
     */
    public boolean adDismissed = false;

    /**
     * Formats the video size in the detail dialog with one fractional digit; for example 3.46 is
     * shown as 3.5.
     */
    public DecimalFormat decimalFormat;

    /**
     * Set together with pendingPermissionException when deleteMedia catches
     * RecoverableSecurityException. onPostExecute starts the permission prompt only while it is
     * true and then clears it, so one refused delete leads to a single prompt.
     */
    public boolean pendingSaveFlag;

    /**
     * Index resolved by the delete handler, -1 until the first delete tap. After a successful
     * delete it is the index removed from imagePaths, and when it was the last index the pager is
     * moved to selectedPosition - 1.
     */
    public int selectedPosition;

    /**
     * This and the other forceSelectedPosition flags, together with autoRefreshEnabled, start true
     * in the constructor. The scroll listener sets them all false when the pager first comes to
     * rest. While a flag is true, the action that reads it uses currentIndex in place of
     * burstHelper.currentPosition.
     */
    public boolean forceSelectedPositionForDelete;

    public boolean autoRefreshEnabled;

    public boolean forceSelectedPositionForShare;

    public boolean forceSelectedPositionForEdit;

    public boolean forceSelectedPositionForDetail;

    public boolean forceSelectedPositionForPlay;

    public boolean forceSelectedPositionForFavorite;

    public boolean forceSelectedPositionForBurst;

    /**
     * Built in the constructor and registered in onCreate for the eleven actions listed there;
     * onDestroy unregisters it and ignores the case where registration never happened.
     */
    public BroadcastReceiver actionReceiver;



    /**
     * With is_remove_ad true, loadbannerview is skipped, so bannerContainer and cm stay null for
     * the life of this activity; the later banner helpers read the same preference before using
     * either field.
     */
    private void checkremoveadsbanner() {
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false)) {
            loadbannerview();
        }
    }



    /**
     * The constructor runs before the activity has a Context, so only plain field defaults are set
     * here. A selectedPosition of -1 means no position yet, and every forceSelectedPosition flag
     * starts true.
     */
    public Cam12ShowProductionImageActivity() {
        new SimpleDateFormat("yyyyMMdd_HHmmss");
        decimalFormat = new DecimalFormat("0.0");
        pendingSaveFlag = false;
        selectedPosition = -1;
        forceSelectedPositionForDelete = true;
        autoRefreshEnabled = true;
        forceSelectedPositionForShare = true;
        forceSelectedPositionForEdit = true;
        forceSelectedPositionForDetail = true;
        forceSelectedPositionForPlay = true;
        forceSelectedPositionForFavorite = true;
        forceSelectedPositionForBurst = true;
        // The receiver is an anonymous class, so it reaches the activity as
        // Cam12ShowProductionImageActivity.this. onCreate registers it as not exported, so only
        // this app's own broadcasts reach it, and every sender in this class also sets the package
        // on its intent.
        actionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    String action = intent.getAction();
                    // The action is compared with fixed strings in sequence and at most one branch
                    // runs; an action outside the list passes through without effect.
                    if (action.equals("finish_production_activity")) {
                        Cam12ShowProductionImageActivity.this.finish();
                    } else if (action.equals("image_double_tab_enable")) {
                        // The two double-tap actions switch a field on SpeedRecyclerView directly.
                        // No code in this class sends them.
                        Cam12ShowProductionImageActivity.this.recyclerView.doubleTabEnabled = true;
                    } else if (action.equals("image_double_tab_disable")) {
                        Cam12ShowProductionImageActivity.this.recyclerView.doubleTabEnabled = false;
                    } else if (action.equals("play_video")) {
                        try {
                            Cam12ShowProductionImageActivity activity = Cam12ShowProductionImageActivity.this;
                            // forceSelectedPositionForPlay is true until the first swipe settles, so
                            // currentIndex takes precedence over the pager's position until then. The
                            // range check catches a stale index after the list shrinks, and the
                            // catch absorbs a null burstHelper.
                            int position = activity.burstHelper.currentPosition;
                            if (activity.forceSelectedPositionForPlay) {
                                int index = activity.currentIndex;
                                if (position != index) {
                                    position = index;
                                }
                            }
                            if (position >= 0 && position < activity.imagePaths.size()) {
                                activity.currentPath = activity.imagePaths.get(position);
                                // Only a path that AppConfigUtils.isImageFile rejects starts
                                // Cam12VideoActivity, with the path in saved_media_file and the
                                // activity_in animation; for an image path the action does
                                // nothing.
                                if (!AppConfigUtils.isImageFile(activity.currentPath)) {
                                    Intent videoIntent = new Intent(activity, Cam12VideoActivity.class);
                                    videoIntent.putExtra("saved_media_file", activity.currentPath);
                                    videoIntent.setFlags(67108864);
                                    activity.startActivity(videoIntent);
                                    activity.overridePendingTransition(R.anim.activity_in, 0);
                                }
                            }
                        } catch (Exception ignored) {}
                    } else if (action.equals("receiver_finish")) {
                        // receiver_finish closes this screen with the exit animation and then
                        // broadcasts finish_activity, limited to this package, so the app's other
                        // screens close as well.
                        Cam12ShowProductionImageActivity.this.finish();
                        Cam12ShowProductionImageActivity.this.overridePendingTransition(0, R.anim.activity_out);
                        Cam12ShowProductionImageActivity.this.sendBroadcast(new Intent("finish_activity")
                                .setPackage(Cam12ShowProductionImageActivity.this.getPackageName()));
                    } else if (action.equals("dismiss_share_anima")) {
                        // dismiss_share_anima slides the open share panel down by its height over
                        // 300 ms. The end listener is added right after start and still fires,
                        // because the animation cannot end within the same main-thread turn.
                        LinearLayout layout = Cam12ShowProductionImageActivity.this.bottomLayout;
                        if (layout != null && layout.getVisibility() == View.VISIBLE) {
                            LinearLayout bottomLayout = Cam12ShowProductionImageActivity.this.bottomLayout;
                            ObjectAnimator animator = ObjectAnimator.ofFloat(bottomLayout, "translationY",
                                    new float[]{0.0f, bottomLayout.getHeight()});
                            animator.setDuration(300L);
                            animator.start();
                            animator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    Cam12ShowProductionImageActivity activity = Cam12ShowProductionImageActivity.this;
                                    activity.bottomLayout.setVisibility(View.GONE);
                                    // The ad area comes back only when the is_remove_ad and
                                    // is_prime_month preferences are both false and the package is
                                    // not the Hw app. adDismissed can still keep it hidden. The S10
                                    // app shows primeRemoveAdBannerLayout; all other apps show adFrame.
                                    if (!PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_remove_ad", false)
                                            && !PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_prime_month", false)
                                            && !AppConfigUtils.isHwPackage(activity.getPackageName())) {
                                        if (!AppConfigUtils.isS10Package(activity.getPackageName())) {
                                            if (!activity.adDismissed) {
                                                FrameLayout frame = activity.adFrame;
                                                if (frame != null) {
                                                    frame.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        } else {
                                            if (!activity.adDismissed) {
                                                FrameLayout container = activity.primeRemoveAdBannerLayout;
                                                if (container != null) {
                                                    container.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    } else if (action.equals("refresh_video_shoot_image")) {
                        // The refresh actions each carry a newly written file under their own
                        // extra name (video frame, gallery save, trimmed clip or burst) and hand
                        // the path to addImage, which puts it first in the pager and asks the
                        // gallery to reload.
                        String path = intent.getStringExtra("video_shoot_image_path");
                        Cam12ShowProductionImageActivity.this.addImage(path);
                    } else if (action.equals("refresh_gallery_image")) {
                        String path = intent.getStringExtra("save_image_path");
                        Cam12ShowProductionImageActivity.this.addImage(path);
                    } else if (action.equals("refresh_video_clip_finish")) {
                        String path = intent.getStringExtra("video_clip_path");
                        Cam12ShowProductionImageActivity.this.addImage(path);
                    } else if (action.equals("reset_enter_production_activity_count")) {
                        // Zeroes the stored entry counter. onCreate's rate logic sends this action
                        // after storing its own increment, and the broadcast is delivered only
                        // after onCreate returns, so this write overwrites the count just stored.
                        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("enter_production_activity_count", 0).apply();
                    } else if (action.equals("refresh_burst_path")) {
                        String path = intent.getStringExtra("burst_path");
                        Cam12ShowProductionImageActivity.this.addImage(path);
                    }
                }
            }
        };
    }



    /**
     * Static accessors and setters follow so the anonymous listeners can work through the activity
     * reference; each setter returns the value it stored.
     */
    public static ArrayList getImagePaths(Cam12ShowProductionImageActivity showProductionImageActivity) {
        return showProductionImageActivity.imagePaths;
    }



    public static int getCurrentIndex(Cam12ShowProductionImageActivity showProductionImageActivity) {
        return showProductionImageActivity.currentIndex;
    }



    public static long getLastClickTime(Cam12ShowProductionImageActivity showProductionImageActivity) {
        return showProductionImageActivity.lastClickTime;
    }



    public static long setLastClickTime(Cam12ShowProductionImageActivity showProductionImageActivity, long time) {
        showProductionImageActivity.lastClickTime = time;
        return time;
    }



    public static PhotoPagerHelper getMediaHolder(Cam12ShowProductionImageActivity showProductionImageActivity) {
        return showProductionImageActivity.burstHelper;
    }



    /**
     * Writes isLoading, the flag the back key and album button read to decide whether leaving
     * should broadcast a gallery reload.
     */
    public static boolean setMenuOpen(Cam12ShowProductionImageActivity showProductionImageActivity, boolean open) {
        showProductionImageActivity.isLoading = open;
        return open;
    }



    public static String getCurrentPath(Cam12ShowProductionImageActivity showProductionImageActivity) {
        return showProductionImageActivity.currentPath;
    }



    public static String setCurrentPath(Cam12ShowProductionImageActivity showProductionImageActivity, String str) {
        showProductionImageActivity.currentPath = str;
        return str;
    }



    public static ImageView getFavoriteButton(Cam12ShowProductionImageActivity showProductionImageActivity) {
        return showProductionImageActivity.favoriteIcon;
    }



    /**
     * Shares currentPath, not the argument. The path is sent as video when AppConfigUtils.isImageFile
     * rejects it and as an image otherwise; a null path sends nothing.
     */
    public static void shareMedia(Cam12ShowProductionImageActivity showProductionImageActivity, String str) {
        try {
            String path = showProductionImageActivity.currentPath;
            if (path != null) {
                if (!AppConfigUtils.isImageFile(path)) {
                    Intent intent = new Intent("android.intent.action.SEND");
                    File file = new File(showProductionImageActivity.currentPath);
                    // A missing file or a directory leaves the intent without a type or stream,
                    // but the chooser is still started with the subject and empty text.
                    if (file.exists() && file.isFile()) {
                        if (Build.VERSION.SDK_INT >= 24) {
                            intent.setType("video/*");
                            intent.putExtra("android.intent.extra.STREAM", AppConfigUtils.getVideoContentUri(showProductionImageActivity, file.getAbsolutePath()));
                        } else {
                            intent.setType("video/*");
                            intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
                        }
                    }
                    intent.putExtra("android.intent.extra.SUBJECT", showProductionImageActivity.getResources().getString(R.string.image_share));
                    intent.putExtra("android.intent.extra.TEXT", "");
                    // setPackage limits the chooser to the given package name, so the buttons that
                    // call this method reach one fixed app.
                    intent.setPackage(str);
                    intent.setFlags(268435456);
                    showProductionImageActivity.startActivity(Intent.createChooser(intent, showProductionImageActivity.getResources().getString(R.string.image_share)));
                } else {
                    Intent intent2 = new Intent("android.intent.action.SEND");
                    File file2 = new File(showProductionImageActivity.currentPath);
                    if (file2.exists() && file2.isFile()) {
                        if (Build.VERSION.SDK_INT >= 24) {
                            intent2.setType("image/*");
                            intent2.putExtra("android.intent.extra.STREAM", AppConfigUtils.getImageContentUri(showProductionImageActivity, file2.getAbsolutePath()));
                        } else {
                            intent2.setType("image/*");
                            intent2.putExtra("android.intent.extra.STREAM", Uri.fromFile(file2));
                        }
                    }
                    intent2.putExtra("android.intent.extra.SUBJECT", showProductionImageActivity.getResources().getString(R.string.image_share));
                    intent2.putExtra("android.intent.extra.TEXT", "");
                    intent2.setPackage(str);
                    intent2.setFlags(268435456);
                    showProductionImageActivity.startActivity(Intent.createChooser(intent2, showProductionImageActivity.getResources().getString(R.string.image_share)));
                }
            }
        } catch (Exception ignored) {}
    }



    public static File getOutputFile(Cam12ShowProductionImageActivity showProductionImageActivity) {
        return showProductionImageActivity.currentFile;
    }



    public static File setOutputFile(Cam12ShowProductionImageActivity showProductionImageActivity, File file) {
        showProductionImageActivity.currentFile = file;
        return file;
    }



    public static boolean setPendingSaveFlag(Cam12ShowProductionImageActivity showProductionImageActivity, boolean flag) {
        showProductionImageActivity.pendingSaveFlag = flag;
        return flag;
    }



    public static RecoverableSecurityException setPendingPermissionException(Cam12ShowProductionImageActivity showProductionImageActivity, RecoverableSecurityException recoverableSecurityException) {
        showProductionImageActivity.pendingPermissionException = recoverableSecurityException;
        return recoverableSecurityException;
    }



    public static boolean isAutoRefreshEnabled(Cam12ShowProductionImageActivity showProductionImageActivity) {
        return showProductionImageActivity.autoRefreshEnabled;
    }



    /**
     * Sets the favorite icon for the current page. A linear search of ImageRepository.favorites
     * for currentPath chooses the selected icon with the package's accent tint, otherwise the
     * default icon of the active theme. Then the burst button follows the current path. Nothing
     * happens before burstHelper exists or when the resolved index lies outside imagePaths.
     */
    public void refreshFavoriteIcon() {
        if (burstHelper != null) {
            int i = burstHelper.currentPosition;
            // forceSelectedPositionForFavorite is true until the first swipe settles, so until
            // then currentIndex wins over the pager's position.
            if (forceSelectedPositionForFavorite) {
                if (i != currentIndex) {
                    i = this.currentIndex;
                }
            }
            if (i >= 0 && i < this.imagePaths.size()) {
                currentPath = imagePaths.get(i);
                // With no favorites stored, the search is skipped and the default icon for the
                // theme is set directly.
                if (ImageRepository.favorites.size() > 0) {
                    int size = ImageRepository.favorites.size();
                    for (int i2 = 0; i2 < size; i2++) {
                        if (ImageRepository.favorites.get(i2).path.equals(currentPath)) {
                            favoriteIcon.setImageResource(R.drawable.ic_favorite_select);
                            if (AppConfigUtils.isCoolMiPackage(getPackageName())) {
                                ViewTintUtil.setTint(this, R.color.cool_mi_accent_color, favoriteIcon);
                            } else if (AppConfigUtils.isCoolS20Package(getPackageName())) {
                                ViewTintUtil.setTint(this, R.color.cool_s20_accent_color, favoriteIcon);
                            } else if (AppConfigUtils.isOs13Package(getPackageName())) {
                                ViewTintUtil.setTint(this, R.color.os13_accent_color, favoriteIcon);
                            } else if (AppConfigUtils.isHwPackage(getPackageName())) {
                                ViewTintUtil.setTint(this, R.color.hw_accent_color, favoriteIcon);
                            } else if (AppConfigUtils.isS10Package(getPackageName())) {
                                ViewTintUtil.setTint(this, R.color.s10_accent_color, favoriteIcon);
                            } else if (AppConfigUtils.isS20Package(getPackageName())) {
                                ViewTintUtil.setTint(this, R.color.s20_accent_color, favoriteIcon);
                            } else if (AppConfigUtils.isS2Package(getPackageName())) {
                                ViewTintUtil.setTint(this, R.color.s2_accent_color, favoriteIcon);
                            } else if (AppConfigUtils.isMixPackage(getPackageName())) {
                                ViewTintUtil.setTint(this, R.color.mix_accent_color, favoriteIcon);
                            } else if (AppConfigUtils.isOs14Package(getPackageName())) {
                                ViewTintUtil.setTint(this, R.color.os14_accent_color, favoriteIcon);
                            }
                            // A match returns here, so the burst button below keeps its previous
                            // visibility. Callers other than the favorite handler also call
                            // refreshCurrentItem, which sets that button.
                            return;
                        }
                    }
                    // use_default_theme defaults to true, so a device that never stored it gets
                    // the light icon and colour filter.
                    if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("use_default_theme", true)) {
                        favoriteIcon.setImageResource(R.drawable.ic_favorite_default);
                        favoriteIcon.setColorFilter(-10922411);
                    } else {
                        favoriteIcon.setImageResource(R.drawable.dark_favorite_icon);
                        favoriteIcon.setColorFilter(-1);
                    }
                } else if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("use_default_theme", true)) {
                    favoriteIcon.setImageResource(R.drawable.ic_favorite_default);
                    favoriteIcon.setColorFilter(-10922411);
                } else {
                    favoriteIcon.setImageResource(R.drawable.dark_favorite_icon);
                    favoriteIcon.setColorFilter(-1);
                }
                // Burst photos carry a theme-specific prefix in their file name
                if (AppConfigUtils.isOs14Package(getPackageName())) {
                    if(currentPath.contains("burst_")) {
                        burstButton.setVisibility(View.VISIBLE);
                    }
                    else
                    {

                        burstButton.setVisibility(View.GONE);
                    }

                } else if (AppConfigUtils.isS2Package(getPackageName())) {
                    if(currentPath.contains("s2_burst_")) {
                        burstButton.setVisibility(View.VISIBLE);
                    }
                    else
                    {

                        burstButton.setVisibility(View.GONE);
                    }

                } else if (AppConfigUtils.isMixPackage(getPackageName())) {
                    if(currentPath.contains("mix_burst_")) {
                        burstButton.setVisibility(View.VISIBLE);
                    }
                    else
                    {

                        burstButton.setVisibility(View.GONE);
                    }

                } else if (AppConfigUtils.isS10Package(getPackageName())) {
                    if(currentPath.contains("ones10_burst_")) {
                        burstButton.setVisibility(View.VISIBLE);
                    }
                    else
                    {

                        burstButton.setVisibility(View.GONE);
                    }

                } else if (AppConfigUtils.isS20Package(getPackageName())) {
                    if(currentPath.contains("ones20_burst_")) {
                        burstButton.setVisibility(View.VISIBLE);
                    }
                    else
                    {

                        burstButton.setVisibility(View.GONE);
                    }

                } else if (AppConfigUtils.isHwPackage(getPackageName())) {
                    if(currentPath.contains("onehw_burst_")) {
                        burstButton.setVisibility(View.VISIBLE);
                    }
                    else
                    {

                        burstButton.setVisibility(View.GONE);
                    }

                } else if (AppConfigUtils.isOs13Package(getPackageName())) {
                    if(currentPath.contains("os13_burst_")) {
                        burstButton.setVisibility(View.VISIBLE);
                    }
                    else
                    {

                        burstButton.setVisibility(View.GONE);
                    }

                } else if (AppConfigUtils.isCoolS20Package(getPackageName())) {
                    if(currentPath.contains("s20_burst_")) {
                        burstButton.setVisibility(View.VISIBLE);
                    }
                    else
                    {

                        burstButton.setVisibility(View.GONE);
                    }

                } else if (AppConfigUtils.isCoolMiPackage(getPackageName())) {
                    if(currentPath.contains("coolmi_burst_")) {
                        burstButton.setVisibility(View.VISIBLE);
                    }
                    else
                    {

                        burstButton.setVisibility(View.GONE);
                    }

                }
                }
        }
    }



    /**
     * Builds a custom rate dialog: a layout chosen by isOs14Package, close and later buttons that
     * only dismiss it, and a rate button that opens the store listing through
     * AppConfigUtils.rateOnMarket. With resetRateFlag true the rate button also stores
     * had_goto_google_play_rate, which stops onCreate's entry counting. Exceptions while showing
     * or sizing the window are swallowed.
     */
    public final void showRateDialog(final boolean resetRateFlag) {
        View inflate;
        if (AppConfigUtils.isOs14Package(getPackageName())) {
            inflate = View.inflate(this, R.layout.dialog_rate_style_two, null);
        } else {
            inflate = View.inflate(this, R.layout.dialog_rate_style_one, null);
        }
        ImageView closeButton = inflate.findViewById(R.id.close);
        TextView msg = inflate.findViewById(R.id.content);
        Button rateButton = inflate.findViewById(R.id.rate);
        TextView laterButton = inflate.findViewById(R.id.later);
        msg.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        Dialog dialog = new Dialog(this);
        dialog.setContentView(inflate);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The platform title divider is looked up by name and made transparent when present; where
        // the dialog has none, the lookup gives null and nothing changes.
        View titleDivider = dialog.findViewById(getResources().getIdentifier("android:id/titleDivider", null, null));
        if (titleDivider != null) {
            titleDivider.setBackgroundColor(Color.TRANSPARENT);
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppConfigUtils.rateOnMarket(Cam12ShowProductionImageActivity.this, Cam12ShowProductionImageActivity.this.getPackageName());
                // With resetRateFlag set, had_goto_google_play_rate is written true after opening
                // the store listing.
                if (resetRateFlag) {
                    PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this).edit().putBoolean("had_goto_google_play_rate", true).apply();
                    if (AppConstants.debugMode) {
                    }
                } else if (AppConstants.debugMode) {
                }
                dialog.dismiss();
            }
        });

        // The window is sized after show: 305 dp wide as DensityUtil converts it, wrapped height,
        // vertically centred and raised by 20 dp.
        try {
            dialog.show();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = Math.round(DensityUtil.dpToPx(305.0f));
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER_VERTICAL;
            if (dragOffset > 1.8) {
                lp.y = -(Math.round(DensityUtil.dpToPx(20.0f)));
            } else {
                lp.y = -(Math.round(DensityUtil.dpToPx(20.0f)));
            }
            // Back cancels the dialog, but a touch outside it does not.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setAttributes(lp);
        } catch (Exception e) {
        }
    }



    /**
     * Routes a rate request by exact package name. The first six constants and the eleventh go to
     * RateDialogHelper.openRate, the seventh to tenth to showRateDialog with resetRateFlag, and a
     * package equal to none of them gets nothing. Only the showRateDialog routes use
     * resetRateFlag, so openRate calls never set had_goto_google_play_rate here.
     */
    public final void openRateStore(boolean resetRateFlag) {
        if (getPackageName().equals(AppConstants.firstAppPackage)) {
            RateDialogHelper.openRate(this, false);
        } else if (getPackageName().equals(AppConstants.secondAppPackage)) {
            RateDialogHelper.openRate(this, false);
        } else if (getPackageName().equals(AppConstants.thirdAppPackage)) {
            RateDialogHelper.openRate(this, false);
        } else if (getPackageName().equals(AppConstants.fourthAppPackage)) {
            RateDialogHelper.openRate(this, false);
        } else if (getPackageName().equals(AppConstants.fifthAppPackage)) {
            RateDialogHelper.openRate(this, false);
        } else if (getPackageName().equals(AppConstants.sixthAppPackage)) {
            RateDialogHelper.openRate(this, false);
        } else
            // Apps that show the rate dialog
            if (getPackageName().equals(AppConstants.seventhAppPackage)) {
                showRateDialog(resetRateFlag);

            } else if (getPackageName().equals(AppConstants.eighthAppPackage)) {
                showRateDialog(resetRateFlag);
            } else if (getPackageName().equals(AppConstants.ninthAppPackage)) {
                showRateDialog(resetRateFlag);
            } else if (getPackageName().equals(AppConstants.eleventhAppPackage)) {
                RateDialogHelper.openRate(this, false);
            } else if (getPackageName().equals(AppConstants.tenthAppPackage)) {
                showRateDialog(resetRateFlag);
            }
    }

    public TextView facebookText;

    public String folderName;

    /**
     * Set true after any successful delete and cleared in onPause. While it or isLoading is true,
     * the album button and the back key send reload_image_from_sdcard, so the gallery reloads
     * after this visit changed its files.
     */
    public boolean burstMode = false;

    public LinearLayout headerLayout;

    public ImageView infoButton;

    public View bottomDivider;

    /**
     * Entry count for the rate prompt, read from enter_production_activity_count, incremented and
     * stored in onCreate.
     */
    public int count;

    /**
     * One-shot rotationY animation on deleteIcon, created in onResume and cancelled and cleared in
     * onDestroy.
     */
    public ObjectAnimator rotateAnimator;

    /**
     * Frame animation running on playButton for isVipPackage, kept so onDestroy can stop it.
     */
    public AnimationDrawable burstAnimation;



	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request 2 is the image editor started by the edit button; request 1 is the system
    // delete-permission prompt started from onPostExecute.
    super.onActivityResult(requestCode, resultCode, data);

    // Result code 17 and a cancelled editor keep this preview open. Any other result for request
    // 2 closes this screen and every in-app listener of "finish_activity".
    if (2 == requestCode && resultCode != 17 && resultCode != RESULT_CANCELED) {
        // finish_production_activity also reaches this activity's own receiver, so this screen
        // finishes together with the other in-app screens.
        sendBroadcast((new Intent("finish_production_activity")).setPackage(getPackageName()));
        sendBroadcast((new Intent("finish_activity")).setPackage(getPackageName()));
    }

    //delete the current image
    if (1 == requestCode && resultCode == RESULT_OK) {
        // Request 1 follows the user's consent to the RecoverableSecurityException action, so the
        // delete is repeated through the provider with a content Uri for currentPath, chosen as
        // video or image by AppConfigUtils.isVideoPath.
        try {
            if (!AppConfigUtils.isVideoPath(currentPath)) {
                getApplicationContext().getContentResolver().delete(AppConfigUtils.getImageContentUri(this, currentPath), null, null);
            } else {
                getApplicationContext().getContentResolver().delete(AppConfigUtils.getVideoContentUri(this, currentPath), null, null);
            }

            // Same list update as a successful delete: with two or more paths the entry at
            // selectedPosition is removed and the screen stays; with one path the screen finishes
            // and the gallery opens for albumName. Example: 2 paths, selectedPosition 1, one path
            // remains on screen.
            if (imagePaths != null && imagePaths.size() > 1) {
                // Removing the last index resets the adapter, hides the list while more than one
                // path remains, and after 100 ms moves the pager to the new last index and
                // reattaches it. Example: 5 paths with selectedPosition 4 leave 4 paths and the
                // pager on index 3.
                if (selectedPosition == imagePaths.size() - 1) {
                    imagePaths.remove(selectedPosition);
                    adapter.setData(imagePaths);
                    adapter.notifyDataSetChanged();
                    recyclerView.setAdapter(adapter);
                    if (imagePaths.size() > 1) {
                        recyclerView.setAlpha(0.0f);
                    }
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            burstHelper.currentPosition = selectedPosition - 1;
                            burstHelper.attach(recyclerView);
                            recyclerView.setAlpha(1.0f);
                        }
                    }, 100);
                } else {
                    imagePaths.remove(selectedPosition);
                    adapter.setData(imagePaths);
                    adapter.notifyDataSetChanged();
                }
            } else {
                sendBroadcast((new Intent("finish_activity")).setPackage(getPackageName()));
                finish();
                ImageRepository.open(this, 1, true, 0, albumName);
            }

            // Records that files changed, so leaving through the back key or album button
            // broadcasts a gallery reload.
            burstMode = true;

            // drop the deleted image from the favorites
            if (ImageRepository.favorites.size() > 0) {
                int size = ImageRepository.favorites.size();
                // The loop runs from the end downward, so removing an entry does not shift the
                // ones still to be checked, and every favorite with the deleted path is removed.
                for (int i = size - 1; i >= 0; i--) {
                    if (ImageRepository.favorites.get(i).path.equals(currentPath)) {
                        ImageRepository.favorites.remove(i);
                    }
                }
            }
            // Both refreshes resolve the position again against the shortened list and update the
            // favorite icon, edit icon and burst button.
            refreshFavoriteIcon();
            refreshCurrentItem();
        } catch (Exception e) {
            int style = ToastUtils.toastMode;
            ToastUtils.makeText(this, this.getResources().getText(R.string.error), Toast.LENGTH_SHORT).show();
        }
    }
}



	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
    // All setup runs inside one try; any exception finishes the screen with an error toast.
    try {
        super.onCreate(savedInstanceState);
        // An interstitial is shown through InterstitialAdManager and the next one is requested
        // straight away with the given unit id.
        InterstitialAdManager.getInstance().showInterstitialAd(this);
        InterstitialAdManager.getInstance().loadInterstitialAd(this,"ca-app-pub-0000000000000000/0000000000");
        float f = (float) getResources().getDisplayMetrics().widthPixels * 1.0F;
        dragOffset = (float) getResources().getDisplayMetrics().heightPixels * 1.0F / f;
        // The layout must be set before checkremoveadsbanner and initViews, because both look
        // views up by id.
        setContentView(R.layout.activity_show_production_image);
        checkremoveadsbanner();
        initViews();
        setListeners();

        // The window background is removed; the theme block below colours controlLayout instead.
        getWindow().setBackgroundDrawable(null);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("finish_production_activity");
        intentFilter.addAction("image_double_tab_enable");
        intentFilter.addAction("image_double_tab_disable");
        intentFilter.addAction("play_video");
        intentFilter.addAction("receiver_finish");
        intentFilter.addAction("dismiss_share_anima");
        intentFilter.addAction("refresh_video_shoot_image");
        intentFilter.addAction("refresh_gallery_image");
        intentFilter.addAction("refresh_video_clip_finish");
        intentFilter.addAction("refresh_burst_path");
        intentFilter.addAction("reset_enter_production_activity_count");

        // Registered as not exported, so broadcasts from other apps are not delivered; the senders
        // in this class already target this package.
        ContextCompat.registerReceiver(this, actionReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        //rate dialog is shown only for these packages
        if (AppConfigUtils.isNoBannerPackage(getPackageName())
                || AppConfigUtils.isCoinPackage(
                getPackageName())
                || AppConfigUtils.isRatePackage(
                getPackageName())
                || AppConfigUtils.isRateOnlyPackage(
                getPackageName())
                || AppConfigUtils.isVipPackage(
                getPackageName())
                || AppConfigUtils.isBackEventPackage(
                getPackageName())
                || AppConfigUtils.isFlagPackage(
                getPackageName())
                || AppConfigUtils.isPreviewBackPackage(
                getPackageName())
                || AppConfigUtils.isRateExtraPackage(
                getPackageName())
                || AppConfigUtils.isPreviewEventPackage(
                getPackageName())
                || AppConfigUtils.isBackAdPackage(
                getPackageName())) {

            //initialize calendar
            calendar = Calendar.getInstance();
            //current day of year
            int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
            //current year
            int currentYear = calendar.get(Calendar.YEAR);
            //day the rate dialog was last recorded
            int lastDay = PreferenceManager.getDefaultSharedPreferences(this).getInt("show_rate_dialog_day", currentDay);
            //year the rate dialog was last recorded
            int lastYear = PreferenceManager.getDefaultSharedPreferences(this).getInt("show_rate_dialog_year", currentYear);
            //check if had show rate dialog to the user
            boolean hadShowRate = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("had_show_rate_dialog", false);
            // had_goto_google_play_rate is written by showRateDialog's rate button when
            // resetRateFlag is true, and once set the counting below is skipped until a year
            // change clears it. On a first run the day and year default to today, so the day gap
            // starts at 0.
            boolean hasRated = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("had_goto_google_play_rate", false);

            //a new year has started: reset the flags
            if (currentYear > lastYear) {
               // On a year change the counter is reset by broadcast, both flags are cleared, and
               // today becomes the recorded day and year for later entries.
               sendBroadcast((new Intent("reset_enter_production_activity_count")).setPackage(getPackageName()));
                //deleted flag had show rate dialog
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("had_show_rate_dialog", false).apply();
                //deleted flag
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("had_goto_google_play_rate", false).apply();
                //record that day
                PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("show_rate_dialog_day", calendar.get(Calendar.DAY_OF_YEAR)).apply();
                //record the year
                PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("show_rate_dialog_year", calendar.get(Calendar.YEAR)).apply();
            }

            // Counting continues only until the user has gone to the store through a prompt opened
            // with resetRateFlag.
            if (!hasRated) {
                //get count of entering the production preview
                count = PreferenceManager.getDefaultSharedPreferences(this).getInt("enter_production_activity_count", 0) + 1;
                // The incremented count is stored first; any reset broadcast sent below is
                // delivered after onCreate returns and then sets the stored value to 0.
                PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("enter_production_activity_count", count).apply();

                //check if 2 or more days have passed since the recorded day
                if (currentDay - lastDay >= 2) {
                    //reset the enter count
                    sendBroadcast((new Intent("reset_enter_production_activity_count")).setPackage(getPackageName()));
                    //deleted flag that had show
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("had_show_rate_dialog", false).apply();
                    //check if have enter 20 times then show rate dialog
                    if (count == 20) {
                        // With a gap of two or more days the prompt opens only when this entry is
                        // exactly the 20th; otherwise the reset broadcast above starts the count
                        // again. Example: recorded day 100, today 102, count 20, so the prompt
                        // opens and day 102 is recorded.
                        openRateStore(true);
                        //clear count
                        sendBroadcast((new Intent("reset_enter_production_activity_count")).setPackage(getPackageName()));
                        //flag rate dialog as shown
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("had_show_rate_dialog", true).apply();
                        //record the day has show
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("show_rate_dialog_day", calendar.get(Calendar.DAY_OF_YEAR)).apply();
                        //the record the year
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("show_rate_dialog_year", calendar.get(Calendar.YEAR)).apply();
                    }
                } else {
                    //check if have enter 5 times
                    if (count == 5 && !hadShowRate) {
                        // Within two days of the recorded day, the 5th entry prompts when no
                        // prompt was recorded, and the 20th prompts regardless. Example: after a
                        // prompt at entry 5 the counter restarts, so the 20th entry after it,
                        // still inside the window, prompts again.
                        openRateStore(true);
                        //reset the enter count
                        sendBroadcast((new Intent("reset_enter_production_activity_count")).setPackage(getPackageName()));
                        //flag rate dialog as shown
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("had_show_rate_dialog", true).apply();
                        //record the day that show rate dialog
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("show_rate_dialog_day", calendar.get(Calendar.DAY_OF_YEAR)).apply();
                        //record year
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("show_rate_dialog_year", calendar.get(Calendar.YEAR)).apply();
                    } else if (count == 20) {
                        // Each prompt records today as the day and year, so the two-day window
                        // starts again from the day of the last prompt.
                        openRateStore(true);
                        //reset the enter count
                        sendBroadcast((new Intent("reset_enter_production_activity_count")).setPackage(getPackageName()));
                        //mark flag
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("had_show_rate_dialog", true).apply();
                        //record the day that have to show the rate dialog
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("show_rate_dialog_day", calendar.get(Calendar.DAY_OF_YEAR)).apply();
                        //record year
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("show_rate_dialog_year", calendar.get(Calendar.YEAR)).apply();
                    }
                }
            }
        }
        //light (default) or dark theme
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("use_default_theme", true)) {

            // Light theme: light system bar, light backgrounds and dark text. The home button
            // shows the home icon only when is_enter_from_homepage is set, and a close icon
            // otherwise.
            AppConfigUtils.setLightSystemBar(this, -1);
            controlLayout.setBackgroundColor(-1);
            topDivider.setBackgroundColor(getResources().getColor(R.color.white_divider_color));
            bottomDivider.setBackgroundColor(getResources().getColor(R.color.white_divider_color));
            bottomLayout.setBackgroundColor(-1);
            backButton3.setImageResource(R.drawable.ic_gallery_back_arrow);
            albumText.setTextColor(getResources().getColor(R.color.dark_text_color));
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_enter_from_homepage", false)) {
                backToMainIcon.setImageResource(R.drawable.ic_home);
            } else {
                backToMainIcon.setImageResource(R.drawable.ic_close);
            }
            infoButton.setImageResource(R.drawable.detail_icon);

            deleteButton2.setImageResource(R.drawable.delete_icon);
            shareButton.setImageResource(R.drawable.share_icon);
            deleteIcon.setImageResource(R.drawable.rate_icon);
            favoriteIcon.setImageResource(R.drawable.ic_favorite_default);
            downButtonIcon.setImageResource(R.drawable.down_back);
            facebookText.setTextColor(getResources().getColor(R.color.dark_text_color));
            sizeText.setTextColor(getResources().getColor(R.color.dark_text_color));
            dateText.setTextColor(getResources().getColor(R.color.dark_text_color));
            durationText.setTextColor(getResources().getColor(R.color.dark_text_color));
            countText.setTextColor(getResources().getColor(R.color.dark_text_color));
        } else {
            // Dark theme: dark bar and backgrounds, light text and the dark icon set, with the
            // home icon wherever the screen was opened from.
            AppConfigUtils.setDarkSystemBar(this, -16777216);
            controlLayout.setBackgroundColor(-16777216);
            topDivider.setBackgroundColor(getResources().getColor(R.color.dark_theme_divider_color));
            bottomDivider.setBackgroundColor(getResources().getColor(R.color.dark_theme_divider_color));
            bottomLayout.setBackgroundColor(-16777216);
            backButton3.setImageResource(R.drawable.dark_back_icon);
            albumText.setTextColor(getResources().getColor(R.color.dark_theme_text_color));
            backToMainIcon.setImageResource(R.drawable.dark_home_icon);
            infoButton.setImageResource(R.drawable.dark_detail_icon);

            deleteButton2.setImageResource(R.drawable.dark_delete_icon);
            shareButton.setImageResource(R.drawable.dark_share_icon);
            deleteIcon.setImageResource(R.drawable.dark_rate_icon);
            favoriteIcon.setImageResource(R.drawable.dark_favorite_icon);
            downButtonIcon.setImageResource(R.drawable.dark_down_back);
            facebookText.setTextColor(getResources().getColor(R.color.dark_theme_text_color));
            sizeText.setTextColor(getResources().getColor(R.color.dark_theme_text_color));
            dateText.setTextColor(getResources().getColor(R.color.dark_theme_text_color));
            durationText.setTextColor(getResources().getColor(R.color.dark_theme_text_color));
            countText.setTextColor(getResources().getColor(R.color.dark_theme_text_color));
        }

    } catch (Exception e) {
        // A failure anywhere in setup ends the screen; the receiver may already be registered by
        // then, and onDestroy unregisters it.
        finish();
        int style = ToastUtils.toastMode;
        ToastUtils.makeText(this, this.getResources().getText(R.string.error), Toast.LENGTH_SHORT).show();
    }
}



	@Override
	public void onDestroy() {
		// Releases the AdView first when ads are not removed, then the receiver, the rotation
		// animator and, for isVipPackage, the frame animation on playButton.
		destroyAdViewIfAny();
		super.onDestroy();
		try {
			// unregisterReceiver throws IllegalArgumentException for a receiver that was never
			// registered, as when onCreate failed before registering; that case is ignored.
			if (actionReceiver != null) unregisterReceiver(actionReceiver);
		} catch (IllegalArgumentException notRegistered) {
		}
		if (rotateAnimator != null) {
			rotateAnimator.cancel();
			rotateAnimator = null;
		}
		//stop the VIP button animation
		if (AppConfigUtils.isVipPackage(getPackageName())) {
			try {
				if (burstAnimation != null) {
					burstAnimation.stop();
				} else if (playButton != null) {
					// Without a stored burstAnimation, the drawable on playButton is cast
					// directly; a drawable of another type throws ClassCastException, which the
					// catch absorbs.
					AnimationDrawable animation = (AnimationDrawable) playButton.getDrawable();
					animation.stop();
				}
			} catch (Exception e) {
			}
		}
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed in both branches below; other keys go to the superclass.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// An open share panel is closed first, over 400 ms, instead of leaving. Here an ad
			// container returns unless ads are removed or isNoBannerPackage matches, using
			// primeRemoveAdBannerLayout for isVipPackage and adFrame otherwise, and neither
			// returns while adDismissed is set.
			if (bottomLayout != null && bottomLayout.getVisibility() == LinearLayout.VISIBLE) {
				ObjectAnimator animator = ObjectAnimator.ofFloat(bottomLayout, "translationY", new float[]{0.0f, bottomLayout.getHeight()});
				animator.setDuration(400L);
				animator.start();
				animator.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						bottomLayout.setVisibility(LinearLayout.GONE);
						if (!PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this).getBoolean("is_prime_month", false) && !AppConfigUtils.isNoBannerPackage(getPackageName())) {
							if (!AppConfigUtils.isVipPackage(getPackageName())) {
								if (!adDismissed && adFrame != null) {
									adFrame.setVisibility(View.VISIBLE);
								}
							} else {
								if (!adDismissed && primeRemoveAdBannerLayout != null) {
									primeRemoveAdBannerLayout.setVisibility(View.VISIBLE);
								}
							}
						}
					}
				});
			} else {
				// Opened from the gallery: is_reload_image_from_sdcard is stored true, and when
				// this visit deleted a file or added a favorite, reload_image_from_sdcard is
				// broadcast before the screen finishes.
				if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_select_image_from_gallery", false)) {
					if (AppConfigUtils.isFlagPackage(getPackageName()) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
						boolean enabled = AppFlags.enabled;
					}

					PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_reload_image_from_sdcard", true).apply();
					if (burstMode || isLoading) {
						sendBroadcast(new Intent("reload_image_from_sdcard").setPackage(getPackageName()));
					}

					finish();
					overridePendingTransition(0, R.anim.activity_out);
				} else {
					// Opened from the main screen: for packages in the listed groups with ads
					// still on, a preview_back event is logged through AdCounter.logEvent. The
					// reload flag is then stored false and the screen finishes.
					if (!AppConfigUtils.isVipPackage(getPackageName()) && !AppConfigUtils.isCoinPackage(getPackageName()) && !AppConfigUtils.isRatePackage(getPackageName()) && !AppConfigUtils.isNoBannerPackage(getPackageName()) && !AppConfigUtils.isBackEventPackage(getPackageName()) && !AppConfigUtils.isPreviewBackPackage(getPackageName()) && !AppConfigUtils.isPreviewEventPackage(getPackageName()) && !AppConfigUtils.isBackAdPackage(getPackageName())) {
						if (AppConfigUtils.isFlagPackage(getPackageName()) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
							boolean enabled = AppFlags.enabled;
						}
					} else if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
						AdCounter.logEvent(this,"preview_back");
					}

					PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_reload_image_from_sdcard", false).apply();
					finish();
					overridePendingTransition(0, R.anim.activity_out);
				}

			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}



	@Override
	public void onPause() {
		// Pauses the banner and clears burstMode and isLoading, so changes made before a pause no
		// longer trigger the reload broadcast on a later exit.
		pauseBanner();
		super.onPause();
		boolean enabled = AppFlags.enabled;
		burstMode = false;
		isLoading = false;
	}



	@Override
	public void onResume() {
		super.onResume();
		resumebanner();
		boolean enabled = AppFlags.enabled;
		// The rotation is skipped when Build.MANUFACTURER matches the tested name on API 24 or
		// later. Elsewhere deleteIcon, which holds the rate image, turns once through 360 degrees
		// over 2 s.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
			rotateAnimator = ObjectAnimator.ofFloat(deleteIcon, "rotationY", new float[]{0.0F, 60.0F, 120.0F, 180.0F, 240.0F, 300.0F, 360.0F});
			rotateAnimator.setDuration(2000L);
			// A repeat count of 0 plays the rotation a single time on each resume.
			rotateAnimator.setRepeatCount(0);
			rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
			rotateAnimator.start();
		}

		// Both refreshes run on every resume, so changes made on another screen, such as favorites
		// edited elsewhere, show in the icons and the current path.
		refreshFavoriteIcon();
		refreshCurrentItem();
		// With ads removed or a prime month active, the ad containers and bannerLayout are hidden;
		// isVipPackage uses primeRemoveAdBannerLayout in place of adFrame.
		if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) || PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {

			if (!AppConfigUtils.isVipPackage(getPackageName())) {
				if (adFrame != null) {
					adFrame.setVisibility(View.GONE);
				}
				if (bannerLayout != null) {
					bannerLayout.setVisibility(LinearLayout.GONE);
				}
			} else {
				if (primeRemoveAdBannerLayout != null) {
					primeRemoveAdBannerLayout.setVisibility(View.GONE);
				}
				if (bannerLayout != null) {
					bannerLayout.setVisibility(View.GONE);
				}
			}

		}

		if (AppConfigUtils.isCoinPackage(getPackageName())) {
			// The coin balance shows 20 when no value is stored under coin_quantity.
			int coins = PreferenceManager.getDefaultSharedPreferences(this).getInt("coin_quantity", 20);
			if (coinText != null) {
				coinText.setText(String.valueOf(coins));
			}
		}

		//start the VIP button animation
		if (AppConfigUtils.isVipPackage(getPackageName())) {
			// After 500 ms the VIP frame animation is loaded into playButton and started; an
			// OutOfMemoryError while loading the frames is caught along with other exceptions.
			getWindow().getDecorView().postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						if (playButton != null) {
							playButton.setImageResource(R.drawable.s10_anim_vip_btn);
							burstAnimation = (AnimationDrawable) playButton.getDrawable();
							burstAnimation.start();
						}
					} catch (Exception | OutOfMemoryError ignored) {
					}
				}
			}, 500);
		}
	}



	@Override
	public void onStart() {
		super.onStart();
		// Registering the network callback here pairs with stopnetworkbanner in onStop, so the
		// banner follows connectivity only while the screen is visible.
		startnetworkbanner();
	}



	@Override
	public void onStop() {
		super.onStop();
		stopnetworkbanner();

		// Write favorites to DB
		try {
			// Favorites are saved by dropping and recreating favorite_table and inserting every
			// entry. An empty list writes nothing, so the table keeps the rows written earlier.
			if (ImageRepository.favorites != null && ImageRepository.favorites.size() > 0) {
				SQLiteDatabase writableDatabase = FavoriteDbHelper.getInstance(this).getWritableDatabase();
				writableDatabase.execSQL("DROP TABLE IF EXISTS favorite_table");
				// favorite_path is the primary key, so a duplicate path makes insert return -1 for
				// the second row instead of throwing.
				writableDatabase.execSQL("CREATE TABLE favorite_table (favorite_path varchar(20) primary key, favorite_time integer, favorite_duration integer);");
				int size = ImageRepository.favorites.size();

				for (int i = 0; i < size; i++) {
					ContentValues contentValues = new ContentValues();
					contentValues.put("favorite_path", ImageRepository.favorites.get(i).path);
					contentValues.put("favorite_time", Long.valueOf(ImageRepository.favorites.get(i).time));
					contentValues.put("favorite_duration", Long.valueOf(ImageRepository.favorites.get(i).duration));
					writableDatabase.insert("favorite_table", null, contentValues);
				}
			}
		} catch (Exception e) {
		}

	}


    /**
     * Duration column of the matched video row in milliseconds, formatted by
     * DensityUtils.formatTime in the detail dialog.
     */
    public long videoDuration;

    public int folderMode;

    public LinearLayout facebookButton;

    public RelativeLayout albumButton;

    public FrameLayout contentContainer;

    public String displayName;

    /**
     * Width and height text for the detail dialog, taken from a decoded video frame or from the
     * image bounds.
     */
    public String widthText;

    public String heightText;

    /**
     * Path from the matched provider row, shown in the detail dialog; it keeps its earlier value
     * when no row matches.
     */
    public String dataPath;



   // Every handler ignores taps that follow the previous one within 500 ms.
   public final void setListeners() {
      // album: back to the gallery or reopen the selector
      albumButton.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View view) {
            // Album button. When opened from the gallery it returns there with the reload flag
            // set; otherwise it may show the album ad and opens the gallery for albumName itself
            // before finishing.
            if (System.currentTimeMillis() - lastClickTime > 500L) {
               boolean debug = AppFlags.debugMode;
               if (PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                       .getBoolean("is_select_image_from_gallery", false)) {
                  if (AppConfigUtils.isMixPackage(getPackageName())
                          && !PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                          .getBoolean("is_remove_ad", false)) {
                     PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                             .getBoolean("is_prime_month", false);
                  }
                  PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this).edit()
                          .putBoolean("is_reload_image_from_sdcard", true).apply();
                  // A reload is requested only after a delete or when isLoading is set.
                  // setPackage limits the broadcast to this app's receivers.
                  if (burstMode || isLoading) {
                     sendBroadcast(new Intent("reload_image_from_sdcard")
                             .setPackage(Cam12ShowProductionImageActivity.this.getPackageName()));
                  }
                  Cam12ShowProductionImageActivity.this.finish();
                  Cam12ShowProductionImageActivity.this.overridePendingTransition(0, R.anim.activity_out);
               } else {
                  // For these package groups, with ads neither removed nor covered by a prime
                  // month, AdCounter.showAd is asked for the album placement before the gallery
                  // opens.
                  if (AppConfigUtils.isS10Package(getPackageName())
                          || AppConfigUtils.isCoolMiPackage(getPackageName())
                          || AppConfigUtils.isOs13Package(getPackageName())
                          || AppConfigUtils.isHwPackage(getPackageName())
                          || AppConfigUtils.isCoolS20Package(getPackageName())
                          || AppConfigUtils.isS20Package(getPackageName())
                          || AppConfigUtils.isExtraPackage(getPackageName())
                          || AppConfigUtils.isOs14Package(getPackageName())) {
                     if (!PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                             .getBoolean("is_remove_ad", false)
                             && !PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                             .getBoolean("is_prime_month", false)) {
                        AdCounter.showAd(Cam12ShowProductionImageActivity.this, "album");
                     }
                  } else if (AppConfigUtils.isMixPackage(getPackageName())
                          && !PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                          .getBoolean("is_remove_ad", false)) {
                     PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                             .getBoolean("is_prime_month", false);
                  }
                  // Stored as false on this path, because the gallery is opened here through
                  // ImageRepository.open with albumName.
                  PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this).edit()
                          .putBoolean("is_reload_image_from_sdcard", false).apply();
                  ImageRepository.open(Cam12ShowProductionImageActivity.this, 1, true, 0, albumName);
                  Cam12ShowProductionImageActivity.this.finish();
                  Cam12ShowProductionImageActivity.this.overridePendingTransition(R.anim.activity_in, 0);
               }
               // Only a handled tap stores the time, so ignored taps do not extend the 500 ms
               // window.
               lastClickTime = System.currentTimeMillis();
            }
         }
      });

      // back: finish, or go to the main screen when opened from a notification
      backToMainLayout.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View view) {
            // Back-to-main button. When the notification preference is set, it finishes the other
            // screens and this one and asks for the main screen with start_main_activity.
            // Otherwise it may show the preview_back ad for the listed package groups, then
            // finishes the other screens and this one.
            if (System.currentTimeMillis() - lastClickTime > 500L) {
               if (PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                       .getBoolean("notification", false)) {
                  sendBroadcast(new Intent("finish_activity")
                          .setPackage(Cam12ShowProductionImageActivity.this.getPackageName()));
                  Cam12ShowProductionImageActivity.this.finish();
                  Cam12ShowProductionImageActivity.this.overridePendingTransition(0, R.anim.activity_out);
                  sendBroadcast(new Intent("start_main_activity")
                          .setPackage(Cam12ShowProductionImageActivity.this.getPackageName()));
               } else {
                  if (AppConfigUtils.isS10Package(getPackageName())
                          || AppConfigUtils.isCoolMiPackage(getPackageName())
                          || AppConfigUtils.isOs13Package(getPackageName())
                          || AppConfigUtils.isHwPackage(getPackageName())
                          || AppConfigUtils.isCoolS20Package(getPackageName())
                          || AppConfigUtils.isS20Package(getPackageName())
                          || AppConfigUtils.isExtraPackage(getPackageName())
                          || AppConfigUtils.isOs14Package(getPackageName())) {
                     if (!PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                             .getBoolean("is_remove_ad", false)
                             && !PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                             .getBoolean("is_prime_month", false)) {
                        AdCounter.showAd(Cam12ShowProductionImageActivity.this, "preview_back");
                     }
                  } else if (AppConfigUtils.isMixPackage(getPackageName())
                          && !PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                          .getBoolean("is_remove_ad", false)
                          && !PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                          .getBoolean("is_prime_month", false)) {
                     boolean debug = AppFlags.debugMode;
                  }
                  sendBroadcast(new Intent("finish_activity")
                          .setPackage(Cam12ShowProductionImageActivity.this.getPackageName()));
                  Cam12ShowProductionImageActivity.this.finish();
                  overridePendingTransition(0, R.anim.activity_out);
               }
               lastClickTime = System.currentTimeMillis();
            }
         }
      });

      // favorite toggle
      favoriteButton.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View view) {
            // Favorite toggle. It resolves the position with autoRefreshEnabled as the override
            // flag and queries MediaStore for the item's date_added, plus duration for a video. It
            // then removes the path from the favorites if present, or adds a new Image and tints
            // the icon otherwise.
            if (System.currentTimeMillis() - getLastClickTime(Cam12ShowProductionImageActivity.this) > 500L) {
               try {
                  AppFlags.prepare();
                  final Image image = new Image();
                  // A null burstHelper throws here inside the try; the catch absorbs it and only
                  // lastClickTime is updated.
                  int position = getMediaHolder(Cam12ShowProductionImageActivity.this).currentPosition;
                  if (isAutoRefreshEnabled(Cam12ShowProductionImageActivity.this)
                          && position != getCurrentIndex(Cam12ShowProductionImageActivity.this)) {
                     position = getCurrentIndex(Cam12ShowProductionImageActivity.this);
                  }
                  if (position >= 0 && position < getImagePaths(Cam12ShowProductionImageActivity.this).size()) {
                     setCurrentPath(Cam12ShowProductionImageActivity.this,
                             (String) getImagePaths(Cam12ShowProductionImageActivity.this).get(position));
                     image.setPath(getCurrentPath(Cam12ShowProductionImageActivity.this));

                     if (!AppConfigUtils.isImageFile(getCurrentPath(Cam12ShowProductionImageActivity.this))) {
                        // video branch → Videos provider query
                        long dateAdded2 = 0L, duration2 = 0L;
                        String[] selection = new String[]{"_data", "duration", "date_added"};
                        Cursor cursor = Cam12ShowProductionImageActivity.this.getApplicationContext()
                                .getContentResolver().query(
                                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                        selection, null, null, null);
                        File file = new File(getCurrentPath(Cam12ShowProductionImageActivity.this));
                        if (cursor != null) {
                           // Every row is scanned and compared by _data; the last matching row
                           // wins, and without a match both values stay 0.
                           while (cursor.moveToNext()) {
                              if (file.getPath().equals(cursor.getString(cursor.getColumnIndexOrThrow("_data")))) {
                                 dateAdded2 = cursor.getLong(cursor.getColumnIndexOrThrow("date_added"));
                                 duration2 = cursor.getLong(cursor.getColumnIndexOrThrow("duration"));
                              }
                           }
                           cursor.close();
                        }
                        // With favorites present the list is searched first; when the path is
                        // absent, both branches add the new Image in the same way.
                        boolean wasFull1 = ImageRepository.favorites.size() > 0;
                        if (wasFull1) {
                           for (int i = 0; i < ImageRepository.favorites.size(); i++) {
                              if (ImageRepository.favorites.get(i).getPath()
                                      .equals(getCurrentPath(Cam12ShowProductionImageActivity.this))) {
                                 // Only the first matching entry is removed, and the return skips
                                 // the lastClickTime update at the end, so a removal does not
                                 // start the 500 ms window.
                                 ImageRepository.favorites.remove(i);
                                 if (PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                                         .getBoolean("use_default_theme", true)) {
                                    getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                            .setImageResource(R.drawable.ic_favorite_default);
                                    getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                            .setColorFilter(-10922411);
                                 } else {
                                    getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                            .setImageResource(R.drawable.dark_favorite_icon);
                                    getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                            .setColorFilter(-1);
                                 }
                                 setMenuOpen(Cam12ShowProductionImageActivity.this, false);
                                 return;
                              }
                           }
                           // date_added is in seconds since the epoch and duration in
                           // milliseconds, as the provider reports them.
                           image.setDateAdded(dateAdded2);
                           image.setDuration(duration2);
                           ImageRepository.favorites.add(image);
                           getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                   .setImageResource(R.drawable.ic_favorite_select);
                           if (AppConfigUtils.isCoolMiPackage(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.cool_mi_accent_color));
                           } else if (AppConfigUtils.isCoolS20Package(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.cool_s20_accent_color));
                           } else if (AppConfigUtils.isOs13Package(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.os13_accent_color));
                           } else if (AppConfigUtils.isHwPackage(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.hw_accent_color));
                           } else if (AppConfigUtils.isS10Package(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.s10_accent_color));
                           } else if (AppConfigUtils.isS20Package(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.s20_accent_color));
                           } else if (AppConfigUtils.isS2Package(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.s2_accent_color));
                           } else if (AppConfigUtils.isMixPackage(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.mix_accent_color));
                           } else if (AppConfigUtils.isOs14Package(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.os14_accent_color));
                           }
                           // isLoading becomes true so that leaving the screen broadcasts a
                           // gallery reload; refreshFavoriteIcon then reapplies the icon and tint
                           // from the list.
                           setMenuOpen(Cam12ShowProductionImageActivity.this, true);
                           refreshFavoriteIcon();
                           // The confirmation toast joins two string resources around a fixed My
                           // Favorites label.
                           ToastUtils.makeTextFrom(Cam12ShowProductionImageActivity.this,
                                   getResources().getString(R.string.add_to_text) + " \"My Favorites\" "
                                           + getResources().getString(R.string.folder_text),
                                   0).show();
                        } else {
                           image.setDateAdded(dateAdded2);
                           image.setDuration(duration2);
                           ImageRepository.favorites.add(image);
                           getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                   .setImageResource(R.drawable.ic_favorite_select);
                           if (AppConfigUtils.isCoolMiPackage(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.cool_mi_accent_color));
                           } else if (AppConfigUtils.isCoolS20Package(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.cool_s20_accent_color));
                           } else if (AppConfigUtils.isOs13Package(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.os13_accent_color));
                           } else if (AppConfigUtils.isHwPackage(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.hw_accent_color));
                           } else if (AppConfigUtils.isS10Package(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.s10_accent_color));
                           } else if (AppConfigUtils.isS20Package(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.s20_accent_color));
                           } else if (AppConfigUtils.isS2Package(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.s2_accent_color));
                           } else if (AppConfigUtils.isMixPackage(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.mix_accent_color));
                           } else if (AppConfigUtils.isOs14Package(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.os14_accent_color));
                           }
                           setMenuOpen(Cam12ShowProductionImageActivity.this, true);
                           refreshFavoriteIcon();
                           ToastUtils.makeTextFrom(Cam12ShowProductionImageActivity.this,
                                   getResources().getString(R.string.add_to_text) + " \"My Favorites\" "
                                           + getResources().getString(R.string.folder_text),
                                   0).show();
                        }
                     } else {
                        // image branch → Images provider query
                        long dateAdded2 = 0L;
                        // The image branch queries the Images table instead of Video and stores a
                        // duration of 0.
                        String[] selection = new String[]{"_data", "date_added"};
                        Cursor cursor = Cam12ShowProductionImageActivity.this.getApplicationContext()
                                .getContentResolver().query(
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        selection, null, null, null);
                        File file = new File(getCurrentPath(Cam12ShowProductionImageActivity.this));
                        if (cursor != null) {
                           while (cursor.moveToNext()) {
                              if (file.getPath().equals(cursor.getString(cursor.getColumnIndexOrThrow("_data")))) {
                                 dateAdded2 = cursor.getLong(cursor.getColumnIndexOrThrow("date_added"));
                              }
                           }
                           cursor.close();
                        }
                        boolean wasFull0 = ImageRepository.favorites.size() > 0;
                        if (wasFull0) {
                           for (int i = 0; i < ImageRepository.favorites.size(); i++) {
                              if (ImageRepository.favorites.get(i).getPath()
                                      .equals(getCurrentPath(Cam12ShowProductionImageActivity.this))) {
                                 ImageRepository.favorites.remove(i);
                                 if (PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                                         .getBoolean("use_default_theme", true)) {
                                    getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                            .setImageResource(R.drawable.ic_favorite_default);
                                    getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                            .setColorFilter(-10922411);
                                 } else {
                                    getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                            .setImageResource(R.drawable.dark_favorite_icon);
                                    getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                            .setColorFilter(-1);
                                 }
                                 setMenuOpen(Cam12ShowProductionImageActivity.this, false);
                                 return;
                              }
                           }
                           image.setDateAdded(dateAdded2);
                           image.setDuration(0L);
                           ImageRepository.favorites.add(image);
                           getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                   .setImageResource(R.drawable.ic_favorite_select);
                           if (AppConfigUtils.isCoolMiPackage(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.cool_mi_accent_color));
                           } else if (AppConfigUtils.isCoolS20Package(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.cool_s20_accent_color));
                           } else if (AppConfigUtils.isOs13Package(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.os13_accent_color));
                           } else if (AppConfigUtils.isHwPackage(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.hw_accent_color));
                           } else if (AppConfigUtils.isS10Package(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.s10_accent_color));
                           } else if (AppConfigUtils.isS20Package(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.s20_accent_color));
                           } else if (AppConfigUtils.isS2Package(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.s2_accent_color));
                           } else if (AppConfigUtils.isMixPackage(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.mix_accent_color));
                           } else if (AppConfigUtils.isOs14Package(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.os14_accent_color));
                           }
                           setMenuOpen(Cam12ShowProductionImageActivity.this, true);
                           refreshFavoriteIcon();
                           ToastUtils.makeTextFrom(Cam12ShowProductionImageActivity.this,
                                   getResources().getString(R.string.add_to_text) + " \"My Favorites\" "
                                           + getResources().getString(R.string.folder_text),
                                   0).show();
                        } else {
                           image.setDateAdded(dateAdded2);
                           image.setDuration(0L);
                           ImageRepository.favorites.add(image);
                           getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                   .setImageResource(R.drawable.ic_favorite_select);
                           if (AppConfigUtils.isCoolMiPackage(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.cool_mi_accent_color));
                           } else if (AppConfigUtils.isCoolS20Package(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.cool_s20_accent_color));
                           } else if (AppConfigUtils.isOs13Package(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.os13_accent_color));
                           } else if (AppConfigUtils.isHwPackage(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.hw_accent_color));
                           } else if (AppConfigUtils.isS10Package(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.s10_accent_color));
                           } else if (AppConfigUtils.isS20Package(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.s20_accent_color));
                           } else if (AppConfigUtils.isS2Package(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.s2_accent_color));
                           } else if (AppConfigUtils.isMixPackage(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.mix_accent_color));
                           } else if (AppConfigUtils.isOs14Package(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.os14_accent_color));
                           }
                           setMenuOpen(Cam12ShowProductionImageActivity.this, true);
                           refreshFavoriteIcon();
                           ToastUtils.makeTextFrom(Cam12ShowProductionImageActivity.this,
                                   getResources().getString(R.string.add_to_text) + " \"My Favorites\" "
                                           + getResources().getString(R.string.folder_text),
                                   0).show();
                        }
                     }
                  }
               } catch (Exception e) {
               }
               setLastClickTime(Cam12ShowProductionImageActivity.this, System.currentTimeMillis());
            }
         }
      });

      // share to facebook/instagram/twitter/whatsapp/other
      facebookButton.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View view) {
            // Fixed-target share buttons: each hands shareMedia a package name. shareMedia shares
            // currentPath, which refreshFavoriteIcon and refreshCurrentItem bring in line with the
            // page on each settled scroll and each resume.
            if (System.currentTimeMillis() - lastClickTime > 500L) {
               boolean debug = AppFlags.debugMode;
               shareMedia(Cam12ShowProductionImageActivity.this, "com.facebook.katana");
               lastClickTime = System.currentTimeMillis();
            }
         }
      });
      instagramButton.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View view) {
            if (System.currentTimeMillis() - lastClickTime > 500L) {
               boolean debug = AppFlags.debugMode;
               shareMedia(Cam12ShowProductionImageActivity.this, "com.instagram.android");
               lastClickTime = System.currentTimeMillis();
            }
         }
      });
      twitterButton.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View view) {
            if (System.currentTimeMillis() - lastClickTime > 500L) {
               boolean debug = AppFlags.debugMode;
               shareMedia(Cam12ShowProductionImageActivity.this, "com.twitter.android");
               lastClickTime = System.currentTimeMillis();
            }
         }
      });
      whatsappButton.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View view) {
            if (System.currentTimeMillis() - lastClickTime > 500L) {
               boolean debug = AppFlags.debugMode;
               shareMedia(Cam12ShowProductionImageActivity.this, "com.whatsapp");
               lastClickTime = System.currentTimeMillis();
            }
         }
      });
      infoLayout.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View view) {
            // More-share button: it uses the same MIME and Uri rules as shareMedia but sets no
            // target package, so the chooser lists every app that accepts the type; the position
            // is resolved here first.
            if (System.currentTimeMillis() - lastClickTime > 500L) {
               boolean debug = AppFlags.debugMode;
               // Same position rule as delete, edit and detail: the pager position, or currentIndex
               // when forceSelectedPositionForShare is set and the two differ.
               int position = burstHelper.currentPosition;
               if (forceSelectedPositionForShare && position != currentIndex) position = currentIndex;
               try {
                  if (position >= 0 && position < imagePaths.size()) {
                     currentPath = imagePaths.get(position);
                     Intent intent;
                     if (!AppConfigUtils.isImageFile(currentPath)) {
                        intent = new Intent(Intent.ACTION_SEND);
                        File file = new File(currentPath);
                        if (file.exists() && file.isFile()) {
                           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                              intent.setType("video/*");
                              intent.putExtra(Intent.EXTRA_STREAM,
                                      AppConfigUtils.getVideoContentUri(Cam12ShowProductionImageActivity.this,
                                              file.getAbsolutePath()));
                           } else {
                              intent.setType("video/*");
                              intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                           }
                        }
                        intent.putExtra(Intent.EXTRA_SUBJECT,
                                getResources().getString(R.string.image_share));
                        intent.putExtra(Intent.EXTRA_TEXT, "");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(Intent.createChooser(intent,
                                getResources().getString(R.string.image_share)));
                     } else {
                        intent = new Intent(Intent.ACTION_SEND);
                        File file = new File(currentPath);
                        if (file.exists() && file.isFile()) {
                           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                              intent.setType("image/*");
                              intent.putExtra(Intent.EXTRA_STREAM,
                                      AppConfigUtils.getImageContentUri(Cam12ShowProductionImageActivity.this,
                                              file.getAbsolutePath()));
                           } else {
                              intent.setType("image/*");
                              intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                           }
                        }
                        intent.putExtra(Intent.EXTRA_SUBJECT,
                                getResources().getString(R.string.image_share));
                        intent.putExtra(Intent.EXTRA_TEXT, "");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(Intent.createChooser(intent,
                                getResources().getString(R.string.image_share)));
                     }
                  } else {
                     // An index outside imagePaths shows the error toast instead of the chooser.
                     ToastUtils.makeText(Cam12ShowProductionImageActivity.this,
                             R.string.error, 0).show();
                  }
               } catch (Exception e) {
               }
               lastClickTime = System.currentTimeMillis();
            }
         }
      });

      // slides the share panel out and brings the ad container back
      bottomBarLayout.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View view) {
            // Closes the share panel over 350 ms; when the animation ends the panel is hidden and
            // an ad container may return as described below.
            if (System.currentTimeMillis() - lastClickTime > 500L) {
               LinearLayout panel = bottomLayout;
               ObjectAnimator animator = ObjectAnimator.ofFloat(panel, "translationY",
                       new float[]{0.0f, panel.getHeight()});
               animator.setDuration(350L);
               animator.start();
               animator.addListener(new AnimatorListenerAdapter() {
                  @Override public void onAnimationEnd(Animator animator) {
                     super.onAnimationEnd(animator);
                     bottomLayout.setVisibility(View.GONE);
                     // An ad container comes back only when neither remove_ad nor prime_month is
                     // set and the package is not Hw. S10 uses the native container, the others
                     // the banner, and none returns while adDismissed is true.
                     if (!PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                             .getBoolean("is_remove_ad", false)
                             && !PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                             .getBoolean("is_prime_month", false)
                             && !AppConfigUtils.isHwPackage(getPackageName())) {
                        if (!AppConfigUtils.isS10Package(getPackageName())) {
                           if (!adDismissed && adFrame != null) adFrame.setVisibility(View.VISIBLE);
                        } else {
                           if (!adDismissed && primeRemoveAdBannerLayout != null) primeRemoveAdBannerLayout.setVisibility(View.VISIBLE);
                        }
                     }
                  }
               });
               lastClickTime = System.currentTimeMillis();
            }
         }
      });

      // hides the ad container and slides the share panel in
      bannerLayout2.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View view) {
            // Opens the share panel: the ad container is hidden first, then the panel is made
            // visible and slides up from its height to 0 over 350 ms.
            if (System.currentTimeMillis() - lastClickTime > 500L) {
               if ((!PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                       .getBoolean("is_remove_ad", false)
                       && !PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                       .getBoolean("is_prime_month", false)
                       && !AppConfigUtils.isHwPackage(getPackageName()))) {
                  if (!AppConfigUtils.isS10Package(getPackageName())) {
                     if (!adDismissed && adFrame != null) adFrame.setVisibility(View.GONE);
                  } else {
                     if (!adDismissed && primeRemoveAdBannerLayout != null) primeRemoveAdBannerLayout.setVisibility(View.GONE);
                  }
               }
               bottomLayout.setVisibility(View.VISIBLE);
               boolean debug = AppFlags.debugMode;
               LinearLayout panel = bottomLayout;
               ObjectAnimator animator = ObjectAnimator.ofFloat(panel, "translationY",
                       new float[]{panel.getHeight(), 0.0f});
               animator.setDuration(350L);
               animator.start();
               lastClickTime = System.currentTimeMillis();
            }
         }
      });

      // delete button
      deleteButton.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View view) {
            // Delete button. It resolves the index, asks for confirmation in a dialog tinted for
            // the package, and on confirm may show an ad, then deletes in an AsyncTask and updates
            // the list.
            if (System.currentTimeMillis() - lastClickTime > 500L) {
               boolean debug = AppFlags.debugMode;
               selectedPosition = burstHelper.currentPosition;
               if (forceSelectedPositionForDelete && selectedPosition != currentIndex) selectedPosition = currentIndex;
               selectedPosition = selectedPosition;
               // An index outside imagePaths shows the error toast and opens no dialog.
               if (selectedPosition >= 0 && selectedPosition < imagePaths.size()) {
                  currentPath = imagePaths.get(selectedPosition);
                  View dialogView = View.inflate(Cam12ShowProductionImageActivity.this,
                          R.layout.dialog_delete, null);
                  TextView textView = dialogView.findViewById(R.id.delete_msg);
                  TextView cancelBtn = dialogView.findViewById(R.id.cancel);
                  TextView deleteBtn = dialogView.findViewById(R.id.delete);
                  if (!AppConfigUtils.isImageFile(currentPath)) {
                     textView.setText(R.string.delete_video);
                  } else {
                     textView.setText(R.string.delete_photo);
                  }
                  if (AppConfigUtils.isCoolMiPackage(getPackageName())) {
                     ViewTintUtil.setTextColorRes(Cam12ShowProductionImageActivity.this, R.color.cool_mi_accent_color, cancelBtn);
                     ViewTintUtil.setTextColorRes(Cam12ShowProductionImageActivity.this, R.color.cool_mi_accent_color, deleteBtn);
                  } else if (AppConfigUtils.isCoolS20Package(getPackageName())) {
                     ViewTintUtil.setTextColorRes(Cam12ShowProductionImageActivity.this, R.color.cool_s20_accent_color, cancelBtn);
                     ViewTintUtil.setTextColorRes(Cam12ShowProductionImageActivity.this, R.color.cool_s20_accent_color, deleteBtn);
                  } else if (AppConfigUtils.isOs13Package(getPackageName())) {
                     ViewTintUtil.setTextColorRes(Cam12ShowProductionImageActivity.this, R.color.os13_accent_color, cancelBtn);
                     ViewTintUtil.setTextColorRes(Cam12ShowProductionImageActivity.this, R.color.os13_accent_color, deleteBtn);
                  } else if (AppConfigUtils.isHwPackage(getPackageName())) {
                     ViewTintUtil.setTextColorRes(Cam12ShowProductionImageActivity.this, R.color.hw_accent_color, cancelBtn);
                     ViewTintUtil.setTextColorRes(Cam12ShowProductionImageActivity.this, R.color.hw_accent_color, deleteBtn);
                  } else if (AppConfigUtils.isS10Package(getPackageName())) {
                     ViewTintUtil.setTextColorRes(Cam12ShowProductionImageActivity.this, R.color.s10_accent_color, cancelBtn);
                     ViewTintUtil.setTextColorRes(Cam12ShowProductionImageActivity.this, R.color.s10_accent_color, deleteBtn);
                  } else if (AppConfigUtils.isS20Package(getPackageName())) {
                     ViewTintUtil.setTextColorRes(Cam12ShowProductionImageActivity.this, R.color.s20_accent_color, cancelBtn);
                     ViewTintUtil.setTextColorRes(Cam12ShowProductionImageActivity.this, R.color.s20_accent_color, deleteBtn);
                  } else if (AppConfigUtils.isS2Package(getPackageName())) {
                     ViewTintUtil.setTextColorRes(Cam12ShowProductionImageActivity.this, R.color.s2_accent_color, cancelBtn);
                     ViewTintUtil.setTextColorRes(Cam12ShowProductionImageActivity.this, R.color.s2_accent_color, deleteBtn);
                  } else if (AppConfigUtils.isMixPackage(getPackageName())) {
                     ViewTintUtil.setTextColorRes(Cam12ShowProductionImageActivity.this, R.color.mix_accent_color, cancelBtn);
                     ViewTintUtil.setTextColorRes(Cam12ShowProductionImageActivity.this, R.color.mix_accent_color, deleteBtn);
                  } else if (AppConfigUtils.isOs14Package(getPackageName())) {
                     ViewTintUtil.setTextColorRes(Cam12ShowProductionImageActivity.this, R.color.os14_accent_color, cancelBtn);
                     ViewTintUtil.setTextColorRes(Cam12ShowProductionImageActivity.this, R.color.os14_accent_color, deleteBtn);
                  }
                  final Dialog dialog = new Dialog(Cam12ShowProductionImageActivity.this);
                  dialog.setContentView(dialogView);
                  dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                  View divider = dialog.findViewById(getResources()
                          .getIdentifier("android:id/titleDivider", null, null));
                  if (divider != null) {
                     divider.setBackgroundColor(0);
                  }
                  cancelBtn.setOnClickListener(new View.OnClickListener() {
                     @Override public void onClick(View view) {
                        // Cancelling only closes the dialog. burstMode keeps the value set by
                        // any earlier delete in this visit.
                        try { dialog.dismiss(); } catch (Exception e) {}
                     }
                  });
                  deleteBtn.setOnClickListener(new View.OnClickListener() {
                     @Override public void onClick(final View view) {
                        // An ad is considered only with more than three paths, for isS10Package or
                        // isS20Package, with ads on. A ready cy1 reward ad is shown and the delete
                        // waits 300 ms; otherwise loading it is started and the delete runs
                        // without delay.
                        ArrayList<String> paths = imagePaths;
                        long ad_delay = 0L;
                        if (paths != null && paths.size() > 3
                                && (AppConfigUtils.isS10Package(getPackageName())
                                || AppConfigUtils.isS20Package(getPackageName()))
                                && !PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                                .getBoolean("is_remove_ad", false)
                                && !PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                                .getBoolean("is_prime_month", false)) {
                           if (RewardManager.getInstance(getApplicationContext()).isAdReady("cy1")) {
                              ad_delay = 300L;
                              AdCounter.showAd(Cam12ShowProductionImageActivity.this, "delete");
                           } else {
                              RewardManager.getInstance(getApplicationContext())
                                      .loadAd(Cam12ShowProductionImageActivity.this, "cy1");
                           }
                        }
                        // Posted on the dialog's decor view so the ad delay applies; the dialog is
                        // dismissed before the delete starts.
                        dialog.getWindow().getDecorView().postDelayed(new Runnable() {
                           @Override public void run() {
                              try { dialog.dismiss(); } catch (Exception e) {}
                              try {
                                 // Declared locally so it can reach the dialog and the activity.
                                 // doInBackground runs deleteMedia off the main thread and turns
                                 // any Error into false.
                                 class deleteFileAsyncTask extends AsyncTask<Void, Void, Boolean> {
                                    @Override protected void onPreExecute() { super.onPreExecute(); }
                                    @Override protected Boolean doInBackground(Void... voids) {
                                       try { return deleteMedia(); } catch (Error error) { return false; }
                                    }
                                    @Override protected void onPostExecute(final Boolean success2) {
                                       super.onPostExecute(success2);
                                       try {
                                          int i1 = 0;
                                          // success2 is true only when deleteMedia found the file
                                          // and removed it.
                                          if (success2) {
                                             // When at most one item remains, there is nothing
                                             // left to page to. Other screens are told to finish,
                                             // this screen finishes, and the gallery opens for
                                             // albumName.
                                             if (imagePaths != null && imagePaths.size() > 1) {
                                                // Deleting the last page: the adapter is reset and
                                                // after 100 ms the pager is moved to the new last
                                                // index with scrollTo. Example: 3 paths with
                                                // selectedPosition 2 leave 2 paths and the pager on
                                                // index 1.
                                                if (selectedPosition == imagePaths.size() - 1) {
                                                   imagePaths.remove(selectedPosition);
                                                   adapter.setData(imagePaths);
                                                   adapter.notifyDataSetChanged();
                                                   recyclerView.setAdapter(adapter);
                                                   if (imagePaths.size() > 1) recyclerView.setAlpha(0.0f);
                                                   recyclerView.postDelayed(new Runnable() {
                                                      @Override public void run() {
                                                         burstHelper.currentPosition = selectedPosition - 1;
                                                         burstHelper.scrollTo(recyclerView);
                                                         recyclerView.setAlpha(1.0f);
                                                      }
                                                   }, 100L);
                                                } else {
                                                   // Any other index is removed in place, so the
                                                   // following path takes over the same index without
                                                   // moving the pager.
                                                   imagePaths.remove(selectedPosition);
                                                   adapter.setData(imagePaths);
                                                   adapter.notifyDataSetChanged();
                                                }
                                             } else {
                                                Cam12ShowProductionImageActivity.this.sendBroadcast(new Intent("finish_activity")
                                                        .setPackage(Cam12ShowProductionImageActivity.this.getPackageName()));
                                                Cam12ShowProductionImageActivity.this.finish();
                                                ImageRepository.open(Cam12ShowProductionImageActivity.this, 1, true, 0, albumName);
                                             }
                                             burstMode = true;
                                             if (ImageRepository.favorites.size() > 0) {
                                                int size = ImageRepository.favorites.size();
                                                // Removes every favorite with the deleted path;
                                                // after a removal both i1 and size step back, so the
                                                // entry that moved into slot i1 is checked too.
                                                // Example: [a, b, a] with currentPath a ends as [b].
                                                for (; i1 < size; i1++) {
                                                   if (ImageRepository.favorites.get(i1).path.equals(currentPath)) {
                                                      ImageRepository.favorites.remove(i1);
                                                      i1--;
                                                      size--;
                                                   }
                                                }
                                             }
                                             refreshFavoriteIcon();
                                             refreshCurrentItem();
                                          } else {
                                             // the system asks the user to allow deleting media of another app
                                             if (pendingSaveFlag) {
                                                // A false result with pendingSaveFlag set means the
                                                // provider refused the delete. From API 29 the
                                                // stored exception's user action is started with
                                                // request code 1, and onActivityResult then finishes
                                                // the delete.
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                                   Cam12ShowProductionImageActivity.this.startIntentSenderForResult(
                                                           pendingPermissionException.getUserAction()
                                                                   .getActionIntent().getIntentSender(),
                                                           1, null, 0, 0, 0, null);
                                                }
                                                pendingSaveFlag = false;
                                             }
                                          }
                                       } catch (Exception | Error e) {
                                       }
                                    }
                                    /**
                                     * Runs on the worker thread. It deletes currentPath through
                                     * MediaStore and the file system and returns true only when
                                     * the file existed. A missing file returns false after
                                     * dismissing the dialog, and a refused provider delete stores
                                     * the exception for the permission prompt.
                                     */
                                    public Boolean deleteMedia() {
                                       try {
                                          if (!AppConfigUtils.isImageFile(getCurrentPath(Cam12ShowProductionImageActivity.this))) {
                                             // From API 29 the row is deleted through its content
                                             // Uri, which can throw RecoverableSecurityException
                                             // for media the app does not own. Earlier versions
                                             // scan the Video table for the row whose _data equals
                                             // the path and delete it by _id.
                                             if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                                setOutputFile(Cam12ShowProductionImageActivity.this,
                                                        new File(getCurrentPath(Cam12ShowProductionImageActivity.this)));
                                                if (getOutputFile(Cam12ShowProductionImageActivity.this).exists()) {
                                                   ContentResolver contentResolver = Cam12ShowProductionImageActivity.this
                                                           .getApplicationContext().getContentResolver();
                                                   contentResolver.delete(
                                                           AppConfigUtils.getVideoContentUri(Cam12ShowProductionImageActivity.this,
                                                                   getCurrentPath(Cam12ShowProductionImageActivity.this)),
                                                           null, null);
                                                   getOutputFile(Cam12ShowProductionImageActivity.this).delete();
                                                   // A string preference stored under the file's path,
                                                   // if there is one, is removed together with the
                                                   // file.
                                                   if (PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                                                           .getString(getCurrentPath(Cam12ShowProductionImageActivity.this), null) != null) {
                                                      PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                                                              .edit().remove(
                                                                      getCurrentPath(Cam12ShowProductionImageActivity.this)).apply();
                                                   }
                                                   return true;
                                                }
                                             } else {
                                                setOutputFile(Cam12ShowProductionImageActivity.this,
                                                        new File(getCurrentPath(Cam12ShowProductionImageActivity.this)));
                                                if (getOutputFile(Cam12ShowProductionImageActivity.this).exists()) {
                                                   String[] projection = {"_id", "_data"};
                                                   Cursor cursor = Cam12ShowProductionImageActivity.this
                                                           .getApplicationContext().getContentResolver().query(
                                                                   MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                                                   projection, null, null, null);
                                                   if (cursor != null) {
                                                      while (cursor.moveToNext()) {
                                                         if (cursor.getString(cursor.getColumnIndexOrThrow("_data"))
                                                                 .equals(getOutputFile(Cam12ShowProductionImageActivity.this).getPath())) {
                                                            String id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
                                                            Cam12ShowProductionImageActivity.this.getApplicationContext()
                                                                    .getContentResolver().delete(
                                                                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                                                            "_id=" + id, null);
                                                            break;
                                                         }
                                                      }
                                                      cursor.close();
                                                   }
                                                   new MediaScanHelper(
                                                           Cam12ShowProductionImageActivity.this.getApplicationContext(),
                                                           getOutputFile(Cam12ShowProductionImageActivity.this).getPath());
                                                   getOutputFile(Cam12ShowProductionImageActivity.this).delete();
                                                   if (PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                                                           .getString(getCurrentPath(Cam12ShowProductionImageActivity.this), null) != null) {
                                                      PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                                                              .edit().remove(
                                                                      getCurrentPath(Cam12ShowProductionImageActivity.this)).apply();
                                                   }
                                                   return true;
                                                }
                                             }
                                          } else {
                                             // burst shots keep a copy in the app's own files folder
                                             if (AppConfigUtils.isOs14Package(getPackageName())) {
                                                if (getCurrentPath(Cam12ShowProductionImageActivity.this).contains("burst_")) {
                                                   FileDeleter.deleteFile(getExternalFilesDir(null).getAbsolutePath()
                                                           + File.separator
                                                           + FileDeleter.getFileName(getCurrentPath(Cam12ShowProductionImageActivity.this)));
                                                }
                                             } else if (AppConfigUtils.isS2Package(getPackageName())) {
                                                if (getCurrentPath(Cam12ShowProductionImageActivity.this).contains("s2_burst_")) {
                                                   FileDeleter.deleteFile(getExternalFilesDir(null).getAbsolutePath()
                                                           + File.separator
                                                           + FileDeleter.getFileName(getCurrentPath(Cam12ShowProductionImageActivity.this)));
                                                }
                                             } else if (AppConfigUtils.isMixPackage(getPackageName())) {
                                                if (getCurrentPath(Cam12ShowProductionImageActivity.this).contains("mix_burst_")) {
                                                   FileDeleter.deleteFile(getExternalFilesDir(null).getAbsolutePath()
                                                           + File.separator
                                                           + FileDeleter.getFileName(getCurrentPath(Cam12ShowProductionImageActivity.this)));
                                                }
                                             } else if (AppConfigUtils.isS10Package(getPackageName())) {
                                                if (getCurrentPath(Cam12ShowProductionImageActivity.this).contains("ones10_burst_")) {
                                                   FileDeleter.deleteFile(getExternalFilesDir(null).getAbsolutePath()
                                                           + File.separator
                                                           + FileDeleter.getFileName(getCurrentPath(Cam12ShowProductionImageActivity.this)));
                                                }
                                             } else if (AppConfigUtils.isS20Package(getPackageName())) {
                                                if (getCurrentPath(Cam12ShowProductionImageActivity.this).contains("ones20_burst_")) {
                                                   FileDeleter.deleteFile(getExternalFilesDir(null).getAbsolutePath()
                                                           + File.separator
                                                           + FileDeleter.getFileName(getCurrentPath(Cam12ShowProductionImageActivity.this)));
                                                }
                                             } else if (AppConfigUtils.isHwPackage(getPackageName())) {
                                                if (getCurrentPath(Cam12ShowProductionImageActivity.this).contains("onehw_burst_")) {
                                                   FileDeleter.deleteFile(getExternalFilesDir(null).getAbsolutePath()
                                                           + File.separator
                                                           + FileDeleter.getFileName(getCurrentPath(Cam12ShowProductionImageActivity.this)));
                                                }
                                             } else if (AppConfigUtils.isOs13Package(getPackageName())) {
                                                if (getCurrentPath(Cam12ShowProductionImageActivity.this).contains("os13_burst_")) {
                                                   FileDeleter.deleteFile(getExternalFilesDir(null).getAbsolutePath()
                                                           + File.separator
                                                           + FileDeleter.getFileName(getCurrentPath(Cam12ShowProductionImageActivity.this)));
                                                }
                                             } else if (AppConfigUtils.isCoolS20Package(getPackageName())) {
                                                if (getCurrentPath(Cam12ShowProductionImageActivity.this).contains("s20_burst_")) {
                                                   FileDeleter.deleteFile(getExternalFilesDir(null).getAbsolutePath()
                                                           + File.separator
                                                           + FileDeleter.getFileName(getCurrentPath(Cam12ShowProductionImageActivity.this)));
                                                }
                                             } else if (AppConfigUtils.isCoolMiPackage(getPackageName())
                                                     && getCurrentPath(Cam12ShowProductionImageActivity.this).contains("coolmi_burst_")) {
                                                FileDeleter.deleteFile(getExternalFilesDir(null).getAbsolutePath()
                                                        + File.separator
                                                        + FileDeleter.getFileName(getCurrentPath(Cam12ShowProductionImageActivity.this)));
                                             }
                                             // The image branch repeats the video steps against
                                             // the Images table and getImageContentUri.
                                             if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                                setOutputFile(Cam12ShowProductionImageActivity.this,
                                                        new File(getCurrentPath(Cam12ShowProductionImageActivity.this)));
                                                if (getOutputFile(Cam12ShowProductionImageActivity.this).exists()) {
                                                   ContentResolver contentResolver = Cam12ShowProductionImageActivity.this
                                                           .getApplicationContext().getContentResolver();
                                                   contentResolver.delete(
                                                           AppConfigUtils.getImageContentUri(Cam12ShowProductionImageActivity.this,
                                                                   getCurrentPath(Cam12ShowProductionImageActivity.this)),
                                                           null, null);
                                                   getOutputFile(Cam12ShowProductionImageActivity.this).delete();
                                                   if (PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                                                           .getString(getCurrentPath(Cam12ShowProductionImageActivity.this), null) != null) {
                                                      PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                                                              .edit().remove(
                                                                      getCurrentPath(Cam12ShowProductionImageActivity.this)).apply();
                                                   }
                                                   return true;
                                                }
                                             } else {
                                                setOutputFile(Cam12ShowProductionImageActivity.this,
                                                        new File(getCurrentPath(Cam12ShowProductionImageActivity.this)));
                                                if (getOutputFile(Cam12ShowProductionImageActivity.this).exists()) {
                                                   String[] projection = {"_id", "_data"};
                                                   Cursor cursor = Cam12ShowProductionImageActivity.this
                                                           .getApplicationContext().getContentResolver().query(
                                                                   MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                                   projection, null, null, null);
                                                   if (cursor != null) {
                                                      while (cursor.moveToNext()) {
                                                         if (cursor.getString(cursor.getColumnIndexOrThrow("_data"))
                                                                 .equals(getOutputFile(Cam12ShowProductionImageActivity.this).getPath())) {
                                                            String id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
                                                            Cam12ShowProductionImageActivity.this.getApplicationContext()
                                                                    .getContentResolver().delete(
                                                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                                            "_id=" + id, null);
                                                            break;
                                                         }
                                                      }
                                                      cursor.close();
                                                   }
                                                   new MediaScanHelper(
                                                           Cam12ShowProductionImageActivity.this.getApplicationContext(),
                                                           getOutputFile(Cam12ShowProductionImageActivity.this).getPath());
                                                   getOutputFile(Cam12ShowProductionImageActivity.this).delete();
                                                   if (PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                                                           .getString(getCurrentPath(Cam12ShowProductionImageActivity.this), null) != null) {
                                                      PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                                                              .edit().remove(
                                                                      getCurrentPath(Cam12ShowProductionImageActivity.this)).apply();
                                                   }
                                                   return true;
                                                }
                                             }
                                          }
                                          // the file no longer exists
                                          try { dialog.dismiss(); } catch (Exception ignored) {}
                                          return false;
                                       } catch (RecoverableSecurityException rse) {
                                          setPendingSaveFlag(Cam12ShowProductionImageActivity.this, true);
                                          setPendingPermissionException(Cam12ShowProductionImageActivity.this, rse);
                                          return false;
                                       } catch (Exception e) {
                                          return false;
                                       }
                                    }
                                 }
                                 try {
                                    // execute starts the task; an exception while starting it is
                                    // ignored.
                                    new deleteFileAsyncTask().execute(new Void[0]);
                                 } catch (Exception e) {
                                 }
                              } catch (Error error) {
                                 // deletes on this thread when the task cannot be started
                                 try {
                                    // The fallback deletes synchronously on the main thread: file,
                                    // provider row by _id, scan, path preference, then the same
                                    // list and favorite updates as onPostExecute, without first
                                    // checking that the file existed.
                                    if (currentPath != null) {
                                       if (!AppConfigUtils.isImageFile(currentPath)) {
                                          FileDeleter.deleteFile(currentPath);
                                          String[] projection = {"_id", "_data"};
                                          Cursor cursor = Cam12ShowProductionImageActivity.this
                                                  .getApplicationContext().getContentResolver().query(
                                                          MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                                          projection, null, null, null);
                                          if (cursor != null) {
                                             while (cursor.moveToNext()) {
                                                if (currentPath.equals(cursor.getString(cursor.getColumnIndexOrThrow("_data")))) {
                                                   String id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
                                                   Cam12ShowProductionImageActivity.this.getApplicationContext()
                                                           .getContentResolver().delete(
                                                                   MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                                                   "_id=" + id, null);
                                                   break;
                                                }
                                             }
                                             cursor.close();
                                          }
                                       } else {
                                          FileDeleter.deleteFile(currentPath);
                                          String[] projection = {"_id", "_data"};
                                          Cursor cursor = Cam12ShowProductionImageActivity.this
                                                  .getApplicationContext().getContentResolver().query(
                                                          MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                          projection, null, null, null);
                                          if (cursor != null) {
                                             while (cursor.moveToNext()) {
                                                if (currentPath.equals(cursor.getString(cursor.getColumnIndexOrThrow("_data")))) {
                                                   String id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
                                                   Cam12ShowProductionImageActivity.this.getApplicationContext()
                                                           .getContentResolver().delete(
                                                                   MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                                   "_id=" + id, null);
                                                   break;
                                                }
                                             }
                                             cursor.close();
                                          }
                                       }
                                       new MediaScanHelper(
                                               Cam12ShowProductionImageActivity.this.getApplicationContext(), currentPath);
                                       if (PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                                               .getString(currentPath, null) != null) {
                                          PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                                                  .edit().remove(currentPath).apply();
                                       }
                                       if (imagePaths != null && imagePaths.size() > 1) {
                                          if (selectedPosition == imagePaths.size() - 1) {
                                             imagePaths.remove(selectedPosition);
                                             adapter.setData(imagePaths);
                                             adapter.notifyDataSetChanged();
                                             recyclerView.setAdapter(adapter);
                                             if (imagePaths.size() > 1) recyclerView.setAlpha(0.0f);
                                             recyclerView.postDelayed(new Runnable() {
                                                @Override public void run() {
                                                   burstHelper.currentPosition = selectedPosition - 1;
                                                   burstHelper.scrollTo(recyclerView);
                                                   recyclerView.setAlpha(1.0f);
                                                }
                                             }, 100L);
                                          } else {
                                             imagePaths.remove(selectedPosition);
                                             adapter.setData(imagePaths);
                                             adapter.notifyDataSetChanged();
                                          }
                                       } else {
                                          Cam12ShowProductionImageActivity.this.sendBroadcast(new Intent("finish_activity")
                                                  .setPackage(Cam12ShowProductionImageActivity.this.getPackageName()));
                                          Cam12ShowProductionImageActivity.this.finish();
                                          ImageRepository.open(Cam12ShowProductionImageActivity.this, 1, true, 0, albumName);
                                       }
                                       burstMode = true;
                                       if (ImageRepository.favorites.size() > 0) {
                                          int size = ImageRepository.favorites.size();
                                          for (int i3 = 0; i3 < size; i3++) {
                                             if (ImageRepository.favorites.get(i3).path.equals(currentPath)) {
                                                ImageRepository.favorites.remove(i3);
                                                i3--;
                                                size--;
                                             }
                                          }
                                       }
                                       refreshFavoriteIcon();
                                       refreshCurrentItem();
                                    }
                                 } catch (Exception | Error e) {
                                 }
                              }
                           }
                        }, ad_delay);
                     }
                  });
                  // The confirm dialog is sized after show to the same 305 dp width as the rate
                  // dialog; a touch outside does not cancel it.
                  try {
                     dialog.show();
                     WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                     params.width = Math.round(DensityUtil.dpToPx(305.0f));
                     params.height = -2;
                     params.gravity = 16;
                     dialog.setCancelable(true);
                     dialog.setCanceledOnTouchOutside(false);
                     dialog.getWindow().setAttributes(params);
                  } catch (Exception ignored) {}
               } else {
                  try {
                     ToastUtils.makeText(Cam12ShowProductionImageActivity.this,
                             R.string.error, 0).show();
                  } catch (Exception ignored) {}
               }
               lastClickTime = System.currentTimeMillis();
            }
         }
      });

      // edit button
      cropContainer.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View view) {
            // Edit button. A video opens Cam12VideoTrimActivity with the path; an image starts the
            // editor activity named by class string with request code 2, and onActivityResult
            // handles its result.
            if (System.currentTimeMillis() - lastClickTime > 500L) {
               try {
                  int position = burstHelper.currentPosition;
                  // Same position rule as share: currentIndex replaces the pager position only when
                  // forceSelectedPositionForEdit is set. An index out of range does nothing.
                  if (forceSelectedPositionForEdit && position != currentIndex) position = currentIndex;
                  if (position >= 0 && position < imagePaths.size()) {
                     currentPath = imagePaths.get(position);
                     if (!AppConfigUtils.isImageFile(currentPath)) {
                        Intent intent = new Intent(Cam12ShowProductionImageActivity.this,
                                Cam12VideoTrimActivity.class);
                        intent.putExtra("saved_media_file", currentPath);
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_in, 0);
                     } else {
                        startActivityForResult(new Intent("null").setClassName(Cam12ShowProductionImageActivity.this, "com.brinelin.imageeditlibrary.editimage.Cam12EditImageActivity")
                                .putExtra("file_path", currentPath).putExtra("extra_output", "").putExtra("image_from_where", "single_image_to_edit"), 2);
                     }
                  }
                  boolean debug = AppFlags.debugMode;
               } catch (Exception e) {
               }
               lastClickTime = System.currentTimeMillis();
            }
         }
      });

      // detail button
      contentLayout.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View view) {
            // Detail button. A video gets its size from a decoded frame and its other fields from
            // the Video table; an image gets its bounds without decoding pixels and its fields
            // from the Images table. Both fill dialog_detail.
            if (System.currentTimeMillis() - lastClickTime > 500L) {
               boolean debug = AppFlags.debugMode;
               // Same position rule as share and edit, using forceSelectedPositionForDetail. An index out of
               // range shows the error toast.
               int position = burstHelper.currentPosition;
               if (forceSelectedPositionForDetail && position != currentIndex) position = currentIndex;
               if (position >= 0 && position < imagePaths.size()) {
                  currentPath = imagePaths.get(position);
                  if (!AppConfigUtils.isImageFile(currentPath)) {
                     // video detail
                     try {
                        // The retriever is released in finally even when setDataSource fails. A
                        // null frame makes bitmap.getWidth throw, which the outer catch absorbs,
                        // so no dialog opens.
                        MediaMetadataRetriever media = new MediaMetadataRetriever();
                        Bitmap bitmap;
                        try {
                           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                              media.setDataSource(Cam12ShowProductionImageActivity.this,
                                      AppConfigUtils.getVideoContentUri(Cam12ShowProductionImageActivity.this, currentPath));
                           } else {
                              media.setDataSource(currentPath);
                           }
                           bitmap = media.getFrameAtTime();
                        } finally {
                           try { media.release(); } catch (Exception ignored) {}
                        }
                        widthText = String.valueOf(bitmap.getWidth());
                        heightText = String.valueOf(bitmap.getHeight());
                        bitmap.recycle();
                        String[] projection = {"_id", "_display_name", "_data", "_size", "width", "height",
                                "duration", "datetaken"};
                        Cursor cursor = Cam12ShowProductionImageActivity.this.getApplicationContext()
                                .getContentResolver().query(
                                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                        projection, null, null, null);
                        File file = new File(currentPath);
                        if (cursor != null) {
                           // Every row is compared by _data; without a match, displayName,
                           // dateTaken, fileSize and dataPath keep values from an earlier detail
                           // view.
                           while (cursor.moveToNext()) {
                              if (file.getPath().equals(cursor.getString(cursor.getColumnIndexOrThrow("_data")))) {
                                 displayName = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
                                 dateTaken = cursor.getString(cursor.getColumnIndexOrThrow("datetaken"));
                                 fileSize = cursor.getString(cursor.getColumnIndexOrThrow("_size"));
                                 videoDuration = cursor.getLong(cursor.getColumnIndexOrThrow("duration"));
                                 dataPath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                              }
                           }
                           cursor.close();
                        }
                        View dialogView = View.inflate(Cam12ShowProductionImageActivity.this,
                                R.layout.dialog_detail, null);
                        TextView titleView = dialogView.findViewById(R.id.title);
                        ((TextView) dialogView.findViewById(R.id.address)).setVisibility(View.GONE);
                        TextView timeView = dialogView.findViewById(R.id.time);
                        TextView widthView = dialogView.findViewById(R.id.width);
                        TextView heightView2 = dialogView.findViewById(R.id.height);
                        TextView durationView = dialogView.findViewById(R.id.duration);
                        durationView.setVisibility(View.VISIBLE);
                        TextView sizeView = dialogView.findViewById(R.id.size);
                        TextView pathView = dialogView.findViewById(R.id.path);
                        LinearLayout okBtn = dialogView.findViewById(R.id.ok);
                        TextView okView = dialogView.findViewById(R.id.ok_text);
                        // The extension is cut at the last dot, so clip.final.mp4 becomes
                        // clip.final.
                        if (displayName != null && displayName.contains(".")) {
                           displayName = displayName.substring(0, displayName.lastIndexOf("."));
                        }
                        titleView.setText(getResources().getString(R.string.image_title) + ": " + displayName);
                        try {
                           // datetaken is milliseconds since the epoch; a null or non-numeric
                           // value shows failure instead of a date.
                           timeView.setText(getResources().getString(R.string.image_time) + ": "
                                   + dateFormat.format(Long.valueOf(dateTaken)));
                        } catch (Exception e) {
                           timeView.setText(getResources().getString(R.string.image_time) + ": failure");
                        }
                        widthView.setText(getResources().getString(R.string.image_width) + ": " + widthText);
                        heightView2.setText(getResources().getString(R.string.image_height) + ": " + heightText);
                        durationView.setText(getResources().getString(R.string.video_duration) + ": "
                                + DensityUtils.formatTime(videoDuration));
                        // The size is in bytes. Above 1024 KB it is shown in MB, otherwise in KB,
                        // both through decimalFormat with float division. Example: 3,145,728 bytes is
                        // 3072 KB, so it shows 3 MB as decimalFormat renders it. A null or
                        // non-numeric value shows "failure".
                        if (fileSize != null) {
                           try {
                              if ((Float.valueOf(fileSize) / 1024f) > 1024f) {
                                 sizeView.setText(getResources().getString(R.string.image_size) + ": "
                                         + decimalFormat.format(Float.valueOf(fileSize) / 1024f / 1024f) + " MB");
                              } else {
                                 sizeView.setText(getResources().getString(R.string.image_size) + ": "
                                         + decimalFormat.format(Float.valueOf(fileSize) / 1024f) + " KB");
                              }
                           } catch (Exception ignored) {
                              sizeView.setText(getResources().getString(R.string.image_size) + ": failure");
                           }
                        } else {
                           sizeView.setText(getResources().getString(R.string.image_size) + ": failure");
                        }
                        pathView.setText(getResources().getString(R.string.image_path) + ": " + dataPath);
                        if (AppConfigUtils.isCoolMiPackage(getPackageName())) {
                           okView.setTextColor(getResources().getColor(R.color.cool_mi_accent_color));
                        } else if (AppConfigUtils.isCoolS20Package(getPackageName())) {
                           okView.setTextColor(getResources().getColor(R.color.cool_s20_accent_color));
                        } else if (AppConfigUtils.isOs13Package(getPackageName())) {
                           okView.setTextColor(getResources().getColor(R.color.os13_accent_color));
                        } else if (AppConfigUtils.isHwPackage(getPackageName())) {
                           okView.setTextColor(getResources().getColor(R.color.hw_accent_color));
                        } else if (AppConfigUtils.isS10Package(getPackageName())) {
                           okView.setTextColor(getResources().getColor(R.color.s10_accent_color));
                        } else if (AppConfigUtils.isS20Package(getPackageName())) {
                           okView.setTextColor(getResources().getColor(R.color.s20_accent_color));
                        } else if (AppConfigUtils.isS2Package(getPackageName())) {
                           okView.setTextColor(getResources().getColor(R.color.s2_accent_color));
                        } else if (AppConfigUtils.isMixPackage(getPackageName())) {
                           okView.setTextColor(getResources().getColor(R.color.mix_accent_color));
                        } else if (AppConfigUtils.isOs14Package(getPackageName())) {
                           okView.setTextColor(getResources().getColor(R.color.os14_accent_color));
                        }
                        final Dialog dialog = new Dialog(Cam12ShowProductionImageActivity.this);
                        dialog.setContentView(dialogView);
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        View divider = dialog.findViewById(getResources()
                                .getIdentifier("android:id/titleDivider", null, null));
                        if (divider != null) {
                           divider.setBackgroundColor(0);
                        }
                        okBtn.setOnClickListener(new View.OnClickListener() {
                           @Override public void onClick(View view) { dialog.dismiss(); }
                        });
                        dialog.show();
                        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                        params.width = Math.round(DensityUtil.dpToPx(305.0f));
                        params.height = -2;
                        params.gravity = 16;
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.getWindow().setAttributes(params);
                     } catch (Exception e) {
                     }
                  } else {
                     // image detail: only the bounds are decoded
                     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ParcelFileDescriptor pfd = null;
                        try {
                           ContentResolver contentResolver = Cam12ShowProductionImageActivity.this
                                   .getApplicationContext().getContentResolver();
                           pfd = contentResolver.openFileDescriptor(
                                   AppConfigUtils.getImageContentUri(Cam12ShowProductionImageActivity.this, currentPath), "r");
                           if (pfd != null && pfd.getFileDescriptor() != null) {
                              BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor(), null, decodeOptions);
                           }
                        } catch (Exception e) {
                        } finally {
                           try { if (pfd != null) pfd.close(); } catch (Exception ignored) {}
                        }
                        // If opening the descriptor throws, nothing is decoded, and these lines
                        // read whatever decodeOptions holds from an earlier call.
                        widthText = String.valueOf(decodeOptions.outWidth);
                        heightText = String.valueOf(decodeOptions.outHeight);
                     } else {
                        BitmapFactory.decodeFile(currentPath, decodeOptions);
                        widthText = String.valueOf(decodeOptions.outWidth);
                        heightText = String.valueOf(decodeOptions.outHeight);
                     }
                     String[] projection = {"_id", "_display_name", "_data", "_size", "datetaken"};
                     Cursor cursor = Cam12ShowProductionImageActivity.this.getApplicationContext()
                             .getContentResolver().query(
                                     MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                     projection, null, null, null);
                     File file = new File(currentPath);
                     if (cursor != null) {
                        try {
                           while (cursor.moveToNext()) {
                              String data = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                              if (data != null && data.equals(file.getPath())) {
                                 displayName = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
                                 dateTaken = cursor.getString(cursor.getColumnIndexOrThrow("datetaken"));
                                 fileSize = cursor.getString(cursor.getColumnIndexOrThrow("_size"));
                                 dataPath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                              }
                           }
                           cursor.close();
                        } catch (Exception ignored) {}
                     }
                     if (displayName != null && displayName.contains(".")) {
                        displayName = displayName.substring(0, displayName.lastIndexOf("."));
                     }
                     View dialogView = View.inflate(Cam12ShowProductionImageActivity.this,
                             R.layout.dialog_detail, null);
                     TextView imgTitle = dialogView.findViewById(R.id.title);
                     TextView imgTime = dialogView.findViewById(R.id.time);
                     TextView imgAddress = dialogView.findViewById(R.id.address);
                     TextView imgWidth = dialogView.findViewById(R.id.width);
                     TextView imgHeight = dialogView.findViewById(R.id.height);
                     ((TextView) dialogView.findViewById(R.id.duration)).setVisibility(View.GONE);
                     TextView imgSize = dialogView.findViewById(R.id.size);
                     TextView imgPath = dialogView.findViewById(R.id.path);
                     LinearLayout imgBtn = dialogView.findViewById(R.id.ok);
                     TextView okView = dialogView.findViewById(R.id.ok_text);
                     imgTitle.setText(getResources().getString(R.string.image_title) + ": " + displayName);
                     try {
                        imgTime.setText(getResources().getString(R.string.image_time) + ": "
                                + dateFormat.format(Long.valueOf(dateTaken)));
                     } catch (Exception e) {
                        imgTime.setText(getResources().getString(R.string.image_time) + ": failure");
                     }
                     imgAddress.setVisibility(View.GONE);
                     imgWidth.setText(getResources().getString(R.string.image_width) + ": " + widthText);
                     imgHeight.setText(getResources().getString(R.string.image_height) + ": " + heightText);
                     if (fileSize != null) {
                        // Image size uses whole-number division: 5,000,000 bytes is 4882 KB and
                        // shows as 4 MB, while 800,000 bytes shows 781 KB.
                        if ((Long.valueOf(fileSize) / 1024L) > 1024L) {
                           imgSize.setText(getResources().getString(R.string.image_size) + ": "
                                   + ((Long.valueOf(fileSize) / 1024L) / 1024L) + " MB");
                        } else {
                           imgSize.setText(getResources().getString(R.string.image_size) + ": "
                                   + (Long.valueOf(fileSize) / 1024L) + " KB");
                        }
                     } else {
                        imgSize.setText(getResources().getString(R.string.image_size) + ": failure");
                     }
                     imgPath.setText(getResources().getString(R.string.image_path) + ": " + dataPath);
                     if (AppConfigUtils.isCoolMiPackage(getPackageName())) {
                        ViewTintUtil.setTextColorRes(Cam12ShowProductionImageActivity.this, R.color.cool_mi_accent_color, okView);
                     } else if (AppConfigUtils.isCoolS20Package(getPackageName())) {
                        ViewTintUtil.setTextColorRes(Cam12ShowProductionImageActivity.this, R.color.cool_s20_accent_color, okView);
                     } else if (AppConfigUtils.isOs13Package(getPackageName())) {
                        ViewTintUtil.setTextColorRes(Cam12ShowProductionImageActivity.this, R.color.os13_accent_color, okView);
                     } else if (AppConfigUtils.isHwPackage(getPackageName())) {
                        ViewTintUtil.setTextColorRes(Cam12ShowProductionImageActivity.this, R.color.hw_accent_color, okView);
                     } else if (AppConfigUtils.isS10Package(getPackageName())) {
                        ViewTintUtil.setTextColorRes(Cam12ShowProductionImageActivity.this, R.color.s10_accent_color, okView);
                     } else if (AppConfigUtils.isS20Package(getPackageName())) {
                        ViewTintUtil.setTextColorRes(Cam12ShowProductionImageActivity.this, R.color.s20_accent_color, okView);
                     } else if (AppConfigUtils.isS2Package(getPackageName())) {
                        ViewTintUtil.setTextColorRes(Cam12ShowProductionImageActivity.this, R.color.s2_accent_color, okView);
                     } else if (AppConfigUtils.isMixPackage(getPackageName())) {
                        ViewTintUtil.setTextColorRes(Cam12ShowProductionImageActivity.this, R.color.mix_accent_color, okView);
                     } else if (AppConfigUtils.isOs14Package(getPackageName())) {
                        ViewTintUtil.setTextColorRes(Cam12ShowProductionImageActivity.this, R.color.os14_accent_color, okView);
                     }
                     final Dialog dialog = new Dialog(Cam12ShowProductionImageActivity.this);
                     dialog.setContentView(dialogView);
                     dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                     View divider = dialog.findViewById(getResources()
                             .getIdentifier("android:id/titleDivider", null, null));
                     if (divider != null) {
                        divider.setBackgroundColor(0);
                     }
                     imgBtn.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View view) { dialog.dismiss(); }
                     });
                     try {
                        dialog.show();
                        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                        params.width = Math.round(DensityUtil.dpToPx(305.0f));
                        params.height = -2;
                        params.gravity = 16;
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.getWindow().setAttributes(params);
                     } catch (Exception ignored) {}
                  }
               } else {
                  try {
                     ToastUtils.makeText(Cam12ShowProductionImageActivity.this,
                             R.string.error, 0).show();
                  } catch (Exception ignored) {}
               }
               lastClickTime = System.currentTimeMillis();
            }
         }
      });

      // rate button
      rateButton.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View view) {
            if (System.currentTimeMillis() - lastClickTime > 500L) {
               // Rate button. The exact package name picks RateDialogHelper.openRate or
               // showRateDialog(false); any other name goes through openRateStore(false), so this
               // path does not set had_goto_google_play_rate.
               if (getPackageName().equals(AppFlags.RATE_HELPER_PACKAGE)) {
                  RateDialogHelper.openRate(Cam12ShowProductionImageActivity.this, false);
               } else if (getPackageName().equals(AppFlags.RATE_DIALOG_PACKAGE)) {
                  showRateDialog(false);
               } else {
                  openRateStore(false);
               }
               lastClickTime = System.currentTimeMillis();
            }
         }
      });

      // burst view button
      burstButton.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View view) {
            // Unlike the other buttons, this handler has no 500 ms check. It always uses the pager
            // position, never currentIndex.
            Intent intent = new Intent(Cam12ShowProductionImageActivity.this, Cam12BurstActivity.class);
            // The path at the pager's current position is passed as input_file_path.
            intent.putExtra("input_file_path", imagePaths.get(burstHelper.currentPosition));
            startActivity(intent);
            overridePendingTransition(R.anim.activity_in, 0);
         }
      });
   }

    public ImageView primeBannerClose;

    public String folderPath;

    public FrameLayout editIconFrame;

    public ImageView editButton;



    /**
     * Finds views, reads the launch extras, copies and orders the path list, builds the pager and
     * its scroll listener, hides the share panel and sets up the prime, coin and burst views. It
     * runs after setContentView and before setListeners, which dereferences the views found here.
     */
    public final void initViews() {
        controlLayout = findViewById(R.id.root_view);
        backButton3 = findViewById(R.id.back_icon);
        albumText = findViewById(R.id.album_text);
        infoButton = findViewById(R.id.detail_icon);
        topDivider = findViewById(R.id.top_divider);
        bottomDivider = findViewById(R.id.bottom_divider);
        deleteButton2 = findViewById(R.id.delete_icon);
        shareButton = findViewById(R.id.share_icon);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        intent = getIntent();
        // select_image_from_where is null when absent; below, that case is treated as coming from
        // the main screen.
        fromWhere = intent.getStringExtra("select_image_from_where");

        currentIndex = intent.getIntExtra("select_position", 0);
        String title = intent.getStringExtra("select_image_folder_path");
        albumName = title;
        // The copy means deletes and inserts made here do not change GalleryData.imagePaths.
        imagePaths = new ArrayList<>(GalleryData.imagePaths);

        recyclerView = findViewById(R.id.recyclerview);
        albumButton = findViewById(R.id.back_up_gallery);
        backToMainLayout = findViewById(R.id.back_to_main);
        backToMainIcon = findViewById(R.id.back_to_main_icon);
        favoriteButton = findViewById(R.id.favorite);
        bannerLayout2 = findViewById(R.id.share);
        deleteButton = findViewById(R.id.delete);
        cropContainer = findViewById(R.id.edit);
        contentLayout = findViewById(R.id.detail);
        rateButton = findViewById(R.id.rate);
        deleteIcon = findViewById(R.id.rate_image);
        favoriteIcon = findViewById(R.id.favorite_icon);
        editIcon = findViewById(R.id.edit_icon);
        editIconFrame = findViewById(R.id.edit_icon_bg);

        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inJustDecodeBounds = true;
        if (fromWhere == null){
            fromWhere = "select_image_from_main";
        }
        // From the main screen: the preview ad is requested for the listed package groups with ads
        // on, is_select_image_from_gallery is stored false, and the list is reversed.
        if (fromWhere.equals("select_image_from_main")){
            if (AppConfigUtils.isS10Package(getPackageName())||AppConfigUtils.isCoolMiPackage(getPackageName()) || AppConfigUtils.isOs13Package(getPackageName()) || AppConfigUtils.isHwPackage(getPackageName()) || AppConfigUtils.isCoolS20Package(getPackageName()) || AppConfigUtils.isS20Package(getPackageName()) || AppConfigUtils.isStandardApp(getPackageName()) || AppConfigUtils.isOs14Package(getPackageName())) {
                if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad",false) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month",false) ) {
                    AdCounter.showAd(this, "preview");
                }
            } else if (AppConfigUtils.isMixPackage(getPackageName())) {
                if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad",false) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month",false)) {

                    long currentTime = System.currentTimeMillis();
                    long lastLoadAdShowTime = PreferenceManager.getDefaultSharedPreferences(this).getLong("fb_loading_ad_show_time", 0);
                    // Mix packages compute the whole seconds since fb_loading_ad_show_time; 15,000
                    // ms later gives 15, which passes the 11 second check.
                    long secondsBetween = (currentTime - lastLoadAdShowTime) / 1000;
                    if (secondsBetween > 11) {
                        boolean loadingAd = AppFlags.loadingAd;
                    }
                }
            }

            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_select_image_from_gallery",false).apply();
            // currentIndex is applied to the reversed list: [a, b, c] becomes [c, b, a], so index
            // 0 shows c.
            Collections.reverse(imagePaths);
        } else if (fromWhere.equals("select_image_from_gallery")) {
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("notification",false)){
                if (AppConfigUtils.isS10Package(getPackageName())||AppConfigUtils.isCoolMiPackage(getPackageName()) || AppConfigUtils.isOs13Package(getPackageName()) || AppConfigUtils.isHwPackage(getPackageName()) || AppConfigUtils.isCoolS20Package(getPackageName()) || AppConfigUtils.isS20Package(getPackageName()) || AppConfigUtils.isStandardApp(getPackageName()) || AppConfigUtils.isOs14Package(getPackageName())) {
                    if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad",false) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month",false)) {
                        AdCounter.showAd(this, "preview");
                    }
                } else if (AppConfigUtils.isMixPackage(getPackageName())) {
                    if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad",false) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month",false)) {
                        boolean loadingAd = AppFlags.loadingAd;
                    }
                }
            }


            // From the gallery the list keeps its order, and the flag tested by the back key and
            // album button is stored true.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_select_image_from_gallery",true).apply();
        }

        // Initialize RecyclerView layout manager
        layoutManager = new PhotoLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // Find RecyclerView
        if (recyclerView == null) {
            recyclerView = findViewById(R.id.recyclerview);
        }

        recyclerView.setLayoutManager(layoutManager);

        adapter = new CardAdapter(this, imagePaths);

        recyclerView.setAdapter(adapter);

        // Attach the pager helper at the selected position
        burstHelper = new PhotoPagerHelper();
        // currentPosition starts at currentIndex, so handlers resolve the start page even before
        // any scroll.
        burstHelper.currentPosition = currentIndex;
        burstHelper.attach(recyclerView);

        // A non-zero start hides the list until it has scrolled there, so page 0 is not seen
        // first; alpha returns on the first idle scroll or after the 500 ms post below.
        if (currentIndex!=0) {
            recyclerView.setAlpha(0.0f);
        }
        recyclerView.scrollToPosition(currentIndex);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);

                // When scrolling stops, the page is taken from the visible range: (0,0) gives 0,
                // (0,1) gives 1, a single visible item gives that item, and any other range gives
                // first + 1, so (3,5) gives 4.
                if (newState==RecyclerView.SCROLL_STATE_IDLE) {
                    if (recyclerView!=null){
                        recyclerView.setAlpha(1.0f);
                    }
                    // Get first and last visible positions
                    int first = layoutManager.findFirstVisibleItemPosition();
                    int last = layoutManager.findLastVisibleItemPosition();
                    // Pick the page that is now shown
                    if (first==0&&last==0){
                        burstHelper.currentPosition = 0;
                    }else if (first==0&&last==1){
                        burstHelper.currentPosition = 1;
                    }else if (first==last){
                        burstHelper.currentPosition = last;
                    }else {
                        burstHelper.currentPosition = first + 1;
                    }

                    // From here on the pager's position replaces currentIndex in all actions.
                    forceSelectedPositionForDelete = false;
                    autoRefreshEnabled = false;
                    forceSelectedPositionForShare = false;
                    forceSelectedPositionForDetail = false;
                    forceSelectedPositionForEdit = false;
                    forceSelectedPositionForPlay = false;
                    forceSelectedPositionForFavorite = false;
                    forceSelectedPositionForBurst = false;
                    refreshFavoriteIcon();
                    refreshCurrentItem();

                    // Show the burst button only for burst shots of this app variant
                    if (AppConfigUtils.isOs14Package(getPackageName())) {
                        try {
                            if (imagePaths.get(burstHelper.currentPosition).contains("burst_")) {
                                burstButton.setVisibility(View.VISIBLE);
                            } else {
                                burstButton.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            if (burstButton != null) {
                                burstButton.setVisibility(View.GONE);
                            }
                        }
                    } else if (AppConfigUtils.isS2Package(getPackageName())) {
                        try {
                            if (imagePaths.get(burstHelper.currentPosition).contains("s2_burst_")) {
                                burstButton.setVisibility(View.VISIBLE);
                            } else {
                                burstButton.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            if (burstButton != null) {
                                burstButton.setVisibility(View.GONE);
                            }
                        }
                    } else if (AppConfigUtils.isMixPackage(getPackageName())) {
                        try {
                            if (imagePaths.get(burstHelper.currentPosition).contains("mix_burst_")) {
                                burstButton.setVisibility(View.VISIBLE);
                            } else {
                                burstButton.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            if (burstButton != null) {
                                burstButton.setVisibility(View.GONE);
                            }
                        }
                    } else if (AppConfigUtils.isS10Package(getPackageName())) {
                        try {
                            if (imagePaths.get(burstHelper.currentPosition).contains("ones10_burst_")) {
                                burstButton.setVisibility(View.VISIBLE);
                            } else {
                                burstButton.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            if (burstButton != null) {
                                burstButton.setVisibility(View.GONE);
                            }
                        }
                    } else if (AppConfigUtils.isS20Package(getPackageName())) {
                        try {
                            if (imagePaths.get(burstHelper.currentPosition).contains("ones20_burst_")) {
                                burstButton.setVisibility(View.VISIBLE);
                            } else {
                                burstButton.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            if (burstButton != null) {
                                burstButton.setVisibility(View.GONE);
                            }
                        }
                    } else if (AppConfigUtils.isHwPackage(getPackageName())) {
                        try {
                            if (imagePaths.get(burstHelper.currentPosition).contains("onehw_burst_")) {
                                burstButton.setVisibility(View.VISIBLE);
                            } else {
                                burstButton.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            if (burstButton != null) {
                                burstButton.setVisibility(View.GONE);
                            }
                        }
                    } else if (AppConfigUtils.isOs13Package(getPackageName())) {
                        try {
                            if (imagePaths.get(burstHelper.currentPosition).contains("os13_burst_")) {
                                burstButton.setVisibility(View.VISIBLE);
                            } else {
                                burstButton.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            if (burstButton != null) {
                                burstButton.setVisibility(View.GONE);
                            }
                        }

                    } else if (AppConfigUtils.isCoolS20Package(getPackageName())) {
                        try {
                            if (imagePaths.get(burstHelper.currentPosition).contains("s20_burst_")) {
                                burstButton.setVisibility(View.VISIBLE);
                            } else {
                                burstButton.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            if (burstButton != null) {
                                burstButton.setVisibility(View.GONE);
                            }
                        }

                    } else if (AppConfigUtils.isCoolMiPackage(getPackageName())) {
                        try {
                            if (imagePaths.get(burstHelper.currentPosition).contains("coolmi_burst_")) {
                                burstButton.setVisibility(View.VISIBLE);
                            } else {
                                burstButton.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            if (burstButton != null) {
                                burstButton.setVisibility(View.GONE);
                            }
                        }

                    }

                }
            }
        });
        // 500 ms after setup the list is scrolled to currentIndex again and made visible, in case
        // no idle scroll event arrived.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(currentIndex);
                    recyclerView.setAlpha(1.0f);
                }
            }
        }, 500);


        // Share panel views; onCreate's theme block sets their text colours.
        bottomLayout = findViewById(R.id.my_snackbar);
        instagramButton = findViewById(R.id.instagram);
        twitterButton = findViewById(R.id.twitter);
        whatsappButton = findViewById(R.id.whatsapp);
        facebookButton = findViewById(R.id.facebook);
        infoLayout = findViewById(R.id.more_share);
        bottomBarLayout = findViewById(R.id.down_btn);
        downButtonIcon = findViewById(R.id.down_btn_icon);
        dateText = findViewById(R.id.instagram_text);
        durationText = findViewById(R.id.twitter_text);
        sizeText = findViewById(R.id.whatsapp_text);
        facebookText = findViewById(R.id.facebook_text);
        countText = findViewById(R.id.more_share_text);

        // 初始化Snackbar布局以不可见状态
        bottomLayout.setVisibility(View.INVISIBLE);

        // initViews runs before the first layout pass, so getHeight returns 0 here and the 20 ms
        // run serves mainly to set the panel GONE when it ends.
        ObjectAnimator animator = ObjectAnimator.ofFloat(bottomLayout, "translationY", 0f, bottomLayout.getHeight());
        animator.setDuration(20);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                bottomLayout.setVisibility(View.GONE);
            }
        });


        // For isPrimeApp, isMixPackage or isS10Package the pro entry is shown, and a tap
        // broadcasts show_prime_view behind the 500 ms guard.
        if (AppConfigUtils.isPrimeApp(getPackageName()) || AppConfigUtils.isMixPackage(getPackageName()) || AppConfigUtils.isS10Package(getPackageName())) {
            bannerLayout = findViewById(R.id.prime);
            editButton = findViewById(R.id.prime_icon);

            if (AppConfigUtils.isS10Package(getPackageName())) {
                editButton.setImageResource(R.drawable.ic_pro_icon);
            } else {
                editButton.setImageResource(R.drawable.ic_pro_icon);
            }

            bannerLayout.setVisibility(View.VISIBLE);

            bannerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastClickTime > 500) {
                        sendBroadcast(new Intent("show_prime_view").setPackage(getPackageName()));
                        boolean loadingAd = AppFlags.loadingAd;
                        lastClickTime = System.currentTimeMillis();
                    }
                }
            });

            // isS10Package hides the rate button and uses primeRemoveAdBannerLayout; its close
            // button sets adDismissed, so later paths keep it hidden.
            if (AppConfigUtils.isS10Package(getPackageName())) {
                rateButton.setVisibility(View.GONE);

                playButton = findViewById(R.id.vip_icon);
                primeRemoveAdBannerLayout = findViewById(R.id.prime_remove_ad_banner_layout);
                primeBannerClose = findViewById(R.id.prime_remove_ad_banner_close);

                primeRemoveAdBannerLayout.setVisibility(View.VISIBLE);
                primeRemoveAdBannerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendBroadcast(new Intent("show_prime_view").setPackage(getPackageName()));
                        boolean loadingAd = AppFlags.loadingAd;
                    }
                });
                primeBannerClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adDismissed = true; // 将广告标记为已关闭
                        primeRemoveAdBannerLayout.setVisibility(View.GONE); // 立即隐藏广告
                    }
                });
            } else {
                // Other packages in this branch use adFrame, with the same tap and close
                // behaviour.
                adFrame = findViewById(R.id.prime_banner_layout);
                closeButton = findViewById(R.id.prime_banner_close);

                adFrame.setVisibility(View.VISIBLE);

                adFrame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendBroadcast(new Intent("show_prime_view").setPackage(getPackageName()));
                        boolean loadingAd = AppFlags.loadingAd;
                    }
                });
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adDismissed = true; // 将广告标记为已关闭
                        adFrame.setVisibility(View.GONE); // 立即隐藏广告
                    }
                });
            }
        }

        // isCoolMiPackage starts with the coin layout hidden, and a tap on it broadcasts
        // show_coin_system_view.
        if (AppConfigUtils.isCoolMiPackage(getPackageName())) {
            coinLayout = findViewById(R.id.coin_layout);
            coinText = findViewById(R.id.coin_text);
            coinLayout.setVisibility(View.GONE);

            coinLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastClickTime > 500) {
                        sendBroadcast(new Intent("show_coin_system_view").setPackage(getPackageName()));
                        lastClickTime = System.currentTimeMillis();
                    }
                }
            });
        }
        // burstButton is looked up last. The scroll listener and the refresh methods use it only
        // after a scroll or onResume, by which time it is set.
        burstButton = findViewById(R.id.burst_btn);
    }

    public ImageView zoomImageView;

    public File imageFile;

    public String extraText;

    public String extraLabel;

    public String extraValue;



    // Adds the image at the given path (falling back to .png) to the top of the list
    public void addImage(String path) {

        // imagePath is assigned before the null check, so a null path leaves it null and returns
        // without broadcasting.
        imagePath = path;
        if (path == null) {
            return;
        }
        imageFile = new File(imagePath);

        // An existing file is put first and the adapter is reset; the list is hidden, and after
        // 100 ms the pager is reattached at index 0. A path already in the list is inserted again.
        if (imageFile.exists()) {

            imagePaths.add(0, imagePath);

            adapter.setData(imagePaths);
            adapter.notifyDataSetChanged();

            recyclerView.setAdapter(adapter);
            recyclerView.setAlpha(0f);

            recyclerView.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            burstHelper.currentPosition = 0;
                            burstHelper.attach(recyclerView);
                            recyclerView.setAlpha(1f);
                        }
                    },
                    100);

        } else {

            // If the file is missing, every .jpg in the path becomes .png, so /a/IMG_1.jpg becomes
            // /a/IMG_1.png; if that file is absent too, the list stays unchanged.
            imagePath = imagePath.replace(".jpg", ".png");
            imageFile = new File(imagePath);

            if (imageFile.exists()) {

                imagePaths.add(0, imagePath);

                adapter.setData(imagePaths);
                adapter.notifyDataSetChanged();

                recyclerView.setAdapter(adapter);
                recyclerView.setAlpha(0f);

                recyclerView.postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                burstHelper.currentPosition = 0;
                                burstHelper.attach(recyclerView);
                                recyclerView.setAlpha(1f);
                            }
                        },
                        100);
            }
        }

        // reload_image_from_sdcard is sent for any non-null path, whether or not a file was found.
        sendBroadcast(new Intent("reload_image_from_sdcard").setPackage(getPackageName()));
    }




    // Updates the edit icon and the burst button for the current item
    public void refreshCurrentItem() {

        if (burstHelper != null) {

            // When forceSelectedPositionForEdit is set, currentIndex overrides the pager's current
            // position.
            int presentItem = burstHelper.currentPosition;

            if (forceSelectedPositionForEdit) {

                if (presentItem != currentIndex) {

                    presentItem = currentIndex;
                }
            }

            // Nothing changes when the resolved index lies outside imagePaths, as after the list
            // has shrunk.
            if (presentItem >= 0 && presentItem < imagePaths.size()) {

                currentPath = imagePaths.get(presentItem);

                // isS10Package gets its own edit icon and tint; other packages get the shared icon
                // tinted with their accent colour, and editIconFrame loses its background in both
                // cases.
                if (AppConfigUtils.isImageFile(currentPath)) {

                        if (AppConfigUtils.isS10Package(getPackageName())) {
                            editIcon.setImageResource(R.drawable.s10_edit_icon);
                            ViewTintUtil.setTint(this, R.color.s10_accent_color, editIcon);
                            editIconFrame.setBackgroundResource(0);
                        } else {
                            editIcon.setImageResource(R.drawable.edit_icon);
                            editIconFrame.setBackgroundResource(0);
                            if (AppConfigUtils.isCoolMiPackage(getPackageName())) {
                                ViewTintUtil.setTint(this, R.color.cool_mi_accent_color, editIcon);
                            } else if (AppConfigUtils.isCoolS20Package(getPackageName())) {
                                ViewTintUtil.setTint(this, R.color.cool_s20_accent_color, editIcon);
                            } else if (AppConfigUtils.isOs13Package(getPackageName())) {
                                ViewTintUtil.setTint(this, R.color.os13_accent_color, editIcon);
                            } else if (AppConfigUtils.isHwPackage(getPackageName())) {
                                ViewTintUtil.setTint(this, R.color.hw_accent_color, editIcon);
                            } else if (AppConfigUtils.isS10Package(getPackageName())) {
                                ViewTintUtil.setTint(this, R.color.s10_accent_color, editIcon);
                            } else if (AppConfigUtils.isS20Package(getPackageName())) {
                                ViewTintUtil.setTint(this, R.color.s20_accent_color, editIcon);
                            } else if (AppConfigUtils.isS2Package(getPackageName())) {
                                ViewTintUtil.setTint(this, R.color.s2_accent_color, editIcon);
                            } else if (AppConfigUtils.isMixPackage(getPackageName())) {
                                ViewTintUtil.setTint(this, R.color.mix_accent_color, editIcon);
                            } else if (AppConfigUtils.isOs14Package(getPackageName())) {
                                ViewTintUtil.setTint(this, R.color.os14_accent_color, editIcon);
                            }
                        }
                } else {

                        if (AppConfigUtils.isS10Package(getPackageName())) {
                            editIcon.setImageResource(R.drawable.s10_edit_icon);
                            ViewTintUtil.setTint(this, R.color.s10_accent_color, editIcon);
                            editIconFrame.setBackgroundResource(0);
                        } else {
                            editIcon.setImageResource(R.drawable.edit_icon);
                            editIconFrame.setBackgroundResource(0);
                            if (AppConfigUtils.isCoolMiPackage(getPackageName())) {
                                ViewTintUtil.setTint(this, R.color.cool_mi_accent_color, editIcon);
                            } else if (AppConfigUtils.isCoolS20Package(getPackageName())) {
                                ViewTintUtil.setTint(this, R.color.cool_s20_accent_color, editIcon);
                            } else if (AppConfigUtils.isOs13Package(getPackageName())) {
                                ViewTintUtil.setTint(this, R.color.os13_accent_color, editIcon);
                            } else if (AppConfigUtils.isHwPackage(getPackageName())) {
                                ViewTintUtil.setTint(this, R.color.hw_accent_color, editIcon);
                            } else if (AppConfigUtils.isS10Package(getPackageName())) {
                                ViewTintUtil.setTint(this, R.color.s10_accent_color, editIcon);
                            } else if (AppConfigUtils.isS20Package(getPackageName())) {
                                ViewTintUtil.setTint(this, R.color.s20_accent_color, editIcon);
                            } else if (AppConfigUtils.isS2Package(getPackageName())) {
                                ViewTintUtil.setTint(this, R.color.s2_accent_color, editIcon);
                            } else if (AppConfigUtils.isMixPackage(getPackageName())) {
                                ViewTintUtil.setTint(this, R.color.mix_accent_color, editIcon);
                            } else if (AppConfigUtils.isOs14Package(getPackageName())) {
                                ViewTintUtil.setTint(this, R.color.os14_accent_color, editIcon);
                            }
                        }
                }

                // Burst button visibility follows the same package-prefix rules as
                // refreshFavoriteIcon.
                if (AppConfigUtils.isOs14Package(getPackageName())) {
                    if (currentPath.contains("burst_")) {
                        burstButton.setVisibility(View.VISIBLE);
                    } else {
                        burstButton.setVisibility(View.GONE);
                    }
                } else if (AppConfigUtils.isS2Package(getPackageName())) {
                    if (currentPath.contains("s2_burst_")) {
                        burstButton.setVisibility(View.VISIBLE);
                    } else {
                        burstButton.setVisibility(View.GONE);
                    }
                } else if (AppConfigUtils.isMixPackage(getPackageName())) {
                    if (currentPath.contains("mix_burst_")) {
                        burstButton.setVisibility(View.VISIBLE);
                    } else {
                        burstButton.setVisibility(View.GONE);
                    }
                } else if (AppConfigUtils.isS10Package(getPackageName())) {
                    if (currentPath.contains("ones10_burst_")) {
                        burstButton.setVisibility(View.VISIBLE);
                    } else {
                        burstButton.setVisibility(View.GONE);
                    }
                } else if (AppConfigUtils.isS20Package(getPackageName())) {
                    if (currentPath.contains("ones20_burst_")) {
                        burstButton.setVisibility(View.VISIBLE);
                    } else {
                        burstButton.setVisibility(View.GONE);
                    }
                } else if (AppConfigUtils.isHwPackage(getPackageName())) {
                    if (currentPath.contains("onehw_burst_")) {
                        burstButton.setVisibility(View.VISIBLE);
                    } else {
                        burstButton.setVisibility(View.GONE);
                    }
                } else if (AppConfigUtils.isOs13Package(getPackageName())) {
                    if (currentPath.contains("os13_burst_")) {
                        burstButton.setVisibility(View.VISIBLE);
                    } else {
                        burstButton.setVisibility(View.GONE);
                    }
                } else if (AppConfigUtils.isCoolS20Package(getPackageName())) {
                    if (currentPath.contains("s20_burst_")) {
                        burstButton.setVisibility(View.VISIBLE);
                    } else {
                        burstButton.setVisibility(View.GONE);
                    }
                } else if (AppConfigUtils.isCoolMiPackage(getPackageName())) {
                    if (currentPath.contains("coolmi_burst_")) {
                        burstButton.setVisibility(View.VISIBLE);
                    } else {
                        burstButton.setVisibility(View.GONE);
                    }
                }
            }
        }
    }



    /**
     * Scales zoomImageView up to 1.5 times and back on both axes together over 500 ms.
     */
    public void playScaleAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(zoomImageView, "scaleX", 1f, 1.5f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(zoomImageView, "scaleY", 1f, 1.5f, 1f);
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.setDuration(500);
        animatorSet.start();
    }



    private void destroyAdViewIfAny() {

        // With is_remove_ad true the AdView is left as it is; createAdView also calls this to drop
        // the previous view before building a new one.
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false)) {

            if (adView != null) {
                adView.destroy();
                adView = null;
            }
        }
    }



    private void startnetworkbanner() {

        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false)) {

            // Only networks with the internet capability trigger netCb.
            NetworkRequest req = new NetworkRequest.Builder()
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .build();

            cm.registerNetworkCallback(req, netCb);
        }

    }



    private void stopnetworkbanner() {

        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false)) {

            try {
                // unregisterNetworkCallback throws for a callback that is not registered; that
                // case is ignored.
                cm.unregisterNetworkCallback(netCb);
            } catch (Exception ignored) {
            }
        }

    }




    private void resumebanner() {

        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false)) {

            if (adView != null) adView.resume();
        }

    }



    private void pauseBanner() {

        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false)) {

            if (adView != null) adView.pause();
        }
    }




    private void loadbannerview() {
        // ---------- Ads + network ----------
        bannerContainer = findViewById(R.id.oss_camera16banner_container);
        // cm is fetched here, so isConnected and the network callback both depend on this method
        // having run.
        cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);


        // A layout change rebuilds the AdView only when the new width is positive and differs from
        // the previous layout's width, as after a rotation from 1080 to 2340 px.
        bannerContainer.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            int w = r - l;
            if (w > 0 && w != (or - ol)) {
                recreateAdViewForWidth(w);
            }
        });

        // Deferred with post; maybeLoadBanner posts itself again while the width is still 0.
        bannerContainer.post(this::initialLoadFlow);

    }



    /** One place to drive initial show/hide + initial load attempt */
    private void initialLoadFlow() {
        // A connected device shows the container and tries a load; otherwise it stays hidden until
        // netCb.onAvailable.
        if (isConnected()) {
            bannerContainer.setVisibility(View.VISIBLE);
            maybeLoadBanner();
        } else {
            bannerContainer.setVisibility(View.GONE);
        }
    }



    /** Load only when connected + container has width; avoid duplicate loads */
    private void maybeLoadBanner() {

        // Three gates apply: a validated connection, no request already sent, and a container that
        // has been laid out.
        if (!isConnected()) {
            return;
        }
        if (adRequestSent) {
            return;
        }

        int widthPx = bannerContainer.getWidth();
        if (widthPx <= 0) {
            // Wait for first layout
            bannerContainer.post(this::maybeLoadBanner);
            return;
        }

        // Width in dp: 1080 px at density 2.625 gives round(411.43) = 411.
        int adWidthDp = pxToDp(widthPx);

        // The first call builds the AdView for the current width.
        if (adView == null) {
            createAdView(adWidthDp);
        } else if (adWidthDp != lastWidthDp) {
            // Width changed before request was sent; rebuild to match
            recreateAdViewForWidth(bannerContainer.getWidth());
        }

        if (!adRequestSent) {
            if (adView != null) {
                // The flag is set before loadAd, so a repeated call returns early until a failure
                // clears it.
                adRequestSent = true;
                adView.loadAd(new AdRequest.Builder().build());
            }
        }
    }



    /**
     * Replaces any AdView with one sized as an anchored adaptive banner for widthDp, records the
     * width, and places it alone in the container. A failed load clears adRequestSent and hides
     * the container; a successful one shows it.
     */
    private void createAdView(int widthDp) {

        destroyAdViewIfAny();

        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        // The adaptive size is computed from widthDp and the current orientation.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, widthDp);

        adView.setAdSize(adSize);
        lastWidthDp = widthDp;

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                adRequestSent = false;
                bannerContainer.setVisibility(View.GONE);
            }

        });

        // removeAllViews keeps at most one AdView in the container.
        bannerContainer.removeAllViews();
        bannerContainer.addView(adView);

    }



    /** Rebuilds AdView only when width meaningfully changed; retries load */
    private void recreateAdViewForWidth(int newWidthPx) {
        // Widths that round to the same dp are ignored: at density 2.625, 1079 and 1080 px both
        // give 411, while 1088 px gives 414 and triggers a rebuild.
        int newDp = pxToDp(newWidthPx);
        if (newDp == lastWidthDp) {
            return;
        }

        // Rebuild for new width
        createAdView(newDp);
        adRequestSent = false; // new ad request needed for new size
        maybeLoadBanner();
    }



    private int pxToDp(int px) {
        // Rounds to the nearest dp using the display density.
        return Math.round(px / getResources().getDisplayMetrics().density);
    }



    private boolean isConnected() {
        // Connected means the active network exists and reports both the internet and validated
        // capabilities; a network that is up but not yet validated counts as offline.
        Network n = cm.getActiveNetwork();
        if (n == null) {
            return false;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(n);
        return caps != null &&
                caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }
}
