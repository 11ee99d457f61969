/*
 * Runs an editor for removing an image's background. A DrawViewEdit canvas shows the cut-out, and
 * a bar of tools switches it between automatic segmentation, lasso clearing, manual erasing,
 * repair painting and zoom. The pictures arrive through the static sourceBitmap and resultBitmap
 * fields, which a caller fills before launching. bindViews wires every control to the shared
 * drawView, then after a short delay swaps from the source picture to the result and enters manual
 * mode. Undo and redo move bitmaps between drawView's two lists, and saving hands the final bitmap
 * to SaveCutoutTask. The screen closes on a "receiver_finish" broadcast, the back button or the
 * back key, and onDestroy recycles the stored history bitmaps.
 */
package com.jalrevik;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Region;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.base.common.loading.RotateLoading;
import com.camera12.iphone12.R;
import com.google.mlkit.vision.segmentation.Segmenter;

import lib.app.core.config.AppConfigUtils;
import app.base.config.AppFlags;
import app.base.ui.helper.ProgressDialogHelper;
import lib.common.core.toast.ToastUtils;
import app.cutout.DialogDismissListener;
import app.cutout.SaveCutoutTask;
import app.cutout.SegmentFailureListener;
import app.cutout.SegmentSuccessListener;
import app.display.util.ScreenUtil;
import lib.graphics.bitmap.util.BitmapUtils;
import lib.ui.kit.display.DensityUtil;
import app.ui.ViewTintUtil;
import d.e.a.b_2;
import d.e.a.f_2;
import d.e.a.j.i.i_2;
import d.e.a.n.d_2;
import d.r.b.o;

import java.util.ArrayList;

/**
 * The tool handlers keep one rule by hand. At most one of the auto, lasso, manual and repair
 * buttons is activated at a time, and of those four labels only the active tool's label uses
 * accent_color. Adding or changing a tool means updating the activation and colour lines in every
 * handler, because no shared helper keeps them in step.
 */
public class Cam12CutOutEditActivity extends AppCompatActivity {
    public FrameLayout topBar, drawLayout;
    public LinearLayout bottomBar;
    /**
     * Shared editing surface. bindViews stores the undo, redo, auto-exclude, loading and lasso-go
     * views in its fields. Its undoList and redoList hold the bitmap history that the buttons here
     * move between.
     */
    public DrawViewEdit drawView;
    public ImageView backBtn, saveBtn;
    public LinearLayout autoLayout, autoExcludeLayout, lassoLayout, manualLayout, repairLayout, zoomLayout, undoLayout, redoLayout;
    public ImageView autoBtn, lassoBtn, manualBtn, repairBtn, zoomBtn, autoExcludeBtn, undoBtn, redoBtn, compareIcon;
    public TextView autoText, autoExcludeText, lassoText, manualText, repairText, zoomText, lassoGoText, paintSizeText;
    public SeekBar offsetSeekBar, paintSeekBar;
    public RotateLoading loadingView;

    /**
     * Bitmap the auto-cutout worker thread returns as soon as it sees segmentDone turn true. It
     * has to be written before segmentDone is set, because the worker reads it right after seeing
     * the flag.
     */
    public Bitmap segmentedBitmap;
    /**
     * A new segmenter is built on the worker thread for every auto run and closed in
     * onPostExecute. The field keeps the closed instance until the next run replaces it.
     */
    public Segmenter segmenter;

