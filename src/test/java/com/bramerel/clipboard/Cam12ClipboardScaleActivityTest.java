/*
 * Robolectric tests cover the clipboard crop screen: ratio presets, dragging and resizing the crop
 * frame, and committing the crop to clipboardscale.jpg. They also cover the missing-picture,
 * failed-save, interrupted-save and exit paths. A 200x100 picture, red on the left and blue on the
 * right, is passed through the static sourceBitmap before the activity is built. The main looper
 * is then run for 300 ms so the layout and crop panel settle. The commit saves in the background,
 * so tests poll with waitFor, which the other test classes import too. near() compares colours
 * loosely enough to absorb scaling and JPEG error.
 */
package com.bramerel.clipboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.camera12.iphone12.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Cam12ClipboardScaleActivityTest {
    Cam12ClipboardScaleActivity screen;

    @After
    public void tearDown() {
        // Clearing the static hand-over keeps later tests from inheriting a picture; the
        // missing-picture test depends on it being null.
        Cam12ClipboardScaleActivity.sourceBitmap = null;
    }

    /** A 200x100 picture, red on the left half and blue on the right. */
    public static Bitmap halves() {
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // The whole picture is filled blue first; clipRect then limits drawColor to x 0..99, so
        // only the left half turns red.
        photo.eraseColor(Color.BLUE);
        Canvas canvas = new Canvas(photo);
        canvas.clipRect(0, 0, 100, 100);
        canvas.drawColor(Color.RED);
        return photo;
    }

    /** The picture opened as its caller does. */
    Cam12ClipboardScaleActivity open() {
        Cam12ClipboardScaleActivity.sourceBitmap = halves();
        screen = Robolectric.buildActivity(Cam12ClipboardScaleActivity.class).setup().get();
        // idleFor moves the looper clock ahead 300 ms, so delayed posts run as well as immediate
        // ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return screen;
    }

    /**
     * Polls for up to 20 s of wall time and fails with "timed out". Between checks it runs
     * main-looper tasks, so results posted from background threads are delivered. It then sleeps
     * 10 ms to give the worker time.
     */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("timed out", System.currentTimeMillis() < end);
            SystemClock.sleep(10);
        }
    }

    static void touch(View view, int action, float x, float y) {
        // Down time and event time are both 0, which works for a single tap or a drag sequence.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    public static boolean near(int expected, int pixel) {
        // Each of red, green and blue must be within 39 of the expected value; alpha is ignored.
        // For example, a JPEG red of 0xFFF80A05 differs by 7, 10 and 5 and passes.
        return Math.abs(Color.red(expected) - Color.red(pixel)) < 40 && Math.abs(Color.green(expected) - Color.green(pixel)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(pixel)) < 40;
    }

    @Test
    public void squareFrameDraggedLeftCommitsTheRedHalfAsTheClipboardResult() {
        open();
        assertEquals(View.VISIBLE, screen.cropPanel.getVisibility());
        // crop_1_1 switches the frame to a square.
        screen.findViewById(R.id.crop_1_1).performClick();
        RectF square = screen.cropPanel.getCropRect();
        assertEquals(square.width(), square.height(), 0.5f);

        touch(screen.cropPanel, MotionEvent.ACTION_DOWN, square.centerX(), square.centerY());
        // Dragging the centre to x 0 would push the frame past the picture. The frame stops at the
        // image's left edge, cropRect.left, and its top stays where it was.
        touch(screen.cropPanel, MotionEvent.ACTION_MOVE, 0, square.centerY());
        touch(screen.cropPanel, MotionEvent.ACTION_UP, 0, square.centerY());
        RectF moved = screen.cropPanel.getCropRect();
        assertEquals(screen.cropRect.left, moved.left, 0.5f);
        assertEquals(square.top, moved.top, 0.5f);

        screen.findViewById(R.id.btn_commit).performClick();
        waitFor(screen::isFinishing);
        String path = PreferenceManager.getDefaultSharedPreferences(screen).getString("clipboard_result_file_path", null);
        assertEquals(new File(screen.getFilesDir(), "clipboardscale.jpg").getPath(), path);
        Bitmap result = BitmapFactory.decodeFile(path);
        // The output has the frame's size in view pixels, rounded.
        assertEquals(Math.round(moved.width()), result.getWidth());
        assertEquals(Math.round(moved.height()), result.getHeight());
        // red to its edges: neither the frame nor the dimming is in the crop
        for (int[] p : new int[][]{{1, 1}, {result.getWidth() - 2, 1}, {result.getWidth() / 2, result.getHeight() / 2},
                {1, result.getHeight() - 2}, {result.getWidth() - 2, result.getHeight() - 2}}) {
            assertTrue(Integer.toHexString(result.getPixel(p[0], p[1])), near(Color.RED, result.getPixel(p[0], p[1])));
        }
    }

    @Test
    public void ratioPresetsFitTheLargestCentredFrameAndResizingKeepsTheRatio() {
        open();
        RectF image = screen.cropRect;
        // The picture is wider than 9:16, so the largest 9:16 frame takes the full image height
        // and is centred. For an image rect 400 wide and 200 tall, that gives a frame about 112.5
        // wide.
        screen.findViewById(R.id.crop_9_16).performClick();
        RectF tall = screen.cropPanel.getCropRect();
        assertEquals(image.height(), tall.height(), 0.5f);
        assertEquals(9f / 16, tall.width() / tall.height(), 0.01f);
        assertEquals(image.centerX(), tall.centerX(), 0.5f);
        // The selected preset's label takes selectedColor, while the custom label stays white.
        assertEquals(screen.selectedColor, screen.ratio916Text.getCurrentTextColor());
        assertEquals(Color.WHITE, screen.customText.getCurrentTextColor());

        // the bottom-right corner dragged inwards: the top-left corner stays, the ratio holds
        touch(screen.cropPanel, MotionEvent.ACTION_DOWN, tall.right, tall.bottom);
        // Only a move is sent, with no up. getCropRect already reflects the resize, scaled down to
        // keep 9:16.
        touch(screen.cropPanel, MotionEvent.ACTION_MOVE, tall.right - 30, tall.bottom - 10);
        RectF smaller = screen.cropPanel.getCropRect();
        assertEquals(tall.left, smaller.left, 0.5f);
        assertEquals(tall.top, smaller.top, 0.5f);
        assertEquals(9f / 16, smaller.width() / smaller.height(), 0.01f);
        assertTrue(smaller.width() < tall.width());

        screen.findViewById(R.id.crop_custom).performClick();
        // Custom restores the whole image rect; RectF equality compares all four sides.
        assertEquals(image, screen.cropPanel.getCropRect());
    }

    @Test
    public void withoutAPictureOrWhenTheSaveFailsTheErrorToastShows() {
        // sourceBitmap is still null from tearDown, so the screen finishes with the error toast.
        screen = Robolectric.buildActivity(Cam12ClipboardScaleActivity.class).setup().get();
        assertTrue(screen.isFinishing());
        assertEquals(screen.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        // Resetting the toast history keeps the later wait from seeing the first error toast.
        ShadowToast.reset();

        open();
        // A directory at the output path makes writing the JPEG fail.
        assertTrue(new File(screen.getFilesDir(), "clipboardscale.jpg").mkdirs());
        screen.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(screen.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        // After a failed save the screen stays open and the spinner is hidden.
        assertFalse(screen.isFinishing());
        assertEquals(View.GONE, screen.loadingImage.getVisibility());
    }

    @Test
    public void aSaveCutShortByLeavingHidesTheSpinnerAndCanBeCommittedAgain() {
        Cam12ClipboardScaleActivity.sourceBitmap = halves();
        org.robolectric.android.controller.ActivityController<Cam12ClipboardScaleActivity> controller =
                Robolectric.buildActivity(Cam12ClipboardScaleActivity.class).setup();
        screen = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // the save waits behind this gate until the screen has been left
        java.util.concurrent.CountDownLatch gate = new java.util.concurrent.CountDownLatch(1);
        // This blocker occupies the serial executor, so the save's task queued behind it cannot
        // run yet.
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                gate.await();
            } catch (InterruptedException ignored) {
            }
        });
        screen.findViewById(R.id.btn_commit).performClick();
        controller.pause().stop();
        // The gate opens while the screen is stopped, so the queued save can run only after the
        // screen was left.
        gate.countDown();
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // On return the spinner is hidden and the screen is still open, so a second commit is
        // possible.
        assertEquals(View.GONE, screen.loadingImage.getVisibility());
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.btn_commit).performClick();
        waitFor(screen::isFinishing);
    }

    @Test
    public void backAndExitCloseWithoutAResult() {
        // open() returns the screen so the click can be chained; back and exit each close it
        // without writing a result path.
        open().findViewById(R.id.back_btn).performClick();
        assertTrue(screen.isFinishing());
        open().findViewById(R.id.btn_exit).performClick();
        assertTrue(screen.isFinishing());
        assertNull(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("clipboard_result_file_path", null));
    }
}
