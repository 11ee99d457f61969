package com.garbetix.singleselector;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.RecoverableSecurityException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

import com.garbetix.singleselector.adapter.CardAdapter;
import com.garbetix.singleselector.view.PhotoLinearLayoutManager;
import com.garbetix.singleselector.view.SpeedRecyclerView;
import com.camera12.iphone12.R;
import com.brinelin.imageeditlibrary.editimage.FilterShop.FilterShop;
import com.google.android.gms.ads.AdView;

import lib.camera.base.common.AppConstants;
import lib.camera.base.common.RateDialogHelper;
import lib.camera.base.util.AppUtils;
import lib.display.metrics.unit.DensityUtil;
import lib.gallery.core.data.ImageRepository;
import lib.gallery.core.pager.PhotoPagerHelper;
import lib.support.common.view.ViewTintUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class Cam12ShowProductionImageActivity extends AppCompatActivity {
    public long sessionStartTime;
    public SimpleDateFormat dateFormat;
    public BitmapFactory.Options decodeOptions;
    public File currentFile;
    public Intent intent;
    public CardAdapter adapter;
    public PhotoLinearLayoutManager layoutManager;
    public int itemCount;
    public String albumName;
    public LinearLayout burstButton;
    public boolean isLoading;
    public ObjectAnimator bottomAnimator;
    public String imageTitle;
    public int deletePosition;
    public Calendar calendar;
    public float dragOffset;
    public LinearLayout shareLayout;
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
    private AdView adView;
    public SpeedRecyclerView recyclerView;
    public LinearLayout favoriteLayout;
    private FrameLayout bannerContainer;
    public ImageView editIcon;
    private ConnectivityManager cm;
    public LinearLayout deleteButton;
    public ImageView deleteIcon;
    public long lastClickTime;
    public RelativeLayout controlLayout;
    public FrameLayout adFrame;
    public LinearLayout bottomLayout;
    public FrameLayout adContainer;
    public LinearLayout backToMainLayout;
    public ImageView backButton;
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
    public ImageView favoriteButton2;
    public RelativeLayout topBarLayout;
    public ImageView deleteButton2;
    public ImageView closeButton;
    public FrameLayout mediaFrame;
    public ImageView backButton2;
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
    public RecoverableSecurityException pendingPermissionException;
    private boolean adRequestSent = false;
    private int lastWidthDp = -1;
    /**
     * Network callbacks are not delivered on the main thread, so each handler hops to the UI
     * thread before touching views. bannerContainer is dereferenced without a null check, so this
     * callback must only be registered after that field is assigned.
     */
    private final ConnectivityManager.NetworkCallback netCb = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            runOnUiThread(() -> {
                bannerContainer.setVisibility(View.VISIBLE);
                // Clearing the flag lets maybeLoadBanner send a new request after connectivity
                // returns. Otherwise a request sent before the loss would block reloading.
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
                if (adView != null) {
                    // The ad is paused before its container is hidden. onAvailable resumes the
                    // same AdView instead of creating a new one.
                    adView.pause();
                }
                bannerContainer.setVisibility(View.GONE);
            });
        }
    };
    public ArrayList<String> imagePaths = new ArrayList<>();
    public PhotoPagerHelper burstHelper = null;
    public String fromWhere = null;
    public int currentIndex = 0;
    public boolean dataLoaded = false;
    public boolean adHidden = false;
    public DecimalFormat decimalFormat;
    public boolean pendingSaveFlag;
    public int currentPosition;
    public boolean forceSelectedPositionForDelete;
    public boolean autoRefreshEnabled;
    public boolean forceSelectedPositionForShare;
    public boolean forceSelectedPositionForEdit;
    public boolean forceSelectedPositionForInfo;
    public boolean forceSelectedPositionForPlay;
    public boolean forceSelectedPositionForFavorite;
    public boolean forceSelectedPositionForBurst;
    public BroadcastReceiver actionReceiver;

    /**
     * The is_remove_ad preference defaults to false, so the banner is loaded unless that
     * preference has been set.
     */
    private void checkremoveadsbanner() {
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false)) {
            loadbannerview();
        }
    }

    /**
     * The constructor runs before the activity has a Context, so only plain field defaults are set
     * here. A currentPosition of -1 means no position yet, and every forceSelectedPosition flag
     * starts true.
     */
    public Cam12ShowProductionImageActivity() {
        new SimpleDateFormat("yyyyMMdd_HHmmss");
        decimalFormat = new DecimalFormat("0.0");
        pendingSaveFlag = false;
        currentPosition = -1;
        forceSelectedPositionForDelete = true;
        autoRefreshEnabled = true;
        forceSelectedPositionForShare = true;
        forceSelectedPositionForEdit = true;
        forceSelectedPositionForInfo = true;
        forceSelectedPositionForPlay = true;
        forceSelectedPositionForFavorite = true;
        forceSelectedPositionForBurst = true;
        actionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    String action = intent.getAction();
                    // getAction() can return null, and action is dereferenced without a check, so
                    // every broadcast sent to this receiver must carry an action.
                    if (action.equals("finish_production_activity")) {
                        Cam12ShowProductionImageActivity.this.finish();
                    } else if (action.equals("image_double_tab_enable")) {
                        Cam12ShowProductionImageActivity.this.recyclerView.doubleTabEnabled = true;
                    } else if (action.equals("image_double_tab_disable")) {
                        Cam12ShowProductionImageActivity.this.recyclerView.doubleTabEnabled = false;
                    } else if (action.equals("play_video")) {
                        try {
                            Cam12ShowProductionImageActivity activity = Cam12ShowProductionImageActivity.this;
                            // forceSelectedPositionForPlay is true from construction, so
                            // currentIndex takes precedence over the pager's selectedPosition. The
                            // range check catches a stale index after the list shrinks, and the
                            // catch absorbs a null burstHelper.
                            int position = activity.burstHelper.selectedPosition;
                            if (activity.forceSelectedPositionForPlay) {
                                int index = activity.currentIndex;
                                if (position != index) {
                                    position = index;
                                }
                            }
                            if (position >= 0 && position < activity.imagePaths.size()) {
                                activity.currentPath = activity.imagePaths.get(position);
                                // Only non-image paths open the video screen; an image path here
                                // does nothing. 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so an
                                // existing Cam12VideoActivity on the stack is reused instead of
                                // stacking a second one.
                                if (!AppUtils.isImageFile(activity.currentPath)) {
                                    Intent videoIntent = new Intent(activity, Cam12VideoActivity.class);
                                    videoIntent.putExtra("saved_media_file", activity.currentPath);
                                    videoIntent.setFlags(67108864);
                                    activity.startActivity(videoIntent);
                                    activity.overridePendingTransition(R.anim.activity_in, 0);
                                }
                            }
                        } catch (Exception ignored) {}
                    } else if (action.equals("receiver_finish")) {
                        Cam12ShowProductionImageActivity.this.finish();
                        Cam12ShowProductionImageActivity.this.overridePendingTransition(0, R.anim.activity_out);
                        // After finishing itself, this activity passes the shutdown on as
                        // "finish_activity". setPackage limits delivery to receivers in this app.
                        Cam12ShowProductionImageActivity.this.sendBroadcast(new Intent("finish_activity")
                                .setPackage(Cam12ShowProductionImageActivity.this.getPackageName()));
                    } else if (action.equals("dismiss_share_anima")) {
                        LinearLayout layout = Cam12ShowProductionImageActivity.this.shareLayout;
                        if (layout != null && layout.getVisibility() == View.VISIBLE) {
                            LinearLayout shareLayout = Cam12ShowProductionImageActivity.this.shareLayout;
                            // The panel slides from 0 down to its own height over 300 ms. Adding
                            // the listener right after start() still works, because the end is
                            // reported on a later frame.
                            ObjectAnimator animator = ObjectAnimator.ofFloat(shareLayout, "translationY",
                                    new float[]{0.0f, shareLayout.getHeight()});
                            animator.setDuration(300L);
                            animator.start();
                            animator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    Cam12ShowProductionImageActivity activity = Cam12ShowProductionImageActivity.this;
                                    activity.shareLayout.setVisibility(View.GONE);
                                    // The ad area comes back only when the is_remove_ad and
                                    // is_prime_month preferences are both false and the package is
                                    // not the Hw app. adHidden can still keep it hidden. The S10
                                    // app shows adContainer; all other apps show adFrame.
                                    if (!PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_remove_ad", false)
                                            && !PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_prime_month", false)
                                            && !AppUtils.isHwApp(activity.getPackageName())) {
                                        if (!AppUtils.isS10App(activity.getPackageName())) {
                                            if (!activity.adHidden) {
                                                FrameLayout frame = activity.adFrame;
                                                if (frame != null) {
                                                    frame.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        } else {
                                            if (!activity.adHidden) {
                                                FrameLayout container = activity.adContainer;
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
                        // Each refresh action reads its path from a different extra key. A missing
                        // extra gives null, which is passed to refreshWithPath unchanged.
                        String path = intent.getStringExtra("video_shoot_image_path");
                        Cam12ShowProductionImageActivity.this.refreshWithPath(path);
                    } else if (action.equals("refresh_gallery_image")) {
                        String path = intent.getStringExtra("save_image_path");
                        Cam12ShowProductionImageActivity.this.refreshWithPath(path);
                    } else if (action.equals("refresh_video_clip_finish")) {
                        String path = intent.getStringExtra("video_clip_path");
                        Cam12ShowProductionImageActivity.this.refreshWithPath(path);
                    } else if (action.equals("refresh_burst_path")) {
                        String path = intent.getStringExtra("burst_path");
                        Cam12ShowProductionImageActivity.this.refreshWithPath(path);
                    }
                }
            }
        };
    }

    /**
     * These static helpers let code outside this class read and write its fields. The setters
     * return the value they store, so a call can be used inside an expression.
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
     * Writes isLoading, not a separate menu field.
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
        return showProductionImageActivity.favoriteButton2;
    }

    /**
     * Shares currentPath, not the argument. The path is sent as video when AppUtils.isImageFile
     * rejects it and as an image otherwise; a null path sends nothing.
     */
    public static void shareMedia(Cam12ShowProductionImageActivity showProductionImageActivity, String str) {
        try {
            String path = showProductionImageActivity.currentPath;
            if (path != null) {
                if (!AppUtils.isImageFile(path)) {
                    Intent intent = new Intent("android.intent.action.SEND");
                    File file = new File(showProductionImageActivity.currentPath);
                    // If the file is missing or is a directory, neither a type nor a stream is
                    // set, but the share intent is still launched with only the subject and empty
                    // text.
                    if (file.exists() && file.isFile()) {
                        if (Build.VERSION.SDK_INT >= 24) {
                            intent.setType("video/*");
                            intent.putExtra("android.intent.extra.STREAM", AppUtils.getVideoContentUri(showProductionImageActivity, file.getAbsolutePath()));
                        } else {
                            intent.setType("video/*");
                            intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
                        }
                    }
                    intent.putExtra("android.intent.extra.SUBJECT", showProductionImageActivity.getResources().getString(R.string.image_share));
                    intent.putExtra("android.intent.extra.TEXT", "");
                    // str is the package of the target app. Any failure, including no activity
                    // able to take the intent, is swallowed by the outer catch.
                    intent.setPackage(str);
                    // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(268435456);
                    showProductionImageActivity.startActivity(Intent.createChooser(intent, showProductionImageActivity.getResources().getString(R.string.image_share)));
                } else {
                    Intent intent2 = new Intent("android.intent.action.SEND");
                    File file2 = new File(showProductionImageActivity.currentPath);
                    if (file2.exists() && file2.isFile()) {
                        if (Build.VERSION.SDK_INT >= 24) {
                            intent2.setType("image/*");
                            intent2.putExtra("android.intent.extra.STREAM", AppUtils.getImageContentUri(showProductionImageActivity, file2.getAbsolutePath()));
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
     * Does nothing until burstHelper is set. As a side effect it overwrites currentPath with the
     * path at the chosen position.
     */
    public void refreshFavoriteIcon() {
        if (burstHelper != null) {
            int i = burstHelper.selectedPosition;
            // forceSelectedPositionForFavorite defaults to true, so currentIndex normally wins
            // over the pager's selectedPosition.
            if (forceSelectedPositionForFavorite) {
                if (i != currentIndex) {
                    i = this.currentIndex;
                }
            }
            if (i >= 0 && i < this.imagePaths.size()) {
                currentPath = imagePaths.get(i);
                if (ImageRepository.favorites.size() > 0) {
                    int size = ImageRepository.favorites.size();
                    for (int i2 = 0; i2 < size; i2++) {
                        // Favorites are matched by exact path string with a linear scan. A
                        // favorite whose path is stored in a different form will not light the
                        // icon.
                        if (ImageRepository.favorites.get(i2).path.equals(currentPath)) {
                            favoriteButton2.setImageResource(R.drawable.ic_favorite_select);
                            // Only the first matching package check applies a tint. A package
                            // matching none of them keeps the selected drawable untinted.
                            if (AppUtils.isCoolMiApp(getPackageName())) {
                                ViewTintUtil.setTint(this, R.color.cool_mi_accent_color, favoriteButton2);
                            } else if (AppUtils.isCoolS20App(getPackageName())) {
                                ViewTintUtil.setTint(this, R.color.cool_s20_accent_color, favoriteButton2);
                            } else if (AppUtils.isOs13App(getPackageName())) {
                                ViewTintUtil.setTint(this, R.color.os13_accent_color, favoriteButton2);
                            } else if (AppUtils.isHwApp(getPackageName())) {
                                ViewTintUtil.setTint(this, R.color.hw_accent_color, favoriteButton2);
                            } else if (AppUtils.isS10App(getPackageName())) {
                                ViewTintUtil.setTint(this, R.color.s10_accent_color, favoriteButton2);
                            } else if (AppUtils.isS20App(getPackageName())) {
                                ViewTintUtil.setTint(this, R.color.s20_accent_color, favoriteButton2);
                            } else if (AppUtils.isS2App(getPackageName())) {
                                ViewTintUtil.setTint(this, R.color.s2_accent_color, favoriteButton2);
                            } else if (AppUtils.isMixApp(getPackageName())) {
                                ViewTintUtil.setTint(this, R.color.mix_accent_color, favoriteButton2);
                            } else if (AppUtils.isOs14App(getPackageName())) {
                                ViewTintUtil.setTint(this, R.color.os14_accent_color, favoriteButton2);
                            }
                            // Returning here also skips the burst-button update below, so for a
                            // favorite path burstButton keeps whatever visibility it had before.
                            return;
                        }
                    }
                    // use_default_theme defaults to true, so the light icon is used until the
                    // preference is explicitly set to false.
                    if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("use_default_theme", true)) {
                        favoriteButton2.setImageResource(R.drawable.ic_favorite_default);
                        favoriteButton2.setColorFilter(-10922411);
                    } else {
                        favoriteButton2.setImageResource(R.drawable.dark_favorite_icon);
                        favoriteButton2.setColorFilter(-1);
                    }
                } else if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("use_default_theme", true)) {
                    favoriteButton2.setImageResource(R.drawable.ic_favorite_default);
                    favoriteButton2.setColorFilter(-10922411);
                } else {
                    favoriteButton2.setImageResource(R.drawable.dark_favorite_icon);
                    favoriteButton2.setColorFilter(-1);
                }
                // Burst photos carry a theme-specific prefix in their file name
                if (AppUtils.isOs14App(getPackageName())) {
                    // The "burst_" test also matches every other theme's prefix, because each of
                    // them contains "burst_". The match is a substring test on the whole path, not
                    // only the file name.
                    if(currentPath.contains("burst_")) {
                        burstButton.setVisibility(View.VISIBLE);
                    }
                    else
                    {

                        burstButton.setVisibility(View.GONE);
                    }

                } else if (AppUtils.isS2App(getPackageName())) {
                    if(currentPath.contains("s2_burst_")) {
                        burstButton.setVisibility(View.VISIBLE);
                    }
                    else
                    {

                        burstButton.setVisibility(View.GONE);
                    }

                } else if (AppUtils.isMixApp(getPackageName())) {
                    if(currentPath.contains("mix_burst_")) {
                        burstButton.setVisibility(View.VISIBLE);
                    }
                    else
                    {

                        burstButton.setVisibility(View.GONE);
                    }

                } else if (AppUtils.isS10App(getPackageName())) {
                    if(currentPath.contains("ones10_burst_")) {
                        burstButton.setVisibility(View.VISIBLE);
                    }
                    else
                    {

                        burstButton.setVisibility(View.GONE);
                    }

                } else if (AppUtils.isS20App(getPackageName())) {
                    if(currentPath.contains("ones20_burst_")) {
                        burstButton.setVisibility(View.VISIBLE);
                    }
                    else
                    {

                        burstButton.setVisibility(View.GONE);
                    }

                } else if (AppUtils.isHwApp(getPackageName())) {
                    if(currentPath.contains("onehw_burst_")) {
                        burstButton.setVisibility(View.VISIBLE);
                    }
                    else
                    {

                        burstButton.setVisibility(View.GONE);
                    }

                } else if (AppUtils.isOs13App(getPackageName())) {
                    if(currentPath.contains("os13_burst_")) {
                        burstButton.setVisibility(View.VISIBLE);
                    }
                    else
                    {

                        burstButton.setVisibility(View.GONE);
                    }

                } else if (AppUtils.isCoolS20App(getPackageName())) {
                    // "s20_burst_" is also a substring of "ones20_burst_", so this theme shows the
                    // button for paths carrying either prefix.
                    if(currentPath.contains("s20_burst_")) {
                        burstButton.setVisibility(View.VISIBLE);
                    }
                    else
                    {

                        burstButton.setVisibility(View.GONE);
                    }

                } else if (AppUtils.isCoolMiApp(getPackageName())) {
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

    public final void showRateDialog(final boolean resetRateFlag) {
        View inflate;
        if (AppUtils.isOs14App(getPackageName())) {
            inflate = View.inflate(this, R.layout.dialog_rate_style_two, null);
        } else {
            inflate = View.inflate(this, R.layout.dialog_rate_style_one, null);
        }
        ImageView closeButton = inflate.findViewById(R.id.close);
        TextView msg = inflate.findViewById(R.id.content);
        Button rateButton = inflate.findViewById(R.id.rate);
        TextView laterButton = inflate.findViewById(R.id.later);
        // The typeface is loaded from assets each time the dialog is built, so
        // "fonts/Roboto-Regular.ttf" must be shipped with the app.
        msg.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        Dialog dialog = new Dialog(this);
        dialog.setContentView(inflate);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // getIdentifier returns 0 when the platform has no titleDivider, and findViewById(0) then
        // gives null, hence the guard.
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
                AppUtils.rateOnMarket(Cam12ShowProductionImageActivity.this, Cam12ShowProductionImageActivity.this.getPackageName());
                // With resetRateFlag set, had_goto_google_play_rate is written false after opening
                // the store listing.
                if (resetRateFlag) {
                    PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this).edit().putBoolean("had_goto_google_play_rate", false).apply();
                    if (AppConstants.debugMode) {
                    }
                } else if (AppConstants.debugMode) {
                }
                dialog.dismiss();
            }
        });

        // The window attributes are changed after show(), so the size of 305 dp wide with wrapped
        // height and the offset apply to the window the dialog already created. Exceptions from
        // show(), for example when the activity is already finishing, are swallowed, and the
        // dialog then does not appear.
        try {
            dialog.show();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = Math.round(DensityUtil.dpToPx(305.0f));
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER_VERTICAL;
            if (dragOffset > 1.8) {
                // A negative y moves the dialog up by 20 dp from the vertical centre. Both
                // branches set the same value.
                lp.y = -(Math.round(FilterShop.dpToPx((Context) this, 20.0f)));
            } else {
                lp.y = -(Math.round(FilterShop.dpToPx((Context) this, 20.0f)));
            }
            dialog.setCancelable(true);
            // The back key and the close and later buttons can dismiss the dialog, but a touch
            // outside it cannot.
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setAttributes(lp);
        } catch (Exception e) {
        }
    }

    /**
     * Routes by package name. The first six packages and the eleventh go to
     * RateDialogHelper.openRate and ignore resetRateFlag. The seventh to tenth show this
     * activity's own dialog, and any other package does nothing.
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

}
