package com.brivolor.function.main.ui;

import android.Manifest;
import android.content.ComponentCallbacks2;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.camera12.iphone12.R;
import com.common.code.util.PermissionUtils;
import com.brivolor.function.main.flyu.DownloadEffectAdapter;
import com.brivolor.function.main.flyu.EffectAdapter;
import com.brivolor.function.main.flyu.OnlineFrameEffectAdapter;
import com.brivolor.function.main.flyu.OnlineGlassesEffectAdapter;
import com.brivolor.function.main.flyu.OnlineNewEffectAdapter;
import com.brivolor.function.main.flyu.OnlineScenesEffectAdapter;
import com.brivolor.function.main.flyu.OnlineSummerEffectAdapter;
import com.brivolor.function.main.live.Cam12OpJobService;
import lib.camera.app.core.billing.client.BillingListener;
import lib.camera.app.core.control.CameraController;
import lib.camera.app.core.graphics.download.FilterPathUtil;
import lib.camera.app.core.graphics.download.model.EffectItem;
import lib.camera.app.core.graphics.effect.filter.loader.EffectManager;
import lib.camera.app.core.storage.StorageHelper;
import lib.camera.app.core.view.CameraRenderer;
import lib.camera.app.core.view.DelayedFlashRunnable;
import lib.common.app.media.AppConfigUtils;
import lib.common.app.util.AppFlags;
import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class MainCam12Activity extends AppCompatActivity implements EffectManager.Callback, View.OnClickListener, View.OnTouchListener, SensorEventListener, BillingListener {
    public static int cameraMode;
    public static float brightnessLevel;
    public static float exposureValue;
    public static float focusX;
    public static float zoomFactor;
    public static MainCam12Activity instance;
    public static boolean isFocusing;
    public static boolean isLocked;
    public static boolean isLevelVisible = true;
    public static boolean isPressing;
    public DownloadEffectAdapter downloadEffectAdapter;
    public CameraStaggeredGridLayoutManager staggeredLayoutManager;
    public long lastInteractionTime;
    public FrameLayout cameraContainer;
    public GestureDetector gestureDetector;
    public OrientationEventListener orientationListener;
    public Sensor sensor;
    public SensorManager sensorManager;
    public ImageButton zoomButton;
    public ImageView hintIcon;
    public ImageButton secondaryButton;
    public double pitchAngle;
    public boolean isLevelActive;
    public double angleA;
    public double angleB;
    public double angleC;
    public CameraRenderer cameraRenderer;
    public LinearLayout bottomBar2;
    public LinearLayout bottomBar3;
    public boolean effectsVisible;
    public FrameLayout previewContainer;
    public StorageHelper cameraConfig;
    public FilterAdapter filterAdapter;
    public EffectAdapter effectAdapter;
    public boolean collageActive;
    public CameraController cameraController;
    public StickerAdapter stickerAdapter;
    public boolean flashEnabled;
    public FrameLayout cameraPreviewContainer;
    public RecyclerView effectRecyclerView;
    public OnlineGlassesEffectAdapter onlineGlassesAdapter;
    public RecyclerView effectRecycler;
    public OnlineScenesEffectAdapter onlineScenesAdapter;
    public LinearLayout effectBar;
    public OnlineFrameEffectAdapter onlineFrameAdapter;
    public boolean isProModeEnabled;
    public OnlineNewEffectAdapter newEffectAdapter;
    public LinearLayout effectBar2;
    public OnlineSummerEffectAdapter onlineSummerAdapter;
    public HorizontalScrollView effectScrollView;
    public EffectItem effectConfig = null;
    public String flashMode = "flash_off";
    public boolean gridVisible = false;
    public final Timer refreshTimer = new Timer();
    public int captureTimerMode = 0;
    /**
     * Filtered gravity vector, fed only by onSensorChanged.
     */
    public final float[] gravityValues = new float[3];
    public boolean filterListDirty = false;
    /**
     * Backing list for downloadEffectAdapter. It is rebuilt on every resume.
     */
    public ArrayList<String> effectFileNames = new ArrayList<>();
    public boolean activityPaused = false;

    public class RefreshTask extends TimerTask {
        public RefreshTask() {
        }

        @Override
        public void run() {
            // Runs on the Timer's background thread, so it only posts message 0x111 and leaves
            // view work to the handler.
            if (idleHandler != null) idleHandler.sendEmptyMessage(0x111);
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
        } catch (Exception e) {
            finish();
        }
        activityPaused = false;

        try {
            // Rate 2 is SensorManager.SENSOR_DELAY_UI. Registration failures are ignored, which
            // leaves the level indicator without updates.
            sensorManager.registerListener(this, this.sensor, 2);
        } catch (Exception e) {
        }

        try {
            loadGalleryThumbnail();
        } catch (Error | Exception e) {
        }

        // Runs 200 ms later on the UI thread. Every step shares one try, so the first exception
        // skips everything after it, including folder creation. cameraRenderer is not null-checked
        // here, unlike the controller and listener.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (orientationListener != null) {
                        orientationListener.enable();
                    }
                    if (cameraController != null) {
                        cameraController.resume();
                    }
                    cameraRenderer.refresh();
                    if (!collageActive) {
                        if (isFrontCameraActive()) {
                            try {
                                if (cameraController != null && cameraController.applyFlashMode(flashMode)) {
                                    // Flash is applied only for the front camera, and only when
                                    // applyFlashMode returns true. The follow-up runnable fires
                                    // 700 ms after that.
                                    getWindow().getDecorView().postDelayed(new DelayedFlashRunnable(MainCam12Activity.this), 700);
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            resetFocusTimer();
                        }
                    }
                    MainCam12Activity.restartPreview(MainCam12Activity.this);

                    if (isProModeVisible()) {
                        MainCam12Activity.setupExposureSeekBar(MainCam12Activity.this);
                        resetAllTabs();
                        if(isProModeEnabled){
                            if(hintIcon!=null){
                                hintIcon.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    MainCam12Activity.refreshSettingsList(MainCam12Activity.this);
                    MainCam12Activity.scheduleSleepTimer(MainCam12Activity.this);
                    updateZoomLensViews();
                    // pendingUpdate is cleared only when one of the two options is enabled.
                    // Otherwise it stays pending for a later resume.
                    if (Camera12Application.pendingUpdate) {
                        if (Camera12Application.firstOptionEnabled || Camera12Application.secondOptionEnabled) {
                            MainCam12Activity.applyVideoSizePreference(MainCam12Activity.this);
                            Camera12Application.pendingUpdate = false;
                        }
                    }

                    updateVideoSizeUi();
                    if (filterAdapter != null) filterAdapter.notifyDataSetChanged();
                    if (effectAdapter != null) effectAdapter.notifyDataSetChanged();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if(PermissionUtils.isGranted(Manifest.permission.READ_MEDIA_IMAGES)){
                            // This block runs only while "create_folder" is still true. The flag
                            // is written false only after the steps above finish, so a throw
                            // leaves it true and the work is retried on the next resume.
                            if (PreferenceManager.getDefaultSharedPreferences(MainCam12Activity.this).getBoolean("create_folder", true)) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    String path;
                                    // A launcher bitmap is saved as test.jpg under DCIM/Camera,
                                    // and then its content entry is deleted.
                                    Bitmap bitmap = BitmapFactory.decodeResource(MainCam12Activity.this.getResources(), R.drawable.ic_launcher);
                                    if (AppFlags.isFlagSet()) {
                                        path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "test.jpg").getPath();
                                        AppConfigUtils.saveBitmap(MainCam12Activity.this, bitmap, "test.jpg", "Camera");
                                        MainCam12Activity.this.getApplicationContext().getContentResolver().delete(AppConfigUtils.getContentUri(MainCam12Activity.this, path), null, null);
                                    } else {
                                        path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "test.jpg").getPath();
                                        AppConfigUtils.saveBitmap(MainCam12Activity.this, bitmap, "test.jpg", "Camera");
                                        MainCam12Activity.this.getApplicationContext().getContentResolver().delete(AppConfigUtils.getContentUri(MainCam12Activity.this, path), null, null);
                                    }
                                } else {
                                    // cameraConfig is created in onStart, which runs before
                                    // onResume, so it is set by the time this delayed runnable
                                    // executes.
                                    File file = new File(cameraConfig.getSaveFolder().getAbsolutePath());
                                    if (!file.exists()) {
                                        file.mkdirs();
                                    }
                                }
                                PreferenceManager.getDefaultSharedPreferences(MainCam12Activity.this).edit().putBoolean("create_folder", false).apply();
                            }
                        }
                    }else{
                        if(PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            if (PreferenceManager.getDefaultSharedPreferences(MainCam12Activity.this).getBoolean("create_folder", true)) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    String path;
                                    Bitmap bitmap = BitmapFactory.decodeResource(MainCam12Activity.this.getResources(), R.drawable.ic_launcher);
                                    if (AppFlags.isFlagSet()) {
                                        path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "test.jpg").getPath();
                                        AppConfigUtils.saveBitmap(MainCam12Activity.this, bitmap, "test.jpg", "Camera");
                                        MainCam12Activity.this.getApplicationContext().getContentResolver().delete(AppConfigUtils.getContentUri(MainCam12Activity.this, path), null, null);
                                    } else {
                                        path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "test.jpg").getPath();
                                        AppConfigUtils.saveBitmap(MainCam12Activity.this, bitmap, "test.jpg", "Camera");
                                        MainCam12Activity.this.getApplicationContext().getContentResolver().delete(AppConfigUtils.getContentUri(MainCam12Activity.this, path), null, null);
                                    }
                                } else {
                                    File file = new File(cameraConfig.getSaveFolder().getAbsolutePath());
                                    if (!file.exists()) {
                                        file.mkdirs();
                                    }
                                }
                                PreferenceManager.getDefaultSharedPreferences(MainCam12Activity.this).edit().putBoolean("create_folder", false).apply();
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }, 200);

        try {
            // When the zoom button is still selected on resume, it is clicked again if the
            // zoom-lens preference is on (default true). Otherwise the colour-temperature bar is
            // shown.
            if(zoomButton.isSelected()){
                if(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_photo_zoom_lens", true)){
                    zoomButton.performClick();
                }else{
                    findViewById(R.id.sb_color_temperature).setVisibility(View.VISIBLE);
                }
            }
        }catch (Exception e){}

        if (gridVisible){
            try {
                effectFileNames.clear();
                // Index 0 is always the "delete" entry, followed by the names of downloaded effect
                // files.
                effectFileNames.add("delete");
                // If listFiles returns null, the loop throws into the catch below, and the adapter
                // is not updated.
                File f = new File(FilterPathUtil.getDownloadPath());
                if (f.exists() && f.isDirectory()) {
                    File[] listFiles = f.listFiles();
                    if (listFiles.length > 0) {
                        for (int i = 0; i < listFiles.length; i++) {
                            effectFileNames.add(listFiles[i].getName());
                        }
                    }
                }

                // Pad the list so the grid always shows at least 20 cells
                if (effectFileNames.size() < 20) {
                    // Placeholder "null" strings fill the list up to 20 entries. For example, 3
                    // files plus "delete" is 4 entries, so 16 placeholders are added.
                    int length = 20 - effectFileNames.size();
                    for (int i2 = 0; i2 < length; i2++) {
                        effectFileNames.add("null");
                    }
                }

                DownloadEffectAdapter downloadEffectAdapter = this.downloadEffectAdapter;
                downloadEffectAdapter.items = this.effectFileNames;
                downloadEffectAdapter.notifyDataSetChanged();
                int size = effectFileNames.size();
                if (size > 0) {
                    boolean z = false;
                    for(int i3 = 0; i3 < size; i3 ++){
                        // This is a substring match on the effect name, not an equality check. The
                        // first matching index becomes the selection, and the method returns
                        // there.
                        if(effectConfig!=null&&effectFileNames.get(i3).contains(effectConfig.name)){
                            z = true;
                        }
                    }
                    // When the current effect is no longer on disk, the container is clicked and
                    // every online and download adapter drops its selection.
                    if(!z){
                        cameraContainer.performClick();
                        this.onlineGlassesAdapter.clearSelection();
                        this.onlineScenesAdapter.clearSelection();
                        this.onlineFrameAdapter.clearSelection();
                        this.newEffectAdapter.clearSelection();
                        this.onlineSummerAdapter.clearSelection();
                        this.downloadEffectAdapter.clearSelection();
                    }else{
                        for(int i3 = 0; i3<size;i3++){
                            if(effectConfig!=null&&effectFileNames.get(i3).contains(effectConfig.name)){
                                downloadEffectAdapter.selectedPosition = i3;
                                downloadEffectAdapter.notifyDataSetChanged();
                                return;
                            }
                        }
                    }
                }else{
                    cameraContainer.performClick();
                    this.onlineGlassesAdapter.clearSelection();
                    this.onlineScenesAdapter.clearSelection();
                    this.onlineFrameAdapter.clearSelection();
                    this.newEffectAdapter.clearSelection();
                    this.onlineSummerAdapter.clearSelection();
                    this.downloadEffectAdapter.clearSelection();
                }
            } catch (Exception ignored) {
            }
        }else{
            try {
                // Outside the grid view, the download selection is cleared before the list is
                // rebuilt the same way as above.
                this.downloadEffectAdapter.clearSelection();
                effectFileNames.clear();
                effectFileNames.add("delete");
                File f = new File(FilterPathUtil.getDownloadPath());
                if (f.exists() && f.isDirectory()) {
                    File[] listFiles = f.listFiles();
                    if (listFiles.length > 0) {
                        for (int i = 0; i < listFiles.length; i++) {
                            effectFileNames.add(listFiles[i].getName());
                        }
                    }
                }

                if (effectFileNames.size() < 20) {
                    int length = 20 - effectFileNames.size();
                    for (int i2 = 0; i2 < length; i2++) {
                        effectFileNames.add("null");
                    }
                }

                DownloadEffectAdapter downloadEffectAdapter = this.downloadEffectAdapter;
                downloadEffectAdapter.items = this.effectFileNames;
                downloadEffectAdapter.notifyDataSetChanged();
            } catch (Exception ignored) {
            }
        }
        // When the app is set to open straight into the camera, the homepage import flag is reset
        // so it does not carry over.
        if(PreferenceManager.getDefaultSharedPreferences(this).getString("preference_default_open", "default_open_homepage").equals("default_open_camera")){
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("from_homepage_import_photo", false).apply();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event == null) {
            return;
        }
        // Low-pass filter on the accelerometer values
        for (int i = 0; i < 3; i++) {
            // Exponential low-pass filter: keep 80% of the old value and add about 20% of the new
            // reading. gravityValues starts at zero, so it only approaches the real gravity vector
            // over several events. With a steady 9.81, it reads about 1.96 after one event and
            // about 3.53 after two.
            this.gravityValues[i] = 0.8f * this.gravityValues[i];
            this.gravityValues[i] += 0.19999999f * event.values[i];
        }
        float[] fArr = this.gravityValues;
        double d = ((double) fArr[0] * fArr[0]) + ((double) fArr[1] * fArr[1]) + ((double) fArr[2] * fArr[2]);
        double sqrt = Math.sqrt(d);
        // A near-zero magnitude would make the asin argument below undefined, so the level is
        // switched off instead.
        if (!(sqrt > 0.00000001d)) {
            this.isLevelActive = false;
        } else {
            // Pitch in degrees from the z share of gravity. For example, z = -9.81 with |g| = 9.81
            // gives asin(1) = 90.
            this.pitchAngle = Math.asin(-this.gravityValues[2] / sqrt) * 180.0d / 3.141592653589793d;
            // Beyond ±70 degrees the device is close to lying flat, and the roll angle below is
            // not computed.
            if (Math.abs(this.pitchAngle) > 70.0d) {
                this.isLevelActive = false;
            } else {
                this.isLevelActive = true;
                // Roll in degrees. For example, x = -9.81 and y = 0 gives atan2(9.81, 0) = 90.
                // Negative results are moved into [0, 360).
                this.angleA = Math.atan2(-this.gravityValues[0], this.gravityValues[1]) * 180.0 / 3.141592653589793;
                // -0.0 compares equal to 0.0, so only strictly negative angles are shifted.
                if (this.angleA < -0.0) {
                    this.angleA += 360.0d;
                }
                if (this.isLevelActive) {
                    this.angleC = this.angleA;
                    // The angle relative to the renderer's rotation is wrapped into [-180, 180].
                    // For example, angleA 350 with offset 0 gives 350, which becomes -10.
                    this.angleB = this.angleA - ((double) this.cameraRenderer.rotationOffset);
                    if (this.angleB < -180.0d) {
                        this.angleB += 360.0d;
                    } else if (this.angleB > 180.0d) {
                        this.angleB -= 360.0d;
                    }
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The "notification" flag is cleared on every start.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("notification", false).apply();
        // The job is scheduled 3 s after start. Any Exception or Error is swallowed, so a
        // scheduling failure does not affect the activity.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Cam12OpJobService.schedule(MainCam12Activity.this);
                } catch (Exception | Error unused) {
                }
            }
        }, 3000);
        // A new StorageHelper is created on each start and replaces the previous one.
        cameraConfig = new StorageHelper(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The floating button's position is stored on stop as two separate float preferences.
        float positionX = ((FloatingCameraButton) findViewById(R.id.floating_camera_button)).getFloatButtonPositionX();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putFloat("float_button_position_x", positionX).apply();
        float positionY = ((FloatingCameraButton) findViewById(R.id.floating_camera_button)).getFloatButtonPositionY();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putFloat("float_button_position_y", positionY).apply();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The gesture detector's result decides whether the touch is consumed.
        return this.gestureDetector.onTouchEvent(event);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the RUNNING_LOW and RUNNING_CRITICAL levels request a GC. Other levels only reach
        // super.
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            System.gc();
        } else if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            System.gc();
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Any user interaction cancels a queued 0x111 message and records the time of the
        // interaction.
        if (idleHandler != null) idleHandler.removeMessages(0x111);
        lastInteractionTime = System.currentTimeMillis();
    }
}
