package com.brinelin.imageeditlibrary.editimage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import com.brinelin.imageeditlibrary.BaseCommonActivity;
import com.brinelin.imageeditlibrary.editimage.fragment.AddTagFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.BackgroundFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.BorderFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.ColorMatrixFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.CoolS20StickerFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.CropFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.DoodleFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.FilterListFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.FlareFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.FrameFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.MainMenuFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.MirrorFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.Os13StickerFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.RotateFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.StirckerFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.TiltShiftFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.VignetteFragment;
import com.brinelin.imageeditlibrary.editimage.ui.AddTextFragment;
import com.brinelin.imageeditlibrary.editimage.view.BorderView;
import com.brinelin.imageeditlibrary.editimage.view.CropImageView;
import com.brinelin.imageeditlibrary.editimage.view.FlareView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import lib.common.base.config.AppConfigUtils;
import lib.common.base.flags.AppFlags;
import lib.common.base.toast.ToastUtils;
import lib.image.base.util.ScreenUtil;
import lib.sticker.core.DrawableSticker;
import lib.sticker.core.Sticker;
import lib.sticker.drawable.StickerDrawable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Cam12EditImageActivity extends BaseCommonActivity  {

    /**
     * True from the moment loadAd is sent until a load fails or the AdView is rebuilt.
     */
    private boolean adRequestSent = false;
    /**
     * -1 means no AdView has been created yet, so any real width differs from it.
     */
    private int lastWidthDp = -1;
    //----- define  fragment
    // home
    public MainMenuFragment mainMenuFragment;
    // sticker
    public StirckerFragment stickerFragment;
    public Os13StickerFragment os13StickerFragment;
    public CoolS20StickerFragment coolS20StickerFragment;

    //filter
    public FilterListFragment filterListFragment;
    // crop
    public CropFragment cropFragment;
    //Rotate
    public RotateFragment rotateFragment;
    // add text
    public AddTextFragment addTextFragment;
// add tag
    public AddTagFragment addTagFragment;
    // Paint
    public DoodleFragment doodleFragment;
    // Picture frame
    public FrameFragment frameFragment;
    //Brightness, contrast, saturation
    public ColorMatrixFragment colorMatrixFragment;
    // Blur
    public TiltShiftFragment tiltShiftFragment;
    // Glow
    public VignetteFragment vignetteFragment;
    //Background
    public BackgroundFragment backgroundFragment;
    // Border
    public BorderFragment borderFragment;
    // mirror
    public MirrorFragment mirrorFragment;
    // Light spot
    public FlareFragment flareFragment;
    public FlareView flareView;
    public CropImageView cropImageView;

    public String outputPath;

    /**
     * The name has one-second resolution, so two saves in the same second get the same file name.
     * SimpleDateFormat is not thread-safe, so it is only used from the UI thread.
     */
    public SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

    public boolean primeLocked = false;

    public int currentTool;

    /**
     * Resets the listed menu labels to white. Errors are ignored, for example when the labels are
     * not yet bound.
     */
    public final void whitors(){
        try {
            tenthMenuLabel.setTextColor(Color.WHITE);
            eleventhMenuLabel.setTextColor(Color.WHITE);
            thirteenthMenuLabel.setTextColor(Color.WHITE);
            fourteenthMenuLabel.setTextColor(Color.WHITE);
            fifteenthMenuLabel.setTextColor(Color.WHITE);
            sixteenthMenuLabel.setTextColor(Color.WHITE);
            seventeenthMenuLabel.setTextColor(Color.WHITE);
        }catch (Exception e){

        }
    }

    public final void resolveOutputPath() {
        // The first matching branch wins, so the private/template check takes priority over every
        // package check. That path is a fixed temp.png under the app's external files dir and is
        // overwritten on each save.
        if (AppConfigUtils.usesPrivateOutput(getPackageName()) || PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_from_template", false)) {
            outputPath = getExternalFilesDir(null).getAbsolutePath() + File.separator + "temp.png";
        } else if (AppFlags.useDefaultCameraFolder()) {
            // The other branches build a path relative to DCIM, not an absolute one, of the form
            // DCIM/<folder>/IMG_yyyyMMdd_HHmmss.jpg. If no branch matches, outputPath keeps its
            // previous value.
            StringBuilder sb = new StringBuilder();
            sb.append(Environment.DIRECTORY_DCIM);
            String str = File.separator;
            outputPath = sb.append(str).append("Camera").append(str).append("IMG_")
                    .append(timestampFormat.format(new Date())).append(".jpg").toString();
        }
        else if (AppConfigUtils.isOneS20Camera(getPackageName())) {
            StringBuilder sb = new StringBuilder();
            sb.append(Environment.DIRECTORY_DCIM);
            String str = File.separator;
            outputPath = sb.append(str).append("one s20 camera").append(str).append("IMG_")
                    .append(timestampFormat.format(new Date())).append(".jpg").toString();
        }
        else if (AppConfigUtils.isCoolOsCam(getPackageName())) {
            StringBuilder sb = new StringBuilder();
            sb.append(Environment.DIRECTORY_DCIM);
            String str = File.separator;
            outputPath = sb.append(str).append("cool os cam").append(str).append("IMG_")
                    .append(timestampFormat.format(new Date())).append(".jpg").toString();
        } else if (AppConfigUtils.isCoolMiCamera(getPackageName())) {
            StringBuilder sb = new StringBuilder();
            sb.append(Environment.DIRECTORY_DCIM);
            String str = File.separator;
            outputPath = sb.append(str).append("cool mi camera").append(str).append("IMG_")
                    .append(timestampFormat.format(new Date())).append(".jpg").toString();
        } else if (AppConfigUtils.isStockCameraApp(getPackageName())) {
            StringBuilder sb = new StringBuilder();
            sb.append(Environment.DIRECTORY_DCIM);
            String str = File.separator;
            outputPath = sb.append(str).append("Camera").append(str).append("IMG_")
                    .append(timestampFormat.format(new Date())).append(".jpg").toString();
        } else if (AppConfigUtils.isCoolS20App(getPackageName())) {
            StringBuilder sb = new StringBuilder();
            sb.append(Environment.DIRECTORY_DCIM);
            String str = File.separator;
            outputPath = sb.append(str).append("Camera").append(str).append("IMG_")
                    .append(timestampFormat.format(new Date())).append(".jpg").toString();
        } else if (AppConfigUtils.isSCamera2(getPackageName())) {
            StringBuilder sb = new StringBuilder();
            sb.append(Environment.DIRECTORY_DCIM);
            String str = File.separator;
            outputPath = sb.append(str).append("s camera 2").append(str).append("IMG_")
                    .append(timestampFormat.format(new Date())).append(".jpg").toString();
        }
        else if (AppConfigUtils.isMixCamera(getPackageName())) {
            StringBuilder sb = new StringBuilder();
            sb.append(Environment.DIRECTORY_DCIM);
            String str = File.separator;
            outputPath = sb.append(str).append("mix camera").append(str).append("IMG_")
                    .append(timestampFormat.format(new Date())).append(".jpg").toString();
        }
        else if (AppConfigUtils.isOneHwCamera(getPackageName())) {
            StringBuilder sb = new StringBuilder();
            sb.append(Environment.DIRECTORY_DCIM);
            String str = File.separator;
            outputPath = sb.append(str).append("one hw camera").append(str).append("IMG_")
                    .append(timestampFormat.format(new Date())).append(".jpg").toString();
        }
        else if (AppConfigUtils.isPhotoEditor(getPackageName())) {
            StringBuilder sb = new StringBuilder();
            sb.append(Environment.DIRECTORY_DCIM);
            String str = File.separator;
            outputPath = sb.append(str).append("photo editor").append(str).append("IMG_")
                    .append(timestampFormat.format(new Date())).append(".jpg").toString();
        }
        else if (AppConfigUtils.isS9Camera(getPackageName())) {
            StringBuilder sb = new StringBuilder();
            sb.append(Environment.DIRECTORY_DCIM);
            String str = File.separator;
            outputPath = sb.append(str).append("s9 camera").append(str).append("IMG_")
                    .append(timestampFormat.format(new Date())).append(".jpg").toString();
        } else if (AppConfigUtils.isOs14Camera(getPackageName())) {
            StringBuilder sb = new StringBuilder();
            sb.append(Environment.DIRECTORY_DCIM);
            String str = File.separator;
            outputPath = sb.append(str).append("os14 camera").append(str).append("IMG_")
                    .append(timestampFormat.format(new Date())).append(".jpg").toString();
        } else if (AppConfigUtils.isArtistCamEditor(getPackageName())) {
            StringBuilder sb = new StringBuilder();
            sb.append(Environment.DIRECTORY_DCIM);
            String str = File.separator;
            outputPath = sb.append(str).append("Artist Cam Editor").append(str).append("IMG_")
                    .append(timestampFormat.format(new Date())).append(".jpg").toString();
        }

        else if (AppConfigUtils.isCujiCam(getPackageName())) {
            StringBuilder sb = new StringBuilder();
            sb.append(Environment.DIRECTORY_DCIM);
            String str = File.separator;
            // This variant uses the prefix Pic_ instead of IMG_.
            outputPath = sb.append(str).append("cuji cam").append(str).append("Pic_")
                    .append(timestampFormat.format(new Date())).append(".jpg").toString();
        }

    }


    public ImageLoadTask bitmapTask;


    private ConnectivityManager cm;
    private AdView adView;
    private FrameLayout bannerContainer;

    private void loadbannerview() {
        bannerContainer = findViewById(com.camera12.iphone12.R.id.oss_camera16banner_container);
        cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        // Rebuilds the banner only when the measured width is non-zero and differs from the
        // previous layout's width. The value is in pixels, and recreateAdViewForWidth converts it.
        bannerContainer.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, orr, ob) -> {
            int w = r - l;
            if (w > 0 && w != (orr - ol)) {
                recreateAdViewForWidth(w);
            }
        });

        // Posted so the first load runs after the container has been laid out and has a width.
        bannerContainer.post(this::initialLoadFlow);

    }

    private void initialLoadFlow() {
        // Check if online and load/hide banner accordingly
        if (isConnected()) {
            bannerContainer.setVisibility(View.VISIBLE);
            maybeLoadBanner();

        } else {
            bannerContainer.setVisibility(View.GONE);

        }
    }

    // --- load adview ---
    private void maybeLoadBanner() {
        if (!isConnected()) {
            return;
        } // don't load while offline

        // Don't double-load
        if (adRequestSent) {
            return;
        }

        // Ensure we have width (0 means layout not measured)
        int w = bannerContainer.getWidth();
        // Width 0 means the container is not measured yet, so the check retries on the next frame
        // instead of requesting a zero-width ad size.
        if (w <= 0) {
            bannerContainer.post(this::maybeLoadBanner);
            return;
        }

        int widthDp = pxToDp(w);

        if (adView == null) {
            createAdView(widthDp);
        } else if (widthDp != lastWidthDp) {
            // If width changed since creation, rebuild the AdView with correct AdSize
            recreateAdViewForWidth(pxToDp(bannerContainer.getWidth()));
        }

        // Checked again because recreateAdViewForWidth may already have sent the request and set
        // the flag.
        if (!adRequestSent && adView != null) {
            adRequestSent = true;
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    private void createAdView(int widthDp) {
        destroyAdViewIfAny();

        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        // Adaptive banner height depends on the width in dp and the current orientation.
        // lastWidthDp records the size this AdView was built for.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, widthDp);
        adView.setAdSize(adSize);
        lastWidthDp = widthDp;

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Allow retry later
                adRequestSent = false;
                bannerContainer.setVisibility(View.GONE);
            }
        });

        // The container only ever holds the current AdView.
        bannerContainer.removeAllViews();
        bannerContainer.addView(adView);
    }

    private void recreateAdViewForWidth(int newWidthPx) {
        int newDp = pxToDp(newWidthPx);
        // Compares in dp, so pixel changes that round to the same dp do not rebuild the ad.
        if (newDp == lastWidthDp) {
            return;
        }

        // Create a new AdView with the new size, then (re)load
        createAdView(newDp);
        // A new AdView has no ad loaded yet, so the guard must be cleared before the load call.
        adRequestSent = false;
        maybeLoadBanner();
    }

    /**
     * For example, 1080 px at density 2.75 gives 392.7, which rounds to 393 dp.
     */
    private int pxToDp(int px) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(px / density);
    }

    // --- network helpers ---
    private boolean isConnected() {
        Network network = cm.getActiveNetwork();
        if (network == null) {
            return false;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(network);
        // Requires a validated network, so a network that has not passed connectivity validation
        // counts as offline and the banner stays hidden.
        return caps != null
                && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }

    // --- lifecycle helpers ---
    private void destroyAdViewIfAny() {
        if (adView != null) {
            // Destroyed before the reference is dropped, so the old ad's resources are released
            // before a replacement is created.
            adView.destroy();
            adView = null;
        }
    }

    private void startnetworkbanner() {
        // The callback request asks only for internet capability, while isConnected also requires
        // validation.
        NetworkRequest request =
                new NetworkRequest.Builder()
                        .addCapability(
                                NetworkCapabilities
                                        .NET_CAPABILITY_INTERNET)
                        .build();
        cm.registerNetworkCallback(request, netCb);
    }

    private void stopnetworkbanner() {
        try {
            // Unregistering a callback that is not registered throws, so the call is wrapped to
            // allow it when registration never happened.
            cm.unregisterNetworkCallback(netCb);
        } catch (Exception ignored) {

        }
    }


    // --- optional lifecycle hooks for AdView ---
    private void resumebanner() {
        if (adView != null) {
            adView.resume();
        }
    }

    private void pauseBanner() {
        if (adView != null) {
            adView.pause();
        }
    }



    /**
     * load picture async
     */
    public void loadImageAsync(String path) {
        // Only the task for the most recent path is kept, so an earlier load cannot replace a
        // newer one.
        if (bitmapTask != null) {
            bitmapTask.cancel(true);
        }
        bitmapTask = new ImageLoadTask();
        bitmapTask.execute(path);
    }

    public TextView seventhMenuLabel;
    public TextView eighthMenuLabel;
    public TextView tenthMenuLabel;
    public TextView eleventhMenuLabel;
    public TextView thirteenthMenuLabel;
    public TextView fourteenthMenuLabel;
    public TextView fifteenthMenuLabel;
    public TextView sixteenthMenuLabel;
    public TextView seventeenthMenuLabel;

    public FrameLayout containerLayout;
    public LinearLayout bottomBarLayout2;

    public LinearLayout bottomLinearLayout;

    public EditPagerAdapter pagerAdapter;
    public BorderView borderView;

    /**
     * Maps pager positions 0 to 15 to the tool fragments held by the activity. It returns those
     * instances, so a position whose field is unassigned yields null.
     */
    public final class EditPagerAdapter extends FragmentPagerAdapter {
        public EditPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {
            Fragment fragment;
            switch (arg0) {
                case 0:
                    fragment = mainMenuFragment;
                    break;
                case 1:
                    // The sticker page depends on the app variant. This must match the fragment
                    // SaveClickListener reads free stickers from.
                    if (AppConfigUtils.isCoolOsCam(getPackageName())) {
                        fragment = os13StickerFragment;
                        break;
                    } else if (AppConfigUtils.isCoolS20App(getPackageName())) {
                        fragment = coolS20StickerFragment;
                        break;

                    } else {
                        fragment = stickerFragment;
                        break;
                    }
                case 2:
                    fragment = filterListFragment;
                    break;
                case 3:
                    fragment = cropFragment;
                    break;
                case 4:
                    fragment = rotateFragment;
                    break;

                case 5:
                    fragment = addTextFragment;
                    break;

                case 6:
                    fragment = doodleFragment;
                    break;
                case 7:
                    fragment = addTagFragment;
                    break;

                case 8:
                    fragment = frameFragment;
                    break;

                case 9:
                    fragment = colorMatrixFragment;
                    break;
                case 10:
                    fragment = tiltShiftFragment;
                    break;
                case 11:
                    fragment = vignetteFragment;
                    break;
                case 12:
                    fragment = backgroundFragment;
                    break;
                case 13:
                    fragment = borderFragment;
                    break;

                case 14:
                    fragment = mirrorFragment;
                    break;


                case 15:
                    fragment = flareFragment;
                    break;

                default:
                    // The count is 16, so the pager never requests this position. It only guards
                    // out-of-range calls.
                    fragment = new MainMenuFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must stay equal to the number of cases above.
            return 16;
        }
    }

    public final class BottomToolClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
        }

    }



    public final class SaveClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // A sticker counts as locked unless its drawable path contains one of the free-sticker
            // entries as a substring. The loop stops at the first locked sticker, so primeLocked
            // is true only when that stop happened. With no stickers, nothing is locked.
            if (loadImageTask != null && loadImageTask.getStickerCount() > 0) {
                // A sticker stays locked unless its path matches one of the free stickers
                for (int i = 0; i < loadImageTask.getStickerCount(); i++) {
                    try {
                        // Set before the checks so that a sticker with no matching free entry
                        // stays locked. The active sticker fragment's free list depends on the app
                        // variant.
                        primeLocked = true;
                        StickerDrawable drawable = (StickerDrawable) loadImageTask.stickers.get(i).getDrawable();
                        if (AppConfigUtils.isCoolOsCam(getPackageName())) {
                            try {
                                for (int j = 0; j < os13StickerFragment.freeStickers.size(); j++) {
                                    if (drawable.path.contains(os13StickerFragment.freeStickers.get(j))) {
                                        primeLocked = false;
                                    }
                                }
                            } catch (Exception ignored) {

                            }
                        } else if (AppConfigUtils.isCoolS20App(getPackageName())) {
                            try {
                                for (int j = 0; j < coolS20StickerFragment.freeStickers.size(); j++) {
                                    if (drawable.path.contains(coolS20StickerFragment.freeStickers.get(j))) {
                                        primeLocked = false;
                                    }
                                }
                            } catch (Exception ignored) {

                            }
                        } else {
                            try {
                                for (int j = 0; j < stickerFragment.freeStickers.size(); j++) {
                                    if (drawable.path.contains(stickerFragment.freeStickers.get(j))) {
                                        primeLocked = false;
                                    }
                                }
                            } catch (Exception ignored) {

                            }
                        }
                        if (primeLocked) {
                            break;
                        }
                    } catch (Exception ignored) {

                    }
                }

            } else {
                primeLocked = false;
            }

            // A purchase or a watched ad unlocks this save. watch_ad_success is always cleared
            // here, even when another flag caused the unlock, so one watched ad covers one save.
            if (PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_remove_ad", false) ||
                    PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_prime_month", false) ||
                    PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("watch_ad_success", false)) {
                primeLocked = false;
                PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).edit().putBoolean("watch_ad_success", false).apply();
            }

            // This variant is never locked, whatever stickers were used.
            if (AppConfigUtils.isCoolS20App(getPackageName())) {
                primeLocked = false;
            }

            if (primeLocked) {
                if (AppConfigUtils.isPhotoEditor(getPackageName())) {

                    // Hides the selection border and handle icons so they are not captured in the
                    // snapshot taken from workspaceView.
                    if (loadImageTask != null && loadImageTask.getStickerCount() > 0) {
                        loadImageTask.setShowBorder(false);
                        loadImageTask.setShowIcons(false);
                    }
                    // Crops the snapshot to the image's on-screen rect, for example left 0.4
                    // rounds to 0 and width 719.6 rounds to 720. With no rect, the whole workspace
                    // snapshot is saved.
                    RectF visibleRect = mainImage.getBitmapRect();
                    Bitmap filterBit = ScreenUtil.getBitmap(workspaceView);
                    Bitmap bitmapToSave;
                    if (visibleRect != null) {
                        bitmapToSave = ScreenUtil.cropBitmap(filterBit,
                                Math.round(visibleRect.left),
                                Math.round(visibleRect.top),
                                Math.round(visibleRect.width()),
                                Math.round(visibleRect.height()),
                                true);
                    } else {
                        bitmapToSave = filterBit;
                    }
                    AppConfigUtils.saveBitmap(Cam12EditImageActivity.this, bitmapToSave);
                } else {
                    // setPackage limits the broadcast to this app's own receivers. In this branch
                    // nothing is saved.
                    Intent intent = new Intent("show_prime_view");
                    intent.setPackage(getPackageName());
                    sendBroadcast(intent);

                    ToastUtils.makeText(Cam12EditImageActivity.this, "Used prime stickers", Toast.LENGTH_LONG).show();
                }
            } else {

                // Must run before either save path, because both read outputPath.
                resolveOutputPath();
                // Private-output and template saves skip the dialog. Otherwise the dialog shows
                // unless edit_save_dialog_need_show was set to false, and it defaults to true.
                if (AppConfigUtils.usesPrivateOutput(getPackageName()) || PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_from_template", false)) {
                    try {
                        saveWithDefaultSettings(Cam12EditImageActivity.this);
                    } catch (Exception | OutOfMemoryError ignored) {

                    }
                } else {
                    if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                            .getBoolean("edit_save_dialog_need_show", true)) {
                        try {
                            saveWithDefaultSettings(Cam12EditImageActivity.this);
                        } catch (Exception | OutOfMemoryError ignored) {

                        }
                    } else {
                        try {
                            showSaveDialog();
                        } catch (Exception | OutOfMemoryError ignored) {

                        }
                    }
                }
            }
        }
    }


    /**
     * Applies adjustments to the selected sticker and swaps in a new DrawableSticker that wraps
     * the same drawable. With no selected sticker, nothing changes. Failures are ignored.
     */
    public void updateStickerAdjustments(int brightness, int contrast, boolean shadows, int tempratureprogress, Bitmap sticker) {
        try {
            Sticker updatableSticker = loadImageTask.getCurrentSticker();
            if (updatableSticker != null) {
                StickerDrawable currentStickerDrawable = (StickerDrawable) updatableSticker.getDrawable();
                if (currentStickerDrawable != null) {
                    currentStickerDrawable.brightness = brightness;
                    currentStickerDrawable.contrast = contrast;
                    currentStickerDrawable.shadows = shadows;
                    currentStickerDrawable.temperature = tempratureprogress;
                    currentStickerDrawable.stickerBitmap = sticker;
                    // Redraws the drawable with the new values before it is handed to the sticker
                    // view.
                    currentStickerDrawable.invalidateSelf();
                    DrawableSticker adjustStickerOp =
                            new DrawableSticker(currentStickerDrawable);
                    loadImageTask.updateSticker(adjustStickerOp);
                }

            }
        } catch (Exception ignored) {

        }
    }
}
