/*
 * Runs a photo body-editing screen: it loads one picture onto a shared PhotoSurfaceView, lets
 * several overlay tool views and a layer of draggable sticker views change it, and saves the
 * result as PNG or JPEG. onCreate looks up every view and checks the downloaded sticker packs. It
 * then loads the picture, either from the intent's input path on a background task or from the
 * static sharedBitmap, and wires listener objects that each receive the activity. The fields and
 * static helpers are public, so those listener classes can read and change them. A broadcast
 * receiver applies sticker commands to the sticker layer. A save goes through the save dialog or
 * the stored preferences, then applyResizeAndSave, then SaveResultTask, which writes the bitmap.
 */
package com.bramerel.adjustbody;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.common.UI.bubbleseekbar.BubbleSeekBar;
import com.base.common.loading.RotateLoading;
import com.base.common.shapeview.ScaleRotateView;
import com.camera12.iphone12.R;
import com.jalrevik.gesture.Settings;
import com.jalrevik.gesture.views.GestureFrameLayout;

import shared.body.adjust.AbsDownloadCallback;
import shared.body.adjust.AbsTattooClickListener;
import shared.body.adjust.AutoSaveCallback;
import shared.body.adjust.BackClickListener;
import shared.body.adjust.BreastSeekBarController;
import shared.body.adjust.CancelClickListener;
import shared.body.adjust.CircleSizeSeekBarListener;
import shared.body.adjust.CompareButtonTouchListener;
import shared.body.adjust.CompareViewTouchListener;
import shared.body.adjust.ConstellationDownloadCallback;
import shared.body.adjust.ConstellationTattooClickListener;
import shared.body.adjust.DoneClickListener;
import shared.body.adjust.GorgeousDownloadCallback;
import shared.body.adjust.GorgeousTattooClickListener;
import shared.body.adjust.ImageLoadedRunnable;
import shared.body.adjust.LastStepClickListener;
import shared.body.adjust.LegSeekBarController;
import shared.body.adjust.LineLimitListener;
import shared.body.adjust.LongerLegClickListener;
import shared.body.adjust.NextStepClickListener;
import shared.body.adjust.PlumperClickListener;
import shared.body.adjust.PlumperProgressListener;
import shared.body.adjust.SaveClickListener;
import shared.body.adjust.SaveFinishedRunnable;
import shared.body.adjust.ShapeLayoutTouchListener;
import shared.body.adjust.SharedBitmapLoadedRunnable;
import shared.body.adjust.SkeletonTattooClickListener;
import shared.body.adjust.SlimBodyClickListener;
import shared.body.adjust.SlimBodyProgressListener;
import shared.body.adjust.SlimerWaistSeekBarController;
import shared.body.adjust.SmallWaistSeekBarController;
import shared.body.adjust.StrengthProgressListener;
import shared.body.adjust.TattooClickListener;
import shared.body.adjust.TattooDownloadHelper;
import shared.body.adjust.WaistProgressListener;
import lib.app.core.dialog.LoadingDialog;
import app.base.config.AppFlags;
import app.base.ui.helper.ProgressDialogHelper;
import lib.app.core.save.SaveImageDialog;
import lib.app.core.save.SaveOptionListener;
import lib.app.core.save.SaveOption;
import lib.common.core.toast.ToastUtils;
import lib.app.core.config.AppConfigUtils;
import lib.ui.kit.display.DensityUtil;
import lib.util.common.helper.FileDeleter;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds all editing state for one screen: views found in onCreate, three bitmaps, an undo history
 * of touch points, and the index of the open tool. The listener classes it creates work directly
 * on these public fields.
 */
public class AdjustLegActivity extends AppCompatActivity {

    /**
     * Spinner shown while LoadImageTask decodes the input picture. It is started in onPreExecute
     * and stopped in onPostExecute.
     */
    public RotateLoading loadingImage;
    /**
     * Source file path taken from the "input_path" intent extra; it is used only when the app is
     * not the cut-background variant.
     */
    public String inputPath;
    /**
     * Target path from the "output_path" intent extra. SaveResultTask overwrites it with the path
     * it actually builds, so after a save it holds the last written location.
     */
    public String outputPath;
    public Rect clipRect;
    public View compareView;
    /**
     * Shared drawing surface for the photo; onCreate hands it to every overlay tool view, and it
     * supplies the list sizes that updateNavButtons reads.
     */
    public PhotoSurfaceView photoSurface;
    /**
     * Undo history of touch points, managed by addTouchPoint and undoLast. Both lists are created
     * near the end of onCreate, before any touch can be delivered.
     */
    public List<Point> touchPoints;
    /**
     * Points kept for redo. Its size is subtracted from undoCount when a new point is added after
     * an undo.
     */
    public List<Point> redoPoints;
    //AdjustLeg
    public AdjustLegView legView;
    public View longLegLayout;
    public View longerLegLayout;
    //SlimmerWaist
    public SlimerWaistView slimerWaistView;
    public BodySmallWaistView smallWaistView;
    public View slimerWaistLayout;
    //Plump
    public PlumpBreastView breastView;
    public View plumpLayout;
    public View plumperLayout;

    //Tattoos
    public FrameLayout shapeLayout, topBar;
    public View tattooLayout;

    //TattoosSkeleton
    public FrameLayout tattoosSkeleton;
    public FrameLayout tattoosConstellation;
    public FrameLayout tattoosGorgeous;
    public FrameLayout tattoosAbs;

    public TextView tattoosSkeletonText;
    public TextView tattoosConstellationText;
    public TextView tattoosGorgeousText;
    public TextView tattoosAbsText;

    //AdjustBody
    public View slimBodyLayout;

    /**
     * Bubble seek bars for the slim, strength, waist and plumper tools. onCreate sets the same
     * pair of fields on each one, then progress 0 and a listener.
     */
    public BubbleSeekBar slimBodySeekBar, strengthSeekBar, waistSeekBar, plumperSeekBar;

    public SeekBar circleSizeSeekBar, alphaSeekBar;
    /**
     * Flags that the matching seek bar has been moved. The reset helpers clear them together with
     * setting the bar back to zero.
     */
    public boolean slimBodyActive, strengthActive, waistActive;
    public boolean plumperActive = false;
    //MuscleList
    public RecyclerView muscleList;
    public MusclePictureAdapter muscleAdapter;

    public ImageView backButton;
    public TextView saveButton;

    public ImageButton cancelButton, doneButton, compareButton, lastButton, nextButton;
    public View tattooMuscleLayout;

    public View doneOrCancelLayout;
    public TextView selectedKindText;

    public View selectedKindLayout;

    /**
     * Index of the open editing step, where 0 is the tool picker. onKeyDown treats any value of 1
     * or more as an open tool and clears the sticker layer at 4. resetUiState returns it to 0.
     */
    public int stepIndex = 0;

