/*
 * Runs the splash screen: it shows the date and time, starts a background JSON status fetch, and
 * either goes straight to the main screen or runs an interstitial-ad flow before moving on. The
 * fetch writes a status code plus a package and account name into fields and preferences.
 * beforossadcamera12Activity then reads that status once to choose between an update dialog,
 * closing, or the permission screen. The ad flow shares state across calls: the last-shown time in
 * seconds since midnight, a cooldown limit, and a shown flag. Several Handler delays (3579, 9999,
 * 666 ms) decide which path moves the screen on first.
 */
package com.brivolor.function.main.ui.adapter;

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
import android.widget.TextView;

import com.camera12.iphone12.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.FirebaseApp;
import com.brivolor.function.main.ui.Cam12PerCamera12RequestActivity;
import com.brivolor.function.main.ui.MainCam12Activity;
import com.brivolor.function.main.ui.NativeAdManager;
import com.brivolor.function.main.ui.NativeIntroAdManager;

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

public class Cam12Welcome2NewActivity extends Activity {
    /**
     * Not read anywhere in this class; permission requests go through the separate permission
     * activity.
     */
    private static final int REQUEST_CODE = 120;
    /**
     * Holds the loaded interstitial; it is set to null after the ad is dismissed or fails, so a
     * null value means there is nothing to show.
     */
    private InterstitialAd interossadcamera12Ad;

    private int osscamera16_openCount;
    private String ossadcamera12appPackageName;
    private String ossadcamera12accName;
    /**
     * Remote status code: 1 opens the update dialog, 0 continues normally, 2 and 3 close the
     * screen, and any other value does nothing. It starts as the cached value and is overwritten
     * when the fetch succeeds.
     */
    private long booleanCheckStt = 0;
    private Boolean checkData = false;
    private NativeIntroAdManager nativeIntroAdManager;
    private BroadcastReceiver br;
    private TextView osscamera16_tv_GetStartedBtn;
    private TextView osscamera16_dayTextView, osscamera16_timeTextView;
    private WebView osscamera16_webViewLoading;
    /**
     * Persisted with the ad timing, and required to be true before an ad is shown; nothing in this
     * class sets it to false.
     */
    private Boolean ossadcamera12checkShowAd = true;
    /**
     * Copies checkData, so it starts false; once set true, no later path shows an ad on this
     * screen.
     */
    private Boolean showadscheck = checkData;
    private String ossadcamera12codeads = "YOUR_INTERSTITIAL_AD_UNIT_ID";  //mutil
    /**
     * Cooldown between interstitials, in seconds; compared with differences of
     * seconds-since-midnight values.
     */
    private long ossadcamera12AdslimitTime = 50;
    /**
     * 360 seconds; the cooldown is raised to this after an ad is shown.
     */
    private long ossadcamera12AdslimitTime2 = 6 * 60;
    private int status = 0;
    /**
     * Counts reload attempts, and is used to pick the next ad unit and to stop after the third.
     */
    private int ossadcamera12h_ads = 0;
    private AlertDialog alertDialog;

    ProgressDialog progressDialog;
    private android.app.ProgressDialog dialog2;
    private android.app.ProgressDialog dialogshowads;
    private final String TAG = "ossadcamera12";
    /**
     * One-shot guard, so the routing step runs at most once even though several delayed callbacks
     * can reach it.
     */
    private Boolean checkossadcamera12intent = checkData;
    /**
     * Last interstitial time, in seconds since midnight; it is replaced from preferences, default
     * 0, before every comparison.
     */
    private long ossadcamera12fbltsInterstitial = -99999;
    public boolean check_isremovead = false;

    private TextView monthYearTextView;

