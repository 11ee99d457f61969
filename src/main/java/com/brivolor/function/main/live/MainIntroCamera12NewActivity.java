/*
 * Runs a five-tap intro carousel that moves between two native ad slots and ends on
 * TipToUseCamera12Activity, showing an interstitial first when one has loaded. onCreate starts the
 * interstitial load and one load for each native slot. It schedules the reminder notification,
 * first asking for exact-alarm access on Android 12 and later, and marks onboarding finished at
 * once. Each tap of the next label advances clickCount and swaps the title, image, step indicator
 * and visible ad slot; some taps reload the slot they hide. Loaded native ads are held in two
 * fields and destroyed when replaced or in onDestroy.
 */
package com.brivolor.function.main.live;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.brivolor.function.main.ui.Camera12Application;
import com.brivolor.function.main.ui.NativeAdManager;
import com.brivolor.function.main.ui.ScheduleNotification;

import java.util.Locale;

public class MainIntroCamera12NewActivity extends Activity {
    private static final int REQUEST_CODE_POST_NOTIFICATIONS = 101;
    /**
     * Counts taps on the next label: values 1 to 4 select an intro step, 5 leaves the intro, and
     * then the counter is reset to 0.
     */
    private int clickCount = 0;
    private TextView tilte_tv_intro;
    private TextView tv_next_intro;
    private ImageView iv_intro;
    private ImageView iv_step_intro;
    /**
     * Holds the loaded interstitial. It stays null until loading succeeds and is set back to null
     * after the ad is dismissed, fails to show or fails to load, so tap 5 can test it to choose
     * between showing the ad and navigating directly.
     */
    private InterstitialAd intercamera16osAd;
    /**
     * Slot for the compact ad inflated from layout_native_view_300; made visible on steps 2 and 4
     * and hidden on step 3.
     */
    private FrameLayout adContainer;
    private CardView cv_ad_native_300;
    private TextView detail_tv_intro;
    /**
     * Slot for the full ad inflated from layout_native_view; made visible on steps 1 and 3 and
     * hidden on steps 2 and 4.
     */
    private RelativeLayout frameNativeAd1;
    private RelativeLayout oss_camera162idNativeAdsView;
    private RelativeLayout fl_nativew_view_300;

    private SharedPreferences sharedPreferences;
    private static final String PREF_NAME = "cameraos12_my_pref";
    private static final String KEY_IS_ONBOARDING_FINISHED = "is_onboarding_finished";
    private static final int REQUEST_POST_NOTIFICATIONS = 1;
    private AlarmManager alarmManager;
    private Camera12Application app;
    private NativeAdManager nativeAdManager;
    private NativeAd preloadedAd;
    /**
     * The ad now attached in adContainer; the activity owns it and destroys it when a newer ad
     * replaces it or in onDestroy.
     */
    private NativeAd currentNativeAd;
    /**
     * Same ownership rule as currentNativeAd, for the ad attached in frameNativeAd1.
     */
    private NativeAd currentNativeAdFull;
    private final String TAG = "MainIntroCamera12NewActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_intro_new);
        sharedPreferences = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        // Started before the views are set up so the interstitial has the whole intro to finish
        // loading before tap 5 needs it.
        loadInterstitialAd();
        tilte_tv_intro = findViewById(R.id.osscamera16_title_tv_intro);
        tv_next_intro = findViewById(R.id.osscamera16_tv_next_intro);
        iv_intro = findViewById(R.id.osscamera16_iv_intro);
        iv_step_intro = findViewById(R.id.osscamera16_stepnextintro);
        frameNativeAd1 = findViewById(R.id.osscamera16_frameNativeAd1);
        oss_camera162idNativeAdsView = findViewById(R.id.oss_camera162idNativeAdsView);
        adContainer = findViewById(R.id.osscamera16_frameNativeAd);
        // These two loads fill both slots up front, so whichever slot a step reveals already has
        // content once its load has completed.
        loadNativeAd("YOUR_NATIVE_AD_UNIT_ID_1");
        loadNativeAdFull("YOUR_NATIVE_AD_UNIT_ID_2");
        requstNotiAlarm();
        // Written as soon as the screen opens rather than at the last step, so
        // PerCamera12RequestActivity skips the intro on later launches even if the user leaves
        // midway.
        sharedPreferences.edit().putBoolean(KEY_IS_ONBOARDING_FINISHED, true).apply();

