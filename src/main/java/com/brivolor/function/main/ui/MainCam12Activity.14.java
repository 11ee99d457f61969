package com.brivolor.function.main.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.common.code.util.PermissionUtils;
import com.google.mlkit.vision.face.FaceDetector;
import com.brivolor.function.main.flyu.OnlineEffectAdapter;
import com.brivolor.function.main.flyu.OnlineFrameEffectAdapter;
import com.brivolor.function.main.flyu.OnlineGlassesEffectAdapter;
import com.brivolor.function.main.flyu.OnlineNewEffectAdapter;
import com.brivolor.function.main.flyu.OnlineScenesEffectAdapter;
import com.brivolor.function.main.flyu.OnlineSummerEffectAdapter;
import com.brivolor.function.main.glessential.GLRender;
import com.brivolor.function.main.glessential.GLRootView;
import com.brivolor.function.main.indicator.IndicatorScroller;
import com.brivolor.function.main.ui.module.TakePhotoButton;

import lib.camera.engine.core.ads.AdBannerHelper;
import lib.camera.engine.core.config.CameraConfig;
import lib.camera.engine.core.controller.CameraController;
import lib.camera.engine.core.session.CameraSession;
import app.click.listener.SettingsFragment;
import app.click.listener.ShutterController;
import lib.camera.engine.core.ui.face.FaceDetectorHolder;
import lib.camera.engine.core.vision.FaceDetectorSource;
import lib.camera.engine.core.vision.effect.EffectRegistry;
import lib.camera.engine.core.vision.filter.manager.FilterManager;
import lib.camera.engine.core.vision.filter.render.core.FilterRender;
import lib.camera.engine.core.vision.mlkit.MlKitFaceDetector;
import lib.camera.engine.core.vision.state.shared.SharedStateHolder;
import lib.common.util.ads.AdCounter;
import lib.common.util.toast.ToastUtils;
import lib.outline.synthetic.helper.OutlineHelper;
import lib.report.core.api.ReportManager;

import java.io.File;
import java.util.TimerTask;

/**
 * Camera screen activity that is its own click, touch, sensor, filter-render and ad-banner
 * listener. Static fields hold state shared across instances and are reset in onDestroy.
 */