    /**
     * Marked volatile because the polling loop reads it on the AsyncTask worker thread while
     * another thread sets it. Without volatile the worker might never see the change. onPreExecute
     * resets it to false before each run, so a finished earlier run cannot end the next wait at
     * once.
     */
    public volatile boolean segmentDone = false;
    public FrameLayout featheringLayout, compareBtn;
    public LinearLayout offsetSizeLayout, paintSizeLayout;
    /**
     * Copied from AppFlags.cutoutKeepOriginal at the end of onCreate and read only when an auto
     * run finishes. When true, the segmented bitmap is shown through setBitmap(bitmap, false) and
     * no undo snapshot is pushed.
     */
    public boolean keepOriginal;
    public ImageView guideBtn, guideBack, guideImg;
    /**
     * Registered in onCreate for the single action "receiver_finish" and unregistered in
     * onDestroy. On a match it closes the screen with no enter animation and the activity_out exit
     * animation.
     */
    public BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.getAction().equals("receiver_finish")) {
                    finish();
                    overridePendingTransition(0, R.anim.activity_out);
                }
            }
        }
    };
    /**
     * This class only reads these two static bitmaps and never assigns them, so a caller must set
     * both before the activity starts. sourceBitmap is shown first and is also the segmenter's
     * input; resultBitmap replaces it after the 500 ms delay in bindViews. Being static, they stay
     * referenced after the activity is destroyed.
     */
    public static Bitmap sourceBitmap;
    public static Bitmap resultBitmap;
    /**
     * Decides which base picture undo restores when only one snapshot is left. It is false while
     * sourceBitmap is on screen and set true by the delayed runnable at the moment resultBitmap is
     * shown.
     */
    public static boolean useAlternateBitmap;
    /**
     * Passed together with sourceBitmap when the auto task builds the segmenter's input; nothing
     * in this class assigns it.
     */
    public static int rotationDegrees;

    /**
     * Replaces the alpha byte of every pixel that is not fully transparent with alpha percent of
     * 255 and keeps the RGB bits. For example, alpha 50 gives 50*255/100 = 12750/100 = 127 by
     * integer division, so 0xFF112233 becomes 0x7F112233 while a pixel with alpha 0 stays 0. The
     * alpha is replaced rather than scaled, so a half-transparent pixel ends up with the same
     * alpha as an opaque one. It returns a new ARGB_8888 bitmap; null input returns null, and an
     * exception or OutOfMemoryError returns the input unchanged.
     */
    public static Bitmap applyAlpha(Bitmap bitmapA, int alpha) {
        Bitmap bitmap = bitmapA;
        if (bitmap != null) {
            try {
                int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
                bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                // The new alpha is shifted into the top byte here so it can be ORed straight onto
                // each pixel's low 24 bits. Alpha 100 gives 255 << 24.
                int newAlpha = (alpha * 255 / 100) << 24;
                for (int count = 0; count < pixels.length; ++count) {
                    int currentColor = pixels[count];
                    // The mask keeps only the alpha byte. Pixels whose alpha is 0 are skipped, so
                    // areas already cleared stay fully transparent.
                    int a = currentColor & -16777216;
                    if (a != 0) {
                        pixels[count] = (currentColor & 16777215) | newAlpha;
                    }
                }
                return Bitmap.createBitmap(pixels, bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            } catch (Exception ex) {

            } catch (OutOfMemoryError eOut) {
                // On running out of memory it requests a collection and hands back the unmodified
                // input rather than failing.
                System.gc();
                return bitmap;
            }
        }
        return bitmap;
    }

    /**
     * Renders drawLayout into a bitmap the size of the layout, clipped to a square centred on (x,
     * y) whose half-side is an eighth of the screen width. Everything outside the square stays
     * transparent. On a 1080 px wide screen imageSize is 135, so the square runs from (x-135,
     * y-135) to (x+135, y+135), 270 px on a side. If the layout has no size yet, createBitmap
     * throws and the method returns null, as it does on OutOfMemoryError.
     */
    public Bitmap captureRegion(int x, int y) {
        try {
            int imageSize = ScreenUtil.getScreenWidth() / 8;
            Bitmap bitmap = Bitmap.createBitmap((int) this.drawLayout.getWidth(), (int) this.drawLayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.clipRect(x - imageSize, y - imageSize, x + imageSize, y + imageSize);
            this.drawLayout.draw(canvas);
            return bitmap;
        } catch (Exception | OutOfMemoryError unused) {
            return null;
        }
    }

    /**
     * Looks up every view and attaches its handler, so it must run after setContentView. Several
     * handlers refer to views bound further down, such as zoomBtn, lassoBtn and lassoGoText. This
     * works because handlers run only on user taps or from the delayed runnable, both after
     * bindViews has returned. It ends by starting the loading spinner and scheduling the switch to
     * the result image.
     */
    public final void bindViews() {
        guideBtn = findViewById(R.id.guide_btn);
        guideBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog;
                d_2 imageOptions;
                // A new guide dialog is inflated on every tap. Its guide layout is stored in
                // featheringLayout, replacing whatever that field held before.
                View view = View.inflate(Cam12CutOutEditActivity.this, R.layout.dialog_guide_cutout, null);
                imageOptions = new d_2();
                imageOptions.e(i_2.a);
                featheringLayout = view.findViewById(R.id.cutout_guide_layout);
                guideBack = view.findViewById(R.id.cutout_guide_exit);
                guideImg = view.findViewById(R.id.cutout_guide_img);
                dialog = new Dialog(Cam12CutOutEditActivity.this);
                f_2 with;

                dialog.setContentView(view);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                // Looks up the platform view id "android:id/titleDivider" by name at runtime. The
                // divider is made transparent only when the dialog actually contains such a view;
                // otherwise the step is skipped.
                int id = Cam12CutOutEditActivity.this.getResources().getIdentifier("android:id/titleDivider", null, null);

                View divider = dialog.findViewById(id);
                if (divider != null) {
                    divider.setBackgroundColor(Color.TRANSPARENT);
                }

                // The cast requires the guide layout's parent in dialog_guide_cutout to be a
                // LinearLayout, or a ClassCastException is thrown. The fixed 320 by 570 dp size is
                // converted to pixels and rounded.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) featheringLayout.getLayoutParams();
                params.width = Math.round(DensityUtil.dpToPx(320));
                params.height = Math.round(DensityUtil.dpToPx(570));
                featheringLayout.setLayoutParams(params);
                with = b_2.g(Cam12CutOutEditActivity.this);
                with.n(imageOptions);
                with.l(R.drawable.cutout_auto_guide).e(guideImg);

                // The exit image closes the dialog through DialogDismissListener, which is given
                // both the activity and the dialog.
                guideBack.setOnClickListener(new DialogDismissListener(Cam12CutOutEditActivity.this, dialog));

                dialog.show();
                // The window attributes are changed after show(). Width and height of -1 are
                // MATCH_PARENT, so the transparent window covers the screen with its content
                // centred vertically. A tap outside or the back key cancels it.
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                lp.width = -1;
                lp.height = -1;
                lp.gravity = Gravity.CENTER_VERTICAL;
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.getWindow().setAttributes(lp);
            }
        });
        drawLayout = findViewById(R.id.drawVieweditlayout);
        drawView = findViewById(R.id.drawViewEdit);
        backBtn = findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exit path shared with onKeyDown. It clears the canvas's touch state, finishes
                // with the activity_out animation, then records is_exit_cutout_activity=true in
                // the default shared preferences; apply() writes that asynchronously.
                drawView.resetTouchState();
                finish();
                overridePendingTransition(0, R.anim.activity_out);
                PreferenceManager.getDefaultSharedPreferences(Cam12CutOutEditActivity.this).edit().putBoolean("is_exit_cutout_activity", true).apply();
            }
        });
        saveBtn = findViewById(R.id.save_btn);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the loading spinner is visible, for example during the
                // first 500 ms before the result image appears.
                if (loadingView.getVisibility() != View.VISIBLE) {
                    drawView.resetTouchState();
                    DrawViewEdit drawViewEdit = Cam12CutOutEditActivity.this.drawView;
                    // The line and point paints are set to colour 0, which is fully transparent.
                    // The guide strokes are then drawn invisibly before rebuildCache refreshes the
                    // drawing cache, which may be the bitmap that gets saved.
                    drawViewEdit.linePaint.setColor(0);
                    drawViewEdit.pointPaint.setColor(0);
                    drawViewEdit.invalidate();
                    Cam12CutOutEditActivity activity = Cam12CutOutEditActivity.this;
                    activity.drawView.rebuildCache();
                    AsyncTask<Bitmap, Void, Bitmap> task = new SaveCutoutTask(activity);
                    // A missing CUTOUT_EXTRA_BORDER_COLOR extra yields -1, and then currentBitmap
                    // is saved as it is. Any other value saves the drawing cache after
                    // BitmapUtils.addBorder adds that colour with the argument 45.
                    int borderColor = activity.getIntent().getIntExtra("CUTOUT_EXTRA_BORDER_COLOR", -1);
                    if (borderColor != -1) {
                        task.execute(new Bitmap[]{BitmapUtils.addBorder(activity.drawView.getDrawingCache(), borderColor, 45)});
                    } else {
                        task.execute(new Bitmap[]{activity.drawView.currentBitmap});
                    }
                    // The exit flag is written right away, while SaveCutoutTask is still running
                    // in the background.
                    PreferenceManager.getDefaultSharedPreferences(Cam12CutOutEditActivity.this).edit().putBoolean("is_exit_cutout_activity", true).apply();
                }
            }
        });
        undoLayout = findViewById(R.id.undo_layout);
        undoBtn = findViewById(R.id.undo_btn);
        // The icon set is picked from the package name: poster, then video, then the other video
        // variant, then the default. The same chain picks the redo, auto, lasso, manual and repair
        // icons.
        if (AppConfigUtils.isPosterApp(getPackageName())) {
            undoBtn.setImageResource(R.drawable.poster_cutout_undo_selector);
        } else if (AppConfigUtils.isVideoApp(getPackageName())) {
            undoBtn.setImageResource(R.drawable.video_cutout_undo_selector);
        } else if (AppConfigUtils.isNiceVideoApp(getPackageName())) {
            undoBtn.setImageResource(R.drawable.nice_video_cutout_undo_selector);
        } else {
            undoBtn.setImageResource(R.drawable.cutout_undo_selector);
        }
        // Undo starts disabled because undoList is empty; the undo, redo and auto handlers enable
        // it later.
        undoBtn.setEnabled(false);
        undoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The newest entry in undoList always equals the picture on screen: the auto task
                // pushes the shown result and redo pushes the picture it shows. Undo therefore
                // moves the newest entry to redoList and shows the entry before it. With a single
                // entry there is none before it, so the canvas falls back to drawView's
                // resultBitmap once useAlternateBitmap is set, and to its sourceBitmap otherwise.
                drawView.resetTouchState();
                DrawViewEdit drawViewEdit = Cam12CutOutEditActivity.this.drawView;
                if (drawViewEdit.undoList.size() > 0) {
                    if (drawViewEdit.undoList.size() == 1) {
                        if (useAlternateBitmap) {
                            drawViewEdit.currentBitmap = drawViewEdit.resultBitmap;
                        } else {
                            drawViewEdit.currentBitmap = drawViewEdit.sourceBitmap;
                        }
                        // Takes the newest snapshot, the one getFromEnd(undoList, 1) returns, onto
                        // redoList before removeFromEnd drops it. This keeps the order redo needs
                        // to step forward again.
                        drawViewEdit.redoList.add((Bitmap) ViewTintUtil.getFromEnd(drawViewEdit.undoList, 1));
                        ViewTintUtil.removeFromEnd(drawViewEdit.undoList, 1);
                        // Removing the only entry leaves the list empty, so undo is disabled here.
                        if (drawViewEdit.undoList.isEmpty()) {
                            drawViewEdit.undoButton.setEnabled(false);
                        }
                        drawViewEdit.redoButton.setEnabled(true);
                        drawViewEdit.invalidate();
                    } else {
                        // With two or more entries the canvas shows the entry
                        // getAtSizeOffset(undoList, -2) returns. For example, undo on [A, B, C]
                        // shows B and leaves undo [A, B] and redo [C].
                        drawViewEdit.currentBitmap = (Bitmap) ViewTintUtil.getAtSizeOffset(drawViewEdit.undoList, -2);
                        drawViewEdit.redoList.add((Bitmap) ViewTintUtil.getFromEnd(drawViewEdit.undoList, 1));
                        ViewTintUtil.removeFromEnd(drawViewEdit.undoList, 1);
                        if (drawViewEdit.undoList.isEmpty()) {
                            drawViewEdit.undoButton.setEnabled(false);
                        }
                        drawViewEdit.redoButton.setEnabled(true);
                        drawViewEdit.invalidate();
                    }
                }
            }
        });
        redoLayout = findViewById(R.id.redo_layout);
        redoBtn = findViewById(R.id.redo_btn);
        if (AppConfigUtils.isPosterApp(getPackageName())) {
            redoBtn.setImageResource(R.drawable.poster_cutout_redo_selector);
        } else if (AppConfigUtils.isVideoApp(getPackageName())) {
            redoBtn.setImageResource(R.drawable.video_cutout_redo_selector);
        } else if (AppConfigUtils.isNiceVideoApp(getPackageName())) {
            redoBtn.setImageResource(R.drawable.nice_video_cutout_redo_selector);
        } else {
            redoBtn.setImageResource(R.drawable.cutout_redo_selector);
        }
        redoBtn.setEnabled(false);
        redoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawView.resetTouchState();
                DrawViewEdit drawViewEdit = Cam12CutOutEditActivity.this.drawView;
                // Redo shows the newest entry in redoList and pushes that same bitmap back onto
                // undoList, so the newest undo entry again matches the screen. Continuing the
                // example, redo [C] shows C, restores undo to [A, B, C] and disables redo once
                // redoList is empty.
                if (drawViewEdit.redoList.size() > 0) {
                    drawViewEdit.currentBitmap = (Bitmap) ViewTintUtil.getFromEnd(drawViewEdit.redoList, 1);
                    drawViewEdit.undoList.add((Bitmap) ViewTintUtil.getFromEnd(drawViewEdit.redoList, 1));
                    ViewTintUtil.removeFromEnd(drawViewEdit.redoList, 1);
                    if (drawViewEdit.redoList.isEmpty()) {
                        drawViewEdit.redoButton.setEnabled(false);
                    }
                    drawViewEdit.undoButton.setEnabled(true);
                    drawViewEdit.invalidate();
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
        // Turns auto-exclude on, enables its button and highlights its label; nothing in this
        // class turns it back off. The lasso handlers also trigger this listener through
        // performClick.
        autoExcludeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawView.resetTouchState();
                Cam12CutOutEditActivity cam12CutOutEditActivity = Cam12CutOutEditActivity.this;
                cam12CutOutEditActivity.drawView.autoExcludeEnabled = true;
                cam12CutOutEditActivity.autoExcludeBtn.setEnabled(true);

                Cam12CutOutEditActivity cam12CutOutEditActivity1 = Cam12CutOutEditActivity.this;
                ViewTintUtil.setTextColorRes(cam12CutOutEditActivity1, R.color.accent_color, cam12CutOutEditActivity1.autoExcludeText);
            }
        });
        // The range is 0 to 100 and the bar starts at 100. The offset is progress times 0.65 in
        // dp, converted to pixels: 100 gives 65 dp and 40 gives 26 dp. The canvas is redrawn on
        // every change.
        offsetSeekBar = findViewById(R.id.offset_size);
        offsetSeekBar.setMax(100);
        offsetSeekBar.setProgress(100);
        offsetSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                DrawViewEdit drawViewEdit = Cam12CutOutEditActivity.this.drawView;
                drawViewEdit.offsetSize = DensityUtil.dpToPx(progress * 0.65f);
                drawViewEdit.invalidate();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The range is 0 to 120 and the bar starts at 60. The same bar sets the lasso size in
        // AUTO_CLEAR mode and the brush size in every other mode.
        paintSeekBar = findViewById(R.id.paint_size);
        paintSeekBar.setMax(120);
        paintSeekBar.setProgress(60);
        paintSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // In AUTO_CLEAR the static DrawViewEdit.lassoSize is set from the bar: 0 becomes
                // 5, 120 becomes 300, and every other value is used as it is. So 119 gives 119 but
                // 120 gives 300.
                if (Cam12CutOutEditActivity.this.drawView.currentAction == DrawViewEdit.DrawViewAction.AUTO_CLEAR) {
                    if (seekBar.getProgress() == 0) {
                        DrawViewEdit.lassoSize = 5.0f;
                    } else if (seekBar.getProgress() == 120) {
                        DrawViewEdit.lassoSize = 300.0f;
                    } else {
                        DrawViewEdit.lassoSize = (float) progress;
                    }
                } else if (seekBar.getProgress() == 0) {
                    Cam12CutOutEditActivity.this.drawView.setPaintSize(5);
                } else {
                    Cam12CutOutEditActivity.this.drawView.setPaintSize(seekBar.getProgress());
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        paintSizeText = findViewById(R.id.paint_text);
        // Gives drawView a reference back to this activity. The drawing cache is enabled because
        // saving with a border reads getDrawingCache. Layer type 2 is LAYER_TYPE_HARDWARE.
        drawView.activity = this;
        this.drawView.setDrawingCacheEnabled(true);
        this.drawView.setLayerType(2, null);
        // Uses the bar's starting value of 60. This only works because the bar was configured
        // above.
        this.drawView.setPaintSize(this.paintSeekBar.getProgress());
        DrawViewEdit drawViewEdit2 = this.drawView;
        drawViewEdit2.undoButton = this.undoBtn;
        drawViewEdit2.redoButton = this.redoBtn;
        this.loadingView = findViewById(R.id.loading_image);
        this.drawView.loadingView = this.loadingView;
        this.offsetSizeLayout = findViewById(R.id.offset_size_layout);
        this.paintSizeLayout = findViewById(R.id.paint_size_layout);
        LinearLayout linearLayout = findViewById(R.id.auto_layout);
        this.autoLayout = linearLayout;
        this.autoBtn = findViewById(R.id.auto_btn);
        if (AppConfigUtils.isPosterApp(getPackageName())) {
            this.autoBtn.setImageResource(R.drawable.poster_cutout_auto_selector);
        } else if (AppConfigUtils.isVideoApp(getPackageName())) {
            this.autoBtn.setImageResource(R.drawable.video_cutout_auto_selector);
        }else if (AppConfigUtils.isNiceVideoApp(getPackageName())) {
            this.autoBtn.setImageResource(R.drawable.nice_video_cutout_auto_selector);
        } else {
            this.autoBtn.setImageResource(R.drawable.cutout_auto_selector);
        }
        this.autoText = (TextView) findViewById(R.id.auto_text);
        this.autoBtn.setActivated(false);
        this.autoLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // When auto is not active, a tap runs segmentation on a background task. When it
                // is active, the else branch returns to idle zoom with every tool off and keeps
                // whatever image is on screen.
                if (!Cam12CutOutEditActivity.this.autoBtn.isActivated()) {
                    new AsyncTask<Void, Void, Bitmap>() {
                        protected Bitmap doInBackground(Void... voidArr) {
                            Bitmap bitmap = null;
                            try {
                                // The builder's field is set to 2 before the options are built.
                                // The segmenter created from those options is kept in the field so
                                // onPostExecute can close it.
                                d.s.e.b.d.c.a.a_2 builder = new d.s.e.b.d.c.a.a_2();
                                builder.a = 2;
                                d.s.e.b.d.c.a options = new d.s.e.b.d.c.a(builder);
                                Cam12CutOutEditActivity.this.segmenter = o.g(options);
                                d.s.e.b.a.a inputImage = d.s.e.b.a.a.a(sourceBitmap, rotationDegrees);
                                int w = sourceBitmap.getWidth();
                                int h = sourceBitmap.getHeight();
                                // Copies sourceBitmap's pixels into pixels, using the width as the
                                // row stride, and allocates pixels2 of the same size. Both arrays,
                                // with h and w, go to SegmentSuccessListener. A 1000 by 800 image
                                // needs 800,000 ints, about 3.2 MB, per array. An OutOfMemoryError
                                // here is caught below, null is returned and the failure toast is
                                // shown.
                                int[] pixels = new int[(w * h)];
                                sourceBitmap.getPixels(pixels, 0, w, 0, 0, w, h);
                                int[] pixels2 = new int[(w * h)];
                                // process() returns at once and reports through the success and
                                // failure listeners. Task listeners added without an executor run
                                // on the main thread, which is why the waiting happens on this
                                // worker thread rather than blocking the UI.
                                Cam12CutOutEditActivity.this.segmenter.process(inputImage)
                                        .addOnSuccessListener(new SegmentSuccessListener(Cam12CutOutEditActivity.this, h, w, pixels2, pixels))
                                        .addOnFailureListener(new SegmentFailureListener(Cam12CutOutEditActivity.this));
                                // Poll until the segmentation listeners report completion
                                while (true) {
                                    // Polls every 500 ms, so the result comes back up to half a
                                    // second after segmentDone turns true. An interrupt is ignored
                                    // and polling continues, and the loop ends only through the
                                    // flag.
                                    if (!Cam12CutOutEditActivity.this.segmentDone) {
                                        try {
                                            Thread.sleep(500);
                                        } catch (InterruptedException ignored) {
                                        }
                                    } else {
                                        return Cam12CutOutEditActivity.this.segmentedBitmap;
                                    }
                                }
                            } catch (Exception | OutOfMemoryError unused) {
                            }
                            // Reached only when an exception or OutOfMemoryError escapes the block
                            // above. The null result then leads to the recognition_failure toast.
                            return bitmap;
                        }

                        // Runs on the main thread once doInBackground has returned.
                        protected void onPostExecute(Bitmap bitmap) {
                            super.onPostExecute(bitmap);
                            ProgressDialogHelper.dismiss();
                            // The segmenter is closed after every run, and the next run builds a
                            // fresh one.
                            if (Cam12CutOutEditActivity.this.segmenter != null) {
                                Cam12CutOutEditActivity.this.segmenter.close();
                            }
                            Cam12CutOutEditActivity.this.drawView.resetTouchState();
                            DrawViewEdit drawViewEdit = Cam12CutOutEditActivity.this.drawView;
                            // Whatever the result, the canvas goes to ZOOM with touch disabled and
                            // all size panels hidden. The auto button is marked active even when
                            // the bitmap is null.
                            drawViewEdit.touchEnabled = false;
                            drawViewEdit.setAction(DrawViewEdit.DrawViewAction.ZOOM);
                            Cam12CutOutEditActivity.this.offsetSizeLayout.setVisibility(View.GONE);
                            Cam12CutOutEditActivity.this.paintSizeLayout.setVisibility(View.GONE);
                            Cam12CutOutEditActivity.this.autoExcludeLayout.setVisibility(View.GONE);
                            Cam12CutOutEditActivity.this.autoBtn.setActivated(true);
                            Cam12CutOutEditActivity.this.zoomBtn.setActivated(false);
                            Cam12CutOutEditActivity.this.manualBtn.setActivated(false);
                            Cam12CutOutEditActivity.this.repairBtn.setActivated(false);
                            Cam12CutOutEditActivity.this.lassoBtn.setActivated(false);

                            Cam12CutOutEditActivity cam12CutOutEditActivity = Cam12CutOutEditActivity.this;
                            ViewTintUtil.setTextColorRes(cam12CutOutEditActivity, R.color.accent_color, cam12CutOutEditActivity.autoText);
                            Cam12CutOutEditActivity cam12CutOutEditActivity2 = Cam12CutOutEditActivity.this;
                            ViewTintUtil.setTextColorRes(cam12CutOutEditActivity2, R.color.white_text_color, cam12CutOutEditActivity2.lassoText);
                            Cam12CutOutEditActivity cam12CutOutEditActivity3 = Cam12CutOutEditActivity.this;
                            ViewTintUtil.setTextColorRes(cam12CutOutEditActivity3, R.color.white_text_color, cam12CutOutEditActivity3.manualText);

                            Cam12CutOutEditActivity cam12CutOutEditActivity4 = Cam12CutOutEditActivity.this;
                            ViewTintUtil.setTextColorRes(cam12CutOutEditActivity4, R.color.white_text_color, cam12CutOutEditActivity4.repairText);
                            Cam12CutOutEditActivity cam12CutOutEditActivity5 = Cam12CutOutEditActivity.this;
                            ViewTintUtil.setTextColorRes(cam12CutOutEditActivity5, R.color.white_text_color, cam12CutOutEditActivity5.zoomText);
                            if (bitmap != null) {
                                Cam12CutOutEditActivity cam12CutOutEditActivity6 = Cam12CutOutEditActivity.this;
                                // When keepOriginal is false, the result is shown with
                                // setBitmap(bitmap, true). A version scaled to drawView's current
                                // width and height is then pushed as the newest undo snapshot.
                                if (!cam12CutOutEditActivity6.keepOriginal) {
                                    cam12CutOutEditActivity6.drawView.setBitmap(bitmap, true);
                                    DrawViewEdit drawEdit = Cam12CutOutEditActivity.this.drawView;
                                    Bitmap scaled = BitmapUtils.scaleToSize(bitmap, drawEdit.getWidth(), drawEdit.getHeight());
                                    drawEdit.undoList.add(Bitmap.createBitmap(scaled));
                                    // Caps the history at ten snapshots. When a push makes eleven,
                                    // the oldest is recycled and removed, and the first ten
                                    // remaining entries are re-added in the same order. For
                                    // example, [S1..S11] becomes [S2..S11] with S1 recycled.
                                    if (drawEdit.undoList.size() > 10) {
                                        drawEdit.undoList.get(0).recycle();
                                        drawEdit.undoList.remove(0);
                                        ArrayList<Bitmap> arrayList = new ArrayList<>();
                                        arrayList.add((Bitmap) drawEdit.undoList.get(0));
                                        arrayList.add((Bitmap) drawEdit.undoList.get(1));
                                        arrayList.add((Bitmap) drawEdit.undoList.get(2));
                                        arrayList.add((Bitmap) drawEdit.undoList.get(3));
                                        arrayList.add((Bitmap) drawEdit.undoList.get(4));
                                        arrayList.add((Bitmap) drawEdit.undoList.get(5));
                                        arrayList.add((Bitmap) drawEdit.undoList.get(6));
                                        arrayList.add((Bitmap) drawEdit.undoList.get(7));
                                        arrayList.add((Bitmap) drawEdit.undoList.get(8));
                                        arrayList.add((Bitmap) drawEdit.undoList.get(9));
                                        drawEdit.undoList.clear();
                                        for (Bitmap cached : arrayList) {
                                            drawEdit.undoList.add(cached);
                                        }
                                    }
                                    // Undo becomes available; redoList is left untouched here.
                                    drawEdit.undoButton.setEnabled(true);
                                } else {
                                    // When keepOriginal is true, the result is shown with
                                    // setBitmap(bitmap, false) and no undo snapshot is added.
                                    cam12CutOutEditActivity6.drawView.setBitmap(bitmap, false);
                                }
                                // On success the lasso-go button is hidden. On a null result only
                                // the failure toast below is shown.
                                Cam12CutOutEditActivity.this.lassoGoText.setVisibility(View.GONE);
                                return;
                            }
                            ToastUtils.makeText(Cam12CutOutEditActivity.this, (int) R.string.recognition_failure, 0).show();
                        }

                        protected void onPreExecute() {
                            super.onPreExecute();
                            // The flag is cleared before the worker starts polling, and the
                            // progress dialog is dismissed again in onPostExecute.
                            Cam12CutOutEditActivity.this.segmentDone = false;
                            ProgressDialogHelper.show(Cam12CutOutEditActivity.this, "Removing background");
                        }

                        protected void onProgressUpdate(Void... voidArr) {
                            super.onProgressUpdate(voidArr);
                        }
                    }.execute(new Void[0]);
                } 
                else
                {

                    // Second tap while auto is active: the canvas returns to ZOOM with touch off,
                    // every tool is deselected and every label is white.
                    Cam12CutOutEditActivity.this.drawView.resetTouchState();
                    Cam12CutOutEditActivity.this.drawView.touchEnabled = false;
                    Cam12CutOutEditActivity.this.drawView.setAction(DrawViewEdit.DrawViewAction.ZOOM);
                    Cam12CutOutEditActivity.this.offsetSizeLayout.setVisibility(View.GONE);
                    Cam12CutOutEditActivity.this.paintSizeLayout.setVisibility(View.GONE);
                    Cam12CutOutEditActivity.this.autoExcludeLayout.setVisibility(View.GONE);
                    Cam12CutOutEditActivity.this.autoBtn.setActivated(false);
                    Cam12CutOutEditActivity.this.zoomBtn.setActivated(false);
                    Cam12CutOutEditActivity.this.manualBtn.setActivated(false);
                    Cam12CutOutEditActivity.this.repairBtn.setActivated(false);
                    Cam12CutOutEditActivity.this.lassoBtn.setActivated(false);

                    Cam12CutOutEditActivity cam12CutOutEditActivity7 = Cam12CutOutEditActivity.this;
                    ViewTintUtil.setTextColorRes(cam12CutOutEditActivity7, R.color.white_text_color, cam12CutOutEditActivity7.autoText);
                    Cam12CutOutEditActivity cam12CutOutEditActivity8 = Cam12CutOutEditActivity.this;
                    ViewTintUtil.setTextColorRes(cam12CutOutEditActivity8, R.color.white_text_color, cam12CutOutEditActivity8.lassoText);
                    Cam12CutOutEditActivity cam12CutOutEditActivity9 = Cam12CutOutEditActivity.this;
                    ViewTintUtil.setTextColorRes(cam12CutOutEditActivity9, R.color.white_text_color, cam12CutOutEditActivity9.manualText);

                    Cam12CutOutEditActivity cam12CutOutEditActivity10 = Cam12CutOutEditActivity.this;
                    ViewTintUtil.setTextColorRes(cam12CutOutEditActivity10, R.color.white_text_color, cam12CutOutEditActivity10.repairText);
                    Cam12CutOutEditActivity cam12CutOutEditActivity11 = Cam12CutOutEditActivity.this;
                    ViewTintUtil.setTextColorRes(cam12CutOutEditActivity11, R.color.white_text_color, cam12CutOutEditActivity11.zoomText);
                }
            }
        });
        this.lassoLayout = (LinearLayout) findViewById(R.id.lasso_layout);
        this.lassoBtn = (ImageView) findViewById(R.id.lasso_btn);
        if (AppConfigUtils.isPosterApp(getPackageName())) {
            this.lassoBtn.setImageResource(R.drawable.poster_cutout_lasso_selector);
        } else if (AppConfigUtils.isVideoApp(getPackageName())) {
            this.lassoBtn.setImageResource(R.drawable.video_cutout_lasso_selector);
        } else if (AppConfigUtils.isNiceVideoApp(getPackageName())) {
            this.lassoBtn.setImageResource(R.drawable.nice_video_cutout_lasso_selector);
        } else {
            this.lassoBtn.setImageResource(R.drawable.cutout_lasso_selector);
        }
        this.lassoText = (TextView) findViewById(R.id.lasso_text);
        this.lassoBtn.setActivated(false);
        this.lassoLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Turning the lasso on switches the canvas to AUTO_CLEAR with touch enabled. Only
                // the offset panel is shown and the paint-size panel is hidden.
                if (!Cam12CutOutEditActivity.this.lassoBtn.isActivated()) {
                    Cam12CutOutEditActivity.this.drawView.resetTouchState();
                    Cam12CutOutEditActivity.this.drawView.touchEnabled = true;
                    Cam12CutOutEditActivity.this.drawView.setAction(DrawViewEdit.DrawViewAction.AUTO_CLEAR);
                    Cam12CutOutEditActivity.this.offsetSizeLayout.setVisibility(View.VISIBLE);
                    Cam12CutOutEditActivity.this.paintSizeLayout.setVisibility(View.GONE);
                    Cam12CutOutEditActivity.this.autoExcludeLayout.setVisibility(View.GONE);
                    Cam12CutOutEditActivity.this.autoBtn.setActivated(false);
                    Cam12CutOutEditActivity.this.lassoBtn.setActivated(true);
                    Cam12CutOutEditActivity.this.manualBtn.setActivated(false);
                    Cam12CutOutEditActivity.this.repairBtn.setActivated(false);
                    Cam12CutOutEditActivity.this.zoomBtn.setActivated(false);
                    Cam12CutOutEditActivity cam12CutOutEditActivity = Cam12CutOutEditActivity.this;
                    ViewTintUtil.setTextColorRes(cam12CutOutEditActivity, R.color.white_text_color, cam12CutOutEditActivity.autoText);
                    Cam12CutOutEditActivity cam12CutOutEditActivity2 = Cam12CutOutEditActivity.this;
                    ViewTintUtil.setTextColorRes(cam12CutOutEditActivity2, R.color.accent_color, cam12CutOutEditActivity2.lassoText);
                    Cam12CutOutEditActivity cam12CutOutEditActivity3 = Cam12CutOutEditActivity.this;
                    ViewTintUtil.setTextColorRes(cam12CutOutEditActivity3, R.color.white_text_color, cam12CutOutEditActivity3.manualText);
                    Cam12CutOutEditActivity cam12CutOutEditActivity4 = Cam12CutOutEditActivity.this;
                    ViewTintUtil.setTextColorRes(cam12CutOutEditActivity4, R.color.white_text_color, cam12CutOutEditActivity4.repairText);
                    Cam12CutOutEditActivity cam12CutOutEditActivity5 = Cam12CutOutEditActivity.this;
                    ViewTintUtil.setTextColorRes(cam12CutOutEditActivity5, R.color.white_text_color, cam12CutOutEditActivity5.zoomText);
                    // lassoSize is copied from the paint bar with 0 raised to 5. Unlike the bar's
                    // own listener, a progress of 120 stays 120 here.
                    if (Cam12CutOutEditActivity.this.paintSeekBar != null) {
                        if (Cam12CutOutEditActivity.this.paintSeekBar.getProgress() == 0) {
                            DrawViewEdit.lassoSize = 5.0f;
                        } else {
                            float progress = (float) Cam12CutOutEditActivity.this.paintSeekBar.getProgress();
                            DrawViewEdit.lassoSize = progress;
                        }
                    }
                    // performClick runs the auto-exclude listener synchronously, so
                    // autoExcludeEnabled is true before rebuildCache. The lasso-go button is then
                    // shown so the drawn lasso can be applied.
                    Cam12CutOutEditActivity.this.autoExcludeLayout.performClick();
                    Cam12CutOutEditActivity.this.drawView.rebuildCache();
                    Cam12CutOutEditActivity.this.lassoGoText.setVisibility(View.VISIBLE);
                    return;
                }
                // Turning the lasso off returns the canvas to ZOOM with touch disabled. It still
                // updates lassoSize, clicks auto-exclude and rebuilds the cache, and it hides the
                // lasso-go button.
                Cam12CutOutEditActivity.this.drawView.resetTouchState();
                Cam12CutOutEditActivity.this.drawView.touchEnabled = false;
                Cam12CutOutEditActivity.this.drawView.setAction(DrawViewEdit.DrawViewAction.ZOOM);
                Cam12CutOutEditActivity.this.offsetSizeLayout.setVisibility(View.GONE);
                Cam12CutOutEditActivity.this.paintSizeLayout.setVisibility(View.GONE);
                Cam12CutOutEditActivity.this.autoExcludeLayout.setVisibility(View.GONE);
                Cam12CutOutEditActivity.this.autoBtn.setActivated(false);
                Cam12CutOutEditActivity.this.lassoBtn.setActivated(false);
                Cam12CutOutEditActivity.this.manualBtn.setActivated(false);
                Cam12CutOutEditActivity.this.repairBtn.setActivated(false);
                Cam12CutOutEditActivity.this.zoomBtn.setActivated(false);
                Cam12CutOutEditActivity cam12CutOutEditActivity6 = Cam12CutOutEditActivity.this;
                ViewTintUtil.setTextColorRes(cam12CutOutEditActivity6, R.color.white_text_color, cam12CutOutEditActivity6.autoText);
                Cam12CutOutEditActivity cam12CutOutEditActivity7 = Cam12CutOutEditActivity.this;
                ViewTintUtil.setTextColorRes(cam12CutOutEditActivity7, R.color.white_text_color, cam12CutOutEditActivity7.lassoText);
                Cam12CutOutEditActivity cam12CutOutEditActivity8 = Cam12CutOutEditActivity.this;
                ViewTintUtil.setTextColorRes(cam12CutOutEditActivity8, R.color.white_text_color, cam12CutOutEditActivity8.manualText);
                Cam12CutOutEditActivity cam12CutOutEditActivity9 = Cam12CutOutEditActivity.this;
                ViewTintUtil.setTextColorRes(cam12CutOutEditActivity9, R.color.white_text_color, cam12CutOutEditActivity9.repairText);
                Cam12CutOutEditActivity cam12CutOutEditActivity10 = Cam12CutOutEditActivity.this;
                ViewTintUtil.setTextColorRes(cam12CutOutEditActivity10, R.color.white_text_color, cam12CutOutEditActivity10.zoomText);
                if (Cam12CutOutEditActivity.this.paintSeekBar != null) {
                    if (Cam12CutOutEditActivity.this.paintSeekBar.getProgress() == 0) {
                        DrawViewEdit.lassoSize = 5.0f;
                    } else {
                        float progress2 = (float) Cam12CutOutEditActivity.this.paintSeekBar.getProgress();
                        DrawViewEdit.lassoSize = progress2;
                    }
                }
                Cam12CutOutEditActivity.this.autoExcludeLayout.performClick();
                Cam12CutOutEditActivity.this.drawView.rebuildCache();
                Cam12CutOutEditActivity.this.lassoGoText.setVisibility(View.GONE);
            }
        });
        this.manualLayout = (LinearLayout) findViewById(R.id.manual_layout);
        this.manualBtn = (ImageView) findViewById(R.id.manual_btn);
        if (AppConfigUtils.isPosterApp(getPackageName())) {
            this.manualBtn.setImageResource(R.drawable.poster_cutout_pencil_selector);
        } else if (AppConfigUtils.isVideoApp(getPackageName())) {
            this.manualBtn.setImageResource(R.drawable.video_cutout_pencil_selector);
        } else if (AppConfigUtils.isNiceVideoApp(getPackageName())) {
            this.manualBtn.setImageResource(R.drawable.nice_video_cutout_pencil_selector);
        } else {
            this.manualBtn.setImageResource(R.drawable.cutout_pencil_selector);
        }
        this.manualText = (TextView) findViewById(R.id.manual_text);
        this.manualBtn.setActivated(false);
        this.manualLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Manual erase uses MANUAL_CLEAR with both size panels visible. It also marks
                // zoomBtn active, which decides the first branch a later zoom tap takes. The panel
                // label becomes "Erase Size", and the brush comes from the bar with 0 raised to 5.
                if (!Cam12CutOutEditActivity.this.manualBtn.isActivated()) {
                    Cam12CutOutEditActivity.this.drawView.resetTouchState();
                    Cam12CutOutEditActivity.this.drawView.touchEnabled = true;
                    Cam12CutOutEditActivity.this.drawView.setAction(DrawViewEdit.DrawViewAction.MANUAL_CLEAR);
                    Cam12CutOutEditActivity.this.offsetSizeLayout.setVisibility(View.VISIBLE);
                    Cam12CutOutEditActivity.this.paintSizeLayout.setVisibility(View.VISIBLE);
                    Cam12CutOutEditActivity.this.autoExcludeLayout.setVisibility(View.GONE);
                    Cam12CutOutEditActivity.this.autoBtn.setActivated(false);
                    Cam12CutOutEditActivity.this.lassoBtn.setActivated(false);
                    Cam12CutOutEditActivity.this.manualBtn.setActivated(true);
                    Cam12CutOutEditActivity.this.repairBtn.setActivated(false);
                    Cam12CutOutEditActivity.this.zoomBtn.setActivated(true);
                    Cam12CutOutEditActivity cam12CutOutEditActivity = Cam12CutOutEditActivity.this;
                    ViewTintUtil.setTextColorRes(cam12CutOutEditActivity, R.color.white_text_color, cam12CutOutEditActivity.autoText);
                    Cam12CutOutEditActivity cam12CutOutEditActivity2 = Cam12CutOutEditActivity.this;
                    ViewTintUtil.setTextColorRes(cam12CutOutEditActivity2, R.color.white_text_color, cam12CutOutEditActivity2.lassoText);
                    Cam12CutOutEditActivity cam12CutOutEditActivity3 = Cam12CutOutEditActivity.this;
                    ViewTintUtil.setTextColorRes(cam12CutOutEditActivity3, R.color.accent_color, cam12CutOutEditActivity3.manualText);
                    Cam12CutOutEditActivity cam12CutOutEditActivity4 = Cam12CutOutEditActivity.this;
                    ViewTintUtil.setTextColorRes(cam12CutOutEditActivity4, R.color.white_text_color, cam12CutOutEditActivity4.repairText);
                    Cam12CutOutEditActivity cam12CutOutEditActivity5 = Cam12CutOutEditActivity.this;
                    ViewTintUtil.setTextColorRes(cam12CutOutEditActivity5, R.color.white_text_color, cam12CutOutEditActivity5.zoomText);
                    Cam12CutOutEditActivity.this.paintSizeText.setText("Erase Size");
                    if (Cam12CutOutEditActivity.this.paintSeekBar != null) {
                        if (Cam12CutOutEditActivity.this.paintSeekBar.getProgress() == 0) {
                            Cam12CutOutEditActivity.this.drawView.setPaintSize(5);
                        } else {
                            int progress = Cam12CutOutEditActivity.this.paintSeekBar.getProgress();
                            Cam12CutOutEditActivity.this.drawView.setPaintSize(progress);
                        }
                    }
                    Cam12CutOutEditActivity.this.lassoGoText.setVisibility(View.GONE);
                    return;
                }
                // Second tap returns the canvas to ZOOM with touch off but leaves zoomBtn
                // activated.
                Cam12CutOutEditActivity.this.drawView.resetTouchState();
                Cam12CutOutEditActivity.this.drawView.touchEnabled = false;
                Cam12CutOutEditActivity.this.drawView.setAction(DrawViewEdit.DrawViewAction.ZOOM);
                Cam12CutOutEditActivity.this.offsetSizeLayout.setVisibility(View.GONE);
                Cam12CutOutEditActivity.this.paintSizeLayout.setVisibility(View.GONE);
                Cam12CutOutEditActivity.this.autoExcludeLayout.setVisibility(View.GONE);
                Cam12CutOutEditActivity.this.autoBtn.setActivated(false);
                Cam12CutOutEditActivity.this.lassoBtn.setActivated(false);
                Cam12CutOutEditActivity.this.manualBtn.setActivated(false);
                Cam12CutOutEditActivity.this.repairBtn.setActivated(false);
                Cam12CutOutEditActivity.this.zoomBtn.setActivated(true);
                Cam12CutOutEditActivity cam12CutOutEditActivity6 = Cam12CutOutEditActivity.this;
                ViewTintUtil.setTextColorRes(cam12CutOutEditActivity6, R.color.white_text_color, cam12CutOutEditActivity6.autoText);
                Cam12CutOutEditActivity cam12CutOutEditActivity7 = Cam12CutOutEditActivity.this;
                ViewTintUtil.setTextColorRes(cam12CutOutEditActivity7, R.color.white_text_color, cam12CutOutEditActivity7.lassoText);
                Cam12CutOutEditActivity cam12CutOutEditActivity8 = Cam12CutOutEditActivity.this;
                ViewTintUtil.setTextColorRes(cam12CutOutEditActivity8, R.color.white_text_color, cam12CutOutEditActivity8.manualText);
                Cam12CutOutEditActivity cam12CutOutEditActivity9 = Cam12CutOutEditActivity.this;
                ViewTintUtil.setTextColorRes(cam12CutOutEditActivity9, R.color.white_text_color, cam12CutOutEditActivity9.repairText);
                Cam12CutOutEditActivity cam12CutOutEditActivity10 = Cam12CutOutEditActivity.this;
                ViewTintUtil.setTextColorRes(cam12CutOutEditActivity10, R.color.white_text_color, cam12CutOutEditActivity10.zoomText);
                Cam12CutOutEditActivity.this.paintSizeText.setText("Erase Size");
                if (Cam12CutOutEditActivity.this.paintSeekBar != null) {
                    if (Cam12CutOutEditActivity.this.paintSeekBar.getProgress() == 0) {
                        Cam12CutOutEditActivity.this.drawView.setPaintSize(5);
                    } else {
                        int progress2 = Cam12CutOutEditActivity.this.paintSeekBar.getProgress();
                        Cam12CutOutEditActivity.this.drawView.setPaintSize(progress2);
                    }
                }
            }
        });
        this.repairLayout = (LinearLayout) findViewById(R.id.repair_layout);
        this.repairBtn = (ImageView) findViewById(R.id.repair_btn);
        if (AppConfigUtils.isPosterApp(getPackageName())) {
            this.repairBtn.setImageResource(R.drawable.poster_cutout_repair_selector);
        } else if (AppConfigUtils.isVideoApp(getPackageName())) {
            this.repairBtn.setImageResource(R.drawable.video_cutout_repair_selector);
        } else if (AppConfigUtils.isNiceVideoApp(getPackageName())) {
            this.repairBtn.setImageResource(R.drawable.nice_video_cutout_repair_selector);
        } else {
            this.repairBtn.setImageResource(R.drawable.cutout_repair_selector);
        }
        this.repairText = (TextView) findViewById(R.id.repair_text);
        this.repairBtn.setActivated(false);
        this.repairLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Repair sets drawView.repairMode and the REPAIR_CLEAR action, shows both panels,
                // marks zoomBtn active and labels the panel "Repair Size". The brush size uses the
                // same rule as manual mode.
                if (!Cam12CutOutEditActivity.this.repairBtn.isActivated()) {
                    Cam12CutOutEditActivity.this.drawView.repairMode = true;
                    Cam12CutOutEditActivity.this.drawView.resetTouchState();
                    Cam12CutOutEditActivity.this.drawView.touchEnabled = true;
                    Cam12CutOutEditActivity.this.drawView.setAction(DrawViewEdit.DrawViewAction.REPAIR_CLEAR);
                    Cam12CutOutEditActivity.this.offsetSizeLayout.setVisibility(View.VISIBLE);
                    Cam12CutOutEditActivity.this.paintSizeLayout.setVisibility(View.VISIBLE);
                    Cam12CutOutEditActivity.this.autoExcludeLayout.setVisibility(View.GONE);
                    Cam12CutOutEditActivity.this.autoBtn.setActivated(false);
                    Cam12CutOutEditActivity.this.lassoBtn.setActivated(false);
                    Cam12CutOutEditActivity.this.manualBtn.setActivated(false);
                    Cam12CutOutEditActivity.this.repairBtn.setActivated(true);
                    Cam12CutOutEditActivity.this.zoomBtn.setActivated(true);
                    Cam12CutOutEditActivity cam12CutOutEditActivity2 = Cam12CutOutEditActivity.this;
                    ViewTintUtil.setTextColorRes(cam12CutOutEditActivity2, R.color.white_text_color, cam12CutOutEditActivity2.autoText);
                    Cam12CutOutEditActivity cam12CutOutEditActivity3 = Cam12CutOutEditActivity.this;
                    ViewTintUtil.setTextColorRes(cam12CutOutEditActivity3, R.color.white_text_color, cam12CutOutEditActivity3.lassoText);
                    Cam12CutOutEditActivity cam12CutOutEditActivity4 = Cam12CutOutEditActivity.this;
                    ViewTintUtil.setTextColorRes(cam12CutOutEditActivity4, R.color.white_text_color, cam12CutOutEditActivity4.manualText);
                    Cam12CutOutEditActivity cam12CutOutEditActivity5 = Cam12CutOutEditActivity.this;
                    ViewTintUtil.setTextColorRes(cam12CutOutEditActivity5, R.color.accent_color, cam12CutOutEditActivity5.repairText);
                    Cam12CutOutEditActivity cam12CutOutEditActivity6 = Cam12CutOutEditActivity.this;
                    ViewTintUtil.setTextColorRes(cam12CutOutEditActivity6, R.color.white_text_color, cam12CutOutEditActivity6.zoomText);
                    Cam12CutOutEditActivity.this.paintSizeText.setText("Repair Size");
                    if (Cam12CutOutEditActivity.this.paintSeekBar != null) {
                        if (Cam12CutOutEditActivity.this.paintSeekBar.getProgress() == 0) {
                            Cam12CutOutEditActivity.this.drawView.setPaintSize(5);
                        } else {
                            int progress = Cam12CutOutEditActivity.this.paintSeekBar.getProgress();
                            Cam12CutOutEditActivity.this.drawView.setPaintSize(progress);
                        }
                    }
                    Cam12CutOutEditActivity.this.lassoGoText.setVisibility(View.GONE);
                    return;
                }
                // Turning repair off clears repairMode before switching the canvas to ZOOM.
                Cam12CutOutEditActivity.this.drawView.repairMode = false;
                Cam12CutOutEditActivity.this.drawView.resetTouchState();
                Cam12CutOutEditActivity.this.drawView.touchEnabled = false;
                Cam12CutOutEditActivity.this.drawView.setAction(DrawViewEdit.DrawViewAction.ZOOM);
                Cam12CutOutEditActivity.this.offsetSizeLayout.setVisibility(View.GONE);
                Cam12CutOutEditActivity.this.paintSizeLayout.setVisibility(View.GONE);
                Cam12CutOutEditActivity.this.autoExcludeLayout.setVisibility(View.GONE);
                Cam12CutOutEditActivity.this.autoBtn.setActivated(false);
                Cam12CutOutEditActivity.this.lassoBtn.setActivated(false);
                Cam12CutOutEditActivity.this.manualBtn.setActivated(false);
                Cam12CutOutEditActivity.this.repairBtn.setActivated(false);
                Cam12CutOutEditActivity.this.zoomBtn.setActivated(true);
                Cam12CutOutEditActivity cam12CutOutEditActivity7 = Cam12CutOutEditActivity.this;
                ViewTintUtil.setTextColorRes(cam12CutOutEditActivity7, R.color.white_text_color, cam12CutOutEditActivity7.autoText);
                Cam12CutOutEditActivity cam12CutOutEditActivity8 = Cam12CutOutEditActivity.this;
                ViewTintUtil.setTextColorRes(cam12CutOutEditActivity8, R.color.white_text_color, cam12CutOutEditActivity8.lassoText);
                Cam12CutOutEditActivity cam12CutOutEditActivity9 = Cam12CutOutEditActivity.this;
                ViewTintUtil.setTextColorRes(cam12CutOutEditActivity9, R.color.white_text_color, cam12CutOutEditActivity9.manualText);
                Cam12CutOutEditActivity cam12CutOutEditActivity10 = Cam12CutOutEditActivity.this;
                ViewTintUtil.setTextColorRes(cam12CutOutEditActivity10, R.color.white_text_color, cam12CutOutEditActivity10.repairText);
                Cam12CutOutEditActivity cam12CutOutEditActivity11 = Cam12CutOutEditActivity.this;
                ViewTintUtil.setTextColorRes(cam12CutOutEditActivity11, R.color.white_text_color, cam12CutOutEditActivity11.zoomText);
                Cam12CutOutEditActivity.this.paintSizeText.setText("Repair Size");
                if (Cam12CutOutEditActivity.this.paintSeekBar != null) {
                    if (Cam12CutOutEditActivity.this.paintSeekBar.getProgress() == 0) {
                        Cam12CutOutEditActivity.this.drawView.setPaintSize(5);
                    } else {
                        int progress2 = Cam12CutOutEditActivity.this.paintSeekBar.getProgress();
                        Cam12CutOutEditActivity.this.drawView.setPaintSize(progress2);
                    }
                }
            }
        });
        this.zoomLayout = (LinearLayout) findViewById(R.id.zoom_layout);
        this.zoomBtn = (ImageView) findViewById(R.id.zoom_btn);
        this.zoomText = (TextView) findViewById(R.id.zoom_text);
        this.zoomBtn.setActivated(false);
        this.zoomLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Cam12CutOutEditActivity cam12CutOutEditActivity = Cam12CutOutEditActivity.this;
                // Zoom does nothing in AUTO_CLEAR or ZOOM, so it works only on top of manual or
                // repair. It never changes currentAction; it only flips touchEnabled and zoomBtn's
                // activated state and hides the size panels.
                if (cam12CutOutEditActivity.drawView.currentAction == DrawViewEdit.DrawViewAction.AUTO_CLEAR || Cam12CutOutEditActivity.this.drawView.currentAction == DrawViewEdit.DrawViewAction.ZOOM) {
                    return;
                }
                // Manual and repair leave zoomBtn activated, so the first zoom tap after them
                // takes the branch further down: touch is disabled and the label turns white. A
                // second tap turns touch back on and highlights the label, but the panels stay
                // hidden. Both branches re-apply the brush size from the bar, with 0 raised to 5.
                if (!cam12CutOutEditActivity.zoomBtn.isActivated()) {
                    Cam12CutOutEditActivity.this.drawView.resetTouchState();
                    Cam12CutOutEditActivity.this.drawView.touchEnabled = true;
                    Cam12CutOutEditActivity.this.offsetSizeLayout.setVisibility(View.GONE);
                    Cam12CutOutEditActivity.this.paintSizeLayout.setVisibility(View.GONE);
                    Cam12CutOutEditActivity.this.autoExcludeLayout.setVisibility(View.GONE);
                    Cam12CutOutEditActivity.this.zoomBtn.setActivated(true);
                    Cam12CutOutEditActivity cam12CutOutEditActivity2 = Cam12CutOutEditActivity.this;
                    ViewTintUtil.setTextColorRes(cam12CutOutEditActivity2, R.color.accent_color, cam12CutOutEditActivity2.zoomText);
                    if (Cam12CutOutEditActivity.this.paintSeekBar != null) {
                        if (Cam12CutOutEditActivity.this.paintSeekBar.getProgress() == 0) {
                            Cam12CutOutEditActivity.this.drawView.setPaintSize(5);
                            return;
                        }
                        int progress = Cam12CutOutEditActivity.this.paintSeekBar.getProgress();
                        Cam12CutOutEditActivity.this.drawView.setPaintSize(progress);
                        return;
                    }
                    return;
                }
                Cam12CutOutEditActivity.this.drawView.resetTouchState();
                Cam12CutOutEditActivity.this.drawView.touchEnabled = false;
                Cam12CutOutEditActivity.this.offsetSizeLayout.setVisibility(View.GONE);
                Cam12CutOutEditActivity.this.paintSizeLayout.setVisibility(View.GONE);
                Cam12CutOutEditActivity.this.autoExcludeLayout.setVisibility(View.GONE);
                Cam12CutOutEditActivity.this.zoomBtn.setActivated(false);
                Cam12CutOutEditActivity cam12CutOutEditActivity3 = Cam12CutOutEditActivity.this;
                ViewTintUtil.setTextColorRes(cam12CutOutEditActivity3, R.color.white_text_color, cam12CutOutEditActivity3.zoomText);
                if (Cam12CutOutEditActivity.this.paintSeekBar != null) {
                    if (Cam12CutOutEditActivity.this.paintSeekBar.getProgress() == 0) {
                        Cam12CutOutEditActivity.this.drawView.setPaintSize(5);
                        return;
                    }
                    int progress2 = Cam12CutOutEditActivity.this.paintSeekBar.getProgress();
                    Cam12CutOutEditActivity.this.drawView.setPaintSize(progress2);
                }
            }
        });
        this.lassoGoText = (TextView) findViewById(R.id.lasso_go);
        this.lassoGoText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Applying the lasso clears redoList and disables redo, because the new edit
                // starts a fresh branch of history.
                Cam12CutOutEditActivity.this.drawView.autoExcludeEnabled = false;
                Cam12CutOutEditActivity.this.drawView.autoExcludeLayout.performClick();
                Cam12CutOutEditActivity.this.drawView.redoList.clear();
                Cam12CutOutEditActivity.this.drawView.redoButton.setEnabled(false);
                if (Cam12CutOutEditActivity.this.drawView.currentAction == DrawViewEdit.DrawViewAction.AUTO_CLEAR) {
                    Region region = new Region();
                    // Region.setPath turns the lasso outline into the pixel area it encloses,
                    // clipped to the canvas size. contains(1, 1) tests whether the point one pixel
                    // in from the top-left corner lies inside, and the answer is stored in
                    // containsOrigin. For example, a lasso traced along the canvas edges encloses
                    // (1, 1) and sets it true.
                    region.setPath(Cam12CutOutEditActivity.this.drawView.lassoPath, new Region(0, 0, Cam12CutOutEditActivity.this.drawView.canvasWidth, Cam12CutOutEditActivity.this.drawView.canvasHeight));
                    if (region.contains(1, 1)) {
                        Cam12CutOutEditActivity.this.drawView.containsOrigin = true;
                    } else {
                        Cam12CutOutEditActivity.this.drawView.containsOrigin = false;
                    }
                    // lassoReady is consumed so repeated taps start no new run until drawView sets
                    // it again. Any existing LassoTask is cancelled with interruption and
                    // replaced, and both paths start the task with {1, 1}.
                    if (Cam12CutOutEditActivity.this.drawView.lassoReady) {
                        Cam12CutOutEditActivity.this.drawView.lassoReady = false;
                        if (Cam12CutOutEditActivity.this.drawView.lassoTask == null) {
                            Cam12CutOutEditActivity.this.drawView.lassoTask = new DrawViewEdit.LassoTask(Cam12CutOutEditActivity.this.drawView);
                            Cam12CutOutEditActivity.this.drawView.lassoTask.execute(new Integer[]{1, 1});
                            return;
                        }
                        Cam12CutOutEditActivity.this.drawView.lassoTask.cancel(true);
                        Cam12CutOutEditActivity.this.drawView.lassoTask = null;
                        Cam12CutOutEditActivity.this.drawView.lassoTask = new DrawViewEdit.LassoTask(Cam12CutOutEditActivity.this.drawView);
                        Cam12CutOutEditActivity.this.drawView.lassoTask.execute(new Integer[]{1, 1});
                    }
                }
            }
        });
        this.drawView.lassoGoText = this.lassoGoText;
        this.drawLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Action 1 is ACTION_UP and 6 is ACTION_POINTER_UP. When a finger lifts, the
                // traced touchPath becomes the lasso path. Any pending message 0 is removed before
                // one is sent, so at most one is queued at a time.
                if (event.getAction() == 6 || event.getAction() == 1) {
                    DrawViewEdit drawViewEdit = Cam12CutOutEditActivity.this.drawView;
                    drawViewEdit.lassoPath.set(drawViewEdit.touchPath);
                    drawViewEdit.invalidate();
                    drawViewEdit.handler.removeMessages(0);
                    drawViewEdit.handler.sendEmptyMessage(0);
                    Cam12CutOutEditActivity.this.drawView.onTouchFinished();
                }
                // Returning false leaves the event unconsumed, so normal touch handling continues
                // after this listener.
                return false;
            }
        });
        // Start-up sequence: the canvas is hidden behind the spinner while sourceBitmap is loaded
        // with useAlternateBitmap false.
        this.drawLayout.setVisibility(View.INVISIBLE);
        this.loadingView.start();
        this.loadingView.setVisibility(View.VISIBLE);
        useAlternateBitmap = false;
        this.drawView.setBitmap(sourceBitmap, false);
        // After 500 ms on the window's view, the spinner stops, the canvas appears and
        // resultBitmap replaces the source. Setting useAlternateBitmap first makes a single-entry
        // undo restore the result rather than the source. Clicking manualLayout opens the editor
        // in erase mode.
        getWindow().getDecorView().postDelayed(new Runnable() {
            public void run() {
                Cam12CutOutEditActivity.this.loadingView.stop();
                Cam12CutOutEditActivity.this.loadingView.setVisibility(View.GONE);
                Cam12CutOutEditActivity.this.drawLayout.setVisibility(View.VISIBLE);
                Cam12CutOutEditActivity.useAlternateBitmap = true;
                Cam12CutOutEditActivity.this.drawView.setBitmap(resultBitmap, false);
                Cam12CutOutEditActivity.this.manualLayout.performClick();
            }
        }, 500);
        this.compareBtn = (FrameLayout) findViewById(R.id.compare_btn);
        this.compareIcon = (ImageView) findViewById(R.id.compare_icon);
        this.compareBtn.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // Action 0 is ACTION_DOWN and shows the original with the pressed icon; 1
                // (ACTION_UP) and 3 (ACTION_CANCEL) switch back. Returning true claims the
                // gesture, which is what makes the later up or cancel event reach this listener.
                if (action != 0) {
                    if (action == 1 || action == 3) {
                        try {
                            Cam12CutOutEditActivity.this.compareIcon.setImageResource(R.drawable.ic_edit_compare);
                            Cam12CutOutEditActivity.this.drawView.showOriginal = false;
                            Cam12CutOutEditActivity.this.drawView.invalidate();
                        } catch (Exception | OutOfMemoryError e) {
                        }
                    }
                } else {
                    try {
                        Cam12CutOutEditActivity.this.compareIcon.setImageResource(R.drawable.ic_edit_compare_pressed);
                        Cam12CutOutEditActivity.this.drawView.showOriginal = true;
                        Cam12CutOutEditActivity.this.drawView.invalidate();
                    } catch (Exception | OutOfMemoryError e2) {
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Every setup step is inside one try. Any exception or OutOfMemoryError finishes the
        // activity and shows the error toast instead of crashing.
        try {
            super.onCreate(bundle);
            // The layout and bar colours depend on the package name. On API 23 and above the
            // status bar colour is set; below that, flag 1024 (FLAG_FULLSCREEN) is added instead.
            if (AppConfigUtils.isPosterApp(getPackageName())) {
                setContentView(R.layout.activity_photo_cutout_edit_for_poster);
                if (Build.VERSION.SDK_INT >= 23) {
                    getWindow().setStatusBarColor(-16053493);
                } else {
                    getWindow().addFlags(1024);
                }
            } else {
                if (AppConfigUtils.isVideoApp(getPackageName()) || AppConfigUtils.isNiceVideoApp(getPackageName())) {
                    AppConfigUtils.setStatusBarColor(this, -14803426);
                } else {
                    AppConfigUtils.setStatusBarColor(this, -16777216);
                }
                setContentView(R.layout.activity_photo_cutout_edit);
            }
            topBar = (FrameLayout) findViewById(R.id.top_bar);
            bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);
            if (AppConfigUtils.isPosterApp(getPackageName())) {
                topBar.setBackgroundColor(-16053493);
                bottomBar.setBackgroundColor(-16053493);
            } else {
                topBar.setBackgroundColor(getResources().getColor(R.color.middle_view_bg_color));
                bottomBar.setBackgroundColor(getResources().getColor(R.color.top_and_bottom_bar_color));
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("receiver_finish");
            // Flag 4 is ContextCompat.RECEIVER_NOT_EXPORTED, so the receiver is registered as not
            // exported. It is registered before bindViews, and onDestroy unregisters it.
            ContextCompat.registerReceiver(this, finishReceiver, intentFilter, 4);
            bindViews();
            getWindow().setBackgroundDrawable(null);
            // Read after bindViews, which is enough because it is consulted only when an auto run
            // finishes.
            keepOriginal = AppFlags.cutoutKeepOriginal;
        } catch (Exception | OutOfMemoryError e) {
            finish();
            ToastUtils.create(Cam12CutOutEditActivity.this, getResources().getText(R.string.error), 0).show();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the finish receiver, then recycles every bitmap left in the undo and redo
        // lists. Any exception during cleanup is swallowed.
        super.onDestroy();
        BroadcastReceiver broadcastReceiver = this.finishReceiver;
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
        DrawViewEdit drawViewEdit = this.drawView;
        if (drawViewEdit != null) {
            try {
                if (drawViewEdit.undoList.size() > 0) {
                    for (Bitmap bitmap : drawViewEdit.undoList) {
                        bitmap.recycle();
                    }
                }
                if (drawViewEdit.redoList.size() > 0) {
                    for (Bitmap bitmap : drawViewEdit.redoList) {
                        bitmap.recycle();
                    }
                }
                // Removes the pending message 0 that the touch listener on drawLayout schedules.
                drawViewEdit.handler.removeMessages(0);
            } catch (Exception unused) {
            }
        }
        System.gc();
        System.gc();
        System.gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // keyCode 4 is KEYCODE_BACK. It takes the same exit path as the back button, then still
        // passes the event on to the superclass.
        if (keyCode == 4) {
            this.drawView.resetTouchState();
            finish();
            overridePendingTransition(0, R.anim.activity_out);
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_exit_cutout_activity", true).apply();
        }
        return super.onKeyDown(keyCode, event);
    }
}
