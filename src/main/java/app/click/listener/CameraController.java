// Stand-in for the camera device and its OpenGL preview: it holds the session, the renderer and the
// settings the screen sets (mode, flash, tilt-shift, collage, orientation); nothing opens a camera.
package app.click.listener;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.widget.FrameLayout;

import com.brivolor.function.main.glessential.GLRender;
import com.brivolor.function.main.glessential.GLRootView;

import app.camera.core.feature.callback.activity.ActivityCallback;
import lib.camera.app.core.device.CameraSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds a CameraSession and a GLRender linked to each other, plus the mode, flash, tilt-shift,
 * collage and orientation values the screen sets. Most setters only store a field. Flash,
 * recording, preview stop, exposure reset and orientation also pass the change on to the session
 * or the renderer.
 */
public class CameraController {
    public CameraSession session = new CameraSession();
    public GLRender renderer = new GLRender();
    public ActivityCallback binder;
    public Object zoomStateListener;
    public boolean videoMode;
    public List<String> supportedIsoValues = new ArrayList<>(Arrays.asList("auto", "100", "200", "400", "800"));
    public List<String> supportedSceneModes = new ArrayList<>(Arrays.asList("auto", "action", "portrait", "landscape", "night"));
    public List<String> supportedWhiteBalances = new ArrayList<>(Arrays.asList("auto", "incandescent", "fluorescent", "daylight", "cloudy-daylight"));
    /**
     * Focus modes carry the focus_mode_ prefix that AppHelper.getDisplayName strips, so
     * focus_mode_macro shows as Macro.
     */
    public List<String> supportedFocusModes = new ArrayList<>(Arrays.asList("focus_mode_auto", "focus_mode_infinity", "focus_mode_macro", "focus_mode_continuous_picture"));
    public final CameraSettings cameraSettings = new CameraSettings();
    public int orientation;
    public boolean paused;
    public GLSurfaceView surfaceView;
    public CanvasView canvasView;
    public Object imageHolder, imageSource, frameListener, sensorHelper, focusHelper, overlayA, overlayB;
    public Handler frameHandler;
    public ShutterController shutter;
    public FrameLayout cameraOverlay;
    public int rotationOffset;
    public int mode, previewMode, collageType;
    public boolean tiltShift, tiltShiftEnabled, tiltShiftPreview, recording, previewing = true;
    /**
     * Changes only through applyFlashMode, and only when that call returns true.
     */
    public String flashMode = "flash_off";

    public static class CameraSettings {
        public int imageRotation;
    }

    /**
     * Links the session and renderer both ways; session.activity is set only for a
     * MainCam12Activity context, and CaptureRunnable checks it for null.
     */
    public CameraController(Context context) {
        session.glRender = renderer;
        renderer.cameraSession = session;
        if (context instanceof com.brivolor.function.main.ui.MainCam12Activity) {
            session.activity = (com.brivolor.function.main.ui.MainCam12Activity) context;
        }
    }

    /**
     * The root view is not used; this behaves like the one-argument constructor.
     */
    public CameraController(Context context, GLRootView rootView) {
        this(context);
    }

    /** The preview ratios the stand-in camera offers. */
    public boolean isRatioSupported(String ratio) {
        // Exact, case-sensitive match: "4x3" is true, while "4:3" and "4X3" are false.
        return "1x1".equals(ratio) || "4x3".equals(ratio) || "16x9".equals(ratio) || "full".equals(ratio);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPreviewMode(int mode) {
        previewMode = mode;
    }

    public void setCollageType(int type) {
        collageType = type;
    }

    public void setTiltShift(boolean on) {
        tiltShift = on;
    }

    public void setTiltShiftEnabled(boolean on) {
        tiltShiftEnabled = on;
    }

    public void setTiltShiftPreview(boolean on) {
        tiltShiftPreview = on;
    }

    /**
     * The mode is not consulted: any flash mode counts as supported unless the renderer reports
     * the front camera.
     */
    public boolean supportsFlashMode(String mode) {
        return !renderer.isFrontCamera;
    }

    /**
     * On the front camera it returns false and leaves flashMode and the session unchanged.
     */
    public boolean applyFlashMode(String mode) {
        if (!supportsFlashMode(mode)) {
            return false;
        }
        flashMode = mode;
        session.setFlashMode(mode);
        return true;
    }

    public void startVideo() {
        videoMode = true;
    }

    public void stopVideo() {
        videoMode = false;
    }

    /**
     * The flag is set here and on the renderer; stopRecording calls the renderer's stopRecording
     * instead of clearing isRecording directly.
     */
    public void startRecording() {
        recording = true;
        renderer.isRecording = true;
    }

    public void stopRecording() {
        recording = false;
        renderer.stopRecording();
    }

    /**
     * The session's preview is stopped here, but resume only resets the flags and does not call
     * the session.
     */
    public void stopPreview() {
        previewing = false;
        session.stopPreview();
    }

    public void resume() {
        paused = false;
        previewing = true;
    }

    /**
     * Only the three tilt-shift flags and the collage type are cleared; mode, flash and
     * orientation are kept.
     */
    public void reset() {
        tiltShift = tiltShiftEnabled = tiltShiftPreview = false;
        collageType = 0;
    }

    public void resetExposure() {
        session.setExposureCompensation(0);
    }

    public void refreshLayout() {
    }

    public void refresh() {
    }

    /**
     * orientation reaches the renderer only through this call, so set the field first and then
     * call it.
     */
    public void applyOrientation() {
        renderer.rotation = orientation;
    }
}