    /**
     * Static input bitmap for the cut-background variant, read in onCreate instead of a file.
     * onDestroy sets it to null so the class does not keep the picture after the screen closes.
     */
    public static Bitmap sharedBitmap;

    /**
     * Mutable copy of the loaded picture, made before the original is handed to photoSurface.
     */
    public Bitmap originalCopy;
    /**
     * Bitmap that onKeyDown writes to bodyshape.jpg when leaving from the tool picker.
     */
    public Bitmap resultBitmap;
    /**
     * Bitmap that the save path works on. Its size feeds the resolution list, and
     * applyResizeAndSave replaces it with the scaled copy that is written.
     */
    public Bitmap workBitmap;

    /**
     * Position in the touch-point history. -1 with a count of 0 means nothing has been recorded;
     * addTouchPoint moves both forward together.
     */
    public int undoIndex = -1;
    public int undoCount = 0;

    public GestureFrameLayout gestureView;

    public RotateLoading constellationLoading, gorgeousLoading, absLoading;

    public ImageView downloadConstellation, downloadGorgeous, downloadAbs;

    public TextView rotateText;

    public ImageView backToTopButton;


    public LinearLayout alphaSeekBarLayout;

    /**
     * Last angle received from a "show_rotate_value" broadcast; it is shown with a degree sign.
     */
    public int rotateValue;
    /**
     * Save choice (size and format) from the dialog or the stored preferences. applyResizeAndSave
     * and SaveResultTask read it.
     */
    public SaveOption currentResult;
    public SaveResultTask saveTask;
    public LoadImageTask loadTask;

    /**
     * Timestamp pattern for saved file names, giving names like IMG_ followed by 8 date digits, an
     * underscore and 6 time digits. It uses the default locale.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");


    /**
     * Static setter used by SaveResultTask. It returns the stored value so a caller can set the
     * path and use it in one expression.
     */
    public static String setOutputPath(AdjustLegActivity adjustLegActivity, String str) {
        adjustLegActivity.outputPath = str;
        return str;
    }

    public static String getOutputPath(AdjustLegActivity adjustLegActivity){
        return adjustLegActivity.outputPath;
    }

    public static SimpleDateFormat getDateFormat(AdjustLegActivity adjustLegActivity){
        return adjustLegActivity.dateFormat;
    }

    public static SaveOption getCurrentResult(AdjustLegActivity adjustLegActivity) {
        return adjustLegActivity.currentResult;
    }

    /**
     * Sets the undo and redo button images from photoSurface's list sizes. Undo gets btn_last only
     * when the last list holds more than one entry, and redo gets btn_next when the next list
     * holds any entry. Alpha stays at 1.0 in every branch, so only the background image tells the
     * two states apart.
     */
    public void updateNavButtons() {
        if (photoSurface.getLastListSize() > 1) {
            lastButton.setAlpha(1.0f);
            lastButton.setBackgroundResource(R.drawable.btn_last);
        } else {
            lastButton.setAlpha(1.0f);
            lastButton.setBackgroundResource(R.drawable.btn_last_pressed);
        }
        if (photoSurface.getNextListSize() > 0) {
            nextButton.setAlpha(1.0f);
            nextButton.setBackgroundResource(R.drawable.btn_next);
        } else {
            nextButton.setAlpha(1.0f);
            nextButton.setBackgroundResource(R.drawable.btn_next_pressed);
        }
    }

    /**
     * Opens the resolution dialog with sizes computed from workBitmap. A choice is stored in
     * currentResult and handed to applyResizeAndSave. workBitmap must be non-null here, or
     * building the size list fails.
     */
    public final void showSaveDialog() {
        SaveImageDialog resolutionDialog = new SaveImageDialog(AdjustLegActivity.this, "Original", ".png", outputPath, ProgressDialogHelper.getResolutions(getResources(), workBitmap.getWidth(), workBitmap.getHeight()), new SaveOptionListener() {
            @Override
            public void onSave(SaveOption selectResult, boolean notShowDialag) {
                // When the listener's boolean is false, the dialog flag is turned off and the
                // chosen quality name and format are stored. autoSaveIfConfigured reads those two
                // values to save later without asking.
                if (!notShowDialag) {
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("adjustbody_save_dialog_need_show", false).apply();
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("adjustbody_save_quality_without_show_save_dialog", ProgressDialogHelper.getQualityName(selectResult)).putString("adjustbody_save_format_without_show_save_dialog", selectResult.format).apply();
                }
                currentResult = selectResult;
                applyResizeAndSave(AdjustLegActivity.this);
            }

            @Override
            public void onError() {
                ToastUtils.makeText(AdjustLegActivity.this, R.string.error, 0).show();
            }
        });
        resolutionDialog.showDialog();
    }

    /**
     * Scales workBitmap to the chosen width, keeping the aspect ratio, and starts a save. For
     * example, a 2000x3000 bitmap with a chosen width of 1000 gives a scale of 0.5 and a 1000x1500
     * result.
     */
    public static void applyResizeAndSave(AdjustLegActivity adjustLegActivity) {
        int width;
        boolean resizeSuccess = false;

        // A null currentResult or a null size skips scaling, which leaves resizeSuccess false and
        // shows the error toast instead of saving.
        if (adjustLegActivity.currentResult != null && adjustLegActivity.currentResult.size != null) {
            width = adjustLegActivity.currentResult.size.width;
            try {
                int oldW = adjustLegActivity.workBitmap.getWidth();
                int oldH = adjustLegActivity.workBitmap.getHeight();
                float scale = (width * 1.0f) / oldW;
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                // workBitmap is replaced by the scaled copy, so a later call scales from this new
                // size rather than from the loaded size.
                adjustLegActivity.workBitmap = Bitmap.createBitmap(adjustLegActivity.workBitmap, 0, 0, oldW, oldH, matrix, true);
                resizeSuccess = true;
            } catch (Exception | OutOfMemoryError e) {}
        }
        if (!resizeSuccess) {
            int toastDuration = ToastUtils.defaultDuration;
            ToastUtils.create(adjustLegActivity, adjustLegActivity.getResources().getText(R.string.error), 0).show();
        } else if (adjustLegActivity.saveTask != null) {
            adjustLegActivity.saveTask.cancel(true);
            adjustLegActivity.saveTask = adjustLegActivity.new SaveResultTask();
            adjustLegActivity.saveTask.execute(new Bitmap[]{adjustLegActivity.workBitmap});
        } else {
            adjustLegActivity.saveTask = adjustLegActivity.new SaveResultTask();
            adjustLegActivity.saveTask.execute(new Bitmap[]{adjustLegActivity.workBitmap});
        }
    }

