package com.brinelin.imageeditlibrary.editimage;

import android.app.Dialog;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import com.base.common.imagezoom.ImageViewTouchBase;
import com.camera12.iphone12.R;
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
import com.brinelin.imageeditlibrary.editimage.view.tag.TagStickerView;
import com.example.fontlibs.FontStickerContentLayout;
import com.example.fontlibs.FontTextSticker;
import com.example.fontlibs.FontTextStickerEditLayout;
import com.brivolor.function.main.ui.InterstitialAdManager;

import applib.base.common.EditorNavigator;
import applib.base.common.config.AppConfigUtils;
import applib.base.common.save.SaveCallback;
import applib.base.common.save.SaveDialog;
import applib.base.common.save.SaveOptions;
import applib.base.common.save.SaveSize;
import applib.base.common.toast.ToastUtils;
import applib.base.common.util.AdCounter;
import applib.base.common.util.AppFlags;
import applib.base.common.util.ProgressDialogHelper;
import applib.base.common.util.ScreenCaptureWatcher;
import applib.editor.image.action.CaptureListener;
import applib.editor.image.action.QuickSaveCallback;
import applib.editor.image.action.task.SaveTagStickerTask;
import applib.graphics.bitmap.crop.BitmapCropper;
import applib.ui.screen.density.DensityUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 编辑图片页面
 */
public class Cam12EditImageActivity extends BaseCommonActivity {
    /**
     * Set in onCreate to the activity being created, so static callers reach the latest editor
     * screen.
     */
    public static Cam12EditImageActivity activeInstance;
    private static final String MODE_SAVE_OPTIONS = "edit_save_quality_without_show_save_dialog";
    private static final String FORMAT_SAVE_OPTIONS = "edit_save_format_without_show_save_dialog";
    public FilterListFragment filterListFragment;
    public int imageHeight;
    public CropFragment cropFragment;
    public RotateFragment rotateFragment;
    public AddTextFragment addTextFragment;
    public ScreenCaptureWatcher pendingTask;
    public AddTagFragment addTagFragment;
    public FrameFragment frameFragment;
    public DoodleFragment doodleFragment;
    public ColorMatrixFragment colorMatrixFragment;
    public RelativeLayout stickerEditLayout;
    public TiltShiftFragment tiltShiftFragment;
    public ImageView stickerEditCloseButton;
    public VignetteFragment vignetteFragment;
    public BackgroundFragment backgroundFragment;
    public BorderFragment borderFragment;
    public HorizontalScrollView toolScrollView;
    public MirrorFragment mirrorFragment;
    public ImageView filterCloseButton;
    public FlareFragment flareFragment;
    public Os13StickerFragment os13StickerFragment;
    public CoolS20StickerFragment coolS20StickerFragment;
    public String currentPath;
    public String outputPath;
    public LinearLayout optionsLayout;
    public TextView progressText;
    public SeekBar progressSeekBar;
    public FontStickerContentLayout fontStickerContainer;
    public FontTextStickerEditLayout fontTextEditLayout;
    public SaveOptions saveOptions;
    public StirckerFragment stickerFragment;
    public int currentTool;
    public ArrayList<FontTextSticker> fontTextStickers = new ArrayList<>();
    /**
     * Pattern yyyyMMdd_HHmmss always formats to 15 characters, with an underscore between the date
     * part and the time part.
     */
    public SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

