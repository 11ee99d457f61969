package com.brinelin.imageeditlibrary.editimage;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.brinelin.imageeditlibrary.BaseCommonActivity;
import com.brinelin.imageeditlibrary.editimage.fragment.AddTagFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.BackgroundFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.BorderFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.ColorMatrixFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.CoolS20StickerFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.CropFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.DoodleFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.EditStickerBorderFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.FilterListFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.FlareFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.FrameFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.MainMenuFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.MirrorFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.Os13StickerFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.RotateFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.StirckerFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.TiltShiftFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.VignetteFragment;
import com.brinelin.imageeditlibrary.editimage.ui.AddTextFragment;
import com.example.fontlibs.FontTextSticker;

import lib.common.app.config.AppConfigUtils;
import lib.common.app.util.AppFlags;
import lib.common.app.util.TaskHandle;
import lib.io.file.util.FileDeleter;
import lib.media.editor.core.state.FilterSelectionState;
import lib.media.editor.core.state.MenuSelectionState;
import lib.sticker.model.StickerData;
import lib.sticker.view.StickerItem;

import java.io.File;
import java.util.ArrayList;

/**
 * Hosts the image editor and its tool fragments. It collects results that other editor screens
 * leave in shared preferences or in a temp file, and turns them into stickers or a new base bitmap
 * on resume.
 */
public class Cam12EditImageActivity extends BaseCommonActivity {

    /**
     * Font text stickers shown again by showFontStickers on every resume.
     */
    public ArrayList<FontTextSticker> fontTextStickers = new ArrayList<>();

    /**
     * Static handle to the running editor; onDestroy sets it to null.
     */
    public static Cam12EditImageActivity activeInstance;

    /**
     * Cancelled and nulled in onDestroy.
     */
    public ImageLoadTask bitmapTask;
    public ProgressDialogTask backgroundTask;

    public MainMenuFragment mainMenuFragment;
    public StirckerFragment stickerFragment;
    public FilterListFragment filterListFragment;
    public CropFragment cropFragment;
    public RotateFragment rotateFragment;
    public MirrorFragment mirrorFragment;
    public AddTextFragment addTextFragment;
    public AddTagFragment addTagFragment;
    public FrameFragment frameFragment;
    public DoodleFragment doodleFragment;
    public ColorMatrixFragment colorMatrixFragment;
    public TiltShiftFragment tiltShiftFragment;
    public VignetteFragment vignetteFragment;
    public BackgroundFragment backgroundFragment;
    public BorderFragment borderFragment;
    public EditStickerBorderFragment editStickerBorderFragment;
    public FlareFragment flareFragment;
    public Os13StickerFragment os13StickerFragment;

    public CoolS20StickerFragment coolS20StickerFragment;

    public EditPagerAdapter pagerAdapter;

    public String currentPath;
    public TaskHandle pendingTask;

    /**
     * Tracks whether the activity is between onResume and onStop.
     */
    public boolean adLoaded;

    public HorizontalScrollView toolScrollView;
    public FrameLayout progressFrame;

  @Override
    public void onDestroy() {
        super.onDestroy();

        // The static reference is dropped first so nothing reaches this destroyed activity through
        // it.
        activeInstance = null;

        // Both tasks are cancelled with interruption so neither delivers results to a destroyed
        // activity.
        if (bitmapTask != null) {
            bitmapTask.cancel(true);
            bitmapTask = null;
        }
        if (backgroundTask != null) {
            backgroundTask.cancel(true);
            backgroundTask = null;
        }

        // The receiver must be unregistered exactly once; nulling it stops a second unregister
        // from throwing.
        if (toolReceiver != null) {
            unregisterReceiver(toolReceiver);
            toolReceiver = null;
        }

        try {

            // Recycling is guarded so a bitmap already recycled elsewhere is not recycled twice.
            if (previewState != null && !previewState.isRecycled()) {
                previewState.recycle();
                previewState = null;
            }

            // After super.onDestroy() state may already be saved, so the transaction is committed
            // allowing state loss. Any exception here, including one from removing a null
            // fragment, is ignored along with the recycle step above.
            getSupportFragmentManager()
                    .beginTransaction()
                    .remove(editStickerBorderFragment).commitAllowingStateLoss();
        } catch (Exception e) {
        }

        if (pendingDownload != null) {
            pendingDownload = null;
        }
        if (pagerAdapter != null) pagerAdapter = null;
        if (drawViewLayout != null) {
            // Clearing the drawable callback first stops the drawable keeping a reference to the
            // view after the view field is dropped.
            Drawable drawable = drawViewLayout.getDrawable();
            if (drawable != null) drawable.setCallback(null);
            drawViewLayout.setImageDrawable(null);
            drawViewLayout = null;
        }
        if (drawView != null) {
            Drawable drawable2 = drawView.getDrawable();
            if (drawable2 != null) drawable2.setCallback(null);
            drawView.setImageDrawable(null);
            drawView = null;

        }
        mainMenuFragment = null;
        stickerFragment = null;
        filterListFragment = null;
        cropFragment = null;

        mirrorFragment = null;
        rotateFragment = null;
        addTextFragment = null;
        addTagFragment = null;
        frameFragment = null;
        doodleFragment = null;
        colorMatrixFragment = null;
        tiltShiftFragment = null;
        vignetteFragment = null;
        backgroundFragment = null;
        borderFragment = null;

        flareFragment = null;
        os13StickerFragment = null;
        coolS20StickerFragment = null;

        boolean debug = AppFlags.debug;
        AppFlags.isProcessing = false;

        // These static selection states outlive the activity, so they are reset here. The next
        // editor then starts with no filter selected (-1) and the first menu entry (0).
        FilterSelectionState.lastSelectedPosition = -1;
        MenuSelectionState.selectedPosition = 0;
        MenuSelectionState.selectedSubPosition = 0;

        AppConfigUtils.reset();

        if (pendingTask != null) {
            pendingTask.release();
        }

      adLoaded = false;
        System.gc();
        Runtime.getRuntime().gc();
    }


