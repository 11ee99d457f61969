/*
 * Robolectric tests drive the blur screen through its AI, classic, tilt-shift, radial and motion
 * modes and through its commit, exit and back paths. Pixels of the produced bitmaps are checked
 * against a striped picture with a red subject. Each test passes the picture through the static
 * sourceBitmap before building the activity, then clicks buttons and runs the main looper so
 * posted work completes. Saves run off the main thread and are awaited with the shared waitFor
 * poller. Results are read back from the output file, from the path stored in default
 * SharedPreferences and from the broadcasts the application recorded.
 */
package com.bramerel.blur;

import static com.bramerel.clipboard.Cam12ClipboardScaleActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.camera12.iphone12.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import lib.app.core.config.AppConfigUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Cam12BlurActivityTest {
    /**
     * BLUE and DARK_BLUE alternate in stripes 2 px wide. Any blur that mixes them gives a colour
     * that is neither, which stripe() detects.
     */
    static final int BLUE = 0xFF0000FF;
    static final int DARK_BLUE = 0xFF0000A0;
    static final int RED = 0xFFFF0000;
    /**
     * app and prefs are set again in setUp before each test; blur holds the activity built most
     * recently, by open() or by the test itself.
     */
    Application app;
    SharedPreferences prefs;
    Cam12BlurActivity blur;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    @After
    public void tearDown() {
        // flavor is a static field, so a test that sets "ones10" would otherwise leave it set for
        // every later test.
        AppConfigUtils.flavor = "";
    }

    /** 120 x 90: blue stripes 2 px wide, a red square of 40 in the middle (the subject). */
    static Bitmap picture() {
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 90; y++) {
            for (int x = 0; x < 120; x++) {
                // The subject covers x 40..79 and y 25..64, so (60,45) lies inside it and (40,25)
                // is its top-left pixel.
                boolean subject = x >= 40 && x < 80 && y >= 25 && y < 65;
                // (x / 2) % 2 changes every two columns: x 0-1 is BLUE, 2-3 DARK_BLUE, 4-5 BLUE
                // again.
                bitmap.setPixel(x, y, subject ? RED : (x / 2) % 2 == 0 ? BLUE : DARK_BLUE);
            }
        }
        return bitmap;
    }

    static boolean stripe(int color) {
        // An exact match is needed, so a pixel whose channels were blended even slightly counts as
        // blurred.
        return color == BLUE || color == DARK_BLUE;
    }

    /** Opens the screen as the editor does: the picture handed over in sourceBitmap. */
    Cam12BlurActivity open() {
        // Must be set before the build because the activity reads it while starting; a null
        // picture closes the screen, as noPictureClosesWithAnError checks.
        Cam12BlurActivity.sourceBitmap = picture();
        blur = Robolectric.buildActivity(Cam12BlurActivity.class).setup().get();
        return blur;
    }

    void click(int id) {
        // performClick returns false when the view has no click listener, so a button that was
        // never wired fails here.
        assertTrue(blur.findViewById(id).performClick());
        // Runs everything the click posted to the main looper before the next assertion reads
        // state.
        shadowOf(Looper.getMainLooper()).idle();
    }


    List<String> broadcasts() {
        // Only the actions are compared, in the order the application recorded them; this history
        // accumulates across every screen opened in one test.
        return shadowOf(app).getBroadcastIntents().stream().map(Intent::getAction).collect(java.util.stream.Collectors.toList());
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both the current uptime; meta state is 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aiModeBlursTheBackgroundAndKeepsTheSubjectSharp() {
        open();
        click(R.id.blur_ai);
        // The AI pass runs off the main thread; the seek bar layout becoming visible marks that
        // blurredBitmap is ready.
        waitFor(() -> blur.autoSeekbarLayout.getVisibility() == View.VISIBLE);
        Bitmap result = blur.blurredBitmap;
        assertEquals(RED, result.getPixel(60, 45));
        // The subject's own corner pixel staying red shows the sharp mask reaches its edge.
        assertEquals(RED, result.getPixel(40, 25));
        // Background corners must no longer hold a pure stripe colour.
        assertFalse(stripe(result.getPixel(10, 10)));
        assertFalse(stripe(result.getPixel(100, 80)));
        assertEquals(View.VISIBLE, blur.mainImage.getVisibility());
    }

    @Test
    public void classicSaveWritesBlurPngAndLeaves() {
        open();
        click(R.id.blur_classic);
        assertEquals(View.VISIBLE, blur.blurVagueView.getVisibility());
        click(R.id.btn_commit);
        // isFinishing turns true only after the background save completed.
        waitFor(() -> blur.isFinishing());
        File file = new File(blur.getFilesDir(), "blur.png");
        // Classic mode writes a PNG named blur.png; the guarded circle mode writes blur.jpg
        // instead.
        assertEquals(file.getPath(), prefs.getString("blur_result_file_path", null));
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        assertEquals(120, saved.getWidth());
        assertEquals(90, saved.getHeight());
        assertEquals(RED, saved.getPixel(60, 45));
        assertFalse(stripe(saved.getPixel(10, 10)));
        // The finish broadcast goes out alongside the saved result.
        assertTrue(broadcasts().contains("finish_blur_view"));
    }

    @Test
    public void tiltShiftSharpAreaFollowsTheDragAndItsShape() {
        open();
        click(R.id.blur_circle);
        BlurImageView panel = blur.blurPanel;
        assertTrue(panel.getWidth() > 0);
        // getTiltShiftBitmap gives the picture with the current sharp area applied. panel.fitted
        // serves as the sharp reference: it matches inside the sharp area and differs where blur
        // is applied.
        Bitmap before = panel.getTiltShiftBitmap();
        int w = before.getWidth();
        int h = before.getHeight();
        // The picture's centre is the subject and lies inside the default sharp circle.
        assertEquals(RED, before.getPixel(w / 2, h / 2));
        Bitmap shown = panel.fitted;
        // Near both side edges the default circle leaves the picture blurred.
        assertNotEquals(shown.getPixel(w * 9 / 10, h / 2), before.getPixel(w * 9 / 10, h / 2));
        assertNotEquals(shown.getPixel(w / 20, h / 2), before.getPixel(w / 20, h / 2));

        // imageRect is where the picture lies in the view, so touches are given in view
        // coordinates.
        RectF rect = panel.imageRect();
        float x = rect.centerX();
        touch(panel, MotionEvent.ACTION_DOWN, x, rect.centerY());
        // Dragging by 40% of the shown width moves the sharp centre from 0.5w to about 0.9w.
        touch(panel, MotionEvent.ACTION_MOVE, x + rect.width() * 0.4f, rect.centerY());
        touch(panel, MotionEvent.ACTION_UP, x + rect.width() * 0.4f, rect.centerY());
        // After the drag, the pixel at 0.9w is sharp, so it matches the reference.
        assertEquals(shown.getPixel(w * 9 / 10, h / 2), panel.getTiltShiftBitmap().getPixel(w * 9 / 10, h / 2));

        click(R.id.blur_linear);
        // Clicking blur_linear sets the controller's mode to 1.
        assertEquals(1, panel.modeController.mode);
        Bitmap band = panel.getTiltShiftBitmap();
        // The band spans the full width at the centre's height, so its left end at mid-height is
        // sharp. The top-left area lies outside the band and is blurred.
        assertEquals(shown.getPixel(w / 20, h / 2), band.getPixel(w / 20, h / 2));
        assertNotEquals(shown.getPixel(w / 20, h / 20), band.getPixel(w / 20, h / 20));
    }

    @Test
    public void radialKeepsTheCentreAndMotionStreaksAlongItsAngle() {
        open();
        click(R.id.blur_radiation);
        // createBlurredBitmap renders at the picture's 120x90 size, so picture coordinates apply
        // directly.
        Bitmap radial = blur.blurVagueView.createBlurredBitmap();
        assertEquals(RED, radial.getPixel(60, 45));
        assertFalse(stripe(radial.getPixel(4, 4)));

        click(R.id.blur_dynamic);
        // Motion mode starts at a viewRemoteTilt of 20.
        assertEquals(20, blur.blurVagueView.viewRemoteTilt);
        assertFalse(stripe(blur.blurVagueView.createBlurredBitmap().getPixel(10, 10)));
        // The seek bar sets the streak's angle, and the next render already reflects the new
        // value.
        blur.firstSeekBar.setProgress(100);
        // A vertical streak runs along the vertical stripes: they stay as they were.
        assertTrue(stripe(blur.blurVagueView.createBlurredBitmap().getPixel(10, 10)));
    }

    @Test
    public void guardedModeSavesOnlyAfterAPurchaseOrAWatchedAd() {
        open();
        click(R.id.blur_circle);
        // The visible prime icon marks circle mode as one that needs a purchase or an ad.
        assertEquals(View.VISIBLE, blur.circlePrimeIcon.getVisibility());
        click(R.id.btn_commit);
        // Without a purchase or a watched ad, commit shows a dialog and writes nothing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(new File(blur.getFilesDir(), "blur.jpg").exists());
        assertFalse(blur.isFinishing());

        // The flag stands for a finished ad, and the save consumes it.
        prefs.edit().putBoolean("watch_ad_success", true).apply();
        click(R.id.btn_commit);
        waitFor(() -> blur.isFinishing());
        File file = new File(blur.getFilesDir(), "blur.jpg");
        assertEquals(file.getPath(), prefs.getString("blur_result_file_path", null));
        assertEquals(120, BitmapFactory.decodeFile(file.getPath()).getWidth());
        // The default here is true, so a false result shows the key was explicitly written as
        // false.
        assertFalse(prefs.getBoolean("watch_ad_success", true));
    }

    @Test
    public void tiltShiftSaveCutShortByLeavingRunsAgainOnReturn() throws Exception {
        Cam12BlurActivity.sourceBitmap = picture();
        org.robolectric.android.controller.ActivityController<Cam12BlurActivity> controller =
                Robolectric.buildActivity(Cam12BlurActivity.class).setup();
        blur = controller.get();
        click(R.id.blur_circle);
        prefs.edit().putBoolean("watch_ad_success", true).apply();
        // the save waits behind this gate until the screen has been left
        java.util.concurrent.CountDownLatch gate = new java.util.concurrent.CountDownLatch(1);
        // SERIAL_EXECUTOR runs one task at a time. The blocking task queued first holds back the
        // save's AsyncTask until the gate opens.
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                gate.await();
            } catch (InterruptedException ignored) {
            }
        });
        click(R.id.btn_commit);
        // The screen is left and entered again while the save is still queued.
        controller.pause().stop();
        controller.restart().resume();
        // Opening the gate only after resume lets the save run with the screen shown again.
        gate.countDown();
        waitFor(() -> blur.isFinishing());
        // The spinner is hidden once the delayed save completes.
        assertEquals(View.GONE, blur.loadingView.getVisibility());
        assertEquals(120, BitmapFactory.decodeFile(new File(blur.getFilesDir(), "blur.jpg").getPath()).getWidth());
    }

    @Test
    public void unpaidS10SaveAsksForPrimeAndWritesNothing() {
        // The "ones10" flavor routes an unpaid commit to the prime offer instead of saving.
        AppConfigUtils.flavor = "ones10";
        open();
        click(R.id.blur_classic);
        click(R.id.btn_commit);
        assertTrue(broadcasts().contains("show_prime_view"));
        assertFalse(blur.isFinishing());
        assertFalse(new File(blur.getFilesDir(), "blur.png").exists());
    }

    @Test
    public void exitAndBackLeaveWithoutSaving() {
        open();
        click(R.id.blur_classic);
        click(R.id.btn_exit);
        assertTrue(blur.isFinishing());
        // Exit sends exactly one broadcast, finish_blur_view, and nothing else.
        assertEquals(List.of("finish_blur_view"), broadcasts());

        open();
        // onKeyDown returns true when the back key is consumed.
        assertTrue(blur.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(blur.isFinishing());
        // Two broadcasts in total: one from the exit and one from the back key.
        assertEquals(2, broadcasts().size());
        assertFalse(new File(blur.getFilesDir(), "blur.png").exists());
        assertFalse(prefs.contains("blur_result_file_path"));
    }

    @Test
    public void noPictureClosesWithAnError() {
        // Without a picture, the screen closes at once with the error toast.
        Cam12BlurActivity.sourceBitmap = null;
        blur = Robolectric.buildActivity(Cam12BlurActivity.class).setup().get();
        assertTrue(blur.isFinishing());
        assertEquals(app.getString(R.string.error), ShadowToast.getTextOfLatestToast());
    }
}
