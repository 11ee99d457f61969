package com.brivolor.function.main.ui;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.SharedPreferences;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.camera12.iphone12.R;
import com.brivolor.function.main.flyu.OnlineEffectAdapter;
import com.brivolor.function.main.flyu.OnlineGlassesEffectAdapter;
import com.brivolor.function.main.flyu.OnlineNewEffectAdapter;
import com.brivolor.function.main.flyu.OnlineScenesEffectAdapter;
import com.brivolor.function.main.flyu.OnlineSummerEffectAdapter;
import com.brivolor.function.main.glessential.GLRender;
import com.brivolor.function.main.sticker.StickerView;
import com.brivolor.function.main.ui.adapter.MoreAdapter;
import com.brivolor.function.main.ui.module.CircleProgressBar;
import com.brivolor.function.main.ui.module.TakePhotoButton;
import lib.camera.core.engine.controller.CameraController;
import lib.camera.core.engine.effect.config.model.EffectConfig;
import lib.camera.core.engine.effect.render.filter.view.FilterRender;
import lib.camera.core.engine.listener.callback.CameraListener;
import lib.camera.core.engine.recorder.VideoRecorder;
import lib.camera.core.engine.session.CameraSession;
import lib.camera.core.engine.settings.CameraConfig;
import lib.camera.core.engine.tasks.PanelsClosedRunnable;
import app.click.listener.ScreenMetrics;
import lib.camera.core.engine.tasks.VideoSavedRunnable;
import lib.common.helper.util.ViewTintUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainCam12Activity extends AppCompatActivity implements FilterRender.IndicatorListener, View.OnClickListener,
        View.OnTouchListener, SensorEventListener, CameraListener {

    public static float aspectRatio;
    public static int screenHeight;
    public static float touchX;
    public static float touchY;
    public static float zoomLevel;
    public static boolean isActive;
    public static MainCam12Activity instance;
    public static boolean needsRestart;
    public static boolean isResumed;
    public ImageButton galleryButton;
    public TakePhotoButton takePhotoButton;
    public TextView idleHintView;
    public ImageButton flashButton;
    public long lastInteractionTime;
    public ImageButton settingsButton;
    public ImageButton filterButton;
    public Timer hideTimer;
    public RecordTimerTask progressTask;
    public LinearLayout bottomBar;
    public long recordStartTime;
    public ImageButton moreButton2;
    public CircleProgressBar recordProgressBar;
    public int pageCounter;
    public ImageButton stickerButton;
    public FrameLayout cameraSwitchHint;
    public Vibrator vibrator;
    public int orientation;
    public GLRender glRender;
    public FloatingCameraButton floatingCameraButton;
    public ImageButton effectButton;
    public ImageButton beautyButton;
    public double latitude;
    public double longitude;
    public StickerView stickerView;
    public boolean isFocusLocked2;
    public boolean canRecordVideo;
    public boolean exposureScrolled;
    public boolean busyFlag;
    public LinearLayout filterLayout;
    public View maskView;
    public LinearLayout modeLayout;
    public ImageButton timerButton;
    public ImageButton gridButton;
    public MoreAdapter moreAdapter;
    public List<String> settingValues;
    public ValueAnimator zoomAnimator;
    public ImageButton ratioButton;
    public AnimatorSet shutterAnimator;
    public CameraController cameraController;
    public StickerAdapter stickerAdapter;
    public boolean cameraReady;
    public FrameLayout previewContainer;
    public OnlineEffectAdapter onlineEffectAdapter;
    public LinearLayout effectLayout;
    public boolean panelShowing;
    public RecyclerView stickerRecyclerView;
    public RecyclerView effectRecyclerView;
    public OnlineGlassesEffectAdapter glassesEffectAdapter;
    public RecyclerView moreRecyclerView;
    public OnlineScenesEffectAdapter scenesEffectAdapter;
    public OnlineNewEffectAdapter newEffectAdapter;
    public LinearLayout stickerLayout;
    public OnlineSummerEffectAdapter summerEffectAdapter;
    public ImageButton flashToggleButton;
    public EffectConfig effectConfig = null;
    public String flashMode = "flash_off";
    public boolean recording = false;
    public boolean capturing = false;
    public boolean menuExpanded = false;
    public boolean previewStarted = false;
    public final Timer timer = new Timer();
    /**
     * volatile because the countdown may be read from a thread other than the one writing it.
     */
    public volatile int countdown = 0;
    public boolean countingDown = false;
    public int flashIndex = 0;
    public boolean firstLaunch = true;
    public boolean activityPaused = false;
    public ArrayList<String> isoValues = new ArrayList<>();
    public boolean showGuide = true;
    public ArrayList<View> animatedViews = new ArrayList<>();
    public boolean soundEnabled = true;
    public boolean gridEnabled = false;
    public boolean mirrorEnabled = false;
    public boolean locationEnabled = false;

    // 273: shuts the camera down after a long time without interaction
    public Handler idleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            if (what == 273) {
                long currentTimeMillis = System.currentTimeMillis();
                MainCam12Activity activity = MainCam12Activity.this;
                // 85000 ms (85 s) without interaction stops the preview, releases an open session
                // and shows idleHintView. Within the limit, pending 273 messages are only removed.
                if (currentTimeMillis - activity.lastInteractionTime > 85000) {
                    CameraController cameraController = activity.cameraController;
                    if (cameraController != null) {
                        CameraSession cameraSession = cameraController.session;
                        if (cameraSession != null && cameraSession.opened) {
                            cameraSession.stopPreview();
                            cameraSession.release();
                        }
                    }
                    TextView textView = MainCam12Activity.this.idleHintView;
                    if (textView != null) {
                        textView.setVisibility(0);
                        return;
                    }
                    return;
                }
                activity.idleHandler.removeMessages(273);
            }
        }
    };
    // 274: long-press recording progress tick, 275: long-press recording start
    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            if (what == 274) {
                // Long-press recording is capped at 11000 ms from recordStartTime. Once past the
                // cap, the tick stops the recorder itself instead of advancing the bar.
                if (System.currentTimeMillis() - MainCam12Activity.this.recordStartTime > 11000) {
                    Camera12Application.isRecording = false;
                    MainCam12Activity.this.hideRecordProgress();
                    MainCam12Activity.this.stopRecordTimer();
                    CameraController cameraController = MainCam12Activity.this.cameraController;
                    if (cameraController != null) {
                        cameraController.stopVideo();
                        MainCam12Activity.this.onRecordingStopped();
                    }
                } else {
                    MainCam12Activity activity = MainCam12Activity.this;
                    int progress = activity.pageCounter + 1;
                    activity.pageCounter = progress;
                    CircleProgressBar circleProgressBar = activity.recordProgressBar;
                    if (circleProgressBar != null) {
                        circleProgressBar.setProgress(progress);
                    }
                    // Drops any 274 ticks that queued up while this one ran. Each handled tick
                    // therefore moves the bar by exactly one step.
                    MainCam12Activity.this.progressHandler.removeMessages(274);
                }
            } else if (what == 275) {
                Camera12Application.isSavingVideo = true;
                Camera12Application.isRecording = true;
                MainCam12Activity activity = MainCam12Activity.this;
                if (activity.canRecordVideo) {
                    GLRender gLRender = activity.glRender;
                    if (gLRender != null) {
                        // The save callback is installed before startVideo so the result of this
                        // recording reaches it. A null path counts as a failed save, and
                        // isSavingVideo is cleared on both paths.
                        gLRender.recordCallback = new VideoRecorder.Callback() {
                            @Override
                            public void onVideoSaved(String videoPath) {
                                if (videoPath != null) {
                                    MainCam12Activity activity = MainCam12Activity.this;
                                    activity.busyFlag = false;
                                    // The saved-video follow-up is posted 150 ms later and skipped
                                    // entirely while the activity is paused.
                                    if (!activity.activityPaused) {
                                        activity.getWindow().getDecorView().postDelayed(new VideoSavedRunnable(activity, videoPath), 150);
                                    }
                                    Camera12Application.isSavingVideo = false;
                                } else {
                                    Camera12Application.isSavingVideo = false;
                                }
                            }
                        };
                    }
                    if (activity.cameraController != null) {
                        // Android vibration pattern: wait 20 ms, vibrate 250 ms, and -1 means no
                        // repeat.
                        activity.vibrator.vibrate(new long[]{20, 250}, -1);
                        // GONE (8) removes the camera-switch hint while the progress ring becomes
                        // VISIBLE (0).
                        MainCam12Activity.this.cameraSwitchHint.setVisibility(8);
                        MainCam12Activity.this.recordProgressBar.setVisibility(0);
                        MainCam12Activity.this.recordStartTime = System.currentTimeMillis();
                        MainCam12Activity.this.cameraController.startVideo();
                        MainCam12Activity.this.onRecordingStarted();
                        MainCam12Activity recordActivity = MainCam12Activity.this;
                        if (recordActivity.hideTimer == null) {
                            recordActivity.hideTimer = new Timer();
                        }
                        // Any earlier progress task is cancelled first, so only one ticker feeds
                        // 274 into progressHandler at a time.
                        TimerTask timerTask = recordActivity.progressTask;
                        if (timerTask != null) {
                            timerTask.cancel();
                        }
                        if (recordActivity.hideTimer != null) {
                            RecordTimerTask recordTimerTask = recordActivity.new RecordTimerTask(null);
                            recordActivity.progressTask = recordTimerTask;
                            // The first tick comes 500 ms after start, then one every 100 ms. By
                            // the 11 s cap that is roughly 105 ticks, so roughly 105 progress
                            // steps.
                            recordActivity.hideTimer.schedule(recordTimerTask, 500, 100);
                        }
                        // Records that long-press recording has been used.
                        ViewTintUtil.saveBoolean(MainCam12Activity.this, "is_long_press_record", true);
                    }
                    return;
                }
                // This path is reached when canRecordVideo is false. Both global recording flags
                // are reset so a later press can try again.
                String message = activity.getString(R.string.not_support_media_codec);
                activity.runOnUiThread(new ScreenMetrics(activity, message));
                Camera12Application.isSavingVideo = false;
                Camera12Application.isRecording = false;
            }
        }
    };

    /**
     * Chooses the preview ratio from the stored video size. The memory-based value is only the
     * default when no size has been saved for that camera. With 1024 MB or less, both cameras
     * default to VGA.
     */
    public static void applyVideoSizePreference(MainCam12Activity activity) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        String videoSize;
        if (activity.glRender.isFrontCamera) {
            if (Camera12Application.totalMemoryMb <= 1024) {
                videoSize = defaultSharedPreferences.getString("front_camera_video_size", "video_size_vga");
            } else {
                videoSize = defaultSharedPreferences.getString("front_camera_video_size", "video_size_hd");
            }
        } else {
            long memory = Camera12Application.totalMemoryMb;
            if (memory <= 1024) {
                videoSize = defaultSharedPreferences.getString("rear_camera_video_size", "video_size_vga");
            } else if (memory <= 1024 || memory > 2048) {
                videoSize = defaultSharedPreferences.getString("rear_camera_video_size", "video_size_fhd");
            } else {
                videoSize = defaultSharedPreferences.getString("rear_camera_video_size", "video_size_hd");
            }
        }
        activity.applyPreviewRatio(activity.getRatioForVideoSize(videoSize));
    }

    /**
     * Closes every open panel and clears the focus-lock and exposure-scroll flags.
     * PanelsClosedRunnable then runs 100 ms later on the decor view.
     */
    public static void releaseCameraResources(MainCam12Activity activity) {
        if (activity.isGridActive()) {
            activity.hideGrid();
        }
        if (activity.menuExpanded) {
            activity.closeMenu();
        }
        // A selected more button means its panel is open, and toggleMore closes it.
        if (activity.moreButton2.isSelected()) {
            activity.toggleMore();
        }
        if (activity.isFrontCameraActive()) {
            activity.hideFrontPanel();
        }
        activity.isFocusLocked2 = false;
        activity.exposureScrolled = false;
        activity.getWindow().getDecorView().postDelayed(new PanelsClosedRunnable(activity), 100);
    }

    /**
     * Switches between photo and video mode. The recording flag decides the direction, and
     * capturing tells whether a recording is actually running and must be stopped.
     */
    public static void toggleRecording(MainCam12Activity activity) {
        activity.closePanels();
        if (!activity.panelShowing && !activity.isTiltShiftOn() && !activity.isTiltLineShiftEnabled()) {
            activity.refreshControls();
        }
        activity.updateModeLabel();
        if (activity.recording) {
            activity.recording = false;
            // The recorder is only stopped when a capture is in progress; just leaving video mode
            // does not touch glRender.
            if (activity.capturing) {
                activity.glRender.stopRecording();
                activity.onRecordingStopped();
            }
            activity.capturing = false;
            // Screens taller than 1.8:1 use the _s8 shutter drawables.
            if (aspectRatio > 1.8d) {
                activity.takePhotoButton.setImageResource(R.drawable.ic_take_photo_s8);
            } else {
                activity.takePhotoButton.setImageResource(R.drawable.ic_take_photo);
            }
            activity.floatingCameraButton.setImageResource(R.drawable.ic_take_photo);
            if (activity.glRender.isFrontCamera) {
                // INVISIBLE (4) hides the front-camera flash button but keeps its space in the
                // layout.
                activity.flashButton.setVisibility(4);
            } else {
                activity.flashButton.setVisibility(0);
            }
            if (activity.isRecordingAvailable()) {
                // Index 1 holds the HDR state and index 9 the collage state, so settingValues
                // needs at least 10 entries.
                activity.settingValues.set(1, "hdr_off");
            } else {
                activity.settingValues.set(1, "hdr_useless");
            }
            activity.settingValues.set(9, "collage_off");
            activity.moreAdapter.notifyDataSetChanged();
            activity.flashToggleButton.setVisibility(8);
        } else {
            activity.recording = true;
            if (activity.hasSticker()) {
                activity.stickerView.reset();
            }
            if (activity.isTimerRunning()) {
                activity.stopTimer();
            }
            if (aspectRatio > 1.8d) {
                activity.takePhotoButton.setImageResource(R.drawable.ic_record_s8);
            } else {
                activity.takePhotoButton.setImageResource(R.drawable.ic_record);
            }
            activity.floatingCameraButton.setImageResource(R.drawable.ic_record);
            // In video mode the flash works as a torch, so the button is hidden when the camera
            // offers no "flash_torch".
            if (!activity.cameraController.supportsFlashMode("flash_torch")) {
                activity.flashButton.setVisibility(4);
            }
            activity.settingValues.set(9, "collage_useless");
            activity.moreAdapter.notifyDataSetChanged();
            activity.flashToggleButton.setVisibility(0);
            activity.updateRecordMode();
        }
    }

    /**
     * Makes the flash button clickable again, if present, and refreshes the controls.
     */
    public static void enableCaptureButton(MainCam12Activity activity) {
        ImageButton imageButton = activity.flashButton;
        if (imageButton != null) {
            imageButton.setClickable(true);
        }
        activity.refreshControls();
    }

    /**
     * In modes 0 and 1 the flash layout is hidden for the front camera. Every other mode always
     * shows it. Any exception, such as a missing view, is swallowed.
     */
    public static void updateFlashLayoutVisibility(MainCam12Activity activity) {
        try {
            int mode = CameraConfig.mode;
            if (mode == 0 || mode == 1) {
                if (activity.glRender.isFrontCamera) {
                    activity.findViewById(R.id.flash_layout).setVisibility(View.GONE);
                } else {
                    activity.findViewById(R.id.flash_layout).setVisibility(View.VISIBLE);
                }
            } else {
                activity.findViewById(R.id.flash_layout).setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Does nothing unless firstLaunch is true. isoValues is appended to, never cleared here.
     */
    public static void applyNightScene(MainCam12Activity activity) {
        if (activity.firstLaunch) {
            try {
                CameraController cameraController = activity.cameraController;
                if (cameraController != null) {
                    List<String> list = cameraController.supportedIsoValues;
                    if (list != null) {
                        for (String iso : list) {
                            activity.isoValues.add(iso);
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
            SharedPreferences.Editor edit = defaultSharedPreferences.edit();
            // Toggles night scene: when it is on, it is switched off with the first ISO entry.
            // When it is off, it is switched on with the entry returned by
            // ViewTintUtil.getFromEnd.
            if (defaultSharedPreferences.getBoolean("preference_photo_night_scene", false)) {
                // settingValues must hold at least 13 entries, since index 12 is written. List.set
                // throws on a shorter list.
                activity.settingValues.set(12, "night_off");
                // With no supported ISO values the stored ISO becomes "auto" and the session is
                // not reloaded.
                if (activity.isoValues.size() > 0) {
                    edit.putString("preference_photo_night_scene_iso_value", activity.isoValues.get(0));
                    edit.putBoolean("preference_photo_night_scene", false);
                    edit.apply();
                    // reloadSettings runs after apply(), which updates the in-memory preferences
                    // at once, so the session reads the new ISO value.
                    activity.cameraController.session.reloadSettings();
                } else {
                    edit.putString("preference_photo_night_scene_iso_value", "auto");
                    edit.putBoolean("preference_photo_night_scene", false);
                    edit.apply();
                }
                activity.bottomBar.setVisibility(View.GONE);
            } else {
                activity.restoreMoreButton();
                activity.settingValues.set(12, "night_on");
                if (activity.isoValues.size() > 0) {
                    String lastIso = (String) ViewTintUtil.getFromEnd(activity.isoValues, 1);
                    edit.putString("preference_photo_night_scene_iso_value", lastIso);
                    edit.putBoolean("preference_photo_night_scene", true);
                    edit.apply();
                    activity.cameraController.session.reloadSettings();
                } else {
                    edit.putString("preference_photo_night_scene_iso_value", "auto");
                    edit.putBoolean("preference_photo_night_scene", true);
                    edit.apply();
                }
                ((TextView) activity.findViewById(R.id.tv_pro_mode)).setText(activity.getResources().getString(R.string.more_night_scene));
                activity.bottomBar.setVisibility(View.VISIBLE);
            }
            activity.moreAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The timer thread may not touch views, so the work is posted to the UI thread. The
     * constructor argument is not used.
     */
    public class HideIndicatorTask extends TimerTask {
        public HideIndicatorTask(OrientationListener listener) {
        }

        @Override
        public void run() {
            MainCam12Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MainCam12Activity activity = MainCam12Activity.this;
                    // Only acts while effectTimer exists. It resets the count and hides hintText.
                    if (activity.effectTimer != null) {
                        activity.effectTimerCount = 0;
                        MainCam12Activity.this.hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Runs on the Timer thread and only posts message 274. All view updates happen in
     * progressHandler.
     */
    public class RecordTimerTask extends TimerTask {
        public RecordTimerTask(OrientationListener listener) {
        }

        @Override
        public void run() {
            Handler handler = MainCam12Activity.this.progressHandler;
            if (handler != null) {
                handler.sendEmptyMessage(274);
            }
        }
    }
}
