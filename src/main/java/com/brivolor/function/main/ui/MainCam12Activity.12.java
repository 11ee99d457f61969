package com.brivolor.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import com.camera12.iphone12.R;
import com.brivolor.function.main.filter.helper.FilterType;
import com.brivolor.function.main.glessential.GLRender;
import com.brivolor.function.main.loading.RotateLoading;
import com.brivolor.function.main.ui.module.CircleProgressBar;
import com.brivolor.function.main.ui.module.TakePhotoButton;
import com.brivolor.function.main.ui.seekbar.BubbleSeekBar;

import lib.camera.app.core.device.CameraController;
import lib.camera.app.core.event.AnalyticsTracker;
import lib.camera.app.core.gl.filter.render.base.FilterRender;
import lib.camera.app.core.media.PreviewBuffer;
import java.util.ArrayList;
import java.util.TimerTask;

public class MainCam12Activity extends AppCompatActivity implements FilterRender.IndicatorListener, View.OnClickListener, View.OnTouchListener, SensorEventListener, AnalyticsTracker.CameraListener {
    private static final int MSG_UPDATE_PROGRESS = 0X112;

    /**
     * These are static, so the values are shared by every instance of this activity.
     */
    public static float aspectRatio;
    public static float zoomFactor;
    public FrameLayout previewContainer;
    public FloatingCameraButton floatingCameraButton;
    public LinearLayout loadingLayout;
    public RotateLoading loadingView;
    public FrameLayout cameraContainer;
    public FrameLayout effectPanel2;
    public ImageButton filterCloseButton;
    public CameraController cameraController;
    public GLRender glRender;
    public PreviewBuffer previewBuffer;
    public String flashMode2 = "front_flash_off";
    public ImageButton focusButton, exposureButton, isoButton, colorButton, whiteBalanceButton;
    public View dividerView;
    public View overlayView;
    public TextView hintText;
    public ImageView hintIcon;
    public BubbleSeekBar exposureSeekBar;
    public LinearLayout exposurePanel;
    public MarqueeTextView focusLabel, exposureLabel, isoLabel, colorLabel;
    public LinearLayout sceneContainer, isoContainer, exposureContainer, focusContainer, colorContainer;
    public RecyclerView focusList, colorList;
    public RecyclerView colorRecyclerView;
    public ImageButton sceneButton, filterButton2, moreButton, moreButton2;
    public FilterAdapter filterAdapter;
    public RecyclerView filterRecyclerView;
    public MarqueeTextView sceneLabel;
    public RecyclerView effectList;
    public String currentFilterName;
    public FilterType currentFilterType;
    public AnimatorSet flashSetA;
    public AnimatorSet flashSetB;
    public int pageCounter;
    public TakePhotoButton takePhotoButton;
    public TextView countdownText;
    public CircleProgressBar recordProgressBar;
    public boolean recording = false;
    public AnimatorSet bottomPanelAnimator;
    public boolean focusDisplayed = false;
    public boolean capturing = false;
    public boolean hasPendingCapture;
    public boolean filterApplied = false;
    /**
     * Declared volatile so that writes from other threads are seen on the UI thread. This does not
     * make read-modify-write updates atomic.
     */
    public volatile int focusState = 0;

    public ValueAnimator zoomAnimator;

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
    }

    public class HideFlashLabelTask extends TimerTask {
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
    }

    public class HideIndicatorTask extends TimerTask {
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
    }

    public class HideHintTask extends TimerTask {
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
    }

    /**
     * This touches no views. It only posts MSG_UPDATE_PROGRESS to progressHandler, which does the
     * work on the handler's thread, and skips posting if the handler is gone.
     */
    public class RecordTimerTask extends TimerTask {
        @Override
        public void run() {
            if (progressHandler != null) {
                progressHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
            }
        }
    }

    /**
     * Each page is the view object itself, so isViewFromObject compares identity. A page list
     * changed after creation needs notifyDataSetChanged.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        public ArrayList<View> views;

        public ViewPagerAdapter(ArrayList<View> arrayList) {
            this.views = arrayList;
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

}
