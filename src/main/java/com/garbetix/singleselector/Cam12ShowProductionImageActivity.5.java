package com.garbetix.singleselector;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.appcompat.app.AppCompatActivity;

import com.garbetix.singleselector.adapter.CardAdapter;
import com.garbetix.singleselector.view.SpeedRecyclerView;
import com.camera12.iphone12.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import lib.config.app.util.AppConfigUtils;
import lib.gallery.card.pager.PhotoPagerHelper;
import lib.ui.view.tint.ViewTintUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows captured images in a card pager with edit and burst controls, plus an adaptive banner that
 * loads only while the device has a validated internet connection.
 */
public class Cam12ShowProductionImageActivity extends AppCompatActivity {

    private AdView adView;
    private FrameLayout bannerContainer;
    private ConnectivityManager cm;
    private boolean adRequestSent = false;
    private int lastWidthDp = -1;

    public SpeedRecyclerView recyclerView;
    public ImageView zoomImageView;
    public ImageView editIcon;
    public FrameLayout editIconFrame;

    public LinearLayout burstLayout;
    public File imageFile;
    public String currentPath;
    public String extraText;
    public String extraLabel;
    public String extraValue;
    public ArrayList<String> imagePaths = new ArrayList<>();
    public CardAdapter cardAdapter;
    public PhotoPagerHelper pagerHelper = null;
    public boolean useSelectedPosition;
    public String imagePath;
    public int selectedPosition = 0;