    /**
     * Saves with the quality and format stored after an earlier save dialog. If a stored value is
     * null, it shows the full save dialog instead.
     */
    public static void saveWithDefaultSettings(Cam12EditImageActivity activity) {
        String mode = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getString(MODE_SAVE_OPTIONS, "Original");
        String format = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getString(FORMAT_SAVE_OPTIONS, ".jpg");
        if (mode == null || format == null) {
            activity.showSaveDialog();
        } else {
            ArrayList<SaveSize> list;
            try {
                // Sizes are read from the file at currentPath only when currentTool and
                // imageHeight are both non-zero and equal the preview's width and height.
                // Otherwise the defaults are computed from the preview's size.
                if (activity.currentTool != 0 && activity.imageHeight != 0) {
                    if (activity.currentTool == activity.previewState.getWidth() && activity.imageHeight == activity.previewState.getHeight()) {
                        list = ProgressDialogHelper.getSizesForImage(activity, activity.getResources(), activity.currentPath, activity.previewState.getWidth(), activity.previewState.getHeight());
                    } else {
                        list = ProgressDialogHelper.getDefaultSizes(activity.getResources(), activity.previewState.getWidth(), activity.previewState.getHeight());
                    }
                } else {
                    list = ProgressDialogHelper.getDefaultSizes(activity.getResources(), activity.previewState.getWidth(), activity.previewState.getHeight());
                }
            } catch (Exception e) {
                // Reached when the preview is unusable, for example null. The sizes then come from
                // the stored currentTool and imageHeight instead of the preview.
                list = ProgressDialogHelper.getSizesForImage(activity, activity.getResources(), activity.currentPath, activity.currentTool, activity.imageHeight);
            }
            SaveDialog saveDialog = new SaveDialog(activity, mode, format, activity.outputPath, list, new QuickSaveCallback(activity));
            // With a save button present, clicking it saves at once with the stored choices.
            // Without one, the dialog is shown so the user can pick.
            if (saveDialog.saveButton != null) {
                //点击按钮
                saveDialog.saveButton.performClick();
            } else {
                saveDialog.showDialog();
            }
        }
    }

    public static SaveOptions getSaveOptions(Cam12EditImageActivity activity) {
        return activity.saveOptions;
    }

