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
 * Singleton that holds at most one loaded interstitial. Loading tries the caller's unit first,
 * then two backup units. Showing is gated by the "is_remove_ad" preference and by a 60-second gap
 * since the last dismissal.
 */
public class Interstitial2AdManager {

    private static final String TAG = "Interstitial2AdManager";
    private static final String BACKUP_AD_UNIT_ID_1 = "YOUR_INTERSTITIAL_2_BACKUP_AD_UNIT_ID_1";
    private static final String BACKUP_AD_UNIT_ID_2 = "YOUR_INTERSTITIAL_2_BACKUP_AD_UNIT_ID_2";
    private static Interstitial2AdManager instance;
    private InterstitialAd interstitialAd;
    private boolean isAdLoading = false; // Track whether an ad is currently loading
    /**
     * Also an index into the fallback order: 0 is the primary unit, 1 the first backup, 2 the
     * second backup. It goes back to 0 after a success or after the third failure.
     */
    private int adLoadAttempt = 0; // Track the number of ad load attempts
    private static final long MIN_AD_INTERVAL = 60 * 1000; // 60 seconds in milliseconds
    /**
     * This key differs from the one in InterstitialAdManager, so each manager keeps its own
     * interval.
     */
    private static final String PREF_LAST_AD_TIME = "last_ad_time";

    private Interstitial2AdManager() {
        // Private constructor for singleton
    }

    // Get singleton instance
    public static synchronized Interstitial2AdManager getInstance() {
        if (instance == null) {
            instance = new Interstitial2AdManager();
        }
        return instance;
    }

    // Load Interstitial Ad with fallback support
    public void loadInterstitialAd(Context context, String primaryAdUnitId) {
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
        // Both load callbacks must clear this flag. If it stayed true, every later call would stop
        // at the check above.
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
                    // This call gets past the loading check only because isAdLoading was cleared
                    // above. One failing chain sends at most three requests.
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
        if ((System.currentTimeMillis() - lastAdTime) < MIN_AD_INTERVAL) {
            Log.d(TAG, "Ad interval not met. Skipping ad display.");
            return; // Skip showing the ad if the interval hasn't passed
        }

        if (interstitialAd == null) {
            Log.d(TAG, "Interstitial ad is not ready to be shown.");
            return; // No ad available to show
        }

        // Set before show() so that the show events reach this callback.
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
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
                // The field is cleared once the ad appears, so a load call made during display can
                // already fetch the next ad.
                interstitialAd = null; // Set ad to null after showing
            }
        });

        // The context must be an Activity; any other Context throws ClassCastException here.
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
            interstitialAd = null;
            Log.d(TAG, "Interstitial ad destroyed.");
        }
    }
}
