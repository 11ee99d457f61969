package com.brivolor.function.main.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Singleton with the same load and show rules as Interstitial2AdManager, but with its own backup
 * units and its own last-show key, "last_ad_time1".
 */
public class InterstitialAdManager {

    private static final String TAG = "InterstitialAdManager";
    private static final String BACKUP_AD_UNIT_ID_1 = "YOUR_INTERSTITIAL_BACKUP_AD_UNIT_ID_1";
    private static final String BACKUP_AD_UNIT_ID_2 = "YOUR_INTERSTITIAL_BACKUP_AD_UNIT_ID_2";
    private static InterstitialAdManager instance;
    private InterstitialAd interstitialAd;
    private boolean isAdLoading = false; // Track whether an ad is currently loading
    /**
     * Selects the ad unit: 0 is the primary unit passed in, 1 and 2 are the backups. It is reset
     * to 0 on success and after the third failed attempt.
     */
    private int adLoadAttempt = 0; // Track the number of ad load attempts
    private static final long MIN_AD_INTERVAL = 1*40L;
    private static final String PREF_LAST_AD_TIME = "last_ad_time1";

    private InterstitialAdManager() {
        // Private constructor for singleton
    }

    // Get singleton instance
    public static synchronized InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    // Load Interstitial Ad with fallback support
    public void loadInterstitialAd(Context context, String primaryAdUnitId) {
        // Loading is skipped while an ad is held or a request is in flight, so repeated calls
        // never stack requests.
        if (interstitialAd != null) {
            Log.d(TAG, "Ad already loaded. Skipping load.");
            return; // Prevent reloading if an ad is already loaded
        }

        if (isAdLoading) {
            Log.d(TAG, "Ad is already loading. Skipping additional load request.");
            return; // Prevent multiple simultaneous requests
        }

        // Determine which ad unit ID to use
        String adUnitId;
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

        Log.d(TAG, "Loading Interstitial Ad (Attempt " + adLoadAttempt + ") from: " + adUnitId);
        // Both load callbacks clear this flag; otherwise every later load call would be ignored.
        isAdLoading = true; // Set loading state to true

        InterstitialAd.load(context, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                isAdLoading = false; // Reset loading state
                adLoadAttempt = 0; // Reset attempt counter
                Log.d(TAG, "Interstitial Ad loaded successfully from " + adUnitId);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                isAdLoading = false; // Reset loading state
                Log.e(TAG, "Failed to load Interstitial Ad: " + loadAdError.getMessage());

                // Increment attempt counter and retry with the next ad unit ID
                if (adLoadAttempt < 2) {
                    adLoadAttempt++;
                    // This retry works only because isAdLoading was reset above. The chain ends
                    // after attempt 2.
                    loadInterstitialAd(context, primaryAdUnitId); // Retry loading
                } else {
                    adLoadAttempt = 0; // Reset the attempt counter after final failure
                    Log.d(TAG, "All ad sources failed. No ad available.");
                }
            }
        });
    }

    // Show Interstitial Ad if available
    public void showInterstitialAd(Context context) {
        // Check if ads are disabled
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean isRemoveAd = sharedPreferences.getBoolean("is_remove_ad", false);
        if (isRemoveAd) {
            Log.d(TAG, "Ads are disabled. Skipping ad display.");
            return;
        }

        // Load the last ad display time from SharedPreferences
        long lastAdTime = PreferenceManager.getDefaultSharedPreferences(context).getLong(PREF_LAST_AD_TIME, 0);

        // Check if 60 seconds have passed since the last ad
        if ((System.currentTimeMillis() - lastAdTime) < 60000L) {
            Log.d(TAG, "Ad interval not met. Skipping ad display.");
            return; // Skip showing the ad if the interval hasn't passed
        }

        if (interstitialAd == null) {
            Log.d(TAG, "Interstitial ad is not ready to be shown.");
            return; // No ad available to show
        }

        // Registered before show() so that dismissal, failure and show events are all handled.
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Only this path records the time, so after a failed show the next call may show
                // at once.
                Log.d(TAG, "Interstitial ad dismissed.");
                interstitialAd = null; // Set ad to null so it can be reloaded

                // Save the current time to SharedPreferences when the ad is dismissed
                saveLastAdTime(context);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                Log.e(TAG, "Interstitial ad failed to show: " + adError.getMessage());
                interstitialAd = null; // Set ad to null so it can be reloaded
            }

            @Override
            public void onAdShowedFullScreenContent() {
                Log.d(TAG, "Interstitial ad is showing.");
                // The field is cleared as soon as the ad appears, which lets loadInterstitialAd
                // request the next ad during display.
                interstitialAd = null; // Set ad to null after showing
            }
        });

        // Throws ClassCastException unless the context passed in is an Activity.
        interstitialAd.show((Activity) context); // Show the ad
    }

    // Save last ad display time in SharedPreferences
    private void saveLastAdTime(Context context) {
        long currentTime = System.currentTimeMillis();
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putLong(PREF_LAST_AD_TIME, currentTime)
                .apply();
        Log.d(TAG, "Last ad time saved: " + currentTime);
    }

    // Drop the reference to the loaded ad
    public void destroyInterstitialAd() {
        if (interstitialAd != null) {
            // Only drops the reference; a later loadInterstitialAd call will then request a new
            // ad.
            interstitialAd = null;
            Log.d(TAG, "Interstitial ad destroyed.");
        }
    }
}
