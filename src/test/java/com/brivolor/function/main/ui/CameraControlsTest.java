/*
 * Robolectric tests that drive MainCam12Activity, started with a bare Intent, through its controls
 * and check the results in default shared preferences, views, renderer and controller fields, and
 * in the activities it starts. Before each test, setUp registers storage figures, adds an
 * accelerometer, resets AdCounter.count and opens the camera. After each test, tearDown puts the
 * static CameraConfig.captureMode back to 3 and clears Camera12Application.isRecording, because
 * those statics outlive a single test. Every test works through the shared helpers: open, idle,
 * next, send and click.
 */
package com.brivolor.function.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.brivolor.function.main.ui.module.ColorTemperatureSeekBar;
import com.brivolor.library.code.billing.PrimeCamCam12Activity;
import com.brivolor.library.code.billing.PrimeDialogCamCam12Activity;
import com.brivolor.library.code.ui.Cam12HomePageActivity;
import com.brivolor.library.code.ui.ShowVideoCamCam12Activity;
import com.camera12.iphone12.R;
import com.garbetix.singleselector.Cam12ImageProductionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import lib.camera.app.core.device.CameraSession;
import core.camera.app.main.config.CameraConfig;
import lib.common.core.ad.AdCounter;

/** Camera controls, each on the camera as the program opens it (a plain intent, as onboarding and home do). */
@RunWith(RobolectricTestRunner.class)
public class CameraControlsTest {
    /**
     * Replaced on every call to open; the camera and prefs fields below are read from it, so they
     * always belong to the latest activity.
     */
    private ActivityController<MainCam12Activity> controller;
    private MainCam12Activity camera;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Gives external storage 1000 blocks, with 800 free and 800 available, so storage queries
        // made while the camera runs return these figures.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 800, 800);
        SensorManager sensors = (SensorManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.SENSOR_SERVICE);
        // levelAnglesFollowTheAccelerometer later finds this sensor with getDefaultSensor and
        // feeds readings to whatever listeners the camera registered on it.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // A static counter that lives across tests, so it is reset before the activity is built.
        AdCounter.count = 0;
        open();
    }

    @After
    public void tearDown() {
        // 3 is the mode each test starts from; some tests change it to 1 or 4, and it would
        // otherwise carry into the next test.
        CameraConfig.captureMode = 3;
        Camera12Application.isRecording = false;
    }

    private void open() {
        // setup runs create, start, post-create, resume and make-visible in order; the Intent has
        // no component, action or extras.
        controller = Robolectric.buildActivity(MainCam12Activity.class, new Intent()).setup();
        camera = controller.get();
        // Runs whatever start-up work the activity posted to the main looper within one second.
        idle(1);
        // These are the app-wide default preferences the camera writes to, so the tests read its
        // stored state here.
        prefs = PreferenceManager.getDefaultSharedPreferences(camera);
    }

    private static void idle(int seconds) {
        // idleFor moves the paused main looper's clock forward and runs every task due within that
        // time, delayed posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The next screen of the app the camera started; system screens (the exact-alarm request) are passed by. */
    private Intent next() {
        Intent intent;
        // The loop body is empty; the condition pops started intents until it finds one with a
        // component or runs out. Implicit intents have no component and are dropped, and null
        // means nothing else was started.
        while ((intent = shadowOf(camera).getNextStartedActivity()) != null && intent.getComponent() == null) {
        }
        return intent;
    }

    private void send(String action) {
        // setPackage limits delivery to this app's receivers; the idle lets the receiver run on
        // the main looper before the caller asserts.
        camera.sendBroadcast(new Intent(action).setPackage(camera.getPackageName()));
        idle(1);
    }

    private void click(int listId, int position) {
        RecyclerView list = camera.findViewById(listId);
        // A RecyclerView creates no child views until it is measured and laid out. Without these
        // steps getChildAt returns null, so position counts from the first laid-out child.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 2000);
        list.getChildAt(position).performClick();
    }

    @Test
    public void proModeIsoChoiceIsStoredAndShownAndTheExposureBarStoresItsStep() {
        camera.findViewById(R.id.ll_iso).performClick();
        // The fourth row (index 3) is the one the asserts show as ISO 400, stored as a string and
        // echoed in hintText.
        click(R.id.rv_iso, 3);
        assertEquals("400", prefs.getString("preference_iso", null));
        assertEquals("400", camera.hintText.getText().toString());
        camera.findViewById(R.id.ll_focus).performClick();
        assertEquals("Auto", camera.hintText.getText().toString());

        // Back in manual mode, the resumed camera sets the exposure bar up from the session's range (-12..12).
        CameraConfig.captureMode = 1;
        // Pausing and resuming makes the camera go through its resume path again with captureMode
        // now 1. A progress of 12 is the middle of the -12..12 range.
        controller.pause().resume();
        idle(1);
        SeekBar exposure = camera.findViewById(R.id.sb_exposure);
        assertEquals(12, exposure.getProgress());
        // The listener is called directly because no drag happens; it stores the bar's progress
        // (12), not the offset it stands for.
        shadowOf(exposure).getOnSeekBarChangeListener().onStopTrackingTouch(exposure);
        assertEquals(12, prefs.getInt("rear_camera_exposure", -1));
    }

    @Test
    public void colourTemperatureAndVignetteBarsSetTheRenderer() {
        camera.findViewById(R.id.ib_color_temperature).performClick();
        ColorTemperatureSeekBar bar = camera.findViewById(R.id.sb_color_temperature);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // setProgress calls onProgressChanged with fromUser false, so these asserts also show that
        // the listener reacts to changes not made by the user. Progress 75 maps to 0.3 and 0 maps
        // to -0.3.
        bar.setProgress(75);
        assertEquals(0.3f, camera.glRender.temperatureFilter.temperature, 1e-6);
        assertEquals(75, prefs.getInt("preference_color_temperature_value", -1));
        bar.setProgress(0);
        assertEquals(-0.3f, camera.glRender.temperatureFilter.temperature, 1e-6);

        ((SeekBar) camera.findViewById(R.id.sb_vignette)).setProgress(9);
        // A vignette progress of 9 gives a strength of 1.0.
        assertEquals(1.0f, camera.glRender.vignetteStrength, 1e-6);
    }

    @Test
    public void moreMenuSwitchesNightSceneWithTheHighestIsoAndTiltShift() {
        // Row 12 of the more menu toggles night scene. Turning it on stores the ISO value "800"
        // and sets settingValues entry 12, and turning it off sets the ISO back to "auto".
        click(R.id.rv_more, 12);
        assertTrue(prefs.getBoolean("preference_photo_night_scene", false));
        assertEquals("800", prefs.getString("preference_photo_night_scene_iso_value", null));
        assertEquals("night_on", camera.settingValues.get(12));
        click(R.id.rv_more, 12);
        assertFalse(prefs.getBoolean("preference_photo_night_scene", true));
        assertEquals("auto", prefs.getString("preference_photo_night_scene_iso_value", null));

        // Row 7 toggles tilt-shift; the asserts read the controller's tiltShift field after
        // turning it on and its tiltShiftEnabled field after turning it off.
        click(R.id.rv_more, 7);
        assertEquals("tilt_shift_on", camera.settingValues.get(7));
        assertTrue(camera.cameraController.tiltShift);
        click(R.id.rv_more, 7);
        assertEquals("tilt_shift_off", camera.settingValues.get(7));
        assertFalse(camera.cameraController.tiltShiftEnabled);
    }

    @Test
    public void zoomLensButtonsAndTheVolumeKeyZoom() {
        // The 2x lens button sets the session's zoomLevel to 2 and shows "x 2".
        camera.findViewById(R.id.rear_zoom_2x).performClick();
        assertEquals(2, camera.cameraController.session.zoomLevel);
        assertEquals("x 2", ((android.widget.TextView) camera.findViewById(R.id.show_message)).getText().toString());

        // The volume-key preference is written after open, and the asserts show that the key press
        // reads it: volume up then moves one zoom level, from 2 to 3.
        prefs.edit().putString("preference_volume", "volume_zoom").apply();
        camera.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(3, camera.cameraController.session.zoomLevel);
        assertEquals("x 3", ((android.widget.TextView) camera.findViewById(R.id.show_message)).getText().toString());
    }

    @Test
    public void backStoresTheExitStateAndOpensTheHomePage() {
        prefs.edit().putInt("rear_camera_exposure", 5).putBoolean("preference_photo_night_scene", true).apply();
        // onKeyDown returning true means the back key was consumed rather than passed on to the
        // default behaviour.
        assertTrue(camera.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // On back, the current captureMode is stored, the exposure preference is removed, night
        // scene is turned off with ISO "auto", the home page is started and the camera finishes.
        assertEquals(CameraConfig.captureMode, prefs.getInt("indicator_select_index_when_finish", -1));
        assertFalse(prefs.contains("rear_camera_exposure"));
        assertFalse(prefs.getBoolean("preference_photo_night_scene", true));
        assertEquals("auto", prefs.getString("preference_photo_night_scene_iso_value", null));
        assertEquals(Cam12HomePageActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(camera.isFinishing());
    }

    /** The mode stored on leaving is the one the camera comes back in once its preview runs. */
    @Test
    public void leavingInVideoModeReopensInVideoMode() {
        // Selecting the video tab sets captureMode to 4; back then stores that mode before the
        // activity is destroyed.
        camera.indicatorView.videoText.performClick();
        camera.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        controller.pause().stop().destroy();
        // CameraCaptureTest.setUpDevice is run again on the application before the camera is built
        // a second time.
        CameraCaptureTest.setUpDevice(camera.getApplication());
        open();
        // An extra second lets the preview start, and the stored mode is applied only after that.
        idle(1);
        assertEquals(4, CameraConfig.captureMode);
        assertTrue(camera.indicatorView.videoText.isSelected());
    }

    @Test
    public void backClosesAnOpenCollagePanelFirstAndKeepsTheCameraWhenItIsTheStartScreen() {
        camera.findViewById(R.id.rl_collage_bg).setVisibility(View.VISIBLE);
        // While the collage panel is visible, back only hides it and starts no activity.
        camera.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, camera.findViewById(R.id.rl_collage_bg).getVisibility());
        assertNull(next());

        // With the camera set as the start screen, back starts an activity in a new task and the
        // camera does not finish.
        prefs.edit().putString("preference_default_open", "default_open_camera").apply();
        camera.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent home = next();
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertFalse(camera.isFinishing());
    }

    @Test
    public void levelAnglesFollowTheAccelerometer() {
        SensorManager sensors = (SensorManager) camera.getSystemService(android.content.Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Forty identical readings with gravity along negative x; the asserts check only the state
        // after the last one, with angleB offset by the renderer's rotationOffset.
        for (int i = 0; i < 40; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[]{-9.81f, 0f, 0f}).setTimestamp(i).build());
        }
        assertTrue(camera.isLevelActive);
        assertEquals(90.0, camera.angleA, 1e-6);
        assertEquals(90.0 - camera.cameraRenderer.rotationOffset, camera.angleB, 1e-6);

        // Gravity along negative z, with the device lying flat, turns the level off.
        for (int i = 0; i < 40; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[]{0f, 0f, -9.81f}).setTimestamp(i).build());
        }
        assertFalse(camera.isLevelActive);
    }

    @Test
    public void idleShutdownStopsThePreviewAfter85Seconds() throws InterruptedException {
        // The refresh timer must already exist after open for the sleep broadcasts to act on it.
        assertNotNull(camera.refreshTimer);
        CameraSession session = camera.cameraController.session;
        // Marked as open so that the test can see the shutdown close the session.
        session.opened = true;
        send("start_sleep_timer");
        // Moving the last interaction back 86 seconds puts it past the 85-second limit.
        camera.lastInteractionTime = System.currentTimeMillis() - 86_000;
        // Real time has to pass for the timer's check to run; idle then runs what that check
        // posted to the main thread.
        Thread.sleep(1500);
        idle(1);
        assertEquals(View.VISIBLE, camera.findViewById(R.id.sleep_tip).getVisibility());
        assertFalse(session.opened);

        // Stopping the sleep timer clears the refreshTimer field.
        send("stop_sleep_timer");
        assertNull(camera.refreshTimer);
    }

    @Test
    public void importPhotoOpensTheEditorOnlyWhenTheCameraIsTheStartScreen() {
        // With the default start screen, importing a photo starts nothing.
        send("import_photo");
        assertNull(next());
        controller.pause().stop().destroy();

        // Written through the old activity's context before the reopen, so the new activity reads
        // the camera as the start screen at creation.
        PreferenceManager.getDefaultSharedPreferences(camera).edit().putString("preference_default_open", "default_open_camera").apply();
        open();
        send("import_photo");
        // In that case the camera sets two import flags and opens the image editor.
        assertTrue(prefs.getBoolean("from_homepage_import_photo", false));
        assertTrue(prefs.getBoolean("only_load_image", false));
        assertEquals(Cam12ImageProductionActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void primeViewOpensThePurchaseScreenUntilAPurchaseIsHandled() {
        send("show_prime_view");
        // A first show_prime_view broadcast opens the purchase screen.
        assertEquals(PrimeCamCam12Activity.class.getName(), next().getComponent().getClassName());
        // lastSwitchTime is zeroed before each of the later broadcasts, and with it zeroed each of
        // them starts a screen.
        camera.lastSwitchTime = 0;
        send("ad_close");
        assertEquals(PrimeDialogCamCam12Activity.class.getName(), next().getComponent().getClassName());
        assertTrue(prefs.getBoolean("first_show_prime_dialog_when_close_ad", false));

        // A monthly purchase stores is_prime_month; after it, show_prime_view opens nothing and
        // shows the prime-user toast instead.
        camera.handlePurchases(Collections.singletonList(new Purchase(Arrays.asList("com.brivolor.monthly"))));
        assertTrue(prefs.getBoolean("is_prime_month", false));
        camera.lastSwitchTime = 0;
        send("show_prime_view");
        assertNull(next());
        assertEquals(camera.getString(R.string.prime_user_toast), ShadowToast.getTextOfLatestToast());

        // A one-off purchase sets is_remove_ad and clears is_prime_month.
        camera.handlePurchases(Collections.singletonList(new Purchase(Arrays.asList("com.brivolor.payfinal"))));
        assertTrue(prefs.getBoolean("is_remove_ad", false));
        assertFalse(prefs.getBoolean("is_prime_month", true));
    }

    @Test
    public void withoutCameraPermissionTheCameraClosesAndWithItStays() {
        // No permission has been granted yet, so gaining window focus makes the camera finish.
        controller.windowFocusChanged(true);
        assertTrue(camera.isFinishing());

        // After the camera and media-read permissions are granted, a fresh camera stays open when
        // it gains focus.
        shadowOf(camera.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        open();
        controller.windowFocusChanged(true);
        assertFalse(camera.isFinishing());
    }

    @Test
    public void startUpCopiesTheEmptyVideo() throws InterruptedException {
        File empty = new File(camera.getExternalFilesDir(null), "empty.mp4");
        // Polls up to 50 times at 100 ms (5 s) because the file is written off the main thread; it
        // is expected to hold 28 bytes.
        for (int i = 0; i < 50 && empty.length() == 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(28, empty.length());
        assertTrue(prefs.getBoolean("use_default_theme", false));
        assertFalse(prefs.getBoolean("first_set_enter_app_time", true));
    }

    @Test
    public void aSavedClipOpensTheVideoReview() {
        camera.canRecordVideo = true;
        // Message 275 is sent only once recording is allowed; idle(0) runs only the messages
        // already due.
        camera.progressHandler.sendEmptyMessage(275);
        idle(0);
        // The saved path and a video time of 1 are passed on to the review screen.
        camera.glRender.recordCallback.onVideoSaved("/sdcard/DCIM/Camera/VID_1.mp4");
        idle(1);
        Intent review = next();
        assertEquals(ShowVideoCamCam12Activity.class.getName(), review.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/Camera/VID_1.mp4", review.getStringExtra("saved_media_file"));
        assertEquals(1, review.getIntExtra("video_time", 0));
        // Drops whatever the handler still has queued, so nothing from it runs later on the shared
        // looper.
        camera.progressHandler.removeCallbacksAndMessages(null);
    }
}
