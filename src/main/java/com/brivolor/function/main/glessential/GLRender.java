// Stand-in for the OpenGL preview renderer and video recorder: it holds what the camera screen sets
// (filter, beauty levels, zoom, torch, vignette, rotation) and hands out a plain frame of the
// preview size when a picture is taken; nothing is drawn on a GPU.
package com.brivolor.function.main.glessential;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;

import com.brivolor.function.main.filter.helper.FilterType;

import app.camera.core.feature.filter.gpu.effect.VignetteFilter;
import app.camera.core.main.effect.filter.gpu.group.FilterGroup;
import app.camera.core.main.effect.filter.sensor.FilterManager;
import app.camera.engine.core.util.SaveCallbacks;
import lib.camera.app.core.device.CameraSession;
import lib.camera.core.engine.recorder.VideoRecorder;
import lib.camera.engine.core.vision.FaceDetectorSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Every setter here only stores its value in a public field and triggers no drawing, so readers
 * take the settings straight from the fields.
 */
public class GLRender {
    public boolean isFrontCamera;
    public boolean isRecording;
    public boolean flashOn;
    public boolean manualExposureEnabled;
    public VideoRecorder.Callback recordCallback;
    public SaveCallbacks.OnSaved onSaveListener;
    public FilterManager filterManager;
    /**
     * Starts at 1080 by 1440. captureBitmap sizes every frame from it, so each frame takes
     * 1080*1440*4 = 6,220,800 bytes until this size changes.
     */
    public Size previewSize = new Size(1080, 1440);
    public CameraSession cameraSession;
    public FaceDetectorSource faceDetector;
    public final Object detectorLock = new Object();
    public final Object lock = new Object();
    public final TemperatureFilter temperatureFilter = new TemperatureFilter();
    public float vignetteStrength;
    public final List<Object> activeFilters = new ArrayList<>();
    public VignetteFilter currentVignette;
    public final FilterGroup filterGroup = new FilterGroup();
    public final EventDispatcher eventDispatcher = new EventDispatcher();
    public String filterName;
    /**
     * resetFilter returns the type to NONE and also clears filterName. setFilterType changes the
     * type alone and keeps the name.
     */
    public FilterType filterType = FilterType.NONE;
    public int beautyLevel, toneLevel, displayMode, filterLevel, rotation;
    /**
     * Of these flags, previewEnabled is the only one that starts true.
     */
    public boolean vignetteEnabled, torchEnabled, previewEnabled = true;
    public float zoom = 1f;
    /**
     * Bound to the main looper: queueTask and runOnRenderThread both post here. Tasks therefore
     * run later on the UI thread, in posting order, and never inside the call that queued them.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    /** White-balance shift of the preview, in the range the seek bar sets. */
    public static class TemperatureFilter {
        public float temperature;
    }

    /** Passes events to the render thread. */
    public static class EventDispatcher {
        public final List<Object> events = new ArrayList<>();

        /**
         * Events are kept in dispatch order; the what code is not stored.
         */
        public void dispatch(Object event, int what) {
            events.add(event);
        }
    }

    /**
     * Only clears the flag; recordCallback is not called here.
     */
    public void stopRecording() {
        isRecording = false;
    }

    public void queueTask(Runnable task) {
        main.post(task);
    }

    public void runOnRenderThread(Runnable task) {
        main.post(task);
    }

    /**
     * Stores the level just as setBeautyLevel does; the context is not read.
     */
    public void applyBeauty(android.content.Context context, int level) {
        beautyLevel = level;
    }

    public void setBeautyLevel(android.content.Context context, int level) {
        beautyLevel = level;
    }

    public void setToneLevel(int level) {
        toneLevel = level;
    }

    public void setVignetteEnabled(boolean enabled) {
        vignetteEnabled = enabled;
    }

    public void setFilterType(FilterType type) {
        filterType = type;
    }

    /**
     * Sets the name and the type together, unlike setFilterType.
     */
    public void setFilter(String name, FilterType type) {
        filterName = name;
        filterType = type;
    }

    public void resetFilter() {
        filterName = null;
        filterType = FilterType.NONE;
    }

    public void setTorchEnabled(boolean enabled) {
        torchEnabled = enabled;
    }

    public void setPreviewEnabled(boolean enabled) {
        previewEnabled = enabled;
    }

    public void setFilterLevel(int level) {
        filterLevel = level;
    }

    public void setDisplayMode(int mode) {
        displayMode = mode;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    /**
     * Keeps only the rotation; the size and the mirror flag change no state.
     */
    public void updateRotation(int rotation, Size size, boolean mirror) {
        this.rotation = rotation;
    }

    /**
     * Clears the recording flag and leaves every other setting in place.
     */
    public void release() {
        isRecording = false;
    }

    public void flushFrame() {
    }

    /** The current preview frame: a plain bitmap of the preview size. */
    public Bitmap captureBitmap() {
        // Each call creates a new bitmap, which the caller then owns.
        Bitmap frame = Bitmap.createBitmap(previewSize.getWidth(), previewSize.getHeight(), Bitmap.Config.ARGB_8888);
        // The fill makes every pixel opaque gray.
        frame.eraseColor(Color.GRAY);
        return frame;
    }

    /**
     * Returns the same instance, so the input and the result are one object.
     */
    public Bitmap processBitmap(Bitmap bitmap) {
        return bitmap;
    }
}
