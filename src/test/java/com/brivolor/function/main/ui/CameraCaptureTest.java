/*
 * Drives the camera screen under Robolectric as a user would, through its shutter, volume key,
 * timer, ratio, video size, mode strip, flash, beauty, filter and sticker controls, then checks
 * the photos under DCIM/Camera, the shared preferences, static fields of the app and the screens
 * it starts. setUpDevice gives each test two cameras, granted permissions, 2 GB of free space and
 * photo mode, and resets the static capture state, since static fields persist from one test to
 * the next. Posted work runs by idling the main looper in simulated seconds, while Thread.sleep
 * covers what runs on real time or on other threads.
 */
package com.brivolor.function.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;

import android.view.MotionEvent;
import android.widget.RelativeLayout;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.recyclerview.widget.RecyclerView;

import com.brivolor.function.main.filter.helper.FilterType;
import com.sun.net.httpserver.HttpServer;
import com.camera12.iphone12.R;

import core.camera.app.main.config.CameraConfig;
import app.camera.core.main.database.EffectDatabase;
import lib.camera.core.app.util.DeviceInfo;
import lib.camera.core.main.database.DatabaseHelper;
import lib.screen.core.util.ScreenUtil;

import app.click.guard.ViewIdChecker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;

/** The camera screen opened as the onboarding opens it, acting on its views. */
@RunWith(RobolectricTestRunner.class)
public class CameraCaptureTest {
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Static so that other tests can prepare the same device before opening the camera.
        setUpDevice(app);
    }

    /** Camera and microphone granted, two cameras, free storage, the photo mode and no recording. */
    static void setUpDevice(Application app) {
        // Both permissions are granted up front, so the screen opens without asking and no
        // permission screen comes between the test and the camera.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // 2 GB free on the external storage (4096-byte blocks)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        // Camera ids 0 and 1 get facing 0 and 1, the platform's back and front values, so the
        // switch button has a front camera to go to.
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            ShadowCamera.addCameraInfo(id, info);
        }
        // Mode 3 is photo; the value is static and a video test before this one would otherwise
        // leave 4 or 5 behind.
        CameraConfig.captureMode = 3;
        // another view's click: the shutter's 500 ms double-click guard (real time) starts afresh
        ViewIdChecker.isDoubleClick(0);
        // Reset because the value is static and would otherwise carry over from an earlier test's
        // camera switch.
        CameraConfig.lastSwitchTime = 0;
        // A recording started in an earlier test would otherwise still count as running here.
        Camera12Application.isRecording = false;
    }

    private MainCam12Activity open(Intent intent) {
        // setup takes the activity through create, start and resume; the 4 s idle then runs the
        // work those steps posted on the main looper.
        MainCam12Activity a = Robolectric.buildActivity(MainCam12Activity.class, intent).setup().get();
        idle(4);
        return a;
    }

    private MainCam12Activity open() {
        return open(new Intent(app, MainCam12Activity.class));
    }

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Lists DCIM/Camera, where the shutter tests expect their JPEGs; listFiles gives null while
     * the folder does not exist, so an empty array stands in and length checks read 0.
     */
    static File[] photos() {
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").listFiles();
        return files == null ? new File[0] : files;
    }

    /** The screen opens, records the first launch, counts the free storage and listens to its broadcasts. */
    @Test
    public void opensTheCamera() {
        MainCam12Activity a = open();
        assertFalse(a.isFinishing());
        // The first-launch flag starts true by default and must be false after one opening, with a
        // nonzero time stored beside it.
        assertFalse(prefs.getBoolean("first_set_enter_app_time", true));
        assertTrue(prefs.getLong("first_record_enter_app_time", 0) > 0);
        // 2048 comes from the stats in setUpDevice: 524288 available blocks of 4096 bytes are
        // 2147483648 bytes, and that divided by 1048576 is 2048.
        assertEquals(2048, MainCam12Activity.frameDelay);
        // setPackage makes the broadcast explicit to the app's own package; the idle then delivers
        // it to the screen, which hides the flash button.
        a.sendBroadcast(new Intent("is_not_support_flash").setPackage(app.getPackageName()));
        idle(1);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.ib_flash).getVisibility());
    }

    /** With under 10 MB free the shutter only warns. */
    @Test
    public void fullStorageBlocksTheShutter() {
        // One available block of 4096 bytes is far under 10 MB, so the shutter must show the
        // storage toast and write no file.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 1, 1);
        MainCam12Activity a = open();
        a.findViewById(R.id.tpb).performClick();
        idle(2);
        assertEquals("Not enough storage", ShadowToast.getTextOfLatestToast());
        assertEquals(0, photos().length);
    }

    /** The shutter saves the frame as a JPEG and, with review on, opens the review screen with it. */
    @Test
    public void shutterSavesThePhotoAndOpensTheReview() {
        // apply updates the in-memory preferences at once, so the screen opened next reads review
        // on.
        prefs.edit().putBoolean("preference_review_pictures", true).apply();
        MainCam12Activity a = open();
        a.findViewById(R.id.tpb).performClick();
        idle(2);
        assertEquals(1, photos().length);
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        // inJustDecodeBounds reads only the JPEG's size without decoding pixels, giving the 1080
        // by 1440 portrait frame the test expects.
        BitmapFactory.decodeFile(photos()[0].getPath(), o);
        assertEquals(1080, o.outWidth);
        assertEquals(1440, o.outHeight);
        Intent review = shadowOf(a).getNextStartedActivity();
        // Started intents without a component are skipped until the app's own review screen is
        // found.
        while (review != null && review.getComponent() == null) {
            review = shadowOf(a).getNextStartedActivity();
        }
        assertEquals(Cam12ShowPictureActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(photos()[0].getAbsolutePath(), review.getStringExtra("saved_image_file"));
        // The review screen is built from the very intent the camera started, so it receives the
        // saved path exactly as sent.
        Cam12ShowPictureActivity shown = Robolectric.buildActivity(Cam12ShowPictureActivity.class, review).setup().get();
        idle(1);
        assertEquals(View.GONE, shown.overlayView.getVisibility());
    }

    /** Started for another app (IMAGE_CAPTURE) the photo is taken without the review screen. */
    @Test
    public void captureForAnotherAppSkipsTheReview() {
        prefs.edit().putBoolean("preference_review_pictures", true).apply();
        // setClass keeps the IMAGE_CAPTURE action while making the intent explicit, which is how
        // the screen learns it was started for another app.
        MainCam12Activity a = open(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).setClass(app, MainCam12Activity.class));
        assertTrue(prefs.getBoolean("deal_with_third_party_camera_photo", false));
        // Volume down works as the shutter here, so the capture path is reached without a view
        // click.
        a.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        idle(2);
        assertEquals(1, photos().length);
        Intent next;
        // Every started intent is drained, and none of them may be a ShowPictureActivity screen.
        while ((next = shadowOf(a).getNextStartedActivity()) != null) {
            assertTrue(next.getComponent() == null || !next.getComponent().getClassName().endsWith("ShowPictureActivity"));
        }
    }

    /** Timer: a second press during the countdown cancels it and no photo is taken. */
    @Test
    public void secondPressCancelsTheSelfTimer() throws Exception {
        // The timer is stored as a string; with it set, the shutter starts a countdown instead of
        // capturing at once.
        prefs.edit().putString("preference_timer", "1").apply();
        MainCam12Activity a = open();
        a.findViewById(R.id.tpb).performClick();
        // The countdown has started straight after the click, before any idling.
        assertTrue(a.isTimerRunning());
        a.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(a.isTimerRunning());
        assertEquals(app.getString(R.string.cancelled_timer), ShadowToast.getTextOfLatestToast());
        // Sleeping 1.5 s of real time and then idling gives any countdown time to fire; since it
        // was cancelled, no photo may appear.
        Thread.sleep(1500);
        idle(2);
        assertEquals(0, photos().length);
        // This press comes well past the 500 ms shutter guard, so it starts a new countdown, which
        // completes after the sleep and idle and leaves one photo.
        a.findViewById(R.id.tpb).performClick();
        Thread.sleep(1500);
        idle(2);
        assertEquals(1, photos().length);
    }

    /** The capture guard knows the screen on top from its first call on. */
    @Test
    public void theScreenOnTopIsKnownFromTheFirstCall() {
        // A plain activity with no camera screen opened is enough for ScreenUtil.current to return
        // it.
        Activity shown = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(shown, ScreenUtil.current());
    }

    /** The ratio button cycles 4:3, 1:1, full screen; 1:1 masks the preview to a square. */
    @Test
    public void ratioButtonMasksTheSquare() {
        MainCam12Activity a = open();
        // From the default 4:3 one press gives 1:1 and a second gives full screen.
        a.findViewById(R.id.ib_ratio).performClick();
        idle(1);
        assertEquals("1x1", prefs.getString("preference_ratio", null));
        View top = a.findViewById(R.id.mask_square1), bottom = a.findViewById(R.id.mask_square2);
        RelativeLayout.LayoutParams p1 = (RelativeLayout.LayoutParams) top.getLayoutParams();
        RelativeLayout.LayoutParams p2 = (RelativeLayout.LayoutParams) bottom.getLayoutParams();
        int w = DeviceInfo.getScreenWidth(), h = DeviceInfo.getScreenHeight();
        assertEquals(View.VISIBLE, top.getVisibility());
        // The gap between the masks equals the screen width, so the preview showing through is a
        // square; with a width of 1080 and a top mask 200 tall the bottom mask starts at 1280.
        assertEquals(p1.height + w, p2.topMargin);
        // The bottom mask reaches exactly the screen height, leaving no strip uncovered below it.
        assertEquals(h, p2.topMargin + p2.height);
        System.out.println("RATIO " + w + "x" + h + " " + p1.height + " " + p2.topMargin + " " + p2.height);
        a.findViewById(R.id.ib_ratio).performClick();
        idle(1);
        assertEquals("fs", prefs.getString("preference_ratio", null));
        // In full screen both masks are hidden with GONE, not only made invisible.
        assertEquals(View.GONE, top.getVisibility());
        assertEquals(View.GONE, bottom.getVisibility());
    }

    /** Choosing FHD stores the rear camera's video size. */
    @Test
    public void videoSizeIsKeptPerCamera() {
        MainCam12Activity a = open();
        // The size menu opens first; the FHD row is clicked inside it.
        a.findViewById(R.id.ib_video_size).performClick();
        a.findViewById(R.id.vidoe_size_fhd_layout).performClick();
        idle(1);
        // The rear key is written because setUpDevice leaves the lens on camera 0, the back one,
        // and the change flag marks the size as chosen by the user.
        assertEquals("video_size_fhd", prefs.getString("rear_camera_video_size", null));
        assertTrue(prefs.getBoolean("change_rear_video_size", false));
    }

    /** A tap on a mode label and a swipe along the strip choose the mode (3 photo, 4 video, 5 short video). */
    @Test
    public void tapAndSwipeSwitchTheMode() {
        MainCam12Activity a = open();
        // A tap on the video label sets mode 4 directly, without any swipe.
        a.indicatorView.videoText.performClick();
        assertEquals(4, CameraConfig.captureMode);
        View strip = a.findViewById(R.id.indicator_layout);
        long t = android.os.SystemClock.uptimeMillis();
        // Down at x 200, a move to x 120 and up there make an 80 px swipe to the left, which is
        // expected to move from video mode 4 one step on to mode 5.
        a.onTouch(strip, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 20, 0));
        a.onTouch(strip, MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 120, 22, 0));
        a.onTouch(strip, MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 120, 22, 0));
        assertEquals(5, CameraConfig.captureMode);
        // The strip's child at index 5 is the one selected after the swipe.
        assertTrue(a.indicatorView.scroller.getChildAt(5).isSelected());
    }

    /** In video mode the shutter starts a recording and the next press ends it. */
    @Test
    public void shutterRecordsAVideoInVideoMode() throws Exception {
        MainCam12Activity a = open();
        a.canRecordVideo = true; // the device's encoders, probed on a thread at start
        a.indicatorView.videoText.performClick();
        idle(1);
        // In video mode the shutter starts a recording instead of writing a photo.
        a.findViewById(R.id.tpb).performClick();
        idle(2);
        assertTrue(a.glRender.isRecording);
        // While recording, the more button stops taking clicks.
        assertFalse(a.moreButton.isClickable());
        Thread.sleep(600); // past the shutter's double-click guard
        a.findViewById(R.id.tpb).performClick();
        idle(2);
        assertFalse(a.glRender.isRecording);
        // A video-mode recording leaves no JPEG in DCIM/Camera.
        assertEquals(0, photos().length);
    }

    /** A long press in photo mode records a clip, which stops by itself after 11 s. */
    @Test
    public void longPressRecordsAClipCappedAt11s() throws Exception {
        MainCam12Activity a = open();
        a.canRecordVideo = true;
        // A long press in photo mode records instead of capturing, sets the long-press flag and
        // shows the progress bar.
        a.findViewById(R.id.tpb).performLongClick();
        idle(1);
        assertTrue(Camera12Application.isRecording);
        assertTrue(prefs.getBoolean("is_long_press_record", false));
        assertEquals(View.VISIBLE, a.recordProgressBar.getVisibility());
        a.recordStartTime -= 11_000; // 11 s on
        Thread.sleep(800); // the progress timer ticks every 100 ms after 500 ms
        idle(1);
        // Once the progress timer sees 11 s elapsed it stops the recording by itself, without a
        // second press.
        assertFalse(Camera12Application.isRecording);
    }

    /** Beauty levels are kept per camera and per tab; the front camera's go to the front key. */
    @Test
    public void beautyLevelsPerCameraAndTab() {
        MainCam12Activity a = open();
        a.findViewById(R.id.ib_beauty).performClick();
        // With the rear camera active, the skin level is written to the rear key.
        a.skinLevel3Text.performClick();
        assertEquals(3, prefs.getInt("preference_rear_beauty_level", -1));
        a.toneTab.performClick();
        // A tone level goes to its own key and leaves the rear skin level at 3.
        a.toneLevel2Text.performClick();
        assertEquals(2, prefs.getInt("preference_beauty_tone_level", -1));
        assertEquals(3, prefs.getInt("preference_rear_beauty_level", -1));
        idle(2);
        a.findViewById(R.id.switch_camera).performClick();
        idle(2);
        // After the switch both the renderer and the static lens value say front, 1 being the
        // front facing set in setUpDevice.
        assertTrue(a.glRender.isFrontCamera);
        assertEquals(1, CameraConfig.lensFacing);
        a.smoothTab.performClick();
        // On the front camera the same skin control writes the front key, and the rear value of 3
        // stays as it was.
        a.skinLevel4Text.performClick();
        assertEquals(4, prefs.getInt("preference_front_beauty_level", -1));
        assertEquals(3, prefs.getInt("preference_rear_beauty_level", -1));
    }

    /** The flash button cycles auto, on, off and keeps the choice; the front flash toggles its own key. */
    @Test
    public void flashCyclesAndIsKept() {
        MainCam12Activity a = open();
        a.findViewById(R.id.ib_flash).performClick();
        // Two presses land on flash_on and a third on flash_off, which fits a start at off under
        // the auto, on, off cycle.
        a.findViewById(R.id.ib_flash).performClick();
        assertEquals("flash_on", prefs.getString("preference_flash", null));
        // The camera session's flash mode follows the stored preference straight after the press,
        // before any idling.
        assertEquals("flash_on", a.cameraController.session.flashMode);
        a.findViewById(R.id.ib_flash).performClick();
        assertEquals("flash_off", prefs.getString("preference_flash", null));
        // The LED button writes its own front flash key and leaves preference_flash as it is.
        a.findViewById(R.id.ib_led).performClick();
        assertEquals("front_flash_on", prefs.getString("preference_front_flash", null));
    }

    /** The flash mode kept is the one the camera opens with the next time. */
    @Test
    public void keptFlashModeIsUsedOnOpening() {
        // The flash mode is stored before opening, so the session must start with it rather than
        // with the default.
        prefs.edit().putString("preference_flash", "flash_on").apply();
        MainCam12Activity a = open();
        assertEquals("flash_on", a.cameraController.session.flashMode);
        a.findViewById(R.id.ib_flash).performClick();
        // From on, one press of the cycle gives off.
        assertEquals("flash_off", prefs.getString("preference_flash", null));
    }

    /** With no size stored the RAM picks the default (1 GB and less VGA 4:3, above FHD); a stored size wins. */
    @Test
    public void videoSizeDefaultFollowsRam() {
        MainCam12Activity a = open();
        // memorySize is static, so the real value is saved here and put back in the finally block
        // for the tests that follow.
        long ram = Camera12Application.memorySize;
        try {
            Camera12Application.memorySize = 1024;
            // 1024 is at or below the 1 GB bound and gives 4x3; 3072 is above it and gives fs.
            assertEquals("4x3", MainCam12Activity.getVideoSize(a));
            Camera12Application.memorySize = 3072;
            assertEquals("fs", MainCam12Activity.getVideoSize(a));
            prefs.edit().putString("rear_camera_video_size", "video_size_1_1").apply();
            // A stored rear size wins over the RAM default, video_size_1_1 becoming 1x1 even with
            // 3072.
            assertEquals("1x1", MainCam12Activity.getVideoSize(a));
        } finally {
            Camera12Application.memorySize = ram;
        }
    }

    /** A tapped filter goes to the preview; a long press makes it a favourite, kept in filter_table and reloaded. */
    @Test
    public void filterAndFavouriteAreKept() throws Exception {
        // The adapter's name lists are static, so they are emptied first; otherwise an earlier
        // test's favourites would already be there.
        FilterAdapter.favoriteNames.clear();
        FilterAdapter.typeNames.clear();
        MainCam12Activity a = open();
        a.findViewById(R.id.ib_filter).performClick();
        RecyclerView list = a.findViewById(R.id.filter_list);
        // The type at adapter position 5 is read before clicking the sixth row view, so the two
        // can be compared.
        FilterType type = a.filterAdapter.getFilterType(5);
        list.getChildAt(5).performClick();
        assertEquals(type, a.glRender.filterType);
        // The long press makes the filter a favourite; the idle lets the write to filter_table
        // happen before the query below.
        list.getChildAt(5).performLongClick();
        idle(1);
        try (Cursor c = DatabaseHelper.getInstance(app).getReadableDatabase()
                .query("filter_table", null, null, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(type.name(), c.getString(c.getColumnIndexOrThrow("filter_type_name")));
        }
        // Emptied again so that the second opening must reload the favourite from the database.
        FilterAdapter.favoriteNames.clear();
        FilterAdapter.typeNames.clear();
        MainCam12Activity again = open();
        // Polls up to 60 times with 100 ms of real time and an idle each, stopping as soon as a
        // favourite name is loaded.
        for (int i = 0; i < 60 && FilterAdapter.favoriteNames.isEmpty(); i++) {
            Thread.sleep(100); // read on the start-up thread
            idle(1);
        }
        assertEquals(FilterAdapter.nameOf(type), FilterAdapter.favoriteNames.get(0));
        // The reloaded favourite is expected at index 2 of the filter types.
        assertEquals(type, again.filterAdapter.filterTypes.get(2));
    }

    /** Watermark stickers from the assets and a downloaded pack's go on the preview; the online list comes over HTTP into sticker_table. */
    @Test
    public void onlineStickersAreListedAndPlaced() throws Exception {
        // Port 0 lets the system choose a free port on the loopback address, read back below for
        // the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] body = "wave_1 https://cdn.example/wave_1.zip\n".getBytes();
            // Paths ending in sticker_cfg.txt get status 200 and every other path 404, each with
            // the same one-line body of a name and a zip URL.
            ex.sendResponseHeaders(ex.getRequestURI().getPath().endsWith("sticker_cfg.txt") ? 200 : 404, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        // okgo.base is set to the local server's address before opening, so the sticker list the
        // screen fetches at start comes from this server.
        System.setProperty("okgo.base", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            MainCam12Activity a = open();
            long rows = 0;
            // Polls up to 40 times with 100 ms of real time and an idle each, stopping once
            // sticker_table has a row; the single config line should give exactly one.
            for (int i = 0; i < 40 && rows == 0; i++) {
                Thread.sleep(100);
                idle(1);
                rows = DatabaseUtils.queryNumEntries(EffectDatabase.getInstance(app).getReadableDatabase(), "sticker_table");
            }
            assertEquals(1, rows);

            // A pack folder holding one 40 by 30 PNG named 1.png stands in for a downloaded pack.
            File pack = new File(app.getFilesDir(), "sticker/wave");
            pack.mkdirs();
            Bitmap star = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(new File(pack, "1.png"))) {
                star.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            a.findViewById(R.id.ib_sticker).performClick();
            RecyclerView stickers = a.findViewById(R.id.sticker_list);
            assertEquals(2, stickers.getChildCount()); // the watermark stickers of the assets
            stickers.getChildAt(0).performClick();
            // The first asset sticker placed on the preview has a 64 px wide bitmap.
            assertEquals(64, ((BitmapDrawable) a.stickerView.getBank().get(0).getDrawable()).getBitmap().getWidth());
            // The broadcast carries the pack's path; after idling, the sticker tabs are expected
            // to select index 8.
            a.sendBroadcast(new Intent("show_online_sticker").putExtra("path", pack.getPath()).setPackage(app.getPackageName()));
            idle(1);
            assertEquals(8, a.stickerTabAdapter.selectedIndex);
            idle(1);
            stickers.getChildAt(0).performClick();
            assertEquals(2, a.stickerView.getBank().size());
            // The second sticker placed is the pack's PNG, so its bitmap keeps the 40 px width it
            // was written with.
            assertEquals(40, ((BitmapDrawable) a.stickerView.getBank().get(1).getDrawable()).getBitmap().getWidth());
        } finally {
            // Done in finally so the property and the server never outlast this test, even when an
            // assertion fails.
            System.clearProperty("okgo.base");
            server.stop(0);
        }
    }
}
