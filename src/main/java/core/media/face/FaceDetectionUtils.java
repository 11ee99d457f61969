package core.media.face;

import android.app.Activity;
import android.content.Intent;

import com.google.mlkit.vision.face.FaceDetector;
import com.lanbetec.imageselector.Cam12ImageSelectorActivity;

import d.s.e.b.b.c_2;

/** The home page's face detector and its multi-picture pick. */
public class FaceDetectionUtils {
    public static FaceDetector createFaceDetector(c_2 options) {
        return new FaceDetector(options);
    }

    /** Opens the image selector for a result; it returns the picked paths as "select_result". */
    public static void openImageSelector(Activity activity, int requestCode, boolean single, int maxCount) {
        Intent intent = new Intent(activity, Cam12ImageSelectorActivity.class);
        intent.putExtra("max_select_count", maxCount);
        intent.putExtra("is_single", single);
        activity.startActivityForResult(intent, requestCode);
    }
}
