/*
 * Lets the user place a subject picture over a background before opening the blend screen.
 * onCreate loads a built-in scenery as the background and the subject from input_file_path; if the
 * subject can't be read, it shows an error and closes. The subject and background buttons
 * broadcast gallery-pick actions, and the pictures picked come back through onNewIntent. start
 * measures the blend screen's layout into the static viewWidth and viewHeight, which PreviewView
 * uses to build the layers. It then either runs segmentation in the background (auto) or runs the
 * init task inline and opens Cam12ExposureChangeActivity (manual). A receiver for
 * "receiver_finish_exposure" closes this screen.
 */
package com.example.blendexposure;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.camera12.iphone12.R;
import com.google.mlkit.vision.segmentation.Segmenter;

import app.background.DoubleExposureInitTask;
import app.background.SegmentationTask;
import app.base.config.AppFlags;
import app.base.ui.helper.ProgressDialogHelper;
import lib.app.core.config.AppConfigUtils;
import lib.common.core.toast.ToastUtils;

/**
 * Double-exposure setup: the subject picture (input_file_path) over a background, both picked again
 * through the home page's gallery. Auto cuts the subject out by segmentation, manual keeps it
 * whole; either way the layers go into the statics and the blend screen opens.
 */
public class Cam12DoubleExposureActivity extends Activity {
    /**
     * These statics carry bitmaps and sizes between screens and outlive this activity;
     * PreviewView.getLayer sets srcBitmap.
     */
    public static Bitmap srcBitmap;
    public static Bitmap backgroundBitmap;
    public static Bitmap captureBitmap;
    /**
     * Zero until start runs; fitBitmap and getLayer scale to this size, so layers must not be
     * taken before start.
     */
    public static int viewWidth;
    public static int viewHeight;
    public static int backgroundWidth;
    public static int backgroundHeight;
    public static Bitmap frontLayer;
    public static Bitmap backLayer;

    public Bitmap subjectBitmap;
    public Bitmap cutoutBitmap;
    public Bitmap backgroundSource;
    public int rotation;
    public Segmenter segmenter;
    /**
     * Declared volatile, so a write from one thread is seen by reads on another.
     */
    public volatile boolean segmentationDone;
    public String inputFilePath;
    public PreviewView exposureView;

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /** The background as the blend screen shows it under the subject. */
    public static Bitmap getTextBitmap() {
        return backgroundBitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exposure_double);
        // The receiver is not exported, so only broadcasts from inside this app with this action
        // reach it; onDestroy unregisters it.
        ContextCompat.registerReceiver(this, receiver, new IntentFilter("receiver_finish_exposure"), ContextCompat.RECEIVER_NOT_EXPORTED);
        exposureView = new PreviewView(this);
        ((FrameLayout) findViewById(R.id.exposure_double_preview)).addView(exposureView);
        // Which built-in scenery is the default background depends on AppConfigUtils.isOs14Camera
        // for this package.
        backgroundSource = BitmapFactory.decodeResource(getResources(),
                AppConfigUtils.isOs14Camera(getPackageName()) ? R.drawable.os14_scenery_1 : R.drawable.scenery_1);
        exposureView.background = backgroundSource;
        // A null path or an undecodable file shows the error and finishes; the return keeps the
        // buttons from being wired.
        if (!loadSubject(getIntent().getStringExtra("input_file_path"))) {
            ToastUtils.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        findViewById(R.id.exposure_double_back).setOnClickListener(v -> finish());
        // The picked file comes back as a new intent with input_file_path (subject) or
        // background_file_path (background).
        findViewById(R.id.exposure_double_subject).setOnClickListener(v -> sendPick("src_select_from_gallery"));
        findViewById(R.id.exposure_double_background).setOnClickListener(v -> sendPick("dst_select_from_gallery"));
        findViewById(R.id.exposure_double_auto).setOnClickListener(v -> start(true));
        findViewById(R.id.exposure_double_manual).setOnClickListener(v -> start(false));
    }

