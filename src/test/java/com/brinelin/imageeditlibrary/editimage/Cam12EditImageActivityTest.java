/*
 * Robolectric tests that drive the picture editor activity on a paused main looper, covering how
 * it is opened, saving, comparing and resetting, leaving, other tool screens, background packs,
 * image and text stickers, prime and coin entries, and control broadcasts. Each test opens the
 * editor through open(), which waits until previewState holds a bitmap, then acts through click()
 * and touch(), which advance the looper so posted work runs. Results from other tool screens are
 * faked by writing a picture path into default SharedPreferences and replaying the return
 * lifecycle with resume(). Test pictures are in-memory PNGs with different left and right halves,
 * so shown() can tell which image is displayed by sampling each half.
 */
package com.brinelin.imageeditlibrary.editimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.cropandrotate.Cam12CropAndRotateActivity;
import com.camera12.iphone12.R;
import com.example.doodle.Cam12MappingActivity;
import com.example.fontlibs.FontTextSticker;
import com.jalrevik.Cam12CutOutEditActivity;
import com.lanvatro.clipboard.CamCam12ClipboardShapeActivity;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.sticker.core.Sticker;
import app.sticker.item.StickerItem;
import lib.sticker.drawable.StickerDrawable;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.base.config.AppFlags;
import lib.app.core.config.AppConfigUtils;