public class MainCam12Activity extends AppCompatActivity implements FilterRender.Listener, View.OnClickListener, View.OnTouchListener,
        SensorEventListener, AdBannerHelper.Listener {
    public static int cameraMode;
    public static float zoomFactor;
    public static float focusX;
    public static float brightnessLevel;
    public static float exposureValue;
    public static boolean isFlashEnabled;
    public static MainCam12Activity instance;
    public static boolean isFocusing;
    public static boolean isLevelVisible;
    public LinearLayout effectPanel;
    public TakePhotoButton takePhotoButton;
    public ImageButton flashButton;
    public ImageButton switchCameraButton;
    public FilterManager effectBitmapHolder;
    public ImageButton settingsButton;
    public FilterRender currentEffect;
    public ImageButton moreButton;
    public FaceDetectorHolder effectHolderH;
    public ImageButton moreButton2;
    public LinearLayoutManager colorLayoutManager;
    public int mode;
    public GLRender glRender;
    public boolean dialogShowing;
    public OrientationEventListener orientationListener;
    public SensorManager sensorManager;
    public AudioManager audioManager;
    public ImageView galleryThumbnail;
    public double tiltAngle;
    public boolean busy;
    public GLRootView glRootView;
    public boolean pendingCapture;
    public File photoFile;
    public LinearLayout filterLayout;
    public View overlayView;
    public boolean hasPendingCapture;
    public TextView intensityText;
    public boolean effectsVisible;
    public ImageView gridIcon;
    public ImageButton cropIndicator;
    public Handler backgroundHandler;
    public ImageView focusIcon;
    public Handler uiHandler;
    public ImageView swapFrameIcon;
    public FrameLayout previewContainer;
    public LinearLayout controlPanel;
    public CameraController cameraController;
    public StickerAdapter stickerAdapter;
    public boolean sliderDragging;
    public OnlineEffectAdapter onlineEffectAdapter;
    public LinearLayout beautyPanel;
    public RecyclerView effectList;
    public StickerTabAdapter stickerTabAdapter;
    public OnlineGlassesEffectAdapter onlineGlassesAdapter;
    public String fileName;
    public OnlineScenesEffectAdapter onlineScenesAdapter;
    public AdBannerHelper adMobHelper;
    public OnlineFrameEffectAdapter onlineFrameAdapter;
    public boolean exposureChanged;
    public long lastClickTime;
    public OnlineNewEffectAdapter newEffectAdapter;
    public FrameLayout effectsRecyclerContainer;
    public OnlineSummerEffectAdapter onlineSummerAdapter;
    public ImageView filterIcon;
    public EffectRegistry.EffectConfig effectConfig = null;
    public boolean recording = false;
    public boolean focusDisplayed = false;
    public boolean capturing = false;
    public boolean isAutoFocusEnabled = true;
    public boolean gridVisible = false;
    public int currentZoomStep = 0;
    public int lastZoomStep = 0;
    /**
     * volatile so a write from one thread is visible to reads on another.
     */
    public volatile int focusState = 0;
    public int captureTimerMode = 0;
    public boolean activityPaused = false;
    /**
     * Message 0 lifts the global shutter block; other message codes are ignored. Created during
     * field init, so it runs on the thread that built the activity.
     */
    public Handler flagHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ShutterController.shutterBlocked = false;
                    break;
            }
        }
    };
    /**
     * Message 0 posts hideTextRunnable to this same handler, so it runs after the current message
     * finishes rather than inside it.
     */
    public Handler hideTextHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    MainCam12Activity activity = MainCam12Activity.this;
                    activity.hideTextHandler.post(activity.hideTextRunnable);
                    break;
            }
        }
    };
    public boolean beautyEnabled = true;
    public boolean cameraSwitchedInternally = false;
    public boolean landscapePurePizzaEnabled = false;
    public boolean applyMaxCameraPowerSettings = false;

    /**
     * TimerTask runs on the Timer's thread, so the view change is moved to the UI thread.
     */
    public class ColorHideTask extends TimerTask {
        public ColorHideTask() {
        }

        @Override
        public void run() {
            MainCam12Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MainCam12Activity activity = MainCam12Activity.this;
                    // When effectTimer has already been cleared, the hint is left as is and the
                    // counter is not reset.
                    if (activity.effectTimer != null) {
                        activity.effectTimerCount = 0;
                        MainCam12Activity.this.hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Same behaviour as ColorHideTask: on the UI thread, resets the counter and hides the hint
     * only while effectTimer is set.
     */
    public class HideIndicatorTask extends TimerTask {
        public HideIndicatorTask() {
        }

        @Override
        public void run() {
            MainCam12Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MainCam12Activity activity = MainCam12Activity.this;
                    if (activity.effectTimer != null) {
                        activity.effectTimerCount = 0;
                        MainCam12Activity.this.hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastReceiver receiver = actionReceiver;
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        CameraController ctrl = cameraController;
        if (ctrl != null) {
            GLRender renderer = ctrl.renderer;
            if (renderer != null) {
                CameraSession rendererSession = renderer.cameraSession;
                // Only an active session is released; an inactive one is left as is.
                if (rendererSession != null && rendererSession.isActive) {
                    rendererSession.release();
                }
            }
            // Preview stops before the session callbacks are cleared and the renderers released
            // below; keep new steps after this call.
            cameraController.stopPreview();
            ctrl = cameraController;
            CameraSession s = ctrl.session;
            if (s != null) {
                if (s.autoFocusCallback != null) {
                    s.autoFocusCallback = null;
                }
                if (s.pictureCallback != null) {
                    s.pictureCallback = null;
                }
                GLRender r = s.glRender;
                if (r != null) {
                    r.release();
                }
                if (s.previewListener != null) {
                    s.previewListener = null;
                }
                if (s.faceListener != null) {
                    s.faceListener = null;
                }
                if (s.shutterListener != null) {
                    s.shutterListener = null;
                }
                if (s.errorListener != null) {
                    s.errorListener = null;
                }
                Camera camera = s.camera;
                if (camera != null) {
                    // Clearing the camera's face-detection listener drops the camera's reference
                    // to the old listener object.
                    camera.setFaceDetectionListener(null);
                }
                // These are static, so they would otherwise carry the old session's id and count
                // into the next activity instance.
                CameraSession.activeSessionId = 0;
                CameraSession.activeSessionCount = 0;
            }
            GLRender ctrlRenderer = ctrl.renderer;
            if (ctrlRenderer != null) {
                ctrlRenderer.release();
            }
            if (ctrl.imageHolder != null) {
                ctrl.imageHolder = null;
            }
            if (ctrl.imageSource != null) {
                ctrl.imageSource = null;
            }
            if (ctrl.frameListener != null) {
                ctrl.frameListener = null;
            }
            if (ctrl.sensorHelper != null) {
                ctrl.sensorHelper = null;
            }
            if (ctrl.focusHelper != null) {
                ctrl.focusHelper = null;
            }
            if (ctrl.overlayA != null) {
                ctrl.overlayA = null;
            }
            if (ctrl.overlayB != null) {
                ctrl.overlayB = null;
            }
            Handler h = ctrl.frameHandler;
            if (h != null) {
                h.removeMessages(0);
            }
            ShutterController sc = ctrl.shutter;
            if (sc != null && sc.callback != null) {
                sc.callback = null;
            }
            FrameLayout frameLayout = ctrl.cameraOverlay;
            if (frameLayout != null) {
                frameLayout.removeAllViews();
                ctrl.cameraOverlay = null;
            }
        }
        FilterManager manager = effectBitmapHolder;
        if (manager != null) {
            if (manager.enabled) {
                manager.enabled = false;
                manager.listener.disable();
            }
            effectBitmapHolder = null;
        }
        FaceDetectorHolder holder = effectHolderH;
        if (holder != null) {
            GLRender g = holder.renderer;
            // Lock order is the renderer's lock first, then the detector's own lock. Any other
            // code that takes both must use the same order, or the two threads can deadlock.
            synchronized (g.lock) {
                FaceDetectorSource fd = g.faceDetector;
                if (fd != null) {
                    // The renderer's detector is assumed to be an MlKitFaceDetector; any other
                    // FaceDetectorSource here throws ClassCastException and aborts the rest of
                    // onDestroy.
                    MlKitFaceDetector d = (MlKitFaceDetector) fd;
                    synchronized (d.lock) {
                        // Detector state is only reset when it is running; a stopped detector
                        // keeps its listener and flags, but the renderer still drops it below.
                        if (d.running) {
                            d.pendingStart = false;
                            d.running = false;
                            FaceDetector det = d.detector;
                            if (det != null) {
                                // Exceptions from close() are swallowed so the rest of teardown
                                // still runs.
                                try {
                                    det.close();
                                } catch (Exception e) {
                                }
                            }
                            d.listener = null;
                            Camera12Application.faceDetectActive = false;
                            d.faceDetectEnabled = false;
                        }
                    }
                    // Cleared whether or not the detector was running, so the renderer never keeps
                    // a detector across instances.
                    g.faceDetector = null;
                }
            }
            holder.controller.shutdown();
            effectHolderH = null;
        }
        currentEffect = null;
        SharedStateHolder stateHolder = SharedStateHolder.instance;
        if (stateHolder != null) {
            stateHolder.state = null;
        }
        currentZoomStep = 0;
        lastZoomStep = 0;
        Handler textHandler = this.hideTextHandler;
        if (textHandler != null) {
            textHandler.removeCallbacksAndMessages(null);
        }
        ReportManager.instance.reset();
        beautyEnabled = true;
        cameraSwitchedInternally = false;
        landscapePurePizzaEnabled = false;
        applyMaxCameraPowerSettings = false;
        dialogShowing = false;
        Camera12Application.pendingResumeB = false;
        Camera12Application.pendingResumeA = false;
        IndicatorScroller.autoScrollEnabled = false;
        CameraConfig.sceneActive = false;
        CameraConfig.filterActive = false;
        CameraConfig.stickerActive = false;
        Handler ui = this.uiHandler;
        if (ui != null) {
            ui.removeCallbacksAndMessages(null);
        }
        Handler background = this.backgroundHandler;
        if (background != null) {
            background.getLooper().quit();
            this.backgroundHandler.removeCallbacksAndMessages(null);
        }
        if (sensorManager != null) {
            sensorManager = null;
        }
        AdBannerHelper adHelper = this.adMobHelper;
        if (adHelper != null) {
            adHelper.destroy();
            this.adMobHelper = null;
        }
        GLRootView rootView = glRootView;
        if (rootView != null) {
            rootView.setOnSpreadHeightListener(null);
        }
        FrameLayout container = previewContainer;
        if (container != null) {
            container.removeAllViews();
        }
        // Static fields outlive this instance, so they go back to their defaults here; the next
        // instance starts from zero zoom, focus, brightness and exposure with flash off.
        isFlashEnabled = false;
        zoomFactor = 0.0f;
        focusX = 0.0f;
        brightnessLevel = 0.0f;
        exposureValue = 0.0f;
        // Clears the static reference so nothing reaches a destroyed activity through it.
        instance = null;
        AdCounter.count = 0;
        // A pending message 0 would otherwise clear ShutterController.shutterBlocked after the
        // screen is gone.
        this.flagHandler.removeMessages(0);
        cancelAnimations();
        System.gc();
        Runtime.getRuntime().gc();
        System.gc();
        Runtime.getRuntime().gc();
        System.gc();
        Runtime.getRuntime().gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SettingsFragment fragment = (SettingsFragment) getFragmentManager().findFragmentByTag("PREFERENCE_FRAGMENT");
            View collageBackground = findViewById(com.camera12.iphone12.R.id.rl_collage_bg);

            // Back is handled here only when no fragment is tagged PREFERENCE_FRAGMENT; otherwise
            // it falls through to super.onKeyDown.
            if (fragment == null) {
                // Back closes one layer per press: collage background, then effect panel, then the
                // selected more button. While capturing, the last step closes the more panel
                // instead of leaving the screen.
                if (capturing) {
                    if (collageBackground.getVisibility() == View.VISIBLE) {
                        collageBackground.setVisibility(View.GONE);
                    } else if (effectPanel.getVisibility() == View.VISIBLE) {
                        effectPanel.setVisibility(View.GONE);
                    } else if (moreButton.isSelected()) {
                        restoreMoreButton();
                    } else {
                        closeMorePanel();
                    }
                } else {
                    if (collageBackground.getVisibility() == View.VISIBLE) {
                        collageBackground.setVisibility(View.GONE);
                    } else if (effectPanel.getVisibility() == View.VISIBLE) {
                        effectPanel.setVisibility(View.GONE);
                    } else if (moreButton.isSelected()) {
                        restoreMoreButton();
                    } else {
                        // Leaving the screen: beauty levels are reset, rear exposure is removed,
                        // night-scene ISO goes back to "auto" and night scene is switched off. The
                        // indicator index is stored so the next launch can read it.
                        activityPaused = true;
                        resetBeautyLevels();
                        PreferenceManager.getDefaultSharedPreferences(this).edit().remove("rear_camera_exposure").apply();
                        // The ratio flag is written only for index 3 with flash enabled.
                        if (CameraConfig.indicatorSelectIndex == 3 && isFlashEnabled) {
                            OutlineHelper.putBooleanPref(this, "is_ratio_fs_when_exit_app", true);
                        }
                        PreferenceManager.getDefaultSharedPreferences(this).edit()
                                .putInt("indicator_select_index_when_finish", CameraConfig.indicatorSelectIndex).apply();
                        PreferenceManager.getDefaultSharedPreferences(this).edit()
                                .putString("preference_photo_night_scene_iso_value", "auto").apply();
                        OutlineHelper.putBooleanPref(this, "preference_photo_night_scene", false);
                        // A pending restart is consumed here; both flags are cleared before the
                        // controller is reset.
                        if (Camera12Application.pendingRestartA || Camera12Application.pendingRestartB) {
                            Camera12Application.pendingRestartA = false;
                            Camera12Application.pendingRestartB = false;
                            cancelTimers();
                            resetProgressBar();
                            enableMoreButton();
                            CameraController ctrl = cameraController;
                            if (ctrl != null) {
                                ctrl.reset();
                                enableMoreButton();
                            }
                        }
                        try {
                            // With the default setting the home page replaces this screen, which
                            // finishes. With any other value the home page starts in a new task
                            // and this screen is kept.
                            if (PreferenceManager.getDefaultSharedPreferences(this)
                                    .getString("preference_default_open", "default_open_homepage")
                                    .equals("default_open_homepage")) {
                                startActivity(new Intent(this, Cam12HomePageActivity.class));
                                finish();
                                overridePendingTransition(0, com.camera12.iphone12.R.anim.activity_out);
                            } else {
                                Intent intent = new Intent(this, Cam12HomePageActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // The home page is started only when the intent resolves.
                                if (getPackageManager().resolveActivity(intent, 0) != null) {
                                    startActivity(intent);
                                    overridePendingTransition(com.camera12.iphone12.R.anim.activity_homepage_in, 0);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                // Back is always consumed once this branch runs, even if starting the home page
                // threw.
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // An unset preference means the volume key takes a picture.
            String volumeKeyAction = PreferenceManager
                    .getDefaultSharedPreferences(this).getString("preference_volume", "volume_take_pictures");
            if (volumeKeyAction != null) {
                if (volumeKeyAction.equals("volume_take_pictures")) {
                    // Both "take pictures" and "record video" go through the same startCapture
                    // call.
                    startCapture();
                } else if (volumeKeyAction.equals("volume_record_video")) {
                    startCapture();
                } else if (volumeKeyAction.equals("volume_zoom")) {
                    // Down and up keep both zoom counters equal, so the next press in either
                    // direction starts from the same step. Here they are pinned at 0 after
                    // setZoom.
                    int step = lastZoomStep - 1;
                    lastZoomStep = step;
                    currentZoomStep = step;
                    cameraController.session.setZoom(step);
                    if (lastZoomStep <= 0) {
                        lastZoomStep = 0;
                        currentZoomStep = 0;
                    }
                    // The label reads the session's zoomLevel, not the local counter; level 0 is
                    // shown as "x 1".
                    if (cameraController.session.zoomLevel == 0) {
                        showMessage("x 1");
                    } else {
                        showMessage(OutlineHelper.newStringBuilder("x ").append(cameraController.session.zoomLevel).toString());
                    }
                } else if (volumeKeyAction.equals("volume_system_volume")) {
                    try {
                        // A SecurityException from the volume change becomes an error toast;
                        // failure of the toast itself is ignored.
                        audioManager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                    } catch (SecurityException e) {
                        try {
                            ToastUtils.makeText(this, getResources().getString(com.camera12.iphone12.R.string.error), Toast.LENGTH_SHORT).show();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
            // Volume-down is consumed for every setting, so the system never changes volume
            // itself. Only "volume_system_volume" lowers it, by the explicit call.
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            String volumeKeyAction = PreferenceManager
                    .getDefaultSharedPreferences(this).getString("preference_volume", "volume_take_pictures");
            if (volumeKeyAction != null) {
                if (volumeKeyAction.equals("volume_take_pictures")) {
                    startCapture();
                } else if (volumeKeyAction.equals("volume_record_video")) {
                    startCapture();
                } else if (volumeKeyAction.equals("volume_zoom")) {
                    // Counters are pinned to maxZoomStep after setZoom. With a maximum of 10 at
                    // step 10, a press sends 11 to setZoom and leaves both counters at 10.
                    int step = currentZoomStep + 1;
                    currentZoomStep = step;
                    lastZoomStep = step;
                    cameraController.session.setZoom(step);
                    int maxStep = Camera12Application.maxZoomStep;
                    if (currentZoomStep >= maxStep) {
                        currentZoomStep = maxStep;
                        lastZoomStep = maxStep;
                    }
                    showMessage(OutlineHelper.newStringBuilder("x ").append(cameraController.session.zoomLevel).toString());
                } else if (volumeKeyAction.equals("volume_system_volume")) {
                    try {
                        audioManager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                    } catch (SecurityException e) {
                        try {
                            ToastUtils.makeText(this, getResources().getString(com.camera12.iphone12.R.string.error), Toast.LENGTH_SHORT).show();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
            // Volume-up is consumed for every setting, the same as volume-down.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Wrapped so a missing sensor manager or an unregistered listener cannot stop onPause.
            sensorManager.unregisterListener(this);
        } catch (Exception ignored) {
        }
        // Most pause work runs 200 ms later on the decor view's queue rather than inside onPause
        // itself.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                // All delayed steps share one try; a throw in any step skips every step after it
                // without notice.
                try {
                    MainCam12Activity.cancelSleepTimer(MainCam12Activity.this);
                    try {
                        OrientationEventListener listener = MainCam12Activity.this.orientationListener;
                        if (listener != null) {
                            listener.disable();
                        }
                    } catch (Exception ignored) {
                    }
                    CameraController ctrl = MainCam12Activity.this.cameraController;
                    if (ctrl != null) {
                        ctrl.paused = true;
                        GLSurfaceView surfaceView = ctrl.surfaceView;
                        if (surfaceView != null) {
                            surfaceView.onPause();
                        }
                        GLRender renderer = ctrl.renderer;
                        CanvasView canvasView = ctrl.canvasView;
                        if (canvasView != null) {
                            canvasView.handler.removeCallbacks(canvasView.drawTask);
                        }
                    }
                    if (MainCam12Activity.this.isProModeActive()) {
                        MainCam12Activity.this.stopReductionTimer();
                    }
                    if (MainCam12Activity.this.isGridActive()) {
                        MainCam12Activity.this.hideTiltShiftViews();
                    }
                    if (MainCam12Activity.this.isFocusLocked()) {
                        MainCam12Activity.this.stopEffectTimer();
                    }
                    ImageButton button = MainCam12Activity.this.moreButton2;
                    if (button != null && button.isSelected()) {
                        MainCam12Activity.this.updateExposureLockIcon();
                    }
                    ImageButton button1 = MainCam12Activity.this.moreButton;
                    if (button1 != null && button1.isSelected()) {
                        MainCam12Activity.this.restoreMoreButton();
                    }
                    MainCam12Activity.this.resetState();
                    MainCam12Activity activity = MainCam12Activity.this;
                    // Recording is stopped only when both recording and focusDisplayed are set.
                    if (activity.recording && activity.focusDisplayed) {
                        activity.stopVideoRecording();
                    }
                    // Each online adapter that exists has its downloads cancelled; a null adapter
                    // is skipped.
                    OnlineEffectAdapter effectAdapter = MainCam12Activity.this.onlineEffectAdapter;
                    if (effectAdapter != null) {
                        effectAdapter.cancelDownloads();
                    }
                    OnlineGlassesEffectAdapter glassesAdapter = MainCam12Activity.this.onlineGlassesAdapter;
                    if (glassesAdapter != null) {
                        glassesAdapter.cancelDownloads();
                    }
                    OnlineScenesEffectAdapter scenesAdapter = MainCam12Activity.this.onlineScenesAdapter;
                    if (scenesAdapter != null) {
                        scenesAdapter.cancelDownloads();
                    }
                    OnlineFrameEffectAdapter frameAdapter = MainCam12Activity.this.onlineFrameAdapter;
                    if (frameAdapter != null) {
                        frameAdapter.cancelDownloads();
                    }
                    OnlineNewEffectAdapter newAdapter = MainCam12Activity.this.newEffectAdapter;
                    if (newAdapter != null) {
                        newAdapter.cancelDownloads();
                    }
                    OnlineSummerEffectAdapter summerAdapter = MainCam12Activity.this.onlineSummerAdapter;
                    if (summerAdapter != null) {
                        summerAdapter.cancelDownloads();
                    }
                    StickerTabAdapter tabAdapter = MainCam12Activity.this.stickerTabAdapter;
                    if (tabAdapter != null) {
                        tabAdapter.cancelDownloads();
                    }
                    MainCam12Activity.this.updateFocusButtons();
                } catch (Exception ignored) {
                }
            }
        }, 200L);
        // These static flags are cleared at once, before the delayed work runs.
        isFocusing = false;
        isLevelVisible = false;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        try {
            // Permission is checked again on return, since it can be revoked while the activity is
            // stopped.
            if (!PermissionUtils.isGranted(android.Manifest.permission.CAMERA)) {
                requestCameraPermission();
            }
        } catch (Exception e) {
            // Any exception from the check or the request shows the permission-denied toast; a
            // failing toast is ignored.
            try {
                int toastDuration = ToastUtils.defaultDuration;
                ToastUtils.makeText(this,
                        getResources().getText(com.camera12.iphone12.R.string.camera_permission_denied_forever_message),
                        Toast.LENGTH_SHORT).show();
            } catch (Exception ignored) {
            }
        }
    }
}
