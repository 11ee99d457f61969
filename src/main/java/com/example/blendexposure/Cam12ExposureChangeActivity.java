/*
 * Hosts the editing screen for a double-exposure image: an ExposureView blends a foreground built
 * from Cam12DoubleExposureActivity's static bitmaps over a background, and the bottom buttons open
 * tool tabs (opacity, effect, shape, adjust, paint, background) that edit it. Each tab button
 * records a currentTab code, swaps which panels are visible and may show one of two fragments; the
 * finish button commits the tab and the back button undoes it, each branching on that code. Paint
 * mode swaps the ExposureView for a MyBitmapView inside a gesture layout and, on finish, applies
 * the painted bitmap back to the ExposureView. Saving snapshots the view into the static
 * resultBitmap, builds a DCIM-relative savePath, lets SaveImageDialog pick size and format, then
 * scales the snapshot and writes it in SaveImageTask. One lastClickTime field, shared by every
 * button handler, drops clicks that come less than 500 ms after the previous accepted one.
 */
package com.example.blendexposure;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.common.helper.SpeedLinearLayoutManager;
import com.camera12.iphone12.R;
import com.jalrevik.Cam12CutOutEditActivity;
import com.jalrevik.gesture.Settings;
import com.jalrevik.gesture.views.GestureFrameLayout;
import com.brivolor.function.main.ui.InterstitialAdManager;

import lib.app.core.config.AppConfigUtils;
import lib.app.core.dialog.LoadingDialog;
import lib.app.core.save.ImageSize;
import lib.app.core.save.SaveImageDialog;
import lib.app.core.save.SaveOptionListener;
import lib.app.core.save.SaveOption;
import lib.common.core.toast.ToastUtils;
import app.base.config.AppFlags;
import app.base.ui.helper.ProgressDialogHelper;
import app.background.ColorMatrixRefreshTask;
import app.background.PreviewRefreshTask;
import app.background.SaveCallback;
import app.background.ShareResultTask;
import lib.ui.kit.display.DensityUtil;
import lib.util.common.helper.FileDeleter;
import lib.image.core.bitmap.ScreenUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Keeps its tool state in public fields, and passes itself to the fragments, adapters, save
 * callback and tasks it creates. sourceBitmap and resultBitmap are static and are cleared in
 * onDestroy. The static isAutoMode flag is only read here, in onCreate, initViews and the cut-out
 * button, so it has to be set before the activity starts.
 */
