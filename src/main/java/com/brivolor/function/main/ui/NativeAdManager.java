/*
 * Keeps a single native ad for the app, loading it through a chain of up to three ad unit IDs: the
 * caller's primary ID, then two backups. Each request starts from the shared adLoadAttempt index.
 * A failure callback advances the index and calls loadNativeAd again until the last ID fails,
 * after which the index returns to 0. A successful load destroys and replaces any earlier ad, and
 * the is_remove_ad preference stops loading altogether. Callers check isAdReady or getNativeAd and
 * can release the ad with destroyNativeAd.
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

public class NativeAdManager {

    private static final String TAG = "NativeAdManager";
    private static final String BACKUP_AD_UNIT_ID_1 = "YOUR_NATIVE_BACKUP_AD_UNIT_ID_1";
    private static final String BACKUP_AD_UNIT_ID_2 = "YOUR_NATIVE_BACKUP_AD_UNIT_ID_2";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile NativeAdManager instance;
    private NativeAd nativeAd;
    /**
     * True only while nativeAd holds an ad from a successful load; it is cleared after the final
     * failure and on destroy.
     */
    private boolean isAdLoaded = false;
    /**
     * Set when a request starts and cleared on success, on final failure or on destroy; it stays
     * true through the backup retries.
     */
    private boolean isAdLoading = false;
    /**
     * Index into the fallback chain: 0 is the primary ID, 1 and 2 are the backups. It resets to 0
     * after a success or after the third failure.
     */
    private int adLoadAttempt = 0;

    private NativeAdManager() {
        // Private constructor for singleton
    }

    public static NativeAdManager getInstance() {
        if (instance == null) {
            synchronized (NativeAdManager.class) {
                if (instance == null) {
                    instance = new NativeAdManager();
                }
            }
        }
        return instance;
    }

    public void loadNativeAd(Context context, String primaryAdUnitId) {
        // Check if ads are disabled
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean isRemoveAd = sharedPreferences.getBoolean("is_remove_ad", false);
        // The opt-out is read on every call, including the retries from the failure callback, so
        // turning it on in the middle of a chain stops the remaining attempts.
        if (isRemoveAd) {
            Log.d(TAG, "Ads are disabled. Skipping native ad load.");
            return;
        }

        String adUnitId;
        // Example: the primary fails while adLoadAttempt is 0, the callback raises it to 1, and
        // this switch picks BACKUP_AD_UNIT_ID_1.
        switch (adLoadAttempt) {
            case 0:
                adUnitId = primaryAdUnitId;
                break;
            case 1:
                adUnitId = BACKUP_AD_UNIT_ID_1;
                break;
            case 2:
                adUnitId = BACKUP_AD_UNIT_ID_2;
                break;
            default:
                Log.d(TAG, "All ad attempts failed. No ad will be loaded.");
                return;
        }

        Log.d(TAG, "Loading Native Ad (Attempt " + adLoadAttempt + ") from: " + adUnitId);
        isAdLoading = true;

        AdLoader adLoader = new AdLoader.Builder(context, adUnitId)
                .forNativeAd(nativeAd -> {
                    // The old ad is destroyed before the new one is stored so its resources are
                    // released; destroyNativeAd also clears the flags, which the following lines
                    // set again.
                    destroyNativeAd(); // Destroy previous ad if exists
                    this.nativeAd = nativeAd;
                    isAdLoaded = true;
                    isAdLoading = false;
                    adLoadAttempt = 0; // Reset on success
                    Log.d(TAG, "Native Ad loaded successfully from " + adUnitId);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(TAG, "Failed to load Native Ad: " + loadAdError.getMessage() + " (Error code: " + loadAdError.getCode() + ")");
                        // Only attempts 0 and 1 retry, so a chain makes at most three requests.
                        if (adLoadAttempt < 2) {
                            adLoadAttempt++;
                            loadNativeAd(context, primaryAdUnitId); // Retry with next ad unit ID
                        } else {
                            isAdLoaded = false;
                            isAdLoading = false;
                            adLoadAttempt = 0; // Reset for future attempts
                            Log.d(TAG, "All Native Ad sources failed. No ad available.");
                        }
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Checks if the native ad is ready to be used.
     * @return True if the ad is loaded and ready, false otherwise.
     */
    public boolean isAdReady() {
        // Returns false before any load, after destroy, and after the whole chain has failed.
        return nativeAd != null && isAdLoaded;
    }

    /**
     * Returns the loaded NativeAd instance if ready.
     * @return The NativeAd instance, or null if no ad is loaded.
     */
    public NativeAd getNativeAd() {
        if (nativeAd != null) {
            Log.d(TAG, "Returning loaded Native Ad.");
        } else {
            Log.d(TAG, "No Native Ad available.");
        }
        // Returns the same object the manager keeps, so a later successful load or a call to
        // destroyNativeAd destroys the ad the caller received.
        return nativeAd;
    }

    public void destroyNativeAd() {
        if (nativeAd != null) {
            // The SDK's resources are released before the reference is dropped, and the flags are
            // reset so isAdReady reports false.
            nativeAd.destroy();
            nativeAd = null;
            isAdLoaded = false;
            isAdLoading = false; // Reset loading state
            Log.d(TAG, "Native Ad destroyed.");
        } else {
            Log.d(TAG, "No Native Ad to destroy.");
        }
    }
}
