/*
 * Tests for the double-exposure feature: a setup screen that takes a subject picture, cut out
 * automatically or by hand, and a background; a blend screen that overlays them with opacity,
 * effect, shape, adjust, paint-mask and move tools; background downloads and the background store;
 * and saving and sharing. The screens pass bitmaps through static fields of
 * Cam12DoubleExposureActivity and Cam12ExposureChangeActivity, so openBlend() fills those fields
 * directly and tearDown() clears them along with isAutoMode to keep tests apart. Network content
 * comes from a JDK HttpServer on a loopback port that serve() starts on first use and publishes
 * through the okgo.base system property; zip() builds the archives it serves. waitFor() lets
 * background work post back to the main thread.
 */
package com.example.blendexposure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.base.common.Cam12ShareActivity;
import com.camera12.iphone12.R;
import com.garbetix.singleselector.Cam12ImageProductionActivity;
import com.jalrevik.Cam12CutOutEditActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DoubleExposureTest {
    /**
     * Side of the bitmaps openBlend() installs and of the bitmap pixel() draws into.
     */
    static final int SIZE = 100;
    Application app;
    SharedPreferences prefs;
    /**
     * Null until serve() or a test creates it; tearDown() stops it.
     */
    HttpServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    @After
    public void tearDown() {
        if (server != null) {
            // Stops at once, with no grace period for open exchanges.
            server.stop(0);
        }
        // Cleared together with the static bitmaps and mode, so no later test inherits them.
        System.clearProperty("okgo.base");
        Cam12DoubleExposureActivity.srcBitmap = null;
        Cam12DoubleExposureActivity.backgroundBitmap = null;
        Cam12ExposureChangeActivity.isAutoMode = false;
    }

    static void waitFor(BooleanSupplier done) {
        // 20_000_000_000 ns is a 20-second deadline.
        long end = System.nanoTime() + 20_000_000_000L;
        while (!done.getAsBoolean()) {
            // Each pass runs 100 ms of main-looper time, which runs posted and delayed tasks;
            // yield() gives worker threads a turn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out");
            }
            Thread.yield();
        }
    }

    static Bitmap solid(int color, int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    static byte[] png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so colours decode exactly; the quality argument has no effect on PNG.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    File writePng(String name, Bitmap bitmap) throws IOException {
        File file = new File(app.getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(png(bitmap));
        }
        return file;
    }

    /**
     * Arguments come in name and hex-colour pairs, e.g. zip("bg_1", "back.png", "00FF00") gives
     * one entry bg_1/back.png holding a 20x20 green PNG.
     */
    static byte[] zip(String folder, String... namesAndColors) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int i = 0; i < namesAndColors.length; i += 2) {
                zip.putNextEntry(new ZipEntry(folder + "/" + namesAndColors[i]));
                // parseInt("00FF00", 16) is 0x00FF00 with zero alpha; OR-ing 0xFF000000 makes it
                // opaque green.
                zip.write(png(solid(Integer.parseInt(namesAndColors[i + 1], 16) | 0xFF000000, 20, 20)));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    void serve(String path, byte[] body) throws IOException {
        if (server == null) {
            // Port 0 lets the system choose a free port; one server serves every path a test
            // registers.
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.start();
            System.setProperty("okgo.base", "http://127.0.0.1:" + server.getAddress().getPort());
        }
        server.createContext(path, exchange -> {
            // Sends the exact length, so a client reading to the end gets the whole body.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
    }

    /** The blend screen as the setup screen leaves it: a red subject over a blue background. */
    Cam12ExposureChangeActivity openBlend() {
        // Sets the view size and the two bitmaps as the setup screen does before it starts the
        // blend screen.
        Cam12DoubleExposureActivity.viewWidth = SIZE;
        Cam12DoubleExposureActivity.viewHeight = SIZE;
        Cam12DoubleExposureActivity.srcBitmap = solid(Color.RED, SIZE, SIZE);
        Cam12DoubleExposureActivity.backgroundBitmap = solid(Color.BLUE, SIZE, SIZE);
        // The path names no real file; the blend screen gets its pictures from the static fields.
        Intent intent = new Intent(app, Cam12ExposureChangeActivity.class).putExtra("input_file_path", "/picked/subject.jpg");
        Cam12ExposureChangeActivity activity = Robolectric.buildActivity(Cam12ExposureChangeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void click(Cam12ExposureChangeActivity activity, View view) {
        // Zeroes lastClickTime before every click, since tests click many times within a few
        // milliseconds.
        activity.lastClickTime = 0;
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int pixel(View view, int x, int y) {
        // Draws the view into a SIZE x SIZE bitmap off screen, so its pixels can be read without
        // showing it.
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    @Test
    public void autoSetupCutsTheSubjectOutAndOpensTheBlendScreen() throws IOException {
        Bitmap photo = solid(Color.WHITE, 40, 40);
        // A 40x40 white photo with a red square from 10 to 29 on each axis, so the cut-out has a
        // clear subject.
        for (int x = 10; x < 30; x++) {
            for (int y = 10; y < 30; y++) {
                photo.setPixel(x, y, Color.RED);
            }
        }
        String path = writePng("subject.png", photo).getAbsolutePath();
        Cam12DoubleExposureActivity setup = Robolectric.buildActivity(Cam12DoubleExposureActivity.class,
                new Intent(app, Cam12DoubleExposureActivity.class).putExtra("input_file_path", path)).setup().get();
        setup.findViewById(R.id.exposure_double_auto).performClick();
        Intent[] next = new Intent[1];
        // A lambda can't assign a local, so the started intent is kept in a one-element array.
        waitFor(() -> (next[0] = shadowOf(setup).getNextStartedActivity()) != null);
        assertEquals(Cam12ExposureChangeActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(path, next[0].getStringExtra("input_file_path"));
        assertTrue(Cam12ExposureChangeActivity.isAutoMode);
        Bitmap front = Cam12DoubleExposureActivity.srcBitmap;
        // The cut-out subject is scaled to the view's width.
        assertEquals(Cam12DoubleExposureActivity.viewWidth, front.getWidth());
        assertEquals(Color.RED, front.getPixel(front.getWidth() / 2, front.getHeight() / 2));
        // For height h this reads y = h/2 - 2h/5 = h/10, above the subject, where the cut-out must
        // be transparent.
        assertEquals(0, Color.alpha(front.getPixel(front.getWidth() / 2, front.getHeight() / 2 - front.getHeight() * 2 / 5)));
        // The text bitmap must be as wide as the subject.
        assertEquals(front.getWidth(), Cam12DoubleExposureActivity.getTextBitmap().getWidth());
    }

    @Test
    public void theBlendItsPaintViewAndTheSavedPictureHoldTheWholeComposition() throws IOException {
        String path = writePng("subject.png", solid(Color.RED, 20, 20)).getAbsolutePath();
        Cam12DoubleExposureActivity setup = Robolectric.buildActivity(Cam12DoubleExposureActivity.class,
                new Intent(app, Cam12DoubleExposureActivity.class).putExtra("input_file_path", path)).setup().get();
        setup.findViewById(R.id.exposure_double_manual).performClick();
        Cam12ExposureChangeActivity a = Robolectric.buildActivity(Cam12ExposureChangeActivity.class,
                shadowOf(setup).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        int height = Cam12DoubleExposureActivity.srcBitmap.getHeight();
        assertEquals(height, a.exposureView.getHeight());
        // Ads removed, dialog skipped, Original quality and PNG remembered, so save runs at once.
        prefs.edit().putBoolean("is_remove_ad", true).putBoolean("doubleexposure_save_dialog_need_show", false)
                .putString("doubleexposure_save_quality_without_show_save_dialog", "Original")
                .putString("doubleexposure_save_format_without_show_save_dialog", ".png").apply();
        click(a, a.saveBtn);
        waitFor(() -> shadowOf(a).getNextStartedActivity() != null);
        // At Original quality the saved bitmap keeps the subject's height.
        assertEquals(height, Cam12ExposureChangeActivity.resultBitmap.getHeight());
        // the paint tab's own panels stand 8 px taller than the first ones
        click(a, a.editBtn);
        // The third argument is a delta of 8 px.
        assertEquals(height, a.bitmapView.getHeight(), 8);
    }

    // Opacity, effect, shape
    @Test
    public void opacityEffectAndShapeChangeTheBlend() {
        Cam12ExposureChangeActivity a = openBlend();
        click(a, a.opacityBtn);
        // Full opacity, so red over blue shows pure red.
        a.opacitySeekBar.setProgress(255);
        click(a, a.finishImage);
        assertEquals(Color.RED, pixel(a.exposureView, 50, 50));
        click(a, a.mixedBtn);
        // The effect at index 2 combines red 0xFF0000 over blue 0x0000FF into magenta 0xFF00FF.
        click(a, a.mixedList.getChildAt(2));
        click(a, a.finishImage);
        assertEquals(Color.MAGENTA, pixel(a.exposureView, 50, 50));
        click(a, a.shapeBtn);
        click(a, a.shapeList.getChildAt(0));
        click(a, a.finishImage);
        assertEquals(Color.MAGENTA, pixel(a.exposureView, 50, 50));
        // The first shape keeps the centre magenta but leaves the corner at (2, 2) white.
        assertEquals(Color.WHITE, pixel(a.exposureView, 2, 2));
    }

    // Adjust
    @Test
    public void adjustSaturationTurnsTheForegroundGrey() {
        Cam12ExposureChangeActivity a = openBlend();
        a.opacitySeekBar.setProgress(255);
        click(a, a.adjustBtn);
        a.findViewById(R.id.adjust_saturation).performClick();
        assertEquals(View.VISIBLE, a.adjustSeekbarLayout.getVisibility());
        // Saturation 0 should leave red, green and blue within 2 of one another, with red between
        // 20 and 120.
        a.adjustSeekBar.setProgress(0);
        click(a, a.finishImage);
        int c = pixel(a.exposureView, 50, 50);
        assertEquals(Color.red(c), Color.green(c), 2);
        assertEquals(Color.red(c), Color.blue(c), 2);
        assertTrue(Color.red(c) > 20 && Color.red(c) < 120);
    }

    // Paint mask
    @Test
    public void erasingInThePaintTabUncoversTheBackground() {
        Cam12ExposureChangeActivity a = openBlend();
        a.opacitySeekBar.setProgress(255);
        click(a, a.editBtn);
        assertTrue(a.eraseLayout.isSelected());
        // Gives the view a size, so the touch at (50, 50) lands inside it.
        a.bitmapView.layout(0, 0, SIZE, SIZE);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point erase one dot.
        a.bitmapView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        a.bitmapView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 50, 0));
        click(a, a.finishImage);
        // The erase must show as alpha 0 in the backup mask at that point.
        assertEquals(0, Color.alpha(a.backupBitmap.getPixel(50, 50)));
        // Mode two shows the background only inside the subject: the erased spot is left white.
        assertEquals(Color.WHITE, pixel(a.exposureView, 50, 50));
        assertEquals(Color.RED, pixel(a.exposureView, 5, 5));
        click(a, a.editBtn);
        // Inverting swaps the mask: the erased centre turns opaque and the untouched corner
        // transparent.
        click(a, a.invertLayout);
        assertEquals(255, Color.alpha(a.bitmapView.getBitmap().getPixel(50, 50)));
        assertEquals(0, Color.alpha(a.bitmapView.getBitmap().getPixel(5, 5)));
    }

    @Test
    public void cancellingTheEffectTabClearsTheEffectAndTheHighlight() {
        Cam12ExposureChangeActivity a = openBlend();
        click(a, a.mixedBtn);
        click(a, a.mixedList.getChildAt(2));
        assertTrue(a.mixedList.getChildAt(2).isSelected());
        click(a, a.backImage);
        // Cancel resets both the list's selection and the current mode to -1.
        assertEquals(-1, a.mixedAdapter.selectedPosition);
        assertEquals(-1, a.currentMode);
        assertFalse(a.mixedList.getChildAt(2).isSelected());
    }

    @Test
    public void moveBackgroundMakesADragMoveTheBackground() {
        Cam12ExposureChangeActivity a = openBlend();
        click(a, a.moveBgBtn);
        assertTrue(a.exposureView.moveBackground);
        // Marked changed before the drag.
        a.exposureView.setChanged(true);
        long t = SystemClock.uptimeMillis();
        a.exposureView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Drags 30 px right, from x = 10 to x = 40.
        a.exposureView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 40, 10, 0));
        a.exposureView.modeTwo = false;
        // With mode two off and alpha 0 only the background is drawn, so x = 10 is uncovered and x
        // = 60 is blue.
        a.exposureView.setmAlpha(0);
        assertEquals(0, Color.alpha(pixel(a.exposureView, 10, 50)));
        assertEquals(Color.BLUE, pixel(a.exposureView, 60, 50));
    }

    @Test
    public void aDownloadedBackgroundIsUnzippedAndBecomesTheBackground() throws IOException {
        // The background list's item at position 3 downloads bg_1.zip.
        serve("/background/bg_1.zip", zip("bg_1", "back.png", "00FF00"));
        Cam12ExposureChangeActivity a = openBlend();
        click(a, a.backgroundBtn);
        BackgroundFragment fragment = a.backgroundFragment;
        View list = fragment.getView().findViewById(R.id.exposure_bg_list);
        ((android.view.ViewGroup) list).getChildAt(3).performClick();
        // The selection moves to 3 only after the download has finished.
        waitFor(() -> fragment.selectedPosition == 3);
        File root = app.getExternalFilesDir(null);
        assertTrue(new File(root, "background/bg_1/back.png").exists());
        // The archive is unpacked into background/bg_1 and its temp copy removed.
        assertFalse(new File(root, "temp/bg_1.zip").exists());
        assertEquals(Color.GREEN, a.exposureView.getDstBmp().getPixel(50, 50));
        assertEquals(Color.GREEN, Cam12DoubleExposureActivity.backgroundBitmap.getPixel(5, 5));
        // A downloaded background sets primeRequired.
        assertTrue(a.primeRequired);
    }

    @Test
    public void cancellingADownloadDeletesThePartialFile() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/background/bg_2.zip", exchange -> {
            // Announces 1000 bytes, sends 100 and blocks on the latch, so the download stays
            // partial.
            exchange.sendResponseHeaders(200, 1000);
            exchange.getResponseBody().write(new byte[100]);
            exchange.getResponseBody().flush();
            try {
                release.await();
            } catch (InterruptedException ignored) {
            }
            exchange.close();
        });
        server.start();
        System.setProperty("okgo.base", "http://127.0.0.1:" + server.getAddress().getPort());
        Cam12ExposureChangeActivity a = openBlend();
        click(a, a.backgroundBtn);
        ((android.view.ViewGroup) a.backgroundFragment.getView().findViewById(R.id.exposure_bg_list)).getChildAt(4).performClick();
        File partial = new File(app.getExternalFilesDir(null), "temp/bg_2.zip");
        // Waits until the partial file exists before pressing cancel in the download dialog.
        waitFor(partial::exists);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.exposure_download_cancel).performClick();
        // Releases the handler so its thread can close the exchange.
        release.countDown();
        assertFalse(partial.exists());
        assertFalse(dialog.isShowing());
        // Cancelling resets the background selection to -1.
        assertEquals(-1, a.backgroundFragment.selectedPosition);
    }

    @Test
    public void storeLoadsItsConfigAndAnItemDownloadIsSentToTheBackgroundTab() throws IOException {
        serve("/background/bg_config.json", "{\"bg_thumb\":[{\"1\":\"https://res.doubleexposure.example/background/store_1.png\"}]}".getBytes());
        serve("/background/store_1.png", png(solid(Color.YELLOW, 8, 8)));
        serve("/background/store_1.zip", zip("store_1", "back.png", "00FF00", "front.png", "FF0000"));
        Cam12BackgroundStoreActivity store = Robolectric.buildActivity(Cam12BackgroundStoreActivity.class).setup().get();
        // One config entry gives one list item.
        waitFor(() -> store.list.getChildCount() == 1);
        // A read time is stored once the config has been read.
        assertTrue(prefs.getLong("read_bg_config_time", 0) > 0);
        store.list.getChildAt(0).performClick();
        waitFor(store::isFinishing);
        // Picks the store's broadcast from all the application has sent.
        Intent sent = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "click_bg_store_item".equals(i.getAction())).findFirst().get();
        assertTrue(sent.getStringExtra("bg_store_back_path").endsWith("store_1/back.png"));
        assertTrue(sent.getStringExtra("bg_store_front_path").endsWith("store_1/front.png"));
        assertTrue(sent.getStringExtra("bg_store_thumb_path").endsWith("bg_thumb/store_1.png"));
    }

    @Test
    public void aConfigThatDoesNotParseIsFetchedAgainOnTheNextVisit() throws IOException {
        // A body that is not JSON is still written to the cache file, but the read time stays 0.
        serve("/background/bg_config.json", "not a config".getBytes());
        Robolectric.buildActivity(Cam12BackgroundStoreActivity.class).setup();
        File config = new File(app.getExternalFilesDir(null), "bg_config.json");
        waitFor(config::exists);
        assertEquals(0, prefs.getLong("read_bg_config_time", 0));
    }

    @Test
    public void aConfigYoungerThanFifteenDaysIsReadFromTheCacheAndAStoreItemReachesTheBlend() throws IOException {
        File config = new File(app.getExternalFilesDir(null), "bg_config.json");
        try (OutputStream out = new FileOutputStream(config)) {
            out.write("{\"bg_thumb\":[{\"1\":\"https://a.example/x/a.png\"},{\"2\":\"https://a.example/x/b.png\"}]}".getBytes());
        }
        // 14 days is 14 * 24 * 3600 * 1000 = 1,209,600,000 ms ago, inside the fifteen days, so no
        // server is set up.
        prefs.edit().putLong("read_bg_config_time", System.currentTimeMillis() - 14L * 24 * 3600 * 1000).apply();
        Cam12BackgroundStoreActivity store = Robolectric.buildActivity(Cam12BackgroundStoreActivity.class).setup().get();
        waitFor(() -> store.list.getChildCount() == 2);

        Cam12ExposureChangeActivity a = openBlend();
        click(a, a.backgroundBtn);
        String back = writePng("back.png", solid(Color.GREEN, 20, 20)).getAbsolutePath();
        String thumb = writePng("thumb.png", solid(Color.YELLOW, 8, 8)).getAbsolutePath();
        // The same extras the store sends; an empty front path means no front layer.
        Intent item = new Intent("click_bg_store_item").setPackage(app.getPackageName())
                .putExtra("bg_store_back_path", back).putExtra("bg_store_front_path", "").putExtra("bg_store_thumb_path", thumb);
        app.sendBroadcast(item);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.GREEN, a.exposureView.getDstBmp().getPixel(50, 50));
        // A store background resets opacity to 127.
        assertEquals(127, a.opacitySeekBar.getProgress());
        assertTrue(a.primeRequired);
        click(a, a.finishImage);
        assertEquals(View.VISIBLE, a.layoutEdit.getVisibility());
        click(a, a.backImage);
        // Cancelling the tab closes the edit panel and puts the earlier background back.
        assertEquals(View.GONE, a.layoutEdit.getVisibility());
        assertNotEquals(Color.GREEN, a.exposureView.getDstBmp().getPixel(50, 50));
    }

    @Test
    public void refineCutoutOpensTheCutoutEditorAndReadsItsResultBack() throws IOException {
        // Auto mode, as the auto setup leaves it, set before the screen is built.
        Cam12ExposureChangeActivity.isAutoMode = true;
        Cam12DoubleExposureActivity.viewWidth = SIZE;
        Cam12DoubleExposureActivity.viewHeight = SIZE;
        Cam12DoubleExposureActivity.srcBitmap = solid(Color.RED, SIZE, SIZE);
        Cam12DoubleExposureActivity.backgroundBitmap = solid(Color.BLUE, SIZE, SIZE);
        ActivityController<Cam12ExposureChangeActivity> controller = Robolectric.buildActivity(Cam12ExposureChangeActivity.class,
                new Intent(app, Cam12ExposureChangeActivity.class).putExtra("input_file_path", "/picked/subject.jpg")).setup();
        Cam12ExposureChangeActivity a = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        a.opacitySeekBar.setProgress(255);
        click(a, a.cutoutBtn);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Cam12CutOutEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/picked/subject.jpg", next.getStringExtra("input_file_path"));
        Bitmap refined = solid(Color.TRANSPARENT, 50, 50);
        // The default Paint is opaque black, so the left half, x from 0 to 25, becomes the
        // subject.
        new Canvas(refined).drawRect(0, 0, 25, 50, new android.graphics.Paint());
        File temp = new File(a.getFilesDir(), "cutout_temp.png");
        try (OutputStream out = new FileOutputStream(temp)) {
            out.write(png(refined));
        }
        // Pause and resume make the screen read the temp file and delete it.
        controller.pause().resume();
        assertFalse(temp.exists());
        assertEquals(50, Cam12CutOutEditActivity.resultBitmap.getWidth());
        a.exposureView.modeTwo = false;
        // With mode two off the refined subject is black at x = 20 and the background blue at x =
        // 80.
        assertEquals(Color.BLACK, pixel(a.exposureView, 20, 50));
        assertEquals(Color.BLUE, pixel(a.exposureView, 80, 50));
    }

    @Test
    public void saveWritesToDcimRemembersTheChoiceAndOpensTheShareScreen() {
        // With this flag set the save opens the dialog; without it, the later test sees a prime
        // broadcast instead.
        prefs.edit().putBoolean("is_prime_month", true).apply();
        Cam12ExposureChangeActivity a = openBlend();
        click(a, a.saveBtn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        android.widget.TextView shown = dialog.findViewById(R.id.save_path);
        assertTrue(shown.getText().toString().endsWith(".png"));
        // The first size option is shown in the white text colour.
        assertEquals(a.getColor(R.color.white_text_color), ((android.widget.TextView) ((android.view.ViewGroup) dialog.findViewById(R.id.save_sizes)).getChildAt(0)).getCurrentTextColor());
        ((android.widget.RadioButton) dialog.findViewById(R.id.save_format_jpg)).setChecked(true);
        // Picking JPG changes the shown path's suffix at once.
        assertTrue(shown.getText().toString().endsWith(".jpg"));
        ((android.widget.CheckBox) dialog.findViewById(R.id.save_dont_ask)).setChecked(true);
        dialog.findViewById(R.id.save_ok).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(Cam12ShareActivity.class.getName(), next[0].getComponent().getClassName());
        String path = next[0].getStringExtra("extra_output");
        assertTrue(path, path.startsWith(android.os.Environment.getExternalStoragePublicDirectory("DCIM") + "/Camera/IMG_"));
        assertTrue(path.endsWith(".jpg"));
        // The first insert must record the relative folder and the JPEG MIME type.
        android.content.ContentValues row = shadowOf(a.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("DCIM/Camera", row.getAsString(android.provider.MediaStore.Images.Media.RELATIVE_PATH));
        assertEquals("image/jpeg", row.getAsString(android.provider.MediaStore.Images.Media.MIME_TYPE));
        assertFalse(prefs.getBoolean("doubleexposure_save_dialog_need_show", true));
        assertEquals("Original", prefs.getString("doubleexposure_save_quality_without_show_save_dialog", null));
        // Ticking the box stores the choice and turns the dialog off for later saves.
        assertEquals(".jpg", prefs.getString("doubleexposure_save_format_without_show_save_dialog", null));
        assertEquals(SIZE, Cam12ExposureChangeActivity.resultBitmap.getWidth());
        assertNull(a.saveSettings);
    }

    // The share screen the save opens offers the saved picture to other apps.
    @Test
    public void theShareScreenSharesTheSavedPicture() throws IOException {
        // Writes a saved picture directly, as the save would leave it.
        File saved = new File(android.os.Environment.getExternalStoragePublicDirectory("DCIM"), "Camera/IMG_1.png");
        saved.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(saved)) {
            out.write(png(solid(Color.RED, 20, 20)));
        }
        Cam12ShareActivity share = Robolectric.buildActivity(Cam12ShareActivity.class, new Intent(app, Cam12ShareActivity.class)
                .putExtra("enter_from_camera", false).putExtra("extra_output", saved.getPath())).setup().get();
        share.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        android.net.Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // Reads the shared content Uri back through the resolver and checks the picture's colour.
        assertEquals(Color.RED, android.graphics.BitmapFactory.decodeStream(app.getContentResolver().openInputStream(stream)).getPixel(5, 5));
    }

    @Test
    public void aRememberedChoiceSavesAtOnceAndWithoutPrimeTheSaveAsksForPrime() {
        Cam12ExposureChangeActivity a = openBlend();
        Dialog before = ShadowDialog.getLatestDialog();
        click(a, a.saveBtn);
        // Without prime or ad removal no save dialog opens; a prime broadcast is sent instead.
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "show_prime_view".equals(i.getAction())));

        prefs.edit().putBoolean("is_remove_ad", true).putBoolean("doubleexposure_save_dialog_need_show", false)
                .putString("doubleexposure_save_quality_without_show_save_dialog", "Medium")
                .putString("doubleexposure_save_format_without_show_save_dialog", ".png").apply();
        click(a, a.saveBtn);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertTrue(next[0].getStringExtra("extra_output").endsWith(".png"));
        // Medium halves the size: 100 → 50 px.
        assertEquals(SIZE / 2, Cam12ExposureChangeActivity.resultBitmap.getWidth());
        android.content.ContentValues row = shadowOf(a.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("image/png", row.getAsString(android.provider.MediaStore.Images.Media.MIME_TYPE));
    }

    @Test
    public void exitDialogClosesTheBlendAndTheSetupScreens() throws IOException {
        String path = writePng("subject.png", solid(Color.RED, 20, 20)).getAbsolutePath();
        Cam12DoubleExposureActivity setup = Robolectric.buildActivity(Cam12DoubleExposureActivity.class,
                new Intent(app, Cam12DoubleExposureActivity.class).putExtra("input_file_path", path)).setup().get();
        Cam12ExposureChangeActivity a = openBlend();
        click(a, a.backBtn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel in the exit dialog keeps the blend screen; Exit closes it and the setup screen.
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(a.isFinishing());
        click(a, a.backBtn);
        ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        assertTrue(setup.isFinishing());
    }

    @Test
    public void theGalleryOpensDoubleExposureAndReturnsARepickedBackground() throws IOException {
        String path = writePng("subject.png", solid(Color.RED, 20, 20)).getAbsolutePath();
        // This flag sends the gallery's pick to double exposure.
        prefs.edit().putBoolean("from_homepage_double_exposure", true).apply();
        Cam12ImageProductionActivity gallery = Robolectric.buildActivity(Cam12ImageProductionActivity.class).setup().get();
        gallery.openPicked(path);
        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Cam12DoubleExposureActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(path, next.getStringExtra("input_file_path"));

        ActivityController<Cam12DoubleExposureActivity> controller = Robolectric.buildActivity(Cam12DoubleExposureActivity.class, next).setup();
        controller.get().findViewById(R.id.exposure_double_background).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The background button asks for a gallery pick by broadcast.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "dst_select_from_gallery".equals(i.getAction())));
        String background = writePng("background.png", solid(Color.GREEN, 30, 30)).getAbsolutePath();
        // The picked background path arrives as a new intent and becomes backgroundSource.
        controller.newIntent(new Intent().putExtra("background_file_path", background));
        assertEquals(Color.GREEN, controller.get().backgroundSource.getPixel(1, 1));
    }
}