public class Cam12ExposureChangeActivity extends AppCompatActivity {
    public LinearLayout adjustBtn;
    public TextView adjustProgressText;
    public SeekBar adjustSeekBar;
    public LinearLayout adjustSeekbarLayout;
    public FrameLayout adjustSeekbarTouchLayout;
    public ImageView backBtn;
    public ImageButton backImage;
    public LinearLayout backgroundBtn;
    public BackgroundFragment backgroundFragment;
    public ImageView backgroundImage;
    /**
     * Copy of the painted bitmap made each time the paint tab is finished. The back button seeds a
     * fresh MyBitmapView with it, so a cancelled paint session starts again from the last
     * committed strokes rather than from an empty canvas.
     */
    public Bitmap backupBitmap;
    public LinearLayout cutoutBtn;
    public ImageView cutoutIcon;
    /**
     * Supplies the yyyyMMdd_HHmmss stamp in every IMG_ file name built here and in SaveImageTask.
     * The stamp has one-second resolution, so two saves within the same second produce the same
     * name.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
    public LinearLayout editBtn;
    public SeekBar editSeekBar;
    public FrameLayout editSeekbarLayout;
    public View eraseLayout;
    public TextView finishText;
    public LinearLayout finishLayout;
    public ImageButton finishImage;
    public ExposureView exposureView;
    public GestureFrameLayout gestureLayout;
    /**
     * Read from the launching intent's "input_file_path" extra in onCreate; it is only used by the
     * cut-out button in auto mode, which forwards it to the cut-out editor under the same key.
     */
    public String inputFilePath;
    /**
     * Code of the open tool tab: 0 opacity, 1 effect, 2 shape, 3 adjust, 4 paint, 5 background, -1
     * none. The back and finish handlers and onKeyDown branch on it, so a new tab needs its own
     * code here and matching branches in those handlers.
     */
    public int currentTab = -1;
    /**
     * Effect mode last passed to setMode, or -1 while the plain mode 0 is active. The paint tab
     * turns it into a mode-bitmap index by adding 1.
     */
    public int currentMode = -1;
    /**
     * Time of the last accepted click on any button. With an accepted click at t = 1000 ms, a
     * click at 1400 ms is dropped and one at 1501 ms passes. Handlers refresh it at their end, so
     * a performClick made earlier in a handler still passes the target's check.
     */
    public long lastClickTime = 0L;
    public LinearLayout layoutEdit;
    public FrameLayout layoutSeekbar;
    public LinearLayout mixedBtn;
    public RecyclerView mixedList;
    public MixedAdapter mixedAdapter;
    public LinearLayout modeBtn;
    public ImageView modeIcon;
    public LinearLayout moveBgBtn;
    public ImageView moveBgIcon;
    public TextView moveBgText;
    public LinearLayout opacityBtn;
    public LinearLayout opacityLayout;
    public TextView opacityText;
    public ImageView opacityImage;
    public SeekBar opacitySeekBar;
    public LinearLayout paintBtnLayout;
    public LinearLayout paintLayout;
    public RelativeLayout rootBitmapLayout;
    public RelativeLayout rootLayout;
    /**
     * Mode 0 bitmap of the ExposureView, taken once in initViews and handed to MixedAdapter as its
     * thumbnail source. Being static, it outlives the instance unless onDestroy drops it.
     */
    public static Bitmap sourceBitmap;
    /**
     * Destination of the save. The save button sets a DCIM-relative .jpg path; on API 29 and later
     * SaveImageTask replaces it with the absolute public path it used, and below that it may swap
     * .jpg for .png. SaveImageTask returns false while it is null or empty.
     */
    public String savePath;
    /**
     * The save currently in flight; applySizeAndSave asks it to cancel before starting a new one.
     */
    public SaveImageTask saveTask;
    public TextView saveBtn;
    /**
     * Snapshot of the ExposureView made by captureView, replaced by its scaled version in
     * applySizeAndSave. Static, so the capture, the save button, saveWithDialog and
     * applySizeAndSave all read the same bitmap.
     */
    public static Bitmap resultBitmap;
    public ColorMatrixFragment colorMatrixFragment;
    public ShapeAdapter shapeAdapter;
    public RecyclerView shapeList;
    public LinearLayout shapeBtn;
    /**
     * Size and format chosen in the save dialog. It stays null until the dialog's onSave runs, and
     * SaveImageTask returns false while it is null.
     */
    public SaveOption saveSettings;
    public LinearLayout tabLayout;
    public LinearLayout touchBtn;
    public ImageView touchIcon;
    public ImageView primeIcon;
    /**
     * When true, finishing or cancelling a tab first consults the purchase flags in shared
     * preferences. Code in this class only ever sets it to false.
     */
    public boolean primeRequired = false;
    public View repairLayout;
    /**
     * Static flag read in onCreate to choose the layout, in initViews to choose the cut-out icon,
     * and by the cut-out button to choose between the cut-out editor and the paint tab.
     */
    public static boolean isAutoMode;
    public View invertLayout;
    /**
     * Paint canvas shown in the gesture layout during the paint tab. The back handler replaces it
     * with a new instance, so handlers read the field each time instead of keeping their own
     * reference.
     */
    public MyBitmapView bitmapView;
    /**
     * Receives two in-app actions; it is registered in onCreate with RECEIVER_NOT_EXPORTED and
     * unregistered in onDestroy.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                // "receiver_finish" is passed on as "receiver_finish_exposure", limited to this
                // package, before this screen closes with the out animation; showExitDialog sends
                // the same action when the user leaves.
                if (action.equals("receiver_finish")) {
                    Intent broadcastIntent = new Intent("receiver_finish_exposure");
                    broadcastIntent.setPackage(Cam12ExposureChangeActivity.this.getPackageName());
                    Cam12ExposureChangeActivity.this.sendBroadcast(broadcastIntent);
                    Cam12ExposureChangeActivity.this.finish();
                    Cam12ExposureChangeActivity.this.overridePendingTransition(0, R.anim.activity_out);
                } else if (action.equals("change_bg_icon")) {
                    // "change_bg_icon", also sent by the back handler after it restores the
                    // default background, refreshes the background thumbnail and sets an opacity
                    // that suits the new background.
                    Cam12ExposureChangeActivity cam12ExposureChangeActivity = Cam12ExposureChangeActivity.this;
                    cam12ExposureChangeActivity.backgroundImage.setImageBitmap(cam12ExposureChangeActivity.exposureView.getDstBmp());
                    // With multiple resources the thumbnail is decoded from the second path in the
                    // background fragment's imagePaths, which must then hold at least two entries.
                    // Moving the background is hidden and opacity goes to the full 255;
                    // setProgress runs the opacity listener, so the view's alpha follows.
                    if (Cam12ExposureChangeActivity.this.exposureView.getIsMultiRes()) {
                        String destPath = Cam12ExposureChangeActivity.this.backgroundFragment.imagePaths.get(1);
                        Cam12ExposureChangeActivity cam12ExposureChangeActivity2 = Cam12ExposureChangeActivity.this;
                        cam12ExposureChangeActivity2.backgroundImage.setImageBitmap(BitmapFactory.decodeFile(destPath));
                        Cam12ExposureChangeActivity.this.moveBgBtn.setVisibility(View.GONE);
                        Cam12ExposureChangeActivity.this.opacitySeekBar.setProgress(255);
                        return;
                    }
                    // Single-image background: moving it is allowed again and opacity goes to 127,
                    // which the listener applies to the view and which the percentage formula
                    // shows as 49.
                    Cam12ExposureChangeActivity.this.moveBgBtn.setVisibility(View.VISIBLE);
                    Cam12ExposureChangeActivity.this.opacitySeekBar.setProgress(127);
                }
            }
        }
    };

    /**
     * Fades the opacity percentage out over 500 ms and then hides it. It is posted 500 ms after
     * the user releases the opacity bar and removed when a new drag shows the text again; any
     * exception it meets is ignored.
     */
    public Runnable hideTextRunnable = new Runnable() {
        public void run() {
            try {
                AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                animation.setDuration(500);
                Cam12ExposureChangeActivity.this.adjustProgressText.startAnimation(animation);
                Cam12ExposureChangeActivity.this.adjustProgressText.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }
    };

    /**
     * Renders the view through its drawing cache into resultBitmap. The cache is turned on only
     * for this copy and off right after. On an exception resultBitmap is cleared, so no earlier
     * snapshot is saved in its place.
     */
    public static void captureView(Cam12ExposureChangeActivity activity, View view) {
        try {
            view.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);
            if (bitmap != null) {
                resultBitmap = bitmap;
            } else {
                Toast.makeText(activity, "Error!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            resultBitmap = null;
        }
    }

    /**
     * Shows at most one of the two tool fragments in fragment_container: 0 hides both, 1 shows the
     * background fragment, 2 the color-matrix fragment, and any other value only hides. A fragment
     * is created when its field is null and added only while isAdded reports it unattached. All
     * steps go into one transaction committed at the end, and any exception drops the whole change
     * without a message.
     */
    public static void switchFragment(Cam12ExposureChangeActivity activity, int i) {
        try {
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
            // Both fragments are hidden first, so whichever one is shown below ends up the only
            // visible one.
            if (activity.colorMatrixFragment != null) {
                beginTransaction.hide(activity.colorMatrixFragment);
            }
            if (activity.backgroundFragment != null) {
                beginTransaction.hide(activity.backgroundFragment);
            }
            if (i == 0) {
                if (activity.colorMatrixFragment != null) {
                    beginTransaction.hide(activity.colorMatrixFragment);
                }
                if (activity.backgroundFragment != null) {
                    beginTransaction.hide(activity.backgroundFragment);
                }
            } else if (i != 1) {
                if (i == 2) {
                    if (activity.colorMatrixFragment == null) {
                        activity.colorMatrixFragment = new ColorMatrixFragment();
                        beginTransaction.add(R.id.fragment_container, activity.colorMatrixFragment);
                    } else {
                        // The fragments built in initViews start unattached, so the first switch
                        // to them adds them to the container before showing them.
                        if (!activity.colorMatrixFragment.isAdded()) {
                            beginTransaction.add(R.id.fragment_container, activity.colorMatrixFragment);
                        }
                        beginTransaction.show(activity.colorMatrixFragment);
                    }
                }
            } else if (activity.backgroundFragment == null) {
                activity.backgroundFragment = new BackgroundFragment();
                beginTransaction.add(R.id.fragment_container, activity.backgroundFragment);
            } else {
                if (!activity.backgroundFragment.isAdded()) {
                    beginTransaction.add(R.id.fragment_container, activity.backgroundFragment);
                }
                beginTransaction.show(activity.backgroundFragment);
            }
            // commit schedules the transaction rather than running it at once, which is why the
            // background and adjust handlers post their refresh tasks with a delay.
            beginTransaction.commit();
        } catch (Exception e) {
        }
    }

    /**
     * Static accessors through which SaveImageTask reads and rewrites savePath and reads the date
     * format and save option.
     */
    public static String getSavePath(Cam12ExposureChangeActivity activity) {
        return activity.savePath;
    }

    public static String setSavePath(Cam12ExposureChangeActivity activity, String path) {
        return activity.savePath = path;
    }

    /**
     * Clears the erase and repair selections and selects the given view, except for the invert
     * toggle, whose selection follows the bitmap view's turn state in its own handler. Passing
     * eraseLayout is how the finish and back handlers reset the paint tools.
     */
    public static void selectTab(Cam12ExposureChangeActivity activity, View view) {
        activity.repairLayout.setSelected(false);
        activity.eraseLayout.setSelected(false);
        if (view != activity.invertLayout) {
            view.setSelected(true);
        }
    }

    public static SimpleDateFormat getDateFormat(Cam12ExposureChangeActivity activity) {
        return activity.dateFormat;
    }

    public static SaveOption getSaveOption(Cam12ExposureChangeActivity activity) {
        return activity.saveSettings;
    }

    /**
     * Scales resultBitmap to the chosen width with the same factor on both axes, then starts
     * SaveImageTask on it. Example: a 1080x1920 snapshot with a 720-wide size gives ratio 720 /
     * 1080 = 0.667 and a 720x1280 result; a width larger than the snapshot enlarges it. A missing
     * option or size, or an exception or out-of-memory while scaling, shows the error toast and
     * saves nothing. resultBitmap must be non-null on entry.
     */
    public static void applySizeAndSave(Cam12ExposureChangeActivity activity) {
        boolean canSave;
        if (activity.saveSettings != null) {
            ImageSize s = activity.saveSettings.size;
            if (s != null) {
                // A size of width 0 ("Original") keeps the result's own width.
                int scaledWidth = s.width == 0 ? resultBitmap.getWidth() : s.width;
                try {
                    int bw = resultBitmap.getWidth();
                    int bh = resultBitmap.getHeight();
                    float scale = (float) scaledWidth;
                    float ratio = (scale * 1.0f) / ((float) bw);
                    Matrix matrix = new Matrix();
                    matrix.postScale(ratio, ratio);
                    // The last argument requests filtered scaling. The scaled bitmap replaces
                    // resultBitmap, so anything reading it afterwards sees the new size.
                    Bitmap tempB = Bitmap.createBitmap(resultBitmap, 0, 0, bw, bh, matrix, true);
                    resultBitmap = tempB;
                    canSave = true;
                } catch (Exception | OutOfMemoryError exception) {
                    canSave = false;
                }
            } else {
                canSave = false;
            }
        } else {
            canSave = false;
        }

        // Every failure path above ends here with the same generic error text.
        if (!canSave) {
            int toastStyle = ToastUtils.toastMode;
            ToastUtils.create(activity, activity.getResources().getText(R.string.error), 0).show();
        } else {
            // An unfinished earlier save is asked to cancel so the new snapshot is the one being
            // written; the new task is then run on resultBitmap.
            if (activity.saveTask != null) {
                activity.saveTask.cancel(true);
            }
            activity.saveTask = activity.new SaveImageTask();
            activity.saveTask.execute(new Bitmap[]{resultBitmap});
        }
    }

    /**
     * Binds the views, builds the ExposureView and the paint view, wires every handler and sets up
     * both adapters. It reads static state from Cam12DoubleExposureActivity (text bitmap,
     * srcBitmap, viewWidth, viewHeight), which must be filled before this runs, and it must run
     * after setContentView. Some handlers use fields such as eraseLayout that are assigned further
     * down; that works because the handlers read the fields when clicked, not when registered.
     */
    public final void initViews() {
        AppConfigUtils.prepareActivity(this);
        primeIcon = findViewById(R.id.prime_icon);
        // The prime badge is shown only when AppConfigUtils.isOs14Camera matches and neither
        // "is_remove_ad" nor "is_prime_month" is set in the default preferences. The save, back
        // and finish handlers repeat the same test.
        if (AppConfigUtils.isOs14Camera(getPackageName())) {
            if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false)
                    && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
                primeIcon.setVisibility(View.VISIBLE);
            }
            else {
                primeIcon.setVisibility(View.GONE);
            }
        } else {
            primeIcon.setVisibility(View.GONE);
        }

        opacityLayout = findViewById(R.id.layout_opacity);
        finishLayout = findViewById(R.id.finish_layout);
        opacitySeekBar = findViewById(R.id.opacity_seekbar);

        editBtn = findViewById(R.id.edit_btn);
        layoutEdit = findViewById(R.id.layout_edit);

        paintLayout = findViewById(R.id.paint_layout);

        backgroundBtn = findViewById(R.id.background_btn);
        backgroundImage = findViewById(R.id.background_image);
        moveBgBtn = findViewById(R.id.move_bg_btn);
        moveBgIcon = findViewById(R.id.move_bg_icon);
        moveBgText = findViewById(R.id.move_bg_text);
        opacityBtn = findViewById(R.id.opacity_btn);

        mixedBtn = findViewById(R.id.mixed_btn);
        shapeBtn = findViewById(R.id.shape_btn);
        adjustBtn = findViewById(R.id.adjust_btn);

        paintBtnLayout = findViewById(R.id.paint_btn_layout);

        touchBtn = findViewById(R.id.touch_btn);

        modeBtn = findViewById(R.id.mode_btn);
        cutoutBtn = findViewById(R.id.cutout_btn);
        touchIcon = findViewById(R.id.touch_icon);
        modeIcon = findViewById(R.id.mode_icon);
        cutoutIcon = findViewById(R.id.cutout_icon);

        layoutSeekbar = findViewById(R.id.layout_seekbar);
        editSeekbarLayout = findViewById(R.id.edit_seekbar_layout);
        editSeekBar = findViewById(R.id.edit_seekbar);
        mixedList = findViewById(R.id.mixed_list);
        finishText = findViewById(R.id.finish_text);

        opacityText = findViewById(R.id.opacity_text);
        opacityImage = findViewById(R.id.opacity_image);

        tabLayout = findViewById(R.id.tab_layout);

        mixedList.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(0);
        mixedList.setLayoutManager(manager);

        shapeList = findViewById(R.id.shape_list);
        SpeedLinearLayoutManager shapeManager = new SpeedLinearLayoutManager(this, 0, false);
        shapeList.setLayoutManager(shapeManager);

        // The view receives the text bitmap and a bitmap created from
        // Cam12DoubleExposureActivity.srcBitmap. If that static is null, createBitmap throws and
        // the catch in onCreate shows the error toast instead of this screen's content.
        exposureView = new ExposureView(getApplicationContext(), Cam12DoubleExposureActivity.getTextBitmap(),
                Bitmap.createBitmap(Cam12DoubleExposureActivity.srcBitmap));
        // The mode 0 bitmap becomes the thumbnail source for the effect list built at the end of
        // this method.
        sourceBitmap = this.exposureView.getModeBitmap(0);
        bitmapView = new MyBitmapView(getApplicationContext());
        gestureLayout = findViewById(R.id.view_root_gesture_bitmapview);
        rootLayout = findViewById(R.id.view_root);
        rootBitmapLayout = findViewById(R.id.view_root_bitmapview);
        rootLayout.setVisibility(View.VISIBLE);
        gestureLayout.setVisibility(View.GONE);

        // The view is added first so it gets RelativeLayout params that can be cast and changed.
        // It is then centred vertically and sized to the width and height
        // Cam12DoubleExposureActivity stored.
        rootLayout.addView(exposureView);
        RelativeLayout.LayoutParams nowLayoutParams = (RelativeLayout.LayoutParams) exposureView.getLayoutParams();
        nowLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        exposureView.setLayoutParams(nowLayoutParams);
        ViewGroup.LayoutParams lp = exposureView.getLayoutParams();
        lp.width = Cam12DoubleExposureActivity.viewWidth;
        lp.height = Cam12DoubleExposureActivity.viewHeight;
        exposureView.setLayoutParams(lp);
        exposureView.setChanged(true);

        // Both fragments receive their back-reference to this activity now but are attached only
        // by switchFragment. The background and adjust handlers check this reference before
        // posting their refresh tasks.
        backgroundFragment = new BackgroundFragment();
        backgroundFragment.activity = this;

        colorMatrixFragment = new ColorMatrixFragment();
        colorMatrixFragment.activity = this;

        adjustSeekbarLayout = findViewById(R.id.adjust_seekbar_layout);
        adjustSeekbarTouchLayout = findViewById(R.id.adjust_seekbar_touch_layout);
        adjustSeekBar = findViewById(R.id.adjust_seekbar);
        adjustProgressText = findViewById(R.id.ex_adjust_progress_text);

        // The mode button starts hidden in either layout. Auto mode gives the cut-out button the
        // cut-out icon and manual mode gives it the paint icon, matching what that button does
        // when clicked.
        if (isAutoMode) {
            modeBtn.setVisibility(View.INVISIBLE);
            cutoutIcon.setImageResource(R.drawable.ic_cutout_icon);
        } else {
            modeBtn.setVisibility(View.INVISIBLE);
            cutoutIcon.setImageResource(R.drawable.ic_paint);
        }
        backBtn = findViewById(R.id.back_btn);
        // Back arrow: opens showExitDialog, subject to the shared 500 ms click window.
        backBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (System.currentTimeMillis() - Cam12ExposureChangeActivity.this.lastClickTime > 500) {
                    boolean b = AppFlags.debugMode;
                    Cam12ExposureChangeActivity.this.showExitDialog();
                    Cam12ExposureChangeActivity.this.lastClickTime = System.currentTimeMillis();
                    return;
                }
            }
        });
        saveBtn = findViewById(R.id.save_btn);
        // Save. When AppConfigUtils.isOs14Camera matches and no purchase flag is set, a
        // "show_prime_view" broadcast goes out within this package and the handler returns; that
        // early return also skips the lastClickTime update at the end.
        saveBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (System.currentTimeMillis() - Cam12ExposureChangeActivity.this.lastClickTime > 500) {
                    if (AppConfigUtils.isOs14Camera(getPackageName())) {
                        if (!PreferenceManager.getDefaultSharedPreferences(Cam12ExposureChangeActivity.this).getBoolean("is_remove_ad", false)
                                && !PreferenceManager.getDefaultSharedPreferences(Cam12ExposureChangeActivity.this).getBoolean("is_prime_month", false)) {
                            Intent intent = new Intent("show_prime_view");
                            intent.setPackage(getPackageName());
                            sendBroadcast(intent);
                            return;
                        }
                    }

                    // The snapshot comes first because the size list, the dialog and SaveImageTask
                    // all work on resultBitmap; nothing below runs if the capture left it null.
                    Cam12ExposureChangeActivity.captureView(Cam12ExposureChangeActivity.this, Cam12ExposureChangeActivity.this.exposureView);
                    if (Cam12ExposureChangeActivity.resultBitmap != null) {
                        StringBuilder sb;
                        // The DCIM subfolder is chosen by build. The first matching check wins,
                        // and useCameraFolder takes priority over all of them. The result is
                        // relative to the DCIM directory name, in the form
                        // DCIM/<folder>/IMG_<yyyyMMdd_HHmmss>.jpg. If no check matches, savePath
                        // keeps its earlier value, which is null before the first save.
                        if (AppFlags.useCameraFolder()) {
                            Cam12ExposureChangeActivity cam12ExposureChangeActivity = Cam12ExposureChangeActivity.this;
                            sb = new StringBuilder();
                            sb.append(Environment.DIRECTORY_DCIM);
                            sb.append(File.separator);
                            sb.append("Camera");
                            sb.append(File.separator);
                            sb.append("IMG_");
                            sb.append(Cam12ExposureChangeActivity.this.dateFormat.format(new Date()));
                            sb.append(".jpg");
                            cam12ExposureChangeActivity.savePath = sb.toString();
                        } else if (AppConfigUtils.isOneS20Camera(getPackageName())) {
                            Cam12ExposureChangeActivity cam12ExposureChangeActivity = Cam12ExposureChangeActivity.this;
                            sb = new StringBuilder();
                            sb.append(Environment.DIRECTORY_DCIM);
                            sb.append(File.separator);
                            sb.append("one s20 camera");
                            sb.append(File.separator);
                            sb.append("IMG_");
                            sb.append(Cam12ExposureChangeActivity.this.dateFormat.format(new Date()));
                            sb.append(".jpg");
                            cam12ExposureChangeActivity.savePath = sb.toString();
                        } else if (AppConfigUtils.isCoolOsCam(getPackageName())) {
                            Cam12ExposureChangeActivity cam12ExposureChangeActivity = Cam12ExposureChangeActivity.this;
                            sb = new StringBuilder();
                            sb.append(Environment.DIRECTORY_DCIM);
                            sb.append(File.separator);
                            sb.append("cool os cam");
                            sb.append(File.separator);
                            sb.append("IMG_");
                            sb.append(Cam12ExposureChangeActivity.this.dateFormat.format(new Date()));
                            sb.append(".jpg");
                            cam12ExposureChangeActivity.savePath = sb.toString();
                        } else if (AppConfigUtils.isCoolMiCamera(getPackageName())) {
                            Cam12ExposureChangeActivity cam12ExposureChangeActivity = Cam12ExposureChangeActivity.this;
                            sb = new StringBuilder();
                            sb.append(Environment.DIRECTORY_DCIM);
                            sb.append(File.separator);
                            sb.append("cool mi camera");
                            sb.append(File.separator);
                            sb.append("IMG_");
                            sb.append(Cam12ExposureChangeActivity.this.dateFormat.format(new Date()));
                            sb.append(".jpg");
                            cam12ExposureChangeActivity.savePath = sb.toString();
                        } else if (AppConfigUtils.isS10Camera(getPackageName())) {
                            Cam12ExposureChangeActivity cam12ExposureChangeActivity = Cam12ExposureChangeActivity.this;
                            sb = new StringBuilder();
                            sb.append(Environment.DIRECTORY_DCIM);
                            sb.append(File.separator);
                            sb.append("Camera");
                            sb.append(File.separator);
                            sb.append("IMG_");
                            sb.append(Cam12ExposureChangeActivity.this.dateFormat.format(new Date()));
                            sb.append(".jpg");
                            cam12ExposureChangeActivity.savePath = sb.toString();
                        } else if (AppConfigUtils.isCoolS20Camera(getPackageName())) {
                            Cam12ExposureChangeActivity cam12ExposureChangeActivity = Cam12ExposureChangeActivity.this;
                            sb = new StringBuilder();
                            sb.append(Environment.DIRECTORY_DCIM);
                            sb.append(File.separator);
                            sb.append("Camera");
                            sb.append(File.separator);
                            sb.append("IMG_");
                            sb.append(Cam12ExposureChangeActivity.this.dateFormat.format(new Date()));
                            sb.append(".jpg");
                            cam12ExposureChangeActivity.savePath = sb.toString();
                        } else if (AppConfigUtils.isSCamera2(getPackageName())) {
                            Cam12ExposureChangeActivity cam12ExposureChangeActivity = Cam12ExposureChangeActivity.this;
                            sb = new StringBuilder();
                            sb.append(Environment.DIRECTORY_DCIM);
                            sb.append(File.separator);
                            sb.append("s camera 2");
                            sb.append(File.separator);
                            sb.append("IMG_");
                            sb.append(Cam12ExposureChangeActivity.this.dateFormat.format(new Date()));
                            sb.append(".jpg");
                            cam12ExposureChangeActivity.savePath = sb.toString();
                        } else if (AppConfigUtils.isMixCamera(getPackageName())) {
                            Cam12ExposureChangeActivity cam12ExposureChangeActivity = Cam12ExposureChangeActivity.this;
                            sb = new StringBuilder();
                            sb.append(Environment.DIRECTORY_DCIM);
                            sb.append(File.separator);
                            sb.append("mix camera");
                            sb.append(File.separator);
                            sb.append("IMG_");
                            sb.append(Cam12ExposureChangeActivity.this.dateFormat.format(new Date()));
                            sb.append(".jpg");
                            cam12ExposureChangeActivity.savePath = sb.toString();
                        } else if (AppConfigUtils.isOneHwCamera(getPackageName())) {
                            Cam12ExposureChangeActivity cam12ExposureChangeActivity = Cam12ExposureChangeActivity.this;
                            sb = new StringBuilder();
                            sb.append(Environment.DIRECTORY_DCIM);
                            sb.append(File.separator);
                            sb.append("one hw camera");
                            sb.append(File.separator);
                            sb.append("IMG_");
                            sb.append(Cam12ExposureChangeActivity.this.dateFormat.format(new Date()));
                            sb.append(".jpg");
                            cam12ExposureChangeActivity.savePath = sb.toString();
                        } else if (AppConfigUtils.isPhotoEditor(getPackageName())) {
                            Cam12ExposureChangeActivity cam12ExposureChangeActivity = Cam12ExposureChangeActivity.this;
                            sb = new StringBuilder();
                            sb.append(Environment.DIRECTORY_DCIM);
                            sb.append(File.separator);
                            sb.append("photo editor");
                            sb.append(File.separator);
                            sb.append("IMG_");
                            sb.append(Cam12ExposureChangeActivity.this.dateFormat.format(new Date()));
                            sb.append(".jpg");
                            cam12ExposureChangeActivity.savePath = sb.toString();
                        } else if (AppConfigUtils.isOs14Camera(getPackageName())) {
                            Cam12ExposureChangeActivity cam12ExposureChangeActivity = Cam12ExposureChangeActivity.this;
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append(Environment.DIRECTORY_DCIM);
                            sb2.append(File.separator);
                            sb2.append("os14 camera");
                            sb2.append(File.separator);
                            sb2.append("IMG_");
                            sb2.append(Cam12ExposureChangeActivity.this.dateFormat.format(new Date()));
                            sb2.append(".jpg");
                            cam12ExposureChangeActivity.savePath = sb2.toString();
                        }

                        // The dialog is shown unless the user chose not to see it again and a
                        // quality and a format were stored at that time. With both stored, a
                        // SaveImageDialog is built from them and its save button is clicked in code, so
                        // saving runs without showing the dialog. If the dialog has no save
                        // button, it is shown after all.
                        if (PreferenceManager.getDefaultSharedPreferences(Cam12ExposureChangeActivity.this.getApplicationContext()).getBoolean("doubleexposure_save_dialog_need_show", true)) {
                            Cam12ExposureChangeActivity.this.saveWithDialog();
                        } else {
                            String savedQuality = PreferenceManager.getDefaultSharedPreferences(Cam12ExposureChangeActivity.this.getApplicationContext()).getString("doubleexposure_save_quality_without_show_save_dialog", null);
                            String savedFormat = PreferenceManager.getDefaultSharedPreferences(Cam12ExposureChangeActivity.this.getApplicationContext()).getString("doubleexposure_save_format_without_show_save_dialog", null);
                            if (savedQuality == null || savedFormat == null) {
                                Cam12ExposureChangeActivity.this.saveWithDialog();
                            } else {
                                ArrayList<ImageSize> arrSize = ProgressDialogHelper.getImageSizes(Cam12ExposureChangeActivity.this.getResources(), Cam12ExposureChangeActivity.resultBitmap.getWidth(), Cam12ExposureChangeActivity.resultBitmap.getHeight());
                                SaveImageDialog saveDialog = new SaveImageDialog(Cam12ExposureChangeActivity.this, savedQuality, savedFormat, Cam12ExposureChangeActivity.this.savePath, arrSize, new SaveCallback(Cam12ExposureChangeActivity.this));
                                Button okButton1 = saveDialog.okButton;
                                if (okButton1 != null) {
                                    okButton1.performClick();
                                } else {
                                    saveDialog.showDialog();
                                }
                            }
                        }
                    }

                    // The click time is refreshed even when the capture failed, so a quick retry
                    // within 500 ms is ignored.
                    Cam12ExposureChangeActivity.this.lastClickTime = System.currentTimeMillis();
                }
            }
        });
        // Opacity bar. Progress goes straight to exposureView.setmAlpha, also when code changes
        // it, as with the 127 and 255 set by the receiver and the back handler. For user moves,
        // the percentage text shows progress / 255 * 100 truncated to an int: 127 shows 49, 255
        // shows 100.
        this.opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // The text is made visible again only when it was hidden, and at that moment a
                    // pending fade-out is removed so it cannot hide the text mid-drag.
                    if (Cam12ExposureChangeActivity.this.adjustProgressText != null && Cam12ExposureChangeActivity.this.adjustProgressText.getVisibility() == View.GONE) {
                        Cam12ExposureChangeActivity.this.adjustProgressText.removeCallbacks(Cam12ExposureChangeActivity.this.hideTextRunnable);
                        Cam12ExposureChangeActivity.this.adjustProgressText.setVisibility(View.VISIBLE);
                    }
                    if (Cam12ExposureChangeActivity.this.adjustProgressText != null) {
                        adjustProgressText.setText(String.valueOf((int) ((((float) progress) / 255.0f) * 100.0f)));
                    }
                }
                Cam12ExposureChangeActivity.this.exposureView.setmAlpha(progress);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Releasing the thumb schedules the fade-out 500 ms later.
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (Cam12ExposureChangeActivity.this.adjustProgressText != null) {
                    Cam12ExposureChangeActivity.this.adjustProgressText.postDelayed(Cam12ExposureChangeActivity.this.hideTextRunnable, 500);
                }
            }
        });

        // Opacity tab (code 0): hides the save button, the badge and the main tabs, shows the
        // opacity bar and hides every other panel and both fragments. Like the other tab buttons,
        // it turns background moving off and resets the touch icon to the foreground state.
        opacityBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (System.currentTimeMillis() - Cam12ExposureChangeActivity.this.lastClickTime > 500) {
                    saveBtn.setVisibility(View.GONE);
                    if (AppConfigUtils.isOs14Camera(getPackageName())) {
                        primeIcon.setVisibility(View.GONE);
                    }
                    finishText.setText("Opacity");
                    Cam12ExposureChangeActivity.this.currentTab = 0;
                    paintBtnLayout.setVisibility(View.GONE);
                    layoutSeekbar.setVisibility(View.VISIBLE);
                    adjustSeekbarLayout.setVisibility(View.GONE);
                    editSeekbarLayout.setVisibility(View.GONE);
                    opacityLayout.setVisibility(View.VISIBLE);
                    tabLayout.setVisibility(View.GONE);
                    layoutEdit.setVisibility(View.VISIBLE);
                    finishLayout.setVisibility(View.VISIBLE);
                    mixedList.setVisibility(View.GONE);
                    shapeList.setVisibility(View.GONE);
                    editSeekBar.setVisibility(View.GONE);
                    paintLayout.setVisibility(View.GONE);
                    Cam12ExposureChangeActivity.switchFragment(Cam12ExposureChangeActivity.this, 0);
                    Cam12ExposureChangeActivity.this.exposureView.setChanged(true);
                    Cam12ExposureChangeActivity.this.exposureView.moveBackground = false;
                    touchIcon.setImageResource(R.drawable.ic_front_touch);
                    Cam12ExposureChangeActivity.this.lastClickTime = System.currentTimeMillis();
                    return;
                }
            }
        });
        // Background tab (code 5): the same panel swap, then the background fragment is shown. Its
        // preview refresh is posted 80 ms ahead so that it runs after this handler has committed
        // the fragment transaction. It is skipped if the fragment has no activity set.
        this.backgroundBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (System.currentTimeMillis() - Cam12ExposureChangeActivity.this.lastClickTime > 500) {
                    saveBtn.setVisibility(View.GONE);
                    if (AppConfigUtils.isOs14Camera(getPackageName())) {
                        primeIcon.setVisibility(View.GONE);
                    }
                    finishText.setText("Background");
                    Cam12ExposureChangeActivity.this.currentTab = 5;
                    paintBtnLayout.setVisibility(View.GONE);
                    layoutSeekbar.setVisibility(View.GONE);
                    opacityLayout.setVisibility(View.GONE);
                    editSeekBar.setVisibility(View.GONE);
                    paintLayout.setVisibility(View.GONE);
                    shapeList.setVisibility(View.GONE);
                    mixedList.setVisibility(View.GONE);
                    editSeekbarLayout.setVisibility(View.GONE);
                    layoutEdit.setVisibility(View.VISIBLE);
                    if (Cam12ExposureChangeActivity.this.backgroundFragment.activity != null) {
                        new Handler().postDelayed(new PreviewRefreshTask(Cam12ExposureChangeActivity.this.backgroundFragment), 80);
                    }
                    Cam12ExposureChangeActivity.switchFragment(Cam12ExposureChangeActivity.this, 1);
                    if (finishLayout != null) {
                        finishLayout.setVisibility(View.VISIBLE);
                    }
                    Cam12ExposureChangeActivity.this.exposureView.setChanged(true);
                    Cam12ExposureChangeActivity.this.exposureView.moveBackground = false;
                    touchIcon.setImageResource(R.drawable.ic_front_touch);
                    Cam12ExposureChangeActivity.this.lastClickTime = System.currentTimeMillis();
                    return;
                }
            }
        });
        // Effect tab (code 1) shows the effect list. Thumbnails are rebuilt from the current view
        // every time it opens: slot i gets getThumbnail(i + 1), so with three effects slots 0, 1
        // and 2 hold thumbnails 1, 2 and 3. The adapter's thumbnails array must be at least as
        // long as its effects array.
        this.mixedBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (System.currentTimeMillis() - Cam12ExposureChangeActivity.this.lastClickTime > 500) {
                    saveBtn.setVisibility(View.GONE);
                    if (AppConfigUtils.isOs14Camera(getPackageName())) {
                        primeIcon.setVisibility(View.GONE);
                    }
                    Cam12ExposureChangeActivity.this.currentTab = 1;
                    finishText.setText("Effect");
                    paintBtnLayout.setVisibility(View.GONE);
                    layoutSeekbar.setVisibility(View.GONE);
                    opacityLayout.setVisibility(View.GONE);
                    editSeekBar.setVisibility(View.GONE);
                    paintLayout.setVisibility(View.GONE);
                    layoutEdit.setVisibility(View.VISIBLE);
                    mixedList.setVisibility(View.VISIBLE);
                    shapeList.setVisibility(View.GONE);
                    Cam12ExposureChangeActivity.switchFragment(Cam12ExposureChangeActivity.this, 0);
                    adjustSeekbarLayout.setVisibility(View.GONE);
                    if (editSeekbarLayout != null) {
                        editSeekbarLayout.setVisibility(View.GONE);
                    }
                    if (finishLayout != null) {
                        finishLayout.setVisibility(View.VISIBLE);
                    }
                    MixedAdapter mixed = Cam12ExposureChangeActivity.this.mixedAdapter;
                    for (int i2 = 0; i2 < mixed.effects.length; i2++) {
                        mixed.thumbnails[i2] = mixed.activity.exposureView.getThumbnail(i2 + 1);
                    }
                    mixed.notifyDataSetChanged();
                    Cam12ExposureChangeActivity.this.exposureView.setChanged(true);
                    Cam12ExposureChangeActivity.this.exposureView.moveBackground = false;
                    touchIcon.setImageResource(R.drawable.ic_front_touch);
                    Cam12ExposureChangeActivity.this.lastClickTime = System.currentTimeMillis();
                    return;
                }
            }
        });
        // Shape tab (code 2) shows the shape list. Unlike the other tabs it calls
        // setChanged(false) on the view, and the finish and back handlers set it again before
        // their final setChanged(true).
        this.shapeBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (System.currentTimeMillis() - Cam12ExposureChangeActivity.this.lastClickTime > 500) {
                    saveBtn.setVisibility(View.GONE);
                    if (AppConfigUtils.isOs14Camera(getPackageName())) {
                        primeIcon.setVisibility(View.GONE);
                    }
                    Cam12ExposureChangeActivity.this.currentTab = 2;
                    finishText.setText("Shape");
                    paintBtnLayout.setVisibility(View.GONE);
                    layoutSeekbar.setVisibility(View.GONE);
                    opacityLayout.setVisibility(View.GONE);
                    editSeekBar.setVisibility(View.GONE);
                    paintLayout.setVisibility(View.GONE);
                    shapeList.setVisibility(View.VISIBLE);
                    layoutEdit.setVisibility(View.VISIBLE);
                    mixedList.setVisibility(View.GONE);
                    adjustSeekbarLayout.setVisibility(View.GONE);
                    Cam12ExposureChangeActivity.switchFragment(Cam12ExposureChangeActivity.this, 0);
                    if (editSeekbarLayout != null) {
                        editSeekbarLayout.setVisibility(View.GONE);
                    }
                    if (finishLayout != null) {
                        finishLayout.setVisibility(View.VISIBLE);
                    }
                    Cam12ExposureChangeActivity.this.exposureView.setChanged(false);
                    Cam12ExposureChangeActivity.this.exposureView.moveBackground = false;
                    touchIcon.setImageResource(R.drawable.ic_front_touch);
                    Cam12ExposureChangeActivity.this.lastClickTime = System.currentTimeMillis();
                    return;
                }
            }
        });
        // Adjust tab (code 3): shows the color-matrix fragment and has it update its views at
        // once. A ColorMatrixRefreshTask also runs 80 ms later, but only if the fragment already
        // holds its activity, which initViews sets.
        this.adjustBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (System.currentTimeMillis() - Cam12ExposureChangeActivity.this.lastClickTime > 500) {
                    saveBtn.setVisibility(View.GONE);
                    if (AppConfigUtils.isOs14Camera(getPackageName())) {
                        primeIcon.setVisibility(View.GONE);
                    }
                    finishText.setText("Adjust");
                    Cam12ExposureChangeActivity.this.currentTab = 3;
                    paintBtnLayout.setVisibility(View.GONE);
                    layoutSeekbar.setVisibility(View.GONE);
                    opacityLayout.setVisibility(View.GONE);
                    editSeekBar.setVisibility(View.GONE);
                    paintLayout.setVisibility(View.GONE);
                    shapeList.setVisibility(View.GONE);
                    mixedList.setVisibility(View.GONE);
                    editSeekbarLayout.setVisibility(View.GONE);
                    layoutEdit.setVisibility(View.VISIBLE);
                    if (Cam12ExposureChangeActivity.this.colorMatrixFragment.activity != null) {
                        new Handler().postDelayed(new ColorMatrixRefreshTask(Cam12ExposureChangeActivity.this.colorMatrixFragment), 80);
                    }
                    Cam12ExposureChangeActivity.switchFragment(Cam12ExposureChangeActivity.this, 2);
                    Cam12ExposureChangeActivity.this.colorMatrixFragment.updateViews();
                    if (finishLayout != null) {
                        finishLayout.setVisibility(View.VISIBLE);
                    }
                    Cam12ExposureChangeActivity.this.exposureView.setChanged(true);
                    Cam12ExposureChangeActivity.this.exposureView.moveBackground = false;
                    touchIcon.setImageResource(R.drawable.ic_front_touch);
                    Cam12ExposureChangeActivity.this.lastClickTime = System.currentTimeMillis();
                    return;
                }
            }
        });

        // Paint tab (code 4): hides the ExposureView's layout and shows the MyBitmapView inside
        // the gesture layout, so the canvas can be panned and zoomed while painting.
        this.editBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (System.currentTimeMillis() - Cam12ExposureChangeActivity.this.lastClickTime > 500) {
                    Cam12ExposureChangeActivity.this.currentTab = 4;
                    finishText.setText("Paint");
                    paintBtnLayout.setVisibility(View.GONE);
                    paintLayout.setVisibility(View.VISIBLE);
                    mixedList.setVisibility(View.GONE);
                    shapeList.setVisibility(View.GONE);
                    saveBtn.setVisibility(View.GONE);
                    if (AppConfigUtils.isOs14Camera(getPackageName())) {
                        primeIcon.setVisibility(View.GONE);
                    }
                    editSeekBar.setVisibility(View.VISIBLE);
                    adjustSeekbarLayout.setVisibility(View.GONE);
                    Cam12ExposureChangeActivity.switchFragment(Cam12ExposureChangeActivity.this, 0);
                    // Setting progress 50 fires the edit bar listener, so both brush sizes restart
                    // at 50 each time the tab opens.
                    editSeekBar.setProgress(50);
                    opacityLayout.setVisibility(View.GONE);
                    layoutEdit.setVisibility(View.VISIBLE);
                    Cam12ExposureChangeActivity.this.exposureView.setChanged(false);
                    // The bitmap view is added only while its holder is empty, so reopening the
                    // tab does not add it twice. After the back handler empties the holder, the
                    // replacement instance is added here.
                    if (rootBitmapLayout.getChildCount() == 0) {
                        rootBitmapLayout.addView(bitmapView);
                    }
                    rootBitmapLayout.setVisibility(View.VISIBLE);
                    rootLayout.setVisibility(View.GONE);
                    gestureLayout.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams npp = (RelativeLayout.LayoutParams) bitmapView.getLayoutParams();
                    npp.addRule(RelativeLayout.CENTER_VERTICAL);
                    bitmapView.setLayoutParams(npp);
                    if (finishLayout != null) {
                        finishLayout.setVisibility(View.VISIBLE);
                    }
                    // Gesture limits for painting: maximum scale 4, over-scale 2, panning and
                    // pinch zoom on, rotation off, zero offset, double-tap zoom set to -1.
                    Settings settings = gestureLayout.getController().settings;
                    settings.maxScale = 4.0f;
                    settings.doubleTapZoom = -1.0f;
                    settings.moveEnabled = true;
                    settings.scaleEnabled = true;
                    settings.rotateEnabled = false;
                    settings.setOffset(0.0f, 0.0f);
                    settings.setOverScale(2.0f);
                    bitmapView.setGestureView(gestureLayout);
                    bitmapView.setBmpText(Cam12DoubleExposureActivity.getTextBitmap());
                    // The canvas starts from mode bitmap 8, or from mode currentMode + 1 when an
                    // effect has been chosen; after setMode(3) it uses getModeBitmap(4).
                    bitmapView.setBmpSRC(Cam12ExposureChangeActivity.this.exposureView.getModeBitmap(8));
                    if (Cam12ExposureChangeActivity.this.currentMode != -1) {
                        bitmapView.setBmpSRC(Cam12ExposureChangeActivity.this.exposureView.getModeBitmap(Cam12ExposureChangeActivity.this.currentMode + 1));
                    }
                    ViewGroup.LayoutParams lp = bitmapView.getLayoutParams();
                    lp.width = Cam12DoubleExposureActivity.viewWidth;
                    lp.height = Cam12DoubleExposureActivity.viewHeight;
                    bitmapView.setLayoutParams(lp);
                    AppConfigUtils.preparePaintMode();
                    // The eraser becomes the starting tool. This runs before lastClickTime is
                    // refreshed below; refreshing first would make the eraser's own 500 ms check
                    // reject the call.
                    eraseLayout.performClick();
                    Cam12ExposureChangeActivity.this.exposureView.moveBackground = false;
                    touchIcon.setImageResource(R.drawable.ic_front_touch);
                    Cam12ExposureChangeActivity.this.lastClickTime = System.currentTimeMillis();
                    return;
                }
            }
        });
        // One size value drives both the eraser and the repair brush, in paint mode and when the
        // tab sets its default of 50.
        this.editSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Cam12ExposureChangeActivity.this.bitmapView.setEraserPaint((float) progress);
                Cam12ExposureChangeActivity.this.bitmapView.setRepairPaint((float) progress);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Switches whether gestures move the background or the foreground image, swapping the
        // touch icon and showing a toast naming the new target.
        touchBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (System.currentTimeMillis() - Cam12ExposureChangeActivity.this.lastClickTime > 500) {
                    if (!Cam12ExposureChangeActivity.this.exposureView.moveBackground) {
                        Cam12ExposureChangeActivity.this.exposureView.moveBackground = true;
                        touchIcon.setImageResource(R.drawable.ic_back_touch);
                        ToastUtils.create(Cam12ExposureChangeActivity.this, "Action background image", 0).show();
                    } else {
                        Cam12ExposureChangeActivity.this.exposureView.moveBackground = false;
                        touchIcon.setImageResource(R.drawable.ic_front_touch);
                        ToastUtils.create(Cam12ExposureChangeActivity.this, "Action foreground image", 0).show();
                    }
                    Cam12ExposureChangeActivity.this.lastClickTime = System.currentTimeMillis();
                    return;
                }
            }
        });
        // Toggles the same moveBackground flag as the touch button, but shows its state through
        // its own icon plus the tint and text colour given here.
        moveBgBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (System.currentTimeMillis() - Cam12ExposureChangeActivity.this.lastClickTime > 500) {
                    if (!Cam12ExposureChangeActivity.this.exposureView.moveBackground) {
                        Cam12ExposureChangeActivity.this.exposureView.moveBackground = true;
                        moveBgIcon.setImageResource(R.drawable.ic_move_select);
                        Cam12ExposureChangeActivity.this.moveBgIcon.setColorFilter(-542411);
                        Cam12ExposureChangeActivity.this.moveBgText.setTextColor(-542411);
                    } else {
                        Cam12ExposureChangeActivity.this.exposureView.moveBackground = false;
                        moveBgIcon.setImageResource(R.drawable.ic_move_unselect);
                        Cam12ExposureChangeActivity.this.moveBgIcon.setColorFilter(-1);
                        Cam12ExposureChangeActivity.this.moveBgText.setTextColor(-1);
                    }
                    Cam12ExposureChangeActivity.this.lastClickTime = System.currentTimeMillis();
                    return;
                }
            }
        });
        // Flips the view between mode one and mode two. Mode two makes the touch, effect, shape
        // and adjust buttons INVISIBLE, so they keep their space; mode one shows them again. The
        // view is redrawn either way.
        this.modeBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (System.currentTimeMillis() - Cam12ExposureChangeActivity.this.lastClickTime > 500) {
                    if (!Cam12ExposureChangeActivity.this.exposureView.modeTwo) {
                        Cam12ExposureChangeActivity.this.exposureView.modeTwo = true;
                        modeIcon.setImageResource(R.drawable.ic_mode_2);
                        touchBtn.setVisibility(View.INVISIBLE);
                        mixedBtn.setVisibility(View.INVISIBLE);
                        shapeBtn.setVisibility(View.INVISIBLE);
                        adjustBtn.setVisibility(View.INVISIBLE);
                        ToastUtils.create(Cam12ExposureChangeActivity.this, "Switch mode two", 0).show();
                    } else {
                        Cam12ExposureChangeActivity.this.exposureView.modeTwo = false;
                        modeIcon.setImageResource(R.drawable.ic_mode_1);
                        touchBtn.setVisibility(View.VISIBLE);
                        mixedBtn.setVisibility(View.VISIBLE);
                        shapeBtn.setVisibility(View.VISIBLE);
                        adjustBtn.setVisibility(View.VISIBLE);
                        ToastUtils.create(Cam12ExposureChangeActivity.this, "Switch mode one", 0).show();
                    }
                    Cam12ExposureChangeActivity.this.exposureView.invalidate();
                    Cam12ExposureChangeActivity.this.lastClickTime = System.currentTimeMillis();
                    return;
                }
            }
        });

        // In auto mode opens the cut-out editor on the input file and clears
        // "is_enter_from_sticker"; onResume looks for cutout_temp.png when this screen returns.
        // Otherwise it acts as the paint button, clicked before lastClickTime is refreshed so that
        // editBtn's own check lets it through.
        this.cutoutBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (System.currentTimeMillis() - Cam12ExposureChangeActivity.this.lastClickTime > 500) {
                    if (Cam12ExposureChangeActivity.isAutoMode) {
                        Intent intent = new Intent(Cam12ExposureChangeActivity.this, Cam12CutOutEditActivity.class);
                        intent.putExtra("input_file_path", Cam12ExposureChangeActivity.this.inputFilePath);
                        Cam12ExposureChangeActivity.this.startActivity(intent);
                        Cam12ExposureChangeActivity.this.overridePendingTransition(R.anim.activity_in, 0);
                        PreferenceManager.getDefaultSharedPreferences(Cam12ExposureChangeActivity.this).edit().putBoolean("is_enter_from_sticker", false).apply();
                    } else {
                        Cam12ExposureChangeActivity.this.editBtn.performClick();
                    }
                    Cam12ExposureChangeActivity.this.lastClickTime = System.currentTimeMillis();
                    return;
                }
            }
        });
        // Eraser: shows the size bar, selects this tool and puts the bitmap view in mode 1 with
        // clicks on. The repair tool below does the same with mode 0.
        this.eraseLayout = super.findViewById(R.id.erase_layout);
        this.eraseLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (System.currentTimeMillis() - Cam12ExposureChangeActivity.this.lastClickTime > 500) {
                    Cam12ExposureChangeActivity.this.editSeekbarLayout.setVisibility(View.VISIBLE);
                    Cam12ExposureChangeActivity.selectTab(Cam12ExposureChangeActivity.this, Cam12ExposureChangeActivity.this.eraseLayout);
                    bitmapView.setIsClick(true);
                    bitmapView.setMode(1);
                    Cam12ExposureChangeActivity.this.lastClickTime = System.currentTimeMillis();
                    return;
                }
            }
        });
        this.repairLayout = super.findViewById(R.id.repair_layout);
        this.repairLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (System.currentTimeMillis() - Cam12ExposureChangeActivity.this.lastClickTime > 500) {
                    Cam12ExposureChangeActivity.this.editSeekbarLayout.setVisibility(View.VISIBLE);
                    Cam12ExposureChangeActivity.selectTab(Cam12ExposureChangeActivity.this, Cam12ExposureChangeActivity.this.repairLayout);
                    bitmapView.setIsClick(true);
                    bitmapView.setMode(0);
                    Cam12ExposureChangeActivity.this.lastClickTime = System.currentTimeMillis();
                    return;
                }
            }
        });
        this.invertLayout = super.findViewById(R.id.invert_layout);
        // Invert: hides the size bar and mirrors the bitmap view's turn state in this button's
        // selection. It then sets mode 2 when the view's PorterDuff mode is MULTIPLY and mode 3
        // when it is SRC_OUT; any other mode is left unchanged. If erase or repair was selected,
        // that tool is selected again, its size bar shown and clicks turned back on.
        this.invertLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (System.currentTimeMillis() - Cam12ExposureChangeActivity.this.lastClickTime > 500) {
                    editSeekbarLayout.setVisibility(View.GONE);
                    if (bitmapView != null) {
                        View v = invertLayout;
                        boolean b = bitmapView.getmIsTurn();
                        if (b) {
                            v.setSelected(true);
                        } else {
                            v.setSelected(false);
                        }
                    }
                    bitmapView.setIsClick(false);
                    if (bitmapView.getMode() == PorterDuff.Mode.MULTIPLY) {
                        bitmapView.setMode(2);
                    } else if (bitmapView.getMode() == PorterDuff.Mode.SRC_OUT) {
                        bitmapView.setMode(3);
                    }
                    if (eraseLayout.isSelected()) {
                        editSeekbarLayout.setVisibility(View.VISIBLE);
                        Cam12ExposureChangeActivity.selectTab(Cam12ExposureChangeActivity.this, Cam12ExposureChangeActivity.this.eraseLayout);
                        bitmapView.setIsClick(true);
                    } else if (repairLayout.isSelected()) {
                        editSeekbarLayout.setVisibility(View.VISIBLE);
                        Cam12ExposureChangeActivity.selectTab(Cam12ExposureChangeActivity.this, Cam12ExposureChangeActivity.this.repairLayout);
                        bitmapView.setIsClick(true);
                    }
                    Cam12ExposureChangeActivity.this.lastClickTime = System.currentTimeMillis();
                    return;
                }
            }
        });

        backImage = findViewById(R.id.back_image);

        // Cancel for the open tab. The purchase flags first clear primeRequired; when
        // isPhotoEditor matches, a "watch_ad_success" flag counts too and is reset here. If
        // primeRequired is still set, the background returns to the build's default scenery image.
        // Then the main toolbar comes back and the open tab's changes are undone according to
        // currentTab.
        backImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (System.currentTimeMillis() - Cam12ExposureChangeActivity.this.lastClickTime > 500) {
                    if (AppConfigUtils.isPhotoEditor(getPackageName())) {
                        if (PreferenceManager.getDefaultSharedPreferences(Cam12ExposureChangeActivity.this).getBoolean("is_remove_ad", false) ||
                                PreferenceManager.getDefaultSharedPreferences(Cam12ExposureChangeActivity.this).getBoolean("is_prime_month", false) ||
                                PreferenceManager.getDefaultSharedPreferences(Cam12ExposureChangeActivity.this).getBoolean("watch_ad_success", false)) {
                            primeRequired = false;
                            PreferenceManager.getDefaultSharedPreferences(Cam12ExposureChangeActivity.this).edit().putBoolean("watch_ad_success", false).apply();
                        }
                    } else {
                        if (PreferenceManager.getDefaultSharedPreferences(Cam12ExposureChangeActivity.this).getBoolean("is_remove_ad", false) ||
                                PreferenceManager.getDefaultSharedPreferences(Cam12ExposureChangeActivity.this).getBoolean("is_prime_month", false)) {
                            primeRequired = false;
                        }
                    }
                    if (primeRequired) {
                        primeRequired = false;
                        Bitmap bgBmp;
                        if (AppConfigUtils.isPhotoEditor(getPackageName())) {
                            bgBmp = BitmapFactory.decodeResource(getResources(), R.drawable.photoeditor_scenery_1);
                        } else if (AppConfigUtils.isCoolS20Camera(getPackageName())) {
                            bgBmp = BitmapFactory.decodeResource(getResources(), R.drawable.cool_s20_scenery_1);
                        } else if (AppConfigUtils.isCoolMiCamera(getPackageName())) {
                            bgBmp = BitmapFactory.decodeResource(getResources(), R.drawable.cool_mi_scenery_1);
                        } else if (AppConfigUtils.isSCamera2(getPackageName())) {
                            bgBmp = BitmapFactory.decodeResource(getResources(), R.drawable.s2_scenery_1);
                        } else if (AppConfigUtils.isMixCamera(getPackageName())) {
                            bgBmp = BitmapFactory.decodeResource(getResources(), R.drawable.mix_scenery_1);
                        } else if (AppConfigUtils.isS10Camera(getPackageName())) {
                            bgBmp = BitmapFactory.decodeResource(getResources(), R.drawable.s10_scenery_1);
                        } else if (AppConfigUtils.isOs14Camera(getPackageName())) {
                            bgBmp = BitmapFactory.decodeResource(getResources(), R.drawable.os14_scenery_1);
                        } else {
                            bgBmp = BitmapFactory.decodeResource(getResources(), R.drawable.scenery_1);
                        }

                        // The default image goes to both the view and
                        // Cam12DoubleExposureActivity.backgroundBitmap, with no cover and
                        // multi-res off. The receiver therefore takes its single-image branch,
                        // refreshes the thumbnail and sets opacity 127.
                        exposureView.setIsMultiRes(false);
                        exposureView.setDstBitmap(Bitmap.createBitmap(bgBmp));
                        exposureView.setCoverBitmap(null);
                        Cam12DoubleExposureActivity.backgroundBitmap = Bitmap.createBitmap(bgBmp);
                        Intent intent = new Intent("change_bg_icon");
                        intent.setPackage(getPackageName());
                        sendBroadcast(intent);
                    }

                    Cam12ExposureChangeActivity.this.saveBtn.setVisibility(View.VISIBLE);
                    if (AppConfigUtils.isOs14Camera(getPackageName())) {
                        if (!PreferenceManager.getDefaultSharedPreferences(Cam12ExposureChangeActivity.this).getBoolean("is_remove_ad", false)
                                && !PreferenceManager.getDefaultSharedPreferences(Cam12ExposureChangeActivity.this).getBoolean("is_prime_month", false)) {
                            primeIcon.setVisibility(View.VISIBLE);
                        } else {
                            primeIcon.setVisibility(View.GONE);
                        }
                    }
                    paintBtnLayout.setVisibility(View.VISIBLE);
                    opacityLayout.setVisibility(View.VISIBLE);
                    tabLayout.setVisibility(View.VISIBLE);
                    layoutEdit.setVisibility(View.GONE);
                    rootLayout.setVisibility(View.VISIBLE);
                    Cam12ExposureChangeActivity.selectTab(Cam12ExposureChangeActivity.this, Cam12ExposureChangeActivity.this.eraseLayout);
                    Cam12ExposureChangeActivity.switchFragment(Cam12ExposureChangeActivity.this, 0);
                    // Opacity: back to 127, about 49 percent, applied to the view as well, and the
                    // bar is hidden.
                    if (Cam12ExposureChangeActivity.this.currentTab == 0) {
                        Cam12ExposureChangeActivity.this.opacitySeekBar.setProgress(127);
                        Cam12ExposureChangeActivity.this.exposureView.setmAlpha(opacitySeekBar.getProgress());
                        Cam12ExposureChangeActivity.this.layoutSeekbar.setVisibility(View.GONE);
                    } else if (Cam12ExposureChangeActivity.this.currentTab == 1) {
                        // Effect: setMode(0) restores the plain mode and sets currentMode to -1;
                        // the list selection is cleared so no effect appears picked.
                        if (Cam12ExposureChangeActivity.this.mixedAdapter != null) {
                            Cam12ExposureChangeActivity.this.setMode(0);
                            if (Cam12ExposureChangeActivity.this.mixedAdapter.selectedPosition != -1) {
                                Cam12ExposureChangeActivity.this.mixedAdapter.selectedPosition = -1;
                                Cam12ExposureChangeActivity.this.mixedAdapter.notifyDataSetChanged();
                            }
                        }
                    } else if (Cam12ExposureChangeActivity.this.currentTab == 2) {
                        // Shape: the clip path is emptied, shape drawing switched off and the list
                        // selection cleared.
                        if (Cam12ExposureChangeActivity.this.shapeAdapter != null && exposureView != null) {
                            Cam12ExposureChangeActivity.this.exposureView.setChanged(false);
                            Cam12ExposureChangeActivity.this.exposureView.shapePath.reset();
                            Cam12ExposureChangeActivity.this.exposureView.setShape(false, null);
                            if (Cam12ExposureChangeActivity.this.shapeAdapter.selectedIndex != -1) {
                                Cam12ExposureChangeActivity.this.shapeAdapter.selectedIndex = -1;
                                Cam12ExposureChangeActivity.this.shapeAdapter.notifyDataSetChanged();
                            }
                        }
                    } else if (Cam12ExposureChangeActivity.this.currentTab == 3) {
                        // Adjust: the filter becomes an identity ColorMatrix and every parameter
                        // returns to its neutral value: saturation and contrast 100, brightness,
                        // hue, warmth and tint 0, exposure and gamma 1. The fragment's fields are
                        // only touched once it holds its activity, and any exception is ignored.
                        try {
                            ColorMatrixFragment colorFragment = Cam12ExposureChangeActivity.this.colorMatrixFragment;
                            if (colorFragment != null) {
                                colorFragment.exposureView = Cam12ExposureChangeActivity.this.exposureView;
                                if (colorFragment.activity != null) {
                                    colorFragment.exposureView.setColorMatrixColorFilter(null);
                                    colorFragment.hintView.setVisibility(View.GONE);
                                    colorFragment.resetProgress();
                                    colorFragment.resultMatrix.reset();
                                    colorFragment.saturation = 100.0f;
                                    colorFragment.contrast = 100.0f;
                                    colorFragment.brightness = 0.0f;
                                    colorFragment.hue = 0.0f;
                                    colorFragment.warmth = 0.0f;
                                    colorFragment.tint = 0.0f;
                                    colorFragment.exposure = 1.0f;
                                    colorFragment.gamma = 1.0f;
                                    colorFragment.saturationMatrix.reset();
                                    colorFragment.contrastMatrix.reset();
                                    colorFragment.brightnessMatrix.reset();
                                    colorFragment.hueMatrix.reset();
                                    colorFragment.resultMatrix.reset();
                                    colorFragment.exposureView.setColorMatrixColorFilter(new ColorMatrixColorFilter(colorFragment.resultMatrix));
                                }
                            }
                        } catch (Exception exception) {
                        }
                    } else if (Cam12ExposureChangeActivity.this.currentTab == 4) {
                        // Paint: the current canvas is removed and replaced by a new MyBitmapView
                        // seeded with backupBitmap, the last committed paint, so strokes made
                        // since then are discarded. Exceptions and out-of-memory errors here are
                        // ignored.
                        try {
                            Cam12ExposureChangeActivity.this.gestureLayout.setVisibility(View.GONE);
                            Cam12ExposureChangeActivity.this.rootBitmapLayout.removeAllViews();
                            Cam12ExposureChangeActivity.this.bitmapView = new MyBitmapView(Cam12ExposureChangeActivity.this.getApplicationContext());
                            if (Cam12ExposureChangeActivity.this.backupBitmap != null) {
                                Cam12ExposureChangeActivity.this.bitmapView.setmBitmap(Cam12ExposureChangeActivity.this.backupBitmap);
                            }
                        } catch (Exception exception) {
                        } catch (OutOfMemoryError e) {
                        }
                    }
                    // With the code back at -1, the next press of key code 4 in onKeyDown shows
                    // the exit dialog instead of cancelling again.
                    Cam12ExposureChangeActivity.this.currentTab = -1;
                    if (Cam12ExposureChangeActivity.this.finishLayout != null) {
                        Cam12ExposureChangeActivity.this.finishLayout.setVisibility(View.GONE);
                    }
                    opacityText.setTextColor(-1);
                    opacityImage.setImageResource(R.drawable.opacity);
                    Cam12ExposureChangeActivity.this.exposureView.setChanged(true);
                    Cam12ExposureChangeActivity.this.lastClickTime = System.currentTimeMillis();
                    return;
                }
            }
        });

        finishImage = findViewById(R.id.finish_image);

        // Finish commits the open tab. The purchase check matches the back button's. If
        // primeRequired remains, nothing is committed and currentTab stays: when isPhotoEditor
        // matches, an unlock dialog gets a square preview; otherwise "show_prime_view" is
        // broadcast within this package.
        finishImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (System.currentTimeMillis() - Cam12ExposureChangeActivity.this.lastClickTime > 500) {
                    if (AppConfigUtils.isPhotoEditor(getPackageName())) {
                        if (PreferenceManager.getDefaultSharedPreferences(Cam12ExposureChangeActivity.this).getBoolean("is_remove_ad", false) ||
                                PreferenceManager.getDefaultSharedPreferences(Cam12ExposureChangeActivity.this).getBoolean("is_prime_month", false) ||
                                PreferenceManager.getDefaultSharedPreferences(Cam12ExposureChangeActivity.this).getBoolean("watch_ad_success", false)) {
                            primeRequired = false;
                            PreferenceManager.getDefaultSharedPreferences(Cam12ExposureChangeActivity.this).edit().putBoolean("watch_ad_success", false).apply();
                        }
                    } else {
                        if (PreferenceManager.getDefaultSharedPreferences(Cam12ExposureChangeActivity.this).getBoolean("is_remove_ad", false) ||
                                PreferenceManager.getDefaultSharedPreferences(Cam12ExposureChangeActivity.this).getBoolean("is_prime_month", false)) {
                            primeRequired = false;
                        }
                    }
                    if (primeRequired) {
                        if (AppConfigUtils.isPhotoEditor(getPackageName())) {
                            Bitmap srcBmp = ScreenUtil.captureView(rootLayout);
                            // Centred square crop of the captured layout: for a 1080x1920 capture
                            // the top offset is (1920 - 1080) / 2 = 420 and the square is
                            // 1080x1080.
                            Bitmap dstBmp = ScreenUtil.cropBitmap(srcBmp, 0, ((srcBmp.getHeight() - srcBmp.getWidth()) / 2), srcBmp.getWidth(), srcBmp.getWidth(), false);
                            AppConfigUtils.showUnlockDialog(Cam12ExposureChangeActivity.this, dstBmp);
                        } else {
                            Intent intent = new Intent("show_prime_view");
                            intent.setPackage(getPackageName());
                            sendBroadcast(intent);
                        }
                    } else {
                        // Commit path: the main toolbar returns, the adjust bar and both fragments
                        // are hidden, and the color-matrix fragment's progress is reset.
                        Cam12ExposureChangeActivity.this.layoutSeekbar.setVisibility(View.GONE);
                        Cam12ExposureChangeActivity.this.saveBtn.setVisibility(View.VISIBLE);
                        if (AppConfigUtils.isOs14Camera(getPackageName())) {
                            if (!PreferenceManager.getDefaultSharedPreferences(Cam12ExposureChangeActivity.this).getBoolean("is_remove_ad", false)
                                    && !PreferenceManager.getDefaultSharedPreferences(Cam12ExposureChangeActivity.this).getBoolean("is_prime_month", false)) {
                                primeIcon.setVisibility(View.VISIBLE);
                            } else {
                                primeIcon.setVisibility(View.GONE);
                            }
                        }
                        paintBtnLayout.setVisibility(View.VISIBLE);
                        adjustSeekbarLayout.setVisibility(View.GONE);
                        opacityLayout.setVisibility(View.VISIBLE);
                        tabLayout.setVisibility(View.VISIBLE);
                        Cam12ExposureChangeActivity.switchFragment(Cam12ExposureChangeActivity.this, 0);
                        // The fragment is created again when missing, so that resetProgress can
                        // always be called; a fresh instance created here has no activity set.
                        if (Cam12ExposureChangeActivity.this.colorMatrixFragment == null) {
                            Cam12ExposureChangeActivity.this.colorMatrixFragment = new ColorMatrixFragment();
                        }
                        Cam12ExposureChangeActivity.this.colorMatrixFragment.resetProgress();
                        if (Cam12ExposureChangeActivity.this.currentTab == 4) {
                            Cam12ExposureChangeActivity.this.layoutEdit.setVisibility(View.GONE);
                            Cam12ExposureChangeActivity cam12ExposureChangeActivity = Cam12ExposureChangeActivity.this;
                            // Paint commit: a mutable ARGB_8888 copy of the painted bitmap is kept
                            // in backupBitmap for later cancels. The painted bitmap is applied to
                            // the ExposureView, the normal layout returns, the eraser is selected
                            // again and the current opacity is reapplied.
                            cam12ExposureChangeActivity.backupBitmap = cam12ExposureChangeActivity.bitmapView.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
                            Cam12ExposureChangeActivity.this.exposureView.applyPaintBitmap(Cam12ExposureChangeActivity.this.bitmapView.getBitmap());
                            Cam12ExposureChangeActivity.this.rootBitmapLayout.setVisibility(View.GONE);
                            Cam12ExposureChangeActivity.this.rootLayout.setVisibility(View.VISIBLE);
                            Cam12ExposureChangeActivity.this.gestureLayout.setVisibility(View.GONE);
                            Cam12ExposureChangeActivity.selectTab(Cam12ExposureChangeActivity.this, Cam12ExposureChangeActivity.this.eraseLayout);
                            Cam12ExposureChangeActivity.this.exposureView.setmAlpha(opacitySeekBar.getProgress());
                        } else if (Cam12ExposureChangeActivity.this.currentTab == 1) {
                            // Effect and shape keep their result and only hide their list.
                            // Opacity, adjust and background need no step beyond the common reset.
                            mixedList.setVisibility(View.GONE);
                        } else if (Cam12ExposureChangeActivity.this.currentTab == 2) {
                            Cam12ExposureChangeActivity.this.shapeList.setVisibility(View.GONE);
                            Cam12ExposureChangeActivity.this.exposureView.setChanged(false);
                        }
                        Cam12ExposureChangeActivity.this.currentTab = -1;
                        if (Cam12ExposureChangeActivity.this.finishLayout != null) {
                            Cam12ExposureChangeActivity.this.finishLayout.setVisibility(View.GONE);
                        }
                        opacityText.setTextColor(-1);
                        opacityImage.setImageResource(R.drawable.opacity);
                        Cam12ExposureChangeActivity.this.exposureView.setChanged(true);
                    }
                    Cam12ExposureChangeActivity.this.lastClickTime = System.currentTimeMillis();
                    return;
                }
            }
        });

        // Effect thumbnails start from the mode 0 bitmap; opening the effect tab replaces them
        // with fresh ones.
        mixedAdapter = new MixedAdapter(this, sourceBitmap, this);

        mixedList.setAdapter(mixedAdapter);

        shapeAdapter = new ShapeAdapter(this, this);
        shapeList.setAdapter(shapeAdapter);

        // Posted with no delay, so it runs after onCreate has returned. The screen opens in mode
        // two with the effect and shape buttons GONE, and alpha 105 is set on the view directly
        // while the opacity bar keeps its own position. The background thumbnail is taken from the
        // view's destination bitmap.
        getWindow().getDecorView().postDelayed(new Runnable() {
            public void run() {
                Cam12ExposureChangeActivity.this.exposureView.modeTwo = true;
                Cam12ExposureChangeActivity.this.modeIcon.setImageResource(R.drawable.ic_mode_2);
                Cam12ExposureChangeActivity.this.mixedBtn.setVisibility(View.GONE);
                Cam12ExposureChangeActivity.this.shapeBtn.setVisibility(View.GONE);
                Cam12ExposureChangeActivity.this.exposureView.setmAlpha(105);
                Cam12ExposureChangeActivity.this.exposureView.invalidate();

                backgroundImage.setImageBitmap(exposureView.getDstBmp());
            }
        }, 0);
    }

    /**
     * Order matters here: the layout is chosen by isAutoMode and set before initViews looks up
     * views, and the receiver is registered before initViews runs. Any exception or out-of-memory
     * error is reported with the error toast, and the screen stays open in whatever state it
     * reached.
     */
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            // The shared InterstitialAdManager instance shows an ad, then a load is requested for
            // the given unit id.
            InterstitialAdManager.getInstance().showInterstitialAd(this);
            InterstitialAdManager.getInstance().loadInterstitialAd(this,
                    "ca-app-pub-0000000000000000/0000000000"
            );

            AppConfigUtils.setStatusBarColor(this, -16777216);
            if (isAutoMode) {
                setContentView(R.layout.activity_exposure_auto_change);
            } else {
                setContentView(R.layout.activity_exposure_change);
            }

            // Stored for the cut-out button, which forwards it to the cut-out editor under the
            // same extra key.
            this.inputFilePath = getIntent().getStringExtra("input_file_path");
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("receiver_finish");
            intentFilter.addAction("change_bg_icon");
            ContextCompat.registerReceiver(this, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
            initViews();
            boolean b = AppFlags.debugMode;
            getWindow().setBackgroundDrawable(null);
            getWindow().addFlags(8192);
        } catch (Exception | OutOfMemoryError exception) {
            int toastStyle = ToastUtils.toastMode;
            ToastUtils.create(this, getResources().getText(R.string.error), 0).show();
        }
    }

    /**
     * Unregisters the receiver, drops the static and backup bitmap references so they no longer
     * point at this screen's images, recycles the background fragment's preview and selected
     * bitmaps and nulls them, then lets AppConfigUtils release what it holds.
     */
    public void onDestroy() {
        super.onDestroy();
        if (this.receiver != null) {
            unregisterReceiver(this.receiver);
        }
        Bitmap bitmap3 = sourceBitmap;
        if (!(bitmap3 == null || bitmap3.isRecycled())) {
            sourceBitmap.isRecycled();
            sourceBitmap = null;
        }
        bitmap3 = resultBitmap;
        if (!(bitmap3 == null || bitmap3.isRecycled())) {
            resultBitmap.isRecycled();
            resultBitmap = null;
        }
        if (this.backgroundFragment != null) {
            Bitmap bitmap = this.backgroundFragment.previewBitmap;
            if (!(bitmap == null || bitmap.isRecycled())) {
                this.backgroundFragment.previewBitmap.recycle();
                this.backgroundFragment.previewBitmap = null;
            }
            Bitmap bitmap2 = this.backgroundFragment.selectedBitmap;
            if (!(bitmap2 == null || bitmap2.isRecycled())) {
                this.backgroundFragment.selectedBitmap.recycle();
                this.backgroundFragment.selectedBitmap = null;
            }
        }
        bitmap3 = this.backupBitmap;
        if (!(bitmap3 == null || bitmap3.isRecycled())) {
            this.backupBitmap.isRecycled();
            this.backupBitmap = null;
        }
        AppConfigUtils.releaseResources();
    }

    /**
     * Key code 4 is always consumed. An open tab (currentTab not -1) is cancelled through the back
     * image's handler; otherwise the exit dialog is shown. performClick goes through that
     * handler's 500 ms check, so a press right after another accepted click does nothing but is
     * still consumed. Other keys get the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == 4) {
            if (this.currentTab != -1) {
                this.backImage.performClick();
                return true;
            }
            boolean b = AppFlags.debugMode;
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onPause() {
        super.onPause();
        boolean b = AppFlags.debugMode;
    }

    public void onResume() {
        super.onResume();
        boolean b = AppFlags.debugMode;
        try {
            // When cutout_temp.png exists in the app's files directory, it is decoded, passed
            // through createBitmap into Cam12CutOutEditActivity.resultBitmap, set as the view's
            // source and deleted, so each file is applied once. If decoding yields null,
            // createBitmap throws, the catch ignores it and the file stays for the next resume.
            String fileName = getFilesDir().getAbsolutePath() + File.separator + "cutout_temp.png";
            if (FileDeleter.exists(fileName)) {
                Bitmap temp = BitmapFactory.decodeFile(fileName);
                Cam12CutOutEditActivity.resultBitmap = Bitmap.createBitmap(temp);
                this.exposureView.setSrcBitmap(temp);
                FileDeleter.delete(fileName);
            }
        } catch (Exception exception) {
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 100 to the given path, deleting any existing file there
     * first. A null or recycled bitmap gives false, and so does any exception while opening or
     * writing the stream. Used by SaveImageTask below API 29.
     */
    public boolean saveJpeg(Bitmap bmp, String filePath) {
        if (bmp != null) {
            if (!bmp.isRecycled()) {
                File saveFile = new File(filePath);
                if (saveFile.exists()) {
                    saveFile.delete();
                }
                try (FileOutputStream fos = new FileOutputStream(saveFile)) {
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Same steps as saveJpeg in PNG format; PNG is lossless, so the quality value does not change
     * the output.
     */
    public boolean savePng(Bitmap bmp, String filePath) {
        if (bmp != null) {
            if (!bmp.isRecycled()) {
                File saveFile = new File(filePath);
                if (saveFile.exists()) {
                    saveFile.delete();
                }
                try (FileOutputStream fos = new FileOutputStream(saveFile)) {
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Stores the chosen effect mode, with 0 recorded as -1 (no effect), and forwards the mode to
     * the view. Example: setMode(3) leaves currentMode 3, and the paint tab then uses mode bitmap
     * 4. The bitmap view is told whether an effect is applied, and it must exist whenever the
     * exposure view does.
     */
    public void setMode(int mode) {
        this.currentMode = mode;
        if (mode == 0) {
            this.currentMode = -1;
        }
        if (this.exposureView != null) {
            this.exposureView.setMode(mode);
            if (mode == 0) {
                this.bitmapView.setIsHasMixed(false);
            } else {
                this.bitmapView.setIsHasMixed(true);
            }
        }
    }

    /**
     * Asks whether to leave the screen. Cancel only closes the dialog; exit broadcasts
     * "receiver_finish_exposure" within this package and closes the activity with the out
     * animation, the same step the receiver takes on "receiver_finish".
     */
    public void showExitDialog() {
        View dialog1 = View.inflate(this, R.layout.dialog_exit, null);
        TextView title = (TextView) dialog1.findViewById(R.id.exit_msg);
        TextView btnCancel = (TextView) dialog1.findViewById(R.id.cancel);
        TextView txtExit = (TextView) dialog1.findViewById(R.id.exit);
        title.setText(R.string.exit_or_save);
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(dialog1);
        dialog.getWindow().setBackgroundDrawableResource(17170445);
        // The platform title divider is looked up by name and given colour 0 when the dialog has
        // one.
        View titlepage = dialog.findViewById(getResources().getIdentifier("android:id/titleDivider", null, null));
        if (titlepage != null) {
            titlepage.setBackgroundColor(0);
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        txtExit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent("receiver_finish_exposure");
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
                finish();
                overridePendingTransition(0, R.anim.activity_out);
            }
        });
        // Width, height and gravity are applied after show(), with the width 305 dp converted to
        // pixels. The dialog can be cancelled but not by touching outside it; failures here are
        // ignored.
        try {
            dialog.show();
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = Math.round(DensityUtil.dpToPx(305.0f));
            params.height = -2;
            params.gravity = 16;
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setAttributes(params);
        } catch (Exception e) {
        }
    }

    /**
     * Writes the scaled result off the main thread behind a LoadingDialog and hands the outcome to
     * ShareResultTask. As an inner class it holds this activity and reads savePath and
     * saveSettings from it while running.
     */
    public final class SaveImageTask extends AsyncTask<Bitmap, Object, Boolean> {
        public Dialog dialog;
        public final Cam12ExposureChangeActivity activity = Cam12ExposureChangeActivity.this;

        public SaveImageTask() {
        }

        public void onPreExecute() {
            super.onPreExecute();
            this.dialog = new LoadingDialog(Cam12ExposureChangeActivity.this);
            this.dialog.show();
        }

        /**
         * Needs a non-empty savePath and a save option, otherwise false. On API 29 and up the
         * image goes through AppConfigUtils' gallery helpers with a fresh IMG_ name and a
         * build-specific folder, and savePath is rewritten to the matching public DCIM path. Below
         * 29 the file is written directly to savePath. Formats other than ".png" and ".jpg", and
         * any exception, give false.
         */
        public Boolean doInBackground(Bitmap... params) {
            boolean flag = false;
            if (TextUtils.isEmpty(Cam12ExposureChangeActivity.getSavePath(Cam12ExposureChangeActivity.this))) {
                return Boolean.valueOf(false);
            }
            if (Cam12ExposureChangeActivity.getSaveOption(Cam12ExposureChangeActivity.this) == null) {
                return Boolean.valueOf(false);
            }
            try {
                if (Build.VERSION.SDK_INT >= 29) {
                    String imageType = Cam12ExposureChangeActivity.getSaveOption(Cam12ExposureChangeActivity.this).format;
                    String folderName = "os14 camera";
                    // PNG on API 29 and later: useCameraFolder sends it to the Camera folder;
                    // otherwise the same build checks as the save button pick the folder, and the
                    // last check keeps the folder's starting value. When nothing matches, a null
                    // folder is passed and savePath stays as the save button set it.
                    if (".png".equals(imageType)) {

                        if (AppFlags.useCameraFolder()) {
                            String imageName = "IMG_" + Cam12ExposureChangeActivity.getDateFormat(Cam12ExposureChangeActivity.this).format(new Date()) + ".png";
                            Cam12ExposureChangeActivity cam12ExposureChangeActivity = Cam12ExposureChangeActivity.this;
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append(Environment.DIRECTORY_DCIM);
                            sb2.append(File.separator);
                            sb2.append("Camera");
                            sb2.append(File.separator);
                            sb2.append("IMG_");
                            sb2.append(Cam12ExposureChangeActivity.getDateFormat(Cam12ExposureChangeActivity.this).format(new Date()));
                            sb2.append(".png");
                            // getExternalStoragePublicDirectory turns the DCIM-relative path into
                            // an absolute one. That path is only stored; the gallery helper itself
                            // receives just the file name and folder.
                            Cam12ExposureChangeActivity.setSavePath(cam12ExposureChangeActivity, Environment.getExternalStoragePublicDirectory(sb2.toString()).getPath());
                            return Boolean.valueOf(AppConfigUtils.savePngToGallery(Cam12ExposureChangeActivity.this, params[0], imageName, "Camera"));
                        } else {
                            String imageName = "IMG_"
                                    + Cam12ExposureChangeActivity.getDateFormat(Cam12ExposureChangeActivity.this).format(new Date()) + ".png";

                            if (AppConfigUtils.isOneS20Camera(getPackageName())) {
                                Cam12ExposureChangeActivity cam12ExposureChangeActivity = Cam12ExposureChangeActivity.this;
                                StringBuilder sb2 = new StringBuilder();
                                sb2.append(Environment.DIRECTORY_DCIM);
                                sb2.append(File.separator);
                                sb2.append("one s20 camera");
                                sb2.append(File.separator);
                                sb2.append("IMG_");
                                sb2.append(Cam12ExposureChangeActivity.getDateFormat(Cam12ExposureChangeActivity.this).format(new Date()));
                                sb2.append(".png");
                                Cam12ExposureChangeActivity.setSavePath(cam12ExposureChangeActivity, Environment.getExternalStoragePublicDirectory(sb2.toString()).getPath());
                                folderName = "one s20 camera";
                            } else if (AppConfigUtils.isCoolOsCam(getPackageName())) {
                                Cam12ExposureChangeActivity cam12ExposureChangeActivity = Cam12ExposureChangeActivity.this;
                                StringBuilder sb2 = new StringBuilder();
                                sb2.append(Environment.DIRECTORY_DCIM);
                                sb2.append(File.separator);
                                sb2.append("cool os cam");
                                sb2.append(File.separator);
                                sb2.append("IMG_");
                                sb2.append(Cam12ExposureChangeActivity.getDateFormat(Cam12ExposureChangeActivity.this).format(new Date()));
                                sb2.append(".png");
                                Cam12ExposureChangeActivity.setSavePath(cam12ExposureChangeActivity, Environment.getExternalStoragePublicDirectory(sb2.toString()).getPath());
                                folderName = "cool os cam";
                            } else if (AppConfigUtils.isCoolMiCamera(getPackageName())) {
                                Cam12ExposureChangeActivity cam12ExposureChangeActivity = Cam12ExposureChangeActivity.this;
                                StringBuilder sb2 = new StringBuilder();
                                sb2.append(Environment.DIRECTORY_DCIM);
                                sb2.append(File.separator);
                                sb2.append("cool mi camera");
                                sb2.append(File.separator);
                                sb2.append("IMG_");
                                sb2.append(Cam12ExposureChangeActivity.getDateFormat(Cam12ExposureChangeActivity.this).format(new Date()));
                                sb2.append(".png");
                                Cam12ExposureChangeActivity.setSavePath(cam12ExposureChangeActivity, Environment.getExternalStoragePublicDirectory(sb2.toString()).getPath());
                                folderName = "cool mi camera";
                            } else if (AppConfigUtils.isS10Camera(getPackageName())) {
                                Cam12ExposureChangeActivity cam12ExposureChangeActivity = Cam12ExposureChangeActivity.this;
                                StringBuilder sb2 = new StringBuilder();
                                sb2.append(Environment.DIRECTORY_DCIM);
                                sb2.append(File.separator);
                                sb2.append("Camera");
                                sb2.append(File.separator);
                                sb2.append("IMG_");
                                sb2.append(Cam12ExposureChangeActivity.getDateFormat(Cam12ExposureChangeActivity.this).format(new Date()));
                                sb2.append(".png");
                                Cam12ExposureChangeActivity.setSavePath(cam12ExposureChangeActivity, Environment.getExternalStoragePublicDirectory(sb2.toString()).getPath());
                                folderName = "Camera";
                            } else if (AppConfigUtils.isCoolS20Camera(getPackageName())) {
                                Cam12ExposureChangeActivity cam12ExposureChangeActivity = Cam12ExposureChangeActivity.this;
                                StringBuilder sb2 = new StringBuilder();
                                sb2.append(Environment.DIRECTORY_DCIM);
                                sb2.append(File.separator);
                                sb2.append("Camera");
                                sb2.append(File.separator);
                                sb2.append("IMG_");
                                sb2.append(Cam12ExposureChangeActivity.getDateFormat(Cam12ExposureChangeActivity.this).format(new Date()));
                                sb2.append(".png");
                                Cam12ExposureChangeActivity.setSavePath(cam12ExposureChangeActivity, Environment.getExternalStoragePublicDirectory(sb2.toString()).getPath());
                                folderName = "Camera";
                            } else if (AppConfigUtils.isSCamera2(getPackageName())) {
                                Cam12ExposureChangeActivity cam12ExposureChangeActivity = Cam12ExposureChangeActivity.this;
                                StringBuilder sb2 = new StringBuilder();
                                sb2.append(Environment.DIRECTORY_DCIM);
                                sb2.append(File.separator);
                                sb2.append("s camera 2");
                                sb2.append(File.separator);
                                sb2.append("IMG_");
                                sb2.append(Cam12ExposureChangeActivity.getDateFormat(Cam12ExposureChangeActivity.this).format(new Date()));
                                sb2.append(".png");
                                Cam12ExposureChangeActivity.setSavePath(cam12ExposureChangeActivity, Environment.getExternalStoragePublicDirectory(sb2.toString()).getPath());
                                folderName = "s camera 2";
                            } else if (AppConfigUtils.isMixCamera(getPackageName())) {
                                Cam12ExposureChangeActivity cam12ExposureChangeActivity = Cam12ExposureChangeActivity.this;
                                StringBuilder sb2 = new StringBuilder();
                                sb2.append(Environment.DIRECTORY_DCIM);
                                sb2.append(File.separator);
                                sb2.append("mix camera");
                                sb2.append(File.separator);
                                sb2.append("IMG_");
                                sb2.append(Cam12ExposureChangeActivity.getDateFormat(Cam12ExposureChangeActivity.this).format(new Date()));
                                sb2.append(".png");
                                Cam12ExposureChangeActivity.setSavePath(cam12ExposureChangeActivity, Environment.getExternalStoragePublicDirectory(sb2.toString()).getPath());
                                folderName = "mix camera";
                            } else if (AppConfigUtils.isOneHwCamera(getPackageName())) {
                                Cam12ExposureChangeActivity cam12ExposureChangeActivity = Cam12ExposureChangeActivity.this;
                                StringBuilder sb2 = new StringBuilder();
                                sb2.append(Environment.DIRECTORY_DCIM);
                                sb2.append(File.separator);
                                sb2.append("one hw camera");
                                sb2.append(File.separator);
                                sb2.append("IMG_");
                                sb2.append(Cam12ExposureChangeActivity.getDateFormat(Cam12ExposureChangeActivity.this).format(new Date()));
                                sb2.append(".png");
                                Cam12ExposureChangeActivity.setSavePath(cam12ExposureChangeActivity, Environment.getExternalStoragePublicDirectory(sb2.toString()).getPath());
                                folderName = "one hw camera";
                            } else if (AppConfigUtils.isPhotoEditor(getPackageName())) {
                                Cam12ExposureChangeActivity cam12ExposureChangeActivity = Cam12ExposureChangeActivity.this;
                                StringBuilder sb2 = new StringBuilder();
                                sb2.append(Environment.DIRECTORY_DCIM);
                                sb2.append(File.separator);
                                sb2.append("photo editor");
                                sb2.append(File.separator);
                                sb2.append("IMG_");
                                sb2.append(Cam12ExposureChangeActivity.getDateFormat(Cam12ExposureChangeActivity.this).format(new Date()));
                                sb2.append(".png");
                                Cam12ExposureChangeActivity.setSavePath(cam12ExposureChangeActivity, Environment.getExternalStoragePublicDirectory(sb2.toString()).getPath());
                                folderName = "photo editor";
                            } else if (AppConfigUtils.isOs14Camera(getPackageName())) {
                                Cam12ExposureChangeActivity cam12ExposureChangeActivity = Cam12ExposureChangeActivity.this;
                                StringBuilder sb2 = new StringBuilder();
                                sb2.append(Environment.DIRECTORY_DCIM);
                                sb2.append(File.separator);
                                sb2.append("os14 camera");
                                sb2.append(File.separator);
                                sb2.append("IMG_");
                                sb2.append(Cam12ExposureChangeActivity.getDateFormat(Cam12ExposureChangeActivity.this).format(new Date()));
                                sb2.append(".png");
                                Cam12ExposureChangeActivity.setSavePath(cam12ExposureChangeActivity, Environment.getExternalStoragePublicDirectory(sb2.toString()).getPath());
                            } else {
                                folderName = null;
                            }
                            return Boolean.valueOf(AppConfigUtils.savePngToGallery(Cam12ExposureChangeActivity.this, params[0], imageName, folderName));
                        }
                    } else if (".jpg".equals(imageType)) {

                        // JPEG on API 29 and later follows the PNG branch step by step, with .jpg
                        // names and saveJpegToGallery.
                        if (AppFlags.useCameraFolder()) {
                            String imageName2 = "IMG_" + Cam12ExposureChangeActivity.getDateFormat(Cam12ExposureChangeActivity.this).format(new Date()) + ".jpg";
                            Cam12ExposureChangeActivity cam12ExposureChangeActivity2 = Cam12ExposureChangeActivity.this;
                            StringBuilder sb3 = new StringBuilder();
                            sb3.append(Environment.DIRECTORY_DCIM);
                            sb3.append(File.separator);
                            sb3.append("Camera");
                            sb3.append(File.separator);
                            sb3.append("IMG_");
                            sb3.append(Cam12ExposureChangeActivity.getDateFormat(Cam12ExposureChangeActivity.this).format(new Date()));
                            sb3.append(".jpg");
                            Cam12ExposureChangeActivity.setSavePath(cam12ExposureChangeActivity2, Environment.getExternalStoragePublicDirectory(sb3.toString()).getPath());
                            return Boolean.valueOf(AppConfigUtils.saveJpegToGallery(Cam12ExposureChangeActivity.this, params[0], imageName2, "Camera"));
                        } else {
                            String imageName2 = "IMG_"
                                    + Cam12ExposureChangeActivity.getDateFormat(Cam12ExposureChangeActivity.this).format(new Date()) + ".jpg";
                            if (AppConfigUtils.isOneS20Camera(getPackageName())) {
                                Cam12ExposureChangeActivity cam12ExposureChangeActivity2 = Cam12ExposureChangeActivity.this;
                                StringBuilder sb3 = new StringBuilder();
                                sb3.append(Environment.DIRECTORY_DCIM);
                                sb3.append(File.separator);
                                sb3.append("one s20 camera");
                                sb3.append(File.separator);
                                sb3.append("IMG_");
                                sb3.append(Cam12ExposureChangeActivity.getDateFormat(Cam12ExposureChangeActivity.this).format(new Date()));
                                sb3.append(".jpg");
                                Cam12ExposureChangeActivity.setSavePath(cam12ExposureChangeActivity2, Environment.getExternalStoragePublicDirectory(sb3.toString()).getPath());
                                folderName = "one s20 camera";
                            } else if (AppConfigUtils.isCoolOsCam(getPackageName())) {
                                Cam12ExposureChangeActivity cam12ExposureChangeActivity2 = Cam12ExposureChangeActivity.this;
                                StringBuilder sb3 = new StringBuilder();
                                sb3.append(Environment.DIRECTORY_DCIM);
                                sb3.append(File.separator);
                                sb3.append("cool os cam");
                                sb3.append(File.separator);
                                sb3.append("IMG_");
                                sb3.append(Cam12ExposureChangeActivity.getDateFormat(Cam12ExposureChangeActivity.this).format(new Date()));
                                sb3.append(".jpg");
                                Cam12ExposureChangeActivity.setSavePath(cam12ExposureChangeActivity2, Environment.getExternalStoragePublicDirectory(sb3.toString()).getPath());
                                folderName = "cool os cam";
                            } else if (AppConfigUtils.isCoolMiCamera(getPackageName())) {
                                Cam12ExposureChangeActivity cam12ExposureChangeActivity2 = Cam12ExposureChangeActivity.this;
                                StringBuilder sb3 = new StringBuilder();
                                sb3.append(Environment.DIRECTORY_DCIM);
                                sb3.append(File.separator);
                                sb3.append("cool mi camera");
                                sb3.append(File.separator);
                                sb3.append("IMG_");
                                sb3.append(Cam12ExposureChangeActivity.getDateFormat(Cam12ExposureChangeActivity.this).format(new Date()));
                                sb3.append(".jpg");
                                Cam12ExposureChangeActivity.setSavePath(cam12ExposureChangeActivity2, Environment.getExternalStoragePublicDirectory(sb3.toString()).getPath());
                                folderName = "cool mi camera";
                            } else if (AppConfigUtils.isS10Camera(getPackageName())) {
                                Cam12ExposureChangeActivity cam12ExposureChangeActivity2 = Cam12ExposureChangeActivity.this;
                                StringBuilder sb3 = new StringBuilder();
                                sb3.append(Environment.DIRECTORY_DCIM);
                                sb3.append(File.separator);
                                sb3.append("Camera");
                                sb3.append(File.separator);
                                sb3.append("IMG_");
                                sb3.append(Cam12ExposureChangeActivity.getDateFormat(Cam12ExposureChangeActivity.this).format(new Date()));
                                sb3.append(".jpg");
                                Cam12ExposureChangeActivity.setSavePath(cam12ExposureChangeActivity2, Environment.getExternalStoragePublicDirectory(sb3.toString()).getPath());
                                folderName = "Camera";
                            } else if (AppConfigUtils.isCoolS20Camera(getPackageName())) {
                                Cam12ExposureChangeActivity cam12ExposureChangeActivity2 = Cam12ExposureChangeActivity.this;
                                StringBuilder sb3 = new StringBuilder();
                                sb3.append(Environment.DIRECTORY_DCIM);
                                sb3.append(File.separator);
                                sb3.append("Camera");
                                sb3.append(File.separator);
                                sb3.append("IMG_");
                                sb3.append(Cam12ExposureChangeActivity.getDateFormat(Cam12ExposureChangeActivity.this).format(new Date()));
                                sb3.append(".jpg");
                                Cam12ExposureChangeActivity.setSavePath(cam12ExposureChangeActivity2, Environment.getExternalStoragePublicDirectory(sb3.toString()).getPath());
                                folderName = "Camera";
                            } else if (AppConfigUtils.isSCamera2(getPackageName())) {
                                Cam12ExposureChangeActivity cam12ExposureChangeActivity2 = Cam12ExposureChangeActivity.this;
                                StringBuilder sb3 = new StringBuilder();
                                sb3.append(Environment.DIRECTORY_DCIM);
                                sb3.append(File.separator);
                                sb3.append("s camera 2");
                                sb3.append(File.separator);
                                sb3.append("IMG_");
                                sb3.append(Cam12ExposureChangeActivity.getDateFormat(Cam12ExposureChangeActivity.this).format(new Date()));
                                sb3.append(".jpg");
                                Cam12ExposureChangeActivity.setSavePath(cam12ExposureChangeActivity2, Environment.getExternalStoragePublicDirectory(sb3.toString()).getPath());
                                folderName = "s camera 2";
                            } else if (AppConfigUtils.isMixCamera(getPackageName())) {
                                Cam12ExposureChangeActivity cam12ExposureChangeActivity2 = Cam12ExposureChangeActivity.this;
                                StringBuilder sb3 = new StringBuilder();
                                sb3.append(Environment.DIRECTORY_DCIM);
                                sb3.append(File.separator);
                                sb3.append("mix camera");
                                sb3.append(File.separator);
                                sb3.append("IMG_");
                                sb3.append(Cam12ExposureChangeActivity.getDateFormat(Cam12ExposureChangeActivity.this).format(new Date()));
                                sb3.append(".jpg");
                                Cam12ExposureChangeActivity.setSavePath(cam12ExposureChangeActivity2, Environment.getExternalStoragePublicDirectory(sb3.toString()).getPath());
                                folderName = "mix camera";
                            } else if (AppConfigUtils.isOneHwCamera(getPackageName())) {
                                Cam12ExposureChangeActivity cam12ExposureChangeActivity2 = Cam12ExposureChangeActivity.this;
                                StringBuilder sb3 = new StringBuilder();
                                sb3.append(Environment.DIRECTORY_DCIM);
                                sb3.append(File.separator);
                                sb3.append("one hw camera");
                                sb3.append(File.separator);
                                sb3.append("IMG_");
                                sb3.append(Cam12ExposureChangeActivity.getDateFormat(Cam12ExposureChangeActivity.this).format(new Date()));
                                sb3.append(".jpg");
                                Cam12ExposureChangeActivity.setSavePath(cam12ExposureChangeActivity2, Environment.getExternalStoragePublicDirectory(sb3.toString()).getPath());
                                folderName = "one hw camera";
                            } else if (AppConfigUtils.isPhotoEditor(getPackageName())) {
                                Cam12ExposureChangeActivity cam12ExposureChangeActivity2 = Cam12ExposureChangeActivity.this;
                                StringBuilder sb3 = new StringBuilder();
                                sb3.append(Environment.DIRECTORY_DCIM);
                                sb3.append(File.separator);
                                sb3.append("photo editor");
                                sb3.append(File.separator);
                                sb3.append("IMG_");
                                sb3.append(Cam12ExposureChangeActivity.getDateFormat(Cam12ExposureChangeActivity.this).format(new Date()));
                                sb3.append(".jpg");
                                Cam12ExposureChangeActivity.setSavePath(cam12ExposureChangeActivity2, Environment.getExternalStoragePublicDirectory(sb3.toString()).getPath());
                                folderName = "photo editor";
                            } else if (AppConfigUtils.isOs14Camera(getPackageName())) {
                                Cam12ExposureChangeActivity cam12ExposureChangeActivity2 = Cam12ExposureChangeActivity.this;
                                StringBuilder sb3 = new StringBuilder();
                                sb3.append(Environment.DIRECTORY_DCIM);
                                sb3.append(File.separator);
                                sb3.append("os14 camera");
                                sb3.append(File.separator);
                                sb3.append("IMG_");
                                sb3.append(Cam12ExposureChangeActivity.getDateFormat(Cam12ExposureChangeActivity.this).format(new Date()));
                                sb3.append(".jpg");
                                Cam12ExposureChangeActivity.setSavePath(cam12ExposureChangeActivity2, Environment.getExternalStoragePublicDirectory(sb3.toString()).getPath());
                            } else {
                                folderName = null;
                            }
                            return Boolean.valueOf(AppConfigUtils.saveJpegToGallery(Cam12ExposureChangeActivity.this, params[0], imageName2, folderName));
                        }
                    }
                } else {
                    String imageType2 = Cam12ExposureChangeActivity.getSaveOption(Cam12ExposureChangeActivity.this).format;
                    // Below API 29 the path from the save button ends in .jpg, so PNG output swaps
                    // the first ".jpg" it finds for ".png"; JPEG uses the path unchanged.
                    if (".png".equals(imageType2)) {
                        Cam12ExposureChangeActivity cam12ExposureChangeActivity3 = Cam12ExposureChangeActivity.this;
                        Cam12ExposureChangeActivity.setSavePath(cam12ExposureChangeActivity3, Cam12ExposureChangeActivity.getSavePath(cam12ExposureChangeActivity3).replace(".jpg", ".png"));
                        Cam12ExposureChangeActivity cam12ExposureChangeActivity4 = Cam12ExposureChangeActivity.this;
                        return Boolean.valueOf(cam12ExposureChangeActivity4.savePng(params[0], Cam12ExposureChangeActivity.getSavePath(cam12ExposureChangeActivity4)));
                    } else if (".jpg".equals(imageType2)) {
                        Cam12ExposureChangeActivity cam12ExposureChangeActivity5 = Cam12ExposureChangeActivity.this;
                        return Boolean.valueOf(cam12ExposureChangeActivity5.saveJpeg(params[0], Cam12ExposureChangeActivity.getSavePath(cam12ExposureChangeActivity5)));
                    }
                }
            } catch (Exception e) {
            }
            // Reached only when an exception was thrown, or on API 29 and up with a format other
            // than ".png" or ".jpg"; the result is false.
            return Boolean.valueOf(flag);
        }

        /**
         * Dismisses the loading dialog and, 200 ms later, runs ShareResultTask with this task and
         * the save result.
         */
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            this.dialog.dismiss();
            new Handler().postDelayed(new ShareResultTask(this, result), 200);
        }
    }

    /**
     * Shows the save dialog with "Original" quality and ".png" as defaults and a size list
     * computed from resultBitmap's width and height, so a capture must have succeeded first.
     * Errors from the dialog show the error text; a confirmed choice is handled by onSave below.
     */
    public final void saveWithDialog() {
        ArrayList<ImageSize> billFileSizeList = ProgressDialogHelper.getImageSizes(getResources(), resultBitmap.getWidth(), resultBitmap.getHeight());
        SaveImageDialog saveDialog = new SaveImageDialog(this, "Original", ".png", this.savePath, billFileSizeList, new SaveOptionListener() {
            public void onError() {
                ToastUtils.makeText((Context) Cam12ExposureChangeActivity.this, (int) R.string.error, 0).show();
            }

            public void onSave(SaveOption billSaveOption, boolean showAgain) {
                // When the user asks not to see the dialog again, that flag plus the chosen
                // quality name and format are stored. The save button then rebuilds the dialog
                // from them and clicks its save button instead of showing it.
                if (!showAgain) {
                    PreferenceManager.getDefaultSharedPreferences(Cam12ExposureChangeActivity.this.getApplicationContext()).edit().putBoolean("doubleexposure_save_dialog_need_show", false).apply();
                    String quality = ProgressDialogHelper.getQualityName(billSaveOption);
                    PreferenceManager.getDefaultSharedPreferences(Cam12ExposureChangeActivity.this.getApplicationContext()).edit().putString("doubleexposure_save_quality_without_show_save_dialog", quality).putString("doubleexposure_save_format_without_show_save_dialog", billSaveOption.format).apply();
                }
                // The chosen option is stored for SaveImageTask before applySizeAndSave scales
                // resultBitmap and starts the save.
                Cam12ExposureChangeActivity.this.saveSettings = billSaveOption;
                Cam12ExposureChangeActivity.applySizeAndSave(Cam12ExposureChangeActivity.this);
            }
        });
        saveDialog.showDialog();
    }
}
