package com.brivolor.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Vibrator;
import android.view.GestureDetector;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.garbetix.singleselector.view.CustomViewPager;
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
import com.brivolor.function.main.glessential.GLRootView;
import com.brivolor.function.main.indicator.IndicatorScroller;
import com.brivolor.function.main.indicator.IndicatorView;
import com.brivolor.function.main.loading.RotateLoading;
import com.brivolor.function.main.sticker.StickerView;
import com.brivolor.function.main.ui.adapter.ColorAdapter;
import com.brivolor.function.main.ui.adapter.FocusAdapter;
import com.brivolor.function.main.ui.adapter.ISOAdapter;
import com.brivolor.function.main.ui.adapter.MoreAdapter;
import com.brivolor.function.main.ui.adapter.SceneAdapter;
import com.brivolor.function.main.ui.adapter.WhiteBalanceAdapter;
import com.brivolor.function.main.ui.module.CircleProgressBar;
import com.brivolor.function.main.ui.module.CollageIndicatorView;
import com.brivolor.function.main.ui.module.TakePhotoButton;
import com.brivolor.function.main.ui.seekbar.BubbleSeekBar;

import camera.feature.app.base.config.CameraConfig;
import camera.feature.app.base.gl.face.effect.BeautyEffect;
import camera.feature.app.base.gl.face.effect.FaceEffect;
import camera.feature.app.base.gl.face.effect.MakeupEffect;
import camera.feature.app.base.gl.filter.group.FilterGroup;
import camera.feature.app.base.gl.filter.render.effect.FilterRender;
import camera.feature.app.base.module.CameraModule;
import camera.feature.app.base.ui.CameraRenderer;
import camera.feature.app.base.ui.ClickGuard;
import camera.feature.app.base.ui.CollageController;
import camera.feature.app.base.ui.photo.PhotoSaver;
import camera.feature.app.base.util.CameraUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity that is also the listener for filter rendering, clicks, touches, sensor events and the
 * camera module. Many fields are public and some are static, so other classes can read and change
 * them directly.
 */
