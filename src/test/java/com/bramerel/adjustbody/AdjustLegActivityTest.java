/*
 * Robolectric tests that drive AdjustLegActivity end to end. setUp builds a plain host activity
 * and writes a striped 200x300 PNG to its files dir; open then starts the screen on that photo.
 * Each test clicks tools, drags seek bars or touches views, then checks the screen's fields,
 * toasts, dialogs, preferences and files. The helpers share the leg field, so open must run before
 * click or any field check. The download tests point the okgo.base property at a local HttpServer
 * that records each path it is asked for, and tearDown stops it and resets the flavor and property
 * so no test leaks into the next.
 */
package com.bramerel.adjustbody;

import static com.bramerel.clipboard.Cam12ClipboardScaleActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.base.common.shapeview.ScaleRotateView;
import com.camera12.iphone12.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import image.beauty.com.imagebeauty.Cam12BeautyActivity;
import lib.app.core.config.AppConfigUtils;
import shared.body.adjust.TattooDownloadHelper;

/**
 * NATIVE graphics mode makes Robolectric bitmaps hold and draw real pixels, which the getPixel,
 * sameAs, compress and decode checks below depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdjustLegActivityTest {
    /**
     * Host activity, used as the context for intents, preferences, the files dir and the
     * broadcast.
     */
    Activity caller;
    SharedPreferences prefs;
    String photoPath;
    /**
     * Set by open and read by click and by every assertion on the screen's state.
     */
    AdjustLegActivity leg;
    HttpServer server;
    /**
     * Paths the local server was asked for, in arrival order. The handler runs on the server's
     * thread, so writes lock on the list.
     */
    final List<String> requested = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        prefs = PreferenceManager.getDefaultSharedPreferences(caller);
        // Without a real pattern, a warp could leave every pixel as it was and the sameAs checks
        // would prove nothing.
        Bitmap photo = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 300; y++) {
                // x / 10 alternates every ten columns: x = 2 or x = 100 gives an even quotient (0
                // or 10) and the first colour, while x = 15 gives 1 and the second.
                photo.setPixel(x, y, (x / 10) % 2 == 0 ? 0xFFE0AC8A : 0xFF2050C0);
            }
        }
        photoPath = new File(caller.getFilesDir(), "photo.png").getPath();
        try (FileOutputStream out = new FileOutputStream(photoPath)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @After
    public void tearDown() {
        // Undoes the "cutout" flavor set by the last test.
        AppConfigUtils.flavor = "";
        // Drops the server address set by serve, so later tests do not reach a stopped server.
        System.clearProperty("okgo.base");
        if (server != null) {
            server.stop(0);
        }
    }


    /** Opens the screen with the extras its caller sends, and waits for the picture. */
    AdjustLegActivity open(String outputPath) {
        // outputPath may be null; the no-output test relies on the extra being absent.
        Intent intent = new Intent(caller, AdjustLegActivity.class).putExtra("input_path", photoPath).putExtra("output_path", outputPath);
        leg = Robolectric.buildActivity(AdjustLegActivity.class, intent).setup().get();
        // The screen sets resultBitmap only once the picture is loaded, so the test polls before
        // touching any tool.
        waitFor(() -> leg.resultBitmap != null);
        return leg;
    }

    void click(int id) {
        // performClick returns true only when a click listener ran, so a view with no listener
        // fails here.
        assertTrue(leg.findViewById(id).performClick());
        // Runs the main-looper tasks the click posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // metaState 0; the event is recycled after dispatch because obtain takes it from a pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Drags from the middle of the view to the fraction of its width given. */
    static void drag(View view, float toX, float toY) {
        // toX and toY are view coordinates, not fractions. A seek bar sets its progress from where
        // the drag ends, e.g. width * 0.9 lands near 90% of its range.
        touch(view, MotionEvent.ACTION_DOWN, view.getWidth() / 2F, view.getHeight() / 2F);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the save's toast, which comes 200 ms after the save ends. */
    void waitForToast() {
        waitFor(() -> {
            // Each poll moves the main-looper clock 50 ms, so the 200 ms delay passes after about
            // four polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return toast() != null;
        });
    }

    String toast() {
        // Null until a toast has been shown, which is what waitForToast polls for.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void slimBodyWarpsThePictureAndDoneUndoRedoAndCompareWork() {
        open("/unused/out.jpg");
        click(R.id.slim_body_ll);
        // Slim body is tool step 1; 0 means the tool list with no tool open.
        assertEquals(1, leg.stepIndex);
        assertEquals(View.VISIBLE, leg.slimerWaistView.getVisibility());
        // y = 1 stays inside the bar, so only the horizontal position sets the strength.
        drag(leg.slimBodySeekBar, leg.slimBodySeekBar.getWidth() * 0.9F, 1);
        assertTrue(leg.slimBodyActive);
        Bitmap slimmed = leg.photoSurface.getBitmap();
        assertEquals(200, slimmed.getWidth());
        // The warp must change the picture while keeping its width, and column 2 near the edge
        // must match the original.
        assertFalse(slimmed.sameAs(leg.originalCopy));
        assertEquals("the edges stay", leg.originalCopy.getPixel(2, 150), slimmed.getPixel(2, 150));
        // Done commits the preview. resultBitmap becomes the same object the surface showed, and
        // the screen goes back to step 0.
        click(R.id.doneBtn);
        assertEquals(0, leg.stepIndex);
        assertSame(slimmed, leg.resultBitmap);
        assertEquals(View.GONE, leg.doneOrCancelLayout.getVisibility());

        // While the compare view is held, the surface shows the untouched original; on release the
        // compare bitmap is cleared.
        touch(leg.compareView, MotionEvent.ACTION_DOWN, 1, 1);
        assertSame(leg.originalCopy, leg.photoSurface.compareBitmap);
        touch(leg.compareView, MotionEvent.ACTION_UP, 1, 1);
        assertNull(leg.photoSurface.compareBitmap);

        // Opening another tool and pressing last (undo) restores the original and leaves one redo
        // entry; next (redo) brings back the slimmed bitmap object itself.
        click(R.id.plumper_ll);
        click(R.id.lastBtn);
        assertTrue(leg.resultBitmap.sameAs(leg.originalCopy));
        assertEquals(1, leg.photoSurface.getNextListSize());
        click(R.id.nextBtn);
        assertSame(slimmed, leg.resultBitmap);
    }

    @Test
    public void tattooStickerIsPlacedFadedAndBakedIntoThePicture() {
        open("/unused/out.jpg");
        click(R.id.tattoo_ll);
        // Tattoo is step 4, and its list starts with three built-in stickers.
        assertEquals(4, leg.stepIndex);
        assertEquals(3, leg.muscleList.getChildCount());
        // Picking a sticker adds one ScaleRotateView to shapeLayout and shows the alpha bar.
        assertTrue(leg.muscleList.getChildAt(0).performClick());
        assertEquals(1, leg.shapeLayout.getChildCount());
        assertEquals(View.VISIBLE, leg.alphaSeekBarLayout.getVisibility());
        leg.alphaSeekBar.setProgress(50);
        ScaleRotateView sticker = (ScaleRotateView) leg.shapeLayout.getChildAt(0);
        // The test expects drawable alpha 127 for seek progress 50.
        assertEquals(127, ((BitmapDrawable) sticker.getMainDrawable()).getAlpha());
        // Done bakes the sticker into resultBitmap and empties shapeLayout.
        click(R.id.doneBtn);
        assertEquals(0, leg.shapeLayout.getChildCount());
        int baked = leg.resultBitmap.getPixel(100, 150);
        int under = leg.originalCopy.getPixel(100, 150);
        // Source-over blend with alpha 127 and expected red 0xE8. Pixel (100,150) is in the first
        // stripe with red 224, so (224*128 + 232*127)/255 = 58136/255 = 227 after integer
        // division; the delta of 3 allows for rounding.
        int expectedRed = ((under >> 16 & 0xFF) * 128 + 0xE8 * 127) / 255;
        assertEquals(expectedRed, baked >> 16 & 0xFF, 3);
        // Corner (2,2) is outside the sticker, so it must match the original exactly.
        assertEquals(leg.originalCopy.getPixel(2, 2), leg.resultBitmap.getPixel(2, 2));
    }

    @Test
    public void stickerIsChosenMirroredAndDeletedThroughItsHandles() {
        open("/unused/out.jpg");
        click(R.id.tattoo_ll);
        // Adds sticker 2 and then sticker 0; child 0 is the one added first, and new stickers
        // start unchosen.
        leg.muscleList.getChildAt(2).performClick();
        leg.muscleList.getChildAt(0).performClick();
        ScaleRotateView first = (ScaleRotateView) leg.shapeLayout.getChildAt(0);
        assertFalse(first.chosen);
        Bitmap before = ((BitmapDrawable) first.getMainDrawable()).getBitmap();
        // A tap on its centre chooses it and moves it to the last child, which draws on top.
        touch(first, MotionEvent.ACTION_DOWN, first.centerX, first.centerY);
        touch(first, MotionEvent.ACTION_UP, first.centerX, first.centerY);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.chosen);
        assertSame("the chosen sticker is brought to the front", first, leg.shapeLayout.getChildAt(1));
        // Half the scaled art width; with the centre, this finds the sticker's corners, where its
        // handles are touched.
        float half = before.getWidth() * first.scale / 2;
        // Pressing the top-right corner mirrors the sticker, so its drawable must hold a different
        // bitmap object.
        touch(first, MotionEvent.ACTION_DOWN, first.centerX + half, first.centerY - before.getHeight() * first.scale / 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(before == ((BitmapDrawable) first.getMainDrawable()).getBitmap());
        // Pressing the top-left corner removes the sticker, which leaves only the other one.
        touch(first, MotionEvent.ACTION_DOWN, first.centerX - half, first.centerY - before.getHeight() * first.scale / 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, leg.shapeLayout.getChildCount());
        // setPackage makes the broadcast explicit to the app's own package; the screen shows the
        // value with a degree sign.
        caller.sendBroadcast(new Intent("show_rotate_value").putExtra("value", 30).setPackage(caller.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("30°", leg.rotateText.getText().toString());
    }

    @Test
    public void aSlightMoveAfterTheMirrorHandleLeavesTheStickerInPlace() {
        open("/unused/out.jpg");
        click(R.id.tattoo_ll);
        leg.muscleList.getChildAt(0).performClick();
        ScaleRotateView sticker = (ScaleRotateView) leg.shapeLayout.getChildAt(0);
        // an earlier drag ends far from where the mirror handle lies
        touch(sticker, MotionEvent.ACTION_DOWN, sticker.centerX, sticker.centerY);
        touch(sticker, MotionEvent.ACTION_UP, sticker.centerX, sticker.centerY);
        shadowOf(Looper.getMainLooper()).idle();
        float x = sticker.centerX;
        float y = sticker.centerY;
        Bitmap art = ((BitmapDrawable) sticker.getMainDrawable()).getBitmap();
        // Top-right corner of the scaled art, the spot the previous test mirrors with.
        float right = x + art.getWidth() * sticker.scale / 2;
        float top = y - art.getHeight() * sticker.scale / 2;
        touch(sticker, MotionEvent.ACTION_DOWN, right, top);
        touch(sticker, MotionEvent.ACTION_MOVE, right + 1, top + 1);
        touch(sticker, MotionEvent.ACTION_UP, right + 1, top + 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The test expects the centre to follow the one-pixel move, within 0.01.
        assertEquals(x + 1, sticker.centerX, 0.01f);
        assertEquals(y + 1, sticker.centerY, 0.01f);
    }

    /**
     * Builds a zip in memory: a directory entry plus the given number of 8x8 solid PNGs named from
     * star_10 up, e.g. files = 24 gives star_10 to star_33.
     */
    static byte[] zipOf(int files) throws Exception {
        Bitmap tile = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        tile.eraseColor(0xFF00FF00);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        tile.compress(Bitmap.CompressFormat.PNG, 100, png);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("constellation/"));
            for (int i = 0; i < files; i++) {
                zip.putNextEntry(new ZipEntry("constellation/star_" + (10 + i) + ".png"));
                zip.write(png.toByteArray());
            }
        }
        return bytes.toByteArray();
    }

    /** A server on 127.0.0.1 where only the backup path serves the pack. */
    void serve(byte[] backupZip) throws Exception {
        // Port 0 lets the system pick a free loopback port, which is read back when setting the
        // property.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            synchronized (requested) {
                requested.add(path);
            }
            // Any other path, or a null zip, gets 404; a length of -1 tells HttpExchange there is
            // no body.
            boolean ok = backupZip != null && path.equals("/backup/body/constellation.zip");
            exchange.sendResponseHeaders(ok ? 200 : 404, ok ? backupZip.length : -1);
            if (ok) {
                exchange.getResponseBody().write(backupZip);
            }
            exchange.close();
        });
        server.start();
        // The download code is expected to build its URLs on this base.
        System.setProperty("okgo.base", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @Test
    public void constellationPackIsFetchedFromTheBackupUrlUnzippedAndListed() throws Exception {
        serve(zipOf(24));
        open("/unused/out.jpg");
        click(R.id.tattoo_ll);
        // The download marker shows while the pack is missing; tapping the constellation tab
        // starts the download.
        assertEquals(View.VISIBLE, leg.downloadConstellation.getVisibility());
        click(R.id.tattoos_constellation);
        waitFor(() -> leg.downloadConstellation.getVisibility() == View.GONE);
        assertFalse(leg.constellationLoading.isLoading);
        // The main path is asked first; only after its 404 is the backup asked, which serves the
        // zip.
        assertEquals(List.of("/body/constellation.zip", "/backup/body/constellation.zip"), requested);
        // Only the 24 PNG entries end up as files; the directory entry adds none.
        assertEquals(24, new File(TattooDownloadHelper.getConstellationDir(leg)).list().length);
        // With the pack present, the same tab now lists the 24 stickers instead of downloading.
        click(R.id.tattoos_constellation);
        assertEquals(24, leg.muscleList.getChildCount());
        leg.muscleList.getChildAt(0).performClick();
        assertEquals(1, leg.shapeLayout.getChildCount());
    }

    @Test
    public void downloadFailuresAndOfflineLeaveThePackMissing() throws Exception {
        // Both paths answer 404, so the download must fail after exactly two requests.
        serve(null);
        open("/unused/out.jpg");
        click(R.id.tattoo_ll);
        click(R.id.tattoos_gorgeous);
        waitFor(() -> !leg.gorgeousLoading.isLoading);
        assertEquals(leg.getString(R.string.body_download_failed), toast());
        assertEquals(2, requested.size());
        assertEquals(View.VISIBLE, leg.downloadGorgeous.getVisibility());
        // A failed download must leave no pack behind and must keep the marker visible.
        assertFalse(TattooDownloadHelper.isColoredTattooDownloaded(leg));

        ConnectivityManager connectivity = (ConnectivityManager) leg.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen must refuse to start, so no loading begins and the
        // server sees no third request.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(R.id.tattoos_abs);
        assertEquals(leg.getString(R.string.no_network_tip), toast());
        assertFalse(leg.absLoading.isLoading);
        assertEquals(2, requested.size());
    }

    @Test
    public void incompletePacksAreDroppedWhenTheScreenOpens() throws Exception {
        // A pack with only three empty files must count as incomplete and be deleted on open.
        File abs = new File(TattooDownloadHelper.getAbsDir(caller));
        abs.mkdirs();
        for (int i = 0; i < 3; i++) {
            new File(abs, i + ".png").createNewFile();
        }
        // Twenty files must count as complete: the colored pack is kept and its download marker is
        // hidden.
        File colored = new File(TattooDownloadHelper.getColoredTattooDir(caller));
        colored.mkdirs();
        for (int i = 0; i < 20; i++) {
            new File(colored, i + ".png").createNewFile();
        }
        open("/unused/out.jpg");
        assertFalse(abs.exists());
        assertEquals(View.VISIBLE, leg.downloadAbs.getVisibility());
        assertEquals(View.GONE, leg.downloadGorgeous.getVisibility());
    }

    @Test
    public void saveDialogScalesSavesToDcimAndRemembersTheChoice() {
        open("/unused/out.jpg");
        click(R.id.save_btn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        android.widget.RadioGroup sizes = dialog.findViewById(R.id.save_sizes);
        ((android.widget.RadioButton) sizes.getChildAt(2)).setChecked(true);
        ((android.widget.RadioButton) dialog.findViewById(R.id.save_format_jpg)).setChecked(true);
        ((android.widget.CheckBox) dialog.findViewById(R.id.save_dont_ask)).setChecked(true);
        dialog.findViewById(R.id.save_ok).performClick();
        waitForToast();
        // On the Robolectric default SDK the save inserts a MediaStore row, the first one
        // recorded, instead of writing outputPath.
        ContentValues row = shadowOf(leg.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("image/jpeg", row.getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertEquals("DCIM/Camera", row.getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        assertEquals(100, leg.workBitmap.getWidth());
        assertEquals(150, leg.workBitmap.getHeight());
        assertTrue(leg.outputPath.endsWith(".jpg"));
        assertEquals(leg.getString(R.string.body_saved), toast());
        // "Don't ask" stores the chosen size and format, so later saves skip the dialog.
        assertFalse(prefs.getBoolean("adjustbody_save_dialog_need_show", true));
        assertEquals("Medium", prefs.getString("adjustbody_save_quality_without_show_save_dialog", null));
        assertEquals(".jpg", prefs.getString("adjustbody_save_format_without_show_save_dialog", null));
    }

    @Test
    public void rememberedChoiceSavesWithoutTheDialogAndBelowApi29ToTheOutputPath() throws Exception {
        prefs.edit().putBoolean("adjustbody_save_dialog_need_show", false)
                .putString("adjustbody_save_quality_without_show_save_dialog", "Original")
                .putString("adjustbody_save_format_without_show_save_dialog", ".png").apply();
        String out = new File(caller.getFilesDir(), "out.jpg").getPath();
        open(out);
        int sdk = android.os.Build.VERSION.SDK_INT;
        // SDK_INT 28 sends the save down the pre-API-29 file path; the finally block restores it
        // so later tests see the real level.
        ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", 28);
        try {
            click(R.id.save_btn);
            waitForToast();
        } finally {
            ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", sdk);
        }
        // The remembered choice skips the save dialog, so only the progress dialog appears.
        assertTrue("only the progress dialog was shown", ShadowDialog.getLatestDialog() instanceof lib.app.core.dialog.LoadingDialog);
        // A ".png" format writes next to the output path with the extension swapped, at the
        // original 200 width.
        Bitmap saved = BitmapFactory.decodeFile(out.replace(".jpg", ".png"));
        assertEquals(200, saved.getWidth());
        assertEquals(leg.getString(R.string.body_saved), toast());

        // a JPEG save after the PNG one goes to a .jpg file again
        prefs.edit().putString("adjustbody_save_format_without_show_save_dialog", ".jpg").apply();
        ShadowToast.reset();
        ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", 28);
        try {
            click(R.id.save_btn);
            waitForToast();
        } finally {
            ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", sdk);
        }
        // After the PNG save, outputPath is back to the .jpg path.
        assertEquals(out, leg.outputPath);
        byte[] png = java.nio.file.Files.readAllBytes(new File(out.replace(".jpg", ".png")).toPath());
        byte[] jpeg = java.nio.file.Files.readAllBytes(new File(out).toPath());
        // 0x89 starts the PNG signature and FF D8 starts a JPEG, so each file holds the format its
        // name says.
        assertEquals("the PNG stays a PNG", (byte) 0x89, png[0]);
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
    }

    @Test
    public void withoutAnOutputPathNothingIsSaved() {
        open(null);
        // Calls showSaveDialog directly; without an output path, OK must end in the error toast
        // with no MediaStore insert.
        leg.showSaveDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.save_ok).performClick();
        waitForToast();
        assertEquals(leg.getString(R.string.error), toast());
        assertTrue(shadowOf(leg.getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void backAtTheToolsWritesBodyshapeJpgWhichTheBeautyScreenApplies() {
        // Starts the beauty screen from the host and builds it from the intent the host sent, so
        // both screens share the default preferences.
        Cam12BeautyActivity.start(caller, photoPath, "/unused/beauty.jpg", 7, null);
        org.robolectric.android.controller.ActivityController<Cam12BeautyActivity> beauty =
                Robolectric.buildActivity(Cam12BeautyActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        waitFor(() -> beauty.get().previewState != null);
        // Pausing it first means the resume below is where it picks up the body-shape result.
        beauty.pause();
        open("/unused/out.jpg");
        click(R.id.longerLeg_ll);
        // A full-width drag on the longer-leg strength stretches the 300-pixel picture past 340.
        drag(leg.strengthSeekBar, leg.strengthSeekBar.getWidth(), 1);
        assertTrue(leg.photoSurface.getBitmap().getHeight() > 340);
        click(R.id.doneBtn);
        int height = leg.resultBitmap.getHeight();
        // Back at the tool list finishes the screen and writes bodyshape.jpg, with its path stored
        // in preferences.
        click(R.id.back_to_up);
        assertTrue(leg.isFinishing());
        String path = prefs.getString("body_shape_result_file_path", null);
        assertEquals(new File(leg.getFilesDir(), "bodyshape.jpg").getPath(), path);
        assertEquals(height, BitmapFactory.decodeFile(path).getHeight());

        // On resume the beauty screen loads that file, takes its height and removes the preference
        // key.
        beauty.resume();
        waitFor(() -> beauty.get().previewState.getHeight() == height);
        assertNull(prefs.getString("body_shape_result_file_path", null));
    }

    @Test
    public void backInAToolDropsItsPreviewAndGuidesStopAtThePicture() {
        open("/unused/out.jpg");
        click(R.id.longerLeg_ll);
        drag(leg.strengthSeekBar, leg.strengthSeekBar.getWidth(), 1);
        // Dragging a guide line from y 1 up to y -500 goes past the top of the picture, so the
        // screen shows the limit toast and holds the line at 0.
        touch(leg.legView, MotionEvent.ACTION_DOWN, 100, 1);
        touch(leg.legView, MotionEvent.ACTION_MOVE, 100, -500);
        assertEquals(leg.getString(R.string.body_line_limit), toast());
        touch(leg.legView, MotionEvent.ACTION_UP, 100, -500);
        assertEquals(0F, leg.legView.lines[0], 0F);
        // The warp is redone with the moved line, so the picture grows past 400.
        assertTrue("the warp follows the moved line", leg.photoSurface.getBitmap().getHeight() > 400);
        // Back inside a tool leaves the screen open, returns to step 0 and drops the preview back
        // to the 300-pixel picture, with no result written to preferences.
        leg.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(leg.isFinishing());
        assertEquals(0, leg.stepIndex);
        assertEquals(300, leg.photoSurface.getBitmap().getHeight());
        assertEquals(1, leg.photoSurface.getLastListSize());
        assertNull(prefs.getString("body_shape_result_file_path", null));
    }

    @Test
    public void cutBgFlavourTakesTheSharedBitmapAndClearsIt() {
        // The "cutout" flavor makes the screen take the static sharedBitmap; the intent has no
        // input path.
        AppConfigUtils.flavor = "cutout";
        Bitmap shared = Bitmap.createBitmap(50, 40, Bitmap.Config.ARGB_8888);
        AdjustLegActivity.sharedBitmap = shared;
        org.robolectric.android.controller.ActivityController<AdjustLegActivity> controller =
                Robolectric.buildActivity(AdjustLegActivity.class, new Intent(caller, AdjustLegActivity.class)).setup();
        leg = controller.get();
        waitFor(() -> leg.resultBitmap != null);
        assertSame(shared, leg.resultBitmap);
        // Destroying the screen clears the static field, so the bitmap is no longer held.
        controller.destroy();
        assertNull(AdjustLegActivity.sharedBitmap);
    }
}
