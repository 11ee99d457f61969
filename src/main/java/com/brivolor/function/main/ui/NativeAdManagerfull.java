/*
 * Loads one native ad and keeps it in a process-wide singleton, and does nothing when the
 * "is_remove_ad" preference is true. loadNativeAd picks an ad unit from adLoadAttempt: 0 is the
 * caller's primary ID, and 1 and 2 are the backups. On failure the listener raises the counter and
 * calls loadNativeAd again, so one call can chain up to three requests. Success or the final
 * failure resets the counter to 0. isAdReady and getNativeAd read the stored ad. destroyNativeAd
 * releases it and clears the flags, and each successful load destroys the previous ad first.
 */
package com.brivolor.function.main.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class NativeAdManagerfull {

    private static final String TAG = "NativeAdManagerfull";

    // Backup ad unit IDs
    private static final String BACKUP_AD_UNIT_ID_1 = "YOUR_BACKUP_AD_UNIT_ID_1";
    private static final String BACKUP_AD_UNIT_ID_2 = "YOUR_BACKUP_AD_UNIT_ID_2";

    private NativeAd nativeAd;
    private boolean isAdLoaded = false;
    private boolean isAdLoading = false;
    private int adLoadAttempt = 0; // Tracks retry attempts
    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed instance to
     * other threads.
     */
    private static volatile NativeAdManagerfull instance;

    private NativeAdManagerfull() {
        // Private constructor to prevent instantiation
    }

    public static NativeAdManagerfull getInstance() {
        if (instance == null) {
            synchronized (NativeAdManagerfull.class) {
                // Checked again under the lock so that two threads that both saw null do not each
                // create an instance.
                if (instance == null) {
                    instance = new NativeAdManagerfull();
                }
            }
        }
        return instance;
    }

    /**
     * Trace: the primary fails, so the counter becomes 1 and backup 1 is requested; that fails, so
     * it becomes 2 and backup 2 is requested; that fails, so the flags are cleared and the counter
     * goes back to 0. The counter is shared, so a call made during a chain starts at whichever
     * source it currently points to.
     */
    public void loadNativeAd(Context context, String primaryAdUnitId) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs.getBoolean("is_remove_ad", false)) {
            Log.d(TAG, "Ads are disabled. Skipping native ad load.");
            return;
        }

        // Determine the ad unit ID to use based on the state of adLoadAttempt
        String adUnitIdToUse;
        switch (adLoadAttempt) {
            case 0:
                adUnitIdToUse = primaryAdUnitId; // Step 1: Use the given ad unit ID
                break;
            case 1:
                adUnitIdToUse = BACKUP_AD_UNIT_ID_1; // Step 2: Use backup ad unit 1
                break;
            case 2:
                adUnitIdToUse = BACKUP_AD_UNIT_ID_2; // Step 3: Use backup ad unit 2
                break;
            default:
                Log.d(TAG, "All ad attempts failed. No ad will be loaded.");
                return; // Stop if all attempts have failed
        }

        Log.d(TAG, "Loading Native Ad (Attempt " + adLoadAttempt + ") from: " + adUnitIdToUse);
        isAdLoading = true;
        final String requestedAdUnitId = adUnitIdToUse; // Store the ad unit ID for logging in the callback

        AdLoader.Builder builder = new AdLoader.Builder(context, adUnitIdToUse)
                .forNativeAd(nativeAd -> {
                    // Destroy the old ad
                    destroyNativeAd();

                    // Assign the newly loaded ad
                    this.nativeAd = nativeAd;
                    // The flags are set only after destroyNativeAd has run above, because that
                    // call clears them when an older ad existed.
                    isAdLoaded = true;
                    isAdLoading = false;
                    adLoadAttempt = 0; // Reset retry counter on success

                    Log.d(TAG, "Native Ad loaded successfully from " + requestedAdUnitId);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(TAG, "Failed to load Native Ad: " + loadAdError.getMessage() +
                                " (Error code: " + loadAdError.getCode() + ")");

                        // Increment attempt counter and retry the next ad unit
                        if (adLoadAttempt < 2) {
                            // The counter must rise before the recursive call, because
                            // loadNativeAd chooses its ad unit from this value.
                            adLoadAttempt++;
                            loadNativeAd(context, primaryAdUnitId); // Retry the next ad unit
                        } else {
                            isAdLoaded = false;
                            isAdLoading = false;
                            adLoadAttempt = 0; // Reset the attempt counter
                            Log.d(TAG, "All Native Ad sources failed. No ad available.");
                        }
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build());

        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public boolean isAdReady() {
        // True only between a success callback and the next destroyNativeAd.
        return nativeAd != null && isAdLoaded;
    }

    public NativeAd getNativeAd() {
        if (nativeAd != null) {
            Log.d(TAG, "Returning loaded Native Ad.");
        } else {
            Log.d(TAG, "No Native Ad available.");
        }
        return nativeAd;
    }

    /**
     * With no ad this only logs. Afterwards isAdReady returns false until another load succeeds.
     */
    public void destroyNativeAd() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
            isAdLoaded = false;
            isAdLoading = false;
            Log.d(TAG, "Native Ad destroyed.");
        } else {
            Log.d(TAG, "No Native Ad to destroy.");
        }
    }
}
