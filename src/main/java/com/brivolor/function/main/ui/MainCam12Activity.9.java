package com.brivolor.function.main.ui;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.camera12.iphone12.R;
import com.brivolor.function.main.glessential.GLRender;

import core.common.base.config.AppConfigUtils;
import core.camera.app.main.api.callback.CameraListener;
import core.camera.app.main.filter.data.FilterPathUtil;
import core.camera.app.main.filter.data.model.FilterBean;
import core.camera.app.main.filter.data.model.EffectParams;
import core.camera.app.main.filter.data.model.EffectConfig;
import core.camera.app.main.filter.render.manager.FilterManager;
import core.camera.app.main.filter.render.chain.base.FilterRender;
import core.camera.app.main.controller.CameraController;
import core.camera.app.main.config.CameraConfig;
import core.camera.app.main.preview.CameraRenderer;
import core.camera.app.main.preview.holder.FaceDetectorHolder;
import core.camera.app.main.device.DeviceInfo;
import core.ui.kit.util.DensityUtil;

import java.io.File;
import java.util.Map;
import java.util.Timer;

/**
 * Camera screen activity. It lays out the preview masks for the chosen aspect ratio, positions the
 * filter panel, installs filter chains and keeps the flash button in step with the stored flash
 * preference.
 */
public class MainCam12Activity extends AppCompatActivity
  implements FilterRender.Listener, View.OnClickListener, View.OnTouchListener, SensorEventListener, CameraListener
{
  public static boolean isFirstRun = true;
  public static float aspectRatio;
  public static int cameraMode;
  public static float brightnessLevel;
  public static float exposureValue;
  public FrameLayout cameraPreviewContainer;
  public LinearLayout bottomBar3;
  public ImageButton flashButton;
  public TextView countdownText;
  public GLRender glRender;
  public CameraRenderer cameraRenderer;
  public CameraController cameraController;
  public FilterManager effectBitmapHolder;
  public FilterRender currentEffect;
  public FaceDetectorHolder effectHolderH;
  public EffectParams currentEffect2 = null;
  public EffectConfig effectConfig = null;
  public FilterBean currentFilterInfo = null;
  public EffectParams filterParamD = null;
  public String flashMode = "flash_off";

  public AudioManager audioManager;

  public boolean capturing = false;
  public boolean flashEnabled;
  public boolean isAutoFocusEnabled = true;
  public boolean gridVisible = false;
  public boolean effectsVisible;
  public boolean filterApplied = false;
  /**
   * applyPreviewRatio uses these three flags to record which ratio it applied last. isFocusLocked
   * is set after "1x1", isMaskVisible after "4x3" and isMaskPending after any other value. Since
   * isMaskVisible starts true, the first call behaves as if "4x3" came before.
   */
  public boolean isFocusLocked;
  public boolean isMaskVisible = true;
  public boolean isMaskPending;
  public boolean isBottomLayoutLocked = false;
  /**
   * Passed as the filter level in applyFilter, which first caps it at 5. No lower bound is
   * applied.
   */
  public int displayMode = 1;

  public ImageView iconImageA5;
  public double angleA;
  public int currentZoomStep = 0;
  public LinearLayoutManager linearLayoutC;
  public AnimatorSet animatorSet;
  public AnimatorSet animatorSetO4;
  public AnimatorSet animatorSetR4;
  public AnimatorSet animatorSetS4;
  public AnimatorSet animatorSetU4;
  public AnimatorSet animatorSetV4;
  public int frameCounterX0 = 0;
  public final Timer focusTimer = new Timer();

  public boolean isCapturing2;

  public int captureTimerMode = 0;

  public TextView statusLabel;
  public RecyclerView effectRecyclerView;
  public ImageButton filterCloseButton;
  public ImageButton beautyButton;
  public ImageButton zoomButton;
  public ImageButton collageCloseButton;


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
    if (CameraConfig.mode == 0)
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
            this.flashButton.setColorFilter(-1);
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
}