    /**
     * Runs after the save options are chosen. Mode 0 flattens the overlays into previewState.
     * Modes 1 to 15 close the open tool panel. Every path then calls runImageTask, except the tag
     * sticker path, which returns early.
     */
    public static void applyPendingEdit(Cam12EditImageActivity activity) {
        switch (activity.repairText) {
            case 0:
                // Borders, icons, edit state and empty-text hints are hidden before any capture.
                // Otherwise they would be drawn into the saved image.
                if (activity.stickerView.getStickerCount() > 0) {
                    activity.stickerView.setShowBorder(false);
                    activity.stickerView.setShowIcons(false);
                }
                if (activity.fontTextStickers.size() > 0) {
                    for (int i = 0; i < activity.fontTextStickers.size(); i++) {
                        activity.fontTextStickers.get(i).setInEdit(false);
                    }
                }
                if (activity.textStickerView.getChildCount() != 0) {
                    TextStickerView textView = activity.textStickerView;
                    textView.hideEditBorders();
                    int childCount = textView.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        TextPiece piece = (TextPiece) textView.getChildAt(i);
                        // An empty piece would otherwise render its hint text into the capture, so
                        // the hint is cleared.
                        if (piece != null && TextUtils.isEmpty(piece.getText())) {
                            piece.editText.setHint("");
                        }
                    }
                }
                if (activity.tagStickerView.getChildCount() != 0) {
                    TagStickerView tagView = activity.tagStickerView;
                    tagView.hideEditBorders();
                    tagView.refreshTags();
                }
                // Draw the workspace with its stickers and crop it to the image bounds
                if (activity.stickerView.getStickerCount() > 0) {
                    try {
                        // The workspace background is cleared before capturing so it does not fill
                        // the area around the image.
                        activity.workspaceLayout.setBackgroundResource(0);
                        RectF bitmapRect = activity.drawViewLayout.getBitmapRect();
                        // The capture is the full workspace size. The crop below keeps only the
                        // displayed bitmap rect, which the sticker layers were sized to in
                        // onBitmapLoaded.
                        Bitmap bitmap = Bitmap.createBitmap(activity.workspaceLayout.getWidth(), activity.workspaceLayout.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        activity.workspaceLayout.draw(canvas);
                        activity.previewState = BitmapCropper.crop(bitmap, (int) bitmapRect.left, (int) bitmapRect.top, (int) bitmapRect.width(), (int) bitmapRect.height(), true);
                    } catch (Exception ignored) {
                    }
                }
                // Each layer type captures the whole workspace, so every overlay present ends up
                // in previewState whichever layer triggers the capture.
                if (activity.fontTextStickers.size() > 0) {
                    try {
                        activity.workspaceLayout.setBackgroundResource(0);
                        RectF bitmapRect = activity.drawViewLayout.getBitmapRect();
                        Bitmap bitmap = Bitmap.createBitmap(activity.workspaceLayout.getWidth(), activity.workspaceLayout.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        activity.workspaceLayout.draw(canvas);
                        activity.previewState = BitmapCropper.crop(bitmap, (int) bitmapRect.left, (int) bitmapRect.top, (int) bitmapRect.width(), (int) bitmapRect.height(), true);
                    } catch (Exception ignored) {
                    }
                }
                if (activity.textStickerView.getChildCount() != 0) {
                    try {
                        activity.workspaceLayout.setBackgroundResource(0);
                        RectF bitmapRect = activity.drawViewLayout.getBitmapRect();
                        Bitmap bitmap = Bitmap.createBitmap(activity.workspaceLayout.getWidth(), activity.workspaceLayout.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        activity.workspaceLayout.draw(canvas);
                        activity.previewState = BitmapCropper.crop(bitmap, (int) bitmapRect.left, (int) bitmapRect.top, (int) bitmapRect.width(), (int) bitmapRect.height(), true);
                    } catch (Exception ignored) {
                    }
                }
                if (activity.tagStickerView.getChildCount() != 0) {
                    // Tag stickers are saved by an async task that receives the flattened preview
                    // and the image matrix, so tag positions map from screen to bitmap
                    // coordinates. Returning here skips runImageTask in this method.
                    SaveTagStickerTask task = new SaveTagStickerTask(activity);
                    task.imageMatrix = activity.drawViewLayout.getImageViewMatrix();
                    task.execute(new Bitmap[]{activity.previewState});
                    return;
                }
                break;
            case 1:
                // Mode 1 has a sticker fragment per package. The package checks pick which one is
                // closed.
                if (AppConfigUtils.isOs13Package(activity.getPackageName())) {
                    activity.os13StickerFragment.backToMain();
                    break;
                }
                if (AppConfigUtils.isCoolS20Package(activity.getPackageName())) {
                    activity.coolS20StickerFragment.backToMain();
                    break;
                }
                activity.stickerFragment.backToMain();
                break;
            case 2:
                activity.filterListFragment.backToMain();
                break;
            case 3:
                activity.cropFragment.backToMain();
                break;
            case 4:
                activity.rotateFragment.backToMain();
                break;
            case 5:
                activity.addTextFragment.backToMain();
                break;
            case 6:
                activity.doodleFragment.backToMain();
                throw null;
            case 7:
                activity.addTagFragment.backToMain();
                break;
            case 8:
                activity.frameFragment.backToMain();
                break;
            case 9:
                activity.colorMatrixFragment.backToMain();
                break;
            case 10:
                activity.tiltShiftFragment.backToMain();
                break;
            case 11:
                activity.vignetteFragment.backToMain();
                break;
            case 12:
                activity.backgroundFragment.backToMain();
                break;
            case 13:
                activity.borderFragment.backToMain();
                break;
            case 14:
                activity.mirrorFragment.backToMain();
                break;
            case 15:
                activity.flareFragment.backToMain();
                break;
            default:
                break;
        }
        activity.runImageTask();
    }

    public static SimpleDateFormat getTimestampFormat(Cam12EditImageActivity activity) {
        return activity.timestampFormat;
    }

    /**
     * Confirms leaving the editor. Cancel only dismisses the dialog. Exit navigates out and sets
     * from_homepage_edit.
     */
    public void showExitDialog() {
        View inflate = View.inflate(this, R.layout.dialog_exit, null);
        TextView text = inflate.findViewById(R.id.exit_msg);
        TextView button = inflate.findViewById(R.id.cancel);
        TextView button1 = inflate.findViewById(R.id.exit);
        text.setText(R.string.exit_or_save);
        Dialog dialog = new Dialog(this);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        // getIdentifier returns 0 when the platform has no such id. findViewById then finds
        // nothing, hence the null check.
        View dividerView = dialog.findViewById(getResources().getIdentifier("android:id/titleDivider", null, null));
        if (dividerView != null) {
            dividerView.setBackgroundColor(Color.TRANSPARENT);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Cam12EditImageActivity activity = Cam12EditImageActivity.this;
                if (AppConfigUtils.isAdExitPackage(getPackageName())) {
                    if (!PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_prime_month", false)) {
                        EditorNavigator.exitEditor(activity, activity.outputPath);
                    } else {
                        EditorNavigator.exitEditor(activity, activity.outputPath);
                    }
                } else {
                    EditorNavigator.exitEditor(activity, activity.outputPath);
                }
                // Written after exitEditor has been called, so the flag is set even though the
                // editor is leaving.
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("from_homepage_edit", true).apply();
            }
        });
        try {
            // The window attributes are changed only after show(). Exceptions such as showing over
            // a finishing activity are ignored, and no dialog appears.
            dialog.show();
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            // Fixed width of 305dp. A height of -2 is WRAP_CONTENT.
            attributes.width = Math.round(DensityUtil.dp2px(305.0F));
            attributes.height = -2;
            attributes.gravity = Gravity.CENTER_VERTICAL;
            dialog.setCancelable(true);
            // Back still cancels the dialog, but a touch outside it does not.
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setAttributes(attributes);
        } catch (Exception ignored) {
        }
    }

