/*
 * Robolectric tests that open MainCam12Activity with an explicit Intent and check flows that cross
 * several parts of it: capturing for another app, recording a short clip with stubbed encoders,
 * front screen flash, beauty levels, filter favourites across a restart, volume-zoom limits and
 * the purchase lookup at start-up. setUp prepares the device through CameraCaptureTest.setUpDevice
 * and clears FilterAdapter's static name lists. tearDown resets the statics in CameraConfig,
 * AnalyticsTracker and Camera12Application. idle and photos come from CameraCaptureTest, and each
 * open resets the shutter's click guard and then idles four seconds.
 */
package com.brivolor.function.main.ui;

import static com.brivolor.function.main.ui.CameraCaptureTest.idle;
import static com.brivolor.function.main.ui.CameraCaptureTest.photos;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.brivolor.function.main.filter.helper.FilterType;
import com.camera12.iphone12.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import app.click.guard.ViewIdChecker;
import core.camera.app.main.config.CameraConfig;
import lib.camera.core.main.analytics.AnalyticsTracker;
import lib.camera.core.main.database.DatabaseHelper;

/** Joins on the camera, opened as the home page's camera button opens it. */
@RunWith(RobolectricTestRunner.class)
public class CameraJoinsTest {
    private Application app;
    private SharedPreferences prefs;

    /** A device with H.264 and AAC encoders: the encoder gives its input surface. */
    @Implements(MediaCodec.class)
    public static class ShadowEncoder extends ShadowMediaCodec {
        @Implementation
        protected Surface createInputSurface() {
            return new Surface(new SurfaceTexture(0));
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        CameraCaptureTest.setUpDevice(app);
        // Static lists that survive from one activity and test to the next in the same process, so
        // each test starts with them empty.
        FilterAdapter.favoriteNames.clear();
        FilterAdapter.typeNames.clear();
    }

    @After
    public void tearDown() {
        CameraConfig.captureMode = 3;
        // These statics are set by the tests, so they are put back to avoid leaking into the next
        // test.
        AnalyticsTracker.purchasesForTests = null;
        Camera12Application.isRecording = Camera12Application.isVideoSupported = false;
        Camera12Application.frontFlashEnabled = Camera12Application.screenFlashOn = false;
    }

    private MainCam12Activity open(Intent intent) {
        ViewIdChecker.isDoubleClick(0); // the shutter's double-click guard starts afresh
        MainCam12Activity a = Robolectric.buildActivity(MainCam12Activity.class, intent).setup().get();
        // Four seconds of looper time pass before the test touches the activity.
        idle(4);
        return a;
    }

    private MainCam12Activity open() {
        // The explicit component mirrors the home page's camera button.
        return open(new Intent(app, MainCam12Activity.class));
    }

    private static void press(MainCam12Activity a, int key) {
        a.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
    }

    private static String message(MainCam12Activity a) {
        return ((TextView) a.findViewById(R.id.show_message)).getText().toString();
    }

    /** Taken for another app, the picture goes to its EXTRA_OUTPUT (or as data), RESULT_OK, and the camera closes. */
    @Test
    public void captureForAnotherAppHandsThePictureBack() throws Exception {
        File target = new File(app.getCacheDir(), "caller.jpg");
        Intent caller = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).setClass(app, MainCam12Activity.class);
        // The caller's EXTRA_OUTPUT points to a file in the cache directory, and the asserts
        // compare its bytes with the first stored photo.
        MainCam12Activity a = open(new Intent(caller).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(target)));
        a.findViewById(R.id.tpb).performClick();
        idle(2);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertArrayEquals(Files.readAllBytes(photos()[0].toPath()), Files.readAllBytes(target.toPath()));
        assertFalse(prefs.getBoolean("deal_with_third_party_camera_photo", true));

