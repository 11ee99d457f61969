/*
 * Runs a beauty editor for one photo. It loads the picture and shows a pager of tool fragments
 * beneath it. One tool at a time lays its own view over the picture, and the tool's result is
 * either committed or discarded before the image is saved. The edited picture lives in the
 * inherited previewState, originalBitmap keeps an untouched copy for reset and compare, and the
 * inherited repairText holds the number of the open tool, with 0 meaning the main menu. Commits go
 * through updateBitmap, which copies the result into previewState, shows it and writes a JPEG of
 * it to app storage. Fragments report back through broadcasts handled by actionReceiver, and face
 * detection is a round trip: a broadcast goes out and the static setFacePoints call comes back in.
 * Saving runs from the save button, through a dialog or remembered settings, into startSave and
 * SaveImageTask, which closes the editor once the file is written.
 */
package image.beauty.com.imagebeauty;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.base.common.UI.CompareButton;
import com.base.common.imagezoom.ImageViewTouch;
import com.base.common.imagezoom.ImageViewTouchBase;
import com.base.common.loading.RotateLoading;
import com.base.common.shapeview.ScaleRotateView;
import com.camera12.iphone12.R;
import com.jalrevik.gesture.Settings;
import com.jalrevik.gesture.views.GestureFrameLayout;
import com.brinelin.imageeditlibrary.BaseCommonActivity;
import com.brinelin.imageeditlibrary.editimage.FilterShop.FilterShop;
import com.brivolor.function.main.ui.InterstitialAdManager;

import facekit.core.detect.beauty.FaceDetectListener;
import facekit.core.detect.beauty.points.FacePoints;

import image.beauty.com.imagebeauty.fragment.BeautyDecorFragment;
import image.beauty.com.imagebeauty.fragment.BigEyesFragment;
import image.beauty.com.imagebeauty.fragment.BrightSkinFragment;
import image.beauty.com.imagebeauty.fragment.FilterListFragment;
import image.beauty.com.imagebeauty.fragment.HairFragment;
import image.beauty.com.imagebeauty.fragment.LipFragment;
import image.beauty.com.imagebeauty.fragment.MainFragment;
import image.beauty.com.imagebeauty.fragment.RetouchFragment;
import image.beauty.com.imagebeauty.fragment.SkinColorFragment;
import image.beauty.com.imagebeauty.fragment.SlimFaceFragment;
import image.beauty.com.imagebeauty.fragment.SmootherFragment;
import image.beauty.com.imagebeauty.points.BlushKeyPoint;
import image.beauty.com.imagebeauty.view.BigEyesView;
import image.beauty.com.imagebeauty.view.BrightEyesView;
import image.beauty.com.imagebeauty.view.CustomViewPager;
import image.beauty.com.imagebeauty.view.HairAndLipColorView;
import image.beauty.com.imagebeauty.view.SlimFaceView;

import lib.app.core.ResultHelper;
import lib.app.core.config.AppConfigUtils;
import lib.app.core.dialog.LoadingDialog;
import lib.app.core.save.ImageSize;
import lib.app.core.save.SaveImageDialog;
import lib.app.core.save.SaveOption;
import lib.app.core.save.SaveOptionListener;
import lib.common.core.toast.ToastUtils;
import app.base.config.AppFlags;
import app.base.ui.helper.ProgressDialogHelper;
import lib.app.core.util.ScreenshotMonitor;
import lib.graphics.bitmap.util.BitmapUtils;
import lib.ui.kit.display.DensityUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds the editor's views, tools and tasks. Fields used here but not declared, such as
 * previewState, originalBitmap, repairText, drawViewLayout and several view fields, come from
 * BaseCommonActivity. init binds the view fields to layout ids, and those ids are the guide to
 * what each one shows.
 */
public class Cam12BeautyActivity extends BaseCommonActivity {
    /**
     * Face points shared with the detector. setFacePoints replaces the list and FaceDetectTask
     * reads it.
     */
    public static ArrayList<FacePoints> segmentationDone = new ArrayList<>();
    public ImageView eraserBtn;
    public TextView paintText;
    public TextView eraserText;
    public View paintDivider;
    /**
     * Where the saved file is reported to lie. It starts as the caller's extra_output, the save
     * button overwrites it with a DCIM path for the matching app, and SaveImageTask rebuilds it
     * once more. It is handed back through ResultHelper when the editor was opened from a single
     * image.
     */
    public String outputPath;
    /**
     * Path of the source picture from the intent. ImageLoadTask decodes it, the rotation angle is
     * read from it, FaceDetectTask sends it to the detector, and both save dialogs size their
     * choices from it.
     */
    public String photoPath;
    public LinearLayout decorSeekbarLayout;
    public FrameLayout decorAlphaTouchLayout;
    public TextView decorAlphaText;
    public SeekBar decorAlphaSeekBar;
    public CompareButton compareButton;
    /**
     * At most one load and one save run at a time. readIntentExtras and startSave cancel the
     * running task before starting a new one, and releaseResources cancels both.
     */
    public ImageLoadTask loadTask;
    public SaveImageTask saveTask;
    /**
     * Size of originalBitmap after ImageLoadTask has rotated it. startSave falls back to it when
     * the chosen size is 0 in either dimension, and both save dialogs build their size list from
     * it.
     */
    public int imageWidth;
    public int imageHeight;
    /**
     * Half the screen size in pixels, taken in init. ImageLoadTask decodes within these bounds and
     * then scales against twice them, which is the full screen: on a 1080 by 2340 screen these are
     * 540 and 1170, and the scale target is 1080 by 2340.
     */
    public int halfWidth;
    public int halfHeight;
    /**
     * Options the save dialog returned. startSave reads its size and SaveImageTask its format.
     * While it is null, both give up and nothing is written.
     */
    public SaveOption saveOption;
    public RotateLoading loadingIndicator;
    /**
     * Points from the last successful FaceDetectTask. This is the very list object the static
     * segmentationDone held at that moment, not a copy of it.
     */
    public ArrayList<FacePoints> faceDetectResult;
    public ScreenshotMonitor orientationHelper;
    /**
     * True between onResume and the next onStop or onDestroy.
     */
    public boolean isResumed;
    /**
     * Shown by FaceDetectTask while detection runs. It is dismissed by the detection result, by
     * the slim-face handler message or by a fragment_error broadcast.
     */
    public Dialog loadingDialog;
    public HairAndLipColorView hairAndLipView;
    /**
     * Progress dialog for saving. The save listeners show it before calling startSave, and
     * SaveImageTask dismisses it when it ends or is cancelled. The cutout save button uses it too.
     */
    public Dialog saveDialog;
    public BigEyesView bigEyesView;
    /**
     * The running detection, if any. runFaceDetect cancels it and clears its listener before
     * replacing it, so an older result cannot reach a newer caller.
     */
    public FaceDetectTask faceDetectTask;
    public SlimFaceView slimFaceView;
    public BrightEyesView brightEyesView;
    public CustomViewPager viewPager;
    public GestureFrameLayout maViewGesture;
    public GestureFrameLayout slimFaceGesture;
    public GestureFrameLayout bigEyesGesture;
    public GestureFrameLayout stickerGesture;
    public FrameLayout decorLayout;
    public ImageViewTouch decorImage;
    public GalleryPagerAdapter pagerAdapter;
    public MainFragment mainFragment;
    public HairFragment hairFragment;
    public LipFragment lipFragment;
    public BrightSkinFragment brightSkinFragment;
    public SkinColorFragment skinColorFragment;
    public BigEyesFragment bigEyesFragment;
    public SmootherFragment smootherFragment;
    public RetouchFragment retouchFragment;
    public SlimFaceFragment slimFaceFragment;
    public FilterListFragment filterListFragment;
    public BeautyDecorFragment beautyDecorFragment;
    public ImageView backButton;
    public LinearLayout paintAdjustLayout;
    public SeekBar paintSizeSeekBar;
    public SeekBar alphaSeekBar;
    public ImageView paintBtn;
    /**
     * Builds the IMG_ file names from the current time, down to the second.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
    /**
     * Starts true. runFaceDetect and the detection result both set it to false.
     */
    public boolean isIdle = true;
    /**
     * Outcome of the last detection: false when FaceDetectTask returned null, true when it
     * returned points.
     */
    public boolean faceDetectOk = true;

