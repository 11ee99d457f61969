/*
 * Runs a photo cut-out editor: a LoadImageTask decodes the image whose path arrives in the
 * CUTOUT_EXTRA_SOURCE extra and hands it to DrawView. Tool buttons (auto, lasso, manual, repair,
 * zoom) then switch DrawView's action, drawEnabled flag and visible sliders, always resetting its
 * touch state first. DrawView holds the undo and redo bitmap stacks, and the activity's undo, redo
 * and auto-segmentation code pushes and pops them directly. Saving passes the current bitmap, or a
 * bordered drawing-cache capture, to SaveCutoutTask. The back button, the back key and a private
 * "receiver_finish" broadcast close the screen, with a confirmation dialog only while
 * AppFlags.noChanges is false.
 */
package com.jalrevik;

import static com.jalrevik.DrawView.DrawViewAction.AUTO_CLEAR;
import static com.jalrevik.DrawView.DrawViewAction.MANUAL_CLEAR;
import static com.jalrevik.DrawView.DrawViewAction.REPAIR_CLEAR;
import static com.jalrevik.DrawView.DrawViewAction.ZOOM;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Region;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.base.common.loading.RotateLoading;
import com.camera12.iphone12.R;
import com.google.mlkit.vision.segmentation.Segmenter;

import lib.app.core.config.AppConfigUtils;
import lib.common.core.toast.ToastUtils;
import app.base.config.AppFlags;
import app.base.ui.helper.ProgressDialogHelper;
import app.cutout.DialogDismissListener;
import app.cutout.SaveCutoutTask;
import app.cutout.SegmentationFailureListener;
import app.cutout.SegmentationSuccessListener;
import app.display.util.ScreenUtil;
import lib.graphics.bitmap.util.BitmapUtils;
import lib.ui.kit.display.DensityUtil;
import d.e.a.f_2;
import d.e.a.j.i.i_2;
import d.e.a.n.d_2;
import d.r.b.o;

import java.util.ArrayList;

public class Cam12CutOutActivity extends AppCompatActivity {
    public DrawView drawView;
    public FrameLayout drawViewLayout;
    /**
     * Static, so it outlives this instance until onDestroy recycles and nulls it. LoadImageTask
     * fills it with a mutable copy of the loaded image, and the auto tool's worker thread reads
     * its pixels as segmentation input.
     */
    public static Bitmap originalBitmap;
    public ImageView backBtn;
    public TextView saveBtn;

    public LinearLayout undoLayout;
    public LinearLayout redoLayout;
    public ImageView undoBtn;
    public ImageView redoBtn;

    /**
     * Bitmap that the auto tool's worker returns once segmentationDone turns true; nothing in this
     * class assigns it, and onDestroy recycles it if it is still set.
     */
    public Bitmap pendingFilterBean;
    /**
     * Created afresh inside each auto run's doInBackground and closed in that run's onPostExecute.
     */
    public Segmenter segmenter;
    /**
     * Polled every 500 ms by the worker thread, while other threads change it; volatile makes a
     * write from another thread visible to that polling loop.
     */
    public volatile boolean segmentationDone = false;
    public TextView lassoGoBtn;
    public RotateLoading loadingView;
    public LinearLayout offsetSizeLayout;
    public SeekBar offsetSizeSeekBar;

    public LinearLayout paintSizeLayout;
    public TextView paintText;
    public SeekBar paintSizeSeekBar;

    public LinearLayout autoExcludeLayout;
    public ImageView autoExcludeBtn;
    public TextView autoExcludeText;


    public LinearLayout autoLayout;
    public ImageView autoBtn;
    public TextView autoText;

    public LinearLayout lassoLayout;
    public ImageView lassoBtn;
    public TextView lassoText;

    public LinearLayout manualLayout;
    public ImageView manualBtn;
    public TextView manualText;

    public LinearLayout repairLayout;
    public ImageView repairBtn;
    public TextView repairText;

    public LinearLayout zoomLayout;
    public ImageView zoomBtn;
    public TextView zoomText;

    /**
     * On API 29 and above, holds the rotation read for the file and is passed with originalBitmap
     * to the segmenter input. Below API 29, the bitmap itself is rotated, so this stays 0.
     */
    public int imageRotation;

    public FrameLayout compareLayout;
    public ImageView compareIcon;

    /**
     * Static flag the undo handler reads when only one history entry is left: true falls back to
     * DrawView.previewBitmap, false to DrawView.sourceBitmap.
     */
    public static boolean previewState;
    public ImageView guideBtn;
    public FrameLayout cutoutGuideLayout;
    public ImageView guideExitBtn;
    public ImageView cutoutGuideImg;
    public LoadImageTask loadImageTask;
    public FrameLayout topBarLayout;
    /**
     * Copied from AppFlags.posterSource at the end of onCreate. When true, a segmentation result
     * replaces the image without adding an undo entry.
     */
    public boolean fromPosterSource;
    