    /** A picture picked again in the gallery comes back here as the subject or the background. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // If both extras are present, only the subject is taken. A subject that fails to decode is
        // ignored and the current one stays. A background that fails to decode leaves the current
        // one too.
        if (intent.hasExtra("input_file_path")) {
            loadSubject(intent.getStringExtra("input_file_path"));
        } else if (intent.hasExtra("background_file_path")) {
            Bitmap background = AppFlags.decodeFile(this, intent.getStringExtra("background_file_path"));
            if (background != null) {
                backgroundSource = background;
                exposureView.background = background;
                exposureView.invalidate();
            }
        }
    }

    boolean loadSubject(String path) {
        // A null path short-circuits before any decode.
        Bitmap subject = path == null ? null : AppFlags.decodeFile(this, path);
        if (subject == null) {
            return false;
        }
        // Updated only after a successful decode; this path is what the manual flow passes on to
        // the blend screen.
        inputFilePath = path;
        // The subject is turned upright here, so segmentation gets no further turn.
        subjectBitmap = AppFlags.rotateBitmap(AppFlags.readRotation(this, path), subject);
        rotation = 0;
        exposureView.setSubject(subjectBitmap);
        // Clearing the drag offset makes a new subject start centred.
        exposureView.matrix.reset();
        return true;
    }

    void sendPick(String action) {
        Intent intent = new Intent(action);
        // Limiting the broadcast to this package keeps other apps from receiving the pick request.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    void start(boolean auto) {
        // The blend screen's picture area: its layout measured at this window's size.
        View blend = getLayoutInflater().inflate(auto ? R.layout.activity_exposure_auto_change : R.layout.activity_exposure_change, null);
        View content = findViewById(android.R.id.content);
        // Both sizes are EXACTLY the content view's size. Before the first layout these are zero,
        // and the fallbacks below apply.
        blend.measure(View.MeasureSpec.makeMeasureSpec(content.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(content.getHeight(), View.MeasureSpec.EXACTLY));
        View area = blend.findViewById(R.id.view_root);
        // Fallback size of 720 by 960 when the area measures zero.
        viewWidth = area.getMeasuredWidth() > 0 ? area.getMeasuredWidth() : 720;
        viewHeight = area.getMeasuredHeight() > 0 ? area.getMeasuredHeight() : 960;
        // Static flag for the blend screen to read.
        Cam12ExposureChangeActivity.isAutoMode = auto;
        DoubleExposureWorker worker = new DoubleExposureWorker(this);
        if (auto) {
            ProgressDialogHelper.show(this, getString(R.string.exposure_segmenting));
            // Auto returns at once with the progress dialog showing; the segmentation task
            // continues with the worker.
            new SegmentationTask(worker).execute();
            return;
        }
        // Manual runs the init task on this thread before opening the blend screen, so its work is
        // finished first.
        new DoubleExposureInitTask(worker).run();
        Intent intent = new Intent(this, Cam12ExposureChangeActivity.class);
        intent.putExtra("input_file_path", inputFilePath);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    /**
     * Wraps the activity so the tasks can reach its fields.
     */
    public static class DoubleExposureWorker {
        public final Cam12DoubleExposureActivity activity;

        public DoubleExposureWorker(Cam12DoubleExposureActivity activity) {
            this.activity = activity;
        }
    }

    /** The subject (moved by a drag) over the background, half see-through. */
    public static class PreviewView extends View {
        /**
         * Holds only the drag offset; it is applied after the subject is fitted.
         */
        public Matrix matrix = new Matrix();
        Bitmap subject;
        Bitmap background;
        float lastX;
        float lastY;

        public PreviewView(Context context) {
            super(context);
        }

        public void setSubject(Bitmap bitmap) {
            subject = bitmap;
            invalidate();
        }

        /** The bitmap scaled to cover the blend view's size, centred. */
        public Bitmap fitBitmap(Bitmap bitmap) {
            // Example: 1000×500 into 720×960 gives sx 0.72 and sy 1.92. Cropping takes 1.92, so
            // the result is 1920×960, shifted left by 600 to centre it.
            return fit(bitmap, true, viewWidth, viewHeight);
        }

        Bitmap fit(Bitmap bitmap, boolean crop, int width, int height) {
            // Cropped fits ignore the drag matrix, so the background never moves here; only the
            // whole-fit subject is shifted.
            return ExposureView.fit(bitmap, crop, width, height, crop ? null : matrix);
        }

        /**
         * Layer 0 is the background, layer 1 the subject as placed, both at the blend view's size.
         * The subject layer is also the blend screen's source (srcBitmap).
         */
        public Bitmap getLayer(int index) {
            // Index 0 gives the background; any other index gives the subject.
            if (index == 0) {
                return fitBitmap(background);
            }
            // The same drag offset, taken in preview pixels, is applied here at viewWidth by
            // viewHeight.
            srcBitmap = fit(subject, false, viewWidth, viewHeight);
            return srcBitmap;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Nothing is drawn until both bitmaps exist and the view has a size.
            if (background == null || subject == null || getWidth() == 0 || getHeight() == 0) {
                return;
            }
            canvas.drawBitmap(fit(background, true, getWidth(), getHeight()), 0, 0, null);
            Paint half = new Paint();
            // An alpha of 127 of 255 draws the subject at about half opacity over the background.
            half.setAlpha(127);
            canvas.drawBitmap(fit(subject, false, getWidth(), getHeight()), 0, 0, half);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only moves shift the subject; the down event just records the start point, so the
            // first move's delta is measured from the touch point.
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                invalidate();
            }
            lastX = event.getX();
            lastY = event.getY();
            // Returning true for every event keeps the move events coming.
            return true;
        }
    }
}
