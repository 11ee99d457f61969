/*
 * Lets the user apply one of six blur modes to a bitmap handed in through the static sourceBitmap,
 * preview it, and save the result. onCreate copies that bitmap into originalBitmap and
 * previewBitmap and passes the preview to BlurImageView and BlurVagueView. The six mode buttons
 * set blurMode from 1 to 6 and choose which view and which seek bars are visible; the seek bars
 * then tune the chosen view. The save button branches on blurMode and writes a JPEG or PNG into
 * the app's files directory, stores its path under "blur_result_file_path" in the default shared
 * preferences, and leaves through exitBtn, which broadcasts "finish_blur_view" and finishes. When
 * directSave is still true at save time, it hands a capture of workSpace to
 * AppConfigUtils.requestUnlock instead.
 */
package com.bramerel.blur;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.base.common.imagezoom.ImageViewTouch;
import com.base.common.imagezoom.ImageViewTouchBase;
import com.base.common.loading.RotateLoading;
import com.camera12.iphone12.R;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.segmentation.Segmentation;
import com.google.mlkit.vision.segmentation.Segmenter;
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions;

import core.blur.segment.BlurModeController;
import core.blur.segment.SegmentationFailureListener;
import core.blur.segment.SegmentationSuccessListener;
import app.build.support.shared.SharedHelpers;
import lib.app.core.config.AppConfigUtils;
import app.base.ui.helper.ProgressDialogHelper;
import lib.common.core.toast.ToastUtils;
import lib.image.core.bitmap.ScreenUtil;
import lib.ui.kit.display.DensityUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * All view, bitmap and task fields are public and mutable because BlurImageView, BlurVagueView and
 * the segmentation listeners are each given this activity through setActivity or their
 * constructors. Most callbacks run on the UI thread, but the save threads and the AI task's
 * background step also read or write blurredBitmap, vagueBitmap, maskBitmap and segmenter.
 */
public class Cam12BlurActivity extends AppCompatActivity {

    /**
     * Input image, which the caller must set before starting this screen. If it is still null when
     * onCreate runs, the screen shows an error toast and finishes. onDestroy clears it, so each
     * launch has to set it again.
     */
    public static Bitmap sourceBitmap = null;

    public FrameLayout workSpace;
    public ImageView backBtn;
    public ImageViewTouch mainImage;
    public BlurSquareRelativeLayout blurPanelLayout;
    public BlurImageView blurPanel;
    public BlurVagueView blurVagueView;
    public LinearLayout circleSeekbarLayout;
    public SeekBar circleSeekBar;
    public LinearLayout autoSeekbarLayout;
    public SeekBar autoSeekBar;
    public TextView circleBlurText;
    public LinearLayout otherSeekbarLayout;
    public TextView firstText;
    public TextView secondText;
    public SeekBar firstSeekBar;
    public SeekBar secondSeekBar;
    public RotateLoading loadingView;

    public ImageView blurAiBtn;
    public ImageView blurCircleBtn;
    public ImageView blurLinearBtn;
    public ImageView blurClassicBtn;
    public ImageView blurDynamicBtn;
    public ImageView blurRadiationBtn;

    public ImageView blurAiSelect;
    public ImageView circleSelect;
    public ImageView linearSelect;
    public ImageView classicSelect;
    public ImageView dynamicSelect;
    public ImageView radiationSelect;

    public ImageView circlePrimeIcon;
    public ImageView linearPrimeIcon;
    public ImageView dynamicPrimeIcon;
    public ImageView autoPrimeIcon;
    public ImageView radiationPrimeIcon;

    public ImageView exitBtn;
    public ImageView saveBtn;

    /**
     * Selected mode: 1 AI, 2 circle, 3 linear, 4 classic, 5 dynamic, 6 radiation. The starting
     * value 0 matches no case in the save switch, so pressing save before choosing a mode does
     * nothing.
     */
    public int blurMode = 0;

    /**
     * Mutable copy of the source that is shown in mainImage at start and passed to blurPanel and
     * blurVagueView as their source.
     */
    public Bitmap previewBitmap;
    /**
     * Result of blurVagueView.createBlurredBitmap() for modes 4 to 6. It is set on the save thread
     * and checked for null on the UI thread to decide whether to show the error toast.
     */
    public Bitmap vagueBitmap;
    /**
     * Unchanged copy of the source. Every AI blur level and every tilt-shift save is recomputed
     * from it, so repeated edits never stack.
     */
    public Bitmap originalBitmap;
    /**
     * Mask drawn over blurredBitmap in AI mode. The AI task's doInBackground returns it, and both
     * AI compositing steps draw it at (0, 0) over the blurred image.
     */
    public Bitmap maskBitmap;
    /**
     * Blurred full-size image for AI mode. It is rebuilt on each autoSeekBar change and composited
     * with maskBitmap when the drag ends. If it is still null at save time, the save shows an
     * error toast.
     */
    public Bitmap blurredBitmap;

    /**
     * Tilt-shift save task for modes 2 and 3. onStop and onResume use it to cancel and restart a
     * save that is still pending.
     */
    public BlurProcessTask blurProcessTask;
    public Segmenter segmenter;
    /**
     * Completion flag that the AI task's background loop polls every 500 ms. It is volatile
     * because that loop reads it off the UI thread. onPreExecute resets it to false before each
     * run.
     */
    public volatile boolean segmentationDone = false;

    /**
     * Each mode button except classic sets this to true. At save, it stays true only when the mode
     * is gated and the preference checks fail. While it is true, save calls requestUnlock with a
     * screen capture instead of writing the result file.
     */
    public boolean directSave = false;

