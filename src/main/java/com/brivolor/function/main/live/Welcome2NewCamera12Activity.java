/*
 * Launch screen that shows the current date and time, fetches a remote status record, shows native
 * and interstitial ads, and then routes the user onward. onCreate starts the status task and,
 * unless the remove-ad preference is set, checks connectivity, which leads camera16oscheckApp to
 * decide whether to preload an interstitial. The native ad loading, failing or being clicked
 * schedules one call to camera16osshowInterstitial, guarded by hasShownInterstitial. That call
 * either shows the interstitial, whose dismissal continues the flow, or continues at once through
 * beforcamera16osActivity into camera16oscheckdataload, which acts on the status value and, for
 * status 0, lets goNextScreen pick the destination from stored onboarding flags.
 * checkcamera16osintent is the shared flag that keeps navigation from happening twice; the direct
 * jumps set it.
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

/**
 * All flow state lives in fields; delayed runnables, ad callbacks and the status task's
 * onPostExecute read and flip these flags from the main thread.
 */
public class Welcome2NewCamera12Activity extends Activity {
    /**
     * Preference file whose onboarding and permission flags goNextScreen reads to pick the next
     * screen.
     */
    private static final String PREF_NAME = "cameraos12_my_pref";
    /**
     * Key of the launch counter, kept in the separate file "osscamera16_app_prefs" rather than
     * PREF_NAME.
     */
    private static final String KEY_OPEN_COUNT = "open_count";
    ProgressDialog progressDialog;
    /**
     * goNextScreen sends users who lack this flag, but have permission and onboarding done, to the
     * tips screen.
     */
    private static final String KEY_IS_FIRST_FLOW_FINISHED = "is_first_flow_finished";
    private static final String KEY_IS_FEATURE_FINISHED = "is_feature_finished";
    /**
     * Gate for the language screen; goNextScreen reads this key as its last check before the main
     * screen.
     */
    private static final String KEY_IS_LANGUAGE_FINISHED = "is_language_finished1";
    private static final String KEY_IS_ONBOARDING_FINISHED = "is_onboarding_finished";
    private static final String KEY_IS_PERMISSION_GRANTED = "is_permission_granted";
    private int osscamera16_openCount;
    private BroadcastReceiver broadcastReceiver;

    private TextView osscamera16_tv_GetStartedBtn;
    private SharedPreferences sharedPreferences;
    /**
     * Remote status value: 0 continues the normal flow, 1 shows the update dialog, 2 or 3 close
     * the screen; it starts from the saved copy and is overwritten when the status task succeeds.
     */
    private long booleanCheckStt = 0;

    private static final int REQUEST_CODE = 120;

    private String camera16osappPackageName, camera16osaccName;
    private View loadingOverlay;
    /**
     * Loaded interstitial, or null when none is ready; it is cleared after it is dismissed or
     * fails, since a shown interstitial cannot be shown again.
     */
    private InterstitialAd intercamera16osAd;

    private Boolean checkData = false;
    private boolean showAdsInFlight = false;
    /**
     * Must be true for camera16osshowInterstitial to show a loaded ad.
     */
    private Boolean camera16oscheckShowAd = true;
    private Boolean showadscheck = false;
    /**
     * Ad unit used by the next interstitial load; osscamera16_reloadadsmutil swaps it after each
     * failure.
     */
    private String camera16oscodeads = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    /**
     * Minimum gap in seconds between interstitials, measured in seconds since midnight; the stored
     * value replaces this default once one exists.
     */
    private long camera16osAdslimitTime = 50; // thoi gian
    /**
     * Gap adopted after an interstitial is shown, when the current gap is below it or above one
     * hour.
     */
    private long camera16osAdslimitTime2 = 360; // thoi gian
    private int status = 0;
    /**
     * Number of interstitial load failures so far; picks the fallback unit and stops retries at 3.
     */
    private int camera16osh_ads = 0;
    private AlertDialog alertDialog;
    private ProgressDialog dialogshowads, dialog2;