public class MainCam12Activity extends AppCompatActivity implements FilterRender.Listener, View.OnClickListener, View.OnTouchListener,
        SensorEventListener, CameraModule.CameraListener {

    // Sends message 273 to idleHandler on every tick.
    public class RefreshTask extends TimerTask {
        public RefreshTask() {}

        @Override
        public void run() {
            // Reads the handler field on every tick instead of keeping it at construction, so a
            // tick sees the handler that is current at that moment.
            Handler handler = MainCam12Activity.this.idleHandler;
            // This runs on the Timer's own thread, so it only queues a message and never touches
            // views. A null handler makes the tick do nothing instead of throwing.
            if (handler != null) {
                handler.sendEmptyMessage(273);
            }
        }
    }

    // Sends message 274 to progressHandler on every tick.
    public class RecordTimerTask extends TimerTask {
        public RecordTimerTask() {}

        @Override
        public void run() {
            // Like RefreshTask, this runs off the UI thread and only posts message 274. A null
            // progressHandler silently drops the tick.
            Handler handler = MainCam12Activity.this.progressHandler;
            if (handler != null) {
                handler.sendEmptyMessage(274);
            }
        }
    }
    public static float aspectRatio;
    public static int cameraMode;
    public static float zoomFactor;
    public static float exposureValue;
    public static float brightnessLevel;
    public static float previewScale;
    public static boolean isRecording;
    /**
     * Static reference to the activity, so it is shared across all instances and keeps whichever
     * one last assigned it.
     */
    public static MainCam12Activity instance;
    /**
     * Shared default of 20 for every instance, because the field is static.
     */
    public static long frameDelay = 20L;
    public static boolean isFlashEnabled;
    public static boolean isFrontFlashEnabled;
    /**
     * The static settings flags belong to the class, not to one activity. Sound and vibration
     * start on, while the others start false.
     */
    public static boolean isSoundEnabled = true;
    public static boolean isTimerEnabled;
    public static boolean isVibrateEnabled = true;
    public static boolean isGridEnabled;
    public ImageButton settingsButton;
    public DownloadEffectAdapter downloadEffectAdapter;
    public MarqueeTextView hotEffectTitle;
    public ImageView focusRingImage;
    public LinearLayout timerLayout;
    public AnimatorSet showPanelAnimator;
    public ImageView gridImage;
    public TakePhotoButton takePhotoButton;
    public CameraStaggeredGridLayoutManager effectLayoutManager;
    public MarqueeTextView glassesEffectTitle;
    public TextView zoomText;
    public LinearLayout ratioLayout;
    public AnimatorSet hidePanelAnimator;
    public View topDivider;
    public ImageButton switchCameraButton;
    public CameraStaggeredGridLayoutManager glassesLayoutManager;
    public MarqueeTextView scenesEffectTitle;
    public long lastClickTime;
    public LinearLayout flashLayout;
    public View bottomDivider;
    public ImageButton flashButton;
    public CameraStaggeredGridLayoutManager scenesLayoutManager;
    public MarqueeTextView frameEffectTitle;
    public Timer refreshTimer;
    public LinearLayout hdrLayout;
    public View leftDivider;
    public ImageButton galleryButton;
    public LinearLayoutManager stickerTabLayoutManager;
    public MarqueeTextView newEffectTitle;
    public RefreshTask refreshTask;
    public LinearLayout settingsLayout;
    public FilterGroup filterGroup;
    public View rightDivider;
    public ImageButton timerButton;
    public CameraStaggeredGridLayoutManager frameEffectLayoutManager;
    public MarqueeTextView summerEffectTitle;
    public Timer recordTimer;
    public LinearLayout moreLayout;
    public FilterRender filterRender;
    public TextView timerText;
    public ImageButton filterButton;
    public LinearLayoutManager newEffectLayoutManager;
    public RecyclerView sceneRecyclerView;
    public RecordTimerTask recordTimerTask;
    public ImageView flashImage;
    public TextView ratioText;
    public LinearLayout topBar;
    public LinearLayoutManager summerLayoutManager;
    public List<String> sceneItems;
    public long recordStartTime;
    public ImageView hdrImage;
    public PhotoSaver photoSaver;
    public TextView flashText;
    public ImageButton beautyButton;
    public LinearLayoutManager filterLayoutManager;
    public SceneAdapter sceneAdapter;
    public CircleProgressBar recordProgressBar;
    public ImageView timerImage;
    public TextView hdrText;
    public FrameLayout previewContainer;
    public LinearLayoutManager stickerLayoutManager;
    public RecyclerView whiteBalanceRecyclerView;
    public int recordSeconds;
    public ImageView ratioImage;
    public boolean isBitmapReady;
    public View flashDivider;
    public FrameLayout bottomContainer;
    public LinearLayoutManager downloadLayoutManager;
    public List<String> whiteBalanceItems;
    public TextView recordTimeText;
    public ImageView settingsImage;
    public Bitmap previewBitmap;
    public View ratioDivider;
    public ImageButton ratioButton;
    public WhiteBalanceAdapter whiteBalanceAdapter;
    public FrameLayout recordLayout;
    public TextView whiteBalanceText;
    public Bitmap resultBitmap;
    public View timerDivider;
    public ImageButton hdrButton;
    public RecyclerView colorRecyclerView;
    public Vibrator vibrator;
    public TextView colorText;
    public boolean isSaving;
    public View hdrDivider;
    public int previewWidth;
    public List<String> colorItems;
    public FrameLayout loadingLayout;
    public TextView isoText;
    public boolean isProcessing;
    public int previewHeight;
    public ColorAdapter colorAdapter;
    public LinearLayout loadingContainer;
    public TextView focusText;
    public GLRender glRender;
    public RecyclerView isoRecyclerView;
    public RotateLoading rotateLoading;
    public TextView exposureText;
    public FrameLayout collageLayout;
    public List<String> isoItems;
    public boolean isLoading;
    public String currentFilterName;
    public LinearLayout beautyPanel;
    public ISOAdapter isoAdapter;
    public RelativeLayout bottomPanel;
    public FilterType currentFilterType;
    public LinearLayout filterPanel;
    public TimerTask exposureHideTask;
    public BubbleSeekBar exposureSeekBar;
    public IndicatorView indicatorView;
    public LinearLayout stickerPanel;
    public long exposureTouchTime;
    public RecyclerView focusRecyclerView;
    public IndicatorScroller indicatorScroller;
    public LinearLayout effectPanel;
    public CircleImageView avatarImage;
    public ArrayList<String> photoPaths;
    public List<String> focusItems;
    public GestureDetector gestureDetector;
    public LinearLayout proPanel;
    public CustomViewPager galleryViewPager;
    public FloatingCameraButton floatingCameraButton;
    public OrientationEventListener orientationListener;
    public FocusAdapter focusAdapter;
    public Sensor accelerometer;
    public TextView whiteBalanceLabel;
    public FrameLayout galleryLayout;
    public ImageButton beautyCloseButton;
    public TextView levelText;
    public SensorManager sensorManager;
    public TextView colorLabel;
    public FrameLayout filterContainer;
    public ImageButton filterCloseButton;
    public ImageView levelImage;
    public TextView isoLabel;
    public FrameLayout stickerContainer;
    public ImageButton stickerButton;
    public AudioManager audioManager;
    public View levelLine;
    public double pitchAngle;
    public FrameLayout effectContainer;
    public ImageButton effectButton;
    public boolean isLevelShown;
    public long lastSensorTime;
    public ImageView beautyTabImage;
    public ImageButton proButton;
    public TimerTask whiteBalanceHideTask;
    public TimerTask colorHideTask;
    public double rollAngle;
    public ImageView filterTabImage;
    public TextView hintText;
    public double azimuthAngle;
    public ImageView stickerTabImage;
    public StickerView stickerView;
    public double tiltAngle;
    public boolean isBeautyShown;
    public ImageView effectTabImage;
    public boolean isFrontCamera;
    public TimerTask isoHideTask;
    public boolean isFilterShown;
    public TextView beautyTabText;
    public GLRootView glRootView;
    public boolean isLevelEnabled;
    public boolean isStickerShown;
    public TextView filterTabText;
    public CameraRenderer cameraRenderer;
    public File outputFile;
    public ObjectAnimator flashAnimator;
    public boolean isEffectShown;
    public TextView stickerTabText;
    public RelativeLayout previewLayout;
    public boolean isTakingPhoto;
    public SeekBar beautySeekBar;
    public RelativeLayout proLayout;
    public boolean isProShown;
    public TextView effectTabText;
    public LinearLayout modeLayout;
    public boolean isVideoMode;
    public ImageView beautyIcon;
    public LinearLayout whiteBalanceLayout;
    public boolean isCollageMode;
    public TextView smoothText;
    public View shutterMask;
    public ImageView filterIcon;
    public LinearLayout colorLayout;
    public boolean isPaused;
    public TextView whitenText;
    public boolean isFirstFrame;
    public ImageView stickerIcon;
    public boolean isSwitching;
    public TextView slimText;
    public ImageButton photoModeButton;
    public SeekBar filterSeekBar;
    public ImageView effectIcon;
    public Handler cameraHandler;
    public TextView eyeText;
    public ImageButton videoModeButton;
    public RecyclerView moreRecyclerView;
    public ImageView smoothIcon;
    public Handler mainHandler;
    public TextView ruddyText;
    public ImageButton proModeButton;
    public MoreAdapter moreAdapter;
    public ImageView whitenIcon;
    public HandlerThread cameraThread;
    public TextView sharpenText;
    public FrameLayout stickerFrame;
    public ImageButton collageModeButton;
    public List<String> moreItems;
    public ImageView slimIcon;
    public AnimatorSet beautyShowAnimator;
    public TextView photoModeText;
    public CameraConfig cameraConfig;
    public ImageButton moreButton;
    public AnimatorSet beautyHideAnimator;
    public TextView videoModeText;
    public ValueAnimator zoomAnimator;
    public ImageButton closeMoreButton;
    public CollageController collageController;
    public FrameLayout collageFrame;
    public AnimatorSet filterShowAnimator;
    public TextView proModeText;
    public FilterAdapter filterAdapter;
    public LinearLayout isoLayout;
    public CollageIndicatorView collageIndicator;
    public AnimatorSet filterHideAnimator;
    public TextView collageModeText;
    public EffectAdapter effectAdapter;
    public LinearLayout focusLayout;
    public boolean isCollageReady;
    public AnimatorSet stickerShowAnimator;
    public TextView fullRatioText;
    public CameraUtil cameraUtil;
    public StickerAdapter stickerAdapter;
    public LinearLayout exposureLayout;
    public boolean isExposureLocked;
    public AnimatorSet stickerHideAnimator;
    public TextView squareRatioText;
    public FrameLayout rootLayout;
    public OnlineEffectAdapter onlineEffectAdapter;
    public LinearLayout sceneLayout;
    public boolean isFocusLocked;
    public AnimatorSet effectShowAnimator;
    public TextView standardRatioText;
    public RecyclerView filterRecyclerView;
    public StickerTabAdapter stickerTabAdapter;
    public LinearLayout proSettingsLayout;
    public boolean isWhiteBalanceLocked;
    public AnimatorSet effectHideAnimator;
    public TextView wideRatioText;
    public RecyclerView stickerRecyclerView;
    public OnlineGlassesEffectAdapter onlineGlassesAdapter;
    public LinearLayout stickerTabLayout;
    public String savedFilePath;
    public AnimatorSet proShowAnimator;
    public TextView timerOffText;
    public RecyclerView effectRecyclerView;
    public OnlineScenesEffectAdapter onlineScenesAdapter;
    public LinearLayout effectTabLayout;
    public boolean isIsoLocked;
    public CameraModule cameraModule;
    public TextView timerOnText;
    public RecyclerView stickerTabRecyclerView;
    public OnlineFrameEffectAdapter onlineFrameAdapter;
    public LinearLayout downloadLayout;
    public boolean isColorLocked;
    public long lastCaptureTime;
    public ImageView modeIndicatorImage;
    public RecyclerView downloadRecyclerView;
    public OnlineNewEffectAdapter onlineNewAdapter;
    public LinearLayout beautyLevelLayout;
    public FrameLayout flashOverlay;
    public ObjectAnimator loadingAnimator;
    public ImageView levelIndicatorImage;
    public ScrollView settingsScrollView;
    public OnlineSummerEffectAdapter onlineSummerAdapter;
    public HorizontalScrollView modeScrollView;
    public ImageView collageImage;
    public ImageButton collageCloseButton;
    public AnimatorSet proHideAnimator;
    public ImageView shutterImage;
    /**
     * Starts at NONE rather than null, so code reading the current filter always gets a value.
     */
    public FilterType currentFilter = FilterType.NONE;
    public FaceEffect faceEffect = null;
    public MakeupEffect makeupEffect = null;
    public BeautyEffect beautyEffect = null;
    /**
     * All four effect slots start empty. Code that uses them has to handle null until an effect is
     * assigned.
     */
    public FaceEffect pendingFaceEffect = null;
    /**
     * The flash modes are kept as string keys. Both start in their "off" state for the rear and
     * front camera.
     */
    public String flashMode = "flash_off";
    public String frontFlashMode = "front_flash_off";
    public boolean isFlashOn = false;
    public boolean isTimerOn = false;
    public boolean isGridOn = false;
    /**
     * Starts true so the first resume can be told apart from later ones.
     */
    public boolean isFirstResume = true;
    public boolean isHdrOn = false;
    public boolean isMirrorOn = false;
    public boolean isTouchCaptureOn = false;
    /**
     * Volatile because the UI thread and the hide Timer's thread both use this counter. Writes
     * from one thread must be visible to the other without locking.
     */
    public volatile int exposureHideCount = 0;
    /**
     * Each final Timer is created with the activity and starts its own background thread. The
     * reference never changes, but tasks can be scheduled on it many times.
     */
    public final Timer exposureHideTimer = new Timer();
    public int rotationDegrees = 0;
    public int lastOrientation = 0;
    public final Timer whiteBalanceHideTimer = new Timer();
    /**
     * Same pattern as the exposure counter: volatile, because it is shared with the Timer thread.
     */
    public volatile int whiteBalanceHideCount = 0;
    public boolean isCountingDown = false;
    public int countdownSeconds = 0;
    public ArrayList<String> downloadedEffects = new ArrayList<>();
    public final Timer colorHideTimer = new Timer();
    /**
     * Volatile counter shared with colorHideTimer's thread.
     */
    public volatile int colorHideCount = 0;
    public final Timer isoHideTimer = new Timer();
    /**
     * Volatile counter shared with isoHideTimer's thread.
     */
    public volatile int isoHideCount = 0;
    public boolean isShutterSoundOn = true;
    public long lastSwitchTime = 0L;
    /**
     * The collage position starts at 0, and collageCount at the end of the class starts at 1.
     */
    public int collageIndex = 0;
    /**
     * Fixed length of three. The array is final, so listeners can fill it in place without
     * allocating a new one per event.
     */
    public final float[] sensorValues = new float[3];
    /**
     * Created empty up front, so the focus rectangle is never null and can be updated in place.
     */
    public RectF focusRect = new RectF();
    public boolean isFocusing = false;
    public int filterIndex = 0;
    public ArrayList<String> stickerPaths = new ArrayList<>();
    public ArrayList<String> effectPaths = new ArrayList<>();
    public boolean isFaceDetectOn = true;
    public boolean isAutoSaveOn = true;
    public ArrayList<String> collagePaths = new ArrayList<>();
    public boolean isBeautyOn = false;
    public boolean isStickerOn = false;
    public boolean isEffectOn = false;
    // Releases the click guard when message 0 arrives.
    public Handler clickResetHandler = new Handler() {
        // Handler() with no Looper argument binds to the Looper of the constructing thread. That
        // is the thread that creates the activity, so messages are handled there.
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Only message 0 unlocks ClickGuard. Any other what value is ignored, and the guard
            // stays locked.
            if (message.what == 0) {
                ClickGuard.isLocked = false;
            }
        }
    };
    public ArrayList<String> filterNames = new ArrayList<>();
    public int hintCounter = 0;
    /**
     * Also bound to the constructing thread's Looper. hideHintRunnable clears any pending message
     * 0 on this same handler.
     */
    public Handler hintHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 0) {
                MainCam12Activity activity = MainCam12Activity.this;
                // Posts the hide step back onto this handler's queue instead of running it inline.
                // The clearing then happens on the next pass of the Looper.
                activity.hintHandler.post(activity.hideHintRunnable);
            }
        }
    };
    // Clears and hides the hint text.
    public Runnable hideHintRunnable = new Runnable() {
        @Override
        public void run() {
            MainCam12Activity activity = MainCam12Activity.this;
            // Resets the counter and the shared hintShowing flag together, so the next hint starts
            // from zero.
            activity.hintCounter = 0;
            Camera12Application.hintShowing = false;
            activity.hintText.setText("");
            // 8 is View.GONE, so the empty hint also takes no layout space.
            MainCam12Activity.this.hintText.setVisibility(8);
            // Drops any queued message 0, so a hide that was already scheduled cannot fire again
            // after this manual hide.
            MainCam12Activity.this.hintHandler.removeMessages(0);
        }
    };
    /**
     * Only the start callback matters here. It marks the shutter button busy while the animation
     * runs. The other callbacks are deliberately empty.
     */
    public Animator.AnimatorListener shutterAnimStartListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
            TakePhotoButton button = MainCam12Activity.this.takePhotoButton;
            // invalidate is needed because changing isIdle alone does not trigger a redraw of the
            // button.
            button.isIdle = false;
            button.invalidate();
        }

        @Override
        public void onAnimationCancel(Animator animator) {}

        @Override
        public void onAnimationEnd(Animator animator) {}

        @Override
        public void onAnimationRepeat(Animator animator) {}
    };
    /**
     * Animator.cancel also delivers onAnimationEnd, so the button goes back to idle whether the
     * animation finishes or is cancelled.
     */
    public Animator.AnimatorListener shutterAnimEndListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationEnd(Animator animator) {
            TakePhotoButton button = MainCam12Activity.this.takePhotoButton;
            // Sets isIdle back to true and redraws the button, mirroring shutterAnimStartListener.
            button.isIdle = true;
            button.invalidate();
        }

        @Override
        public void onAnimationCancel(Animator animator) {}

        @Override
        public void onAnimationRepeat(Animator animator) {}

        @Override
        public void onAnimationStart(Animator animator) {}
    };
    /**
     * Starts at 1 so a collage count is never zero before one is chosen.
     */
    public int collageCount = 1;
}
