/*
 * Drives the cutout editor under Robolectric with native graphics. open() puts a source photo and
 * a RED-only cutout of it into the editor's static fields, builds the activity and runs the main
 * looper. click() presses a view and drains the looper. Each test then calls line() across the
 * drawing view or presses the repair, auto, undo or save controls. It checks the resulting pixels,
 * the undo and redo state, the saved PNG or the is_exit_cutout_activity preference.
 */
package com.jalrevik;

import static com.jalrevik.Cam12CutOutActivityTest.RED;
import static com.jalrevik.Cam12CutOutActivityTest.at;
import static com.jalrevik.Cam12CutOutActivityTest.line;
import static com.jalrevik.Cam12CutOutActivityTest.photo;
import static com.bramerel.clipboard.Cam12ClipboardScaleActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.camera12.iphone12.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Cam12CutOutEditActivityTest {
    /**
     * Set by open(); each test calls open() before using it, and backAndFinishBroadcastClose calls
     * it twice, so afterwards this holds the second activity.
     */
    Cam12CutOutEditActivity edit;
    /**
     * The editor's drawing view, read after setup so that its laid-out width and height can give
     * the stroke coordinates.
     */
    DrawViewEdit view;

    /** Opens the editor as the image editor does: the sticker's source and its cutout in the statics. */
    Cam12CutOutEditActivity open() {
        // A plain started activity serves as the Context for the launch Intent.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap source = photo();
        Cam12CutOutEditActivity.sourceBitmap = Bitmap.createBitmap(source);
        // A mutable ARGB_8888 copy is needed for setPixel. Within x < 120 and y < 160, every pixel
        // that is not RED is set to 0, which is fully transparent, so the cutout keeps only RED
        // pixels.
        Bitmap cutout = source.copy(Bitmap.Config.ARGB_8888, true);
        for (int y = 0; y < 160; y++) {
            for (int x = 0; x < 120; x++) {
                if (cutout.getPixel(x, y) != RED) {
                    cutout.setPixel(x, y, 0);
                }
            }
        }
        // The Intent below carries no extras, so these static fields are what hand the two
        // pictures to the editor, and they must be set before it is built.
        Cam12CutOutEditActivity.resultBitmap = cutout;
        // Reset explicitly because the field is static and would otherwise keep whatever an
        // earlier open() left.
        Cam12CutOutEditActivity.rotationDegrees = 0;
        edit = Robolectric.buildActivity(Cam12CutOutEditActivity.class, new Intent(caller, Cam12CutOutEditActivity.class))
                .setup().get();
        view = edit.drawView;
        // Idling 600 ms of main-looper time lets work the editor posts during setup run before the
        // tests read bitmaps or press buttons.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return edit;
    }

    /**
     * Asserts that the view handled the click, then runs queued main-looper tasks so the effect is
     * visible to the next assertion.
     */
    void click(int id) {
        assertTrue(edit.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A horizontal stroke across the middle, in manual mode, makes the middle of the cutout
     * transparent. Saving writes cutout_temp.png in the files dir with that band clear, RED kept
     * above it and the corner still transparent, and it sets is_exit_cutout_activity.
     */
    @Test
    public void erasedCutoutIsSavedToCutoutTempPng() {
        open();
        // The editor opens in manual mode, and the cutout's corner is already transparent, as
        // open() left it.
        assertTrue(edit.manualBtn.isActivated());
        assertEquals(0, Color.alpha(at(view.currentBitmap, 0.1f, 0.1f)));
        float w = view.getWidth(), h = view.getHeight();
        line(view, 0, h / 2, w, h / 2);
        click(R.id.save_btn);
        // The file is read only once the activity is finishing, which the test takes as the end of
        // the save.
        waitFor(edit::isFinishing);
        Bitmap saved = BitmapFactory.decodeFile(new File(edit.getFilesDir(), "cutout_temp.png").getPath());
        assertEquals(0, Color.alpha(at(saved, 0.5f, 0.5f)));
        assertEquals(RED, at(saved, 0.5f, 0.3f));
        assertEquals(0, Color.alpha(at(saved, 0.1f, 0.1f)));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(edit).getBoolean("is_exit_cutout_activity", false));
    }

    /**
     * In repair mode a stroke at 10% height turns a transparent row of the cutout back into the
     * source's pixel value. One undo returns to the opened result, which leaves nothing more to
     * undo but enables redo.
     */
    @Test
    public void repairRestoresTheSourceAndUndoFallsBackToTheResult() {
        open();
        click(R.id.repair_layout);
        float w = view.getWidth(), h = view.getHeight();
        line(view, 0, h * 0.1f, w, h * 0.1f);
        assertEquals(0xFF2050C0, at(view.currentBitmap, 0.5f, 0.1f));
        click(R.id.undo_layout);
        assertEquals(0, Color.alpha(at(view.currentBitmap, 0.5f, 0.1f)));
        assertFalse(edit.undoBtn.isEnabled());
        assertTrue(edit.redoBtn.isEnabled());
    }

    /**
     * After an erasing stroke, auto mode rebuilds the cutout from the source: the centre is RED
     * again, the corner stays transparent and the undo list holds two entries.
     */
    @Test
    public void autoCutoutFromTheSourceReplacesTheResult() {
        open();
        line(view, 0, view.getHeight() / 2f, view.getWidth(), view.getHeight() / 2f);
        click(R.id.auto_layout);
        // The auto cutout can finish after the click returns, so the test polls until the auto
        // button is activated before it checks pixels.
        waitFor(() -> edit.autoBtn.isActivated());
        assertEquals(RED, at(view.currentBitmap, 0.5f, 0.5f));
        assertEquals(0, Color.alpha(at(view.currentBitmap, 0.1f, 0.1f)));
        assertEquals(2, view.undoList.size());
    }

    /**
     * Both exits are checked, each on a fresh activity: the back key finishes the editor and
     * records is_exit_cutout_activity, and a package-scoped receiver_finish broadcast finishes the
     * second one.
     */
    @Test
    public void backAndFinishBroadcastClose() {
        open();
        edit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(edit.isFinishing());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(edit).getBoolean("is_exit_cutout_activity", false));
        open();
        // setPackage keeps the broadcast inside this app, and idling the looper delivers it before
        // isFinishing is checked.
        edit.sendBroadcast(new Intent("receiver_finish").setPackage(edit.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(edit.isFinishing());
    }
}