    private static final int PERMISSION_REQUEST_CODE = 100;

    private String[] requiredPermissions = new String[]{
            Manifest.permission.CAMERA,
    };

    private WebView osscamera16_webViewLoading, osscamera16_webViewLoadingLogo;

    private FrameLayout adContainer;
    private TextView osscamera16_dayTextView, osscamera16_timeTextView;
    private TextView monthYearTextView;
    private boolean isNativeAdShown = false;
    private final String TAG = "camera16os";
    /**
     * Delayed navigation and ad shows are posted here so onKeyDown can cancel them all at once.
     */
    private final Handler delayHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        osscamera16_tv_GetStartedBtn = findViewById(R.id.osscamera16_startwelcac);
        osscamera16_webViewLoading = findViewById(R.id.osscamera16_webViewLoading);
        osscamera16_webViewLoadingLogo = findViewById(R.id.osscamera16_webViewLoadingLogo);
        adContainer = findViewById(R.id.osscamera16_frameNativeAd);
        sharedPreferences = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        loadingOverlay = findViewById(R.id.loadingOverlay);
        osscamera16_dayTextView = findViewById(R.id.osscamera16_splash_day);
        osscamera16_timeTextView = findViewById(R.id.osscamera16_splash_time);
        // ✅ Lấy ngày và giờ hiện tại + hiển thị lên UI
        osscamera16_displayCurrentDateTime();