    /**
     * Shows the save dialog with "Original" and ".png" preselected. The size list follows the same
     * rules as saveWithDefaultSettings.
     */
    public final void showSaveDialog() {
        ArrayList<SaveSize> list;
        try {
            if (this.currentTool != 0 && this.imageHeight != 0) {
                if (this.currentTool == this.previewState.getWidth() && this.imageHeight == this.previewState.getHeight()) {
                    list = ProgressDialogHelper.getSizesForImage(this, getResources(), this.currentPath, this.previewState.getWidth(), this.previewState.getHeight());
                } else {
                    list = ProgressDialogHelper.getDefaultSizes(getResources(), this.previewState.getWidth(), this.previewState.getHeight());
                }
            } else {
                list = ProgressDialogHelper.getDefaultSizes(getResources(), this.previewState.getWidth(), this.previewState.getHeight());
            }
        } catch (Exception e) {
            list = ProgressDialogHelper.getSizesForImage(this, getResources(), this.currentPath, this.currentTool, this.imageHeight);
        }
        new SaveDialog(this, "Original", ".png", this.outputPath, list, new SaveCallback() {
            @Override
            public void onError() {
                try {
                    ToastUtils.makeText(Cam12EditImageActivity.this, R.string.error, 0).show();
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onSave(SaveOptions saveOptions, boolean isSaved) {
                // The chosen quality and format are stored only when isSaved is false, and the
                // prompt flag is turned off. Later saves can then use saveWithDefaultSettings
                // without the dialog.
                if (!isSaved) {
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("edit_save_dialog_need_show", false).apply();
                    String quality = ProgressDialogHelper.getQualityName(saveOptions);
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString(MODE_SAVE_OPTIONS, quality).apply();
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString(FORMAT_SAVE_OPTIONS, saveOptions.format).apply();
                }
                Cam12EditImageActivity activity = Cam12EditImageActivity.this;
                // Stored before applyPendingEdit so later steps can read the options through
                // getSaveOptions.
                activity.saveOptions = saveOptions;
                Cam12EditImageActivity.applyPendingEdit(activity);
            }
        }).showDialog();
    }

    /**
     * Makes every font sticker visible again. With an empty list it does nothing.
     */
    public void showFontStickers() {
        if (this.fontTextStickers != null && this.fontTextStickers.size() > 0) {
            for (int i = 0; i < this.fontTextStickers.size(); i++) {
                this.fontTextStickers.get(i).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        try {
            // A mutable copy, so edits work on previewState and not on the bitmap passed in. If
            // the copy fails, previewState keeps its old value.
            this.previewState = bitmap.copy(bitmap.getConfig(), true);
            if (this.drawViewLayout != null) {
                this.drawViewLayout.setImageBitmap(this.previewState);
                this.drawViewLayout.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                // Zoom is disabled so the bitmap rect stays fixed and matches the sticker layers
                // sized below.
                this.drawViewLayout.setScaleEnabled(false);
            }
            // Match the sticker layers to the displayed image once it is laid out
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    RectF bitmapRect = drawViewLayout.getBitmapRect();
                    if (bitmapRect != null) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) stickerView.getLayoutParams();
                        layoutParams.width = (int) bitmapRect.width();
                        layoutParams.height = (int) bitmapRect.height();
                        stickerView.setLayoutParams(layoutParams);
                        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) fontStickerContainer.getLayoutParams();
                        layoutParams2.width = (int) bitmapRect.width();
                        layoutParams2.height = (int) bitmapRect.height();
                        fontStickerContainer.setLayoutParams(layoutParams2);
                    }
                }
            }, 400);
        } catch (Exception | OutOfMemoryError ignored) {
        }
        try {
            // The preview is also written as a JPEG at quality 100 to edit.jpg in app storage, and
            // its path is stored under edit_result_file_path. Any failure here, including a null
            // preview, is ignored.
            Bitmap copyBitmap = Bitmap.createBitmap(this.previewState);
            File file = new File(getFilesDir(), "edit.jpg");
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            copyBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("edit_result_file_path", file.getAbsolutePath()).apply();
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception | OutOfMemoryError ignored) {
        }
    }

    /**
     * Back is handled in order of precedence: the sticker edit panel, then the tool scroll view,
     * then the font text editor, then the open tool panel, and only then leaving the editor. Each
     * step returns after handling.
     */
    @Override
    public void onBackPressed() {
        try {
            if (this.stickerEditLayout.getVisibility() == View.VISIBLE) {
                this.stickerEditCloseButton.performClick();
                return;
            }
            if (this.toolScrollView.getVisibility() == View.VISIBLE) {
                this.filterCloseButton.performClick();
                return;
            }
            // Font stickers are shown again before the font editor check, so they are visible
            // whichever branch follows.
            showFontStickers();
            if (this.fontTextEditLayout.rootView.getVisibility() == View.VISIBLE) {
                this.fontTextEditLayout.confirmImage.performClick();
                return;
            }
            this.lassoBtn.setVisibility(View.VISIBLE);
            this.lassoText.setVisibility(View.VISIBLE);
            this.manualText.setVisibility(View.VISIBLE);
            // The manual button is shown only when neither is_remove_ad nor is_prime_month is set.
            if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false) && this.manualBtn != null) {
                this.manualBtn.setVisibility(View.VISIBLE);
            }
            if (AppConfigUtils.isHideFlashPackage(getPackageName()) && this.flashButton != null) {
                this.flashButton.setVisibility(View.GONE);
            }
            // The modes match applyPendingEdit. Any other value, including 0, counts as no panel
            // open and leads to leaving the editor.
            switch (this.repairText) {
                case 1:
                    if (AppConfigUtils.isOs13Package(getPackageName())) {
                        this.os13StickerFragment.backToMain();
                        return;
                    } else if (AppConfigUtils.isCoolS20Package(getPackageName())) {
                        this.coolS20StickerFragment.backToMain();
                        return;
                    } else {
                        this.stickerFragment.backToMain();
                        return;
                    }
                case 2:
                    this.filterListFragment.backToMain();
                    return;
                case 3:
                    this.cropFragment.backToMain();
                    return;
                case 4:
                    this.rotateFragment.backToMain();
                    return;
                case 5:
                    this.addTextFragment.backToMain();
                    return;
                case 6:
                    this.doodleFragment.backToMain();
                    throw null;
                case 7:
                    this.addTagFragment.backToMain();
                    return;
                case 8:
                    this.frameFragment.backToMain();
                    return;
                case 9:
                    this.colorMatrixFragment.backToMain();
                    return;
                case 10:
                    this.tiltShiftFragment.backToMain();
                    return;
                case 11:
                    this.vignetteFragment.backToMain();
                    return;
                case 12:
                    this.backgroundFragment.backToMain();
                    return;
                case 13:
                    this.borderFragment.backToMain();
                    return;
                case 14:
                    this.mirrorFragment.backToMain();
                    return;
                case 15:
                    this.flareFragment.backToMain();
                    return;
                default:
                    // onCreate sets this flag after a successful setup. When it is set, back exits
                    // at once. Otherwise the exit confirmation dialog is shown.
                    if (AppFlags.canExitDirectly) {
                        if (AppConfigUtils.isAdExitPackage(getPackageName())) {
                            if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
                                EditorNavigator.exitEditor(this, this.outputPath);
                            } else {
                                EditorNavigator.exitEditor(this, this.outputPath);
                            }
                        } else {
                            EditorNavigator.exitEditor(this, this.outputPath);
                        }
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("from_homepage_edit", true).apply();
                        return;
                    }
                    showExitDialog();
                    return;
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // Shows an already loaded interstitial, then starts loading the next one.
            InterstitialAdManager.getInstance().showInterstitialAd(this);
            InterstitialAdManager.getInstance().loadInterstitialAd(this, "ca-app-pub-0000000000000000/0000000000");
            // Assigned before any layout or setup, so activeInstance points here even if setup
            // later fails and the activity finishes.
            activeInstance = this;
            // The entry is counted only for the listed packages, and only when neither
            // is_remove_ad nor is_prime_month is set.
            if ((AppConfigUtils.isEditEntryCountPackage(getPackageName()) || AppConfigUtils.isEditEntryTrackPackage(getPackageName())) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
                AdCounter.count(this, "enter_edit");
            }
            if (!AppConfigUtils.isPostMakerPackage(getPackageName()) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_from_template", false)) {
                AppConfigUtils.setStatusBarColor(this, Color.BLACK);
                // Screens at 240 dpi or below get the low-density layout.
                if (getResources().getDisplayMetrics().densityDpi <= 240) {
                    setContentView(R.layout.activity_image_edit_low);
                } else {
                    setContentView(R.layout.activity_image_edit);
                }
            } else {
                setContentView(R.layout.activity_image_edit_postmaker);
                if (Build.VERSION.SDK_INT >= 23) {
                    getWindow().setStatusBarColor(0xFF0B0B0B);
                } else {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }
            AppConfigUtils.applyWindowStyle(this);
            initFragments();
            bindClickListeners();
            loadIntentImage();
            // Not exported, so only broadcasts from inside this app reach toolReceiver on these
            // actions.
            ContextCompat.registerReceiver(this, this.toolReceiver, new IntentFilter() {
                {
                    addAction("receiver_btn_click");
                    addAction("receiver_btn_click_fail");
                    addAction("receiver_finish");
                    addAction("finish_activity");
                    addAction("receiver_show_addtagfragment");
                    addAction("finish_croprotate_view");
                    addAction("finish_doodle_view");
                    addAction("finish_photoeffect_view");
                    addAction("finish_adjustphoto_view");
                    addAction("finish_clipboard_view");
                    addAction("finish_blur_view");
                    addAction("finish_mosaic_view");
                    addAction("show_rotate_value");
                    addAction("hide_rotate_value");
                    addAction("copy_sticker");
                    addAction("hide_absorb_color_view");
                }
            }, ContextCompat.RECEIVER_NOT_EXPORTED);
            getWindow().setBackgroundDrawable(null);
            // Block screen captures, or watch for them where the flag is not used
            if (AppConfigUtils.isOs13Package(getPackageName())) {
                if (Build.VERSION.SDK_INT >= 29) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                } else {
                    this.pendingTask = ScreenCaptureWatcher.of(this);
                    this.pendingTask.setListener(new CaptureListener(this, this));
                    this.pendingTask.startWatch();
                }
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
            // Set last, so it is set only when every step above succeeded.
            AppFlags.canExitDirectly = true;
        } catch (Exception e) {
            // Any setup failure closes the editor and shows the error toast.
            finish();
            ToastUtils.create(this, getResources().getText(R.string.error), Toast.LENGTH_SHORT).show();
        }
    }
}