    // Adds the image at the given path (falling back to .png) to the top of the list
    public void addImage(String path) {

        // imagePath is updated even when path is null, before the early return.
        imagePath = path;
        if (path == null) {
            return;
        }
        imageFile = new File(imagePath);

        if (imageFile.exists()) {

            // Index 0 puts the newest image first. The pager is then reset to position 0 to show
            // it.
            imagePaths.add(0, imagePath);

            cardAdapter.setData(imagePaths);
            cardAdapter.notifyDataSetChanged();

            recyclerView.setAdapter(cardAdapter);
            // The list stays invisible until the pager helper is attached 100 ms later, and it
            // becomes visible again at position 0.
            recyclerView.setAlpha(0f);

            recyclerView.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            pagerHelper.currentPosition = 0;
                            pagerHelper.attachToRecyclerView(recyclerView);
                            recyclerView.setAlpha(1f);
                        }
                    },
                    100);

        } else {

            // Retries the same path with ".png". replace changes every ".jpg" in the path,
            // including any in directory names.
            imagePath = imagePath.replace(".jpg", ".png");
            imageFile = new File(imagePath);

            if (imageFile.exists()) {

                imagePaths.add(0, imagePath);

                cardAdapter.setData(imagePaths);
                cardAdapter.notifyDataSetChanged();

                recyclerView.setAdapter(cardAdapter);
                recyclerView.setAlpha(0f);

                recyclerView.postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                pagerHelper.currentPosition = 0;
                                pagerHelper.attachToRecyclerView(recyclerView);
                                recyclerView.setAlpha(1f);
                            }
                        },
                        100);
            }
        }

        // Sent even when neither file exists and the list is unchanged. setPackage limits delivery
        // to this app.
        sendBroadcast(new Intent("reload_image_from_sdcard").setPackage(getPackageName()));
    }


    // Updates the edit icon and the burst button for the current item
    public void refreshCurrentItem() {

        if (pagerHelper != null) {

            // When useSelectedPosition is set, selectedPosition overrides the pager's current
            // position.
            int presentItem = pagerHelper.currentPosition;

            if (useSelectedPosition) {

                if (presentItem != selectedPosition) {

                    presentItem = selectedPosition;
                }
            }

            // Out-of-range positions, including every position when the list is empty, leave the
            // edit icon and burst button unchanged.
            if (presentItem >= 0 && presentItem < imagePaths.size()) {

                currentPath = imagePaths.get(presentItem);

                if (AppConfigUtils.checkPath(currentPath)) {

                        // Branches are tested in order and the first matching variant wins. A
                        // package matching none leaves the icon untinted.
                        if (AppConfigUtils.isS10(getPackageName())) {
                            editIcon.setImageResource(R.drawable.s10_edit_icon);
                            ViewTintUtil.applyTint(this, R.color.s10_accent_color, editIcon);
                            editIconFrame.setBackgroundResource(0);
                        } else {
                            editIcon.setImageResource(R.drawable.edit_icon);
                            editIconFrame.setBackgroundResource(0);
                            if (AppConfigUtils.isCoolMi(getPackageName())) {
                                ViewTintUtil.applyTint(this, R.color.cool_mi_accent_color, editIcon);
                            } else if (AppConfigUtils.isCoolS20(getPackageName())) {
                                ViewTintUtil.applyTint(this, R.color.cool_s20_accent_color, editIcon);
                            } else if (AppConfigUtils.isOs13(getPackageName())) {
                                ViewTintUtil.applyTint(this, R.color.os13_accent_color, editIcon);
                            } else if (AppConfigUtils.isHw(getPackageName())) {
                                ViewTintUtil.applyTint(this, R.color.hw_accent_color, editIcon);
                            } else if (AppConfigUtils.isS10(getPackageName())) {
                                ViewTintUtil.applyTint(this, R.color.s10_accent_color, editIcon);
                            } else if (AppConfigUtils.isS20(getPackageName())) {
                                ViewTintUtil.applyTint(this, R.color.s20_accent_color, editIcon);
                            } else if (AppConfigUtils.isS2(getPackageName())) {
                                ViewTintUtil.applyTint(this, R.color.s2_accent_color, editIcon);
                            } else if (AppConfigUtils.isMix(getPackageName())) {
                                ViewTintUtil.applyTint(this, R.color.mix_accent_color, editIcon);
                            } else if (AppConfigUtils.isOs14(getPackageName())) {
                                ViewTintUtil.applyTint(this, R.color.os14_accent_color, editIcon);
                            }
                        }
                } else {

                        if (AppConfigUtils.isS10(getPackageName())) {
                            editIcon.setImageResource(R.drawable.s10_edit_icon);
                            ViewTintUtil.applyTint(this, R.color.s10_accent_color, editIcon);
                            editIconFrame.setBackgroundResource(0);
                        } else {
                            editIcon.setImageResource(R.drawable.edit_icon);
                            editIconFrame.setBackgroundResource(0);
                            if (AppConfigUtils.isCoolMi(getPackageName())) {
                                ViewTintUtil.applyTint(this, R.color.cool_mi_accent_color, editIcon);
                            } else if (AppConfigUtils.isCoolS20(getPackageName())) {
                                ViewTintUtil.applyTint(this, R.color.cool_s20_accent_color, editIcon);
                            } else if (AppConfigUtils.isOs13(getPackageName())) {
                                ViewTintUtil.applyTint(this, R.color.os13_accent_color, editIcon);
                            } else if (AppConfigUtils.isHw(getPackageName())) {
                                ViewTintUtil.applyTint(this, R.color.hw_accent_color, editIcon);
                            } else if (AppConfigUtils.isS10(getPackageName())) {
                                ViewTintUtil.applyTint(this, R.color.s10_accent_color, editIcon);
                            } else if (AppConfigUtils.isS20(getPackageName())) {
                                ViewTintUtil.applyTint(this, R.color.s20_accent_color, editIcon);
                            } else if (AppConfigUtils.isS2(getPackageName())) {
                                ViewTintUtil.applyTint(this, R.color.s2_accent_color, editIcon);
                            } else if (AppConfigUtils.isMix(getPackageName())) {
                                ViewTintUtil.applyTint(this, R.color.mix_accent_color, editIcon);
                            } else if (AppConfigUtils.isOs14(getPackageName())) {
                                ViewTintUtil.applyTint(this, R.color.os14_accent_color, editIcon);
                            }
                        }
                }

                // Burst detection is a substring test on the path. "burst_" also matches names
                // such as "s2_burst_", so this first branch shows the button for any burst file. A
                // package matching no branch leaves the burst button's visibility unchanged.
                if (AppConfigUtils.isOs14(getPackageName())) {
                    if (currentPath.contains("burst_")) {
                        burstLayout.setVisibility(View.VISIBLE);
                    } else {
                        burstLayout.setVisibility(View.GONE);
                    }
                } else if (AppConfigUtils.isS2(getPackageName())) {
                    if (currentPath.contains("s2_burst_")) {
                        burstLayout.setVisibility(View.VISIBLE);
                    } else {
                        burstLayout.setVisibility(View.GONE);
                    }
                } else if (AppConfigUtils.isMix(getPackageName())) {
                    if (currentPath.contains("mix_burst_")) {
                        burstLayout.setVisibility(View.VISIBLE);
                    } else {
                        burstLayout.setVisibility(View.GONE);
                    }
                } else if (AppConfigUtils.isS10(getPackageName())) {
                    if (currentPath.contains("ones10_burst_")) {
                        burstLayout.setVisibility(View.VISIBLE);
                    } else {
                        burstLayout.setVisibility(View.GONE);
                    }
                } else if (AppConfigUtils.isS20(getPackageName())) {
                    if (currentPath.contains("ones20_burst_")) {
                        burstLayout.setVisibility(View.VISIBLE);
                    } else {
                        burstLayout.setVisibility(View.GONE);
                    }
                } else if (AppConfigUtils.isHw(getPackageName())) {
                    if (currentPath.contains("onehw_burst_")) {
                        burstLayout.setVisibility(View.VISIBLE);
                    } else {
                        burstLayout.setVisibility(View.GONE);
                    }
                } else if (AppConfigUtils.isOs13(getPackageName())) {
                    if (currentPath.contains("os13_burst_")) {
                        burstLayout.setVisibility(View.VISIBLE);
                    } else {
                        burstLayout.setVisibility(View.GONE);
                    }
                } else if (AppConfigUtils.isCoolS20(getPackageName())) {
                    if (currentPath.contains("s20_burst_")) {
                        burstLayout.setVisibility(View.VISIBLE);
                    } else {
                        burstLayout.setVisibility(View.GONE);
                    }
                } else if (AppConfigUtils.isCoolMi(getPackageName())) {
                    if (currentPath.contains("coolmi_burst_")) {
                        burstLayout.setVisibility(View.VISIBLE);
                    } else {
                        burstLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    public void playScaleAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        // Zooms in to 1.5x and back to 1x on both axes together over 500 ms.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(zoomImageView, "scaleX", 1f, 1.5f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(zoomImageView, "scaleY", 1f, 1.5f, 1f);
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.setDuration(500);
        animatorSet.start();
    }

    private void destroyAdViewIfAny() {

        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false)) {

            if (adView != null) {
                adView.destroy();
                adView = null;
            }
        }
    }

    private void startnetworkbanner() {

        // No network callback is registered once the "is_remove_ad" preference is true.
        // stopnetworkbanner checks the same preference.
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false)) {

            NetworkRequest req = new NetworkRequest.Builder()
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .build();

            cm.registerNetworkCallback(req, netCb);
        }

    }

    private void stopnetworkbanner() {

        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false)) {

            try {
                // ConnectivityManager throws if this callback is not currently registered, e.g. on
                // a second stop. That exception is swallowed here.
                cm.unregisterNetworkCallback(netCb);
            } catch (Exception ignored) {
            }
        }

    }


    private void resumebanner() {

        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false)) {

            // resumebanner and pauseBanner skip the AdView once ads are removed or before one
            // exists.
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
        cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);


        // Fires on every layout pass. w is the new width and (or - ol) the old one, so a rebuild
        // happens only when the width is positive and has actually changed, e.g. 1080 px to 2340
        // px on rotation.
        bannerContainer.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            int w = r - l;
            if (w > 0 && w != (or - ol)) {
                recreateAdViewForWidth(w);
            }
        });

        // Posted so the first connectivity check and load attempt run after the container is
        // attached and queued for layout.
        bannerContainer.post(this::initialLoadFlow);

    }

    /** One place to drive initial show/hide + initial load attempt */
    private void initialLoadFlow() {
        if (isConnected()) {
            bannerContainer.setVisibility(View.VISIBLE);
            maybeLoadBanner();
        } else {
            bannerContainer.setVisibility(View.GONE);
        }
    }

    /** Load only when connected + container has width; avoid duplicate loads */
    private void maybeLoadBanner() {

        if (!isConnected()) {
            return;
        }
        if (adRequestSent) {
            return;
        }

        // getWidth is 0 before the first layout, so the check is reposted to the message queue
        // until the container has a width.
        int widthPx = bannerContainer.getWidth();
        if (widthPx <= 0) {
            // Wait for first layout
            bannerContainer.post(this::maybeLoadBanner);
            return;
        }

        int adWidthDp = pxToDp(widthPx);

        if (adView == null) {
            createAdView(adWidthDp);
        } else if (adWidthDp != lastWidthDp) {
            // Width changed before request was sent; rebuild to match
            recreateAdViewForWidth(bannerContainer.getWidth());
        }

        // After a rebuild inside the branch above, the nested maybeLoadBanner call has already
        // sent the request and set the flag, so this check stops a second loadAd for the same
        // AdView.
        if (!adRequestSent) {
            if (adView != null) {
                // The flag is set before loadAd so that calls made while the request is in flight
                // return early. onAdFailedToLoad clears it so a later call can retry.
                adRequestSent = true;
                adView.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    private void createAdView(int widthDp) {

        // The previous AdView is destroyed only while the "is_remove_ad" preference is false.
        destroyAdViewIfAny();

        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        // An AdView's size can be set only once, so each new width needs a new AdView. The
        // anchored adaptive height is derived from this dp width for the current orientation.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, widthDp);

        adView.setAdSize(adSize);
        // -1 until the first AdView is built. Afterwards it is the dp width that maybeLoadBanner
        // and recreateAdViewForWidth compare against.
        lastWidthDp = widthDp;

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // A failed load hides the banner and allows another request.
                adRequestSent = false;
                bannerContainer.setVisibility(View.GONE);
            }

        });

        // Clears the container so the new AdView is its only child.
        bannerContainer.removeAllViews();
        bannerContainer.addView(adView);

    }

    /** Rebuilds AdView only when width meaningfully changed; retries load */
    private void recreateAdViewForWidth(int newWidthPx) {
        int newDp = pxToDp(newWidthPx);
        // Pixel changes that round to the same dp keep the current AdView. At density 2.75, 1080
        // px and 1081 px both give 393 dp.
        if (newDp == lastWidthDp) {
            return;
        }

        // Rebuild for new width
        createAdView(newDp);
        // createAdView leaves the flag alone. Without this reset, maybeLoadBanner would return
        // early and the new-size AdView would never load.
        adRequestSent = false; // new ad request needed for new size
        maybeLoadBanner();
    }

    private int pxToDp(int px) {
        // Float division, then rounding. At density 2.75, 1080 px is 392.7, which rounds to 393
        // dp.
        return Math.round(px / getResources().getDisplayMetrics().density);
    }

    /**
     * Counts as connected only when the active network reports internet access and has been
     * validated. No active network, or no capabilities, counts as offline.
     */
    private boolean isConnected() {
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