    /**
     * Starts the constellation pack download using slot 0 of the URL and backup URL arrays,
     * unzipping into the constellation folder. The three download helpers differ only in slot
     * index, folder, zip name and callback.
     */
    public static void downloadConstellationTattoos(AdjustLegActivity adjustLegActivity) {
        // Without a network, a tip toast is shown and no download starts.
        if (!AppFlags.isNetworkAvailable(adjustLegActivity)) {
            int toastDuration = ToastUtils.defaultDuration;
            ToastUtils.create(adjustLegActivity,adjustLegActivity.getResources().getText(R.string.no_network_tip),0).show();
            return;
        }
        // The pack's spinner doubles as a busy flag, so a second tap while it is loading does not
        // start another download.
        if (!adjustLegActivity.constellationLoading.isLoading) {
            TattooDownloadHelper.download(adjustLegActivity, TattooDownloadHelper.downloadUrls[0], TattooDownloadHelper.getConstellationDir(adjustLegActivity), "constellation.zip", TattooDownloadHelper.backupUrls[0], new ConstellationDownloadCallback(adjustLegActivity), adjustLegActivity);
        }
    }

    public static void downloadGorgeousTattoos(AdjustLegActivity adjustLegActivity) {
        if (!AppFlags.isNetworkAvailable(adjustLegActivity)) {
            int toastDuration = ToastUtils.defaultDuration;
            ToastUtils.create(adjustLegActivity,adjustLegActivity.getResources().getText(R.string.no_network_tip),0).show();
            return;
        }
        if (!adjustLegActivity.gorgeousLoading.isLoading) {
            TattooDownloadHelper.download(adjustLegActivity, TattooDownloadHelper.downloadUrls[1], TattooDownloadHelper.getColoredTattooDir(adjustLegActivity), "coloredtattoo.zip", TattooDownloadHelper.backupUrls[1], new GorgeousDownloadCallback(adjustLegActivity), adjustLegActivity);
        }
    }

    public static void downloadAbsTattoos(AdjustLegActivity adjustLegActivity) {
        if (!AppFlags.isNetworkAvailable(adjustLegActivity)) {
            int toastDuration = ToastUtils.defaultDuration;
            ToastUtils.create(adjustLegActivity,adjustLegActivity.getResources().getText(R.string.no_network_tip),0).show();
            return;
        }
        if (!adjustLegActivity.absLoading.isLoading) {
            TattooDownloadHelper.download(adjustLegActivity, TattooDownloadHelper.downloadUrls[2], TattooDownloadHelper.getAbsDir(adjustLegActivity), "bodyabs.zip", TattooDownloadHelper.backupUrls[2], new AbsDownloadCallback(adjustLegActivity), adjustLegActivity);
        }
    }

    /**
     * Builds a new horizontal list adapter, passing the int argument to its constructor. It gives
     * the adapter the sticker layer, the alpha controls, the compare button and the list itself.
     * Each call replaces the previous adapter.
     */
    public static void setupMuscleList(AdjustLegActivity adjustLegActivity, int i) {
        adjustLegActivity.muscleList.setLayoutManager(new LinearLayoutManager(adjustLegActivity, 0, false));
        adjustLegActivity.muscleAdapter = new MusclePictureAdapter(adjustLegActivity, i);
        adjustLegActivity.muscleAdapter.shapeLayout = adjustLegActivity.shapeLayout;
        adjustLegActivity.muscleAdapter.alphaSeekBarLayout = adjustLegActivity.alphaSeekBarLayout;
        adjustLegActivity.muscleAdapter.alphaSeekBar = adjustLegActivity.alphaSeekBar;
        MusclePictureAdapter adapter = adjustLegActivity.muscleAdapter;
        adapter.compareButton = adjustLegActivity.compareButton;
        adapter.recyclerView = adjustLegActivity.muscleList;
        adjustLegActivity.muscleList.setAdapter(adjustLegActivity.muscleAdapter);
    }


    /**
     * Saves without asking when a quality and a format were stored by showSaveDialog. It builds a
     * save dialog preset with those values and clicks its OK button in code; if that button does
     * not exist, the dialog is shown instead. If either stored value is missing, the normal save
     * dialog opens.
     */
    public static void autoSaveIfConfigured(AdjustLegActivity adjustLegActivity) {
        String quality = PreferenceManager.getDefaultSharedPreferences(adjustLegActivity.getApplicationContext()).getString("adjustbody_save_quality_without_show_save_dialog", null);
        String format = PreferenceManager.getDefaultSharedPreferences(adjustLegActivity.getApplicationContext()).getString("adjustbody_save_format_without_show_save_dialog", null);

        if (quality != null && format != null) {
            SaveImageDialog dialog = new SaveImageDialog(adjustLegActivity, quality, format, adjustLegActivity.outputPath, ProgressDialogHelper.getResolutions(adjustLegActivity.getResources(), adjustLegActivity.workBitmap.getWidth(), adjustLegActivity.workBitmap.getHeight()), new AutoSaveCallback(adjustLegActivity));
            if (dialog.okButton != null) {
                dialog.okButton.performClick();
            } else {
                dialog.showDialog();
            }
        } else {
            adjustLegActivity.showSaveDialog();
        }
    }

    /**
     * Puts the slim seek bar back to zero and clears its active flag; resetUiState calls this and
     * the two helpers below.
     */
    public static void resetSlimBody(AdjustLegActivity adjustLegActivity) {
        adjustLegActivity.slimBodySeekBar.setProgress(0.0f);
        adjustLegActivity.slimBodyActive = false;
    }

    public static void resetPlumper(AdjustLegActivity adjustLegActivity) {
        adjustLegActivity.plumperSeekBar.setProgress(0.0f);
        adjustLegActivity.plumperActive = false;
    }

