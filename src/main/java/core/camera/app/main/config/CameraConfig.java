package core.camera.app.main.config;

/** Camera state shared by the camera screen's parts. captureMode is the current mode: 0 foodie, 1 manual, 2 square, 3 photo, 4 video, 5 short video. */
public class CameraConfig {
    public static int captureMode = 3;
    /** 0 rear, 1 front. */
    public static int lensFacing;
    public static boolean enabled, maskEnabled, lockRatio, sceneActive, filterActive, stickerActive;
    public static long lastSwitchTime;
}
