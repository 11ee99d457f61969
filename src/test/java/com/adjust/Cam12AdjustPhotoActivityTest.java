/*
 * Robolectric tests for Cam12AdjustPhotoActivity, driven through its views. Each test puts a
 * 120×160 two-colour picture into the static sourceBitmap, builds the activity, and uses clicks
 * and synthetic touches on its controls. It then presses done and decodes the saved
 * files/adjust.jpg to check pixel colours. The main looper is idled by hand with pass and waitFor,
 * and waitFor also sleeps real time so work off the main thread can finish.
 */
package com.adjust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import android.widget.SeekBar;

import com.camera12.iphone12.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * NATIVE graphics mode makes Robolectric really draw into bitmaps, and the pixel checks on the
 * saved picture depend on that.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Cam12AdjustPhotoActivityTest {
    static final int RED = Color.rgb(200, 60, 60);
    static final int BLUE = Color.rgb(60, 80, 200);
    /**
     * A plain activity started first. Its application records every broadcast the screen sends,
     * and prefs reads the same default preferences the screen writes its result path to.
     */
    Activity editor;
    SharedPreferences prefs;
    Cam12AdjustPhotoActivity adjust;

    @Before
    public void setUp() {
        editor = Robolectric.buildActivity(Activity.class).setup().get();
        prefs = PreferenceManager.getDefaultSharedPreferences(editor);
    }

    @After
    public void tearDown() {
        // sourceBitmap is static, so clearing it keeps one test's picture out of the next.
        // noPictureShowsTheErrorAndCloses relies on it being null.
        Cam12AdjustPhotoActivity.sourceBitmap = null;
    }

    static void pass(long millis) {
        // Moves the main looper's clock forward by millis and runs every task that falls due,
        // including tasks posted with a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void waitFor(BooleanSupplier done) {
        // Fails with an AssertionError after 20 seconds of wall-clock time instead of hanging the
        // run.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // real time for the background work; SystemClock.sleep would move the looper's clock
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Opens the screen as the editor does: the picture (red above, blue below) in sourceBitmap. */
    void open() {
        Bitmap photo = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        photo.eraseColor(BLUE);
        // Rows 0..79 are painted red over the blue fill, leaving a horizontal edge at row 80; the
        // sharpness test measures at that edge.
        for (int y = 0; y < 80; y++) {
            for (int x = 0; x < 120; x++) {
                photo.setPixel(x, y, RED);
            }
        }
        Cam12AdjustPhotoActivity.sourceBitmap = photo;
        adjust = Robolectric.buildActivity(Cam12AdjustPhotoActivity.class).setup().get();
        // The 300 ms lets delayed start-up work on the main looper run before the test touches any
        // views.
        pass(300);
    }

    void click(int id) {
        // performClick returns true only when a click listener is attached, so a missing listener
        // fails here rather than later.
        assertTrue(adjust.findViewById(id).performClick());
        pass(0);
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Drags a slider (SeekBar or RangeSeekBar) to the given fraction of its track. */
    void slide(int id, float fraction) {
        View bar = adjust.findViewById(id);
        float x;
        if (bar instanceof SeekBar) {
            // For a SeekBar the track runs between the paddings: fraction 1 lands on its right end
            // and 0.5 in the middle.
            x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        } else {
            // Other bars are treated as inset by a third of their height at each end. For a bar
            // 300 wide and 60 high, r is 20 and fraction 0.5 gives x = 150.
            float r = bar.getHeight() / 3f;
            x = r + fraction * (bar.getWidth() - 2 * r);
        }
        // Down, move and up all happen at the same point on the vertical centre, then the looper
        // is idled so the bar's callbacks land.
        touch(bar, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_MOVE, x, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f);
        pass(0);
    }

    /** Done, once any late commit has landed: the saved files/adjust.jpg. */
    Bitmap done() {
        // Kept by reference: in mode 1 the picture is committed after the click, and the wait ends
        // once currentBitmap is a different object.
        Bitmap before = Cam12AdjustPhotoActivity.currentBitmap;
        click(R.id.doneBtn);
        if (adjust.mode == 1) {
            waitFor(() -> Cam12AdjustPhotoActivity.currentBitmap != before);
        }
        pass(400);
        waitFor(adjust::isFinishing);
        File file = new File(adjust.getFilesDir(), "adjust.jpg");
        // The stored path must name files/adjust.jpg exactly before that file is decoded.
        assertEquals(file.getAbsolutePath(), prefs.getString("adjust_result_file_path", null));
        return BitmapFactory.decodeFile(file.getPath());
    }

    int finishBroadcasts() {
        // Counts every such broadcast since the test began, so the count keeps growing across
        // several opens in one test.
        return (int) shadowOf(editor.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "finish_adjustphoto_view".equals(i.getAction())).count();
    }

    /**
     * Alpha is ignored; red, green and blue may each differ by up to tolerance.
     */
    static void assertColor(int expected, int actual, int tolerance) {
        assertEquals(Color.red(expected), Color.red(actual), tolerance);
        assertEquals(Color.green(expected), Color.green(actual), tolerance);
        assertEquals(Color.blue(expected), Color.blue(actual), tolerance);
    }

    @Test
    public void brightnessThenDoneSavesTheBrighterPictureAndTellsTheEditor() {
        open();
        click(R.id.adjust_brightness);
        assertEquals(View.VISIBLE, adjust.adjustView.getVisibility());
        slide(R.id.adjust_seekbar, 1);
        assertEquals(100, adjust.adjustSeekBar.getProgress());
        Bitmap saved = done();
        // The saved picture is 60×80, half the source, so (30, 10) samples the red half and (30,
        // 70) the blue half.
        assertEquals(60, saved.getWidth());
        assertEquals(80, saved.getHeight());
        // Every channel rises by 50: 200, 60, 60 becomes 250, 110, 110, within 4.
        assertColor(Color.rgb(250, 110, 110), saved.getPixel(30, 10), 4);
        assertColor(Color.rgb(110, 130, 250), saved.getPixel(30, 70), 4);
        assertEquals(1, finishBroadcasts());
    }

    @Test
    public void aFailedSaveShowsTheErrorAndStaysOpen() {
        open();
        // a folder where the file should go makes the write fail
        assertTrue(new File(adjust.getFilesDir(), "adjust.jpg").mkdirs());
        click(R.id.doneBtn);
        // The save runs off the main thread; the loading view going away marks the end of the
        // attempt.
        waitFor(() -> adjust.loadingView.getVisibility() == View.GONE);
        assertEquals(adjust.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertFalse(adjust.isFinishing());
        assertEquals(0, finishBroadcasts());
    }

    @Test
    public void backCancelAndBackKeyLeaveWithoutSaving() {
        // Tries three ways out, each on a fresh activity: the back button, cancel, and the back
        // key.
        for (int way = 0; way < 3; way++) {
            open();
            if (way == 0) {
                click(R.id.back_btn);
            } else if (way == 1) {
                click(R.id.cancelBtn);
            } else {
                assertTrue(adjust.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            }
            assertTrue(adjust.isFinishing());
            // Broadcasts from earlier rounds still count, so round n expects n + 1.
            assertEquals(way + 1, finishBroadcasts());
        }
        assertFalse(new File(editor.getFilesDir(), "adjust.jpg").exists());
        assertFalse(prefs.contains("adjust_result_file_path"));
    }

    @Test
    public void hueTabPreferenceOpensTheHueTab() {
        // Written before open() so the screen finds it while starting.
        prefs.edit().putBoolean("is_need_show_hue_tab", true).apply();
        open();
        pass(300);
        assertEquals(2, adjust.mode);
        assertEquals(View.VISIBLE, adjust.hueBar.getVisibility());
        assertEquals(View.VISIBLE, adjust.gpuImageView.getVisibility());
        assertEquals(View.GONE, adjust.adjustLayout.getVisibility());
    }

    @Test
    public void noPictureShowsTheErrorAndCloses() {
        // sourceBitmap is still null here, so the screen starts without a picture.
        adjust = Robolectric.buildActivity(Cam12AdjustPhotoActivity.class).setup().get();
        assertTrue(adjust.isFinishing());
        assertEquals(editor.getString(R.string.error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void colourToolsStayLiveTogetherUntilCommitted() {
        open();
        click(R.id.adjust_brightness);
        slide(R.id.adjust_seekbar, 0);
        click(R.id.adjust_saturation);
        // Saturation opens at 50, not at the 0 just left on brightness, because each tool keeps
        // its own slider value.
        assertEquals(50, adjust.adjustSeekBar.getProgress());
        slide(R.id.adjust_seekbar, 0);
        // the brightness slider comes back where it was left
        click(R.id.adjust_brightness);
        assertEquals(0, adjust.adjustSeekBar.getProgress());
        Bitmap saved = done();
        // Saturation 0 turns the pixel grey, with channels within 3 of each other. Brightness 0
        // keeps it dark, with red under 60. Together they show both tools reached the saved
        // picture.
        int top = saved.getPixel(30, 10);
        assertEquals(Color.red(top), Color.green(top), 3);
        assertEquals(Color.red(top), Color.blue(top), 3);
        assertTrue(Color.red(top) < 60);
    }

    @Test
    public void toneSliderComesBackWhereItWasLeft() {
        open();
        click(R.id.adjust_tone);
        slide(R.id.adjust_seekbar, 1);
        click(R.id.adjust_brightness);
        click(R.id.adjust_tone);
        assertEquals(100, adjust.adjustSeekBar.getProgress());
    }

    @Test
    public void hueTurnsColoursAndIsKeptWhenAnotherToolOpens() {
        open();
        click(R.id.hue_button);
        slide(R.id.hue_seekBar, 0.5f);
        // Halfway along the hue bar reads 50 in the value label.
        assertEquals("50", adjust.valueText.getText().toString());
        click(R.id.white_balance_button);
        assertEquals(6, adjust.mode);
        Bitmap saved = done();
        int top = saved.getPixel(30, 10);
        // The red top half has turned: green and blue now both exceed red.
        assertTrue(Color.green(top) > Color.red(top) && Color.blue(top) > Color.red(top));
    }

    @Test
    public void curveOfOneChannelRaisesOnlyThatChannelAndResetStraightensIt() {
        open();
        click(R.id.curve_button);
        pass(200);
        CurveView curve = adjust.curveView;
        // x is a quarter of the way across the curve's square. The first drag bends the combined
        // curve, which the reset must undo.
        float x = curve.square.left + curve.square.width() / 4;
        touch(curve, MotionEvent.ACTION_DOWN, x, curve.square.bottom - curve.square.height() / 4);
        touch(curve, MotionEvent.ACTION_UP, x, curve.square.top);
        click(R.id.curve_bar_resetBtn);
        assertEquals(View.VISIBLE, adjust.curveRgbSelectedIcon.getVisibility());
        click(R.id.curve_bar_red);
        // Choosing the red channel hides the combined-curve marker.
        assertEquals(View.INVISIBLE, adjust.curveRgbSelectedIcon.getVisibility());
        touch(curve, MotionEvent.ACTION_DOWN, x, curve.square.bottom - curve.square.height() / 4);
        touch(curve, MotionEvent.ACTION_UP, x, curve.square.bottom - curve.square.height() * 3 / 4);
        Bitmap saved = done();
        int bottom = saved.getPixel(30, 70);
        assertTrue(Color.red(bottom) > 120);
        // Red is replaced with 60 so that the check covers only green and blue: they must still
        // match BLUE. That shows only the red channel moved and the first drag was undone.
        assertColor(BLUE, Color.rgb(60, Color.green(bottom), Color.blue(bottom)), 4);
    }

    @Test
    public void sharpnessIsBakedMoreGentlyThanItsPreview() {
        open();
        click(R.id.sharpness_button);
        slide(R.id.sharpness_seekBar, 1);
        assertEquals("100", adjust.valueText.getText().toString());
        Bitmap saved = done();
        // the picture is unchanged away from the edge, and the red side of the edge is lifted
        assertColor(RED, saved.getPixel(30, 10), 4);
        int edge = 0;
        // Saved rows 34..39 lie just above the red/blue edge at row 40. The brightest red there
        // must exceed 215, above the flat 200.
        for (int y = 34; y < 40; y++) {
            edge = Math.max(edge, Color.red(saved.getPixel(30, y)));
        }
        assertTrue(edge > 215);
    }

    @Test
    public void shadowsThenWhiteBalanceBothReachTheSavedPicture() {
        open();
        click(R.id.hue_button);
        click(R.id.brightness_button);
        // the highlight/shadow tab has no icon: the hue tab no longer shows chosen
        assertEquals(editor.getColor(R.color.white_text_color), adjust.hueText.getCurrentTextColor());
        slide(R.id.shadow_seekBar, 1);
        click(R.id.white_balance_button);
        slide(R.id.temperature_seekBar, 1);
        slide(R.id.tint_seekBar, 1);
        Bitmap saved = done();
        // shadows lift red to (246, 106, 106) and blue to (115, 135, 255); then red +20 %, green and blue -20 %
        assertColor(Color.rgb(255, 85, 85), saved.getPixel(30, 10), 6);
        assertColor(Color.rgb(138, 108, 204), saved.getPixel(30, 70), 6);
    }

    @Test
    public void hslChangesOnlyTheChosenColourRange() {
        open();
        click(R.id.hsl_button);
        pass(0);
        assertEquals(HSLView.colorRange.red, adjust.hslView.getCurrentRange());
        slide(R.id.hsl_control_hue_seekBar, 1);
        // The hue slider at its end stores 100 as red's first value, index 0, in hslRangeValues.
        assertEquals(100f, adjust.hslRangeValues.get(HSLView.colorRange.red)[0], 0.01f);
        click(R.id.hsl_choose_indigo);
        // The chosen range's button is shown at full alpha 255, and red's drops to 0.
        assertEquals(0, adjust.hslRedButton.getImageAlpha());
        assertEquals(255, adjust.hslIndigoButton.getImageAlpha());
        assertEquals(HSLView.colorRange.indigo, adjust.hslView.getCurrentRange());
        slide(R.id.hsl_control_lightness_seekBar, 0);
        // back on red, its sliders show what was kept for it
        click(R.id.hsl_choose_red);
        // Switching back puts red's kept values on the sliders: hue 100, lightness 0.
        assertEquals(100f, adjust.hslHueSeekBar.value, 0.01f);
        assertEquals(0f, adjust.hslLightnessSeekBar.value, 0.01f);
        Bitmap saved = done();
        int top = saved.getPixel(30, 10);
        // In the red area green rises above 80 while red stays near 200. In the blue area blue
        // drops below 160 from the indigo lightness change.
        assertTrue(Color.green(top) > 60 + 20);
        assertEquals(200, Color.red(top), 6);
        int bottom = saved.getPixel(30, 70);
        assertTrue(Color.blue(bottom) < 200 - 40);
    }
}