    private final static int PERMISSION_REQUEST_CODE = 100;
    private String[] requiredPermissions = {
            Manifest.permission.CAMERA
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The cached remote values are loaded before the fetch starts, so the routing step uses
        // the previous run's status if the network call has not finished.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_welcome_new);

        osscamera16_tv_GetStartedBtn = findViewById(R.id.osscamera16_startwelcac);
        osscamera16_webViewLoading = findViewById(R.id.osscamera16_webViewLoading);


        osscamera16_dayTextView = findViewById(R.id.osscamera16_splash_day);
        osscamera16_timeTextView = findViewById(R.id.osscamera16_splash_time);
        // The date and time are set once and are not refreshed while the screen is open.
        osscamera16_displayCurrentDateTime();

        osscamera16_tv_GetStartedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkossadcamera12erxFirstRunOpen();
            }

        });

        // Both preference reads below use the default preferences file, key "is_remove_ad",
        // defaulting to false.
        FirebaseApp.initializeApp(this);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean isRemoveAd = prefs.getBoolean("is_remove_ad", false);
        Log.d("remove_ads", isRemoveAd + "");

        SharedPreferences prefsold = getSharedPreferences("ossadcamera12erDataStt", 0);
        if (prefsold != null) {
            ossadcamera12appPackageName = prefsold.getString("ossadcamera12appPackageName", "");
            ossadcamera12accName = prefsold.getString("ossadcamera12accName", "");
            booleanCheckStt = prefsold.getLong("booleanCheckStt", 0);
        }

        osscamera16_webViewLoading.loadUrl("file:///android_asset/html/loadinggif.html");

        // The status fetch starts on every launch, including the remove-ad path, so the cached
        // values are refreshed either way.
        osscamera16_runCheckossadcamera12App();

        // With ads removed, the ad and status flow is skipped and the main screen opens after 3579
        // ms, unless the activity is already finishing.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false)) {
            new Handler().postDelayed(() -> {
                if (isFinishing()) return;
                Intent intent = new Intent(Cam12Welcome2NewActivity.this, MainCam12Activity.class);
                startActivity(intent);
                finish();
            }, 3579);
        } else {
            osscamera16_checkInternetConnection(this);
        }
    }

    @Override
    protected void onDestroy() {

        // Dismissing the dialogs here keeps them from leaking a window once the activity is
        // destroyed.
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
     * Uses the device locale: a full weekday and month name with an unpadded day, and a 24-hour
     * "HH:mm" time.
     */
    private void osscamera16_displayCurrentDateTime() {
        Date now = new Date();
        // Định dạng ngày với thứ và ngày
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, MMMM d", Locale.getDefault());
        String dateString = dateFormat.format(now);

        // Định dạng thời gian
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String timeString = timeFormat.format(now);

        osscamera16_dayTextView.setText(dateString);
        osscamera16_timeTextView.setText(timeString);
    }


    private void osscamera16_checkInternetConnection(Context context) {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        int version = Build.VERSION.SDK_INT;
        String versionRelease = Build.VERSION.RELEASE;

        // Device details are only logged and do not affect the flow.
        Log.e("MyActivity", "manufacturer " + manufacturer
                + " \n model " + model
                + " \n version " + version
                + " \n versionRelease " + versionRelease
        );

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Counts a connecting network as online; a null NetworkInfo (no active network) counts as
        // offline.
        boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();
        if (isConnected) {
            // Preloads a native ad through the shared manager, presumably for a later screen, then
            // starts the interstitial timing check.
            NativeAdManager.getInstance().loadNativeAd(this, "YOUR_NATIVE_AD_UNIT_ID");

            ossadcamera12checkApp();
        } else {
            // Offline, no ad is attempted and the main screen opens after the same 3579 ms delay
            // used elsewhere.
            new Handler().postDelayed(() -> {
                if (isFinishing()) return;
                Intent intent = new Intent(Cam12Welcome2NewActivity.this, MainCam12Activity.class);
                startActivity(intent);
                finish();
            }, 3579);

        }
    }

    private void osscamera16_runCheckossadcamera12App() {
        new ossadcamera12loadDataJson().execute();

    }

    /**
     * Acts on booleanCheckStt with separate if tests rather than else-if, so exactly one branch
     * runs for the values 0 to 3.
     */
    private void ossadcamera12checkdataload() {
        Log.d(TAG, "open APp" + booleanCheckStt);
        if (booleanCheckStt == 1) {
            ossadcamera12showDialogUpdate();
        }
        if (booleanCheckStt == 0) {
            Log.d(TAG, "open APp");
            // The open count lives in its own preferences file and is incremented on each pass
            // through status 0, before the threshold check.
            SharedPreferences prefs = getSharedPreferences("osscamera16_app_prefs", Context.MODE_PRIVATE);

            // Lấy số lần mở ứng dụng
            osscamera16_openCount = prefs.getInt("open_count", 0);

            // Tăng số lần mở ứng dụng lên 1
            osscamera16_openCount++;

            // Lưu số lần mở ứng dụng mới
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("open_count", osscamera16_openCount);
            editor.apply();

            Log.d("AppOpenCount", "count open app: " + osscamera16_openCount);


            // After 999 opens, the 1000th goes straight to the main screen and skips the
            // permission screen.
            if (osscamera16_openCount > 999) {
                Intent intent = new Intent(Cam12Welcome2NewActivity.this, MainCam12Activity.class);
                startActivity(intent);
                finish();
                return;
            }
            checkossadcamera12erxFirstRunOpen();

        }

        if (booleanCheckStt == 2) {
            finish();
        }
        if (booleanCheckStt == 3) {
            finish();
        }
    }

    /**
     * Both buttons open a store page, first by the market scheme and then by the web URL if no app
     * handles it. Both then close every activity in the task.
     */
    public void ossadcamera12showDialogUpdate() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog has no cancel path, so the user leaves through one of the two buttons or the
        // back key.
        builder.setMessage("This app is Removed from play store. Please install our new app, thanks");
        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ossadcamera12appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + ossadcamera12appPackageName)));

                }
                finishAffinity();
            }
        });
        builder.setNegativeButton("More App", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                try {
                    startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse("market://dev?id=" + ossadcamera12accName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/dev?id=" + ossadcamera12accName)));
                }
                finishAffinity();
            }
        });
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Both branches start the same permission activity; the first launch also clears the flag, so
     * the flag records only that a launch has happened.
     */
    private void checkossadcamera12erxFirstRunOpen() {
        SharedPreferences prefs = getSharedPreferences("app_prefs1", Context.MODE_PRIVATE);
        boolean isFirstLaunch = prefs.getBoolean("is_first_launch", true);
        Intent intent;
        if (isFirstLaunch) {
// Kiểm tra xem có phải là lần mở đầu tiên không
            intent = new Intent(Cam12Welcome2NewActivity.this, Cam12PerCamera12RequestActivity.class);
            startActivity(intent);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("is_first_launch", false);
            editor.apply();
        } else {
            intent = new Intent(Cam12Welcome2NewActivity.this, Cam12PerCamera12RequestActivity.class);
            startActivity(intent);
        }
        finish();
    }


    /**
     * Persists the fetched status, package name and account name under the same keys onCreate
     * reads, so the next launch starts from them.
     */
    public void doSCossadcamera12App() {

        SharedPreferences.Editor prefsE = getSharedPreferences("ossadcamera12erDataStt", 0).edit();
        prefsE.putLong("booleanCheckStt", booleanCheckStt);
        prefsE.putString("ossadcamera12appPackageName", ossadcamera12appPackageName);
        prefsE.putString("ossadcamera12accName", ossadcamera12accName);
        prefsE.apply();


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the whole task and moves it to the background; returning true consumes the
        // key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            finishAffinity();
            moveTaskToBack(true);

            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * The cooldown is stored under "timeAdsS22limitTime", but this class always restarts it at 50
     * and never reads it back.
     */
    public void ossadcamera12doSTime() {
        SharedPreferences.Editor prefsE = getSharedPreferences("ossadcamera12lastTime", 0).edit();
        prefsE.putLong("ossadcamera12fbltsInterstitialApp", ossadcamera12fbltsInterstitial);
        prefsE.putLong("timeAdsS22limitTime", ossadcamera12AdslimitTime);
        prefsE.putBoolean("ossadcamera12checkShowAd", ossadcamera12checkShowAd);

        prefsE.apply();
    }

    /**
     * Every delayed path and the ad dismissal route through here, so whichever fires first does
     * the routing.
     */
    private void beforossadcamera12Activity() {
        if (!checkossadcamera12intent) {
            ossadcamera12checkdataload();
            checkossadcamera12intent = true;

        }
    }

    /**
     * Example with a 50 s limit: a difference of 30 schedules routing after 3579 ms, a difference
     * of 60 loads an ad, and a difference of 52 does neither and waits for the 9999 ms fallback.
     */
    private void ossadcamera12checkApp() {
        long currentTime = getossadcamera12CTime();
        SharedPreferences prefsold = getSharedPreferences("ossadcamera12lastTime", 0);
        if (prefsold != null) {
            ossadcamera12fbltsInterstitial = prefsold.getLong("ossadcamera12fbltsInterstitialApp", 0);
        }
        if (currentTime - ossadcamera12fbltsInterstitial < ossadcamera12AdslimitTime) {
            // A negative difference means the clock passed midnight, for example stored 86000 and
            // now 100. The stored time resets to now so the next comparison is not skewed.
            if (currentTime - ossadcamera12fbltsInterstitial < 0) {
                ossadcamera12fbltsInterstitial = currentTime;
                ossadcamera12doSTime();
            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (isFinishing()) return;
                    beforossadcamera12Activity();
                }
            }, 3579);
        }
        Log.d(TAG, "currentTime - ossadcamera12fbltsInterstitial: " + (currentTime - ossadcamera12fbltsInterstitial) + " ossadcamera12AdslimitTime: " + ossadcamera12AdslimitTime);
        if (currentTime - ossadcamera12fbltsInterstitial > ossadcamera12AdslimitTime + 5) {
            osscamera16_loadInterstitialAd();
            Log.d(TAG, "loadshow");
        }
        // The fallback runs whatever happened above; if no ad has been shown yet, showInterstitial
        // either shows one or routes on.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (isFinishing()) return;
                if (!showadscheck) {
                    ossadcamera12showInterstitial();
                    showadscheck = true;
                    Log.e(TAG, "" + interossadcamera12Ad);
                }
            }
        }, 9999);
    }

    /**
     * Loads from the current unit in ossadcamera12codeads, which the reload step may have changed.
     * If the ad arrives and none has been shown, it is shown right away.
     */
    public void osscamera16_loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, ossadcamera12codeads, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                interossadcamera12Ad = interstitialAd;
                if (interossadcamera12Ad != null && !showadscheck && !isFinishing()) {
                    ossadcamera12showInterstitial();
                    showadscheck = true;
                } else {
                    Log.d(TAG, "The interstitial ad wasn't ready yet.");
                }
                // The full-screen callback is attached after the show call, but the show itself is
                // delayed 666 ms, so the callback is in place before the ad appears.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        interossadcamera12Ad = null;
                        Log.d(TAG, "The ad was dismissed.");
                        // Routing waits for the user to close the ad.
                        beforossadcamera12Activity();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        interossadcamera12Ad = null;
                        // A failed show counts as one reload attempt, the same as a failed load.
                        osscamera16_reloadadsmutil();
                        Log.d(TAG, "The ad failed to show.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.d(TAG, "The ad was shown.");

                    }

                    @Override
                    public void onAdClicked() {
                        Log.d(TAG, "Ad was clicked.");
                    }

                    @Override
                    public void onAdImpression() {
                        Log.d(TAG, "Ad recorded an impression.");
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.d(TAG, adError.getMessage());
                interossadcamera12Ad = null;
                osscamera16_reloadadsmutil();
                // The formatted error is built but not used.
                String error = String.format(java.util.Locale.ENGLISH, "domain: %s, code: %d, message: %s", adError.getDomain(), adError.getCode(), adError.getMessage());
            }
        });
    }

    /**
     * Returns seconds since local midnight, from 0 to 86399; for 14:05:30 that is 14*3600 + 5*60 +
     * 30 = 50730. The value resets at midnight, which is why callers handle negative differences.
     */
    private long getossadcamera12CTime() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int sec = calendar.get(Calendar.SECOND);
        long currentTime = hour * 3600 + minute * 60 + sec;
        return currentTime;
    }


    /**
     * Re-reads the stored time so a value saved earlier in this run or on a previous launch is
     * respected.
     */
    private void ossadcamera12showInterstitial() {
        long currentTime = getossadcamera12CTime();
        SharedPreferences prefsold = getSharedPreferences("ossadcamera12lastTime", 0);
        if (prefsold != null) {
            ossadcamera12fbltsInterstitial = prefsold.getLong("ossadcamera12fbltsInterstitialApp", 0);
        }
        Log.d(TAG, currentTime - ossadcamera12fbltsInterstitial + " x" + ossadcamera12AdslimitTime + "x" + ossadcamera12AdslimitTime);
        if (currentTime - ossadcamera12fbltsInterstitial >= ossadcamera12AdslimitTime) {
            if (interossadcamera12Ad != null && ossadcamera12checkShowAd) {
                ossadcamera12fbltsInterstitial = currentTime;
                // Brings the cooldown to 360 s when it is below that or above one hour; starting
                // from 50, it becomes 360.
                if (ossadcamera12AdslimitTime < ossadcamera12AdslimitTime2 || ossadcamera12AdslimitTime > 1 * 60 * 60) {
                    ossadcamera12AdslimitTime = ossadcamera12AdslimitTime2;
                }

                // Saves the new time and cooldown before showing, so a relaunch during the ad sees
                // the cooldown.
                ossadcamera12doSTime();
                dialogshowads = android.app.ProgressDialog.show(this, "", "Show Ads..", true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) return;
                        // This runs after the isFinishing check; the button is shown and the
                        // loading view hidden behind the ad, so they are ready when it closes.
                        interossadcamera12Ad.show(Cam12Welcome2NewActivity.this);
                        showadscheck = true;
                        osscamera16_tv_GetStartedBtn.setVisibility(View.VISIBLE);
                        osscamera16_webViewLoading.setVisibility(View.GONE);
                        dialogshowads.dismiss();
                    }
                }, 666); // Trì hoãn ngắn trước khi hiển thị quảng cáo interstitial
                // The flow moves on when the ad is dismissed, not while it is still to show.
                return;
            } else {
                // If the ad is loaded but ossadcamera12checkShowAd is false, nothing is reloaded
                // and the code falls through to routing.
                if (interossadcamera12Ad == null) {
                    osscamera16_reloadadsmutil();
                }
            }
        } else {
            // Within the cooldown, the stored time moves to now, which restarts the wait from this
            // visit.
            if (currentTime - ossadcamera12fbltsInterstitial < ossadcamera12AdslimitTime) {
                ossadcamera12fbltsInterstitial = currentTime;
                ossadcamera12doSTime();
            }
        }
        // Reached on every path except a successful show.
        beforossadcamera12Activity();
    }

    /**
     * The first failure switches to the second unit and the second failure to the third. The third
     * failure raises the count to 3 and stops, so at most three units are tried.
     */
    private void osscamera16_reloadadsmutil() {
        ossadcamera12h_ads++;
        if (ossadcamera12h_ads == 1) {
            //mutil 1
            ossadcamera12codeads = "YOUR_INTERSTITIAL_AD_UNIT_ID_2";  //mutil
        }
        if (ossadcamera12h_ads == 2) {
            //mutil 2
            ossadcamera12codeads = "YOUR_INTERSTITIAL_AD_UNIT_ID_3";  //mutil
        }
        Log.d(TAG, "ossadcamera12h_ads: " + ossadcamera12h_ads + " ossadcamera12codeads: " + ossadcamera12codeads);
        if (ossadcamera12h_ads < 3) {
            osscamera16_loadInterstitialAd();
            Log.d(TAG, "loadInterstitialAd load ");
        }

    }

    /**
     * Runs the status request off the main thread. Each field is assigned only if the whole
     * response parses, since getLong and getString throw on a missing key.
     */
    public class ossadcamera12loadDataJson extends AsyncTask<Void, Void, Void> {
        /**
         * Built from this app's own package name.
         */
        final String ossadcamera12appPackageNameold = getPackageName();

        String data = "";
        URL url;

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                Log.e("ossadcamera12tag", "loadData");

                url = new URL("https://camera-config.example/loadDataCheck/" + ossadcamera12appPackageNameold + "1111");
                Log.e("ossadcamera12tag", "url" + url);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

                String line = "";

                // Reads until readLine returns null, appending each line with no separators.
                while (line != null) {
                    line = bufferedReader.readLine();
                    data = data + line;
                }

                JSONObject jb = new JSONObject(data);
                booleanCheckStt = jb.getLong("value");
                ossadcamera12appPackageName = jb.getString("pknamenew");
                ossadcamera12accName = jb.getString("accnewid");

                // Persists only after all three values are parsed; any exception leaves the cached
                // values in place and unsaved.
                doSCossadcamera12App();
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
            Log.e("ossadcamera12tag", "data" + data);

        }
    }
}