        // Without EXTRA_OUTPUT, the result instead carries a "data" bitmap 1080 / 8 = 135 pixels
        // wide.
        MainCam12Activity b = open(caller);
        b.findViewById(R.id.tpb).performClick();
        idle(2);
        assertEquals(Activity.RESULT_OK, shadowOf(b).getResultCode());
        assertEquals(1080 / 8, ((Bitmap) shadowOf(b).getResultIntent().getParcelableExtra("data")).getWidth());
    }

    /** On a device with encoders the SHORT tab's shutter starts a clip and the next press stops it. */
    @Test
    @Config(shadows = ShadowEncoder.class)
    public void shortTabShutterRecordsAClipAndStopsIt() throws Exception {
        // Registers H.264 and AAC encoders with 1024-size buffers and callbacks that do nothing.
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(1024, 1024, (in, out) -> { }));
        ShadowMediaCodec.addEncoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(1024, 1024, (in, out) -> { }));
        MainCam12Activity a = open();
        // Waits up to 50 × 100 ms for the probe to set isVideoSupported.
        for (int i = 0; i < 50 && !Camera12Application.isVideoSupported; i++) {
            Thread.sleep(100); // the encoders are probed on the start-up thread
        }
        a.indicatorView.shortVideoText.performClick();
        // The SHORT tab is capture mode 5.
        assertEquals(5, CameraConfig.captureMode);
        a.findViewById(R.id.tpb).performClick();
        idle(1);
        assertTrue(Camera12Application.isRecording);
        // While recording, the more button is not clickable.
        assertFalse(a.moreButton.isClickable());
        // Moving the start time back makes the stop press see a clip 2 seconds long.
        a.recordStartTime -= 2000; // 2 s on
        Thread.sleep(600); // past the shutter's double-click guard
        a.findViewById(R.id.tpb).performClick();
        idle(1);
        // Stopping restores the more button and hides the progress bar.
        assertTrue(a.moreButton.isClickable());
        assertEquals(View.INVISIBLE, a.recordProgressBar.getVisibility());
    }

    /** With the front screen flash on, the white screen lights the photo and goes away after it. */
    @Test
    public void frontScreenFlashTakesThePhoto() {
        MainCam12Activity a = open();
        // Switches to the front lens; the flash button then turns on the screen flash.
        a.findViewById(R.id.switch_camera).performClick();
        idle(2);
        a.findViewById(R.id.ib_led).performClick();
        a.findViewById(R.id.tpb).performClick();
        idle(2);
        assertEquals(1, photos().length);
        assertEquals(View.GONE, a.findViewById(R.id.white_screen_view).getVisibility());
        // No toast is shown during the capture.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** Face-lift and big-eyes levels apply their preset, and the tabs after them still work. */
    @Test
    public void faceLiftAndBigEyesLevelsApply() {
        MainCam12Activity a = open();
        a.findViewById(R.id.ib_beauty).performClick();
        a.faceLiftTab.performClick();
        // Face-lift level 2 and big-eyes level 3 are stored as ints, and the beauty effect becomes
        // active.
        a.faceliftLevel2Text.performClick();
        a.bigEyesTab.performClick();
        a.bigEyesLevel3Text.performClick();
        assertEquals(2, prefs.getInt("preference_beauty_facelift_level", -1));
        assertEquals(3, prefs.getInt("preference_beauty_bigeyes_level", -1));
        assertTrue(a.effectActive);
    }

    /** Favourites come back after a restart (and a download) in their order, and a long press removes one. */
    @Test
    public void favouritesReloadInOrderAndToggleOff() throws Exception {
        MainCam12Activity a = open();
        a.findViewById(R.id.ib_filter).performClick();
        RecyclerView list = a.findViewById(R.id.filter_list);
        // The type is read before the long press so it can be compared after the reload; 5 is
        // pressed before 7, so "older" is favourited first.
        FilterType older = a.filterAdapter.getFilterType(5);
        list.getChildAt(5).performLongClick();
        FilterType newer = a.filterAdapter.getFilterType(7);
        list.getChildAt(7).performLongClick();
        idle(1);

        // Clearing both static lists makes the next activity load favourites from storage.
        FilterAdapter.favoriteNames.clear(); // a new process
        FilterAdapter.typeNames.clear();
        MainCam12Activity again = open();
        // Polls for up to 60 rounds of 100 ms plus a second of looper time until the start-up
        // thread has filled the list.
        for (int i = 0; i < 60 && FilterAdapter.favoriteNames.isEmpty(); i++) {
            Thread.sleep(100); // read on the start-up thread
            idle(1);
        }
        // Favourites sit at positions 2 and 3 with the newest first.
        assertEquals(Arrays.asList(newer, older), again.filterAdapter.filterTypes.subList(2, 4));
        // A finished download must leave that order unchanged.
        again.sendBroadcast(new Intent("all_download_successful").setPackage(app.getPackageName()));
        idle(1);
        assertEquals(Arrays.asList(newer, older), again.filterAdapter.filterTypes.subList(2, 4));

        again.findViewById(R.id.ib_filter).performClick();
        ((RecyclerView) again.findViewById(R.id.filter_list)).getChildAt(2).performLongClick();
        idle(1);
        assertEquals(older, again.filterAdapter.filterTypes.get(2));
        // The database then keeps exactly one row, holding the older type's name.
        try (Cursor c = DatabaseHelper.getInstance(app).getReadableDatabase()
                .query("filter_table", null, null, null, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(older.name(), c.getString(c.getColumnIndexOrThrow("filter_type_name")));
        }
    }

    /** Volume zoom climbs past 1 up to the device's maximum, stops at 0 going down, and follows the lens buttons. */
    @Test
    public void volumeZoomClimbsStopsAtZeroAndFollowsTheLens() {
        MainCam12Activity a = open();
        prefs.edit().putString("preference_volume", "volume_zoom").apply();
        // Two presses up from the opening zoom show "x 2".
        press(a, KeyEvent.KEYCODE_VOLUME_UP);
        press(a, KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals("x 2", message(a));
        // Three presses down then leave zoomLevel at 0, not below, and the message reads "x 1".
        press(a, KeyEvent.KEYCODE_VOLUME_DOWN);
        press(a, KeyEvent.KEYCODE_VOLUME_DOWN);
        press(a, KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals(0, a.cameraController.session.zoomLevel);
        assertEquals("x 1", message(a));
        // After the 3x lens button, one press down shows "x 2".
        a.findViewById(R.id.rear_zoom_3x).performClick();
        press(a, KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals("x 2", message(a));
    }

    /** The camera's billing start hands the purchases it finds to the camera (none here: unpaid). */
    @Test
    public void billingStartHandsThePurchasesToTheCamera() {
        // With no purchases found, the first open leaves is_prime_month false.
        open();
        assertFalse(prefs.getBoolean("is_prime_month", false));
        // The camera reads this static list on the second open and stores the monthly purchase as
        // is_prime_month.
        AnalyticsTracker.purchasesForTests = Collections.singletonList(new Purchase(Collections.singletonList("com.brivolor.monthly")));
        open();
        assertTrue(prefs.getBoolean("is_prime_month", false));
    }
}