        tv_next_intro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Incremented before the switch, so the first tap runs case 1 and the fifth tap
                // runs case 5.
                clickCount++;
                switch (clickCount) {
                    case 1:
                        tilte_tv_intro.setText(" ");
                        iv_intro.setImageDrawable(getResources().getDrawable(R.color.white));
                        iv_step_intro.setImageDrawable(getResources().getDrawable(R.drawable.linestep2));
                        // Step 1 reveals the full slot filled by the loadNativeAdFull call in
                        // onCreate.
                        frameNativeAd1.setVisibility(View.VISIBLE);
                        com.brivolor.function.main.ui.NativeAdManager.getInstance()
                                .loadNativeAd(MainIntroCamera12NewActivity.this, "YOUR_NATIVE_AD_UNIT_ID_3");
                        oss_camera162idNativeAdsView.setVisibility(View.GONE);
                        break;
                    case 2:
                        tilte_tv_intro.setText("Many unique effects");
                        iv_intro.setImageDrawable(getResources().getDrawable(R.drawable.img_intro2));
                        iv_step_intro.setImageDrawable(getResources().getDrawable(R.drawable.linestep3));
                        adContainer.setVisibility(View.VISIBLE);
                        frameNativeAd1.setVisibility(View.GONE);
                        // Refreshes the full slot while it is hidden so step 3 can reveal a new
                        // ad; if this load fails, the previous ad stays in place.
                        loadNativeAdFull("YOUR_NATIVE_AD_UNIT_ID_3");
                        break;
                    case 3:
                        tilte_tv_intro.setText(" ");
                        iv_intro.setImageDrawable(getResources().getDrawable(R.color.white));
                        adContainer.setVisibility(View.GONE);
                        iv_step_intro.setImageDrawable((getResources().getDrawable(R.drawable.linestep4)));
                        frameNativeAd1.setVisibility(View.VISIBLE);
                        // Refreshes the compact slot while it is hidden, ready for step 4 to show
                        // it.
                        loadNativeAd("YOUR_NATIVE_AD_UNIT_ID_4");

                        break;
                    // Step 4 starts no load and shows whatever adContainer holds from the load
                    // begun on step 3 or earlier.
                    case 4:
                        tilte_tv_intro.setText("Real-time filters");
                        iv_intro.setImageDrawable(getResources().getDrawable(R.drawable.img_intro3));
                        iv_step_intro.setImageDrawable(getResources().getDrawable(R.drawable.linestep5));
                        adContainer.setVisibility(View.VISIBLE);
                        frameNativeAd1.setVisibility(View.GONE);

                        break;

                    case 5:
                        // With an interstitial loaded, navigation waits for
                        // onAdDismissedFullScreenContent in loadInterstitialAd. Otherwise, for
                        // example when loading failed or is still running, the tip screen opens at
                        // once and this activity finishes.
                        if (intercamera16osAd != null) {
                            intercamera16osAd.show(MainIntroCamera12NewActivity.this);
                        } else {
                            MainIntroCamera12NewActivity packageContextMainIntro = MainIntroCamera12NewActivity.this;
                            Intent intent = new Intent(MainIntroCamera12NewActivity.this, TipToUseCamera12Activity.class);
                            startActivity(intent);
                            finish();
                        }
                        // Reset in both branches, so if the activity is still showing afterwards,
                        // the next tap starts again at case 1.
                        clickCount = 0;

                        break;
                }

            }
        });

    }

    /**
     * Schedules the reminder through ScheduleNotification. Android 12 and later need a separate
     * grant for exact alarms, so that grant is checked first.
     */
    private void requstNotiAlarm() {
        // canScheduleExactAlarms exists only from API 31, which is why requestExactAlarmPermission
        // is called only behind this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            requestExactAlarmPermission();
        } else {
            // schedule the notification
            ScheduleNotification.scheduleNotification(this);

        }

    }
    //request android 12

    private void requestExactAlarmPermission() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Without the grant, only the system settings screen opens and this call schedules
        // nothing; no result is handled here.
        if (alarmManager.canScheduleExactAlarms()) {
            ScheduleNotification.scheduleNotification(this);

        } else {
            // Request the SCHEDULE_EXACT_ALARM permission
            startActivity(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM));
        }
    }

    /**
     * Each call builds its own AdLoader for the given unit. The ad arrives asynchronously and then
     * replaces whatever adContainer showed, using the compact layout.
     */
    private void loadNativeAd(String id) {
        Log.d("NativeAd", "Loading>>>"+id);
        AdLoader.Builder builder = new AdLoader.Builder(this, id);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @SuppressLint("InflatedParentHead")
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // A load can complete after the activity is gone; the ad is then destroyed at once
                // rather than attached to views of a destroyed activity.
                if (isDestroyed()) {
                    nativeAd.destroy();
                    return;
                }

                // Inflated without a parent because it is added to adContainer by hand below.
                NativeAdView adView = (NativeAdView) getLayoutInflater()
                        .inflate(R.layout.layout_native_view_300, null);
                populateNativeAdView(nativeAd, adView);

                // Clear the FrameLayout container and add the ad view
                adContainer.removeAllViews();
                // The previous ad is destroyed only after its view has been removed, so at most
                // one compact ad is held at a time.
                if (currentNativeAd != null) {
                    currentNativeAd.destroy();
                }
                currentNativeAd = nativeAd;
                adContainer.addView(adView);
            }
        });

        AdLoader adLoader = builder
                .withAdListener(new AdListener() {
                    // Failures are only logged; the slot keeps its previous ad, or stays empty if
                    // none had loaded.
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        // Handle ad load failure
                        Log.e("NativeAd", "Ad failed to load: " + adError.getMessage());
                    }

                    // A click starts a fresh load with another unit; the clicked ad stays in place
                    // until that load completes and replaces it.
                    @Override
                    public void onAdClicked() {
                        Log.d("NativeAd", "onAdClicked() called");
                        loadNativeAd("YOUR_NATIVE_AD_UNIT_ID_5");

                    }
                })
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    //adnative full view
    private void loadNativeAdFull(String id) {
        // Mirrors loadNativeAd, but for frameNativeAd1 with the full layout and
        // currentNativeAdFull. It uses the same destroyed-activity check, replacement order and
        // click-triggered reload.
        Log.d("NativeAd", "FUll Loading>>>"+id);
        AdLoader.Builder builder = new AdLoader.Builder(this, id);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @SuppressLint("InflatedParentHead")
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                if (isDestroyed()) {
                    nativeAd.destroy();
                    return;
                }

                NativeAdView adView = (NativeAdView) getLayoutInflater()
                        .inflate(R.layout.layout_native_view, null);
                populateNativeAdView(nativeAd, adView);
                frameNativeAd1.removeAllViews();
                if (currentNativeAdFull != null) {
                    currentNativeAdFull.destroy();
                }
                currentNativeAdFull = nativeAd;
                frameNativeAd1.addView(adView);
            }
        });

        AdLoader adLoader = builder
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        // Handle ad load failure
                        Log.e("NativeAd", "Ad failed to load: " + adError.getMessage());
                    }

                    @Override
                    public void onAdClicked() {
                        Log.d("NativeAd", "onAdClicked() called");
                        loadNativeAdFull("YOUR_NATIVE_AD_UNIT_ID_6");

                    }
                })
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Binds one ad to an inflated NativeAdView. Both native layouts must contain the five
     * osscamera16_ad_ ids, with headline, body and call to action as TextViews and the icon as an
     * ImageView, or the casts and calls here fail.
     */
    @SuppressLint("MissingPermission")
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // Set ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.osscamera16_ad_headline));
        adView.setBodyView(adView.findViewById(R.id.osscamera16_ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.osscamera16_ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.osscamera16_ad_app_icon));
        adView.setMediaView((MediaView) adView.findViewById(R.id.osscamera16_ad_media));
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Optional assets are hidden when absent: body and call to action become INVISIBLE and
        // keep their space, while a missing icon is GONE and collapses.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // Called last, after every asset view is registered and filled, so the ad is attached to a
        // fully populated view.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Releases both held native ads; loads still in flight when the activity ends are handled by
     * the isDestroyed checks in the load callbacks.
     */
    @Override
    protected void onDestroy() {
        if (currentNativeAd != null) {
            currentNativeAd.destroy();
            currentNativeAd = null;
        }
        if (currentNativeAdFull != null) {
            currentNativeAdFull.destroy();
            currentNativeAdFull = null;
        }
        super.onDestroy();
    }

    /**
     * Requests one interstitial; on success it stores the ad and wires the callback that performs
     * the intro's final navigation.
     */
    public void loadInterstitialAd() {
        // Load the InterstitialAd with the adUnitId.
        String unitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
        InterstitialAd.load(this, unitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                intercamera16osAd = interstitialAd;
                Log.d("TAG", "The interstitial ad wasn't ready yet.");
                intercamera16osAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Cleared before navigating so tap 5 cannot show the same ad again; the
                        // tip screen opens and the intro finishes only after the user closes the
                        // ad.
                        intercamera16osAd = null;
                        Log.d(TAG, "The ad was dismissed.");
                        Intent intent = new Intent(MainIntroCamera12NewActivity.this, TipToUseCamera12Activity.class);
                        startActivity(intent);
                        finish();


                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // A show failure clears the ad and does not navigate, so the user stays on
                        // the intro.
                        intercamera16osAd = null;
                        Log.d(TAG, "The ad failed to show.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                        Log.d(TAG, "The ad was shown.");
                    }

                    @Override
                    public void onAdClicked() {
                        // Called when ad is clicked.
                        Log.d(TAG, "Ad was clicked.");
                    }

                    @Override
                    public void onAdImpression() {
                        // Called when an impression is recorded.
                        Log.d(TAG, "Ad recorded an impression.");
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.i(TAG, loadAdError.getMessage());
                // With the field null, tap 5 takes the direct-navigation branch.
                intercamera16osAd = null;
                String error =
                        String.format(
                                Locale.ENGLISH,
                                "domain: %s, code: %d, message: %s",
                                loadAdError.getDomain(),
                                loadAdError.getCode(),
                                loadAdError.getMessage());
            }
        });
    }


}
