/*
 * Exercises the clipboard photo editor and its shape screen under Robolectric with native
 * graphics. setUp starts a loopback HttpServer that answers each request path with the bytes
 * stored under it in files, or with 404, and puts its address in the okgo.base system property.
 * Tests put zipped packs under BASE before clicking what downloads them. open() starts the editor
 * on a 200 by 100 red PNG, and menu() and click() press controls and drain the main looper.
 * preview(), center(), sent() and the shared preferences show what the editor drew and passed on.
 * tearDown stops the server and clears the shape screen's statics.
 */
package com.lanvatro.clipboard;

import static com.bramerel.clipboard.Cam12ClipboardScaleActivityTest.near;
import static com.bramerel.clipboard.Cam12ClipboardScaleActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.camera12.iphone12.R;
import com.garbetix.singleselector.Cam12ImageProductionActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClipboardEditorTest {
    /**
     * Request path prefix for packs; a test serves a pack by putting its zip into files under BASE
     * plus the file name.
     */
    static final String BASE = "/photo_editor/resource/s20_camera/Clipboard/";
    HttpServer server;
    /**
     * Maps a request path to its response body; any path without a key gets a 404.
     */
    final Map<String, byte[]> files = new HashMap<>();
    /**
     * Kept so tests can pause and resume the editor that was opened last.
     */
    ActivityController<CamCam12ClipboardActivity> controller;
    CamCam12ClipboardActivity screen;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free loopback port, which is read back when the property
        // is built.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = files.get(exchange.getRequestURI().getPath());
            // A length of -1 sends the 404 with no body, and a 200 carries exactly the stored
            // bytes.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        System.setProperty("okgo.base", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        // Clearing the property and the shape screen's static bitmaps keeps one test's values from
        // reaching the next. stop(0) closes the server without a grace delay.
        System.clearProperty("okgo.base");
        server.stop(0);
        CamCam12ClipboardShapeActivity.sourceBitmap = null;
        CamCam12ClipboardShapeActivity.stickerBitmap = null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Quality 100 is passed, although PNG encoding is lossless and ignores it; the bytes become
     * pack entries or server bodies.
     */
    static byte[] png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    static Bitmap solid(int color, int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * Takes alternating entry names and byte arrays; for example zip("a.png", bytes, "rect.txt",
     * text) makes two entries. An odd count fails with ArrayIndexOutOfBoundsException, and a wrong
     * type fails with ClassCastException. The stream is closed before toByteArray so the zip's
     * central directory is included.
     */
    static byte[] zip(Object... entries) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (int i = 0; i < entries.length; i += 2) {
                out.putNextEntry(new ZipEntry((String) entries[i]));
                out.write((byte[]) entries[i + 1]);
            }
        }
        return bytes.toByteArray();
    }

    /** A picture file the gallery would hand over. */
    static String photo(int color, String name) throws Exception {
        // Reusing a name overwrites the earlier file, so the latest colour wins.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            solid(color, 200, 100).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** The editor as the gallery starts it, with a red photo. */
    CamCam12ClipboardActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CamCam12ClipboardActivity.class)
                .putExtra("file_path", photo(Color.RED, "photo.png"));
        // setup() takes the activity through create, start and resume, and the idle drains work
        // posted during startup.
        controller = Robolectric.buildActivity(CamCam12ClipboardActivity.class, intent).setup();
        screen = controller.get();
        idle();
        return screen;
    }

    void menu(int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    /**
     * The child at a laid-out index equals the adapter position only for items that are on screen.
     */
    static void click(RecyclerView list, int position) {
        list.getChildAt(position).performClick();
        idle();
    }

    /**
     * For the 200 by 100 photo this reads pixel (100, 50).
     */
    static int center(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Draws previewLayout at its current size into a new bitmap, so pixel checks see what the
     * screen shows; a zero-size layout would make createBitmap throw.
     */
    Bitmap preview() {
        View view = screen.previewLayout;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Dispatches a single ACTION_DOWN at view coordinates with no matching UP, then recycles the
     * event.
     */
    static void touch(View view, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * True if any broadcast the app sent has this action and is addressed to the app's own
     * package; a matching action without setPackage does not count.
     */
    static boolean sent(String action) {
        List<Intent> intents = shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (Intent intent : intents) {
            if (action.equals(intent.getAction()) && RuntimeEnvironment.getApplication().getPackageName().equals(intent.getPackage())) {
                return true;
            }
        }
        return false;
    }

    /** Colours and a downloaded graphic pack become the background; exit keeps it. */
    @Test
    public void backgroundPanelSetsColoursAndADownloadedPack() throws Exception {
        // ByTypeFour.zip holds one 20 by 20 blue PNG; the panel's graphic pack is fetched under
        // this name.
        files.put(BASE + "ByTypeFour.zip", zip("blue.png", png(solid(Color.BLUE, 20, 20))));
        open();
        menu(R.id.clipboard_menu_bg);
        final ClipboardBgFragment bg = (ClipboardBgFragment) screen.backgroundFragment;
        // Item 4 of the default list gives a black background, and item 2 selects transparency and
        // records it in is_select_transparent_bg.
        click(bg.backgroundList, 4);
        assertTrue(near(Color.BLACK, center(screen.backgroundBitmap)));
        click(bg.backgroundList, 2);
        assertTrue(prefs().getBoolean("is_select_transparent_bg", false));

        bg.graphicLayout.performClick();
        // The download and unzip finish after the click, so the test polls until the pack's
        // adapter exists. The adapter then lists 5 items, and the download badge is hidden.
        waitFor(() -> bg.fourAdapter != null);
        assertEquals(View.GONE, bg.downloadGraphicIcon.getVisibility());
        assertEquals(5, bg.fourAdapter.getItemCount());
        // getFileName for item 1 must build a real path, not one that ends in null.
        assertFalse(bg.fourAdapter.getFileName(screen, 1).endsWith("null"));
        // In the pack list, item 4 is the blue image; it replaces the background and clears the
        // transparency flag.
        click(bg.backgroundList, 4);
        assertTrue(near(Color.BLUE, center(screen.backgroundBitmap)));
        assertFalse(prefs().getBoolean("is_select_transparent_bg", true));

        // Exit hides the panel, keeps the blue background in savedBitmap and releases the
        // fragment's rootView.
        bg.exitButton.performClick();
        idle();
        assertEquals(View.GONE, screen.backgroundPanel.getVisibility());
        assertTrue(near(Color.BLUE, center(screen.savedBitmap)));
        assertNull(bg.rootView);
    }

    /** Offline a pack only toasts; a failed download toasts the error and keeps the badge. */
    @Test
    public void packDownloadsOfflineAndFailing() throws Exception {
        open();
        menu(R.id.clipboard_menu_bg);
        final ClipboardBgFragment bg = (ClipboardBgFragment) screen.backgroundFragment;
        ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so that it can be restored after the offline check.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, tapping the dream pack only shows the no_network_tip toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        bg.dreamLayout.performClick();
        idle();
        assertEquals(screen.getString(R.string.no_network_tip), ShadowToast.getTextOfLatestToast());

        // Back online, the light pack has no entry in files, so the server answers 404. The error
        // toast appears, the download badge stays visible and no adapter is created.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        bg.lightLayout.performClick();
        waitFor(() -> screen.getString(R.string.error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, bg.downloadLightIcon.getVisibility());
        assertNull(bg.threeAdapter);
    }

    /** Pick photo: the home page is asked for a photo; the gallery hands it back, the panel sets it. */
    @Test
    public void replacePhotoGoesThroughTheGalleryBackToThePanel() throws Exception {
        open();
        menu(R.id.clipboard_menu_bg);
        ClipboardBgFragment bg = (ClipboardBgFragment) screen.backgroundFragment;
        // Item 0 asks the home page for a new photo with the clipboard_replace_bg_photo broadcast.
        click(bg.backgroundList, 0);
        assertTrue(sent("clipboard_replace_bg_photo"));

        // With from_homepage_clipboard_replace_bg_photo set, the gallery's openPicked finishes and
        // passes the green photo on toward the editor.
        prefs().edit().putBoolean("from_homepage_clipboard_replace_bg_photo", true).apply();
        Cam12ImageProductionActivity gallery = Robolectric.buildActivity(Cam12ImageProductionActivity.class).setup().get();
        gallery.openPicked(photo(Color.GREEN, "green.png"));
        assertTrue(gallery.isFinishing());
        // Pausing and resuming the editor makes it take the picked photo as the background and
        // remove clipboard_replace_bg_photo_path.
        controller.pause().resume();
        assertTrue(near(Color.GREEN, center(screen.backgroundBitmap)));
        assertNull(prefs().getString("clipboard_replace_bg_photo_path", null));
    }

    /** Width, corner and colour reach the photo's border; the shape tab opens the shape screen. */
    @Test
    public void borderPanelDrawsTheBorderAndOpensTheShapeScreen() throws Exception {
        open();
        menu(R.id.clipboard_menu_border);
        ClipboardBorderFragment border = (ClipboardBorderFragment) screen.borderFragment;
        // Colour item 4 is black, and the seek bars set border width 100 and corner 0. The drawn
        // preview then shows black 2 px inside the photo's left edge and red at its centre.
        click(border.backgroundList, 4);
        border.borderSeekBar.setProgress(100);
        border.cornerSeekBar.setProgress(0);
        assertEquals(100, screen.stickerView.border);
        assertEquals(Color.BLACK, screen.stickerView.borderColor);
        RectF photo = screen.stickerView.getPhotoRect();
        Bitmap drawn = preview();
        assertTrue(near(Color.BLACK, drawn.getPixel((int) photo.left + 2, (int) photo.centerY())));
        assertTrue(near(Color.RED, drawn.getPixel((int) photo.centerX(), (int) photo.centerY())));

        // The border panel's dream pack is ByTypeOne.zip with a single green image. Choosing its
        // item 4 turns useColor off and paints the border with that image.
        files.put(BASE + "ByTypeOne.zip", zip("green.png", png(solid(Color.GREEN, 20, 20))));
        final ClipboardBorderFragment panel = border;
        border.bgDreamLayout.performClick();
        waitFor(() -> panel.typeTwoAdapter != null);
        assertEquals(View.GONE, border.downloadDream.getVisibility());
        click(border.backgroundList, 4);
        assertFalse(screen.stickerView.useColor);
        assertTrue(near(Color.GREEN, preview().getPixel((int) photo.left + 2, (int) photo.centerY())));

        // The shape tab starts CamCam12ClipboardShapeActivity with select_position 0 and passes it
        // the red photo in its static sourceBitmap and stickerBitmap.
        border.bgShapeLayout.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CamCam12ClipboardShapeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("select_position", -1));
        assertTrue(near(Color.RED, center(CamCam12ClipboardShapeActivity.sourceBitmap)));
        assertTrue(near(Color.RED, center(CamCam12ClipboardShapeActivity.stickerBitmap)));
    }

    /** The shape screen cuts the photo, and the editor takes the cut photo back. */
    @Test
    public void shapeScreenCutsThePhotoForTheEditor() throws Exception {
        // The shape screen opens directly with a 100 by 100 red source and select_position 1.
        // Triangle plus commit stores position 3 and writes the cut PNG, whose path goes in
        // clipboard_shape_result_file_path.
        CamCam12ClipboardShapeActivity.sourceBitmap = solid(Color.RED, 100, 100);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CamCam12ClipboardShapeActivity.class).putExtra("select_position", 1);
        CamCam12ClipboardShapeActivity shape = Robolectric.buildActivity(CamCam12ClipboardShapeActivity.class, intent).setup().get();
        shape.findViewById(R.id.clipboard_shape_triangle).performClick();
        shape.findViewById(R.id.clipboard_shape_commit).performClick();
        assertTrue(shape.isFinishing());
        assertEquals(3, prefs().getInt("image_shape_select_position", -1));
        Bitmap cut = BitmapFactory.decodeFile(prefs().getString("clipboard_shape_result_file_path", null));
        // Pixel (2, 2) lies outside the triangle and is transparent, while (50, 90), low and
        // centred, stays red.
        assertEquals(0, Color.alpha(cut.getPixel(2, 2)));
        assertTrue(near(Color.RED, cut.getPixel(50, 90)));

        // Opening the editor then reads the stored shape: the sticker reports position 3, the
        // edited photo has the transparent corner, and the path preference is removed.
        open();
        assertEquals(3, screen.stickerView.getShapeItemSelectPosition());
        assertEquals(0, Color.alpha(screen.editedBitmap.getPixel(2, 2)));
        assertNull(prefs().getString("clipboard_shape_result_file_path", null));
    }

    /** A second shape is cut from the photo, not from the first shape: "none" brings the corners back. */
    @Test
    public void aNewShapeIsCutFromTheWholePhoto() throws Exception {
        open();
        menu(R.id.clipboard_menu_border);
        // Each pass cuts a shape from what the shape tab hands over, then resumes the editor to
        // apply it. After circle and then none, the photo's top-left corner is red again, which
        // holds only if none started from the whole photo and not from the circle.
        for (int shapeId : new int[]{R.id.clipboard_shape_circle, R.id.clipboard_shape_none}) {
            ((ClipboardBorderFragment) screen.borderFragment).bgShapeLayout.performClick();
            Intent next = shadowOf(screen).getNextStartedActivity();
            CamCam12ClipboardShapeActivity shape = Robolectric.buildActivity(CamCam12ClipboardShapeActivity.class, next).setup().get();
            shape.findViewById(shapeId).performClick();
            shape.findViewById(R.id.clipboard_shape_commit).performClick();
            controller.pause().resume();
        }
        RectF photo = screen.stickerView.getPhotoRect();
        assertTrue(near(Color.RED, preview().getPixel((int) photo.left + 2, (int) photo.top + 2)));
    }

    /** A frame not on disk is downloaded with progress, unzipped and applied; commit stores it. */
    @Test
    public void framePanelDownloadsAppliesAndStoresAFrame() throws Exception {
        // A 100 by 100 green frame with the square 25..75 cleared to transparent. rect.txt gives
        // that window as fractions: 25 / 100 = 0.25 and 75 / 100 = 0.75.
        Bitmap frame = solid(Color.GREEN, 100, 100);
        Canvas canvas = new Canvas(frame);
        canvas.clipRect(25, 25, 75, 75);
        canvas.drawColor(Color.TRANSPARENT, android.graphics.PorterDuff.Mode.CLEAR);
        files.put(BASE + "frame_cartoon_1.zip", zip("frame.png", png(frame), "rect.txt", "0.25 0.25 0.75 0.75".getBytes()));
        open();
        menu(R.id.clipboard_menu_frame);
        ClipboardFrameFragment panel = (ClipboardFrameFragment) screen.frameFragment;
        ((ViewGroup) panel.frameList.getChildAt(1)).findViewById(R.id.icon).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The frame counts as applied once clipRectF is set; by then the dialog has closed with
        // its bar at 100.
        waitFor(() -> screen.clipImageView.clipRectF != null);
        assertFalse(dialog.isShowing());
        assertEquals(100, ((com.base.common.UI.seekbar.NumberProgressBar) dialog.findViewById(R.id.number_bar)).getProgress());
        assertEquals(1, panel.selectedPosition);
        RectF window = screen.clipImageView.getClipRect();
        RectF bounds = screen.clipImageView.getBitmapRect();
        Bitmap drawn = preview();
        // The frame's green shows 3 px inside the picture's top-left corner, and the window's
        // centre shows the red photo.
        assertTrue(near(Color.GREEN, drawn.getPixel((int) bounds.left + 3, (int) bounds.top + 3)));
        assertTrue(near(Color.RED, drawn.getPixel((int) window.centerX(), (int) window.centerY())));

        // Commit stores both the mode and the position as 1 and hides the frame container.
        panel.btnCommit.performClick();
        idle();
        assertEquals(1, prefs().getInt("select_item_mode", -1));
        assertEquals(1, prefs().getInt("select_item_position", -1));
        assertEquals(View.GONE, screen.frameFragmentContainer.getVisibility());

        // a new choice left by exit gives back the stored frame
        menu(R.id.clipboard_menu_frame);
        // Choosing item 0 clears the clip window, and exit then restores the frame that commit
        // stored.
        panel = (ClipboardFrameFragment) screen.frameFragment;
        ((ViewGroup) panel.frameList.getChildAt(0)).findViewById(R.id.icon).performClick();
        assertNull(screen.clipImageView.clipRectF);
        panel.btnExit.performClick();
        idle();
        assertNotNull(screen.clipImageView.clipRectF);
    }

    /** Flower and nature frames past the first ask for prime instead of downloading. */
    @Test
    public void lockedFramesAskForPrime() throws Exception {
        open();
        menu(R.id.clipboard_menu_frame);
        ClipboardFrameFragment panel = (ClipboardFrameFragment) screen.frameFragment;
        // On the nature tab, cell 1 carries the prime icon. Tapping it broadcasts show_prime_view,
        // opens no download dialog and leaves selectedPosition at -1.
        panel.natureTab.performClick();
        assertEquals(View.VISIBLE, ((ViewGroup) panel.frameList.getChildAt(1)).findViewById(R.id.prime_icon).getVisibility());
        ((ViewGroup) panel.frameList.getChildAt(1)).findViewById(R.id.icon).performClick();
        assertTrue(sent("show_prime_view"));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(-1, panel.selectedPosition);

        // With is_prime_month set, cell 1 on the flower tab loses the icon, and its tap opens the
        // download dialog.
        prefs().edit().putBoolean("is_prime_month", true).apply();
        panel.flowerTab.performClick();
        assertEquals(View.GONE, ((ViewGroup) panel.frameList.getChildAt(1)).findViewById(R.id.prime_icon).getVisibility());
        ((ViewGroup) panel.frameList.getChildAt(1)).findViewById(R.id.icon).performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    /** The loupe takes the colour under the finger for the background, then for the border. */
    @Test
    public void loupePicksTheColourUnderTheFinger() throws Exception {
        open();
        menu(R.id.clipboard_menu_bg);
        // Background item 1 shows the loupe layer in place of the panel. A touch at the photo's
        // centre picks red, and commit makes red the background, hides the layer and sets
        // clipboard_bg_pick_color to false.
        click(((ClipboardBgFragment) screen.backgroundFragment).backgroundList, 1);
        assertEquals(View.VISIBLE, screen.colorPickLayout.getVisibility());
        assertEquals(View.GONE, screen.backgroundPanel.getVisibility());
        RectF photo = screen.stickerView.getPhotoRect();
        touch(screen.colorView, photo.centerX(), photo.centerY());
        assertTrue(near(Color.RED, screen.colorView.getColor()));
        screen.findViewById(R.id.clipboard_pick_commit).performClick();
        assertTrue(near(Color.RED, center(screen.backgroundBitmap)));
        assertEquals(View.GONE, screen.colorPickLayout.getVisibility());
        assertFalse(prefs().getBoolean("clipboard_bg_pick_color", true));

        // A blue background gives the border picker a colour that differs from the red photo.
        screen.setBackgroundBitmap(solid(Color.BLUE, 200, 100));
        menu(R.id.clipboard_menu_border);
        ClipboardBorderFragment border = (ClipboardBorderFragment) screen.borderFragment;
        // Border item 1 sets the static borderColorPicking flag. Touching 2 px inside the
        // picture's top-left samples the blue, and commit copies the picked colour to the
        // sticker's border, whose width is then 50.
        click(border.backgroundList, 1);
        assertTrue(CamCam12ClipboardActivity.borderColorPicking);
        RectF bounds = screen.clipImageView.getBitmapRect();
        touch(screen.colorView, bounds.left + 2, bounds.top + 2);
        screen.findViewById(R.id.clipboard_pick_commit).performClick();
        assertEquals(screen.colorView.getColor(), screen.stickerView.borderColor);
        assertTrue(near(Color.BLUE, screen.stickerView.borderColor));
        assertEquals(50, screen.stickerView.border);
    }

    /** Save writes the picture inside the background for the image editor and closes. */
    @Test
    public void saveWritesTheResultForTheImageEditor() throws Exception {
        open();
        // The saved PNG is as wide as the picture bounds rounded to whole pixels. It is red at the
        // centre and white at (1, 1) from the default background.
        RectF bounds = screen.clipImageView.getBitmapRect();
        screen.findViewById(R.id.clipboard_save).performClick();
        assertTrue(screen.isFinishing());
        // Saving also sends finish_clipboard_view to the app's own package.
        assertTrue(sent("finish_clipboard_view"));
        Bitmap saved = BitmapFactory.decodeFile(prefs().getString("clipboard_result_file_path", null));
        assertEquals(Math.round(bounds.width()), saved.getWidth());
        assertTrue(near(Color.RED, center(saved)));
        assertTrue(near(Color.WHITE, saved.getPixel(1, 1)));

        // A second editor with the transparent item 2 saves the same corner with alpha 0, while
        // the photo stays red.
        open();
        menu(R.id.clipboard_menu_bg);
        click(((ClipboardBgFragment) screen.backgroundFragment).backgroundList, 2);
        screen.findViewById(R.id.clipboard_save).performClick();
        saved = BitmapFactory.decodeFile(prefs().getString("clipboard_result_file_path", null));
        assertEquals(0, Color.alpha(saved.getPixel(1, 1)));
        assertTrue(near(Color.RED, center(saved)));
    }

    /** Without a picture the editor says so and closes. */
    @Test
    public void editorWithoutAPictureCloses() {
        // Built without a file_path extra, the editor finishes during setup and shows the error
        // toast.
        CamCam12ClipboardActivity empty = Robolectric.buildActivity(CamCam12ClipboardActivity.class).setup().get();
        assertTrue(empty.isFinishing());
        assertEquals(empty.getString(R.string.error), ShadowToast.getTextOfLatestToast());
    }
}
