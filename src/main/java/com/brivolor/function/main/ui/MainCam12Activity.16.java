package com.brivolor.function.main.ui;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.hardware.SensorEventListener;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.camera12.iphone12.R;
import com.common.code.util.PermissionUtils;
import com.brinelin.imageeditlibrary.editimage.FilterShop.Cam12FilterShCam12OpActivity;
import com.brivolor.function.main.filter.helper.FilterType;
import com.brivolor.function.main.flyu.EffectAdapter;
import com.brivolor.function.main.glessential.GLRender;
import com.brivolor.function.main.sticker.StickerView;
import com.brivolor.function.main.ui.module.CircleProgressBar;
import com.brivolor.function.main.ui.module.TakePhotoButton;

import app.base.kit.toast.ToastUtils;
import app.base.kit.config.AppConfigUtils;
import app.camera.engine.core.gl.filter.render.base.FilterRender;
import app.camera.engine.core.gl.effect.config.EffectConfig;
import app.click.listener.ScreenMetrics;
import app.camera.engine.core.widget.CollageLayout;
import app.camera.engine.core.util.SaveCallbacks;
import app.camera.engine.core.util.DeviceInfo;
import app.camera.engine.core.billing.AnalyticsTracker;
import app.camera.engine.core.session.CameraSession;
import app.camera.engine.core.session.CaptureRunnable;
import app.camera.engine.core.session.DelayedCaptureRunnable;
import app.camera.engine.core.controller.CameraController;
import app.camera.engine.core.config.CameraConfig;
import app.ui.bar.status.ScreenUtil;
import app.display.metrics.unit.DensityUtil;
import app.common.support.prefs.ViewTintUtil;
import java.util.List;
import java.util.Objects;
import java.util.TimerTask;

/**
 * Main camera screen. It serves as its own click, touch, sensor, filter-indicator and camera
 * listener. The static fields below hold state shared across the app rather than per instance.
 */
