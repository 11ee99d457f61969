/*
 * Drives the image editor activity under Robolectric with native graphics. Each test writes a
 * 200×100 PNG, starts the editor on it, opens a tool page from the menu and works its controls. It
 * then confirms with zoomLayout, or leaves with repairLayout (the page's X) or Back. The helpers
 * share two fields: open() sets editor, and page() sets before to the preview the page opened on.
 * commit() polls until previewState is a different object from before, so page() must run before
 * commit(). Colour checks go through mid() on fractions of the bitmap, so they still hold after
 * crops, turns and borders change its size.
 */
package com.brinelin.imageeditlibrary.editimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brinelin.imageeditlibrary.editimage.adapter.filter.store.StoreFilterAdapter;
import com.brinelin.imageeditlibrary.editimage.ui.TextPiece;
import com.camera12.iphone12.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import lib.sticker.drawable.StickerDrawable;

/** The editor's tool pages, each opened from its menu entry, used and confirmed (or left) on a red|blue picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorToolPagesTest {
    /**
     * The editor under test, set by open(); every helper after it reads this field.
     */
    Cam12EditImageActivity editor;
    /**
     * The preview bitmap as the last page() found it; commit() waits on reference inequality with
     * it, and tests compare pixels against it.
     */
    Bitmap before;

    void idle() {
        // Runs main-looper work due within the next 300 ms of virtual time, so posted tasks and
        // short animations settle after each step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * Builds and saves the sample photo, launches the editor through its startEditImage entry from
     * a throwaway caller activity, and waits for the first preview.
     */
    void open() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        bitmap.eraseColor(Color.RED);
        // Repaints columns 100 to 199 blue, leaving columns 0 to 99 red. For example, mid(b,
        // 0.25f, 0.5f) lands on x = round(199 × 0.25) = 50 in the red half, and 0.75f lands on x =
        // 149 in the blue half.
        for (int x = 100; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                bitmap.setPixel(x, y, Color.BLUE);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument, so the file keeps the exact red
            // and blue that the colour asserts compare with.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The caller only records the intent. The next started activity is taken from its shadow
        // to build the editor, so the editor receives exactly the intent startEditImage built.
        Cam12EditImageActivity.startEditImage(caller, file.getAbsolutePath(), "", 2, "single_image_to_edit");
        editor = Robolectric.buildActivity(Cam12EditImageActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // Alternates real 10 ms sleeps, which give any background work time to run, with looper
        // idling, for at most 500 rounds until previewState is set; if it never is, later steps
        // meet null.
        for (int i = 0; i < 500 && editor.previewState == null; i++) {
            Thread.sleep(10);
            idle();
        }
        // One more idle lets work posted after the preview appeared finish before the test starts
        // clicking.
        idle();
    }

    /** Opens a tool page from the main menu. */
    View page(int menuId) {
        // before is taken after the click, so it is the picture the page opened on. The decor view
        // is returned so tests can find controls anywhere in the window.
        click(editor.findViewById(menuId));
        before = editor.previewState;
        return editor.getWindow().getDecorView();
    }

    void click(View view) {
        // performClick returns false when no click listener is set, so a control that is present
        // but unwired fails here.
        assertTrue(view.performClick());
        idle();
    }

    /** The tool bar's confirm; waits for the new picture. */
    Bitmap commit() throws Exception {
        click(editor.zoomLayout);
        // Waits on identity, not pixels: a new bitmap object must be set. After 500 rounds without
        // one, the stale before is returned and the later asserts decide.
        for (int i = 0; i < 500 && editor.previewState == before; i++) {
            Thread.sleep(10);
            idle();
        }
        // Every confirm in these tests must leave repairText at 0.
        assertEquals(0, editor.repairText);
        return editor.previewState;
    }

    static int mid(Bitmap b, float x, float y) {
        // Maps fractions with round((size − 1) × f), so 0 and 1 hit the first and last pixel. On a
        // height of 100, 0.5f gives round(49.5) = 50.
        return b.getPixel(Math.round((b.getWidth() - 1) * x), Math.round((b.getHeight() - 1) * y));
    }

    /**
     * Delivers a horizontal swipe as exactly one down, one move and one up event with the same
     * timestamp, straight into this view's dispatchTouchEvent.
     */
    void drag(View view, float x0, float y, float x1) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x0, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x1, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x1, y, 0));
    }

    @Test
    public void filterSetsOpenByPrimeAndTheChosenFilterIsApplied() throws Exception {
        open();
        View filters = page(R.id.editor_menu_filter);
        click(filters.findViewById(R.id.editor_filter_nature));
        // Without the prime preference, tapping the nature set leaves its adapter unbuilt.
        assertNull(editor.filterListFragment.natureAdapter);

        // With is_prime_month set in the default shared preferences, the same tap now builds
        // natureAdapter and installs it on filterRecycler.
        PreferenceManager.getDefaultSharedPreferences(editor).edit().putBoolean("is_prime_month", true).apply();
        click(filters.findViewById(R.id.editor_filter_nature));
        ViewGroup list = filters.findViewById(R.id.editor_filter_list);
        assertSame(editor.filterListFragment.natureAdapter, editor.filterListFragment.filterRecycler.getAdapter());
        click(filters.findViewById(R.id.editor_filter_polaroid));
        // The polaroid set lists three filters, and the third is tapped.
        assertEquals(3, list.getChildCount());
        click(list.getChildAt(2));
        // The choice previews at once on drawViewLayout's drawable, before any confirm, with the
        // red half's sample turning cyan.
        assertEquals(Color.CYAN, mid(((android.graphics.drawable.BitmapDrawable) editor.drawViewLayout.getDrawable()).getBitmap(), 0.25f, 0.5f));
        Bitmap done = commit();
        assertEquals(Color.CYAN, mid(done, 0.25f, 0.5f));
        // The blue half's sample turned yellow, so the committed filter covers both halves.
        assertEquals(Color.YELLOW, mid(done, 0.75f, 0.5f));

        // Second visit: a portrait filter is previewed and then X is tapped. previewState stays
        // the committed object, and the drawable shows the cyan picture again.
        page(R.id.editor_menu_filter);
        click(editor.findViewById(R.id.editor_filter_portrait));
        click(((ViewGroup) editor.findViewById(R.id.editor_filter_list)).getChildAt(0));
        click(editor.repairLayout);
        assertSame(before, editor.previewState);
        assertEquals(Color.CYAN, mid(((android.graphics.drawable.BitmapDrawable) editor.drawViewLayout.getDrawable()).getBitmap(), 0.25f, 0.5f));
    }

    @Test
    public void colourPagesAdjustTiltShiftAndVignette() throws Exception {
        open();
        page(R.id.editor_menu_color);
        ((SeekBar) editor.findViewById(R.id.editor_adjust_saturation)).setProgress(0);
        // Saturation 0 must give a grey with equal channels that is not black at the red half's
        // sample.
        int grey = mid(commit(), 0.25f, 0.5f);
        assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey) && Color.red(grey) > 0);

        page(R.id.editor_menu_tilt_shift);
        ((SeekBar) editor.findViewById(R.id.editor_tilt_shift_blur)).setProgress(20);
        Bitmap tilted = commit();
        // Column round(199 × 0.49) = 98, two columns left of the red|blue edge. The middle row
        // keeps its colour, while row round(99 × 0.05) = 5 near the top changes.
        assertEquals(mid(before, 0.49f, 0.5f), mid(tilted, 0.49f, 0.5f));
        assertNotEquals(mid(before, 0.49f, 0.05f), mid(tilted, 0.49f, 0.05f));

        page(R.id.editor_menu_vignette);
        ((SeekBar) editor.findViewById(R.id.editor_vignette_strength)).setProgress(100);
        Bitmap dark = commit();
        // At full strength the sample at x = 90 in the middle row is kept, while the red channel
        // of corner pixel (0, 0) drops below half.
        assertEquals(mid(before, 0.45f, 0.5f), mid(dark, 0.45f, 0.5f));
        assertTrue(Color.red(mid(dark, 0, 0)) < Color.red(mid(before, 0, 0)) / 2);
    }

    @Test
    public void shapePagesCropRotateMirrorAndBorder() throws Exception {
        open();
        page(R.id.editor_menu_crop);
        click(editor.findViewById(R.id.editor_crop_1_1));
        Bitmap square = commit();
        // A 1:1 crop of 200×100 gives 100×100. Red at x = 25 and blue at x = 74 show that the crop
        // straddles the edge and is not taken from one side.
        assertEquals(before.getHeight(), square.getWidth());
        assertEquals(before.getHeight(), square.getHeight());
        assertEquals(Color.RED, mid(square, 0.25f, 0.5f));
        assertEquals(Color.BLUE, mid(square, 0.75f, 0.5f));

        page(R.id.editor_menu_rotate);
        click(editor.findViewById(R.id.editor_rotate_right));
        Bitmap turned = commit();
        // Turning right brings the red half to the top. The delta of 2 allows a pixel or two of
        // rounding in the turned size.
        assertEquals(turned.getWidth(), turned.getHeight(), 2);
        assertEquals(Color.RED, mid(turned, 0.5f, 0.25f));
        assertEquals(Color.BLUE, mid(turned, 0.5f, 0.75f));

        page(R.id.editor_menu_mirror);
        click(editor.findViewById(R.id.editor_mirror_two));
        Bitmap mirrored = commit();
        // After mirror two, the top samples on both sides are red and the bottom-left sample is
        // blue.
        assertEquals(Color.RED, mid(mirrored, 0.1f, 0.1f));
        assertEquals(Color.RED, mid(mirrored, 0.9f, 0.1f));
        assertEquals(Color.BLUE, mid(mirrored, 0.1f, 0.9f));

        page(R.id.editor_menu_border);
        click(editor.findViewById(R.id.editor_border_black));
        ((SeekBar) editor.findViewById(R.id.editor_border_width)).setProgress(10);
        Bitmap framed = commit();
        // Border width 10 adds 2 × round(h × 0.1) to the width, where h is the height. For
        // example, h = 100 adds 20. Pixel (1, 1) lies inside the black band.
        assertEquals(mirrored.getWidth() + 2 * Math.round(mirrored.getHeight() * 0.1f), framed.getWidth());
        assertEquals(Color.BLACK, framed.getPixel(1, 1));
        assertEquals(Color.RED, mid(framed, 0.5f, 0.2f));
    }

    @Test
    public void drawnPagesFrameFlareAndDoodle() throws Exception {
        open();
        page(R.id.editor_menu_frame);
        click(editor.findViewById(R.id.editor_frame_1));
        Bitmap framed = commit();
        // Frame 1 whitens the corner pixel and keeps the left-half sample red.
        assertEquals(Color.WHITE, framed.getPixel(1, 1));
        assertEquals(Color.RED, mid(framed, 0.25f, 0.5f));

        page(R.id.editor_menu_flare);
        click(editor.findViewById(R.id.editor_flare_large));
        Bitmap flared = commit();
        int light = mid(flared, 0.5f, 0.5f);
        // The large flare lights the centre, with red and green both above 200.
        assertTrue(Color.green(light) > 200 && Color.red(light) > 200);

        page(R.id.editor_menu_paint);
        click(editor.findViewById(R.id.editor_doodle_green));
        // getBitmapRect gives the picture's place in view coordinates. The drag therefore crosses
        // the full picture width at its middle height, and the stroke covers the samples at 30 %
        // and 70 %.
        RectF rect = editor.drawViewLayout.getBitmapRect();
        drag(editor.doodleView, rect.left, rect.centerY(), rect.right);
        Bitmap drawn = commit();
        assertEquals(Color.GREEN, mid(drawn, 0.3f, 0.5f));
        assertEquals(Color.GREEN, mid(drawn, 0.7f, 0.5f));

        page(R.id.editor_menu_paint);
        // A second, higher stroke is drawn and then X is tapped. previewState stays the drawn
        // bitmap object, and the doodle view's parent is hidden again.
        drag(editor.doodleView, rect.left, rect.centerY() / 2, rect.right);
        click(editor.repairLayout);
        assertSame(drawn, editor.previewState);
        assertEquals(View.GONE, ((View) editor.doodleView.getParent()).getVisibility());
    }

    @Test
    public void layerPagesStickersTextAndTags() throws Exception {
        open();
        page(R.id.editor_menu_sticker);
        ViewGroup stickers = editor.findViewById(R.id.editor_sticker_list);
        // Six stickers are listed; the sixth is tapped, then confirmed with zoomLayout directly
        // rather than commit(), since no new picture is awaited.
        assertEquals(6, stickers.getChildCount());
        click(stickers.getChildAt(5));
        click(editor.zoomLayout);
        assertEquals(1, editor.stickerPanel.getStickerCount());
        String path = ((StickerDrawable) editor.stickerPanel.stickers.get(0).getDrawable()).path;
        assertEquals("editor_stickers/s6.png", path);
        // freeStickers is checked by substring: the chosen s6 path is not in it, while s1 and
        // doodle.png in the app's files dir are.
        assertFalse(editor.stickerFragment.freeStickers.stream().anyMatch(path::contains));
        assertTrue(editor.stickerFragment.freeStickers.stream().anyMatch("editor_stickers/s1.png"::contains));
        assertTrue(editor.stickerFragment.freeStickers.stream().anyMatch(new File(editor.getFilesDir(), "doodle.png").getPath()::contains));

        page(R.id.editor_menu_words);
        ((EditText) editor.findViewById(R.id.editor_text_input)).setText("Hello");
        click(editor.findViewById(R.id.editor_text_add));
        click(editor.zoomLayout);
        TextPiece piece = (TextPiece) editor.textStickerPanel.getChildAt(0);
        assertEquals("Hello", piece.getText().toString());
        // After confirm, the text piece is marked isFixed.
        assertTrue(piece.isFixed);

        // The tag page is opened by a direct click, not page(), so before is left unchanged.
        click(editor.findViewById(R.id.editor_menu_tag));
        ((EditText) editor.findViewById(R.id.editor_tag_input)).setText("Paris");
        click(editor.findViewById(R.id.editor_tag_add));
        click(editor.zoomLayout);
        assertEquals("Paris", ((TextView) editor.tagStickerPanel.getChildAt(0)).getText().toString());
        // After confirm no tag stays selected.
        assertNull(editor.tagStickerPanel.selected);
        assertEquals(0, editor.repairText);
    }

    @Test
    public void xOnTheLayerPagesTakesOffWhatTheyAddedSinceOpening() throws Exception {
        open();
        page(R.id.editor_menu_sticker);
        click(((ViewGroup) editor.findViewById(R.id.editor_sticker_list)).getChildAt(0));
        click(editor.zoomLayout);
        page(R.id.editor_menu_sticker);
        click(((ViewGroup) editor.findViewById(R.id.editor_sticker_list)).getChildAt(5));
        click(editor.repairLayout);
        // X removes only what the current visit added: s1, confirmed on the first visit, stays,
        // and the s6 added on the second visit is gone.
        assertEquals(1, editor.stickerPanel.getStickerCount());
        assertEquals("editor_stickers/s1.png", ((StickerDrawable) editor.stickerPanel.stickers.get(0).getDrawable()).path);

        page(R.id.editor_menu_words);
        ((EditText) editor.findViewById(R.id.editor_text_input)).setText("Hello");
        click(editor.findViewById(R.id.editor_text_add));
        click(editor.repairLayout);
        // X on the words page takes off the text added since it opened.
        assertEquals(0, editor.textStickerPanel.getChildCount());

        click(editor.findViewById(R.id.editor_menu_tag));
        ((EditText) editor.findViewById(R.id.editor_tag_input)).setText("Paris");
        click(editor.findViewById(R.id.editor_tag_add));
        click(editor.repairLayout);
        assertEquals(0, editor.tagStickerPanel.getChildCount());
        assertEquals(0, editor.repairText);
    }

    @Test
    public void theToolBarsCompareHoldsUpThePictureAsThePageFoundIt() throws Exception {
        open();
        page(R.id.editor_menu_vignette);
        ((SeekBar) editor.findViewById(R.id.editor_vignette_strength)).setProgress(100);
        RectF rect = editor.drawViewLayout.getBitmapRect();
        // Offscreen bitmap the size of workSpace; a software draw into it shows what the workspace
        // displays 2 pixels inside the picture's top-left corner.
        Bitmap shot = Bitmap.createBitmap(editor.workSpace.getWidth(), editor.workSpace.getHeight(), Bitmap.Config.ARGB_8888);
        long now = SystemClock.uptimeMillis();
        assertTrue(editor.compareBtn.isShown());
        // Holding compare shows the picture as the page found it, with a red corner.
        editor.compareBtn.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idle();
        editor.workSpace.draw(new android.graphics.Canvas(shot));
        assertEquals(Color.RED, shot.getPixel((int) rect.left + 2, (int) rect.top + 2));
        editor.compareBtn.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        // No idle before redrawing, so the switch back to the darkened preview must already have
        // happened during the UP dispatch.
        editor.workSpace.draw(new android.graphics.Canvas(shot));
        assertNotEquals(Color.RED, shot.getPixel((int) rect.left + 2, (int) rect.top + 2));
        commit();
        // After confirm, the compare button is hidden.
        assertEquals(View.GONE, editor.compareBtn.getVisibility());
    }

    @Test
    public void leavingAToolPageWithoutConfirmBringsBackTheOriginalCompare() throws Exception {
        open();
        page(R.id.editor_menu_crop);
        // originalCompareBtn is hidden while a tool page is open, and shown again after X, after
        // Back, and after X on the background page.
        assertEquals(View.GONE, editor.originalCompareBtn.getVisibility());
        click(editor.repairLayout);
        assertEquals(View.VISIBLE, editor.originalCompareBtn.getVisibility());
        page(R.id.editor_menu_filter);
        editor.onBackPressed();
        assertEquals(View.VISIBLE, editor.originalCompareBtn.getVisibility());
        // The background entry is clicked directly, so before is not updated; only the visibility
        // is checked.
        click(editor.findViewById(R.id.editor_menu_background));
        click(editor.repairLayout);
        assertEquals(View.VISIBLE, editor.originalCompareBtn.getVisibility());
    }
}