    /**
     * Registered in onCreate for the "receiver_finish" action as not exported, and unregistered in
     * onDestroy. A matching broadcast closes the screen at once, skipping the exit dialog that the
     * back paths may show.
     */
    public BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            } else if (intent.getAction().equals("receiver_finish")) {
                drawView.resetTouchState();
                Cam12CutOutActivity.this.finish();
                Cam12CutOutActivity.this.overridePendingTransition(0, R.anim.activity_out);
            }
        }
    };

    /**
     * Must run after setContentView, since every lookup here expects its view to be present.
     * Beyond wiring listeners, it hands DrawView references to the undo, redo, auto-exclude,
     * loading and Lasso Go widgets so DrawView can toggle them itself. It ends by clicking the
     * manual tool, so the screen opens in manual-erase mode.
     */
    public final void initViews() {
        guideBtn = findViewById(R.id.guide_btn);
        // Builds and shows a new guide dialog on each tap; the dialog holds a fixed-size card with
        // the auto-cutout guide drawable and an exit button.
        guideBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                View guideView = View.inflate(Cam12CutOutActivity.this, R.layout.dialog_guide_cutout, null);
                d_2 diskCacheStrategy = new d_2();
                diskCacheStrategy.e(i_2.a);
                cutoutGuideLayout = guideView.findViewById(R.id.cutout_guide_layout);
                guideExitBtn = guideView.findViewById(R.id.cutout_guide_exit);
                cutoutGuideImg = guideView.findViewById(R.id.cutout_guide_img);
                final Dialog dialog = new Dialog(Cam12CutOutActivity.this);
                dialog.setContentView(guideView);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // If the platform dialog has a title divider, it is made transparent. When no such
                // view exists the lookup yields null and this step is skipped.
                View titleDivider = dialog.findViewById(Cam12CutOutActivity.this.getResources().getIdentifier("android:id/titleDivider", null, null));
                if (titleDivider != null) {
                    titleDivider.setBackgroundColor(0);
                }
                // The cast requires the card's parent in dialog_guide_cutout to be a LinearLayout.
                // The card is fixed at 308 by 549 dp, converted to whole pixels.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cutoutGuideLayout
                        .getLayoutParams();
                layoutParams.width = Math.round(DensityUtil.dpToPx((float) 308.0));
                layoutParams.height = Math.round(DensityUtil.dpToPx((float) 549.0));
                cutoutGuideLayout.setLayoutParams(layoutParams);
                f_2 requestManager = d.e.a.b_2.g(Cam12CutOutActivity.this);
                requestManager.n(diskCacheStrategy);
                requestManager.l(R.drawable.cutout_auto_guide).e(cutoutGuideImg);
                guideExitBtn.setOnClickListener(new DialogDismissListener(Cam12CutOutActivity.this, dialog));
                dialog.show();
                // Window attributes are changed after show() so they apply to the window that is
                // now displayed. -1 is MATCH_PARENT in both directions, and gravity 16 is
                // Gravity.CENTER_VERTICAL.
                WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                attributes.width = -1;
                attributes.height = -1;
                attributes.gravity = 16;
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.getWindow().setAttributes(attributes);
            }
        });

        drawViewLayout = findViewById(R.id.drawViewlayout);
        drawView = findViewById(R.id.drawView);

        backBtn = findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // noChanges is set true when an image finishes loading and false after a
                // successful auto segmentation. While it is true the screen closes with no prompt;
                // otherwise the user must confirm in showExitDialog. onKeyDown applies the same
                // rule to the back key.
                if(AppFlags.noChanges){
                    drawView.resetTouchState();
                    finish();
                    overridePendingTransition(0, R.anim.activity_out);
                }else{
                    showExitDialog();
                }
            }
        });

        saveBtn = findViewById(R.id.save_btn);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored while the loading indicator is showing, for example while
                // LoadImageTask is still decoding, so nothing is saved before an image exists.
                if (loadingView.getVisibility() == View.VISIBLE) {
                    return;
                }
                drawView.resetTouchState();
                // hide the brush indicator so it does not end up in the saved image
                drawView.brushPaint.setColor(0);
                drawView.brushBorderPaint.setColor(0);
                drawView.invalidate();
                // The cache is rebuilt after the brush paints go transparent, so getDrawingCache
                // below returns a capture without the brush indicator.
                drawView.refreshDrawingCache();
                SaveCutoutTask saveBitmapTask = new SaveCutoutTask(Cam12CutOutActivity.this);
                // -1 is both the default and a flag meaning no border. An extra equal to -1
                // (0xFFFFFFFF, opaque white) therefore takes the plain path.
                int borderColor = getIntent().getIntExtra("CUTOUT_EXTRA_BORDER_COLOR", -1);
                if (borderColor != -1) {
                    // The bordered save captures the view's drawing cache, at the view's on-screen
                    // size. The plain save below passes DrawView.currentBitmap as it stands.
                    saveBitmapTask.execute(BitmapUtils.addBorder(drawView.getDrawingCache(),
                            borderColor, 45));
                } else {
                    saveBitmapTask.execute(drawView.currentBitmap);
                }
            }
        });

        undoLayout = findViewById(R.id.undo_layout);
        undoBtn = findViewById(R.id.undo_btn);
        undoBtn.setEnabled(false);
        undoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The last entry of undoBitmaps is always the image on screen. Undo moves that
                // entry to redoBitmaps and shows the entry before it. Example: with undo [A, B, C]
                // showing C, a tap shows B and leaves undo [A, B] and redo [C].
                drawView.resetTouchState();
                if (drawView.undoBitmaps.size() > 0) {
                    // With a single entry left there is no earlier bitmap in the list, so the base
                    // image chosen by previewState is shown instead.
                    if (drawView.undoBitmaps.size() == 1) {
                        // no earlier step left, fall back to the base image
                        if (previewState) {
                            drawView.currentBitmap = drawView.previewBitmap;
                        } else {
                            drawView.currentBitmap = drawView.sourceBitmap;
                        }
                    } else {
                        drawView.currentBitmap = drawView.undoBitmaps.get(drawView.undoBitmaps.size() - 2);
                    }
                    drawView.redoBitmaps.add(drawView.undoBitmaps.get(drawView.undoBitmaps.size() - 1));
                    drawView.undoBitmaps.remove(drawView.undoBitmaps.size() - 1);
                    // Once the last entry has moved, the undo button is disabled.
                    // drawView.undoButton is the same undoBtn assigned in this method, and redo is
                    // enabled because redoBitmaps now holds at least one entry.
                    if (drawView.undoBitmaps.isEmpty()) {
                        drawView.undoButton.setEnabled(false);
                    }
                    drawView.redoButton.setEnabled(true);
                    drawView.invalidate();
                }
            }
        });

        redoLayout = findViewById(R.id.redo_layout);
        redoBtn = findViewById(R.id.redo_btn);
        redoBtn.setEnabled(false);
        redoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawView.resetTouchState();
                // Mirror of undo: the newest redo entry is shown and pushed back onto undoBitmaps.
                // Example: with undo [A, B] and redo [C], a tap shows C and leaves undo [A, B, C]
                // and redo empty, which disables the redo button.
                if (drawView.redoBitmaps.size() > 0) {
                    drawView.currentBitmap = drawView.redoBitmaps.get(drawView.redoBitmaps.size() - 1);
                    drawView.undoBitmaps.add(drawView.redoBitmaps.get(drawView.redoBitmaps.size() - 1));
                    drawView.redoBitmaps.remove(drawView.redoBitmaps.size() - 1);
                    if (drawView.redoBitmaps.isEmpty()) {
                        drawView.redoButton.setEnabled(false);
                    }
                    drawView.undoButton.setEnabled(true);
                    drawView.invalidate();
                }
            }
        });




        autoExcludeLayout = findViewById(R.id.auto_exclude_layout);
        autoExcludeBtn = findViewById(R.id.auto_exclude_btn);
        autoExcludeBtn.setEnabled(false);
        autoExcludeText = findViewById(R.id.auto_exclude_text);
        drawView.autoExcludeLayout = autoExcludeLayout;
        drawView.autoExcludeButton = autoExcludeBtn;
        drawView.autoExcludeText = autoExcludeText;
        autoExcludeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawView.resetTouchState();
                // Only ever sets auto-exclude on and highlights it. The lasso buttons trigger this
                // through performClick even while the layout is GONE, because performClick runs
                // the listener regardless of visibility.
                drawView.autoExcludeEnabled = true;
                autoExcludeBtn.setEnabled(true);
                autoExcludeText.setTextColor(ContextCompat.getColor(Cam12CutOutActivity.this, R.color.accent_color));
            }
        });




        offsetSizeSeekBar = findViewById(R.id.offset_size);
        offsetSizeSeekBar.setMax(100);
        // The starting progress is set before the listener is attached, so it does not reach
        // DrawView.offset; the offset changes only once the slider moves.
        offsetSizeSeekBar.setProgress(100);
        offsetSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps 0..100 progress to 0..65 dp, then to pixels. Example: progress 40 gives 26
                // dp, progress 100 gives 65 dp.
                float setOffset = (float)progress * 0.65f;
                drawView.offset = DensityUtil.dpToPx(setOffset);
                drawView.invalidate();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        paintSizeSeekBar = findViewById(R.id.paint_size);
        paintSizeSeekBar.setMax(120);
        // Range is 0..120, starting at 60. The listener is attached afterwards, so the starting
        // brush size comes from the explicit setBrushSize call further down.
        paintSizeSeekBar.setProgress(60);
        paintSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // In AUTO_CLEAR the slider sets the static autoClearSize. 0 is raised to 5 and the
                // top value 120 jumps to 300, so the scale is 5, 1..119, then 300. Example:
                // progress 80 gives 80, progress 120 gives 300.
                if (drawView.currentAction == DrawView.DrawViewAction.AUTO_CLEAR) {
                    if (seekBar.getProgress() == 0) {
                        DrawView.autoClearSize = 5.0f;
                    } else if (seekBar.getProgress() == 120) {
                        DrawView.autoClearSize = 300.0f;
                    } else {
                        DrawView.autoClearSize = progress;
                    }
                } else if (seekBar.getProgress() == 0) {
                    drawView.setBrushSize(5);
                } else {
                    drawView.setBrushSize(seekBar.getProgress());
                }

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        paintText = findViewById(R.id.paint_text);
        // DrawView receives this activity plus the undo, redo, loading and Lasso Go widgets, so it
        // can drive them from its own code.
        drawView.activity = Cam12CutOutActivity.this;
        // The drawing cache must be on for the save handler's getDrawingCache capture used in
        // bordered saves.
        drawView.setDrawingCacheEnabled(true);
        drawView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Applies the slider's starting value of 60, because the setProgress call above ran before
        // the listener existed.
        drawView.setBrushSize(paintSizeSeekBar.getProgress());
        drawView.undoButton = undoBtn;
        drawView.redoButton = redoBtn;
        loadingView = findViewById(R.id.loading_image);
        drawView.loadingView = loadingView;

        offsetSizeLayout = findViewById(R.id.offset_size_layout);
        paintSizeLayout = findViewById(R.id.paint_size_layout);


        autoLayout = findViewById(R.id.auto_layout);
        autoBtn = findViewById(R.id.auto_btn);
        autoText = findViewById(R.id.auto_text);
        autoBtn.setActivated(false);
        autoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An activated auto button means a result is already applied. Tapping it again
                // only turns every tool off and returns DrawView to ZOOM with all sliders hidden;
                // the segmentation itself is kept.
                if (autoBtn.isActivated()) {
                    drawView.resetTouchState();
                    drawView.drawEnabled = false;
                    drawView.setAction(ZOOM);
                    offsetSizeLayout.setVisibility(View.GONE);
                    paintSizeLayout.setVisibility(View.GONE);
                    autoExcludeLayout.setVisibility(View.GONE);
                    autoBtn.setActivated(false);
                    lassoBtn.setActivated(false);
                    manualBtn.setActivated(false);
                    repairBtn.setActivated(false);
                    zoomBtn.setActivated(false);
                    autoText.setTextColor(ContextCompat.getColor(Cam12CutOutActivity.this, R.color.white_text_color));
                    lassoText.setTextColor(ContextCompat.getColor(Cam12CutOutActivity.this, R.color.white_text_color));
                    manualText.setTextColor(ContextCompat.getColor(Cam12CutOutActivity.this, R.color.white_text_color));
                    repairText.setTextColor(ContextCompat.getColor(Cam12CutOutActivity.this, R.color.white_text_color));
                    zoomText.setTextColor(ContextCompat.getColor(Cam12CutOutActivity.this, R.color.white_text_color));
                } else {
                    // Segmentation runs on a worker thread. Its result comes back through the
                    // success and failure listeners, which receive this screen.
                    new AsyncTask<Void, Void, Bitmap>() {
                        @Override
                        public void onPreExecute() {
                            super.onPreExecute();
                            // The flag is cleared on the UI thread before the worker starts, so
                            // the polling loop waits for this run rather than seeing a previous
                            // run's true.
                            segmentationDone = false;
                            ProgressDialogHelper.show(Cam12CutOutActivity.this, "Removing background");
                        }

                        @Override
                        public Bitmap doInBackground(Void[] voids) {
                            Bitmap bitmap = null;
                            try {
                                d.s.e.b.d.c.a.a_2 optionsBuilder = new d.s.e.b.d.c.a.a_2();
                                optionsBuilder.a = 2;
                                d.s.e.b.d.c.a options = new d.s.e.b.d.c.a(optionsBuilder);
                                segmenter = o.g(options);
                                // Needs originalBitmap to be loaded. If it is null or reading it
                                // fails, the catch below returns null and onPostExecute shows the
                                // recognition-failure toast.
                                d.s.e.b.a.a inputImage = d.s.e.b.a.a.a(originalBitmap, imageRotation);
                                int width = originalBitmap.getWidth();
                                int height = originalBitmap.getHeight();
                                // Two ARGB buffers the size of the image go to the success
                                // listener, together with its dimensions. Example: a 1000 by 800
                                // image gives 800,000 ints, about 3.2 MB, in each array.
                                int[] pixels = new int[(width * height)];
                                int orignalHeight = height;
                                int orignalWidth = width;
                                originalBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                                int[] colors = new int[(width * height)];
                                // process() only starts the work; the listeners are called later
                                // and receive this activity. The loop below keeps the worker
                                // thread busy until segmentationDone turns true.
                                segmenter.process(inputImage).addOnSuccessListener(new SegmentationSuccessListener(Cam12CutOutActivity.this,
                                        orignalHeight, orignalWidth, colors, pixels))
                                        .addOnFailureListener(new SegmentationFailureListener(Cam12CutOutActivity.this));
                                // wait until one of the listeners reports a result
                                while (true) {
                                    if (segmentationDone) {
                                        break;
                                    }
                                    try {
                                        // Each check waits 500 ms, so the result can arrive up to
                                        // half a second late. An interrupt is swallowed and the
                                        // loop keeps waiting.
                                        Thread.sleep(500);
                                    } catch (InterruptedException interruptedException) {
                                    }
                                }
                                // pendingFilterBean may still be null after the wait. In that case
                                // onPostExecute treats the run as failed.
                                return pendingFilterBean;
                            } catch (Exception | OutOfMemoryError e) {
                                return bitmap;
                            }
                        }

                        @Override
                        public void onPostExecute(Bitmap bitmap) {
                            super.onPostExecute(bitmap);
                            ProgressDialogHelper.dismiss();
                            // The segmenter is closed before the result is used, whether or not
                            // the run succeeded.
                            if (segmenter != null) {
                                segmenter.close();
                            }
                            // The auto button is left activated and DrawView in ZOOM whatever the
                            // outcome, so the next tap on auto takes the turn-off branch.
                            drawView.resetTouchState();
                            drawView.drawEnabled = false;
                            drawView.setAction(ZOOM);
                            offsetSizeLayout.setVisibility(View.GONE);
                            paintSizeLayout.setVisibility(View.GONE);
                            autoExcludeLayout.setVisibility(View.GONE);
                            autoBtn.setActivated(true);
                            lassoBtn.setActivated(false);
                            manualBtn.setActivated(false);
                            repairBtn.setActivated(false);
                            zoomBtn.setActivated(false);
                            autoText.setTextColor(ContextCompat.getColor(Cam12CutOutActivity.this, R.color.accent_color));
                            lassoText.setTextColor(ContextCompat.getColor(Cam12CutOutActivity.this, R.color.white_text_color));
                            manualText.setTextColor(ContextCompat.getColor(Cam12CutOutActivity.this, R.color.white_text_color));
                            repairText.setTextColor(ContextCompat.getColor(Cam12CutOutActivity.this, R.color.white_text_color));
                            zoomText.setTextColor(ContextCompat.getColor(Cam12CutOutActivity.this, R.color.white_text_color));
                            if (bitmap != null) {
                                boolean z = fromPosterSource;
                                // For a normal source, the result becomes the current image, and a
                                // copy scaled to DrawView's size is appended to the undo history.
                                if (!z) {
                                    drawView.setImage(bitmap, true);
                                    Bitmap scaledBitmap = BitmapUtils.scaleToSize(bitmap, drawView.getWidth(), drawView.getHeight());
                                    drawView.undoBitmaps.add(Bitmap.createBitmap(scaledBitmap));
                                    // keep the undo history bounded
                                    if (drawView.undoBitmaps.size() > 10) {
                                        // Once an 11th entry arrives, the oldest bitmap is
                                        // recycled and dropped. The remaining ten are rebuilt in
                                        // the same order, so the history keeps the newest ten.
                                        // Example: [b0..b10] becomes [b1..b10].
                                        drawView.undoBitmaps.get(0).recycle();
                                        drawView.undoBitmaps.remove(0);
                                        ArrayList<Bitmap> list = new ArrayList<>();
                                        list.add(drawView.undoBitmaps.get(0));
                                        list.add(drawView.undoBitmaps.get(1));
                                        list.add(drawView.undoBitmaps.get(2));
                                        list.add(drawView.undoBitmaps.get(3));
                                        list.add(drawView.undoBitmaps.get(4));
                                        list.add(drawView.undoBitmaps.get(5));
                                        list.add(drawView.undoBitmaps.get(6));
                                        list.add(drawView.undoBitmaps.get(7));
                                        list.add(drawView.undoBitmaps.get(8));
                                        list.add(drawView.undoBitmaps.get(9));
                                        drawView.undoBitmaps.clear();
                                        for (Bitmap historyBitmap : list) {
                                            drawView.undoBitmaps.add(historyBitmap);
                                        }
                                    }
                                    // The new entry means undo has a step to revert, so the button
                                    // is enabled here even if it was disabled before.
                                    drawView.undoButton.setEnabled(true);
                                } else {
                                    // From a poster source the result replaces the image with no
                                    // history entry, and the undo button is left as it was.
                                    drawView.setImage(bitmap, false);
                                }
                                // A new cut-out marks the screen as changed, so leaving it now
                                // goes through the exit dialog.
                                lassoGoBtn.setVisibility(View.GONE);
                                AppFlags.noChanges = false;
                                return;
                            }
                            // Shown only for a null result, since the non-null branch returns
                            // first.
                            ToastUtils.makeText(Cam12CutOutActivity.this, (int) R.string.recognition_failure,
                                    0).show();
                        }

                        @Override
                        public void onProgressUpdate(Void[] voids) {
                            super.onProgressUpdate(voids);
                        }
                    }.execute(new Void[0]);
                }
            }
        });


        lassoLayout = findViewById(R.id.lasso_layout);
        lassoBtn = findViewById(R.id.lasso_btn);
        lassoText = findViewById(R.id.lasso_text);
        lassoBtn.setActivated(false);
        lassoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When lasso is already active, a tap turns every tool off and returns to ZOOM.
                // autoClearSize still follows the slider, with 0 raised to 5, and Lasso Go is
                // hidden.
                if (lassoBtn.isActivated()) {
                    drawView.resetTouchState();
                    drawView.drawEnabled = false;
                    drawView.setAction(ZOOM);
                    offsetSizeLayout.setVisibility(View.GONE);
                    paintSizeLayout.setVisibility(View.GONE);
                    autoExcludeLayout.setVisibility(View.GONE);
                    autoBtn.setActivated(false);
                    lassoBtn.setActivated(false);
                    manualBtn.setActivated(false);
                    repairBtn.setActivated(false);
                    zoomBtn.setActivated(false);
                    autoText.setTextColor(ContextCompat.getColor(Cam12CutOutActivity.this, R.color.white_text_color));
                    lassoText.setTextColor(ContextCompat.getColor(Cam12CutOutActivity.this, R.color.white_text_color));
                    manualText.setTextColor(ContextCompat.getColor(Cam12CutOutActivity.this, R.color.white_text_color));
                    repairText.setTextColor(ContextCompat.getColor(Cam12CutOutActivity.this, R.color.white_text_color));
                    zoomText.setTextColor(ContextCompat.getColor(Cam12CutOutActivity.this, R.color.white_text_color));
                    if (paintSizeSeekBar != null) {
                        if (paintSizeSeekBar.getProgress() == 0) {
                            DrawView.autoClearSize = 5.0f;
                        } else {
                            DrawView.autoClearSize = paintSizeSeekBar.getProgress();
                        }
                    }
                    // Runs the auto-exclude listener, which sets autoExcludeEnabled to true. The
                    // cache is rebuilt afterwards so later captures match the screen.
                    autoExcludeLayout.performClick();
                    drawView.refreshDrawingCache();
                    lassoGoBtn.setVisibility(View.GONE);
                } else {
                    drawView.resetTouchState();
                    drawView.drawEnabled = true;


                    // Lasso works through AUTO_CLEAR with drawing on. Only the offset slider is
                    // shown here, and the paint slider stays hidden.
                    drawView.setAction(AUTO_CLEAR);
                    offsetSizeLayout.setVisibility(View.VISIBLE);
                    paintSizeLayout.setVisibility(View.GONE);
                    autoExcludeLayout.setVisibility(View.GONE);
                    autoBtn.setActivated(false);
                    lassoBtn.setActivated(true);
                    manualBtn.setActivated(false);
                    repairBtn.setActivated(false);
                    zoomBtn.setActivated(false);
                    autoText.setTextColor(ContextCompat.getColor(Cam12CutOutActivity.this, R.color.white_text_color));
                    lassoText.setTextColor(ContextCompat.getColor(Cam12CutOutActivity.this, R.color.accent_color));
                    manualText.setTextColor(ContextCompat.getColor(Cam12CutOutActivity.this, R.color.white_text_color));
                    repairText.setTextColor(ContextCompat.getColor(Cam12CutOutActivity.this, R.color.white_text_color));
                    zoomText.setTextColor(ContextCompat.getColor(Cam12CutOutActivity.this, R.color.white_text_color));
                    // autoClearSize is seeded from the slider with only the 0-to-5 rule. At
                    // progress 120 it is 120 here, while moving the slider to 120 in this mode
                    // gives 300.
                    if (paintSizeSeekBar != null) {
                        if (paintSizeSeekBar.getProgress() == 0) {
                            DrawView.autoClearSize = 5.0f;
                        } else {
                            DrawView.autoClearSize = paintSizeSeekBar.getProgress();
                        }
                    }
                    autoExcludeLayout.performClick();
                    drawView.refreshDrawingCache();
                    // Lasso Go becomes visible only in this branch. It applies the lasso path the
                    // user has drawn.
                    lassoGoBtn.setVisibility(View.VISIBLE);
                }
            }
        });


        manualLayout = findViewById(R.id.manual_layout);
        manualBtn = findViewById(R.id.manual_btn);
        manualText = findViewById(R.id.manual_text);
        manualBtn.setActivated(false);
        manualLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An active manual tool is turned off back to ZOOM with drawing off. zoomBtn is
                // still left activated here, and the brush size is reapplied from the slider.
                if (manualBtn.isActivated()) {
                    drawView.resetTouchState();
                    drawView.drawEnabled = false;
                    drawView.setAction(ZOOM);
                    offsetSizeLayout.setVisibility(View.GONE);
                    paintSizeLayout.setVisibility(View.GONE);
                    autoExcludeLayout.setVisibility(View.GONE);
                    autoBtn.setActivated(false);
                    lassoBtn.setActivated(false);
                    manualBtn.setActivated(false);
                    repairBtn.setActivated(false);
                    zoomBtn.setActivated(true);
                    autoText.setTextColor(ContextCompat.getColor(Cam12CutOutActivity.this, R.color.white_text_color));
                    lassoText.setTextColor(ContextCompat.getColor(Cam12CutOutActivity.this, R.color.white_text_color));
                    manualText.setTextColor(ContextCompat.getColor(Cam12CutOutActivity.this, R.color.white_text_color));
                    repairText.setTextColor(ContextCompat.getColor(Cam12CutOutActivity.this, R.color.white_text_color));
                    zoomText.setTextColor(ContextCompat.getColor(Cam12CutOutActivity.this, R.color.white_text_color));
                    paintText.setText("Erase Size");
                    if (paintSizeSeekBar != null) {
                        if (paintSizeSeekBar.getProgress() == 0) {
                            drawView.setBrushSize(5);
                        } else {
                            drawView.setBrushSize(paintSizeSeekBar.getProgress());
                        }
                    }
                } else {
                    // Enters MANUAL_CLEAR with drawing on and both sliders shown. zoomBtn is
                    // activated as well, so a later tap on zoom takes its first branch and turns
                    // drawing off.
                    drawView.resetTouchState();
                    drawView.drawEnabled = true;
                    drawView.setAction(MANUAL_CLEAR);
                    offsetSizeLayout.setVisibility(View.VISIBLE);
                    paintSizeLayout.setVisibility(View.VISIBLE);
                    autoExcludeLayout.setVisibility(View.GONE);
                    autoBtn.setActivated(false);
                    lassoBtn.setActivated(false);
                    manualBtn.setActivated(true);
                    repairBtn.setActivated(false);
                    zoomBtn.setActivated(true);
                    autoText.setTextColor(ContextCompat.getColor(Cam12CutOutActivity.this, R.color.white_text_color));
                    lassoText.setTextColor(ContextCompat.getColor(Cam12CutOutActivity.this, R.color.white_text_color));
                    manualText.setTextColor(ContextCompat.getColor(Cam12CutOutActivity.this, R.color.accent_color));
                    repairText.setTextColor(ContextCompat.getColor(Cam12CutOutActivity.this, R.color.white_text_color));
                    zoomText.setTextColor(ContextCompat.getColor(Cam12CutOutActivity.this, R.color.white_text_color));
                    paintText.setText("Erase Size");
                    if (paintSizeSeekBar != null) {
                        if (paintSizeSeekBar.getProgress() == 0) {
                            drawView.setBrushSize(5);
                        } else {
                            drawView.setBrushSize(paintSizeSeekBar.getProgress());
                        }
                    }
                    lassoGoBtn.setVisibility(View.GONE);
                }
            }
        });


        repairLayout = findViewById(R.id.repair_layout);
        repairBtn = findViewById(R.id.repair_btn);
        repairText = findViewById(R.id.repair_text);
        // This starting state does not last: manualLayout.performClick at the end of initViews
        // deactivates the repair button.
        repairBtn.setActivated(true);
        repairLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (repairBtn.isActivated()) {
                    // repairMode is kept in step with the action: false whenever repair is left,
                    // and true alongside REPAIR_CLEAR below.
                    drawView.repairMode = false;
                    drawView.resetTouchState();
                    drawView.drawEnabled = false;
                    drawView.setAction(ZOOM);
                    offsetSizeLayout.setVisibility(View.GONE);
                    paintSizeLayout.setVisibility(View.GONE);
                    autoExcludeLayout.setVisibility(View.GONE);
                    autoBtn.setActivated(false);
                    lassoBtn.setActivated(false);
                    manualBtn.setActivated(false);
                    repairBtn.setActivated(false);
                    zoomBtn.setActivated(true);
                    autoText.setTextColor(ContextCompat.getColor(Cam12CutOutActivity.this, R.color.white_text_color));
                    lassoText.setTextColor(ContextCompat.getColor(Cam12CutOutActivity.this, R.color.white_text_color));
                    manualText.setTextColor(ContextCompat.getColor(Cam12CutOutActivity.this, R.color.white_text_color));
                    repairText.setTextColor(ContextCompat.getColor(Cam12CutOutActivity.this, R.color.white_text_color));
                    zoomText.setTextColor(ContextCompat.getColor(Cam12CutOutActivity.this, R.color.white_text_color));
                    paintText.setText("Repair Size");
                    if (paintSizeSeekBar != null) {
                        if (paintSizeSeekBar.getProgress() == 0) {
                            drawView.setBrushSize(5);
                        } else {
                            drawView.setBrushSize(paintSizeSeekBar.getProgress());
                        }
                    }
                } else {
                    // Enters REPAIR_CLEAR with drawing on and both sliders shown. The label and
                    // brush size are set the same way as in manual mode.
                    drawView.repairMode = true;
                    drawView.resetTouchState();
                    drawView.drawEnabled = true;
                    drawView.setAction(REPAIR_CLEAR);
                    offsetSizeLayout.setVisibility(View.VISIBLE);
                    paintSizeLayout.setVisibility(View.VISIBLE);
                    autoExcludeLayout.setVisibility(View.GONE);
                    autoBtn.setActivated(false);
                    lassoBtn.setActivated(false);
                    manualBtn.setActivated(false);
                    repairBtn.setActivated(true);
                    zoomBtn.setActivated(true);
                    autoText.setTextColor(ContextCompat.getColor(Cam12CutOutActivity.this, R.color.white_text_color));
                    lassoText.setTextColor(ContextCompat.getColor(Cam12CutOutActivity.this, R.color.white_text_color));
                    manualText.setTextColor(ContextCompat.getColor(Cam12CutOutActivity.this, R.color.white_text_color));
                    repairText.setTextColor(ContextCompat.getColor(Cam12CutOutActivity.this, R.color.accent_color));
                    zoomText.setTextColor(ContextCompat.getColor(Cam12CutOutActivity.this, R.color.white_text_color));
                    paintText.setText("Repair Size");
                    if (paintSizeSeekBar != null) {
                        if (paintSizeSeekBar.getProgress() == 0) {
                            drawView.setBrushSize(5);
                        } else {
                            drawView.setBrushSize(paintSizeSeekBar.getProgress());
                        }
                    }
                    lassoGoBtn.setVisibility(View.GONE);
                }
            }
        });



        zoomLayout = findViewById(R.id.zoom_layout);
        zoomBtn = findViewById(R.id.zoom_btn);
        zoomText = findViewById(R.id.zoom_text);
        zoomBtn.setActivated(false);
        zoomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only when the current action is neither AUTO_CLEAR nor ZOOM, for example
                // MANUAL_CLEAR or REPAIR_CLEAR. It never changes currentAction; it only flips
                // drawEnabled.
                if (!(drawView.currentAction == AUTO_CLEAR || drawView.currentAction == ZOOM)) {
                    // When activated, as the manual and repair branches leave it, a tap turns
                    // drawing off and hides the sliders. The next tap turns drawing back on, but
                    // the sliders stay hidden.
                    if (zoomBtn.isActivated()) {
                        drawView.resetTouchState();
                        drawView.drawEnabled = false;
                        offsetSizeLayout.setVisibility(View.GONE);
                        paintSizeLayout.setVisibility(View.GONE);
                        autoExcludeLayout.setVisibility(View.GONE);
                        zoomBtn.setActivated(false);
                        zoomText.setTextColor(ContextCompat.getColor(Cam12CutOutActivity.this, R.color.white_text_color));
                        if (paintSizeSeekBar != null) {
                            if (paintSizeSeekBar.getProgress() == 0) {
                                drawView.setBrushSize(5);
                            } else {
                                drawView.setBrushSize(paintSizeSeekBar.getProgress());
                            }
                        }
                    } else {
                        drawView.resetTouchState();
                        drawView.drawEnabled = true;
                        offsetSizeLayout.setVisibility(View.GONE);
                        paintSizeLayout.setVisibility(View.GONE);
                        autoExcludeLayout.setVisibility(View.GONE);
                        zoomBtn.setActivated(true);
                        zoomText.setTextColor(ContextCompat.getColor(Cam12CutOutActivity.this, R.color.accent_color));
                        if (paintSizeSeekBar != null) {
                            if (paintSizeSeekBar.getProgress() == 0) {
                                drawView.setBrushSize(5);
                            } else {
                                drawView.setBrushSize(paintSizeSeekBar.getProgress());
                            }
                        }
                    }
                }
            }
        });
        lassoGoBtn = findViewById(R.id.lasso_go);
        lassoGoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is cleared and then performClick runs the auto-exclude listener, which
                // sets it to true again. The sequence therefore ends with auto-exclude enabled.
                drawView.autoExcludeEnabled = false;
                drawView.autoExcludeLayout.performClick();
                // Any new lasso edit drops the redo history, even when the current action is not
                // AUTO_CLEAR.
                drawView.redoBitmaps.clear();
                drawView.redoButton.setEnabled(false);
                if (drawView.currentAction == AUTO_CLEAR) {
                    // Turns the lasso path into a region clipped to the canvas bounds. Testing
                    // pixel (1, 1) records whether the selection covers the top-left corner.
                    Region region = new Region();
                    region.setPath(drawView.lassoPath, new Region(0, 0, drawView.canvasWidth, drawView.canvasHeight));
                    if (region.contains(1, 1)) {
                        drawView.lassoCoversCorner = true;
                    } else {
                        drawView.lassoCoversCorner = false;
                    }
                    // Only a pending lasso is applied, and the flag is cleared first so a second
                    // tap does nothing until a new lasso is drawn.
                    if (drawView.lassoPending) {
                        drawView.lassoPending = false;
                        AsyncTask task = drawView.lassoTask;
                        if (task == null) {
                            drawView.lassoTask = new DrawView.LassoClearTask(drawView);
                            drawView.lassoTask.execute(new Integer[]{1, 1});
                        } else {
                            // Any earlier LassoClearTask is cancelled and replaced, so at most one
                            // task started here is tracked at a time. Both branches start the new
                            // task with arguments 1 and 1.
                            task.cancel(true);
                            drawView.lassoTask = null;
                            drawView.lassoTask = new DrawView.LassoClearTask(drawView);
                            drawView.lassoTask.execute(new Integer[]{1, 1});
                        }
                    }
                }
            }
        });
        drawView.lassoGoButton = lassoGoBtn;
        drawViewLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Reacts only when a finger lifts, whether the last finger or one of several.
                if (motionEvent.getActionMasked() == MotionEvent.ACTION_POINTER_UP ||
                        motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {

                    // Sets the lasso path back to the base path stored in DrawView and redraws.
                    drawView.lassoPath.set(drawView.lassoBasePath);
                    drawView.invalidate();
                    // Pending what-0 messages are removed before a new one is sent, so several
                    // lifts in a row queue a single message.
                    drawView.touchHandler.removeMessages(0);
                    drawView.touchHandler.sendEmptyMessage(0);
                    drawView.handleTouchUp();
                }
                // Returning false leaves the event unconsumed, so normal touch handling carries
                // on.
                return false;
            }
        });
		// Starts the screen in manual-erase mode. This click also deactivates the repair button
		// that was created activated.
		manualLayout.performClick();
		
		
        compareLayout = findViewById(R.id.compare_btn);
        compareIcon = findViewById(R.id.compare_icon);

        compareLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        try {
                            compareIcon.setImageResource(R.drawable.ic_edit_compare_pressed);
                            // Shows the original image only while a finger is down on the compare
                            // button; the UP or CANCEL branch restores the edited view.
                            drawView.showOriginal = true;
                            drawView.invalidate();
                        } catch (Exception | OutOfMemoryError exc) {
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        try {
                            compareIcon.setImageResource(R.drawable.ic_edit_compare);
                            drawView.showOriginal = false;
                            drawView.invalidate();
                        } catch (Exception | OutOfMemoryError exc) {
                        }
                        break;
                }
                // Every event is consumed. Claiming ACTION_DOWN this way is what makes Android
                // deliver the matching UP or CANCEL to this listener.
                return true;
            }
        });
    }
	
    /**
     * Decodes the image at the given path off the UI thread. A null path, a decoding error or
     * running out of memory all produce a null result, which onPostExecute reports with an error
     * toast.
     */
    public final class LoadImageTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        public Bitmap doInBackground(String[] paths) {
            Bitmap bitmap = null;
            if (paths[0] != null) {
                try {
                    if (Build.VERSION.SDK_INT >= 29) {
                        // From API 29 the rotation is only recorded in imageRotation, for the
                        // segmenter input, and the decoded pixels are not rotated. The first
                        // decode reads only the size.
                        imageRotation = AppFlags.readRotation(Cam12CutOutActivity.this, paths[0]);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        AppConfigUtils.decodeBitmap(Cam12CutOutActivity.this, paths[0], options);
                        // Images under 3500 px on both sides load at full size. Otherwise they are
                        // sampled down by 4 on each side. Example: 4000 by 3000 loads as 1000 by
                        // 750, and 3500 by 2000 is sampled because 3500 is not below 3500.
                        if (options.outWidth < 3500 && options.outHeight < 3500) {
                            bitmap = AppConfigUtils.loadBitmap(Cam12CutOutActivity.this, paths[0]);
                        } else {
                            options.inJustDecodeBounds = false;
                            options.inSampleSize = 4;
                            bitmap = AppConfigUtils.decodeBitmap(Cam12CutOutActivity.this, paths[0], options);
                        }
                    } else {
                        // Below API 29 the file is decoded directly, with the same size rule as
                        // above.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(paths[0], options);
                        if (options.outWidth < 3500 && options.outHeight < 3500) {
                            bitmap = BitmapFactory.decodeFile(paths[0]);
                        } else {
                            options.inJustDecodeBounds = false;
                            options.inSampleSize = 4;
                            bitmap = BitmapFactory.decodeFile(paths[0], options);
                        }
                        int rotation = AppFlags.readRotation(Cam12CutOutActivity.this, paths[0]);
                        // Here the pixels are rotated by the rotation read from the file, so
                        // imageRotation is 0 and the segmenter receives an image that is already
                        // turned.
                        imageRotation = 0;
                        bitmap = AppFlags.rotateBitmap(rotation, bitmap);
                    }
                } catch (Exception | OutOfMemoryError exc) {
                }
            }
            return bitmap;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // Stops the spinner that onPreExecute started. Once it is gone, the save handler no
            // longer ignores taps.
            loadingView.stop();
            loadingView.setVisibility(View.GONE);
            if (bitmap != null) {
                try {
                    // A freshly loaded image counts as unchanged, so leaving the screen skips the
                    // dialog until an edit clears this flag.
                    AppFlags.noChanges = true;
                    // originalBitmap gets its own mutable copy, separate from the bitmap given to
                    // DrawView, and segmentation later reads that copy.
                    originalBitmap = bitmap.copy(bitmap.getConfig(), true);
                    drawView.setImage(bitmap, false);
                } catch (Exception | OutOfMemoryError exc) {
                    ToastUtils.makeText(Cam12CutOutActivity.this, (int) R.string.error, Toast.LENGTH_SHORT).show();
                }
            } else {
                ToastUtils.makeText(Cam12CutOutActivity.this, (int) R.string.error, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadingView.setVisibility(View.VISIBLE);
            loadingView.start();
        }
    }


    /**
     * Asks before leaving with unsaved edits. Cancel only closes the dialog. Exit closes it,
     * resets DrawView's touch state and finishes with the same exit animation as the other close
     * paths, without saving.
     */
    public void showExitDialog() {
        View dialogView = View.inflate(this, R.layout.dialog_exit, null);
        TextView exitMsg = dialogView.findViewById(R.id.exit_msg);
        TextView cancel = dialogView.findViewById(R.id.cancel);
        TextView exit = dialogView.findViewById(R.id.exit);
        exitMsg.setText(R.string.exit_or_save);
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(dialogView);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View titleDivider = dialog.findViewById(getResources().getIdentifier("android:id/titleDivider", null, null));
        if (titleDivider != null) {
            titleDivider.setBackgroundColor(0);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                drawView.resetTouchState();
                Cam12CutOutActivity.this.finish();
                Cam12CutOutActivity.this.overridePendingTransition(0, R.anim.activity_out);
            }
        });
        // The dialog is 305 dp wide and, with -2, wraps its content in height; gravity 16 centres
        // it vertically. The back key can cancel it, but a touch outside cannot. Any failure while
        // showing or sizing it is ignored.
        try {
            dialog.show();
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            attributes.width = Math.round(DensityUtil.dpToPx((float) 305.0));
            attributes.height = -2;
            attributes.gravity = 16;
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setAttributes(attributes);
        } catch (Exception e) {
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // Poster builds use their own layout and window styling. On API 23 and above they set
            // a status bar colour; older versions go full screen instead.
            if (AppConfigUtils.isPosterPackage(getPackageName())) {
                setContentView(R.layout.activity_photo_cutout_for_poster);
                // Full screen
                if (Build.VERSION.SDK_INT >= 23) {
                    getWindow().setStatusBarColor(-16053493);
                } else {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            } else {
                AppConfigUtils.setStatusBarColor(this, Color.BLACK);
                setContentView(R.layout.activity_photo_cutout);
            }
            topBarLayout = findViewById(R.id.top_bar);
            IntentFilter filter = new IntentFilter();
            filter.addAction("receiver_finish");
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app. Registering
            // happens before initViews, because the receiver needs drawView to be set when it
            // runs.
            ContextCompat.registerReceiver(Cam12CutOutActivity.this, finishReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED );
            initViews();
            // With no source extra the path stays null. LoadImageTask then returns null and the
            // user sees the error toast.
            String getMediaPath = null;
            if (getIntent().hasExtra("CUTOUT_EXTRA_SOURCE")) {
                getMediaPath = getIntent().getStringExtra("CUTOUT_EXTRA_SOURCE");
            }

            if (loadImageTask != null) {
                loadImageTask.cancel(true);
                loadImageTask = null;
            }
            // The loader starts only after initViews, because its callbacks use loadingView and
            // drawView.
            loadImageTask = new LoadImageTask();
            loadImageTask.execute(getMediaPath);
            getWindow().setBackgroundDrawable(null);
            // Read after the loader starts. It is used only later, when an auto segmentation
            // result arrives.
            fromPosterSource = AppFlags.posterSource;
        } catch (Exception | OutOfMemoryError e) {
            // If setup fails, including running out of memory, the screen closes at once with an
            // error toast.
            finish();
            int duration = ToastUtils.toastMode;
            ToastUtils.create(this, getResources().getText(R.string.error), 0).show();
        }
    }

    /**
     * Releases the bitmaps this screen holds. The receiver is unregistered, DrawView's undo and
     * redo bitmaps are recycled and its pending what-0 messages are removed, and the static
     * originalBitmap and the segmentation result are recycled and nulled.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }
        if (drawView != null) {
            try {
                // Errors while recycling DrawView's history are swallowed, so the static bitmaps
                // below are still released.
                if (drawView.undoBitmaps.size() > 0) {
                    for (Bitmap bitmap : drawView.undoBitmaps) {
                        bitmap.recycle();
                    }
                }
                if (drawView.redoBitmaps.size() > 0) {
                    for (Bitmap bitmap : drawView.redoBitmaps) {
                        bitmap.recycle();
                    }
                }
                drawView.touchHandler.removeMessages(0);
            } catch (Exception e) {
            }
        }

        // The static field is also set to null, so a later instance never sees a recycled bitmap
        // through it.
        if (originalBitmap != null && !originalBitmap.isRecycled()) {
            originalBitmap.recycle();
            originalBitmap = null;
        }

        if (pendingFilterBean != null && !pendingFilterBean.isRecycled()) {
            pendingFilterBean.recycle();
            pendingFilterBean = null;
        }

        System.gc();
        System.gc();
        System.gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Only the back key is handled here; every other key gets default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        if (AppFlags.noChanges) {
            drawView.resetTouchState();
            finish();
            overridePendingTransition(0, R.anim.activity_out);
        } else {
            showExitDialog();
        }
        // Back is always consumed, so the system never finishes the activity on its own, even when
        // the dialog is shown instead.
        return true;
    }

    /**
     * Renders drawViewLayout into a new bitmap of its full size, clipped to a square centred on
     * (x, y); everything outside the square stays transparent. It returns null on any failure,
     * including running out of memory.
     */
    public Bitmap captureRegion(int x, int y) {
        Bitmap output;
        try {
            // Example: a screen 1080 px wide gives a radius of 135, so the square is 270 by 270
            // px.
            int radius = ScreenUtil.getScreenWidth()/8; // half the side of the captured square
            output = Bitmap.createBitmap(drawViewLayout.getWidth(), drawViewLayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            canvas.clipRect(x - radius, y - radius, x + radius, y + radius);
            drawViewLayout.draw(canvas);
        }catch (Exception | OutOfMemoryError e){
            output = null;
        }
        return output;
    }

    /**
     * Sets the alpha of every non-transparent pixel to a percentage and returns a new ARGB_8888
     * bitmap; the input is not recycled. A null input, or a failure, returns the input as it was.
     */
    public static Bitmap applyAlpha(Bitmap bitmap, int alpha) {
        if (bitmap != null) {
            try {
                int[] pixels = new int[(bitmap.getWidth() * bitmap.getHeight())];
                bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                // Integer maths maps a percentage to a byte value. Example: 100 gives 255, and 50
                // gives 127 because 12750 / 100 truncates.
                int alphaByteConvert = (alpha * 255) / 100;
                for (int index = 0; index < pixels.length; index++) {
                    // MEASURED_STATE_MASK is 0xFF000000, so this tests the alpha byte. Fully
                    // transparent pixels keep alpha 0.
                    if ((pixels[index] & ViewCompat.MEASURED_STATE_MASK) != 0) {
                        // MEASURED_SIZE_MASK is 0x00FFFFFF, so the RGB bits are kept and only
                        // alpha is replaced. Example: 0x80FF0000 at 100 percent becomes
                        // 0xFFFF0000.
                        pixels[index] = (pixels[index] & ViewCompat.MEASURED_SIZE_MASK) | (alphaByteConvert << 24);
                    }
                }
                bitmap = Bitmap.createBitmap(pixels, bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            } catch (Exception e) {
            } catch (OutOfMemoryError e) {
                System.gc();
            }
        }
        return bitmap;
    }


}
