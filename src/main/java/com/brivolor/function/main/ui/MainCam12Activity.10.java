package com.brivolor.function.main.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.graphics.RectF;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.brivolor.function.main.flyu.EffectAdapter;
import com.brivolor.function.main.flyu.OnlineFrameEffectAdapter;
import com.brivolor.function.main.glessential.GLRender;
import com.brivolor.function.main.glessential.GLRootView;
import com.brivolor.function.main.sticker.StickerView;
import com.brivolor.function.main.ui.module.CollageIndicatorView;
import com.brivolor.function.main.ui.module.ColorTemperatureSeekBar;

import lib.support.compat.util.ViewTintUtil;
import lib.toast.core.widget.ToastUtils;
import lib.camera.core.base.billing.AnalyticsTracker;
import lib.camera.core.base.session.CameraSession;
import lib.camera.core.base.effect.data.FilterPathUtil;
import lib.camera.core.base.effect.data.model.EffectConfig;
import lib.camera.core.base.effect.data.model.EffectParams;
import lib.camera.core.base.effect.data.model.FilterBean;
import lib.camera.core.base.effect.filter.manager.FilterManager;
import lib.camera.core.base.effect.filter.render.chain.FilterRender;
import lib.camera.core.base.controller.CameraController;
import lib.camera.core.base.config.CameraConfig;
import lib.camera.core.base.ui.CaptureGuard;
import lib.camera.core.base.ui.PreviewHelper;
import lib.camera.core.base.ui.holder.FaceDetectorHolder;
import lib.camera.core.base.util.DeviceInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MainCam12Activity extends AppCompatActivity implements
        FilterRender.IndicatorListener,
        View.OnClickListener,
        View.OnTouchListener,
        SensorEventListener,
        AnalyticsTracker.CameraListener {

    public static float aspectRatio;
    public ImageButton switchCameraButton;
    public CameraStaggeredGridLayoutManager staggeredLayoutManager;
    public ImageButton flashButton;
    public ImageButton switchCameraButton2;
    public FilterManager effectBitmapHolder;
    public Timer hideTimer;
    public FilterRender currentEffect;
    public ImageButton moreButton;
    public LinearLayout bottomBar;
    public LinearLayoutManager filterLayoutManager;
    public FaceDetectorHolder effectHolder;
    public ImageButton moreButton2;
    public ImageButton toolButton;
    public int currentOrientation;
    public GLRender glRender;
    public FrameLayout filterPanel;
    public long lastActionTime;
    public CircleImageView avatarView;
    public LinearLayout speedLayout;
    public ImageButton filterButton2;
    public ImageButton beautyButton;
    public ImageButton optionsButton;
    public ImageButton collageCloseButton;
    public ImageButton settingsButton;
    public TimerTask pendingTimerTask;
    public TimerTask seekBarHideTask;
    public TextView infoText;
    public StickerView stickerView;
    public double scaleValue;
    public boolean controlsLocked;
    public TimerTask hintHideTask;
    public GLRootView glRootView;
    public PreviewHelper previewHelper;
    public File outputFile;
    public ObjectAnimator messageAnimator;
    public RelativeLayout rootLayout;
    public boolean previewStarted;
    public SeekBar exposureSeekBar;
    public boolean touchHandled;
    public ImageView exposureLowIcon;
    public View focusView;
    public ImageView exposureHighIcon;
    public LinearLayout toolbarLayout;
    public boolean settingsChanged;
    public Handler backgroundHandler;
    public FilterAdapter filterAdapter;
    public CollageIndicatorView collageIndicator;
    public EffectAdapter effectAdapter;
    public boolean collageActive;
    public CameraController cameraController;
    public LinearLayout settingsLayout;
    public StickerTabAdapter stickerTabAdapter;
    public boolean isPaused;
    public OnlineFrameEffectAdapter onlineFrameAdapter;
    public ImageButton flashToggleButton;
    public EffectParams currentEffectParams = null;
    public EffectConfig pendingEffectConfig = null;
    public FilterBean currentFilterInfo = null;
    public EffectParams secondaryEffectParams = null;
    public String flashMode = "flash_off";
    public boolean isSwitchingMode = false;
    public boolean beautyActive = false;
    public volatile int captureState = 0;
    public boolean isCapturing = false;
    public int captureCount = 0;
    public ArrayList<String> imagePaths = new ArrayList<>();
    public final Timer seekBarTimer = new Timer();
    public volatile int seekBarState = 0;
    public final Timer hintTimer = new Timer();
    public volatile int hintState = 0;
    public RectF focusRect = new RectF();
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

    public class HideHintTask extends TimerTask {
        @Override
        public void run() {
            MainCam12Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (MainCam12Activity.this.hintHideTask != null) {
                        MainCam12Activity.this.hintState = 0;
                        MainCam12Activity.this.hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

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
            GLRender render = fdHolder.glRender;
            if (render != null) {
                render.setDisplayMode(displayModeCount);
            }
        }
    }

    public void initFoodMode() {
        String str;
        closeMorePanel();
        isPaused = true;
        boolean openTorchInFood = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_open_torch_in_food", false);
        CameraSession cameraControl = cameraController.cameraSession;
        if (openTorchInFood) {
            flashButton.setImageResource(com.camera12.iphone12.R.drawable.ic_food_flash_torch);
            ViewTintUtil.setTint(this, com.camera12.iphone12.R.color.s10_accent_color, flashButton);
            if (cameraControl != null) {
                str = "flash_torch";
                flashMode = str;
                cameraControl.setFlashMode(str);
            }
        } else {
            flashButton.setImageResource(com.camera12.iphone12.R.drawable.ic_food_flash_off);
            flashButton.setColorFilter(-1);
            if (cameraControl != null) {
                str = "flash_off";
                flashMode = str;
                cameraControl.setFlashMode(str);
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
                ToastUtils makeText = ToastUtils.makeText(this, getResources().getString(com.camera12.iphone12.R.string.first_open_food_mode_tip), 0);
                if (aspectRatio > 1.9) {
                    makeText.toast.setGravity(80, 0, Math.round(((float) initialY) / 3.0f));
                    makeText.show();
                } else {
                    makeText.toast.setGravity(80, 0, Math.round(((float) initialY) / 3.6f));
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
            GLRender render = fdHolder.glRender;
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
        if (CameraConfig.cameraType == 4) {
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
                } else if (purchase.a().contains("com.brivolor.yearly")) {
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
        if (CameraConfig.cameraType == 4) {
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
        hintState = 1;
        hintHideTask = task;
        hintTimer.schedule(task, 3000L);
    }

    // Maps a video size preference to its aspect ratio key: "1x1", "4x3" or "fs"
    public String getRatioForVideoSize(String str) {
        int height;
        int width;
        if (str == null) {
            return "fs";
        }
        if (str.equals("video_size_uhd")) {
            width = 3840;
            height = 2160;
        } else if (str.equals("video_size_fhd")) {
            width = 1920;
            height = 1080;
        } else if (str.equals("video_size_1_1")) {
            width = 1440;
            height = 1440;
        } else if (str.equals("video_size_hd")) {
            width = 1280;
            height = 720;
        } else {
            // "video_size_vga" and any other value
            width = 640;
            height = 480;
        }
        double ratio = (double) width / height;
        if (Math.abs(ratio - ((double) 1.0f)) < 0.05d) {
            return "1x1";
        }
        if (Math.abs(ratio - ((double) 1.3333334f)) < 0.05d) {
            return "4x3";
        }
        return "fs";
    }

    public final void showSpeedLayout() {
        int i = CameraConfig.cameraType;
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
}
