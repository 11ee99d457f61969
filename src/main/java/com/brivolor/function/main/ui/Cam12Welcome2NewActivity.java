/*
 * Runs the launch screen: it shows the clock and a loading animation, fetches a small JSON config
 * in an AsyncTask, and may show a full-screen interstitial before sending the user on. The config
 * fields (booleanCheckStt and the store package and account names) are loaded from preferences at
 * start, then replaced and re-saved when the fetch succeeds. ossadcamera12checkdataload reads them
 * to choose between an update dialog, the permission screen, the main screen or closing. Ad pacing
 * uses seconds-since-midnight timestamps kept in the "ossadcamera12lastTime" preferences, and
 * beforossadcamera12Activity lets routing run at most once, whichever timer or ad callback reaches
 * it first.
 */
package com.brivolor.function.main.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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

public class Cam12Welcome2NewActivity extends Activity {
    private NativeAdManagerfull nativeIntroAdManager;
    /**
     * Remote status code: 0 routes to the permission or main screen, 1 shows the update dialog,
     * and 2 and 3 close this screen; any other value leaves the screen as it is. The saved copy
     * replaces the 0 in onCreate, and a successful fetch replaces that.
     */
    private long booleanCheckStt = 0;

    private final String TAG = "ossadcamera12";
    /**
     * Store package name and developer account id used by the update dialog; empty until loaded
     * from preferences or from the fetch.
     */
    private String ossadcamera12appPackageName;
    private String ossadcamera12accName;
    private AlertDialog alertDialog;
    private WebView osscamera16_webViewLoading;
    private TextView osscamera16_tv_GetStartedBtn,osscamera16_dayTextView,osscamera16_timeTextView;
    /**
     * Count of launches that reached routing with status 0, read from and written back to
     * "osscamera16_app_prefs".
     */
    private int osscamera16_openCount;

    //ads
    private Boolean checkData = false;
    /**
     * Must be true for ossadcamera12showInterstitial to show an ad; it is saved with the ad
     * timing, and nothing in this class sets it false.
     */
    private Boolean ossadcamera12checkShowAd = true;
    /**
     * Starts false because checkData is declared and initialised above it. It becomes true once
     * onAdLoaded or the 9999 ms fallback has called ossadcamera12showInterstitial, so the other
     * path skips the call.
     */
    private Boolean showadscheck = checkData;
    private InterstitialAd interossadcamera12Ad;
    /**
     * Current interstitial unit; osscamera16_reloadadsmutil switches it to the second and then the
     * third unit after failures.
     */
    private String ossadcamera12codeads = "YOUR_INTERSTITIAL_AD_UNIT_ID_1";
    /**
     * Minimum gap in seconds between interstitials. The saved value replaces it, and it is raised
     * to ossadcamera12AdslimitTime2 when an ad is shown while it is below that.
     */
    private long ossadcamera12AdslimitTime = 50;
    /**
     * Floor for the gap once an ad has been shown: 360 s, which is six minutes.
     */
    private long ossadcamera12AdslimitTime2 = 360;
    private int status = 0, ossadcamera12h_ads = 0;
    private ProgressDialog dialog2, dialogshowads;

    ProgressDialog progressDialog;
    private BroadcastReceiver br;

    private static final int REQUEST_CODE = 120;
    private static final int PERMISSION_REQUEST_CODE = 100;
    private String[] requiredPermissions = {
            Manifest.permission.CAMERA
    };

