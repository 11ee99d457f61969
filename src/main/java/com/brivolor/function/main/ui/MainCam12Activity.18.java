package com.brivolor.function.main.ui;

import android.Manifest;
import android.app.Activity;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.camera12.iphone12.R;
import com.common.code.util.PermissionUtils;
import com.brivolor.function.main.flyu.EffectAdapter;
import com.brivolor.function.main.flyu.OnlineEffectAdapter;
import com.brivolor.function.main.flyu.OnlineGlassesEffectAdapter;
import com.brivolor.function.main.flyu.OnlineScenesEffectAdapter;
import com.brivolor.function.main.glessential.GLRender;
import lib.camera.app.core.config.CameraConfig;
import lib.camera.app.core.control.CameraController;
import lib.camera.app.core.device.CameraSession;
import lib.camera.app.core.device.CaptureFocusCallback;
import lib.camera.app.core.device.ExposureViewRunnable;
import lib.camera.app.core.device.FallbackFocusCallback;
import lib.camera.app.core.effect.beauty.model.EffectConfig;
import lib.camera.app.core.effect.render.gl.filter.FilterRender;
import lib.camera.app.core.event.listener.CameraListener;
import lib.camera.app.core.ui.CaptureGuard;
import lib.camera.app.core.ui.CaptureTimerTask;
import lib.camera.app.core.ui.ModeController;
import lib.common.ui.toast.ToastUtils;
import lib.screen.app.util.ScreenUtil;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

