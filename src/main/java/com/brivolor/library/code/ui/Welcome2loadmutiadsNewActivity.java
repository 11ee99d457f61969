/*
 * Splash screen that plays a loading animation, may show one interstitial ad, and then sends the
 * user on to the next screen. onCreate loads a stored status code and two store identifiers from
 * preferences, then starts a background fetch that may replace them. It then either routes at once
 * (ads removed or offline) or enters the ad path. The ad path compares the current seconds since
 * midnight with the last stored show time and a minimum gap, then loads an interstitial, shows it
 * if routing has not started, and has a 9999 ms fallback. Routing goes through
 * beforcamera12OSActivity, which runs once and acts on booleanCheckStt.
 */
package com.brivolor.library.code.ui;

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
import android.content.pm.PackageManager;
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

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.brivolor.function.main.ui.MainCam12Activity;
import com.brivolor.function.main.ui.PermissionCamera12Activity;
import com.camera12.iphone12.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.lzy.okgo.OkGo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class Welcome2loadmutiadsNewActivity extends Activity {
    private TextView tv_GetStartedBtn;
    private WebView webViewLoading;
    /**
     * Status code from the remote config. 0 continues into the app, 1 opens the update dialog, and
     * 2 or 3 close this screen. Any other value makes camera12OScheckdataload do nothing.
     */
    private long booleanCheckStt = 0;

    private Boolean checkData = false;
    private String camera12OSappPackageName, camera12OSaccName;
    ProgressDialog progressDialog;
    private Boolean camera12OScheckShowAd = true;

    private InterstitialAd intercamera12OSAd;
    private AlertDialog alertDialog;
    private ProgressDialog dialogshowads;
    /**
     * Starts false because checkData is initialized first. It becomes true once routing has begun
     * or an ad has been shown, and from then on it stops both the immediate show and the delayed
     * fallback show.
     */
    private Boolean showadscheck = checkData;
    private BroadcastReceiver br;
    /**
     * Ad unit used by the next load. reloadadsmutil switches it to the next unit after each
     * failure.
     */
    private String camera12OScodeads = "ca-app-pub-0000000000000000/0000000001";
    /**
     * Minimum gap in seconds between interstitials, reread from preferences before each decision.
     * camera12OSAdslimitTime2 is both the default when nothing is stored and the value it is reset
     * to when out of range.
     */
    private long camera12OSAdslimitTime = 360;
    private long camera12OSAdslimitTime2 = 360;

    private ProgressDialog dialog2;
    private int status = 0;
    /**
     * Counts load or show failures. Retrying stops once it reaches 3.
     */
    private int camera12OSh_ads = 0;

    private static final int PERMISSION_REQUEST_CODE = 100;
    private static final int REQUEST_CODE = 120;
    /**
     * Only the camera permission decides between the permission screen and the main screen.
     */
    private String[] requiredPermissions = {
            Manifest.permission.CAMERA,
    };
    private final String TAG = "camera12OS";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_new);

        // A tap runs the first-run router directly. The button only becomes visible after an ad
        // has been shown.
        tv_GetStartedBtn = findViewById(R.id.startwelcac);
        webViewLoading = findViewById(R.id.webViewLoading);
        tv_GetStartedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkcamera12OSerxFirstRun();
            }
        });

        // A true value in the default preferences skips the whole ad path.
        boolean isRemove = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false);

        Log.d("remove_ads", "" + isRemove);
        // Copy of the last remote config, written by doSCcamera12OSApp. On a first launch, missing
        // keys give empty names and status 0, so the app continues normally.
        SharedPreferences dataadss = getSharedPreferences("camera12OSerDataStt", Context.MODE_PRIVATE);
        if (dataadss != null) {
            camera12OSappPackageName = dataadss.getString("camera12OSappPackageName", "");
            camera12OSaccName = dataadss.getString("camera12OSaccName", "");
            booleanCheckStt = dataadss.getLong("booleanCheckStt", 0);
        }

        webViewLoading.loadUrl("file:///android_asset/html/loadinggif.html");

        // The fetch runs in the background while the routing below starts at once. Routing can
        // therefore act on the stored values rather than the ones being fetched.
        runCheckcamera12OSApp();

        if (isRemove) {
            // nếu AppCam12 đã xóa quảng cáo cho người dùng
            camera12OScheckdataload();
        } else {
            // nếu AppCam12 chưa xóa quảng cáo cho người dùng
            checkInternetConnection(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing open dialogs here keeps their windows from outliving the activity.
        if (alertDialog != null) {
            Log.d("camera12OS", "alertDialog.dismiss()");
            alertDialog.dismiss();
        }
        if (dialogshowads != null) {
            Log.d("camera12OS", "dialogshowads.dismiss()");
            dialogshowads.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Closes the screen unless the stored pcheck flag is true, in which case it enters the ad
     * path.
     */
    private void procheper() {
        SharedPreferences packageCheck = getSharedPreferences("packagePreferences", Context.MODE_PRIVATE);
        if (packageCheck != null) {
            Boolean check = packageCheck.getBoolean("pcheck", false);
            if (!check) {
                finish();
            } else {
                camera12OScheckApp();
            }
        }
    }

    private void checkInternetConnection(Context context) {
        // Log fingerPrint
        String fingerPrint = "manufacturer " + Build.MANUFACTURER
                + " \n model " + Build.MODEL + " \n version " + Build.VERSION.SDK_INT
                + " \n versionRelease " + Build.VERSION.RELEASE;
        Log.e("MyActivity", fingerPrint);
        // Get connectivity manager and check if there is a data connection
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no network, and that is treated as
        // offline.
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();

        Boolean isInternetAvailable = false;
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            isInternetAvailable = true;
        }

        // Online enters the ad path. Offline skips ads and routes immediately.
        if (isInternetAvailable) {
            camera12OScheckApp();
        } else {
            camera12OScheckdataload();
        }
    }

    /**
     * Enters the ad path only when both camera and audio are granted. Otherwise it requests both
     * with REQUEST_CODE, and the answer arrives in onRequestPermissionsResult.
     */
    private void verifycamera12OSPermission() {
        String[] cam12Permissions;
        cam12Permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        if (ContextCompat.checkSelfPermission(getApplicationContext(), cam12Permissions[0]) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getApplicationContext(), cam12Permissions[1]) == PackageManager.PERMISSION_GRANTED) {
            camera12OScheckApp();
        } else {
            ActivityCompat.requestPermissions(this, cam12Permissions, REQUEST_CODE);
        }
    }

    private void runCheckcamera12OSApp() {
        new camera12OSloadDataJson().execute();
    }

    /**
     * These are separate if statements, but booleanCheckStt can match at most one of them, so at
     * most one action runs.
     */
    private void camera12OScheckdataload() {
        Log.d("camera12OS", "open APp" + booleanCheckStt);
        if (booleanCheckStt == 1) {
            // có update tại google play
            camera12OSshowDialogUpdate();
        }
        if (booleanCheckStt == 0) {
            Log.d("camera12OS", "open APp");
            checkcamera12OSerxFirstRun();
        }

        if (booleanCheckStt == 2) {
            // không bật app
            finish();
        }
        if (booleanCheckStt == 3) {
            finish();
        }

    }

    public void camera12OSshowDialogUpdate() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("This app is Removed from play store. Please install our new app, thanks");
        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // Tries the store app scheme first. If no app handles it,
                    // ActivityNotFoundException falls back to the web page for the same id.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + camera12OSappPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + camera12OSappPackageName)));
                }
                // Closes every activity in this task after handing off to the store.
                finishAffinity();
            }
        });
        builder.setNegativeButton("More App", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://dev?id=" + camera12OSaccName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/dev?id=" + camera12OSaccName)));
                }
                finishAffinity();
            }
        });
        // Kept in a field so that onDestroy can dismiss it.
        alertDialog = builder.create();
        alertDialog.show();
    }


    //run activity 1
    private void checkcamera12OSerxFirstRun() {

        SharedPreferences firstRunState = getSharedPreferences("MyPrefscamera12OSers2", Context.MODE_PRIVATE);
        // The int under key "1" defaults to -1 when it was never written, which selects the
        // first-run branch.
        int run = firstRunState.getInt("1", -1);
        if (run == 1) {
            showadscheck = true;
            if (!allPermissionsGranted()) {
                Intent mIntent = new Intent(Welcome2loadmutiadsNewActivity.this, PermissionCamera12Activity.class);
                startActivity(mIntent);
            } else {
                Intent mIntent = new Intent(Welcome2loadmutiadsNewActivity.this, MainCam12Activity.class);
                startActivity(mIntent);
            }

            // Finishing 1200 ms later lets the next activity start before this screen goes away.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1200);
        } else if (run == -1) {
            showadscheck = true;
            SharedPreferences.Editor getPrefs = getSharedPreferences("MyPrefscamera12OSers2", MODE_PRIVATE).edit();
            // Only the boolean key is written here. The int read above is left as it is by this
            // method.
            getPrefs.putBoolean("firstrun", false).commit();

            Intent mIntent = new Intent(Welcome2loadmutiadsNewActivity.this, Cam12SelectLanguageActivity.class);
            startActivity(mIntent);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1200);
        } else if (1 > run) {
            showadscheck = true;
            if (!allPermissionsGranted()) {
                Intent mIntent = new Intent(Welcome2loadmutiadsNewActivity.this, PermissionCamera12Activity.class);
                startActivity(mIntent);
            } else {
                Intent mIntent = new Intent(Welcome2loadmutiadsNewActivity.this, MainCam12Activity.class);
                startActivity(mIntent);
            }

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1200);
        } else {
            // Values above 1 are reset to 1 and no activity starts, so the user stays on this
            // screen until the button is tapped.
            firstRunState.edit().putInt("1", 1).apply();
        }
    }


    /**
     * Returns false at the first permission in requiredPermissions that is not granted, and true
     * only if all of them are granted.
     */
    private boolean allPermissionsGranted() {
        for (String permission : requiredPermissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Examines results only for PERMISSION_REQUEST_CODE and stops scanning at the first
        // denial.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            boolean allGranted = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
        }
    }


    /**
     * Saves the three config fields to the same preferences that onCreate reads, so the next
     * launch starts with them even when offline.
     */
    public void doSCcamera12OSApp() {
        SharedPreferences dadaapp = getSharedPreferences("camera12OSerDataStt", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor3 = dadaapp.edit();
        editor3.putLong("booleanCheckStt", booleanCheckStt);
        editor3.putString("camera12OSappPackageName", camera12OSappPackageName);
        editor3.putString("camera12OSaccName", camera12OSaccName);
        editor3.apply();
    }


    //CLICK NÚT BACK ĐỂ THOÁT ACTIVITY
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes every activity in the task and moves it to the background instead of
        // returning to an earlier screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAffinity();
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Persists the last show time, the gap and the show flag. camera12OScheckApp and
     * camera12OSshowInterstitial read them back before deciding.
     */
    public void camera12OSdoSTime() {
        SharedPreferences ltsInterstitialApp = getSharedPreferences("camera12OSlastTime", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor3 = ltsInterstitialApp.edit();
        editor3.putLong("camera12OSfbltsInterstitialApp", camera12OSfbltsInterstitial);
        editor3.putLong("timeAdsS22limitTime", camera12OSAdslimitTime);
        editor3.putBoolean("camera12OScheckShowAd", camera12OScheckShowAd);
        editor3.apply();
    }

    /**
     * Last show time in seconds since midnight. The initial value is replaced by the stored one,
     * which defaults to 0, before any comparison uses it.
     */
    private long camera12OSfbltsInterstitial = -99999;
    /**
     * Guard so that routing happens only once. The dismissal callback, the show path and the ad
     * check can each reach beforcamera12OSActivity.
     */
    private Boolean checkcamera12OSintent = false;
    public boolean check_isremovead = false;

    private void beforcamera12OSActivity() {
        if (!checkcamera12OSintent) {
            camera12OScheckdataload();
            checkcamera12OSintent = true;
        }
    }

    private void camera12OScheckApp() {
        // Example with nothing stored: the last time is 0, so at 10:00 the difference is 36000,
        // which exceeds 360, and an ad is loaded. Within the gap the user is routed at once and no
        // ad loads. A difference exactly equal to the gap does neither and waits for the fallback.
        long getcamera12OSCTime = getcamera12OSCTime();
        SharedPreferences ltsInterstitialApp = getSharedPreferences("camera12OSlastTime", Context.MODE_PRIVATE);
        if (ltsInterstitialApp != null) {
            camera12OSfbltsInterstitial = ltsInterstitialApp.getLong("camera12OSfbltsInterstitialApp", 0);
            camera12OSAdslimitTime = ltsInterstitialApp.getLong("timeAdsS22limitTime", camera12OSAdslimitTime2);
        }

        if (((getcamera12OSCTime - camera12OSfbltsInterstitial) < camera12OSAdslimitTime)) {
            // The clock restarts at 0 after midnight, so the difference can be negative, for
            // example 100 - 86000 = -85900. The stored time is then reset to now.
            if ((getcamera12OSCTime - camera12OSfbltsInterstitial) < 0) {
                camera12OSfbltsInterstitial = getcamera12OSCTime;
                camera12OSdoSTime();
            }
            beforcamera12OSActivity();
        }
        if ((getcamera12OSCTime - camera12OSfbltsInterstitial) > camera12OSAdslimitTime) {
            loadInterstitialAd();
        }
        // Fallback: if after 9999 ms no ad has been shown and routing has not started,
        // camera12OSshowInterstitial either shows a loaded ad or routes.
        Handler handleviewAds1 = new Handler();
        handleviewAds1.postDelayed(new Runnable() {
            public void run() {
                if (isFinishing()) return;
                if (!showadscheck) {
                    camera12OSshowInterstitial();
                    Log.e(TAG, String.valueOf(intercamera12OSAd));
                }
            }
        }, 9999);

    }


    /**
     * Loads an interstitial for the current unit. On success it is shown right away unless routing
     * already happened. On failure the next unit is tried.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, camera12OScodeads, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The ad is shown at once only if routing has not already happened.
                        // showadscheck becomes true once the app has moved on or an ad has been
                        // shown; after Back the screen is finishing.
                        intercamera12OSAd = interstitialAd;
                        if (interstitialAd != null && !showadscheck && !isFinishing()) {
                            // The actual show is posted 666 ms later, so the full-screen callback
                            // set below is in place before the ad appears.
                            camera12OSshowInterstitial();
                        } else {
                            Log.d("camera12OS", "The interstitial ad wasn't ready yet.");
                        }

                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Routing after the user closes the ad. This is the only way
                                // forward once an ad was shown, because the show path returns
                                // without routing.
                                intercamera12OSAd = null;
                                Log.d("camera12OS", "The ad was dismissed.");
                                beforcamera12OSActivity();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                // A failed show counts as a failure and moves on to the next unit.
                                intercamera12OSAd = null;
                                reloadadsmutil();
                                Log.d("camera12OS", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("camera12OS", "The ad was shown.");
                            }

                            @Override
                            public void onAdClicked() {
                                // Called when a click is recorded for an ad.
                                Log.d("camera12OS", "Ad was clicked.");
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.
                                Log.d("camera12OS", "Ad recorded an impression.");

                            }
                        });


                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d("camera12OS", loadAdError.getMessage());
                        // Clears any earlier ad so the show path sees none and starts another load
                        // or routes.
                        intercamera12OSAd = null;
                        reloadadsmutil();
                        String error = String.format(Locale.ENGLISH, "domain: %s, code: %d, message: %s",
                                loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());

                    }
                });
    }

    /**
     * Seconds since local midnight, from 0 to 86399. For 10:05:30 this is 36000 + 300 + 30 =
     * 36330. Because it wraps at midnight, callers check for negative differences.
     */
    private long getcamera12OSCTime() {
        Calendar rightNow = Calendar.getInstance();
        return (rightNow.get(Calendar.HOUR_OF_DAY) * 3600) + (rightNow.get(Calendar.MINUTE) * 60) + rightNow.get(Calendar.SECOND);
    }

    private void camera12OSshowInterstitial() {
        long getcamera12OSCTime = getcamera12OSCTime();
        // Rereads the stored time and gap, since an earlier show may have changed them after
        // camera12OScheckApp ran.
        SharedPreferences ltsInterstitialApp = getSharedPreferences("camera12OSlastTime", Context.MODE_PRIVATE);
        if (ltsInterstitialApp != null) {
            camera12OSfbltsInterstitial = ltsInterstitialApp.getLong("camera12OSfbltsInterstitialApp", 0);
            camera12OSAdslimitTime = ltsInterstitialApp.getLong("timeAdsS22limitTime", camera12OSAdslimitTime2);
        }
        Log.d("camera12OS", (getcamera12OSCTime - camera12OSfbltsInterstitial) + " x" + camera12OSAdslimitTime + "x" + camera12OSAdslimitTime);
        if (((getcamera12OSCTime - camera12OSfbltsInterstitial) >= camera12OSAdslimitTime)) {
            if (intercamera12OSAd != null && camera12OScheckShowAd) {
                // Records now as the show time before the ad appears, so a later launch within the
                // gap skips ads.
                camera12OSfbltsInterstitial = getcamera12OSCTime;
                // Keeps the gap between 360 and 3600 seconds. A stored 100 or 5000 becomes 360,
                // while 1200 is kept.
                if (camera12OSAdslimitTime < camera12OSAdslimitTime2 || camera12OSAdslimitTime > 3600) {
                    camera12OSAdslimitTime = camera12OSAdslimitTime2;
                }
                camera12OSdoSTime();
                // The progress dialog covers the 666 ms delay, and the posted task dismisses it
                // after showing the ad.
                dialogshowads = ProgressDialog.show(this, "", "Show Ads..", true);
                Handler handlerShowInter = new Handler();
                handlerShowInter.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) return;
                        intercamera12OSAd.show(Welcome2loadmutiadsNewActivity.this);
                        showadscheck = true;
                        tv_GetStartedBtn.setVisibility(View.VISIBLE);
                        webViewLoading.setVisibility(View.GONE);
                        dialogshowads.dismiss();
                    }
                }, 666);
                // Returns without routing. The dismissal callback in loadInterstitialAd routes
                // once the ad is closed.
                return;
            } else if (intercamera12OSAd == null) {
                // With no loaded ad, another load starts and routing still continues below.
                reloadadsmutil();
            }
        } else if ((getcamera12OSCTime - camera12OSfbltsInterstitial) < camera12OSAdslimitTime) {
            // Within the gap the stored time is set to now, so the gap is measured again from this
            // launch.
            camera12OSfbltsInterstitial = getcamera12OSCTime;
            camera12OSdoSTime();
        }
        beforcamera12OSActivity();
    }

    /**
     * Each failure raises the counter: 1 selects the second unit and 2 selects the third. Loading
     * is retried only while the counter is below 3, so at most three units are tried in one
     * session.
     */
    private void reloadadsmutil() {
        camera12OSh_ads += 1;
        if (camera12OSh_ads == 1) {
            camera12OScodeads = "ca-app-pub-0000000000000000/0000000002";
        }
        if (camera12OSh_ads == 2) {
            camera12OScodeads = "ca-app-pub-0000000000000000/0000000003";
        }
        Log.d("camera12OS", "camera12OSh_ads: " + camera12OSh_ads + " camera12OScodeads: " + camera12OScodeads);
        if (camera12OSh_ads < 3) {
            loadInterstitialAd();
            Log.d("camera12OS", "loadInterstitialAd load ");
        }

    }

    /**
     * Fetches the remote config as JSON with value, pknamenew and accnewid, using an address built
     * from this app's package name. Results are staged in private fields during doInBackground and
     * copied to the activity only in onPostExecute, on the main thread.
     */
    public class camera12OSloadDataJson extends AsyncTask<Void, Void, Void> {

        String data = "";
        final String camera12OSappPackageNameold = getPackageName();
        URL url;
        private boolean parsed = false;
        private long parsedCheckStt;
        private String parsedPackageName, parsedAccName;

        @Override
        protected Void doInBackground(Void... params) {

            try {

                Log.e("camera12OStag", "loadData");
                url = OkGo.resolve("https://camera-app.example/loadDataCheck/" + camera12OSappPackageNameold + "1111").url();
                Log.e("camera12OStag", "url" + url);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                try {
                    InputStream inputStream = connection.getInputStream();

                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    try {
                        String line = "";
                        while (line != null) {
                            line = bufferedReader.readLine();
                            data = data + line;
                        }
                    } finally {
                        bufferedReader.close();
                    }
                } finally {
                    connection.disconnect();
                }

                JSONObject jsonObj = new JSONObject(data);
                parsedCheckStt = jsonObj.getLong("value");
                parsedPackageName = jsonObj.getString("pknamenew");
                parsedAccName = jsonObj.getString("accnewid");
                // Set only after all three keys parse. Any caught exception leaves it false.
                parsed = true;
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
            Log.e("camera12OStag", "data" + data);
            // If the fetch or parse failed, the activity keeps the values read from preferences in
            // onCreate.
            if (parsed) {
                booleanCheckStt = parsedCheckStt;
                camera12OSappPackageName = parsedPackageName;
                camera12OSaccName = parsedAccName;
                doSCcamera12OSApp();
            }
        }

    }

}
