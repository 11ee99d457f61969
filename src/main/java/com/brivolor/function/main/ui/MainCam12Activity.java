package com.brivolor.function.main.ui;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.os.StatFs;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import com.android.billingclient.api.Purchase;
import com.brinelin.imageeditlibrary.editimage.FilterShop.Cam12FilterShCam12OpActivity;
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
import com.brivolor.function.main.live.Cam12OpJobService;
import com.base.common.loading.RotateLoading;
import com.brivolor.function.main.sticker.StickerView;
import com.brivolor.function.main.ui.adapter.ColorAdapter;
import com.brivolor.function.main.ui.adapter.FocusAdapter;
import com.brivolor.function.main.ui.adapter.ISOAdapter;
import com.brivolor.function.main.ui.adapter.MoreAdapter;
import com.brivolor.function.main.ui.adapter.SceneAdapter;
import com.brivolor.function.main.ui.adapter.WhiteBalanceAdapter;
import com.brivolor.function.main.ui.module.CircleProgressBar;
import com.brivolor.function.main.ui.module.CollageIndicatorView;
import com.brivolor.function.main.ui.module.ColorTemperatureSeekBar;
import com.brivolor.function.main.ui.module.TakePhotoButton;
import com.brivolor.function.main.ui.seekbar.BubbleSeekBar;
import com.brivolor.library.code.billing.PrimeCamCam12Activity;
import com.brivolor.library.code.billing.PrimeDialogCamCam12Activity;
import com.brivolor.library.code.ui.Cam12HomePageActivity;
import com.camera12.iphone12.R;
import com.common.code.util.PermissionUtils;
import com.common.code.util.UtilsTransActivity;
import com.garbetix.singleselector.Cam12ImageProductionActivity;
import com.garbetix.singleselector.entry.Image;
import com.garbetix.singleselector.view.CustomViewPager;
import com.google.mlkit.vision.face.FaceDetector;
import com.lzy.okgo.request.GetRequest;
import app.base.config.AppFlags;
import app.camera.core.feature.storage.path.FilterPathUtil;
import app.camera.core.main.billing.client.PurchaseListener;
import app.camera.core.main.database.EffectDatabase;
import app.camera.core.main.effect.filter.gpu.base.DefaultFilter;
import app.camera.core.main.effect.filter.gpu.base.GLFilter;
import app.camera.core.main.effect.filter.gpu.group.FilterGroup;
import app.camera.core.main.effect.filter.sensor.FilterManager;
import app.camera.core.main.effect.resource.EffectFiles;
import app.camera.core.main.effect.resource.EffectPaths;
import app.camera.core.main.effect.resource.EffectRepository;
import app.camera.core.main.effect.state.holder.SharedStateHolder;
import app.camera.core.main.listener.*;
import app.camera.core.main.listener.face.FaceDetectorHolder;
import app.camera.core.main.util.DeviceHelper;
import app.camera.core.main.util.GlassesConfigCallback;
import app.camera.core.main.util.OnlineConfig;
import app.camera.core.main.util.ScreenUtils;
import app.camera.core.main.util.StickerConfigCallback;
import app.camera.core.main.util.TransformConfigCallback;
import app.camera.engine.core.session.CaptureRunnable;
import app.camera.engine.core.session.DelayedCaptureRunnable;
import app.camera.engine.core.util.SaveCallbacks;
import app.camera.engine.core.widget.CollageLayout;
import app.click.listener.*;
import app.click.listener.AppHelper;
import app.click.listener.CameraController;
import app.click.listener.ScreenMetrics;
import app.click.listener.SettingsFragment;
import app.click.listener.ShutterController;
import app.common.base.net.DataRequestCallback;
import app.consent.core.AdPreloader;
import app.device.info.region.RegionHelper;
import app.effect.model.EffectData.EffectConfig;
import app.feature.camera.core.task.GalleryTimerTask;
import app.gallery.selector.DisplayUtils;
import lib.gallery.core.db.FavoriteDbHelper;
import app.gallery.selector.store.FavoriteStore;
import lib.util.common.helper.FileDeleter;
import app.io.common.file.FileUtils;
import app.io.common.file.ZipUtils;
import app.network.common.url.UrlBuilder;
import app.ui.ViewTintUtil;
import camera.feature.app.base.module.CameraModule;
import camera.feature.app.base.gl.face.effect.BeautyEffect;
import camera.feature.app.base.gl.face.effect.FaceEffect;
import camera.feature.app.base.gl.face.effect.MakeupEffect;
import camera.feature.app.base.ui.ClickGuard;
import camera.feature.app.base.ui.CollageController;
import camera.feature.app.base.ui.photo.PhotoSaver;
import camera.feature.app.base.util.CameraUtil;
import core.camera.app.main.config.CameraConfig;
import core.camera.app.main.gl.effect.model.EffectParams;
import core.camera.app.main.gl.effect.model.FilterBean;
import core.camera.app.main.gl.effect.model.SceneBean;
import core.camera.app.main.listener.CollageGrid;
import core.camera.app.main.listener.GalleryPagerAdapter;
import core.camera.app.main.listener.OrientationTracker;
import de.hdodenhof.circleimageview.CircleImageView;
import lib.app.core.config.AppConfigUtils;
import lib.camera.app.core.device.CameraSession;
import lib.camera.app.core.device.CaptureFocusCallback;
import lib.camera.app.core.device.ExposureViewRunnable;
import lib.camera.app.core.device.FallbackFocusCallback;
import lib.camera.app.core.events.image.ReductionEvent;
import lib.camera.app.core.gl.filters.render.base.FilterLoader;
import lib.camera.app.core.gl.filters.render.base.FilterRender;
import lib.camera.app.core.gl.filters.render.base.PassThroughFilter;
import lib.camera.app.core.gl.filters.render.config.ConfigFilter;
import lib.camera.app.core.gl.filters.render.config.FilterConfig;
import lib.camera.app.core.gl.filters.render.curve.CurveConfig;
import lib.camera.app.core.gl.filters.render.curve.CurveFilter;
import lib.camera.app.core.gl.filters.render.curve.EmptyFilter;
import lib.camera.app.core.gl.filters.render.curve.NoneFilter;
import lib.camera.app.core.gl.filters.render.group.FileFilterGroup;
import lib.camera.app.core.gl.filters.render.group.FilterData;
import lib.camera.app.core.gl.filters.render.lut.LutConfig;
import lib.camera.app.core.gl.filters.render.lut.LutFilter;
import lib.camera.app.core.gl.filters.render.shader.ShaderConfig;
import lib.camera.app.core.gl.filters.render.shader.ShaderFilter;
import lib.camera.app.core.listener.callback.CameraListener;
import lib.camera.app.core.media.PreviewBuffer;
import lib.camera.app.core.state.StateHolder;
import lib.camera.app.core.storage.StorageHelper;
import lib.camera.app.core.ui.CaptureGuard;
import lib.camera.app.core.ui.CaptureTimerTask;
import lib.camera.app.core.util.ClickLock;
import lib.camera.app.core.view.DelayedFlashRunnable;
import lib.camera.core.app.util.DeviceInfo;
import lib.camera.core.app.util.PermissionNegativeListener;
import lib.camera.core.app.util.PermissionPositiveListener;
import lib.camera.core.base.ui.PreviewHelper;
import lib.camera.core.engine.recorder.VideoRecorder;
import lib.camera.core.engine.tasks.PanelsClosedRunnable;
import lib.camera.core.engine.tasks.VideoSavedRunnable;
import lib.camera.core.main.analytics.AnalyticsTracker;
import lib.camera.core.main.database.DatabaseHelper;
import lib.camera.engine.core.ads.AdBannerHelper;
import lib.camera.engine.core.vision.FaceDetectorSource;
import lib.camera.engine.core.vision.mlkit.MlKitFaceDetector;
import lib.common.core.ad.AdCounter;
import lib.common.core.toast.ToastUtils;
import app.display.metrics.DensityUtils;
import lib.outline.synthetic.helper.OutlineHelper;
import lib.report.core.api.ReportManager;
import lib.screen.core.util.ScreenUtil;
import lib.size.core.util.PermissionRequestResult;
import lib.ui.kit.display.DensityUtil;
import org.json.JSONException;
import sdk.camera.app.main.gl.effect.EffectFactory;
import sdk.camera.app.main.task.CameraResetTask;
import sdk.camera.app.main.task.PreviewRestartTask;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity that is also the listener for filter rendering, clicks, touches, sensor events and the
 * camera module. Many fields are public and some are static, so other classes can read and change
 * them directly.
 */
