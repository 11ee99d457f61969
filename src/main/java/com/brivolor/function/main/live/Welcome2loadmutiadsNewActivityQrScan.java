/*
 * Splash screen that shows a loading animation and a native ad, then at most one interstitial, and
 * then moves the user on to the next screen. onCreate starts a background fetch of a remote JSON
 * status, which updates the status field and saves it in preferences, and it also restores the
 * status saved by an earlier launch. If the remove-ad preference is not set and a network is
 * present, onCreate loads an interstitial, limited by a time-of-day throttle kept in the
 * "camera16oslastTime" preferences. Whether the native ad loads or fails, the code schedules one
 * interstitial attempt 3.1 s later; if the user clicks the native ad, the attempt waits for
 * onResume instead. Once the interstitial is dismissed or skipped, the status code decides whether
 * to show a removal dialog, finish, or route through the onboarding flags. The
 * checkcamera16osintent flag makes that routing happen at most once.
 */
package com.brivolor.function.main.live;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.brivolor.function.main.ui.MainCam12Activity;
import com.brivolor.function.main.ui.NativeAdManager;

import com.lzy.okgo.OkGo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class Welcome2loadmutiadsNewActivityQrScan extends Activity {
    /**
     * Preference file holding the onboarding progress flags that goNextScreen checks in order.
     */
    private static final String PREF_NAME = "cameraos12_my_pref";
    private static final String KEY_IS_PERMISSION_GRANTED = "is_permission_granted";
    private static final String KEY_IS_ONBOARDING_FINISHED = "is_onboarding_finished";
    private static final String KEY_IS_FIRST_FLOW_FINISHED = "is_first_flow_finished";
    private static final String KEY_IS_LANGUAGE_FINISHED = "is_language_finished";
    private static final String KEY_IS_FEATURE_FINISHED = "is_feature_finished";
    private static final String KEY_OPEN_COUNT = "open_count";
    private static final int PERMISSION_REQUEST_CODE = 100;
    private static final int REQUEST_CODE = 120;
    private TextView osscamera16_tv_GetStartedBtn;
    ProgressDialog progressDialog;
    /**
     * Set just before an interstitial show is scheduled.
     */
    private boolean showAdsInFlight = false;
    private TextView monthYearTextView;
    public boolean check_isremovead = false;
    private View loadingOverlay;
    /**
     * Time of the last interstitial shown, in seconds since midnight, as returned by
     * getcamera16osCTime; it is reloaded from preferences before each throttle check.
     */
    private long camera16osfbltsInterstitial = -99999L;
    /**
     * Interstitial ad unit in use; osscamera16_reloadadsmutil swaps it for a fallback unit after
     * each failure.
     */
    private String camera16oscodeads = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    /**
     * Minimum gap in seconds between interstitials; it starts at 50 and is raised to
     * camera16osAdslimitTime2 once an ad is shown.
     */
    private long camera16osAdslimitTime = 50L;
    /**
     * Gap applied after an interstitial has been shown, i.e. six minutes.
     */
    private long camera16osAdslimitTime2 = 360L;
    private String[] requiredPermissions = new String[]{
            Manifest.permission.CAMERA
    };
    /**
     * Set by a native ad click; it blocks the 3.1 s timer paths so that onResume shows the
     * interstitial after the user returns.
     */
    private boolean hasUserClickedNative = false;
    /**
     * Set by whichever of the three scheduling paths fires first, so later paths skip the show
     * attempt.
     */
    private boolean hasShownInterstitial = false;
    private long returnTimeFromNativeClick = 0L;
    /**
     * Remote status code: 0 continues the normal flow, 1 shows the removal dialog, 2 and 3 finish
     * the activity, and any other value does nothing.
     */
    private long booleanCheckStt = 0L;
    private boolean isFirstAd = true;
    private TextView osscamera16_dayTextView;
    private TextView osscamera16_timeTextView;
    private BroadcastReceiver br;
    private String camera16osappPackageName;
    private String camera16osaccName;
    private int osscamera16_openCount;
    private InterstitialAd intercamera16osAd;
    private WebView osscamera16_webViewLoading, osscamera16_webViewLoadingLogo;
    private SharedPreferences sharedPreferences;
    private ProgressDialog dialog2; // Declare ProgressDialog object
    private ProgressDialog dialogshowads; // Declare ProgressDialog object
    private FrameLayout adContainer;
    private NativeAd nativeAd;
    private Boolean checkData = false;
    /**
     * Set once an interstitial has been shown or the 10 s check in camera16oscheckApp has run.
     */
    private Boolean showadscheck = false;
    /**
     * Must be true for camera16osshowInterstitial to show a loaded ad; it is saved together with
     * the last-show time.
     */
    private Boolean camera16oscheckShowAd = true;
    /**
     * Count of interstitial load or show failures; it picks the fallback unit, and reloading stops
     * after the third failure.
     */
    private int camera16osh_ads = 0;
    private AlertDialog alertDialog;
    private int status = 0;
    /**
     * Set once navigation has started or been scheduled; goNextScreen and beforcamera16osActivity
     * do nothing while it is true, so late ad callbacks cannot open a second screen.
     */
    private Boolean checkcamera16osintent = false;
    private boolean isNativeAdShown = false;
    private final String TAG = "camera16os";

    /**
     * Wires the views, starts the native ad and the remote fetch, and then chooses between the
     * ad-free timed jump and the network-dependent ad flow.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_qrscan_new);
        osscamera16_tv_GetStartedBtn = findViewById(R.id.osscamera16_startwelcac);
        osscamera16_webViewLoading = findViewById(R.id.osscamera16_webViewLoading);
        osscamera16_webViewLoadingLogo = findViewById(R.id.osscamera16_webViewLoadingLogo);
        adContainer = findViewById(R.id.osscamera16_frameNativeAd);
        sharedPreferences = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // The native ad is requested even when ads are removed; its callbacks reach navigation
        // only through the checkcamera16osintent guard.
        loadNativeAd("YOUR_NATIVE_AD_UNIT_ID");
        loadingOverlay = findViewById(R.id.loadingOverlay);
        // The button marks navigation as done before leaving, so any pending ad timer cannot open
        // a second screen.
        osscamera16_tv_GetStartedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkcamera16osintent = true;
                Intent intent = new Intent(Welcome2loadmutiadsNewActivityQrScan.this, PerCamera12RequestActivity.class);
                startActivity(intent);

                finish();
            }
        });


        // Read here only for logging; the branch below reads the same preference again.
        SharedPreferences prefsremoveads = PreferenceManager.getDefaultSharedPreferences(this);
        boolean isRemoveAd = prefsremoveads.getBoolean("is_remove_ad", false);
        Log.d("remove_ads",isRemoveAd+"");
        // Restores the status and store IDs saved by a previous launch's fetch; the fetch started
        // below may overwrite them during this run.
        SharedPreferences preferencesappname = getSharedPreferences("camera16oserDataStt", Context.MODE_PRIVATE);
        if (preferencesappname != null) {
            camera16osappPackageName = preferencesappname.getString("camera16osappPackageName", "");
            camera16osaccName = preferencesappname.getString("camera16osaccName", "");
            booleanCheckStt = preferencesappname.getLong("booleanCheckStt", 0);
        }

        // Both web views show the same local loading animation from the app assets.
        osscamera16_webViewLoadingLogo.loadUrl("file:///android_asset/html/loadinggif.html");
        osscamera16_webViewLoading.loadUrl("file:///android_asset/html/loadinggif.html");

        // The fetch runs in the background, and its result is applied on the main thread whenever
        // it finishes, which can be before or after the status dispatch.
        osscamera16_runCheckcamera16osApp();

        boolean isremovead = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false);
        // Ad-free path: after about 3.6 s it opens the main screen directly; canShowUi stops the
        // jump if the activity was already finished, for example by the back key.
        if (isremovead) {
            checkcamera16osintent = true;
            new Handler().postDelayed(() -> {
                if (!canShowUi()) return;
                // Start your new activity here
                startActivity(new Intent(Welcome2loadmutiadsNewActivityQrScan.this, MainCam12Activity.class));
                finish();
            }, 3579);
        } else osscamera16_checkInternetConnection(this);
    }


    /**
     * Opens the first unfinished onboarding step in a fixed order: permission, intro, tips,
     * language, then main. For example, with permission and onboarding done but the first flow not
     * done, TipToUseCamera12Activity opens.
     */
    private void goNextScreen() {
        if (!checkcamera16osintent) {
            if (!sharedPreferences.getBoolean(KEY_IS_PERMISSION_GRANTED, false)) {
                startActivity(new Intent(this, PerCamera12RequestActivity.class));
            } else if (!sharedPreferences.getBoolean(KEY_IS_ONBOARDING_FINISHED, false)) {
                startActivity(new Intent(this, MainIntroCamera12NewActivity.class));
            } else if (!sharedPreferences.getBoolean(KEY_IS_FIRST_FLOW_FINISHED, false)) {
                startActivity(new Intent(this, TipToUseCamera12Activity.class));
            } else if (!sharedPreferences.getBoolean(KEY_IS_LANGUAGE_FINISHED, false)) {
                startActivity(new Intent(this, LanguageCamera12Activity.class));
            } else {
                startActivity(new Intent(this, MainCam12Activity.class));
            }
            // Setting the flag and finishing here makes any later call a no-op.
            checkcamera16osintent = true;
            finish();
        }
    }

    /**
     * Requests one native ad; on success it is inflated into the container, and on failure the
     * interstitial timer is started instead. A click hides the ad and shows the loading view until
     * onResume.
     */
    private void loadNativeAd(String adUnitId) {
        AdLoader adLoader = new AdLoader.Builder(this, adUnitId)
                .forNativeAd(nativeAd -> {
                    // The ad can arrive after the activity is destroyed; it is then released and
                    // never attached.
                    if (isDestroyed()) {
                        nativeAd.destroy();
                        return;
                    }
                    // Kept so that onDestroy can release it.
                    Welcome2loadmutiadsNewActivityQrScan.this.nativeAd = nativeAd;
                    NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.layout_native_view_300, null);
                    populateNativeAdView(nativeAd, adView);
                    adContainer.removeAllViews();
                    adContainer.addView(adView);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e("NativeAd", "Ad failed to load: " + loadAdError.getMessage());
                        // The failure path and the success path both lead to one delayed
                        // interstitial attempt.
                        showInterWhenFailNative();
                    }

                    @Override
                    public void onAdClicked() {
                        Log.d("NativeAd", "onAdClicked() called");
                        hasUserClickedNative = true;
                        Log.d("Click onAdClicked", hasUserClickedNative + " " + hasShownInterstitial);
                        osscamera16_webViewLoading.setVisibility(View.VISIBLE);
                        adContainer.setVisibility(View.GONE);
                    }

                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * After 3.1 s, tries the interstitial once, unless the user clicked the native ad or another
     * path already tried. The flag is set even when the throttle skips the show.
     */
    private void showInterWhenFailNative() {
        new Handler().postDelayed(() -> {
            if (!hasUserClickedNative && !hasShownInterstitial) {
                camera16osshowInterstitial();
                Log.d("Click showInterWhenFailNative", hasUserClickedNative + " " + hasShownInterstitial);
                hasShownInterstitial = true;
            }
        }, 3100);
    }

    /**
     * Binds the ad's assets to the layout's views. Body and call-to-action become INVISIBLE when
     * missing, which keeps their space, while a missing icon becomes GONE.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {

        // The loading animation is hidden as soon as an ad is ready to show.
        osscamera16_webViewLoading.setVisibility(View.GONE);
        adView.setHeadlineView(adView.findViewById(R.id.osscamera16_ad_headline));
        adView.setBodyView(adView.findViewById(R.id.osscamera16_ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.osscamera16_ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.osscamera16_ad_app_icon));
        adView.setMediaView(adView.findViewById(R.id.osscamera16_ad_media));

        MediaView mediaView = adView.getMediaView();
        mediaView.setMediaContent(nativeAd.getMediaContent());
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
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
        // setNativeAd comes after all asset views are registered, so the SDK tracks clicks and
        // impressions on them.
        adView.setNativeAd(nativeAd);
        // Same 3.1 s single attempt as the failure path, so either outcome of the native load
        // leads to one interstitial try.
        new Handler().postDelayed(() -> {
            if (!hasUserClickedNative && !hasShownInterstitial) {
                camera16osshowInterstitial();
                Log.d("Click", hasUserClickedNative + " " + hasShownInterstitial);
                hasShownInterstitial = true;
            }
        }, 3100);

    }

    /**
     * On a normal first resume the click flag is false, so nothing happens. After the user returns
     * from a native ad click, the interstitial is tried 200 ms later and marked as done.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.d("Click", hasUserClickedNative + " " + hasShownInterstitial);
        // Back From Ads Native
        if (hasUserClickedNative && !hasShownInterstitial) {
            adContainer.setVisibility(View.GONE);
            new Handler().postDelayed(() -> {
                camera16osshowInterstitial();
                hasShownInterstitial = true;
            }, 200);
        }
    }

    /**
     * Releases the native ad and dismisses any open dialog before the window goes away.
     */
    @Override
    protected void onDestroy() {
        if (nativeAd != null) nativeAd.destroy();
        if (alertDialog != null) {
            Log.d(TAG, "alertDialog.dismiss()");
            alertDialog.dismiss();
        }

        if (dialogshowads != null) {
            Log.d(TAG, "dialogshowads.dismiss()");
            dialogshowads.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Formats the current moment in the default locale as a weekday, month name and day, plus a
     * 24-hour HH:mm time.
     */
    private void osscamera16_displayCurrentDateTime() {
        Date currentDate = new Date();
        SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE, MMMM d", Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

        String formattedDate = dayFormat.format(currentDate);
        String formattedTime = timeFormat.format(currentDate);

        osscamera16_dayTextView.setText(formattedDate);
        osscamera16_timeTextView.setText(formattedTime);
    }

    //Check Internet Connection
    private void osscamera16_checkInternetConnection(Context context) {
        // Device details are only logged.
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        int versionSDK = Build.VERSION.SDK_INT;
        String versionRelease = Build.VERSION.RELEASE;
        Log.e("MyActivity", "manufacturer " + manufacturer + " \n model " + model + " \n version " + versionSDK + " \n versionRelease " + versionRelease);

        // With an active or connecting network the ad flow starts. Otherwise the activity takes
        // the same timed jump to the main screen as the ad-free path.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            // Check app
            camera16oscheckApp();
        } else {
            // Marks navigation as scheduled so that native ad callbacks, which still fire, cannot
            // route a second time.
            checkcamera16osintent = true;
            new Handler().postDelayed(() -> {
                if (!canShowUi()) return;
                // Start your new activity here
                startActivity(new Intent(Welcome2loadmutiadsNewActivityQrScan.this, MainCam12Activity.class));
                finish();
            }, 3579);

        }
    }

    /**
     * Starts the remote status fetch on an AsyncTask; onPostExecute applies the result.
     */
    private void osscamera16_runCheckcamera16osApp() {
        camera16osloadDataJson task = new camera16osloadDataJson();
        task.execute();
    }

    /**
     * Dispatches on the status code. Only status 0 continues to onboarding, after counting opens;
     * for example, a stored count of 4 becomes 5, which is at most 999, so the first-run check
     * runs.
     */
    private void camera16oscheckdataload() {
        Log.d("camera16os", "open APp" + booleanCheckStt);
        if (booleanCheckStt == 1) { //remove app
            camera16osshowDialogUpdate();
        }
        if (booleanCheckStt == 0) { //show app
            Log.d("camera16os", "open APp");
            SharedPreferences privatePreferences = getSharedPreferences("osscamera16_app_prefs", Context.MODE_PRIVATE);
            osscamera16_openCount = privatePreferences.getInt("open_count", 0);
            // The open count is incremented and saved on every pass; both branches below end in
            // goNextScreen.
            osscamera16_openCount++;

            SharedPreferences.Editor editor = privatePreferences.edit();
            editor.putInt("open_count", osscamera16_openCount);
            editor.apply();

            Log.d("AppOpenCount", "count open app: " + osscamera16_openCount);

            if (osscamera16_openCount > 999) {
                goNextScreen();
            } else {
                checkcamera16oserxFirstRunOpen();
            }
        }
        if (booleanCheckStt == 2) {
            finish();
        }

        if (booleanCheckStt == 3) {
            finish();
        }

    }

    /**
     * Removal dialog: "Update" opens the store listing for the package name from the remote
     * config, and "More App" opens the developer page for the stored account ID.
     */
    public void camera16osshowDialogUpdate() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("This app is Removed from play store. Please install our new app, thanks");
        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // Tries the store app's scheme first and falls back to the web store page when
                    // no app can handle it.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + camera16osappPackageName)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + camera16osappPackageName)));
                }
                // Closes every activity in the task once the store has been opened.
                finishAffinity();
            }
        });
        builder.setNegativeButton("More App", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://dev?id=" + camera16osaccName)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=" + camera16osaccName)));
                }
                finishAffinity();
            }
        });
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Clears the first-launch flag after the first call; both branches call goNextScreen, so only
     * the stored flag differs between them.
     */
    private void checkcamera16oserxFirstRunOpen() {
        SharedPreferences prefs = getSharedPreferences("app_prefs1", Context.MODE_PRIVATE);
        boolean isFirstLaunch = prefs.getBoolean("is_first_launch", true);

        if (isFirstLaunch) {
            // First time here, start your new activity
            goNextScreen();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("is_first_launch", false);
            editor.apply();
        } else {
            // Not first time, proceed with your normal logic
            goNextScreen();
        }
    }

    /**
     * Saves the fetched status and IDs so the next launch's onCreate can read them before the
     * network answers.
     */
    public void doSCcamera16osApp() {
        SharedPreferences preferencesappc = getSharedPreferences("camera16oserDataStt", Context.MODE_PRIVATE);
        SharedPreferences.Editor editordatac = preferencesappc.edit();
        editordatac.putLong("booleanCheckStt", booleanCheckStt);
        editordatac.putString("camera16osappPackageName", camera16osappPackageName);
        editordatac.putString("camera16osaccName", camera16osaccName);
        editordatac.apply();
    }

    /**
     * Back closes the whole task and sends it to the background, and the event is consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAffinity();
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Downloads the status JSON and reads the keys value, pknamenew and accnewid. The activity's
     * fields change only on the main thread, and only if all three keys parsed, so a network or
     * parse failure leaves the saved values in place.
     */
    public class camera16osloadDataJson extends AsyncTask<Void, Void, Void> {
        String data = "";
        /**
         * The package name is captured when the task is built on the main thread.
         */
        final String camera16osappPackageNameold = getPackageName();
        URL url;
        long fetchedCheckStt;
        String fetchedPackageName;
        String fetchedAccName;
        boolean fetched = false;

        @Override
        protected Void doInBackground(Void... params) {

            try {
                Log.e("camera16ostag", "loadData");
                // The request URL is the app's package name plus a fixed suffix.
                url = OkGo.resolve("https://config.example/loadDataCheck/" + camera16osappPackageNameold + "1111").url();

                Log.e("camera16ostag", "url" + url);

                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                // Try-with-resources closes the reader and the stream, and the finally block
                // disconnects even when reading fails.
                try (InputStream inputStream = httpURLConnection.getInputStream();
                     BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream))) {
                    StringBuilder builder = new StringBuilder();
                    String line;

                    while ((line = bufferedReader.readLine()) != null) {
                        builder.append(line);
                    }
                    data = builder.toString();
                } finally {
                    httpURLConnection.disconnect();
                }

                // getLong and getString throw JSONException when a key is missing, which leaves
                // fetched false.
                JSONObject JA = new JSONObject(data);
                fetchedCheckStt = JA.getLong("value");
                fetchedPackageName = JA.getString("pknamenew");
                fetchedAccName = JA.getString("accnewid");
                fetched = true;

            } catch (MalformedURLException e) {

                e.printStackTrace();
            } catch (IOException e) {

                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Log.e("camera16ostag", "data" + data);
            if (fetched) {
                booleanCheckStt = fetchedCheckStt;
                camera16osappPackageName = fetchedPackageName;
                camera16osaccName = fetchedAccName;
                doSCcamera16osApp();
            }
        }
    }

    /**
     * Saves the last-show time, the current gap and the show flag; camera16oscheckApp and
     * camera16osshowInterstitial read them back.
     */
    public void camera16osdoSTime() {
        SharedPreferences datapush = getSharedPreferences("camera16oslastTime", Context.MODE_PRIVATE);
        SharedPreferences.Editor editordatapusah = datapush.edit();
        editordatapusah.putLong("camera16osfbltsInterstitialApp", camera16osfbltsInterstitial);
        editordatapusah.putLong("timeAdsS22limitTime", camera16osAdslimitTime);
        editordatapusah.putBoolean("camera16oscheckShowAd", camera16oscheckShowAd);
        editordatapusah.apply();
    }

    /**
     * Moves on to the status dispatch only if nothing has navigated yet.
     */
    private void beforcamera16osActivity() {
        if (!checkcamera16osintent) {
            camera16oscheckdataload();
        }
    }

    /**
     * Decides whether to load an interstitial on this launch. For example, with the last show at
     * 1000 s and a 50 s limit, now = 1056 gives a gap of 56, which exceeds 55, so an ad loads; at
     * 1055 it does not.
     */
    private void camera16oscheckApp() {
        // Also asks NativeAdManager to load a native ad with the same unit.
        NativeAdManager.getInstance().loadNativeAd(this, "YOUR_NATIVE_AD_UNIT_ID");
        long getcamera16osCTime = getcamera16osCTime();
        SharedPreferences preferences = getSharedPreferences("camera16oslastTime", Context.MODE_PRIVATE);
        if (preferences != null) {
            camera16osfbltsInterstitial = preferences.getLong("camera16osfbltsInterstitialApp", 0);
            camera16osAdslimitTime = preferences.getLong("timeAdsS22limitTime", camera16osAdslimitTime);
            Log.d(TAG, camera16osfbltsInterstitial + "1 lastAdTime");
            Log.d(TAG, getcamera16osCTime - camera16osfbltsInterstitial + " currentTime - camera16osfbltsInterstitial 1 lastAdTime");
        }
        if (getcamera16osCTime - camera16osfbltsInterstitial < camera16osAdslimitTime) {
            // A negative gap means midnight has passed since the last show, for example last =
            // 86000 and now = 100. The stored time resets to now, so the gap of 0 blocks loading
            // for this launch.
            if (getcamera16osCTime - camera16osfbltsInterstitial < 0L) {
                camera16osfbltsInterstitial = getcamera16osCTime;
                camera16osdoSTime();
            }
        }
        Log.d(TAG, "currentTime - camera16osfbltsInterstitial: " + (getcamera16osCTime - camera16osfbltsInterstitial) + " camera16osAdslimitTime: " + camera16osAdslimitTime);
        if (getcamera16osCTime - camera16osfbltsInterstitial > camera16osAdslimitTime + 5) {
            osscamera16_loadInterstitialAd();
            Log.d(TAG, "loadshow");
        }
        // After about 10 s, marks the show check as done if nothing else did; it only logs the ad
        // reference.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!showadscheck) {
                    showadscheck = true;
                    Log.e(TAG, intercamera16osAd + "");
                }
            }
        }, 9999);
    }

    /**
     * Loads an interstitial for the current unit. Dismissal continues to the status dispatch and
     * navigation, while a failure to load or show clears the ad and tries the next fallback unit.
     */
    public void osscamera16_loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, camera16oscodeads, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                intercamera16osAd = interstitialAd;
                if (interstitialAd != null && !showadscheck && isNativeAdShown) {
                    showadscheck = true;
                } else {
                    Log.d(TAG, "The interstitial ad wasn't ready yet.");
                }
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        intercamera16osAd = null;
                        Log.d(TAG, "The ad was dismissed.");
                        // Navigation after a shown ad waits for dismissal, because
                        // camera16osshowInterstitial returns early on that path.
                        beforcamera16osActivity();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        intercamera16osAd = null;
                        osscamera16_reloadadsmutil();
                        Log.d(TAG, "The ad failed to show.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        Log.d(TAG, "The ad was shown.");
                    }

                    @Override
                    public void onAdClicked() {
                        // Called when a click is recorded for an ad.
                        Log.d(TAG, "Ad was clicked.");
                    }

                    @Override
                    public void onAdImpression() {
                        // Called when an impression is recorded for an ad.
                        Log.d(TAG, "Ad recorded an impression.");
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle AdMob failure
                Log.d(TAG, loadAdError.getMessage());
                intercamera16osAd = null;
                osscamera16_reloadadsmutil();

                String error = String.format(
                        Locale.ENGLISH,
                        "domain: %s, code: %d, message: %s",
                        loadAdError.getDomain(),
                        loadAdError.getCode(),
                        loadAdError.getMessage());
            }
        });
    }

    // Seconds elapsed since midnight
    private long getcamera16osCTime() {
        // Returns 0 to 86399; for example, 14:05:30 gives 14*3600 + 5*60 + 30 = 50730. The value
        // wraps at midnight, so differences across midnight are negative.
        Calendar rightNow = Calendar.getInstance();
        int currentHour = rightNow.get(Calendar.HOUR_OF_DAY); // Get the current hour (0-23)
        int currentMinute = rightNow.get(Calendar.MINUTE);
        int currentSecond = rightNow.get(Calendar.SECOND);
        return currentHour * 3600 + currentMinute * 60 + currentSecond;
    }

    /**
     * Shows the loaded interstitial if the throttle allows it and returns, leaving navigation to
     * the dismissal callback. In every other case it falls through to the status dispatch straight
     * away.
     */
    private void camera16osshowInterstitial() {
        if (!canShowUi()) return;
        long getcamera16osCTime = getcamera16osCTime();
        SharedPreferences preferences = getSharedPreferences("camera16oslastTime", Context.MODE_PRIVATE);
        if (preferences != null) {
            // Only the last-show time is reloaded here; the gap keeps the value from
            // camera16oscheckApp or the default.
            camera16osfbltsInterstitial = preferences.getLong("camera16osfbltsInterstitialApp", 0);
        }
        Log.d(TAG, getcamera16osCTime - camera16osfbltsInterstitial + " x" + camera16osAdslimitTime + "x" + camera16osAdslimitTime);
        // Example: last = 1000 and limit = 50; at now = 1060 the gap is 60, so the show proceeds.
        if (getcamera16osCTime - camera16osfbltsInterstitial >= camera16osAdslimitTime) {
            if (intercamera16osAd != null && camera16oscheckShowAd) {
                camera16osfbltsInterstitial = getcamera16osCTime;
                // A limit below 360 or above 3600 becomes 360: for example, 50 becomes 360 and
                // 5000 becomes 360, while 600 stays.
                if (camera16osAdslimitTime < camera16osAdslimitTime2 || camera16osAdslimitTime > 3600) {
                    camera16osAdslimitTime = camera16osAdslimitTime2;
                }
                camera16osdoSTime();
                showAdsInFlight = true;
                showLoading();
                // The overlay appears first, and the ad is shown 666 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the activity may have finished during the delay.
                        if (!canShowUi()) return;
                        intercamera16osAd.show(Welcome2loadmutiadsNewActivityQrScan.this);
                        showadscheck = true;
                        osscamera16_tv_GetStartedBtn.setVisibility(View.VISIBLE);
                        osscamera16_webViewLoading.setVisibility(View.GONE);
                        hideLoading();
                    }
                }, 666);
                return;
            } else if (intercamera16osAd == null) {
                // No ad is loaded yet, so the next unit is requested; navigation still goes ahead
                // below.
                osscamera16_reloadadsmutil();
            }
        } else {
            // Inside the throttle window the stored time moves to now. For example, with last =
            // 1000, limit = 50 and now = 1030, the stored time becomes 1030 and the window starts
            // again.
            if (getcamera16osCTime - camera16osfbltsInterstitial < camera16osAdslimitTime) {
                camera16osfbltsInterstitial = getcamera16osCTime;
                camera16osdoSTime();
            }
        }
        Log.d("Click onAdClicked", hasUserClickedNative + " " + hasShownInterstitial);
        beforcamera16osActivity();
    }

    /**
     * First failure switches to unit 2, the second to unit 3, and the third stops reloading. The
     * counter lives only as long as this activity instance.
     */
    private void osscamera16_reloadadsmutil() {
        camera16osh_ads++;
        if (camera16osh_ads == 1) {
            camera16oscodeads = "YOUR_INTERSTITIAL_AD_UNIT_ID_2";
        }
        if (camera16osh_ads == 2) {
            camera16oscodeads = "YOUR_INTERSTITIAL_AD_UNIT_ID_3";
        }
        Log.d(TAG, "camera16osh_ads: " + camera16osh_ads + " camera16oscodeads: " + camera16oscodeads);
        if (camera16osh_ads < 3) {
            osscamera16_loadInterstitialAd();
            Log.d(TAG, "loadInterstitialAd load ");
        }
    }

    /**
     * The overlay is shown only while the activity is alive.
     */
    private void showLoading() {
        if (canShowUi()) {
            loadingOverlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hiding the overlay is not guarded.
     */
    private void hideLoading() {
        loadingOverlay.setVisibility(View.GONE);
    }

    /**
     * True only while the activity is neither finishing nor destroyed; delayed tasks call it
     * before touching the UI or starting activities.
     */
    private boolean canShowUi() {
        return !isFinishing() && !isDestroyed();
    }

}
