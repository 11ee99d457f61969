/*
 * Runs a splash screen that may show a full-screen Audience Network interstitial and then fetches
 * a remote JSON config, at most once. The config decides whether to open the home screen, ask the
 * user to install another store listing, or close. Ad pacing lives in the "logmovhdlastTime"
 * preferences as the seconds-of-day of the last shown ad plus a minimum gap, and both are reread
 * before each decision. onCreate starts loading the ad, then either starts the fetch at once when
 * an ad was shown too recently, or waits 3688 ms to try the ad. Showing, skipping or dismissing
 * the ad all lead into the single-shot fetch, whose result is dispatched on the main thread.
 */
package com.brivolor.library.code.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;

import com.camera12.iphone12.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import com.lzy.okgo.OkGo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashSpActivity extends Activity {
    /**
     * Remote decision code; it starts at 3, so a fetch that fails before "value" is parsed leaves
     * it unchanged and checkdataload finishes the screen.
     */
    private long checkmx = 3;
    private Boolean checkShowmox = true;

    private String appPackageName;
    private String accName;

    /**
     * Minimum seconds between two interstitials; 30 unless preferences hold another value, and
     * raised by 90 on each ad click.
     */
    private long logmovhdAdslimitTime = 30;

    private InterstitialAd interlogmovhdAd;

    private final String TAG = "logmovhd";
    /**
     * Set once the fetch has started, so the early path, the delayed ad check and the dismiss
     * callback together start it at most once.
     */
    private boolean checklogmovhdintent = false;
    /**
     * Seconds-of-day of the last shown interstitial; replaced from preferences (default 0) before
     * it is first read.
     */
    private long logmovhdfbltsInterstitial = -99999L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
		setContentView(R.layout.activity_privacy_s8);
        
        // Loading starts here so the ad has the 3688 ms delay in logmovhdcheckApp to finish before
        // showInterstitial checks isAdLoaded.
        interlogmovhdAd = newInterstitialAd();
        
        logmovhdcheckApp();
        
    }

    private void runCheckApp() {

        loadDataJson process = new loadDataJson();
        process.execute();

    }

    /**
     * Dispatches on the fetched code: 1 shows the install dialog, 0 opens Cam12HomePageActivity
     * without finishing this one, 2 and 3 finish; any other value does nothing and leaves the
     * splash on screen.
     */
    private void checkdataload() {

        if (checkmx == 1) {
            showDialogUpdate();
        }

        if (checkmx == 0) {

            Intent i = new Intent(SplashSpActivity.this, Cam12HomePageActivity.class);
            startActivity(i);
        }

        if (checkmx == 2) {
            finish();

        }

        if (checkmx == 3) {
            finish();

        }
    }

    public void showDialogUpdate() {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SplashSpActivity.this);

        alertDialogBuilder.setMessage("This app is Removed from play store. Please install our new app, thanks");
        alertDialogBuilder.setPositiveButton("Update",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                        try {
                            // The market scheme opens a store app; when no activity handles it,
                            // the https listing opens in a browser instead.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }

                        // Closes this activity and those below it in the task, whichever link was
                        // opened.
                        finishAffinity();
                    }
                });

        alertDialogBuilder.setNegativeButton("More App", new DialogInterface.OnClickListener() {

            @Override

            public void onClick(DialogInterface dialog, int which) {

                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://dev?id=" + accName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=" + accName)));
                }

                finishAffinity();
            }

        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }


    public void doSClogmovhdApp() {

        // Saves the fetched code and both target names to the "MovieDataStt" preferences; called
        // only after all three JSON fields have parsed.
        SharedPreferences sharedPreferencesMovieCheckSttApp = getSharedPreferences("MovieDataStt", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferencesMovieCheckSttApp.edit();
        editor.putLong("checkmx", checkmx);
        editor.putString("appPackageName", appPackageName);
        editor.putString("accName", accName);
        editor.apply();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back exits the whole task instead of just this screen; returning true consumes the key
        // so the default handling does not also run.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            finishAffinity();
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void doSTime() {
        // Persists the pacing state; showInterstitial and logmovhdcheckApp reread these keys, so
        // the in-memory fields must be written back after every change.
        SharedPreferences sharedPreferences = getSharedPreferences("logmovhdlastTime", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putLong("logmovhdfbltsInterstitialApp", logmovhdfbltsInterstitial);
        editor.putLong("fbltshow", logmovhdAdslimitTime);
        editor.putBoolean("checkShowmox", checkShowmox);
        editor.apply();
    }

    private void beforlogmovhdActivity() {
        if (!checklogmovhdintent) {
            runCheckApp();

            checklogmovhdintent = true;
        }
    }

    private void logmovhdcheckApp() {
        long currentTime = getlogmovhdCTime();
        SharedPreferences sharedPreferences = getSharedPreferences("logmovhdlastTime", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            logmovhdfbltsInterstitial = sharedPreferences.getLong("logmovhdfbltsInterstitialApp", 0);
            logmovhdAdslimitTime = sharedPreferences.getLong("fbltshow", 30);
        }

        Long timeskip;
        // The early path uses a gap 5 s shorter than the limit: with limit 30, last show at 36000
        // and now 36010, 10 < 25, so the fetch starts at once, and the later showInterstitial,
        // seeing 14 < 30, finds the flag already set.
        timeskip = logmovhdAdslimitTime - 5;

        if (currentTime - logmovhdfbltsInterstitial < timeskip) {

            // The stored time is from a later time of day (e.g. after midnight); reset it
            if (currentTime - logmovhdfbltsInterstitial < 0) {
                logmovhdfbltsInterstitial = currentTime;
                doSTime();
            }
            beforlogmovhdActivity();
        }

        Handler handler = new Handler();
        // Runs on the main thread after 3688 ms; the isFinishing check stops an ad from appearing
        // after Back has closed the screen.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;

                showInterstitial();
                Log.e("logmovhd", "" + interlogmovhdAd);

            }
        }, 3688);

    }

    // Seconds elapsed since the start of the current day
    private long getlogmovhdCTime() {
        long t;
        Calendar c = Calendar.getInstance();
        // For example, 10:00:05 gives 36005; the value falls back to 0 at midnight, which is why a
        // larger stored value is clamped in logmovhdcheckApp.
        t = c.get(Calendar.HOUR_OF_DAY) * 3600
                + c.get(Calendar.MINUTE) * 60
                + c.get(Calendar.SECOND);
        return t;
    }

    private void showInterstitial() {
        long currentTime = getlogmovhdCTime();
        SharedPreferences sharedPreferences = getSharedPreferences("logmovhdlastTime", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            logmovhdfbltsInterstitial = sharedPreferences.getLong("logmovhdfbltsInterstitialApp", 0);
            logmovhdAdslimitTime = sharedPreferences.getLong("fbltshow", 30);
        }

        Log.d(TAG, "loadshow");

        // Shows only when at least the limit has passed, an ad is loaded and showing is enabled;
        // the timestamp is saved before show() so a quick relaunch counts this ad. Every other
        // case goes straight to the fetch.
        if (currentTime - logmovhdfbltsInterstitial >= logmovhdAdslimitTime) {

            if (interlogmovhdAd != null && interlogmovhdAd.isAdLoaded() && checkShowmox) {
                logmovhdfbltsInterstitial = currentTime;
                doSTime();
                interlogmovhdAd.show();
            } else {
                beforlogmovhdActivity();
            }
        } else {
            beforlogmovhdActivity();
        }
    }

    private InterstitialAd newInterstitialAd() {
        AudienceNetworkAds.initialize(this);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        interlogmovhdAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback

            }

            // Dismissing the ad continues to the fetch; onError does nothing, so a failed load is
            // handled only by the isAdLoaded check in showInterstitial.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                beforlogmovhdActivity();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }


            // Each click adds 90 s to the gap and saves it, so after one click the next ad needs
            // 120 s instead of 30; the increase accumulates across clicks and launches.
            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                logmovhdAdslimitTime = logmovhdAdslimitTime + 90;
                doSTime();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback

            }
        };

        interlogmovhdAd.loadAd(
                interlogmovhdAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
        return interlogmovhdAd;
    }

    @Override
    protected void onDestroy() {
        // Releases the ad whether or not it was shown.
        if (interlogmovhdAd != null) {
            interlogmovhdAd.destroy();
        }
        super.onDestroy();
    }


    /**
     * Inner task that keeps a reference to this activity; it fetches the config off the main
     * thread and reports back through onPostExecute.
     */
    public class loadDataJson extends AsyncTask<Void, Void, Void> {
        String data = "";
        /**
         * The package name, captured when the task is created, forms part of the request path.
         */
        final String appPackageNameold = getPackageName();

        URL url;

        @Override
        protected Void doInBackground(Void... params) {

            try {

                Log.e("a12@", "loadData");
                url = OkGo.resolve("https://appconfig.example/loadDataCheck/" + appPackageNameold + "1111").url();
                Log.e("a12@", "url" + url);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                try (InputStream inputStream = httpURLConnection.getInputStream();
                     BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream))) {

                    String line = "";

                    // Reads until readLine returns null, joining lines without separators into
                    // data.
                    while (line != null) {

                        line = bufferedReader.readLine();
                        data = data + line;

                    }
                } finally {
                    httpURLConnection.disconnect();
                }

                // Network and parse failures are only printed, so the fields keep their earlier
                // values and onPostExecute still dispatches on them.
                JSONObject jbData = new JSONObject(data);

                // "value" is read before the two names, so a reply missing pknamenew or accnewid
                // still updates checkmx but saves nothing.
                checkmx = jbData.getLong("value");
                appPackageName = jbData.getString("pknamenew");
                accName = jbData.getString("accnewid");

                doSClogmovhdApp();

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
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // After Back the screen is closed and the answer opens nothing.
            if (!isFinishing()) {
                checkdataload();
            }

        }


    }


}
