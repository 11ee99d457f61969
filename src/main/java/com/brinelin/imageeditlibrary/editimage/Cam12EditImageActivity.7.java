package com.brinelin.imageeditlibrary.editimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.brinelin.imageeditlibrary.BaseCommonActivity;
import com.brinelin.imageeditlibrary.editimage.fragment.AddTagFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.BackgroundFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.BorderFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.ColorMatrixFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.CoolS20StickerFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.CropFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.DoodleFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.FilterListFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.FlareFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.FrameFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.MirrorFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.Os13StickerFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.RotateFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.StirckerFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.TiltShiftFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.VignetteFragment;
import com.brinelin.imageeditlibrary.editimage.ui.AddTextFragment;
import com.brinelin.imageeditlibrary.editimage.ui.TextPiece;
import com.brinelin.imageeditlibrary.editimage.ui.TextStickerView;
import com.brinelin.imageeditlibrary.editimage.view.BorderView;
import com.brinelin.imageeditlibrary.editimage.view.MirrorBottomLeftView;
import com.brinelin.imageeditlibrary.editimage.view.MirrorBottomRightView;
import com.brinelin.imageeditlibrary.editimage.view.MirrorLeftView;
import com.brinelin.imageeditlibrary.editimage.view.MirrorRightView;
import com.brinelin.imageeditlibrary.editimage.view.MirrorTopLeftView;
import com.brinelin.imageeditlibrary.editimage.view.MirrorTopRightView;
import com.brinelin.imageeditlibrary.editimage.view.RotateImageView;
import com.example.fontlibs.FontTextSticker;

import lib.base.common.config.AppConfigUtils;
import lib.base.common.helper.EditHelper;
import lib.base.common.state.AppFlags;
import lib.base.common.widget.ToastUtils;
import lib.camera.core.edit.params.CameraRotation;
import lib.camera.core.edit.params.PreviewSize;
import app.editimage.filterlisteners.VignetteBitmapApplier;
import lib.graphics.bitmap.tools.BitmapCropUtils;
import java.util.ArrayList;
import java.util.Objects;

/**
 * 图片编辑主页面
 */
public class Cam12EditImageActivity extends BaseCommonActivity {

    /**
     * One fragment per tool. The listener below dereferences the fragment matching the current
     * mode without a null check.
     */
    public FilterListFragment filterListFragment;
    public CropFragment cropFragment;
    public RotateFragment rotateFragment;
    public AddTextFragment addTextFragment;
    public AddTagFragment addTagFragment;
    public FrameFragment frameFragment;
    public DoodleFragment doodleFragment;
    public ColorMatrixFragment colorMatrixFragment;
    public TiltShiftFragment tiltShiftFragment;
    public VignetteFragment vignetteFragment;
    public BackgroundFragment backgroundFragment;
    public BorderFragment borderFragment;
    public MirrorFragment mirrorFragment;
    public FlareFragment flareFragment;
    public Os13StickerFragment os13StickerFragment;
    public CoolS20StickerFragment coolS20StickerFragment;
    public FrameLayout middleFrameLayout;
    public TextView subtitleText;
    public View contentView;
    public TextView labelText;
    public SeekBar fourthSeekBar;
    public LinearLayout toolbarLayout;
    public SeekBar opacitySeekBar;
    public TextView countText;
    public MirrorTopRightView mirrorTopRightView;
    public LinearLayout secondaryToolbarLayout;
    public FrameLayout effectFrame;
    public TextView secondMenuLabel;
    public TextView ninthMenuLabel;
    public TextView eleventhMenuLabel;
    public FontTextSticker currentFontSticker;
    public FrameLayout absorbColorContainer;
    public BorderView borderView;
    public ImageView flareIconView;
    public EditHelper editHelper;
    public StirckerFragment stickerFragment;
    /**
     * Starts empty and is never null.
     */
    public ArrayList<FontTextSticker> fontTextStickers = new ArrayList<>();

    /**
     * Handles the confirm action for the active tool, selected by mode. Each tool branch commits
     * that tool's result, then brings back the main menu, back and save views, clears
     * AppFlags.isEditing, and applies the ad and extra-layout rules.
     */
    public final class BottomToolClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Font stickers are shown again first, for every mode, before any tool commits its
            // result.
            showFontStickers();
            Cam12EditImageActivity activity = Cam12EditImageActivity.this;
            // Every branch assigns isDone, and only a successful filter sets it to true.
            boolean isDone;