public class MainCam12Activity extends AppCompatActivity implements
        FilterRender.IndicatorListener, View.OnClickListener, View.OnTouchListener,
        SensorEventListener, AnalyticsTracker.CameraListener {

    // 静态成员变量 - 全局配置和状态
    public static boolean enabled = true;
    public static float aspectRatio;
    public static float brightnessLevel;
    public static float exposureValue;
    public static float zoomFactor;
    public static boolean isLevelVisible;
    public static boolean isFlashEnabled;
    public static int cameraMode;
    public static MainCam12Activity instance;

    // 相机控制
    public CameraController cameraController;

    // UI组件 - 按钮和控件
    public ImageButton filterCloseButton, flashButton, switchCameraButton, moreButton, focusButton,
        zoomButton, filterButton2, filterButton, sceneButton, whiteBalanceButton, moreButton2, moreButton3;
    public TakePhotoButton takePhotoButton;

    // UI组件 - 布局和容器
    public LinearLayout effectLayout, whiteBalanceBar, bottomBar;
    public FrameLayout effectPanel2, cameraContainer, cameraSwitchHint;

    // UI组件 - 文本和指示器
    public MarqueeTextView marqueeText;
    public CircleProgressBar recordProgressBar;

    // 滤镜和特效
    public FilterAdapter filterAdapter;
    public EffectAdapter effectAdapter;
    public StickerAdapter stickerAdapter;
    public EffectConfig effectConfig = null;
    public String currentFilterName;
    public FilterType currentFilterType;

    // 动画和图片
    public ObjectAnimator recordAnimator;
    public ValueAnimator zoomAnimator;
    public List<String> settingValues;

    // 视图组件 - RecyclerView和其他
    public RecyclerView effectList, effectRecycler, whiteBalanceList;
    public View overlayView;
    public StickerView stickerView;
    public GLRender glRender;
    public CollageLayout collageLayout2;
    public FloatingCameraButton floatingCameraButton;

    // Timer和Task
    public TimerTask autoHideTask;

    // 布尔状态标志
    public boolean recording = false;
    public boolean collageActive;
    public boolean focusDisplayed = false;
    public boolean isAutoFocusEnabled = true;
    public boolean filterApplied = false;
    public boolean isBurstMode;
    public boolean busy;
    public boolean canRecordVideo;
    public boolean effectsVisible = false;
    public boolean canShowPicture;
    public boolean invertColors;

    // 数值型状态变量
    public long recordStartTime;
    /**
     * Volatile so that a write on one thread is seen by reads on another. toggleVideoRecording
     * resets idleTicks to zero on every shutter press.
     */
    public volatile int idleTicks = 0;
    public volatile int focusState = 0;
    public int mode;
    public String flashMode = "flash_off"; // 默认flash_off
    public int captureTimerMode = 0; // 0 = 立即, 1 = 125ms, 2 = 500ms, 3 = 2秒
    public double angleC;

    public RectF focusRect = new RectF();

    /**
     * Fires message 0x111 on idleHandler. Once that handler is null, a tick does nothing.
     */
    public class RefreshTask extends TimerTask{
        @Override
        public void run() {
            if (idleHandler != null) {
                idleHandler.sendEmptyMessage(0x111);
            }
        }
    }
    /**
     * 录音任务计时器
     */
    public class RecordTimerTask extends TimerTask{
        /**
         * Fires message 0x112 on progressHandler. Once that handler is null, a tick does nothing.
         */
        @Override
        public void run() {
            if (progressHandler != null) {
                progressHandler.sendEmptyMessage(0x112);
            }
        }
    }

    /**
     * 倒计时结束后隐藏倒计时文字
     */
    public class HideCountdownTask extends TimerTask{
        /**
         * The timer runs on a background thread, so the view change is moved to the UI thread. The
         * reset only happens while countdownTask is still set.
         */
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (countdownTask != null) {
                        countdownSeconds = 0;
                        countdownText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Refresh indicator
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The broadcast below is scheduled on every focus change, both gain and loss. Everything
        // after the hasFocus check runs only when focus is gained.
        super.onWindowFocusChanged(hasFocus);

        try {
            // setPackage limits delivery of this broadcast to receivers in this app's own package.
            // It fires 1500 ms after the focus change.
            getWindow().getDecorView().postDelayed(
                    new Runnable() {
                        public void run() {
                            sendBroadcast(
                                    (new Intent("finish_onepixel_activity"))
                                            .setPackage(getPackageName()));
                        }
                    },
                    1500);
        } catch (Exception ignored) {
        }
        if (hasFocus) {
            this.requestCameraPermission();
            getWindow()
                    .getDecorView()//检测设备是否有导航栏
                    .postDelayed(
                            new Runnable() {
                                public void run() {
                                    // The navigation bar counts as present only if a direct child
                                    // of the decor view has the resource entry name
                                    // "navigationBarBackground". Any exception leaves the flag
                                    // false.
                                    boolean hasNavBar = false;
                                    try {
                                        ViewGroup rootLayout = (ViewGroup) getWindow().getDecorView();
                                        if (rootLayout != null) {
                                            for (int i = 0; i < rootLayout.getChildCount(); ++i) {
                                                rootLayout.getChildAt(i).getContext().getPackageName();
                                                // Views without an id (-1) are skipped, because
                                                // getResourceEntryName throws for an id that has no
                                                // resource.
                                                if (rootLayout.getChildAt(i).getId() != -1 &&
                                                        "navigationBarBackground".equals(getResources().getResourceEntryName(rootLayout.getChildAt(i).getId()))) {
                                                    hasNavBar = true;
                                                    break;
                                                }
                                            }
                                        }
                                    } catch (Exception ignored) {
                                    }

                                    DeviceInfo.hasNavigationBar = hasNavBar;//赋值给设备的变量
                                    if (cameraSwitchHint != null) {
                                        // A missing preference counts as the rear camera. The hint
                                        // is then hidden after 250 ms, and after 750 ms for any
                                        // other camera.
                                        boolean isRear = PreferenceManager.getDefaultSharedPreferences(MainCam12Activity.this).getString("preference_default_camera", "default_rear_camera").equals("default_rear_camera");
                                        if (isRear) {
                                            cameraSwitchHint.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    cameraSwitchHint.setVisibility(View.GONE);
                                                }
                                            }, 250);
                                        } else {
                                            cameraSwitchHint.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    cameraSwitchHint.setVisibility(View.GONE);
                                                }
                                            }, 750);
                                        }
                                    }

                                    if (DeviceInfo.hasNavigationBar) {
                                        ScreenUtil.setStatusBarColor(MainCam12Activity.this, getResources().getColor(R.color.primary_background));
                                    }

                                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainCam12Activity.this);
                                    // This is a one-shot hand-off from the filter shop. The flag
                                    // is cleared at the end of this block, so the filter is
                                    // applied only once per request.
                                    if (prefs.getBoolean("open_camera_filter", false)) {
                                        if (filterButton2 != null) {
                                            filterButton2.performClick();
                                        }
                                        int indx = filterAdapter.indexOf(Cam12FilterShCam12OpActivity.selectedFilterName);
                                        // The adapter index is shifted by the size of
                                        // FilterAdapter.filterNames. The name lookups below use
                                        // this shifted index minus 95, while the type lookups use
                                        // the shifted index itself.
                                        indx = indx + FilterAdapter.filterNames.size();
                                        // Cleared after the lookup so that a later focus gain does
                                        // not reselect the same filter.
                                        Cam12FilterShCam12OpActivity.selectedFilterName = "";
                                        filterAdapter.selectedIndex = indx;
                                        filterAdapter.notifyDataSetChanged();
                                        effectList.scrollToPosition(indx);
                                        glRender.setFilter(
                                                filterAdapter.getFilterName(indx - 95),
                                                filterAdapter.getFilterType(indx));

                                        currentFilterName = filterAdapter.getFilterName(indx - 95);
                                        currentFilterType = filterAdapter.getFilterType(indx);
                                        filterApplied = true;
                                        // 0 is View.VISIBLE and 4 is View.INVISIBLE. The filter
                                        // panel is shown and the camera container is hidden.
                                        effectPanel2.setVisibility(0);
                                        cameraContainer.setVisibility(4);
                                        filterButton2.setImageResource(R.drawable.selector_filter_slt);
                                        filterCloseButton.setVisibility(0);
                                        refreshHdrSetting();

                                        ViewTintUtil.saveBoolean(MainCam12Activity.this, "open_camera_filter", false);
                                    }

                                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MainCam12Activity.this);
                                    // This check is skipped entirely for users with is_remove_ad
                                    // or is_prime_month set.
                                    if (!sharedPreferences.getBoolean("is_remove_ad", false) && !sharedPreferences.getBoolean("is_prime_month", false)) {
                                        boolean isClickBtnToRate = sharedPreferences.getBoolean("prime_is_click_btn_to_rate", false);
                                        if (isClickBtnToRate) {
                                            long clickTime = sharedPreferences.getLong("prime_click_btn_to_rate_time", 0);
                                            // Elapsed time in whole seconds. If the rate button
                                            // was never timed, clickTime defaults to 0, the
                                            // distance is huge, and the dialog flag is set to
                                            // false.
                                            long distance = (System.currentTimeMillis() - clickTime) / 1000;
                                            long maxDistance = 10;

                                            // A return within 10 seconds of the click sets the
                                            // dialog flag to true. Later returns set it to false.
                                            // In both cases the click flag is cleared, so each
                                            // click is judged only once.
                                            if (distance > maxDistance) {
                                                ViewTintUtil.saveBoolean(MainCam12Activity.this, "prime_is_need_to_show_rate_dialog", false);
                                            } else {
                                                ViewTintUtil.saveBoolean(MainCam12Activity.this, "prime_is_need_to_show_rate_dialog", true);
                                            }
                                            ViewTintUtil.saveBoolean(MainCam12Activity.this, "prime_is_click_btn_to_rate", false);
                                        }
                                    }
                                }
                            },
                            200);// 设置延迟为200毫秒
        }
    }

    /**
     * 恢复白平衡按钮的未选中状态
     */
    public void resetWhiteBalance() {
        whiteBalanceBar.setSelected(false);
        whiteBalanceButton.setImageResource(R.drawable.ic_white_balance);
        // -1 is the ARGB colour 0xFFFFFFFF, so the icon is tinted opaque white.
        whiteBalanceButton.setColorFilter(-1);
        whiteBalanceList.setVisibility(4);
        marqueeText.setTextColor(getResources().getColor(R.color.white));
    }

    /** 录制控制
     * 拍摄按钮：GIF、视频录制或拍照
     */
    public final void toggleVideoRecording() {
        try {

            View primeContainer = findViewById(R.id.ll_video_time);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) primeContainer.getLayoutParams();
            // Entry 12 of settingValues moves the video timer down to 30 dp when it reads
            // "night_on". Otherwise the timer sits at 5 dp.
            if (settingValues.get(12).equals("night_on")) {
                layoutParams.topMargin = DensityUtil.dp2px(30.0f);
            } else {
                layoutParams.topMargin = DensityUtil.dp2px(5.0f);
            }
            primeContainer.setLayoutParams(layoutParams);

            idleTicks = 0;

            // Capture mode 5 works as a start/stop toggle driven by busy. The first press starts
            // the session and the next press stops it.
            if (CameraConfig.captureMode == 5) {
                // ---- Burst/GIF mode -----------------------------------
                if (Camera12Application.isVideoSupported && !collageActive) {
                    if (!busy) {
                        try {
                            if (PermissionUtils.isGranted("android.permission.RECORD_AUDIO")) {
                                if (hasStickers()) {
                                    stickerView.clear();
                                }
                                hideTiltShiftViews();
                                showRecordingControls();

                                recordProgressBar.setVisibility(View.VISIBLE);
                                // Aspect ratios strictly between 1.8 and 1.9 get a larger progress
                                // ring, 1.3x instead of 1.2x.
                                if (aspectRatio > 1.8 && aspectRatio < 1.9) {
                                    recordProgressBar.animate().scaleX(1.3f).scaleY(1.3f).setDuration(350).start();
                                } else {
                                    recordProgressBar.animate().scaleX(1.2f).scaleY(1.2f).setDuration(350).start();
                                }
                                // The 350 ms delay matches the scale animation, so message 0x113
                                // arrives once the ring has finished growing.
                                progressHandler.sendEmptyMessageDelayed(0x113, 350);
                                // busy is set only after permission was granted and the controls
                                // were shown. A denied permission leaves the next press on the
                                // start path.
                                busy = true;
                            } else {
                                requestMicrophonePermission();
                            }
                        } catch (Exception ignored) {

                        }
                    } else {
                        if (Camera12Application.isRecordRequested) {
                            Camera12Application.isRecordRequested = false;  // 重置标志

                            // 换成拍摄按钮
                            if (takePhotoButton == null) {

                            } else if (aspectRatio > 1.8) {
                                takePhotoButton.setImageResource(R.drawable.ic_record_s8);
                            } else {
                                takePhotoButton.setImageResource(R.drawable.ic_record);
                            }

                            // 录制时长在1.2秒到10秒之间时立即停止
                            if (System.currentTimeMillis() - recordStartTime >= 1200 &&
                                    System.currentTimeMillis() - recordStartTime <= 10000) {
                                cancelTimers();
                                resetProgressBar();
                                if(cameraController!=null){
                                    cameraController.stopRecording();//停止录制
                                    enableMoreButton();
                                }

                            }else{

                                // 否则延迟到开始后1.9秒再停止
                                getWindow().getDecorView().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        cancelTimers();
                                        resetProgressBar();
                                        if(cameraController!=null){
                                            cameraController.stopRecording();
                                            enableMoreButton();
                                        }
                                    }
                                }, 1900 - (System.currentTimeMillis() - recordStartTime));
                            }

                        } else {
                            // The stop came before any record request. The pending 0x113 message
                            // is dropped so the start step cannot fire after this cancel.
                            progressHandler.removeMessages(0x113);
                            cancelTimers();
                            resetProgressBar();
                        }
                        // Reached on every stop path, so the next press starts again.
                        busy = false;
                    }
                }
            } else if (this.recording) {
                // In video mode focusDisplayed is the recording-in-progress flag. true means this
                // press stops the recording.
                if (focusDisplayed) {
                    focusDisplayed = false;
                    if(cameraController!=null){
                        cameraController.stopRecording();
                        enableMoreButton();
                    }

                    if (takePhotoButton == null) {

                    } else if (aspectRatio > 1.8){
                        takePhotoButton.setImageResource(R.drawable.ic_record_s8);
                    } else {
                        takePhotoButton.setImageResource(R.drawable.ic_record);  //停止后换成录制按钮
                    }

                    if (floatingCameraButton != null) {
                        floatingCameraButton.setImageResource(R.drawable.ic_record);
                    }

                } else {
                    // Recording needs RECORD_AUDIO. Without it, permission is requested and the
                    // flag stays false.
                    if (PermissionUtils.isGranted("android.permission.RECORD_AUDIO")) {
                        focusDisplayed = true;

                        if (takePhotoButton == null) {

                        } else if (aspectRatio > 1.8){
                            takePhotoButton.setImageResource(R.drawable.ic_record_end_s8);
                        } else {
                            takePhotoButton.setImageResource(R.drawable.ic_record_end);
                        }

                        if (floatingCameraButton != null) {
                            floatingCameraButton.setImageResource(R.drawable.ic_record_end);
                        }
                        if (canRecordVideo) {
                            if(glRender!=null){
                                // The save listener is installed before startRecording so that it
                                // is already in place when the recording is saved. A null path is
                                // ignored.
                                glRender.onSaveListener = new SaveCallbacks.OnSaved() {
                                    @Override
                                    public void onSaved(String path) {
                                        if (path != null) {
                                            // The last-photo path and the settings list are
                                            // updated 800 ms after the save.
                                            getWindow().getDecorView().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    isBurstMode=true;
                                                    AppConfigUtils.setLastPhotoPath(getApplicationContext(), path);
                                                    refreshSettingsList();
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            findViewById(R.id.ll_video_time).setAlpha(1f); // 显示主容器
                                                            if (recordAnimator != null)
                                                                recordAnimator.cancel();
                                                            refreshSettingsList();
                                                        }
                                                    });
                                                }
                                            }, 800); // 800毫秒延迟
                                        }

                                    }
                                };

                            }

                            if(cameraController!=null){
                                cameraController.startRecording();
                                disableMoreButton();
                            }

                        } else {
                            String noMedia = getString(R.string.not_support_media_codec);
                            runOnUiThread(new ScreenMetrics(this, noMedia));
                        }} else {
                        requestMicrophonePermission();
                    }
                }
            } else {
                if (isToggleSelected()) {
                    restoreMoreButton();
                }
                canShowPicture = true;
                if (collageActive) {
                    // The existing timer-mode comment applies here. Only mode 0 captures at once.
                    // Modes 1 to 3 hand the matching delay to collageLayout2.showFor.
                    if (captureTimerMode == 0) {
                        // Capture runs on the GL render thread, because the frame has to be read
                        // from the GL context.
                        glRender.runOnRenderThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        // Update texture
                                        glRender.flushFrame();

                                        // Flushing first ensures the bitmap holds the current
                                        // frame rather than the previous one.
                                        Bitmap finalBitmap = glRender.captureBitmap();

                                        Bitmap proc = glRender.processBitmap(finalBitmap);

                                        CameraSession cameraSession = cameraController.session;
                                        Objects.requireNonNull(cameraSession);
                                        try {
                                            if (!cameraSession.isProcessing && !Camera12Application.isAdsDisabled) {
                                                if (cameraSession.activity != null)
                                                    cameraSession.activity.runOnUiThread(new CaptureRunnable(cameraSession));
                                            }

                                            // The delayed capture step runs 120 ms later on the
                                            // session's activity. When there is no activity, the
                                            // camera is released instead.
                                            if (cameraSession.activity != null) {
                                                cameraSession.activity
                                                        .getWindow()
                                                        .getDecorView()
                                                        .postDelayed(new DelayedCaptureRunnable(cameraSession), 120);
                                            } else {
                                                cameraSession.releaseCamera();
                                            }
                                        } catch (Exception ignored) {
                                        }

                                        // 更新预览
                                        collageLayout2.setPreviewBitmap(proc);
                                    }
                                });
                    } else if (captureTimerMode == 3) {
                        collageLayout2.showFor(2 * 1000L);
                    } else if (captureTimerMode == 2) {
                        collageLayout2.showFor(500L);
                    } else if (captureTimerMode == 1) {
                        collageLayout2.showFor(125L);
                    }
                } else {
                    // Single photo mode, with no collage and no recording.
                    applyCameraParameters();
                }
            }

        } catch (Exception e) {
            // Any failure in the toggle shows a generic error toast. The toast call is guarded on
            // its own so that setGalleryBlink(false) still runs.
            try {
                String err = getResources().getString(R.string.error);
                ToastUtils.makeText(this, err, 0).show();
            } catch (Exception ignored) {
            }
            setGalleryBlink(false);
        }
    }
}
