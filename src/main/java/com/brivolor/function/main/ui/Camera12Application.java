/*
 * On create, stores static references to itself and to the application context, starts
 * ScreenUtil.watch and reads the device's total memory once. The static flags and ints are plain
 * process-wide fields with no synchronization. They start at false or 0 each time the process is
 * created.
 */
package com.brivolor.function.main.ui;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import lib.screen.core.util.ScreenUtil;

/** The app's Application: process-wide flags the camera screen sets and reads, and the device's total RAM. */
public class Camera12Application extends Application {
    /**
     * Set in onCreate, so null before the Application has started.
     */
    public static Context appContext;
    public static Camera12Application instance;
    public static Camera12Application appInstance;
    /** Total RAM in MB, read once at start (all three names hold it). */
    public static long totalMemoryMb;
    public static long memorySize;
    public static long ramMb;
    public static int cameraState;
    public static int maxZoomStep;
    public static boolean isRecording, isSavingVideo, isSquareRatio, hintShowing, stickerApplied, stickerEffectActive,
            faceEffectActive, effectApplied, scenesEffectEnabled, faceDetectActive, pendingRestartA, pendingRestartB,
            pendingResumeA, pendingResumeB, firstOptionEnabled, secondOptionEnabled, pendingUpdate, isAdsDisabled,
            isRecordRequested, isVideoSupported, frontFlashEnabled, screenFlashOn;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appInstance = this;
        appContext = getApplicationContext();
        ScreenUtil.watch(this);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // totalMem is in bytes, so dividing by 1 048 576 gives whole MB rounded down: 3 900 000
        // 000 bytes gives 3719.
        totalMemoryMb = memorySize = ramMb = info.totalMem / (1024L * 1024L);
    }
}
