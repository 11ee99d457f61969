/*
 * Robolectric tests, with native graphics, for the cut-out editor Cam12CutOutActivity and its
 * DrawView. photo() builds a blue picture with a red block standing for the subject, write() saves
 * a bitmap to the caller's files, and open() starts the editor with that path and an optional
 * border colour, then waits until loading ends. The tests use auto cut-out, lasso, erase and
 * repair brushes, zoom and compare, undo and redo, the guide and exit dialogs, and saving to
 * cutout_temp.png. They check pixel alpha and colour on the view's current bitmap or the saved PNG
 * through line(), touch() and at().
 */
package com.jalrevik;

import static com.bramerel.clipboard.Cam12ClipboardScaleActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.camera12.iphone12.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Cam12CutOutActivityTest {
    static final int RED = 0xFFD02020;
    static final int BLUE = 0xFF2050C0;
    Activity caller;
    Cam12CutOutActivity cut;
    DrawView view;

    @Before
    public void setUp() {
        // A plain launched activity supplies the files directory and the context for building
        // intents.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** 120 x 160, blue, with a red block (the subject) from (30, 40) to (90, 120). */
    static Bitmap photo() {
        // The red block covers x 30..89 and y 40..119, the middle half of each axis (30/120 =
        // 0.25, 120/160 = 0.75), so at(..., 0.5f, 0.5f) lands on red while (0.05, 0.05) and (0.1,
        // 0.5) land on blue.
        Bitmap photo = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        photo.eraseColor(BLUE);
        for (int y = 40; y < 120; y++) {
            for (int x = 30; x < 90; x++) {
                photo.setPixel(x, y, RED);
            }
        }
        return photo;
    }

    String write(Bitmap bitmap, String name, Bitmap.CompressFormat format) throws Exception {
        File file = new File(caller.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 matters only for JPEG; PNG is lossless, so the exact RED value reads
            // back.
            bitmap.compress(format, 100, out);
        }
        return file.getPath();
    }


    Cam12CutOutActivity open(String path, Integer border) {
        Intent intent = new Intent(caller, Cam12CutOutActivity.class);
        if (path != null) {
            intent.putExtra("CUTOUT_EXTRA_SOURCE", path);
        }
        if (border != null) {
            intent.putExtra("CUTOUT_EXTRA_BORDER_COLOR", border);
        }
        cut = Robolectric.buildActivity(Cam12CutOutActivity.class, intent).setup().get();
        view = cut.drawView;
        // The loading view being gone and pendingBitmap being null together mark the picture as
        // loaded into the view; waitFor polls until both hold.
        waitFor(() -> cut.loadingView.getVisibility() == View.GONE && view.pendingBitmap == null);
        return cut;
    }

    void click(int id) {
        assertTrue(cut.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger line through the view's points, drawn where the brush works (offset above it). */
    static void line(DrawView view, float... xy) {
        // Every point is shifted down by brushOffset, so the brush, which works that far above the
        // finger, acts at the coordinates given.
        float offset = view.brushOffset();
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(0, 0, action, xy[i], xy[i + 1] + offset, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        // The up repeats the last point so the stroke ends where it stopped; idling then runs any
        // work the view posted.
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1] + offset, 0);
        view.dispatchTouchEvent(up);
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The pixel at a share of the picture's width and height. */
    static int at(Bitmap bitmap, float fx, float fy) {
        // Fractions are truncated to a pixel: on a 120-wide bitmap 0.5 gives column 60.
        return bitmap.getPixel((int) (bitmap.getWidth() * fx), (int) (bitmap.getHeight() * fy));
    }

    @Test
    public void autoCutoutKeepsTheSubjectAndSaveWritesCutoutTempPng() throws Exception {
        open(write(photo(), "photo.png", Bitmap.CompressFormat.PNG), null);
        // The view must keep the picture's 120:160 aspect within 0.02.
        assertEquals(120f / 160, (float) view.getWidth() / view.getHeight(), 0.02f);
        click(R.id.auto_layout);
        waitFor(() -> cut.autoBtn.isActivated());
        // After auto cut-out the corner must be transparent, the centre still red, and undo
        // enabled.
        assertEquals(0, Color.alpha(at(view.currentBitmap, 0.05f, 0.05f)));
        assertEquals(RED, at(view.currentBitmap, 0.5f, 0.5f));
        assertTrue(cut.undoBtn.isEnabled());
        click(R.id.save_btn);
        waitFor(cut::isFinishing);
        // Save must write cutout_temp.png in the activity's files at the same width as the view's
        // bitmap, with the same transparent corner and red centre.
        Bitmap saved = BitmapFactory.decodeFile(new File(cut.getFilesDir(), "cutout_temp.png").getPath());
        assertEquals(view.currentBitmap.getWidth(), saved.getWidth());
        assertEquals(0, Color.alpha(at(saved, 0.05f, 0.05f)));
        assertEquals(RED, at(saved, 0.5f, 0.5f));
    }

    @Test
    public void lassoGoClearsOutsideARingAndInsideOneHoldingTheCorner() throws Exception {
        open(write(photo(), "photo.png", Bitmap.CompressFormat.PNG), null);
        click(R.id.lasso_layout);
        assertEquals(View.VISIBLE, cut.lassoGoBtn.getVisibility());
        float w = view.getWidth(), h = view.getHeight();
        // The lasso is a rectangle from 20% to 80% of each side; after lasso_go a point at 10% of
        // the width, outside it, must be transparent while the centre stays red.
        line(view, w * 0.2f, h * 0.2f, w * 0.8f, h * 0.2f, w * 0.8f, h * 0.8f, w * 0.2f, h * 0.8f);
        assertTrue(view.lassoPending);
        click(R.id.lasso_go);
        waitFor(() -> view.undoBitmaps.size() == 1);
        assertEquals(0, Color.alpha(at(view.currentBitmap, 0.1f, 0.5f)));
        assertEquals(RED, at(view.currentBitmap, 0.5f, 0.5f));
        // The second ring starts off the view at (-5, -5) and covers the top-left corner to 60%;
        // this time the inside is cleared, so the centre turns transparent while (0.7, 0.7) stays
        // red. Each lasso_go must add one undo entry, and undo then restores the centre and
        // enables redo.
        line(view, -5, -5, w * 0.6f, -5, w * 0.6f, h * 0.6f, -5, h * 0.6f);
        click(R.id.lasso_go);
        waitFor(() -> view.undoBitmaps.size() == 2);
        assertEquals(0, Color.alpha(at(view.currentBitmap, 0.5f, 0.5f)));
        assertEquals(RED, at(view.currentBitmap, 0.7f, 0.7f));
        click(R.id.undo_layout);
        assertEquals(RED, at(view.currentBitmap, 0.5f, 0.5f));
        assertTrue(cut.redoBtn.isEnabled());
    }

    @Test
    public void eraseAndRepairBrushesWorkAboveTheFingerWithUndoAndRedo() throws Exception {
        open(write(photo(), "photo.png", Bitmap.CompressFormat.PNG), null);
        assertTrue(cut.manualBtn.isActivated());
        float w = view.getWidth(), h = view.getHeight();
        // In the manual mode the editor opens in, a full-width line at mid height must erase the
        // centre yet leave the point at 30% of the height red.
        line(view, 0, h / 2, w, h / 2);
        assertEquals(0, Color.alpha(at(view.currentBitmap, 0.5f, 0.5f)));
        assertEquals(RED, at(view.currentBitmap, 0.5f, 0.3f));
        click(R.id.undo_layout);
        assertEquals(RED, at(view.currentBitmap, 0.5f, 0.5f));
        assertTrue(cut.redoBtn.isEnabled());
        click(R.id.redo_layout);
        assertEquals(0, Color.alpha(at(view.currentBitmap, 0.5f, 0.5f)));
        click(R.id.repair_layout);
        // A one-pixel repair stroke at the centre must restore red there, while (0.3, 0.5), erased
        // by the earlier line, stays transparent.
        line(view, w / 2, h / 2, w / 2 + 1, h / 2);
        assertEquals(RED, at(view.currentBitmap, 0.5f, 0.5f));
        assertEquals(0, Color.alpha(at(view.currentBitmap, 0.3f, 0.5f)));
        // Before this loop one entry is on the undo list (erase, undo, redo) and repair adds a
        // second; ten more strokes make twelve, yet the count must be 10, so the list holds at
        // most ten.
        for (int i = 0; i < 10; i++) {
            line(view, w / 4, h / 4, w / 4 + 1, h / 4);
        }
        assertEquals(10, view.undoBitmaps.size());
    }

    /** An event of one or two fingers; the first at (x0, y0), the second at (x1, y1). */
    static MotionEvent touch(int action, float... xy) {
        // Pointer ids equal their index, so with four values the second finger gets id 1.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // This longer obtain form is the one that accepts several pointers with their own ids and
        // coordinates.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void aPinchDuringAStrokeDrawsNoLineFromWhereTheStrokeStarted() throws Exception {
        open(write(photo(), "photo.png", Bitmap.CompressFormat.PNG), null);
        float w = view.getWidth(), h = view.getHeight(), y = view.brushOffset();
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, w / 2, h * 0.05f + y));
        // A second finger goes down and up while the first stays put, then the first moves from 5%
        // to 95% of the height; the centre must stay red, so no stroke is drawn once a second
        // pointer has appeared.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                w / 2, h * 0.05f + y, w * 0.9f, h * 0.05f + y));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                w / 2, h * 0.05f + y, w * 0.9f, h * 0.05f + y));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, w / 2, h * 0.95f + y));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, w / 2, h * 0.95f + y));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RED, at(view.currentBitmap, 0.5f, 0.5f));
    }

    @Test
    public void zoomModePansInsteadOfErasingAndCompareShowsTheOriginalWhileHeld() throws Exception {
        open(write(photo(), "photo.png", Bitmap.CompressFormat.PNG), null);
        click(R.id.zoom_layout);
        // In zoom mode drawing is off, so a 30-pixel drag must pan instead of erase: the centre
        // stays red and the picture's origin maps to x 30 in view coordinates.
        assertFalse(view.drawEnabled);
        float w = view.getWidth(), h = view.getHeight();
        line(view, w / 2, h / 2, w / 2 + 30, h / 2);
        assertEquals(RED, at(view.currentBitmap, 0.5f, 0.5f));
        float[] origin = {0, 0};
        view.toView().mapPoints(origin);
        assertEquals(30, origin[0], 0.5f);
        View compare = cut.findViewById(R.id.compare_btn);
        // showOriginal must be true only while compare is held down and false again on release.
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(view.showOriginal);
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertFalse(view.showOriginal);
    }

    @Test
    public void guideOpensAndClosesAndBackAsksOnlyAfterChanges() throws Exception {
        open(write(photo(), "photo.png", Bitmap.CompressFormat.PNG), null);
        click(R.id.guide_btn);
        Dialog guide = ShadowDialog.getLatestDialog();
        assertNotNull(((android.widget.ImageView) guide.findViewById(R.id.cutout_guide_img)).getDrawable());
        guide.findViewById(R.id.cutout_guide_exit).performClick();
        assertFalse(guide.isShowing());
        // After a stroke, back must open an exit dialog rather than finish, and its exit button
        // finishes; a freshly opened editor with no changes must finish at once on the back key.
        line(view, 10, 10, 40, 10);
        click(R.id.back_btn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(cut.isFinishing());
        dialog.findViewById(R.id.exit).performClick();
        assertTrue(cut.isFinishing());
        open(write(photo(), "photo.png", Bitmap.CompressFormat.PNG), null);
        assertTrue(cut.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(cut.isFinishing());
    }

    @Test
    public void borderColourOutlinesTheSavedCutout() throws Exception {
        open(write(photo(), "photo.png", Bitmap.CompressFormat.PNG), Color.GREEN);
        click(R.id.auto_layout);
        waitFor(() -> cut.autoBtn.isActivated());
        click(R.id.save_btn);
        waitFor(cut::isFinishing);
        Bitmap saved = BitmapFactory.decodeFile(new File(cut.getFilesDir(), "cutout_temp.png").getPath());
        // With a border colour the saved image must be 90 pixels wider than the view, 45 on each
        // side; 20 pixels left of the subject's edge, at 45 plus a quarter of the view width, must
        // be green, the corner transparent and the centre red.
        assertEquals(view.getWidth() + 90, saved.getWidth());
        int subjectLeft = 45 + Math.round(view.getWidth() * 0.25f);
        assertEquals(Color.GREEN, saved.getPixel(subjectLeft - 20, saved.getHeight() / 2));
        assertEquals(0, Color.alpha(saved.getPixel(2, 2)));
        assertEquals(RED, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    }

    @Test
    public void loadsLargePicturesAtAQuarterAndTurnsByExifBelowApi29() throws Exception {
        // A 3600-wide picture must load at a quarter, 900 wide. The JPEG gets a rotate-90 tag and
        // SDK_INT is forced to 28 and restored in finally; the 120 x 160 picture must then load
        // 160 wide with imageRotation 0, so the pixels themselves were turned.
        Bitmap wide = Bitmap.createBitmap(3600, 8, Bitmap.Config.ARGB_8888);
        open(write(wide, "wide.png", Bitmap.CompressFormat.PNG), null);
        assertEquals(900, Cam12CutOutActivity.originalBitmap.getWidth());
        String jpeg = write(photo(), "turned.jpg", Bitmap.CompressFormat.JPEG);
        ExifInterface exif = new ExifInterface(jpeg);
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            open(jpeg, null);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals(0, cut.imageRotation);
        assertEquals(160, Cam12CutOutActivity.originalBitmap.getWidth());
    }

    @Test
    public void noPictureShowsErrorsAndAutoReportsRecognitionFailure() {
        // Opening with no source must toast the error string; with originalBitmap also cleared,
        // auto cut-out must still activate, toast recognition_failure and leave drawView in place.
        open(null, null);
        assertEquals(cut.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        Cam12CutOutActivity.originalBitmap = null;
        click(R.id.auto_layout);
        waitFor(() -> cut.autoBtn.isActivated());
        assertEquals(cut.getString(R.string.recognition_failure), ShadowToast.getTextOfLatestToast());
        assertNotNull(cut.drawView);
    }
}
