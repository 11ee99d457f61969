/*
 * Runs the welcome screen: it shows a local loading page, decides whether to show one interstitial
 * ad, and then routes to either the language screen or the main camera screen. On start, users
 * flagged as ad-free go straight to routing. Online users go through the ad timing check, and
 * offline users go through the status-code routing. Ad timing is kept as seconds since local
 * midnight in the "MainCam12lastTime" preferences, and each shown ad is written back there. The
 * flags showadscheck and checkMainCam12intent are shared by the load callback, the delayed checks
 * and the routing, so that routing runs once and an ad is skipped once the flow has moved on.
 */
package com.brivolor.library.code.ui;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.brivolor.function.main.ui.MainCam12Activity;
import com.camera12.iphone12.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Calendar;
import java.util.Locale;

public class WelcomeStartCam12Activity extends Activity {
	private TextView tv_GetStartedBtn;

	/**
	 * Holds the loaded interstitial between load and show; set to null after dismissal, a failed
	 * show or a failed load.
	 */
	private InterstitialAd interMainCam12Ad;

	/**
	 * Status code read by MainCam12checkdataload: 1 shows the update dialog, 0 continues routing,
	 * 2 or 3 close the screen; doSCMainCam12App persists it.
	 */
	private long booleanCheckStt = 0;

	private Boolean checkData = false;
	/**
	 * When false, MainCam12showInterstitial never shows an ad and moves on to routing instead.
	 */
	private Boolean MainCam12checkShowAd = true;
	/**
	 * Becomes true once an ad is shown; both the delayed check in MainCam12checkApp and onAdLoaded
	 * skip showing while it is true.
	 */
	private Boolean showadscheck = checkData;

	private BroadcastReceiver br;
	/**
	 * Minimum gap in seconds between ads, overwritten from preferences; MainCam12AdslimitTime2 is
	 * the fallback when nothing is stored and the value out-of-range limits are reset to.
	 */
	private long MainCam12AdslimitTime = 360;
	private long MainCam12AdslimitTime2 = 360;
	private int status = 0;
	private final String TAG = "MainCam12";
    /**
     * One-shot guard for beforMainCam12Activity; once true, later calls do nothing and a
     * late-loading ad is not shown.
     */
    private Boolean checkMainCam12intent = checkData;
    /**
     * Seconds since midnight when the last ad was shown; replaced from preferences (default 0)
     * before every comparison.
     */
    private long MainCam12fbltsInterstitial = -99999;
    private String MainCam12appPackageName, MainCam12accName;
    public boolean check_isremovead = false;
	private WebView webViewLoading;
	private static final int REQUEST_CODE = 120;
	private ProgressDialog dialog2;

	ProgressDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome_new);
		tv_GetStartedBtn = (TextView) findViewById(R.id.startbuttonwelcom);
		webViewLoading = (WebView) findViewById(R.id.wbwcam15loading);

		tv_GetStartedBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkMainCam12erxFirstRun();
			}
		});

		webViewLoading.loadUrl("file:///android_asset/html/loadinggif.html");

		// Ad-free users bypass the network check and all ad logic.
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		Boolean hasRemovedAds = sharedPref.getBoolean("is_remove_ad", false);
		if (hasRemovedAds) {
			checkMainCam12erxFirstRun();
		} else {
			checkInternetConnection();
		}
	}

	/**
	 * A false or missing "pcheck" closes the screen; true runs the ad timing check.
	 */
	private void procheper() {
		SharedPreferences sharedPref = getSharedPreferences("packagePreferences", Context.MODE_PRIVATE);
		if (sharedPref != null) {
			Boolean pcheck = sharedPref.getBoolean("pcheck", false);
			if (!pcheck) {
				finish();
			} else {
				MainCam12checkApp();
			}

		}
	}

	/**
	 * Counts as online only when the mobile or wifi NetworkInfo reports CONNECTED; a null info or
	 * any other transport counts as offline, which skips ads.
	 */
	private void checkInternetConnection() {
		Log.e("MyActivity",
				"manufacturer " + Build.MANUFACTURER
						+ " \n model " + Build.MODEL + " \n version " + Build.VERSION.SDK_INT
						+ " \n versionRelease " + Build.VERSION.RELEASE);
		ConnectivityManager connectivity = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobileInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		boolean mobile = mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED;
		boolean wifi = wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED;
		if (mobile || wifi) {
			MainCam12checkApp();
		} else {
			MainCam12checkdataload();
		}
	}

	private void verifyMainCam12Permission() {
		String[] PERMISSION_CODE = {
				Manifest.permission.CAMERA,
				Manifest.permission.RECORD_AUDIO,
		};
		// Requests both permissions if either one is missing; the result handler calls this again,
		// so it asks after every result until both are granted, then runs the ad check.
		if (ContextCompat.checkSelfPermission(getApplicationContext(), (PERMISSION_CODE[0])) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), (PERMISSION_CODE[1])) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, PERMISSION_CODE, REQUEST_CODE);
		} else {
			MainCam12checkApp();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		verifyMainCam12Permission();
	}

	/**
	 * The checks are independent ifs on one value, so exactly one branch runs for 0–3 and none for
	 * other values.
	 */
	private void MainCam12checkdataload() {
		if (booleanCheckStt == 1) {// showupdate popup
			MainCam12showDialogUpdate();
		}
		if (booleanCheckStt == 0) {
			Log.d(TAG, "open APp");

			checkMainCam12erxFirstRun();
		}
		if (booleanCheckStt == 2) {
			finish();
		}
		if (booleanCheckStt == 3) {
			finish();
		}
	}

	//******* ShowUpdate
	public void MainCam12showDialogUpdate() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("This app is Removed from play store. Please install our new app, thanks");
		// Both buttons try the market: scheme first, fall back to the web Play URL when no
		// activity handles it, then close every activity in the task with finishAffinity.
		builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				// Start google play and show some app info
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + MainCam12appPackageName)));
				} catch (android.content.ActivityNotFoundException e) {
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id=" + MainCam12appPackageName)));
				}
				finishAffinity(); // finish current activity and app
			}
		});
		builder.setNegativeButton("More App", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Start google play and show some app info
				try {
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://dev?id=" + MainCam12accName)));
				} catch (android.content.ActivityNotFoundException e) {
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/dev?id=" + MainCam12accName)));
				}
				finishAffinity(); // finish current activity and app
			}
		});
		final android.app.AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Routes on the int stored under key "1" (default -1): 1 opens MainCam12Activity, -1 opens
	 * SelectLanguageActivity, any other value below 1 (such as 0 or -5) opens MainCam12Activity,
	 * and values above 1 are reset.
	 */
	private void checkMainCam12erxFirstRun() {
		SharedPreferences sharedPref = getSharedPreferences("MyPrefsMainCam12ers2", MODE_PRIVATE);
		int restoredText = sharedPref.getInt("1", -1);
		if (1 == restoredText) {
			//true
			Intent intent = new Intent(this, MainCam12Activity.class);
			startActivity(intent);
			// finish is posted 6200 ms later rather than called now, so this activity stays behind
			// the new one until then.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 6200);
		} else if (restoredText == -1) {
			//false
			SharedPreferences pref = getSharedPreferences("MyPrefsMainCam12ers2", MODE_PRIVATE);
			// commit writes synchronously; key "1" is not written here, so while it stays absent
			// every call picks the language screen.
			pref.edit().putBoolean("firstrun", false).commit();
			Intent intent = new Intent(this, SelectLanguageActivity.class);
			startActivity(intent);

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 6200);

		} else if (1 > restoredText) {
			//err
			Intent intent = new Intent(this, MainCam12Activity.class);
			startActivity(intent);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 6200);
		} else {
			// A value such as 5 is reset to 1 and nothing is started, so the next call opens
			// MainCam12Activity.
			SharedPreferences pref = getSharedPreferences("MyPrefsMainCam12ers2", MODE_PRIVATE);
			pref.edit().putInt("1", 1).apply();
		}
	}

    /**
     * Persists the status code and store identifiers asynchronously with apply.
     */
    public void doSCMainCam12App() {
        SharedPreferences sharedPref = getSharedPreferences("MainCam12erDataStt", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putLong("booleanCheckStt", booleanCheckStt);
        editor.putString("MainCam12appPackageName", MainCam12appPackageName);
        editor.putString("MainCam12accName", MainCam12accName);
        editor.apply();
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed: all task activities are finished and the task is sent to the
		// background.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishAffinity(); // finish current activity and app
			moveTaskToBack(true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * Stores the last-ad time, the gap and the show flag under the keys that MainCam12checkApp and
	 * MainCam12showInterstitial read.
	 */
	public void MainCam12doSTime() {
		SharedPreferences sharedPref = getSharedPreferences("MainCam12lastTime", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putLong("MainCam12fbltsInterstitialApp", MainCam12fbltsInterstitial);
		editor.putLong("timeAdsS22limitTime", MainCam12AdslimitTime);
		editor.putBoolean("MainCam12checkShowAd", MainCam12checkShowAd);
		editor.apply();
	}

	private void beforMainCam12Activity() {
		if (!checkMainCam12intent) {
			MainCam12checkdataload();
			checkMainCam12intent = true;
		}
	}

	/**
	 * Compares seconds elapsed since the last ad with the gap: below it routes on, above it loads
	 * an ad. With last 36000 and gap 360, a time of 36300 routes on while 36400 loads.
	 */
	private void MainCam12checkApp() {
		//check Time Delay
		long currentDateTime = getMainCam12CTime();
		SharedPreferences sharedPref = getSharedPreferences("MainCam12lastTime", Context.MODE_PRIVATE);
		if (sharedPref != null) {
			MainCam12fbltsInterstitial = sharedPref.getLong("MainCam12fbltsInterstitialApp", 0);
			MainCam12AdslimitTime = sharedPref.getLong("timeAdsS22limitTime", MainCam12AdslimitTime2);
		}
		if ((currentDateTime - MainCam12fbltsInterstitial) < MainCam12AdslimitTime) {
			//No showad
			if ((currentDateTime - MainCam12fbltsInterstitial) < 0) {
				MainCam12fbltsInterstitial = currentDateTime;
				MainCam12doSTime();
			}
			beforMainCam12Activity();
		}
		// Strictly greater, so an elapsed value equal to the gap neither routes nor loads here;
		// the delayed check below then finds no ad and routes on.
		if ((currentDateTime - MainCam12fbltsInterstitial) > MainCam12AdslimitTime) {
			mainCam12loadInterstitialAd();
		}
		// After 6688 ms, if no ad has been shown yet, this either shows a loaded ad or, with none
		// loaded, routes on.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isFinishing()) return;
				if (!showadscheck) {
					MainCam12showInterstitial();
					Log.e("MainCam12", "" + String.valueOf(interMainCam12Ad));
				}
			}
		}, 6688);
	}

    public  void  mainCam12loadInterstitialAd() {
        InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd loadedInterstitialAd) {
                        interMainCam12Ad = loadedInterstitialAd;
                        // An ad that loads after the flow moved on, or after Back, is not shown.
                        if (interMainCam12Ad != null && !showadscheck && !checkMainCam12intent && !isFinishing()) {
							MainCam12showInterstitial();
                        } else {
                            Log.d("TAG", "The interstitial ad wasn't ready yet.");
                        }
                        // The callback is attached after the show call, but
                        // MainCam12showInterstitial posts the real show 999 ms later, so it is in
                        // place before the ad appears.
                        interMainCam12Ad.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        interMainCam12Ad = null;
                                        Log.d(TAG, "The ad was dismissed.");
										// Routing continues only once the ad closes, through the
										// one-shot guard.
										beforMainCam12Activity();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        interMainCam12Ad = null;
                                        Log.d(TAG, "The ad failed to show.");
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        Log.d(TAG, "The ad was shown.");
                                    }

									@Override
									public void onAdImpression() {
										// Called when an impression is recorded for an ad.
										Log.d(TAG, "Ad recorded an impression.");
									}

									@Override
									public void onAdClicked() {
										// Called when a click is recorded for an ad.
										Log.d(TAG, "Ad was clicked.");
									}
                                });
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i(TAG, loadAdError.getMessage());
                        // With the reference null, the delayed check later routes on without an
                        // ad.
                        interMainCam12Ad = null;
                        @SuppressLint("DefaultLocale") String error =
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
	 * Returns seconds since local midnight (0–86399); 13:05:20 gives 13*3600+5*60+20 = 47120. The
	 * value restarts each day, hence the negative-difference handling.
	 */
	private long getMainCam12CTime() {
		Calendar calendar = Calendar.getInstance();
		return calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND);
	}

	private void MainCam12showInterstitial() {
		long currentDateTime = getMainCam12CTime();
		SharedPreferences sharedPref = getSharedPreferences("MainCam12lastTime", Context.MODE_PRIVATE);
		if (sharedPref != null) {
			MainCam12fbltsInterstitial = sharedPref.getLong("MainCam12fbltsInterstitialApp", 0);
			MainCam12AdslimitTime = sharedPref.getLong("timeAdsS22limitTime", MainCam12AdslimitTime2);
		}
		Log.d("MainCam12", (currentDateTime - MainCam12fbltsInterstitial) + " x" + MainCam12AdslimitTime + "x" + MainCam12AdslimitTime);
		// Uses >= where MainCam12checkApp uses >, so an elapsed value equal to the gap still
		// allows a show here.
		if ((currentDateTime - MainCam12fbltsInterstitial) >= MainCam12AdslimitTime) {
			if (interMainCam12Ad != null && MainCam12checkShowAd) {
				MainCam12fbltsInterstitial = currentDateTime;
				// Out-of-range gaps are reset to the default: a stored 120 or 5000 becomes 360,
				// while 600 is kept.
				if ((MainCam12AdslimitTime < MainCam12AdslimitTime2) || (MainCam12AdslimitTime > 3600)) {
					MainCam12AdslimitTime = MainCam12AdslimitTime2;
				}
				MainCam12doSTime();
				// A progress dialog covers the 999 ms wait; the ad is then shown, marked as shown,
				// the start button revealed and the loading view hidden.
				final ProgressDialog dialog = ProgressDialog.show(this, "", "Show Ads..", true);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (isFinishing()) return;
						interMainCam12Ad.show(WelcomeStartCam12Activity.this);
						showadscheck = true;
						tv_GetStartedBtn.setVisibility(View.VISIBLE);
						webViewLoading.setVisibility(View.GONE);
						dialog.dismiss();
					}
				}, 999);
			} else {
				// No loaded ad or showing disabled: continue routing instead.
				beforMainCam12Activity();
			}
		} else {
			beforMainCam12Activity();
		}
	}
}