    /**
     * Hides the value label that the seek bars show while dragging. Each seek bar's
     * onStopTrackingTouch posts it 500 ms after the drag ends.
     */
    public Runnable hideTextRunnable = new Runnable() {

        @Override
        public void run() {
            // Fades the label from fully opaque to transparent over 500 ms. The GONE set right
            // after it takes effect at the same time, so the label ends hidden.
            final AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(500);
            circleBlurText.startAnimation(alphaAnimation);
            circleBlurText.setVisibility(View.GONE);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops the static reference so the input bitmap is not kept alive after the screen is
        // destroyed.
        if (sourceBitmap != null) {
            sourceBitmap = null;
        }
    }

    /**
     * Back key does the same as backBtn and exitBtn: it broadcasts "finish_blur_view" inside this
     * package, finishes with the blur_out exit animation, and returns true so the default back
     * handling does not run. Other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent("finish_blur_view");
            // Restricting the broadcast to this package means only receivers inside the app get
            // it.
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
            finish();
            overridePendingTransition(0, R.anim.blur_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Every setup step runs inside one try. Any Exception or OutOfMemoryError, for example
        // while copying a large bitmap twice, ends the screen with an error toast instead of
        // crashing.
        try {
            super.onCreate(savedInstanceState);

            // The poster package uses its own layout, and the status bar setup depends on the API
            // level. On API 23 and above the bar is colored 0xFF0B0B0B; below that the window is
            // made full screen. All other packages set the status bar color through AppConfigUtils
            // before inflating the default layout.
            if (AppConfigUtils.isPosterPackage(getPackageName())) {
                setContentView(R.layout.activity_blur_for_poster);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().setStatusBarColor(0xFF0B0B0B);
                } else {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            } else {
                AppConfigUtils.setStatusBarColor(this, getResources().getColor(R.color.top_and_bottom_bar_color));
                setContentView(R.layout.activity_blur);
            }

            // Views must be bound before listeners are attached, and before the bitmap setup below
            // uses mainImage, blurPanelLayout, blurPanel and blurVagueView.
            initViews();

            initListeners();

            if (sourceBitmap != null) {
                // Bitmap.copy with true returns new mutable bitmaps. The original stays untouched
                // for later recomputation, and the preview is the one handed to the views.
                originalBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);
                previewBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);
                mainImage.setImageBitmap(previewBitmap);
                mainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                // Zoom is turned off so mainImage.getBitmapRect(), which save uses to crop the
                // capture, keeps matching the fit-to-screen placement.
                mainImage.setScaleEnabled(false);
                mainImage.getBitmapRect();

                // For portrait sources, the tilt-shift panel becomes a square with a side equal to
                // the screen height minus 170 dp. For example, on a 2400 px tall screen where 170
                // dp converts to 510 px, each side is 1890 px. Landscape and square sources keep
                // the layout's own size.
                if (sourceBitmap.getHeight() > sourceBitmap.getWidth()) {
                    FrameLayout.LayoutParams temp = (FrameLayout.LayoutParams) blurPanelLayout.getLayoutParams();
                    temp.width = getResources().getDisplayMetrics().heightPixels - DensityUtil.dpToPx(170);
                    temp.height = getResources().getDisplayMetrics().heightPixels - DensityUtil.dpToPx(170);
                    blurPanelLayout.setLayoutParams(temp);
                }

                blurPanel.setSourceImage(previewBitmap);

                blurVagueView.setSourceBitmap(previewBitmap);

            } else {
                // finish() only schedules the close, so the toast below still shows, and execution
                // continues to the window setup after this block.
                finish();
                ToastUtils.create(this, getResources().getText(R.string.error), Toast.LENGTH_SHORT).show();
            }

            // Removes the window background drawable, so nothing is drawn behind the content
            // layout.
            getWindow().setBackgroundDrawable(null);
            // FLAG_SECURE keeps this window out of screenshots and off non-secure displays.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } catch (Exception | OutOfMemoryError e) {
            finish();
            ToastUtils.create(this, getResources().getText(R.string.error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds every view by id, gives both blur views this activity, sets the circle and AI seek
     * bars to 50, and then picks badge visibility and thumbnail images from preferences and the
     * package name.
     */
    public final void initViews() {
        workSpace = (FrameLayout) findViewById(R.id.work_space);
        backBtn = (ImageView) findViewById(R.id.back_btn);
        mainImage = (ImageViewTouch) findViewById(R.id.main_image);
        blurPanelLayout = (BlurSquareRelativeLayout) findViewById(R.id.blur_panel_layout);
        blurPanel = (BlurImageView) findViewById(R.id.blur_panel);
        blurVagueView = (BlurVagueView) findViewById(R.id.blur_vagueView);
        circleBlurText = (TextView) findViewById(R.id.circle_blur_text);
        loadingView = (RotateLoading) findViewById(R.id.loading_image);

        blurAiBtn = (ImageView) findViewById(R.id.blur_ai);
        blurCircleBtn = (ImageView) findViewById(R.id.blur_circle);
        blurLinearBtn = (ImageView) findViewById(R.id.blur_linear);
        blurClassicBtn = (ImageView) findViewById(R.id.blur_classic);
        blurDynamicBtn = (ImageView) findViewById(R.id.blur_dynamic);
        blurRadiationBtn = (ImageView) findViewById(R.id.blur_radiation);

        blurAiSelect = (ImageView) findViewById(R.id.blur_ai_select);
        circleSelect = (ImageView) findViewById(R.id.blur_circle_select);
        linearSelect = (ImageView) findViewById(R.id.blur_linear_select);
        classicSelect = (ImageView) findViewById(R.id.blur_classic_select);
        dynamicSelect = (ImageView) findViewById(R.id.blur_dynamic_select);
        radiationSelect = (ImageView) findViewById(R.id.blur_radiation_select);

        circlePrimeIcon = (ImageView) findViewById(R.id.blur_circle_prime_icon);
        linearPrimeIcon = (ImageView) findViewById(R.id.blur_linear_prime_icon);
        dynamicPrimeIcon = (ImageView) findViewById(R.id.blur_dynamic_prime_icon);
        autoPrimeIcon = (ImageView) findViewById(R.id.auto_prime_icon);
        radiationPrimeIcon = (ImageView) findViewById(R.id.radiation_prime_icon);

        exitBtn = (ImageView) findViewById(R.id.btn_exit);
        saveBtn = (ImageView) findViewById(R.id.btn_commit);

        // Both custom views receive the activity so they can reach its public fields.
        blurPanel.setActivity(this);
        blurVagueView.setActivity(this);

        circleSeekbarLayout = (LinearLayout) findViewById(R.id.circle_blur_seekbar_layout);
        circleSeekBar = (SeekBar) findViewById(R.id.circle_blur_seekbar);
        // A start value of 50 matches the AI task's first blur of 12.5, since the auto bar divides
        // by 4 (50 / 4 = 12.5).
        circleSeekBar.setProgress(50);

        autoSeekbarLayout = (LinearLayout) findViewById(R.id.auto_blur_seekbar_layout);
        autoSeekBar = (SeekBar) findViewById(R.id.auto_blur_seekbar);
        autoSeekBar.setProgress(50);

        otherSeekbarLayout = (LinearLayout) findViewById(R.id.other_blur_seekbar_layout);
        firstText = (TextView) findViewById(R.id.first_text);
        secondText = (TextView) findViewById(R.id.second_text);
        firstSeekBar = (SeekBar) findViewById(R.id.first_seekbar);
        secondSeekBar = (SeekBar) findViewById(R.id.second_seekbar);

        // The five prime badges are shown only when the package supports prime and neither
        // "is_remove_ad" nor "is_prime_month" is set. Every other case hides all five.
        if (AppConfigUtils.isPrimeSupported(getPackageName())) {
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false)
                    || PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {

                circlePrimeIcon.setVisibility(View.GONE);
                linearPrimeIcon.setVisibility(View.GONE);
                dynamicPrimeIcon.setVisibility(View.GONE);
                autoPrimeIcon.setVisibility(View.GONE);
                radiationPrimeIcon.setVisibility(View.GONE);
            } else {
                circlePrimeIcon.setVisibility(View.VISIBLE);
                linearPrimeIcon.setVisibility(View.VISIBLE);
                dynamicPrimeIcon.setVisibility(View.VISIBLE);
                autoPrimeIcon.setVisibility(View.VISIBLE);
                radiationPrimeIcon.setVisibility(View.VISIBLE);
            }
        } else {
            circlePrimeIcon.setVisibility(View.GONE);
            linearPrimeIcon.setVisibility(View.GONE);
            dynamicPrimeIcon.setVisibility(View.GONE);
            autoPrimeIcon.setVisibility(View.GONE);
            radiationPrimeIcon.setVisibility(View.GONE);
        }

        // Each recognised package gets its own set of six thumbnail drawables. The package checks
        // are tested in order, and the first match wins. If none matches, the thumbnails defined
        // in the layout stay.
        if (AppConfigUtils.isOs13Package(getPackageName())) {
            blurAiBtn.setImageResource(R.drawable.os13_ic_ai_thumb);
            blurCircleBtn.setImageResource(R.drawable.os13_ic_circle_thumb);
            blurLinearBtn.setImageResource(R.drawable.os13_ic_linear_thumb);
            blurClassicBtn.setImageResource(R.drawable.os13_ic_classic_thumb);
            blurDynamicBtn.setImageResource(R.drawable.os13_ic_dynamic_thumb);
            blurRadiationBtn.setImageResource(R.drawable.os13_ic_radiation_thumb);
        } else if (AppConfigUtils.isCoolS20Package(getPackageName())) {
            blurAiBtn.setImageResource(R.drawable.cool_s20_ic_ai_thumb);
            blurCircleBtn.setImageResource(R.drawable.cool_s20_ic_circle_thumb);
            blurLinearBtn.setImageResource(R.drawable.cool_s20_ic_linear_thumb);
            blurClassicBtn.setImageResource(R.drawable.cool_s20_ic_classic_thumb);
            blurDynamicBtn.setImageResource(R.drawable.cool_s20_ic_dynamic_thumb);
            blurRadiationBtn.setImageResource(R.drawable.cool_s20_ic_radiation_thumb);
        } else if (AppConfigUtils.isCoolMiPackage(getPackageName())) {
            blurAiBtn.setImageResource(R.drawable.cool_mi_ic_ai_thumb);
            blurCircleBtn.setImageResource(R.drawable.cool_mi_ic_circle_thumb);
            blurLinearBtn.setImageResource(R.drawable.cool_mi_ic_linear_thumb);
            blurClassicBtn.setImageResource(R.drawable.cool_mi_ic_classic_thumb);
            blurDynamicBtn.setImageResource(R.drawable.cool_mi_ic_dynamic_thumb);
            blurRadiationBtn.setImageResource(R.drawable.cool_mi_ic_radiation_thumb);
        } else if (AppConfigUtils.isS2Package(getPackageName())) {
            blurAiBtn.setImageResource(R.drawable.s2_ic_ai_thumb);
            blurCircleBtn.setImageResource(R.drawable.s2_ic_circle_thumb);
            blurLinearBtn.setImageResource(R.drawable.s2_ic_linear_thumb);
            blurClassicBtn.setImageResource(R.drawable.s2_ic_classic_thumb);
            blurDynamicBtn.setImageResource(R.drawable.s2_ic_dynamic_thumb);
            blurRadiationBtn.setImageResource(R.drawable.s2_ic_radiation_thumb);
        } else if (AppConfigUtils.isMixPackage(getPackageName())) {
            blurAiBtn.setImageResource(R.drawable.mix_ic_ai_thumb);
            blurCircleBtn.setImageResource(R.drawable.mix_ic_circle_thumb);
            blurLinearBtn.setImageResource(R.drawable.mix_ic_linear_thumb);
            blurClassicBtn.setImageResource(R.drawable.mix_ic_classic_thumb);
            blurDynamicBtn.setImageResource(R.drawable.mix_ic_dynamic_thumb);
            blurRadiationBtn.setImageResource(R.drawable.mix_ic_radiation_thumb);
        } else if (AppConfigUtils.isS10Package(getPackageName())) {
            blurAiBtn.setImageResource(R.drawable.s10_ic_ai_thumb);
            blurCircleBtn.setImageResource(R.drawable.s10_ic_circle_thumb);
            blurLinearBtn.setImageResource(R.drawable.s10_ic_linear_thumb);
            blurClassicBtn.setImageResource(R.drawable.s10_ic_classic_thumb);
            blurDynamicBtn.setImageResource(R.drawable.s10_ic_dynamic_thumb);
            blurRadiationBtn.setImageResource(R.drawable.s10_ic_radiation_thumb);
        } else if (AppConfigUtils.isS20Package(getPackageName())) {
            blurAiBtn.setImageResource(R.drawable.s20_ic_ai_thumb);
            blurCircleBtn.setImageResource(R.drawable.s20_ic_circle_thumb);
            blurLinearBtn.setImageResource(R.drawable.s20_ic_linear_thumb);
            blurClassicBtn.setImageResource(R.drawable.s20_ic_classic_thumb);
            blurDynamicBtn.setImageResource(R.drawable.s20_ic_dynamic_thumb);
            blurRadiationBtn.setImageResource(R.drawable.s20_ic_radiation_thumb);
        } else if (AppConfigUtils.isOs14Package(getPackageName())) {
            blurAiBtn.setImageResource(R.drawable.os14_ic_ai_thumb);
            blurCircleBtn.setImageResource(R.drawable.os14_ic_circle_thumb);
            blurLinearBtn.setImageResource(R.drawable.os14_ic_linear_thumb);
            blurClassicBtn.setImageResource(R.drawable.os14_ic_classic_thumb);
            blurDynamicBtn.setImageResource(R.drawable.os14_ic_dynamic_thumb);
            blurRadiationBtn.setImageResource(R.drawable.os14_ic_radiation_thumb);
        } else if (AppConfigUtils.isCutBgPackage(getPackageName())) {
            blurAiBtn.setImageResource(R.drawable.cutbg_ic_ai_thumb);
            blurCircleBtn.setImageResource(R.drawable.cutbg_ic_circle_thumb);
            blurLinearBtn.setImageResource(R.drawable.cutbg_ic_linear_thumb);
            blurClassicBtn.setImageResource(R.drawable.cutbg_ic_classic_thumb);
            blurDynamicBtn.setImageResource(R.drawable.cutbg_ic_dynamic_thumb);
            blurRadiationBtn.setImageResource(R.drawable.cutbg_ic_radiation_thumb);
        }
    }