    /**
     * Handles messages on the thread that built the activity. Only what 1 is handled. Its obj is
     * the slim-face result bitmap, which replaces the one slimFaceView shows, brings back the
     * origin button and closes the loading dialog. Other message codes are ignored.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    // The old result is recycled before the new one is put in place, so the view
                    // must not draw the old bitmap after this point. The invalidate below makes it
                    // draw the new one.
                    Bitmap oldBitmap = slimFaceView.resultBitmap;
                    if (oldBitmap != null) {
                        oldBitmap.recycle();
                    }
                    slimFaceView.resultBitmap = (Bitmap) message.obj;
                    slimFaceView.invalidate();
                    // autoExcludeText is the button init binds to btn_origin. It is made visible
                    // only if hidden, so a repeated message changes nothing here.
                    if (null != autoExcludeText) {
                        if (!autoExcludeText.isShown()) {
                            autoExcludeText.setVisibility(View.VISIBLE);
                        }
                    }
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * One listener for the toolbar buttons wired in init. It tells them apart by identity: exit,
     * commit, back, reset, save, paint, eraser, undo and redo each have a branch, and any other
     * view does nothing.
     */
    public View.OnClickListener toolClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // repairLayout is bound to btn_exit: the open tool closes without applying its result.
            if (v.equals(repairLayout)) {
                exitCurrentMode();
            } else if (v.equals(zoomLayout)) {
                AppConfigUtils.isPhotoEditor(getPackageName());
                autoExcludeText.setVisibility(View.GONE);
                filterRecycler.setVisibility(View.GONE);
                autoExcludeBtn.setVisibility(View.VISIBLE);
                boolean isAdImg;
                Bitmap oldPreview;
                // Each case commits the work of the tool whose number repairText holds, using the
                // same view or fragment that exitCurrentMode uses for that number. Of the cases
                // that reach the end of the switch, only a filter commit that reports true leaves
                // isAdImg true, and that skips the shared close.
                switch (repairText) {
                    // Tools 1 to 3 paint through hairAndLipView, and their result comes from
                    // getSaveBitmap. A failure there broadcasts fragment_error, which the receiver
                    // turns into an error toast and a return to the main menu.
                    case 1:
                        // previewState is released after updateBitmap replaces it with a copy of
                        // the view's result.
                        oldPreview = previewState;
                        try {
                            // updateBitmap stores its own copy, so the view can be reset below
                            // without touching the committed picture.
                            updateBitmap(hairAndLipView.getSaveBitmap());
                        } catch (Exception e) {
                            showErrorBroadcast();
                        } catch (OutOfMemoryError e) {
                            showErrorBroadcast();
                        }
                        // If updateBitmap failed before replacing previewState, previewState is
                        // still oldPreview and still on screen. It is recycled only when a new
                        // bitmap has really taken its place.
                        if (oldPreview != null && oldPreview != previewState) {
                            oldPreview.recycle();
                        }
                        paintAdjustLayout.setVisibility(View.GONE);
                        maViewGesture.getController().resetState();
                        maViewGesture.setVisibility(View.GONE);
                        hairAndLipView.reset();
                        hairAndLipView.setVisibility(View.GONE);
                        // Marks the picture as changed, so back asks before leaving and a save is
                        // needed to keep the edit.
                        AppFlags.isSaved = false;
                        isAdImg = false;
                        break;
                    // Lip tool. For three of the package checks, a user with neither the
                    // is_remove_ad nor the is_prime_month preference set may commit only the first
                    // three colours.
                    case 2:
                        if ((AppConfigUtils.isCoolOsCam(getPackageName()) || AppConfigUtils.isPremiumCamera(getPackageName())
                                || AppConfigUtils.isCoolMiCamera(getPackageName()))
                                && !PreferenceManager.getDefaultSharedPreferences(Cam12BeautyActivity.this)
                                .getBoolean("is_remove_ad", false)
                                && !PreferenceManager.getDefaultSharedPreferences(Cam12BeautyActivity.this)
                                .getBoolean("is_prime_month", false)) {
                            // If the adapter cannot be read, the index stays 0. That counts as a
                            // free colour and lets the commit go on.
                            int selectedIndex = 0;
                            try {
                                selectedIndex = lipFragment.colorAdapter.selectedIndex;
                            } catch (Exception e) {
                            }
                            // Colours after the third one need the premium version
                            if (selectedIndex > 2) {
                                // Asks for the upgrade view through a broadcast limited to this
                                // package. The three views changed above are put back and the
                                // method returns, so the lip tool stays open and nothing is
                                // committed. Choosing index 3, the fourth colour, lands here,
                                // while indexes 0 to 2 pass.
                                Intent intent = new Intent("show_prime_view");
                                intent.setPackage(getPackageName());
                                sendBroadcast(intent);
                                autoExcludeText.setVisibility(View.VISIBLE);
                                filterRecycler.setVisibility(View.VISIBLE);
                                autoExcludeBtn.setVisibility(View.GONE);
                                return;
                            }
                        }
                        // From here the lip tool commits exactly as the hair tool does.
                        oldPreview = previewState;
                        try {
                            updateBitmap(hairAndLipView.getSaveBitmap());
                        } catch (Exception e) {
                            showErrorBroadcast();
                        } catch (OutOfMemoryError e) {
                            showErrorBroadcast();
                        }
                        if (oldPreview != null && oldPreview != previewState) {
                            oldPreview.recycle();
                        }
                        paintAdjustLayout.setVisibility(View.GONE);
                        maViewGesture.getController().resetState();
                        maViewGesture.setVisibility(View.GONE);
                        hairAndLipView.reset();
                        hairAndLipView.setVisibility(View.GONE);
                        AppFlags.isSaved = false;
                        isAdImg = false;
                        break;
                    case 3:
                        oldPreview = previewState;
                        // Tool 3 also makes the pager visible again, as exitCurrentMode does for
                        // it.
                        viewPager.setVisibility(View.VISIBLE);
                        try {
                            updateBitmap(hairAndLipView.getSaveBitmap());
                        } catch (Exception e) {
                            showErrorBroadcast();
                        } catch (OutOfMemoryError e) {
                            showErrorBroadcast();
                        }
                        if (oldPreview != null && oldPreview != previewState) {
                            oldPreview.recycle();
                        }
                        paintAdjustLayout.setVisibility(View.GONE);
                        maViewGesture.getController().resetState();
                        maViewGesture.setVisibility(View.GONE);
                        hairAndLipView.reset();
                        hairAndLipView.setVisibility(View.GONE);
                        AppFlags.isSaved = false;
                        isAdImg = false;
                        break;
                    // Tools 4, 5 and 7 keep their preview in the fragment's resultBitmap. A
                    // mutable copy goes to updateBitmap, which copies it once more, and the
                    // fragment's bitmap is recycled afterwards. A missing or recycled result shows
                    // the error toast, and the tool closes either way.
                    case 4:
                        BrightSkinFragment fragmentB = brightSkinFragment;
                        // Copying a recycled bitmap throws, so a recycled result is treated like a
                        // missing one.
                        if (null != fragmentB.resultBitmap && !fragmentB.resultBitmap.isRecycled()) {
                            try {
                                fragmentB.activity.updateBitmap(fragmentB.resultBitmap.copy(fragmentB.resultBitmap.getConfig(), true));
                                // Runs only after the copy and the commit have returned, so a
                                // failed copy leaves the fragment's bitmap alive.
                                BlushKeyPoint.recycleBitmap(fragmentB.resultBitmap);
                            } catch (Exception e) {
                                ToastUtils.makeText(fragmentB.getContext(), R.string.error, 0).show();
                            } catch (OutOfMemoryError e) {
                                ToastUtils.makeText(fragmentB.getContext(), R.string.error, 0).show();
                            }
                        } else {
                            ToastUtils.makeText(fragmentB.getContext(), R.string.error, 0).show();
                        }
                        AppFlags.isSaved = false;
                        isAdImg = false;
                        break;
                    // Skin-colour tool: same steps as tool 4, with skinColorFragment.
                    case 5:
                        SkinColorFragment fragmentS = skinColorFragment;
                        if (null != fragmentS.resultBitmap && !fragmentS.resultBitmap.isRecycled()) {
                            try {
                                fragmentS.activity.updateBitmap(fragmentS.resultBitmap.copy(fragmentS.resultBitmap.getConfig(), true));
                                BlushKeyPoint.recycleBitmap(fragmentS.resultBitmap);
                            } catch (Exception e) {
                                ToastUtils.makeText(fragmentS.getContext(), R.string.error, 0).show();
                            } catch (OutOfMemoryError e) {
                                ToastUtils.makeText(fragmentS.getContext(), R.string.error, 0).show();
                            }
                        } else {
                            ToastUtils.makeText(fragmentS.getContext(), R.string.error, 0).show();
                        }
                        AppFlags.isSaved = false;
                        isAdImg = false;
                        break;
                    // Big-eyes tool: committed from bigEyesView like the hair tool, then the view
                    // and its gesture layer are reset and hidden.
                    case 6:
                        oldPreview = previewState;
                        try {
                            updateBitmap(bigEyesView.getSaveBitmap());
                        } catch (Exception e) {
                            showErrorBroadcast();
                        } catch (OutOfMemoryError e) {
                            showErrorBroadcast();
                        }
                        if (oldPreview != null && oldPreview != previewState) {
                            oldPreview.recycle();
                        }
                        bigEyesView.reset();
                        bigEyesView.setVisibility(View.GONE);
                        bigEyesGesture.getController().resetState();
                        bigEyesGesture.setVisibility(View.GONE);
                        AppFlags.isSaved = false;
                        isAdImg = false;
                        break;
                    // Smoother tool: same steps as tool 4, with smootherFragment.
                    case 7:
                        SmootherFragment fragmentSm = smootherFragment;
                        if (null != fragmentSm.resultBitmap && !fragmentSm.resultBitmap.isRecycled()) {
                            try {
                                fragmentSm.activity.updateBitmap(fragmentSm.resultBitmap.copy(fragmentSm.resultBitmap.getConfig(), true));
                                BlushKeyPoint.recycleBitmap(fragmentSm.resultBitmap);
                            } catch (Exception e) {
                                ToastUtils.makeText(fragmentSm.getContext(), R.string.error, 0).show();
                            } catch (OutOfMemoryError e) {
                                ToastUtils.makeText(fragmentSm.getContext(), R.string.error, 0).show();
                            }
                        } else {
                            ToastUtils.makeText(fragmentSm.getContext(), R.string.error, 0).show();
                        }
                        AppFlags.isSaved = false;
                        isAdImg = false;
                        break;
                    // Tool 8 commits no bitmap here. It only marks the picture changed and runs
                    // the shared close.
                    case 8:
                        AppFlags.isSaved = false;
                        isAdImg = false;
                        break;
                    // applyFilter does the commit itself. When it returns true, the three views
                    // changed before the switch are put back and the shared close is skipped, so
                    // the filter tool stays open with repairText unchanged.
                    case 9:
                        FilterListFragment fragmentF = filterListFragment;
                        isAdImg = fragmentF.applyFilter();
                        AppFlags.isSaved = false;
                        if (isAdImg) {
                            autoExcludeText.setVisibility(View.VISIBLE);
                            filterRecycler.setVisibility(View.VISIBLE);
                            autoExcludeBtn.setVisibility(View.GONE);
                        }
                        break;
                    // Slim-face tool: committed from slimFaceView, then reset, with
                    // setIsAuto(true) applied after the reset. Its gesture layer is reset and
                    // hidden as well.
                    case 10:
                        oldPreview = previewState;
                        try {
                            updateBitmap(slimFaceView.getSaveBitmap());
                        } catch (Exception e) {
                            showErrorBroadcast();
                        } catch (OutOfMemoryError e) {
                            showErrorBroadcast();
                        }
                        if (oldPreview != null && oldPreview != previewState) {
                            oldPreview.recycle();
                        }
                        slimFaceView.reset();
                        slimFaceView.setIsAuto(true);
                        slimFaceView.setVisibility(View.GONE);
                        slimFaceGesture.getController().resetState();
                        slimFaceGesture.setVisibility(View.GONE);
                        AppFlags.isSaved = false;
                        isAdImg = false;
                        break;
                    // Bright-eyes tool: committed from brightEyesView, which has no gesture layer
                    // of its own to reset.
                    case 11:
                        oldPreview = previewState;
                        try {
                            updateBitmap(brightEyesView.getSaveBitmap());
                        } catch (Exception e) {
                            showErrorBroadcast();
                        } catch (OutOfMemoryError e) {
                            showErrorBroadcast();
                        }
                        if (oldPreview != null && oldPreview != previewState) {
                            oldPreview.recycle();
                        }
                        brightEyesView.reset();
                        brightEyesView.setVisibility(View.GONE);
                        AppFlags.isSaved = false;
                        isAdImg = false;
                        break;
                    // Decor tool: the stickers are baked into the picture by taking a snapshot of
                    // decorLayout.
                    case 12:
                        BeautyDecorFragment fragmentD = beautyDecorFragment;
                        Bitmap resultBitmap = null;
                        boolean decorSaved = false;
                        if (fragmentD.activity.decorLayout.getVisibility() == View.VISIBLE) {
                            // Child 0 is the picture. Each sticker's selection border is turned
                            // off and redrawn so that it does not appear in the snapshot.
                            for (int i = 1; i < fragmentD.activity.decorLayout.getChildCount(); i++) {
                                ScaleRotateView child = (ScaleRotateView) fragmentD.activity.decorLayout.getChildAt(i);
                                child.drawBorder = false;
                                child.invalidate();
                            }
                            try {
                                // viewToBitmap renders the whole layout, margins included, and the
                                // crop keeps only the picture's on-screen rectangle. With a rect
                                // at left 0 and top 120, 1080 wide and 810 high, the result is the
                                // 1080 by 810 region starting at y 120. The float bounds are
                                // truncated to int, and the committed bitmap has the picture's
                                // on-screen size.
                                resultBitmap = BitmapUtils.viewToBitmap(fragmentD.activity.decorLayout);
                                RectF rect = fragmentD.activity.decorImage.getBitmapRect();
                                resultBitmap = BitmapUtils.cropBitmap(resultBitmap, (int) rect.left, (int) rect.top,
                                        (int) rect.width(), (int) rect.height());
                            } catch (Exception e) {
                            } catch (OutOfMemoryError e) {
                            }
                            if (resultBitmap != null) {
                                fragmentD.activity.updateBitmap(resultBitmap);
                                fragmentD.clearDecor();
                                decorSaved = true;
                            }
                        }
                        // If the layout was hidden or the snapshot failed, the current picture is
                        // committed again unchanged, the stickers are cleared and the error toast
                        // is shown.
                        if (!decorSaved) {
                            fragmentD.activity.updateBitmap(fragmentD.activity.previewState);
                            fragmentD.clearDecor();
                            ToastUtils.makeText(fragmentD.getContext(), R.string.error, 0).show();
                        }
                        AppFlags.isSaved = false;
                        isAdImg = false;
                        break;
                    // No tool is open, so nothing is committed. The shared close below still runs.
                    default:
                        isAdImg = false;
                        break;
                }
                // Shared close for a committed tool. Undo and redo are disabled and hidden, the
                // tools' value texts are hidden, image zoom is turned off, the pager returns to
                // page 0 and repairText becomes 0. The compare button comes back 200 ms later, as
                // in exitCurrentMode.
                if (!isAdImg) {
                    for (View valueText : new View[] {undoBtn, redoBtn, offsetSizeSeekBar, flashManager, LoadImageTask}) {
                        valueText.setVisibility(View.GONE);
                    }
                    autoExcludeLayout.setVisibility(View.GONE);
                    autoExcludeLayout.setImageResource(R.drawable.ic_redo_select_beauty);
                    autoExcludeLayout.setEnabled(false);
                    zoomText.setVisibility(View.GONE);
                    zoomText.setImageResource(R.drawable.ic_undo_select_beauty);
                    zoomText.setEnabled(false);
                    paintDivider.setVisibility(View.GONE);
                    zoomLayout.setVisibility(View.GONE);
                    drawViewLayout.setScaleEnabled(false);
                    drawViewLayout.setVisibility(View.VISIBLE);
                    viewPager.setCurrentItem(0);
                    repairText = 0;
                    if (null != paintSizeLayout) {
                        paintSizeLayout.setVisibility(View.VISIBLE);
                    }
                    getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (null != compareButton) {
                                compareButton.setVisibility(View.VISIBLE);
                            }
                        }
                    }, 200);
                }
            } else if (v.equals(backButton)) {
                onBackPressed();
            } else if (v.equals(lassoText)) {
                View dialogView = View.inflate(Cam12BeautyActivity.this, R.layout.dialog_reset, null);
                TextView mTxtMessage = (TextView) dialogView.findViewById(R.id.reset_msg);
                TextView mBtnCancel = (TextView) dialogView.findViewById(R.id.no);
                TextView mBtnOK = (TextView) dialogView.findViewById(R.id.yes);
                mTxtMessage.setText("Reset image to original state?");
                final Dialog dialog = new Dialog(Cam12BeautyActivity.this);
                dialog.setContentView(dialogView);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // getIdentifier looks up the platform title divider by name. When the dialog has
                // such a view, it is made transparent; otherwise nothing happens.
                int dividerId = Cam12BeautyActivity.this.getResources().getIdentifier("android:id/titleDivider",
                        null, null);
                View divider = dialog.findViewById(dividerId);
                if (divider != null) {
                    divider.setBackgroundColor(0x00000000);
                }
                mBtnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                mBtnOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            dialog.dismiss();
                            // A copy is committed, so originalBitmap stays intact for the next
                            // reset and for the compare button. A failure shows the error toast
                            // after the dialog has already closed.
                            updateBitmap(originalBitmap.copy(originalBitmap.getConfig(), true));
                        } catch (Exception e) {
                            ToastUtils.makeText(Cam12BeautyActivity.this, R.string.error, 0).show();
                        }
                    }
                });

                // The window is sized after show: 305 dp converted to pixels and rounded, content
                // height, centred vertically. Any failure here is ignored.
                try {
                    dialog.show();
                    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                    params.width = Math.round(DensityUtil.dpToPx(305.0F));
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    params.gravity = Gravity.CENTER_VERTICAL;
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.getWindow().setAttributes(params);
                } catch (Exception e) {
                }
            } else if (v.equals(lassoBtn)) {
                if (AppFlags.useCameraFolder()) {
                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator
                            + "Camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg";
                } else if (AppConfigUtils.isOneS20Camera(getPackageName())) {
                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator
                            + "one s20 camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg";
                } else if (AppConfigUtils.isCoolOsCam(getPackageName())) {
                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator
                            + "cool os cam" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg";
                } else if (AppConfigUtils.isCoolMiCamera(getPackageName())) {
                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator
                            + "cool mi camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg";
                } else if (AppConfigUtils.isBasicCamera(getPackageName())) {
                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator
                            + "Camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg";
                } else if (AppConfigUtils.isPremiumCamera(getPackageName())) {
                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator
                            + "Camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg";
                } else if (AppConfigUtils.isSCamera2(getPackageName())) {
                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator
                            + "s camera 2" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg";
                } else if (AppConfigUtils.isMixCamera(getPackageName())) {
                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator
                            + "mix camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg";
                } else if (AppConfigUtils.isOneHwCamera(getPackageName())) {
                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator
                            + "one hw camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg";
                } else if (AppConfigUtils.isPhotoEditor(getPackageName())) {
                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator
                            + "photo editor" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg";
                } else if (AppConfigUtils.isOs14Camera(getPackageName())) {
                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator
                            + "os14 camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg";
                }
                // beauty_save_dialog_need_show starts true. It turns false once a save dialog
                // reports isEdit false, and after that saveWithoutDialog reuses the stored quality
                // and format.
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                boolean needShow = sp.getBoolean("beauty_save_dialog_need_show", true);
                // Any exception or out-of-memory error while opening the dialog or starting the
                // save is dropped, and no toast is shown.
                try {
                    if (needShow) {
                        showSaveDialog();
                    } else {
                        saveWithoutDialog();
                    }
                } catch (Exception e) {

                } catch (OutOfMemoryError e) {

                }
            } else if (v.equals(paintBtn)) {
                if (2 == repairText) {
                    if (hairAndLipView.maskReady) {
                        if (1 == hairAndLipView.getMode()) {
                            paintBtn.setImageResource(R.drawable.ic_edit);
                            paintText.setTextColor(getResources().getColor(R.color.white_text_color));
                            if (hairAndLipView.maskReady) {
                                hairAndLipView.mode = 0;
                                hairAndLipView.canDrawPath = false;
                            }
                        } else {
                            paintBtn.setImageResource(R.drawable.ic_edit_seclect);
                            eraserBtn.setImageResource(R.drawable.ic_eraser_beauty);
                            paintText.setTextColor(getResources().getColor(R.color.accent_color));
                            eraserText.setTextColor(getResources().getColor(R.color.white_text_color));
                            hairAndLipView.setPaintMode();
                            hairAndLipView.mode = 1;
                            hairAndLipView.setCanDrawPath(true);
                        }
                        return;
                    }
                }
                paintBtn.setImageResource(R.drawable.ic_edit_seclect);
                eraserBtn.setImageResource(R.drawable.ic_eraser_beauty);
                paintText.setTextColor(getResources().getColor(R.color.accent_color));
                eraserText.setTextColor(getResources().getColor(R.color.white_text_color));
                hairAndLipView.setPaintMode();
                hairAndLipView.mode = 1;
            } else if (v.equals(eraserBtn)) {
                if (2 == repairText) {
                    if (hairAndLipView.maskReady) {
                        if (2 == hairAndLipView.getMode()) {
                            eraserBtn.setImageResource(R.drawable.ic_eraser_beauty);
                            eraserText.setTextColor(getResources().getColor(R.color.white_text_color));
                            if (hairAndLipView.maskReady) {
                                hairAndLipView.mode = 0;
                                hairAndLipView.canDrawPath = false;
                            }
                        } else {
                            eraserBtn.setImageResource(R.drawable.ic_eraser_select);
                            paintBtn.setImageResource(R.drawable.ic_edit);
                            paintText.setTextColor(getResources().getColor(R.color.white_text_color));
                            eraserText.setTextColor(getResources().getColor(R.color.accent_color));
                            hairAndLipView.setEraserMode();
                            hairAndLipView.mode = 2;
                            hairAndLipView.setCanDrawPath(true);
                        }
                        return;
                    }
                }
                eraserBtn.setImageResource(R.drawable.ic_eraser_select);
                paintBtn.setImageResource(R.drawable.ic_edit);
                paintText.setTextColor(getResources().getColor(R.color.white_text_color));
                eraserText.setTextColor(getResources().getColor(R.color.accent_color));
                hairAndLipView.setEraserMode();
                hairAndLipView.mode = 2;
            } else if (v.equals(zoomText)) {
                if (repairText == 1 | repairText == 2 | repairText == 3) {
                    HairAndLipColorView view = hairAndLipView;
                    // A path still being drawn is dropped before the last finished one is undone.
                    if (view.currentPath != null) {
                        view.currentPath = null;
                    }
                    if (view.paths.size() > 0) {
                        if (view.undonePaths == null) {
                            view.undonePaths = new ArrayList<>();
                        }
                        // At most 100 steps can be undone
                        if (view.undoCount < 100) {
                            view.undoCount = view.undoCount + 1;
                            // The last path moves from paths to undonePaths, so redo can bring
                            // paths back in reverse order. The drawing is rebuilt from the
                            // remaining paths, and redo is enabled.
                            view.undonePaths.add(view.paths.get(view.paths.size() - 1));
                            List<HairAndLipColorView.DrawPath> paths = view.paths;
                            paths.remove(paths.get(paths.size() - 1));
                            view.redraw();
                            view.activity.autoExcludeLayout.setImageResource(R.drawable.ic_redo_beauty);
                            view.activity.autoExcludeLayout.setEnabled(true);
                            view.invalidate();
                        }
                        // After the hundredth pending undo the button is disabled, with undoCount
                        // at 100. One redo brings the count to 99 and enables undo again.
                        if (view.undoCount >= 100) {
                            view.activity.zoomText.setImageResource(R.drawable.ic_undo_select_beauty);
                            view.activity.zoomText.setEnabled(false);
                        }
                    }
                } else if (repairText == 6) {
                    BigEyesView view = bigEyesView;
                    if (view.history != null && view.history.size() != 0) {
                        view.currentBitmap = view.history.get(view.history.size() - 1);
                        view.history.remove(view.history.size() - 1);
                    }
                    if (view.history != null && view.history.size() == 0) {
                        view.activity.zoomText.setImageResource(R.drawable.ic_undo_select_beauty);
                        view.activity.zoomText.setEnabled(false);
                    }
                    view.invalidate();
                } else if (repairText == 10) {
                    SlimFaceView view = slimFaceView;
                    if (view.history != null && view.history.size() != 0) {
                        view.verts = (float[]) view.history.get(view.history.size() - 1);
                        view.history.remove(view.history.size() - 1);
                        if (view.resultBitmap != null) {
                            view.resultBitmap.recycle();
                        }
                        // A fresh ARGB_8888 bitmap at the source size. The old result was recycled
                        // just above.
                        view.resultBitmap = Bitmap.createBitmap(view.bitmapWidth, view.bitmapHeight, Bitmap.Config.ARGB_8888);
                        view.canvas = new Canvas(view.resultBitmap);
                        view.canvas.setDrawFilter(view.drawFilter);
                        // drawBitmapMesh warps sourceBitmap through a grid of meshWidth by
                        // meshHeight cells, so verts must hold (meshWidth + 1) * (meshHeight + 1)
                        // x,y pairs. A 20 by 20 mesh, for example, needs 882 floats.
                        view.canvas.drawBitmapMesh(view.sourceBitmap, view.meshWidth, view.meshHeight, view.verts, 0, null, 0, null);
                        view.canvas.setBitmap(view.resultBitmap);
                        view.invalidate();
                    }
                    if (view.history.size() == 0) {
                        view.activity.zoomText.setImageResource(R.drawable.ic_undo_select_beauty);
                        view.activity.zoomText.setEnabled(false);
                    }
                }
            } else if (v.equals(autoExcludeLayout)) {
                HairAndLipColorView view = hairAndLipView;
                if (view.undonePaths != null && view.undonePaths.size() > 0) {
                    view.undoCount--;
                    view.paths.add(view.undonePaths.get(view.undonePaths.size() - 1));
                    view.undonePaths.remove(view.undonePaths.size() - 1);
                    if (!view.activity.zoomLayout.isShown()) {
                        view.activity.zoomLayout.setVisibility(View.VISIBLE);
                    }
                    view.activity.zoomText.setImageResource(R.drawable.ic_undo_beauty);
                    view.activity.zoomText.setEnabled(true);
                    view.redraw();
                    view.invalidate();
                    if (view.undonePaths.size() == 0) {
                        view.activity.autoExcludeLayout.setImageResource(R.drawable.ic_redo_select_beauty);
                        view.activity.autoExcludeLayout.setEnabled(false);
                    }
                }
            }
        }
    };

    /**
     * Handles the actions registered in onCreate. It is registered as not exported, so only
     * broadcasts sent from within this app arrive here.
     */
    public BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A fragment announces its tool. Its name goes into the title view autoBtn only when
            // it equals one of the listed strings. Either way, the compare_view cover and the
            // compare button are hidden while the tool is open.
            if ("fragment_name".equals(action)) {
                String fragmentName = intent.getStringExtra("fragment_name");
                if (fragmentName.equals(getResources().getString(R.string.retouch))) {
                    autoBtn.setText(fragmentName);
                } else if (fragmentName.equals(getResources().getString(R.string.beauty_filter))) {
                    autoBtn.setText(fragmentName);
                } else if (fragmentName.equals(getResources().getString(R.string.smoother))) {
                    autoBtn.setText(fragmentName);
                } else if (fragmentName.equals(getResources().getString(R.string.bright_color))) {
                    autoBtn.setText(fragmentName);
                } else if (fragmentName.equals(getResources().getString(R.string.skin_color))) {
                    autoBtn.setText(fragmentName);
                } else if (fragmentName.equals(getResources().getString(R.string.hair_color))) {
                    autoBtn.setText(fragmentName);
                } else if (fragmentName.equals(getResources().getString(R.string.lipstick))) {
                    autoBtn.setText(fragmentName);
                } else if (fragmentName.equals(getResources().getString(R.string.teeth_white))) {
                    autoBtn.setText(fragmentName);
                } else if (fragmentName.equals(getResources().getString(R.string.big_eyes))) {
                    autoBtn.setText(fragmentName);
                } else if (fragmentName.equals(getResources().getString(R.string.slim_face))) {
                    autoBtn.setText(fragmentName);
                } else if (fragmentName.equals(getResources().getString(R.string.bright_eyes))) {
                    autoBtn.setText(fragmentName);
                } else if (fragmentName.equals(getResources().getString(R.string.beauty_abs))) {
                    autoBtn.setText(fragmentName);
                } else if (fragmentName.equals(getResources().getString(R.string.beauty_pecs))) {
                    autoBtn.setText(fragmentName);
                } else if (fragmentName.equals(getResources().getString(R.string.beauty_arm))) {
                    autoBtn.setText(fragmentName);
                } else if (fragmentName.equals(getResources().getString(R.string.beauty_eye_lash))) {
                    autoBtn.setText(fragmentName);
                } else if (fragmentName.equals(getResources().getString(R.string.beauty_eye_shadow))) {
                    autoBtn.setText(fragmentName);
                } else if (fragmentName.equals(getResources().getString(R.string.beauty_contacts))) {
                    autoBtn.setText(fragmentName);
                } else if (fragmentName.equals(getResources().getString(R.string.beauty_eye_brow))) {
                    autoBtn.setText(fragmentName);
                } else if (fragmentName.equals(getResources().getString(R.string.beauty_blush))) {
                    autoBtn.setText(fragmentName);
                }
                if (null != paintSizeLayout) {
                    paintSizeLayout.setVisibility(View.GONE);
                }
                if (null != compareButton) {
                    compareButton.setVisibility(View.GONE);
                }
            } else if (action.equals("receiver_finish")) {
                finish();
                overridePendingTransition(0, R.anim.activity_out);
            } else if ("finish_activity".equals(action)) {
                finish();
            } else if ("fragment_error".equals(action)) {
                ToastUtils.makeText(Cam12BeautyActivity.this, R.string.error, 0).show();
                if (null != loadingDialog && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (null != saveDialog && saveDialog.isShowing()) {
                    saveDialog.dismiss();
                }
                backToMainMenu();
            } else if ("beauty_decor_rotate".equals(action)) {
                int rotateValue = intent.getIntExtra("rotate_value", 0);
                if (null != decorAlphaText) {
                    decorAlphaText.setVisibility(View.VISIBLE);
                    decorAlphaText.setText(rotateValue + "°");
                }
            } else if (action.equals("delete_shape")) {
                try {
                    decorLayout.removeViewAt(decorLayout.getChildCount() - 1);
                    if (decorLayout.getChildCount() == 0) {
                        decorLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                }
            } else if (action.equals("mirror_shape")) {
                try {
                    View view = decorLayout.getChildAt(decorLayout.getChildCount() - 1);
                    int oldalpha = ((ScaleRotateView) view).getMainDrawable().getAlpha();
                    Bitmap bitmap = (((BitmapDrawable) ((ScaleRotateView) view).getMainDrawable())).getBitmap();
                    final Matrix matrix = new Matrix();
                    // preScale(-1, 1) flips x. createBitmap maps the source through the matrix and
                    // shifts the result back to start at 0, so the mirrored bitmap keeps the same
                    // width and height.
                    matrix.preScale(-1, 1);
                    Bitmap bmpreflect = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    BitmapDrawable bpDrawableReflect = new BitmapDrawable(bmpreflect);
                    ((ScaleRotateView) view).setMainDrawable(bpDrawableReflect);
                    ((ScaleRotateView) view).setDrawableAlpha(oldalpha);
                    ((ScaleRotateView) view).invalidate();
                } catch (Exception e) {

                }
            } else if (action.equals("choose_shape")) {
                // Child 0 is the picture, so both loops start at 1. First clears every sticker's
                // border. Then the child flagged hasChoose gets the border,
                // loses the flag and is brought to the front. That makes it the last child, the
                // one delete_shape and mirror_shape act on.
                try {
                    for (int i = 1; i < decorLayout.getChildCount(); i++) {
                        View view = decorLayout.getChildAt(i);
                        ((ScaleRotateView) view).drawBorder = false;
                        view.invalidate();
                    }
                    for (int i = 1; i < decorLayout.getChildCount(); i++) {
                        View view = decorLayout.getChildAt(i);
                        if (((ScaleRotateView) view).hasChoose) {
                            ((ScaleRotateView) view).hasChoose = false;
                            ((ScaleRotateView) view).drawBorder = true;
                            view.invalidate();
                            decorLayout.bringChildToFront(view);
                        }
                    }
                } catch (Exception e) {

                }
            } else if (action.equals("show_rotate_value")) {
                int value = intent.getIntExtra("value", 0);
                if (null != decorAlphaText) {
                    decorAlphaText.setVisibility(View.VISIBLE);
                    decorAlphaText.setText(value + "°");
                }
            } else if (action.equals("hide_rotate_value")) {
                if (null != decorAlphaText) {
                    decorAlphaText.setVisibility(View.GONE);
                }
            } else if (action.equals("disenable_scale")) {
                if (stickerGesture != null) {
                    Settings settings = stickerGesture.getController().settings;
                    settings.scaleEnabled = false;
                    settings.rotateEnabled = false;
                    settings.moveEnabled = false;
                }
            }
        }
    };

    /**
     * Chooses the bitmap to save and starts SaveImageTask with it. Without options or a size it
     * shows the error toast, and a size of 0 in either dimension means the loaded image size.
     * previewState is scaled only when its width differs from the target: a 1080 by 1440 preview
     * with a 2160 by 2880 target is scaled, while a 0 by 0 target with imageWidth 1080 saves
     * previewState itself.
     */
    public static void startSave(Cam12BeautyActivity activity) {
        boolean ok = true;
        if (activity.saveOption == null) {
            ok = false;
        } else if (activity.saveOption.size == null) {
            ok = false;
        } else {
            int targetWidth = activity.saveOption.size.width;
            int targetHeight = activity.saveOption.size.height;
            if (targetWidth == 0 || targetHeight == 0) {
                targetWidth = activity.imageWidth;
                targetHeight = activity.imageHeight;
            }
            // A null previewState skips scaling and leaves outputBitmap null. SaveImageTask
            // rejects that, so the save ends with the error toast.
            if (activity.previewState != null && activity.previewState.getWidth() != targetWidth) {
                try {
                    // Filtering is on, so the scaled copy is smoothed rather than sampled by
                    // nearest neighbour.
                    activity.outputBitmap = Bitmap.createScaledBitmap(activity.previewState, targetWidth, targetHeight, true);
                    ok = true;
                } catch (Exception e) {
                    ok = false;
                } catch (OutOfMemoryError e) {
                    ok = false;
                }
            } else {
                activity.outputBitmap = activity.previewState;
            }
        }
        if (!ok) {
            ToastUtils.create(activity, activity.getResources().getText(R.string.error), 0).show();
        } else {
            // A save still running is cancelled first. Its onCancelled only closes the progress
            // dialog.
            if (activity.saveTask != null) {
                activity.saveTask.cancel(true);
            }
            activity.saveTask = activity.new SaveImageTask();
            activity.saveTask.execute(activity.outputBitmap);
        }
    }

    /**
     * The previous list is cleared in place before the field is replaced, so anything still
     * holding it sees it emptied. That includes faceDetectResult, which is the list an earlier
     * FaceDetectTask returned. Passing in the list that is already held leaves it empty. The
     * detector (the home page) calls this with its points, which then raises faceDetectDone.
     */
    public static void setFacePoints(ArrayList<? extends FacePoints> sesSegmentation) {
        if (segmentationDone != null) {
            segmentationDone.clear();
        }
        segmentationDone = (ArrayList<FacePoints>) sesSegmentation;
        // Raising the flag ends the wait loop in FaceDetectTask.doInBackground, which then reads
        // segmentationDone. The incoming list is stored as it is, not copied.
        AppFlags.faceDetectDone = true;
    }

    /**
     * Opens the editor for a result. A null or empty photoPath shows the no_choose toast and
     * nothing starts. The arguments travel as the extras that readIntentExtras reads, and
     * requestCode comes back to the caller's onActivityResult.
     */
    public static void start(Activity activity, String photoPath, String outputPath, int requestCode, String fromWhere) {
        if (TextUtils.isEmpty(photoPath)) {
            ToastUtils.create(activity, activity.getResources().getText(R.string.no_choose), 0).show();
            return;
        }
        Intent intent = new Intent(activity, Cam12BeautyActivity.class);
        intent.putExtra("beautyPhotoPath", photoPath);
        intent.putExtra("extra_output", outputPath);
        intent.putExtra("image_from_where", fromWhere);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.activity_in, 0);
        // Clears beauty_to_camera on every launch.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("beauty_to_camera", false).apply();
    }

    /**
     * The commit point for edited pictures. result is copied into a mutable previewState, so the
     * caller keeps result and may recycle it, and the copy is shown fitted to the screen with zoom
     * off. If the copy fails, previewState keeps its old bitmap. previewState, old or new, is then
     * written as a quality-100 JPEG to beauty.jpg in app storage, and that path is stored under
     * beauty_result_file_path. Every failure is swallowed.
     */
    @Override
    public void updateBitmap(Bitmap result) {
        try {
            previewState = result.copy(result.getConfig(), true);
            if (drawViewLayout != null) {
                drawViewLayout.setImageBitmap(previewState);
                drawViewLayout.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                drawViewLayout.setScaleEnabled(false);
            }
        } catch (Exception e) {
        } catch (OutOfMemoryError e) {
        }
        try {
            Bitmap backgroundTemp = Bitmap.createBitmap(previewState);
            File destDir = new File(getFilesDir(), "beauty.jpg");
            FileOutputStream out = new FileOutputStream(destDir);
            backgroundTemp.compress(Bitmap.CompressFormat.JPEG, 100, out);

            PreferenceManager.getDefaultSharedPreferences(this).edit().
                    putString("beauty_result_file_path", destDir.getAbsolutePath()).apply();

            out.flush();
            out.close();
        } catch (Exception e) {
        } catch (OutOfMemoryError e) {
        }
    }

    /**
     * Restores the main menu layout.
     */
    public final void backToMainMenu() {
        // 0 means no tool is open, which onBackPressed and the commit switch rely on. Unlike the
        // commit path, zoom on the main image is turned back on here, and undo and redo return to
        // disabled and hidden.
        repairText = 0;
        autoExcludeText.setVisibility(View.GONE);
        viewPager.setCurrentItem(0);
        filterRecycler.setVisibility(View.GONE);
        autoExcludeBtn.setVisibility(View.VISIBLE);
        drawViewLayout.setImageBitmap(previewState);
        drawViewLayout.setScaleEnabled(true);
        drawViewLayout.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        drawViewLayout.setVisibility(View.VISIBLE);
        zoomText.setImageResource(R.drawable.ic_undo_select_beauty);
        zoomText.setEnabled(false);
        zoomText.setVisibility(View.GONE);
        autoExcludeLayout.setImageResource(R.drawable.ic_redo_select_beauty);
        autoExcludeLayout.setEnabled(false);
        autoExcludeLayout.setVisibility(View.GONE);
        zoomLayout.setVisibility(View.GONE);
        paintDivider.setVisibility(View.GONE);
    }

    /**
     * Binds views to fields, creates the tool fragments and wires the listeners. It must run after
     * setContentView and before readIntentExtras, which shows the picture in drawViewLayout or
     * starts ImageLoadTask, whose onPreExecute uses loadingIndicator.
     */
    public final void init() {
        loadingIndicator = (RotateLoading) findViewById(R.id.loading_image);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        halfWidth = displayMetrics.widthPixels / 2;
        halfHeight = displayMetrics.heightPixels / 2;
        drawViewLayout = (ImageViewTouch) findViewById(R.id.main_image);
        drawViewLayout.setScaleEnabled(true);
        paintSizeLayout = findViewById(R.id.compare_view);
        autoExcludeText = (CompareButton) findViewById(R.id.btn_origin);
        compareButton = (CompareButton) findViewById(R.id.btn_compare);

        topBarLayout = (FrameLayout) findViewById(R.id.work_place);
        hairAndLipView = (HairAndLipColorView) findViewById(R.id.maView);
        bigEyesView = (BigEyesView) findViewById(R.id.big_eyes_view);
        slimFaceView = (SlimFaceView) findViewById(R.id.slim_face_view);
        brightEyesView = (BrightEyesView) findViewById(R.id.bright_eyes_view);
        stickerGesture = (GestureFrameLayout) findViewById(R.id.sticker_view_gestureView);
        decorLayout = (FrameLayout) findViewById(R.id.beauty_decor_layout);
        decorImage = (ImageViewTouch) findViewById(R.id.beauty_decor_image);
        maViewGesture = (GestureFrameLayout) findViewById(R.id.maView_gestureView);
        // Each drawing view is given the gesture layer that wraps it. Commit and exit reset these
        // layers through their controllers.
        hairAndLipView.setHairAndLipColorGestureView(maViewGesture);
        slimFaceGesture = (GestureFrameLayout) findViewById(R.id.slim_face_gestureView);
        slimFaceView.setSlimFaceGestureView(slimFaceGesture);
        bigEyesGesture = (GestureFrameLayout) findViewById(R.id.big_eyes_gestureView);
        bigEyesView.setBigEyesGestureView(bigEyesGesture);

        viewPager = (CustomViewPager) findViewById(R.id.bottom_fragment_layout);
        pagerAdapter = new GalleryPagerAdapter(getSupportFragmentManager());

        repairLayout = (ImageView) findViewById(R.id.btn_exit);
        repairLayout.setOnClickListener(toolClickListener);

        zoomLayout = (ImageView) findViewById(R.id.btn_commit);
        zoomLayout.setOnClickListener(toolClickListener);

        backButton = (ImageView) findViewById(R.id.back_btn);
        backButton.setOnClickListener(toolClickListener);

        lassoText = (ImageView) findViewById(R.id.reset_btn);
        lassoText.setOnClickListener(toolClickListener);

        lassoBtn = (TextView) findViewById(R.id.save_btn);
        lassoBtn.setOnClickListener(toolClickListener);
        manualText = findViewById(R.id.divider);

        // Only the cutout build has this button. It writes previewState as a PNG to
        // cutout_temp.png in app storage on a worker thread, then closes the progress dialog and
        // finishes on the UI thread. It sets no result; the file is left at that fixed path.
        if (AppConfigUtils.isCutoutApp(getPackageName())) {
            autoText = (ImageView) findViewById(R.id.cutbg_save);
            autoText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        saveDialog.show();
                    } catch (Exception e) {

                    }
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final String cutoutSavePath = getFilesDir().getAbsolutePath() + File.separator + "cutout_temp.png";
                            BitmapUtils.saveBitmap(previewState, cutoutSavePath,
                                    Bitmap.CompressFormat.PNG);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        saveDialog.dismiss();
                                    } catch (Exception e) {

                                    }
                                    finish();
                                    overridePendingTransition(0, R.anim.activity_out);
                                }
                            });
                        }
                    }).start();
                }
            });
        }

        paintBtn = (ImageView) findViewById(R.id.iv_paint);
        paintText = (TextView) findViewById(R.id.iv_paint_text);
        paintBtn.setOnClickListener(toolClickListener);
        eraserBtn = (ImageView) findViewById(R.id.iv_eraser);
        eraserText = (TextView) findViewById(R.id.iv_eraser_text);
        eraserBtn.setOnClickListener(toolClickListener);
        paintDivider = findViewById(R.id.ll_paint_divider);

        autoExcludeBtn = (FrameLayout) findViewById(R.id.banner);

        autoBtn = (TextView) findViewById(R.id.current_edit_name);

        zoomText = (ImageView) findViewById(R.id.undo);
        zoomText.setEnabled(false);
        zoomText.setOnClickListener(toolClickListener);

        autoExcludeLayout = (ImageView) findViewById(R.id.redo);
        autoExcludeLayout.setEnabled(false);
        autoExcludeLayout.setOnClickListener(toolClickListener);


        // Each fragment gets its activity back-reference before the adapter is set, because
        // getItem returns these same instances.
        mainFragment = new MainFragment();
        mainFragment.activity = this;

        brightSkinFragment = new BrightSkinFragment();
        brightSkinFragment.activity = this;

        skinColorFragment = new SkinColorFragment();
        skinColorFragment.activity = this;

        hairFragment = new HairFragment();
        hairFragment.activity = this;

        lipFragment = new LipFragment();
        lipFragment.activity = this;

        bigEyesFragment = new BigEyesFragment();
        bigEyesFragment.activity = this;

        smootherFragment = new SmootherFragment();
        smootherFragment.activity = this;

        retouchFragment = new RetouchFragment();
        retouchFragment.activity = this;

        slimFaceFragment = new SlimFaceFragment();
        slimFaceFragment.activity = this;

        filterListFragment = new FilterListFragment();
        filterListFragment.activity = this;

        beautyDecorFragment = new BeautyDecorFragment();
        beautyDecorFragment.activity = this;

        // Set only after every fragment field above has been filled.
        viewPager.setAdapter(pagerAdapter);

        paintAdjustLayout = (LinearLayout) findViewById(R.id.ll_paint_adjust);
        filterRecycler = (RelativeLayout) findViewById(R.id.bottom_btn_layout);

        alphaSeekBar = (SeekBar) findViewById(R.id.sb_alpha);
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The paint layer's alpha follows the bar's progress.
                hairAndLipView.setAlpha(progress);
                hairAndLipView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Brush width is the progress, and the radius is half of it rounded down. The start value
        // 38 gives width 38 and radius 19, and 15 gives 15 and 7. At 0 both become 1, so the brush
        // never vanishes. The size circle shows only while the thumb is being dragged.
        paintSizeSeekBar = (SeekBar) findViewById(R.id.sb_paint_size);
        paintSizeSeekBar.setMax(70);
        paintSizeSeekBar.setProgress(38);
        paintSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress == 0){
                    hairAndLipView.setPaintWidth(1);
                    hairAndLipView.setRadius(1);
                }else {
                    hairAndLipView.setPaintWidth(progress);
                    hairAndLipView.setRadius(progress / 2);
                }
                hairAndLipView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                hairAndLipView.setShowCircle(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                hairAndLipView.setShowCircle(false);
            }
        });

        backBtn = (LinearLayout) findViewById(R.id.filter_seekbar_layout);

        saveBtn = (FrameLayout) findViewById(R.id.filter_alpha_seekbar_touch_layout);

        isFirstRun = (TextView) findViewById(R.id.filter_alpha_text);

        undoLayout = (SeekBar) findViewById(R.id.filter_alpha_seekbar);

        // These inherited fields hold the tools' value texts. The commit path hides all five
        // together.
        undoBtn = (TextView) findViewById(R.id.smoother_alpha_text);

        redoBtn = (TextView) findViewById(R.id.brighten_alpha_text);

        offsetSizeSeekBar = (TextView) findViewById(R.id.tone_alpha_text);

        flashManager = (TextView) findViewById(R.id.facelift_alpha_text);

        LoadImageTask = (TextView) findViewById(R.id.enlarger_alpha_text);

        decorSeekbarLayout = (LinearLayout) findViewById(R.id.decor_seekbar_layout);

        decorAlphaTouchLayout = (FrameLayout)findViewById(R.id.decor_alpha_seekbar_touch_layout);

        decorAlphaText = (TextView) findViewById(R.id.decor_alpha_text);

        decorAlphaSeekBar = (SeekBar)findViewById(R.id.decor_alpha_seekbar);

        // Forwards touches on the wider touch area to the seek bar
        decorAlphaTouchLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    Rect frame = new Rect();
                    decorAlphaSeekBar.getHitRect(frame);
                    // The touch is moved onto the bar: y is pinned to the bar's vertical centre,
                    // and x is made relative to its left edge and clamped to its width. With a bar
                    // at left 40 that is 600 wide, a touch at x 20 becomes 0 and one at x 700
                    // becomes 600. Any failure returns false, leaving the touch unhandled.
                    float y = frame.top + frame.height() / 2;
                    float x = event.getX() - frame.left;
                    if (x < 0) {
                        x = 0;
                    } else if (x > frame.width()) {
                        x = frame.width();
                    }
                    MotionEvent seekEvent = MotionEvent.obtain(event.getDownTime(), event.getEventTime(),
                            event.getAction(), x, y, event.getMetaState());
                    return decorAlphaSeekBar.onTouchEvent(seekEvent);
                } catch (Exception e) {
                    return false;
                }
            }
        });

        // compare_view takes every touch, so nothing under it receives one while it is shown.
        paintSizeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Holding the compare button shows a bitmap made from originalBitmap, and releasing it
        // puts previewState back. Every touch is consumed.
        compareButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        compareButton.setImageResource(R.drawable.ic_edit_compare_pressed);
                        if (drawViewLayout != null && originalBitmap != null) {
                            drawViewLayout.setImageBitmap(Bitmap.createBitmap(originalBitmap));
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        compareButton.setImageResource(R.drawable.ic_edit_compare);
                        if (drawViewLayout != null && previewState != null) {
                            drawViewLayout.setImageBitmap(previewState);
                        }
                        break;
                }
                return true;
            }
        });

        // While the origin button is held in a tool, previewState is shown without the tool's
        // layers. Releasing it puts the tool's view back.
        autoExcludeText.setOnTouchListener(new View.OnTouchListener() {
            // The drawable on screen when the press began. It is restored on release, so the
            // tool's preview returns.
            android.graphics.drawable.Drawable toolPreview;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The layers are faded through alpha rather than hidden, so their visibility and
                // layout stay as the tool set them.
                View[] layers = {maViewGesture, bigEyesGesture, slimFaceGesture, brightEyesView, stickerGesture};
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        toolPreview = drawViewLayout.getDrawable();
                        drawViewLayout.setImageBitmap(previewState);
                        for (View layer : layers) {
                            layer.setAlpha(0F);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        drawViewLayout.setImageDrawable(toolPreview);
                        for (View layer : layers) {
                            layer.setAlpha(1F);
                        }
                        break;
                }
                return true;
            }
        });

        // A second finger on decorLayout turns on scale and rotate for stickers, with move off, a
        // maximum scale of 4, minScale -1, no offset and overscale 2. disenable_scale turns them
        // off again. Every touch is consumed.
        decorLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN) {
                    Settings st = stickerGesture.getController().settings;
                    st.maxScale = 4.0F;
                    st.minScale = -1.0F;
                    st.scaleEnabled = true;
                    st.rotateEnabled = true;
                    st.moveEnabled = false;
                    st.setOffset(0.0F, 0.0F);
                    st.setOverScale(2.0F);
                }
                return true;
            }
        });
    }

    /**
     * Starts detection on photoPath for the caller's listener. An earlier run is cancelled and
     * loses its listener first, so only the newest caller hears back.
     */
    public void runFaceDetect(Bitmap bitmap, FaceDetectListener listener) {
        if (faceDetectTask != null) {
            faceDetectTask.cancel(true);
            faceDetectTask.listener = null;
            faceDetectTask = null;
        }
        faceDetectTask = new FaceDetectTask(bitmap, listener);
        faceDetectTask.execute(photoPath);
        isIdle = false;
    }

    /**
     * Reads the launch extras. fromSingleImage is set only when image_from_where equals
     * single_image_to_beauty, and it later decides whether leaving returns outputPath through
     * ResultHelper.
     */
    public final void readIntentExtras() {
        photoPath = getIntent().getStringExtra("beautyPhotoPath");
        outputPath = getIntent().getStringExtra("extra_output");
        String fromWhere = getIntent().getStringExtra("image_from_where");
        if (fromWhere != null && fromWhere.equals("single_image_to_beauty")) {
            AppFlags.fromSingleImage = true;
        } else {
            AppFlags.fromSingleImage = false;
        }
        // Normal builds load in ImageLoadTask, replacing any earlier load. The cutout build
        // decodes at once on the UI thread, keeps an independent copy as originalBitmap and shows
        // the picture, ignoring any failure.
        if (!AppConfigUtils.isCutoutApp(getPackageName())) {
            String path = photoPath;
            if (loadTask != null) {
                loadTask.cancel(true);
            }
            loadTask = new ImageLoadTask();
            loadTask.execute(path);
        } else {
            try {
                previewState = AppFlags.decodeFile(this, photoPath);
                originalBitmap = Bitmap.createBitmap(previewState.copy(previewState.getConfig(), true));
                drawViewLayout.setImageBitmap(previewState);
                drawViewLayout.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
            } catch (Exception e) {
            }
        }
        // The result path points at the source file until the first commit in updateBitmap
        // overwrites it.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("beauty_result_file_path", photoPath).apply();
    }

    /**
     * Called from onDestroy. It closes dialogs, drops detection results, frees the drawing views'
     * bitmaps and back-references, cancels the three tasks and recycles previewState.
     */
    public final void releaseResources() {
        // A dialog is dismissed and its field nulled only when it is showing; a hidden one keeps
        // its reference.
        if (null != saveDialog) {
            if (saveDialog.isShowing()) {
                saveDialog.dismiss();
                saveDialog = null;
            }
        }
        if (null != loadingDialog) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
        // faceDetectResult is the list FaceDetectTask returned, which is the static
        // segmentationDone itself, so clearing it empties the shared list too.
        if (faceDetectResult != null) {
            faceDetectResult.clear();
            faceDetectResult = null;
        }
        // Each of the hair and lip view's bitmaps is recycled and nulled, its paths are dropped
        // and its link to the activity is cut.
        if (hairAndLipView != null) {
            HairAndLipColorView view = hairAndLipView;
            if (view.sourceBitmap != null) {
                view.sourceBitmap.recycle();
                view.sourceBitmap = null;
            }
            if (view.maskBitmap != null) {
                view.maskBitmap.recycle();
                view.maskBitmap = null;
            }
            if (view.colorBitmap != null) {
                view.colorBitmap.recycle();
                view.colorBitmap = null;
            }
            if (view.drawBitmap != null) {
                view.drawBitmap.recycle();
                view.drawBitmap = null;
            }
            if (view.paths != null) {
                view.paths.clear();
                view.paths = null;
            }
            if (view.currentPath != null) {
                view.currentPath = null;
            }
            if (view.tempBitmap != null) {
                view.tempBitmap.recycle();
                view.tempBitmap = null;
            }
            if (view.drawCanvas != null) {
                view.drawCanvas = null;
            }
            if (view.cacheBitmap != null) {
                view.cacheBitmap.recycle();
                view.cacheBitmap = null;
            }
            view.activity = null;
            hairAndLipView = null;
        }
        if (bigEyesView != null) {
            bigEyesView.reset();
            bigEyesView.activity = null;
            bigEyesView = null;
        }
        if (slimFaceView != null) {
            slimFaceView.reset();
            slimFaceView.canvas = null;
            slimFaceView.activity = null;
            slimFaceView = null;
        }
        if (brightEyesView != null) {
            brightEyesView.reset();
            brightEyesView.activity = null;
            brightEyesView = null;
        }
        viewPager = null;
        pagerAdapter = null;
        mainFragment = null;
        hairFragment = null;
        lipFragment = null;
        brightSkinFragment = null;
        skinColorFragment = null;
        bigEyesFragment = null;
        smootherFragment = null;
        retouchFragment = null;
        slimFaceFragment = null;
        filterListFragment = null;
        beautyDecorFragment = null;
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        if (saveTask != null) {
            saveTask.cancel(true);
            saveTask = null;
        }
        BlushKeyPoint.recycleBitmap(previewState);
        if (null != messageHandler) {
            messageHandler = null;
        }
        if (null != faceDetectTask) {
            faceDetectTask.cancel(true);
            faceDetectTask.listener = null;
            faceDetectTask = null;
        }
    }

    /**
     * save without show dialog
     */
    public final void saveWithoutDialog() {
        // Uses the quality and format stored by an earlier save. If either is missing, it falls
        // back to the full dialog.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String quality = sp.getString("beauty_save_quality_without_show_save_dialog", null);
        String format = sp.getString("beauty_save_format_without_show_save_dialog", null);
        if (quality == null || format == null) {
            showSaveDialog();
        } else {
            ArrayList<ImageSize> sizes = ProgressDialogHelper.getImageSizes(this, getResources(), photoPath, imageWidth, imageHeight);
            // The dialog is built with the stored choices, and its OK button is clicked in code.
            // When okButton is null, the dialog is shown instead.
            SaveImageDialog shareImageDialog = new SaveImageDialog(this, quality, format, outputPath,
                    sizes, new SaveOptionListener() {
                @Override
                public void onError() {
                    ToastUtils.makeText(Cam12BeautyActivity.this, R.string.error, 0).show();
                }

                @Override
                public void onSave(SaveOption result, boolean isEdit) {
                    // When isEdit is false, the choice is stored and the dialog is switched off
                    // for later saves. Either way, the progress dialog opens and startSave runs
                    // with the returned options.
                    if (!isEdit) {
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().
                                putBoolean("beauty_save_dialog_need_show", false).apply();
                        String quality = ProgressDialogHelper.getQualityName(result);
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().
                                putString("beauty_save_quality_without_show_save_dialog", quality).
                                putString("beauty_save_format_without_show_save_dialog", result.format).apply();
                    }
                    saveOption = result;
                    saveDialog.show();
                    startSave(Cam12BeautyActivity.this);
                }
            });
            Button btnOK = shareImageDialog.okButton;
            if (btnOK != null) {
                btnOK.performClick();
            } else {
                shareImageDialog.showDialog();
            }
        }
    }

    /**
     * Broadcasts a fragment error, or shows the error toast if that fails.
     */
    public void showErrorBroadcast() {
        try {
            // The broadcast is limited to this package and lands in actionReceiver's
            // fragment_error branch.
            Intent intent = new Intent("fragment_error");
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        } catch (Exception e) {
            ToastUtils.create(this, getResources().getText(R.string.error), 0).show();
        }
    }

    /**
     * Leaves the current tool without applying its changes.
     */
    public final void exitCurrentMode() {
        // For every tool, the compare_view cover comes back, and the compare button follows 200 ms
        // later. Most tools clean up through their fragment's onExit, while tools 3, 7, 8, 11 and
        // 12 are handled inline. Every tool case ends in backToMainMenu, which sets repairText to
        // 0.
        if (paintSizeLayout != null) {
            paintSizeLayout.setVisibility(View.VISIBLE);
        }
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != compareButton) {
                    compareButton.setVisibility(View.VISIBLE);
                }
            }
        }, 200);
        switch (repairText) {
            case 1:
                hairFragment.onExit();
                backToMainMenu();
                break;
            case 2:
                lipFragment.onExit();
                backToMainMenu();
                break;
            case 3:
                // Tool 3 has no onExit call. The hair and lip view and its gesture layer are reset
                // and hidden here, and the pager is shown again.
                viewPager.setVisibility(View.VISIBLE);
                paintAdjustLayout.setVisibility(View.GONE);
                maViewGesture.getController().resetState();
                maViewGesture.setVisibility(View.GONE);
                hairAndLipView.reset();
                hairAndLipView.setVisibility(View.GONE);
                backToMainMenu();
                break;
            case 4:
                brightSkinFragment.onExit();
                backToMainMenu();
                break;
            case 5:
                skinColorFragment.onExit();
                backToMainMenu();
                break;
            case 6:
                bigEyesFragment.onExit();
                backToMainMenu();
                break;
            case 7:
                // The smoother exit is inlined. The bar's listener is removed before its progress
                // is set to 0, so the reset does not fire onProgressChanged. Any running task and
                // its dialog are dropped, and the fragment's result bitmap is recycled.
                SmootherFragment fragmentSm = smootherFragment;
                if (null != fragmentSm.activity.zoomText) {
                    fragmentSm.activity.zoomText.setVisibility(View.VISIBLE);
                }
                if (null != fragmentSm.activity.autoExcludeLayout) {
                    fragmentSm.activity.autoExcludeLayout.setVisibility(View.VISIBLE);
                }
                if (null != fragmentSm.seekBar) {
                    fragmentSm.seekBar.setOnSeekBarChangeListener(null);
                    fragmentSm.seekBar.setProgress(0);
                }
                fragmentSm.activity.drawViewLayout.setScaleEnabled(true);
                BlushKeyPoint.recycleBitmap(fragmentSm.resultBitmap);
                if (fragmentSm.task != null) {
                    fragmentSm.task.cancel(true);
                    fragmentSm.task = null;
                }
                if (fragmentSm.dialog != null) {
                    fragmentSm.dialog.dismiss();
                    fragmentSm.dialog = null;
                }
                if (null != fragmentSm.alphaText) {
                    fragmentSm.alphaText.setVisibility(View.GONE);
                }
                // The origin button's bottom margin goes back to 5 dp.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fragmentSm.activity.autoExcludeText.getLayoutParams();
                params.bottomMargin = DensityUtil.dpToPx(5.0F);
                fragmentSm.activity.autoExcludeText.setLayoutParams(params);
                backToMainMenu();
                break;
            case 8:
                // Retouch only shows undo and redo again and resets its bar to 0, with the bar's
                // listener still attached.
                RetouchFragment fragmentRe = retouchFragment;
                fragmentRe.activity.zoomText.setVisibility(View.VISIBLE);
                fragmentRe.activity.autoExcludeLayout.setVisibility(View.VISIBLE);
                fragmentRe.seekBar.setProgress(0);
                backToMainMenu();
                break;
            case 9:
                filterListFragment.onExit();
                backToMainMenu();
                break;
            case 10:
                slimFaceFragment.onExit();
                backToMainMenu();
                break;
            case 11:
                brightEyesView.reset();
                brightEyesView.setVisibility(View.GONE);
                backToMainMenu();
                break;
            case 12:
                // The decor exit drops the stickers and clears is_prime_beauty_item.
                beautyDecorFragment.clearDecor();
                backToMainMenu();
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_prime_beauty_item", false).apply();
                break;
            default:
                break;
        }
    }

    /**
     * With a tool open, back only leaves the tool. On the main menu it leaves at once when nothing
     * has changed since the last save, returning outputPath if the editor was opened for a single
     * image. Otherwise it asks first, and confirming leaves without saving or returning a result.
     */
    @Override
    public void onBackPressed() {
        if (repairText != 0) {
            exitCurrentMode();
        } else {
            if (AppFlags.isSaved) {
                if (AppFlags.fromSingleImage) {
                    ResultHelper.finishWithResult(this, outputPath);
                } else {
                    finish();
                    overridePendingTransition(0, R.anim.activity_out);
                }
            } else {
                View dialogView = View.inflate(this, R.layout.dialog_exit, null);
                TextView mTxtMessage = (TextView) dialogView.findViewById(R.id.exit_msg);
                TextView mBtnCancel = (TextView) dialogView.findViewById(R.id.cancel);
                TextView mBtnOK = (TextView) dialogView.findViewById(R.id.exit);
                mTxtMessage.setText(R.string.exit_or_save);
                final Dialog dialog = new Dialog(this);
                dialog.setContentView(dialogView);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                int dividerId = this.getResources().getIdentifier("android:id/titleDivider",
                        null, null);
                View divider = dialog.findViewById(dividerId);
                if (divider != null) {
                    divider.setBackgroundColor(0x00000000);
                }
                mBtnCancel.setOnClickListener(view -> dialog.dismiss());
                mBtnOK.setOnClickListener(view -> {
                    dialog.dismiss();
                    finish();
                    overridePendingTransition(0, R.anim.activity_out);
                });

                try {
                    dialog.show();
                    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                    params.width = Math.round(DensityUtil.dpToPx(305.0F));
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    params.gravity = Gravity.CENTER_VERTICAL;
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.getWindow().setAttributes(params);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Sets up the editor, and the order matters. The layout must be inflated before init binds
     * views, and init must run before readIntentExtras shows or loads the picture. Any exception
     * along the way finishes the activity with the error toast.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            AppConfigUtils.setStatusBarColor(this, 0xFF000000);
            // The cutout build uses its own layout, shows an interstitial ad and then loads the
            // next one.
            if (AppConfigUtils.isCutoutApp(getPackageName())){
                setContentView(R.layout.activity_beauty_for_cutbg);
                InterstitialAdManager.getInstance().showInterstitialAd(this);
                InterstitialAdManager.getInstance().loadInterstitialAd(this, "ca-app-pub-0000000000000000/0000000000");
            }else {
                setContentView(R.layout.activity_beauty);
            }
            init();
            AppConfigUtils.setupWindow(this);
            readIntentExtras();

            saveDialog = new LoadingDialog(this);
            loadingDialog = new LoadingDialog(this);

            // Posted so it runs after layout, when topBarLayout has a height. The save dialog is
            // aligned by its own method. The loading dialog is pinned to the top and moved down by
            // height/2 + paddingTop - contentHeight/2, so a work area 1600 high with no padding
            // and a dialog 200 high gives y 700, centring the dialog over the work area.
            topBarLayout.post(new Runnable() {
                @Override
                public void run() {
                    ((LoadingDialog) saveDialog).alignToCenterOf(topBarLayout);
                    // Centre the loading dialog vertically over the work area
                    LoadingDialog dialog = (LoadingDialog) loadingDialog;
                    View anchor = topBarLayout;
                    if (anchor != null) {
                        Window window = dialog.getWindow();
                        if (window != null) {
                            int paddingTop = anchor.getPaddingTop();
                            int height = anchor.getHeight();
                            WindowManager.LayoutParams attributes = window.getAttributes();
                            if (attributes != null) {
                                attributes.gravity = Gravity.TOP;
                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dialog.contentView.getLayoutParams();
                                attributes.y = height / 2 + paddingTop - layoutParams.height / 2;
                                window.setAttributes(attributes);
                            }
                        }
                    }
                }
            });

            //注册广播
            IntentFilter filter = new IntentFilter();
            // Each action added here has a branch in actionReceiver.
            filter.addAction("fragment_name");
            filter.addAction("receiver_finish");
            filter.addAction("finish_activity");
            filter.addAction("fragment_error");
            filter.addAction("beauty_decor_rotate");
            filter.addAction("delete_shape");
            filter.addAction("mirror_shape");
            filter.addAction("choose_shape");
            filter.addAction("show_rotate_value");
            filter.addAction("hide_rotate_value");
            filter.addAction("disenable_scale");
            // Registered as not exported, so other apps cannot send these actions to the editor.
            ContextCompat.registerReceiver(this, actionReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

            // Nothing has been edited yet, so back leaves without asking. Commits set it to false
            // again.
            AppFlags.isSaved = true;
            getWindow().setBackgroundDrawable(null);
            // FLAG_SECURE blocks screenshots and screen recording of the window. For one package
            // check on releases below API 29, a ScreenshotMonitor with an empty listener runs
            // instead of the flag.
            if (AppConfigUtils.isCoolOsCam(getPackageName())) {
                if (Build.VERSION.SDK_INT >= 29) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                } else {
                    orientationHelper = ScreenshotMonitor.create(this);
                    orientationHelper.setListener(path -> {
                    });
                    orientationHelper.start();
                }
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        } catch (Exception e) {
            finish();
            ToastUtils.create(this, getResources().getText(R.string.error), 0).show();
        }
    }

    /**
     * Unregisters the receiver and resets the global flags so the next editor starts clean. It
     * then releases bitmaps and tasks, clears the session and stops the screenshot monitor. A
     * failure at any step is ignored and skips the steps after it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (null != actionReceiver) {
                unregisterReceiver(actionReceiver);
            }
            AppFlags.fromSingleImage = false;
            AppFlags.isSaved = false;
            releaseResources();
            AppConfigUtils.clearSession();
            if (orientationHelper != null) {
                orientationHelper.stop();
            }
            isResumed = false;
        } catch (Exception e) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        boolean flag = AppFlags.debugMode;
    }

    /**
     * Picks up a result path left under body_shape_result_file_path. The file is decoded on a
     * worker thread and committed on the UI thread, and the key is cleared at once, before
     * decoding ends, so each result is used only once. A null decode leaves previewState
     * unchanged, since updateBitmap catches the failure.
     */
    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        boolean flag = AppFlags.debugMode;
        final String body_shape_file_path = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("body_shape_result_file_path", null);
        if (body_shape_file_path != null) {
            AppFlags.isSaved = false;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap body_shape_bitmap = AppFlags.decodeFile(Cam12BeautyActivity.this, body_shape_file_path);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateBitmap(body_shape_bitmap);
                        }
                    });
                }
            }).start();
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("body_shape_result_file_path", null).apply();
        }
        // The reset button is shown again on every resume.
        if (null != lassoText) {
            lassoText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        isResumed = false;
    }

    /**
     * show quick save dialog
     */
    public final void showSaveDialog() {
        // Opens the save dialog with Original quality and .png preselected. Its onSave behaves as
        // the one in saveWithoutDialog.
        ArrayList<ImageSize> sizes = ProgressDialogHelper.getImageSizes(this, getResources(), photoPath, imageWidth, imageHeight);
        SaveImageDialog shareImageDialog = new SaveImageDialog(this, "Original", ".png", outputPath, sizes,
                new SaveOptionListener() {
                    @Override
                    public void onError() {
                        ToastUtils.makeText(Cam12BeautyActivity.this, R.string.error, 0).show();
                    }

                    @Override
                    public void onSave(SaveOption result, boolean isEdit) {
                        if (!isEdit) {
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().
                                    putBoolean("beauty_save_dialog_need_show", false).apply();
                            String quality = ProgressDialogHelper.getQualityName(result);
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().
                                    putString("beauty_save_quality_without_show_save_dialog", quality).
                                    putString("beauty_save_format_without_show_save_dialog", result.format).apply();
                        }
                        saveOption = result;
                        saveDialog.show();
                        startSave(Cam12BeautyActivity.this);
                    }
                });
        shareImageDialog.showDialog();
    }

    /**
     * This fragment adapter for fragments
     */
    public final class GalleryPagerAdapter extends FragmentPagerAdapter {
        public GalleryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Positions 0 to 9 and 11 return the fragments made in init. Position 10, and any other
         * position, gets a fresh MainFragment.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return mainFragment;
                case 1:
                    return hairFragment;
                case 2:
                    return lipFragment;
                case 3:
                    return brightSkinFragment;
                case 4:
                    return skinColorFragment;
                case 5:
                    return bigEyesFragment;
                case 6:
                    return smootherFragment;
                case 7:
                    return retouchFragment;
                case 8:
                    return filterListFragment;
                case 9:
                    return slimFaceFragment;
                case 11:
                    return beautyDecorFragment;
                default:
                    return new MainFragment();
            }
        }

        @Override
        public int getCount() {
            // Twelve pages, positions 0 to 11.
            return 12;
        }
    }

    /**
     * Decodes the source picture off the UI thread while the spinner runs. Back on the UI thread
     * it applies the stored rotation and sets up both previewState and originalBitmap.
     */
    public final class ImageLoadTask extends AsyncTask<String, Integer, Bitmap> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadingIndicator.setVisibility(View.VISIBLE);
            loadingIndicator.start();
        }

        @Override
        public Bitmap doInBackground(String... params) {
            Bitmap bitmap = null;
            try {
                // Decoded within half the screen, then scaled against the full screen size. A null
                // decode or any failure returns null.
                Bitmap decoded = FilterShop.decodeBitmap(Cam12BeautyActivity.this, params[0], halfWidth, halfHeight);
                if (decoded != null) {
                    bitmap = FilterShop.scaleBitmap(decoded, halfWidth * 2, halfHeight * 2);
                }
            } catch (Exception e) {
            } catch (OutOfMemoryError e) {
            }
            return bitmap;
        }

        @Override
        public void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            loadingIndicator.stop();
            loadingIndicator.setVisibility(View.GONE);
            // isOOM starts true, so a null result shows the error toast. It ends false only when
            // loading and rotation both succeed.
            boolean isOOM = true;
            if (result != null) {
                try {
                    previewState = result;
                    // The angle is read from the source file at photoPath, not from the decoded
                    // bitmap.
                    int angle = AppFlags.readRotation(Cam12BeautyActivity.this, photoPath);
                    boolean rotateFailed;
                    try {
                        // If rotating fails, the unrotated picture is still used and shown, but
                        // the error toast follows.
                        previewState = AppFlags.rotateBitmap(angle, previewState);
                        rotateFailed = false;
                    } catch (Exception e) {
                        System.gc();
                        rotateFailed = true;
                    } catch (OutOfMemoryError e) {
                        System.gc();
                        rotateFailed = true;
                    }
                    // originalBitmap is an independent copy, so edits to previewState never reach
                    // it. imageWidth and imageHeight come from it and so match the rotated size.
                    originalBitmap = Bitmap.createBitmap(previewState.copy(previewState.getConfig(), true));
                    imageWidth = originalBitmap.getWidth();
                    imageHeight = originalBitmap.getHeight();
                    drawViewLayout.setImageBitmap(previewState);
                    drawViewLayout.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                    // The compare button appears 300 ms after the picture.
                    getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (null != compareButton) {
                                compareButton.setVisibility(View.VISIBLE);
                            }
                        }
                    }, 300);
                    isOOM = rotateFailed;
                } catch (Exception e) {
                } catch (OutOfMemoryError e) {
                }
            }
            if (isOOM) {
                ToastUtils.makeText(Cam12BeautyActivity.this, R.string.error, 0).show();
            }
        }
    }

    /**
     * Writes the chosen bitmap and reports success. From API 29, the gallery helpers in
     * AppConfigUtils save it under a generated name in a DCIM folder picked as on the save button,
     * and outputPath is rebuilt to match. On older releases, the bitmap is written straight to
     * outputPath.
     */
    public class SaveImageTask extends AsyncTask<Bitmap, Integer, Boolean> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Boolean doInBackground(Bitmap... params) {
            boolean boo = false;
            String suffix = null;
            String photoName = null;
            // Without options, or with a null or recycled bitmap, nothing is written and the save
            // counts as failed.
            if (saveOption == null) {
                return false;
            }
            if (params[0] == null || params[0].isRecycled()) {
                return false;
            }
            if (Build.VERSION.SDK_INT >= 29) {
                // A format other than .png or .jpg leaves the result false.
                if (".png".equals(saveOption.format)) {
                    // The camera-folder flag takes precedence over the package checks, as it does
                    // on the save button.
                    if (AppFlags.useCameraFolder()) {
                        photoName = "IMG_" + dateFormat.format(new Date()) + ".png";
                        suffix = "Camera";

                        outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator
                                + "Camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".png";

                        boo = AppConfigUtils.savePngToGallery(Cam12BeautyActivity.this, params[0], photoName, suffix);
                    } else {
                        photoName = "IMG_" + dateFormat.format(new Date()) + ".png";
                        if (AppConfigUtils.isOneS20Camera(getPackageName())) {
                            suffix = "one s20 camera";
                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator
                                    + "one s20 camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".png";
                        } else if (AppConfigUtils.isCoolOsCam(getPackageName())) {
                            suffix = "cool os cam";
                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator
                                    + "cool os cam" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".png";
                        } else if (AppConfigUtils.isCoolMiCamera(getPackageName())) {
                            suffix = "cool mi camera";
                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator
                                    + "cool mi camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".png";
                        } else if (AppConfigUtils.isBasicCamera(getPackageName())) {
                            suffix = "Camera";
                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator
                                    + "Camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".png";
                        } else if (AppConfigUtils.isPremiumCamera(getPackageName())) {
                            suffix = "Camera";
                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator
                                    + "Camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".png";
                        } else if (AppConfigUtils.isSCamera2(getPackageName())) {
                            suffix = "s camera 2";
                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator
                                    + "s camera 2" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".png";
                        } else if (AppConfigUtils.isMixCamera(getPackageName())) {
                            suffix = "mix camera";
                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator
                                    + "mix camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".png";
                        } else if (AppConfigUtils.isOneHwCamera(getPackageName())) {
                            suffix = "one hw camera";
                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator
                                    + "one hw camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".png";
                        } else if (AppConfigUtils.isPhotoEditor(getPackageName())) {
                            suffix = "photo editor";
                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator
                                    + "photo editor" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".png";
                        } else if (AppConfigUtils.isOs14Camera(getPackageName())) {
                            suffix = "os14 camera";
                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator
                                    + "os14 camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".png";
                        }
                        boo = AppConfigUtils.savePngToGallery(Cam12BeautyActivity.this, params[0], photoName, suffix);
                    }
                } else if (".jpg".equals(saveOption.format)) {
                    if (AppFlags.useCameraFolder()) {
                        photoName = "IMG_" + dateFormat.format(new Date()) + ".jpg";
                        suffix = "Camera";
                        outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator
                                + "Camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg";
                        boo = AppConfigUtils.saveJpegToGallery(Cam12BeautyActivity.this, params[0], photoName, suffix);
                    } else {
                        photoName = "IMG_" + dateFormat.format(new Date()) + ".jpg";
                        if (AppConfigUtils.isOneS20Camera(getPackageName())) {
                            suffix = "one s20 camera";
                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator
                                    + "one s20 camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg";
                        } else if (AppConfigUtils.isCoolOsCam(getPackageName())) {
                            suffix = "cool os cam";
                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator
                                    + "cool os cam" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg";
                        } else if (AppConfigUtils.isCoolMiCamera(getPackageName())) {
                            suffix = "cool mi camera";
                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator
                                    + "cool mi camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg";
                        } else if (AppConfigUtils.isBasicCamera(getPackageName())) {
                            suffix = "Camera";
                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator
                                    + "Camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg";
                        } else if (AppConfigUtils.isPremiumCamera(getPackageName())) {
                            suffix = "Camera";
                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator
                                    + "Camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg";
                        } else if (AppConfigUtils.isSCamera2(getPackageName())) {
                            suffix = "s camera 2";
                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator
                                    + "s camera 2" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg";
                        } else if (AppConfigUtils.isMixCamera(getPackageName())) {
                            suffix = "mix camera";
                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator
                                    + "mix camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg";
                        } else if (AppConfigUtils.isOneHwCamera(getPackageName())) {
                            suffix = "one hw camera";
                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator
                                    + "one hw camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg";
                        } else if (AppConfigUtils.isPhotoEditor(getPackageName())) {
                            suffix = "photo editor";
                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator
                                    + "photo editor" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg";
                        } else if (AppConfigUtils.isOs14Camera(getPackageName())) {
                            suffix = "os14 camera";
                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator
                                    + "os14 camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg";
                        }
                        boo = AppConfigUtils.saveJpegToGallery(Cam12BeautyActivity.this, params[0], photoName, suffix);
                    }
                }
            } else {
                // Before API 29 the path from the save button is used. For PNG, every .jpg in it
                // is replaced with .png, so a name ending in .jpg keeps its stem and ends in .png.
                String suffixName = saveOption.format;
                if (".png".equals(suffixName)) {
                    outputPath = outputPath.replace(".jpg", ".png");
                    boo = FilterShop.savePng(params[0], outputPath);
                } else if (".jpg".equals(suffixName)) {
                    boo = FilterShop.saveJpg(params[0], outputPath);
                }
            }
            return boo;
        }

        /**
         * The progress dialog closes at once. 200 ms later, a success marks the picture saved and
         * leaves, returning outputPath when the editor was opened for a single image. A failure
         * shows the error toast and keeps the editor open.
         */
        @Override
        public void onPostExecute(final Boolean boo) {
            super.onPostExecute(boo);
            if (saveDialog != null) {
                saveDialog.dismiss();
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (boo) {
                        AppFlags.isSaved = true;
                        if (AppFlags.fromSingleImage) {
                            ResultHelper.finishWithResult(Cam12BeautyActivity.this, outputPath);
                        } else {
                            finish();
                            overridePendingTransition(0, R.anim.activity_out);
                        }
                    } else {
                        ToastUtils.makeText(Cam12BeautyActivity.this, R.string.error, 0).show();
                    }
                }
            }, 200);
        }

        /**
         * A cancelled save only closes the progress dialog; the editor stays open.
         */
        @Override
        public void onCancelled() {
            super.onCancelled();
            if (saveDialog != null) {
                saveDialog.dismiss();
            }
        }
    }

    /**
     * Round trip to a face detector elsewhere in the app. The request goes out as a broadcast
     * limited to this package, and the answer comes back through setFacePoints. In between, the
     * background thread polls AppFlags.faceDetectDone, and the loading dialog stays up the whole
     * time.
     */
    public final class FaceDetectTask extends AsyncTask<String, Integer, ArrayList<FacePoints>> {
        public FaceDetectListener listener;

        public FaceDetectTask(Bitmap bitmap, FaceDetectListener listener) {
            this.listener = listener;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (loadingDialog != null) {
                loadingDialog.show();
            }
        }

        @Override
        public ArrayList<FacePoints> doInBackground(String... params) {
            try {
                // Cleared before the request goes out, so a flag left over from an earlier run
                // cannot end the wait early.
                AppFlags.faceDetectDone = false;
                Intent intent = new Intent("beauty_function_face_detect_points");
                intent.putExtra("beauty_face_detect_file_path", params[0]);
                // Besides the file path, the detector gets the picture's on-screen rectangle from
                // drawViewLayout: its width, height, left and top.
                intent.putExtra("beauty_face_detect_image_width", drawViewLayout.getBitmapRect().width());
                intent.putExtra("beauty_face_detect_image_height", drawViewLayout.getBitmapRect().height());
                intent.putExtra("beauty_face_detect_image_left", drawViewLayout.getBitmapRect().left);
                intent.putExtra("beauty_face_detect_image_top", drawViewLayout.getBitmapRect().top);
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
                // Busy-waits until the detector reports back
                for (int i = 0; i < Integer.MAX_VALUE - 1; i++) {
                    // With this second increment, i rises by 2 on each pass. Without a reply, the
                    // loop stops after about 1.07 billion passes and reads whatever list is
                    // stored.
                    i++;
                    if (AppFlags.faceDetectDone) {
                        break;
                    }
                }
                // Detection results arrive only through the static segmentationDone, which
                // setFacePoints replaces. An empty list means no face was found and is returned
                // as null, like any failure.
                ArrayList<FacePoints> points = segmentationDone;
                if (points.size() == 0) {
                    return null;
                }
                return points;
            } catch (Exception e) {
            }
            return null;
        }

        /**
         * On the UI thread, a null list marks detection failed and tells the fragment no face was
         * found. Otherwise the list is kept in faceDetectResult and handed to the fragment. The
         * listener must be a BeautyDecorFragment.FaceDetectCallback; any other type throws, and
         * that is ignored.
         */
        @Override
        public void onPostExecute(ArrayList<FacePoints> pointsList) {
            super.onPostExecute(pointsList);
            try {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // isIdle is set to false here whatever the result.
                isIdle = false;
                if (pointsList == null) {
                    faceDetectOk = false;
                    if (listener != null) {
                        ((BeautyDecorFragment.FaceDetectCallback) listener).fragment.faceDetected = false;
                    }
                } else {
                    faceDetectOk = true;
                    faceDetectResult = pointsList;
                    if (listener != null) {
                        BeautyDecorFragment fragment = ((BeautyDecorFragment.FaceDetectCallback) listener).fragment;
                        fragment.setFacePoints(pointsList);
                        fragment.faceDetected = true;
                    }
                }
                // The listener is dropped, so the task no longer holds the fragment.
                listener = null;
            } catch (Exception e) {
            } catch (OutOfMemoryError e) {
            }
        }

        /**
         * Both cancel callbacks drop the listener and close the loading dialog, so no result
         * reaches the fragment.
         */
        @Override
        public void onCancelled(ArrayList<FacePoints> pointsList) {
            super.onCancelled(pointsList);
            listener = null;
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            listener = null;
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }
}
