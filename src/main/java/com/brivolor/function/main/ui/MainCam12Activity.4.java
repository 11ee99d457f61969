package com.brivolor.function.main.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.SharedPreferences;
import android.graphics.RectF;
import android.hardware.SensorEventListener;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.camera12.iphone12.R;
import com.brivolor.function.main.flyu.EffectAdapter;
import com.brivolor.function.main.flyu.OnlineEffectAdapter;
import com.brivolor.function.main.glessential.GLRender;

import sdk.camera.app.main.analytics.AnalyticsTracker;
import sdk.camera.app.main.config.CameraConfig;
import sdk.camera.app.main.gl.effect.EffectFactory;
import sdk.camera.app.main.gl.render.core.filter.FilterRender;
import sdk.camera.app.main.task.CameraResetTask;
import sdk.camera.app.main.task.PreviewRestartTask;
import sdk.camera.app.main.util.DeviceInfo;
import java.util.TimerTask;

/**
 * Many fields are static, so their values are shared by every instance and outlive a single
 * activity.
 */
public class MainCam12Activity extends AppCompatActivity  implements FilterRender.IndicatorListener, View.OnClickListener, View.OnTouchListener, SensorEventListener, AnalyticsTracker.CameraListener {
    public static float zoomFactor;
    public static int cameraMode;
    public static float focusX;
    public static float focusY;
    public static MainCam12Activity instance;
    public static long frameDelay = 20L;
    public static boolean isFocusing;
    public static boolean isLevelVisible;
    public static boolean enabled = true;
    public static boolean isSoundEnabled = true;

    public ImageButton switchCameraButton;
    public ImageButton flashButton2;
    public ImageButton filterButton;
    public ImageButton moreButton2;
    public FrameLayout cameraSwitchHint;
    public boolean isFocusLocked;
    public int mode;
    public boolean isMaskPending;
    public int beautyLevel;
    public GLRender glRender;
    public ImageView hintIcon;
    public ImageButton beautyButton;
    public ImageButton settingsButton;
    public double angleB;
    public double angleC;
    public LinearLayout filterLayout;
    public LinearLayout bottomBar2;
    public boolean effectsVisible;
    public TextView countdownText;
    public boolean isToggleActive;
    public AnimatorSet animatorSetO4;
    public AnimatorSet animatorSet;
    public EffectAdapter effectAdapter;
    public AnimatorSet animatorSetR4;
    public AnimatorSet animatorSetS4;
    public OnlineEffectAdapter onlineEffectAdapter;
    public LinearLayout bottomBar3;
    public boolean hasPendingCapture;
    public AnimatorSet animatorSetU4;
    public AnimatorSet animatorSetV4;
    public LinearLayout effectBar;
    public boolean isProModeEnabled;
    public LinearLayout effectBar2;
    public EffectFactory.EffectParams currentEffect2 = null;
    public EffectFactory.EffectConfig effectConfig = null;
    public EffectFactory.EffectParams filterParamD = null;
    public RectF focusRect = new RectF();
    public boolean isMaskVisible = true;

    /**
     * This runs on the Timer's thread, so it only posts message 273 to idleHandler. It is skipped
     * when that handler is null.
     */
    public class RefreshTask extends TimerTask {

        public RefreshTask() {
        }

        @Override
        public void run() {
            if (idleHandler != null) {
                idleHandler.sendEmptyMessage(273);
            }
        }
    }

    /**
     * Timer callbacks run off the main thread, so the hint is hidden through runOnUiThread. It
     * acts only while effectTimer is non-null and resets effectTimerCount to 0.
     */
    public class HideIndicatorTask extends TimerTask {

        public HideIndicatorTask() {
        }

