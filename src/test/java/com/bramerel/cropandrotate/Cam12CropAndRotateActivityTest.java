/*
 * Robolectric tests for crop and rotate cover 90° turns, free rotation with zoom, mirroring, skew,
 * a custom output size and the commit that writes croprotate.jpg. Each test passes the red and
 * blue halves picture through sourceBitmap, builds the activity and runs the looper for 300 ms.
 * click() then runs 200 ms of posted work after each button. commit() clicks the commit button and
 * waits for the screen to finish. It checks the stored path and that exactly one
 * finish_croprotate_view broadcast went out, then decodes the result. halves, near and waitFor
 * come from the clipboard test.
 */
package com.bramerel.cropandrotate;

import static com.bramerel.clipboard.Cam12ClipboardScaleActivityTest.halves;
import static com.bramerel.clipboard.Cam12ClipboardScaleActivityTest.near;
import static com.bramerel.clipboard.Cam12ClipboardScaleActivityTest.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.SeekBar;

import com.camera12.iphone12.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Cam12CropAndRotateActivityTest {
    Cam12CropAndRotateActivity screen;

    @After
    public void tearDown() {
        Cam12CropAndRotateActivity.sourceBitmap = null;
    }

    /** The picture of red and blue halves opened as its caller does. */
    Cam12CropAndRotateActivity open() {
        Cam12CropAndRotateActivity.sourceBitmap = halves();
        screen = Robolectric.buildActivity(Cam12CropAndRotateActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return screen;
    }

    void click(int id) {
        // performClick returns false for a view without a click listener, so an unwired button
        // fails here.
        assertTrue(screen.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    void slide(int progress) {
        SeekBar bar = screen.rotateSeekBar;
        bar.setProgress(progress);
        // setProgress alone reports fromUser as false, so the listener is also called with true,
        // as a drag by the user would.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    Bitmap commit() {
        click(R.id.btn_commit);
        waitFor(screen::isFinishing);
        String path = PreferenceManager.getDefaultSharedPreferences(screen).getString("croprotate_result_file_path", null);
        assertEquals(new File(screen.getFilesDir(), "croprotate.jpg").getPath(), path);
        // The broadcast history spans the whole test, so this holds only when no earlier close in
        // the same test sent one.
        assertEquals(1, finishBroadcasts());
        return BitmapFactory.decodeFile(path);
    }

    static long finishBroadcasts() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only finish_croprotate_view actions are counted; other broadcasts are ignored.
        return sent.stream().filter(i -> "finish_croprotate_view".equals(i.getAction())).count();
    }

    static void assertColor(int expected, Bitmap bitmap, int x, int y) {
        int pixel = bitmap.getPixel(x, y);
        // The failure message gives the coordinates and the pixel in hex.
        assertTrue(x + "," + y + ": " + Integer.toHexString(pixel), near(expected, pixel));
    }

    @Test
    public void turnedLeftTheFrameFitsTheTurnedPictureAndTheCommitWritesItWhole() {
        open();
        // A counter-clockwise turn makes the 200x100 picture 100x200, and the size fields follow.
        click(R.id.rotate_ccw);
        assertEquals("100", screen.widthText.getText().toString());
        assertEquals("200", screen.heightText.getText().toString());

        Bitmap result = commit();
        assertEquals(100, result.getWidth());
        assertEquals(200, result.getHeight());
        // the blue right half is now on top, the red below, edge to edge
        assertColor(Color.BLUE, result, 3, 3);
        assertColor(Color.BLUE, result, 96, 96);
        assertColor(Color.RED, result, 3, 104);
        assertColor(Color.RED, result, 96, 196);
    }

    @Test
    public void rotationTurnsAndZoomsTheViewAndSkewAndMirrorAreDrawnIn() {
        open();
        // Progress 60 shows 15° and progress 45 shows 0°, one degree per step with 45 as zero.
        slide(60);
        assertEquals("15°", screen.rotateText.getText().toString());
        // A further 20 ms lets the view's rotation catch up with the bar.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals(15f, screen.skewView.getRotation(), 0.01f);
        // a picture more than 1.7 times as wide as tall zooms faster
        assertEquals(1f + 1.6f * 15 / 45, screen.skewView.getScaleX(), 0.01f);
        slide(45);
        assertEquals("0°", screen.rotateText.getText().toString());

        click(R.id.horizontal_mirror);
        // After a horizontal mirror the left side of the working bitmap is blue.
        assertColor(Color.BLUE, screen.workBitmap, 10, 50);
        click(R.id.skew_x);
        // Skew mode switches the bar's range to 0..600.
        assertEquals(600, screen.rotateSeekBar.getMax());
        slide(600);
        // At the bar's maximum of 600, skewX reads 300.
        assertEquals(300f, screen.skewView.skewX, 0f);

        Bitmap result = commit();
        assertEquals(200, result.getWidth());
        assertEquals(100, result.getHeight());
        // the right edge drawn a quarter shorter at top and bottom, the mirrored picture within
        assertColor(Color.BLACK, result, 197, 3);
        assertColor(Color.BLACK, result, 197, 96);
        assertColor(Color.BLUE, result, 3, 3);
        // Mid-height on the right edge still shows the picture, which is red after mirroring.
        assertColor(Color.RED, result, 197, 50);
    }

    @Test
    public void customSizeUpTo5000SetsTheOutputAndLargerIsRefused() {
        open();
        click(R.id.custom_size);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.width_text)).setText("6000");
        dialog.findViewById(R.id.yes_text).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(dialog.isShowing());
        assertFalse(screen.customSizeSet);
        assertEquals("Width and height cannot exceed 5000", ShadowToast.getTextOfLatestToast());
        assertEquals("200", screen.widthText.getText().toString());

        click(R.id.custom_size);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.width_text)).setText("1200");
        ((EditText) dialog.findViewById(R.id.height_text)).setText("600");
        dialog.findViewById(R.id.yes_text).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(screen.customSizeSet);
        assertEquals("1200", screen.widthText.getText().toString());

        // At 1200x600 the picture is scaled six times, so x 300 falls in the red half and x 900 in
        // the blue half.
        Bitmap result = commit();
        assertEquals(1200, result.getWidth());
        assertEquals(600, result.getHeight());
        assertColor(Color.RED, result, 300, 300);
        assertColor(Color.BLUE, result, 900, 300);
    }

    @Test
    public void customSizeOfZeroIsRefusedAndTheCommitStillWorks() {
        open();
        click(R.id.custom_size);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.width_text)).setText("0");
        dialog.findViewById(R.id.yes_text).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(screen.customSizeSet);
        assertEquals("200", screen.widthText.getText().toString());
        assertEquals(200, commit().getWidth());
    }

    @Test
    public void aSaveCutShortByLeavingHidesTheSpinnerAndCanBeCommittedAgain() {
        Cam12CropAndRotateActivity.sourceBitmap = halves();
        org.robolectric.android.controller.ActivityController<Cam12CropAndRotateActivity> controller =
                Robolectric.buildActivity(Cam12CropAndRotateActivity.class).setup();
        screen = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // the save waits behind this gate until the screen has been left
        java.util.concurrent.CountDownLatch gate = new java.util.concurrent.CountDownLatch(1);
        // This blocker occupies the serial executor, so the save's task queued behind it waits.
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                gate.await();
            } catch (InterruptedException ignored) {
            }
        });
        click(R.id.btn_commit);
        controller.pause().stop();
        // The gate opens while the screen is stopped, before restart and resume.
        gate.countDown();
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.view.View.GONE, screen.loadingView.getVisibility());
        assertFalse(screen.isFinishing());
        // A second commit after returning still writes the full 200 px result.
        assertEquals(200, commit().getWidth());
    }

    @Test
    public void backExitAndTheBackKeyCloseWithTheFinishBroadcastAndNoResult() {
        open();
        click(R.id.back_btn);
        assertTrue(screen.isFinishing());
        open();
        click(R.id.btn_exit);
        assertTrue(screen.isFinishing());
        open();
        // onKeyDown is called with a null event, so the back handling relies only on the key code.
        screen.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertTrue(screen.isFinishing());
        // Back, exit and the back key each sent one finish broadcast.
        assertEquals(3, finishBroadcasts());
        assertNull(PreferenceManager.getDefaultSharedPreferences(screen).getString("croprotate_result_file_path", null));
    }

    @Test
    public void withoutAPictureTheScreenClosesWithTheErrorToast() {
        screen = Robolectric.buildActivity(Cam12CropAndRotateActivity.class).setup().get();
        assertTrue(screen.isFinishing());
        assertEquals(screen.getString(R.string.error), ShadowToast.getTextOfLatestToast());
    }
}