    /**
     * The strength and waist bars are reset together because they share one tool panel.
     */
    public static void resetWaistSeekBars(AdjustLegActivity adjustLegActivity) {
        adjustLegActivity.strengthSeekBar.setProgress(0.0f);
        adjustLegActivity.waistSeekBar.setProgress(0.0f);
        adjustLegActivity.strengthActive = false;
        adjustLegActivity.waistActive = false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The status bar colour is set before the layout is chosen.
        AppConfigUtils.setStatusBarColor(this, getResources().getColor(R.color.top_and_bottom_bar_color));
        // drop incomplete tattoo packs so they get downloaded again
        try {
            // Each pack folder is deleted unless its file count exactly equals the expected number
            // for that pack. Any exception in this check, including a failed cast of the listing,
            // is ignored, so startup continues.
            if (((ArrayList) FileDeleter.listFiles(TattooDownloadHelper.getAbsDir(this))).size() != 18) {
                FileDeleter.deleteFile(TattooDownloadHelper.getAbsDir(this));
            }
            if (((ArrayList) FileDeleter.listFiles(TattooDownloadHelper.getColoredTattooDir(this))).size() != 20) {
                FileDeleter.deleteFile(TattooDownloadHelper.getColoredTattooDir(this));
            }
            if (((ArrayList) FileDeleter.listFiles(TattooDownloadHelper.getConstellationDir(this))).size() != 24) {
                FileDeleter.deleteFile(TattooDownloadHelper.getConstellationDir(this));
            }
        } catch (Exception e) {}
        // The cut-background variant uses its own layout. All view ids looked up below must exist
        // in both layouts.
        if (AppConfigUtils.isCutBgApp(getPackageName())) {
            setContentView(R.layout.operation_layout_for_cutbg);
        }else {
            setContentView(R.layout.operation_layout);
        }
        // Actions sent by the sticker views and by other screens; actionReceiver handles each one.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("receiver_finish");
        intentFilter.addAction("delete_shape");
        intentFilter.addAction("mirror_shape");
        intentFilter.addAction("choose_shape");
        intentFilter.addAction("no_choose_shape");
        intentFilter.addAction("show_rotate_value");
        intentFilter.addAction("hide_rotate_value");
        // 4: receiver not exported
        ContextCompat.registerReceiver(this, actionReceiver, intentFilter, 4);

        topBar = findViewById(R.id.top_bar);
        loadingImage = findViewById(R.id.loading_image);
        compareView = findViewById(R.id.compare_view);

        //origin image
        gestureView = findViewById(R.id.origin_gestureView);
        photoSurface = findViewById(R.id.origin);

        //adjustLeg
        legView = findViewById(R.id.operate_line);
        longLegLayout = findViewById(R.id.longLeg_ll);
        //SlimWaistView
        slimerWaistView = findViewById(R.id.slimWaist_line);
        smallWaistView = findViewById(R.id.body_smallWaist);
        slimerWaistLayout = findViewById(R.id.slimerWaist_ll);
        //plump
        breastView =  findViewById(R.id.plumper_line);
        plumpLayout =  findViewById(R.id.plump_ll);

        shapeLayout = (FrameLayout) findViewById(R.id.shapeView_layout);
        tattooMuscleLayout = findViewById(R.id.tattoo_muscle_ll);

        //TattoosView options
        tattoosSkeleton = (FrameLayout) findViewById(R.id.tattoos_skeleton);
        tattoosConstellation = (FrameLayout) findViewById(R.id.tattoos_constellation);
        tattoosGorgeous = (FrameLayout) findViewById(R.id.tattoos_gorgeous);
        tattoosAbs = (FrameLayout) findViewById(R.id.tattoos_abs);

        tattoosSkeletonText = (TextView) findViewById(R.id.tattoos_skeleton_text);
        tattoosConstellationText = (TextView) findViewById(R.id.tattoos_constellation_text);
        tattoosGorgeousText = (TextView) findViewById(R.id.tattoos_gorgeous_text);
        tattoosAbsText = (TextView) findViewById(R.id.tattoos_abs_text);

        //adjust body
        slimBodySeekBar = (BubbleSeekBar) findViewById(R.id.slim_body);
        circleSizeSeekBar = (SeekBar) findViewById(R.id.circle_size_seekbar);
        plumperSeekBar = (BubbleSeekBar) findViewById(R.id.plumper);
        strengthSeekBar = (BubbleSeekBar) findViewById(R.id.changeStrength);
        waistSeekBar = (BubbleSeekBar) findViewById(R.id.slimWaist);
        muscleList = (RecyclerView) findViewById(R.id.muscle_list);
        cancelButton = (ImageButton) findViewById(R.id.cancelBtn);
        doneButton = (ImageButton) findViewById(R.id.doneBtn);
        selectedKindText = (TextView) findViewById(R.id.selected_kind_tv);
        backButton = (ImageView) findViewById(R.id.back_btn);
        saveButton = (TextView) findViewById(R.id.save_btn);
        compareButton = (ImageButton) findViewById(R.id.compareBtn);
        lastButton = (ImageButton) findViewById(R.id.lastBtn);
        nextButton = (ImageButton) findViewById(R.id.nextBtn);

        slimBodyLayout = findViewById(R.id.slim_body_ll);
        plumperLayout = findViewById(R.id.plumper_ll);
        longerLegLayout = findViewById(R.id.longerLeg_ll);
        tattooLayout = findViewById(R.id.tattoo_ll);
        doneOrCancelLayout  = findViewById(R.id.done_or_cancel);
        selectedKindLayout  = findViewById(R.id.selected_kind_ll);

        constellationLoading = (RotateLoading) findViewById(R.id.loading_constellation);
        gorgeousLoading = (RotateLoading) findViewById(R.id.loading_gorgeous);
        absLoading = (RotateLoading) findViewById(R.id.loading_abs);

        downloadConstellation = (ImageView) findViewById(R.id.download_constellation);
        downloadGorgeous = (ImageView) findViewById(R.id.download_gorgeous);
        downloadAbs = (ImageView) findViewById(R.id.download_abs);

        rotateText = (TextView) findViewById(R.id.rotate_text);

        backToTopButton = (ImageView) findViewById(R.id.back_to_up);
        // The floating back arrow does nothing of its own; it clicks backButton, so both share
        // BackClickListener.
        backToTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backButton != null) {
                    backButton.performClick();
                }
            }
        });

        //tattoos alphaseekbar
        alphaSeekBarLayout = (LinearLayout) findViewById(R.id.tattoos_alpha_seekbar_layout);
        alphaSeekBar = (SeekBar) findViewById(R.id.tattoos_alpha_seekbar);
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    ((BitmapDrawable) ((ScaleRotateView) shapeLayout.getChildAt(shapeLayout.getChildCount() - 1)).getMainDrawable()).setAlpha((int) (progress * 2.55f));
                    ((ScaleRotateView) shapeLayout.getChildAt(shapeLayout.getChildCount() - 1)).invalidate();
                    if(rotateText != null){
                        rotateText.setText(progress + "");
                    }
                } catch (Exception e) {}
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if(rotateText != null){
                    rotateText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(rotateText != null){
                    rotateText.setVisibility(View.GONE);
                }
            }
        });




        // Each download icon is shown only while its pack is missing. Together with the folder
        // check above, an incomplete pack shows the icon again.
        if(TattooDownloadHelper.isConstellationDownloaded(this)){
            downloadConstellation.setVisibility(View.GONE);
        }else{
            downloadConstellation.setVisibility(View.VISIBLE);
        }

        if(TattooDownloadHelper.isColoredTattooDownloaded(this)){
            downloadGorgeous.setVisibility(View.GONE);
        }else{
            downloadGorgeous.setVisibility(View.VISIBLE);
        }

        if(TattooDownloadHelper.isAbsDownloaded(this)){
            downloadAbs.setVisibility(View.GONE);
        }else{
            downloadAbs.setVisibility(View.VISIBLE);
        }

        clipRect = new Rect();
        viewRect = new Rect();
        Intent intent = getIntent();
        // Image loading and setOutPutPath happen only when an intent is present. In that case the
        // path is passed on even if loading fails.
        if (intent != null) {
            inputPath = intent.getStringExtra("input_path");
            outputPath = intent.getStringExtra("output_path");
            if(!AppConfigUtils.isCutBgApp(getPackageName())){
                boolean isExternalStorageVisible = AppFlags.externalStorageVisible;
                String path= inputPath;
                // A running load is cancelled first, so only one decode result reaches the
                // surface.
                if (loadTask != null) {
                    loadTask.cancel(true);
                    loadTask = null;
                }
                loadTask = new LoadImageTask();
                loadTask.execute(new String[]{path});
            }else{
                // Cut-background variant: the picture comes from the static sharedBitmap. A null
                // value throws, which is caught here and shows the error toast. The runnable is
                // posted so it runs after the surface has been laid out.
                try {
                    originalCopy = Bitmap.createBitmap(sharedBitmap.copy(sharedBitmap.getConfig(), true));
                    photoSurface.setBitmap(sharedBitmap, true);
                    photoSurface.post(new SharedBitmapLoadedRunnable(this));
                } catch (Exception | OutOfMemoryError e) {
                    int toastDuration = ToastUtils.defaultDuration;
                    ToastUtils.create(this, getResources().getText(R.string.error), 0).show();
                }
            }
            photoSurface.setOutPutPath(outputPath);
        }
        // Every overlay tool starts hidden and gets the same photoSurface, so whichever tool is
        // opened later edits the same image.
        slimerWaistView.setVisibility(View.INVISIBLE);
        smallWaistView.setVisibility(View.INVISIBLE);
        breastView.setVisibility(View.INVISIBLE);
        legView.setVisibility(View.INVISIBLE);
        shapeLayout.setVisibility(View.INVISIBLE);
        slimerWaistView.setmPhotoSurfaceView(photoSurface);
        smallWaistView.setmPhotoSurfaceView(photoSurface);
        breastView.setmPhotoSurfaceView(photoSurface);
        legView.setmPhotoSurfaceView(photoSurface);

        slimBodySeekBar.c = 50f;
        slimBodySeekBar.b = -50f;
        slimBodySeekBar.setProgress(0);
        slimBodySeekBar.setOnProgressChangedListener(new SlimBodyProgressListener(this));

        plumperSeekBar.c = 50f;
        plumperSeekBar.b = -50f;
        plumperSeekBar.setProgress(0);
        plumperSeekBar.setOnProgressChangedListener(new PlumperProgressListener(this));

        // Circle size uses a 0–100 range and starts in the middle.
        circleSizeSeekBar.setMax(100);
        circleSizeSeekBar.setProgress(50);
        circleSizeSeekBar.setOnSeekBarChangeListener(new CircleSizeSeekBarListener(this));


        strengthSeekBar.c = 50f;
        strengthSeekBar.b = -50f;
        strengthSeekBar.setProgress(0f);
        strengthSeekBar.setOnProgressChangedListener(new StrengthProgressListener(this));

        waistSeekBar.c = 50f;
        waistSeekBar.b = -50f;
        waistSeekBar.setProgress(0.0f);
        waistSeekBar.setOnProgressChangedListener(new WaistProgressListener(this));

        slimBodyLayout.setOnClickListener(new SlimBodyClickListener(this));
        plumperLayout.setOnClickListener(new PlumperClickListener(this));
        longerLegLayout.setOnClickListener(new LongerLegClickListener(this));
        tattooLayout.setOnClickListener(new TattooClickListener(this));

        tattoosSkeleton.setOnClickListener(new SkeletonTattooClickListener(this));
        tattoosConstellation.setOnClickListener(new ConstellationTattooClickListener(this));
        tattoosGorgeous.setOnClickListener(new GorgeousTattooClickListener(this));
        tattoosAbs.setOnClickListener(new AbsTattooClickListener(this));
        doneButton.setOnClickListener(new DoneClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
        backButton.setOnClickListener(new BackClickListener(this));
        saveButton.setOnClickListener(new SaveClickListener(this));
        lastButton.setOnClickListener(new LastStepClickListener(this));
        nextButton.setOnClickListener(new NextStepClickListener(this));
        photoSurface.setLineLimitInterface(new LineLimitListener(this));

        legView.setSeekBarController(new LegSeekBarController(this));
        slimerWaistView.setSeekBarController(new SlimerWaistSeekBarController(this));
        smallWaistView.setSeekBarController(new SmallWaistSeekBarController(this));
        breastView.setSeekBarController(new BreastSeekBarController(this));

        compareView.setOnTouchListener(new CompareViewTouchListener(this));
        shapeLayout.setOnTouchListener(new ShapeLayoutTouchListener(this));
        touchPoints = new ArrayList<>();
        redoPoints = new ArrayList<>();
        compareButton.setOnTouchListener(new CompareButtonTouchListener(this));
        // Sets three flags on the gesture controller's settings to false; onKeyDown calls it again
        // after an undo.
        resetGestureSettings();
        getWindow().setBackgroundDrawable(null);
        // FLAG_SECURE
        getWindow().addFlags(8192);

    }

    /**
     * Handles broadcasts from sticker views and other screens. Every sticker action treats the
     * last child of shapeLayout as the current sticker. A null intent or action is ignored.
     */
    public BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if(intent==null){
                return;
            }

            String action=intent.getAction();
            if(action==null){
                return;
            }
            // "receiver_finish" closes this screen with the same exit animation that onKeyDown
            // uses.
            if (action.equals("receiver_finish")) {
                AdjustLegActivity.this.finish();
                AdjustLegActivity.this.overridePendingTransition(0, R.anim.activity_out);
            } else if(action.equals("delete_shape")){
                // Removes the top sticker. On an empty layer removeViewAt(-1) throws and the
                // exception is ignored. When the last sticker goes, the layer and the alpha bar
                // are hidden.
                try{
                    shapeLayout.removeViewAt(shapeLayout.getChildCount()-1);
                    if(shapeLayout.getChildCount()==0){
                        shapeLayout.setVisibility(View.GONE);
                        alphaSeekBarLayout.setVisibility(View.GONE);
                    }
                }catch (Exception e){}

            }else if(action.equals("mirror_shape")){
                try{
                    View view = shapeLayout.getChildAt(shapeLayout.getChildCount()-1);
                    BitmapDrawable stick=(BitmapDrawable) ((ScaleRotateView)view).getMainDrawable();
                    int alpha = stick.getAlpha();
                    Bitmap bitmap = stick.getBitmap();
                    Matrix matrix=new Matrix();
                    // preScale(-1, 1) flips the sticker bitmap left to right. The old alpha is
                    // copied onto the new drawable so the flip keeps the sticker's transparency.
                    matrix.preScale(-1,1);
                    Bitmap mirror=Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
                    BitmapDrawable newStick=new BitmapDrawable(mirror);
                    newStick.setAlpha(alpha);
                    ((ScaleRotateView)view).setMainDrawable(newStick);
                    ((ScaleRotateView)view).invalidate();
                }catch (Exception e){}
            }else if(action.equals("choose_shape")){
                try{
                    // First clears the chosen mark on every sticker, then marks the ones flagged
                    // as touched and moves them to the front. Moving a view to the front makes it
                    // the last child, which the alpha bar and the delete and mirror actions act
                    // on.
                    for(int i=0;i<shapeLayout.getChildCount();i++){
                        View view=shapeLayout.getChildAt(i);
                        ((ScaleRotateView)view).chosen =false;
                        ((ScaleRotateView)view).invalidate();
                    }
                    for(int i=0;i<shapeLayout.getChildCount();i++){
                        View view=shapeLayout.getChildAt(i);
                        if(((ScaleRotateView)view).touched){
                            ((ScaleRotateView)view).touched =false;
                            ((ScaleRotateView)view).chosen =true;
                            ((ScaleRotateView)view).invalidate();
                            shapeLayout.bringChildToFront((ScaleRotateView)view);
                        }
                    }
                    BitmapDrawable stick= (BitmapDrawable) ((ScaleRotateView)shapeLayout.getChildAt(shapeLayout.getChildCount()-1)).getMainDrawable();

                    alphaSeekBarLayout.setVisibility(View.VISIBLE);
                    // Converts the sticker's 0–255 alpha back to 0–100; for example, alpha 255
                    // gives 100 and alpha 128 gives 50. A change here can fire the bar's listener,
                    // which writes the alpha back to the same last child.
                    alphaSeekBar.setProgress((int)(stick.getAlpha()/2.55f));

                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)compareButton.getLayoutParams();
                    // The compare button is raised to 68 dp while the alpha bar is visible and
                    // lowered to 8 dp when it hides, so the two do not overlap.
                    lp.bottomMargin =DensityUtil.dpToPx(68);
                    compareButton.setLayoutParams(lp);

                }catch (Exception e){}
            }else if(action.equals("no_choose_shape")){
                alphaSeekBarLayout.setVisibility(View.GONE);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)compareButton.getLayoutParams();
                lp.bottomMargin =DensityUtil.dpToPx(8);
                compareButton.setLayoutParams(lp);
            }else if(action.equals("show_rotate_value")){
                // Uses 0 when the "value" extra is missing.
                rotateValue = intent.getIntExtra("value",0);
                if(rotateText != null){
                    rotateText.setVisibility(View.VISIBLE);
                    rotateText.setText(rotateValue+"°");
                }
            }else if(action.equals("hide_rotate_value")){
                if(rotateText != null){
                    rotateText.setVisibility(View.GONE);
                }
            }

        }
    };

    /**
     * Decodes the input file off the main thread and hands it to photoSurface. Cancelling it is
     * the only way onCreate and onDestroy stop an older load.
     */
    public final class LoadImageTask extends AsyncTask {
        private LoadImageTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadingImage.setVisibility(View.VISIBLE);
            loadingImage.start();
        }

        @Override
        public Object doInBackground(Object[] objArr) {
            Bitmap bitmap = null;
            try {
                File file = new File(((String[]) objArr)[0]);
                if (file.exists()) {
                    // Files outside the app's own path, and paths that AppFlags treats as
                    // external, use loadBitmap from API 29 on. Below API 29 they are decoded
                    // directly and rotated by their stored rotation. Files inside the app path are
                    // always decoded and rotated.
                    if (!file.getAbsolutePath().contains(getPackageName()) || AppFlags.isExternalPath(file.getAbsolutePath())) {
                        if (Build.VERSION.SDK_INT >= 29) {
                            bitmap = AppConfigUtils.loadBitmap(AdjustLegActivity.this, file.getAbsolutePath());
                        } else {
                            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                            bitmap = AppFlags.rotateBitmap(AppFlags.readRotation(AdjustLegActivity.this, file.getAbsolutePath()), bitmap);
                        }
                    } else {
                        Bitmap bitmap1 = BitmapFactory.decodeFile(file.getAbsolutePath());
                        bitmap = AppFlags.rotateBitmap(AppFlags.readRotation(AdjustLegActivity.this, file.getAbsolutePath()), bitmap1);
                    }
                }
            } catch (Exception | OutOfMemoryError e) {
            }
            return bitmap;
        }

        @Override
        public void onPostExecute(Object obj) {
            Bitmap bitmap = (Bitmap) obj;
            super.onPostExecute(bitmap);
            loadingImage.stop();
            loadingImage.setVisibility(View.GONE);
            if (bitmap != null) {
                try {
                    // A mutable copy is kept in originalCopy before the surface takes the decoded
                    // bitmap. If copying fails, the surface is not set and the error toast is
                    // shown.
                    originalCopy = Bitmap.createBitmap(bitmap.copy(bitmap.getConfig(), true));
                    photoSurface.setBitmap(bitmap, true);
                    photoSurface.post(new ImageLoadedRunnable(AdjustLegActivity.this, bitmap));
                } catch (Exception | OutOfMemoryError e) {
                    ToastUtils.makeText(AdjustLegActivity.this, R.string.error, 0).show();
                }
            } else {
                ToastUtils.makeText(AdjustLegActivity.this, R.string.error, 0).show();
            }
        }
    }


    /**
     * Writes the bitmap given to execute and reports success as a Boolean. A loading dialog stays
     * up from onPreExecute until onPostExecute.
     */
    public final class SaveResultTask extends AsyncTask {
        public Dialog progressDialog;

        private SaveResultTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new LoadingDialog(AdjustLegActivity.this);

            this.progressDialog.show();
        }

        @Override
        public Object doInBackground(Object... params) {
            Bitmap[] bitmaps = (Bitmap[]) params;
            boolean result = false;
            String folderName=null;
            // An empty output path or no save choice ends the task with false before any file
            // work.
            if (TextUtils.isEmpty(getOutputPath(AdjustLegActivity.this)) || getCurrentResult(AdjustLegActivity.this) == null ) {
                return Boolean.valueOf(false);
            }

            try {
                // From API 29 on, the file goes to the gallery. The first matching folder check
                // picks a DCIM subfolder and rewrites outputPath to IMG_<timestamp> inside it.
                // With no match, folderName stays null and the default name is passed on.
                if (Build.VERSION.SDK_INT >= 29) {
                    String ext = getCurrentResult(AdjustLegActivity.this).format;
                    if (".png".equals(ext)) {
                        String fileName = "IMG_" + getDateFormat(AdjustLegActivity.this).format(new Date()) + ".png";
                        if (AppFlags.useCameraFolder()) {
                            folderName = "Camera";
                            setOutputPath(AdjustLegActivity.this,Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "IMG_" +  getDateFormat(AdjustLegActivity.this).format(new Date()) + ".png").getPath());
                        } else if (AppConfigUtils.isOneS20Camera(getPackageName())) {
                            folderName = "one s20 camera";
                            setOutputPath(AdjustLegActivity.this,Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "one s20 camera" + File.separator + "IMG_" +  getDateFormat(AdjustLegActivity.this).format(new Date()) + ".png").getPath());
                        } else if (AppConfigUtils.isCoolOsCam(getPackageName())) {
                            folderName = "cool os cam";
                            setOutputPath(AdjustLegActivity.this,Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "cool os cam" + File.separator + "IMG_" +  getDateFormat(AdjustLegActivity.this).format(new Date()) + ".png").getPath());
                        } else if (AppConfigUtils.isCoolMiCamera(getPackageName())) {
                            folderName = "cool mi camera";
                            setOutputPath(AdjustLegActivity.this,Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "cool mi camera" + File.separator + "IMG_" +  getDateFormat(AdjustLegActivity.this).format(new Date()) + ".png").getPath());
                        } else if (AppConfigUtils.isPhoneCamera(getPackageName())) {
                            folderName = "Camera";
                            setOutputPath(AdjustLegActivity.this,Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "IMG_" +  getDateFormat(AdjustLegActivity.this).format(new Date()) + ".png").getPath());
                        } else if (AppConfigUtils.isProCamera(getPackageName())) {
                            folderName = "Camera";
                            setOutputPath(AdjustLegActivity.this,Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "IMG_" +  getDateFormat(AdjustLegActivity.this).format(new Date()) + ".png").getPath());
                        } else if (AppConfigUtils.isSCamera2(getPackageName())) {
                            folderName = "s camera 2";
                            setOutputPath(AdjustLegActivity.this,Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "s camera 2" + File.separator + "IMG_" +  getDateFormat(AdjustLegActivity.this).format(new Date()) + ".png").getPath());
                        } else if (AppConfigUtils.isMixCamera(getPackageName())) {
                            folderName = "mix camera";
                            setOutputPath(AdjustLegActivity.this,Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "mix camera" + File.separator + "IMG_" +  getDateFormat(AdjustLegActivity.this).format(new Date()) + ".png").getPath());
                        } else if (AppConfigUtils.isOneHwCamera(getPackageName())) {
                            folderName = "one hw camera";
                            setOutputPath(AdjustLegActivity.this,Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "one hw camera" + File.separator + "IMG_" +  getDateFormat(AdjustLegActivity.this).format(new Date()) + ".png").getPath());
                        } else if (AppConfigUtils.isPhotoEditor(getPackageName())) {
                            folderName = "photo editor";
                            setOutputPath(AdjustLegActivity.this,Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "photo editor" + File.separator + "IMG_" +  getDateFormat(AdjustLegActivity.this).format(new Date()) + ".png").getPath());
                        } else if (AppConfigUtils.isOs14Camera(getPackageName())) {
                            folderName = "os14 camera";
                            setOutputPath(AdjustLegActivity.this,Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "os14 camera" + File.separator + "IMG_" +  getDateFormat(AdjustLegActivity.this).format(new Date()) + ".png").getPath());
                        } else  {
                            folderName = null;
                        }
                        if (folderName != null) {
                            // The name is taken from the rewritten outputPath, so the saved name
                            // matches the stored path. Its timestamp is formatted again, so it can
                            // be a second later than the default name above.
                            fileName = new File(getOutputPath(AdjustLegActivity.this)).getName();
                        }
                        result = AppConfigUtils.savePngToGallery(AdjustLegActivity.this, bitmaps[0], fileName, folderName);
                    } else if (".jpg".equals(ext)) {
                        String fileName = "IMG_" + getDateFormat(AdjustLegActivity.this).format(new Date()) + ".jpg";
                        if (AppFlags.useCameraFolder()) {
                            folderName = "Camera";
                            setOutputPath(AdjustLegActivity.this,Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "IMG_" +  getDateFormat(AdjustLegActivity.this).format(new Date()) + ".jpg").getPath());
                        } else if (AppConfigUtils.isOneS20Camera(getPackageName())) {
                            folderName = "one s20 camera";
                            setOutputPath(AdjustLegActivity.this,Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "one s20 camera" + File.separator + "IMG_" +  getDateFormat(AdjustLegActivity.this).format(new Date()) + ".jpg").getPath());
                        } else if (AppConfigUtils.isCoolOsCam(getPackageName())) {
                            folderName = "cool os cam";
                            setOutputPath(AdjustLegActivity.this,Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "cool os cam" + File.separator + "IMG_" +  getDateFormat(AdjustLegActivity.this).format(new Date()) + ".jpg").getPath());
                        } else if (AppConfigUtils.isCoolMiCamera(getPackageName())) {
                            folderName = "cool mi camera";
                            setOutputPath(AdjustLegActivity.this,Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "cool mi camera" + File.separator + "IMG_" +  getDateFormat(AdjustLegActivity.this).format(new Date()) + ".jpg").getPath());
                        } else if (AppConfigUtils.isPhoneCamera(getPackageName())) {
                            folderName = "Camera";
                            setOutputPath(AdjustLegActivity.this,Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "IMG_" +  getDateFormat(AdjustLegActivity.this).format(new Date()) + ".jpg").getPath());
                        } else if (AppConfigUtils.isProCamera(getPackageName())) {
                            folderName = "Camera";
                            setOutputPath(AdjustLegActivity.this,Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "IMG_" +  getDateFormat(AdjustLegActivity.this).format(new Date()) + ".jpg").getPath());
                        } else if (AppConfigUtils.isSCamera2(getPackageName())) {
                            folderName = "s camera 2";
                            setOutputPath(AdjustLegActivity.this,Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "s camera 2" + File.separator + "IMG_" +  getDateFormat(AdjustLegActivity.this).format(new Date()) + ".jpg").getPath());
                        } else if (AppConfigUtils.isMixCamera(getPackageName())) {
                            folderName = "mix camera";
                            setOutputPath(AdjustLegActivity.this,Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "mix camera" + File.separator + "IMG_" +  getDateFormat(AdjustLegActivity.this).format(new Date()) + ".jpg").getPath());
                        } else if (AppConfigUtils.isOneHwCamera(getPackageName())) {
                            folderName = "one hw camera";
                            setOutputPath(AdjustLegActivity.this,Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "one hw camera" + File.separator + "IMG_" +  getDateFormat(AdjustLegActivity.this).format(new Date()) + ".jpg").getPath());
                        } else if (AppConfigUtils.isPhotoEditor(getPackageName())) {
                            folderName = "photo editor";
                            setOutputPath(AdjustLegActivity.this,Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "photo editor" + File.separator + "IMG_" +  getDateFormat(AdjustLegActivity.this).format(new Date()) + ".jpg").getPath());
                        } else if (AppConfigUtils.isOs14Camera(getPackageName())) {
                            folderName = "os14 camera";
                            setOutputPath(AdjustLegActivity.this,Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "os14 camera" + File.separator + "IMG_" +  getDateFormat(AdjustLegActivity.this).format(new Date()) + ".jpg").getPath());
                        }  else  {
                            folderName = null;
                        }
                        if (folderName != null) {
                            fileName = new File(getOutputPath(AdjustLegActivity.this)).getName();
                        }
                        result = AppConfigUtils.saveJpegToGallery(AdjustLegActivity.this, bitmaps[0], fileName, folderName);
                    }
                } else {
                    // Below API 29 the file is written to outputPath itself. For PNG, every ".jpg"
                    // in the path is replaced with ".png" first. For JPEG, every ".png" is replaced
                    // with ".jpg".
                    String outputFormat = getCurrentResult(AdjustLegActivity.this).format;
                    if (".png".equals(outputFormat)) {
                        setOutputPath(AdjustLegActivity.this,getOutputPath(AdjustLegActivity.this).replace(".jpg", ".png"));
                        result = savePng(bitmaps[0], getOutputPath(AdjustLegActivity.this));
                    } else if (".jpg".equals(outputFormat)) {
                        setOutputPath(AdjustLegActivity.this,getOutputPath(AdjustLegActivity.this).replace(".png", ".jpg"));
                        result = saveJpeg(bitmaps[0], getOutputPath(AdjustLegActivity.this));
                    }
                }
            } catch (Exception e) {
                result = false;
            }
            return result;
        }

        @Override
        public void onPostExecute(Object obj) {
            Boolean result = (Boolean) obj;
            super.onPostExecute(result);
            this.progressDialog.dismiss();
            // The result is handed on 200 ms after the dialog is dismissed, on a handler for the
            // thread running onPostExecute.
            new Handler().postDelayed(new SaveFinishedRunnable(AdjustLegActivity.this, result), 200);
        }
    }

    @Override
    public void onDestroy() {
        // The receiver registered in onCreate is removed here, and a pending load is cancelled so
        // it does not reach the views after destroy.
        super.onDestroy();
        if (actionReceiver != null) {
            unregisterReceiver(actionReceiver);
        }
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        sharedBitmap = null;
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Only the back key (key code 4) is handled; all other keys go to the default handling.
        if (i != 4) {
            return super.onKeyDown(i, keyEvent);
        }
        // With a tool open, back discards the work instead of leaving. At step 4 the stickers are
        // removed first, then undoLast returns to the picker with stepIndex 0.
        if (stepIndex >= 1) {
            if (stepIndex == 4) {
                shapeLayout.removeAllViews();
            }
            undoLast();
            resetGestureSettings();
        } else {
            // From the picker, resultBitmap is written to bodyshape.jpg in the app's files folder
            // and its path is stored under "body_shape_result_file_path". If resultBitmap is null
            // or writing fails, the error is ignored and the screen still closes.
            try {
                Bitmap createFromAsset = Bitmap.createBitmap(resultBitmap);
                File file=new File(getFilesDir(), "bodyshape.jpg");
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                createFromAsset.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                PreferenceManager.getDefaultSharedPreferences(this).edit().putString("body_shape_result_file_path", file.getAbsolutePath()).apply();

                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (Exception | OutOfMemoryError e) {
            }
            finish();
            overridePendingTransition(0, R.anim.activity_out);
        }
        // Returns true so the system does not also run its own back handling.
        return true;
    }

    /**
     * Adds a touch point to the undo history. For example, with undoCount 5, undoIndex 2 and 2
     * redo points, the count first drops to 3 and the redo list is emptied; then index and count
     * become 3 and 4.
     */
    public void addTouchPoint(Point point) {
        int i = this.undoIndex;
        int i2 = this.undoCount;
        // a new point after an undo drops the redo history
        if (i != i2 - 1) {
            this.undoCount = i2 - this.redoPoints.size();
            this.redoPoints.clear();
        }
        this.undoIndex++;
        this.undoCount++;
        this.touchPoints.add(point);
    }

    /**
     * Returns to the picker, restores the surface image, and cuts the history back to its first
     * point with index 0 and count 1. With an empty history, get(0) throws after the UI and image
     * were already reset, so the lists and counters stay as they were.
     */
    public final void undoLast() {
        try {
            resetUiState();
            photoSurface.resetImage(false);
            Point point = (Point) touchPoints.get(0);
            touchPoints.clear();
            touchPoints.add(point);
            redoPoints.clear();
            undoCount = 1;
            undoIndex = 0;
        } catch (Exception | OutOfMemoryError e) {
        }
    }

    public final void resetGestureSettings() {
        Settings settings = this.gestureView.getController().K;
        settings.r = false;
        settings.t = false;
        settings.w = false;
    }

    /**
     * Puts the screen back to the tool picker. It shows the top and picker bars, hides every tool
     * panel, overlay and sticker layer, clears the list selection, zeroes all seek bars, and sets
     * stepIndex to 0. The undo, redo and compare buttons are hidden as well, so a tool must show
     * them again when it opens.
     */
    public final void resetUiState() {
        topBar.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.INVISIBLE);
        saveButton.setVisibility(View.INVISIBLE);
        compareView.setVisibility(View.VISIBLE);
        selectedKindLayout.setVisibility(View.VISIBLE);
        doneOrCancelLayout.setVisibility(View.GONE);
        slimerWaistLayout.setVisibility(View.GONE);
        plumpLayout.setVisibility(View.GONE);
        longLegLayout.setVisibility(View.GONE);
        stepIndex = 0;
        slimerWaistView.setVisibility(View.GONE);
        smallWaistView.setVisibility(View.GONE);
        breastView.setVisibility(View.GONE);
        legView.setVisibility(View.GONE);
        shapeLayout.setVisibility(View.GONE);
        alphaSeekBarLayout.setVisibility(View.GONE);
        tattooMuscleLayout.setVisibility(View.GONE);
        if (muscleAdapter != null) {
            muscleAdapter.selectedIndex = -1;
            muscleAdapter.notifyDataSetChanged();
        }
        resetSlimBody(this);
        resetPlumper(this);
        resetWaistSeekBars(this);
        lastButton.setVisibility(View.INVISIBLE);
        nextButton.setVisibility(View.INVISIBLE);
        compareButton.setVisibility(View.GONE);
    }

    /**
     * Writes the bitmap as JPEG at quality 100, deleting any existing file at the path first. A
     * null or recycled bitmap or an I/O exception gives false. Otherwise the result is true,
     * whatever compress returned.
     */
    public boolean saveJpeg(Bitmap bitmap, String path) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }

        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }

        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            return false;
        }
        return true;
    }


    /**
     * Same steps as saveJpeg but PNG, a lossless format that ignores the quality value.
     */
    public boolean savePng(Bitmap bitmap, String path) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }

        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Reusable rectangle and matrix objects kept on the activity; viewRect is created in onCreate
     * next to clipRect.
     */
    public RectF tempRect = new RectF();
    public Matrix tempMatrix = new Matrix();
    public Rect viewRect;
}