            switch (mode) {
                case 1: // stickers
                    // The sticker fragment is picked by package name. The os13 check wins over
                    // coolS20, and stickerFragment is used only when neither matches, so only that
                    // one fragment needs to exist for a given package.
                    if (AppConfigUtils.isOs13App(activity.getPackageName())) {
                        os13StickerFragment.backToMain();
                    } else if (AppConfigUtils.isCoolS20App(getPackageName())) {
                        coolS20StickerFragment.backToMain();
                    } else {
                        stickerFragment.backToMain();
                    }

                    mainMenuView.setVisibility(View.VISIBLE);
                    topBackView.setVisibility(View.VISIBLE);
                    topSaveView.setVisibility(View.VISIBLE);
                    AppFlags.isEditing = false;
                    // The ad layout is shown only when neither "is_remove_ad" nor "is_prime_month"
                    // is true. A missing key reads as false, so a fresh install shows it. A null
                    // adLayout is skipped. Every non-default branch repeats this check.
                    if (!PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_prime_month", false)) {
                        if (adLayout != null) {
                            adLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    // For packages where hidesExtraLayout is true, extraLayout is hidden rather
                    // than shown, and a null layout is ignored. Every non-default branch repeats
                    // this step.
                    if (AppConfigUtils.hidesExtraLayout(getPackageName())) {
                        if (extraLayout != null) {
                            extraLayout.setVisibility(View.GONE);
                        }
                    }
                    isDone = false;
                    break;
                case 2: // filter
                    // applyFilter decides the path. When it returns false, the main screen is
                    // restored here and the tail steps below run. When it returns true, only the
                    // stickers are hidden, and both the main-screen restoration and the overlay
                    // steps are skipped.
                    isDone = filterListFragment.applyFilter();
                    if (!isDone) {
                        mainMenuView.setVisibility(View.VISIBLE);
                        topBackView.setVisibility(View.VISIBLE);
                        topSaveView.setVisibility(View.VISIBLE);
                        AppFlags.isEditing = false;
                        if (!PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_prime_month", false)) {
                            if (adLayout != null) {
                                adLayout.setVisibility(View.VISIBLE);
                            }
                        }

                        if (AppConfigUtils.hidesExtraLayout(getPackageName())) {
                            if (extraLayout != null) {
                                extraLayout.setVisibility(View.GONE);
                            }
                        }
                        break;
                    }
                    hideStickers();
                    break;
                case 3: { // crop
                    CropFragment fragment = cropFragment;
                    // A new CropTask is built on every confirm because an AsyncTask instance can
                    // execute only once. It runs in the background, so the main UI below is
                    // restored before the crop finishes.
                    fragment.cropTask = fragment.new CropTask(null);
                    fragment.cropTask.execute(new Bitmap[]{fragment.activity.mainBitmap});
                    mainMenuView.setVisibility(View.VISIBLE);
                    topBackView.setVisibility(View.VISIBLE);
                    topSaveView.setVisibility(View.VISIBLE);
                    AppFlags.isEditing = false;
                    if (!PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_prime_month", false)) {
                        if (adLayout != null) {
                            adLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    if (AppConfigUtils.hidesExtraLayout(getPackageName())) {
                        if (extraLayout != null) {
                            extraLayout.setVisibility(View.GONE);
                        }
                    }
                    isDone = false;
                    break;
                }
                case 4: { // rotate
                    RotateFragment fragment = rotateFragment;
                    try {
                        RotateImageView rotateView = fragment.rotateImageView;
                        if (rotateView != null) {
                            // The save flag is set before the capture and cleared after the
                            // commit, on both the success and failure paths.
                            rotateView.setIsToSaveBitmap(true);
                            fragment.angleSeekBar.setProgress(45);
                            // The capture uses the view's current size in ARGB_4444, 2 bytes per
                            // pixel against 4 for ARGB_8888. A zero width or height makes
                            // createBitmap throw, which lands in the catch below.
                            Bitmap bitmap = Bitmap.createBitmap(fragment.rotateImageView.getWidth(), fragment.rotateImageView.getHeight(),
                                    Bitmap.Config.ARGB_4444);
                            Canvas canvas = new Canvas(bitmap);
                            ImageView imageView = fragment.rotateImageView;
                            // The view is laid out to its layout-param size before drawing, so the
                            // canvas gets drawn at those bounds.
                            imageView.layout(0, 0, imageView.getLayoutParams().width, fragment.rotateImageView.getLayoutParams().height);
                            fragment.rotateImageView.draw(canvas);
                            // The crop rect is rounded to whole pixels, so a left edge of 10.6
                            // becomes 11 and 10.4 becomes 10.
                            Bitmap croppedBitmap = BitmapCropUtils.crop(bitmap, Math.round(fragment.cropRect.left),
                                    Math.round(fragment.cropRect.top), Math.round(fragment.cropRect.width()),
                                    Math.round(fragment.cropRect.height()));
                            // Clockwise turns of 1, 2 or 3 rotate by 90, 180 or 270 degrees. Any
                            // other count, including 0, leaves the bitmap as it is.
                            // Counter-clockwise turns are applied next on the result, so one
                            // clockwise turn plus one counter-clockwise turn give no net rotation.
                            // Each step allocates a new filtered bitmap.
                            int clockwise = fragment.clockwiseTurns;
                            if (clockwise == 1) {
                                Matrix matrix = new Matrix();
                                matrix.postRotate(90.0F);
                                croppedBitmap = Bitmap.createBitmap(croppedBitmap, 0, 0, croppedBitmap.getWidth(),
                                        croppedBitmap.getHeight(), matrix, true);
                            } else if (clockwise == 2) {
                                Matrix matrix = new Matrix();
                                matrix.postRotate(180.0F);
                                croppedBitmap = Bitmap.createBitmap(croppedBitmap, 0, 0, croppedBitmap.getWidth(),
                                        croppedBitmap.getHeight(), matrix, true);
                            } else if (clockwise == 3) {
                                Matrix matrix = new Matrix();
                                matrix.postRotate(270.0F);
                                croppedBitmap = Bitmap.createBitmap(croppedBitmap, 0, 0, croppedBitmap.getWidth(),
                                        croppedBitmap.getHeight(), matrix, true);
                            }
                            int counterClockwise = fragment.counterClockwiseTurns;
                            if (counterClockwise == 1) {
                                Matrix matrix = new Matrix();
                                matrix.postRotate(-90.0F);
                                croppedBitmap = Bitmap.createBitmap(croppedBitmap, 0, 0, croppedBitmap.getWidth(),
                                        croppedBitmap.getHeight(), matrix, true);
                            } else if (counterClockwise == 2) {
                                Matrix matrix = new Matrix();
                                matrix.postRotate(-180.0F);
                                croppedBitmap = Bitmap.createBitmap(croppedBitmap, 0, 0, croppedBitmap.getWidth(),
                                        croppedBitmap.getHeight(), matrix, true);
                            } else if (counterClockwise == 3) {
                                Matrix matrix = new Matrix();
                                matrix.postRotate(-270.0F);
                                croppedBitmap = Bitmap.createBitmap(croppedBitmap, 0, 0, croppedBitmap.getWidth(),
                                        croppedBitmap.getHeight(), matrix, true);
                            }
                            fragment.activity.changeMainBitmap(croppedBitmap);
                            fragment.isApplied = true;
                            fragment.backToMain();
                            fragment.rotateImageView.setIsToSaveBitmap(false);
                        }
                    } catch (Exception e) {
                        // Any failure in capture, crop or rotation commits fragment.originalBitmap
                        // instead. The fragment is still marked applied and the save flag is
                        // cleared, so the mode always exits.
                        fragment.activity.changeMainBitmap(fragment.originalBitmap);
                        fragment.isApplied = true;
                        fragment.backToMain();
                        fragment.rotateImageView.setIsToSaveBitmap(false);
                    }
                    mainMenuView.setVisibility(View.VISIBLE);
                    topBackView.setVisibility(View.VISIBLE);
                    topSaveView.setVisibility(View.VISIBLE);
                    AppFlags.isEditing = false;
                    // This runs after the rotate result is committed, whether or not capture
                    // succeeded. When either preview dimension is 0, the sizes stay as they are.
                    if (PreviewSize.width != 0 && PreviewSize.height != 0) {
                        int degrees = CameraRotation.degrees;
                        // a quarter turn swaps the stored width and height
                        if (degrees != -1 && (Math.abs(0 - degrees) == 90 || Math.abs(0 - CameraRotation.degrees) == 270)) {
                            int temp = PreviewSize.width;
                            PreviewSize.width = PreviewSize.height;
                            PreviewSize.height = temp;
                        }
                    }
                    if (!PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_prime_month", false)) {
                        if (adLayout != null) {
                            adLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    if (AppConfigUtils.hidesExtraLayout(getPackageName())) {
                        if (extraLayout != null) {
                            extraLayout.setVisibility(View.GONE);
                        }
                    }
                    isDone = false;
                    break;
                }
                case 5: { // text
                    FrameLayout textLayout = mTextStickerLayout;
                    // Every child of mTextStickerLayout is cast to TextPiece, so a child of any
                    // other type throws ClassCastException before any text state is reset. An
                    // empty layout skips the loop.
                    int count = textLayout.getChildCount();
                    for (int i = 0; i < count; i++) {
                        ((TextPiece) textLayout.getChildAt(i)).isFixed = true;
                    }
                    AddTextFragment fragment = addTextFragment;
                    TextStickerView textStickerView = fragment.textStickerView;
                    // The sticker view is reset and its current text cleared before the input is
                    // hidden. The input is hidden only if it is showing.
                    textStickerView.resetView();
                    textStickerView.currentText = null;
                    if (textStickerView.isInputShowing) {
                        textStickerView.hideInput();
                    }
                    fragment.activity.mainImage.setScaleEnabled(false);
                    BaseCommonActivity hostActivity = fragment.activity;
                    // Mode 0 and pager page 0 return the host to its base state. Text is the only
                    // branch that resets mode here itself.
                    hostActivity.mode = 0;
                    hostActivity.bottomPager.setCurrentItem(0);
                    fragment.activity.editBar.setVisibility(View.GONE);
                    fragment.activity.editTitle.setText("");
                    fragment.activity.textOptionsLayout.setVisibility(View.GONE);
                    mainMenuView.setVisibility(View.VISIBLE);
                    topBackView.setVisibility(View.VISIBLE);
                    topSaveView.setVisibility(View.VISIBLE);
                    AppFlags.isEditing = false;
                    if (!PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_prime_month", false)) {
                        if (adLayout != null) {
                            adLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    if (AppConfigUtils.hidesExtraLayout(getPackageName())) {
                        if (extraLayout != null) {
                            extraLayout.setVisibility(View.GONE);
                        }
                    }
                    isDone = false;
                    break;
                }
                case 6: // doodle
                    Objects.requireNonNull(doodleFragment);
                    throw null;
                case 7: // tag
                    // The tag selection is cleared before leaving tag mode.
                    mTextStickerView.clearSelection();
                    addTagFragment.backToMain();
                    mainMenuView.setVisibility(View.VISIBLE);
                    topBackView.setVisibility(View.VISIBLE);
                    topSaveView.setVisibility(View.VISIBLE);
                    AppFlags.isEditing = false;
                    if (!PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_prime_month", false)) {
                        if (adLayout != null) {
                            adLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    if (AppConfigUtils.hidesExtraLayout(getPackageName())) {
                        if (extraLayout != null) {
                            extraLayout.setVisibility(View.GONE);
                        }
                    }
                    isDone = false;
                    break;
                case 8: { // frame
                    FrameFragment fragment = frameFragment;
                    AsyncTask runningTask = fragment.saveTask;
                    // An earlier save task is cancelled with interruption before a new one is
                    // created, so only the newest task keeps running. The matrix is set before
                    // execute so the task sees the current image matrix.
                    if (runningTask != null) {
                        runningTask.cancel(true);
                    }
                    (fragment.saveTask = fragment.new SaveFrameTask()).imageMatrix = fragment.activity.mainImage.getImageViewMatrix();
                    fragment.saveTask.execute(new Bitmap[]{fragment.frameView.getFrameCanvasBitmap()});
                    // The frame bitmap was already read as the execute argument, so resetting
                    // selectedFrame afterwards does not change what gets saved.
                    fragment.frameView.selectedFrame = 0;
                    mainMenuView.setVisibility(View.VISIBLE);
                    topBackView.setVisibility(View.VISIBLE);
                    topSaveView.setVisibility(View.VISIBLE);
                    AppFlags.isEditing = false;
                    if (!PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_prime_month", false)) {
                        if (adLayout != null) {
                            adLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    if (AppConfigUtils.hidesExtraLayout(getPackageName())) {
                        if (extraLayout != null) {
                            extraLayout.setVisibility(View.GONE);
                        }
                    }
                    isDone = false;
                    break;
                }
                case 9: { // adjust
                    ColorMatrixFragment fragment = colorMatrixFragment;
                    // A fresh task per confirm, for the same reason as crop. The result arrives
                    // after the main UI has been restored.
                    fragment.new ApplyColorTask(null).execute(new Bitmap[]{fragment.activity.mainBitmap});
                    mainMenuView.setVisibility(View.VISIBLE);
                    topBackView.setVisibility(View.VISIBLE);
                    topSaveView.setVisibility(View.VISIBLE);
                    AppFlags.isEditing = false;
                    if (!PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_prime_month", false)) {
                        if (adLayout != null) {
                            adLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    if (AppConfigUtils.hidesExtraLayout(getPackageName())) {
                        if (extraLayout != null) {
                            extraLayout.setVisibility(View.GONE);
                        }
                    }
                    isDone = false;
                    break;
                }
                case 10: { // tilt shift
                    TiltShiftFragment fragment = tiltShiftFragment;
                    Bitmap sourceBitmap = fragment.activity.mainBitmap;
                    fragment.new ApplyTiltShiftTask(null).execute(new Bitmap[]{sourceBitmap});
                    mainMenuView.setVisibility(View.VISIBLE);
                    topBackView.setVisibility(View.VISIBLE);
                    topSaveView.setVisibility(View.VISIBLE);
                    AppFlags.isEditing = false;
                    if (!PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_prime_month", false)) {
                        if (adLayout != null) {
                            adLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    if (AppConfigUtils.hidesExtraLayout(getPackageName())) {
                        if (extraLayout != null) {
                            extraLayout.setVisibility(View.GONE);
                        }
                    }
                    isDone = false;
                    break;
                }
                case 11: { // vignette
                    VignetteFragment fragment = vignetteFragment;
                    // When alpha is already 0, the view's origin bitmap is committed directly. If
                    // that bitmap is null, mainBitmap is reapplied unchanged and an error toast is
                    // shown. Otherwise alpha is set to 0 and the work is handed to
                    // VignetteBitmapApplier.
                    if (fragment.vignetteView.getPaintAlpha() == 0.0F) {
                        Bitmap originBitmap = fragment.vignetteView.getOriginBitmap();
                        if (originBitmap == null) {
                            Cam12EditImageActivity hostActivity = fragment.activity;
                            hostActivity.changeMainBitmap(hostActivity.mainBitmap);
                            fragment.backToMain();
                            if (fragment.getActivity() != null) {
                                try {
                                    ToastUtils.makeText(fragment.getActivity(),
                                            com.camera12.iphone12.R.string.error, 0).show();
                                } catch (Exception e) {
                                }
                            }
                        } else {
                            fragment.activity.changeMainBitmap(originBitmap);
                            fragment.backToMain();
                        }
                    } else {
                        fragment.vignetteView.setPaintAlpha(0.0F);
                        // The Handler binds to the current thread's looper, so the applier runs on
                        // the UI thread at least 50 ms later. That is after the rest of this click
                        // handler, including the UI restoration below, has finished.
                        new Handler().postDelayed(new VignetteBitmapApplier(fragment), 50L);
                    }
                    mainMenuView.setVisibility(View.VISIBLE);
                    topBackView.setVisibility(View.VISIBLE);
                    topSaveView.setVisibility(View.VISIBLE);
                    AppFlags.isEditing = false;
                    if (!PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_prime_month", false)) {
                        if (adLayout != null) {
                            adLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    if (AppConfigUtils.hidesExtraLayout(getPackageName())) {
                        if (extraLayout != null) {
                            extraLayout.setVisibility(View.GONE);
                        }
                    }
                    isDone = false;
                    break;
                }
                case 12: { // background
                    BackgroundFragment fragment = backgroundFragment;
                    // The composited bitmap replaces the main bitmap synchronously, before the
                    // fragment leaves its mode.
                    Bitmap compoundBitmap = fragment.backgroundView.getCompoundBitmap();
                    fragment.activity.changeMainBitmap(compoundBitmap);
                    fragment.isApplied = true;
                    fragment.backToMain();
                    mainMenuView.setVisibility(View.VISIBLE);
                    topBackView.setVisibility(View.VISIBLE);
                    topSaveView.setVisibility(View.VISIBLE);
                    AppFlags.isEditing = false;
                    if (!PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_prime_month", false)) {
                        if (adLayout != null) {
                            adLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    if (AppConfigUtils.hidesExtraLayout(getPackageName())) {
                        if (extraLayout != null) {
                            extraLayout.setVisibility(View.GONE);
                        }
                    }
                    isDone = false;
                    break;
                }
                case 13: { // border
                    BorderFragment fragment = borderFragment;
                    // Same synchronous commit as background: the composited bitmap becomes the
                    // main bitmap, then the fragment returns to main.
                    Bitmap compoundBitmap = fragment.borderView.getCompoundBitmap();
                    fragment.activity.changeMainBitmap(compoundBitmap);
                    fragment.isApplied = true;
                    fragment.backToMain();
                    mainMenuView.setVisibility(View.VISIBLE);
                    topBackView.setVisibility(View.VISIBLE);
                    topSaveView.setVisibility(View.VISIBLE);
                    AppFlags.isEditing = false;
                    if (!PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_prime_month", false)) {
                        if (adLayout != null) {
                            adLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    if (AppConfigUtils.hidesExtraLayout(getPackageName())) {
                        if (extraLayout != null) {
                            extraLayout.setVisibility(View.GONE);
                        }
                    }
                    isDone = false;
                    break;
                }
                case 14: { // mirror
                    MirrorFragment fragment = mirrorFragment;
                    try {
                        // A mirrorType of 1 captures the four-panel layout. Every other value
                        // captures the two-panel layout.
                        if (fragment.mirrorType == 1) {
                            MirrorTopLeftView topLeftView = fragment.topLeftView;
                            topLeftView.isSaveMode = true;
                            // The translate by (1, 1) and the translate back by (-1, -1) cancel
                            // out, so the matrix ends where it started. Each view is invalidated
                            // twice while isSaveMode is true. All four views get the same
                            // treatment before the layout is drawn.
                            topLeftView.matrix.postTranslate(1.0F, 1.0F);
                            topLeftView.invalidate();
                            topLeftView.matrix.postTranslate(-1.0F, -1.0F);
                            topLeftView.invalidate();
                            MirrorTopRightView topRightView = fragment.topRightView;
                            topRightView.isSaveMode = true;
                            topRightView.matrix.postTranslate(1.0F, 1.0F);
                            topRightView.invalidate();
                            topRightView.matrix.postTranslate(-1.0F, -1.0F);
                            topRightView.invalidate();
                            MirrorBottomLeftView bottomLeftView = fragment.bottomLeftView;
                            bottomLeftView.isSaveMode = true;
                            bottomLeftView.matrix.postTranslate(1.0F, 1.0F);
                            bottomLeftView.invalidate();
                            bottomLeftView.matrix.postTranslate(-1.0F, -1.0F);
                            bottomLeftView.invalidate();
                            MirrorBottomRightView bottomRightView = fragment.bottomRightView;
                            bottomRightView.isSaveMode = true;
                            bottomRightView.matrix.postTranslate(1.0F, 1.0F);
                            bottomRightView.invalidate();
                            bottomRightView.matrix.postTranslate(-1.0F, -1.0F);
                            bottomRightView.invalidate();
                            // The capture covers the whole layout at its current size in
                            // ARGB_8888. A zero dimension throws and goes to the catch.
                            Bitmap bitmap = Bitmap.createBitmap(fragment.fourMirrorLayout.getWidth(), fragment.fourMirrorLayout.getHeight(),
                                    Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap);
                            fragment.fourMirrorLayout.draw(canvas);
                            fragment.activity.changeMainBitmap(bitmap);
                            fragment.isApplied = true;
                            fragment.backToMain();
                        } else {
                            MirrorLeftView leftView = fragment.leftView;
                            leftView.isSaveMode = true;
                            leftView.matrix.postTranslate(1.0F, 1.0F);
                            leftView.invalidate();
                            leftView.matrix.postTranslate(-1.0F, -1.0F);
                            leftView.invalidate();
                            MirrorRightView rightView = fragment.rightView;
                            rightView.isSaveMode = true;
                            rightView.matrix.postTranslate(1.0F, 1.0F);
                            rightView.invalidate();
                            rightView.matrix.postTranslate(-1.0F, -1.0F);
                            rightView.invalidate();
                            Bitmap bitmap = Bitmap.createBitmap(fragment.twoMirrorLayout.getWidth(), fragment.twoMirrorLayout.getHeight(),
                                    Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap);
                            fragment.twoMirrorLayout.draw(canvas);
                            fragment.activity.changeMainBitmap(bitmap);
                            fragment.isApplied = true;
                            fragment.backToMain();
                        }
                    } catch (Exception e) {
                        // On failure the fragment is marked not applied and the main bitmap is
                        // left untouched. Main-screen restoration below still runs.
                        fragment.isApplied = false;
                        fragment.backToMain();
                    }
                    mainMenuView.setVisibility(View.VISIBLE);
                    topBackView.setVisibility(View.VISIBLE);
                    topSaveView.setVisibility(View.VISIBLE);
                    AppFlags.isEditing = false;
                    if (!PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_prime_month", false)) {
                        if (adLayout != null) {
                            adLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    if (AppConfigUtils.hidesExtraLayout(getPackageName())) {
                        if (extraLayout != null) {
                            extraLayout.setVisibility(View.GONE);
                        }
                    }
                    isDone = false;
                    break;
                }
                case 15: { // flare
                    FlareFragment fragment = flareFragment;
                    try {
                        Bitmap bitmap = Bitmap.createBitmap(fragment.flareLayout.getWidth(), fragment.flareLayout.getHeight(),
                                Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        fragment.flareLayout.draw(canvas);
                        RectF imageRect = fragment.imageRect;
                        // Unlike rotate, the rect values are truncated here: a left of 10.6
                        // becomes 10, and a width of 99.9 becomes 99.
                        Bitmap croppedBitmap = BitmapCropUtils.cropWithOption(bitmap, (int) imageRect.left, (int) imageRect.top, (int) imageRect.width(),
                                (int) fragment.imageRect.height(), true);
                        fragment.activity.changeMainBitmap(croppedBitmap);
                        fragment.isApplied = true;
                        fragment.backToMain();
                    } catch (Exception e) {
                        // When capture or crop throws, the main bitmap is kept and the fragment is
                        // marked not applied.
                        fragment.isApplied = false;
                        fragment.backToMain();
                    }
                    mainMenuView.setVisibility(View.VISIBLE);
                    topBackView.setVisibility(View.VISIBLE);
                    topSaveView.setVisibility(View.VISIBLE);
                    AppFlags.isEditing = false;
                    if (!PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_prime_month", false)) {
                        if (adLayout != null) {
                            adLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    if (AppConfigUtils.hidesExtraLayout(getPackageName())) {
                        if (extraLayout != null) {
                            extraLayout.setVisibility(View.GONE);
                        }
                    }
                    isDone = false;
                    break;
                }
                // An unknown mode only clears the editing flag. The main menu visibility is left
                // as it is, and the overlay tail still runs.
                default:
                    AppFlags.isEditing = false;
                    isDone = false;
                    break;
            }

            // This tail runs for every mode except a filter whose applyFilter returned true.
            if (!isDone) {

                if (mainOverlayView != null) {
                    mainOverlayView.setVisibility(View.VISIBLE);
                }

                // absorbColorContainer appears 200 ms after the overlay. The null check sits
                // inside the runnable because the field is read when it runs, not when it is
                // posted.
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (absorbColorContainer != null) {
                            absorbColorContainer.setVisibility(View.VISIBLE);
                        }
                    }
                }, 200L);
            }
        }
    }// end inner class
}