        osscamera16_tv_GetStartedBtn.setOnClickListener(v -> {
            // Marks navigation as done so ad callbacks that fire later do not launch a second
            // screen.
            checkcamera16osintent = true;

            Intent intent = new Intent(Welcome2NewCamera12Activity.this, PerCamera12RequestActivity.class);
            startActivity(intent);
            finish();
        });
        Log.d("remove_ads", PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) + "");

        // Saved status from an earlier launch; it is used until the status task returns fresh
        // values.
        SharedPreferences pref = getSharedPreferences("camera16oserDataStt", MODE_PRIVATE);
        if (pref != null) {
            camera16osappPackageName = pref.getString("camera16osappPackageName", "");
            camera16osaccName = pref.getString("camera16osaccName", "");
            booleanCheckStt = pref.getLong("booleanCheckStt", 0);
        }

        osscamera16_webViewLoadingLogo.loadUrl("file:///android_asset/html/loadinggif.html");
        osscamera16_webViewLoading.loadUrl("file:///android_asset/html/loadinggif.html");
        // The fetch runs in the background while the ad flow continues, so the status seen by
        // camera16oscheckdataload depends on which finishes first.
        osscamera16_runCheckcamera16osApp();


        //để ở đây một bước nữa Kiểm tra User người dùng đã mua premium chưa
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false)) {
            // Users with the remove-ad preference skip all ads and reach the main screen after a
            // fixed delay, so the splash stays visible briefly.
            checkcamera16osintent = true;
            delayHandler.postDelayed(() -> {
                Intent intent = new Intent(Welcome2NewCamera12Activity.this, MainCam12Activity.class);
                startActivity(intent);
                finish();  // ⬅️ Không quay lại màn hình cũ
            }, 3579);
        } else {
            // Without the remove-ad preference, connectivity decides whether the interstitial path
            // runs at all.
            osscamera16_checkInternetConnection(this);

            // Each outcome of this load (shown, failed or clicked) later schedules the single
            // interstitial attempt.
            loadNativeAd("YOUR_NATIVE_AD_UNIT_ID");


        }
    }

    /**
     * Checks the flags in a fixed order and opens the first unfinished step; for example, with
     * permission granted and onboarding done but the first-flow flag unset, the tips screen opens.
     */
    private void goNextScreen() {
        Intent intent;
        // Only the first call navigates; every later call from an ad callback does nothing.
        if (!checkcamera16osintent) {
            boolean isPermissionGranted = sharedPreferences.getBoolean("is_permission_granted", false);
            if (!isPermissionGranted) {
                intent = new Intent(Welcome2NewCamera12Activity.this, PerCamera12RequestActivity.class);
                startActivity(intent);
            } else {
                boolean isOnboardingFinished = sharedPreferences.getBoolean("is_onboarding_finished", false);
                if (!isOnboardingFinished) {
                    intent = new Intent(Welcome2NewCamera12Activity.this, MainIntroCamera12NewActivity.class);
                    startActivity(intent);
                } else {
                    boolean isFirstFlowFinished = sharedPreferences.getBoolean(KEY_IS_FIRST_FLOW_FINISHED, false);
                    if (!isFirstFlowFinished) {
                        intent = new Intent(Welcome2NewCamera12Activity.this, TipToUseCamera12Activity.class);
                        startActivity(intent);
                    } else {
                        // Reads the language key, so a user with every earlier step done but no
                        // language choice lands on the language screen.
                        boolean isFeatureFinished = sharedPreferences.getBoolean(KEY_IS_LANGUAGE_FINISHED, false);
                        if (!isFeatureFinished) {
                            intent = new Intent(Welcome2NewCamera12Activity.this, LanguageCamera12Activity.class);
                            startActivity(intent);
                        } else {
                            intent = new Intent(Welcome2NewCamera12Activity.this, MainCam12Activity.class);
                            startActivity(intent);
                        }
                    }
                }
            }
            // Set before finishing so no pending callback navigates again, and finish keeps back
            // navigation from returning here.
            checkcamera16osintent = true;
            finish();
        }
    }




    private boolean hasUserClickedNative = false;
    /**
     * Set after the first attempt to show an interstitial, whether or not an ad was shown, so the
     * native-loaded, native-failed and resume paths together trigger at most one attempt.
     */
    private boolean hasShownInterstitial = false;
    private long returnTimeFromNativeClick = 0;
    /**
     * Kept so onDestroy can release it.
     */
    private NativeAd nativeAd;
    private void loadNativeAd(String adUnitId) {
        AdLoader adLoader = new AdLoader.Builder(this, adUnitId)
                .forNativeAd(nativeAd -> {
                    // The screen was closed before the ad arrived, so the ad is released instead
                    // of being attached to a dead view tree.
                    if (isDestroyed()) {
                        nativeAd.destroy();
                        return;
                    }
                    Welcome2NewCamera12Activity.this.nativeAd = nativeAd;
                    NativeAdView nativeAdView = (NativeAdView) getLayoutInflater().inflate(R.layout.layout_native_view_300, null);
                    populateNativeAdView(nativeAd, nativeAdView);
                    // Clears any earlier ad view so only the newest native ad is displayed.
                    adContainer.removeAllViews();
                    adContainer.addView(nativeAdView);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e("NativeAd", "Ad failed to load: " + loadAdError.getMessage());
                        // With no native ad to show, the interstitial attempt still runs after the
                        // same delay.
                        showInterWhenFailNative();
                    }

                    @Override
                    public void onAdClicked() {
                        Log.d("NativeAd", "onAdClicked() called");
                        // Stops the delayed interstitial runnables from firing while the user is
                        // away; onResume schedules the attempt instead when the user returns.
                        hasUserClickedNative = true;
                        Log.d("Click onAdClicked", hasUserClickedNative + " " + hasShownInterstitial);

                        // Brings the loading animation back in place of the clicked ad for when
                        // the user returns.
                        osscamera16_webViewLoading.setVisibility(View.VISIBLE);
                        adContainer.setVisibility(View.GONE);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Waits 3.1 s, then tries the interstitial once unless the user clicked the native ad or an
     * attempt already ran.
     */
    private void showInterWhenFailNative() {

        delayHandler.postDelayed(() -> {
            if (!hasUserClickedNative  && !hasShownInterstitial) {
                camera16osshowInterstitial();
                Log.d("Click showInterWhenFailNative", hasUserClickedNative + " " + hasShownInterstitial);

                // Set even when nothing was shown, so no other path makes a second attempt.
                hasShownInterstitial = true;
            }
        }, 3100); // Chờ 3.1s rồi mới show inter
    }

    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // The ad takes the loading animation's place.
        osscamera16_webViewLoading.setVisibility(View.GONE);
        // Registering each asset view with the NativeAdView lets the SDK treat it as part of the
        // ad.
        adView.setHeadlineView(adView.findViewById(R.id.osscamera16_ad_headline));
        adView.setBodyView(adView.findViewById(R.id.osscamera16_ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.osscamera16_ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.osscamera16_ad_app_icon));
        adView.setMediaView((MediaView) adView.findViewById(R.id.osscamera16_ad_media));

        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // A missing body or call to action is made INVISIBLE, keeping its layout space, while a
        // missing icon is GONE and frees its space.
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

        // Called after every asset view is registered and filled.
        adView.setNativeAd(nativeAd);


        //HIEN QC
        delayHandler.postDelayed(() -> {
            // Kiểm tra nếu sau 3.1s mà vẫn chưa click thì mới show interstitial
            if (!hasUserClickedNative && !hasShownInterstitial) {
                camera16osshowInterstitial();
                Log.d("Click", hasUserClickedNative + " " + hasShownInterstitial);
                // Marks the attempt as used even if camera16osshowInterstitial showed nothing.
                hasShownInterstitial = true;
            }
        }, 3100);
    }

    // Check if the user clicked, and if so, show the interstitial when the activity resumes


    @Override
    protected void onResume() {
        super.onResume();
        Log.d("Click", hasUserClickedNative + " " + hasShownInterstitial);

        // The flags are checked before posting, not again when the runnable runs 200 ms later.
        if (hasUserClickedNative && !hasShownInterstitial) {  // Only show if user clicked but interstitial not shown yet
            // Hides the clicked native ad before the interstitial covers the screen.
            adContainer.setVisibility(View.GONE);
            delayHandler.postDelayed(() -> {
                camera16osshowInterstitial();
                hasShownInterstitial = true;
            }, 200);
        }
    }
    public boolean check_isremovead = false;

    @Override
    protected void onDestroy() {
        // Releases the native ad and dismisses any open dialog so no window outlives the activity.
        if (nativeAd != null) {
            nativeAd.destroy();
        }

        if (alertDialog != null) {
            Log.d("camera16os", "alertDialog.dismiss()");

            alertDialog.dismiss();
        }

        if (dialogshowads != null) {
            Log.d("camera16os", "dialogshowads.dismiss()");

            dialogshowads.dismiss();
        }
        super.onDestroy();

    }

    private boolean isFirstAd = true;

    /**
     * Returns seconds since local midnight, 0 to 86399; for example, 14:05:30 gives 14*3600 + 5*60
     * + 30 = 50730.
     */
    private long getcamera16osCTime() {
        // Lấy giờ hiện tại
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        // Because this restarts at 0 each midnight, a stored ad time can be larger than the
        // current one, which camera16oscheckApp handles.
        int currentSeconds = hour * 3600 + minute * 60 + second;
        return currentSeconds;
    }

    private void osscamera16_displayCurrentDateTime() {
        // Lấy ngày và giờ hiện tại
        Date currentDate = new Date();
        // Full weekday and month names with the day of month, and a 24-hour time, both in the
        // device locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, MMMM d", Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

        String formattedDate = dateFormat.format(currentDate);
        String formattedTime = timeFormat.format(currentDate);

        // Hiển thị lên TextView
        osscamera16_dayTextView.setText(formattedDate);
        osscamera16_timeTextView.setText(formattedTime);
    }

    private void osscamera16_checkInternetConnection(Context context) {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        int version = Build.VERSION.SDK_INT;
        String versionRelease = Build.VERSION.RELEASE;

        Log.e("MyActivity", "manufacturer " + manufacturer
                + " \n model " + model
                + " \n version " + version
                + " \n versionRelease " + versionRelease
        );

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as online.
        if (activeNetInfo != null && activeNetInfo.isConnectedOrConnecting()) {
            camera16oscheckApp();
        } else {
            // Offline: no ads are loaded, and the main screen opens after the same fixed delay as
            // the remove-ad path.
            checkcamera16osintent = true;
            delayHandler.postDelayed(() -> {
                Intent intent = new Intent(Welcome2NewCamera12Activity.this, MainCam12Activity.class);
                startActivity(intent);
                finish();  // ⬅️ Không quay lại màn hình cũ
            }, 3579);
        }
    }

    private void osscamera16_runCheckcamera16osApp() {
        new camera16osloadDataJson().execute();
    }

    /**
     * Shared once-only navigation flag; it is set by the start button, the no-ad and offline
     * shortcuts, and goNextScreen.
     */
    private Boolean checkcamera16osintent = false;

    /**
     * Acts on the status value; the checks are separate ifs, but only one can match a given value,
     * and any other value does nothing.
     */
    private void camera16oscheckdataload() {

        Log.d("camera16os", "open APp" + booleanCheckStt);

        if (booleanCheckStt == 1) {
            camera16osshowDialogUpdate();
        }

        if (booleanCheckStt == 0) {
            Log.d("camera16os", "open APp");

            // Counts every launch that reaches this point with status 0.
            SharedPreferences sharedPrefs = getSharedPreferences("osscamera16_app_prefs", Context.MODE_PRIVATE);
            osscamera16_openCount = sharedPrefs.getInt(KEY_OPEN_COUNT, 0);
            osscamera16_openCount++;
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putInt(KEY_OPEN_COUNT, osscamera16_openCount);
            editor.apply();

            // Log open count
            Log.d("AppOpenCount", "count open app: " + osscamera16_openCount);

            // Kiểm tra số lần mở ứng dụng
            if (osscamera16_openCount > 999) {
                // From the 1000th counted launch on, the first-run check is skipped; both routes
                // end in goNextScreen.
                goNextScreen();
                return; // nếu người dùng đủ 1000 lần open thì ko cần obg ad nữa
            }

            checkcamera16oserxFirstRunOpen();
        }

        // Status 2 and 3 close the screen without opening any other.
        if (booleanCheckStt == 2) {
            finish();
        }

        if (booleanCheckStt == 3) {
            finish();
        }
    }


    public void camera16osshowDialogUpdate() {

        // Tạo dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Shown for status 1; both buttons open a store page and then close every activity in the
        // task.
        builder.setMessage("This app is Removed from play store. Please install our new app, thanks");

        // Xử lý sự kiện khi người dùng chọn "Update"
        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Khi người dùng chọn "Update", chuyển hướng đến cửa hàng ứng dụng
                try {
                    // The market scheme opens the store app; if no app handles it, the same
                    // listing opens in a browser.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + camera16osappPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + camera16osappPackageName)));
                }
                // finishAffinity closes this activity and the ones below it in the task.
                finishAffinity();
            }
        });

        // Xử lý sự kiện khi người dùng chọn "More App"
        builder.setNegativeButton("More App", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Khi người dùng chọn "More App", mở trang nhà phát triển trên cửa hàng ứng dụng
                try {
                    // Opens the developer page for camera16osaccName, with the same browser
                    // fallback.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://dev?id=" + camera16osaccName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=" + camera16osaccName)));
                }
                finishAffinity();
            }
        });

        // Hiển thị dialog
        alertDialog = builder.create();
        // Stored so onDestroy can dismiss it.
        alertDialog.show();
    }


    /**
     * Both branches call goNextScreen; the first run also clears "is_first_launch", so the flag
     * only records that a first launch happened.
     */
    private void checkcamera16oserxFirstRunOpen() {
        SharedPreferences sharedPreferences = getSharedPreferences("app_prefs1", MODE_PRIVATE);
        boolean isFirstRun = sharedPreferences.getBoolean("is_first_launch", true);
        if (isFirstRun) {
            goNextScreen();
            // Đánh dấu là lần đầu sử dụng, cập nhật giá trị cho SharedPreferences
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("is_first_launch", false);
            editor.apply();
        } else {
            goNextScreen();
        }
    }

    /**
     * Saves the status, package name and account name that onCreate reads on the next launch.
     */
    public void doSCcamera16osApp() {
        SharedPreferences pref = getSharedPreferences("camera16oserDataStt", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong("booleanCheckStt", booleanCheckStt);
        editor.putString("camera16osappPackageName", camera16osappPackageName);
        editor.putString("camera16osaccName", camera16osaccName);
        editor.apply();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Cancels pending delayed navigation and interstitial shows so nothing opens after the
            // user leaves.
            delayHandler.removeCallbacksAndMessages(null);
            finishAffinity();
            // Sends the task to the background after finishing its activities.
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Saves the last interstitial time and the current gap, which camera16oscheckApp and
     * camera16osshowInterstitial read back.
     */
    public void camera16osdoSTime() {
        SharedPreferences pref2 = getSharedPreferences("camera16oslastTime", MODE_PRIVATE);
        SharedPreferences.Editor editor2 = pref2.edit();
        editor2.putLong("camera16osfbltsInterstitialApp", camera16osfbltsInterstitial);
        editor2.putLong("timeAdsS22limitTime", camera16osAdslimitTime);
        editor2.putBoolean("camera16oscheckShowAd", camera16oscheckShowAd);
        editor2.apply();
    }

    /**
     * Point where the flow resumes after an interstitial is dismissed or skipped; it does nothing
     * once navigation has happened.
     */
    private void beforcamera16osActivity() {

        if (!checkcamera16osintent) {

            camera16oscheckdataload();
        }
    }

    private void camera16oscheckApp() {
        // Starts a load of the second native unit through the NativeAdManager singleton.
        NativeAdManager.getInstance().loadNativeAd(this, "YOUR_NATIVE_AD_UNIT_ID_2");

        long getcamera16osCTime = getcamera16osCTime();
        SharedPreferences pref1 = getSharedPreferences("camera16oslastTime", MODE_PRIVATE);
        if (pref1 != null) {
            // Loads the last interstitial time, defaulting to 0, and the saved gap, defaulting to
            // the current field value.
            camera16osfbltsInterstitial = pref1.getLong("camera16osfbltsInterstitialApp", 0);
            camera16osAdslimitTime = pref1.getLong("timeAdsS22limitTime", camera16osAdslimitTime);
            Log.d("camera16os", camera16osfbltsInterstitial + "1 lastAdTime");
            Log.d("camera16os", getcamera16osCTime - camera16osfbltsInterstitial + " currentTime - camera16osfbltsInterstitial" + " 1 lastAdTime");

        }

        if (getcamera16osCTime - camera16osfbltsInterstitial < camera16osAdslimitTime) {
            // A negative difference means midnight passed since the last ad; for example, last
            // 86000 and now 100 give -85900, so the time is reset to 100 and saved.
            if (getcamera16osCTime - camera16osfbltsInterstitial < 0) {
                camera16osfbltsInterstitial = getcamera16osCTime;
                camera16osdoSTime();
            }
        }
        Log.d("camera16os", "currentTime - camera16osfbltsInterstitial: " + (getcamera16osCTime - camera16osfbltsInterstitial) + " camera16osAdslimitTime: " + camera16osAdslimitTime);

        // Preloads an interstitial only when the gap is exceeded by more than 5 s; with a gap of
        // 50 and a last time of 50000, a time of 50060 gives 60 > 55, so it loads.
        if (getcamera16osCTime - camera16osfbltsInterstitial > camera16osAdslimitTime + 5) {

            osscamera16_loadInterstitialAd();

            Log.d("camera16os", "loadshow");
        }

        // Uses its own Handler, so onKeyDown's cancel does not remove this 9999 ms runnable.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!showadscheck) {
                    showadscheck = true;
                    Log.e("camera16os", intercamera16osAd + "");
                }
            }
        }, 9999);
    }

    //Khởi tạo quảng cáo Interstitial
    public void osscamera16_loadInterstitialAd() {
        // Loads with the current camera16oscodeads; success stores the ad in intercamera16osAd,
        // and failure moves on through osscamera16_reloadadsmutil.
        AdRequest adRequest = new AdRequest.Builder().build();


        InterstitialAd.load(Welcome2NewCamera12Activity.this, camera16oscodeads, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        intercamera16osAd = interstitialAd;
                        if (intercamera16osAd != null && !showadscheck && isNativeAdShown) {
                            showadscheck = true;
                        } else {
                            Log.d("camera16os", "The interstitial ad wasn't ready yet.");
                        }
                        // Callbacks are attached before the ad can be shown, so dismissal always
                        // reaches beforcamera16osActivity.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                intercamera16osAd = null;
                                Log.d("camera16os", "The ad was dismissed.");

                                // Continues to the status check and navigation once the user
                                // closes the ad.
                                beforcamera16osActivity();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                intercamera16osAd = null;
                                // A failed show also counts as a failure for the retry counter.
                                osscamera16_reloadadsmutil();
                                Log.d("camera16os", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("camera16os", "The ad was shown.");
                            }

                            @Override
                            public void onAdClicked() {
                                Log.d("camera16os", "Ad was clicked.");
                            }

                            @Override
                            public void onAdImpression() {
                                Log.d("camera16os", "Ad recorded an impression.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d("camera16os", loadAdError.getMessage());
                        // Cleared so camera16osshowInterstitial treats the ad as unavailable.
                        intercamera16osAd = null;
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
     * Overwritten from preferences before every use.
     */
    private long camera16osfbltsInterstitial = -99999;

    private void camera16osshowInterstitial() {
        // Reloads the last show time from preferences, since camera16oscheckApp may have reset it.
        long pref1currentTime = getcamera16osCTime();

        SharedPreferences pref1 = getSharedPreferences("camera16oslastTime", MODE_PRIVATE);
        if (pref1 != null) {
            // Lấy giá trị của khoá
            camera16osfbltsInterstitial = pref1.getLong("camera16osfbltsInterstitialApp", 0);
        }
        Log.d("camera16os", pref1currentTime - camera16osfbltsInterstitial + " x" + camera16osAdslimitTime + "x" + camera16osAdslimitTime);

        // The gap has passed since the last interstitial.
        if (pref1currentTime - camera16osfbltsInterstitial >= camera16osAdslimitTime) {
            if (intercamera16osAd != null && camera16oscheckShowAd) {
                // Records this show as the new last time.
                camera16osfbltsInterstitial = pref1currentTime;
                // For example, a gap of 50 becomes 360, a gap of 360 stays, and a gap of 4000
                // becomes 360.
                if (camera16osAdslimitTime < camera16osAdslimitTime2 || camera16osAdslimitTime > 60 * 60) {
                    camera16osAdslimitTime = camera16osAdslimitTime2;
                }

                camera16osdoSTime();
                showAdsInFlight = true;
                // The overlay covers the screen during the 666 ms before the ad appears, and the
                // runnable hides it once show is called.
                showLoading();
                delayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        intercamera16osAd.show(Welcome2NewCamera12Activity.this);
                        showadscheck = true;
                        //	Huỷ loading và hiển thị ảnh quảng cáo Interstitial;
                        osscamera16_tv_GetStartedBtn.setVisibility(View.VISIBLE);
                        osscamera16_webViewLoading.setVisibility(View.GONE);
                        hideLoading();
                    }
                }, 666);
                // Returns without continuing; onAdDismissedFullScreenContent resumes the flow
                // instead.
                return;

            } else {
                if (intercamera16osAd == null) {
                    // No ad is ready: a reload with the next unit starts, and the flow continues
                    // below without an ad.
                    osscamera16_reloadadsmutil();
                }

            }
        } else if (pref1currentTime - camera16osfbltsInterstitial < camera16osAdslimitTime) {

            // Within the gap, the last time is moved to now, so the gap restarts; with a gap of
            // 360 and a last time of 1000, an attempt at 1200 sets it to 1200, and the next show
            // can come no earlier than 1560.
            camera16osfbltsInterstitial = pref1currentTime;
            camera16osdoSTime();
        }


        Log.d("Click onAdClicked", hasUserClickedNative + " " + hasShownInterstitial);

        // Every path that does not show an ad continues straight on.
        beforcamera16osActivity();



    }

    private void osscamera16_reloadadsmutil() {
        // The first failure switches to the second unit and the second to the third; from the
        // third failure on, no more loads start.
        camera16osh_ads++;
        if (camera16osh_ads == 1) {
            camera16oscodeads = "YOUR_INTERSTITIAL_AD_UNIT_ID_2";
        }
        if (camera16osh_ads == 2) {
            camera16oscodeads = "YOUR_INTERSTITIAL_AD_UNIT_ID_3";
        }
        Log.d("camera16os", "camera16osh_ads: " + camera16osh_ads + " " + "camera16oscodeads: " + camera16oscodeads);

        // At most two reloads per screen instance.
        if (camera16osh_ads < 3) {
            osscamera16_loadInterstitialAd();
            Log.d("camera16os", "loadInterstitialAd load ");

        }

    }


    private void showLoading() {
        // A finishing or destroyed activity does not change its views.
        if (!canShowUi()) {
            return;
        }

        loadingOverlay.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loadingOverlay.setVisibility(View.GONE);
    }

    private boolean canShowUi() {
        return !isFinishing() && !isDestroyed();
    }


    /**
     * Network work runs in doInBackground; results are held in the fetched fields and applied only
     * in onPostExecute on the main thread.
     */
    public class camera16osloadDataJson extends AsyncTask<Void, Void, Void> {
        URL url;
        String data = "";
        // lấy lại package name
        final String camera16osappPackageNameold = getPackageName();
        long fetchedCheckStt;
        String fetchedPackageName;
        String fetchedAccName;
        /**
         * True only when the response was read and all three keys parsed.
         */
        boolean fetched = false;

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                Log.e("camera16ostag", "loadData");
                // Khai báo URL API
                url = OkGo.resolve("https://app-status.example/loadDataCheck/" + camera16osappPackageNameold + "1111").url();
                Log.e("camera16ostag", "url" + url);
                // Tạo HttpURLConnection và kết nối đến API
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                // Lấy dữ liệu trả về
                try (InputStream inputStream = connection.getInputStream();
                     BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream))) {
                    String line = "";
                    while (line != null) {
                        line = bufferedReader.readLine();
                        data = data + line;
                    }
                } finally {
                    connection.disconnect();
                }
                JSONObject jsonObject = new JSONObject(data);
                // A missing key throws JSONException, so fetched stays false and nothing is
                // applied.
                fetchedCheckStt = jsonObject.getLong("value");
                fetchedPackageName = jsonObject.getString("pknamenew");
                fetchedAccName = jsonObject.getString("accnewid");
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
            // Updates the in-memory status for any later camera16oscheckdataload run and saves it
            // for the next launch.
            if (fetched) {
                booleanCheckStt = fetchedCheckStt;
                camera16osappPackageName = fetchedPackageName;
                camera16osaccName = fetchedAccName;
                doSCcamera16osApp();
            }
        }
    }

}