    private TextView monthYearTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_new);
        osscamera16_tv_GetStartedBtn = findViewById(R.id.osscamera16_startwelcac);
        osscamera16_webViewLoading = findViewById(R.id.osscamera16_webViewLoading);
        osscamera16_dayTextView = findViewById(R.id.osscamera16_splash_day);
        osscamera16_timeTextView = findViewById(R.id.osscamera16_splash_time);

        // Fills the day and time labels once; they are not refreshed while the screen stays open.
        osscamera16_displayCurrentDateTime();

        // The button opens the permission screen the same way routing does for status 0;
        // ossadcamera12showInterstitial makes it visible after an ad is shown.
        osscamera16_tv_GetStartedBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                checkossadcamera12erxFirstRunOpen();
            }
        });

        FirebaseApp.initializeApp(this);
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean isRemoveAdsPurchased = sharedPrefs.getBoolean("is_remove_ad", false);
        Log.d("remove_ads", "" + isRemoveAdsPurchased);
        SharedPreferences sharedPref = getSharedPreferences("ossadcamera12erDataStt", MODE_PRIVATE);

        // This is the config from the last successful fetch. The defaults are empty names and
        // status 0, so with no saved copy the app routes normally.
        if (sharedPref != null) {
            ossadcamera12appPackageName = sharedPref.getString("ossadcamera12appPackageName", "");
            ossadcamera12accName = sharedPref.getString("ossadcamera12accName", "");
            booleanCheckStt = sharedPref.getLong("booleanCheckStt", 0);
        }

        osscamera16_webViewLoading.loadUrl("file:///android_asset/html/loadinggif.html");

        // The fetch runs alongside the ad flow below. Its result only counts for this launch if it
        // lands before ossadcamera12checkdataload reads booleanCheckStt.
        osscamera16_runCheckossadcamera12App(); // Load data từ link
        SharedPreferences sharedPrefs1 = PreferenceManager.getDefaultSharedPreferences(this);
        isRemoveAdsPurchased = sharedPrefs1.getBoolean("is_remove_ad", false);
        // With the remove-ads flag set, no ad is requested and routing by status is skipped
        // entirely; the main screen opens after about 3.6 seconds.
        if (isRemoveAdsPurchased) {
            new Handler().postDelayed(() -> {
                if (isFinishing()) return;
                startActivity(new Intent(Cam12Welcome2NewActivity.this, MainCam12Activity.class));
                finish();
            }, 3579);
        } else {
            // Only this path leads to ads and to ossadcamera12checkdataload.
            osscamera16_checkInternetConnection(Cam12Welcome2NewActivity.this);
        }
    }

    @Override
    protected void onDestroy() {
        // Open dialogs are dismissed before the activity goes away, because a dialog that outlives
        // its activity's window is reported as leaked.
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
     * The day text is the full weekday, full month and day number in the device locale; the time
     * is 24-hour, for example 14:05.
     */
    private void osscamera16_displayCurrentDateTime() {
        Date currentDate = new Date();
        SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE, MMMM d", Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

        String dayText = dayFormat.format(currentDate);
        String timeText = timeFormat.format(currentDate);

        osscamera16_dayTextView.setText(dayText);
        osscamera16_timeTextView.setText(timeText);
    }



    /**
     * Logs the device make, model and Android version, then chooses between the ad flow and a
     * plain delayed jump to the main screen.
     */
    private void osscamera16_checkInternetConnection(Context context){
        Log.e("MyActivity",
                 "manufacturer " + Build.MANUFACTURER
                        + " \n model " + Build.MODEL
                        + " \n version " + Build.VERSION.SDK_INT
                        + " \n versionRelease " + Build.VERSION.RELEASE);

        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
        // A network that is still connecting counts as connected here.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

        if (isConnected) {
            NativeAdManager.getInstance().loadNativeAd(Cam12Welcome2NewActivity.this,"YOUR_NATIVE_AD_UNIT_ID");
            ossadcamera12checkApp();
        } else {
            // Offline, neither ads nor the remote status are consulted. After 3579 ms the main
            // screen opens, unless Back has already closed this screen.
            new Handler().postDelayed(() -> {
                if (isFinishing()) return;
                startActivity(new Intent(Cam12Welcome2NewActivity.this, MainCam12Activity.class));
                finish();
            }, 3579);
        }
    }

    private void osscamera16_runCheckossadcamera12App() {
        ossadcamera12loadDataJson loadDataJson = new ossadcamera12loadDataJson();
        loadDataJson.execute();
    }

    /**
     * Fetches the remote config off the main thread and hands it back in onPostExecute. Results go
     * into the task's own fields first, so the activity's fields are never written from the
     * background thread.
     */
    public class ossadcamera12loadDataJson extends AsyncTask<Void, Void, Void> {

        URL url;
        String data = "";
        /**
         * Captured when the task is created on the main thread; it forms part of the config URL.
         */
        final String ossadcamera12appPackageNameold = getPackageName();
        long fetchedCheckStt;
        String fetchedPackageName;
        String fetchedAccName;
        boolean fetched = false;
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                Log.e("ossadcamera12tag", "loadData");
                // The URL is the config path followed by this app's package name and a fixed
                // suffix.
                url = OkGo.resolve("https://app-config.example/loadDataCheck/" + ossadcamera12appPackageNameold + "1111").url();
                Log.e("ossadcamera12tag", "url" + url);
                HttpURLConnection conn;
                conn = (HttpURLConnection) url.openConnection();
                try (InputStream inputStream = conn.getInputStream();
                     BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
                    String lineData = "";
                    // Reads the response body line by line into data, stopping when readLine
                    // returns null.
                    while (lineData != null) {
                        lineData = reader.readLine();
                        data += lineData;
                    }
                } finally {
                    conn.disconnect();
                }
                JSONObject job = new JSONObject(data);
                // The fields change on the main thread, and only when all three keys parse; a
                // missing key leaves them and the saved copy as they were.
                fetchedCheckStt = job.getLong("value");
                fetchedPackageName = job.getString("pknamenew");
                fetchedAccName = job.getString("accnewid");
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
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            Log.e("ossadcamera12tag", "data"+ data);
            // Only a complete parse updates the fields and saves them through
            // doSCossadcamera12App; routing is not started from here.
            if (fetched) {
                booleanCheckStt = fetchedCheckStt;
                ossadcamera12appPackageName = fetchedPackageName;
                ossadcamera12accName = fetchedAccName;
                doSCossadcamera12App();
            }
        }
    }

    /**
     * Routes the user by booleanCheckStt. Its only caller is beforossadcamera12Activity, so it
     * runs at most once per screen.
     */
    private void ossadcamera12checkdataload() {
        Log.d(TAG, "open APp" + booleanCheckStt);
        if (booleanCheckStt == 1) {
            ossadcamera12showDialogUpdate();
        }
        if (booleanCheckStt == 0) {
            Log.d(TAG, "open APp" );
            SharedPreferences sharedPrefs = getSharedPreferences("osscamera16_app_prefs", MODE_PRIVATE);
            osscamera16_openCount = sharedPrefs.getInt("open_count", 0);
            // The count is saved before the check, so it keeps growing on every routed launch. On
            // the sixth such launch it goes from 5 to 6, which is above 5, so the main screen
            // opens. Launches one to five go to the permission screen.
            osscamera16_openCount++;

            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putInt("open_count", osscamera16_openCount);
            editor.apply();

            Log.d("AppOpenCount", "count open app: " + osscamera16_openCount);

            if (osscamera16_openCount > 5) {
                startActivity(new Intent(Cam12Welcome2NewActivity.this, MainCam12Activity.class));
                finish();
                return;
            }else{
                checkossadcamera12erxFirstRunOpen();
            }
        }
        // Statuses 2 and 3 close only this activity and show no message.
        if (booleanCheckStt == 2) {
            finish();
        }
        if (booleanCheckStt == 3) {
            finish();
        }

    }

    /**
     * Both buttons open the Play Store app through a market URI, and fall back to the web page
     * when no activity handles it. Either way, finishAffinity then closes this task's activities.
     * The dialog is kept in alertDialog so onDestroy can dismiss it.
     */
    public void ossadcamera12showDialogUpdate() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("This app is Removed from play store. Please install our new app, thanks");
        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ossadcamera12appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + ossadcamera12appPackageName)));
                }
                finishAffinity();
            }
        });
        builder.setNegativeButton("More App", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://dev?id=" + ossadcamera12accName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=" + ossadcamera12accName)));
                }
                finishAffinity();
            }
        });
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Both branches open the permission screen; the first-launch flag is cleared only on the first
     * run, and this screen finishes in either case.
     */
    private void checkossadcamera12erxFirstRunOpen() {
        SharedPreferences prefs = getSharedPreferences("app_prefs1", MODE_PRIVATE);
        boolean isFirstLaunch = prefs.getBoolean("is_first_launch", true);
        if (isFirstLaunch) {
            startActivity(new Intent(Cam12Welcome2NewActivity.this, Cam12PerCamera12RequestActivity.class));
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("is_first_launch", false);
            editor.apply();
        } else {
            startActivity(new Intent(Cam12Welcome2NewActivity.this, Cam12PerCamera12RequestActivity.class));
        }
        finish();
    }




    /**
     * Saves the config under the same keys onCreate reads, so the next launch starts from the last
     * fetched values even if its own fetch fails.
     */
    public void doSCossadcamera12App() {
        SharedPreferences sharedPref = getSharedPreferences("ossadcamera12erDataStt", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putLong("booleanCheckStt", booleanCheckStt);
        editor.putString("ossadcamera12appPackageName", ossadcamera12appPackageName);
        editor.putString("ossadcamera12accName", ossadcamera12accName);
        editor.apply();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes every activity in the task and moves the task to the background; returning
        // true stops the default Back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAffinity();
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean check_isremovead = false;

// ads in here

    public void ossadcamera12doSTime() {
        // Saves the last ad time, the gap and the show flag under "ossadcamera12lastTime";
        // ossadcamera12checkApp reads the first two back on later launches.
        SharedPreferences sharedPref = getSharedPreferences("ossadcamera12lastTime", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putLong("ossadcamera12fbltsInterstitialApp", ossadcamera12fbltsInterstitial);
        editor.putLong("timeAdsS22limitTime", ossadcamera12AdslimitTime);
        editor.putBoolean("ossadcamera12checkShowAd", ossadcamera12checkShowAd);
        editor.apply();
    }

    /**
     * Starts false from checkData; once it is true, later routing calls are ignored.
     */
    private Boolean checkossadcamera12intent = checkData;

    /**
     * Several paths end here: the 3579 ms timer in ossadcamera12checkApp, the ad dismissal
     * callback and the end of ossadcamera12showInterstitial. Whichever arrives first routes the
     * user, and the rest do nothing.
     */
    private void beforossadcamera12Activity() {
        if (!checkossadcamera12intent) {
            ossadcamera12checkdataload();
            checkossadcamera12intent = true;
        }
    }


    /**
     * Last ad time in seconds since midnight. Both methods that use it first replace it with the
     * saved value, which is 0 if none was saved.
     */
    private long ossadcamera12fbltsInterstitial = -99999;

    /**
     * Uses the time since the last ad to choose between skipping ads and routing early, or loading
     * an interstitial. In every case, a 9999 ms fallback is then posted that may show one.
     */
    private void ossadcamera12checkApp() {
        long getossadcamera12CTime = getossadcamera12CTime();
        SharedPreferences sharedPref = getSharedPreferences("ossadcamera12lastTime", MODE_PRIVATE);
        if (sharedPref != null) {
            ossadcamera12fbltsInterstitial = sharedPref.getLong("ossadcamera12fbltsInterstitialApp", 0);
            ossadcamera12AdslimitTime = sharedPref.getLong("timeAdsS22limitTime", ossadcamera12AdslimitTime);
        }
        // Example with the gap at 360: a last ad at 50000 and a launch at 50200 give 200, which is
        // below 360, so ads are skipped and routing runs after 3579 ms.
        if (getossadcamera12CTime - ossadcamera12fbltsInterstitial < ossadcamera12AdslimitTime) {
            // Times restart at midnight. An ad saved at 86000 and a launch at 100 give -85900, so
            // the saved time is reset to now; this launch stays ad-free and the gap starts again.
            if (getossadcamera12CTime - ossadcamera12fbltsInterstitial < 0) {
                ossadcamera12fbltsInterstitial = getossadcamera12CTime;
                ossadcamera12doSTime();
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) return;
                    beforossadcamera12Activity();
                }
            }, 3579);
        }
        Log.d(TAG, "currentTime - ossadcamera12fbltsInterstitial: " + (getossadcamera12CTime - ossadcamera12fbltsInterstitial)
                + " ossadcamera12AdslimitTime: " + ossadcamera12AdslimitTime);

        // A load starts only when the gap is exceeded by more than 5 s. On a first run at 50730 s
        // past midnight, the difference is 50730, well above 55. For differences from the gap up
        // to 5 s above it, neither branch runs and only the fallback below acts.
        if (getossadcamera12CTime - ossadcamera12fbltsInterstitial > ossadcamera12AdslimitTime + 5) {
            osscamera16_loadInterstitialAd();
            Log.d(TAG, "loadshow");
        }
        // If neither onAdLoaded nor this timer has called ossadcamera12showInterstitial yet, it is
        // called now. When the gap has passed and no ad is loaded, that call starts another load
        // and then routes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                if (showadscheck == false) {
                    ossadcamera12showInterstitial();
                    showadscheck = true;
                    Log.e(TAG, "" + interossadcamera12Ad);
                }
            }
        }, 9999);
    }

    /**
     * Loads an interstitial for the current unit and may show it at once; each failure to load or
     * to show moves on to the next unit through osscamera16_reloadadsmutil.
     */
    public void osscamera16_loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, ossadcamera12codeads, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        interossadcamera12Ad = interstitialAd;
                        // The ad is shown as soon as it loads, unless the fallback timer already
                        // ran or Back closed the screen.
                        if (interstitialAd != null && showadscheck == false && !isFinishing()) {
                            ossadcamera12showInterstitial();
                            showadscheck = true;
                        } else {
                            Log.d(TAG, "The interstitial ad wasn't ready yet.");
                        }
                        // The callback is set right after the show call returns. That is before
                        // the ad appears, because ossadcamera12showInterstitial delays any show by
                        // 666 ms.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                interossadcamera12Ad = null;
                                Log.d(TAG, "The ad was dismissed.");

                                // Routing waits for the user to close the ad, because the path in
                                // ossadcamera12showInterstitial that shows an ad returns without
                                // routing.
                                beforossadcamera12Activity();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                interossadcamera12Ad = null;
                                // A failed show starts a load from the next unit.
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
                        Log.d(TAG, loadAdError.getMessage());
                        interossadcamera12Ad = null;
                        // Same retry path as a failed show, limited to the second and third units.
                        osscamera16_reloadadsmutil();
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

    /**
     * Returns seconds since local midnight, from 0 to 86399; for example, 14:05:30 gives 3600*14 +
     * 60*5 + 30 = 50730. The value restarts from 0 each day, which is why callers check for a
     * negative difference.
     */
    private long getossadcamera12CTime() {
        Calendar now = Calendar.getInstance();
        int curTime = (3600 * now.get(Calendar.HOUR_OF_DAY)) + (60 * now.get(Calendar.MINUTE)) + now.get(Calendar.SECOND);
        return curTime;
    }

    /**
     * Shows the loaded interstitial if the gap has passed and saves the new last-ad time.
     * Otherwise it retries the load or resets the timer, then routes the user.
     */
    private void ossadcamera12showInterstitial() {
        long getossadcamera12CTime = getossadcamera12CTime();
        SharedPreferences sharedPref = getSharedPreferences("ossadcamera12lastTime", MODE_PRIVATE);
        if (sharedPref != null) {
            ossadcamera12fbltsInterstitial = sharedPref.getLong("ossadcamera12fbltsInterstitialApp", 0);
        }

        Log.d(TAG, (getossadcamera12CTime - ossadcamera12fbltsInterstitial) + " x" + ossadcamera12AdslimitTime + "x" + ossadcamera12AdslimitTime);
        // Example with the gap at 50 and a saved time of 0: at 50730 the check passes, and a
        // loaded ad is shown.
        if (getossadcamera12CTime - ossadcamera12fbltsInterstitial >= ossadcamera12AdslimitTime) {
            if (interossadcamera12Ad != null && ossadcamera12checkShowAd == true) {
                ossadcamera12fbltsInterstitial = getossadcamera12CTime;
                // The gap is kept if it is already between 360 and 3600 s; any other value, such
                // as the default 50, becomes 360. After the first ad, the next one therefore needs
                // at least six minutes.
                if (ossadcamera12AdslimitTime >= ossadcamera12AdslimitTime2 && ossadcamera12AdslimitTime <= 3600) {
                    ossadcamera12AdslimitTime = ossadcamera12AdslimitTime;
                } else {
                    ossadcamera12AdslimitTime = ossadcamera12AdslimitTime2;
                }

                ossadcamera12doSTime();
                // A progress dialog covers the 666 ms before the ad shows. The same delayed step
                // dismisses it, and onDestroy dismisses it if the screen closes first.
                dialogshowads = ProgressDialog.show(this, "", "Show Ads..", true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) return;
                            interossadcamera12Ad.show(Cam12Welcome2NewActivity.this);

                        showadscheck = true;
                        osscamera16_tv_GetStartedBtn.setVisibility(View.VISIBLE);
                        osscamera16_webViewLoading.setVisibility(View.GONE);
                        dialogshowads.dismiss();
                    }
                }, 666);
                // No routing here; onAdDismissedFullScreenContent routes once the ad is closed.
                return;
            } else {
                // With no ad loaded, the next unit is tried, and routing below still runs.
                if (interossadcamera12Ad == null) {
                    osscamera16_reloadadsmutil();
                }
            }
        } else {
            // Reached when the gap has not passed. The last-ad time is moved to now and saved, so
            // the gap counts again from this launch.
            if (getossadcamera12CTime - ossadcamera12fbltsInterstitial < ossadcamera12AdslimitTime) {
                ossadcamera12fbltsInterstitial = getossadcamera12CTime;
                ossadcamera12doSTime();
            }
        }
        beforossadcamera12Activity();
    }

    /**
     * Counts failures and switches units. The first failure moves to unit 2 and the second to unit
     * 3, and each of these starts a load. From the third failure on, no load is started, and the
     * counter is never reset, so each screen makes at most two retries.
     */
    private void osscamera16_reloadadsmutil() {
        ossadcamera12h_ads++;
        if (ossadcamera12h_ads == 1) {
            ossadcamera12codeads = "YOUR_INTERSTITIAL_AD_UNIT_ID_2";
        }
        if (ossadcamera12h_ads == 2) {
            ossadcamera12codeads = "YOUR_INTERSTITIAL_AD_UNIT_ID_3";
        }
        Log.d(TAG, "ossadcamera12h_ads: " + ossadcamera12h_ads+" ossadcamera12codeads: " +ossadcamera12codeads);
        if (ossadcamera12h_ads < 3) {
            osscamera16_loadInterstitialAd();

            Log.d(TAG, "loadInterstitialAd load " );
        }
    }
}
