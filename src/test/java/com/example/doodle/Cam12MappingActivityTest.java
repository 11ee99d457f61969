/*
 * Robolectric tests that drive the doodle screen from start to finish. Before each test, setUp
 * hands over a 200x300 solid blue picture through the static sharedBitmap. open builds the
 * activity, and the helpers then click its views and feed it touch paths given in picture
 * coordinates. confirm waits for the screen to finish and reads back doodle.png. The tests check
 * pixels of the saved or live result bitmap, the action types on the undo stack, default
 * preferences and broadcasts sent by the app.
 */
package com.example.doodle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.camera12.iphone12.R;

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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Native graphics mode makes bitmaps hold real drawn pixels, so the getPixel checks test actual
 * rendering.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Cam12MappingActivityTest {
    /**
     * An opaque fill that lets untouched pixels be told apart from painted ones; most strokes here
     * paint white.
     */
    static final int BLUE = 0xFF2050C0;
    Application app;
    SharedPreferences prefs;
    /**
     * Set by each call to open, and every helper acts on it, so calling open again moves the
     * helpers to the new screen.
     */
    Cam12MappingActivity doodle;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        Bitmap photo = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(BLUE);
        // Refilled before every test because the activity reads this static field on creation and
        // clears it when destroyed.
        Cam12MappingActivity.sharedBitmap = photo;
    }

    /** Opens the screen as its callers do: the picture handed over in sharedBitmap. */
    Cam12MappingActivity open() {
        // setup() runs the activity through create, start and resume; idling afterwards runs tasks
        // posted during those steps, such as list layout.
        doodle = Robolectric.buildActivity(Cam12MappingActivity.class).setup().get();
        idle();
        return doodle;
    }

    static void idle() {
        // Runs every task queued on the main looper, which Robolectric's paused looper otherwise
        // holds back.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(View view) {
        // performClick returns true only when a click listener is attached, so this also checks
        // that the view is wired.
        assertTrue(view.performClick());
        idle();
    }

    /** A finger drawn through the picture points given (x, y, x, y ...). */
    void draw(float... points) {
        // Maps the picture-space pairs into view coordinates in place, so callers give points on
        // the 200x300 picture.
        doodle.paintView.fitMatrix().mapPoints(points);
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i += 2) {
            // The first pair is DOWN, the last is UP and any pairs between are MOVE; with two
            // pairs, (20,150,180,150) gives DOWN then UP with no moves.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(now, now, action, points[i], points[i + 1], 0);
            doodle.paintView.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }

    /** Confirms, waits for the screen to close and returns the saved doodle.png (null if none). */
    Bitmap confirm() {
        click(doodle.confirmButton);
        // Polls for up to 20 seconds, idling the looper each round, so that work the save posts
        // back to the main thread can complete and finish the activity.
        long end = System.currentTimeMillis() + 20000;
        while (!doodle.isFinishing() && System.currentTimeMillis() < end) {
            idle();
            SystemClock.sleep(10);
        }
        // Fails here if the 20 seconds ran out before the activity finished.
        assertTrue(doodle.isFinishing());
        File file = new File(doodle.getFilesDir(), "doodle.png");
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    int finishBroadcasts() {
        int count = 0;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            // A broadcast counts only when both the finish action and this app's package match.
            if ("finish_doodle_view".equals(intent.getAction()) && app.getPackageName().equals(intent.getPackage())) {
                count++;
            }
        }
        return count;
    }

    List<Integer> types() {
        List<Integer> types = new ArrayList<>();
        // Returns the action types in stack order, so a single stroke can show up as several
        // entries.
        for (shared.paint.action.DoodleAction action : doodle.paintView.undoActions) {
            types.add(action.type);
        }
        return types;
    }

    static void assertColor(int expected, int actual) {
        // Checks alpha, red, green and blue one byte at a time, each within 3, to allow for
        // rounding in blending; for example, 0xFF2051C2 passes as BLUE.
        for (int shift = 0; shift <= 24; shift += 8) {
            assertTrue(Integer.toHexString(actual) + " is not " + Integer.toHexString(expected),
                    Math.abs((expected >>> shift & 0xFF) - (actual >>> shift & 0xFF)) <= 3);
        }
    }

    @Test
    public void paletteColourStrokeIsSavedOnThePictureOnConfirm() {
        open();
        // The list shows 50 swatches; the fifth one paints 0xFFA91718, as the pixel check below
        // expects.
        assertEquals(50, doodle.colorRecyclerView.getChildCount());
        click(doodle.colorRecyclerView.getChildAt(4));
        draw(20, 150, 100, 150, 180, 150);
        assertTrue(doodle.paintView.canUndo());
        Bitmap saved = confirm();
        assertEquals(200, saved.getWidth());
        assertEquals(300, saved.getHeight());
        assertColor(0xFFA91718, saved.getPixel(100, 150));
        // A point 90 pixels above the stroke must keep the original fill.
        assertColor(BLUE, saved.getPixel(100, 60));
        assertEquals(new File(doodle.getFilesDir(), "doodle.png").getAbsolutePath(), prefs.getString("doodle_result_file_path", null));
        assertEquals(1, finishBroadcasts());
    }

    @Test
    public void closeBackAndBackKeyCloseWithoutSaving() {
        click(open().closeButton);
        assertTrue(doodle.isFinishing());
        click(open().backButton);
        assertTrue(doodle.isFinishing());
        assertTrue(open().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(doodle.isFinishing());
        assertEquals(3, finishBroadcasts());
        assertFalse(new File(doodle.getFilesDir(), "doodle.png").exists());
        assertNull(prefs.getString("doodle_result_file_path", null));
    }

    @Test
    public void patternBrushAsksFreeUsersToUnlockThenSavesOnceAfterAWatchedAd() {
        open();
        assertEquals(View.VISIBLE, doodle.p5PrimeIcon.getVisibility());
        click(doodle.p5Btn);
        assertEquals(200, doodle.paintView.patternBitmap.getWidth());
        assertEquals(300, doodle.paintView.patternBitmap.getHeight());
        draw(20, 150, 180, 150);
        click(doodle.confirmButton);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(doodle.isFinishing());
        click(dialog.findViewById(R.id.unlock_watch_ad));
        assertEquals(app.getString(R.string.unlock_ad_not_ready), ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.getBoolean("watch_ad_success", false));
        click(dialog.findViewById(R.id.unlock_prime));
        assertEquals("show_prime_view", shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertFalse(new File(doodle.getFilesDir(), "doodle.png").exists());

        // With watch_ad_success set, the next confirm saves the pattern stroke.
        prefs.edit().putBoolean("watch_ad_success", true).apply();
        Bitmap saved = confirm();
        int pattern = BitmapFactory.decodeResource(doodle.getResources(), R.drawable.pattern_1).getPixel(0, 0);
        assertColor(pattern, saved.getPixel(100, 150));
        assertColor(BLUE, saved.getPixel(100, 60));
        // Read with a default of true, so this passes only if the flag was written back as false,
        // not removed.
        assertFalse(prefs.getBoolean("watch_ad_success", true));
    }

    @Test
    public void primeUsersSeeNoLocksAndSavePatternsAtOnce() {
        // Written before open so that the screen starts in prime mode, with no lock icons and no
        // dialog on confirm.
        prefs.edit().putBoolean("is_prime_month", true).apply();
        open();
        assertEquals(View.GONE, doodle.p14PrimeIcon.getVisibility());
        click(doodle.p14Btn);
        draw(20, 150, 180, 150);
        int pattern = BitmapFactory.decodeResource(doodle.getResources(), R.drawable.pattern_9).getPixel(0, 0);
        assertColor(pattern, confirm().getPixel(100, 150));
    }

    @Test
    public void layeredBrushesAreUndoneAndRedoneAsOneStroke() {
        open();
        click(doodle.p4Btn);
        draw(20, 60, 180, 60);
        click(doodle.p6Btn);
        draw(20, 150, 180, 150);
        click(doodle.p3Btn);
        draw(20, 240, 180, 240);
        assertEquals(Arrays.asList(4, 41, 61, 62, 63, 3), types());
        click(doodle.undoButton);
        assertEquals(Arrays.asList(4, 41, 61, 62, 63), types());
        click(doodle.undoButton);
        assertEquals(Arrays.asList(4, 41), types());
        // With the p6 group undone, the middle line's pixel shows the blue picture again; after
        // redo it turns white.
        assertColor(BLUE, doodle.paintView.getResultBitmap().getPixel(100, 150));
        click(doodle.undoButton);
        assertTrue(types().isEmpty());
        assertEquals(R.drawable.doodle_undo_inactive, shadowOf(doodle.undoButton.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.doodle_redo_active, shadowOf(doodle.redoButton.getDrawable()).getCreatedFromResId());
        click(doodle.redoButton);
        assertEquals(Arrays.asList(4, 41), types());
        click(doodle.redoButton);
        assertEquals(Arrays.asList(4, 41, 61, 62, 63), types());
        assertColor(Color.WHITE, doodle.paintView.getResultBitmap().getPixel(100, 150));
        click(doodle.redoButton);
        assertEquals(Arrays.asList(4, 41, 61, 62, 63, 3), types());
        assertFalse(doodle.paintView.canRedo());
    }

    @Test
    public void eraserTakesStrokesOffAndCollapsesThePanelUntilABrushIsPicked() {
        open();
        draw(20, 150, 180, 150);
        click(doodle.eraserButton);
        assertEquals(View.GONE, doodle.seekBarLayout.getVisibility());
        assertEquals(View.GONE, doodle.openButton.getVisibility());
        assertEquals(View.GONE, doodle.paintStyleLayout.getVisibility());
        draw(100, 100, 100, 200);
        Bitmap result = doodle.paintView.getResultBitmap();
        assertColor(BLUE, result.getPixel(100, 150));
        assertColor(Color.WHITE, result.getPixel(40, 150));
        click(doodle.p1Btn);
        assertEquals(View.VISIBLE, doodle.seekBarLayout.getVisibility());
        assertEquals(View.VISIBLE, doodle.openButton.getVisibility());
        click(doodle.openButton);
        assertEquals(View.GONE, doodle.seekBarLayout.getVisibility());
        // When collapsed, the toggle shows the up arrow; a second click expands the panel again.
        assertEquals(R.drawable.ic_doodle_up, shadowOf(doodle.openButton.getDrawable()).getCreatedFromResId());
        click(doodle.openButton);
        assertEquals(View.VISIBLE, doodle.seekBarLayout.getVisibility());
    }

    @Test
    public void shapeStylesDrawLinesCirclesAndRectangleOutlines() {
        open();
        click(doodle.paintStyleRect);
        draw(40, 40, 100, 100, 160, 120);
        click(doodle.paintStyleCircle);
        draw(100, 220, 140, 220);
        click(doodle.paintStyleLine);
        draw(20, 290, 150, 290);
        Bitmap result = doodle.paintView.getResultBitmap();
        assertColor(Color.WHITE, result.getPixel(40, 80));
        assertColor(BLUE, result.getPixel(100, 80));
        assertColor(Color.WHITE, result.getPixel(100, 180));
        assertColor(BLUE, result.getPixel(100, 220));
        assertColor(Color.WHITE, result.getPixel(100, 290));
        assertColor(BLUE, result.getPixel(180, 290));
    }

    @Test
    public void sizeOpacityAndHardnessShapeTheNextStroke() {
        open();
        // Progress 3 shows size "6" and sets a radius of 3, so a point 14 px below that line stays
        // blue; at progress 40 the radius is 20, so 14 px below is white.
        doodle.paintSizeSeekBar.setProgress(3);
        assertEquals("6", doodle.sizeText.getText().toString());
        assertEquals(3, doodle.paintView.brushRadius);
        assertEquals(3, doodle.circleView.radius);
        draw(20, 60, 180, 60);
        doodle.paintSizeSeekBar.setProgress(40);
        assertEquals(20, doodle.circleView.radius);
        draw(20, 150, 160, 150);
        doodle.paintSizeSeekBar.setProgress(30);
        // At alpha 128, white over blue gives red of about 0x20 + (0xFF-0x20)*128/255 ≈ 0x90,
        // which is checked against 0x8F with a tolerance of 4.
        doodle.paintAlphaSeekBar.setProgress(128);
        assertEquals(128, doodle.circleView.alphaValue);
        draw(20, 240, 160, 240);
        doodle.paintAlphaSeekBar.setProgress(255);
        // Hardness 0 sets softness to 100, so 25 px beside the vertical stroke the red channel
        // falls between the blue fill and near-white, a partial blend.
        doodle.paintHardSeekBar.setProgress(0);
        assertEquals(100, doodle.paintView.softness);
        draw(190, 20, 190, 280);
        Bitmap result = doodle.paintView.getResultBitmap();
        assertColor(BLUE, result.getPixel(100, 60 + 14));
        assertColor(Color.WHITE, result.getPixel(100, 150 + 14));
        assertEquals(0x8F, Color.red(result.getPixel(100, 240)), 4);
        int softEdge = Color.red(result.getPixel(190 - 25, 100));
        assertTrue(softEdge > Color.red(BLUE) + 10 && softEdge < 0xF0);
    }

    @Test
    public void stickerTabStampsThePickedStickerAndKeepsItAfterTheEraser() {
        open();
        click(doodle.stickerPaintText);
        assertEquals(View.VISIBLE, doodle.stickerRecyclerView.getVisibility());
        assertEquals(View.GONE, doodle.colorScrollView.getVisibility());
        assertEquals(24, doodle.stickerRecyclerView.getChildCount());
        click(doodle.stickerRecyclerView.getChildAt(2));
        assertEquals(3, doodle.paintView.stickerIndex);
        draw(20, 150, 100, 150, 180, 150);
        int sticker = BitmapFactory.decodeResource(doodle.getResources(), R.drawable.thumbnail_3).getPixel(24, 24);
        assertColor(sticker, doodle.paintView.getResultBitmap().getPixel(20, 150));
        assertEquals(Arrays.asList(7), types());
        click(doodle.eraserButton);
        click(doodle.paintButton);
        assertEquals(3, doodle.paintView.stickerIndex);
        assertEquals(7, doodle.paintView.mode);
        click(doodle.basePaintText);
        assertEquals(1, doodle.paintView.mode);
        assertEquals(View.VISIBLE, doodle.colorRecyclerView.getVisibility());
    }

    @Test
    public void withoutAPictureNothingIsDrawnOrSavedButConfirmStillCloses() {
        Cam12MappingActivity.sharedBitmap = null;
        open();
        assertNull(doodle.paintView.sourceBitmap);
        click(doodle.p5Btn);
        assertFalse(doodle.paintView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        click(doodle.p1Btn);
        assertNull(confirm());
        assertEquals(1, finishBroadcasts());
        assertNull(prefs.getString("doodle_result_file_path", null));
    }

    @Test
    public void theHandedOverPictureIsCopiedAndReleasedWhenTheScreenCloses() {
        Bitmap photo = Cam12MappingActivity.sharedBitmap;
        org.robolectric.android.controller.ActivityController<Cam12MappingActivity> controller =
                Robolectric.buildActivity(Cam12MappingActivity.class).setup();
        doodle = controller.get();
        assertNotNull(doodle.paintView.sourceBitmap);
        assertFalse(photo == doodle.paintView.sourceBitmap);
        controller.destroy();
        assertNull(Cam12MappingActivity.sharedBitmap);
    }
}