        @Override
        public void run() {

            (MainCam12Activity.this).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (effectTimer != null) {
                        effectTimerCount = 0;
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });

        }

    }

    /**
     * Positions the top and bottom masks for the chosen aspect ratio.
     */
    public static void applyAspectRatio(MainCam12Activity activity, String aspectRatio) {
        // When the mask is disabled the call does nothing and no flag changes. A null aspectRatio
        // throws NullPointerException at the first equals.
        if (CameraConfig.maskEnabled) {
            View maskTop = activity.findViewById(R.id.mask_square1);
            View maskBottom = activity.findViewById(R.id.mask_square2);
            View indicatorLayout = activity.findViewById(R.id.indicator_layout);
            View beautyView = activity.findViewById(R.id.ib_beauty);
            View galleryView = activity.findViewById(R.id.civ_gallery);
            View topBar = activity.findViewById(R.id.top_bar);
            int height = topBar.getHeight();
            int screenWidth = DeviceInfo.getScreenWidth();
            int screenHeight = DeviceInfo.getScreenHeight();
            RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) maskTop.getLayoutParams();
            RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) maskBottom.getLayoutParams();
            // The branch taken depends on flags left by the previous call. Leaving 1x1 sets
            // isFocusLocked, leaving 4x3 sets isMaskVisible, and any other ratio sets
            // isMaskPending. Each branch clears the flag it tested.
            if (aspectRatio.equals("1x1")) {
                if (activity.isMaskVisible) {
                    int galleryHeight = galleryView.getHeight();
                    // The room left below a 4:3 preview, e.g. 2340 - 1440 - 120 = 780 px on a
                    // 1080x2340 screen with a 120 px top bar, must exceed twice the sum of half
                    // the gallery height and the beauty button height. Only then is the top bar
                    // added to the top mask; otherwise the mask starts at the screen top.
                    if (((galleryHeight / 2) + beautyView.getHeight()) * 2 < ((screenHeight - ((screenWidth * 4) / 3)) - height)) {
                        maskTop.setVisibility(View.VISIBLE);
                        maskBottom.setVisibility(View.VISIBLE);
                        topParams.topMargin = 0;
                        // This centres a square inside the 4:3 frame. With screenWidth 1080, (1440
                        // - 1080) / 2 = 180, so the top mask is 180 px plus the top bar. Integer
                        // division truncates: 1081 gives 4324 / 3 = 1441, and (1441 - 1081) / 2 =
                        // 180.
                        topParams.height = height + ((((screenWidth * 4) / 3) - screenWidth) / 2);
                        maskTop.setLayoutParams(topParams);
                        // The bottom mask begins one screen width below the top mask, so the gap
                        // between them is square. With the numbers above it starts at 1260 plus
                        // the bar and fills down to screenHeight.
                        bottomParams.topMargin = topParams.height + screenWidth;
                        bottomParams.height = screenHeight - bottomParams.topMargin;
                        maskBottom.setLayoutParams(bottomParams);
                        // getHeight() still reports the size from the last layout pass, not the
                        // height just set, so each mask slides in from its previous height.
                        ObjectAnimator topAnimator = ObjectAnimator.ofFloat(maskTop, "translationY", -maskTop.getHeight(), 0.0f);
                        ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(maskBottom, "translationY", maskBottom.getHeight(), 0.0f);
                        // Coming from 4x3, the masks slide in over 80 ms. A repeated 1x1 call uses
                        // the 0 ms set further down, so the layout jumps without visible motion.
                        activity.animatorSetS4.setDuration(80L);
                        activity.animatorSetS4.play(topAnimator).with(bottomAnimator);
                        activity.animatorSetS4.start();
                    } else {
                        maskTop.setVisibility(View.VISIBLE);
                        maskBottom.setVisibility(View.VISIBLE);
                        topParams.topMargin = 0;
                        topParams.height = (((screenWidth * 4) / 3) - screenWidth) / 2;
                        maskTop.setLayoutParams(topParams);
                        bottomParams.topMargin = topParams.height + screenWidth;
                        bottomParams.height = screenHeight - bottomParams.topMargin;
                        maskBottom.setLayoutParams(bottomParams);
                        ObjectAnimator topAnimator = ObjectAnimator.ofFloat(maskTop, "translationY", -maskTop.getHeight(), 0.0f);
                        ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(maskBottom, "translationY", maskBottom.getHeight(), 0.0f);
                        activity.animatorSetS4.setDuration(80L);
                        activity.animatorSetS4.play(topAnimator).with(bottomAnimator);
                        activity.animatorSetS4.start();
                    }
                    activity.isMaskVisible = false;
                } else if (activity.isMaskPending) {
                    int galleryHeight = galleryView.getHeight();
                    if (((galleryHeight / 2) + beautyView.getHeight()) * 2 < ((screenHeight - ((screenWidth * 4) / 3)) - height)) {
                        maskTop.setVisibility(View.VISIBLE);
                        maskBottom.setVisibility(View.VISIBLE);
                        topParams.topMargin = 0;
                        topParams.height = ((((screenWidth * 4) / 3) - screenWidth) / 2) + height;
                        maskTop.setLayoutParams(topParams);
                        bottomParams.topMargin = topParams.height + screenWidth;
                        bottomParams.height = screenHeight - bottomParams.topMargin;
                        maskBottom.setLayoutParams(bottomParams);
                        ObjectAnimator topAnimator = ObjectAnimator.ofFloat(maskTop, "translationY", -maskTop.getHeight(), 0.0f);
                        ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(maskBottom, "translationY", maskBottom.getHeight(), 0.0f);
                        activity.animatorSetV4.setDuration(80L);
                        activity.animatorSetV4.play(topAnimator).with(bottomAnimator);
                        activity.animatorSetV4.start();
                    } else {
                        maskTop.setVisibility(View.VISIBLE);
                        maskBottom.setVisibility(View.VISIBLE);
                        topParams.topMargin = 0;
                        topParams.height = (((screenWidth * 4) / 3) - screenWidth) / 2;
                        maskTop.setLayoutParams(topParams);
                        bottomParams.topMargin = topParams.height + screenWidth;
                        bottomParams.height = screenHeight - bottomParams.topMargin;
                        maskBottom.setLayoutParams(bottomParams);
                        ObjectAnimator topAnimator = ObjectAnimator.ofFloat(maskTop, "translationY", -maskTop.getHeight(), 0.0f);
                        ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(maskBottom, "translationY", maskBottom.getHeight(), 0.0f);
                        activity.animatorSetV4.setDuration(80L);
                        activity.animatorSetV4.play(topAnimator).with(bottomAnimator);
                        activity.animatorSetV4.start();
                    }
                    activity.isMaskPending = false;
                } else {
                    int galleryHeight = galleryView.getHeight();
                    if (((galleryHeight / 2) + beautyView.getHeight()) * 2 < ((screenHeight - ((screenWidth * 4) / 3)) - height)) {
                        maskTop.setVisibility(View.VISIBLE);
                        maskBottom.setVisibility(View.VISIBLE);
                        topParams.topMargin = 0;
                        topParams.height = height + ((((screenWidth * 4) / 3) - screenWidth) / 2);
                        maskTop.setLayoutParams(topParams);
                        bottomParams.topMargin = topParams.height + screenWidth;
                        bottomParams.height = screenHeight - bottomParams.topMargin;
                        maskBottom.setLayoutParams(bottomParams);
                        ObjectAnimator topAnimator = ObjectAnimator.ofFloat(maskTop, "translationY", -maskTop.getHeight(), 0.0f);
                        ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(maskBottom, "translationY", maskBottom.getHeight(), 0.0f);
                        activity.animatorSet.setDuration(0L);
                        activity.animatorSet.play(topAnimator).with(bottomAnimator);
                        activity.animatorSet.start();
                    } else {
                        maskTop.setVisibility(View.VISIBLE);
                        maskBottom.setVisibility(View.VISIBLE);
                        topParams.topMargin = 0;
                        topParams.height = (((screenWidth * 4) / 3) - screenWidth) / 2;
                        maskTop.setLayoutParams(topParams);
                        bottomParams.topMargin = topParams.height + screenWidth;
                        bottomParams.height = screenHeight - bottomParams.topMargin;
                        maskBottom.setLayoutParams(bottomParams);
                        ObjectAnimator topAnimator = ObjectAnimator.ofFloat(maskTop, "translationY", -maskTop.getHeight(), 0.0f);
                        ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(maskBottom, "translationY", maskBottom.getHeight(), 0.0f);
                        activity.animatorSet.setDuration(0L);
                        activity.animatorSet.play(topAnimator).with(bottomAnimator);
                        activity.animatorSet.start();
                    }
                }
                activity.isFocusLocked = true;
            } else if (aspectRatio.equals("4x3")) {
                // Coming from a ratio without masks, the 4:3 masks slide in over 80 ms. Coming
                // from 1x1, or repeating 4x3, uses the 0 ms sets.
                if (activity.isMaskPending) {
                    int galleryHeight = galleryView.getHeight();
                    if (((galleryHeight / 2) + beautyView.getHeight()) * 2 < ((screenHeight - ((screenWidth * 4) / 3)) - height)) {
                        maskTop.setVisibility(View.VISIBLE);
                        maskBottom.setVisibility(View.VISIBLE);
                        topParams.topMargin = 0;
                        // For 4:3 the top mask covers only the top bar. The bottom mask starts at
                        // the bar height plus screenWidth * 4 / 3, e.g. 120 + 1440 = 1560.
                        topParams.height = height;
                        maskTop.setLayoutParams(topParams);
                        bottomParams.topMargin = height + ((screenWidth * 4) / 3);
                        bottomParams.height = screenHeight - bottomParams.topMargin;
                        maskBottom.setLayoutParams(bottomParams);
                        ObjectAnimator topAnimator = ObjectAnimator.ofFloat(maskTop, "translationY", -maskTop.getHeight(), 0.0f);
                        ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(maskBottom, "translationY", maskBottom.getHeight(), 0.0f);
                        activity.animatorSetU4.setDuration(80L);
                        activity.animatorSetU4.play(topAnimator).with(bottomAnimator);
                        activity.animatorSetU4.start();
                    } else {
                        maskTop.setVisibility(View.VISIBLE);
                        maskBottom.setVisibility(View.VISIBLE);
                        topParams.topMargin = 0;
                        // Without room for the top bar, the preview starts at the screen top. The
                        // top mask has zero height and the bottom mask runs from 1440 down.
                        topParams.height = 0;
                        maskTop.setLayoutParams(topParams);
                        bottomParams.topMargin = (screenWidth * 4) / 3;
                        bottomParams.height = screenHeight - ((screenWidth * 4) / 3);
                        maskBottom.setLayoutParams(bottomParams);
                        ObjectAnimator topAnimator = ObjectAnimator.ofFloat(maskTop, "translationY", -maskTop.getHeight(), 0.0f);
                        ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(maskBottom, "translationY", maskBottom.getHeight(), 0.0f);
                        activity.animatorSetU4.setDuration(80L);
                        activity.animatorSetU4.play(topAnimator).with(bottomAnimator);
                        activity.animatorSetU4.start();
                    }
                    activity.isMaskPending = false;
                } else if (activity.isFocusLocked) {
                    int galleryHeight = galleryView.getHeight();
                    if (((galleryHeight / 2) + beautyView.getHeight()) * 2 < ((screenHeight - ((screenWidth * 4) / 3)) - height)) {
                        maskTop.setVisibility(View.VISIBLE);
                        maskBottom.setVisibility(View.VISIBLE);
                        topParams.topMargin = 0;
                        topParams.height = height;
                        maskTop.setLayoutParams(topParams);
                        bottomParams.topMargin = height + ((screenWidth * 4) / 3);
                        bottomParams.height = screenHeight - bottomParams.topMargin;
                        maskBottom.setLayoutParams(bottomParams);
                        ObjectAnimator topAnimator = ObjectAnimator.ofFloat(maskTop, "translationY", -maskTop.getHeight(), 0.0f);
                        ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(maskBottom, "translationY", maskBottom.getHeight(), 0.0f);
                        activity.animatorSetO4.setDuration(0L);
                        activity.animatorSetO4.play(topAnimator).with(bottomAnimator);
                        activity.animatorSetO4.start();
                    } else {
                        // Among the 4x3 paths, only this one sets the top bar colour. The others
                        // leave whatever the previous ratio set.
                        topBar.setBackgroundColor(activity.getResources().getColor(R.color.translucent_bar_background));
                        maskTop.setVisibility(View.VISIBLE);
                        maskBottom.setVisibility(View.VISIBLE);
                        topParams.topMargin = 0;
                        topParams.height = 0;
                        maskTop.setLayoutParams(topParams);
                        bottomParams.topMargin = (screenWidth * 4) / 3;
                        bottomParams.height = screenHeight - ((screenWidth * 4) / 3);
                        maskBottom.setLayoutParams(bottomParams);
                        ObjectAnimator topAnimator = ObjectAnimator.ofFloat(maskTop, "translationY", -maskTop.getHeight(), 0.0f);
                        ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(maskBottom, "translationY", maskBottom.getHeight(), 0.0f);
                        activity.animatorSetO4.setDuration(0L);
                        activity.animatorSetO4.play(topAnimator).with(bottomAnimator);
                        activity.animatorSetO4.start();
                    }
                    activity.isFocusLocked = false;
                } else {
                    int galleryHeight = galleryView.getHeight();
                    if (((galleryHeight / 2) + beautyView.getHeight()) * 2 < ((screenHeight - ((screenWidth * 4) / 3)) - height)) {
                        maskTop.setVisibility(View.VISIBLE);
                        maskBottom.setVisibility(View.VISIBLE);
                        topParams.topMargin = 0;
                        topParams.height = height;
                        maskTop.setLayoutParams(topParams);
                        bottomParams.topMargin = height + ((screenWidth * 4) / 3);
                        bottomParams.height = screenHeight - bottomParams.topMargin;
                        maskBottom.setLayoutParams(bottomParams);
                        ObjectAnimator topAnimator = ObjectAnimator.ofFloat(maskTop, "translationY", -maskTop.getHeight(), 0.0f);
                        ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(maskBottom, "translationY", maskBottom.getHeight(), 0.0f);
                        activity.animatorSetR4.setDuration(0L);
                        activity.animatorSetR4.play(topAnimator).with(bottomAnimator);
                        activity.animatorSetR4.start();
                    } else {
                        maskTop.setVisibility(View.VISIBLE);
                        maskBottom.setVisibility(View.VISIBLE);
                        topParams.topMargin = 0;
                        topParams.height = 0;
                        maskTop.setLayoutParams(topParams);
                        bottomParams.topMargin = (screenWidth * 4) / 3;
                        bottomParams.height = screenHeight - ((screenWidth * 4) / 3);
                        maskBottom.setLayoutParams(bottomParams);
                        ObjectAnimator topAnimator = ObjectAnimator.ofFloat(maskTop, "translationY", -maskTop.getHeight(), 0.0f);
                        ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(maskBottom, "translationY", maskBottom.getHeight(), 0.0f);
                        activity.animatorSetR4.setDuration(0L);
                        activity.animatorSetR4.play(topAnimator).with(bottomAnimator);
                        activity.animatorSetR4.start();
                    }
                }
                activity.isMaskVisible = true;
            } else {
                if (activity.isMaskVisible) {
                    maskTop.setVisibility(View.GONE);
                    maskBottom.setVisibility(View.GONE);
                    topBar.setBackgroundColor(activity.getResources().getColor(R.color.translucent_bar_background));
                    indicatorLayout.setBackgroundColor(542724685);
                    activity.isMaskVisible = false;
                } else if (activity.isFocusLocked) {
                    maskTop.setVisibility(View.GONE);
                    maskBottom.setVisibility(View.GONE);
                    topBar.setBackgroundColor(activity.getResources().getColor(R.color.translucent_bar_background));
                    indicatorLayout.setBackgroundColor(542724685);
                    activity.isFocusLocked = false;
                } else {
                    maskTop.setVisibility(View.GONE);
                    maskBottom.setVisibility(View.GONE);
                    topBar.setBackgroundColor(activity.getResources().getColor(R.color.translucent_bar_background));
                    indicatorLayout.setBackgroundColor(542724685);
                }
                // This records that the masks were hidden, so the next 1x1 or 4x3 call takes its
                // animated branch.
                activity.isMaskPending = true;
            }
        }
    }

    /**
     * Returns the ratio for the stored video size preference of the active camera. The memory
     * thresholds only choose the default used when no preference is stored. At 1024 or less the
     * default is "video_size_vga". For the rear camera it is "video_size_hd" up to 2048 and
     * "video_size_fhd" above that. The front camera never defaults above "video_size_hd".
     */
    public static String getVideoSize(MainCam12Activity activity) {
        String string;
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        if (activity.glRender.isFrontCamera) {
            string = Camera12Application.memorySize <= 1024L
                    ? defaultSharedPreferences.getString("front_camera_video_size", "video_size_vga")
                    : defaultSharedPreferences.getString("front_camera_video_size", "video_size_hd");
        } else {
            // memorySize is read once, so every comparison below uses the same value.
            long memorySize = Camera12Application.memorySize;
            string = memorySize <= 1024L ? defaultSharedPreferences.getString("rear_camera_video_size", "video_size_vga")
                    : memorySize > 1024L && memorySize <= 2048L
                    ? defaultSharedPreferences.getString("rear_camera_video_size", "video_size_hd")
                    : defaultSharedPreferences.getString("rear_camera_video_size", "video_size_fhd");
        }
        return activity.getRatioForVideoSize(string);
    }

    /**
     * Resets the static focus and level flags and the overlay controls, then hands a
     * CameraResetTask to glRender's queue after the UI changes have been issued.
     */
    public static void resetCameraState(MainCam12Activity activity) {
        isFocusing = false;
        isLevelVisible = false;
        if (activity.switchCameraButton != null) {
            activity.switchCameraButton.setImageResource(R.drawable.selector_switch_camera);
        }
        if (CameraConfig.uiStyle == 0) {
            // Any exception while updating the flash button is swallowed, so the rest of the reset
            // still runs.
            try {
                if (activity.glRender.isFrontCamera) {
                    activity.flashButton2.setImageResource(R.drawable.ic_flash_off);
                    activity.flashButton2.setColorFilter(-1);
                }
            } catch (Exception e) {
            }
        }
        activity.updateFocusButtons();
        ((RelativeLayout) activity.findViewById(R.id.pro_mode)).animate().alpha(0.0f).setDuration(0L).start();
        activity.effectBar2.animate().alpha(0.0f).setDuration(0L).start();
        activity.effectBar.animate().alpha(0.0f).setDuration(0L).start();
        // The hint view is looked up only once and then kept.
        if (activity.cameraSwitchHint == null) {
            activity.cameraSwitchHint = (FrameLayout) activity.findViewById(R.id.mask_view);
        }
        activity.glRender.queueTask(new CameraResetTask(activity));
    }

    /**
     * This does nothing while DeviceInfo reports the camera state as busy. Otherwise it clears the
     * static enabled flag first, winds down the recording, focus, flash and exposure UI, and
     * queues a PreviewRestartTask for cameraIndex as the last step.
     */
    public static void restartPreview(MainCam12Activity activity, int cameraIndex) {
        if (DeviceInfo.isBusy(Camera12Application.cameraState)) {
            return;
        }
        enabled = false;
        if (activity.isToggleSelected()) {
            activity.stopVideoRecording();
        }
        activity.resetFocusState();
        if (activity.flashButton2.isSelected()) {
            activity.resetFlashUi();
        }
        if (activity.moreButton2.isSelected()) {
            activity.updateExposureLockIcon();
        }
        if (activity.glRender.isFrontCamera) {
            // The comparison is by reference. Only the exact first entry of
            // EffectFactory.originalBitmap is stashed in filterParamD and replaced by the
            // passthrough filter.
            if (activity.currentEffect2 != null && activity.currentEffect2 == EffectFactory.originalBitmap.get(0)) {
                activity.filterParamD = activity.currentEffect2;
                activity.applyFilterItem(new EffectFactory.EffectParams("none", -1, "none", "passthrough"));
            }
            // The front flash preference is forced off each time this runs with the front camera.
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    .putString("preference_front_flash", "front_flash_off").apply();
        } else if (activity.filterParamD != null) {
            // Away from the front camera, a stashed filter is reapplied. filterParamD is kept
            // after reapplying.
            activity.applyFilterItem(activity.filterParamD);
        }
        activity.updateFocusButtons();
        activity.updateCameraUi();
        if (activity.isGridActive()) {
            activity.hideTiltShiftViews();
        }

        // In uiStyle 1 the pro mode panel's alpha follows isProModeEnabled. The hint icon is
        // hidden whenever the panel shows.
        if (CameraConfig.uiStyle == 1) {
            if (!activity.isProModeEnabled) {
                activity.findViewById(R.id.pro_mode).setAlpha(0.0f);
            } else {
                activity.findViewById(R.id.pro_mode).setAlpha(1.0f);
                if (activity.hintIcon != null) {
                    activity.hintIcon.setVisibility(View.GONE);
                }
            }
        }

        activity.glRender.queueTask(new PreviewRestartTask(activity, cameraIndex));
    }
}
