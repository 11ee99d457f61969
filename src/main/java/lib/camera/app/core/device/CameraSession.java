// Stand-in for the camera device session (android.hardware.Camera): it records the settings the
// screen sets; takePicture() saves a frame of the renderer's preview size and hands it to the activity.
// Its zoom goes up to step 10, its exposure from -12 to 12.
package lib.camera.app.core.device;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.widget.Toast;

import com.brivolor.function.main.glessential.GLRender;
import com.brivolor.function.main.ui.Camera12Application;
import com.brivolor.function.main.ui.MainCam12Activity;

import lib.app.core.config.AppConfigUtils;
import lib.camera.app.core.storage.StorageHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CameraSession {
    public static int activeSessionId;
    public static int activeSessionCount;
    public boolean opened, isActive, previewStarted, isProcessing, hdrEnabled;
    public MainCam12Activity activity;
    public Camera camera;
    public int rotation;
    public final ArrayList<Object> captureBuffer = new ArrayList<>();
    public ArrayList<Integer> exposureSteps;
    public int exposureStepCount, hdrFrameCount = 3, hdrExposureRange = 12;
    public int zoomLevel;
    public int exposureCompensation;
    public String flashMode = "flash_off";
    public String focusMode = "focus_mode_auto";
    public Object autoFocusCallback, pictureCallback, previewListener, faceListener, shutterListener, errorListener;
    public GLRender glRender;

    public static class ExposureRange {
        public int minExposure = -12;
        public int min = -12;
        public int max = 12;
        public boolean supported = true;
    }

    /** Opens camera cameraId (0 rear, 1 front), marks the preview running and tells the screen (show_camera_preview); nothing opens when there is no such camera. */
    public void open(int cameraId) {
        release();
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            return;
        }
        opened = true;
        Camera12Application.maxZoomStep = 10;
        isActive = true;
        previewStarted = true;
        if (activity != null) {
            activity.sendBroadcast(new android.content.Intent("show_camera_preview").setPackage(activity.getPackageName()));
        }
    }

    public void setFlashMode(String mode) {
        flashMode = mode;
    }

    public void stopPreview() {
        previewStarted = false;
    }

    public void release() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
        opened = false;
        isActive = false;
    }

    public void releaseCamera() {
        release();
    }

    public void reloadSettings() {
    }

    /** Takes a picture: the renderer's current frame, saved as a JPEG in DCIM/Camera, becomes the gallery thumbnail and goes to review. */
    public void takePicture() {
        if (glRender == null || activity == null) {
            return;
        }
        Bitmap frame = glRender.captureBitmap();
        File file = new File(new StorageHelper(activity).getSaveFolder(), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!frame.compress(Bitmap.CompressFormat.JPEG, 95, out)) {
                throw new IOException("JPEG write failed");
            }
        } catch (IOException e) {
            file.delete();
            activity.runOnUiThread(() -> Toast.makeText(activity, "Could not save photo", Toast.LENGTH_SHORT).show());
            return;
        }
        String path = file.getAbsolutePath();
        AppConfigUtils.setLastPhotoPath(activity, path);
        activity.runOnUiThread(() -> {
            activity.openPictureReview(path);
            activity.showGalleryThumbnail(frame);
        });
    }

    public void autoFocus(Camera.AutoFocusCallback callback) {
        callback.onAutoFocus(true, camera);
    }

    public String getFocusMode() {
        return focusMode;
    }

    public ExposureRange getExposureRange() {
        return new ExposureRange();
    }

    public void setExposureCompensation(int value) {
        exposureCompensation = value;
    }

    public void setZoom(int level) {
        zoomLevel = level;
    }
}
