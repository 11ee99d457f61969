package com.brivolor.function.main.ui;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.hardware.SensorEventListener;
import android.preference.PreferenceManager;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.garbetix.singleselector.view.CustomViewPager;
import com.camera12.iphone12.R;
import com.brivolor.function.main.filter.helper.FilterType;
import com.brivolor.function.main.flyu.OnlineFrameEffectAdapter;
import com.brivolor.function.main.flyu.OnlineScenesEffectAdapter;
import com.brivolor.function.main.glessential.GLRender;
import com.brivolor.function.main.indicator.IndicatorScroller;
import com.brivolor.function.main.ui.adapter.MoreAdapter;
import com.brivolor.function.main.ui.module.CollageIndicatorView;

import core.camera.app.main.config.CameraConfig;
import core.camera.app.main.control.CameraController;
import core.camera.app.main.filter.base.DefaultFilter;
import core.camera.app.main.gl.effect.model.EffectParams;
import core.camera.app.main.gl.effect.model.FilterBean;
import core.camera.app.main.gl.effect.model.SceneBean;
import core.camera.app.main.gl.render.camera.preview.FilterRender;
import core.camera.app.main.listener.CollageGrid;
import core.camera.app.main.listener.GalleryPagerAdapter;
import core.camera.app.main.listener.OrientationTracker;
import core.camera.app.main.tracker.AnalyticsTracker;
import core.ui.widget.util.ViewTintUtil;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Main camera screen. It switches capture modes, beauty, collage and effect settings, and keeps
 * the on-screen controls in step with them. The settingValues list is indexed by position: 6
 * vignette, 7 tilt shift, 8 noise reduction, 9 collage. It must hold at least ten entries before
 * any of those setters run.
 */
public class MainCam12Activity extends AppCompatActivity
        implements SensorEventListener,
        View.OnTouchListener,
        View.OnClickListener,
        FilterRender.IndicatorListener,
        AnalyticsTracker.CameraListener {
    public ImageButton switchCameraButton;
    public LinearLayout effectPanel;
    public ImageButton flashButton;
    public ImageButton switchCameraButton2;
    public ImageButton optionButton;
    public TextView beautyLabel;
    public ImageButton moreButton;
    public LinearLayoutManager colorLayoutManager;
    public ImageButton filterCloseButton;
    public ImageButton modeButton;
    public int beautyLevel;
    public GLRender glRender;
    public TimerTask captureTask;
    public long captureTime;
    public IndicatorScroller indicatorScroller;
    public CircleImageView avatarView;
    public ArrayList<String> actionList;
    public LinearLayout speedPanel;
    public CustomViewPager viewPager;
    public FloatingCameraButton captureButton;
    public OrientationEventListener orientationListener;
    public ImageButton filterButton2;
    public ImageButton beautyButton;
    public ImageButton collageCloseButton;
    public ImageButton settingsButton;
    public double sensorX;
    public double sensorY;
    public OrientationTracker orientationTracker;
    public boolean canShowPicture;
    public SeekBar exposureSeekBar;
    public ImageView exposureIconLeft;
    public ImageView exposureHighIcon;
    public LinearLayout exposureContainer;
    public ImageView gridIcon;
    public SeekBar vignetteSeekBar;
    public ImageView rearFocus2x;
    public ImageView flashIcon;
    public MoreAdapter moreAdapter;
    public ImageView filterIcon;
    public List<String> settingValues;
    public ImageView frontFocus2x;
    public ValueAnimator zoomAnimator;
    public CollageGrid collageGrid;
    public CollageIndicatorView collageIndicator;
    public boolean collageActive;
    public CameraController cameraController;
    public boolean busyFlag;
    public LinearLayout bottomBar;
    public OnlineScenesEffectAdapter onlineScenesAdapter;
    public OnlineFrameEffectAdapter onlineFrameAdapter;
    public ImageView beautySmoothIcon;
    public ImageButton flashToggleButton;
    public FilterType currentFilter = FilterType.NONE;
    public EffectParams currentEffectParams = null;
    public FilterBean currentFilterBean = null;
    public SceneBean currentSceneBean = null;
    public EffectParams lastEffectParams = null;
    public boolean gridVisible = false;
    public boolean filterApplied = false;
    public boolean beautyActive = false;
    /**
     * Volatile because the count is read and written from timer threads as well as the UI thread.
     */
    public volatile int captureCount = 0;
    public final Timer captureTimer = new Timer();
    public int timerCount = 0;
    public final Timer focusTimer = new Timer();
    public int tickCount = 0;
    public boolean galleryClickable = true;
    public boolean beautyEnabled = true;
    public boolean dialogShowing = false;
    public boolean faceliftMode = false;
    public boolean bigEyesMode = false;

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
        cameraController.glRender.filterGroup.setFilter(new DefaultFilter(Camera12Application.instance), 0);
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
            if (glRender.useFrontCamera) {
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
                if (glRender != null && glRender.useFrontCamera) {
                    beauty = 3;
                }
            }
            // Any other type ends with level 0, which setBeautyLevel treats as beauty off.
            default:
                break;

        }
        setBeautyLevel(beauty);
    }


}