// This part of the MainCam12Activity class covers its timer tasks and the
// camera-control code: capture start, photo capture, pro mode, beauty
// controls and the exposure seek bar setup.
// Used here, declared in other parts:
//   public TextView hintText
//   public TimerTask effectTimer
//   public Handler progressHandler
//   public void hideTiltShiftViews()
//   public void stopReductionTimer()
//   public final void updateBeautyLevelUi(int level)
//   public final void requestMicrophonePermission()
//   public void setBeautyLevel(int level)
//   public final void scheduleHideSeekBar(long delay)
//   public void resetAllTabs()
//   public final void toggleVideoRecording()
public class MainCam12Activity extends AppCompatActivity
        implements FilterRender.RenderListener, View.OnClickListener, View.OnTouchListener,
        SensorEventListener, CameraListener {
    public static int cameraMode;
    public static float focusX;
    public static float exposureValue;
    public static float previewScale;
    public static boolean isFlashEnabled;
    /**
     * startCapture refuses to run when this value drops below 10.
     */
    public static long frameDelay = 20L;
    public static boolean enabled = true;
    public ImageView bigEyesIcon;
    public ImageButton flashButton2;
    public ImageButton filterButton;
    public TextView beautyLabel;
    public ImageButton toggleButton;
    public TextView toneLabel;
    public LinearLayout bottomBar;
    public TextView faceliftLabel;
    public ImageButton moreButton2;
    public TextView bigEyesLabel;
    public FrameLayout brightnessOverlay;
    public GLRender glRender;
    public boolean exposureChanged;
    public TimerTask autoHideTask;
    public long captureTime;
    public ImageButton focusButton;
    public ImageButton exposureButton;
    public ImageButton timerButton;
    public ModeController cameraRenderer;
    public boolean flashAvailable;
    public SeekBar exposureSeekBar2;
    public ImageView exposureIconLeft;
    public LinearLayout colorContainer;
    public ImageView exposureHighIcon;
    public LinearLayout exposureContainer;
    public boolean useCamera2;
    public TextView countdownText;
    public ImageView flashIcon;
    public FrameLayout previewContainer;
    public ImageButton settingsButton;
    public LinearLayout effectLayout;
    public EffectAdapter effectAdapter;
    public LinearLayout stickerLayout;
    public CameraController cameraController;
    public StickerAdapter stickerAdapter;
    public LinearLayout filterLayout;
    public OnlineEffectAdapter onlineEffectAdapter;
    public LinearLayout beautyLayout;
    public StickerTabAdapter stickerTabAdapter;
    public LinearLayout beautyPanel;
    public RecyclerView effectRecycler;
    public OnlineGlassesEffectAdapter onlineGlassesAdapter;
    public LinearLayout beautyPanel2;
    public OnlineScenesEffectAdapter onlineScenesAdapter;
    public ImageView beautySmoothIcon;
    public ImageView toneIcon;
    public ImageView faceliftIcon;
    public EffectConfig effectConfig = null;
    public String flashMode2 = "front_flash_off";
    public boolean focusDisplayed = false;
    public boolean menuVisible = false;
    /**
     * These volatile flags are read and written from both the UI thread and Timer threads. Each
     * one acts as a 0/1 state that the is...() helpers compare against 1.
     */
    public volatile int idleTicks = 0;
    /**
     * All delayed captures share this single Timer thread.
     */
    public final Timer captureTimer = new Timer();
    public volatile int focusState = 0;
    public ArrayList<String> recentEffects = new ArrayList<String>();
    public volatile int exposureState = 0;
    public volatile int effectTimerCount = 0;
    public boolean filterListDirty = false;
    public boolean beautyEnabled = true;
    public boolean dialogShowing = false;
    public boolean faceliftMode = false;
    public boolean bigEyesMode = false;

    /**
     * Runs on the Timer thread, so it only posts message 274 to the handler and touches no views.
     * Nothing is sent while the handler is null.
     */
    public class RecordTimerTask extends TimerTask {

        public void run() {
            Handler handler = MainCam12Activity.this.progressHandler;
            if (handler != null) {
                handler.sendEmptyMessage(274);
            }
        }
    }

    /**
     * Like the other hide tasks below, it hops to the UI thread before touching hintText. It only
     * acts while effectTimer is set, and resetting effectTimerCount to 0 makes isFocusLocked()
     * false.
     */
    public class ExposureHideTask extends TimerTask {

        public void run() {
            MainCam12Activity.this.runOnUiThread(new Runnable() {

                public void run() {
                    if (MainCam12Activity.this.effectTimer != null) {
                        MainCam12Activity.this.effectTimerCount = 0;
                        MainCam12Activity.this.hintText.setVisibility(View.INVISIBLE);
                    }

                }
            });
        }
    }

    public class IndicatorEffectTask extends TimerTask {

        public void run() {
            MainCam12Activity.this.runOnUiThread(new Runnable() {

                public void run() {
                    if (MainCam12Activity.this.effectTimer != null) {
                        MainCam12Activity.this.effectTimerCount = 0;
                        MainCam12Activity.this.hintText.setVisibility(View.INVISIBLE);
                    }

                }
            });
        }
    }

    public class HideHintTask extends TimerTask {

        public void run() {
            MainCam12Activity.this.runOnUiThread(new Runnable() {

                public void run() {
                    if (MainCam12Activity.this.effectTimer != null) {
                        MainCam12Activity.this.effectTimerCount = 0;
                        MainCam12Activity.this.hintText.setVisibility(View.INVISIBLE);
                    }

                }
            });
        }
    }

    public class ColorHideTask extends TimerTask {

        public void run() {
            MainCam12Activity.this.runOnUiThread(new Runnable() {

                public void run() {
                    if (MainCam12Activity.this.effectTimer != null) {
                        MainCam12Activity.this.effectTimerCount = 0;
                        MainCam12Activity.this.hintText.setVisibility(View.INVISIBLE);
                    }

                }
            });
        }
    }

    public class HideIndicatorTask extends TimerTask {

        public void run() {
            MainCam12Activity.this.runOnUiThread(new Runnable() {

                public void run() {
                    if (MainCam12Activity.this.effectTimer != null) {
                        MainCam12Activity.this.effectTimerCount = 0;
                        MainCam12Activity.this.hintText.setVisibility(View.INVISIBLE);
                    }

                }
            });
        }
    }

    public final void startCapture() {

        // Every guard returns before any state changes, so a blocked press leaves the countdown
        // flag and the timer untouched.
        if (CaptureGuard.shouldBlock(ScreenUtil.current())) {
            return;
        }

        if (!enabled) {
            return;
        }

        // frameDelay values below 10 block capture with a toast.
        if (frameDelay < 10L) {
            try {
                ToastUtils.makeText(MainCam12Activity.this, "Not enough storage", 0).show();
            } catch (Exception ignored) {
            }
            return;
        }

        // A press during a countdown cancels it and does nothing else.
        if (isTimerRunning()) {
            stopReductionTimer();
            try {
                ToastUtils.makeText(MainCam12Activity.this, getResources().getString(R.string.cancelled_timer), 0).show();
            } catch (Exception ignored) {
            }
            return;
        }

        boolean isAudioMode = CameraConfig.captureMode == 4
                || CameraConfig.captureMode == 5;

        // Capture modes 4 and 5 need RECORD_AUDIO. Without it the permission is requested and
        // nothing starts.
        if (isAudioMode && !PermissionUtils.d(Manifest.permission.RECORD_AUDIO)) {
            requestMicrophonePermission();
            return;
        }

        // While a recording or the focus display is active, the press goes straight to the toggle,
        // so stopping is never delayed by the timer.
        if (focusDisplayed || Camera12Application.isRecording) {
            toggleVideoRecording();
            return;
        }

        String timerPref = PreferenceManager
                .getDefaultSharedPreferences(this)
                .getString("preference_timer", "0");

        long delayMs = 0;
        try {
            // The preference holds seconds. "3" gives 3000 ms, and a non-numeric value leaves 0,
            // which records at once. The 1000L factor makes the product a long.
            delayMs = Integer.parseInt(timerPref) * 1000L;
        } catch (NumberFormatException ignored) {
        }

        if (delayMs == 0) {
            toggleVideoRecording();
        } else {
            // This marks a countdown as pending, so isTimerRunning() is true and the next press
            // cancels it instead of starting a second one.
            idleTicks = 1;

            // This is the absolute deadline: the current time plus the delay, for example now +
            // 3000 ms.
            captureTime = System.currentTimeMillis() + delayMs;

            captureTimer.schedule(autoHideTask = new CaptureTimerTask(MainCam12Activity.this), delayMs);

        }
    }

    public boolean isToggleButtonSelected() {
        ImageButton button = this.toggleButton;
        // Returns false while the button is not yet bound.
        if (button == null) {
            return false;
        }
        return button.isSelected();
    }

    public final void capturePhoto() {
        int exposure = 0;
        // Taking the photo ends any pending countdown, so isTimerRunning() becomes false.
        this.idleTicks = 0;
        CameraController controller = this.cameraController;
        if (controller != null) {
            CameraSession cameraSession = controller.cameraSession;
            if (cameraSession != null) {
                GLRender render = this.glRender;
                // Front flash: show the white overlay at full screen brightness.
                if (render != null && render.frontCamera && Camera12Application.frontFlashEnabled) {
                    this.brightnessOverlay.setVisibility(View.VISIBLE);
                    Window window = getWindow();
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.screenBrightness = 1.0f;
                    window.setAttributes(attributes);
                }
                try {
                    if (cameraSession.camera != null) {
                        int rotation = cameraSession.rotation;
                        // The camera is read again inside the lock because the field outside it
                        // may have become null in the meantime.
                        synchronized (cameraSession) {
                            Camera camera = cameraSession.camera;
                            if (camera != null) {
                                Camera.Parameters parameters = camera.getParameters();
                                parameters.setRotation(rotation);
                                cameraSession.camera.setParameters(parameters);
                            }
                        }
                        // Results left over from the previous shot are cleared before each
                        // capture.
                        cameraSession.captureBuffer.clear();
                        cameraSession.exposureSteps = null;
                        cameraSession.exposureStepCount = 0;

                        // The assignment stores the HDR flag on the session for this shot and also
                        // decides whether the exposure list below is built.
                        if (cameraSession.hdrEnabled = cameraSession.activity.isHdrEnabled()) {
                            Activity activity = cameraSession.activity;
                            if (activity != null) {
                                activity.runOnUiThread(new ExposureViewRunnable(cameraSession));
                            }
                            Camera.Parameters parameters = cameraSession.camera.getParameters();
                            int halfFrameCount = cameraSession.hdrFrameCount / 2;
                            parameters.getMinExposureCompensation();
                            parameters.getMaxExposureCompensation();
                            Camera.Parameters stepParameters = cameraSession.camera.getParameters();
                            float step = 0.33333334f;
                            float reportedStep = 0.33333334f;
                            try {
                                reportedStep = stepParameters.getExposureCompensationStep();
                            } catch (Exception e) {
                            }
                            if (reportedStep != 0.0f) {
                                step = reportedStep;
                            }

                            try {
                                Camera camera = cameraSession.camera;
                                if (camera != null) {
                                    exposure = camera.getParameters().getExposureCompensation();
                                }
                            } catch (Exception e) {
                            }

                            // A step of 1/3 EV is used when the camera reports a step of 0 or
                            // throws while reporting it.
                            Math.max((int) ((cameraSession.hdrExposureRange / halfFrameCount + 1e-05) / step), 1);
                            // Only the current exposure compensation is queued.
                            ArrayList<Integer> list = new ArrayList<Integer>();
                            list.add(Integer.valueOf(exposure));
                            cameraSession.exposureSteps = list;
                            cameraSession.exposureStepCount = list.size();
                        }
                        // With touch focus active in auto mode, focus has already been done, so
                        // the shot is taken without another focus pass.
                        if (cameraSession.activity.isTouchFocusActive() && cameraSession.getFocusMode().equals("focus_mode_auto")) {
                            cameraSession.takePicture();
                        } else {
                            try {
                                Camera camera = cameraSession.camera;
                                if (camera != null) {
                                    if (camera.getParameters().getFocusMode().equals("auto")) {
                                        cameraSession.takePicture();
                                    } else {
                                        cameraSession.autoFocus(new CaptureFocusCallback(cameraSession));
                                    }
                                }
                            } catch (Exception e) {
                                // If reading the focus mode throws, the shot still goes ahead
                                // through a fallback focus callback instead of being dropped.
                                cameraSession.autoFocus(new FallbackFocusCallback(cameraSession));
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    public boolean isProModeActive() {
        return this.focusState == 1;
    }

    /**
     * Leaving pro mode hides its panel and the bottom bar, then brings back the exposure, focus
     * and timer buttons.
     */
    public final void setupProMode() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        ((RelativeLayout) findViewById(R.id.pro_mode)).setVisibility(View.INVISIBLE);
        this.bottomBar.setVisibility(View.GONE);

        this.cameraRenderer.reset();

        this.exposureButton.setVisibility(View.VISIBLE);
        this.focusButton.setVisibility(View.VISIBLE);
        this.timerButton.setVisibility(View.VISIBLE);

        // On the front camera the flash button is reset to off, shown in white (-1 is opaque
        // white).
        if (this.glRender != null && this.glRender.frontCamera) {
            this.flashButton2.setClickable(true);
            this.flashButton2.setImageResource(R.drawable.ic_flash_off);
            this.flashButton2.setColorFilter(-1);
            this.flashMode2 = "front_flash_off";
        }
        resetAllTabs();

        if (this.glRender != null && this.glRender.frontCamera) {
            // The front camera restores its saved beauty level, which defaults to 3.
            setBeautyLevel(defaultSharedPreferences.getInt("preference_front_beauty_level", 3));
        }

    }

    public boolean isGridActive() {
        return this.exposureState == 1;
    }

    /**
     * glRender must be non-null here because it is read without a check. The lock icon returns to
     * unlocked, and only the rear camera hides it; both cameras show the seek bar.
     */
    public void updateExposureLockIcon() {
        this.moreButton2.setImageResource(R.drawable.exposure_unlocked);
        this.moreButton2.setSelected(false);

        if (!this.glRender.frontCamera) {
            this.moreButton2.setVisibility(View.INVISIBLE);
            this.exposureSeekBar2.setVisibility(View.VISIBLE);
            this.exposureIconLeft.setVisibility(View.VISIBLE);
            this.exposureHighIcon.setVisibility(View.VISIBLE);
        } else {
            this.exposureSeekBar2.setVisibility(View.VISIBLE);
            this.exposureIconLeft.setVisibility(View.VISIBLE);
            this.exposureHighIcon.setVisibility(View.VISIBLE);
        }

        this.cameraController.resetExposure();
    }

    public boolean isFocusLocked() {
        return this.effectTimerCount == 1;
    }

    /**
     * Every tab is first reset to white and unselected, then at most one is highlighted. Priority
     * runs beauty, then tone, then facelift, then big eyes. The level shown is 0 when no tab
     * applies or glRender is null.
     */
    public final void updateBeautyTabs() {
        this.beautySmoothIcon.setImageResource(R.drawable.ic_beauty_smooth);
        this.beautySmoothIcon.setColorFilter(-1);
        this.toneIcon.setImageResource(R.drawable.ic_beauty_tone);
        this.toneIcon.setColorFilter(-1);
        this.faceliftIcon.setImageResource(R.drawable.ic_beauty_facelift);
        this.faceliftIcon.setColorFilter(-1);
        this.bigEyesIcon.setImageResource(R.drawable.ic_beauty_big_eyes);
        this.bigEyesIcon.setColorFilter(-1);
        this.beautyLabel.setTextColor(-1);
        this.toneLabel.setTextColor(-1);
        this.faceliftLabel.setTextColor(-1);
        this.bigEyesLabel.setTextColor(-1);

        int i = 0;
        if (this.beautyEnabled) {
            this.beautySmoothIcon.setImageResource(R.drawable.ic_beauty_smooth_sel);
            this.beautySmoothIcon.setColorFilter(getResources().getColor(R.color.s10_accent_color));
            this.beautyLabel.setTextColor(getResources().getColor(R.color.primary_color_blue));
            if (this.glRender != null) {
                // Default levels are 3 for the front camera and 0 for the rear camera.
                i = this.glRender.frontCamera
                        ? PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_front_beauty_level", 3)
                        : PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_rear_beauty_level", 0);
            }
        } else if (this.dialogShowing) {
            this.toneIcon.setImageResource(R.drawable.ic_beauty_tone_sel);
            this.toneIcon.setColorFilter(getResources().getColor(R.color.s10_accent_color));
            this.toneLabel.setTextColor(getResources().getColor(R.color.primary_color_blue));
            i = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_beauty_tone_level", 0);
        } else if (this.faceliftMode) {
            this.faceliftIcon.setImageResource(R.drawable.ic_beauty_facelift_sel);
            this.faceliftIcon.setColorFilter(getResources().getColor(R.color.s10_accent_color));
            this.faceliftLabel.setTextColor(getResources().getColor(R.color.primary_color_blue));
            i = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_beauty_facelift_level", 0);
        } else if (this.bigEyesMode) {
            this.bigEyesIcon.setImageResource(R.drawable.ic_beauty_big_eyes_sel);
            this.bigEyesIcon.setColorFilter(getResources().getColor(R.color.s10_accent_color));
            this.bigEyesLabel.setTextColor(getResources().getColor(R.color.primary_color_blue));
            i = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_beauty_bigeyes_level", 0);
        }
        this.updateBeautyLevelUi(i);
    }

    /**
     * Set to 1 by startCapture when a delayed capture is scheduled, and cleared by capturePhoto.
     */
    public boolean isTimerRunning() {
        return this.idleTicks == 1;
    }

    public void setupExposureSeekBar() {
        // Every failure here is swallowed, leaving the seek bar as it was.
        try {
            final CameraSession cameraSession = this.cameraController.cameraSession;
            if (cameraSession != null) {
                final CameraSession.ExposureRange range = cameraSession.getExposureRange();
                if (range != null) {
                    if (range.supported) {
                        this.exposureSeekBar2.setMax(range.max - range.min);
                        int exposureCompensation;
                        try {
                            Camera camera = cameraSession.camera;
                            if (camera != null) {
                                exposureCompensation = camera.getParameters().getExposureCompensation();
                            } else {
                                exposureCompensation = 0;
                            }
                        } catch (Exception e) {
                            exposureCompensation = 0;
                        }
                        // The bar runs from 0 to max - min, so progress is the offset from min.
                        // For example, with min -12 and max 12 the bar max is 24, a compensation
                        // of 0 shows as progress 12, and progress 18 sets compensation 6.
                        this.exposureSeekBar2.setProgress(exposureCompensation - range.min);
                        this.exposureSeekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                                // Exposure is changed under the session lock and only while the
                                // preview is running. A RuntimeException from the camera becomes a
                                // toast instead of a crash.
                                synchronized (cameraSession) {
                                    if (cameraSession.previewStarted) {
                                        try {
                                            cameraSession.setExposureCompensation(range.min + i);
                                        } catch (RuntimeException e) {
                                            try {
                                                ToastUtils.makeText(MainCam12Activity.this, MainCam12Activity.this.getResources().getString(R.string.failed_to_adjust_exposure_compensation), 0).show();
                                            } catch (Exception e3) {
                                            }
                                        }

                                    }
                                }
                            }

                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            public void onStopTrackingTouch(SeekBar seekBar) {
                                int progress = seekBar.getProgress();
                                // The stored value is the raw progress, not the compensation, and
                                // the same value is written under both the front and rear keys.
                                PreferenceManager.getDefaultSharedPreferences(MainCam12Activity.this).edit().putInt("front_camera_exposure", progress).apply();
                                PreferenceManager.getDefaultSharedPreferences(MainCam12Activity.this).edit().putInt("rear_camera_exposure", progress).apply();
                                MainCam12Activity.this.exposureChanged = true;
                            }
                        });
                        this.exposureSeekBar2.setOnTouchListener(new View.OnTouchListener() {

                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                // Only on the rear camera does touching the bar hide the
                                // tilt-shift views and restart the 3-second auto-hide. Returning
                                // false lets the seek bar still handle the drag.
                                if (!MainCam12Activity.this.glRender.frontCamera) {
                                    if (MainCam12Activity.this.isGridActive()) {
                                        MainCam12Activity.this.hideTiltShiftViews();
                                    }
                                    MainCam12Activity.this.scheduleHideSeekBar(3000L);
                                }
                                return false;
                            }
                        });
                        // Compensation is set to 0 after the listeners are attached, and also when
                        // the range is unsupported.
                        cameraSession.setExposureCompensation(0);
                    } else {
                        cameraSession.setExposureCompensation(0);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Capture mode 0 is photo mode, while modes 4 and 5 need the microphone.
     */
    public boolean isPhotoMode() {
        return CameraConfig.captureMode == 0;
    }

}
