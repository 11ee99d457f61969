package com.brivolor.function.main.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.SensorEventListener;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.camera.core.main.billing.client.PurchaseListener;
import app.camera.core.main.camera.CameraController;
import app.camera.core.main.database.EffectDatabase;
import app.camera.core.main.database.FilterDatabase;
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
import app.camera.core.main.mode.ModeState;
import app.camera.core.main.util.DeviceHelper;
import app.camera.core.main.util.GlassesConfigCallback;
import app.camera.core.main.util.OnlineConfig;
import app.camera.core.main.util.ScreenUtils;
import app.camera.core.main.util.StickerConfigCallback;
import app.camera.core.main.util.TransformConfigCallback;
import app.device.info.region.RegionHelper;
import app.gallery.selector.DisplayUtils;
import app.gallery.selector.database.FavoriteDatabase;
import app.gallery.selector.store.FavoriteStore;
import app.io.common.file.FileUtils;
import app.io.common.file.ZipUtils;
import app.network.common.url.UrlBuilder;
import com.garbetix.singleselector.entry.Image;
import com.garbetix.singleselector.view.CustomViewPager;
import com.camera12.iphone12.R;
import com.lzy.okgo.request.GetRequest;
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
import com.brivolor.function.main.ui.adapter.MoreAdapter;
import com.brivolor.function.main.ui.module.CircleProgressBar;
import com.brivolor.function.main.ui.module.CollageIndicatorView;
import com.brivolor.function.main.ui.module.ColorTemperatureSeekBar;
import com.brivolor.function.main.ui.module.TakePhotoButton;
import de.hdodenhof.circleimageview.CircleImageView;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class MainCam12Activity extends AppCompatActivity implements GLFilter.Callback, View.OnClickListener, View.OnTouchListener, SensorEventListener, PurchaseListener {

    public static float aspectRatio;
    public static int numberOfCameras;
    public static float densityScale;
    public static float previewOffsetX;
    public static float previewOffsetY;
    public static float previewZoom;
    public static boolean cameraPaused;
    public static MainCam12Activity instance;
    public static boolean recordingVideo;
    public static boolean firstStart = true;
    public ImageButton switchCameraButton;
    public DownloadEffectAdapter downloadEffectAdapter;
    public ImageView blurImageView2;
    public LinearLayout videoSizeLayout;
    public ImageView bigEyesIcon;
    public TakePhotoButton takePhotoButton;
    public CameraStaggeredGridLayoutManager effectLayoutManager;
    public TextView idleHintView;
    public LinearLayout uhdSizeLayout;
    public View smoothPoint;
    public ImageButton flashButton;
    public CameraStaggeredGridLayoutManager onlineEffectLayoutManager;
    public LinearLayout fhdSizeLayout;
    public View tonePoint;
    public ImageButton ledButton;
    public CameraStaggeredGridLayoutManager stickerLayoutManager;
    public LinearLayout hdSizeLayout;
    public View faceLiftPoint;
    public ImageButton homepageButton;
    public LinearLayoutManager stickerTabLayoutManager;
    public LinearLayout squareSizeLayout;
    public FilterManager filterManager;
    public View bigEyesPoint;
    public ImageButton ratioButton;
    public CameraStaggeredGridLayoutManager moreLayoutManager;
    public LinearLayout vgaSizeLayout;
    public GLFilter currentFilter;
    public TextView smoothLabel;
    public ImageButton moreButton;
    public ImageView uhdIcon;
    public TextView toneLabel;
    public LinearLayout cancelProModeLayout;
    public ImageView fhdIcon;
    public FaceDetectorHolder effectHolder;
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
    public ImageButton compareButton;
    public FrameLayout maskView;
    public TextView uhdLabel;
    public View faceLiftPage;
    public ImageButton randomFilterButton;
    public TextView fhdLabel;
    public View bigEyesPage;
    public FrameLayout whiteScreenView;
    public TextView hdLabel;
    public LinearLayout hdrWaitView;
    public TextView squareLabel;
    public GLRender glRender;
    public RotateLoading hdrLoadingView;
    public TextView vgaLabel;
    public FrameLayout beautyPanel;
    public LinearLayout smoothTab;
    public RelativeLayout indicatorLayout;
    public LinearLayout toneTab;
    public IndicatorView indicatorView;
    public LinearLayout faceLiftTab;
    public IndicatorScroller indicatorScroller;
    public LinearLayout bigEyesTab;
    public CircleImageView galleryView;
    public GestureDetector gestureDetector;
    public LinearLayout videoSpeedLayout;
    public CustomViewPager beautyPager;
    public FloatingCameraButton floatingCameraButton;
    public TextView speedFasterText;
    public FrameLayout skinNoneLayout;
    public ImageButton filterButton;
    public TextView speedNormalText;
    public FrameLayout toneNoneLayout;
    public ImageButton colorTemperatureButton;
    public TextView speedSlowerText;
    public FrameLayout faceLiftNoneLayout;
    public ImageButton beautyButton;
    public FrameLayout bigEyesNoneLayout;
    public ImageButton autoCollageButton;
    public ImageView skinNoneIcon;
    public ImageButton stickerButton;
    public TimerTask timerTask;
    public ImageView toneNoneIcon;
    public TextView takePhotoCountText;
    public ImageView faceLiftNoneIcon;
    public StickerView stickerView;
    public ImageView bigEyesNoneIcon;
    public boolean canRecordVideo;
    public TimerTask delayTask;
    public TextView skinLevel1Text;
    public GLRootView glRootView;
    public boolean previewStarted;
    public TextView skinLevel2Text;
    public CameraHelper cameraHelper;
    public File outputFile;
    public ObjectAnimator focusAnimator;
    public TextView skinLevel3Text;
    public RelativeLayout bottomBar;
    public boolean switchingCamera;
    public SeekBar exposureSeekBar;
    public RelativeLayout zoomLensLayout;
    public TextView skinLevel4Text;
    public LinearLayout topBar;
    public boolean capturing;
    public ImageView exposurePlusIcon;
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
    public ImageButton hdrButton;
    public SeekBar vignetteSeekBar;
    public ImageView rearZoom2x;
    public Handler backgroundHandler;
    public TextView faceLiftLevel3Text;
    public ImageButton gridButton;
    public RecyclerView moreRecycler;
    public ImageView rearZoom3x;
    public Handler uiHandler;
    public TextView faceLiftLevel4Text;
    public ImageButton timerButton;
    public MoreAdapter moreAdapter;
    public ImageView frontZoom1x;
    public HandlerThread handlerThread;
    public TextView faceLiftLevel5Text;
    public FrameLayout preview;
    public ImageButton soundButton;
    public List<String> moreItems;
    public ImageView frontZoom2x;
    public AnimatorSet topBarShowAnimator;
    public TextView bigEyesLevel1Text;
    public DeviceHelper deviceHelper;
    public ImageButton vignetteButton;
    public AnimatorSet topBarHideAnimator;
    public TextView bigEyesLevel2Text;
    public ImageButton tiltShiftButton;
    public CollageLayoutHelper collageHelper;
    public FrameLayout goToFilterFirstItem;
    public AnimatorSet bottomBarShowAnimator;
    public TextView bigEyesLevel3Text;
    public FilterAdapter filterAdapter;
    public LinearLayout settingsLayout;
    public CollageIndicatorView collageIndicatorView;
    public AnimatorSet bottomBarHideAnimator;
    public TextView bigEyesLevel4Text;
    public EffectAdapter effectAdapter;
    public LinearLayout gridOptionsLayout;
    public boolean collageMode;
    public AnimatorSet effectShowAnimator;
    public TextView bigEyesLevel5Text;
    public CameraController cameraController;
    public StickerAdapter stickerAdapter;
    public LinearLayout timerOptionsLayout;
    public boolean zoomLensShown;
    public AnimatorSet effectHideAnimator;
    public TextView toneLevel1Text;
    public FrameLayout effectFrame;
    public OnlineEffectAdapter onlineEffectAdapter;
    public LinearLayout ratioOptionsLayout;
    public AnimatorSet indicatorAnimator;
    public TextView toneLevel2Text;
    public RecyclerView filterRecycler;
    public String region;

    public final void init()
    {
        final List<EffectRepository.EffectItem> oldEffectList = EffectRepository.effects;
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

                    canRecordVideo = checkAudioRecording;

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
                        SQLiteDatabase db = FavoriteDatabase.getInstance(this).getReadableDatabase();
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
                        SQLiteDatabase db = FilterDatabase.getInstance(this).getReadableDatabase();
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
                        List<FilterType> mTypes = new ArrayList<>();
                        mTypes.clear();
                        mTypes = filterAdapter.filterTypes;
                        if (filterFavoriteNames != null && filterFavoriteNames.size() > 0) {
                            FilterAdapter.favoriteNames.clear();

                            for(String filter : filterFavoriteNames) {
                                FilterAdapter.favoriteNames.add(filter);
                            }

                            FilterAdapter.favoriteCount = FilterAdapter.favoriteNames.size();
                        }

                        if (filterTypeNames != null && filterTypeNames.size() > 0) {
                            for (int i = 0; i < filterTypeNames.size(); ++i) {
                                mTypes.add(2, FilterType.valueOf(filterTypeNames.get(i)));
                            }
                        }

                        filterAdapter.filterTypes = mTypes;
                        runOnUiThread(() -> {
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
        ModeState.currentMode = 3;
        indicatorView.setOnScrollerViewStausChange(new IndicatorSwitchListener(this));
        indicatorScroller.setOnScrollerViewStausChange(new ScrollerStatusListener(this));
        topBar = findViewById(R.id.top_bar);
        if (topBar != null) {
            topBar.setOnTouchListener(new TopBarTouchListener(this));
        }

        bottomBar = findViewById(R.id.bottom_bar);
        bottomBar.setOnTouchListener(new BottomBarTouchListener(this));
        videoSizeLayout = findViewById(R.id.video_size_layout);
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
        this.initBottomToolbar();
        takePhotoButton = findViewById(R.id.tpb);
        takePhotoButton.setOnClickListener(new PhotoButtonCallback(this));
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
        this.onlineScenesAdapter.setOnEffectChangeListener(new OnlineScenesListener(this));
        this.onlineFrameAdapter = new OnlineFrameEffectAdapter(this);
        this.onlineFrameAdapter.setOnEffectChangeListener(new OnlineFrameListener(this));
        this.onlineNewAdapter = new OnlineNewEffectAdapter(this);
        this.onlineNewAdapter.setOnEffectChangeListener(new NewEffectSelectListener(this));
        this.onlineSummerAdapter = new OnlineSummerEffectAdapter(this);
        this.onlineSummerAdapter.setOnEffectChangeListener(new OnlineSummerListener(this));
        this.downloadEffectAdapter = new DownloadEffectAdapter(this, downloadedEffects);
        this.downloadEffectAdapter.setOnEffectChangeListener(new DownloadEffectListener(this));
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
        this.stickerTabAdapter.setOnItemClickListener(new StickerTabClickListener(this));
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
        render.updateRotation(cameraController.cameraSettings.imageRotation, render.previewSize, false);
        List<EffectRepository.EffectItem> effectList = EffectRepository.effects;
        if (effectList != null && effectList.size() > 0) {
            this.applyFilterItem(new EffectRepository.EffectItem("none", -1, "none", "passthrough"));
        } else {
            this.applyFilterItem(new EffectRepository.EffectItem("none", -1, "none", "passthrough"));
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
        this.moreAdapter = new MoreAdapter(this, this.moreItems);
        this.moreLayoutManager = new CameraStaggeredGridLayoutManager(4, 1);
        this.moreRecycler.setLayoutManager(this.moreLayoutManager);
        this.moreRecycler.setAdapter(this.moreAdapter);
        this.moreAdapter.setOnItemClickListener(new MoreItemClickListener(this));
        this.exposureSeekBar = this.findViewById(R.id.sb_exposure);
        exposurePlusIcon = this.findViewById(R.id.exposure_plus);
        exposureLessIcon = this.findViewById(R.id.exposure_less);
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
        this.whiteScreenView = this.findViewById(R.id.white_screen_view);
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

}