    /**
     * Wires the back, exit and save buttons, the six mode buttons and the four seek bars. The mode
     * buttons set blurMode and directSave; the save button reads both. Each seek bar's range
     * matters only for the mode that shows it.
     */
    public final void initListeners() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("finish_blur_view");
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
                finish();
                overridePendingTransition(0, R.anim.blur_out);
            }
        });

        // AI mode shows mainImage and hides every other panel, then runs segmentation and blurring
        // in an AsyncTask. Tapping the button again while AI is already selected only toggles the
        // strength bar.
        blurAiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (blurMode != 1) {
                    // Marks the result as gated, so save routes through requestUnlock unless the
                    // preference checks below clear it.
                    directSave = true;
                    blurMode = 1;
                    blurAiSelect.setVisibility(View.VISIBLE);
                    circleSelect.setVisibility(View.GONE);
                    linearSelect.setVisibility(View.GONE);
                    classicSelect.setVisibility(View.GONE);
                    dynamicSelect.setVisibility(View.GONE);
                    radiationSelect.setVisibility(View.GONE);

                    // mainImage shows the AI result and is also what save crops against, so it
                    // stays visible while the other panels are hidden.
                    mainImage.setVisibility(View.VISIBLE);
                    blurPanelLayout.setVisibility(View.GONE);
                    blurPanel.setVisibility(View.GONE);

                    circleSeekbarLayout.setVisibility(View.GONE);
                    otherSeekbarLayout.setVisibility(View.GONE);

                    blurVagueView.setVisibility(View.GONE);

                    new AsyncTask<Void, Void, Bitmap>() {

                        @Override
                        public Bitmap doInBackground(Void... voids) {
                            try {
                                // The segmenter is created on each AI selection and stored in the
                                // field so onPostExecute can close it.
                                SelfieSegmenterOptions selfieSegmenterOptions = new SelfieSegmenterOptions.Builder().setDetectorMode(2).build();

                                segmenter = Segmentation.getClient(selfieSegmenterOptions);

                                // Both the input image and the pixel buffers come from
                                // originalBitmap, so the mask matches the unblurred source. The
                                // rotation is 0 because the bitmap is already upright.
                                InputImage inputImage = InputImage.fromBitmap(originalBitmap, 0);

                                final int width = originalBitmap.getWidth();
                                final int height = originalBitmap.getHeight();

                                // Two int buffers, each with one entry per pixel. For a 1000 × 800
                                // image, each holds 800,000 ints, about 3.2 MB. The listeners
                                // receive both buffers together with the height and width.
                                int pixels[] = new int[width * height];
                                originalBitmap.getPixels(pixels, 0, width, 0, 0, width, height);

                                int maskPixel[] = new int[width * height];

                                // process() returns at once. The success and failure listeners
                                // receive this activity, the size and both buffers, and the thread
                                // then waits on segmentationDone instead of on the returned task.
                                segmenter.process(inputImage)
                                        .addOnSuccessListener(new SegmentationSuccessListener(Cam12BlurActivity.this, height, width, maskPixel, pixels))
                                        .addOnFailureListener(new SegmentationFailureListener(Cam12BlurActivity.this));

                                // wait until the segmentation listeners report completion
                                while (true) {
                                    // Polls every 500 ms. An interrupt is ignored and the loop
                                    // simply checks again.
                                    if (!segmentationDone) {
                                        try {
                                            Thread.sleep(500);
                                        } catch (InterruptedException ignored) {

                                        }
                                    } else {
                                        break;
                                    }
                                }

                                // Returns maskBitmap as it stands once the flag is set.
                                // onPostExecute reads the field directly rather than this result.
                                return maskBitmap;
                            } catch (Exception | OutOfMemoryError e) {

                            }

                            // Any Exception or OutOfMemoryError during setup gives a null result,
                            // but onPostExecute still runs and tries the blur.
                            return null;
                        }

                        @Override
                        public void onProgressUpdate(Void... values) {
                            super.onProgressUpdate(values);
                        }

                        @Override
                        public void onPreExecute() {
                            super.onPreExecute();
                            // Resets the flag on the UI thread before the background loop starts,
                            // so an earlier run's completion cannot end this wait early.
                            segmentationDone = false;

                            ProgressDialogHelper.show(Cam12BlurActivity.this, "Processing...");
                        }

                        @Override
                        public void onPostExecute(Bitmap result) {
                            super.onPostExecute(result);

                            ProgressDialogHelper.dismiss();

                            if (segmenter != null) {
                                segmenter.close();
                            }

                            try {
                                // A first blur value of 12.5 matches autoSeekBar's starting 50
                                // divided by 4. If ScreenUtil.blur throws or runs out of memory,
                                // blurWithScale is tried with scale 1. If both fail, blurredBitmap
                                // keeps its previous value.
                                blurredBitmap = ScreenUtil.blur(originalBitmap, 12.5F);
                            } catch (Exception | OutOfMemoryError ignored) {
                                try {
                                    blurredBitmap = ScreenUtil.blurWithScale(originalBitmap, 1, 12.5F);
                                } catch (Exception | OutOfMemoryError ignore) {

                                }
                            }

                            // Canvas needs a mutable blurredBitmap. If blurredBitmap or maskBitmap
                            // is null, the exception is swallowed and mainImage keeps the
                            // unblurred preview.
                            try {
                                Canvas canvas = new Canvas(blurredBitmap);
                                // Drawing the mask with a null paint puts its non-transparent
                                // pixels over the blur and lets transparent ones show the blurred
                                // image.
                                canvas.drawBitmap(maskBitmap, 0, 0, null);

                                mainImage.setImageBitmap(blurredBitmap);
                                mainImage.setVisibility(View.VISIBLE);

                                // The strength bar appears only after a successful composite, so
                                // it never shows before a mask exists.
                                autoSeekbarLayout.setVisibility(View.VISIBLE);
                            } catch (Exception | OutOfMemoryError ignored) {

                            }
                        }
                    }.execute();
                } else {
                    // Re-tapping the active mode only toggles its bar's visibility. No
                    // recomputation happens.
                    if (autoSeekbarLayout.getVisibility() == View.VISIBLE) {
                        autoSeekbarLayout.setVisibility(View.GONE);
                    } else {
                        autoSeekbarLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Circle mode hides mainImage and the vague view and shows the tilt-shift panel. It sets
        // the panel's controller to mode 2 and shows the circle bar. A repeat tap toggles that
        // bar.
        blurCircleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (blurMode != 2) {
                    directSave = true;
                    blurMode = 2;
                    blurAiSelect.setVisibility(View.GONE);
                    circleSelect.setVisibility(View.VISIBLE);
                    linearSelect.setVisibility(View.GONE);
                    classicSelect.setVisibility(View.GONE);
                    dynamicSelect.setVisibility(View.GONE);
                    radiationSelect.setVisibility(View.GONE);

                    mainImage.setVisibility(View.GONE);
                    blurPanelLayout.setVisibility(View.VISIBLE);
                    blurPanel.setVisibility(View.VISIBLE);
                    // 2: circular tilt-shift
                    BlurModeController modeController = blurPanel.modeController;
                    // If the panel has no controller yet, the mode change is skipped and the panel
                    // keeps whatever mode it has.
                    if (modeController != null) {
                        modeController.setMode(2);
                    }

                    // Circle and linear modes share this one bar, which sets the panel's blur
                    // radius.
                    circleSeekbarLayout.setVisibility(View.VISIBLE);
                    otherSeekbarLayout.setVisibility(View.GONE);

                    blurVagueView.setVisibility(View.GONE);

                    autoSeekbarLayout.setVisibility(View.GONE);
                } else {
                    if (circleSeekbarLayout.getVisibility() == View.VISIBLE) {
                        circleSeekbarLayout.setVisibility(View.GONE);
                    } else {
                        circleSeekbarLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Linear mode uses the same steps as circle mode but sets the controller to mode 1.
        // blurMode 3 shares the tilt-shift save path with blurMode 2.
        blurLinearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (blurMode != 3) {
                    directSave = true;
                    blurMode = 3;
                    blurAiSelect.setVisibility(View.GONE);
                    circleSelect.setVisibility(View.GONE);
                    linearSelect.setVisibility(View.VISIBLE);
                    classicSelect.setVisibility(View.GONE);
                    dynamicSelect.setVisibility(View.GONE);
                    radiationSelect.setVisibility(View.GONE);

                    mainImage.setVisibility(View.GONE);
                    blurPanelLayout.setVisibility(View.VISIBLE);
                    blurPanel.setVisibility(View.VISIBLE);
                    // 1: linear tilt-shift
                    BlurModeController modeController = blurPanel.modeController;
                    if (modeController != null) {
                        modeController.setMode(1);
                    }

                    circleSeekbarLayout.setVisibility(View.VISIBLE);
                    otherSeekbarLayout.setVisibility(View.GONE);

                    blurVagueView.setVisibility(View.GONE);

                    autoSeekbarLayout.setVisibility(View.GONE);
                } else {
                    if (circleSeekbarLayout.getVisibility() == View.VISIBLE) {
                        circleSeekbarLayout.setVisibility(View.GONE);
                    } else {
                        circleSeekbarLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Classic mode switches the vague view to mode 43 and seeds both of its sliders. It is the
        // only mode that sets directSave to false, and save never gates it.
        blurClassicBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (blurMode != 4) {
                    directSave = false;
                    blurMode = 4;
                    blurAiSelect.setVisibility(View.GONE);
                    circleSelect.setVisibility(View.GONE);
                    linearSelect.setVisibility(View.GONE);
                    classicSelect.setVisibility(View.VISIBLE);
                    dynamicSelect.setVisibility(View.GONE);
                    radiationSelect.setVisibility(View.GONE);

                    // 43: classic blur
                    blurVagueView.vagueMode = 43;
                    // vagueMode is set before the setProgress calls below because those calls fire
                    // the first and second bar listeners, which route the value by vagueMode. The
                    // new defaults therefore reach the classic fields, vagueRange = 40 and
                    // vagueStrength = 35, but only for a bar whose value actually changes.
                    blurVagueView.invalidate();

                    mainImage.setVisibility(View.GONE);
                    blurPanelLayout.setVisibility(View.GONE);
                    blurPanel.setVisibility(View.GONE);

                    blurVagueView.setVisibility(View.VISIBLE);

                    circleSeekbarLayout.setVisibility(View.GONE);
                    otherSeekbarLayout.setVisibility(View.VISIBLE);

                    firstSeekBar.setProgress(40);
                    secondSeekBar.setProgress(35);
                    // The label text is fixed in code and differs per mode, since the same two
                    // bars drive every vague mode.
                    firstText.setText("Strength");
                    secondText.setText("Filter");
                    circleBlurText.setVisibility(View.GONE);

                    autoSeekbarLayout.setVisibility(View.GONE);
                } else {
                    if (otherSeekbarLayout.getVisibility() == View.VISIBLE) {
                        otherSeekbarLayout.setVisibility(View.GONE);
                    } else {
                        otherSeekbarLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Dynamic mode sets vagueMode 42 before seeding the bars. Through the listeners, first bar
        // 70 becomes viewRemoteTilt 70 − 50 = 20, and second bar 85 becomes viewStrengthTilt 85.
        blurDynamicBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (blurMode != 5) {
                    directSave = true;
                    blurMode = 5;
                    blurAiSelect.setVisibility(View.GONE);
                    circleSelect.setVisibility(View.GONE);
                    linearSelect.setVisibility(View.GONE);
                    classicSelect.setVisibility(View.GONE);
                    dynamicSelect.setVisibility(View.VISIBLE);
                    radiationSelect.setVisibility(View.GONE);

                    // 42: dynamic (tilt) blur
                    blurVagueView.vagueMode = 42;
                    blurVagueView.invalidate();

                    mainImage.setVisibility(View.GONE);
                    blurPanelLayout.setVisibility(View.GONE);
                    blurPanel.setVisibility(View.GONE);

                    blurVagueView.setVisibility(View.VISIBLE);

                    circleSeekbarLayout.setVisibility(View.GONE);
                    otherSeekbarLayout.setVisibility(View.VISIBLE);

                    firstSeekBar.setProgress(70);
                    secondSeekBar.setProgress(85);
                    firstText.setText("Distance");
                    secondText.setText("Strength");
                    circleBlurText.setVisibility(View.GONE);

                    autoSeekbarLayout.setVisibility(View.GONE);
                } else {
                    if (otherSeekbarLayout.getVisibility() == View.VISIBLE) {
                        otherSeekbarLayout.setVisibility(View.GONE);
                    } else {
                        otherSeekbarLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Radiation mode sets vagueMode 41 before seeding the bars. Through the listeners, first
        // bar 20 becomes viewRemoteRadial 20, and second bar 80 is passed through
        // SharedHelpers.combine to set viewStrengthRadial.
        blurRadiationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (blurMode != 6) {
                    directSave = true;
                    blurMode = 6;
                    blurAiSelect.setVisibility(View.GONE);
                    circleSelect.setVisibility(View.GONE);
                    linearSelect.setVisibility(View.GONE);
                    classicSelect.setVisibility(View.GONE);
                    dynamicSelect.setVisibility(View.GONE);
                    radiationSelect.setVisibility(View.VISIBLE);

                    // 41: radiation (radial) blur
                    blurVagueView.vagueMode = 41;
                    blurVagueView.invalidate();

                    mainImage.setVisibility(View.GONE);
                    blurPanelLayout.setVisibility(View.GONE);
                    blurPanel.setVisibility(View.GONE);

                    blurVagueView.setVisibility(View.VISIBLE);

                    circleSeekbarLayout.setVisibility(View.GONE);
                    otherSeekbarLayout.setVisibility(View.VISIBLE);

                    firstSeekBar.setProgress(20);
                    secondSeekBar.setProgress(80);
                    firstText.setText("Distance");
                    secondText.setText("Strength");
                    circleBlurText.setVisibility(View.GONE);

                    autoSeekbarLayout.setVisibility(View.GONE);
                } else {
                    if (otherSeekbarLayout.getVisibility() == View.VISIBLE) {
                        otherSeekbarLayout.setVisibility(View.GONE);
                    } else {
                        otherSeekbarLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Every successful save finishes through performClick on this button, so the finish
        // broadcast and the exit animation always come from one place.
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("finish_blur_view");
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
                finish();
                overridePendingTransition(0, R.anim.blur_out);
            }
        });

        // Saves according to blurMode. On the S10 package, without "is_remove_ad" or
        // "is_prime_month", save only broadcasts "show_prime_view" and does nothing else.
        // Otherwise, gated modes clear directSave when prime is unsupported, or when any of the
        // three preference flags is set, and then either write the result or hand a capture to
        // requestUnlock.
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PreferenceManager.getDefaultSharedPreferences(Cam12BlurActivity.this).getBoolean("is_remove_ad", false)
                        && !PreferenceManager.getDefaultSharedPreferences(Cam12BlurActivity.this).getBoolean("is_prime_month", false)
                        && AppConfigUtils.isS10Package(getPackageName())) {
                    Intent intent = new Intent("show_prime_view");
                    intent.setPackage(getPackageName());
                    sendBroadcast(intent);
                } else {
                    switch (blurMode) {
                        case 1:
                            // "watch_ad_success" counts for a single save. It is reset to false as
                            // soon as it is used, so the next save of a gated mode checks again.
                            if (AppConfigUtils.isPrimeSupported(getPackageName())) {
                                if (PreferenceManager.getDefaultSharedPreferences(Cam12BlurActivity.this).getBoolean("is_remove_ad", false)
                                        || PreferenceManager.getDefaultSharedPreferences(Cam12BlurActivity.this).getBoolean("is_prime_month", false)
                                        || PreferenceManager.getDefaultSharedPreferences(Cam12BlurActivity.this).getBoolean("watch_ad_success", false)) {
                                    directSave = false;

                                    PreferenceManager.getDefaultSharedPreferences(Cam12BlurActivity.this).edit().putBoolean("watch_ad_success", false).apply();
                                }
                            } else {
                                directSave = false;
                            }

                            // The AI result already exists in blurredBitmap, so the thread only
                            // writes it to disk. The loading spinner covers the write.
                            if (!directSave) {
                                loadingView.setVisibility(View.VISIBLE);
                                loadingView.start();

                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (blurredBitmap != null) {
                                            // Writes blur.jpg in the app's private files directory
                                            // and records its absolute path in preferences, so the
                                            // screen that receives "finish_blur_view" can find it.
                                            File blurIconFile = new File(getFilesDir(), "blur.jpg");
                                            ScreenUtil.saveBitmap(blurredBitmap, blurIconFile.getAbsolutePath(), Bitmap.CompressFormat.JPEG);
                                            PreferenceManager.getDefaultSharedPreferences(Cam12BlurActivity.this).edit().putString("blur_result_file_path", blurIconFile.getAbsolutePath()).apply();
                                        }

                                        // UI changes have to go back to the main thread. The
                                        // screen exits even when blurredBitmap was null; in that
                                        // case the path preference is left unchanged and the error
                                        // toast is shown first.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                loadingView.setVisibility(View.GONE);
                                                loadingView.stop();

                                                if (blurredBitmap == null) {
                                                    ToastUtils.makeText(Cam12BlurActivity.this, com.camera12.iphone12.R.string.error, Toast.LENGTH_SHORT).show();
                                                }

                                                exitBtn.performClick();
                                            }
                                        });
                                    }
                                }).start();
                            } else {
                                // The capture of workSpace is cropped to mainImage's bitmap
                                // rectangle, rounded to whole pixels. For example, a rectangle
                                // from (0.4, 120.6) with size 1079.5 × 809.5 gives a crop at (0,
                                // 121) of 1080 × 810, in the same left, top, width, height order
                                // as the call. If the rectangle is null, the full capture is
                                // passed on.
                                RectF rectF = mainImage.getBitmapRect();
                                Bitmap resultBitmap = ScreenUtil.captureView(workSpace);
                                if (rectF != null) {
                                    resultBitmap = ScreenUtil.cropBitmap(resultBitmap, Math.round(rectF.left), Math.round(rectF.top),
                                            Math.round(rectF.width()), Math.round(rectF.height()), true);
                                }
                                AppConfigUtils.requestUnlock(Cam12BlurActivity.this, resultBitmap);
                            }
                            break;
                        // Circle and linear share one save path: the tilt-shift composite is built
                        // in BlurProcessTask.
                        case 2:
                        case 3:
                            if (AppConfigUtils.isPrimeSupported(getPackageName())) {
                                if (PreferenceManager.getDefaultSharedPreferences(Cam12BlurActivity.this).getBoolean("is_remove_ad", false)
                                        || PreferenceManager.getDefaultSharedPreferences(Cam12BlurActivity.this).getBoolean("is_prime_month", false)
                                        || PreferenceManager.getDefaultSharedPreferences(Cam12BlurActivity.this).getBoolean("watch_ad_success", false)) {
                                    directSave = false;

                                    PreferenceManager.getDefaultSharedPreferences(Cam12BlurActivity.this).edit().putBoolean("watch_ad_success", false).apply();
                                }
                            } else {
                                directSave = false;
                            }

                            if (!directSave) {
                                // A previous task is cancelled and replaced, so at most one
                                // tilt-shift save is tracked for onStop and onResume.
                                if (blurProcessTask != null) {
                                    blurProcessTask.cancel(true);
                                    blurProcessTask = null;
                                }

                                // The task receives originalBitmap, not the preview, so the
                                // tilt-shift layer is composited onto the unedited source.
                                blurProcessTask = new BlurProcessTask();
                                blurProcessTask.execute(originalBitmap);
                            } else {
                                RectF rectF = mainImage.getBitmapRect();
                                Bitmap resultBitmap = ScreenUtil.captureView(workSpace);
                                if (rectF != null) {
                                    resultBitmap = ScreenUtil.cropBitmap(resultBitmap, Math.round(rectF.left), Math.round(rectF.top),
                                            Math.round(rectF.width()), Math.round(rectF.height()), true);
                                }
                                AppConfigUtils.requestUnlock(Cam12BlurActivity.this, resultBitmap);
                            }
                            break;
                        // Classic, dynamic and radiation share one save path through the vague
                        // view. Only dynamic and radiation run the prime and preference check;
                        // classic always saves directly.
                        case 4:
                        case 5:
                        case 6:
                            if (blurMode == 5 || blurMode == 6) {
                                if (AppConfigUtils.isPrimeSupported(getPackageName())) {
                                    if (PreferenceManager.getDefaultSharedPreferences(Cam12BlurActivity.this).getBoolean("is_remove_ad", false)
                                            || PreferenceManager.getDefaultSharedPreferences(Cam12BlurActivity.this).getBoolean("is_prime_month", false)
                                            || PreferenceManager.getDefaultSharedPreferences(Cam12BlurActivity.this).getBoolean("watch_ad_success", false)) {
                                        directSave = false;

                                        PreferenceManager.getDefaultSharedPreferences(Cam12BlurActivity.this).edit().putBoolean("watch_ad_success", false).apply();
                                    }
                                } else {
                                    directSave = false;
                                }
                            } else {
                                directSave = false;
                            }

                            if (!directSave) {
                                loadingView.setVisibility(View.VISIBLE);
                                loadingView.start();

                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // The vague view's render runs on the worker thread.
                                            // An Exception or OutOfMemoryError there sets
                                            // vagueBitmap to null, which leads to the error toast.
                                            vagueBitmap = blurVagueView.createBlurredBitmap();
                                        } catch (Exception | OutOfMemoryError ignored) {
                                            vagueBitmap = null;
                                        }

                                        if (vagueBitmap != null) {
                                            // The vague result is written as PNG, as blur.png,
                                            // while the AI and tilt-shift paths write blur.jpg.
                                            // Each path stores its own file in the same preference
                                            // key.
                                            File blurIconFile = new File(getFilesDir(), "blur.png");
                                            ScreenUtil.saveBitmap(vagueBitmap, blurIconFile.getAbsolutePath(), Bitmap.CompressFormat.PNG);
                                            PreferenceManager.getDefaultSharedPreferences(Cam12BlurActivity.this).edit().putString("blur_result_file_path", blurIconFile.getAbsolutePath()).apply();
                                        }

                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                loadingView.setVisibility(View.GONE);
                                                loadingView.stop();

                                                if (vagueBitmap == null) {
                                                    ToastUtils.makeText(Cam12BlurActivity.this, com.camera12.iphone12.R.string.error, Toast.LENGTH_SHORT).show();
                                                }

                                                exitBtn.performClick();
                                            }
                                        });
                                    }
                                }).start();
                            } else {
                                RectF rectF = mainImage.getBitmapRect();
                                Bitmap resultBitmap = ScreenUtil.captureView(workSpace);
                                if (rectF != null) {
                                    resultBitmap = ScreenUtil.cropBitmap(resultBitmap, Math.round(rectF.left), Math.round(rectF.top),
                                            Math.round(rectF.width()), Math.round(rectF.height()), true);
                                }
                                AppConfigUtils.requestUnlock(Cam12BlurActivity.this, resultBitmap);
                            }
                            break;
                    }
                }
            }
        });

        // AI strength bar. While dragging, each change recomputes blurredBitmap from
        // originalBitmap without showing it. Releasing the bar draws the mask over it and shows
        // it.
        autoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // If the label is hidden, a pending fade is cancelled and the label shown. The
                // label then always displays the current value.
                if (circleBlurText.getVisibility() == View.GONE) {
                    circleBlurText.removeCallbacks(hideTextRunnable);
                    circleBlurText.setVisibility(View.VISIBLE);
                }

                circleBlurText.setText(String.valueOf(progress));

                try {
                    // Blur value is progress / 4. For example, 50 gives 12.5, and 100 would give
                    // 25 but is set to 24. A value of 0 skips blurring and uses a mutable copy of
                    // the original, so the mask can still be drawn on it. If ScreenUtil.blur
                    // throws, blurWithScale with scale 1 is used. Running out of memory leaves the
                    // earlier bitmap in place.
                    if (progress == 100) {
                        try {
                            blurredBitmap = ScreenUtil.blur(originalBitmap, 24.0F);
                        } catch (Exception ignored) {
                            blurredBitmap = ScreenUtil.blurWithScale(originalBitmap, 1.0F, 24.0F);
                        }
                    } else if (progress == 0) {
                        blurredBitmap = originalBitmap.copy(originalBitmap.getConfig(), true);
                    } else {
                        try {
                            blurredBitmap = ScreenUtil.blur(originalBitmap, progress / 4.0F);
                        } catch (Exception ignored) {
                            blurredBitmap = ScreenUtil.blurWithScale(originalBitmap, 1.0F, progress / 4.0F);
                        }
                    }
                } catch (OutOfMemoryError ignored) {

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Posts the label fade, then draws maskBitmap onto the latest blurredBitmap and shows
            // it. The draw changes blurredBitmap's pixels. A missing mask or an immutable bitmap
            // throws, the exception is swallowed, and the view stays as it was.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                try {
                    circleBlurText.postDelayed(hideTextRunnable, 500);

                    Canvas canvas = new Canvas(blurredBitmap);
                    canvas.drawBitmap(maskBitmap, 0, 0, null);

                    mainImage.setImageBitmap(blurredBitmap);
                } catch (Exception ignored) {

                }
            }
        });

        // First vague bar. It does not check fromUser, so programmatic setProgress calls from the
        // mode buttons also land here. The value goes to the field of the current vagueMode: 41
        // sets viewRemoteRadial to the raw value, 42 sets viewRemoteTilt to the value minus 50,
        // and 43 sets vagueRange to the raw value. The view is then redrawn.
        firstSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (circleBlurText.getVisibility() == View.GONE) {
                    circleBlurText.removeCallbacks(hideTextRunnable);
                    circleBlurText.setVisibility(View.VISIBLE);
                }

                circleBlurText.setText(String.valueOf(progress));

                int vagueMode = blurVagueView.vagueMode;

                if (vagueMode == 41) {
                    blurVagueView.viewRemoteRadial = progress;
                }

                if (vagueMode == 42) {
                    // Shifts by 50, so a progress of 0 to 100 becomes −50 to 50, and 50 means no
                    // offset.
                    blurVagueView.viewRemoteTilt = progress - 50;
                }

                if (vagueMode == 43) {
                    blurVagueView.vagueRange = progress;
                }

                blurVagueView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                try {
                    circleBlurText.postDelayed(hideTextRunnable, 500);
                } catch (Exception ignored) {

                }
            }
        });

        blurPanel.setTiltShiftImageViewTouchListener(new BlurImageView.TiltShiftTouchListener() {

        });

        // Circle and linear bar. Programmatic changes are ignored, so the initial setProgress(50)
        // never sets a radius. User drags set the panel radius to the integer part of progress ×
        // 0.24: 50 gives 12, 100 gives 24, and 3 gives 0.
        circleSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) {
                    return;
                }

                if (circleBlurText.getVisibility() == View.GONE) {
                    circleBlurText.removeCallbacks(hideTextRunnable);
                    circleBlurText.setVisibility(View.VISIBLE);
                }

                circleBlurText.setText(String.valueOf(progress));

                blurPanel.setBlurRadius((int) (seekBar.getProgress() * 0.24f));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                try {
                    circleBlurText.postDelayed(hideTextRunnable, 500);
                } catch (Exception ignored) {

                }
            }
        });

        // Second vague bar. It has the same routing as the first, for strength. Mode 42 sets
        // viewStrengthTilt, mode 43 sets vagueStrength, and mode 41 ends with viewStrengthRadial
        // set to SharedHelpers.combine(100, value, 10, value).
        secondSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (circleBlurText.getVisibility() == View.GONE) {
                    circleBlurText.removeCallbacks(hideTextRunnable);
                    circleBlurText.setVisibility(View.VISIBLE);
                }

                circleBlurText.setText(String.valueOf(progress));

                int vagueMode = blurVagueView.vagueMode;

                if (vagueMode == 41) {
                    float strength = progress;
                    blurVagueView.viewStrengthRadial = strength;
                    blurVagueView.viewStrengthRadial = SharedHelpers.combine(100.0F, strength, 10.0F, strength);
                }

                if (vagueMode == 42) {
                    blurVagueView.viewStrengthTilt = progress;
                }

                if (vagueMode == 43) {
                    blurVagueView.vagueStrength = progress;
                }

                blurVagueView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                try {
                    circleBlurText.postDelayed(hideTextRunnable, 500);
                } catch (Exception ignored) {

                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A save task cancelled by onStop is started again when the screen returns.
        if (blurProcessTask != null && blurProcessTask.isCancelled()) {
            blurProcessTask = new BlurProcessTask();
            blurProcessTask.execute(originalBitmap);
        }
    }

    /**
     * The try means a failure while cancelling cannot escape from onStop.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            // Stopping the screen cancels a pending save task. A cancelled task does not run
            // onPostExecute, so it does not exit the screen; onResume starts it again. A task
            // that has already finished is left alone.
            if (blurProcessTask != null && blurProcessTask.getStatus() != AsyncTask.Status.FINISHED) {
                blurProcessTask.cancel(true);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds the tilt-shift save. It copies the original into an ARGB_4444 bitmap of the same
     * size, draws the panel's tilt-shift bitmap stretched over the whole image, and writes the
     * result as JPEG. onPreExecute and onPostExecute show and hide the loading spinner around this
     * work.
     */
    public final class BlurProcessTask extends AsyncTask<Bitmap, Void, Bitmap> {

        @Override
        public Bitmap doInBackground(Bitmap... bitmaps) {
            // Reads the panel's current tilt-shift layer from the worker thread. Any layer or
            // original that is null or recycled ends the task with a null result, which becomes
            // the error toast.
            Bitmap tiltShiftBitmap = blurPanel.getTiltShiftBitmap();
            Bitmap blurBitmap = null;
            // Shadows the outer field with the task argument, so every size and draw call below
            // uses the bitmap passed to execute().
            Bitmap originalBitmap = bitmaps[0];

            if (tiltShiftBitmap == null
                    || tiltShiftBitmap.isRecycled()
                    || originalBitmap == null
                    || originalBitmap.isRecycled()) {
                return blurBitmap;
            }

            try {
                int width = originalBitmap.getWidth();
                int height = originalBitmap.getHeight();

                // ARGB_4444 stores 2 bytes per pixel, so a 4000 × 3000 result takes about 24 MB.
                Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);

                Canvas canvas = new Canvas(resultBitmap);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setDither(true);
                paint.setFilterBitmap(true);

                canvas.drawBitmap(originalBitmap, 0, 0, paint);

                // A null source rect draws the whole layer, and the destination rect stretches it
                // to the original's size. For example, a 1080 × 1080 layer over a 4000 × 3000
                // original is scaled to 4000 × 3000.
                canvas.drawBitmap(tiltShiftBitmap, null, new Rect(0, 0, width, height), paint);

                File blurIconFile = new File(getFilesDir(), "blur.jpg");
                FileOutputStream fileOutputStream = new FileOutputStream(blurIconFile);
                // Saved at JPEG quality 100 over any earlier blur.jpg. The path preference is
                // written before the stream is flushed and closed.
                resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);

                PreferenceManager.getDefaultSharedPreferences(Cam12BlurActivity.this).edit().putString("blur_result_file_path", blurIconFile.getAbsolutePath()).apply();

                fileOutputStream.flush();
                fileOutputStream.close();

                // A bitmap is returned only when every step above succeeded. Any exception leaves
                // it null, so onPostExecute shows the error toast instead of leaving.
                blurBitmap = resultBitmap;
            } catch (Exception ignored) {

            }

            return blurBitmap;
        }

        @Override
        public void onCancelled(Bitmap bitmap) {
            super.onCancelled(bitmap);
        }

        @Override
        public void onCancelled() {
            super.onCancelled();

        }

        /**
         * Runs only when the task was not cancelled. It hides the spinner, then either exits
         * through exitBtn or shows the error toast and stays on the screen.
         */
        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            loadingView.setVisibility(View.GONE);
            loadingView.stop();

            if (bitmap != null) {

                exitBtn.performClick();

            } else {
                ToastUtils.makeText(Cam12BlurActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Shows the spinner before the background work starts. A task restarted in onResume shows
         * it again.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadingView.setVisibility(View.VISIBLE);
            loadingView.start();
        }
    }

}
