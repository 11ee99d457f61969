/*
 * Runs a doodle editor over a bitmap that the caller places in the static sharedBitmap before it
 * starts the activity. onCreate inflates a layout chosen by AppConfigUtils package checks and
 * binds the views. It copies sharedBitmap into the MyView canvas and the CircleView preview, then
 * wires the seek bars and the color and sticker lists. Tool buttons, tabs and toolbar buttons go
 * through one onClick, which sets numeric modes on paintView, moves highlights and tints, and
 * shifts DoodleAction objects between paintView.undoActions and redoActions. Confirm renders the
 * result on a worker thread, writes doodle.png to the app files directory, stores its path in
 * default shared preferences, broadcasts "finish_doodle_view" and finishes.
 */
package com.example.doodle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.common.loading.RotateLoading;
import com.camera12.iphone12.R;
import com.jalrevik.gesture.views.GestureFrameLayout;

import app.ui.ViewTintUtil;
import lib.app.core.config.AppConfigUtils;
import lib.common.core.toast.ToastUtils;
import shared.paint.action.DoodleAction;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for every view registered in initViews, so a new button has to be
 * registered there and given an id branch in onClick. The four paint-style buttons use their own
 * anonymous listeners instead.
 */
public class Cam12MappingActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Mirrors the alpha seek bar's last progress value. The listener writes it together with
     * paintView's brush alpha and circleView.alphaValue.
     */
    public int paintAlpha = 255;
    /**
     * -1 as an ARGB int is 0xFFFFFFFF, which is opaque white. onClick passes it to
     * paintView.setPaintColor each time it switches to mode 1, 3, 4 or 6, but not for mode 5.
     */
    public int paintColor = -1;

    /**
     * Copied into paintView.stickerIndex just before applySticker, both in the SCPaint tab and in
     * the sticker branch of IvPaint. It starts at 1.
     */
    public int defaultStyle = 1;
    /**
     * Static hand-off slot that has to hold the image before onCreate, because
     * applyBackgroundBitmap reads it only there. If it is null, neither view's sourceBitmap is set
     * by this class. onDestroy drops the reference, while the views keep their own copies.
     */
    public static Bitmap sharedBitmap;

    public ImageView backButton;


    /**
     * Tinted and given an active or inactive icon by updateUndoRedoState, and it drives the undo
     * branch of onClick.
     */
    public ImageView undoButton;
    public ImageView redoButton;
    public ImageView paintButton;
    public ImageView eraserButton;
    public ImageView openButton;
    public ImageView closeButton;
    public ImageView confirmButton;
    public CircleView circleView;

    public MyView paintView;
    public SeekBar paintSizeSeekBar;
    public SeekBar paintAlphaSeekBar;
    public SeekBar paintHardSeekBar;
    /**
     * Toggled by IvOpen and reopened by showPanel. The eraser branch hides it together with
     * openButton.
     */
    public LinearLayout seekBarLayout;
    /**
     * Every tool branch and both tabs in onClick set this row GONE.
     */
    public LinearLayout paintHardLayout;

    /**
     * Shown for the paint and pattern tools and for the base tab. Hidden for the eraser and for
     * sticker mode.
     */
    public LinearLayout paintStyleLayout;
    public ImageView paintStyleCurve;
    public ImageView paintStyleLine;
    public ImageView paintStyleCircle;
    public ImageView paintStyleRect;
    public float startX;
    public float startY;
    public float scaleFactor;

    /**
     * Copied into circleView.scale each time the brush size is set, by the size seek bar and in
     * onCreate. It starts at 1.0.
     */
    public float brushScale = 1.0F;
    // Hides the brush size preview after the delay set by the seek bars.
    public Handler hideHandler = new Handler() {
        // Any message clears the preview, whatever its what value. onCreate and the size and alpha
        // seek bars queue what 1 with a 1000 ms delay. The Handler is built without a Looper
        // argument, so it runs on the thread that created the activity, the main thread. Zeroing
        // both previewRadius fields and invalidating makes each view redraw with a zero preview
        // radius.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Cam12MappingActivity.this.paintView.previewRadius = 0;
            Cam12MappingActivity.this.paintView.invalidate();
            Cam12MappingActivity.this.circleView.previewRadius = 0;
            Cam12MappingActivity.this.circleView.invalidate();
        }
    };

    /**
     * Reopens the settings panel only when openButton is GONE: 8 is View.GONE and 0 is
     * View.VISIBLE. In this class only the eraser branch sets it GONE. When openButton is already
     * visible, seekBarLayout stays as the user last toggled it with IvOpen.
     */
    public final void showPanel() {
        if (this.openButton.getVisibility() == 8) {
            Cam12MappingActivity.this.seekBarLayout.setVisibility(0);
            Cam12MappingActivity.this.openButton.setVisibility(0);
        }
    }

    public LinearLayout sideLayout;
    /**
     * Thirteen tool buttons, P1 and P3 through P14. Each has a matching BtnBg highlight view, and
     * onClick shows at most one highlight by calling hideAllBackgrounds and then making its own
     * visible.
     */
    public ImageView p1Btn;
    public ImageView p3Btn;
    public ImageView p4Btn;
    public ImageView p5Btn;
    public ImageView p6Btn;
    public ImageView p7Btn;
    public ImageView p8Btn;
    public ImageView p9Btn;
    public ImageView p10Btn;
    public ImageView p11Btn;
    public ImageView p12Btn;
    public ImageView p13Btn;
    public ImageView p14Btn;
    /**
     * Selection highlights whose visibility is the only thing changed. hideAllBackgrounds hides
     * all thirteen at once.
     */
    public ImageView p1BtnBg;
    public ImageView p3BtnBg;
    public ImageView p4BtnBg;
    public ImageView p5BtnBg;
    public ImageView p6BtnBg;
    public ImageView p7BtnBg;
    public ImageView p8BtnBg;
    public ImageView p9BtnBg;
    public ImageView p10BtnBg;
    public ImageView p11BtnBg;
    public ImageView p12BtnBg;
    public ImageView p13BtnBg;
    public ImageView p14BtnBg;
    /**
     * Badges for P3 through P14 only. initViews shows or hides them once, based on the package
     * check and two preference flags.
     */
    public ImageView p3PrimeIcon;
    public ImageView p4PrimeIcon;
    public ImageView p5PrimeIcon;
    public ImageView p6PrimeIcon;
    public ImageView p7PrimeIcon;
    public ImageView p8PrimeIcon;
    public ImageView p9PrimeIcon;
    public ImageView p10PrimeIcon;
    public ImageView p11PrimeIcon;
    public ImageView p12PrimeIcon;
    public ImageView p13PrimeIcon;
    public ImageView p14PrimeIcon;

    /**
     * Shows the numeric brush size while the size seek bar is being dragged. The seek bar
     * listeners null-check it, and it is bound at the very end of initViews.
     */
    public TextView sizeText;

    /**
     * Restores the paint tool's look. The paint button takes the first matching package accent
     * (isVideoEditor, then isNiceVideoEditor, then isPosterMaker, else accent_color), the eraser
     * turns white, and both icons switch to their selected and normal drawables. paintView's mode
     * is not changed here; callers set it themselves.
     */
    public final void updatePaintEraserTint() {
        if (AppConfigUtils.isVideoEditor(getPackageName())) {
            ViewTintUtil.setTint(this, R.color.video_accent_color, this.paintButton);
            ViewTintUtil.setTint(this, R.color.white_text_color, this.eraserButton);
        } else if (AppConfigUtils.isNiceVideoEditor(getPackageName())) {
            ViewTintUtil.setTint(this, R.color.nice_video_accent_color, this.paintButton);
            ViewTintUtil.setTint(this, R.color.white_text_color, this.eraserButton);
        } else if (AppConfigUtils.isPosterMaker(getPackageName())) {
            ViewTintUtil.setTint(this, R.color.poster_maker_accent_color, this.paintButton);
            ViewTintUtil.setTint(this, R.color.white_text_color, this.eraserButton);
        } else {
            ViewTintUtil.setTint(this, R.color.accent_color, this.paintButton);
            ViewTintUtil.setTint(this, R.color.white_text_color, this.eraserButton);
        }
        this.paintButton.setImageResource(R.drawable.ic_doodle_paint_selected);
        this.eraserButton.setImageResource(R.drawable.ic_doodle_eraser_normal);
    }

    /**
     * Hooks the three seek bars to paintView and circleView. It must run after initViews has bound
     * both views and the bars, as onCreate does. Each handler wraps its work in try/catch, so an
     * exception from a view stops that update silently, possibly after some fields were already
     * set.
     */
    public final void initSeekBars() {
        this.paintSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                // Progress below 6 is clamped to size 6, radius 3 and label "6", so progress 0 and
                // progress 5 give the same brush. The third argument, Android's fromUser flag, is
                // ignored, so programmatic setProgress calls also resize the brush.
                if (i < 6) {
                    try {
                        Cam12MappingActivity.this.paintView.setBrushSize(6);
                        Cam12MappingActivity.this.paintView.updateBrush();
                        Cam12MappingActivity.this.paintView.brushRadius = 3;
                        Cam12MappingActivity.this.paintView.previewRadius = 3;
                        Cam12MappingActivity.this.paintView.updatePreview();
                        Cam12MappingActivity.this.circleView.scale = Cam12MappingActivity.this.brushScale;
                        Cam12MappingActivity.this.circleView.radius = 3;
                        Cam12MappingActivity.this.circleView.previewRadius = 3;
                        Cam12MappingActivity.this.circleView.refresh();
                        Cam12MappingActivity.this.sizeText.setText("6");
                    } catch (Exception ignored) {
                    }
                } else {
                    try {
                        Cam12MappingActivity.this.paintView.setBrushSize(i);
                        Cam12MappingActivity.this.paintView.updateBrush();
                        MyView myView = Cam12MappingActivity.this.paintView;
                        MyView myView2 = Cam12MappingActivity.this.paintView;
                        // The radius is half the progress by integer division: progress 25 gives
                        // size 25 and radius 12, and progress 26 gives radius 13. Both brushRadius
                        // and previewRadius receive it, so the preview appears at the new size
                        // until the hide message clears it.
                        int i2 = i / 2;
                        myView2.brushRadius = i2;
                        myView.previewRadius = i2;
                        Cam12MappingActivity.this.paintView.updatePreview();
                        // circleView follows the brush. Its scale comes from brushScale, and
                        // radius and previewRadius get the same half size before refresh.
                        Cam12MappingActivity.this.circleView.scale = Cam12MappingActivity.this.brushScale;
                        CircleView circleView = Cam12MappingActivity.this.circleView;
                        CircleView circleView2 = Cam12MappingActivity.this.circleView;
                        int i3 = i / 2;
                        circleView2.radius = i3;
                        circleView.previewRadius = i3;
                        Cam12MappingActivity.this.circleView.refresh();
                        // Concatenating with "" turns the int into its decimal text. The label
                        // shows the raw progress, not the radius.
                        Cam12MappingActivity.this.sizeText.setText("" + i);
                    } catch (Exception ignored) {
                    }
                }
            }

            // The size label is visible only between the start and the end of a drag.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (Cam12MappingActivity.this.sizeText != null) {
                    Cam12MappingActivity.this.sizeText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (Cam12MappingActivity.this.sizeText != null) {
                    Cam12MappingActivity.this.sizeText.setVisibility(View.GONE);
                }
                // Queues the one-second hide after release. This bar queues nothing during the
                // drag itself, so the preview stays up while the thumb is moving.
                Cam12MappingActivity.this.hideHandler.sendEmptyMessageDelayed(1, 1000);
            }
        });
        this.paintAlphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                try {
                    // Alpha goes to paintView, to circleView.alphaValue and, when circleView.paint
                    // exists, directly to that Paint before refresh. Paint.setAlpha expects 0 to
                    // 255, so the bar's progress is used as an alpha in that range. previewRadius
                    // is copied from the current radius so the preview reappears at the existing
                    // size; this bar's onStopTrackingTouch queues the hide.
                    Cam12MappingActivity.this.paintView.setBrushAlpha(i);
                    Cam12MappingActivity.this.paintView.previewRadius = Cam12MappingActivity.this.paintView.brushRadius;
                    Cam12MappingActivity.this.paintAlpha = i;
                    Cam12MappingActivity.this.circleView.alphaValue = i;
                    if (Cam12MappingActivity.this.circleView.paint != null) {
                        Cam12MappingActivity.this.circleView.paint.setAlpha(i);
                    }
                    Cam12MappingActivity.this.circleView.previewRadius = Cam12MappingActivity.this.circleView.radius;
                    Cam12MappingActivity.this.circleView.refresh();
                    Cam12MappingActivity.this.paintAlpha = i;
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Cam12MappingActivity.this.hideHandler.sendEmptyMessageDelayed(1, 1000);
            }
        });
        this.paintHardSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                try {
                    // Hardness is stored inverted as softness: progress 30 gives softness 70 and
                    // progress 100 gives 0. Only the field is written; nothing here redraws or
                    // calls updateBrush.
                    Cam12MappingActivity.this.paintView.softness = 100 - i;
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Hides all thirteen highlight views. Callers then show their own one, except the eraser
     * branch, which leaves none visible.
     */
    public final void hideAllBackgrounds() {
        p1BtnBg.setVisibility(View.GONE);
        p3BtnBg.setVisibility(View.GONE);
        p4BtnBg.setVisibility(View.GONE);
        p5BtnBg.setVisibility(View.GONE);
        p6BtnBg.setVisibility(View.GONE);
        p7BtnBg.setVisibility(View.GONE);
        p8BtnBg.setVisibility(View.GONE);
        p9BtnBg.setVisibility(View.GONE);
        p10BtnBg.setVisibility(View.GONE);
        p11BtnBg.setVisibility(View.GONE);
        p12BtnBg.setVisibility(View.GONE);
        p13BtnBg.setVisibility(View.GONE);
        p14BtnBg.setVisibility(View.GONE);
    }

    public List<Integer> colorList;
    /**
     * Fifty six-digit RGB hex strings with no leading '#' and no alpha. initColorList adds the
     * '#', and Color.parseColor reads #RRGGBB as fully opaque. The array order becomes the order
     * of colorList and of the list handed to RvColorBtnAdapter.
     */
    public String[] colorHexes = {"ffffff", "000000", "7f7f7f",
            "cccccc", "a91718", "fceff9",
            "ffe1f1", "ff58a3", "ff9899",
            "ff6766", "c12534", "fe653c",
            "fe9900", "fdcd0b", "fdd45f",
            "fedfa6", "fceec9", "ffff01",
            "fbffc2", "c2d1b4", "aaff03",
            "c6c569", "9bab52", "24c752",
            "55cfb6", "689902", "688d6c",
            "9bc4ca", "b4d1d7", "84d6fe",
            "cde9ff", "e4f0ff", "dcd7eb",
            "b6bbd8", "adaad9", "85a0cb",
            "7f97d7", "414dce", "8e71ff",
            "c969f7", "8b2d9d", "3f0068",
            "473f34", "56361f", "69311a",
            "3b1e32", "461519", "223931",
            "18231d", "172a30"};

    /**
     * Starts a new list on each call, so repeated calls do not duplicate entries. It must run
     * before initRecyclerViews, which passes this list to the adapter. A malformed hex entry makes
     * parseColor throw IllegalArgumentException, which reaches onCreate's catch and closes the
     * activity.
     */
    public final void initColorList() {
        this.colorList = new ArrayList<>();
        for (int i = 0; i < this.colorHexes.length; i++) {
            this.colorList.add(Color.parseColor("#" + this.colorHexes[i]));
        }
    }

    /**
     * Set true by P3 through P14 and false by P1; the other tool switches leave it as it is. On
     * confirm it blocks saving and routes to the unlock dialog, unless hasPrimeContent is false or
     * one of the three preference flags clears it.
     */
    public boolean isPatternMode = false;

    /**
     * Sets up two horizontal lists. colorList and thumbnailList must already exist, which is why
     * initColorList and initThumbnailList come first in onCreate.
     */
    public final void initRecyclerViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.colorRecyclerView.setLayoutManager(linearLayoutManager);
        this.colorAdapter = new RvColorBtnAdapter(this, this.colorList);
        // A view cache of 500 is larger than the 50 colors, so item views scrolled off screen stay
        // cached instead of being recycled.
        this.colorRecyclerView.setItemViewCacheSize(500);
        this.colorRecyclerView.setAdapter(this.colorAdapter);
        // View.post defers this listener attachment to a later pass of the UI thread's queue,
        // after onCreate has returned.
        this.colorRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                Cam12MappingActivity.this.colorAdapter.setOnRecyclerItemClickListener(new RvColorBtnAdapter.ItemClickListener() {

                });
            }
        });
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.stickerRecyclerView.setLayoutManager(linearLayoutManager2);
        // The sticker adapter receives the 24 drawable ids built by initThumbnailList.
        this.stickerAdapter = new RvSCImageAdapter(this, this.thumbnailList);
        this.stickerRecyclerView.setAdapter(this.stickerAdapter);
        this.stickerRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                Cam12MappingActivity.this.stickerAdapter.setOnRecyclerItemClickListener(new RvSCImageAdapter.ItemClickListener() {

                });
            }
        });
    }

    public List<Integer> thumbnailList;

    /**
     * Builds 24 drawable resource ids, thumbnail_1 to thumbnail_24, in list order. Like
     * initColorList, it starts a new list on each call.
     */
    public final void initThumbnailList() {
        this.thumbnailList = new ArrayList<>();
        this.thumbnailList.add(R.drawable.thumbnail_1);
        this.thumbnailList.add(R.drawable.thumbnail_2);
        this.thumbnailList.add(R.drawable.thumbnail_3);
        this.thumbnailList.add(R.drawable.thumbnail_4);
        this.thumbnailList.add(R.drawable.thumbnail_5);
        this.thumbnailList.add(R.drawable.thumbnail_6);
        this.thumbnailList.add(R.drawable.thumbnail_7);
        this.thumbnailList.add(R.drawable.thumbnail_8);
        this.thumbnailList.add(R.drawable.thumbnail_9);
        this.thumbnailList.add(R.drawable.thumbnail_10);
        this.thumbnailList.add(R.drawable.thumbnail_11);
        this.thumbnailList.add(R.drawable.thumbnail_12);
        this.thumbnailList.add(R.drawable.thumbnail_13);
        this.thumbnailList.add(R.drawable.thumbnail_14);
        this.thumbnailList.add(R.drawable.thumbnail_15);
        this.thumbnailList.add(R.drawable.thumbnail_16);
        this.thumbnailList.add(R.drawable.thumbnail_17);
        this.thumbnailList.add(R.drawable.thumbnail_18);
        this.thumbnailList.add(R.drawable.thumbnail_19);
        this.thumbnailList.add(R.drawable.thumbnail_20);
        this.thumbnailList.add(R.drawable.thumbnail_21);
        this.thumbnailList.add(R.drawable.thumbnail_22);
        this.thumbnailList.add(R.drawable.thumbnail_23);
        this.thumbnailList.add(R.drawable.thumbnail_24);
    }

    /**
     * Tints undo and redo from paintView.canUndo and canRedo. The four branches cover every
     * combination. A button that can act gets the package accent (same check order as
     * updatePaintEraserTint) and its active icon; one that cannot gets white_text_color and its
     * inactive icon. onCreate calls it, and so does every undo or redo tap.
     */
    public void updateUndoRedoState() {
        if (this.paintView.canUndo() && this.paintView.canRedo()) {
            if (AppConfigUtils.isVideoEditor(getPackageName())) {
                ViewTintUtil.setTint(this, R.color.video_accent_color, this.undoButton);
                ViewTintUtil.setTint(this, R.color.video_accent_color, this.redoButton);
            } else if (AppConfigUtils.isNiceVideoEditor(getPackageName())) {
                ViewTintUtil.setTint(this, R.color.nice_video_accent_color, this.undoButton);
                ViewTintUtil.setTint(this, R.color.nice_video_accent_color, this.redoButton);
            } else if (AppConfigUtils.isPosterMaker(getPackageName())) {
                ViewTintUtil.setTint(this, R.color.poster_maker_accent_color, this.undoButton);
                ViewTintUtil.setTint(this, R.color.poster_maker_accent_color, this.redoButton);
            } else {
                ViewTintUtil.setTint(this, R.color.accent_color, this.undoButton);
                ViewTintUtil.setTint(this, R.color.accent_color, this.redoButton);
            }
            this.undoButton.setImageResource(R.drawable.doodle_undo_active);
            this.redoButton.setImageResource(R.drawable.doodle_redo_active);
        } else if (this.paintView.canUndo() && !this.paintView.canRedo()) {
            if (AppConfigUtils.isVideoEditor(getPackageName())) {
                ViewTintUtil.setTint(this, R.color.video_accent_color, this.undoButton);
                ViewTintUtil.setTint(this, R.color.white_text_color, this.redoButton);
            } else if (AppConfigUtils.isNiceVideoEditor(getPackageName())) {
                ViewTintUtil.setTint(this, R.color.nice_video_accent_color, this.undoButton);
                ViewTintUtil.setTint(this, R.color.white_text_color, this.redoButton);
            } else if (AppConfigUtils.isPosterMaker(getPackageName())) {
                ViewTintUtil.setTint(this, R.color.poster_maker_accent_color, this.undoButton);
                ViewTintUtil.setTint(this, R.color.white_text_color, this.redoButton);
            } else {
                ViewTintUtil.setTint(this, R.color.accent_color, this.undoButton);
                ViewTintUtil.setTint(this, R.color.white_text_color, this.redoButton);
            }

            this.undoButton.setImageResource(R.drawable.doodle_undo_active);
            this.redoButton.setImageResource(R.drawable.doodle_redo_inactive);
        } else if (this.paintView.canRedo() && !this.paintView.canUndo()) {
            this.undoButton.setImageResource(R.drawable.doodle_undo_inactive);
            this.redoButton.setImageResource(R.drawable.doodle_redo_active);
            if (AppConfigUtils.isVideoEditor(getPackageName())) {
                ViewTintUtil.setTint(this, R.color.white_text_color, this.undoButton);
                ViewTintUtil.setTint(this, R.color.video_accent_color, this.redoButton);
            } else if (AppConfigUtils.isNiceVideoEditor(getPackageName())) {
                ViewTintUtil.setTint(this, R.color.white_text_color, this.undoButton);
                ViewTintUtil.setTint(this, R.color.nice_video_accent_color, this.redoButton);
            } else if (AppConfigUtils.isPosterMaker(getPackageName())) {
                ViewTintUtil.setTint(this, R.color.white_text_color, this.undoButton);
                ViewTintUtil.setTint(this, R.color.poster_maker_accent_color, this.redoButton);
            } else {
                ViewTintUtil.setTint(this, R.color.white_text_color, this.undoButton);
                ViewTintUtil.setTint(this, R.color.accent_color, this.redoButton);
            }
        } else if (!this.paintView.canRedo() && !this.paintView.canUndo()) {
            this.undoButton.setImageResource(R.drawable.doodle_undo_inactive);
            this.redoButton.setImageResource(R.drawable.doodle_redo_inactive);
            ViewTintUtil.setTint(this, R.color.white_text_color, this.undoButton);
            ViewTintUtil.setTint(this, R.color.white_text_color, this.redoButton);
        }

    }

    /**
     * Binds every view from the layout that onCreate chose, so each layout has to define all of
     * these ids. An id absent from the layout leaves a null field, and the first call on it
     * throws, which onCreate handles by finishing. It also registers click handling and sets the
     * initial tints, badges and style-row look.
     */
    public final void initViews() {
        this.paintView = (MyView) findViewById(R.id.MyView);
        this.circleView = (CircleView) findViewById(R.id.circleView);
        this.p1Btn = (ImageView) findViewById(R.id.P1Btn);
        this.p3Btn = (ImageView) findViewById(R.id.P3Btn);
        this.p4Btn = (ImageView) findViewById(R.id.P4Btn);
        this.p5Btn = (ImageView) findViewById(R.id.P5Btn);
        this.p6Btn = (ImageView) findViewById(R.id.P6Btn);
        this.p7Btn = (ImageView) findViewById(R.id.P7Btn);
        this.p8Btn = (ImageView) findViewById(R.id.P8Btn);
        this.p9Btn = (ImageView) findViewById(R.id.P9Btn);
        this.p10Btn = (ImageView) findViewById(R.id.P10Btn);
        this.p11Btn = (ImageView) findViewById(R.id.P11Btn);
        this.p12Btn = (ImageView) findViewById(R.id.P12Btn);
        this.p13Btn = (ImageView) findViewById(R.id.P13Btn);
        this.p14Btn = (ImageView) findViewById(R.id.P14Btn);
        this.p1BtnBg = (ImageView) findViewById(R.id.P1BtnBG);
        this.p3BtnBg = (ImageView) findViewById(R.id.P3BtnBG);
        this.p4BtnBg = (ImageView) findViewById(R.id.P4BtnBG);
        this.p5BtnBg = (ImageView) findViewById(R.id.P5BtnBG);
        this.p6BtnBg = (ImageView) findViewById(R.id.P6BtnBG);
        this.p7BtnBg = (ImageView) findViewById(R.id.P7BtnBG);
        this.p8BtnBg = (ImageView) findViewById(R.id.P8BtnBG);
        this.p9BtnBg = (ImageView) findViewById(R.id.P9BtnBG);
        this.p10BtnBg = (ImageView) findViewById(R.id.P10BtnBG);
        this.p11BtnBg = (ImageView) findViewById(R.id.P11BtnBG);
        this.p12BtnBg = (ImageView) findViewById(R.id.P12BtnBG);
        this.p13BtnBg = (ImageView) findViewById(R.id.P13BtnBG);
        this.p14BtnBg = (ImageView) findViewById(R.id.P14BtnBG);
        this.p3PrimeIcon = (ImageView) findViewById(R.id.P3Btn_prime_icon);
        this.p4PrimeIcon = (ImageView) findViewById(R.id.P4Btn_prime_icon);
        this.p5PrimeIcon = (ImageView) findViewById(R.id.P5Btn_prime_icon);
        this.p6PrimeIcon = (ImageView) findViewById(R.id.P6Btn_prime_icon);
        this.p7PrimeIcon = (ImageView) findViewById(R.id.P7Btn_prime_icon);
        this.p8PrimeIcon = (ImageView) findViewById(R.id.P8Btn_prime_icon);
        this.p9PrimeIcon = (ImageView) findViewById(R.id.P9Btn_prime_icon);
        this.p10PrimeIcon = (ImageView) findViewById(R.id.P10Btn_prime_icon);
        this.p11PrimeIcon = (ImageView) findViewById(R.id.P11Btn_prime_icon);
        this.p12PrimeIcon = (ImageView) findViewById(R.id.P12Btn_prime_icon);
        this.p13PrimeIcon = (ImageView) findViewById(R.id.P13Btn_prime_icon);
        this.p14PrimeIcon = (ImageView) findViewById(R.id.P14Btn_prime_icon);
        this.colorRecyclerView = (RecyclerView) findViewById(R.id.RvColorBtn);
        this.closeButton = (ImageView) findViewById(R.id.ic_close);
        this.confirmButton = (ImageView) findViewById(R.id.ic_confirm);
        this.backButton = (ImageView) findViewById(R.id.back_btn);
        this.paintSizeSeekBar = (SeekBar) findViewById(R.id.SeekbarPaintSize);
        this.paintAlphaSeekBar = (SeekBar) findViewById(R.id.SeekbarPaintAlpha);
        this.paintHardSeekBar = (SeekBar) findViewById(R.id.SeekbarPaintHard);
        this.seekBarLayout = (LinearLayout) findViewById(R.id.SeekbarL);
        this.paintHardLayout = (LinearLayout) findViewById(R.id.PaintHardLL);
        this.sideLayout = (LinearLayout) findViewById(R.id.sideLL);
        this.gestureLayout = (GestureFrameLayout) findViewById(R.id.myViewL);
        this.undoButton = (ImageView) findViewById(R.id.IvUndo);
        this.redoButton = (ImageView) findViewById(R.id.IvRedo);
        this.paintButton = (ImageView) findViewById(R.id.IvPaint);
        this.eraserButton = (ImageView) findViewById(R.id.IvEraser);
        this.openButton = (ImageView) findViewById(R.id.IvOpen);
        this.basePaintText = (TextView) findViewById(R.id.BasePaint);
        this.baseText = (TextView) findViewById(R.id.BaseText);
        this.stickerPaintText = (TextView) findViewById(R.id.SCPaint);
        this.stickerText = (TextView) findViewById(R.id.SCText);
        this.colorScrollView = (HorizontalScrollView) findViewById(R.id.HSL1);
        this.stickerRecyclerView = (RecyclerView) findViewById(R.id.RvSC);
        this.loadingView = (RotateLoading) findViewById(R.id.loading_view);
        // Every registered view sends its clicks to this activity's onClick, which dispatches on
        // the view id.
        this.p1Btn.setOnClickListener(this);
        this.p3Btn.setOnClickListener(this);
        this.p4Btn.setOnClickListener(this);
        this.p5Btn.setOnClickListener(this);
        this.p6Btn.setOnClickListener(this);
        this.p7Btn.setOnClickListener(this);
        this.p8Btn.setOnClickListener(this);
        this.p9Btn.setOnClickListener(this);
        this.p10Btn.setOnClickListener(this);
        this.p11Btn.setOnClickListener(this);
        this.p12Btn.setOnClickListener(this);
        this.p13Btn.setOnClickListener(this);
        this.p14Btn.setOnClickListener(this);
        this.undoButton.setOnClickListener(this);
        this.redoButton.setOnClickListener(this);
        this.paintButton.setOnClickListener(this);
        this.eraserButton.setOnClickListener(this);
        this.openButton.setOnClickListener(this);
        this.basePaintText.setOnClickListener(this);
        this.stickerPaintText.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.sideLayout.setOnClickListener(this);
        // Sets the initial paint tool look. The first matching package check picks the paint
        // button's tint and the base tab's text color. The usesCyanAccent branch and the final
        // else differ only in that text color.
        if (AppConfigUtils.isVideoEditor(getPackageName())) {
            ViewTintUtil.setTint(this, R.color.video_accent_color, this.paintButton);
            ViewTintUtil.setTint(this, R.color.text_color_white, this.eraserButton);
            this.basePaintText.setTextColor(Color.parseColor("#3d89fb"));
        } else if (AppConfigUtils.isNiceVideoEditor(getPackageName())) {
            ViewTintUtil.setTint(this, R.color.nice_video_accent_color, this.paintButton);
            ViewTintUtil.setTint(this, R.color.text_color_white, this.eraserButton);
            this.basePaintText.setTextColor(Color.parseColor("#55BEB0"));
        } else if (AppConfigUtils.isPosterMaker(getPackageName())) {
            ViewTintUtil.setTint(this, R.color.poster_maker_accent_color, this.paintButton);
            ViewTintUtil.setTint(this, R.color.text_color_white, this.eraserButton);
            this.basePaintText.setTextColor(Color.parseColor("#1359F1"));
        } else if (AppConfigUtils.usesCyanAccent(getPackageName())) {
            ViewTintUtil.setTint(this, R.color.accent_color, this.paintButton);
            ViewTintUtil.setTint(this, R.color.text_color_white, this.eraserButton);
            this.basePaintText.setTextColor(Color.parseColor("#67efff"));
        } else {
            ViewTintUtil.setTint(this, R.color.accent_color, this.paintButton);
            ViewTintUtil.setTint(this, R.color.text_color_white, this.eraserButton);
            this.basePaintText.setTextColor(Color.parseColor("#f7b935"));
        }
        // Badges show only when hasPrimeContent is true and neither "is_remove_ad" nor
        // "is_prime_month" is true; an absent key reads as false. The flags are read once here, so
        // a change made while the screen is open shows only after the activity is recreated.
        if (AppConfigUtils.hasPrimeContent(getPackageName())) {
            if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
                this.p3PrimeIcon.setVisibility(View.VISIBLE);
                this.p4PrimeIcon.setVisibility(View.VISIBLE);
                this.p5PrimeIcon.setVisibility(View.VISIBLE);
                this.p6PrimeIcon.setVisibility(View.VISIBLE);
                this.p7PrimeIcon.setVisibility(View.VISIBLE);
                this.p8PrimeIcon.setVisibility(View.VISIBLE);
                this.p9PrimeIcon.setVisibility(View.VISIBLE);
                this.p10PrimeIcon.setVisibility(View.VISIBLE);
                this.p11PrimeIcon.setVisibility(View.VISIBLE);
                this.p12PrimeIcon.setVisibility(View.VISIBLE);
                this.p13PrimeIcon.setVisibility(View.VISIBLE);
                this.p14PrimeIcon.setVisibility(View.VISIBLE);
            } else {
                this.p3PrimeIcon.setVisibility(View.GONE);
                this.p4PrimeIcon.setVisibility(View.GONE);
                this.p5PrimeIcon.setVisibility(View.GONE);
                this.p6PrimeIcon.setVisibility(View.GONE);
                this.p7PrimeIcon.setVisibility(View.GONE);
                this.p8PrimeIcon.setVisibility(View.GONE);
                this.p9PrimeIcon.setVisibility(View.GONE);
                this.p10PrimeIcon.setVisibility(View.GONE);
                this.p11PrimeIcon.setVisibility(View.GONE);
                this.p12PrimeIcon.setVisibility(View.GONE);
                this.p13PrimeIcon.setVisibility(View.GONE);
                this.p14PrimeIcon.setVisibility(View.GONE);
            }
        } else {
            this.p3PrimeIcon.setVisibility(View.GONE);
            this.p4PrimeIcon.setVisibility(View.GONE);
            this.p5PrimeIcon.setVisibility(View.GONE);
            this.p6PrimeIcon.setVisibility(View.GONE);
            this.p7PrimeIcon.setVisibility(View.GONE);
            this.p8PrimeIcon.setVisibility(View.GONE);
            this.p9PrimeIcon.setVisibility(View.GONE);
            this.p10PrimeIcon.setVisibility(View.GONE);
            this.p11PrimeIcon.setVisibility(View.GONE);
            this.p12PrimeIcon.setVisibility(View.GONE);
            this.p13PrimeIcon.setVisibility(View.GONE);
            this.p14PrimeIcon.setVisibility(View.GONE);
        }
        this.paintStyleLayout = (LinearLayout) findViewById(R.id.paint_style_layout);
        this.paintStyleCurve = (ImageView) findViewById(R.id.paint_style_curve);
        this.paintStyleLine = (ImageView) findViewById(R.id.paint_style_line);
        this.paintStyleCircle = (ImageView) findViewById(R.id.paint_style_circle);
        this.paintStyleRect = (ImageView) findViewById(R.id.paint_style_rect);
        // The curve style button starts highlighted with the same package accent order. The other
        // three keep their layout look until a style button is tapped.
        if (AppConfigUtils.isVideoEditor(getPackageName())) {
            ViewTintUtil.setTint(this, R.color.video_accent_color, this.paintStyleCurve);
        } else if (AppConfigUtils.isNiceVideoEditor(getPackageName())) {
            ViewTintUtil.setTint(this, R.color.nice_video_accent_color, this.paintStyleCurve);
        } else if (AppConfigUtils.isPosterMaker(getPackageName())) {
            ViewTintUtil.setTint(this, R.color.poster_maker_accent_color, this.paintStyleCurve);
        } else if (AppConfigUtils.usesCyanAccent(getPackageName())) {
            ViewTintUtil.setTint(this, R.color.accent_color, this.paintStyleCurve);
        } else {
            ViewTintUtil.setTint(this, R.color.accent_color, this.paintStyleCurve);
        }
        this.paintStyleCurve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Cam12MappingActivity.this.paintView.setPaintStyleMode(0);
                Cam12MappingActivity.this.paintStyleCurve.setColorFilter(-1);
                Cam12MappingActivity.this.paintStyleLine.setColorFilter(-1);
                Cam12MappingActivity.this.paintStyleCircle.setColorFilter(-1);
                Cam12MappingActivity.this.paintStyleRect.setColorFilter(-1);
                if (AppConfigUtils.isVideoEditor(Cam12MappingActivity.this.getPackageName())) {
                    ViewTintUtil.setTint(Cam12MappingActivity.this, R.color.video_accent_color, Cam12MappingActivity.this.paintStyleCurve);
                } else if (AppConfigUtils.isNiceVideoEditor(Cam12MappingActivity.this.getPackageName())) {
                    ViewTintUtil.setTint(Cam12MappingActivity.this, R.color.nice_video_accent_color, Cam12MappingActivity.this.paintStyleCurve);
                } else if (AppConfigUtils.isPosterMaker(Cam12MappingActivity.this.getPackageName())) {
                    ViewTintUtil.setTint(Cam12MappingActivity.this, R.color.poster_maker_accent_color, Cam12MappingActivity.this.paintStyleCurve);
                } else if (AppConfigUtils.usesCyanAccent(Cam12MappingActivity.this.getPackageName())) {
                    ViewTintUtil.setTint(Cam12MappingActivity.this, R.color.accent_color, Cam12MappingActivity.this.paintStyleCurve);
                } else {
                    ViewTintUtil.setTint(Cam12MappingActivity.this, R.color.accent_color, Cam12MappingActivity.this.paintStyleCurve);
                }
            }
        });
        // Same steps as the curve listener, with style mode 1 and the line icon tinted.
        this.paintStyleLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Cam12MappingActivity.this.paintView.setPaintStyleMode(1);
                Cam12MappingActivity.this.paintStyleCurve.setColorFilter(-1);
                Cam12MappingActivity.this.paintStyleLine.setColorFilter(-1);
                Cam12MappingActivity.this.paintStyleCircle.setColorFilter(-1);
                Cam12MappingActivity.this.paintStyleRect.setColorFilter(-1);
                if (AppConfigUtils.isVideoEditor(Cam12MappingActivity.this.getPackageName())) {
                    ViewTintUtil.setTint(Cam12MappingActivity.this, R.color.video_accent_color, Cam12MappingActivity.this.paintStyleLine);
                } else if (AppConfigUtils.isNiceVideoEditor(Cam12MappingActivity.this.getPackageName())) {
                    ViewTintUtil.setTint(Cam12MappingActivity.this, R.color.nice_video_accent_color, Cam12MappingActivity.this.paintStyleLine);
                } else if (AppConfigUtils.isPosterMaker(Cam12MappingActivity.this.getPackageName())) {
                    ViewTintUtil.setTint(Cam12MappingActivity.this, R.color.poster_maker_accent_color, Cam12MappingActivity.this.paintStyleLine);
                } else if (AppConfigUtils.usesCyanAccent(Cam12MappingActivity.this.getPackageName())) {
                    ViewTintUtil.setTint(Cam12MappingActivity.this, R.color.accent_color, Cam12MappingActivity.this.paintStyleLine);
                } else {
                    ViewTintUtil.setTint(Cam12MappingActivity.this, R.color.accent_color, Cam12MappingActivity.this.paintStyleLine);
                }
            }
        });
        // Same steps with style mode 2 and the circle icon tinted.
        this.paintStyleCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Cam12MappingActivity.this.paintView.setPaintStyleMode(2);
                Cam12MappingActivity.this.paintStyleCurve.setColorFilter(-1);
                Cam12MappingActivity.this.paintStyleLine.setColorFilter(-1);
                Cam12MappingActivity.this.paintStyleCircle.setColorFilter(-1);
                Cam12MappingActivity.this.paintStyleRect.setColorFilter(-1);
                if (AppConfigUtils.isVideoEditor(Cam12MappingActivity.this.getPackageName())) {
                    ViewTintUtil.setTint(Cam12MappingActivity.this, R.color.video_accent_color, Cam12MappingActivity.this.paintStyleCircle);
                } else if (AppConfigUtils.isNiceVideoEditor(Cam12MappingActivity.this.getPackageName())) {
                    ViewTintUtil.setTint(Cam12MappingActivity.this, R.color.nice_video_accent_color, Cam12MappingActivity.this.paintStyleCircle);
                } else if (AppConfigUtils.isPosterMaker(Cam12MappingActivity.this.getPackageName())) {
                    ViewTintUtil.setTint(Cam12MappingActivity.this, R.color.poster_maker_accent_color, Cam12MappingActivity.this.paintStyleCircle);
                } else if (AppConfigUtils.usesCyanAccent(Cam12MappingActivity.this.getPackageName())) {
                    ViewTintUtil.setTint(Cam12MappingActivity.this, R.color.accent_color, Cam12MappingActivity.this.paintStyleCircle);
                } else {
                    ViewTintUtil.setTint(Cam12MappingActivity.this, R.color.accent_color, Cam12MappingActivity.this.paintStyleCircle);
                }
            }
        });
        // Same steps with style mode 3 and the rect icon tinted.
        this.paintStyleRect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Cam12MappingActivity.this.paintView.setPaintStyleMode(3);
                Cam12MappingActivity.this.paintStyleCurve.setColorFilter(-1);
                Cam12MappingActivity.this.paintStyleLine.setColorFilter(-1);
                Cam12MappingActivity.this.paintStyleCircle.setColorFilter(-1);
                Cam12MappingActivity.this.paintStyleRect.setColorFilter(-1);
                if (AppConfigUtils.isVideoEditor(Cam12MappingActivity.this.getPackageName())) {
                    ViewTintUtil.setTint(Cam12MappingActivity.this, R.color.video_accent_color, Cam12MappingActivity.this.paintStyleRect);
                } else if (AppConfigUtils.isNiceVideoEditor(Cam12MappingActivity.this.getPackageName())) {
                    ViewTintUtil.setTint(Cam12MappingActivity.this, R.color.nice_video_accent_color, Cam12MappingActivity.this.paintStyleRect);
                } else if (AppConfigUtils.isPosterMaker(Cam12MappingActivity.this.getPackageName())) {
                    ViewTintUtil.setTint(Cam12MappingActivity.this, R.color.poster_maker_accent_color, Cam12MappingActivity.this.paintStyleRect);
                } else if (AppConfigUtils.usesCyanAccent(Cam12MappingActivity.this.getPackageName())) {
                    ViewTintUtil.setTint(Cam12MappingActivity.this, R.color.accent_color, Cam12MappingActivity.this.paintStyleRect);
                } else {
                    ViewTintUtil.setTint(Cam12MappingActivity.this, R.color.accent_color, Cam12MappingActivity.this.paintStyleRect);
                }
            }
        });
        this.sizeText = (TextView) findViewById(R.id.size_text);
    }


    public TextView basePaintText;
    public TextView stickerPaintText;
    public TextView baseText;
    public TextView stickerText;
    /**
     * Checked together with isPatternMode on confirm; if either is true, the tap goes to the
     * unlock dialog instead of saving. Confirm clears it on the same paths that clear
     * isPatternMode.
     */
    public boolean isAdPending = false;
    /**
     * Shown by the base tab and hidden by the sticker tab, together with colorRecyclerView.
     */
    public HorizontalScrollView colorScrollView;
    public RecyclerView colorRecyclerView;
    public RvColorBtnAdapter colorAdapter;
    /**
     * Its visibility decides whether IvPaint enters sticker mode 7 or plain paint mode 1.
     */
    public RecyclerView stickerRecyclerView;
    public RvSCImageAdapter stickerAdapter;
    /**
     * Spinner shown while confirm saves. It is stopped only inside the worker's runOnUiThread
     * blocks.
     */
    public RotateLoading loadingView;
    /**
     * Handed to paintView.setPaintGestureView in onCreate.
     */
    public GestureFrameLayout gestureLayout;

    /**
     * Dispatches on the view id through one if/else chain, so an id not listed changes nothing.
     * Tool branches follow a common order: show or hide the style row, set isPatternMode where
     * relevant, set paintView's mode (and the paint color, except in mode 5), hide the hardness
     * row, reopen the panel and move the highlight.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // P1 is the only tool button that sets isPatternMode false. It also restores the paint
        // button's selected look through updatePaintEraserTint, which the eraser branch had
        // switched off.
        if (id == R.id.P1Btn) {
            this.paintStyleLayout.setVisibility(View.VISIBLE);
            this.isPatternMode = false;
            updatePaintEraserTint();
            this.paintView.setMode(1);
            this.paintView.setPaintColor(this.paintColor);
            this.paintHardLayout.setVisibility(View.GONE);
            showPanel();
            hideAllBackgrounds();
            this.p1BtnBg.setVisibility(View.VISIBLE);
        } else if (id == R.id.P3Btn) {
            this.paintStyleLayout.setVisibility(View.VISIBLE);
            this.isPatternMode = true;
            this.paintView.setMode(3);
            this.paintView.setPaintColor(this.paintColor);
            this.paintHardLayout.setVisibility(View.GONE);
            updatePaintEraserTint();
            showPanel();
            hideAllBackgrounds();
            this.p3BtnBg.setVisibility(View.VISIBLE);
        } else if (id == R.id.P4Btn) {
            this.paintStyleLayout.setVisibility(View.VISIBLE);
            this.isPatternMode = true;
            this.paintView.setMode(4);
            this.paintView.setPaintColor(this.paintColor);
            this.paintHardLayout.setVisibility(View.GONE);
            updatePaintEraserTint();
            showPanel();
            hideAllBackgrounds();
            this.p4BtnBg.setVisibility(View.VISIBLE);
        } else if (id == R.id.P5Btn) {
            this.paintStyleLayout.setVisibility(View.VISIBLE);
            this.isPatternMode = true;
            // Loads pattern_1, copies it into a mutable ARGB_8888 bitmap, then scales it to
            // sourceBitmap's exact width and height without keeping the aspect ratio. For example,
            // a 300x300 pattern over a 1080x1440 image becomes 1080x1440. Any exception or
            // OutOfMemoryError is swallowed; patternBitmap then keeps whatever the last successful
            // step assigned, and mode 5 is still set below.
            try {
                this.paintView.patternBitmap = BitmapFactory.decodeResource(this.paintView.getResources(), R.drawable.pattern_1);
                this.paintView.patternBitmap = this.paintView.patternBitmap.copy(Bitmap.Config.ARGB_8888, true);
                this.paintView.patternBitmap = Bitmap.createScaledBitmap(this.paintView.patternBitmap, this.paintView.sourceBitmap.getWidth(), this.paintView.sourceBitmap.getHeight(), true);
            } catch (Exception | OutOfMemoryError ignored) {
            }
            // Mode 5 is shared by P5 and by P7 through P14, which differ only in the pattern
            // drawable loaded just before. None of them calls setPaintColor.
            this.paintView.setMode(5);
            this.paintHardLayout.setVisibility(View.GONE);
            updatePaintEraserTint();
            showPanel();
            hideAllBackgrounds();
            this.p5BtnBg.setVisibility(View.VISIBLE);
        } else if (id == R.id.P6Btn) {
            this.paintStyleLayout.setVisibility(View.VISIBLE);
            this.isPatternMode = true;
            this.paintView.setMode(6);
            this.paintView.setPaintColor(this.paintColor);
            this.paintHardLayout.setVisibility(View.GONE);
            updatePaintEraserTint();
            showPanel();
            hideAllBackgrounds();
            this.p6BtnBg.setVisibility(View.VISIBLE);
        } else if (id == R.id.P7Btn) {
            this.paintStyleLayout.setVisibility(View.VISIBLE);
            this.isPatternMode = true;
            // Same load, copy and scale as P5, using pattern_2. The field then refers to the new
            // bitmap.
            try {
                this.paintView.patternBitmap = BitmapFactory.decodeResource(this.paintView.getResources(), R.drawable.pattern_2);
                this.paintView.patternBitmap = this.paintView.patternBitmap.copy(Bitmap.Config.ARGB_8888, true);
                this.paintView.patternBitmap = Bitmap.createScaledBitmap(this.paintView.patternBitmap, this.paintView.sourceBitmap.getWidth(), this.paintView.sourceBitmap.getHeight(), true);
            } catch (Exception | OutOfMemoryError ignored) {
            }
            this.paintView.setMode(5);
            this.paintHardLayout.setVisibility(View.GONE);
            updatePaintEraserTint();
            showPanel();
            hideAllBackgrounds();
            this.p7BtnBg.setVisibility(View.VISIBLE);
        } else if (id == R.id.P8Btn) {
            this.paintStyleLayout.setVisibility(View.VISIBLE);
            this.isPatternMode = true;
            try {
                this.paintView.patternBitmap = BitmapFactory.decodeResource(this.paintView.getResources(), R.drawable.pattern_3);
                this.paintView.patternBitmap = this.paintView.patternBitmap.copy(Bitmap.Config.ARGB_8888, true);
                this.paintView.patternBitmap = Bitmap.createScaledBitmap(this.paintView.patternBitmap, this.paintView.sourceBitmap.getWidth(), this.paintView.sourceBitmap.getHeight(), true);
            } catch (Exception | OutOfMemoryError ignored) {
            }
            this.paintView.setMode(5);
            this.paintHardLayout.setVisibility(View.GONE);
            updatePaintEraserTint();
            showPanel();
            hideAllBackgrounds();
            this.p8BtnBg.setVisibility(View.VISIBLE);
        } else if (id == R.id.P9Btn) {
            this.paintStyleLayout.setVisibility(View.VISIBLE);
            this.isPatternMode = true;
            try {
                this.paintView.patternBitmap = BitmapFactory.decodeResource(this.paintView.getResources(), R.drawable.pattern_4);
                this.paintView.patternBitmap = this.paintView.patternBitmap.copy(Bitmap.Config.ARGB_8888, true);
                this.paintView.patternBitmap = Bitmap.createScaledBitmap(this.paintView.patternBitmap, this.paintView.sourceBitmap.getWidth(), this.paintView.sourceBitmap.getHeight(), true);
            } catch (Exception | OutOfMemoryError ignored) {
            }
            this.paintView.setMode(5);
            this.paintHardLayout.setVisibility(View.GONE);
            updatePaintEraserTint();
            showPanel();
            hideAllBackgrounds();
            this.p9BtnBg.setVisibility(View.VISIBLE);
        } else if (id == R.id.P10Btn) {
            this.paintStyleLayout.setVisibility(View.VISIBLE);
            this.isPatternMode = true;
            try {
                this.paintView.patternBitmap = BitmapFactory.decodeResource(this.paintView.getResources(), R.drawable.pattern_5);
                this.paintView.patternBitmap = this.paintView.patternBitmap.copy(Bitmap.Config.ARGB_8888, true);
                this.paintView.patternBitmap = Bitmap.createScaledBitmap(this.paintView.patternBitmap, this.paintView.sourceBitmap.getWidth(), this.paintView.sourceBitmap.getHeight(), true);
            } catch (Exception | OutOfMemoryError ignored) {
            }
            this.paintView.setMode(5);
            this.paintHardLayout.setVisibility(View.GONE);
            updatePaintEraserTint();
            showPanel();
            hideAllBackgrounds();
            this.p10BtnBg.setVisibility(View.VISIBLE);
        } else if (id == R.id.P11Btn) {
            this.paintStyleLayout.setVisibility(View.VISIBLE);
            this.isPatternMode = true;
            try {
                this.paintView.patternBitmap = BitmapFactory.decodeResource(this.paintView.getResources(), R.drawable.pattern_6);
                this.paintView.patternBitmap = this.paintView.patternBitmap.copy(Bitmap.Config.ARGB_8888, true);
                this.paintView.patternBitmap = Bitmap.createScaledBitmap(this.paintView.patternBitmap, this.paintView.sourceBitmap.getWidth(), this.paintView.sourceBitmap.getHeight(), true);
            } catch (Exception | OutOfMemoryError ignored) {
            }
            this.paintView.setMode(5);
            this.paintHardLayout.setVisibility(View.GONE);
            updatePaintEraserTint();
            showPanel();
            hideAllBackgrounds();
            this.p11BtnBg.setVisibility(View.VISIBLE);
        } else if (id == R.id.P12Btn) {
            this.paintStyleLayout.setVisibility(View.VISIBLE);
            this.isPatternMode = true;
            try {
                this.paintView.patternBitmap = BitmapFactory.decodeResource(this.paintView.getResources(), R.drawable.pattern_7);
                this.paintView.patternBitmap = this.paintView.patternBitmap.copy(Bitmap.Config.ARGB_8888, true);
                this.paintView.patternBitmap = Bitmap.createScaledBitmap(this.paintView.patternBitmap, this.paintView.sourceBitmap.getWidth(), this.paintView.sourceBitmap.getHeight(), true);
            } catch (Exception | OutOfMemoryError ignored) {
            }
            this.paintView.setMode(5);
            this.paintHardLayout.setVisibility(View.GONE);
            updatePaintEraserTint();
            showPanel();
            hideAllBackgrounds();
            this.p12BtnBg.setVisibility(View.VISIBLE);
        } else if (id == R.id.P13Btn) {
            this.paintStyleLayout.setVisibility(View.VISIBLE);
            this.isPatternMode = true;
            try {
                this.paintView.patternBitmap = BitmapFactory.decodeResource(this.paintView.getResources(), R.drawable.pattern_8);
                this.paintView.patternBitmap = this.paintView.patternBitmap.copy(Bitmap.Config.ARGB_8888, true);
                this.paintView.patternBitmap = Bitmap.createScaledBitmap(this.paintView.patternBitmap, this.paintView.sourceBitmap.getWidth(), this.paintView.sourceBitmap.getHeight(), true);
            } catch (Exception | OutOfMemoryError ignored) {
            }
            this.paintView.setMode(5);
            this.paintHardLayout.setVisibility(View.GONE);
            updatePaintEraserTint();
            showPanel();
            hideAllBackgrounds();
            this.p13BtnBg.setVisibility(View.VISIBLE);
        } else if (id == R.id.P14Btn) {
            this.paintStyleLayout.setVisibility(View.VISIBLE);
            this.isPatternMode = true;
            try {
                this.paintView.patternBitmap = BitmapFactory.decodeResource(this.paintView.getResources(), R.drawable.pattern_9);
                this.paintView.patternBitmap = this.paintView.patternBitmap.copy(Bitmap.Config.ARGB_8888, true);
                this.paintView.patternBitmap = Bitmap.createScaledBitmap(this.paintView.patternBitmap, this.paintView.sourceBitmap.getWidth(), this.paintView.sourceBitmap.getHeight(), true);
            } catch (Exception | OutOfMemoryError ignored) {
            }
            this.paintView.setMode(5);
            this.paintHardLayout.setVisibility(View.GONE);
            updatePaintEraserTint();
            showPanel();
            hideAllBackgrounds();
            this.p14BtnBg.setVisibility(View.VISIBLE);
        } else if (id == R.id.BasePaint) {
            this.colorScrollView.setVisibility(View.VISIBLE);
            this.paintHardLayout.setVisibility(View.GONE);
            this.colorRecyclerView.setVisibility(View.VISIBLE);
            this.stickerRecyclerView.setVisibility(View.GONE);
            // Uses the same hex values and check order as initViews uses for this label.
            if (AppConfigUtils.isVideoEditor(getPackageName())) {
                this.basePaintText.setTextColor(Color.parseColor("#3d89fb"));
            } else if (AppConfigUtils.isNiceVideoEditor(getPackageName())) {
                this.basePaintText.setTextColor(Color.parseColor("#55BEB0"));
            } else if (AppConfigUtils.isPosterMaker(getPackageName())) {
                this.basePaintText.setTextColor(Color.parseColor("#1359F1"));
            } else if (AppConfigUtils.usesCyanAccent(getPackageName())) {
                this.basePaintText.setTextColor(Color.parseColor("#67efff"));
            } else {
                this.basePaintText.setTextColor(Color.parseColor("#f7b935"));
            }
            this.baseText.setVisibility(View.VISIBLE);
            this.stickerPaintText.setTextColor(-1);
            this.stickerText.setVisibility(View.INVISIBLE);
            showPanel();
            // Repeats updatePaintEraserTint's tint and icon steps inline.
            if (AppConfigUtils.isVideoEditor(getPackageName())) {
                ViewTintUtil.setTint(this, R.color.video_accent_color, this.paintButton);
                ViewTintUtil.setTint(this, R.color.white_text_color, this.eraserButton);
            } else if (AppConfigUtils.isNiceVideoEditor(getPackageName())) {
                ViewTintUtil.setTint(this, R.color.nice_video_accent_color, this.paintButton);
                ViewTintUtil.setTint(this, R.color.white_text_color, this.eraserButton);
            } else if (AppConfigUtils.isPosterMaker(getPackageName())) {
                ViewTintUtil.setTint(this, R.color.poster_maker_accent_color, this.paintButton);
                ViewTintUtil.setTint(this, R.color.white_text_color, this.eraserButton);
            } else {
                ViewTintUtil.setTint(this, R.color.accent_color, this.paintButton);
                ViewTintUtil.setTint(this, R.color.white_text_color, this.eraserButton);
            }
            this.paintButton.setImageResource(R.drawable.ic_doodle_paint_selected);
            this.eraserButton.setImageResource(R.drawable.ic_doodle_eraser_normal);
            this.paintStyleLayout.setVisibility(View.VISIBLE);
            this.paintView.setMode(1);
            this.paintView.setPaintColor(this.paintColor);
            hideAllBackgrounds();
            this.p1BtnBg.setVisibility(View.VISIBLE);
        } else if (id == R.id.IvEraser) {
            if (AppConfigUtils.isVideoEditor(getPackageName())) {
                ViewTintUtil.setTint(this, R.color.video_accent_color, this.eraserButton);
                ViewTintUtil.setTint(this, R.color.white_text_color, this.paintButton);
            } else if (AppConfigUtils.isNiceVideoEditor(getPackageName())) {
                ViewTintUtil.setTint(this, R.color.nice_video_accent_color, this.eraserButton);
                ViewTintUtil.setTint(this, R.color.white_text_color, this.paintButton);
            } else if (AppConfigUtils.isPosterMaker(getPackageName())) {
                ViewTintUtil.setTint(this, R.color.poster_maker_accent_color, this.eraserButton);
                ViewTintUtil.setTint(this, R.color.white_text_color, this.paintButton);
            } else {
                ViewTintUtil.setTint(this, R.color.accent_color, this.eraserButton);
                ViewTintUtil.setTint(this, R.color.white_text_color, this.paintButton);
            }

            this.eraserButton.setImageResource(R.drawable.ic_doodle_eraser_selected);
            this.paintButton.setImageResource(R.drawable.ic_doodle_paint_normal);
            if (this.openButton.getVisibility() == View.VISIBLE) {
                this.seekBarLayout.setVisibility(View.GONE);
                this.openButton.setVisibility(View.GONE);
            }
            this.paintStyleLayout.setVisibility(View.GONE);
            this.paintStyleCurve.performClick();
            this.paintView.setMode(2);
            this.paintHardLayout.setVisibility(View.GONE);
            hideAllBackgrounds();
        } else if (id == R.id.IvOpen) {
            if (this.seekBarLayout.getVisibility() == View.GONE) {
                this.openButton.setImageResource(R.drawable.ic_doodle_down);
                this.seekBarLayout.setVisibility(View.VISIBLE);
            } else {
                this.openButton.setImageResource(R.drawable.ic_doodle_up);
                this.seekBarLayout.setVisibility(View.GONE);
            }
        } else if (id == R.id.IvPaint) {
            updatePaintEraserTint();
            showPanel();
            if (this.stickerRecyclerView.getVisibility() == View.VISIBLE) {
                this.paintStyleLayout.setVisibility(View.GONE);
                this.paintStyleCurve.performClick();
                this.paintView.setMode(7);
                this.paintView.stickerIndex = this.defaultStyle;
                this.paintView.applySticker();
            } else {
                this.paintStyleLayout.setVisibility(View.VISIBLE);
                this.paintView.setMode(1);
                this.paintView.setPaintColor(this.paintColor);
                this.paintHardLayout.setVisibility(View.GONE);
                showPanel();
                hideAllBackgrounds();
                this.p1BtnBg.setVisibility(View.VISIBLE);
            }
            if (this.seekBarLayout.getVisibility() == View.GONE) {
                this.openButton.setImageResource(R.drawable.ic_doodle_up);
            } else {
                this.openButton.setImageResource(R.drawable.ic_doodle_down);
            }
        } else if (id == R.id.IvRedo) {
            // Moves the last action (and the action paired with it) back onto the undo list.
            if (this.paintView.redoActions != null && !this.paintView.redoActions.isEmpty()) {
                // Takes the last queued redo action. With two or more queued, it moves that action
                // to undoActions, reads the new last one, and moves that one too if the first had
                // type 4. Example: redo [X, Y, A] with A.type 4 moves A, then Y, leaving [X]; with
                // one action left, the type 62 check below is skipped. With a single queued
                // action, only that one moves.
                DoodleAction doodleAction = this.paintView.redoActions.get(this.paintView.redoActions.size() - 1);
                if (this.paintView.redoActions.size() >= 2) {
                    this.paintView.undoActions.add(doodleAction);
                    this.paintView.redoActions.remove(this.paintView.redoActions.size() - 1);
                    DoodleAction doodleAction2 = this.paintView.redoActions.get(this.paintView.redoActions.size() - 1);
                    if (doodleAction.type == 4) {
                        this.paintView.undoActions.add(doodleAction2);
                        this.paintView.redoActions.remove(this.paintView.redoActions.size() - 1);
                    }
                    // With two or more still queued, a type 62 on the action read second moves it,
                    // and then the action ViewTintUtil.getFromEnd returned for 2, onto
                    // undoActions. Each move is paired with a removal from the end of redoActions.
                    if (this.paintView.redoActions.size() >= 2) {
                        DoodleAction doodleAction3 = (DoodleAction) ViewTintUtil.getFromEnd(this.paintView.redoActions, 2);
                        if (doodleAction2.type == 62) {
                            this.paintView.undoActions.add(doodleAction2);
                            this.paintView.redoActions.remove(this.paintView.redoActions.size() - 1);
                            this.paintView.undoActions.add(doodleAction3);
                            this.paintView.redoActions.remove(this.paintView.redoActions.size() - 1);
                        }
                    }
                } else {
                    this.paintView.undoActions.add(doodleAction);
                    this.paintView.redoActions.remove(this.paintView.redoActions.size() - 1);
                }
                // rebuildActions and refreshCanvas run only when something moved, and only after
                // both lists have their final contents.
                this.paintView.rebuildActions();
                this.paintView.refreshCanvas();
            }
            // Runs even when redoActions is null or empty, so after every tap the tints match
            // canUndo and canRedo.
            updateUndoRedoState();
        } else if (id == R.id.IvUndo) {
            // Moves the last action (and the action paired with it) onto the redo list.
            if (this.paintView.undoActions != null && this.paintView.undoActions.size() >= 1) {
                // Reads the actions ViewTintUtil.getFromEnd returns for 1 and 2. With two or more,
                // the first always moves to redoActions, and the second follows when its type is
                // 4. Example: undo [P, Q, A] with Q.type 4 gives redo [A, Q] and undo [P]. A redo
                // then sees type 4 on Q and moves Q and then A back, restoring [P, Q, A].
                DoodleAction doodleAction = (DoodleAction) ViewTintUtil.getFromEnd(this.paintView.undoActions, 1);
                if (this.paintView.undoActions.size() >= 2) {
                    DoodleAction doodleAction2 = (DoodleAction) ViewTintUtil.getFromEnd(this.paintView.undoActions, 2);
                    this.paintView.redoActions.add(doodleAction);
                    this.paintView.undoActions.remove(this.paintView.undoActions.size() - 1);
                    if (doodleAction2.type == 4) {
                        this.paintView.redoActions.add(doodleAction2);
                        this.paintView.undoActions.remove(this.paintView.undoActions.size() - 1);
                    }
                    // After that, if two or more actions remain and the one getFromEnd returns for
                    // 1 has type 62, it and the one returned for 2 also move to redoActions.
                    if (this.paintView.undoActions.size() >= 2) {
                        DoodleAction doodleAction3 = (DoodleAction) ViewTintUtil.getFromEnd(this.paintView.undoActions, 1);
                        DoodleAction doodleAction4 = (DoodleAction) ViewTintUtil.getFromEnd(this.paintView.undoActions, 2);
                        if (doodleAction3.type == 62) {
                            this.paintView.redoActions.add(doodleAction3);
                            this.paintView.undoActions.remove(this.paintView.undoActions.size() - 1);
                            this.paintView.redoActions.add(doodleAction4);
                            this.paintView.undoActions.remove(this.paintView.undoActions.size() - 1);
                        }
                    }
                } else {
                    // A lone action moves by itself, with no pairing checks.
                    this.paintView.redoActions.add(doodleAction);
                    this.paintView.undoActions.remove(this.paintView.undoActions.size() - 1);
                }
                this.paintView.rebuildActions();
                this.paintView.refreshCanvas();
            }
            updateUndoRedoState();
        } else if (id == R.id.SCPaint) {
            this.colorScrollView.setVisibility(View.GONE);
            this.paintHardLayout.setVisibility(View.GONE);
            this.colorRecyclerView.setVisibility(View.GONE);
            this.stickerRecyclerView.setVisibility(View.VISIBLE);
            if (AppConfigUtils.isVideoEditor(getPackageName())) {
                this.stickerPaintText.setTextColor(Color.parseColor("#3d89fb"));
            } else if (AppConfigUtils.isNiceVideoEditor(getPackageName())) {
                this.stickerPaintText.setTextColor(Color.parseColor("#55BEB0"));
            } else if (AppConfigUtils.isPosterMaker(getPackageName())) {
                this.stickerPaintText.setTextColor(Color.parseColor("#1359F1"));
            } else if (AppConfigUtils.usesCyanAccent(getPackageName())) {
                this.stickerPaintText.setTextColor(Color.parseColor("#67efff"));
            } else {
                this.stickerPaintText.setTextColor(Color.parseColor("#f7b935"));
            }
            this.stickerText.setVisibility(View.VISIBLE);
            // -1 turns the inactive base label opaque white.
            this.basePaintText.setTextColor(-1);
            this.baseText.setVisibility(View.INVISIBLE);
            updatePaintEraserTint();
            showPanel();
            this.paintStyleLayout.setVisibility(View.GONE);
            this.paintStyleCurve.performClick();
            this.paintView.setMode(7);
            // defaultStyle is the sticker last picked in the sticker list (1 at first).
            this.paintView.stickerIndex = this.defaultStyle;
            this.paintView.applySticker();
        } else if (id == R.id.ic_close) {
            // Close swaps the button image, then runs the same broadcast and finish as back_btn
            // and the Back key, without saving.
            this.closeButton.setImageResource(R.drawable.btn_exit);
            // setPackage limits delivery of the "finish_doodle_view" broadcast to receivers in
            // this app's own package.
            Intent closeIntent = new Intent("finish_doodle_view");
            closeIntent.setPackage(getPackageName());
            sendBroadcast(closeIntent);
            finish();
            // Called after finish: 0 gives no enter animation, and R.anim.doodle_out plays as the
            // exit animation.
            overridePendingTransition(0, R.anim.doodle_out);
        } else if (id == R.id.back_btn) {
            // Same broadcast and exit as close, but closeButton's image is left unchanged.
            Intent intentBack = new Intent("finish_doodle_view");
            intentBack.setPackage(getPackageName());
            sendBroadcast(intentBack);
            finish();
            overridePendingTransition(0, R.anim.doodle_out);
        } else if (id == R.id.ic_confirm) {
            // Confirm gate. When hasPrimeContent is true, any one of "is_remove_ad",
            // "is_prime_month" or "watch_ad_success" clears both blocking flags.
            // "watch_ad_success" is then written false, so that flag allows a single pass through
            // this gate. Without prime content, both flags are cleared unconditionally.
            if (AppConfigUtils.hasPrimeContent(getPackageName())) {
                if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) || PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false) || PreferenceManager.getDefaultSharedPreferences(this).getBoolean("watch_ad_success", false)) {
                    this.isPatternMode = false;
                    this.isAdPending = false;
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so a later read in this process already sees false.
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("watch_ad_success", false).apply();
                }
            } else {
                this.isPatternMode = false;
                this.isAdPending = false;
            }
            // Saves only when both flags are false. Otherwise the unlock dialog receives the
            // result bitmap, rendered on the UI thread.
            if (!this.isPatternMode && !this.isAdPending) {
                this.confirmButton.setImageResource(R.drawable.btn_commit);
                try {
                    // The spinner is shown before the worker starts and is stopped only by the
                    // error or the success block posted back to the UI thread.
                    this.loadingView.setVisibility(View.VISIBLE);
                    this.loadingView.start();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // getResultBitmap is called on the worker thread, so anything it
                                // does must be safe off the UI thread.
                                Bitmap bitmapObtainResultBitmap = Cam12MappingActivity.this.paintView.getResultBitmap();
                                // A null result skips saving without a message. A failure shows the
                                // error text and keeps the activity open.
                                if (bitmapObtainResultBitmap != null) {
                                    // Both branches write the same doodle.png in getFilesDir(),
                                    // replacing any earlier file, and store its absolute path
                                    // under "doodle_result_file_path".
                                    if (AppConfigUtils.isVideoEditor(Cam12MappingActivity.this.getPackageName()) || AppConfigUtils.isNiceVideoEditor(Cam12MappingActivity.this.getPackageName())) {
                                        File file = new File(Cam12MappingActivity.this.getFilesDir(), "doodle.png");
                                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                                        // PNG is lossless, so the quality argument 100 does not
                                        // change the output. The stream is flushed and closed
                                        // after the preference write.
                                        bitmapObtainResultBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                                        PreferenceManager.getDefaultSharedPreferences(Cam12MappingActivity.this).edit().putString("doodle_result_file_path", file.getAbsolutePath()).apply();
                                        fileOutputStream.flush();
                                        fileOutputStream.close();
                                    } else {
                                        File file2 = new File(Cam12MappingActivity.this.getFilesDir(), "doodle.png");
                                        FileOutputStream fileOutputStream2 = new FileOutputStream(file2);
                                        bitmapObtainResultBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream2);
                                        PreferenceManager.getDefaultSharedPreferences(Cam12MappingActivity.this).edit().putString("doodle_result_file_path", file2.getAbsolutePath()).apply();
                                        fileOutputStream2.flush();
                                        fileOutputStream2.close();
                                    }
                                }
                            } catch (Exception | OutOfMemoryError e) {
                                // The toast and spinner updates are posted with runOnUiThread
                                // because this worker thread must not touch views. The return that
                                // follows skips the success block.
                                Cam12MappingActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Cam12MappingActivity.this.loadingView.setVisibility(View.GONE);
                                            Cam12MappingActivity.this.loadingView.stop();
                                            ToastUtils.create(Cam12MappingActivity.this, Cam12MappingActivity.this.getResources().getText(R.string.error), 0).show();
                                        } catch (Exception ignored) {
                                        }
                                    }
                                });
                                return;
                            }
                            // Runs when saving succeeded or was skipped for a null result.
                            Cam12MappingActivity.this.runOnUiThread(new Runnable() {
                                // Stops the spinner, broadcasts "finish_doodle_view" within this
                                // package, and finishes with the same exit animation as close and
                                // back. Exceptions here are swallowed.
                                @Override
                                public void run() {
                                    try {
                                        Cam12MappingActivity.this.loadingView.setVisibility(View.GONE);
                                        Cam12MappingActivity.this.loadingView.stop();
                                        Intent intent = new Intent("finish_doodle_view");
                                        intent.setPackage(Cam12MappingActivity.this.getPackageName());
                                        Cam12MappingActivity.this.sendBroadcast(intent);
                                        Cam12MappingActivity.this.finish();
                                        Cam12MappingActivity.this.overridePendingTransition(0, R.anim.doodle_out);
                                    } catch (Exception ignored) {
                                    }
                                }
                            });
                        }
                    }).start();
                } catch (Exception ignored) {
                }
            } else {
                // Passes the rendered result to AppConfigUtils.showUnlockDialog; this branch
                // writes no file itself.
                AppConfigUtils.showUnlockDialog(this, this.paintView.getResultBitmap());
            }
        }
    }

    /**
     * Everything, including super.onCreate, runs inside one try. Any Exception or OutOfMemoryError
     * finishes the activity with an error toast, so an absent view id or a failed inflation ends
     * the screen for those failures.
     */
    @Override
    public void onCreate(Bundle bundle) {
        try {
            super.onCreate(bundle);
            // The layout and status-bar color come from the first matching package check, with
            // isCutBg checked first. Each of these layouts has to contain every id that initViews
            // looks up.
            if (AppConfigUtils.isCutBg(getPackageName())) {
                AppConfigUtils.setStatusBarColor(this, Color.BLACK);
                setContentView(R.layout.activity_map_for_cutbg);
            } else if (AppConfigUtils.isVideoEditor(getPackageName())) {
                AppConfigUtils.setStatusBarColor(this, 0xFF1E1E1E);
                setContentView(R.layout.activity_map_for_videoeditor);
            } else if (AppConfigUtils.isNiceVideoEditor(getPackageName())) {
                AppConfigUtils.setStatusBarColor(this, 0xFF181818);
                setContentView(R.layout.activity_map_for_nicevideoeditor);
            } else if (AppConfigUtils.isPosterMaker(getPackageName())) {
                setContentView(R.layout.activity_map_for_poster);
                // On API 23 (M) and later the status bar is colored directly. Older versions add
                // FLAG_FULLSCREEN instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().setStatusBarColor(0xFF0B0B0B);
                } else {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            } else {
                AppConfigUtils.setStatusBarColor(this, Color.BLACK);
                setContentView(R.layout.activity_map);
            }
            // The order matters. initViews binds the fields everything else uses, and
            // applyBackgroundBitmap gives paintView its sourceBitmap before any pattern button
            // scales to it. initColorList and initThumbnailList must come before
            // initRecyclerViews.
            initViews();
            applyBackgroundBitmap();
            initSeekBars();
            // Queues the first hide message, so the preview radius set a few lines below drops to
            // zero after one second.
            this.hideHandler.sendEmptyMessageDelayed(1, 1000);
            initColorList();
            initThumbnailList();
            initRecyclerViews();
            updateUndoRedoState();
            this.paintView.setPaintGestureView(this.gestureLayout);
            try {
                // The starting brush follows the seek bar formula: size 12, and radius 12 / 2 = 6
                // for both views.
                this.paintView.setBrushSize(12);
                this.paintView.updateBrush();
                this.paintView.brushRadius = 6;
                this.paintView.previewRadius = 6;
                this.paintView.updatePreview();
                this.circleView.scale = this.brushScale;
                this.circleView.radius = 6;
                this.circleView.previewRadius = 6;
                this.circleView.refresh();
            } catch (Exception e3) {
            }
            // setBackgroundDrawable(null) stops the window from drawing its own background.
            // FLAG_SECURE keeps the window out of screenshots and shows it blank in the
            // recent-apps list.
            getWindow().setBackgroundDrawable(null);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } catch (Exception | OutOfMemoryError e) {
            finish();
            int toastState = ToastUtils.toastMode;
            ToastUtils.create(this, getResources().getText(R.string.error), 0).show();
        }
    }

    /**
     * Clears the static reference so the caller's bitmap is not held past this screen. The views
     * work on the copies made in applyBackgroundBitmap.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sharedBitmap != null) {
            sharedBitmap = null;
        }
    }

    /**
     * The Back key does what back_btn does: broadcast, finish and exit animation. It returns true
     * to consume the event; other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent("finish_doodle_view");
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
            finish();
            overridePendingTransition(0, R.anim.doodle_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sets paintView's background to black and gives paintView and circleView separate mutable
     * copies of sharedBitmap in its own config. Changes to one copy therefore do not reach the
     * other copy or the caller's bitmap. When sharedBitmap is null, both sourceBitmap fields are
     * left as they were.
     */
    public final void applyBackgroundBitmap() {
        this.paintView.setBackgroundColor(Color.parseColor("#000000"));
        Bitmap bitmap = sharedBitmap;
        if (bitmap != null) {
            this.paintView.sourceBitmap = bitmap.copy(bitmap.getConfig(), true);
        }
        Bitmap circleBitmap = sharedBitmap;
        if (circleBitmap != null) {
            this.circleView.sourceBitmap = circleBitmap.copy(circleBitmap.getConfig(), true);
        }
    }
}