/**
 * Native graphics mode makes Bitmap drawing and getPixel operate on real pixels, which every
 * colour assertion below depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Cam12EditImageActivityTest {
    Application app;
    SharedPreferences prefs;
    /**
     * A plain started activity used as the launching context; its shadow records intents instead
     * of starting them, so tests read the intent back and build the editor from it.
     */
    Activity caller;
    Cam12EditImageActivity editor;
    /**
     * Kept so resume() and the lifecycle tests drive the same editor instance that open() created.
     */
    ActivityController<Cam12EditImageActivity> controller;
    /**
     * Only backgroundColourAndDownloadedPack starts a server; it stays null elsewhere, hence the
     * null check in tearDown.
     */
    HttpServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Default preferences are the channel between tests and editor: tool results go in, save
        // choices and flags come out.
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // These are static values that some tests change (flavor in the prime and coin tests,
        // canExitDirectly in the leaving test, okgo.base for downloads); statics outlive a test,
        // so they are put back here.
        AppConfigUtils.flavor = "";
        AppFlags.canExitDirectly = true;
        System.clearProperty("okgo.base");
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Polls up to 500 times; each pass sleeps 10 ms of real time for work on other threads, then
     * advances the looper 50 ms, so the wait is at most about 5 s real time. A condition that is
     * already true returns at once, and the closing assertion turns a timeout into a failure.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Advances the paused looper by ms, running tasks due within that window; there is no real
     * sleep, so background threads are not waited for.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void click(View view) {
        // performClick returns true only when a click listener ran, so a view without one fails
        // here instead of silently doing nothing.
        assertTrue(view.performClick());
        idle(300);
    }

    static void touch(View view, int action, float x, float y) {
        // Builds a single-pointer event whose down time and event time are both now, with no meta
        // state; x and y are in the view's own coordinates.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * Columns left of w / 2 get color, the rest get right; for w = 200, columns 0 to 99 are color
     * and 100 to 199 are right. Passing the same colour twice gives a solid picture.
     */
    static byte[] png(int color, int w, int h, int right) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                bitmap.setPixel(x, y, x < w / 2 ? color : right);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value has no effect and decoded pixels match the chosen
        // colours exactly.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    File file(String name, byte[] bytes) throws Exception {
        // Writes into the app's files directory; a later call with the same name overwrites the
        // earlier file.
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /** A picture file: left half red, right half blue. */
    File picture(String name, int w, int h) throws Exception {
        return file(name, png(Color.RED, w, h, Color.BLUE));
    }

    /** A result another tool screen left under key: an all-green picture. */
    void result(String key, String name) throws Exception {
        // apply() writes to disk in the background but updates the in-memory values at once, so
        // the editor sees the path on its next resume.
        prefs.edit().putString(key, file(name, png(Color.GREEN, 40, 40, Color.GREEN)).getAbsolutePath()).apply();
    }

    /** Back from the other screen: the editor resumes and picks the results up. */
    void resume() {
        // The full pause, stop, restart, start, resume chain replays what happens when the user
        // returns from another activity.
        controller.pause().stop().restart().start().resume();
        idle(300);
    }

    /** The picture as shown: the pixel at the middle of its left (or right) half. */
    int shown(boolean left) {
        Bitmap b = editor.previewState;
        // Samples at a quarter and three quarters of the width on the middle row; for a 200 by 100
        // bitmap that is (50, 50) and (150, 50).
        return b.getPixel(left ? b.getWidth() / 4 : b.getWidth() * 3 / 4, b.getHeight() / 2);
    }

    /** Adds an image sticker as the doodle screen's result does, selected in the middle of the panel. */
    Sticker addSticker() throws Exception {
        // Counting first makes repeated calls work: each call writes a new file (doodle0.png,
        // doodle1.png, ...) and waits for exactly one more sticker.
        int before = editor.stickerPanel.getStickerCount();
        result("doodle_result_file_path", "doodle" + before + ".png");
        resume();
        await(() -> editor.stickerPanel.getStickerCount() == before + 1);
        return editor.stickerPanel.getCurrentSticker();
    }

    /** Taps the sticker's middle: it is selected and the sticker bar opens. */
    void select(Sticker sticker) {
        // Mapped bounds are the sticker's rectangle after its matrix, in panel coordinates, so the
        // tap lands on the sticker wherever it was moved.
        android.graphics.RectF r = sticker.getMappedBounds();
        touch(editor.stickerPanel, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY());
        touch(editor.stickerPanel, MotionEvent.ACTION_UP, r.centerX(), r.centerY());
        idle(100);
    }

    /** Opens the editor the way the production preview does, and waits for the picture. */
    void open(Intent intent) throws InterruptedException {
        // setup() runs create, start, post-create, resume and makes the activity visible.
        controller = Robolectric.buildActivity(Cam12EditImageActivity.class, intent).setup();
        editor = controller.get();
        // The picture appears asynchronously; the extra 500 ms lets layout and other posted work
        // settle after previewState is set.
        await(() -> editor.previewState != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    void openFromPreview() throws Exception {
        File file = picture("photo.png", 200, 100);
        // The test reads the recorded intent back from the caller's shadow, so it opens exactly
        // what startEditImage built.
        Cam12EditImageActivity.startEditImage(caller, file.getAbsolutePath(), "", 2, "single_image_to_edit");
        open(shadowOf(caller).getNextStartedActivity());
    }

    @Test
    public void startEditImageOpensThePictureInTheEditor() throws Exception {
        openFromPreview();
        // A 200 by 100 source must keep its 2:1 shape after loading.
        assertEquals(editor.previewState.getWidth(), editor.previewState.getHeight() * 2);
        assertEquals(200, Cam12EditImageActivity.getCurrentTool(editor));
        assertEquals(100, Cam12EditImageActivity.getMenuIndex(editor));
        assertEquals(Color.RED, shown(true));
        assertEquals(Color.BLUE, shown(false));
        // The read defaults to true, so this passes only if the editor stored false.
        assertFalse(prefs.getBoolean("edit_to_camera", true));
    }

    @Test
    public void anotherAppSendsOrEditsAPictureInTheEditor() throws Exception {
        // Robolectric resolves against the manifest's intent filters, so this checks how the
        // editor is declared to other apps.
        List<ResolveInfo> editors = app.getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_EDIT).setType("image/jpeg"), 0);
        assertEquals(Cam12EditImageActivity.class.getName(), editors.get(0).activityInfo.name);
        assertEquals(1, app.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_SEND).setType("image/png"), 0).size());

        File file = picture("shared.png", 120, 60);
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        // Naming the editor as component lets buildActivity start it with this send intent exactly
        // as it arrives.
        send.setComponent(new ComponentName(app, Cam12EditImageActivity.class));
        open(send);
        assertEquals(file.getAbsolutePath(), editor.currentPath);
        // The shared picture's path is expected both as the editor's current path and in
        // edit_result_file_path.
        assertEquals(file.getAbsolutePath(), prefs.getString("edit_result_file_path", null));
        assertEquals(Color.BLUE, shown(false));
    }

    @Test
    public void theHomeEditTilesGalleryOpensThePickedPicture() throws Exception {
        // Set before the gallery is built, since the gallery reads it when a picture is picked.
        prefs.edit().putBoolean("from_homepage_edit", true).apply();
        com.garbetix.singleselector.Cam12ImageProductionActivity gallery =
                Robolectric.buildActivity(com.garbetix.singleselector.Cam12ImageProductionActivity.class).setup().get();
        File file = picture("picked.png", 60, 30);
        gallery.openPicked(file.getAbsolutePath());
        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Cam12EditImageActivity.class.getName(), next.getComponent().getClassName());
        // The gallery is expected to close itself once it hands the picture to the editor.
        assertTrue(gallery.isFinishing());
        open(next);
        assertEquals(Color.RED, shown(true));
    }

    @Test
    public void aMissingPictureIsRefused() {
        // An empty path must start nothing and show the no_choose toast instead.
        Cam12EditImageActivity.startEditImage(caller, "", "", 2, "single_image_to_edit");
        assertNull(shadowOf(caller).getNextStartedActivity());
        assertEquals(app.getString(R.string.no_choose), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveFlattensStickersAndWritesThePictureToDcim() throws Exception {
        openFromPreview();
        // Marking doodle stickers free keeps the save from being blocked;
        // savingWithALockedStickerAsksForPrime leaves this out.
        editor.stickerFragment.freeStickers.add("doodle");
        addSticker();
        // The sticker bitmap is 40 by 40, so scale 4 makes it 160 by 160; translating by half the
        // panel size minus 80 puts its centre on the panel's centre.
        editor.stickerPanel.getCurrentSticker().matrix.setScale(4, 4);
        editor.stickerPanel.getCurrentSticker().matrix.postTranslate(editor.stickerPanel.getWidth() / 2f - 80, editor.stickerPanel.getHeight() / 2f - 80);
        click(editor.saveBtn);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.widget.CheckBox) dialog.findViewById(R.id.editor_save_remember)).setChecked(true);
        click(dialog.findViewById(R.id.editor_save_button));
        // Finishing is polled for since the save may not complete within the click's idle time.
        await(() -> editor.isFinishing());

        // The shadow content resolver records each insert, so the MediaStore row can be checked
        // without real storage.
        ContentValues row = shadowOf(editor.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("DCIM/Camera", row.getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        assertTrue(row.getAsString(MediaStore.Images.Media.DISPLAY_NAME).matches("IMG_\\d{8}_\\d{6}\\.png"));
        Bitmap saved = editor.resultBitmap;
        assertEquals(editor.previewState.getWidth(), saved.getWidth());
        assertEquals(saved.getWidth(), saved.getHeight() * 2);
        // The scaled sticker covers the centre, which turns green, while points 3 px in from each
        // edge keep the original red and blue halves.
        assertEquals(Color.GREEN, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        assertEquals(Color.RED, saved.getPixel(3, saved.getHeight() / 2));
        assertEquals(Color.BLUE, saved.getPixel(saved.getWidth() - 3, saved.getHeight() / 2));
        assertEquals(editor.outputPath, prefs.getString("edit_result_file_path", null));
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // Values stored because remember was ticked, read with null defaults so they must have
        // been written.
        assertEquals("Original", prefs.getString("edit_save_quality_without_show_save_dialog", null));
        assertEquals(".png", prefs.getString("edit_save_format_without_show_save_dialog", null));
        assertFalse(prefs.getBoolean("edit_save_dialog_need_show", true));
    }

    @Test
    public void theSaveDialogShowsItsSizesInWhiteAndThePathInTheChosenFormat() throws Exception {
        openFromPreview();
        click(editor.saveBtn);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        android.view.ViewGroup sizes = dialog.findViewById(R.id.editor_save_sizes);
        assertTrue(sizes.getChildCount() > 0);
        for (int i = 0; i < sizes.getChildCount(); i++) {
            // Every size entry in the dialog must use the white text colour.
            assertEquals(editor.getColor(R.color.white_text_color), ((TextView) sizes.getChildAt(i)).getCurrentTextColor());
        }
        TextView path = dialog.findViewById(R.id.editor_save_path);
        // The path text is also the failure message, so a mismatch shows the actual path.
        assertTrue(path.getText().toString(), path.getText().toString().matches(".*/IMG_\\d{8}_\\d{6}\\.png"));
        // Choosing JPG must rewrite the shown path with a .jpg extension.
        dialog.findViewById(R.id.editor_save_jpg).performClick();
        assertTrue(path.getText().toString().matches(".*/IMG_\\d{8}_\\d{6}\\.jpg"));
    }

    @Test
    public void savingWithALockedStickerAsksForPrime() throws Exception {
        // The doodle sticker is not marked free here, so saving must ask for prime: a prime
        // broadcast, a toast, no MediaStore insert and the editor still open.
        openFromPreview();
        addSticker();
        click(editor.saveBtn);
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "show_prime_view".equals(i.getAction())));
        assertEquals("Used prime stickers", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(editor.getContentResolver()).getInsertStatements().isEmpty());
        assertFalse(editor.isFinishing());

        // The photoeditor flavor lifts the block; the same save now inserts a row.
        AppConfigUtils.flavor = "photoeditor";
        click(editor.saveBtn);
        ContentValues row = shadowOf(editor.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("DCIM/Camera", row.getAsString(MediaStore.Images.Media.RELATIVE_PATH));
    }

    @Test
    public void resetComparesAndLeaving() throws Exception {
        openFromPreview();
        // An effect screen's result replaces the picture with solid green.
        result("photoeffect_result_file_path", "effect.png");
        resume();
        await(() -> shown(true) == Color.GREEN);

        // Holding the compare button shows the original red picture; releasing shows previewState
        // again.
        touch(editor.originalCompareBtn, MotionEvent.ACTION_DOWN, 5, 5);
        Bitmap held = ((android.graphics.drawable.BitmapDrawable) editor.drawViewLayout.getDrawable()).getBitmap();
        assertEquals(Color.RED, held.getPixel(held.getWidth() / 4, held.getHeight() / 2));
        touch(editor.originalCompareBtn, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(editor.previewState, ((android.graphics.drawable.BitmapDrawable) editor.drawViewLayout.getDrawable()).getBitmap());

        // Reset asks for confirmation; confirming restores the original picture.
        click(editor.lassoText);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        assertEquals(Color.RED, shown(true));

        // With direct exit turned off, back shows an exit dialog: cancel keeps the editor open,
        // exit closes it.
        AppFlags.canExitDirectly = false;
        editor.onBackPressed();
        android.app.Dialog exit = ShadowDialog.getLatestDialog();
        click(exit.findViewById(R.id.cancel));
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.exit));
        assertTrue(editor.isFinishing());
        // The read defaults to false and this test never sets it, so the editor must store true
        // when leaving.
        assertTrue(prefs.getBoolean("from_homepage_edit", false));
    }

    @Test
    public void backInTheMainMenuLeavesAtOnce() throws Exception {
        openFromPreview();
        // Back from the main menu must finish at once with RESULT_OK, with no dialog.
        click(editor.backBtn);
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    }

    @Test
    public void closingRightAfterAToolCommitLeavesQuietly() throws Exception {
        openFromPreview();
        // Opening the rotate tool and then clicking the zoom layout; the editor is destroyed right
        // after.
        click(editor.findViewById(R.id.editor_menu_rotate));
        assertTrue(editor.zoomLayout.performClick());
        controller.pause().stop().destroy();
        // Idling after destroy lets any work queued by the commit run against the destroyed
        // activity; the test passes only if nothing throws.
        idle(500);
        assertTrue(editor.isDestroyed());
    }

    @Test
    public void otherToolScreensResultsArePickedUpOnceOnResume() throws Exception {
        openFromPreview();
        result("croprotate_result_file_path", "crop.png");
        result("doodle_result_file_path", "doodle.png");
        resume();
        // Crop and doodle results arrive together: the picture turns green and one sticker is
        // added.
        await(() -> shown(true) == Color.GREEN && editor.stickerPanel.getStickerCount() == 1);
        // Both keys must be removed after use, so a second resume finds nothing and adds no
        // further sticker.
        assertNull(prefs.getString("croprotate_result_file_path", null));
        assertNull(prefs.getString("doodle_result_file_path", null));
        resume();
        idle(500);
        assertEquals(1, editor.stickerPanel.getStickerCount());
    }

    @Test
    public void theMenuOpensOtherToolScreensWithThePicture() throws Exception {
        openFromPreview();
        click(editor.findViewById(R.id.editor_menu_crop_rotate));
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(Cam12CropAndRotateActivity.class.getName(), next.getComponent().getClassName());
        // The crop screen gets the picture through a static field, expected to hold a bitmap as
        // wide as previewState.
        assertEquals(editor.previewState.getWidth(), Cam12CropAndRotateActivity.sourceBitmap.getWidth());
        assertTrue(editor.mainMenuFragment.needRestoreViews);
        click(editor.findViewById(R.id.editor_menu_doodle));
        assertEquals(Cam12MappingActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        // The doodle screen likewise receives a bitmap through a static field.
        assertNotNull(Cam12MappingActivity.sharedBitmap);
    }

    @Test
    public void backgroundColourAndDownloadedPack() throws Exception {
        byte[] zip;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The pack is a zip with one 20 by 20 yellow PNG under dream/.
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry("dream/a.png"));
            out.write(png(Color.YELLOW, 20, 20, Color.YELLOW));
            out.closeEntry();
        }
        zip = bytes.toByteArray();
        // Port 0 lets the system pick a free port on the loopback address.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Only the dream pack path is served; any other path gets 404 with length -1, which
            // means no body, so the light pack download fails.
            boolean ok = exchange.getRequestURI().getPath().equals("/background/dream.zip");
            exchange.sendResponseHeaders(ok ? 200 : 404, ok ? zip.length : -1);
            if (ok) {
                exchange.getResponseBody().write(zip);
            }
            exchange.close();
        });
        server.start();
        // Sets okgo.base to this server's address; the dream download below is expected to be
        // answered by it.
        System.setProperty("okgo.base", "http://127.0.0.1:" + server.getAddress().getPort());

        openFromPreview();
        click(editor.findViewById(R.id.editor_menu_background));
        idle(500);
        // Opening the background tool is expected to set repairText to 12, show the bottom bar
        // titled edit_background and draw a preset colour at the corner.
        assertEquals(12, editor.repairText);
        assertEquals(View.VISIBLE, editor.bottomBtnLayout.getVisibility());
        assertEquals(app.getString(R.string.edit_background), editor.autoBtn.getText().toString());
        Bitmap colour = editor.backgroundView.getCompoundBitmap();
        assertEquals(0xFFF44336, colour.getPixel(0, 0));

        View dream = editor.findViewById(R.id.bg_dream);
        click(dream);
        // The download icon is expected to hide once the pack is downloaded and unpacked.
        await(() -> editor.findViewById(R.id.download_dream).getVisibility() == View.GONE);
        idle(300);
        // After the pack loads, the background corner shows the pack's yellow picture.
        assertEquals(0xFFFFFF00, editor.backgroundView.getCompoundBitmap().getPixel(0, 0));

        click(editor.findViewById(R.id.bg_light));
        // The 404 must surface as the error toast, with the download icon shown again and the
        // loading indicator hidden.
        await(() -> app.getString(R.string.error).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.download_light).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.loading_light).getVisibility());

        // Committing resets repairText to 0 and bakes the yellow background into previewState,
        // while the picture's left half stays red.
        click(editor.zoomLayout);
        assertEquals(0, editor.repairText);
        assertEquals(0xFFFFFF00, editor.previewState.getPixel(0, 0));
        assertEquals(Color.RED, editor.previewState.getPixel(editor.previewState.getWidth() / 4, editor.previewState.getHeight() / 2));
    }

    @Test
    public void backgroundPackWithoutNetworkSaysSo() throws Exception {
        openFromPreview();
        click(editor.findViewById(R.id.editor_menu_background));
        // Removing the active network after the tool opens makes the next pack click report
        // no_network_tip.
        shadowOf((android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(editor.findViewById(R.id.bg_light));
        assertEquals(app.getString(R.string.no_network_tip), ShadowToast.getTextOfLatestToast());
        // Back leaves the background tool without changes: repairText returns to 0 and the picture
        // is still red.
        editor.onBackPressed();
        idle(300);
        assertEquals(0, editor.repairText);
        assertEquals(Color.RED, shown(true));
    }

    @Test
    public void stickerBarMixLayersCutoutShapeAndBorder() throws Exception {
        openFromPreview();
        Sticker first = addSticker();
        Sticker second = addSticker();
        // Selecting the top sticker opens the sticker bar.
        select(second);
        assertEquals(View.VISIBLE, editor.borderMenuLayout.getVisibility());

        click(editor.menuMix);
        assertEquals(View.VISIBLE, editor.stickerMixLayout.getVisibility());
        click(editor.mixMultiply);
        // Multiply is expected to store mix mode 4 on the selected sticker.
        assertEquals(4, ((StickerItem) second).mixMode);

        // Moving down puts the sticker at index 0 of the panel's list; moving up returns it to
        // index 1.
        click(editor.menuStickerDown);
        assertEquals(second, editor.stickerPanel.stickers.get(0));
        click(editor.menuStickerUp);
        assertEquals(second, editor.stickerPanel.stickers.get(1));

        click(editor.menuCutout);
        assertEquals(Cam12CutOutEditActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        // The cut-out screen gets the sticker's own 40 px bitmap through a static field.
        assertEquals(40, Cam12CutOutEditActivity.sourceBitmap.getWidth());

        click(editor.menuShape);
        Intent shape = shadowOf(editor).getNextStartedActivity();
        assertEquals(CamCam12ClipboardShapeActivity.class.getName(), shape.getComponent().getClassName());
        // The shape screen must receive which sticker it works on.
        assertTrue(shape.hasExtra("select_position"));

        click(editor.menuBorder);
        idle(300);
        assertTrue(editor.editStickerBorderFragment.isAdded());
        SeekBar shadow = editor.editStickerBorderFragment.stickerShadowSeekBar;
        // Calls the listener directly with fromUser true, as a drag to 200 would.
        shadowOf(shadow).getOnSeekBarChangeListener().onProgressChanged(shadow, 200, true);
        assertEquals(200, second.shadowProgress);
        // The drawable is bounded to 40 by 40 on a 44 by 44 canvas, so pixel (41, 41) lies outside
        // the sticker and only the shadow can colour it; its alpha must equal the progress.
        Bitmap drawn = Bitmap.createBitmap(44, 44, Bitmap.Config.ARGB_8888);
        second.getDrawable().setBounds(0, 0, 40, 40);
        second.getDrawable().draw(new android.graphics.Canvas(drawn));
        assertEquals(200, Color.alpha(drawn.getPixel(41, 41)));
        click(editor.editStickerBorderFragment.colorButton);
        assertEquals(View.VISIBLE, editor.pickColorLayout.getVisibility());
        // Committing the colour picker is expected to leave brightness 25, contrast 150, border
        // width 25 and the picked colour as the drawable's temperature.
        click(editor.findViewById(R.id.pick_color_commit));
        StickerDrawable drawable = (StickerDrawable) second.getDrawable();
        assertEquals(25, drawable.brightness);
        assertEquals(150, drawable.contrast);
        assertEquals(editor.clipboardColorView.getColor(), drawable.temperature);
        assertEquals(25, ((StickerItem) second).borderWidth);
    }

    @Test
    public void textStickersAddEditCopyDelete() throws Exception {
        openFromPreview();
        click(editor.findViewById(R.id.editor_menu_text));
        // Opening the text tool adds one text sticker and shows its edit panel; typed text is
        // copied to the sticker as it changes.
        assertEquals(1, editor.fontTextStickers.size());
        assertEquals(View.VISIBLE, editor.fontTextEditLayout.rootView.getVisibility());
        FontTextSticker sticker = editor.fontTextStickers.get(0);
        ((TextView) editor.fontTextEditLayout.rootView.findViewById(R.id.ed_content)).setText("Hello");
        idle(300);
        assertEquals("Hello", sticker.getText());
        click(editor.fontTextEditLayout.confirmImage);
        idle(500);

        // currentPoints holds the sticker's corner coordinates; tapping the point at indices 6 and
        // 7 is expected to add a copy with the same text.
        float[] p = sticker.currentPoints;
        touch(sticker, MotionEvent.ACTION_DOWN, p[6], p[7]);
        touch(sticker, MotionEvent.ACTION_UP, p[6], p[7]);
        idle(500);
        assertEquals(2, editor.fontTextStickers.size());
        assertEquals("Hello", editor.fontTextStickers.get(1).getText());

        FontTextSticker copy = editor.fontTextStickers.get(1);
        p = copy.currentPoints;
        // Tapping the copy's point at indices 0 and 1 is expected to delete it, leaving only the
        // first sticker.
        touch(copy, MotionEvent.ACTION_DOWN, p[0], p[1]);
        touch(copy, MotionEvent.ACTION_UP, p[0], p[1]);
        idle(500);
        assertEquals(1, editor.fontTextStickers.size());
        assertEquals(sticker, editor.fontTextStickers.get(0));
    }

    @Test
    public void primeAndCoinEntries() throws Exception {
        openFromPreview();
        // The prime entry is visible by default, and tapping it broadcasts show_prime_view.
        assertEquals(View.VISIBLE, editor.mPrimeLayout.getVisibility());
        click(editor.mPrimeLayout);
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "show_prime_view".equals(i.getAction())));

        AppConfigUtils.flavor = "coin";
        prefs.edit().putInt("coin_quantity", 7).apply();
        // The old editor is finished and a new one opened so the coin flavor and quantity are read
        // when it is created.
        editor.finish();
        openFromPreview();
        assertEquals("7", editor.mCoinText.getText().toString());
        // Forced visible so the click is tested whatever visibility the editor chose; the coin
        // count must show 7.
        editor.mCoinLayout.setVisibility(View.VISIBLE);
        click(editor.mCoinLayout);
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "show_coin_system_view".equals(i.getAction())));
    }

    @Test
    public void broadcastsDriveTheTopBar() throws Exception {
        openFromPreview();
        // Each broadcast is limited to this package; a button-click broadcast with a name opens
        // the bottom bar with that title and hides the main toolbar.
        Intent open = new Intent("receiver_btn_click").putExtra("btn_name", app.getString(R.string.fliter)).setPackage(app.getPackageName());
        app.sendBroadcast(open);
        idle(100);
        assertEquals(View.VISIBLE, editor.bottomBtnLayout.getVisibility());
        assertEquals(app.getString(R.string.fliter), editor.autoBtn.getText().toString());
        assertEquals(View.GONE, editor.mainToolbar.getVisibility());

        // The failure broadcast closes the bottom bar again.
        app.sendBroadcast(new Intent("receiver_btn_click_fail").setPackage(app.getPackageName()));
        idle(100);
        assertEquals(View.GONE, editor.bottomBtnLayout.getVisibility());

        // The rotate value is shown in degrees, 45 as "45°".
        app.sendBroadcast(new Intent("show_rotate_value").putExtra("value", 45).setPackage(app.getPackageName()));
        idle(100);
        assertEquals("45\u00b0", editor.rotateDegreeText.getText().toString());

        // The add-tag broadcast sets repairText to 7 and titles the bar with the tag string.
        app.sendBroadcast(new Intent("receiver_show_addtagfragment").setPackage(app.getPackageName()));
        idle(100);
        assertEquals(7, editor.repairText);
        assertEquals(app.getString(R.string.tag), editor.autoBtn.getText().toString());

        // The finish broadcast must close the editor.
        app.sendBroadcast(new Intent("finish_activity").setPackage(app.getPackageName()));
        idle(100);
        assertTrue(editor.isFinishing());
    }
}