public class MainCam12Activity extends AppCompatActivity implements FilterRender.Listener, View.OnClickListener, View.OnTouchListener,
        SensorEventListener, CameraListener, PurchaseListener {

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
        public RecordTimerTask(OrientationListener listener) {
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
    public CameraStaggeredGridLayoutManager stickerLayoutManager;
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
    public FrameLayout bottomPanel;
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
    public RelativeLayout filterContainer;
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
    public CameraController cameraRenderer;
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
    public StorageHelper cameraConfig;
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
    public GLFilter currentFilter;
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
    public static boolean isFocusing = false;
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
            // GONE, so the empty hint also takes no layout space.
            MainCam12Activity.this.hintText.setVisibility(View.GONE);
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

    public ObjectAnimator recordAnimator;
    public List<String> settingValues;
    public ImageButton whiteBalanceButton, flashButton2;
    public CameraController cameraController;
    public boolean isAnimating;
    public boolean isActionPending;
    public double angleA, angleB;
    public static boolean isLevelVisible = false;
    public EffectConfig effectConfig = null;
    public ScrollView scrollView;
    public CircleImageView avatarView;
    public static float focusX;
    public final Timer captureTimer = new Timer();
    public TimerTask autoHideTask;
    public static boolean enabled = true;
    public boolean isCapturing;
    public ArrayList<String> recentEffects = new ArrayList<>();
    public RecyclerView recyclerView;
    public boolean collageActive;
    public BroadcastReceiver actionReceiver;
    public OnlineNewEffectAdapter newEffectAdapter;
    public LinearLayout bottomBar3;
    public int captureTimerMode = 0;
    public RecyclerView effectRecycler;
    public RecyclerView moreEffectRecycler;
    public int focusState2 = 0;
    public LinearLayoutManager linearLayoutB;
    public ArrayList<String> filterTypeNames = new ArrayList<>();
    public ArrayList<String> filterFavoriteNames = new ArrayList<>();
    public FrameLayout filterHintLayout;

    public MainCam12Activity() {
        // Each branch handles one action string. Actions with no branch, or with an empty branch,
        // do nothing. Most branches use views and adapters without null checks, so broadcasts must
        // arrive only after those fields are assigned.
        actionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null)
                    return;
                String action = intent.getAction();
                String path = intent.getStringExtra("path");
                if (action.equals("close_gallery_animation")) {
                    setGalleryBlink(false);
                } else if (action.equals("show_online_sticker")) {
                    // The path is tested in the order wave, emojis, other, which select tabs 8, 9
                    // and 10. A path matching none of them leaves the selected tab as it was.
                    if (path.contains("wave")) {
                        stickerTabAdapter.selectedIndex = 8;
                        stickerTabAdapter.notifyDataSetChanged();
                    } else if (path.contains("emojis")) {
                        stickerTabAdapter.selectedIndex = 9;
                        stickerTabAdapter.notifyDataSetChanged();
                    } else if (path.contains("other")) {
                        stickerTabAdapter.selectedIndex = 10;
                        stickerTabAdapter.notifyDataSetChanged();
                    }
                    // Only the sticker list stays visible, and the other effect panels are hidden.
                    stickerRecycler.setVisibility(View.VISIBLE);
                    effectScrollView.setVisibility(View.INVISIBLE);
                    effectRecycler.setVisibility(View.GONE);
                    onlineEffectRecycler.setVisibility(View.INVISIBLE);
                    // The list is cleared before the directory is loaded. If the path is not an
                    // existing directory, the sticker adapter receives an empty list.
                    recentEffects.clear();
                    outputFile = new File(path);
                    if (outputFile != null) {
                        if (outputFile.exists() && outputFile.isDirectory())
                            loadFileList(outputFile.getAbsolutePath());
                    }
                    stickerAdapter.showAll = false;
                    stickerAdapter.setItems(recentEffects);
                    stickerAdapter.notifyDataSetChanged();
                    stickerAdapter.refresh();
                } else if (action.equals("restart_main_activity")) {
                    Intent restartIntent = new Intent(Camera12Application.appContext, MainCam12Activity.class);
                    restartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(restartIntent);
                } else if (action.equals("is_not_support_flash")) {
                    if (flashButton != null)
                        flashButton.setVisibility(View.INVISIBLE);
                    if (flashButton2 != null)
                        flashButton2.setVisibility(View.VISIBLE);
                } else if (action.equals("reset_enter_production_activity_count")) {
                    cameraMode = 0;
                } else if ("all_download_successful".equals(action)) {
                    // The static favorites and type names are cleared only when favorites exist.
                    // The adapter is reloaded either way before the table is read.
                    if(FilterAdapter.favoriteNames.size() > 0){
                        FilterAdapter.favoriteNames.clear();
                        FilterAdapter.typeNames.clear();
                        FilterAdapter.favoriteCount = 0;
                    }
                    filterAdapter.reload();
                    filterAdapter.notifyDataSetChanged();
                    try {
                        // Every row of filter_table is read. Null columns are skipped, so the type
                        // list and the favorite list can end up with different lengths.
                        Cursor select = DatabaseHelper.getInstance(MainCam12Activity.this).getReadableDatabase().query("filter_table", null, null, null, null, null, null, null);
                        filterTypeNames.clear();
                        filterFavoriteNames.clear();
                        if (select != null) {
                            // The count check ends the loop at once for an empty table.
                            while ((select.getCount() > 0) && select.moveToNext()) {
                                String filter_type_name = select.getString(select.getColumnIndexOrThrow("filter_type_name"));
                                String filter_favorite_name = select.getString(select.getColumnIndexOrThrow("filter_favorite_name"));
                                if (filter_type_name != null) {
                                    filterTypeNames.add(filter_type_name);
                                }
                                if (filter_favorite_name != null) {
                                    filterFavoriteNames.add(filter_favorite_name);
                                }
                            }
                        }
                        select.close();
                        List<FilterType> updatedFilterTypeArrayList = new ArrayList<>();
                        // This is the adapter's own list, not a copy, so the inserts below change
                        // filterAdapter.filterTypes directly. The new ArrayList created on the
                        // line above is discarded.
                        updatedFilterTypeArrayList = filterAdapter.filterTypes;
                        if(filterFavoriteNames != null && filterFavoriteNames.size() > 0){
                            FilterAdapter.favoriteNames.clear();
                            for (String string : filterFavoriteNames) {
                                FilterAdapter.favoriteNames.add(string);
                            }
                            FilterAdapter.typeNames.clear();
                            FilterAdapter.typeNames.addAll(filterTypeNames);
                            // favoriteCount is kept equal to the size of favoriteNames.
                            FilterAdapter.favoriteCount = FilterAdapter.favoriteNames.size();
                        }
                        if (filterTypeNames != null && filterTypeNames.size() > 0) {
                            // The names go in from index 2 in read order. For example, names A, B,
                            // C read in that order leave A at 2, B at 3 and C at 4. The list must
                            // already hold at least two entries. An unknown name makes FilterType.valueOf throw
                            // IllegalArgumentException, which is caught below, and the names
                            // inserted before it stay in the list.
                            for (int i = 0; i < filterTypeNames.size(); i++) {
                                updatedFilterTypeArrayList.add(2 + i, FilterType.valueOf(filterTypeNames.get(i)));
                            }
                        }
                        filterAdapter.filterTypes = updatedFilterTypeArrayList;
                        filterAdapter.notifyDataSetChanged();
                    } catch (IllegalArgumentException ignore) {
                    } catch (SQLiteException ignored) {
                    } catch (Exception e) {
                    }
                } else if (action.equals("remove_scenes_effect_when_not_full_mode")) {
                } else if (action.equals("start_sleep_timer")) {
                    startSleepTimer(MainCam12Activity.this);
                } else if (action.equals("stop_sleep_timer")) {
                    stopSleepTimer(MainCam12Activity.this);
                } else if (action.equals("show_camera_preview")) {
                    try {
                        // This flag makes the restore run once. It is cleared right away, before
                        // the 500 ms delay ends, so a second broadcast inside that window does not
                        // schedule another restore.
                        if (PreferenceManager.getDefaultSharedPreferences(MainCam12Activity.this).getBoolean("first_get_indicator_select_index", false)) {
                            getWindow().getDecorView().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The mode stored on leaving chooses the indicator page to restore. Case 3
                                    // selects no page and only applies its own settings. Values
                                    // outside 0 to 5 do nothing.
                                    switch (indicatorIndexWhenFinish) {
                                        case 0:
                                            indicatorView.select(0);
                                            break;
                                        case 1:
                                            indicatorView.select(1);
                                            break;
                                        case 2:
                                            indicatorView.select(2);
                                            // The square-ratio flag follows whether the camera
                                            // supports 1x1.
                                            if (cameraController.isRatioSupported("1x1")) {
                                                Camera12Application.isSquareRatio = true;
                                            } else {
                                                Camera12Application.isSquareRatio = false;
                                            }
                                            break;
                                        case 3:
                                            // This is a one-shot flag. It is cleared after the
                                            // filter button is clicked.
                                            if (PreferenceManager.getDefaultSharedPreferences(MainCam12Activity.this).getBoolean("is_ratio_fs_when_exit_app", false)) {
                                                if (filterButton != null) {
                                                    filterButton.performClick();
                                                }
                                                ViewTintUtil.saveBoolean(MainCam12Activity.this, "is_ratio_fs_when_exit_app", false);
                                            }
                                            // This needs settingValues to hold at least 14
                                            // entries. Index 9 (collage) and index 1 (HDR) are
                                            // likewise read and written by fixed position.
                                            settingValues.set(13, "speed_useless");
                                            moreAdapter.notifyDataSetChanged();
                                            break;
                                        case 4:
                                            indicatorView.select(4);
                                            break;
                                        case 5:
                                            indicatorView.select(5);
                                            break;
                                    }
                                }
                            }, 500);
                            PreferenceManager.getDefaultSharedPreferences(MainCam12Activity.this).edit().putBoolean("first_get_indicator_select_index", false).apply();
                        }
                    } catch (Exception e) {

                    }
                } else if (action.equals("show_review_picture")) {
                    try {
                        String capture_path = intent.getStringExtra("review_picture_data");
                        MainCam12Activity.this.openPictureReview(capture_path);
                    } catch (Exception e) {

                    }
                } else if (action.equals("show_camera_exposure")) {

                } else if (action.equals("cancel_collage_mode")) {
                    // Leaving collage only happens while it is active. It returns the controller
                    // to mode 0 and re-enables the capture button.
                    if (collageActive) {
                        collageIndicator.setVisibility(View.GONE);
                        collageActive = false;
                        cameraController.setMode(0);
                        enableCaptureButton(MainCam12Activity.this);
                        // update more menu's collage config.
                        settingValues.set(9, "collage_off");
                        moreAdapter.notifyDataSetChanged();
                    }
                } else if (action.equals("click_indicator_btn")) {
                    if (CameraConfig.enabled) {
                        isCapturing = false;
                        resetCameraState(MainCam12Activity.this);
                    }
                } else if (action.equals("show_goto_filter_first_item_layout")) {
                    // The hint is shown for 2000 ms. The delayed hide checks for null again
                    // because the view may be gone by then.
                    if (filterHintLayout != null)
                        filterHintLayout.setVisibility(View.VISIBLE);
                    getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (filterHintLayout != null)
                                filterHintLayout.setVisibility(View.GONE);
                        }
                    }, 2000);
                } else if (action.equals("update_sticker_state")) {
                    // Each adapter may still be null if its page was never built, so each one is
                    // refreshed only when present.
                    if (onlineEffectAdapter != null)
                        onlineEffectAdapter.notifyDataSetChanged();
                    if (onlineGlassesAdapter != null)
                        onlineGlassesAdapter.notifyDataSetChanged();
                    if (onlineScenesAdapter != null)
                        onlineScenesAdapter.notifyDataSetChanged();
                    if (onlineFrameAdapter != null)
                        onlineFrameAdapter.notifyDataSetChanged();
                    if (newEffectAdapter != null)
                        newEffectAdapter.notifyDataSetChanged();
                    if (onlineSummerAdapter != null)
                        onlineSummerAdapter.notifyDataSetChanged();
                } else if (action.equals("show_prime_view")) {
                    long currentTime = System.currentTimeMillis();
                    // This is a 500 ms debounce shared through lastSwitchTime with ad_close and
                    // import_photo. For example, a broadcast at 1000 ms followed by one at 1400 ms
                    // gives a gap of 400, so the second is ignored. lastSwitchTime is updated even
                    // when only the toast is shown.
                    if ((currentTime - lastSwitchTime) > 500) {
                        try {
                            // Users with either is_remove_ad or is_prime_month set get a toast
                            // instead of the purchase screen.
                            if (!PreferenceManager.getDefaultSharedPreferences(MainCam12Activity.this).getBoolean("is_remove_ad", false)
                                    && !PreferenceManager.getDefaultSharedPreferences(MainCam12Activity.this).getBoolean("is_prime_month", false)) {
                                Intent intent4 = new Intent(MainCam12Activity.this, PrimeCamCam12Activity.class);
                                intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // The screen is started only if the intent resolves, so a missing
                                // activity opens nothing instead of throwing.
                                if (MainCam12Activity.this.getPackageManager().resolveActivity(intent4, 0) != null) {
                                    MainCam12Activity.this.startActivity(intent4);
                                    overridePendingTransition(com.camera12.iphone12.R.anim.activity_in, 0);
                                }
                            } else {
                                ToastUtils.makeText(MainCam12Activity.this, getResources().getString(com.camera12.iphone12.R.string.prime_user_toast), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {

                        }
                        lastSwitchTime = System.currentTimeMillis();
                    }
                } else if (action.equals("face_detector_failed")) {
                } else if (action.equals("update_hdr_state")) {
                    try {
                        // HDR is recomputed only when it is not already on. Modes 0, 4 and 5, or
                        // recording being unavailable, give hdr_useless. Any other mode gives
                        // hdr_off.
                        if (!settingValues.get(1).equals("hdr_on")) {
                            if (isRecordingAvailable()) {
                                if (CameraConfig.captureMode != 0 && CameraConfig.captureMode != 4 && CameraConfig.captureMode != 5)
                                    settingValues.set(1, "hdr_off");
                                else
                                    settingValues.set(1, "hdr_useless");
                            } else {
                                settingValues.set(1, "hdr_useless");
                            }
                            moreAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {

                    }
                } else if (action.equals("ad_close")) {
                    System.currentTimeMillis();
                    try {
                        // Only users without is_remove_ad and is_prime_month are counted.
                        // AdCounter.count goes up once per ad close unless
                        // is_not_need_show_prime_dialog is set.
                        if (!PreferenceManager.getDefaultSharedPreferences(MainCam12Activity.this).getBoolean("is_remove_ad", false)
                                && !PreferenceManager.getDefaultSharedPreferences(MainCam12Activity.this).getBoolean("is_prime_month", false)) {
                            PreferenceManager.getDefaultSharedPreferences(MainCam12Activity.this).edit().putBoolean("is_the_app_had_show_ad", true).apply();
                            if (!PreferenceManager.getDefaultSharedPreferences(MainCam12Activity.this).getBoolean("is_not_need_show_prime_dialog", false)) {
                                AdCounter.count++;
                                // The first dialog is shown at most once, guarded by a stored
                                // flag. The counter is not tied to that flag. If the flag is
                                // already set, close 1 does nothing and the dialog next appears at
                                // close 10, after which the count restarts at 0.
                                if (AdCounter.count == 1 && !PreferenceManager.getDefaultSharedPreferences(MainCam12Activity.this).getBoolean("first_show_prime_dialog_when_close_ad", false)) {
                                    //第一次 ad close后，显示 prime dialog
                                    PreferenceManager.getDefaultSharedPreferences(MainCam12Activity.this).edit().putBoolean("first_show_prime_dialog_when_close_ad", true).apply();
                                    // The flag is written before this time check. If the check
                                    // fails, the first dialog is skipped and is never retried.
                                    if ((System.currentTimeMillis() - lastSwitchTime) > 500) {
                                        try {
                                            Intent intent4 = new Intent(MainCam12Activity.this, PrimeDialogCamCam12Activity.class);
                                            intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            MainCam12Activity.this.startActivity(intent4);
                                            overridePendingTransition(com.camera12.iphone12.R.anim.activity_alpha_in, 0);
                                        } catch (Exception e) {
                                        }
                                        lastSwitchTime = System.currentTimeMillis();
                                    }
                                } else if (AdCounter.count == 10) {
                                    //累积10次广告关闭后，显示 prime dialog
                                    AdCounter.count = 0;
                                    PreferenceManager.getDefaultSharedPreferences(MainCam12Activity.this).edit().putBoolean("other_show_prime_dialog_when_close_ad", true).apply();
                                    if ((System.currentTimeMillis() - lastSwitchTime) > 500) {
                                        try {
                                            Intent intent4 = new Intent(MainCam12Activity.this, PrimeDialogCamCam12Activity.class);
                                            intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            MainCam12Activity.this.startActivity(intent4);
                                            overridePendingTransition(com.camera12.iphone12.R.anim.activity_alpha_in, 0);
                                        } catch (Exception e) {
                                        }
                                        lastSwitchTime = System.currentTimeMillis();
                                    }
                                }
                            }

                        }
                    } catch (Exception e) {

                    }
                } else if (action.equals("enable_pause_record_video")) {
                    // Pause only applies in mode 4. It shows the play image and sets isFocusing.
                    if (CameraConfig.captureMode == 4) {
                        avatarView.setImageResource(com.camera12.iphone12.R.drawable.ic_video_play);
                        isFocusing = true;
                    }
                } else if (action.equals("end_record_video")) {
                    // Ending a mode 4 recording stops the record animation and clears both static
                    // flags.
                    if (CameraConfig.captureMode == 4) {
                        if (recordAnimator != null)
                            recordAnimator.cancel();
                        isFocusing = false;
                        isLevelVisible = false;
                    }
                } else if (action.equals("show_prime_full_dialog_view")) {
                    try {
                        Intent primeFullScreenIntent = new Intent(MainCam12Activity.this, SplashCam12PrimeActivity.class);
                        primeFullScreenIntent.putExtra("enter_from", "enter_from_gallery");
                        primeFullScreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Like the other screen launches, this opens only if the intent resolves.
                        if (MainCam12Activity.this.getPackageManager().resolveActivity(primeFullScreenIntent, 0) != null) {
                            MainCam12Activity.this.startActivity(primeFullScreenIntent);
                            overridePendingTransition(com.camera12.iphone12.R.anim.activity_in, 0);
                        }
                    } catch (Exception e) {

                    }
                } else if (action.equals("set_favorite_filter_status")) {
                    try {
                        // If either static list is null or empty, the table is recreated empty and
                        // nothing is inserted. Otherwise it is dropped and fully rewritten from
                        // the two lists.
                        if (FilterAdapter.favoriteNames == null || FilterAdapter.favoriteNames.size() <= 0 ||
                                (FilterAdapter.typeNames == null || FilterAdapter.typeNames.size() <= 0)) {
                            SQLiteDatabase db = DatabaseHelper.getInstance(MainCam12Activity.this).getWritableDatabase();
                            db.execSQL("DROP TABLE IF EXISTS filter_table");
                            db.execSQL("CREATE TABLE filter_table (filter_type_name varchar(20) , filter_favorite_name varchar(20));");
                            return;
                        }
                        SQLiteDatabase db = DatabaseHelper.getInstance(MainCam12Activity.this).getWritableDatabase();
                        db.execSQL("DROP TABLE IF EXISTS filter_table");
                        db.execSQL("CREATE TABLE filter_table (filter_type_name varchar(20) , filter_favorite_name varchar(20));");
                        // Each row pairs favoriteNames[i] with typeNames[i], so typeNames needs at
                        // least as many entries as favoriteNames. Rows are inserted one at a time
                        // without a transaction. If an exception stops the loop, the table keeps
                        // only the rows written so far.
                        for (int i = 0; i < FilterAdapter.favoriteNames.size(); i++) {
                            ContentValues values = new ContentValues();
                            values.put("filter_favorite_name", FilterAdapter.favoriteNames.get(i));
                            values.put("filter_type_name", FilterAdapter.typeNames.get(i));
                            db.insert("filter_table", null, values);
                        }
                    } catch (SQLException e) {
                    } catch (Exception e) {
                    }
                } else if (action.equals("import_photo")) {
                    long currentTime = System.currentTimeMillis();
                    // Importing uses a longer 1000 ms gate than the prime screen.
                    if ((currentTime - lastSwitchTime) > 1000) {
                        // These preferences are written before the resolve check, so they stay set
                        // even if the editor cannot be opened.
                        ViewTintUtil.saveBoolean(MainCam12Activity.this, "only_load_image", true);
                        ViewTintUtil.saveBoolean(MainCam12Activity.this, "is_need_to_show_ad", true);
                        ViewTintUtil.saveBoolean(MainCam12Activity.this, "from_homepage_edit", false);
                        ViewTintUtil.saveBoolean(MainCam12Activity.this, "from_homepage_import_photo", true);
                        PreferenceManager.getDefaultSharedPreferences(MainCam12Activity.this).edit().putBoolean("is_enter_from_homepage", true).apply();
                        Intent importIntent = new Intent(MainCam12Activity.this, Cam12ImageProductionActivity.class);
                        importIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (MainCam12Activity.this.getPackageManager().resolveActivity(importIntent, 0) != null) {
                            MainCam12Activity.this.startActivity(importIntent);
                            overridePendingTransition(com.camera12.iphone12.R.anim.activity_in, 0);
                        }
                        lastSwitchTime = System.currentTimeMillis();
                    }
                }
            }
        };
    }
    public static int screenHeight;
    public static float touchX;
    public static float touchY;
    public static float zoomLevel;
    public static boolean isActive;
    public static boolean needsRestart;
    public static boolean isResumed;
    public TextView idleHintView;
    public long lastInteractionTime;
    public Timer hideTimer;
    public RecordTimerTask progressTask;
    public LinearLayout bottomBar;
    public ImageButton moreButton2;
    public int pageCounter;
    public FrameLayout cameraSwitchHint;
    public int orientation;
    public double latitude;
    public double longitude;
    public boolean isFocusLocked2;
    public boolean canRecordVideo;
    public boolean exposureScrolled;
    public boolean busyFlag;
    public LinearLayout filterLayout;
    public View maskView;
    public ImageButton gridButton;
    public AnimatorSet shutterAnimator;
    public boolean cameraReady;
    public LinearLayout effectLayout;
    public boolean panelShowing;
    public OnlineGlassesEffectAdapter glassesEffectAdapter;
    public OnlineScenesEffectAdapter scenesEffectAdapter;
    public LinearLayout stickerLayout;
    public OnlineSummerEffectAdapter summerEffectAdapter;
    public ImageButton flashToggleButton;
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
                        textView.setVisibility(View.VISIBLE);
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
                        MainCam12Activity.this.cameraSwitchHint.setVisibility(View.GONE);
                        MainCam12Activity.this.recordProgressBar.setVisibility(View.VISIBLE);
                        MainCam12Activity.this.recordStartTime = System.currentTimeMillis();
                        MainCam12Activity.this.cameraController.startVideo();
                        Camera12Application.isRecordRequested = true;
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
                activity.flashButton.setVisibility(View.INVISIBLE);
            } else {
                activity.flashButton.setVisibility(View.VISIBLE);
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
            activity.flashToggleButton.setVisibility(View.GONE);
        } else {
            activity.recording = true;
            if (activity.hasStickers()) {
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
                activity.flashButton.setVisibility(View.INVISIBLE);
            }
            activity.settingValues.set(9, "collage_useless");
            activity.moreAdapter.notifyDataSetChanged();
            activity.flashToggleButton.setVisibility(View.VISIBLE);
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
            int mode = CameraConfig.captureMode;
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

        public HideIndicatorTask() {
        }
    }
    public static float focusY;
    public int mode;
    public boolean isMaskPending;
    public int beautyLevel;
    public ImageView hintIcon;
    public double angleC;
    public LinearLayout bottomBar2;
    public boolean effectsVisible;
    public TextView countdownText;
    public boolean isToggleActive;
    public AnimatorSet animatorSetO4 = new AnimatorSet();
    public AnimatorSet animatorSet = new AnimatorSet();
    public AnimatorSet animatorSetR4 = new AnimatorSet();
    public AnimatorSet animatorSetS4 = new AnimatorSet();
    public boolean hasPendingCapture;
    public AnimatorSet animatorSetU4 = new AnimatorSet();
    public AnimatorSet animatorSetV4 = new AnimatorSet();
    public LinearLayout effectBar;
    public boolean isProModeEnabled;
    public LinearLayout effectBar2;
    public EffectParams currentEffect2 = null;
    public EffectParams filterParamD = null;
    public boolean isMaskVisible = true;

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
        if (CameraConfig.captureMode == 0) {
            // Any exception while updating the flash button is swallowed, so the rest of the reset
            // still runs.
            try {
                if (activity.glRender.isFrontCamera) {
                    activity.flashButton2.setImageResource(R.drawable.ic_flash_off);
                    activity.flashButton2.setColorFilter(Color.WHITE);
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
                activity.applyFilterItem(new EffectParams("none", -1, "none", "passthrough"));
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

        // In pro mode (1) the pro mode panel's alpha follows isProModeEnabled. The hint icon is
        // hidden whenever the panel shows.
        if (CameraConfig.captureMode == 1) {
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

    public AnimatorSet animatorSetN4;
    public AnimatorSet animatorSetQ4;
    public AnimatorSet alphaAnimator;

    public TimerTask seekBarHideTask;

    /**
     * These counters are volatile, so a reset written on one thread is seen by every other thread
     * that reads the field.
     */
    public volatile int exposureState = 0;
    public TimerTask frameTask;
    public TimerTask effectTimer;

    public TextView bigEyesLevel2Text;

    public ImageButton switchCameraButton2;

    public FrameLayout cameraContainer;
    public LinearLayoutManager effectLayoutManager2;

    public boolean lockedExposure;

    /**
     * The handler is created on the thread that constructs the activity and uses that thread's
     * looper. Only what == 0 clears the click lock, and other codes are ignored.
     */
    public Handler flagHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                ClickLock.locked = false;
            }
        }
    };
    public ImageButton moreButton3;

    public SeekBar exposureSeekBar2;

    public ImageView exposureIconLeft;
    public ImageView exposureHighIcon;

    public LinearLayoutManager tabLayoutManager;
    public LinearLayoutManager listLayoutManager;
    public LinearLayoutManager horizontalLayoutManager;
    public CameraStaggeredGridLayoutManager staggeredLayoutManager;

    public volatile int idleTicks = 0;
    public volatile int focusState = 0;
    public volatile int effectTimerCount = 0;

    /**
     * Any of these sets may still be null, and null ones are skipped.
     */
    public final void cancelAnimations() {
        if (animatorSetN4 != null) {
            animatorSetN4.cancel();
        }

        if (animatorSetO4 != null) {
            animatorSetO4.cancel();
        }

        if (animatorSet != null) {
            animatorSet.cancel();
        }

        if (animatorSetQ4 != null) {
            animatorSetQ4.cancel();
        }

        if (animatorSetR4 != null) {
            animatorSetR4.cancel();
        }

        if (animatorSetS4 != null) {
            animatorSetS4.cancel();
        }

        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }

        if (animatorSetU4 != null) {
            animatorSetU4.cancel();
        }

        if (animatorSetV4 != null) {
            animatorSetV4.cancel();
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public void stopReductionTimer() {
        if (isProModeActive()) {
            // The cancelled task is dropped rather than kept, because a cancelled TimerTask cannot
            // be scheduled again. The counter resets only while the mode check holds.
            if (frameTask != null) {
                frameTask.cancel();
                frameTask = null;
            }
            focusState = 0;
        }
    }

    public void applyReduction() {
        // This is set before anything else. enableTiltShift checks it and calls
        // resetNoiseReduction, so turning on tilt shift afterwards undoes this reduction.
        busyFlag = true;
        exitCollageMode();
        if (isHdrEnabled()) {
            refreshHdrSetting();
        }
        // Both tilt-shift variants are turned off through the same call, which runs twice when
        // both checks report on.
        if (isTiltShiftOn()) {
            disableTiltShift();
        }
        if (isTiltLineShiftEnabled()) {
            disableTiltShift();
        }

        // settingValues must hold at least 9 entries. Index 8 is written by reduction and index 7
        // by tilt shift.
        settingValues.set(8, "reduction_on");

        GLRender glRender = cameraController.renderer;
        ReductionEvent event = new ReductionEvent(Camera12Application.appContext);
        glRender.eventDispatcher.dispatch(event, 0);

        restoreMoreButton();
        if (settingsButton != null) {
            settingsButton.setVisibility(View.INVISIBLE);
        }

        resetEffects();
        cameraContainer.setVisibility(View.INVISIBLE);
    }

    public void hideTiltShiftViews() {
        if (isGridActive()) {
            if (seekBarHideTask != null) {
                seekBarHideTask.cancel();
                seekBarHideTask = null;
            }
            exposureState = 0;
            exposureSeekBar2.setVisibility(View.INVISIBLE);
            exposureIconLeft.setVisibility(View.INVISIBLE);

            exposureHighIcon.setVisibility(View.INVISIBLE);

            if (moreButton2.isSelected()) {
                moreButton2.setVisibility(View.INVISIBLE);
            } else {
                moreButton2.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void enableTiltShift() {
        if (isFrontCameraActive()) {

            // The flag is stored only when the front camera is active, and this method only ever
            // sets it to true.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putBoolean("preference_color_temperature_tilt_shift", true);
            editor.apply();

        }

        if (isHdrEnabled()) {
            refreshHdrSetting();
        }

        // applyReduction turns tilt shift off, and this side resets noise reduction when busyFlag
        // is set, so the two switches undo each other.
        if (busyFlag) {
            resetNoiseReduction();
        }

        settingValues.set(7, "tilt_shift_on");
        cameraController.setTiltShift(true);
        restoreMoreButton();
    }

    public void stopEffectTimer() {
        if (isFocusLocked()) {
            if (effectTimer != null) {
                effectTimer.cancel();
                effectTimer = null;
            }
            effectTimerCount = 0;
        }
    }

    public void loadFileList(String directoryPath) {
        try {
            File rootFolder = new File(directoryPath);
            File[] files = rootFolder.listFiles();

            // Sorting the Arrays.asList view reorders the files array itself, which the loop below
            // then walks. Directories come first, then files by the number before the last dot,
            // larger numbers first. The comparator never returns 0, so equal numbers still compare
            // as 1.
            Collections.sort(Arrays.asList(files), new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {


                    boolean result = true;
                    try {
                        File lhs = (File) o1;
                        File rhs = (File) o2;

// 可有可无的代码，只是让我的文件夹永远排在前面
                        if (lhs.isDirectory() && rhs.isFile()) {
                            return -1;
                        }

                        if (lhs.isFile() && rhs.isDirectory()) {
                            return 1;
                        }

                        // A name with no dot makes lastIndexOf return -1 and substring throw, and
                        // a non-numeric prefix makes valueOf throw. Either case lands in the catch
                        // below, and the pair compares as 1.
                        int l = Integer.valueOf(lhs.getName().substring(0, lhs.getName().lastIndexOf(".")));
                        int r = Integer.valueOf(rhs.getName().substring(0, rhs.getName().lastIndexOf(".")));

                        if (Integer.valueOf(l) > Integer.valueOf(r)) {
                            return -1;
                        } else {
                            return 1;
                        }

                    } catch (Exception e) {
                        // names that are not numbers keep the default order
                    }
                    return result ? 1 : -1;
                }
            });

            for (File file : files) {
                recentEffects.add(file.getAbsolutePath());
            }
            // The reversal covers the whole list, including entries added by earlier calls. For
            // example, a fresh list with "dir", "10.png" and "3.png" sorts to dir, 10.png, 3.png
            // and ends as 3.png, 10.png, dir.
            Collections.reverse(recentEffects);

        } catch (Exception ex) {
            // This fallback uses the natural File order, which compares pathnames, and does not
            // reverse. Its result can therefore differ in order from the main path.
            File rootFolder = new File(directoryPath);
            File[] files = rootFolder.listFiles();

            Collections.sort(Arrays.asList(files));

            for (File file : files) {
                recentEffects.add(file.getAbsolutePath());
            }
        }
    }

    public void stopStickerTimer() {
        if (isTimerRunning()) {
            if (autoHideTask != null) {
                autoHideTask.cancel();
                autoHideTask = null;
            }
            idleTicks = 0;
        }
    }

    /**
     * selection picks the filter kind: 0 is config, 1 is LUT, 2 is curve, 3 is file group, 4 is
     * shader, 5 is none and 6 is empty. A negative value or one above 6 yields only the
     * pass-through head.
     */
    public FilterRender createFilterChain(int selection, String filterPath) {
        // Every chain built here starts with a pass-through filter.
        FilterGroup head = new FilterGroup();
        head.addFilter(new PassThroughFilter());
        if (selection < 0) {
            return head;
        }
        try {
            if (selection == 0) {
                FilterConfig config = FilterLoader.loadConfig(filterPath);
                ConfigFilter filter = new ConfigFilter(filterPath, config);
                head.addFilter(filter);
            } else if (selection == 1) {
                LutConfig config = FilterLoader.loadLut(filterPath);
                LutFilter filter = new LutFilter(filterPath, config);
                head.addFilter(filter);
            } else if (selection == 2) {
                CurveConfig config = FilterLoader.loadCurve(filterPath);
                CurveFilter filter = new CurveFilter(filterPath, config);
                head.addFilter(filter);
            } else if (selection == 3) {
                FilterData data = FilterLoader.loadData(filterPath);
                // This branch discards head and returns the group itself. The pass-through goes
                // after the group's own filters rather than before them.
                FileFilterGroup group = new FileFilterGroup(filterPath, data);

                PassThroughFilter filter = new PassThroughFilter();
                group.filters.add(filter);
                return group;
            } else if (selection == 4) {
                ShaderConfig config = FilterLoader.loadShader(filterPath);
                ShaderFilter filter = new ShaderFilter(filterPath, config);
                head.addFilter(filter);
            } else if (selection == 5) {
                NoneFilter filter = new NoneFilter();
                head.addFilter(filter);
            } else if (selection == 6) {
                EmptyFilter filter = new EmptyFilter();
                head.addFilter(filter);
            }

            return head;

        } catch (IOException e) {
            // fall back to the pass-through chain
        } catch (JSONException e) {
            // fall back to the pass-through chain
        }

        // This is reached after an IOException or JSONException while loading. The caller still
        // gets a usable chain that holds just the pass-through.
        return head;
    }
    public View beautyLevelIndicator;
    public View toneLevelIndicator;
    public View faceliftLevelIndicator;
    public View bigEyesLevelIndicator;
    public ImageButton actionButton;
    public FrameLayout contentLayout;
    public ImageButton menuButton;
    /**
     * Copies of the applied beauty and tone levels. A level of 0 means off.
     */
    public int currentBeautyLevel;
    public int currentToneLevel;
    public long timestamp;
    public FrameLayout beautyNoneLayout;
    public FrameLayout toneNoneLayout;
    public FrameLayout faceliftNoneLayout;
    public FrameLayout bigEyesNoneLayout;
    public ImageButton optionButton;
    public ImageView beautyNoneIcon;
    public ImageView toneNoneIcon;
    public TextView messageText;
    public ImageView faceliftNoneIcon;
    public ImageView bigEyesNoneIcon;
    public TextView beautyLevel1Text;
    public TextView beautyLevel2Text;
    public TextView beautyLevel3Text;
    public TextView beautyLevel4Text;
    public TextView beautyLevel5Text;
    public TextView faceliftLevel1Text;
    public TextView faceliftLevel2Text;
    public TextView faceliftLevel3Text;
    public TextView faceliftLevel4Text;
    public TextView faceliftLevel5Text;
    public TextView bigEyesLevel1Text;
    public TextView bigEyesLevel3Text;
    public TextView bigEyesLevel4Text;
    public TextView bigEyesLevel5Text;
    public TextView toneLevel1Text;
    public TextView toneLevel2Text;
    public TextView toneLevel3Text;
    public TextView toneLevel4Text;
    public TextView toneLevel5Text;
    public EffectParams currentEffectParams = null;
    public EffectConfig currentEffectConfig = null;
    public FilterBean currentFilterBean = null;
    /**
     * These three flags decide whether filterCloseButton is shown. It is hidden only when all of
     * them are false.
     */
    public boolean effectActive = false;
    public boolean filterApplied = false;
    public boolean beautyActive = false;
    public int currentState = 0;
    /**
     * These flags choose which level row updateBeautyLevelUi repaints and which preference key it
     * writes. They are checked in the order beauty, tone, face-lift, big eyes, so only the first
     * true one counts.
     */
    public boolean beautyMode = true;
    public boolean toneMode = false;
    public boolean faceliftMode = false;
    public boolean bigEyesMode = false;

    /**
     * Saves level for the active mode, then reloads all four levels from preferences and
     * re-applies them. An edit to one mode therefore also re-applies the stored values of the
     * others. Levels 0 to 5 match a button. Any other value leaves every button unselected but is
     * still saved.
     */
    public final void updateBeautyLevelUi(int level) {
        // Every button in the row is reset first, then the switch marks one as selected. Without
        // the reset, the previous choice would stay highlighted.
        if (beautyMode) {
            beautyNoneIcon.setImageResource(R.drawable.ic_beauty_none);
            beautyNoneIcon.setColorFilter(0xffffffff);

            beautyNoneLayout.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            beautyLevel1Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            beautyLevel2Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            beautyLevel3Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            beautyLevel4Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            beautyLevel5Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);

            beautyLevel1Text.setTextColor(0xffffffff);
            beautyLevel2Text.setTextColor(0xffffffff);
            beautyLevel3Text.setTextColor(0xffffffff);
            beautyLevel4Text.setTextColor(0xffffffff);
            beautyLevel5Text.setTextColor(0xffffffff);

            switch (level) {
                case 0: // None
                    beautyNoneLayout.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    beautyNoneIcon.setImageResource(R.drawable.ic_beauty_none_sel);
                    ViewTintUtil.tintImageView(this, R.color.s10_accent_color, beautyNoneIcon);
                    break;
                case 1:
                    beautyLevel1Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    ViewTintUtil.tintTextView(this, R.color.primary_color_blue, beautyLevel1Text);
                    break;
                case 2:
                    beautyLevel2Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    ViewTintUtil.tintTextView(this, R.color.primary_color_blue, beautyLevel2Text);
                    break;
                case 3:
                    beautyLevel3Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    ViewTintUtil.tintTextView(this, R.color.primary_color_blue, beautyLevel3Text);
                    break;
                case 4:
                    beautyLevel4Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    ViewTintUtil.tintTextView(this, R.color.primary_color_blue, beautyLevel4Text);
                    break;
                case 5:
                    beautyLevel5Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    ViewTintUtil.tintTextView(this, R.color.primary_color_blue, beautyLevel5Text);
                    break;
            }
        } else if (toneMode) {
            toneNoneIcon.setImageResource(R.drawable.ic_beauty_none);
            toneNoneIcon.setColorFilter(0xffffffff);

            toneNoneLayout.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            toneLevel1Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            toneLevel2Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            toneLevel3Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            toneLevel4Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            toneLevel5Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);

            toneLevel1Text.setTextColor(0xffffffff);
            toneLevel2Text.setTextColor(0xffffffff);
            toneLevel3Text.setTextColor(0xffffffff);
            toneLevel4Text.setTextColor(0xffffffff);
            toneLevel5Text.setTextColor(0xffffffff);

            switch (level) {
                case 0: // None
                    toneNoneLayout.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    toneNoneIcon.setImageResource(R.drawable.ic_beauty_none_sel);
                    ViewTintUtil.tintImageView(this, R.color.s10_accent_color, toneNoneIcon);
                    break;
                case 1:
                    toneLevel1Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    ViewTintUtil.tintTextView(this, R.color.primary_color_blue, toneLevel1Text);
                    break;
                case 2:
                    toneLevel2Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    ViewTintUtil.tintTextView(this, R.color.primary_color_blue, toneLevel2Text);
                    break;
                case 3:
                    toneLevel3Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    ViewTintUtil.tintTextView(this, R.color.primary_color_blue, toneLevel3Text);
                    break;
                case 4:
                    toneLevel4Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    ViewTintUtil.tintTextView(this, R.color.primary_color_blue, toneLevel4Text);
                    break;
                case 5:
                    toneLevel5Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    ViewTintUtil.tintTextView(this, R.color.primary_color_blue, toneLevel5Text);
                    break;
            }
        } else if (faceliftMode) {
            faceliftNoneIcon.setImageResource(R.drawable.ic_beauty_none);
            faceliftNoneIcon.setColorFilter(0xffffffff);

            faceliftNoneLayout.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            faceliftLevel1Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            faceliftLevel2Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            faceliftLevel3Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            faceliftLevel4Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            faceliftLevel5Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);

            faceliftLevel1Text.setTextColor(0xffffffff);
            faceliftLevel2Text.setTextColor(0xffffffff);
            faceliftLevel3Text.setTextColor(0xffffffff);
            faceliftLevel4Text.setTextColor(0xffffffff);
            faceliftLevel5Text.setTextColor(0xffffffff);

            switch (level) {
                case 0: // None
                    faceliftNoneLayout.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    faceliftNoneIcon.setImageResource(R.drawable.ic_beauty_none_sel);
                    ViewTintUtil.tintImageView(this, R.color.s10_accent_color, faceliftNoneIcon);
                    break;
                case 1:
                    faceliftLevel1Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    ViewTintUtil.tintTextView(this, R.color.primary_color_blue, faceliftLevel1Text);
                    break;
                case 2:
                    faceliftLevel2Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    ViewTintUtil.tintTextView(this, R.color.primary_color_blue, faceliftLevel2Text);
                    break;
                case 3:
                    faceliftLevel3Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    ViewTintUtil.tintTextView(this, R.color.primary_color_blue, faceliftLevel3Text);
                    break;
                case 4:
                    faceliftLevel4Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    ViewTintUtil.tintTextView(this, R.color.primary_color_blue, faceliftLevel4Text);
                    break;
                case 5:
                    faceliftLevel5Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    ViewTintUtil.tintTextView(this, R.color.primary_color_blue, faceliftLevel5Text);
                    break;
            }
        } else if (bigEyesMode) {
            bigEyesNoneIcon.setImageResource(R.drawable.ic_beauty_none);
            bigEyesNoneIcon.setColorFilter(0xffffffff);

            bigEyesNoneLayout.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            bigEyesLevel1Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            bigEyesLevel2Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            bigEyesLevel3Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            bigEyesLevel4Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            bigEyesLevel5Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);

            bigEyesLevel1Text.setTextColor(0xffffffff);
            bigEyesLevel2Text.setTextColor(0xffffffff);
            bigEyesLevel3Text.setTextColor(0xffffffff);
            bigEyesLevel4Text.setTextColor(0xffffffff);
            bigEyesLevel5Text.setTextColor(0xffffffff);

            switch (level) {
                case 0: // None
                    bigEyesNoneLayout.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    bigEyesNoneIcon.setImageResource(R.drawable.ic_beauty_none_sel);
                    ViewTintUtil.tintImageView(this, R.color.s10_accent_color, bigEyesNoneIcon);
                    break;
                case 1:
                    bigEyesLevel1Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    ViewTintUtil.tintTextView(this, R.color.primary_color_blue, bigEyesLevel1Text);
                    break;
                case 2:
                    bigEyesLevel2Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    ViewTintUtil.tintTextView(this, R.color.primary_color_blue, bigEyesLevel2Text);
                    break;
                case 3:
                    bigEyesLevel3Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    ViewTintUtil.tintTextView(this, R.color.primary_color_blue, bigEyesLevel3Text);
                    break;
                case 4:
                    bigEyesLevel4Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    ViewTintUtil.tintTextView(this, R.color.primary_color_blue, bigEyesLevel4Text);
                    break;
                case 5:
                    bigEyesLevel5Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    ViewTintUtil.tintTextView(this, R.color.primary_color_blue, bigEyesLevel5Text);
                    break;
            }
        }

        // The beauty level is kept apart for the front and rear camera. If glRender is null,
        // nothing is saved in beauty mode.
        if (beautyMode) {
            if (glRender != null) {
                if (glRender.isFrontCamera) {
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("preference_front_beauty_level", level).apply();
                } else {
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("preference_rear_beauty_level", level).apply();
                }
            }
        } else if (toneMode) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("preference_beauty_tone_level", level).apply();
        } else if (faceliftMode) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("preference_beauty_facelift_level", level).apply();
        } else if (bigEyesMode) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("preference_beauty_bigeyes_level", level).apply();
        }

        // Stays 0 when glRender is null, so beauty counts as off.
        int faceBeautyLevel = 0;
        if (glRender != null) {
            if (glRender.isFrontCamera) {
                // The defaults differ. The front camera starts at level 3 and the rear at 0, so a
                // fresh install shows beauty on for the front camera only.
                int frontBeautyLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_front_beauty_level", 3);
                faceBeautyLevel = frontBeautyLevel;
            } else {
                int rearBeautyLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_rear_beauty_level", 0);
                faceBeautyLevel = rearBeautyLevel;
            }
        }

        int beautyToneLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_beauty_tone_level", 0);
        int faceliftLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_beauty_facelift_level", 0);
        int bigEyesLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_beauty_bigeyes_level", 0);

        // The close button is hidden here only if no filter or effect is still active. It is shown
        // as soon as any beauty level is set.
        if (faceBeautyLevel == 0) {
            beautyActive = false;
            if (!filterApplied && !effectActive) {
                filterCloseButton.setVisibility(View.INVISIBLE);
            }
            currentBeautyLevel = 0;
        } else {
            beautyActive = true;
            filterCloseButton.setVisibility(View.VISIBLE);
            // The HDR setting is refreshed only when beauty is on.
            refreshHdrSetting();
            currentBeautyLevel = faceBeautyLevel;
        }

        // This uses the level read back for the current camera, not the argument. They differ when
        // the active mode is not beauty.
        glRender.applyBeauty(this, faceBeautyLevel);

        // With face-lift and big eyes both off, the last user choice is restored. The order is
        // effect params, then sticker config, then filter bean. A filter bean falls back to the
        // entry at index 0 and is then forgotten.
        if (faceliftLevel == 0 && bigEyesLevel == 0) {
            if (currentEffectParams != null) {
                applyFilterItem(currentEffectParams);
                effectActive = true;
            } else if (currentEffectConfig != null) {
                applyStickerItem(currentEffectConfig);
                effectActive = true;
            } else if (currentFilterBean != null) {
                // filterList must not be empty here or in the preset branch below, because index 0
                // is read without a check.
                applyFilter(FilterManager.filterList.get(0));
                effectActive = false;
                currentFilterBean = null;
            }
            // The second check wins. An active effect shows the button even if the first check hid
            // it.
            if (!filterApplied && !beautyActive) {
                filterCloseButton.setVisibility(View.INVISIBLE);
            }
            if (effectActive) {
                filterCloseButton.setVisibility(View.VISIBLE);
            }
        } else {
            // Face-lift and big eyes are applied as a named preset filter. That preset replaces
            // any sticker or effect, so every effect list loses its selection and the sticker
            // button returns to its plain icon.
            effectActive = true;
            filterCloseButton.setVisibility(View.VISIBLE);
            // Pick the preset whose name matches the current big-eyes and face-lift levels
            String filterKey = "eyes" + bigEyesLevel + "face" + faceliftLevel;
            // For big eyes 2 and face-lift 3 the key is "eyes2face3". The loop does not stop at a
            // match, so the last entry with that name wins. With no match, index 0 is applied.
            int filterIndex = 0;
            for (int i = 0; i < FilterManager.filterList.size(); i++) {
                if (FilterManager.filterList.get(i).name.equals(filterKey)) {
                    filterIndex = i;
                }
            }
            applyFilter(FilterManager.filterList.get(filterIndex));
            effectAdapter.clearSelection();
            onlineEffectAdapter.clearSelection();
            onlineGlassesAdapter.clearSelection();
            onlineScenesAdapter.clearSelection();
            onlineFrameAdapter.clearSelection();
            newEffectAdapter.clearSelection();
            onlineSummerAdapter.clearSelection();
            downloadEffectAdapter.clearSelection();
            stickerButton.setImageResource(R.drawable.selector_sticker);
            // This shared flag must stay in step with the sticker button icon set just above.
            Camera12Application.stickerApplied = false;
        }

        // Tone alone keeps the close button visible. It is hidden only when filter, effect and
        // beauty are all off as well.
        if (beautyToneLevel == 0) {
            if (!filterApplied && !effectActive && !beautyActive) {
                filterCloseButton.setVisibility(View.INVISIBLE);
            }
            currentToneLevel = 0;
        } else {
            filterCloseButton.setVisibility(View.VISIBLE);
            currentToneLevel = beautyToneLevel;
        }
        glRender.setToneLevel(beautyToneLevel);
        // The beauty button shows its selected icon when any one of the four levels is non-zero.
        if (faceBeautyLevel == 0 && beautyToneLevel == 0 && faceliftLevel == 0 && bigEyesLevel == 0) {
            beautyButton.setImageResource(R.drawable.selector_beauty);
        } else {
            beautyButton.setImageResource(R.drawable.selector_beauty_slt);
        }
        // Each indicator is shown only while its level is non-zero.
        if (faceBeautyLevel == 0) {
            beautyLevelIndicator.setVisibility(View.INVISIBLE);
        } else {
            beautyLevelIndicator.setVisibility(View.VISIBLE);
        }
        if (beautyToneLevel == 0) {
            toneLevelIndicator.setVisibility(View.INVISIBLE);
        } else {
            toneLevelIndicator.setVisibility(View.VISIBLE);
        }
        if (faceliftLevel == 0) {
            faceliftLevelIndicator.setVisibility(View.INVISIBLE);
        } else {
            faceliftLevelIndicator.setVisibility(View.VISIBLE);
        }
        if (bigEyesLevel == 0) {
            bigEyesLevelIndicator.setVisibility(View.INVISIBLE);
        } else {
            bigEyesLevelIndicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns off effects, filter, face-lift, big eyes, tone and beauty, and clears the effect
     * lists. Any Exception or Error is swallowed. A failure part way through leaves the later
     * steps undone and gives no signal.
     */
    public final void resetBeautyLevels() {
        try {
            // Effects and filter are reset only when their flags say they are applied.
            if (effectActive) {
                resetEffects();
            }
            if (filterApplied) {
                resetFilter();
            }
            // Face-lift, big-eyes and tone are zeroed in preferences before setBeautyLevel(0)
            // runs. Any later reload of the levels will then read zeros.
            resetFaceliftAndBigEyes();
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("preference_beauty_tone_level", 0).apply();
            setBeautyLevel(0);
            beautyButton.setImageResource(R.drawable.selector_beauty);
            // Hidden without checking the flags, because everything that could show it has just
            // been turned off.
            filterCloseButton.setVisibility(View.INVISIBLE);
            onlineGlassesAdapter.clearSelection();
            onlineScenesAdapter.clearSelection();
            onlineFrameAdapter.clearSelection();
            newEffectAdapter.clearSelection();
            onlineSummerAdapter.clearSelection();
            downloadEffectAdapter.clearSelection();
        } catch (Exception | Error ignored) {
        }
    }

    /**
     * Only writes preferences. Filters, indicators and buttons change the next time the levels are
     * reloaded, for example by updateBeautyLevelUi.
     */
    public final void resetFaceliftAndBigEyes() {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("preference_beauty_facelift_level", 0).apply();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("preference_beauty_bigeyes_level", 0).apply();
    }
    public static int currentModeIndex;
    public static float sensorX;
    public static float sensorY;
    public static float sensorZ;
    public static boolean restartPending;
    public static boolean firstFocus = true;
    public ImageButton exposureButton;
    public ImageButton settingButton;
    public LinearLayout nightModeLayout;
    public ImageButton tiltShiftButton;
    public CircleProgressBar captureProgressBar;
    public FrameLayout filterListLayout;
    public FrameLayout effectListLayout;
    public ImageButton shortcutButton;
    public ImageButton compareButton;
    public int screenWidth;
    public ImageButton colorTemperatureButton;
    public ImageButton beautyLiveData;
    public TextView captureModeText;
    public boolean initialized;
    public ImageView exposureMinusIcon;
    public ImageView exposurePlusIcon;
    public ImageButton extraButton;
    public boolean torchEnabled;
    public FilterBean currentFilterInfo = null;
    public boolean panelShown = false;
    public boolean previewEnabled = true;
    public boolean effectSelected = false;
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
        public HideHintTask() {}
    }

    /**
     * Clears every effect adapter's selection and applies a passthrough effect, using -1 as the
     * "no effect" index. It then drops the face detector effect. Every adapter and stickerButton
     * must already exist, or this throws NullPointerException.
     */
    public void resetEffects() {
        this.effectAdapter.resetSelection();
        this.onlineEffectAdapter.resetSelection();
        this.onlineGlassesAdapter.resetSelection();
        this.onlineScenesAdapter.resetSelection();
        this.onlineFrameAdapter.resetSelection();
        this.newEffectAdapter.resetSelection();
        this.onlineSummerAdapter.resetSelection();
        this.downloadEffectAdapter.resetSelection();
        applyFilterItem(new EffectParams("none", -1, "none", "passthrough"));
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
                                        com.camera12.iphone12.R.string.camera_permission_denied_forever_message, Toast.LENGTH_SHORT)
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
                        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                };
                // The request starts only after the rationale, result and window callbacks are
                // assigned, so none of them is missed.
                utils.request();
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
                                        com.camera12.iphone12.R.string.camera_permission_denied_forever_message, Toast.LENGTH_SHORT)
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
                        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                };
                utils.request();
            }
        } catch (Exception e) {
            try {
                int style = ToastUtils.toastStyle;
                ToastUtils.create(this,
                        getResources().getText(com.camera12.iphone12.R.string.camera_permission_denied_forever_message),
                        Toast.LENGTH_SHORT).show();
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
            this.takePhotoButton.animate().setListener(this.shutterAnimEndListener).translationY(0.0f).scaleX(1.0f).scaleY(1.0f).setDuration(250L).start();
            this.captureProgressBar.animate().setListener(this.shutterAnimEndListener).translationY(0.0f).scaleX(1.0f).scaleY(1.0f).setDuration(250L).start();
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
                ToastUtils.create(this, getResources().getString(com.camera12.iphone12.R.string.error), Toast.LENGTH_SHORT).show();
            } catch (Exception ignored) {
            }
        }
        this.exposureButton.setSelected(false);
        this.exposureButton.setImageResource(com.camera12.iphone12.R.drawable.ic_flash_off);
        this.exposureButton.setColorFilter(Color.WHITE);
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
                                    com.camera12.iphone12.R.string.microphone_permission_denied_forever_message, Toast.LENGTH_SHORT)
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
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            };
            utils.request();
        } catch (Exception e) {
            try {
                int style = ToastUtils.toastStyle;
                ToastUtils.create(this,
                        getResources()
                        .getText(com.camera12.iphone12.R.string.microphone_permission_denied_forever_message), Toast.LENGTH_SHORT).show();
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
            this.takePhotoButton.animate().setListener(this.shutterAnimStartListener).translationY(shutterTranslationY).scaleX(0.9f).scaleY(0.9f).setDuration(250L).start();
            TakePhotoButton button = this.takePhotoButton;
            // The shutter loses its highlight, and invalidate() forces a redraw so the change
            // shows at once.
            button.highlighted = false;
            button.invalidate();
            this.captureProgressBar.animate().setListener(this.shutterAnimStartListener).translationY(shutterTranslationY).scaleX(0.9f).scaleY(0.9f).setDuration(250L).start();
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
    public TextView beautyLabel;
    public LinearLayoutManager colorLayoutManager;
    public ImageButton modeButton;
    public TimerTask captureTask;
    public long captureTime;
    public ArrayList<String> actionList;
    public LinearLayout speedPanel;
    public CustomViewPager viewPager;
    public FloatingCameraButton captureButton;
    public ImageButton filterButton2;
    public OrientationTracker orientationTracker = new OrientationTracker();
    public boolean canShowPicture;
    public LinearLayout exposureContainer;
    public ImageView gridIcon;
    public SeekBar vignetteSeekBar;
    public ImageView rearFocus2x;
    public ImageView flashIcon;
    public ImageView frontFocus2x;
    public CollageGrid collageGrid;
    public ImageView beautySmoothIcon;
    public SceneBean currentSceneBean = null;
    public EffectParams lastEffectParams = null;
    public boolean gridVisible = false;
    /**
     * Volatile because the count is read and written from timer threads as well as the UI thread.
     */
    public volatile int captureCount = 0;
    public int timerCount = 0;
    public int tickCount = 0;
    public boolean galleryClickable = true;
    public boolean beautyEnabled = true;
    public boolean dialogShowing = false;

    /**
     * Runs on a Timer thread, so the view change is posted to the UI thread. Touching hintText
     * directly from here would throw.
     */
    public class HideFlashLabelTask extends TimerTask {
        public HideFlashLabelTask() {
        }

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With no effect timer there is nothing to hide, so the label and the counter
                    // are left alone.
                    if (effectTimer != null) {
                        effectTimerCount = 0;
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Clears the busy flag and puts a plain default filter back in slot 0 of the render filter
     * group.
     */
    public void resetNoiseReduction() {
        busyFlag = false;
        settingValues.set(8, "reduction_off");
        cameraController.renderer.filterGroup.setFilter(new DefaultFilter(Camera12Application.instance), 0);
        // The settings button only comes back in modes other than 0 and 1.
        if (CameraConfig.captureMode != 0 && CameraConfig.captureMode != 1) {
            if (settingsButton != null) {
                settingsButton.setVisibility(android.view.View.VISIBLE);
            }
        }
    }


    /**
     * Marks the 1x rear and 1x front focus buttons as selected. Setting a background resource of 0
     * removes the highlight from the 2x and 3x buttons.
     */
    public final void updateFocusButtons() {
        gridIcon.setImageResource(R.drawable.ic_rear_camera_faous_1x_select);
        gridIcon.setBackgroundResource(R.drawable.ic_camera_focus_btn_bg);
        rearFocus2x.setImageResource(R.drawable.ic_rear_camera_faous_2x);
        rearFocus2x.setBackgroundResource(0);
        flashIcon.setImageResource(R.drawable.ic_rear_camera_faous_3x);
        flashIcon.setBackgroundResource(0);
        filterIcon.setImageResource(R.drawable.ic_front_camera_faous_1x_select);
        filterIcon.setBackgroundResource(R.drawable.ic_camera_focus_btn_bg);
        frontFocus2x.setImageResource(R.drawable.ic_front_camera_faous_2x);
        frontFocus2x.setBackgroundResource(0);
    }

    public void disableTiltShift() {
        // The saved tilt-shift preference is cleared only while the front camera is active. The
        // in-memory setting and the controller are switched off in every case.
        if (isFrontCameraActive()) {
            SharedPreferences.Editor spEditor = PreferenceManager.getDefaultSharedPreferences(this)
                    .edit();
            spEditor.putBoolean("preference_color_temperature_tilt_shift", false);
            spEditor.apply();
        }

        settingValues.set(7, "tilt_shift_off");
        cameraController.setTiltShiftEnabled(false);
        cameraController.setTiltShiftPreview(false);
    }

    /**
     * Children 0 to 5 of the scroller are the mode tabs, and child i belongs to captureMode i. The
     * video tab (mode 3) is the scroll origin at 0. Modes to its left scroll by negative offsets
     * and modes to its right by positive ones. The selected tab gets the accent colour and the
     * others turn white.
     */
    public void scrollToSelectedTab() {
        try {
            int cWidthSetting = indicatorScroller.getChildAt(0).getWidth();
            int cWidthSpeed = indicatorScroller.getChildAt(1).getWidth();
            int cWidthPhoto = indicatorScroller.getChildAt(2).getWidth();
            int cWidthVideo = indicatorScroller.getChildAt(3).getWidth();
            int cWidthPortrait = indicatorScroller.getChildAt(4).getWidth();
            int cWidthScene = indicatorScroller.getChildAt(5).getWidth();
            TextView curImage = (TextView) indicatorScroller.getChildAt(0);
            TextView curSpeed = (TextView) indicatorScroller.getChildAt(1);
            TextView curPhoto = (TextView) indicatorScroller.getChildAt(2);
            TextView curVideo = (TextView) indicatorScroller.getChildAt(3);
            TextView curPortrait = (TextView) indicatorScroller.getChildAt(4);
            TextView curScene = (TextView) indicatorScroller.getChildAt(5);

            // Any exception above, such as fewer than six children or a child that is not a
            // TextView, is swallowed. Scroll and colours then stay as they were. Before layout
            // every width is 0.
            int currentCameraStyle = CameraConfig.captureMode;
            if (currentCameraStyle == 0) {
                indicatorScroller
                        .scrollTo(-(ViewTintUtil.scaleInt(cWidthVideo + cWidthSetting, 1.0f, 2.0f) + cWidthPhoto + cWidthSpeed), 0);
                curImage.setTextColor(getResources().getColor(R.color.s10_accent_color));
                curSpeed.setTextColor(Color.WHITE);
                curPhoto.setTextColor(Color.WHITE);
                curVideo.setTextColor(Color.WHITE);
                curPortrait.setTextColor(Color.WHITE);
                curScene.setTextColor(Color.WHITE);
            } else if (currentCameraStyle == 1) {
                indicatorScroller.scrollTo(-(ViewTintUtil.scaleInt(cWidthVideo + cWidthSpeed, 1.0f, 2.0f) + cWidthPhoto), 0);
                curImage.setTextColor(Color.WHITE);
                curSpeed.setTextColor(getResources().getColor(R.color.s10_accent_color));
                curPhoto.setTextColor(Color.WHITE);
                curVideo.setTextColor(Color.WHITE);
                curPortrait.setTextColor(Color.WHITE);
                curScene.setTextColor(Color.WHITE);
            } else if (currentCameraStyle == 2) {
                indicatorScroller.scrollTo(-ViewTintUtil.scaleInt(cWidthVideo + cWidthPhoto, 1.0f, 2.0f), 0);
                curImage.setTextColor(Color.WHITE);
                curSpeed.setTextColor(Color.WHITE);
                curPhoto.setTextColor(getResources().getColor(R.color.s10_accent_color));
                curVideo.setTextColor(Color.WHITE);
                curPortrait.setTextColor(Color.WHITE);
                curScene.setTextColor(Color.WHITE);
            } else if (currentCameraStyle == 3) {
                indicatorScroller.scrollTo(0, 0);
                curImage.setTextColor(Color.WHITE);
                curSpeed.setTextColor(Color.WHITE);
                curPhoto.setTextColor(Color.WHITE);
                curVideo.setTextColor(getResources().getColor(R.color.s10_accent_color));
                curPortrait.setTextColor(Color.WHITE);
                curScene.setTextColor(Color.WHITE);
            } else if (currentCameraStyle == 4) {
                indicatorScroller.scrollTo(ViewTintUtil.scaleInt(cWidthVideo + cWidthPortrait, 1.0f, 2.0f), 0);
                curImage.setTextColor(Color.WHITE);
                curSpeed.setTextColor(Color.WHITE);
                curPhoto.setTextColor(Color.WHITE);
                curVideo.setTextColor(Color.WHITE);
                curPortrait.setTextColor(getResources().getColor(R.color.s10_accent_color));
                curScene.setTextColor(Color.WHITE);

            } else if (currentCameraStyle == 5) {
                indicatorScroller
                        .scrollTo(ViewTintUtil.scaleInt(cWidthVideo + cWidthScene, 1.0f, 2.0f) + cWidthPortrait, 0);
                curImage.setTextColor(Color.WHITE);
                curSpeed.setTextColor(Color.WHITE);
                curPhoto.setTextColor(Color.WHITE);
                curVideo.setTextColor(Color.WHITE);
                curPortrait.setTextColor(Color.WHITE);
                curScene.setTextColor(getResources().getColor(R.color.s10_accent_color));

            }

        } catch (Exception e) {
        }
    }


    public final void hideEffectPanel() {
        if (effectPanel != null) {
            if (effectPanel.getVisibility() == View.VISIBLE)
                effectPanel.setVisibility(View.GONE);
        }
    }


    public void openPictureReview(String filename) {
        // Taken for another app: the picture goes back to it (into EXTRA_OUTPUT, or as a small
        // bitmap in the result's data when none is given) and the camera closes.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("deal_with_third_party_camera_photo", false)) {
            Uri output = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            Intent result = new Intent();
            try {
                if (output != null) {
                    try (java.io.OutputStream out = getContentResolver().openOutputStream(output)) {
                        java.nio.file.Files.copy(new File(filename).toPath(), out);
                    }
                } else {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 8;
                    result.putExtra("data", BitmapFactory.decodeFile(filename, options));
                }
                setResult(RESULT_OK, result);
            } catch (IOException ignored) {
            }
            ViewTintUtil.putBoolean(this, "deal_with_third_party_camera_photo", false);
            finish();
            return;
        }
        // The review screen opens only when reviewing is turned on or a collage is active,
        // canShowPicture is set, and the photo is not being handled for a third-party caller.
        if ((PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_review_pictures", false) || collageActive)
                && canShowPicture && !PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("deal_with_third_party_camera_photo", false)) {
            // The rotation is read at launch time, so the review screen shows the image at the
            // device orientation of that moment.
            int rotation = orientationTracker.rotation;
            Intent intent = new Intent(this, com.brivolor.function.main.ui.Cam12ShowPictureActivity.class);
            intent.putExtra("saved_image_file", filename);
            intent.putExtra("saved_image_rotation", rotation);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.activity_in, 0);
        }
    }


    public final void hideSpeedPanelIfNeeded() {
        int mode = CameraConfig.captureMode;
        // The speed panel is hidden only in modes 4 and 5, and only when it is showing.
        if ((mode == 4 || mode == 5) && speedPanel != null
                && speedPanel.getVisibility() == View.VISIBLE) {
            speedPanel.setVisibility(View.GONE);
        }
    }

    /**
     * May be called from any thread; all view work is posted to the UI thread. While blinking,
     * taps on the gallery are disabled through galleryClickable.
     */
    public void setGalleryBlink(final boolean blink) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                final CircleImageView civ_gallery = findViewById(R.id.civ_gallery);

                if (blink) {
                    galleryClickable = false;
                    // One animator is created on first use and reused after that. ArgbEvaluator
                    // blends each colour channel separately; a plain int interpolation would blend
                    // the packed value. Alpha swings between 200 and 63, taking 500 ms each way,
                    // and repeats until cancelled.
                    if (zoomAnimator == null) {
                        zoomAnimator = ValueAnimator.ofInt(Color.argb(200, 255, 255, 255),
                                Color.argb(63, 255, 255, 255));
                        zoomAnimator.setEvaluator(new ArgbEvaluator());
                        zoomAnimator.setRepeatCount(ValueAnimator.INFINITE);
                        zoomAnimator.setRepeatMode(ValueAnimator.REVERSE);
                        zoomAnimator.setDuration(500);
                    }
                    zoomAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            civ_gallery.setColorFilter((Integer) animation.getAnimatedValue(),
                                    PorterDuff.Mode.MULTIPLY);
                        }
                    });
                    zoomAnimator.start();
                } else {
                    if (zoomAnimator != null) {
                        galleryClickable = true;
                        zoomAnimator.cancel();
                    }
                }

                // Clears any leftover tint in both branches. While blinking, the next animation
                // frame sets the tint again.
                civ_gallery.setColorFilter(null);
            }
        });
    }

    public void disableVignette() {
        // Index 6 is the vignette entry. The adapter is notified so the More list shows the new
        // state.
        settingValues.set(6, "vignette_off");
        glRender.setVignetteEnabled(false);
        if (vignetteSeekBar != null) {
            vignetteSeekBar.setVisibility(View.GONE);
        }
        moreAdapter.notifyDataSetChanged();
    }

    /**
     * A level of 0 turns beauty off. Any other value is applied as the level and saved for the
     * camera side in use, under the same key restoreBeautyLevel reads. Nothing is saved while
     * glRender is null.
     */
    public void setBeautyLevel(int level) {
        beautyEnabled = true;
        dialogShowing = false;
        bigEyesMode = false;
        faceliftMode = false;

        if (level == 0) {
            beautyActive = false;
            if (beautyButton != null)
                beautyButton.setImageResource(R.drawable.selector_beauty);
            // The filter close button is hidden only when no filter and no grid still need it.
            if (!filterApplied && !gridVisible && filterCloseButton != null)
                filterCloseButton.setVisibility(View.INVISIBLE);

            beautyLevel = 0;
            if (beautyEnabled) {
                beautySmoothIcon.setImageResource(R.drawable.ic_beauty_smooth_sel);
                ViewTintUtil.tintImage(this, R.color.s10_accent_color, beautySmoothIcon);
                ViewTintUtil.tintText(this, R.color.primary_color_blue, beautyLabel);
            } else {
                beautySmoothIcon.setImageResource(R.drawable.ic_beauty_smooth);
                beautySmoothIcon.setColorFilter(Color.WHITE);
                beautyLabel.setTextColor(Color.WHITE);
            }
        } else {
            beautyActive = true;
            if (beautyButton != null)
                beautyButton.setImageResource(R.drawable.selector_beauty_slt);
            if (filterCloseButton != null)
                filterCloseButton.setVisibility(View.VISIBLE);
            // HDR is refreshed whenever a non-zero beauty level is applied.
            refreshHdrSetting();
            beautyLevel = level;
            if (beautyEnabled) {
                beautySmoothIcon.setImageResource(R.drawable.ic_beauty_smooth_sel);
                ViewTintUtil.tintImage(this, R.color.s10_accent_color, beautySmoothIcon);
                ViewTintUtil.tintText(this, R.color.primary_color_blue, beautyLabel);
            }
        }
        updateBeautyTabs();

        // Jumps back to the first page of the effect pager after a beauty change.
        viewPager.setCurrentItem(0);
        if (glRender != null) {
            glRender.setBeautyLevel(this, level);
            if (glRender.isFrontCamera) {
                SharedPreferences.Editor spEditor = PreferenceManager
                        .getDefaultSharedPreferences(this).edit();
                spEditor.putInt("preference_front_beauty_level", level);
                spEditor.apply();
            } else {
                SharedPreferences.Editor spEditor = PreferenceManager
                        .getDefaultSharedPreferences(this).edit();
                spEditor.putInt("preference_rear_beauty_level", level);
                spEditor.apply();
            }
        }
    }

    public void enterRecordingMode() {
        // Beauty levels are reset before recording starts. Unlike enterVideoMode, this also hides
        // the filter, beauty and settings buttons.
        resetBeautyLevels();
        // In mode 4 the switch button stays enabled and turns into a take-photo button. In other
        // modes it is disabled together with the avatar.
        if (CameraConfig.captureMode == 4) {
            if (switchCameraButton != null) {
                switchCameraButton.setImageResource(R.drawable.ic_takephoto_when_recording);
            }
        } else {
            if (switchCameraButton != null) {
                switchCameraButton.setEnabled(false);
            }
            if (avatarView != null) {
                avatarView.setEnabled(false);
            }
        }

        if (filterButton2 != null) {
            filterButton2.setVisibility(View.INVISIBLE);
        }
        if (beautyButton != null) {
            beautyButton.setVisibility(View.GONE);
        }
        if (settingsButton != null) {
            settingsButton.setVisibility(View.GONE);
        }
        if (moreButton != null) {
            moreButton.setVisibility(View.GONE);
        }
        if (switchCameraButton2 != null) {
            switchCameraButton2.setVisibility(View.GONE);
        }
        if (flashToggleButton != null) {
            flashToggleButton.setVisibility(View.GONE);
        }

        // The speed panel is hidden only when the video-speed preference is on.
        if (speedPanel != null
                && PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_video_speed_value", false)) {
            speedPanel.setVisibility(View.GONE);
        }
        hideTiltShiftViews();
    }

    public void applyCollageLayout(String param) {
        try {
            if (Camera12Application.scenesEffectEnabled) {
                // The package is set so only this app receives the broadcast that removes the
                // scenes effect.
                sendBroadcast(new Intent("remove_scenes_effect_when_not_full_mode").setPackage(getPackageName()));
            }
            if (isHdrEnabled()) {
                refreshHdrSetting();
            }
            collageActive = true;
            // Layout names map to indexes 0 to 5, and each index i selects collage type and grid
            // layout i + 1. For example, "2x2" gives index 2, which gives type 3. An unknown name
            // selects no layout, yet the indicator is still shown and the collage setting still
            // becomes "collage_on".
            int ratioIndex = -1;
            switch (param) {
                case "1x2":
                    ratioIndex = 0;
                    break;
                case "2x1":
                    ratioIndex = 1;
                    break;
                case "2x2":
                    ratioIndex = 2;
                    break;
                case "1x3":
                    ratioIndex = 3;
                    break;
                case "3x1":
                    ratioIndex = 4;
                    break;
                case "3x3":
                    ratioIndex = 5;
                    break;
                default:
                    ratioIndex = -1;
                    break;
            }
            switch (ratioIndex) {
                case 0:
                    if (collageActive) {
                        cameraController.setCollageType(1);
                    }
                    collageGrid.selectLayout(1);
                    break;
                case 1:
                    if (collageActive) {
                        cameraController.setCollageType(2);
                    }
                    collageGrid.selectLayout(2);
                    break;
                case 2:
                    if (collageActive) {
                        cameraController.setCollageType(3);
                    }
                    collageGrid.selectLayout(3);
                    break;
                case 3:
                    if (collageActive) {
                        cameraController.setCollageType(4);
                    }
                    collageGrid.selectLayout(4);
                    break;
                case 4:
                    if (collageActive) {
                        cameraController.setCollageType(5);
                    }
                    collageGrid.selectLayout(5);
                    break;
                case 5:
                    if (collageActive) {
                        cameraController.setCollageType(6);
                    }
                    collageGrid.selectLayout(6);
                    break;
            }
            collageIndicator.setVisibility(View.VISIBLE);
            if (flashButton != null) {
                // Flash is greyed out and made unclickable while a collage is active;
                // exitCollageMode makes it clickable again. The follow-up runnable is posted to
                // the decor view after 700 ms.
                flashButton.setImageResource(R.drawable.ic_flash_useless);
                flashButton.setColorFilter(0xFF9D9D9D);
                flashButton.setClickable(false);
                getWindow().getDecorView().postDelayed(new GalleryPagerAdapter(this), 700L);
            }
            // Index 9 is the collage entry. Any exception in this method is swallowed, which can
            // leave the collage only partly applied.
            settingValues.set(9, "collage_on");
            moreAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }

    }

    public void enterVideoMode() {
        // Same button handling as enterRecordingMode, but beauty levels are not reset and the
        // filter, beauty and settings buttons stay visible.
        if (CameraConfig.captureMode == 4) {
            if (switchCameraButton != null) {
                switchCameraButton.setImageResource(R.drawable.ic_takephoto_when_recording);
            }
        } else {
            if (switchCameraButton != null) {
                switchCameraButton.setEnabled(false);
            }
            if (avatarView != null) {
                avatarView.setEnabled(false);
            }
        }
        if (moreButton != null) {
            moreButton.setVisibility(View.GONE);
        }
        if (switchCameraButton2 != null) {
            switchCameraButton2.setVisibility(View.GONE);
        }
        if (flashToggleButton != null) {
            flashToggleButton.setVisibility(View.GONE);
        }

        if (speedPanel != null
                && PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_video_speed_value", false)) {
            speedPanel.setVisibility(View.GONE);
        }
        hideTiltShiftViews();
    }

    public final void exitCollageMode() {
        // Does nothing unless a collage is active, so calling it twice has no extra effect.
        if (collageActive) {
            hideCollageLayout();
            collageCloseButton.setVisibility(View.INVISIBLE);
            if (flashButton != null) {
                flashButton.setClickable(true);
            }
            refreshFlashState();
        }
    }


    public void hideExposureControls() {
        if (exposureSeekBar != null) {
            exposureSeekBar.setVisibility(View.INVISIBLE);
        }
        if (exposureIconLeft != null) {
            exposureIconLeft.setVisibility(View.INVISIBLE);
        }
        if (exposureHighIcon != null) {
            exposureHighIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Restore美化度
     */
    public void restoreBeautyLevel(int cameraType) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        int beauty = 0;
        // A rear level defaults to 0 and a front level defaults to 3 when nothing has been saved.
        int rearBeauty = sp.getInt("preference_rear_beauty_level", 0);
        int frontBeauty = sp.getInt("preference_front_beauty_level", 3);

        switch (cameraType) {
            // types that use the rear camera level
            case 10001:
            case 10003:
                beauty = rearBeauty;
                break;
            // type that uses the front camera level
            case 10002:
                beauty = frontBeauty;
                break;
            // Type 10004 uses a fixed level of 3 only on the front camera. The rear camera, or a
            // missing glRender, leaves beauty at 0.
            case 10004: {
                if (glRender != null && glRender.isFrontCamera) {
                    beauty = 3;
                }
            }
            // Any other type ends with level 0, which setBeautyLevel treats as beauty off.
            default:
                break;

        }
        setBeautyLevel(beauty);
    }
  public static boolean isFirstRun = true;
  public FrameLayout cameraPreviewContainer;
  public FilterManager effectBitmapHolder;
  public FilterRender currentEffect;
  public FaceDetectorHolder effectHolderH;
  public boolean flashEnabled;
  public boolean isAutoFocusEnabled = true;
  public boolean isBottomLayoutLocked = false;
  /**
   * Passed as the filter level in applyFilter, which first caps it at 5. No lower bound is
   * applied.
   */
  public int displayMode = 1;

  public ImageView iconImageA5;
  public int currentZoomStep = 0;
  public LinearLayoutManager linearLayoutC;
  public int frameCounterX0 = 0;

  public boolean isCapturing2;

  public TextView statusLabel;
  public ImageButton zoomButton;


  public final void hideStatusLabel() {
    if (this.statusLabel != null)
      this.statusLabel.setVisibility(View.GONE);
  }

  /**
   * Picks a beauty level from the capture mode and recording state. When mode is not 0 and
   * glRender is null, nothing changes.
   */
  public void refreshFocusState()
  {
    if (CameraConfig.captureMode == 0)
    {
      restoreBeautyLevel(10005);
      if (this.filterCloseButton != null)
        this.filterCloseButton.setVisibility(View.INVISIBLE);
    }
    else if (this.glRender != null)
    {
      // Only when not recording does this re-enable autofocus. The grid or an applied filter then
      // selects the other level.
      if (!this.glRender.isRecording)
      {
        this.isAutoFocusEnabled = true;
        if ((this.gridVisible) || (this.filterApplied))
          restoreBeautyLevel(10005);
        else
          restoreBeautyLevel(10003);
      }
      else
      {
        restoreBeautyLevel(10002);
      }
    }
  }

  // Places the two mask views above and below the preview to match the chosen aspect ratio.
  public final void applyPreviewRatio(final String paramString)
  {
    // When the ratio is locked, the masks, flags and colours are all left untouched.
    if (CameraConfig.lockRatio)
    {
      return;
    }
    View mask_square1_view = findViewById(R.id.mask_square1);
    View mask_square2_view = findViewById(R.id.mask_square2);
    View upView = findViewById(R.id.indicator_layout);
    View keytongxunlu = findViewById(R.id.ib_beauty);
    View Splitscreenkey = findViewById(R.id.civ_gallery);
    View topBarView = findViewById(R.id.top_bar);
    // This is the height from the last layout pass, so it is 0 if the bar has not been laid out
    // yet.
    int topViewHeight = topBarView.getHeight();
    int currentWidth = DeviceInfo.getScreenWidth();
    int currentHeight = DeviceInfo.getScreenHeight();
    RelativeLayout.LayoutParams mask_square1LayoutParams = (RelativeLayout.LayoutParams)mask_square1_view.getLayoutParams();
    RelativeLayout.LayoutParams mask_square2LayoutParams = (RelativeLayout.LayoutParams)mask_square2_view.getLayoutParams();
    // The previous ratio decides the animation. Coming from "4x3" (isMaskVisible) or from another
    // ratio (isMaskPending), the masks slide in over 80 ms. Repeating "1x1" snaps them into place
    // with duration 0.
    if (paramString.equals("1x1"))
    {
      if (this.isMaskVisible)
      {
        int i = keytongxunlu.getHeight();

        int j = Splitscreenkey.getHeight();

        // Equals 2 * button height + gallery height. For example, 150 and 120 give 420. This is
        // the room the controls need below the preview.
        int k = 2 * (i + j / 2);

        // Height of a full-width 4:3 frame. For example, 1080 px wide gives 1440, and on a 2340 px
        // screen n = 900 px is left below it.
        int m = currentWidth * 4 / 3;

        int n = currentHeight - m;

        // The top bar gets its own strip above the frame only when the controls still fit under
        // it. With k = 420, n = 900 and a 120 px bar, 420 < 780 holds.
        if (k < n - topViewHeight) {
          mask_square1_view.setVisibility(View.VISIBLE);
          mask_square2_view.setVisibility(View.VISIBLE);
          mask_square1LayoutParams.topMargin = 0;
          // This centres a width-square inside the 4:3 frame. Example: (1440 - 1080) / 2 + 120 =
          // 300, so the bottom mask starts at 300 + 1080 = 1380 and is 2340 - 1380 = 960 high.
          mask_square1LayoutParams.height = (m - currentWidth) / 2 + topViewHeight;
          mask_square1_view.setLayoutParams(mask_square1LayoutParams);
          mask_square2LayoutParams.topMargin = (mask_square1LayoutParams.height + currentWidth);
          mask_square2LayoutParams.height = (currentHeight - mask_square2LayoutParams.topMargin);
          mask_square2_view.setLayoutParams(mask_square2LayoutParams);
          // getHeight() still returns the size from the previous layout pass, because
          // setLayoutParams only requests a new layout. The slide distance therefore comes from
          // the old mask size.
          ObjectAnimator topAnimator = ObjectAnimator.ofFloat(mask_square1_view, "translationY", new float[] { -mask_square1_view.getHeight(), 0.0F });
          ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(mask_square2_view, "translationY", new float[] { mask_square2_view.getHeight(), 0.0F });
          this.animatorSetS4.setDuration(80L);
          this.animatorSetS4.play(topAnimator).with(bottomAnimator);
          this.animatorSetS4.start();
        }
        else {
          mask_square1_view.setVisibility(View.VISIBLE);
          mask_square2_view.setVisibility(View.VISIBLE);
          mask_square1LayoutParams.topMargin = 0;
          mask_square1LayoutParams.height = ((m - currentWidth) / 2);
          mask_square1_view.setLayoutParams(mask_square1LayoutParams);
          mask_square2LayoutParams.topMargin = (mask_square1LayoutParams.height + currentWidth);
          mask_square2LayoutParams.height = (currentHeight - mask_square2LayoutParams.topMargin);
          mask_square2_view.setLayoutParams(mask_square2LayoutParams);
          ObjectAnimator topAnimator = ObjectAnimator.ofFloat(mask_square1_view, "translationY", new float[] { -mask_square1_view.getHeight(), 0.0F });
          ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(mask_square2_view, "translationY", new float[] { mask_square2_view.getHeight(), 0.0F });
          this.animatorSetS4.setDuration(80L);
          this.animatorSetS4.play(topAnimator).with(bottomAnimator);
          this.animatorSetS4.start();
        }

        this.isMaskVisible = false;
      }
      else if (this.isMaskPending)
      {
        int i = keytongxunlu.getHeight();

        int j = Splitscreenkey.getHeight();

        int k = 2 * (i + j / 2);

        int m = currentWidth * 4 / 3;
        int n = currentHeight - m;

        if (k < n - topViewHeight) {
          mask_square1_view.setVisibility(View.VISIBLE);
          mask_square2_view.setVisibility(View.VISIBLE);
          mask_square1LayoutParams.topMargin = 0;
          mask_square1LayoutParams.height = (m - currentWidth) / 2 + topViewHeight;
          mask_square1_view.setLayoutParams(mask_square1LayoutParams);
          mask_square2LayoutParams.topMargin = (mask_square1LayoutParams.height + currentWidth);
          mask_square2LayoutParams.height = (currentHeight - mask_square2LayoutParams.topMargin);
          mask_square2_view.setLayoutParams(mask_square2LayoutParams);
          ObjectAnimator topAnimator = ObjectAnimator.ofFloat(mask_square1_view, "translationY", new float[] { -mask_square1_view.getHeight(), 0.0F });
          ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(mask_square2_view, "translationY", new float[] { mask_square2_view.getHeight(), 0.0F });
          this.animatorSetV4.setDuration(80L);
          this.animatorSetV4.play(topAnimator).with(bottomAnimator);
          this.animatorSetV4.start();
        }
        else {
          mask_square1_view.setVisibility(View.VISIBLE);
          mask_square2_view.setVisibility(View.VISIBLE);
          mask_square1LayoutParams.topMargin = 0;
          mask_square1LayoutParams.height = ((m - currentWidth) / 2);
          mask_square1_view.setLayoutParams(mask_square1LayoutParams);
          mask_square2LayoutParams.topMargin = (mask_square1LayoutParams.height + currentWidth);
          mask_square2LayoutParams.height = (currentHeight - mask_square2LayoutParams.topMargin);
          mask_square2_view.setLayoutParams(mask_square2LayoutParams);
          ObjectAnimator topAnimator = ObjectAnimator.ofFloat(mask_square1_view, "translationY", new float[] { -mask_square1_view.getHeight(), 0.0F });
          ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(mask_square2_view, "translationY", new float[] { mask_square2_view.getHeight(), 0.0F });
          this.animatorSetV4.setDuration(80L);
          this.animatorSetV4.play(topAnimator).with(bottomAnimator);
          this.animatorSetV4.start();
        }

        this.isMaskPending = false;
      }
      else
      {
        int i = keytongxunlu.getHeight();

        int j = Splitscreenkey.getHeight();

        int k = 2 * (i + j / 2);

        int m = currentWidth * 4 / 3;
        int n = currentHeight - m;

        if (k < n - topViewHeight) {
          mask_square1_view.setVisibility(View.VISIBLE);
          mask_square2_view.setVisibility(View.VISIBLE);
          mask_square1LayoutParams.topMargin = 0;
          mask_square1LayoutParams.height = (m - currentWidth) / 2 + topViewHeight;
          mask_square1_view.setLayoutParams(mask_square1LayoutParams);
          mask_square2LayoutParams.topMargin = (mask_square1LayoutParams.height + currentWidth);
          mask_square2LayoutParams.height = (currentHeight - mask_square2LayoutParams.topMargin);
          mask_square2_view.setLayoutParams(mask_square2LayoutParams);
          ObjectAnimator topAnimator = ObjectAnimator.ofFloat(mask_square1_view, "translationY", new float[] { -mask_square1_view.getHeight(), 0.0F });
          ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(mask_square2_view, "translationY", new float[] { mask_square2_view.getHeight(), 0.0F });
          // Duration 0 makes the masks jump straight to their final position.
          this.animatorSet.setDuration(0L);
          this.animatorSet.play(topAnimator).with(bottomAnimator);
          this.animatorSet.start();
        }
        else {
          mask_square1_view.setVisibility(View.VISIBLE);
          mask_square2_view.setVisibility(View.VISIBLE);
          mask_square1LayoutParams.topMargin = 0;
          mask_square1LayoutParams.height = ((m - currentWidth) / 2);
          mask_square1_view.setLayoutParams(mask_square1LayoutParams);
          mask_square2LayoutParams.topMargin = (mask_square1LayoutParams.height + currentWidth);
          mask_square2LayoutParams.height = (currentHeight - mask_square2LayoutParams.topMargin);
          mask_square2_view.setLayoutParams(mask_square2LayoutParams);
          ObjectAnimator topAnimator = ObjectAnimator.ofFloat(mask_square1_view, "translationY", new float[] { -mask_square1_view.getHeight(), 0.0F });
          ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(mask_square2_view, "translationY", new float[] { mask_square2_view.getHeight(), 0.0F });
          this.animatorSet.setDuration(0L);
          this.animatorSet.play(topAnimator).with(bottomAnimator);
          this.animatorSet.start();
        }
      }

      // This is set only after a "1x1" layout, so the next "4x3" call can tell it is coming from
      // square.
      this.isFocusLocked = true;
    }
    else {
      // For "4x3", only a change from another ratio (isMaskPending) animates. Coming from "1x1" or
      // repeating "4x3" uses duration 0.
      if (paramString.equals("4x3"))
      {
        if (this.isMaskPending)
        {
          int i = keytongxunlu.getHeight();

          int j = Splitscreenkey.getHeight();

          int k = 2 * (i + j / 2);

          int m = currentWidth * 4 / 3;

          int n = currentHeight - m;

          if (k < n - topViewHeight) {
            mask_square1_view.setVisibility(View.VISIBLE);
            mask_square2_view.setVisibility(View.VISIBLE);
            mask_square1LayoutParams.topMargin = 0;
            // The top mask covers just the bar, and the 4:3 frame sits below it. Example: 120 +
            // 1440 = 1560, leaving a 780 px bottom mask.
            mask_square1LayoutParams.height = topViewHeight;
            mask_square1_view.setLayoutParams(mask_square1LayoutParams);
            mask_square2LayoutParams.topMargin = (mask_square1LayoutParams.height + m);
            mask_square2LayoutParams.height = (currentHeight - mask_square2LayoutParams.topMargin);
            mask_square2_view.setLayoutParams(mask_square2LayoutParams);
            ObjectAnimator topAnimator = ObjectAnimator.ofFloat(mask_square1_view, "translationY", new float[] { -mask_square1_view.getHeight(), 0.0F });
            ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(mask_square2_view, "translationY", new float[] { mask_square2_view.getHeight(), 0.0F });
            this.animatorSetU4.setDuration(80L);
            this.animatorSetU4.play(topAnimator).with(bottomAnimator);
            this.animatorSetU4.start();
          }
          else {
            mask_square1_view.setVisibility(View.VISIBLE);
            mask_square2_view.setVisibility(View.VISIBLE);
            mask_square1LayoutParams.topMargin = 0;
            // Without room for the bar strip, the frame starts at the screen top. The bottom mask
            // then covers the remaining n px from y = m.
            mask_square1LayoutParams.height = 0;
            mask_square1_view.setLayoutParams(mask_square1LayoutParams);
            mask_square2LayoutParams.topMargin = m;
            mask_square2LayoutParams.height = n;
            mask_square2_view.setLayoutParams(mask_square2LayoutParams);
            ObjectAnimator topAnimator = ObjectAnimator.ofFloat(mask_square1_view, "translationY", new float[] { -mask_square1_view.getHeight(), 0.0F });
            ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(mask_square2_view, "translationY", new float[] { mask_square2_view.getHeight(), 0.0F });
            this.animatorSetU4.setDuration(80L);
            this.animatorSetU4.play(topAnimator).with(bottomAnimator);
            this.animatorSetU4.start();
          }

          this.isMaskPending = false;
        }
        else if (this.isFocusLocked)
        {
          int i = keytongxunlu.getHeight();

          int j = Splitscreenkey.getHeight();

          int k = 2 * (i + j / 2);

          int m = currentWidth * 4 / 3;

          int n = currentHeight - m;

          if (k < n - topViewHeight) {
            mask_square1_view.setVisibility(View.VISIBLE);
            mask_square2_view.setVisibility(View.VISIBLE);
            mask_square1LayoutParams.topMargin = 0;
            mask_square1LayoutParams.height = topViewHeight;
            mask_square1_view.setLayoutParams(mask_square1LayoutParams);
            mask_square2LayoutParams.topMargin = (mask_square1LayoutParams.height + m);
            mask_square2LayoutParams.height = (currentHeight - mask_square2LayoutParams.topMargin);
            mask_square2_view.setLayoutParams(mask_square2LayoutParams);
            ObjectAnimator topAnimator = ObjectAnimator.ofFloat(mask_square1_view, "translationY", new float[] { -mask_square1_view.getHeight(), 0.0F });
            ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(mask_square2_view, "translationY", new float[] { mask_square2_view.getHeight(), 0.0F });
            this.animatorSetO4.setDuration(0L);
            this.animatorSetO4.play(topAnimator).with(bottomAnimator);
            this.animatorSetO4.start();
          } else {
            // Only this branch recolours the top bar before the masks are laid out.
            topBarView.setBackgroundColor(getResources().getColor(R.color.translucent_bar_background));

            mask_square1_view.setVisibility(View.VISIBLE);
            mask_square2_view.setVisibility(View.VISIBLE);
            mask_square1LayoutParams.topMargin = 0;
            mask_square1LayoutParams.height = 0;
            mask_square1_view.setLayoutParams(mask_square1LayoutParams);
            mask_square2LayoutParams.topMargin = m;
            mask_square2LayoutParams.height = n;
            mask_square2_view.setLayoutParams(mask_square2LayoutParams);
            ObjectAnimator topAnimator = ObjectAnimator.ofFloat(mask_square1_view, "translationY", new float[] { -mask_square1_view.getHeight(), 0.0F });
            ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(mask_square2_view, "translationY", new float[] { mask_square2_view.getHeight(), 0.0F });
            this.animatorSetO4.setDuration(0L);
            this.animatorSetO4.play(topAnimator).with(bottomAnimator);
            this.animatorSetO4.start();
          }

          this.isFocusLocked = false;
        }
        else
        {
          int i = keytongxunlu.getHeight();

          int j = Splitscreenkey.getHeight();

          int k = 2 * (i + j / 2);

          int m = currentWidth * 4 / 3;

          int n = currentHeight - m;

          if (k < n - topViewHeight) {
            mask_square1_view.setVisibility(View.VISIBLE);
            mask_square2_view.setVisibility(View.VISIBLE);
            mask_square1LayoutParams.topMargin = 0;
            mask_square1LayoutParams.height = topViewHeight;
            mask_square1_view.setLayoutParams(mask_square1LayoutParams);
            mask_square2LayoutParams.topMargin = (mask_square1LayoutParams.height + m);
            mask_square2LayoutParams.height = (currentHeight - mask_square2LayoutParams.topMargin);
            mask_square2_view.setLayoutParams(mask_square2LayoutParams);
            ObjectAnimator topAnimator = ObjectAnimator.ofFloat(mask_square1_view, "translationY", new float[] { -mask_square1_view.getHeight(), 0.0F });
            ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(mask_square2_view, "translationY", new float[] { mask_square2_view.getHeight(), 0.0F });
            this.animatorSetR4.setDuration(0L);
            this.animatorSetR4.play(topAnimator).with(bottomAnimator);
            this.animatorSetR4.start();
          }
          else {
            mask_square1_view.setVisibility(View.VISIBLE);
            mask_square2_view.setVisibility(View.VISIBLE);
            mask_square1LayoutParams.topMargin = 0;
            mask_square1LayoutParams.height = 0;
            mask_square1_view.setLayoutParams(mask_square1LayoutParams);
            mask_square2LayoutParams.topMargin = m;
            mask_square2LayoutParams.height = n;
            mask_square2_view.setLayoutParams(mask_square2LayoutParams);
            ObjectAnimator topAnimator = ObjectAnimator.ofFloat(mask_square1_view, "translationY", new float[] { -mask_square1_view.getHeight(), 0.0F });
            ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(mask_square2_view, "translationY", new float[] { mask_square2_view.getHeight(), 0.0F });
            this.animatorSetR4.setDuration(0L);
            this.animatorSetR4.play(topAnimator).with(bottomAnimator);
            this.animatorSetR4.start();
          }
        }

        // Returning here keeps "4x3" out of the mask-hiding path below.
        this.isMaskVisible = true; return;
      }

      // Any other ratio hides both masks and clears whichever flag the previous ratio left set.
      if (this.isMaskVisible)
      {
        mask_square1_view.setVisibility(View.GONE);
        mask_square2_view.setVisibility(View.GONE);
        topBarView.setBackgroundColor(getResources().getColor(R.color.translucent_bar_background));
        upView.setBackgroundColor(542724685);

        this.isMaskVisible = false;
      }
      else if (this.isFocusLocked)
      {
        mask_square1_view.setVisibility(View.GONE);
        mask_square2_view.setVisibility(View.GONE);
        topBarView.setBackgroundColor(getResources().getColor(R.color.translucent_bar_background));
        upView.setBackgroundColor(542724685);

        this.isFocusLocked = false;
      }
      else
      {
        mask_square1_view.setVisibility(View.GONE);
        mask_square2_view.setVisibility(View.GONE);
        topBarView.setBackgroundColor(getResources().getColor(R.color.translucent_bar_background));
        upView.setBackgroundColor(542724685);
      }

      // This marks that the masks are hidden, so the next "1x1" or "4x3" call animates them back
      // in.
      this.isMaskPending = true;
    }
  }

  /**
   * Shifts the filter panel by the gap between the bottom bar and tpb, minus a fixed dp amount
   * chosen by aspect ratio. Example: margins 1800 and 2000 at density 3 with 61 dp give -(200) -
   * 183 = -383 px, moving it up. The call is skipped while isBottomLayoutLocked is set.
   */
  public final void adjustFilterLayout() {
    if (!isBottomLayoutLocked)
    {
      RelativeLayout.LayoutParams localLayoutParams1 = (RelativeLayout.LayoutParams)findViewById(R.id.bottom_bar).getLayoutParams();

      RelativeLayout.LayoutParams localLayoutParams2 = (RelativeLayout.LayoutParams)findViewById(R.id.tpb).getLayoutParams();

      float f;
      // Above 1.9, the offset is 61 dp unless AppConfigUtils is enabled on a device without a
      // notch, where it is 60 dp. Both bands above 1.9 compute the same values.
      if (aspectRatio > 2.05D) {
        if (AppConfigUtils.isEnabled())
          if (DeviceInfo.hasNotch)
            f = -(localLayoutParams2.topMargin - localLayoutParams1.topMargin) - DensityUtil.dp2px(61.0F);
          else
            f = -(localLayoutParams2.topMargin - localLayoutParams1.topMargin) - DensityUtil.dp2px(60.0F);
        else
          f = -(localLayoutParams2.topMargin - localLayoutParams1.topMargin) - DensityUtil.dp2px(61.0F);
      }
      else if ((aspectRatio > 1.9D) && (aspectRatio <= 2.05D)) {
        if (AppConfigUtils.isEnabled())
          if (DeviceInfo.hasNotch)
            f = -(localLayoutParams2.topMargin - localLayoutParams1.topMargin) - DensityUtil.dp2px(61.0F);
          else
            f = -(localLayoutParams2.topMargin - localLayoutParams1.topMargin) - DensityUtil.dp2px(60.0F);
        else
          f = -(localLayoutParams2.topMargin - localLayoutParams1.topMargin) - DensityUtil.dp2px(61.0F);
      }
      else if (aspectRatio > 1.8D) {
        // Both notch branches use 68 dp, so the notch has no effect in this band.
        if (DeviceInfo.hasNotch)
          f = -(localLayoutParams2.topMargin - localLayoutParams1.topMargin) - DensityUtil.dp2px(68.0F);
        else
          f = -(localLayoutParams2.topMargin - localLayoutParams1.topMargin) - DensityUtil.dp2px(68.0F);
      }
      else {
        f = -(localLayoutParams2.topMargin - localLayoutParams1.topMargin) - DensityUtil.dp2px(52.0F);
      }
      // Duration 0 applies the offset at once instead of animating.
      findViewById(R.id.filter_auxiliary_layout).animate().translationY(f).setDuration(0L).start();
    }
  }

  /**
   * Builds a filter chain from the bean's type and the file under the filter directory, then
   * installs it. paramC must be non-null.
   */
  public final void applyFilter(FilterBean paramC)
  {
    this.currentFilterInfo = paramC;

    // Clears the stored parameter objects so none carry over from the previous filter.
    this.currentEffect2 = null;
    this.effectConfig = null;
    this.filterParamD = null;

    FilterRender localc = createFilterChain(paramC.type, FilterPathUtil.getFilterDir() + File.separator + paramC.fileName);

    // The chain is built and gets its listener even when effectHolderH is null. In that case it is
    // neither installed nor stored in currentEffect.
    localc.listener = this;
    // Installing the chain reads the output of effectBitmapHolder, so that holder must exist
    // whenever effectHolderH does.
    if (this.effectHolderH != null) {
      this.currentEffect = localc;
      this.currentEffect.setInput(this.effectBitmapHolder.getOutput());
      this.effectHolderH.setFilter(this.currentEffect);
    }

    // The level is capped at 5 before it is handed to the renderer.
    if (this.displayMode > 5) {
      this.displayMode = 5;
    }
    if (this.effectHolderH != null)
      if (this.effectHolderH.render != null)
        this.effectHolderH.render.setFilterLevel(this.displayMode);
  }

  /**
   * Refreshes the flash icon from the stored preference, then applies that mode to the camera
   * session 700 ms later. Any exception, including a mode missing from the icon map, is swallowed
   * and leaves the button as it was. The delayed task runs outside this try block.
   */
  public final void updateFlashButton()
  {
    try
    {
      // The button and session are left alone while isCapturing2 is set.
      if (this.isCapturing2) {
        return;
      }

      // If nothing is stored, the mode is "flash_off".
      this.flashMode = PreferenceManager.getDefaultSharedPreferences(this).getString("preference_flash", "flash_off");

      if ((this.cameraController != null) && (this.cameraController.supportsFlashMode(this.flashMode)))
      {
        Map<String, Integer> localMap = getFlashIconMap();
        if (this.flashButton != null) {
          this.flashButton.setImageResource(localMap.get(this.flashMode).intValue());
          // "flash_on" and "flash_torch" use the accent tint. "flash_auto" and "flash_off" use -1,
          // which is opaque white. Any other mode keeps its previous tint.
          if ((this.flashMode.equals("flash_on")) || (this.flashMode.equals("flash_torch")))
            this.flashButton.setColorFilter(getResources().getColor(R.color.s10_accent_color));
          else if ((this.flashMode.equals("flash_auto")) || (this.flashMode.equals("flash_off")))
            this.flashButton.setColorFilter(Color.WHITE);
        }

        View localView = getWindow().getDecorView();
        // Applies the flash mode to the camera session after a short delay.
        localView.postDelayed(new Runnable() {
          @Override
          public void run() {
            // Controller support is checked again because the controller can change during the 700
            // ms delay. flashMode is read when this runs, so the mode set by the latest call is
            // the one applied.
            if ((MainCam12Activity.this.cameraController != null) && (MainCam12Activity.this.cameraController.supportsFlashMode(MainCam12Activity.this.flashMode)))
              if (MainCam12Activity.this.cameraController.session != null)
                MainCam12Activity.this.cameraController.session.setFlashMode(MainCam12Activity.this.flashMode);
          }
        }
        , 700L);
      }
    }
    catch (Exception localException)
    {
    }
  }
    public FaceDetectorHolder effectHolder;
    public ImageButton toolButton;
    public int currentOrientation;
    public long lastActionTime;
    public LinearLayout speedLayout;
    public ImageButton optionsButton;
    public TimerTask pendingTimerTask;
    public TextView infoText;
    public double scaleValue;
    public boolean controlsLocked;
    public TimerTask hintHideTask;
    public PreviewHelper previewHelper;
    public ObjectAnimator messageAnimator;
    public boolean touchHandled;
    public ImageView exposureLowIcon;
    public View focusView;
    public LinearLayout toolbarLayout;
    public boolean settingsChanged;
    public Handler backgroundHandler;
    public EffectConfig pendingEffectConfig = null;
    public EffectParams secondaryEffectParams = null;
    public boolean isSwitchingMode = false;
    public volatile int captureState = 0;
    public ArrayList<String> imagePaths = new ArrayList<>();
    public final Timer seekBarTimer = new Timer();
    public volatile int seekBarState = 0;
    public final Timer hintTimer = new Timer();
    public volatile int hintState = 0;
    // Releases the capture guard once message 0 arrives
    public Handler resetHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 0) {
                CaptureGuard.busy = false;
            }
        }
    };
    public int displayModeCount = 1;

    public final void applyFilterItem(EffectParams param) {
        if (!param.effectName.equals("none")) {
            currentEffectParams = param;
            pendingEffectConfig = null;
            currentFilterInfo = null;
        } else {
            pendingEffectConfig = null;
            currentFilterInfo = null;
        }
        FilterRender createFilter = createFilterChain(param.type, FilterPathUtil.getFilterDir() + File.separator + param.fileName);
        createFilter.listener = this;
        if (effectHolder != null) {
            currentEffect = createFilter;
            createFilter.setFilterList(effectBitmapHolder.getFilterList());
            effectHolder.setEffect(currentEffect);
        }
        if (displayModeCount > 5) {
            displayModeCount = 5;
        }
        FaceDetectorHolder fdHolder = effectHolder;
        if (fdHolder != null) {
            GLRender render = fdHolder.render;
            if (render != null) {
                render.setDisplayMode(displayModeCount);
            }
        }
    }

    public void initFoodMode() {
        closeMorePanel();
        isPaused = true;
        boolean openTorchInFood = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_open_torch_in_food", false);
        CameraSession cameraControl = cameraController.session;
        if (openTorchInFood) {
            flashButton.setImageResource(com.camera12.iphone12.R.drawable.ic_food_flash_torch);
            ViewTintUtil.setTint(this, com.camera12.iphone12.R.color.s10_accent_color, flashButton);
            if (cameraControl != null) {
                flashMode = "flash_torch";
                cameraControl.setFlashMode(flashMode);
            }
        } else {
            flashButton.setImageResource(com.camera12.iphone12.R.drawable.ic_food_flash_off);
            flashButton.setColorFilter(Color.WHITE);
            if (cameraControl != null) {
                flashMode = "flash_off";
                cameraControl.setFlashMode(flashMode);
            }
        }
        if (isProModeVisible()) {
            setupProMode();
        }
        if (isHdrEnabled()) {
            refreshHdrSetting();
        }
        if (beautyActive) {
            setBeautyLevel(0);
        }
        if (filterPanel.getVisibility() == View.VISIBLE) {
            closeFilterPanel();
        }
        beautyButton.setVisibility(View.VISIBLE);
        optionsButton.setVisibility(View.INVISIBLE);
        settingsButton.setVisibility(View.INVISIBLE);
        bottomBar.setVisibility(View.GONE);
        glRender.setPreviewEnabled(true);
        ((ColorTemperatureSeekBar) findViewById(com.camera12.iphone12.R.id.sb_color_temperature)).setProgress(PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_color_temperature_value", 75));
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (defaultSharedPreferences.getBoolean("preference_first_open_color_temperature", true)) {
            int initialY = DeviceInfo.getScreenHeight();

            try {
                ToastUtils makeText = ToastUtils.makeText(this, getResources().getString(com.camera12.iphone12.R.string.first_open_food_mode_tip), Toast.LENGTH_SHORT);
                if (aspectRatio > 1.9) {
                    makeText.toast.setGravity(Gravity.BOTTOM, 0, Math.round(((float) initialY) / 3.0f));
                    makeText.show();
                } else {
                    makeText.toast.setGravity(Gravity.BOTTOM, 0, Math.round(((float) initialY) / 3.6f));
                    makeText.show();
                }
            } catch (Exception e) {
            }
            SharedPreferences.Editor edit = defaultSharedPreferences.edit();
            edit.putBoolean("preference_first_open_color_temperature", false);
            edit.apply();
        }
    }

    public final void applyStickerItem(EffectConfig config) {
        pendingEffectConfig = config;
        currentEffectParams = null;
        currentFilterInfo = null;
        secondaryEffectParams = null;
        FilterRender createFilter = createFilterChain(config.type, FilterPathUtil.getEffectDir() + File.separator + config.fileName);
        createFilter.listener = this;
        if (effectHolder != null) {
            currentEffect = createFilter;
            createFilter.setFilterList(effectBitmapHolder.getFilterList());
            effectHolder.setEffect(currentEffect);
        }
        if (displayModeCount > 5) {
            displayModeCount = 5;
        }
        FaceDetectorHolder fdHolder = effectHolder;
        if (fdHolder != null) {
            GLRender render = fdHolder.render;
            if (render != null) {
                render.setDisplayMode(displayModeCount);
            }
        }
    }

    public final void enableMoreButton() {
        moreButton.setClickable(true);
        moreButton.setImageResource(com.camera12.iphone12.R.drawable.ic_more);
    }

    public void showCameraControls() {
        if (CameraConfig.captureMode == 4) {
            ImageButton imageButton = switchCameraButton;
            if (imageButton != null) {
                imageButton.setImageResource(com.camera12.iphone12.R.drawable.selector_switch_camera);
            }
        } else {
            ImageButton imageButton2 = switchCameraButton;
            if (imageButton2 != null) {
                imageButton2.setEnabled(true);
            }
            ImageView imageView2 = avatarView;
            if (imageView2 != null) {
                imageView2.setEnabled(true);
            }
        }
        ImageButton imageButton3 = filterButton2;
        if (imageButton3 != null) {
            imageButton3.setVisibility(View.VISIBLE);
        }
        ImageButton imageButton4 = optionsButton;
        if (imageButton4 != null) {
            imageButton4.setVisibility(View.VISIBLE);
        }
        ImageButton imageButton5 = settingsButton;
        if (imageButton5 != null) {
            imageButton5.setVisibility(View.VISIBLE);
        }
        ImageButton imageButton6 = moreButton;
        if (imageButton6 != null) {
            imageButton6.setVisibility(View.VISIBLE);
        }
        ImageButton imageButton7 = switchCameraButton2;
        if (imageButton7 != null) {
            imageButton7.setVisibility(View.VISIBLE);
        }
        ImageButton imageButton8 = flashToggleButton;
        if (imageButton8 != null) {
            imageButton8.setVisibility(View.VISIBLE);
        }
        if (speedLayout != null && PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_video_speed_value", false)) {
            speedLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void disableMoreButton() {
        if (moreButton.isSelected()) {
            closeMorePanel();
        }
        clearSelection();
        moreButton.setClickable(false);
        moreButton.setImageResource(com.camera12.iphone12.R.drawable.ic_more_useless);
    }

    public void clickCollageBg(View view) {
        findViewById(com.camera12.iphone12.R.id.rl_collage_bg).setVisibility(View.GONE);
        if (collageActive) {
            collageIndicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void handlePurchases(List<Purchase> purchases) {
        boolean isYearly = false;
        if (purchases != null && purchases.size() > 0) {
            for (int i = 0; i < purchases.size(); i++) {
                Purchase purchase = purchases.get(i);
                if (purchase.a().contains("com.brivolor.yearly")) {
                    isYearly = true;
                } else if (purchase.a().contains("com.brivolor.monthly")) {
                    isYearly = true;
                } else if (purchase.a().contains("com.brivolor.payfinal")) {
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_remove_ad", true).apply();
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_the_app_had_show_ad", true).apply();
                    RecyclerView.Adapter adapter = filterAdapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    RecyclerView.Adapter adapter2 = effectAdapter;
                    if (adapter2 != null) {
                        adapter2.notifyDataSetChanged();
                    }
                }
            }
            if (isYearly) {
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_prime_month", true).apply();
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_the_app_had_show_ad", true).apply();
                RecyclerView.Adapter adapter3 = filterAdapter;
                if (adapter3 != null) {
                    adapter3.notifyDataSetChanged();
                }
                RecyclerView.Adapter adapter4 = effectAdapter;
                if (adapter4 != null) {
                    adapter4.notifyDataSetChanged();
                }
                return;
            }
            ViewTintUtil.putBooleanPreference(this, "is_prime_month", false);
        }
    }

    public void showBasicControls() {
        if (CameraConfig.captureMode == 4) {
            ImageButton imageButton = switchCameraButton;
            if (imageButton != null) {
                imageButton.setImageResource(com.camera12.iphone12.R.drawable.selector_switch_camera);
            }
        } else {
            ImageButton imageButton2 = switchCameraButton;
            if (imageButton2 != null) {
                imageButton2.setEnabled(true);
            }
            ImageView imageView2 = avatarView;
            if (imageView2 != null) {
                imageView2.setEnabled(true);
            }
        }
        ImageButton imageButton3 = moreButton;
        if (imageButton3 != null) {
            imageButton3.setVisibility(View.VISIBLE);
        }
        ImageButton imageButton4 = switchCameraButton2;
        if (imageButton4 != null) {
            imageButton4.setVisibility(View.VISIBLE);
        }
        ImageButton imageButton5 = flashToggleButton;
        if (imageButton5 != null) {
            imageButton5.setVisibility(View.VISIBLE);
        }
        if (speedLayout != null && PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_video_speed_value", false)) {
            speedLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideCollageLayout() {
        if (collageActive) {
            collageIndicator.setVisibility(View.GONE);
            collageActive = false;
            cameraController.setPreviewMode(0);
            ImageButton imageButton2 = collageCloseButton;
            if (imageButton2 != null) {
                imageButton2.setVisibility(View.INVISIBLE);
            }
            Fragment findFragmentById = getFragmentManager().findFragmentById(com.camera12.iphone12.R.id.fragment_collage);
            if (findFragmentById != null) {
                View view = findFragmentById.getView();
                if (view != null) {
                    ImageButton imageButton1x1 = view.findViewById(com.camera12.iphone12.R.id.ib_ratio_1x1);
                    ImageButton imageButton12 = view.findViewById(com.camera12.iphone12.R.id.ib_collage_1x2);
                    ImageButton imageButton21 = view.findViewById(com.camera12.iphone12.R.id.ib_collage_2x1);
                    ImageButton imageButton22 = view.findViewById(com.camera12.iphone12.R.id.ib_collage_2x2);
                    ImageButton imageButton13 = view.findViewById(com.camera12.iphone12.R.id.ib_collage_1x3);
                    ImageButton imageButton31 = view.findViewById(com.camera12.iphone12.R.id.ib_collage_3x1);
                    ImageButton imageButton33 = view.findViewById(com.camera12.iphone12.R.id.ib_collage_3x3);
                    imageButton1x1.setImageResource(com.camera12.iphone12.R.drawable.collage_none_slt);
                    imageButton12.setImageResource(com.camera12.iphone12.R.drawable.collage_1x2);
                    imageButton21.setImageResource(com.camera12.iphone12.R.drawable.collage_2x1);
                    imageButton22.setImageResource(com.camera12.iphone12.R.drawable.collage_2x2);
                    imageButton13.setImageResource(com.camera12.iphone12.R.drawable.collage_1x3);
                    imageButton31.setImageResource(com.camera12.iphone12.R.drawable.collage_3x1);
                    imageButton33.setImageResource(com.camera12.iphone12.R.drawable.collage_3x3);
                }
            }
        }
        try {
            Message obtain = Message.obtain();
            obtain.what = 1;
            backgroundHandler.sendMessage(obtain);
        } catch (Exception e) {
        }
    }

    public CameraController getCameraController() {
        return cameraController;
    }

    public final void scheduleHideSeekBar(long delayMillis) {
        SeekBar seekBar = exposureSeekBar;
        if (seekBar != null) {
            seekBar.setVisibility(View.VISIBLE);
            exposureLowIcon.setVisibility(View.VISIBLE);
            exposureHighIcon.setVisibility(View.VISIBLE);
        }
        ImageButton button = moreButton2;
        if (button != null) {
            button.setVisibility(View.INVISIBLE);
        }
        seekBarState = 1;

        class HideSeekBarTask extends TimerTask {
            @Override
            public void run() {
                MainCam12Activity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MainCam12Activity activity = MainCam12Activity.this;
                        if (activity.seekBarHideTask != null) {
                            activity.seekBarState = 0;
                            SeekBar seekBar = activity.exposureSeekBar;
                            if (seekBar != null) {
                                seekBar.setVisibility(View.INVISIBLE);
                                activity.exposureLowIcon.setVisibility(View.INVISIBLE);
                                activity.exposureHighIcon.setVisibility(View.INVISIBLE);
                            }
                            ImageButton button = activity.moreButton2;
                            if (button != null) {
                                button.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                });
            }
        }

        seekBarHideTask = new HideSeekBarTask();
        seekBarTimer.schedule(seekBarHideTask, delayMillis);
    }

    public final Map<String, Integer> getFlashIconMap() {
        HashMap<String, Integer> map = new HashMap<>();
        map.put("flash_on", com.camera12.iphone12.R.drawable.ic_flash_on);
        map.put("flash_auto", com.camera12.iphone12.R.drawable.ic_flash_auto);
        map.put("flash_off", com.camera12.iphone12.R.drawable.ic_flash_off);
        map.put("flash_torch", com.camera12.iphone12.R.drawable.ic_food_flash_torch);
        return map;
    }

    public void showMessage(final String message) {
        final TextView messageView = findViewById(com.camera12.iphone12.R.id.show_message);
        messageView.setTextSize(30.0f);
        messageView.setText(message);
        ObjectAnimator objectAnimator = messageAnimator;
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        messageView.setVisibility(View.VISIBLE);
        messageAnimator = ObjectAnimator.ofFloat(messageView, "alpha", 1.0f, 1.0f, 0.0f);
        messageAnimator.setDuration(3000L);
        messageAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                messageView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }
        });
        messageAnimator.start();
    }

    public GLRender getGLRender() {
        return glRender;
    }

    public void scheduleHintTask(TimerTask task) {
        if (isFocusLocked()) {
            stopEffectTimer();
        }
        effectTimerCount = 1;
        effectTimer = task;
        hintTimer.schedule(task, 3000L);
    }

    // Maps a video size preference to its aspect ratio key: "1x1", "4x3" or "fs"
    public String getRatioForVideoSize(String videoSize) {
        int height;
        int width;
        if (videoSize == null) {
            return "fs";
        }
        if (videoSize.equals("video_size_uhd")) {
            width = 3840;
            height = 2160;
        } else if (videoSize.equals("video_size_fhd")) {
            width = 1920;
            height = 1080;
        } else if (videoSize.equals("video_size_1_1")) {
            width = 1440;
            height = 1440;
        } else if (videoSize.equals("video_size_hd")) {
            width = 1280;
            height = 720;
        } else {
            // "video_size_vga" and any other value
            width = 640;
            height = 480;
        }
        double ratio = (double) width / height;
        if (Math.abs(ratio - 1.0d) < 0.05d) {
            return "1x1";
        }
        if (Math.abs(ratio - ((double) 1.3333334f)) < 0.05d) {
            return "4x3";
        }
        return "fs";
    }

    public final void showSpeedLayout() {
        int i = CameraConfig.captureMode;
        if ((i == 4 || i == 5) && speedLayout != null && PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_video_speed_value", false) && speedLayout.getVisibility() == View.GONE) {
            speedLayout.setVisibility(View.VISIBLE);
        }
    }

    public boolean hasStickers() {
        return stickerView != null && stickerView.getBank().size() != 0;
    }

    public final void cancelTimers() {
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
        if (progressHandler != null) {
            progressHandler.removeMessages(274);
        }
    }
    public static int numberOfCameras;
    public static float densityScale;
    public static float previewOffsetX;
    public static float previewOffsetY;
    public static float previewZoom;
    public static boolean cameraPaused;
    public static boolean recordingVideo;
    public static boolean firstStart = true;
    public ImageView blurImageView2;
    public LinearLayout videoSizeLayout;
    public ImageView bigEyesIcon;
    public LinearLayout uhdSizeLayout;
    public View smoothPoint;
    public CameraStaggeredGridLayoutManager onlineEffectLayoutManager;
    public LinearLayout fhdSizeLayout;
    public View tonePoint;
    public ImageButton ledButton;
    public LinearLayout hdSizeLayout;
    public View faceLiftPoint;
    public ImageButton homepageButton;
    public LinearLayout squareSizeLayout;
    public FilterManager filterManager;
    public View bigEyesPoint;
    public CameraStaggeredGridLayoutManager moreLayoutManager;
    public LinearLayout vgaSizeLayout;
    public TextView smoothLabel;
    public ImageView uhdIcon;
    public TextView toneLabel;
    public LinearLayout cancelProModeLayout;
    public ImageView fhdIcon;
    public TextView faceLiftLabel;
    public ImageButton exposureLockButton;
    public CircleProgressBar videoProgressBar;
    public ImageView hdIcon;
    public TextView bigEyesLabel;
    public FrameLayout removeFilterView;
    public ImageView squareIcon;
    public View skinPage;
    public FrameLayout removeStickerView;
    public TextView longPressTip;
    public ImageView vgaIcon;
    public View tonePage;
    public TextView uhdLabel;
    public View faceLiftPage;
    public ImageButton randomFilterButton;
    public TextView fhdLabel;
    public View bigEyesPage;
    public FrameLayout whiteScreenView;
    public TextView hdLabel;
    public LinearLayout hdrWaitView;
    public TextView squareLabel;
    public RotateLoading hdrLoadingView;
    public TextView vgaLabel;
    public LinearLayout smoothTab;
    public RelativeLayout indicatorLayout;
    public LinearLayout toneTab;
    public LinearLayout faceLiftTab;
    public LinearLayout bigEyesTab;
    public CircleImageView galleryView;
    public LinearLayout videoSpeedLayout;
    public CustomViewPager beautyPager;
    public TextView speedFasterText;
    public FrameLayout skinNoneLayout;
    public TextView speedNormalText;
    public TextView speedSlowerText;
    public FrameLayout faceLiftNoneLayout;
    public ImageButton autoCollageButton;
    public ImageView skinNoneIcon;
    public TimerTask timerTask;
    public TextView takePhotoCountText;
    public ImageView faceLiftNoneIcon;
    public TimerTask delayTask;
    public TextView skinLevel1Text;
    public TextView skinLevel2Text;
    public CameraHelper cameraHelper;
    public ObjectAnimator focusAnimator;
    public TextView skinLevel3Text;
    public boolean switchingCamera;
    public RelativeLayout zoomLensLayout;
    public TextView skinLevel4Text;
    public LinearLayout rearZoomLayout;
    public TextView skinLevel5Text;
    public View takePhotoFlashView;
    public ImageView exposureLessIcon;
    public LinearLayout frontZoomLayout;
    public boolean panelVisible;
    public TextView faceLiftLevel1Text;
    public boolean largeMemoryAvailable;
    public ImageView rearZoom1x;
    public TextView faceLiftLevel2Text;
    public ImageView rearZoom2x;
    public TextView faceLiftLevel3Text;
    public RecyclerView moreRecycler;
    public ImageView rearZoom3x;
    public Handler uiHandler;
    public TextView faceLiftLevel4Text;
    public ImageView frontZoom1x;
    public HandlerThread handlerThread;
    public TextView faceLiftLevel5Text;
    public FrameLayout preview;
    public ImageButton soundButton;
    public ImageView frontZoom2x;
    public AnimatorSet topBarShowAnimator;
    public DeviceHelper deviceHelper;
    public ImageButton vignetteButton;
    public AnimatorSet topBarHideAnimator;
    public CollageLayoutHelper collageHelper;
    public FrameLayout goToFilterFirstItem;
    public AnimatorSet bottomBarShowAnimator;
    public CollageIndicatorView collageIndicatorView;
    public AnimatorSet bottomBarHideAnimator;
    public LinearLayout gridOptionsLayout;
    public boolean collageMode;
    public LinearLayout timerOptionsLayout;
    public boolean zoomLensShown;
    public FrameLayout effectFrame;
    public LinearLayout ratioOptionsLayout;
    public AnimatorSet indicatorAnimator;
    public RecyclerView filterRecycler;
    public String region;

    public final void init()
    {
        final List<EffectParams> oldEffectList = EffectRepository.effects;
        EffectRepository.effects = new ArrayList<>();
        EffectRepository.load();

        (new Thread(
                () -> {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    // Probe whether the device can encode H.264 video and AAC audio
                    MediaFormat mediaFormat = MediaFormat.createVideoFormat("video/avc", 1280, 720);
                    mediaFormat.setInteger("color-format", MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
                    mediaFormat.setInteger("bitrate", 1000000);
                    mediaFormat.setInteger("frame-rate", 30);
                    mediaFormat.setInteger("i-frame-interval", 5);
                    int checkVideoRecording = -1;
                    try {
                        MediaCodec mediaCodec = MediaCodec.createEncoderByType("video/avc");
                        mediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                        Surface inputSurface = mediaCodec.createInputSurface();
                        mediaCodec.start();
                        mediaCodec.stop();
                        inputSurface.release();
                        mediaCodec.release();
                        checkVideoRecording = 1;
                    } catch (Exception | Error ignored) {
                    }

                    boolean checkAudioRecording;
                    if (checkVideoRecording == 1) {
                        MediaFormat mediaFormat_2 = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1);
                        mediaFormat_2.setInteger("aac-profile", MediaCodecInfo.CodecProfileLevel.AACObjectLC);
                        mediaFormat_2.setInteger(MediaFormat.KEY_CHANNEL_MASK, AudioFormat.CHANNEL_IN_MONO);
                        mediaFormat_2.setInteger("bitrate", 64000);
                        mediaFormat_2.setInteger("channel-count", 1);
                        int checkAudioEncoder = -1;
                        try {
                            MediaCodec audioCodec = MediaCodec.createEncoderByType("audio/mp4a-latm");
                            audioCodec.configure(mediaFormat_2, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                            audioCodec.start();
                            audioCodec.stop();
                            audioCodec.release();
                            checkAudioEncoder = 1;
                        } catch (Exception | Error ignored) {
                        }
                        if (checkAudioEncoder == 1) {
                            checkAudioRecording = true;
                        } else {
                            checkAudioRecording = false;
                        }
                    } else {
                        checkAudioRecording = false;
                    }

                    Camera12Application.isVideoSupported = canRecordVideo = checkAudioRecording;

                    try {
                        downloadedEffects.clear();
                        downloadedEffects.add("delete");
                        File file = new File(EffectPaths.getDownloadDir());
                        if (file.exists() && file.isDirectory()) {
                            File[] files = file.listFiles();
                            if (files.length > 0) {
                                for (int i = 0; i < files.length; ++i) {
                                    downloadedEffects.add(files[i].getName());
                                }
                            }
                        }

                        // Pad the list to at least 20 entries
                        if (downloadedEffects.size() < 20) {
                            int missing = 20 - downloadedEffects.size();
                            for (int i = 0; i < missing; ++i) {
                                downloadedEffects.add("null");
                            }
                        }
                    } catch (Exception exception) {
                        try {
                            downloadedEffects.clear();
                            downloadedEffects.add("delete");
                            for (int i = 0; i < 20; ++i) {
                                downloadedEffects.add("null");
                            }
                        } catch (Exception ignored) {
                        }
                    }

                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
                    if (sharedPreferences.getBoolean("preference_send_support_camera_api_info", true)) {
                        try {
                            ((CameraManager) this.getSystemService(Context.CAMERA_SERVICE)).getCameraCharacteristics("0")
                                    .get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL).intValue();
                        } catch (Exception | Error ignored) {
                        }
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("preference_send_support_camera_api_info", false);
                        editor.apply();
                    }

                    if (OnlineConfig.isNetworkAvailable(this) && (System.currentTimeMillis()
                            - PreferenceManager.getDefaultSharedPreferences(this).getLong("transf_request_time", 0L))
                            / 1000L > 604800L) {
                        String url = UrlBuilder.build("");
                        GetRequest<String> request = new GetRequest<>(url);
                        request.execute(new TransformConfigCallback(this));
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putLong("transf_request_time", System.currentTimeMillis()).apply();
                    }

                    try {
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                        long elapsed = (System.currentTimeMillis() - prefs.getLong("sticker_request_time", 0L)) / 1000L;
                        if (elapsed > 604800L) {
                            SQLiteDatabase database = EffectDatabase.getInstance(this).getWritableDatabase();
                            if (OnlineConfig.isNetworkAvailable(this)) {
                                GetRequest<String> request = new GetRequest<>("https://cdn.example/camera/s20_camera/s10_camera_sticker_cfg.txt");
                                request.execute(new StickerConfigCallback(this, database));
                            }

                            prefs = PreferenceManager.getDefaultSharedPreferences(this);
                            prefs.edit().putLong("sticker_request_time", System.currentTimeMillis()).apply();
                        }
                    } catch (Exception ignored) {
                    }

                    File filesDir = this.getFilesDir();
                    boolean update = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("four_update_filter_thumbs", true);
                    if (update) {
                        File file = new File(filesDir, "thumbs");

                        if (file.exists() && file.isDirectory()) {
                            EffectFiles.deleteDir(file.getAbsolutePath());
                        }

                        EffectFiles.deleteDir(EffectPaths.filterThumbDir);
                        EffectFiles.deleteDir(EffectPaths.effectThumbDir);
                        EffectFiles.deleteDir(EffectPaths.stickerThumbDir);
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("four_update_filter_thumbs", false).apply();
                    }

                    if (filesDir != null) {
                        try {
                            File tempFile = new File(this.getExternalFilesDir(null), "temp");
                            InputStream inputStream = this.getResources().getAssets().open("filter/thumbs/thumbs.zip");
                            FileUtils.writeStreamToFile(tempFile.getAbsolutePath(), inputStream);
                            ZipUtils.unzip(tempFile.getAbsolutePath(), filesDir.getAbsolutePath());
                            tempFile.delete();
                        } catch (Exception exception) {
                            try {
                                File file = new File(this.getFilesDir(), "temp");
                                InputStream inputStream = this.getResources().getAssets().open("filter/thumbs/thumbs.zip");
                                FileUtils.writeStreamToFile(file.getAbsolutePath(), inputStream);
                                ZipUtils.unzip(file.getAbsolutePath(), filesDir.getAbsolutePath());
                                file.delete();
                            } catch (Exception ignored) {
                            }
                        }
                    }

                    try {
                        boolean refresh = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("need_to_refresh_local_effect", true);
                        if (refresh) {
                            EffectFiles.refreshLocalEffects(this);
                            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("need_to_refresh_local_effect", false).apply();
                        }
                    } catch (Exception ignored) {
                    }

                    try {
                        SQLiteDatabase db = FavoriteDbHelper.getInstance(this).getReadableDatabase();
                        Cursor cursor = db.query("favorite_table", (String[])null, (String)null, (String[])null, (String)null, (String)null, (String)null, (String)null);
                        FavoriteStore.favorites.clear();
                        if (cursor != null && cursor.getCount() > 0) {
                            while(cursor.moveToNext()) {
                                String path = cursor.getString(cursor.getColumnIndexOrThrow("favorite_path"));
                                long time = cursor.getLong(cursor.getColumnIndexOrThrow("favorite_time"));
                                long duration = cursor.getLong(cursor.getColumnIndexOrThrow("favorite_duration"));
                                Image image = new Image();
                                image.path = path;
                                image.time = time;
                                image.duration = duration;
                                FavoriteStore.favorites.add(image);
                            }
                        }

                        cursor.close();
                    } catch (Exception ignored) {
                    }

                    try {
                        SQLiteDatabase db = DatabaseHelper.getInstance(this).getReadableDatabase();
                        Cursor cursor = db.query("filter_table", (String[])null, (String)null, (String[])null, (String)null, (String)null, (String)null, (String)null);
                        filterTypeNames.clear();
                        filterFavoriteNames.clear();
                        if (cursor != null && cursor.getCount() > 0) {
                            while(cursor.moveToNext()) {
                                String typeName = cursor.getString(cursor.getColumnIndexOrThrow("filter_type_name"));
                                String favoriteName = cursor.getString(cursor.getColumnIndexOrThrow("filter_favorite_name"));
                                if (typeName != null) {
                                    filterTypeNames.add(typeName);
                                }

                                if (favoriteName != null) {
                                    filterFavoriteNames.add(favoriteName);
                                }
                            }
                        }

                        cursor.close();
                        if (filterFavoriteNames != null && filterFavoriteNames.size() > 0) {
                            FilterAdapter.favoriteNames.clear();

                            for(String filter : filterFavoriteNames) {
                                FilterAdapter.favoriteNames.add(filter);
                            }
                            FilterAdapter.typeNames.clear();
                            FilterAdapter.typeNames.addAll(filterTypeNames);

                            FilterAdapter.favoriteCount = FilterAdapter.favoriteNames.size();
                        }

                        // The filter list is built later in init, so the favourites join it on the UI thread.
                        runOnUiThread(() -> {
                        List<FilterType> mTypes = filterAdapter.filterTypes;
                        if (filterTypeNames != null && filterTypeNames.size() > 0) {
                            for (int i = 0; i < filterTypeNames.size(); ++i) {
                                mTypes.add(2 + i, FilterType.valueOf(filterTypeNames.get(i)));
                            }
                        }
                            filterAdapter.notifyDataSetChanged();
                        });
                    } catch (Exception ignored) {
                    }

                    OnlineConfig.loadOnlineEffects(this);
                    Context context = this;
                    try {
                        SQLiteDatabase db = EffectDatabase.getInstance(context).getWritableDatabase();
                        Cursor cursor = db.query("glasses_table", (String[])null, (String)null, (String[])null, (String)null, (String)null, (String)null, (String)null);
                        if (cursor != null) {
                            if (cursor.getCount() > 0) {
                                OnlineConfig.cnGlassesUrls.clear();
                                OnlineConfig.usGlassesUrls.clear();

                                while(cursor.moveToNext()) {
                                    int size = cursor.getInt(cursor.getColumnIndexOrThrow("glasses_size"));
                                    String cnUrl = cursor.getString(cursor.getColumnIndexOrThrow("glasses_cn_url"));
                                    String usUrl = cursor.getString(cursor.getColumnIndexOrThrow("glasses_us_url"));
                                    OnlineConfig.glassesSize = size;
                                    OnlineConfig.cnGlassesUrls.add(cnUrl);
                                    OnlineConfig.usGlassesUrls.add(usUrl);
                                }

                                cursor.close();
                            } else {
                                cursor.close();
                                if (OnlineConfig.isNetworkAvailable(context)) {
                                    GetRequest<String> request = new GetRequest<>("https://cdn.example/camera/s20_camera/glasses_json/online_glasses.txt");
                                    request.execute(new GlassesConfigCallback(db));
                                } else {
                                    OnlineConfig.glassesSize = 15;
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }

                    OnlineConfig.loadOnlineScenes(context);
                    OnlineConfig.loadOnlineFrames(context);
                    OnlineConfig.loadOnlineSummer(context);
                }
        )).start();
        preview = this.findViewById(R.id.preview);
        glRootView = new GLRootView(Camera12Application.instance);
        preview.addView(glRootView.getView());
        region = RegionHelper.getRegion();
        glRootView.setOnSpreadHeightListener(new GLRootView.OnSpreadHeightListener()
        {
            @Override
            public void onSpreadHeight(int height) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)preview.getLayoutParams();
                params.leftMargin = -height;
                preview.setLayoutParams(params);
            }
        });
        stickerView = findViewById(R.id.sticker_view);
        stickerView.setOnDeleteSticker(new StickerView.OnDeleteStickerListener() {
        });
        cameraController = new CameraController(this, glRootView);
        glRender = cameraController.renderer;
        TextView timeLapseNumber = this.findViewById(R.id.tv_frag_camera_time_lapse_number);
        maskView = this.findViewById(R.id.mask_view);
        cameraSwitchHint = findViewById(R.id.mask_view);
        maskView.setVisibility(View.VISIBLE);
        blurFrame = this.findViewById(R.id.blur_view);
        blurImageView1 = this.findViewById(R.id.blur_image1);
        blurImageView2 = this.findViewById(R.id.blur_image2);
        ActivityManager activityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager.getLargeMemoryClass() >= 128) {
            largeMemoryAvailable = true;
        }

        takePhotoFlashView = findViewById(R.id.take_photo_flash_view);
        collageIndicatorView = this.findViewById(R.id.collage_indicator_view);
        collageHelper = new CollageLayoutHelper(this, collageIndicatorView);
        collageGrid = new CollageGrid();
        collageLayout2 = new CollageLayout();
        topBarShowAnimator = new AnimatorSet();
        topBarHideAnimator = new AnimatorSet();
        bottomBarShowAnimator = new AnimatorSet();
        bottomBarHideAnimator = new AnimatorSet();
        effectShowAnimator = new AnimatorSet();
        effectHideAnimator = new AnimatorSet();
        indicatorAnimator = new AnimatorSet();
        zoomShowAnimator = new AnimatorSet();
        zoomHideAnimator = new AnimatorSet();
        uiHandler = new Handler();
        this.handlerThread = new HandlerThread("handlerThread");
        this.handlerThread.start();
        backgroundHandler = new UiHandler(this, this.handlerThread.getLooper());
        indicatorLayout = findViewById(R.id.indicator_layout);
        indicatorView = findViewById(R.id.indicator_view);
        indicatorScroller = findViewById(R.id.camera_scroller);
        indicatorView.scroller = indicatorView.findViewById(R.id.camera_scroller);
        indicatorView.shortVideoText = indicatorView.findViewById(R.id.short_video);
        indicatorView.videoText = indicatorView.findViewById(R.id.video);
        indicatorView.photoText = indicatorView.findViewById(R.id.photo);
        indicatorView.squareText = indicatorView.findViewById(R.id.square);
        indicatorView.manualText = indicatorView.findViewById(R.id.manual);
        indicatorView.foodieText = indicatorView.findViewById(R.id.foodie);
        indicatorView.shortVideoText.setOnClickListener(indicatorView);
        indicatorView.videoText.setOnClickListener(indicatorView);
        indicatorView.photoText.setOnClickListener(indicatorView);
        indicatorView.squareText.setOnClickListener(indicatorView);
        indicatorView.manualText.setOnClickListener(indicatorView);
        indicatorView.foodieText.setOnClickListener(indicatorView);
        indicatorLayout.setOnTouchListener(this);
        gestureDetector = new GestureDetector(this, new SwipeGestureListener());
        indicatorIndexWhenFinish = PreferenceManager.getDefaultSharedPreferences(this).getInt("indicator_select_index_when_finish", 3);
        CameraConfig.captureMode = 3;
        indicatorView.setOnScrollerViewStausChange(new IndicatorSwitchListener(this));
        indicatorScroller.setOnScrollerViewStausChange(new ScrollerStatusListener(this));
        topBar = findViewById(R.id.top_bar);
        if (topBar != null) {
            topBar.setOnTouchListener(new TopBarTouchListener(this));
        }

        bottomBar = findViewById(R.id.bottom_bar);
        bottomBar.setOnTouchListener(new BottomBarTouchListener(this));
        videoSizeLayout = findViewById(R.id.video_size_layout);
        effectPanel = videoSizeLayout;
        uhdSizeLayout = findViewById(R.id.vidoe_size_uhd_layout);
        fhdSizeLayout = findViewById(R.id.vidoe_size_fhd_layout);
        hdSizeLayout = findViewById(R.id.vidoe_size_hd_layout);
        squareSizeLayout = findViewById(R.id.vidoe_size_1_1_layout);
        vgaSizeLayout = findViewById(R.id.vidoe_size_vga_layout);
        uhdIcon = findViewById(R.id.vidoe_size_uhd);
        fhdIcon = findViewById(R.id.vidoe_size_fhd);
        hdIcon = findViewById(R.id.vidoe_size_hd);
        squareIcon = findViewById(R.id.vidoe_size_1_1);
        vgaIcon = findViewById(R.id.vidoe_size_vga);
        uhdLabel = findViewById(R.id.vidoe_size_uhd_text);
        fhdLabel = findViewById(R.id.vidoe_size_fhd_text);
        hdLabel = findViewById(R.id.vidoe_size_hd_text);
        squareLabel = findViewById(R.id.vidoe_size_1_1_text);
        vgaLabel = findViewById(R.id.vidoe_size_vga_text);
        videoSizeLayout.setOnTouchListener(new VideoSizeTouchListener(this));
        uhdSizeLayout.setOnClickListener(new UhdVideoSizeClickListener(this));
        fhdSizeLayout.setOnClickListener(new FhdVideoSizeClickListener(this));
        hdSizeLayout.setOnClickListener(new HdVideoSizeClickListener(this));
        squareSizeLayout.setOnClickListener(new OneToOneVideoSizeClickListener(this));
        vgaSizeLayout.setOnClickListener(new VgaVideoSizeClickListener(this));
        videoSpeedLayout = findViewById(R.id.video_speed_layout);
        speedFasterText = findViewById(R.id.speed_faster);
        speedNormalText = findViewById(R.id.speed_normal);
        speedSlowerText = findViewById(R.id.speed_slower);
        speedFasterText.setOnClickListener(new SpeedFasterClickListener(this));
        speedNormalText.setOnClickListener(new SpeedNormalClickListener(this));
        speedSlowerText.setOnClickListener(new SpeedSlowerClickListener(this));
        idleHintView = findViewById(R.id.sleep_tip);
        idleHintView.setOnClickListener(new SleepTipClickListener(this));
        beautyButton = findViewById(R.id.ib_beauty);
        beautyButton.setOnClickListener(new BeautyClickListener(this));
        filterButton = findViewById(R.id.ib_filter);
        filterButton.setOnClickListener(new FilterClickListener(this));
        colorTemperatureButton = findViewById(R.id.ib_color_temperature);
        colorTemperatureButton.setOnClickListener(new ColorTemperatureClickListener(this));
        autoCollageButton = findViewById(R.id.ib_auto_collage);
        autoCollageButton.setOnClickListener(new AutoCollageClickListener(this));
        stickerButton = findViewById(R.id.ib_sticker);
        stickerButton.setOnClickListener(new StickerClickListener(this));
        switchCameraButton = findViewById(R.id.switch_camera);
        switchCameraButton.setOnClickListener(new SwitchCameraClickListener(this));
        cameraController.binder = new ActivityBinder(this);
        System.currentTimeMillis();
        cameraController.zoomStateListener = new ZoomStateListener(this);
        flashButton = findViewById(R.id.ib_flash);
        flashButton.setOnClickListener(new FlashClickListener(this));
        ledButton = findViewById(R.id.ib_led);
        ledButton.setOnClickListener(new LedClickListener(this));
        homepageButton = findViewById(R.id.ib_homepage);
        homepageButton.setOnClickListener(new HomepageClickListener(this));
        ratioButton = findViewById(R.id.ib_ratio);
        ratioButton.setOnClickListener(new RatioClickListener(this));
        videoSizeButton = findViewById(R.id.ib_video_size);
        videoSizeButton.setOnClickListener(new VideoSizeClickListener(this));
        moreButton = findViewById(R.id.ib_more);
        moreButton.setOnClickListener(new MoreClickListener(this));
        cancelProModeLayout = findViewById(R.id.cancel_pro_mode);
        cancelProModeLayout.setOnClickListener(new CancelProModeListener(this));
        videoProgressBar = findViewById(R.id.video_progress);
        longPressTip = findViewById(R.id.long_press_tip);
        this.initViews();
        takePhotoButton = findViewById(R.id.tpb);
        takePhotoButton.setOnTakePhotoListener(new PhotoButtonCallback(this));
        takePhotoCountText = findViewById(R.id.take_photo_count);
        takePhotoButton.setScrollListener(new TakePhotoListener(this));
        takePhotoButton.setOnLongClickListener(new TakePhotoLongClickListener(this));
        takePhotoButton.setOnTouchListener(new TakePhotoTouchListener(this));
        galleryView = findViewById(R.id.civ_gallery);
        galleryView.setOnClickListener(new GalleryClickListener(this));
        removeFilterView = findViewById(R.id.remove_filter_effect);
        removeFilterView.setOnClickListener(new RemoveFilterClickListener(this));
        removeStickerView = findViewById(R.id.remove_sticker_effect);
        removeStickerView.setOnClickListener(new RemoveStickerClickListener(this));
        cameraContainer = removeStickerView;
        compareButton = findViewById(R.id.ib_compare);
        compareButton.setOnTouchListener(new CompareTouchListener(this));
        randomFilterButton = findViewById(R.id.ib_random_filter);
        randomFilterButton.setOnClickListener(new RandomFilterClickListener(this));
        floatingCameraButton = findViewById(R.id.floating_camera_button);
        floatingCameraButton.setOnFloatingCBClickListener(new FloatingCameraClickListener(this));
        exposureLockButton = findViewById(R.id.exposure_lock);
        exposureLockButton.setOnClickListener(new ExposureLockClickListener(this));
        long layoutDelay;
        if (aspectRatio > 1.9D) {
            layoutDelay = 300L;
        } else {
            layoutDelay = 100L;
        }

        bottomBar.postDelayed(new DelayedLayoutRunnable(this), layoutDelay);
        zoomLensLayout = findViewById(R.id.zoom_lens_layout);
        rearZoomLayout = findViewById(R.id.rear_zoom_layout);
        frontZoomLayout = findViewById(R.id.front_zoom_layout);
        rearZoom1x = findViewById(R.id.rear_zoom_1x);
        rearZoom2x = findViewById(R.id.rear_zoom_2x);
        rearZoom3x = findViewById(R.id.rear_zoom_3x);
        frontZoom1x = findViewById(R.id.front_zoom_1x);
        frontZoom2x = findViewById(R.id.front_zoom_2x);
        // The lens, progress, exposure-lock and video-size views under the names other parts of the screen use.
        gridIcon = rearZoom1x;
        rearFocus2x = rearZoom2x;
        flashIcon = rearZoom3x;
        filterIcon = frontZoom1x;
        frontFocus2x = frontZoom2x;
        recordProgressBar = videoProgressBar;
        moreButton2 = exposureLockButton;
        flashToggleButton = videoSizeButton;
        filterCloseButton = compareButton;
        flashButton2 = ledButton;
        rearZoom1x.setOnClickListener(new RearZoom1xClickListener(this));
        rearZoom2x.setOnClickListener(new RearZoom2xClickListener(this));
        rearZoom3x.setOnClickListener(new RearZoom3xClickListener(this));
        frontZoom1x.setOnClickListener(new FrontZoom1xClickListener(this));
        frontZoom2x.setOnClickListener(new FrontZoom2xClickListener(this));
        effectFrame = this.findViewById(R.id.rl_effect);
        beautyPanel = findViewById(R.id.beauty_layout);
        beautyPager = findViewById(R.id.beauty_pager);
        smoothTab = findViewById(R.id.smooth);
        toneTab = findViewById(R.id.tone);
        faceLiftTab = findViewById(R.id.face_lift);
        bigEyesTab = findViewById(R.id.big_eyes);
        skinPage = View.inflate(this, R.layout.skin_btn_layout, null);
        tonePage = View.inflate(this, R.layout.tone_btn_layout, null);
        faceLiftPage = View.inflate(this, R.layout.facelift_btn_layout, null);
        bigEyesPage = View.inflate(this, R.layout.bigeyes_btn_layout, null);
        skinNoneLayout = skinPage.findViewById(R.id.skin_level_none);
        skinNoneIcon = skinPage.findViewById(R.id.skin_none_icon);
        skinLevel1Text = skinPage.findViewById(R.id.skin_level_1);
        skinLevel2Text = skinPage.findViewById(R.id.skin_level_2);
        skinLevel3Text = skinPage.findViewById(R.id.skin_level_3);
        skinLevel4Text = skinPage.findViewById(R.id.skin_level_4);
        skinLevel5Text = skinPage.findViewById(R.id.skin_level_5);
        toneNoneLayout = tonePage.findViewById(R.id.tone_level_none);
        toneNoneIcon = tonePage.findViewById(R.id.tone_none_icon);
        toneLevel1Text = tonePage.findViewById(R.id.tone_level_1);
        toneLevel2Text = tonePage.findViewById(R.id.tone_level_2);
        toneLevel3Text = tonePage.findViewById(R.id.tone_level_3);
        toneLevel4Text = tonePage.findViewById(R.id.tone_level_4);
        toneLevel5Text = tonePage.findViewById(R.id.tone_level_5);
        faceLiftNoneLayout = faceLiftPage.findViewById(R.id.facelift_level_none);
        faceLiftNoneIcon = faceLiftPage.findViewById(R.id.facelift_none_icon);
        faceLiftLevel1Text = faceLiftPage.findViewById(R.id.facelift_level_1);
        faceLiftLevel2Text = faceLiftPage.findViewById(R.id.facelift_level_2);
        faceLiftLevel3Text = faceLiftPage.findViewById(R.id.facelift_level_3);
        faceLiftLevel4Text = faceLiftPage.findViewById(R.id.facelift_level_4);
        faceLiftLevel5Text = faceLiftPage.findViewById(R.id.facelift_level_5);
        bigEyesNoneLayout = bigEyesPage.findViewById(R.id.bigeyes_level_none);
        bigEyesNoneIcon = bigEyesPage.findViewById(R.id.bigeyes_none_icon);
        bigEyesLevel1Text = bigEyesPage.findViewById(R.id.bigeyes_level_1);
        bigEyesLevel2Text = bigEyesPage.findViewById(R.id.bigeyes_level_2);
        bigEyesLevel3Text = bigEyesPage.findViewById(R.id.bigeyes_level_3);
        bigEyesLevel4Text = bigEyesPage.findViewById(R.id.bigeyes_level_4);
        bigEyesLevel5Text = bigEyesPage.findViewById(R.id.bigeyes_level_5);
        smoothIcon = findViewById(R.id.smooth_btn);
        toneIcon = findViewById(R.id.tone_btn);
        faceLiftIcon = findViewById(R.id.face_lift_btn);
        bigEyesIcon = findViewById(R.id.big_eyes_btn);
        smoothLabel = findViewById(R.id.smooth_text);
        toneLabel = findViewById(R.id.tone_text);
        faceLiftLabel = findViewById(R.id.face_lift_text);
        bigEyesLabel = findViewById(R.id.big_eyes_text);
        smoothPoint = findViewById(R.id.smooth_point);
        tonePoint = findViewById(R.id.tone_point);
        faceLiftPoint = findViewById(R.id.face_lift_point);
        bigEyesPoint = findViewById(R.id.big_eyes_point);
        // The beauty views under the names the level and tab code gives them.
        beautySmoothIcon = smoothIcon;
        beautyLabel = smoothLabel;
        beautyNoneIcon = skinNoneIcon;
        beautyNoneLayout = skinNoneLayout;
        beautyLevel1Text = skinLevel1Text;
        beautyLevel2Text = skinLevel2Text;
        beautyLevel3Text = skinLevel3Text;
        beautyLevel4Text = skinLevel4Text;
        beautyLevel5Text = skinLevel5Text;
        faceliftIcon = faceLiftIcon;
        faceliftLabel = faceLiftLabel;
        faceliftNoneIcon = faceLiftNoneIcon;
        faceliftNoneLayout = faceLiftNoneLayout;
        faceliftLevel1Text = faceLiftLevel1Text;
        faceliftLevel2Text = faceLiftLevel2Text;
        faceliftLevel3Text = faceLiftLevel3Text;
        faceliftLevel4Text = faceLiftLevel4Text;
        faceliftLevel5Text = faceLiftLevel5Text;
        beautyLevelIndicator = smoothPoint;
        toneLevelIndicator = tonePoint;
        faceliftLevelIndicator = faceLiftPoint;
        bigEyesLevelIndicator = bigEyesPoint;
        viewPager = beautyPager;
        beautyPages.add(skinPage);
        beautyPages.add(tonePage);
        beautyPages.add(faceLiftPage);
        beautyPages.add(bigEyesPage);
        beautyPager.setOffscreenPageLimit(3);
        beautyPager.setAdapter(new ViewPagerAdapter(beautyPages));
        smoothTab.setOnClickListener(new SmoothClickListener(this));
        toneTab.setOnClickListener(new ToneClickListener(this));
        faceLiftTab.setOnClickListener(new FaceLiftClickListener(this));
        bigEyesTab.setOnClickListener(new BigEyesClickListener(this));
        beautyPager.setOnPageChangeListener(new BeautyPageChangeListener(this));
        skinNoneLayout.setOnClickListener(this);
        skinLevel1Text.setOnClickListener(this);
        skinLevel2Text.setOnClickListener(this);
        skinLevel3Text.setOnClickListener(this);
        skinLevel4Text.setOnClickListener(this);
        skinLevel5Text.setOnClickListener(this);
        toneNoneLayout.setOnClickListener(this);
        toneLevel1Text.setOnClickListener(this);
        toneLevel2Text.setOnClickListener(this);
        toneLevel3Text.setOnClickListener(this);
        toneLevel4Text.setOnClickListener(this);
        toneLevel5Text.setOnClickListener(this);
        faceLiftNoneLayout.setOnClickListener(this);
        faceLiftLevel1Text.setOnClickListener(this);
        faceLiftLevel2Text.setOnClickListener(this);
        faceLiftLevel3Text.setOnClickListener(this);
        faceLiftLevel4Text.setOnClickListener(this);
        faceLiftLevel5Text.setOnClickListener(this);
        bigEyesNoneLayout.setOnClickListener(this);
        bigEyesLevel1Text.setOnClickListener(this);
        bigEyesLevel2Text.setOnClickListener(this);
        bigEyesLevel3Text.setOnClickListener(this);
        bigEyesLevel4Text.setOnClickListener(this);
        bigEyesLevel5Text.setOnClickListener(this);
        this.goToFilterFirstItem = this.findViewById(R.id.goto_filter_first_item);
        this.goToFilterFirstItem.setOnClickListener(new ScrollToTopListener(this));
        this.filterRecycler = this.findViewById(R.id.filter_list);
        this.filterRecycler.setHasFixedSize(true);
        GridLayoutManager filterLayoutManager = new GridLayoutManager(this, 2, LinearLayoutManager.HORIZONTAL, false);
        this.filterRecycler.setLayoutManager(filterLayoutManager);
        ArrayList<FilterType> filterList = new ArrayList<>();
        FilterType.values();

        for(int i = 0; i < 95; ++i) {
            filterList.add(FilterType.values()[i]);
        }

        this.filterAdapter = new FilterAdapter(this, filterList);
        this.filterRecycler.setAdapter(this.filterAdapter);
        this.filterRecycler.addOnScrollListener(new FilterScrollListener(this));
        this.filterAdapter.setOnFilterChangeListener(new FilterChangeListener(this));
        this.effectScrollView = this.findViewById(R.id.effect_scrollview);
        this.effectRecycler = this.findViewById(R.id.effect_list);
        this.effectRecycler.setHasFixedSize(true);
        this.effectLayoutManager = new EffectStaggeredLayoutManager(this, 5, 1);
        this.effectRecycler.setLayoutManager(this.effectLayoutManager);
        this.effectAdapter = new EffectAdapter(this, EffectRepository.effects);
        this.effectRecycler.setAdapter(this.effectAdapter);
        this.effectAdapter.setOnEffectChangeListener(new EffectChangeListener(this));
        this.onlineEffectRecycler = this.findViewById(R.id.online_effect_list);
        this.onlineEffectRecycler.setHasFixedSize(true);
        this.onlineEffectLayoutManager = new OnlineStaggeredLayoutManager(this, 5, 1);
        this.onlineEffectRecycler.setLayoutManager(this.onlineEffectLayoutManager);
        this.onlineEffectAdapter = new OnlineEffectAdapter(this);
        this.onlineEffectRecycler.setAdapter(this.onlineEffectAdapter);
        this.onlineEffectAdapter.setOnEffectChangeListener(new OnlineEffectListener(this));
        this.onlineGlassesAdapter = new OnlineGlassesEffectAdapter(this);
        this.onlineGlassesAdapter.setOnEffectChangeListener(new OnlineGlassesListener(this));
        this.onlineScenesAdapter = new OnlineScenesEffectAdapter(this);
        this.onlineScenesAdapter.setOnEffectChangeListener(new SceneEffectSelectListener(this));
        this.onlineFrameAdapter = new OnlineFrameEffectAdapter(this);
        this.onlineFrameAdapter.setOnEffectChangeListener(new FrameEffectSelectListener(this));
        this.newEffectAdapter = new OnlineNewEffectAdapter(this);
        this.newEffectAdapter.setOnEffectChangeListener(new NewEffectSelectListener(this));
        this.onlineSummerAdapter = new OnlineSummerEffectAdapter(this);
        this.onlineSummerAdapter.setOnEffectChangeListener(new OnlineSummerListener(this));
        this.downloadEffectAdapter = new DownloadEffectAdapter(this, downloadedEffects);
        this.downloadEffectAdapter.setOnEffectChangeListener(new DownloadEffectListener(this));
        this.extraEffectAdapter = this.downloadEffectAdapter;
        this.stickerRecycler = this.findViewById(R.id.sticker_list);
        this.stickerRecycler.setHasFixedSize(true);
        this.stickerLayoutManager = new CameraStaggeredGridLayoutManager(5, 1);
        List<String> stickerList = new ArrayList<>();
        String stickerDir = "stickers" + File.separator + "watermark";

        try {
            for (String stickerName : this.getAssets().list(stickerDir)) {
                stickerList.add(stickerDir + File.separator + stickerName);
            }
        } catch (IOException ignored) {
        }

        this.stickerAdapter = new StickerAdapter(this, stickerList);
        this.stickerAdapter.watermarkMode = true;
        this.stickerRecycler.setAdapter(this.stickerAdapter);
        this.stickerRecycler.setLayoutManager(this.stickerLayoutManager);
        this.stickerAdapter.setOnItemClickListener(new StickerItemClickListener(this, stickerList));
        this.stickerTabRecycler = this.findViewById(R.id.sticker_tab_list);
        this.stickerTabRecycler.setHasFixedSize(true);
        this.stickerTabAdapter = new StickerTabAdapter(this);
        this.stickerTabLayoutManager = new LinearLayoutManager(this);
        this.stickerTabLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.stickerTabRecycler.setLayoutManager(this.stickerTabLayoutManager);
        this.stickerTabRecycler.setHasFixedSize(true);
        this.stickerTabRecycler.setAdapter(this.stickerTabAdapter);
        this.stickerTabAdapter.setOnItemClickListener((view, position, data) -> {
            this.stickerAdapter.showAll = true;
            this.stickerAdapter.refresh();
        });
        String defaultCameraPref = PreferenceManager.getDefaultSharedPreferences(this).getString("preference_default_camera", "default_rear_camera");
        if (defaultCameraPref.equals("default_rear_camera")) {
            flashButton.setVisibility(View.VISIBLE);
            ledButton.setVisibility(View.INVISIBLE);
            restoreBeautyLevel(10003);
        } else {
            flashButton.setVisibility(View.INVISIBLE);
            ledButton.setVisibility(View.VISIBLE);
            restoreBeautyLevel(10002);
        }

        effectFrame.animate().setDuration(250L).translationY(ScreenUtils.getEffectPanelOffset());
        Camera12Application application = Camera12Application.instance;
        SharedStateHolder.instance = new SharedStateHolder();
        SharedStateHolder.instance.application = application;
        FilterGroup filterGroup = new FilterGroup();
        this.currentFilter = filterGroup;
        filterGroup.addFilter(new DefaultFilter());
        if (this.filterManager == null) {
            FilterManager manager = new FilterManager(this.getApplicationContext(), false);
            this.filterManager = manager;
            if (!manager.enabled) {
                manager.enabled = true;
                manager.mode = 1;
                manager.orientationListener.enable();
            }
        }

        GLRender render = this.glRender;
        this.effectHolder = new FaceDetectorHolder(this, render);
        render.filterManager = this.filterManager;
        this.effectBitmapHolder = this.filterManager;
        render.updateRotation(cameraController.cameraSettings.imageRotation, render.previewSize, false);
        List<EffectParams> effectList = EffectRepository.effects;
        if (effectList != null && effectList.size() > 0) {
            this.applyFilterItem(new EffectParams("none", -1, "none", "passthrough"));
        } else {
            this.applyFilterItem(new EffectParams("none", -1, "none", "passthrough"));
            EffectRepository.effects = new ArrayList<>();
            EffectRepository.load();
        }

        try {
            FaceDetectorHolder holder = this.effectHolder;
            if (holder != null) {
                GLRender holderRender = holder.render;
                if (holderRender != null) {
                    holderRender.resetFilter();
                    holderRender.setZoom(zoomLevel);
                }
            }
        } catch (Exception | Error ignored) {
        }

        this.moreRecycler = this.findViewById(R.id.rv_more);
        this.moreItems = new ArrayList<>();
        SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        String gridPref = defaultPrefs.getString("preference_grid", "preference_grid_none");
        String selfTimerPref = defaultPrefs.getString("preference_timer", "0");
        String shutterSoundPref = defaultPrefs.getBoolean("preference_shutter_sound", false) ? "sound_on" : "sound_off";
        String straightenPref = defaultPrefs.getBoolean("preference_straighten", false) ? "straighten_on" : "straighten_off";
        String zoomLensPref = defaultPrefs.getBoolean("preference_photo_zoom_lens", true) ? "zoom_lens_on" : "zoom_lens_off";
        String nightScenePref = defaultPrefs.getBoolean("preference_photo_night_scene", false) ? "night_on" : "night_off";
        this.moreItems.add("setting");
        this.moreItems.add("hdr_off");
        this.moreItems.add(gridPref.substring(12, gridPref.length()));
        this.moreItems.add("touch_off");
        this.moreItems.add("timer_" + selfTimerPref + "s");
        this.moreItems.add(shutterSoundPref);
        this.moreItems.add("vignette_off");
        this.moreItems.add("tilt_shift_off");
        this.moreItems.add("reduction_off");
        this.moreItems.add("collage_off");
        this.moreItems.add(straightenPref);
        this.moreItems.add(zoomLensPref);
        this.moreItems.add(nightScenePref);
        this.moreItems.add("speed_off");
        // The "More" list is the settingValues the rest of the screen reads and sets.
        this.settingValues = this.moreItems;
        this.moreAdapter = new MoreAdapter(this, this.moreItems);
        this.moreLayoutManager = new CameraStaggeredGridLayoutManager(4, 1);
        this.moreRecycler.setLayoutManager(this.moreLayoutManager);
        this.moreRecycler.setAdapter(this.moreAdapter);
        this.moreAdapter.setOnItemClickListener(new MoreItemClickListener(this));
        // The More panel and the views it moves or hides, under the names its open/close code reads.
        this.bottomPanel = this.findViewById(R.id.rl_more);
        this.filterContainer = this.zoomLensLayout;
        this.beautyLiveData = this.beautyButton;
        this.avatarView = this.galleryView;
        this.captureProgressBar = this.videoProgressBar;
        this.captureModeText = this.takePhotoCountText;
        this.effectListLayout = this.findViewById(R.id.effect_scrollview);
        this.filterListLayout = this.goToFilterFirstItem;
        this.collageCloseButton = this.findViewById(R.id.ib_collage_close);
        this.collageCloseButton.setOnClickListener(v -> this.exitCollageMode());
        // The collage chooser: a layout button applies its layout ("ib_collage_2x2" gives "2x2"), 1x1 leaves the collage.
        for (int id : new int[]{R.id.ib_collage_1x2, R.id.ib_collage_2x1, R.id.ib_collage_2x2, R.id.ib_collage_1x3, R.id.ib_collage_3x1, R.id.ib_collage_3x3}) {
            this.findViewById(id).setOnClickListener(v -> this.applyCollageLayout(getResources().getResourceEntryName(v.getId()).substring(11)));
        }
        this.findViewById(R.id.ib_ratio_1x1).setOnClickListener(v -> this.exitCollageMode());
        this.collageIndicator = this.collageIndicatorView;
        this.nightModeLayout = this.cancelProModeLayout;
        // From here bottomBar is the night/pro label bar that night scene, food mode and pro mode hide; bottom_bar keeps what was set above.
        this.bottomBar = this.cancelProModeLayout;
        this.exposureSeekBar = this.findViewById(R.id.sb_exposure);
        exposurePlusIcon = this.findViewById(R.id.exposure_plus);
        exposureLessIcon = this.findViewById(R.id.exposure_less);
        // The exposure bar and its icons under their other names.
        exposureSeekBar2 = exposureSeekBar;
        exposureHighIcon = exposurePlusIcon;
        exposureIconLeft = exposureLessIcon;
        exposureMinusIcon = exposureLessIcon;
        exposureLowIcon = exposureLessIcon;
        try {
            this.vignetteSeekBar = this.findViewById(R.id.sb_vignette);
            this.vignetteSeekBar.setMax(10);
            this.vignetteSeekBar.setProgress(5);
            this.vignetteSeekBar.setOnSeekBarChangeListener(new VignetteSeekListener(this));
        } catch (Exception ignored) {
        }

        ColorTemperatureSeekBar colorTemperatureSeekBar = this.findViewById(R.id.sb_color_temperature);
        colorTemperatureSeekBar.setMax(100);
        colorTemperatureSeekBar.setProgress(50);
        colorTemperatureSeekBar.setOnProgressChangedListener(new TemperatureChangeListener(this));
        this.checkPendingFlags();
        this.brightnessOverlay = this.whiteScreenView = this.findViewById(R.id.white_screen_view);
        this.hdrWaitView = this.findViewById(R.id.hdr_wait_view);
        this.hdrLoadingView = this.findViewById(R.id.hdr_loading_view);
        this.hdrWaitView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }

        });
        View decorView = getWindow().getDecorView();
        decorView.postDelayed(new Runnable() {
            @Override
            public void run() {
                moreAdapter.notifyDataSetChanged();
                float ratio = aspectRatio;
                if (ratio > 2.05) {
                    findViewById(R.id.compare_mask_view).setVisibility(View.GONE);
                    findViewById(R.id.filter_auxiliary_layout).animate().translationY(-Math.round(takePhotoButton.getHeight() * 2.7f)).setDuration(0L).start();
                } else if (ratio > 1.9 && ratio <= 2.05) {
                    findViewById(R.id.compare_mask_view).setVisibility(View.GONE);
                    findViewById(R.id.filter_auxiliary_layout).animate().translationY(-Math.round(takePhotoButton.getHeight() * 2.7f)).setDuration(0L).start();
                } else {
                    findViewById(R.id.compare_mask_view).setVisibility(View.GONE);
                    findViewById(R.id.filter_auxiliary_layout).animate().translationY(-DisplayUtils.dp2px(MainCam12Activity.this, 180f)).setDuration(0L).start();
                }
            }
        }, 500L);
    }
    private static final int MSG_UPDATE_PROGRESS = 0X112;
    public RotateLoading loadingView;
    public FrameLayout effectPanel2;
    public PreviewBuffer previewBuffer;
    public String flashMode2 = "front_flash_off";
    public ImageButton focusButton, isoButton, colorButton;
    public View dividerView;
    public View overlayView;
    public LinearLayout exposurePanel;
    public MarqueeTextView focusLabel, exposureLabel;
    public LinearLayout sceneContainer, isoContainer, focusContainer, colorContainer;
    public RecyclerView focusList, colorList;
    public ImageButton sceneButton;
    public MarqueeTextView sceneLabel;
    public RecyclerView effectList;
    public AnimatorSet flashSetA;
    public AnimatorSet flashSetB;
    public AnimatorSet bottomPanelAnimator;
    public boolean focusDisplayed = false;

    public void playShutterFlash() {
        if (overlayView != null) {
            overlayView.setVisibility(View.VISIBLE);
            overlayView.setBackgroundColor(0x80FFFFFF);

            // the overlay covers exactly the preview area
            RelativeLayout.LayoutParams previewLayoutParams = (RelativeLayout.LayoutParams) previewContainer.getLayoutParams();
            RelativeLayout.LayoutParams overlayLayoutParams = (RelativeLayout.LayoutParams) overlayView.getLayoutParams();

            overlayLayoutParams.topMargin = previewLayoutParams.topMargin;
            overlayLayoutParams.bottomMargin = previewLayoutParams.bottomMargin;
            overlayLayoutParams.width = previewLayoutParams.width;
            overlayLayoutParams.height = previewLayoutParams.height;

            overlayView.setLayoutParams(overlayLayoutParams);
        }
        // A new tap cancels the running set first, so two animators never drive the overlay's
        // alpha at once and the flash restarts from 0.
        if (flashSetA != null) {
            flashSetA.cancel();
            flashSetA = null;
        }
        flashSetA = new AnimatorSet();

        // Keyframes 0, 0.5, 1, 0.5, 0 over 100 ms give about 25 ms per step. The view's own alpha
        // multiplies the half-transparent background, so the overlay peaks at roughly half
        // opacity, never fully white.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(overlayView, "alpha", 0, 0.5f, 1.0f, 0.5f, 0);

        flashSetA.setDuration(100);
        flashSetA.play(objectAnimator);
        flashSetA.start();
        flashSetA.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (overlayView != null) {
                    overlayView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * This is the same flash with a half-transparent black tint. It keeps its own set in
     * flashSetB, so it does not cancel a running flashSetA.
     */
    public void playShutterFlashAlt() {
        if (overlayView != null) {
            overlayView.setVisibility(View.VISIBLE);
            overlayView.setBackgroundColor(0x80000000);

            RelativeLayout.LayoutParams previewLayoutParams = (RelativeLayout.LayoutParams) previewContainer.getLayoutParams();
            RelativeLayout.LayoutParams overlayLayoutParams = (RelativeLayout.LayoutParams) overlayView.getLayoutParams();

            overlayLayoutParams.topMargin = previewLayoutParams.topMargin;
            overlayLayoutParams.bottomMargin = previewLayoutParams.bottomMargin;
            overlayLayoutParams.width = previewLayoutParams.width;
            overlayLayoutParams.height = previewLayoutParams.height;

            overlayView.setLayoutParams(overlayLayoutParams);
        }
        if (flashSetB != null) {
            flashSetB.cancel();
            flashSetB = null;
        }
        flashSetB = new AnimatorSet();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(overlayView, "alpha", 0, 0.5f, 1.0f, 0.5f, 0);

        flashSetB.setDuration(100);
        flashSetB.play(objectAnimator);
        flashSetB.start();
        flashSetB.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (overlayView != null) {
                    overlayView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    public void playShutterFlashWithLoading() {
        if (overlayView != null) {
            overlayView.setVisibility(View.VISIBLE);
            overlayView.setBackgroundColor(0x80FFFFFF);

            RelativeLayout.LayoutParams previewLayoutParams = (RelativeLayout.LayoutParams) previewContainer.getLayoutParams();
            RelativeLayout.LayoutParams overlayLayoutParams = (RelativeLayout.LayoutParams) overlayView.getLayoutParams();

            overlayLayoutParams.topMargin = previewLayoutParams.topMargin;
            overlayLayoutParams.bottomMargin = previewLayoutParams.bottomMargin;
            overlayLayoutParams.width = previewLayoutParams.width;
            overlayLayoutParams.height = previewLayoutParams.height;

            overlayView.setLayoutParams(overlayLayoutParams);
        }
        if (bottomPanelAnimator != null) {
            bottomPanelAnimator.cancel();
            bottomPanelAnimator = null;
        }

        // This shares the bottomPanelAnimator field, so starting it cancels whatever set that
        // field holds at that moment.
        bottomPanelAnimator = new AnimatorSet();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(overlayView, "alpha", 0, 0.5f, 1.0f, 0.5f, 0);

        bottomPanelAnimator.setDuration(100);
        bottomPanelAnimator.play(objectAnimator);
        bottomPanelAnimator.start();
        // The loading spinner appears only once the flash has ended, so it never shows under the
        // overlay.
        bottomPanelAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (overlayView != null) {
                    overlayView.setVisibility(View.INVISIBLE);
                }
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.VISIBLE);
                }
                if (loadingView != null) {
                    loadingView.start();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This acts only on requestCode 3 with resultCode 1. Every other result is passed to super
        // and otherwise ignored.
        if (resultCode == 1 && 3 == requestCode) {
            // Any exception, including one from null data, ends the remaining steps silently. UI
            // changes made before it stay applied.
            try {
                String effect = data.getStringExtra("apply_filter");
                // The adapter index is the filter's own index shifted past every entry in
                // filterNames. The name lookups below use index minus 95, while the type lookups
                // use the full index.
                int index = filterAdapter.getFilterIndex(effect) + FilterAdapter.filterNames.size();
                filterAdapter.selectedIndex = index;
                filterAdapter.notifyDataSetChanged();
                effectList.scrollToPosition(index);
                String type = filterAdapter.getFilterName(index - 95);
                FilterType filterType = filterAdapter.getFilterType(index);
                glRender.setFilter(type, filterType);
                currentFilterName = filterAdapter.getFilterName(index - 95);
                currentFilterType = filterAdapter.getFilterType(index);
                filterApplied = true;
                effectPanel2.setVisibility(View.VISIBLE);
                cameraContainer.setVisibility(View.INVISIBLE);
                filterButton2.setImageResource(R.drawable.selector_filter_slt);
                filterCloseButton.setVisibility(View.VISIBLE);
                refreshHdrSetting();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Clearing a tab deselects it, resets its icon and label to white and hides its panel, without
     * touching the other tabs.
     */
    public void clearColorTab() {
        colorContainer.setSelected(false);
        colorButton.setImageResource(R.drawable.ic_color);
        colorButton.setColorFilter(Color.WHITE);
        colorList.setVisibility(View.INVISIBLE);
        colorLabel.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * The ISO tab's list is colorRecyclerView. colorList belongs to the color tab.
     */
    public void clearIsoTab() {
        isoContainer.setSelected(false);
        isoButton.setImageResource(R.drawable.ic_iso);
        isoButton.setColorFilter(Color.WHITE);
        colorRecyclerView.setVisibility(View.INVISIBLE);
        isoLabel.setTextColor(getResources().getColor(R.color.white));
    }

    public void clearSceneTab() {
        sceneContainer.setSelected(false);
        sceneButton.setImageResource(R.drawable.ic_scene);
        sceneButton.setColorFilter(Color.WHITE);
        filterRecyclerView.setVisibility(View.INVISIBLE);
        sceneLabel.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Each group's levels map to 1 to 5, and "none" maps to 0. The group is not passed, so
            // all four groups send identical values to updateBeautyLevelUi.
            case R.id.bigeyes_level_1:
                updateBeautyLevelUi(1);
                checkPendingFlags();
                break;
            case R.id.bigeyes_level_2:
                updateBeautyLevelUi(2);
                checkPendingFlags();
                break;
            case R.id.bigeyes_level_3:
                updateBeautyLevelUi(3);
                checkPendingFlags();
                break;
            case R.id.bigeyes_level_4:
                updateBeautyLevelUi(4);
                checkPendingFlags();
                break;
            case R.id.bigeyes_level_5:
                updateBeautyLevelUi(5);
                checkPendingFlags();
                break;
            case R.id.bigeyes_level_none:
                updateBeautyLevelUi(0);
                checkPendingFlags();
                break;
            case R.id.facelift_level_1:
                updateBeautyLevelUi(1);
                checkPendingFlags();
                break;
            case R.id.facelift_level_2:
                updateBeautyLevelUi(2);
                checkPendingFlags();
                break;
            case R.id.facelift_level_3:
                updateBeautyLevelUi(3);
                checkPendingFlags();
                break;
            case R.id.facelift_level_4:
                updateBeautyLevelUi(4);
                checkPendingFlags();
                break;
            case R.id.facelift_level_5:
                updateBeautyLevelUi(5);
                checkPendingFlags();
                break;
            case R.id.facelift_level_none:
                updateBeautyLevelUi(0);
                checkPendingFlags();
                break;
            case R.id.skin_level_1:
                updateBeautyLevelUi(1);
                checkPendingFlags();
                break;
            case R.id.skin_level_2:
                updateBeautyLevelUi(2);
                checkPendingFlags();
                break;
            case R.id.skin_level_3:
                updateBeautyLevelUi(3);
                checkPendingFlags();
                break;
            case R.id.skin_level_4:
                updateBeautyLevelUi(4);
                checkPendingFlags();
                break;
            case R.id.skin_level_5:
                updateBeautyLevelUi(5);
                checkPendingFlags();
                break;
            case R.id.skin_level_none:
                updateBeautyLevelUi(0);
                checkPendingFlags();
                break;
            case R.id.tone_level_1:
                updateBeautyLevelUi(1);
                checkPendingFlags();
                break;
            case R.id.tone_level_2:
                updateBeautyLevelUi(2);
                checkPendingFlags();
                break;
            case R.id.tone_level_3:
                updateBeautyLevelUi(3);
                checkPendingFlags();
                break;
            case R.id.tone_level_4:
                updateBeautyLevelUi(4);
                checkPendingFlags();
                break;
            case R.id.tone_level_5:
                updateBeautyLevelUi(5);
                checkPendingFlags();
                break;
            case R.id.tone_level_none:
                updateBeautyLevelUi(0);
                checkPendingFlags();
                break;
        }
    }

    public void clearExposureTab() {
        exposureContainer.setSelected(false);
        exposureButton.setImageResource(R.drawable.ic_exposure_btn);
        exposureButton.setColorFilter(Color.WHITE);
        exposureSeekBar.setVisibility(View.INVISIBLE);
        exposurePanel.setVisibility(View.INVISIBLE);
        exposureLabel.setTextColor(getResources().getColor(R.color.white));
    }

    public void clearFocusTab() {
        focusContainer.setSelected(false);
        focusButton.setImageResource(R.drawable.ic_focus);
        focusButton.setColorFilter(Color.WHITE);
        focusList.setVisibility(View.INVISIBLE);
        focusLabel.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * This returns every settings tab to its unselected state and hides the shared hint and
     * divider.
     */
    public void resetAllTabs() {
        clearIsoTab();
        clearSceneTab();
        clearColorTab();
        hideWhiteBalancePanel();
        clearExposureTab();
        clearFocusTab();
        hintText.setVisibility(View.INVISIBLE);
        hintIcon.setVisibility(View.INVISIBLE);
        dividerView.setVisibility(View.INVISIBLE);
    }

    /**
     * This does nothing unless recording is true, so calling it twice is harmless.
     */
    public final void stopVideoRecording() {
        if (recording) {
            // setPackage limits delivery to receivers in this app. The broadcast goes out before
            // the renderer stops recording.
            sendBroadcast(new Intent("end_record_video").setPackage(getPackageName()));
            glRender.stopRecording();
            recording = false;
            // A ratio above 1.8, for example 2.0 on an 18:9 screen, picks the tall-screen icon.
            // 16:9 gives 1.78 and keeps the regular icon. The floating button always gets the
            // regular one.
            if (aspectRatio > 1.8) {
                takePhotoButton.setImageResource(R.drawable.ic_record_s8);
            } else {
                takePhotoButton.setImageResource(R.drawable.ic_record);
            }
            floatingCameraButton.setImageResource(R.drawable.ic_record);
            enableMoreButton();
        }
    }

    public final void resetProgressBar() {
        // This resets pageCounter even when the progress bar is null.
        pageCounter = 0;
        if (recordProgressBar != null) {
            // A duration of 0 snaps the scale back to 1 at once instead of animating it.
            recordProgressBar.animate().scaleX(1.0f).scaleY(1.0f).setDuration(0).start();
            recordProgressBar.setProgress(0);
            recordProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    public boolean isRecordingAvailable() {
        // This is true only when a capture is pending and the controller is in video mode.
        return hasPendingCapture && cameraController.videoMode;
    }

    /**
     * TimerTask runs on the Timer's background thread, so the view change is posted to the UI
     * thread. If effectTimer has been cleared by then, the hint is left as it is. The four tasks
     * below behave identically.
     */
    public class ClearLabelTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (effectTimer != null) {
                        effectTimerCount = 0;
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
        public ClearLabelTask() {}
    }

    public class ColorHideTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (effectTimer != null) {
                        effectTimerCount = 0;
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
        public ColorHideTask() {
        }
    }

    /**
     * Each page is the view object itself, so isViewFromObject compares identity. A page list
     * changed after creation needs notifyDataSetChanged.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        public ArrayList<View> views;

        public ViewPagerAdapter(ArrayList<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int i) {
            View view = views.get(i);
            // A view can have only one parent, so destroyItem must remove a page before the pager
            // can add it again.
            viewGroup.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            viewGroup.removeView(views.get(i));
        }
    }
    public int currentIndex;
    public ImageButton backButton;
    public double lastAcceleration;
    public TextView beautyLevelText;
    public LinearLayout controlLayout;
    public AnalyticsTracker adManager;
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
                        if (!FileDeleter.isFileExists(getExternalFilesDir(null).getAbsolutePath() + File.separator + "empty.mp4")) {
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
    public ImageView galleryThumbnail;
    public boolean busy;
    public boolean pendingCapture;
    public File photoFile;
    public TextView intensityText;
    public ImageButton cropIndicator;
    public ImageView focusIcon;
    public ImageView swapFrameIcon;
    public LinearLayout controlPanel;
    public boolean sliderDragging;
    public String fileName;
    public AdBannerHelper adMobHelper;
    public boolean exposureChanged;
    public FrameLayout effectsRecyclerContainer;
    public int lastZoomStep = 0;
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
    public boolean cameraSwitchedInternally = false;
    public boolean landscapePurePizzaEnabled = false;
    public boolean applyMaxCameraPowerSettings = false;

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
            GLRender g = holder.render;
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
                    } else if (effectPanel != null && effectPanel.getVisibility() == View.VISIBLE) {
                        effectPanel.setVisibility(View.GONE);
                    } else if (moreButton.isSelected()) {
                        restoreMoreButton();
                    } else {
                        closeMorePanel();
                    }
                } else {
                    if (collageBackground.getVisibility() == View.VISIBLE) {
                        collageBackground.setVisibility(View.GONE);
                    } else if (effectPanel != null && effectPanel.getVisibility() == View.VISIBLE) {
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
                        if (CameraConfig.captureMode == 3 && isFlashEnabled) {
                            OutlineHelper.putBooleanPref(this, "is_ratio_fs_when_exit_app", true);
                        }
                        PreferenceManager.getDefaultSharedPreferences(this).edit()
                                .putInt("indicator_select_index_when_finish", CameraConfig.captureMode).apply();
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
                    // direction starts from the same step. Here they stop at 0.
                    int step = Math.max(lastZoomStep - 1, 0);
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
                    MainCam12Activity.stopSleepTimer(MainCam12Activity.this);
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
    public static boolean isLocked;
    public static boolean isPressing;
    public Sensor sensor;
    public ImageButton secondaryButton;
    public boolean isLevelActive;
    public HorizontalScrollView effectScrollView;
    /**
     * Filtered gravity vector, fed only by onSensorChanged.
     */
    public final float[] gravityValues = new float[3];
    /**
     * Backing list for downloadEffectAdapter. It is rebuilt on every resume.
     */
    public ArrayList<String> effectFileNames = new ArrayList<>();

    @Override
    public void onResume() {
        try {
            super.onResume();
        } catch (Exception e) {
            finish();
        }
        activityPaused = false;

        try {
            // Registration failures are ignored, which leaves the level indicator without updates.
            sensorManager.registerListener(this, this.accelerometer, SensorManager.SENSOR_DELAY_UI);
        } catch (Exception e) {
        }

        try {
            loadGalleryThumbnail2();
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
                    MainCam12Activity.restartPreview(MainCam12Activity.this, glRender.isFrontCamera ? 1 : 0);

                    if (isProModeVisible()) {
                        setupExposureSeekBar();
                        resetAllTabs();
                        if(isProModeEnabled){
                            if(hintIcon!=null){
                                hintIcon.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    refreshSettingsList();
                    MainCam12Activity.startSleepTimer(MainCam12Activity.this);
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
                    boolean effectFound = false;
                    for(int i3 = 0; i3 < size; i3 ++){
                        // This is a substring match on the effect name, not an equality check. The
                        // first matching index becomes the selection, and the method returns
                        // there.
                        if(effectConfig!=null&&effectFileNames.get(i3).contains(effectConfig.name)){
                            effectFound = true;
                        }
                    }
                    // When the current effect is no longer on disk, the container is clicked and
                    // every online and download adapter drops its selection.
                    if(!effectFound){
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
        double squaredLength = ((double) gravityValues[0] * gravityValues[0]) + ((double) gravityValues[1] * gravityValues[1]) + ((double) gravityValues[2] * gravityValues[2]);
        double sqrt = Math.sqrt(squaredLength);
        // A near-zero magnitude would make the asin argument below undefined, so the level is
        // switched off instead.
        if (!(sqrt > 0.00000001d)) {
            this.isLevelActive = false;
        } else {
            // Pitch in degrees from the z share of gravity. For example, z = -9.81 with |g| = 9.81
            // gives asin(1) = 90.
            this.pitchAngle = Math.asin(-this.gravityValues[2] / sqrt) * 180.0d / Math.PI;
            // Beyond ±70 degrees the device is close to lying flat, and the roll angle below is
            // not computed.
            if (Math.abs(this.pitchAngle) > 70.0d) {
                this.isLevelActive = false;
            } else {
                this.isLevelActive = true;
                // Roll in degrees. For example, x = -9.81 and y = 0 gives atan2(9.81, 0) = 90.
                // Negative results are moved into [0, 360).
                this.angleA = Math.atan2(-this.gravityValues[0], this.gravityValues[1]) * 180.0 / Math.PI;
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

    // UI组件 - 布局和容器
    public LinearLayout whiteBalanceBar;

    // UI组件 - 文本和指示器
    public MarqueeTextView marqueeText;

    // 视图组件 - RecyclerView和其他
    public RecyclerView whiteBalanceList;
    public CollageLayout collageLayout2;
    public boolean isBurstMode;
    public boolean invertColors;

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
                                        // The filter panel is shown and the camera container is hidden.
                                        effectPanel2.setVisibility(View.VISIBLE);
                                        cameraContainer.setVisibility(View.INVISIBLE);
                                        filterButton2.setImageResource(R.drawable.selector_filter_slt);
                                        filterCloseButton.setVisibility(View.VISIBLE);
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
        whiteBalanceButton.setColorFilter(Color.WHITE);
        whiteBalanceList.setVisibility(View.INVISIBLE);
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
                ToastUtils.makeText(this, err, Toast.LENGTH_SHORT).show();
            } catch (Exception ignored) {
            }
            setGalleryBlink(false);
        }
    }

    public LinearLayout bottomToolbar;
    public LinearLayout beautyLayout;
    public MarqueeTextView marqueeTextTwo;
    public LinearLayoutManager sceneLayoutManager;
    public LinearLayoutManager whiteBalanceLayoutManager;

    public StateHolder stateHolder;

    public boolean featureEnabled;
    public boolean stateActive;
    public boolean focusScrolled;

    /**
     * Same behavior as the other hide tasks. It is scheduled from the exposure tab.
     */
    public class ExposureHideTask extends TimerTask {
        public ExposureHideTask() {
        }

        @Override
        public void run() {
            MainCam12Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (MainCam12Activity.this.effectTimer != null) {
                        MainCam12Activity.this.effectTimerCount = 0;
                        MainCam12Activity.this.hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Binds the pro-mode views and wires every tab and list listener. It must run after the
     * content view is set; otherwise findViewById returns null and the listeners below fail when
     * first used.
     */
    /** A pro-mode list value chosen: it is stored under its preference, shown as the hint and the session reloads. */
    public void chooseProValue(String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString(key, value).apply();
        this.hintText.setText(AppHelper.getDisplayName(value));
        this.hintText.setVisibility(View.VISIBLE);
        this.cameraController.session.reloadSettings();
    }

    public final void initViews() {
        this.hintIcon = (ImageView) findViewById(R.id.pro_mode_hide_show);
        this.dividerView = findViewById(R.id.pro_mode_content_line);
        this.effectBar2 = (LinearLayout) findViewById(R.id.horizontalScrollView_layout);
        this.effectScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
        this.bottomToolbar = (LinearLayout) findViewById(R.id.ll_scene);
        this.effectLayout = (LinearLayout) findViewById(R.id.ll_white_balance);
        this.colorContainer = (LinearLayout) findViewById(R.id.ll_color);
        this.filterLayout = (LinearLayout) findViewById(R.id.ll_iso);
        this.exposureContainer = (LinearLayout) findViewById(R.id.ll_exposure);
        this.beautyLayout = (LinearLayout) findViewById(R.id.ll_focus);
        this.effectBar = (LinearLayout) findViewById(R.id.ll_pro_mode_hide_show);
        this.exposurePanel = (LinearLayout) findViewById(R.id.ll_bsb_exposure);
        this.isoLabel = (MarqueeTextView) findViewById(R.id.tv_iso);
        this.sceneLabel = (MarqueeTextView) findViewById(R.id.tv_scene);
        this.colorLabel = (MarqueeTextView) findViewById(R.id.tv_color);
        this.marqueeTextTwo = (MarqueeTextView) findViewById(R.id.tv_white_balance);
        this.exposureLabel = (MarqueeTextView) findViewById(R.id.tv_exposure);
        this.focusLabel = (MarqueeTextView) findViewById(R.id.tv_focus);
        this.hintText = (TextView) findViewById(R.id.pro_mode_name);
        this.sceneButton = (ImageButton) findViewById(R.id.ib_scene);
        this.whiteBalanceButton = (ImageButton) findViewById(R.id.ib_white_balance);
        this.colorButton = (ImageButton) findViewById(R.id.ib_color);
        this.isoButton = (ImageButton) findViewById(R.id.ib_iso);
        this.exposureButton = (ImageButton) findViewById(R.id.ib_exposure);
        this.focusButton = (ImageButton) findViewById(R.id.ib_focus);
        this.sceneContainer = this.bottomToolbar;
        this.isoContainer = this.filterLayout;
        this.focusContainer = this.beautyLayout;
        // The listeners capture this instance and read preferences at click time, so the label
        // shows the latest stored choice.
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Despite its name, filterRecyclerView holds the scene list (rv_scene), and the scene tab
        // shows and hides it.
        this.filterRecyclerView = (RecyclerView) findViewById(R.id.rv_scene);
        this.sceneItems = new ArrayList();
        this.sceneItems.addAll(this.cameraController.supportedSceneModes);
        this.sceneAdapter = new SceneAdapter(this, (ArrayList) this.sceneItems);
        this.sceneLayoutManager = new LinearLayoutManager(this);
        // The list scrolls sideways.
        this.sceneLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.filterRecyclerView.setAdapter(this.sceneAdapter);
        this.filterRecyclerView.setLayoutManager(this.sceneLayoutManager);
        this.sceneAdapter.setOnItemClickListener(new SceneAdapter.OnItemClickListener() {
            public void onItemClick(View v, final int position) {
                MainCam12Activity.this.chooseProValue("preference_scene", MainCam12Activity.this.sceneItems.get(position));
            }
        });
        this.filterRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Each touch schedules a new task, because a TimerTask instance can be scheduled
                // only once. Returning false lets the RecyclerView still handle the scroll.
                MainCam12Activity.this.scheduleHintTask(new HideFlashLabelTask());
                return false;
            }
        });
        // Despite its name, sceneRecyclerView holds the white balance list (rv_white_balance).
        this.sceneRecyclerView = (RecyclerView) findViewById(R.id.rv_white_balance);
        this.whiteBalanceRecyclerView = this.sceneRecyclerView;
        this.whiteBalanceItems = new ArrayList();
        this.whiteBalanceItems.addAll(this.cameraController.supportedWhiteBalances);
        this.whiteBalanceAdapter = new WhiteBalanceAdapter(this, (ArrayList) this.whiteBalanceItems);
        this.whiteBalanceLayoutManager = new LinearLayoutManager(this);
        this.whiteBalanceLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.sceneRecyclerView.setAdapter(this.whiteBalanceAdapter);
        this.sceneRecyclerView.setLayoutManager(this.whiteBalanceLayoutManager);
        this.whiteBalanceAdapter.setOnItemClickListener(new WhiteBalanceAdapter.OnItemClickListener() {
            public void onItemClick(View v, final int position) {
                MainCam12Activity.this.chooseProValue("preference_white_balance", MainCam12Activity.this.whiteBalanceItems.get(position));
            }
        });

        this.sceneRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                MainCam12Activity.this.scheduleHintTask(new ClearLabelTask());
                return false;
            }
        });
        this.colorList = (RecyclerView) findViewById(R.id.rv_color);
        this.colorItems = new ArrayList();
        this.colorAdapter = new ColorAdapter(this, (ArrayList) this.colorItems);
        this.colorLayoutManager = new LinearLayoutManager(this);
        this.colorLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.colorList.setAdapter(this.colorAdapter);
        this.colorList.setLayoutManager(this.colorLayoutManager);


        this.colorAdapter.setOnItemClickListener(new ColorAdapter.OnItemClickListener() {
            public void onItemClick(View v, final int position) {
                MainCam12Activity.this.chooseProValue("preference_color", MainCam12Activity.this.colorItems.get(position));
            }
        });
        this.colorList.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                MainCam12Activity.this.scheduleHintTask(new ColorHideTask());
                return false;
            }
        });
        // Despite its name, colorRecyclerView holds the ISO list (rv_iso).
        this.colorRecyclerView = (RecyclerView) findViewById(R.id.rv_iso);
        this.isoItems = new ArrayList();
        this.isoItems.addAll(this.cameraController.supportedIsoValues);
        this.isoAdapter = new ISOAdapter(this, (ArrayList) this.isoItems);
        this.effectLayoutManager2 = new LinearLayoutManager(this);
        this.effectLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.colorRecyclerView.setAdapter(this.isoAdapter);
        this.colorRecyclerView.setLayoutManager(this.effectLayoutManager2);


        this.isoAdapter.setOnItemClickListener(new ISOAdapter.OnItemClickListener() {
            public void onItemClick(View v, final int position) {
                MainCam12Activity.this.chooseProValue("preference_iso", MainCam12Activity.this.isoItems.get(position));
            }
        });
        this.colorRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                MainCam12Activity.this.scheduleHintTask(new HideIndicatorTask());
                return false;
            }
        });
        this.exposureSeekBar = (BubbleSeekBar) findViewById(R.id.bsb_exposure);
        this.focusList = (RecyclerView) findViewById(R.id.rv_focus);
        this.focusItems = new ArrayList();
        this.focusItems.addAll(this.cameraController.supportedFocusModes);
        this.focusAdapter = new FocusAdapter(this, (ArrayList) this.focusItems);
        this.filterLayoutManager = new LinearLayoutManager(this);
        this.filterLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.focusList.setAdapter(this.focusAdapter);
        this.focusList.setLayoutManager(this.filterLayoutManager);


        this.focusAdapter.setOnItemClickListener(new FocusAdapter.OnItemClickListener() {
            public void onItemClick(View v, final int position) {
                MainCam12Activity.this.chooseProValue("preference_focus_mode", MainCam12Activity.this.focusItems.get(position));
            }
        });
        this.focusList.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                MainCam12Activity.this.scheduleHintTask(new HideHintTask());
                return false;
            }
        });
        // Scene tab. A second click on the selected tab closes it. Otherwise the tab is selected,
        // its list is shown, and every other tab is cleared so only one stays open.
        this.bottomToolbar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (bottomToolbar.isSelected()) {
                    MainCam12Activity.this.clearSceneTab();
                    // When the tab closes, both the hint and the divider are hidden. The label
                    // text is not reset; the next opening overwrites it.
                    MainCam12Activity.this.hintText.setVisibility(View.INVISIBLE);
                    MainCam12Activity.this.dividerView.setVisibility(View.INVISIBLE);
                    return;
                }
                // The tab is marked selected before the others are cleared. Its own clear method
                // is never called here, so the new selection survives.
                MainCam12Activity.this.bottomToolbar.setSelected(true);
                MainCam12Activity.this.sceneButton.setImageResource(R.drawable.ic_scene_slt);
                ViewTintUtil.applyTint(MainCam12Activity.this, R.color.s10_accent_color, MainCam12Activity.this.sceneButton);
                MainCam12Activity.this.hintIcon.setVisibility(View.GONE);
                MainCam12Activity.this.filterRecyclerView.setVisibility(View.VISIBLE);
                MainCam12Activity.this.dividerView.setVisibility(View.VISIBLE);
                MainCam12Activity.this.sceneLabel.setTextColor(MainCam12Activity.this.getResources().getColor(R.color.primary_color_blue));
                MainCam12Activity.this.hintText.setVisibility(View.INVISIBLE);
                // Falls back to "auto" when no scene has been stored.
                String scene = mSharedPreferences.getString("preference_scene", "auto");
                String sceneStr = AppHelper.getDisplayName(scene);
                MainCam12Activity.this.hintText.setText(sceneStr);
                MainCam12Activity.this.clearIsoTab();
                MainCam12Activity.this.clearColorTab();
                MainCam12Activity.this.hideWhiteBalancePanel();
                MainCam12Activity.this.clearExposureTab();
                MainCam12Activity.this.clearFocusTab();
                MainCam12Activity.this.scheduleHintTask(new HideFlashLabelTask());
            }
        });
        // White balance tab. Unlike the tabs that return early, it uses else, so the scroll check
        // below runs on both opening and closing.
        this.effectLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (MainCam12Activity.this.effectLayout.isSelected()) {
                    MainCam12Activity.this.hideWhiteBalancePanel();
                    MainCam12Activity.this.hintText.setVisibility(View.INVISIBLE);
                    MainCam12Activity.this.dividerView.setVisibility(View.INVISIBLE);
                } else {
                    MainCam12Activity.this.effectLayout.setSelected(true);
                    MainCam12Activity.this.whiteBalanceButton.setImageResource(R.drawable.ic_white_balance_slt);
                    ViewTintUtil.applyTint(MainCam12Activity.this, R.color.s10_accent_color, MainCam12Activity.this.whiteBalanceButton);
                    MainCam12Activity.this.hintIcon.setVisibility(View.GONE);
                    MainCam12Activity.this.sceneRecyclerView.setVisibility(View.VISIBLE);
                    MainCam12Activity.this.dividerView.setVisibility(View.VISIBLE);
                    MainCam12Activity.this.marqueeTextTwo.setTextColor(MainCam12Activity.this.getResources().getColor(R.color.primary_color_blue));
                    MainCam12Activity.this.hintText.setVisibility(View.INVISIBLE);

                    // Falls back to "auto" when no white balance has been stored.
                    String whiteBalance = mSharedPreferences.getString("preference_white_balance", "auto");
                    String whiteBalanceStr = AppHelper.getDisplayName(whiteBalance);
                    MainCam12Activity.this.hintText.setText(whiteBalanceStr);

                    MainCam12Activity.this.clearIsoTab();
                    MainCam12Activity.this.clearSceneTab();
                    MainCam12Activity.this.clearColorTab();
                    MainCam12Activity.this.clearExposureTab();
                    MainCam12Activity.this.clearFocusTab();
                    MainCam12Activity.this.scheduleHintTask(new ClearLabelTask());
                }
                // Scrolls the tab strip forward only on the first click
                if (!MainCam12Activity.this.isFocusLocked2) {
                    // Scrolls the strip by one tab width. Example: a 120 px tab moves the strip
                    // 120 px to the right.
                    MainCam12Activity.this.effectScrollView.smoothScrollBy(MainCam12Activity.this.effectLayout.getWidth(), 0);
                }
                // Set on every click, closing included, so the strip never scrolls from this tab
                // again while the flag holds.
                MainCam12Activity.this.isFocusLocked2 = true;
            }
        });
        // Color tab. It toggles like the scene tab and clears every other tab.
        this.colorContainer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (MainCam12Activity.this.colorContainer.isSelected()) {
                    MainCam12Activity.this.clearColorTab();
                    MainCam12Activity.this.hintText.setVisibility(View.INVISIBLE);
                    MainCam12Activity.this.dividerView.setVisibility(View.INVISIBLE);
                    return;
                }
                MainCam12Activity.this.colorContainer.setSelected(true);
                MainCam12Activity.this.colorButton.setImageResource(R.drawable.ic_color_slt);
                ViewTintUtil.applyTint(MainCam12Activity.this, R.color.s10_accent_color, MainCam12Activity.this.colorButton);
                MainCam12Activity.this.hintIcon.setVisibility(View.GONE);
                MainCam12Activity.this.colorList.setVisibility(View.VISIBLE);
                MainCam12Activity.this.dividerView.setVisibility(View.VISIBLE);
                MainCam12Activity.this.colorLabel.setTextColor(MainCam12Activity.this.getResources().getColor(R.color.primary_color_blue));
                MainCam12Activity.this.hintText.setVisibility(View.INVISIBLE);

                String colorEffectPref = mSharedPreferences.getString("preference_color", "none");
                // A stored "none", or no stored value, is shown as "standard".
                if(colorEffectPref.equals("none")) {
                    colorEffectPref= "standard";
                }
                String colorEffectPref2 = AppHelper.getDisplayName(colorEffectPref);
                MainCam12Activity.this.hintText.setText(colorEffectPref2);

                MainCam12Activity.this.clearIsoTab();
                MainCam12Activity.this.clearSceneTab();
                MainCam12Activity.this.hideWhiteBalancePanel();
                MainCam12Activity.this.clearExposureTab();
                MainCam12Activity.this.clearFocusTab();
                MainCam12Activity.this.scheduleHintTask(new ColorHideTask());
            }
        });
        // ISO tab. It shows colorRecyclerView, which holds the ISO list, and clears every other
        // tab.
        this.filterLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (MainCam12Activity.this.filterLayout.isSelected()) {
                    MainCam12Activity.this.clearIsoTab();
                    MainCam12Activity.this.hintText.setVisibility(View.INVISIBLE);
                    MainCam12Activity.this.dividerView.setVisibility(View.INVISIBLE);
                    return;
                }
                MainCam12Activity.this.filterLayout.setSelected(true);
                MainCam12Activity.this.isoButton.setImageResource(R.drawable.ic_iso_slt);
                ViewTintUtil.applyTint(MainCam12Activity.this, R.color.s10_accent_color, MainCam12Activity.this.isoButton);
                MainCam12Activity.this.hintIcon.setVisibility(View.GONE);
                MainCam12Activity.this.colorRecyclerView.setVisibility(View.VISIBLE);
                MainCam12Activity.this.dividerView.setVisibility(View.VISIBLE);
                MainCam12Activity.this.isoLabel.setTextColor(MainCam12Activity.this.getResources().getColor(R.color.primary_color_blue));
                MainCam12Activity.this.hintText.setVisibility(View.INVISIBLE);

                // Falls back to "auto" when no ISO has been stored.
                String iso = mSharedPreferences.getString("preference_iso", "auto");
                String isoStr = AppHelper.getDisplayName(iso);
                MainCam12Activity.this.hintText.setText(isoStr);

                MainCam12Activity.this.clearSceneTab();
                MainCam12Activity.this.clearColorTab();
                MainCam12Activity.this.hideWhiteBalancePanel();
                MainCam12Activity.this.clearExposureTab();
                MainCam12Activity.this.clearFocusTab();
                MainCam12Activity.this.scheduleHintTask(new HideIndicatorTask());
            }
        });
        // Exposure tab. Besides the seek bar, it also shows the panel that contains it. Like the
        // white balance tab, the scroll check runs on both opening and closing.
        this.exposureContainer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (MainCam12Activity.this.exposureContainer.isSelected()) {
                    MainCam12Activity.this.clearExposureTab();
                    MainCam12Activity.this.hintText.setVisibility(View.INVISIBLE);
                    MainCam12Activity.this.dividerView.setVisibility(View.INVISIBLE);
                } else {
                    MainCam12Activity.this.exposureContainer.setSelected(true);
                    MainCam12Activity.this.exposureButton.setImageResource(R.drawable.ic_exposure_btn_slt);
                    ViewTintUtil.applyTint(MainCam12Activity.this, R.color.s10_accent_color, MainCam12Activity.this.exposureButton);
                    MainCam12Activity.this.hintIcon.setVisibility(View.GONE);
                    MainCam12Activity.this.exposureSeekBar.setVisibility(View.VISIBLE);
                    MainCam12Activity.this.dividerView.setVisibility(View.VISIBLE);
                    MainCam12Activity.this.exposurePanel.setVisibility(View.VISIBLE);
                    MainCam12Activity.this.exposureLabel.setTextColor(MainCam12Activity.this.getResources().getColor(R.color.primary_color_blue));
                    MainCam12Activity.this.hintText.setVisibility(View.INVISIBLE);

                    // The label is built from the seek bar's current value, not from a preference.
                    // Example: 1.5f gives "1.5" and 0f gives "0.0".
                    String exposurePref = String.valueOf(MainCam12Activity.this.exposureSeekBar.getProgressFloat());
                    if(exposurePref.equals("0.0")){
                        // Shows zero as "0". Any other value keeps Java's float formatting.
                        exposurePref="0";
                    }
                    MainCam12Activity.this.hintText.setText(exposurePref);

                    MainCam12Activity.this.clearIsoTab();
                    MainCam12Activity.this.clearSceneTab();
                    MainCam12Activity.this.clearColorTab();
                    MainCam12Activity.this.hideWhiteBalancePanel();
                    MainCam12Activity.this.clearFocusTab();
                    MainCam12Activity.this.scheduleHintTask(new ExposureHideTask());
                }
                // Scrolls the tab strip forward only on the first click
                if (!MainCam12Activity.this.exposureScrolled) {
                    MainCam12Activity.this.effectScrollView.smoothScrollBy(MainCam12Activity.this.exposureContainer.getWidth(), 0);
                }
                // Set after every click, so the strip scrolls for this tab only once.
                MainCam12Activity.this.exposureScrolled = true;
            }
        });
        // Focus tab. It shows the focus list and clears every other tab.
        this.beautyLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (MainCam12Activity.this.beautyLayout.isSelected()) {
                    MainCam12Activity.this.clearFocusTab();
                    MainCam12Activity.this.hintText.setVisibility(View.INVISIBLE);
                    MainCam12Activity.this.dividerView.setVisibility(View.INVISIBLE);
                    return;
                }
                MainCam12Activity.this.beautyLayout.setSelected(true);
                MainCam12Activity.this.focusButton.setImageResource(R.drawable.ic_focus_slt);
                ViewTintUtil.applyTint(MainCam12Activity.this, R.color.s10_accent_color, MainCam12Activity.this.focusButton);
                MainCam12Activity.this.hintIcon.setVisibility(View.GONE);
                MainCam12Activity.this.focusList.setVisibility(View.VISIBLE);
                MainCam12Activity.this.dividerView.setVisibility(View.VISIBLE);
                MainCam12Activity.this.focusLabel.setTextColor(MainCam12Activity.this.getResources().getColor(R.color.primary_color_blue));
                MainCam12Activity.this.hintText.setVisibility(View.INVISIBLE);

                // Drops the "focus_mode_" prefix before looking up the label
                String focus = mSharedPreferences.getString("preference_focus_mode", "focus_mode_auto");
                // "focus_mode_" is 11 characters, so "focus_mode_auto" becomes "auto". A stored
                // value shorter than 11 characters throws StringIndexOutOfBoundsException.
                String focusStr = focus.substring(11,focus.length());
                MainCam12Activity.this.hintText.setText(AppHelper.getDisplayName(focusStr));

                MainCam12Activity.this.clearIsoTab();
                MainCam12Activity.this.clearSceneTab();
                MainCam12Activity.this.clearColorTab();
                MainCam12Activity.this.hideWhiteBalancePanel();
                MainCam12Activity.this.clearExposureTab();
                MainCam12Activity.this.scheduleHintTask(new HideHintTask());
            }
        });
        // Slides the hidden pro-mode bar back into view
        this.hintIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The height is read at click time. Both bars move up by that amount and fade back
                // to full opacity over 200 ms.
                float scrollHeight = (float) MainCam12Activity.this.effectBar2.getHeight();
                if (MainCam12Activity.this.isProModeEnabled) {
                    MainCam12Activity.this.effectBar2.animate().translationYBy((-scrollHeight)).alpha(1.0f).setDuration(200).start();
                    MainCam12Activity.this.effectBar.animate().translationYBy((-scrollHeight)).alpha(1.0f).setDuration(200).start();
                    MainCam12Activity.this.hintIcon.setVisibility(View.GONE);
                    // Clearing the flag makes further clicks do nothing until some other code sets
                    // it again, so the bars never move up twice.
                    MainCam12Activity.this.isProModeEnabled = false;
                }
            }
        });
        // Clicking the bar itself does the same as clicking hintIcon: if the bar is hidden, it
        // slides back up.
        this.effectBar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                float scrollHeight = (float) MainCam12Activity.this.effectBar2.getHeight();
                if (MainCam12Activity.this.isProModeEnabled) {
                    MainCam12Activity.this.effectBar2.animate().translationYBy((-scrollHeight)).alpha(1.0f).setDuration(200).start();
                    MainCam12Activity.this.effectBar.animate().translationYBy((-scrollHeight)).alpha(1.0f).setDuration(200).start();
                    MainCam12Activity.this.hintIcon.setVisibility(View.GONE);
                    MainCam12Activity.this.isProModeEnabled = false;
                }
            }
        });
    }
    public ImageButton toggleButton;
    public TextView faceliftLabel;
    public FrameLayout brightnessOverlay;
    public boolean flashAvailable;
    public boolean useCamera2;
    public LinearLayout beautyPanel2;
    public ImageView toneIcon;
    public ImageView faceliftIcon;
    public boolean menuVisible = false;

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
                ToastUtils.makeText(MainCam12Activity.this, "Not enough storage", Toast.LENGTH_SHORT).show();
            } catch (Exception ignored) {
            }
            return;
        }

        // A press during a countdown cancels it and does nothing else.
        if (isTimerRunning()) {
            stopStickerTimer();
            try {
                ToastUtils.makeText(MainCam12Activity.this, getResources().getString(R.string.cancelled_timer), Toast.LENGTH_SHORT).show();
            } catch (Exception ignored) {
            }
            return;
        }

        boolean isAudioMode = CameraConfig.captureMode == 4
                || CameraConfig.captureMode == 5;

        // Capture modes 4 and 5 need RECORD_AUDIO. Without it the permission is requested and
        // nothing starts.
        if (isAudioMode && !PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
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
            CameraSession cameraSession = controller.session;
            if (cameraSession != null) {
                GLRender render = this.glRender;
                // Front flash: show the white overlay at full screen brightness.
                if (render != null && render.isFrontCamera && Camera12Application.frontFlashEnabled) {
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
        if (this.glRender != null && this.glRender.isFrontCamera) {
            this.flashButton2.setClickable(true);
            this.flashButton2.setImageResource(R.drawable.ic_flash_off);
            this.flashButton2.setColorFilter(Color.WHITE);
            this.flashMode2 = "front_flash_off";
        }
        resetAllTabs();

        if (this.glRender != null && this.glRender.isFrontCamera) {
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

        if (!this.glRender.isFrontCamera) {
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
        this.beautySmoothIcon.setColorFilter(Color.WHITE);
        this.toneIcon.setImageResource(R.drawable.ic_beauty_tone);
        this.toneIcon.setColorFilter(Color.WHITE);
        this.faceliftIcon.setImageResource(R.drawable.ic_beauty_facelift);
        this.faceliftIcon.setColorFilter(Color.WHITE);
        this.bigEyesIcon.setImageResource(R.drawable.ic_beauty_big_eyes);
        this.bigEyesIcon.setColorFilter(Color.WHITE);
        this.beautyLabel.setTextColor(Color.WHITE);
        this.toneLabel.setTextColor(Color.WHITE);
        this.faceliftLabel.setTextColor(Color.WHITE);
        this.bigEyesLabel.setTextColor(Color.WHITE);

        int i = 0;
        if (this.beautyEnabled) {
            this.beautySmoothIcon.setImageResource(R.drawable.ic_beauty_smooth_sel);
            this.beautySmoothIcon.setColorFilter(getResources().getColor(R.color.s10_accent_color));
            this.beautyLabel.setTextColor(getResources().getColor(R.color.primary_color_blue));
            if (this.glRender != null) {
                // Default levels are 3 for the front camera and 0 for the rear camera.
                i = this.glRender.isFrontCamera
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
            final CameraSession cameraSession = this.cameraController.session;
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

                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                // Exposure is changed under the session lock and only while the
                                // preview is running. A RuntimeException from the camera becomes a
                                // toast instead of a crash.
                                synchronized (cameraSession) {
                                    if (cameraSession.previewStarted) {
                                        try {
                                            cameraSession.setExposureCompensation(range.min + progress);
                                        } catch (RuntimeException e) {
                                            try {
                                                ToastUtils.makeText(MainCam12Activity.this, MainCam12Activity.this.getResources().getString(R.string.failed_to_adjust_exposure_compensation), Toast.LENGTH_SHORT).show();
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
                                if (!MainCam12Activity.this.glRender.isFrontCamera) {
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
    public TimerTask refreshTimerTask;
    public AnimatorSet galleryAnimator;
    /**
     * A single Timer runs all its tasks one after another on one background thread.
     */
    public final Timer uiTimer = new Timer();
    public int layerEffectState = 0;

    /**
     * Finds the newest image or video in MediaStore and decodes its thumbnail in the background.
     * onPostExecute then updates the gallery button on the UI thread.
     */
    public void loadGalleryThumbnail2() {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                try {
                    Uri collection;
                    String[] projection;
                    collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    ContentResolver contentResolver = getApplicationContext().getContentResolver();
                    projection = new String[]{MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.Images.ImageColumns.SIZE, MediaStore.Images.ImageColumns.DATE_ADDED, MediaStore.MediaColumns._ID};
                    Cursor cursor = contentResolver.query(collection, projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");

                    ArrayList<Image> images = new ArrayList<>();
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            String dataO = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                            String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                            long date = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
                            long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));

                            // Only images larger than 0 bytes and smaller than 100 MiB
                            // (104,857,600 bytes) take part in picking the newest item.
                            if (size > 0 && size < 100 * 1024 * 1024) {
                                // Timestamps given in milliseconds are cut down to seconds
                                String str_date_old = String.valueOf(date);
                                // Only a 13-digit value is cut, keeping its first 10 digits. For
                                // example, 1234567890123 becomes 1234567890, while a 10-digit
                                // value passes through unchanged.
                                if (str_date_old.length() == 13) {
                                    String str_date = str_date_old.substring(0, 10);
                                    long mill_second = Long.valueOf(str_date).longValue();
                                    images.add(new Image(dataO, mill_second, name, 0));
                                } else {
                                    images.add(new Image(dataO, date, name, 0));
                                }
                            }

                        }
                        cursor.close();
                    }

                    Uri videoCollection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    String[] videoProjection = new String[]{MediaStore.Video.VideoColumns.DATA, MediaStore.Video.VideoColumns.DISPLAY_NAME, MediaStore.Video.VideoColumns.DATE_ADDED, MediaStore.MediaColumns._ID, MediaStore.Video.VideoColumns.DURATION};
                    Cursor videoCursor = contentResolver.query(videoCollection, videoProjection, null, null, MediaStore.Video.VideoColumns.DATE_ADDED + " DESC");

                    if (videoCursor != null) {
                        while (videoCursor.moveToNext()) {
                            String dataO = videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA));
                            String name = videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.VideoColumns.DISPLAY_NAME));
                            long date = videoCursor.getLong(videoCursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_ADDED));
                            long duration = videoCursor.getLong(videoCursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION));
                            // Videos with a duration of 0 are never candidates for the thumbnail.
                            if (duration > 0) {

                                String str_date_old = String.valueOf(date);
                                // Same 13-digit cut as for images, so both kinds compare in the
                                // same unit when sorted together.
                                if (str_date_old.length() == 13) {
                                    String str_date = str_date_old.substring(0, 10);
                                    long mill_second = Long.valueOf(str_date).longValue();
                                    images.add(new Image(dataO, mill_second, name, duration));
                                } else {

                                    images.add(new Image(dataO, date, name, duration));
                                }
                            }
                        }
                        videoCursor.close();
                    }
                    // Images and videos come from two separate queries, so each query's DESC order
                    // does not interleave them; one sort over the merged list is needed, and the
                    // reverse puts the last element in the comparator's order at index 0.
                    Collections.sort(images, new Image());
                    Collections.reverse(images);
                    if (images.size() > 0) {
                        String filePath = images.get(0).path;

                        if (AppConfigUtils.isImagePath(filePath)) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // Decodes at a quarter of the width and height, so 1/16 of the pixels.
                            // For example, 4000x3000 becomes 1000x750.
                            options.inSampleSize = 4;
                            // From Q on, the file is decoded through AppConfigUtils. Below Q, it
                            // is decoded from the path and then rotated according to its EXIF
                            // data.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                                return AppConfigUtils.decodeBitmap(MainCam12Activity.this, filePath, options);
                            } else {
                                Bitmap bmp = BitmapFactory.decodeFile(filePath, options);
                                return rotateBitmapByExif(MainCam12Activity.this, bmp, filePath);
                            }
                        } else {
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                                MediaMetadataRetriever media = new MediaMetadataRetriever();
                                media.setDataSource(MainCam12Activity.this, AppConfigUtils.getMediaUri(MainCam12Activity.this, filePath));
                                // The time is in microseconds, so this asks for the sync frame
                                // closest to one second in.
                                Bitmap d = media.getFrameAtTime(1000000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                                media.release();
                                if (d == null) {
                                    // If no frame comes back, waits 500 ms and tries once more
                                    // with a new retriever. The second result is returned even if
                                    // it is null.
                                    Thread.sleep(500);
                                    MediaMetadataRetriever media1 = new MediaMetadataRetriever();
                                    media1.setDataSource(MainCam12Activity.this, AppConfigUtils.getMediaUri(MainCam12Activity.this, filePath));
                                    d = media1.getFrameAtTime(1000000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                                    media1.release();
                                }
                                return d;
                            } else {
                                // Tries a micro-kind thumbnail first, then a frame near one
                                // second. If both fail, it waits 500 ms and repeats both steps
                                // once.
                                Bitmap ThumbImage = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MICRO_KIND);
                                if (ThumbImage == null) {
                                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                                    media.setDataSource(filePath);
                                    ThumbImage = media.getFrameAtTime(1000000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                                    media.release();
                                }
                                if (ThumbImage != null) {
                                    return ThumbImage;
                                }
                                Thread.sleep(500);
                                ThumbImage = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MICRO_KIND);
                                if (ThumbImage == null) {
                                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                                    media.setDataSource(filePath);
                                    ThumbImage = media.getFrameAtTime(1000000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                                    media.release();
                                }
                                return ThumbImage;
                            }
                        }
                    }
                } catch (Exception | OutOfMemoryError e) {
                }
                // Reached when the list is empty or any step throws or runs out of memory. A null
                // result makes onPostExecute show the placeholder.
                return null;
            }


            @Override
            protected void onPostExecute(Bitmap thumbnail) {
                if (thumbnail != null) {
                    showGalleryThumbnail(thumbnail);
                    setGalleryBlink(false);
                } else {
                    int padding_right;
                    int padding_left;
                    int padding_top;
                    int padding_bottom;
                    // The padding is read before the drawable is swapped and applied again after,
                    // so the placeholder keeps the view's insets.
                    CircleImageView galleryView = findViewById(com.camera12.iphone12.R.id.civ_gallery);
                    padding_bottom = galleryView.getPaddingBottom();
                    padding_top = galleryView.getPaddingTop();
                    padding_right = galleryView.getPaddingRight();
                    padding_left = galleryView.getPaddingLeft();
                    galleryView.setImageBitmap(null);
                    galleryView.setImageResource(com.camera12.iphone12.R.drawable.ic_gallery_none);
                    galleryView.setPadding(padding_left, padding_top, padding_right, padding_bottom);
                    canShowPicture = false;
                    setGalleryBlink(false);
                }

                // Runs after both branches. The animators are cancelled and set to null so later
                // code can treat null as nothing running.
                if (galleryAnimator != null) {
                    galleryAnimator.cancel();
                    galleryAnimator = null;
                }

                if (flashSetB != null) {
                    flashSetB.cancel();
                    flashSetB = null;
                }
                if (bottomPanelAnimator != null) {
                    bottomPanelAnimator.cancel();
                    bottomPanelAnimator = null;
                }
            }
        }.execute(new Void[0]);
    }

    public boolean isHdrEnabled() {
        // Index 1 of settingValues holds the HDR choice. The list must have at least 2 entries.
        return settingValues.get(1).equals("hdr_on");
    }

    public void showGalleryThumbnail(Bitmap bitmap) {
        // With screen flash on the front camera, the overlay is hidden and the window brightness
        // goes back to the system value.
        if (this.glRender != null && this.glRender.isFrontCamera && Camera12Application.screenFlashOn) {
            brightnessOverlay.setVisibility(View.GONE);

            ContentResolver cResolver = getApplicationContext().getContentResolver();
            int curBrightnessValue;
            try {
                curBrightnessValue = android.provider.Settings.System.getInt(cResolver, android.provider.Settings.System.SCREEN_BRIGHTNESS);
            } catch (Settings.SettingNotFoundException e) {
                curBrightnessValue = 0;
            }
            WindowManager.LayoutParams layoutpars;
            Window mywindow = getWindow();
            layoutpars = mywindow.getAttributes();
            // The system value (0–255) is mapped to 0.0–1.0, so 128 gives about 0.502. A missing
            // setting yields 0, which maps to 0.0.
            float brightness = curBrightnessValue / 255f;
            layoutpars.screenBrightness = brightness;
            mywindow.setAttributes(layoutpars);
        }
        ((CircleImageView) findViewById(com.camera12.iphone12.R.id.civ_gallery)).setImageBitmap(bitmap);
        if (this.capturing) {
            // The preview animation runs only while capturing, for a picture flagged to show or a
            // burst, and only when reviewing pictures is off.
            if (this.canShowPicture || this.isBurstMode) {
                if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_review_pictures", false)) {
                    this.isBurstMode = false;
                    avatarView.setVisibility(View.VISIBLE);
                    Animation slideUpAnimation = AnimationUtils.loadAnimation(this, com.camera12.iphone12.R.anim.anim_gallery_scale_out);
                    avatarView.startAnimation(slideUpAnimation);
                    if (isProModeActive()) {
                        stopReductionTimer();
                    }
                    // focusState is set before the task is scheduled, so the task fires 3000 ms
                    // later with the state already at 1.
                    this.focusState = 1;
                    uiTimer.schedule(this.frameTask = new GalleryTimerTask(this), 3000);
                }
            }
        }
        // Cleared on every call, so one flag setting allows at most one preview animation.
        this.canShowPicture = false;
    }

    public boolean isTiltLineShiftEnabled() {
        // Index 7 of settingValues holds this option. The list must have at least 8 entries.
        return this.settingValues.get(7).equals("tilt_line_shift");
    }

    // Highlights the stored video size entry for the active camera while in capture mode 4 or 5.
    public final void updateVideoSizeUi() {
        // Any other capture mode returns without touching the views, so they keep whatever they
        // showed before.
        int captureMode = CameraConfig.captureMode;
        if (captureMode == 4 || captureMode == 5) {
            if (glRender.isFrontCamera) {
                String frontVideoSize;
                // The default applies only when no size is stored: ramMb of 1024 or less gives
                // VGA, and anything above gives HD for the front camera.
                if (Camera12Application.ramMb <= 1024L) {
                    frontVideoSize = PreferenceManager
                            .getDefaultSharedPreferences(Camera12Application.appContext)
                            .getString("front_camera_video_size", "video_size_vga");
                }else{
                    frontVideoSize = PreferenceManager
                            .getDefaultSharedPreferences(Camera12Application.appContext)
                            .getString("front_camera_video_size", "video_size_hd");
                }
                // A stored value that matches none of the four keys, such as video_size_uhd,
                // leaves every view as it was, because the front branch has no UHD entry.
                if( frontVideoSize != null ) {
                    // Each branch selects one entry and resets all the others to the plain icon
                    // with a white filter and a white label, so a highlight from the previous size
                    // never stays behind. The front branch never touches uhdIcon or uhdLabel.
                    if( frontVideoSize.equals("video_size_fhd") ){
                        flashToggleButton.setImageResource(R.drawable.ic_video_fhd);
                        fhdIcon.setImageResource(R.drawable.ic_video_item_fhd_sel);
                        ViewTintUtil.tintImage(this, R.color.s10_accent_color, fhdIcon);
                        squareIcon.setImageResource(R.drawable.ic_video_item_1_1);
                        squareIcon.setColorFilter(Color.WHITE);
                        hdIcon.setImageResource(R.drawable.ic_video_item_hd);
                        hdIcon.setColorFilter(Color.WHITE);
                        vgaIcon.setImageResource(R.drawable.ic_video_item_vga);
                        vgaIcon.setColorFilter(Color.WHITE);
                        ViewTintUtil.tintText(this, R.color.s10_accent_color, fhdLabel);
                        squareLabel.setTextColor(Color.WHITE);
                        hdLabel.setTextColor(Color.WHITE);
                        vgaLabel.setTextColor(Color.WHITE);
                    }else if( frontVideoSize.equals("video_size_1_1") ){
                        flashToggleButton.setImageResource(R.drawable.ic_video_1_1);
                        fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
                        fhdIcon.setColorFilter(Color.WHITE);
                        squareIcon.setImageResource(R.drawable.ic_video_item_1_1_sel);
                        ViewTintUtil.tintImage(this, R.color.s10_accent_color, squareIcon);
                        hdIcon.setImageResource(R.drawable.ic_video_item_hd);
                        hdIcon.setColorFilter(Color.WHITE);
                        vgaIcon.setImageResource(R.drawable.ic_video_item_vga);
                        vgaIcon.setColorFilter(Color.WHITE);
                        fhdLabel.setTextColor(Color.WHITE);
                        ViewTintUtil.tintText(this, R.color.s10_accent_color, squareLabel);
                        hdLabel.setTextColor(Color.WHITE);
                        vgaLabel.setTextColor(Color.WHITE);
                    }else if( frontVideoSize.equals("video_size_hd") ){
                        flashToggleButton.setImageResource(R.drawable.ic_video_hd);
                        fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
                        fhdIcon.setColorFilter(Color.WHITE);
                        squareIcon.setImageResource(R.drawable.ic_video_item_1_1);
                        squareIcon.setColorFilter(Color.WHITE);
                        hdIcon.setImageResource(R.drawable.ic_video_item_hd_sel);
                        ViewTintUtil.tintImage(this, R.color.s10_accent_color, hdIcon);
                        vgaIcon.setImageResource(R.drawable.ic_video_item_vga);
                        vgaIcon.setColorFilter(Color.WHITE);
                        fhdLabel.setTextColor(Color.WHITE);
                        squareLabel.setTextColor(Color.WHITE);
                        ViewTintUtil.tintText(this, R.color.s10_accent_color, hdLabel);
                        vgaLabel.setTextColor(Color.WHITE);
                    }else if( frontVideoSize.equals("video_size_vga") ){
                        flashToggleButton.setImageResource(R.drawable.ic_video_vga);
                        fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
                        fhdIcon.setColorFilter(Color.WHITE);
                        squareIcon.setImageResource(R.drawable.ic_video_item_1_1);
                        squareIcon.setColorFilter(Color.WHITE);
                        hdIcon.setImageResource(R.drawable.ic_video_item_hd);
                        hdIcon.setColorFilter(Color.WHITE);
                        vgaIcon.setImageResource(R.drawable.ic_video_item_vga_sel);
                        ViewTintUtil.tintImage(this, R.color.s10_accent_color, vgaIcon);
                        fhdLabel.setTextColor(Color.WHITE);
                        squareLabel.setTextColor(Color.WHITE);
                        hdLabel.setTextColor(Color.WHITE);
                        ViewTintUtil.tintText(this, R.color.s10_accent_color, vgaLabel);
                    }
                }else{
                    flashToggleButton.setImageResource(R.drawable.ic_video_vga);
                    fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
                    fhdIcon.setColorFilter(Color.WHITE);
                    squareIcon.setImageResource(R.drawable.ic_video_item_1_1);
                    squareIcon.setColorFilter(Color.WHITE);
                    hdIcon.setImageResource(R.drawable.ic_video_item_hd);
                    hdIcon.setColorFilter(Color.WHITE);
                    vgaIcon.setImageResource(R.drawable.ic_video_item_vga_sel);
                    ViewTintUtil.tintImage(this, R.color.s10_accent_color, vgaIcon);
                    fhdLabel.setTextColor(Color.WHITE);
                    squareLabel.setTextColor(Color.WHITE);
                    hdLabel.setTextColor(Color.WHITE);
                    ViewTintUtil.tintText(this, R.color.s10_accent_color, vgaLabel);
                }
            }else{
                String backVideoSize;
                // Rear camera default, used only when no size is stored: ramMb up to 1024 gives
                // VGA, 1025 to 2048 gives HD, above 2048 gives FHD. For example, 3072 defaults to
                // FHD.
                if (Camera12Application.ramMb <= 1024L) {
                    backVideoSize = PreferenceManager
                            .getDefaultSharedPreferences(Camera12Application.appContext)
                            .getString("rear_camera_video_size", "video_size_vga");
                }else if (Camera12Application.ramMb > 1024L && Camera12Application.ramMb <= 2048L) {
                    backVideoSize = PreferenceManager
                            .getDefaultSharedPreferences(Camera12Application.appContext)
                            .getString("rear_camera_video_size", "video_size_hd");
                }else{
                    backVideoSize = PreferenceManager.getDefaultSharedPreferences(
                            Camera12Application.appContext)
                            .getString("rear_camera_video_size", "video_size_fhd");
                }
                // As in the front branch, an unknown value changes nothing; here UHD is one of the
                // five accepted keys.
                if( backVideoSize != null ) {
                    // Same pattern as the front branch, with uhdIcon and uhdLabel included in the
                    // reset.
                    if( backVideoSize.equals("video_size_uhd") ){
                        flashToggleButton.setImageResource(R.drawable.ic_video_uhd);
                        uhdIcon.setImageResource(R.drawable.ic_video_item_uhd_sel);
                        ViewTintUtil.tintImage(this, R.color.s10_accent_color, uhdIcon);
                        fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
                        fhdIcon.setColorFilter(Color.WHITE);
                        squareIcon.setImageResource(R.drawable.ic_video_item_1_1);
                        squareIcon.setColorFilter(Color.WHITE);
                        hdIcon.setImageResource(R.drawable.ic_video_item_hd);
                        hdIcon.setColorFilter(Color.WHITE);
                        vgaIcon.setImageResource(R.drawable.ic_video_item_vga);
                        vgaIcon.setColorFilter(Color.WHITE);
                        ViewTintUtil.tintText(this, R.color.s10_accent_color, uhdLabel);
                        fhdLabel.setTextColor(Color.WHITE);
                        squareLabel.setTextColor(Color.WHITE);
                        hdLabel.setTextColor(Color.WHITE);
                        vgaLabel.setTextColor(Color.WHITE);
                    }else if( backVideoSize.equals("video_size_fhd") ){
                        flashToggleButton.setImageResource(R.drawable.ic_video_fhd);
                        uhdIcon.setImageResource(R.drawable.ic_video_item_uhd);
                        uhdIcon.setColorFilter(Color.WHITE);
                        fhdIcon.setImageResource(R.drawable.ic_video_item_fhd_sel);
                        ViewTintUtil.tintImage(this, R.color.s10_accent_color, fhdIcon);
                        squareIcon.setImageResource(R.drawable.ic_video_item_1_1);
                        squareIcon.setColorFilter(Color.WHITE);
                        hdIcon.setImageResource(R.drawable.ic_video_item_hd);
                        hdIcon.setColorFilter(Color.WHITE);
                        vgaIcon.setImageResource(R.drawable.ic_video_item_vga);
                        vgaIcon.setColorFilter(Color.WHITE);
                        uhdLabel.setTextColor(Color.WHITE);
                        ViewTintUtil.tintText(this, R.color.s10_accent_color, fhdLabel);
                        squareLabel.setTextColor(Color.WHITE);
                        hdLabel.setTextColor(Color.WHITE);
                        vgaLabel.setTextColor(Color.WHITE);
                    }else if( backVideoSize.equals("video_size_1_1") ){
                        flashToggleButton.setImageResource(R.drawable.ic_video_1_1);
                        uhdIcon.setImageResource(R.drawable.ic_video_item_uhd);
                        uhdIcon.setColorFilter(Color.WHITE);
                        fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
                        fhdIcon.setColorFilter(Color.WHITE);
                        squareIcon.setImageResource(R.drawable.ic_video_item_1_1_sel);
                        ViewTintUtil.tintImage(this, R.color.s10_accent_color, squareIcon);
                        hdIcon.setImageResource(R.drawable.ic_video_item_hd);
                        hdIcon.setColorFilter(Color.WHITE);
                        vgaIcon.setImageResource(R.drawable.ic_video_item_vga);
                        vgaIcon.setColorFilter(Color.WHITE);
                        uhdLabel.setTextColor(Color.WHITE);
                        fhdLabel.setTextColor(Color.WHITE);
                        ViewTintUtil.tintText(this, R.color.s10_accent_color, squareLabel);
                        hdLabel.setTextColor(Color.WHITE);
                        vgaLabel.setTextColor(Color.WHITE);
                    }else if( backVideoSize.equals("video_size_hd") ){
                        flashToggleButton.setImageResource(R.drawable.ic_video_hd);
                        uhdIcon.setImageResource(R.drawable.ic_video_item_uhd);
                        uhdIcon.setColorFilter(Color.WHITE);
                        fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
                        fhdIcon.setColorFilter(Color.WHITE);
                        squareIcon.setImageResource(R.drawable.ic_video_item_1_1);
                        squareIcon.setColorFilter(Color.WHITE);
                        hdIcon.setImageResource(R.drawable.ic_video_item_hd_sel);
                        ViewTintUtil.tintImage(this, R.color.s10_accent_color, hdIcon);
                        vgaIcon.setImageResource(R.drawable.ic_video_item_vga);
                        vgaIcon.setColorFilter(Color.WHITE);
                        uhdLabel.setTextColor(Color.WHITE);
                        fhdLabel.setTextColor(Color.WHITE);
                        squareLabel.setTextColor(Color.WHITE);
                        ViewTintUtil.tintText(this, R.color.s10_accent_color, hdLabel);
                        vgaLabel.setTextColor(Color.WHITE);
                    }else if( backVideoSize.equals("video_size_vga") ){
                        flashToggleButton.setImageResource(R.drawable.ic_video_vga);
                        uhdIcon.setImageResource(R.drawable.ic_video_item_uhd);
                        uhdIcon.setColorFilter(Color.WHITE);
                        fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
                        fhdIcon.setColorFilter(Color.WHITE);
                        squareIcon.setImageResource(R.drawable.ic_video_item_1_1);
                        squareIcon.setColorFilter(Color.WHITE);
                        hdIcon.setImageResource(R.drawable.ic_video_item_hd);
                        hdIcon.setColorFilter(Color.WHITE);
                        vgaIcon.setImageResource(R.drawable.ic_video_item_vga_sel);
                        ViewTintUtil.tintImage(this, R.color.s10_accent_color, vgaIcon);
                        uhdLabel.setTextColor(Color.WHITE);
                        fhdLabel.setTextColor(Color.WHITE);
                        squareLabel.setTextColor(Color.WHITE);
                        hdLabel.setTextColor(Color.WHITE);
                        ViewTintUtil.tintText(this, R.color.s10_accent_color, vgaLabel);
                    }
                }else{
                    flashToggleButton.setImageResource(R.drawable.ic_video_vga);
                    uhdIcon.setImageResource(R.drawable.ic_video_item_uhd);
                    uhdIcon.setColorFilter(Color.WHITE);
                    fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
                    fhdIcon.setColorFilter(Color.WHITE);
                    squareIcon.setImageResource(R.drawable.ic_video_item_1_1);
                    squareIcon.setColorFilter(Color.WHITE);
                    hdIcon.setImageResource(R.drawable.ic_video_item_hd);
                    hdIcon.setColorFilter(Color.WHITE);
                    vgaIcon.setImageResource(R.drawable.ic_video_item_vga_sel);
                    ViewTintUtil.tintImage(this, R.color.s10_accent_color, vgaIcon);
                    uhdLabel.setTextColor(Color.WHITE);
                    fhdLabel.setTextColor(Color.WHITE);
                    squareLabel.setTextColor(Color.WHITE);
                    hdLabel.setTextColor(Color.WHITE);
                    ViewTintUtil.tintText(this, R.color.s10_accent_color, vgaLabel);
                }
            }
        }

    }

    /**
     * Settings changes trigger nothing here.
     */
    @Override
    public void onSettingsChanged() {
    }

    public boolean isTiltShiftOn () {
        // Precondition: settingValues must hold at least eight entries with a non-null value at
        // index 7, otherwise get or equals throws.
        return this.settingValues.get(7).equals("tilt_shift_on");
    }

    /**
     * The filter container's visibility follows the capture mode and the capturing flag; the two
     * lens panels follow the zoom lens preference and the active camera.
     */
    public final void updateZoomLensViews() {
        // Capture mode 1 or an ongoing capture hides the filter container; INVISIBLE keeps its
        // space in the layout so surrounding views do not shift.
        if ( (CameraConfig.captureMode == 1) || capturing) {
            if (this.filterContainer != null) {
                this.filterContainer.setVisibility(View.INVISIBLE);
            }
        } else if (this.filterContainer != null && !capturing) {
            this.filterContainer.setVisibility(View.VISIBLE);
        }

        // Defaults to on when the preference was never written.
        boolean zoomLensEnabled = PreferenceManager
                .getDefaultSharedPreferences(this)
                .getBoolean("preference_photo_zoom_lens", true);

        // When the preference is on, exactly one panel shows: bottomBar3 for the front camera and
        // beautyPanel2 for the rear. When it is off, both are gone.
        if (zoomLensEnabled) {
            if (glRender.isFrontCamera) {
                // Null views are skipped, so this can run before the panels are bound.
                if (this.beautyPanel2 != null) {
                    this.beautyPanel2.setVisibility(View.GONE);
                }
                if (this.bottomBar3 != null) {
                    this.bottomBar3.setVisibility(View.VISIBLE);
                }
            } else {
                if (this.beautyPanel2 != null) {
                    this.beautyPanel2.setVisibility(View.VISIBLE);
                }
                if (this.bottomBar3 != null) {
                    this.bottomBar3.setVisibility(View.GONE);
                }
            }
        } else {  //off
            if (this.beautyPanel2 != null) {
                this.beautyPanel2.setVisibility(View.GONE);
            }
            if (this.bottomBar3 != null) {
                this.bottomBar3.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Accuracy changes are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Schedules the notification, choosing the path by platform version.
     */
    private void requstNotiAlarm() {
        // From Android 12 (S) exact alarms need the user's permission, so earlier versions
        // schedule directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            requestExactAlarmPermission();
        } else {
            ScheduleNotification.scheduleNotification(this);
        }
    }

    /**
     * Schedules the notification at once if exact alarms are allowed; otherwise sends the user to
     * grant them.
     */
    private void requestExactAlarmPermission() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // canScheduleExactAlarms exists only from API 31, so this method must stay behind the SDK
        // check in requstNotiAlarm. When the permission is missing, the system settings screen
        // opens and nothing is scheduled on this path.
        if (alarmManager.canScheduleExactAlarms()) {
            ScheduleNotification.scheduleNotification(this);
        } else {
            Intent intent = new Intent(android.provider.Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
            startActivity(intent);
        }
    }
    public LinearLayout lutContainer;
    public FrameLayout blurFrame;

    public class SwipeGestureListener implements GestureDetector.OnGestureListener {

        public boolean swipeHandled = false;
        /**
         * Each touch-down collapses the selected "more" button and restarts the hint timer before
         * any swipe or tap is handled.
         */
        public boolean onDown(MotionEvent motionEvent) {
            swipeHandled = false;
            if(moreButton.isSelected()){
                restoreMoreButton();
            }
            resetHintTimer();
            // GestureDetector delivers scroll and tap callbacks only when onDown returns true.
            return true;
        }
        public void onShowPress(MotionEvent motionEvent) {
        }

        public boolean onScroll(MotionEvent firstMotionEvent, MotionEvent secondMotionEvent, float distanceX, float distanceY) {
            // Only one mode switch per gesture. The flag is cleared only in onDown, so later
            // scroll events of the same drag are ignored.
            if(swipeHandled){
                return false;
            }
            // Turns off the indicator scroller's own click handling, so a drag or tap here is not
            // also taken as an indicator click.
            indicatorView.getIndicatorScroller().setIsClickEnable(false);
            long time = System.currentTimeMillis();
            float x, y;
            double radian = 0;
            float diffX = 0;
            x = Math.abs(secondMotionEvent.getX() - firstMotionEvent.getX());
            y = Math.abs(secondMotionEvent.getY() - firstMotionEvent.getY());
            // When x is 0, y / x is infinite or NaN. This is harmless here, because diffX is then
            // 0 and neither branch can match.
            radian = Math.atan(y / x);
            diffX = secondMotionEvent.getX() - firstMotionEvent.getX();//向右
            // A swipe needs at least 30 px of horizontal travel within 40 degrees of horizontal.
            // Example: dx = 40, dy = 30 gives atan(0.75), about 37 degrees, which counts; dy = 40
            // gives 45 degrees, which does not.
            if (diffX >= 30 && radian * 180 / Math.PI <= 40 && !focusDisplayed && !busy) {
                swipeHandled = true;
                // Switches are rate-limited: under 200 ms since the last switch nothing happens
                // and lastSwitchTime stays unchanged; 200–1000 ms moves with false; over 1000 ms
                // moves with true. Example: a swipe 500 ms after the last switch calls
                // moveToPrevious(false) and sets isCapturing to true.
                if (time - CameraConfig.lastSwitchTime >= 200 && time - CameraConfig.lastSwitchTime <= 1000) {
                    // modeIndex stays within 0..5: a right swipe only decrements above 0, and a
                    // left swipe only increments below 5.
                    if (CameraConfig.captureMode > 0 && !capturing) {
                        isCapturing = true;
                        resetCameraState(MainCam12Activity.this);
                        indicatorView.moveToPrevious(false);
                    }
                    // The timestamp is refreshed even when the move is refused at the first or
                    // last mode or while capturing, so a refused swipe still starts a new window.
                    CameraConfig.lastSwitchTime = System.currentTimeMillis();
                } else if (time - CameraConfig.lastSwitchTime > 1000) {
                    if (CameraConfig.captureMode > 0 && !capturing) {
                        isCapturing = false;
                        resetCameraState(MainCam12Activity.this);
                        indicatorView.moveToPrevious(true);
                    }
                    CameraConfig.lastSwitchTime = System.currentTimeMillis();
                }
            } else if (diffX <= -30 && radian * 180 / Math.PI <= 40 && !focusDisplayed && !busy) {
                swipeHandled = true;
                if (time - CameraConfig.lastSwitchTime >= 200 && time - CameraConfig.lastSwitchTime <= 1000) {
                    if (CameraConfig.captureMode < 5 && !capturing) {
                        isCapturing = true;
                        resetCameraState(MainCam12Activity.this);
                        indicatorView.moveToNext(false);
                    }
                    CameraConfig.lastSwitchTime = System.currentTimeMillis();
                } else if (time - CameraConfig.lastSwitchTime > 1000) {
                    if (CameraConfig.captureMode < 5 && !capturing) {
                        isCapturing = false;
                        resetCameraState(MainCam12Activity.this);
                        indicatorView.moveToNext(true);
                    }
                    CameraConfig.lastSwitchTime = System.currentTimeMillis();
                }
            }
            return true;
        }
        public void onLongPress(MotionEvent motionEvent) {
        }

        public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
            return false;
        }

        public boolean onSingleTapUp(MotionEvent arg0) {
            indicatorView.getIndicatorScroller().setIsClickEnable(false);
            float x = arg0.getX();
            float y = arg0.getY();
            View child;
            int childCount = indicatorScroller.getChildCount();
            // the centre item (index 3) is assumed when no child was hit
            int childIndex = 3;
            for (int i = 0; i < childCount; ++i) {
                child = indicatorScroller.getChildAt(i);
                int left = child.getLeft();
                int top = child.getTop();
                int right = child.getRight();
                int bottom = child.getBottom();
                // Child bounds are relative to indicatorScroller, so the tap is tested in that
                // view's coordinate frame.
                Rect rect = new Rect(left, top, right, bottom);
                if (rect.contains(Math.round(x), Math.round(y))){
                    childIndex = i;
                    break;
                }
            }
            // The item selected is modeIndex + childIndex - 3, with the centre child (3) as the
            // current mode. Example: in mode 2, tapping child 5 selects 2 + 5 - 3 = 4. Taps that
            // would give an item outside 0..5, and taps on the centre, select nothing.
            if (CameraConfig.captureMode == 0) {
                if (childIndex == 4) {
                    indicatorView.selectItem(1);
                } else if (childIndex == 5) {
                    if (CameraConfig.captureMode == 0) {
                        try {
                            // Leaving mode 0 for item 2 or 3 shows the flash button as off if
                            // glRender.flashOn is set. Any exception here is swallowed, and the
                            // item is selected anyway.
                            if (glRender.flashOn) {
                                flashButton2.setImageResource(R.drawable.ic_flash_off);
                                flashButton2.setColorFilter(Color.WHITE);

                            }
                        } catch (Exception e) {

                        }
                    }
                    indicatorView.selectItem(2);
                } else if (childIndex == 6) {
                    if (CameraConfig.captureMode == 0) {
                        try {
                            if (glRender.flashOn) {
                                flashButton2.setImageResource(R.drawable.ic_flash_off);
                                flashButton2.setColorFilter(Color.WHITE);
                            }
                        } catch (Exception e) {
                        }
                    }
                    indicatorView.selectItem(3);
                }
            } else if (CameraConfig.captureMode == 1) {
                if (childIndex == 2) {
                    indicatorView.selectItem(0);
                } else if (childIndex == 4) {

                    indicatorView.selectItem(2);
                } else if (childIndex == 5) {

                    indicatorView.selectItem(3);
                } else if (childIndex == 6) {

                    indicatorView.selectItem(4);
                }
            } else if (CameraConfig.captureMode == 2) {
                if (childIndex == 1) {
                    indicatorView.selectItem(0);
                } else if (childIndex == 2) {
                    indicatorView.selectItem(1);
                } else if (childIndex == 4) {

                    indicatorView.selectItem(3);
                } else if (childIndex == 5) {

                    indicatorView.selectItem(4);
                } else if (childIndex == 6) {

                    indicatorView.selectItem(5);
                }
            } else if (CameraConfig.captureMode == 3) {
                if (childIndex == 0) {
                    indicatorView.selectItem(0);
                } else if (childIndex == 1) {
                    indicatorView.selectItem(1);
                } else if (childIndex == 2) {
                    indicatorView.selectItem(2);
                } else if (childIndex == 4) {
                    indicatorView.selectItem(4);
                } else if (childIndex == 5) {
                    indicatorView.selectItem(5);
                }
            } else if (CameraConfig.captureMode == 4 && !focusDisplayed && !busy) {
                if (childIndex == 0) {
                    indicatorView.selectItem(1);
                } else if (childIndex == 1) {
                    indicatorView.selectItem(2);
                } else if (childIndex == 2) {
                    indicatorView.selectItem(3);
                } else if (childIndex == 4) {
                    indicatorView.selectItem(5);
                }
            } else if (CameraConfig.captureMode == 5 && !focusDisplayed && !busy) {
                if (childIndex == 0) {
                    indicatorView.selectItem(2);
                } else if (childIndex == 1) {
                    indicatorView.selectItem(3);
                } else if (childIndex == 2) {
                    indicatorView.selectItem(4);
                }
            }
            return true;
        }
    }

    // Members the pieces use but none of them declares.
    public static float previewRatio;
    public DownloadEffectAdapter extraEffectAdapter;
    public long lastFrameTime;
    public boolean isFocusActive;
    public ArrayList<View> beautyPages = new ArrayList<>();
    public ImageView blurImageView1;
    public ImageView faceLiftIcon;
    public int indicatorIndexWhenFinish;
    public ImageButton videoSizeButton;
    public AnimatorSet zoomShowAnimator;
    public AnimatorSet zoomHideAnimator;
    public RecyclerView onlineEffectRecycler;
    public RecyclerView stickerRecycler;
    public RecyclerView stickerTabRecycler;
    public TimerTask countdownTask;
    public Runnable hideTextRunnable = () -> findViewById(R.id.show_message).setVisibility(View.GONE);

    /** The idle timer: a RefreshTask tick every second; 85 s without interaction puts the camera to sleep. */
    public static void startSleepTimer(MainCam12Activity activity) {
        stopSleepTimer(activity);
        activity.lastInteractionTime = System.currentTimeMillis();
        activity.refreshTimer = new Timer();
        activity.refreshTimer.schedule(activity.new RefreshTask(), 1000L, 1000L);
    }

    public static void stopSleepTimer(MainCam12Activity activity) {
        if (activity.refreshTimer != null) {
            activity.refreshTimer.cancel();
            activity.refreshTimer = null;
        }
    }

    /** Single-photo capture. */
    public void applyCameraParameters() {
        capturePhoto();
    }

    /** Marks the more button as open. */
    public void button() {
        moreButton.setSelected(true);
    }

    public void checkPendingFlags() {
        if (Camera12Application.pendingUpdate) {
            refreshHdrSetting();
        }
    }

    public void clearSelection() {
        moreButton.setSelected(false);
    }

    public void closeFilterPanel() {
        filterPanel.setVisibility(View.GONE);
    }

    public void closeMenu() {
        menuExpanded = false;
    }

    public void closePanels() {
        closeMorePanel();
        if (videoSizeLayout != null) {
            videoSizeLayout.setVisibility(View.GONE);
        }
    }

    public void hideFilterModeControls() {
        if (filterContainer != null) {
            filterContainer.setVisibility(View.INVISIBLE);
        }
    }

    public void showBottomControls() {
        if (filterContainer != null) {
            filterContainer.setVisibility(View.VISIBLE);
        }
    }

    public void hideFrontPanel() {
        if (brightnessOverlay != null) {
            brightnessOverlay.setVisibility(View.GONE);
        }
    }

    public void hideGrid() {
        gridVisible = false;
    }

    public void hideRecordProgress() {
        if (recordProgressBar != null) {
            recordProgressBar.setProgress(0);
            recordProgressBar.setVisibility(View.GONE);
        }
        pageCounter = 0;
    }

    public void stopRecordTimer() {
        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
    }

    public void onRecordingStarted() {
        recording = true;
        disableMoreButton();
    }

    public void onRecordingStopped() {
        recording = false;
        enableMoreButton();
    }

    public void hideWhiteBalancePanel() {
        if (whiteBalanceRecyclerView != null) {
            whiteBalanceRecyclerView.setVisibility(View.GONE);
        }
    }

    /** The effect preview and record modes are the short video (5) and video (4) modes. */
    public boolean isEffectPreviewMode() {
        return CameraConfig.captureMode == 5;
    }

    public boolean isEffectRecordMode() {
        return CameraConfig.captureMode == 4;
    }

    public boolean isFrontCameraActive() {
        return glRender != null && glRender.isFrontCamera;
    }

    /** Pro (manual) mode is mode 1. */
    public boolean isProModeVisible() {
        return CameraConfig.captureMode == 1;
    }

    public boolean isToggleSelected() {
        return isToggleButtonSelected();
    }

    public boolean isTouchFocusActive() {
        return isAutoFocusEnabled;
    }

    public void prepareTakePhoto() {
        onUserInteraction();
    }

    public void refreshControls() {
        updateFocusButtons();
        updateZoomLensViews();
    }

    /** exitCollageMode's name for updateFlashButton: the icon and its tint (the collage's grey taken off). */
    public void refreshFlashState() {
        updateFlashButton();
    }

    /** The "More" list shows the current settings again. */
    public void refreshSettingsList() {
        if (moreAdapter != null) {
            moreAdapter.notifyDataSetChanged();
        }
    }

    public void resetFocusState() {
        focusDisplayed = false;
        isFocusActive = false;
    }

    public void resetFocusTimer() {
        resetFocusState();
    }

    /** The picture turned upright as its EXIF orientation asks. */
    public Bitmap rotateBitmapByExif(Context context, Bitmap bitmap, String path) {
        return bitmap == null ? null : AppFlags.rotateBitmap(AppFlags.readRotation(context, path), bitmap);
    }

    /** On pause: the pro-mode tabs are closed. */
    public void resetState() {
        resetAllTabs();
    }

    public void resetHintTimer() {
        stopEffectTimer();
    }

    public void showRecordingControls() {
        if (recordProgressBar != null) {
            recordProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public void stopTimer() {
        stopStickerTimer();
    }

    public void toggleMore() {
        if (panelShown) {
            closeMorePanel();
        } else {
            openMorePanel();
        }
    }

    public void updateCameraUi() {
        updateVideoSizeUi();
        updateZoomLensViews();
    }

    public void updateEffectViews() {
        if (removeStickerView != null) {
            removeStickerView.setVisibility(View.VISIBLE);
        }
    }

    public void updateModeLabel() {
        scrollToSelectedTab();
    }

    public void updateRecordMode() {
        updateVideoSizeUi();
    }
}
