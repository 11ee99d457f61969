package com.brivolor.function.main.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.camera12.iphone12.R;
import com.lzy.okgo.request.GetRequest;

import app.common.base.util.AppConfigUtils;
import app.common.base.widget.ToastUtils;
import app.common.base.net.AdCounter;
import app.common.base.net.DataRequestCallback;
import app.camera.core.feature.tracking.AnalyticsTracker;
import app.camera.core.feature.graphics.filter.render.core.FilterRender;
import app.camera.core.feature.graphics.effect.config.EffectConfig;
import app.click.listener.CameraController;
import app.camera.core.feature.device.DeviceInfo;
import app.platform.core.util.ScreenUtil;
import app.support.helper.prefs.ViewTintUtil;
import app.io.base.file.FileDeleter;
import app.consent.core.AdPreloader;

import java.io.File;
import java.util.ArrayList;

public class MainCam12Activity extends AppCompatActivity implements FilterRender.IndicatorListener, View.OnClickListener, View.OnTouchListener, SensorEventListener, AnalyticsTracker.CameraListener {
    public static float aspectRatio;
    public static int cameraMode;
    public static float exposureValue;
    public static float brightnessLevel;
    public static float focusX;
    public static float zoomFactor;
    public static MainCam12Activity instance;
    public static long frameDelay = 20L;
    public static boolean enabled = true;
    public ImageButton settingsButton;
    public ImageButton flashButton;
    public ImageButton moreButton2;
    public FrameLayout cameraContainer;
    public Vibrator vibrator;
    public int beautyLevel;
    public int currentIndex;
    public ArrayList<String> actionList;
    public OrientationEventListener orientationListener;
    public Sensor accelerometer;
    public SensorManager sensorManager;
    public AudioManager audioManager;
    public ImageButton backButton;
    public double lastAcceleration;
    public CameraController cameraRenderer;
    public TextView beautyLevelText;
    public LinearLayout controlLayout;
    public StickerAdapter stickerAdapter;
    public AnalyticsTracker adManager;
    public RecyclerView stickerRecyclerView;
    public EffectConfig effectConfig = null;
    public boolean viewInitialized = false;
    public int collageRatioIndex = 0;
    public int selectedPosition = 0;
    public ArrayList<String> itemList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        InterstitialAdManager.getInstance().loadInterstitialAd(this, "YOUR_INTERSTITIAL_AD_UNIT_ID");
        requstNotiAlarm();
        NativeAdManager.getInstance().loadNativeAd(this, "YOUR_NATIVE_AD_UNIT_ID");

        AppConfigUtils.setSystemBarColor(this, Color.BLACK);

