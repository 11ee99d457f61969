package com.brivolor.function.main.ui;

import android.app.Activity;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.common.code.util.PermissionUtils;
import com.common.code.util.UtilsTransActivity;
import com.brivolor.function.main.filter.helper.FilterType;
import com.brivolor.function.main.flyu.DownloadEffectAdapter;
import com.brivolor.function.main.flyu.EffectAdapter;
import com.brivolor.function.main.flyu.OnlineEffectAdapter;
import com.brivolor.function.main.flyu.OnlineFrameEffectAdapter;
import com.brivolor.function.main.flyu.OnlineGlassesEffectAdapter;
import com.brivolor.function.main.flyu.OnlineNewEffectAdapter;
import com.brivolor.function.main.flyu.OnlineScenesEffectAdapter;
import com.brivolor.function.main.flyu.OnlineSummerEffectAdapter;
import com.brivolor.function.main.glessential.GLRender;
import com.brivolor.function.main.ui.adapter.MoreAdapter;
import com.brivolor.function.main.ui.module.CircleProgressBar;
import com.brivolor.function.main.ui.module.CollageIndicatorView;
import com.brivolor.function.main.ui.module.ColorTemperatureSeekBar;
import com.brivolor.function.main.ui.module.TakePhotoButton;

import lib.base.common.device.AppConfigUtils;
import lib.base.common.toast.ToastUtils;
import lib.camera.core.app.billing.client.PurchaseListener;
import lib.camera.core.app.config.CameraConfig;
import lib.camera.core.app.controller.CameraController;
import app.click.listener.AppHelper;
import lib.camera.core.app.render.FaceDetectorSource;
import lib.camera.core.app.render.face.MlKitFaceDetector;
import lib.camera.core.app.render.filter.FilterConfigs;
import lib.camera.core.app.render.widget.panel.view.FilterRender;
import lib.camera.core.app.session.CameraSession;
import lib.camera.core.app.util.DeviceInfo;
import lib.camera.core.app.util.PermissionNegativeListener;
import lib.camera.core.app.util.PermissionPositiveListener;
import lib.display.util.DensityUtils;
import lib.screen.core.util.ScreenUtil;
import lib.size.core.util.DensityUtil;
import lib.size.core.util.PermissionRequestResult;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainCam12Activity extends AppCompatActivity implements FilterRender.IndicatorListener, View.OnClickListener,
        View.OnTouchListener, SensorEventListener, PurchaseListener {
    /**
     * These static fields belong to the process, not to one activity instance, so they keep their
     * values across activity recreation.
     */
    public static float aspectRatio;
    public static int currentModeIndex;
    public static float sensorX;
    public static float sensorY;
    public static float sensorZ;
    public static boolean restartPending;
    public static boolean firstLaunch = true;
    public static boolean firstFocus = true;
    public ImageButton switchCameraButton;
    public DownloadEffectAdapter downloadEffectAdapter;
    public TakePhotoButton takePhotoButton;
    public ImageButton exposureButton;
    public ImageButton optionButton;
    public ImageButton settingButton;
    public ImageButton moreButton;
    public LinearLayout nightModeLayout;
    public ImageButton tiltShiftButton;
    public CircleProgressBar captureProgressBar;
    public FrameLayout filterListLayout;
    public LinearLayoutManager filterLayoutManager;
    public FrameLayout effectListLayout;
    public LinearLayoutManager effectLayoutManager;
    public ImageButton shortcutButton;
    public ImageButton compareButton;
    public int screenWidth;
    public int screenHeight;
    public GLRender glRender;
    public String currentFilterName;
    public FilterType currentFilterType;
    public CircleImageView avatarView;
    public ImageButton filterButton;
    public ImageButton colorTemperatureButton;
    public ImageButton beautyLiveData;
    public AudioManager audioManager;
    public ImageButton collageCloseButton;
    public ImageButton stickerButton;
    public double zoomLevel;
    public TextView captureModeText;
    public SeekBar exposureSeekBar;
    public RelativeLayout filterContainer;
    public boolean initialized;
    public ImageView exposureMinusIcon;
    public ImageView exposurePlusIcon;
    public ImageButton extraButton;
    public MoreAdapter moreAdapter;
    public List<String> settingValues;
    public FilterAdapter filterAdapter;
    public CollageIndicatorView collageIndicator;
    public EffectAdapter effectAdapter;
    public boolean collageActive;
    public CameraController cameraController;
    public StickerAdapter stickerAdapter;
    public FrameLayout bottomPanel;
    public OnlineEffectAdapter onlineEffectAdapter;
    public LinearLayout bottomBar;
    public boolean busyFlag;
    public OnlineGlassesEffectAdapter onlineGlassesEffectAdapter;
    public OnlineScenesEffectAdapter onlineScenesEffectAdapter;
    public boolean torchEnabled;
    public OnlineFrameEffectAdapter onlineFrameEffectAdapter;
    public OnlineNewEffectAdapter onlineNewEffectAdapter;
    public FrameLayout previewContainer;
    public OnlineSummerEffectAdapter onlineSummerEffectAdapter;
    public FilterConfigs.EffectParams currentEffect2 = null;
    public FilterConfigs.EffectConfig effectConfig = null;
    public FilterConfigs.FilterBean currentFilterInfo = null;
    public FilterConfigs.EffectParams filterParamD = null;
    public String flashMode = "flash_off";
    public boolean recording = false;
    public boolean panelShown = false;
    public boolean previewEnabled = true;
    public boolean effectSelected = false;
    public boolean filterApplied = false;
    public boolean beautyApplied = false;
    public final Timer focusTimer = new Timer();
    public boolean filterListDirty = false;

    /**
     * The timer fires on the Timer's own thread, so the view work is posted to the UI thread. The
     * hint is hidden and the count reset only while effectTimer is set.
     */
    public class HideHintTask extends TimerTask {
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

    /**
     * Clears every effect adapter's selection and applies a passthrough effect, using -1 as the
     * "no effect" index. It then drops the face detector effect. Every adapter and stickerButton
     * must already exist, or this throws NullPointerException.
     */
    public void resetEffects() {
        this.effectAdapter.resetSelection();
        this.onlineEffectAdapter.resetSelection();
        this.onlineGlassesEffectAdapter.resetSelection();
        this.onlineScenesEffectAdapter.resetSelection();
        this.onlineFrameEffectAdapter.resetSelection();
        this.onlineNewEffectAdapter.resetSelection();
        this.onlineSummerEffectAdapter.resetSelection();
        this.downloadEffectAdapter.resetSelection();
        applyFilterItem(new FilterConfigs.EffectParams("none", -1, "none", "passthrough"));
        this.effectSelected = false;
        this.stickerButton.setImageResource(com.camera12.iphone12.R.drawable.selector_sticker);
        if (this.currentEffect2 != null) {
            this.currentEffect2 = null;
        }
        if (this.filterParamD != null) {
            this.filterParamD = null;
        }
        if (Camera12Application.stickerEffectActive) {
            Camera12Application.stickerEffectActive = false;
        }
        GLRender render = this.glRender;
        if (render != null) {
            // Clearing the detector's effect index, id and resource under detectorLock makes the
            // three writes land together for any code that holds the same lock. No one holding the
            // lock sees a half-cleared effect.
            synchronized (render.detectorLock) {
                FaceDetectorSource detector = render.faceDetector;
                if (detector != null) {
                    // This cast assumes the render's detector is always an MlKitFaceDetector. Any
                    // other FaceDetectorSource throws ClassCastException here.
                    MlKitFaceDetector mlKitFaceDetector = (MlKitFaceDetector) detector;
                    mlKitFaceDetector.effectIndex = -1;
                    mlKitFaceDetector.effectId = -1;
                    mlKitFaceDetector.effectResource = null;
                    Camera12Application.faceEffectActive = false;
                }
            }
        }
        // In the effect preview and record modes the first effect item stays highlighted instead
        // of no item.
        if (isEffectPreviewMode() || isEffectRecordMode()) {
            EffectAdapter adapter = this.effectAdapter;
            adapter.selectedPosition = 0;
            adapter.notifyDataSetChanged();
        }
    }

    public void resetColorTemperature() {
        this.colorTemperatureButton.setSelected(false);
        this.colorTemperatureButton.setImageResource(com.camera12.iphone12.R.drawable.selector_color_temperature);
        ((ColorTemperatureSeekBar) findViewById(com.camera12.iphone12.R.id.sb_color_temperature)).setVisibility(View.INVISIBLE);
    }

    public void resetFilter() {
        FilterAdapter adapter = this.filterAdapter;
        // After a reset, position 1, not 0, is the item marked as selected.
        adapter.selectedPosition = 1;
        adapter.notifyDataSetChanged();
        this.glRender.setFilterType(FilterType.NONE);
        this.filterApplied = false;
        this.filterButton.setImageResource(com.camera12.iphone12.R.drawable.selector_filter);
        this.currentFilterName = null;
        this.currentFilterType = null;
    }

    /**
     * The whole body sits in one try that swallows every exception. A failure at any step silently
     * skips all the steps after it, including the glRender torch update.
     */
    public void resetFlash() {
        try {
            CameraSession session = this.cameraController.session;
            this.flashMode = "flash_off";
            // The torch preference is stored as off before the session is told the new flash mode.
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putBoolean("preference_open_torch_in_food", false).apply();
            session.setFlashMode(this.flashMode);
            resetColorTemperature();
            this.torchEnabled = false;
            resetFocusState();
            resetFocusState();
            this.colorTemperatureButton.setVisibility(View.INVISIBLE);
            // When lensFacing is 1, the beauty and sticker buttons are hidden. Any other value
            // shows them.
            if (CameraConfig.lensFacing != 1) {
                this.beautyLiveData.setVisibility(View.VISIBLE);
                this.stickerButton.setVisibility(View.VISIBLE);
            } else {
                this.beautyLiveData.setVisibility(View.INVISIBLE);
                this.stickerButton.setVisibility(View.INVISIBLE);
            }
            // Index 12 of settingValues holds the night mode setting. Only the exact string
            // "night_on" shows the night layout.
            if (this.settingValues.get(12).equals("night_on")) {
                this.nightModeLayout.setVisibility(View.VISIBLE);
            } else {
                this.nightModeLayout.setVisibility(View.GONE);
            }
            this.glRender.setTorchEnabled(false);
            if (isEffectPreviewMode()) {
                disableTiltShift();
            } else if (isEffectRecordMode()) {
                disableTiltShift();
            }
            // This runs after the lens check above, so with lensFacing 0 and manual exposure on,
            // the beauty button ends up visible and color temperature hidden.
            if (CameraConfig.lensFacing == 0 && this.glRender.manualExposureEnabled) {
                this.beautyLiveData.setVisibility(View.VISIBLE);
                this.colorTemperatureButton.setVisibility(View.INVISIBLE);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * On API 33 and above the "STORAGE_13" group is requested in place of "STORAGE". A rationale
     * prompt is always answered with true, so the request continues without asking the user.
     * Permanently denied sends the user to app settings, or shows a toast if that fails. Any other
     * denial finishes this activity. Granting needs no action here.
     */
    public final void requestCameraPermission() {
        try {
            if (Build.VERSION.SDK_INT >= 33) {
                String[] permissions = {"CAMERA", "STORAGE_13"};
                PermissionUtils utils = new PermissionUtils(permissions);
                utils.f = new PermissionUtils.c_2() {
                    @Override
                    public void a(@NonNull UtilsTransActivity activity, @NonNull PermissionUtils.c_2.a request) {
                        ((PermissionRequestResult) request).a(true);
                    }
                };
                utils.g = new PermissionUtils.a() {
                    @Override
                    public void b(List<String> deniedForever, List<String> denied) {
                        if (!deniedForever.isEmpty()) {
                            try {
                                AppHelper.openAppSettings();
                            } catch (Exception e) {
                                ToastUtils.makeText(MainCam12Activity.this,
                                        com.camera12.iphone12.R.string.camera_permission_denied_forever_message, 0)
                                        .show();
                            }
                        } else {
                            try {
                                MainCam12Activity.this.finish();
                            } catch (Exception ignored) {
                            }
                        }
                    }

                    @Override
                    public void a(List<String> granted) {
                    }
                };
                utils.h = new PermissionUtils.e_2() {
                    @Override
                    public void a(Activity activity) {
                        // Keep the permission screen fullscreen.
                        activity.getWindow().addFlags(1024);
                    }
                };
                // The request starts only after the rationale, result and window callbacks are
                // assigned, so none of them is missed.
                utils.f();
            } else {
                String[] permissions = {"CAMERA", "STORAGE"};
                PermissionUtils utils = new PermissionUtils(permissions);
                utils.f = new PermissionUtils.c_2() {
                    @Override
                    public void a(@NonNull UtilsTransActivity activity, @NonNull PermissionUtils.c_2.a request) {
                        ((PermissionRequestResult) request).a(true);
                    }
                };
                utils.g = new PermissionUtils.a() {
                    @Override
                    public void b(List<String> deniedForever, List<String> denied) {
                        if (!deniedForever.isEmpty()) {
                            try {
                                AppHelper.openAppSettings();
                            } catch (Exception e) {
                                ToastUtils.makeText(MainCam12Activity.this,
                                        com.camera12.iphone12.R.string.camera_permission_denied_forever_message, 0)
                                        .show();
                            }
                        } else {
                            try {
                                MainCam12Activity.this.finish();
                            } catch (Exception ignored) {
                            }
                        }
                    }

                    @Override
                    public void a(List<String> granted) {
                    }
                };
                utils.h = new PermissionUtils.e_2() {
                    @Override
                    public void a(Activity activity) {
                        activity.getWindow().addFlags(1024);
                    }
                };
                utils.f();
            }
        } catch (Exception e) {
            try {
                int style = ToastUtils.toastStyle;
                ToastUtils.create(this,
                        getResources().getText(com.camera12.iphone12.R.string.camera_permission_denied_forever_message),
                        0).show();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Index 1 of settingValues holds the HDR state. It becomes "hdr_useless" while recording or
     * when recording is unavailable, and "hdr_off" otherwise. This method never sets HDR on. If
     * the list is null, nothing is written, but the adapter is still refreshed.
     */
    public final void refreshHdrSetting() {
        if (this.recording) {
            List<String> list = this.settingValues;
            if (list != null) {
                list.set(1, "hdr_useless");
            }
        } else if (isRecordingAvailable()) {
            List<String> list2 = this.settingValues;
            if (list2 != null) {
                list2.set(1, "hdr_off");
            }
        } else {
            List<String> list3 = this.settingValues;
            if (list3 != null) {
                list3.set(1, "hdr_useless");
            }
        }
        RecyclerView.Adapter adapter = this.moreAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing unless the panel is shown. Otherwise it undoes openMorePanel by restoring the
     * buttons, shutter, progress bar and mode text to their resting position and scale over 250
     * ms.
     */
    public final void closeMorePanel() {
        if (this.panelShown) {
            if (isProModeActive()) {
                stopReductionTimer();
            }
            RelativeLayout container = this.filterContainer;
            if (container != null) {
                container.setVisibility(View.VISIBLE);
            }
            this.bottomPanel.animate().setDuration(250L).translationY(DeviceInfo.getScreenHeight());
            this.bottomPanel.setVisibility(View.GONE);
            this.panelShown = false;
            if (this.colorTemperatureButton.isSelected()) {
                // When "preference_photo_zoom_lens" is true, which is the default, the button's
                // own click handling runs again. Otherwise only the color temperature seek bar is
                // shown.
                if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_photo_zoom_lens", true)) {
                    this.colorTemperatureButton.performClick();
                } else {
                    findViewById(com.camera12.iphone12.R.id.sb_color_temperature).setVisibility(View.VISIBLE);
                }
            }
            if (isFrontCameraActive()) {
                this.colorTemperatureButton.setVisibility(View.VISIBLE);
            } else {
                this.beautyLiveData.setVisibility(View.VISIBLE);
            }
            GLRender render = this.glRender;
            if (render != null && render.manualExposureEnabled) {
                ImageButton button = this.exposureButton;
                if (button != null && button.isSelected()) {
                    this.exposureSeekBar.setVisibility(View.VISIBLE);
                    this.tiltShiftButton.setVisibility(View.INVISIBLE);
                    this.exposureMinusIcon.setVisibility(View.VISIBLE);
                    this.exposurePlusIcon.setVisibility(View.VISIBLE);
                }
            }
            this.filterButton.setVisibility(View.VISIBLE);
            this.switchCameraButton.setVisibility(View.VISIBLE);
            // The sticker button comes back only on a non-front camera while busyFlag is clear.
            if (!this.busyFlag && !isFrontCameraActive()) {
                this.stickerButton.setVisibility(View.VISIBLE);
            } else {
                this.stickerButton.setVisibility(View.INVISIBLE);
            }
            this.avatarView.setVisibility(View.VISIBLE);
            if (this.collageActive) {
                ImageButton button = this.collageCloseButton;
                if (button != null) {
                    button.setVisibility(View.VISIBLE);
                }
            }
            this.effectListLayout.setVisibility(View.INVISIBLE);
            this.filterListLayout.setVisibility(View.INVISIBLE);
            this.compareButton.setVisibility(View.INVISIBLE);
            // Any running open animation is cancelled first so the two animations do not both
            // drive the shutter.
            this.takePhotoButton.animate().cancel();
            this.takePhotoButton.animate().setListener(this.shutterEndListener).translationY(0.0f).scaleX(1.0f).scaleY(1.0f).setDuration(250L).start();
            this.captureProgressBar.animate().setListener(this.shutterEndListener).translationY(0.0f).scaleX(1.0f).scaleY(1.0f).setDuration(250L).start();
            this.captureModeText.animate().translationY(0.0f).setDuration(250L).start();
            this.avatarView.animate().translationY(0.0f).setDuration(0L).start();
            this.stickerAdapter.clearSelection();
            findViewById(com.camera12.iphone12.R.id.indicator_layout).setVisibility(View.VISIBLE);
            showBottomControls();
            // Filter list changes made while the panel was open are applied once, here on close.
            if (this.filterListDirty) {
                this.filterListDirty = false;
                this.filterAdapter.notifyDataSetChanged();
            }
            // The speed layout comes back only if the more menu is not open.
            if (!this.moreButton.isSelected()) {
                showSpeedLayout();
            }
        }
    }

    public final void resetFlashUi() {
        if (this.tiltShiftButton.isSelected()) {
            hideTiltShiftViews();
        }
        CameraSession.ExposureRange exposureRange = this.cameraController.session.getExposureRange();
        if (exposureRange != null) {
            // The seek bar starts at 0 while exposure starts at minExposure, so progress
            // -minExposure is exposure 0. For a range of -12..12, progress 12 is the neutral
            // setting.
            this.exposureSeekBar.setProgress(-exposureRange.minExposure);
        } else {
            try {
                ToastUtils.create(this, getResources().getString(com.camera12.iphone12.R.string.error), 0).show();
            } catch (Exception ignored) {
            }
        }
        this.exposureButton.setSelected(false);
        this.exposureButton.setImageResource(com.camera12.iphone12.R.drawable.ic_flash_off);
        // -1 is 0xFFFFFFFF, so the icon is tinted opaque white.
        this.exposureButton.setColorFilter(-1);
        this.exposureSeekBar.setVisibility(View.INVISIBLE);
        this.tiltShiftButton.setVisibility(View.INVISIBLE);
        this.exposureMinusIcon.setVisibility(View.INVISIBLE);
        this.exposurePlusIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * Unlike the camera request, a plain denial of the microphone does nothing and the activity
     * stays open. Only a permanent denial shows a non-cancelable dialog, or a toast if building
     * the dialog throws.
     */
    public final void requestMicrophonePermission() {
        try {
            String[] permissions = {"MICROPHONE"};
            PermissionUtils utils = new PermissionUtils(permissions);
            utils.f = new PermissionUtils.c_2() {
                @Override
                public void a(@NonNull UtilsTransActivity activity, @NonNull PermissionUtils.c_2.a request) {
                    ((PermissionRequestResult) request).a(true);
                }
            };
            utils.g = new PermissionUtils.a() {
                @Override
                public void b(List<String> deniedForever, List<String> denied) {
                    if (!deniedForever.isEmpty()) {
                        try {
                            // The dialog is attached to whatever activity is on top. If there is
                            // none, the user sees nothing.
                            Activity topActivity = ScreenUtil.getTopActivity();
                            if (topActivity != null) {
                                new AlertDialog.Builder(topActivity).setTitle(android.R.string.dialog_alert_title)
                                        .setMessage(com.camera12.iphone12.R.string.microphone_permission_denied_forever_message)
                                        .setPositiveButton(android.R.string.ok, new PermissionPositiveListener())
                                        .setNegativeButton(android.R.string.cancel, new PermissionNegativeListener())
                                        .setCancelable(false).create().show();
                            }
                        } catch (Exception e) {
                            ToastUtils.makeText(MainCam12Activity.this,
                                    com.camera12.iphone12.R.string.microphone_permission_denied_forever_message, 0)
                                    .show();
                        }
                    }
                }

                @Override
                public void a(List<String> granted) {
                }
            };
            utils.h = new PermissionUtils.e_2() {
                @Override
                public void a(Activity activity) {
                    activity.getWindow().addFlags(1024);
                }
            };
            utils.f();
        } catch (Exception e) {
            try {
                int style = ToastUtils.toastStyle;
                ToastUtils.create(this,
                        getResources()
                        .getText(com.camera12.iphone12.R.string.microphone_permission_denied_forever_message), 0).show();
            } catch (Exception ignored) {
            }
        }
    }

    public final void restoreMoreButton() {
        if (this.collageActive) {
            this.collageIndicator.setVisibility(View.VISIBLE);
        }
        if (this.settingValues.get(12).equals("night_on")) {
            this.nightModeLayout.setVisibility(View.VISIBLE);
        }
        ((FrameLayout) findViewById(com.camera12.iphone12.R.id.rl_more)).setVisibility(View.GONE);
        this.moreButton.setSelected(false);
        this.moreButton.setImageResource(com.camera12.iphone12.R.drawable.ic_more);
        showSpeedLayout();
    }

    /**
     * Does nothing if the panel is already shown. Otherwise it hides the camera controls, slides
     * the bottom panel in, and lifts and shrinks the shutter to 0.9 so it stays visible above the
     * panel.
     */
    public final void openMorePanel() {
        if (!this.panelShown) {
            button();
            hideFilterModeControls();
            hideSpeedPanelIfNeeded();
            this.filterContainer.setVisibility(View.INVISIBLE);
            this.bottomPanel.setVisibility(View.VISIBLE);
            this.bottomPanel.animate().setDuration(250L).translationY(0.0f);
            this.panelShown = true;
            if (this.colorTemperatureButton.isSelected()) {
                findViewById(com.camera12.iphone12.R.id.sb_color_temperature).setVisibility(View.INVISIBLE);
            }
            this.colorTemperatureButton.setVisibility(View.INVISIBLE);
            this.beautyLiveData.setVisibility(View.INVISIBLE);
            this.switchCameraButton.setVisibility(View.INVISIBLE);
            this.stickerButton.setVisibility(View.INVISIBLE);
            this.avatarView.setVisibility(View.INVISIBLE);
            this.collageCloseButton.setVisibility(View.INVISIBLE);
            GLRender render = this.glRender;
            if (render != null && render.manualExposureEnabled) {
                ImageButton button = this.exposureButton;
                if (button != null && button.isSelected()) {
                    this.exposureSeekBar.setVisibility(View.INVISIBLE);
                    this.tiltShiftButton.setVisibility(View.INVISIBLE);
                    this.exposureMinusIcon.setVisibility(View.INVISIBLE);
                    this.exposurePlusIcon.setVisibility(View.INVISIBLE);
                }
            }
            // Shutter offset depends on the screen aspect ratio and the device type.
            float ratio = MainCam12Activity.aspectRatio;
            // The offset is chosen by aspect ratio first, then by device type. Ratio above 2.05
            // gives 152 dp, or 162 dp on a tablet with a navigation bar. Ratio in (1.9, 2.05]
            // gives 162 dp for a tablet with a navigation bar, 152 dp for other tablets and 181 dp
            // for phones. Ratio in (1.8, 1.9] gives 163 dp on tablets and 117 dp on phones. Above
            // 1.6 gives 172 dp, above 1.52 gives 180 dp, and anything lower gives 190 dp. The
            // value is negated so the shutter moves up. For example, a phone at ratio 2.0 moves up
            // by 181 dp converted to pixels.
            float shutterTranslationY = -(ratio > 2.05
                    ? AppConfigUtils.hasNavigationBar() && DeviceInfo.isTablet ? DensityUtil.dpToPx(162.0f) : DensityUtil.dpToPx(152.0f)
                    : ratio > 1.9 && ratio <= 2.05
                    ? AppConfigUtils.hasNavigationBar() && DeviceInfo.isTablet ? DensityUtil.dpToPx(162.0f)
                    : DeviceInfo.isTablet ? DensityUtil.dpToPx(152.0f) : DensityUtil.dpToPx(181.0f)
                    : ratio > 1.8 ? DeviceInfo.isTablet ? DensityUtil.dpToPx(163.0f) : DensityUtil.dpToPx(117.0f)
                    : ratio > 1.6 ? DensityUtil.dpToPx(172.0f) : ratio > 1.52 ? DensityUtil.dpToPx(180.0f) : DensityUtil.dpToPx(190.0f));
            // The navigation bar height is subtracted on top of the table value, so the shutter
            // clears the bar. With a 144 px bar the phone example ends at minus (181 dp in px +
            // 144).
            if (AppConfigUtils.hasNavigationBar()) {
                shutterTranslationY -= (float) ScreenUtil.getNavigationBarHeight();
            }
            this.takePhotoButton.animate().cancel();
            this.takePhotoButton.animate().setListener(this.shutterStartListener).translationY(shutterTranslationY).scaleX(0.9f).scaleY(0.9f).setDuration(250L).start();
            TakePhotoButton button = this.takePhotoButton;
            // The shutter loses its highlight, and invalidate() forces a redraw so the change
            // shows at once.
            button.highlighted = false;
            button.invalidate();
            this.captureProgressBar.animate().setListener(this.shutterStartListener).translationY(shutterTranslationY).scaleX(0.9f).scaleY(0.9f).setDuration(250L).start();
            this.captureModeText.animate().translationY(shutterTranslationY).setDuration(250L).start();
            if (this.compareButton.getVisibility() == View.VISIBLE) {
                // When the compare button is visible, the avatar goes a further 50 dp higher than
                // the shutter.
                this.avatarView.animate().translationY(shutterTranslationY - DensityUtils.dpToPx(this, 50.0f)).setDuration(0L).start();
            } else {
                this.avatarView.animate().translationY(shutterTranslationY).setDuration(0L).start();
            }
            findViewById(com.camera12.iphone12.R.id.filter_auxiliary_layout).animate().translationY(shutterTranslationY).setDuration(0L)
                    .start();
            findViewById(com.camera12.iphone12.R.id.indicator_layout).setVisibility(View.INVISIBLE);
        }
    }
}
