/*
 * Runs selfie segmentation on the activity's subject bitmap and opens Cam12ExposureChangeActivity
 * with the result. onPreExecute clears segmentationDone. doInBackground builds a segmenter and
 * starts processing with listeners that write cutoutBitmap and set segmentationDone, then sleeps
 * in 500 ms steps until the flag is set and returns cutoutBitmap. onPostExecute closes the
 * segmenter, publishes the source, cutout and rotation to Cam12CutOutEditActivity's static fields,
 * and replaces the subject with the cutout. It then rebuilds the layer and background statics,
 * dismisses the progress dialog and starts the next screen. A null result or any error dismisses
 * the dialog and shows a recognition failure toast.
 */
package app.background;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.camera12.iphone12.R;
import com.jalrevik.Cam12CutOutEditActivity;
import com.example.blendexposure.Cam12DoubleExposureActivity;
import com.example.blendexposure.Cam12ExposureChangeActivity;
import com.google.mlkit.vision.segmentation.Segmenter;

import app.base.config.AppFlags;
import app.base.ui.helper.ProgressDialogHelper;
import lib.common.core.toast.ToastUtils;
import app.segment.client.SegmentationHelper;
import app.vision.model.selfie.input.SegmentInput;
import app.vision.model.selfie.mask.options.SegmenterOptions;

public class SegmentationTask extends AsyncTask {
    public final Cam12DoubleExposureActivity.DoubleExposureWorker callback;

    public SegmentationTask(Cam12DoubleExposureActivity.DoubleExposureWorker doubleExposureWorker) {
        this.callback = doubleExposureWorker;
    }

    @Override // android.os.AsyncTask
    public Object doInBackground(Object[] params) {
        // result stays null and is returned only when an exception or OutOfMemoryError escapes
        // before the loop returns.
        Bitmap result = null;
        try {
            // The bitmap from Bitmap.createBitmap is what gets segmented, and both listeners also
            // store it as the fallback cutout.
            Bitmap bitmap = Bitmap.createBitmap(this.callback.activity.subjectBitmap);
            SegmenterOptions.SegmenterOptionsBuilder builder = new SegmenterOptions.SegmenterOptionsBuilder();
            // detectorMode is set before the options are built. The segmenter is kept on the
            // activity so onPostExecute can close it.
            builder.detectorMode = 2;
            this.callback.activity.segmenter = SegmentationHelper.createSegmenter(new SegmenterOptions(builder));
            SegmentInput input = SegmentInput.fromBitmap(bitmap, this.callback.activity.rotation);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // pixels holds the source in row-major order, width entries per row, and maskPixels
            // has the same size; a 640x480 bitmap gives 307200 entries each. The listener receives
            // height as rows and width as columns.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            int[] maskPixels = new int[width * height];
            this.callback.activity.segmenter.process(input).addOnSuccessListener(new SegmentationSuccessListener(this, height, width, maskPixels, pixels, bitmap)).addOnFailureListener(new SegmentationFailureListener(this, bitmap));
            // Poll until one of the listeners has stored the result
            while (true) {
                Cam12DoubleExposureActivity activity = this.callback.activity;
                if (activity.segmentationDone) {
                    // useAlternateBitmap, set true only when a mask was applied, is copied to
                    // AppFlags.cutoutSucceeded before the bitmap is returned.
                    AppFlags.cutoutSucceeded = Cam12CutOutEditActivity.useAlternateBitmap;
                    return activity.cutoutBitmap;
                }
                try {
                    // An interrupt is swallowed and polling continues, so the loop ends only once
                    // segmentationDone turns true.
                    Thread.sleep(500);
                } catch (InterruptedException ignored) {
                }
            }
        } catch (Exception | OutOfMemoryError ignored) {
        }
        return result;
    }

    @Override // android.os.AsyncTask
    public void onPostExecute(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        super.onPostExecute(bitmap);
        // The segmenter is closed whenever one was created, before the result is checked.
        Segmenter segmenter = this.callback.activity.segmenter;
        if (segmenter != null) {
            segmenter.close();
        }
        if (bitmap != null) {
            try {
                // The cutout screen receives the uncut subject as sourceBitmap, the cutout as
                // resultBitmap and the rotation, all through static fields.
                Cam12CutOutEditActivity.sourceBitmap = Bitmap.createBitmap(this.callback.activity.subjectBitmap);
                Cam12CutOutEditActivity.resultBitmap = Bitmap.createBitmap(this.callback.activity.cutoutBitmap);
                Cam12DoubleExposureActivity cam12DoubleExposureActivity = this.callback.activity;
                Cam12CutOutEditActivity.rotationDegrees = cam12DoubleExposureActivity.rotation;
                // The subject is replaced by the cutout before setSubject, and the view's matrix
                // is then reset for the new subject.
                cam12DoubleExposureActivity.subjectBitmap = Bitmap.createBitmap(cam12DoubleExposureActivity.cutoutBitmap);
                Cam12DoubleExposureActivity cam12DoubleExposureActivity2 = this.callback.activity;
                cam12DoubleExposureActivity2.exposureView.setSubject(cam12DoubleExposureActivity2.subjectBitmap);
                this.callback.activity.exposureView.matrix.reset();
                // These assignments repeat those in DoubleExposureInitTask, so the layer and
                // background statics are refreshed after the subject change.
                Cam12DoubleExposureActivity.frontLayer = this.callback.activity.exposureView.getLayer(1);
                Cam12DoubleExposureActivity cam12DoubleExposureActivity3 = this.callback.activity;
                Bitmap background = cam12DoubleExposureActivity3.backgroundSource;
                Cam12DoubleExposureActivity.backLayer = cam12DoubleExposureActivity3.exposureView.getLayer(0);
                Cam12DoubleExposureActivity.backgroundBitmap = this.callback.activity.exposureView.fitBitmap(background);
                Cam12DoubleExposureActivity.backgroundWidth = this.callback.activity.exposureView.fitBitmap(background).getWidth();
                Cam12DoubleExposureActivity.backgroundHeight = this.callback.activity.exposureView.fitBitmap(background).getHeight();
                // If anything above throws, this is skipped and the catch below dismisses the
                // progress dialog before the toast shows.
                ProgressDialogHelper.dismiss();
                Cam12DoubleExposureActivity cam12DoubleExposureActivity4 = this.callback.activity;
                Intent intent = new Intent(cam12DoubleExposureActivity4, Cam12ExposureChangeActivity.class);
                // The next screen gets only the input file path as an extra; the bitmaps travel
                // through the static fields set above.
                intent.putExtra("input_file_path", cam12DoubleExposureActivity4.inputFilePath);
                cam12DoubleExposureActivity4.startActivity(intent);
                cam12DoubleExposureActivity4.overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out);
            } catch (Exception ignored) {
                ProgressDialogHelper.dismiss();
                ToastUtils.makeText(this.callback.activity, R.string.recognition_failure, 0).show();
            }
        } else {
            ProgressDialogHelper.dismiss();
            ToastUtils.makeText(this.callback.activity, R.string.recognition_failure, 0).show();
        }
    }

    @Override // android.os.AsyncTask
    public void onPreExecute() {
        super.onPreExecute();
        this.callback.activity.segmentationDone = false;
    }

    @Override // android.os.AsyncTask
    public void onProgressUpdate(Object[] voidArr) {
        super.onProgressUpdate((Void[]) voidArr);
    }
}