        // On restricted devices, both the daily data request and the ad preloading are skipped.
        if (!DeviceInfo.isRestricted(ScreenUtil.getAppContext())) {
            long sharedPreferenceFirstGetTime = PreferenceManager.getDefaultSharedPreferences(this).getLong("data_request_time", 0);
            // The request runs only when more than 86400 seconds (24 hours) have passed since
            // "data_request_time". The default of 0 makes the first launch always qualify. This
            // block never writes the timestamp.
            if ((System.currentTimeMillis() - sharedPreferenceFirstGetTime) / 1000 > 86400) {
                if (AppConfigUtils.isFirstVariantPackage(this.getPackageName())) {
                    AdCounter.encodedUrl = "uw0MvDh4d1MjxS04Cr4sqNifkLloHzwdNJZsCqV+SA8eos4I4iJ1DWAxw99r0q9SzSLnx334cLUtGcSzSu6TSQ==";
                } else if (AppConfigUtils.isSecondVariantPackage(this.getPackageName())) {
                    AdCounter.encodedUrl = "uw0MvDh4d1MjxS04Cr4sqNifkLloHzwdNJZsCqV+SA8eos4I4iJ1DWAxw99r0q9SzSLnx334cLUtGcSzSu6TSQ==";
                } else if (AppConfigUtils.isThirdVariantPackage(this.getPackageName())) {
                    AdCounter.encodedUrl = "uw0MvDh4d1MjxS04Cr4sqNifkLloHzwdNJZsCqV+SA8eos4I4iJ1DWAxw99r0q9SzSLnx334cLUtGcSzSu6TSQ==";
                } else if (AppConfigUtils.isFourthVariantPackage(this.getPackageName())) {
                    AdCounter.encodedUrl = "uw0MvDh4d1MjxS04Cr4sqNifkLloHzwdNJZsCqV+SA8eos4I4iJ1DWAxw99r0q9SzSLnx334cLUtGcSzSu6TSQ==";
                } else if (AppConfigUtils.isFifthVariantPackage(this.getPackageName())) {
                    AdCounter.encodedUrl = "uw0MvDh4d1MjxS04Cr4sqNifkLloHzwdNJZsCqV+SA8eos4I4iJ1DWAxw99r0q9SzSLnx334cLUtGcSzSu6TSQ==";
                } else if (AppConfigUtils.isSixthVariantPackage(this.getPackageName())) {
                    AdCounter.encodedUrl = "uw0MvDh4d1MjxS04Cr4sqNifkLloHzwdNJZsCqV+SA8eos4I4iJ1DWAxw99r0q9SzSLnx334cLUtGcSzSu6TSQ==";
                } else if (AppConfigUtils.isSeventhVariantPackage(this.getPackageName())) {
                    AdCounter.encodedUrl = "uw0MvDh4d1MjxS04Cr4sqNifkLloHzwdNJZsCqV+SA8eos4I4iJ1DWAxw99r0q9SzSLnx334cLUtGcSzSu6TSQ==";
                } else {
                    AdCounter.encodedUrl = "uw0MvDh4d1MjxS04Cr4sqNifkLloHzwdNJZsCqV+SA8eos4I4iJ1DWAxw99r0q9SzSLnx334cLUtGcSzSu6TSQ==";
                }
                // The stored value is encoded and must go through decodeUrl before it can be used
                // as a request address.
                String AD_URL = AppConfigUtils.decodeUrl(AdCounter.encodedUrl);
                GetRequest<String> stringGetRequest = new GetRequest<>(AD_URL);
                stringGetRequest.execute(new DataRequestCallback(this));
            }
            // Preloading is skipped once either the remove-ad flag or the prime-month flag is set.
            if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
                AdPreloader.getInstance(this.getApplicationContext()).preload(this);
            }
        }

        // intent
        actionList = new ArrayList<>();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("close_gallery_animation");
        intentFilter.addAction("show_online_sticker");
        intentFilter.addAction("restart_main_activity");
        intentFilter.addAction("is_not_support_flash");
        intentFilter.addAction("reset_enter_production_activity_count");
        intentFilter.addAction("all_download_successful");
        intentFilter.addAction("remove_scenes_effect_when_not_full_mode");
        intentFilter.addAction("start_sleep_timer");
        intentFilter.addAction("stop_sleep_timer");
        intentFilter.addAction("show_camera_preview");
        intentFilter.addAction("show_review_picture");
        intentFilter.addAction("show_camera_exposure");
        intentFilter.addAction("cancel_collage_mode");
        intentFilter.addAction("click_indicator_btn");
        intentFilter.addAction("show_goto_filter_first_item_layout");
        intentFilter.addAction("update_sticker_state");
        intentFilter.addAction("show_prime_view");
        intentFilter.addAction("face_detector_failed");
        intentFilter.addAction("update_hdr_state");
        intentFilter.addAction("ad_close");
        intentFilter.addAction("enable_pause_record_video");
        intentFilter.addAction("end_record_video");
        intentFilter.addAction("show_prime_full_dialog_view");
        intentFilter.addAction("set_favorite_filter_status");
        // "import_photo" is handled only when the app opens straight into the camera.
        if (PreferenceManager.getDefaultSharedPreferences(this).getString("preference_default_open", "default_open_homepage").equals("default_open_camera")) {
            intentFilter.addAction("import_photo");
        }
        // NOT_EXPORTED means only broadcasts sent from within this app reach the receiver.
        ContextCompat.registerReceiver(this, actionReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        float width;
        float height;
        try {
            DisplayMetrics dm = this.getResources().getDisplayMetrics();
            width = dm.widthPixels * 1.0f;
            height = dm.heightPixels;
        } catch (Exception e) {
            DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
            width = dm.widthPixels * 1.0f;
            height = dm.heightPixels;
        }
        // Height over width chooses the layout, e.g. 1080x2340 gives 2.17 (max layout), 1080x2160
        // gives 2.0 (s8 layout) and 1080x1920 gives 1.78 (default layout with rescaled density).
        aspectRatio = height * 1.0f / width;
        try {
            if (aspectRatio > 2.05) {
                setContentView(R.layout.camera_preview_max);
            } else if (aspectRatio > 1.9 && aspectRatio <= 2.05) {
                setContentView(R.layout.camera_preview_s8);
            } else {
                try {
                    // Scales the system display metrics so the layout width always maps to 360 dp,
                    // e.g. 1080 px gives scaleX 3.0 and densityDpi 480. This must run before
                    // setContentView so the layout inflates with the new density. It is skipped on
                    // tablets and when any value is not positive.
                    float scaleX = DeviceInfo.metrics.widthPixels / 360.0f;
                    float scaleY = scaleX * (DeviceInfo.screenHeight / DeviceInfo.screenWidth);
                    int density = (int) (scaleX * 160.0f);
                    DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
                    if (scaleX > 0 && density > 0 && scaleY > 0 && !DeviceInfo.isTablet(this)) {
                        displayMetrics.density = scaleX;
                        displayMetrics.densityDpi = density;
                        displayMetrics.scaledDensity = scaleY;
                    }
                } catch (Exception ignored) {
                }
                setContentView(R.layout.camera_preview);
            }
            // Any exception from choosing the layout or from init shows a toast and finishes the
            // activity. Execution still continues below, so the fields after this point are
            // assigned even on that path.
            init();
        } catch (Exception e) {
            try {
                ToastUtils.makeText(this, "Initialization failed, please re-enter", Toast.LENGTH_SHORT).show();
                finish();
            } catch (Exception ignored) {

            }
        }
        // The static instance is set even when initialization failed and finish was called.
        instance = this;
        cameraRenderer = new CameraController(this);
        orientationListener = new OrientationListener(this, Camera12Application.appInstance);

        View contentView = findViewById(Window.ID_ANDROID_CONTENT);
        contentView.post(new Runnable() {
            @Override
            public void run() {
                viewInitialized = true;
            }
        });
        // The first layout pass is ignored until the posted runnable sets viewInitialized. After
        // that, the renderer refreshes only when the navigation bar height differs from the last
        // stored value, which starts at 0.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (viewInitialized) {
                    int someValue = DeviceInfo.getNavigationBarHeight();

                    if (someValue != collageRatioIndex) {
                        cameraRenderer.refreshLayout();
                        collageRatioIndex = someValue;
                    }
                }
            }
        });

        // With no window background, only the views draw. The screen stays on while the camera is
        // showing.
        getWindow().setBackgroundDrawable(null);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        Intent mainIntent = getIntent();
        if (mainIntent != null) {
            String action = mainIntent.getAction();
            // Any of the four capture or still-camera actions marks this launch as taking a photo
            // for another app.
            if (action != null && (action.equals(MediaStore.ACTION_IMAGE_CAPTURE) || action.equals(MediaStore.ACTION_IMAGE_CAPTURE_SECURE) || action.equals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA) || action.equals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA_SECURE))) {
                ViewTintUtil.putBoolean(this, "deal_with_third_party_camera_photo", true);
            }
        }

        // ad
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false)) {
            adManager = new AnalyticsTracker(this, this);
        }

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        ViewTintUtil.putBoolean(this, "first_get_indicator_select_index", true);
        // frameDelay receives the free external storage in megabytes, e.g. a 4096-byte block size
        // times 2,621,440 free blocks is 10 GiB, which gives 10240. It falls back to 20 if StatFs
        // throws.
        try {
            File file = android.os.Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(file.getAbsolutePath());
            long blockSize = statFs.getBlockSizeLong();
            long availableBlocks = statFs.getAvailableBlocksLong();
            frameDelay = blockSize * availableBlocks;
            frameDelay = frameDelay / 1024 / 1024;
        } catch (Exception ignored) {
            frameDelay = 20;
        }

        // 记录用户第一次进入 app 的时间
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("first_set_enter_app_time", true)) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putLong("first_record_enter_app_time", System.currentTimeMillis()).apply();
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("first_set_enter_app_time", false).apply();
        }

        // 老用户默认关闭对准拍照
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_old_user_setting", true)) {
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_photo_focus_shoot", false)) {
                ViewTintUtil.putBoolean(this, "preference_photo_focus_shoot", false);
            }
            ViewTintUtil.putBoolean(this, "is_old_user_setting", false);
        }

        // This is set to true on every launch, whatever value was stored before.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("use_default_theme", true).apply();

        // The asset copy runs off the main thread. Any failure, including a null external files
        // directory, is swallowed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 只给安卓10及以上版本复制
                    if (Build.VERSION.SDK_INT >= 29) {
                        String outputPath = getExternalFilesDir(null).getAbsolutePath() + File.separator + "empty.mp4";
                        // The asset is copied only when empty.mp4 is not already present, so later
                        // launches do no extra work.
                        if (!FileDeleter.exists(getExternalFilesDir(null).getAbsolutePath() + File.separator + "empty.mp4")) {
                            AppConfigUtils.copyAssetToFile(MainCam12Activity.this, "emptyvideo.mp4", outputPath);
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }).start();

        // The extra preload happens only when the app opens into the camera and neither the
        // remove-ad flag nor the prime-month flag is set.
        if (PreferenceManager.getDefaultSharedPreferences(this).getString("preference_default_open", "default_open_homepage").equals("default_open_camera")) {
            if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        MainCam12Activity activity = MainCam12Activity.this;
                        // An AdPreloader is created here only if none exists yet. If creating it
                        // fails, getInstance is still called below.
                        if (AdPreloader.instance == null) {
                            try {
                                AdPreloader.instance = new AdPreloader(activity);
                                AdPreloader.initialized = true;
                            } catch (Exception ignored) {
                            }
                        }
                        AdPreloader.getInstance(getApplicationContext()).preload(MainCam12Activity.this);
                    }
                }).start();
            }
        }
    }
}