    @Override
    public void onPause() {
        super.onPause();
        boolean debug = AppFlags.debug;
    }


    @Override
    public void onRestart() {
        super.onRestart();
        // The flag is cleared before the views are restored, so this runs once for each time it is
        // set.
        if (mainMenuFragment != null && mainMenuFragment.needRestoreViews) {
            mainMenuFragment.needRestoreViews = false;

            if (lassoBtn!=null) {
                lassoBtn.setVisibility(View.VISIBLE);
            }

            if (lassoText!=null) {
                lassoText.setVisibility(View.VISIBLE);
            }


            if (manualText!=null) {
                manualText.setVisibility(View.VISIBLE);
            }


            // manualBtn comes back only when neither the remove-ad nor the monthly flag is set;
            // onResume hides it again when either is.
            if (!(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false))&&
                    !(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false))) {
                if (manualBtn!=null) {
                    manualBtn.setVisibility(View.VISIBLE);
                }
            }


        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // adLoaded is true from onResume until onStop or onDestroy sets it back to false.
        adLoaded = true;
        boolean debug = AppFlags.debug;

        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) || PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
            if (manualBtn!=null) {
                manualBtn.setVisibility(View.GONE);
            }
        }

        if (AppConfigUtils.isCoinEnabled(getPackageName())) {
            // With coins enabled and no stored count, the button shows the default of 20.
            int quantity = PreferenceManager.getDefaultSharedPreferences(this)
                    .getInt("coin_quantity", 20);

            if (zoomBtn!=null) {
                zoomBtn.setText(String.valueOf(quantity));
            }
        }

        // Results handed back by other editor screens are picked up here
        final String doodleBrowsePath = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("doodle_result_file_path", null);
        if (doodleBrowsePath != null) {
            AppFlags.isProcessing = false;

            if (loadImageTask != null) {
                if (editStickerBorderFragment != null) {
                    // Both seek bars are set to 0 to match the 0 transparency and shadow given to
                    // the new sticker below.
                    if (editStickerBorderFragment.stickerTransparentSeekBar != null)
                        editStickerBorderFragment.stickerTransparentSeekBar.setProgress(0);
                    if (editStickerBorderFragment.stickerShadowSeekBar != null)
                        editStickerBorderFragment.stickerShadowSeekBar.setProgress(0);
                }

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Decoding runs off the UI thread, and the sticker is built and added only
                        // back on it. If loading fails and yields null, copy() throws and the
                        // catch below drops the result without a message.
                        final Bitmap sticker = AppFlags
                                .loadBitmap(Cam12EditImageActivity.this, doodleBrowsePath);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    StickerData builder = new StickerData();

                                    // The mutable copy is taken before the bitmap goes to the
                                    // builder and is kept apart as sourceBitmap, while the sticker
                                    // itself is the displayed bitmap.
                                    Bitmap stickerCopy = sticker.copy(sticker.getConfig(), true);
                                    builder.setBitmap(sticker);
                                    builder.sourceBitmap = stickerCopy;
                                    builder.transparentProgress = 0;
                                    builder.shadowProgress = 0;
                                    builder.shapePosition = -1;
                                    builder.editable = true;
                                    builder.path = doodleBrowsePath;
                                    builder.fromFile = true;

                                    StickerItem stickerItem =
                                            new StickerItem(builder);

                                    loadImageTask
                                            .addSticker(stickerItem,
                                                    1);

                                    loadImageTask.setShowIcons(true);
                                    loadImageTask.setShowBorder(true);
                                    loadImageTask.setVisibility(View.VISIBLE);
                                } catch (Exception | OutOfMemoryError e) {
                                }
                            }
                        });
                    }
                }).start();
            }

            // The key is cleared right after the load thread starts, before the bitmap arrives. A
            // later resume therefore never loads the same result twice, but the result is dropped
            // for good if loadImageTask was null above.
            PreferenceManager.getDefaultSharedPreferences(this)
                    .edit()
                    .putString("doodle_result_file_path", null)
                    .apply();

            if (progressFrame != null) progressFrame.setVisibility(View.VISIBLE);
        }

        final String photoeffectBrowsePath = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("photoeffect_result_file_path", null);
        if (photoeffectBrowsePath != null) {
            AppFlags.isProcessing = false;

            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap sticker = AppFlags
                            .loadBitmap(Cam12EditImageActivity.this, photoeffectBrowsePath);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // onBitmapLoaded receives whatever the loader returned, including null
                            // when loading failed.
                            onBitmapLoaded(sticker);
                        }
                    });
                }
            }).start();

            PreferenceManager.getDefaultSharedPreferences(this)
                    .edit()
                    .putString("photoeffect_result_file_path", null)
                    .apply();

            if (progressFrame != null) progressFrame.setVisibility(View.VISIBLE);
        }


        final String croprotateBrowsePath = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("croprotate_result_file_path", null);
        if (croprotateBrowsePath != null) {
            AppFlags.isProcessing = false;

            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap sticker = AppFlags
                            .loadBitmap(Cam12EditImageActivity.this, croprotateBrowsePath);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onBitmapLoaded(sticker);
                        }
                    });
                }
            }).start();

            PreferenceManager.getDefaultSharedPreferences(this)
                    .edit()
                    .putString("croprotate_result_file_path", null)
                    .apply();

            if (progressFrame != null) progressFrame.setVisibility(View.VISIBLE);
        }


        final String adjustBrowsePath = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("adjust_result_file_path", null);
        if (adjustBrowsePath != null) {
            AppFlags.isProcessing = false;

            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap sticker = AppFlags
                            .loadBitmap(Cam12EditImageActivity.this, adjustBrowsePath);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onBitmapLoaded(sticker);
                        }
                    });
                }
            }).start();

            PreferenceManager.getDefaultSharedPreferences(this)
                    .edit()
                    .putString("adjust_result_file_path", null)
                    .apply();

            if (progressFrame != null) progressFrame.setVisibility(View.VISIBLE);
        }


        final String clipboardBrowsePath = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("clipboard_result_file_path", null);
        if (clipboardBrowsePath != null) {
            AppFlags.isProcessing = false;

            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap sticker = AppFlags
                            .loadBitmap(Cam12EditImageActivity.this, clipboardBrowsePath);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onBitmapLoaded(sticker);
                        }
                    });
                }
            }).start();

            PreferenceManager.getDefaultSharedPreferences(this)
                    .edit()
                    .putString("clipboard_result_file_path", null)
                    .apply();

            if (progressFrame != null) progressFrame.setVisibility(View.VISIBLE);
        }


        final String blurBrowsePath = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("blur_result_file_path", null);
        if (blurBrowsePath != null) {
            AppFlags.isProcessing = false;

            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap sticker = AppFlags
                            .loadBitmap(Cam12EditImageActivity.this, blurBrowsePath);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onBitmapLoaded(sticker);
                        }
                    });
                }
            }).start();

            PreferenceManager.getDefaultSharedPreferences(this)
                    .edit()
                    .putString("blur_result_file_path", null)
                    .apply();

            if (progressFrame != null) progressFrame.setVisibility(View.VISIBLE);
        }


        final String mosaicBrowsePath = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("mosaic_result_file_path", null);
        if (mosaicBrowsePath != null) {
            AppFlags.isProcessing = false;

            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap sticker = AppFlags
                            .loadBitmap(Cam12EditImageActivity.this, mosaicBrowsePath);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onBitmapLoaded(sticker);
                        }
                    });
                }
            }).start();

            PreferenceManager.getDefaultSharedPreferences(this)
                    .edit()
                    .putString("mosaic_result_file_path", null)
                    .apply();

            if (progressFrame != null) progressFrame.setVisibility(View.VISIBLE);
        }


        final String clipboardShapeBrowsePath = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("clipboard_shape_result_file_path", null);
        if (clipboardShapeBrowsePath != null) {
            try {
                // Unlike the other hand-offs, this one decodes on the UI thread, does not reset
                // AppFlags.isProcessing and does not show progressFrame. A failed decode leaves
                // sticker null, and the exception that follows is swallowed below.
                final Bitmap sticker =
                        BitmapFactory.decodeFile(clipboardShapeBrowsePath);

                // Replaces the current sticker rather than adding one, so a current sticker must
                // exist. The old source bitmap and settings carry over, and only the displayed
                // bitmap and path change.
                StickerData oldBitmap =
                        (StickerData) loadImageTask.getCurrentSticker().getData();

                Bitmap baseBitmap = oldBitmap.sourceBitmap;
                StickerData builder = new StickerData();
                builder.setBitmap(sticker);
                builder.sourceBitmap = baseBitmap;
                builder.transparentProgress = oldBitmap.transparentProgress;
                builder.shadowProgress = oldBitmap.shadowProgress;
                builder.shapePosition = oldBitmap.shapePosition;
                builder.editable = oldBitmap.editable;
                builder.borderColor = oldBitmap.borderColor;
                builder.path = clipboardShapeBrowsePath;
                builder.fromFile = true;

                StickerItem stickerItem =
                        new StickerItem(builder);

                float baseWidth = oldBitmap.bitmap.getWidth();
                float newWidth = sticker.getWidth();

                // Same ratio as the cut-out case: old width 300 and new width 600 give a scale of
                // 0.5. A new width of 0 would give an infinite float rather than throw.
                float scale = (baseWidth * 1.0f) / newWidth * 1.0f;

                loadImageTask
                        .replaceSticker(stickerItem,
                                scale);

                loadImageTask.setShapeItemSelectPosition(PreferenceManager.getDefaultSharedPreferences(this)
                        .getInt("image_shape_select_position", 0));

                // The panel shown depends on hasShape of the new data object.
                if (builder.hasShape) {
                    if (editStickerBorderFragment != null)
                        editStickerBorderFragment.showShapeBorderPanel();
                } else {
                    if (editStickerBorderFragment != null)
                        editStickerBorderFragment.showBorderPanel();
                }

            } catch (Exception | OutOfMemoryError e) {
            }

            PreferenceManager.getDefaultSharedPreferences(this)
                    .edit()
                    .putString("clipboard_shape_result_file_path", null)
                    .apply();
        }


        final String importPhotoeffectBrowsePath = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("import_photo_path", null);
        if (importPhotoeffectBrowsePath != null) {
            AppFlags.isProcessing = false;

            if (loadImageTask != null) {
                try {
                    if (editStickerBorderFragment != null) {
                        if (editStickerBorderFragment.stickerTransparentSeekBar != null)
                            editStickerBorderFragment.stickerTransparentSeekBar.setProgress(0);
                        if (editStickerBorderFragment.stickerShadowSeekBar != null)
                            editStickerBorderFragment.stickerShadowSeekBar.setProgress(0);
                    }
                    // Same flow as the doodle result: a fresh editable sticker with zeroed
                    // transparency and shadow. The outer catch covers only setup on the UI thread,
                    // not the worker thread's body.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final Bitmap sticker = AppFlags
                                    .loadBitmap(Cam12EditImageActivity.this, importPhotoeffectBrowsePath);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        StickerData builder =
                                                new StickerData();
                                        Bitmap stickerCopy = sticker.copy(sticker.getConfig(), true);
                                        builder.setBitmap(sticker);
                                        builder.sourceBitmap = stickerCopy;
                                        builder.transparentProgress = 0;
                                        builder.shadowProgress = 0;
                                        builder.shapePosition = -1;
                                        builder.editable = true;
                                        builder.path = importPhotoeffectBrowsePath;
                                        builder.fromFile = true;

                                        StickerItem stickerItem =
                                                new StickerItem(builder);

                                        loadImageTask
                                                .addSticker(stickerItem,
                                                        1);

                                        loadImageTask.setShowIcons(true);
                                        loadImageTask.setShowBorder(true);
                                        loadImageTask.setVisibility(View.VISIBLE);
                                    } catch (Exception | OutOfMemoryError e) {
                                    }

                                }
                            });
                        }
                    }).start();
                } catch (Exception | OutOfMemoryError e) {
                }
            }

            PreferenceManager.getDefaultSharedPreferences(this)
                    .edit()
                    .putString("import_photo_path", null)
                    .apply();

            if (progressFrame != null) progressFrame.setVisibility(View.VISIBLE);
        }

        try {
            final String cutOutBrowsePath =
                    getFilesDir().getAbsolutePath() + File.separator + "cutout_temp.png";

            if (FileDeleter.exists(cutOutBrowsePath)) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The temp file's existence is the signal for this hand-off, not a
                        // preference key, so it is deleted only after the replacement succeeds; if
                        // the replacement throws, the file stays and is read again on the next
                        // resume.
                        final Bitmap sticker = AppFlags
                                .loadBitmap(Cam12EditImageActivity.this, cutOutBrowsePath);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    StickerData oldBitmap =
                                            (StickerData) loadImageTask.getCurrentSticker().getData();
                                    StickerData builder =
                                            new StickerData();
                                    builder.setBitmap(sticker);

                                    builder.sourceBitmap =
                                            oldBitmap.sourceBitmap;
                                    builder.transparentProgress = oldBitmap.transparentProgress;
                                    builder.shadowProgress = oldBitmap.shadowProgress;
                                    builder.shapePosition = oldBitmap.shapePosition;
                                    builder.editable = oldBitmap.editable;
                                    builder.borderColor = oldBitmap.borderColor;
                                    builder.path = cutOutBrowsePath;
                                    builder.fromFile = true;

                                    StickerItem stickerItem =
                                            new StickerItem(builder);

                                    // Scale is the old bitmap width over the new one, so the
                                    // replacement keeps the old on-screen width: an old 400 px
                                    // bitmap replaced by an 800 px cut-out gives 400 / 800 = 0.5.
                                    float baseWidth = oldBitmap.bitmap.getWidth();
                                    float newWidth = sticker.getWidth();

                                    float scale = (baseWidth * 1.0f) / newWidth * 1.0f;

                                    loadImageTask
                                            .replaceSticker(stickerItem,
                                                    scale);

                                    loadImageTask.setShowBorder(true);
                                    loadImageTask.setShowIcons(true);

                                    FileDeleter.delete(cutOutBrowsePath);

                                    if (builder.hasShape) {
                                        if (editStickerBorderFragment != null)
                                            editStickerBorderFragment.showShapeBorderPanel();
                                    } else {
                                        if (editStickerBorderFragment != null)
                                            editStickerBorderFragment.showBorderPanel();
                                    }
                                } catch (Exception | OutOfMemoryError e) {
                                }
                            }
                        });
                    }
                }).start();
            }
        } catch (Exception | OutOfMemoryError e) {
            // Reached only if the existence check or the thread start throws; the file is removed
            // so later resumes do not try it again.
            FileDeleter.delete(getFilesDir().getAbsolutePath() + File.separator + "cutout_temp.png");
        }

        // Runs after all hand-off blocks are checked, but before any of their worker threads have
        // posted results.
        showFontStickers();

        // The progress frame made visible by a hand-off block above is hidden again here whenever
        // the tool strip is showing.
        if (toolScrollView!=null) {
            if (toolScrollView.getVisibility() == View.VISIBLE) {
                if (progressFrame != null) progressFrame.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        adLoaded = false;
    }


    public View contentView;
    public LinearLayout bottomLinearLayout;
    public HorizontalScrollView effectScrollView;
    public FrameLayout containerLayout;

    public TextView fifthMenuLabel;
    public TextView eighthMenuLabel;

    public RecyclerView recyclerView;

    // Paints the navigation bar black when the window has one
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Checked on every gain of focus, so the colour is set again after dialogs or other
        // windows take focus away.
        if (hasFocus) {
            // Only direct children of the decor view are scanned. A child with no id is skipped
            // because getResourceEntryName needs a real resource id.
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            boolean hasNavBar = false;

            if (decorView != null) {
                for (int j = 0; j < decorView.getChildCount(); j++) {
                    View childview = decorView.getChildAt(j);
                    childview.getContext().getPackageName();
                    if (childview.getId() != View.NO_ID) {
                        if ("navigationBarBackground".equals(
                                getResources().getResourceEntryName(childview.getId()))) {
                            hasNavBar = true;
                            break;
                        }
                    }
                }
            }
            if (hasNavBar) {
                Window w = getWindow();
                // setNavigationBarColor has effect only when the window draws its own system bar
                // backgrounds, so the flag is added first.
                w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                w.setNavigationBarColor(Color.BLACK);
            }
        }
    }

}
