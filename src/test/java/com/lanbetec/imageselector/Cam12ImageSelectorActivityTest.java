/*
 * Tests the image selector against a Robolectric FakeMediaProvider. setUp fills it with three
 * Camera images and one older Screenshots image, each a MediaStore row backed by a real PNG.
 * open() launches the selector with max_select_count and is_single extras and polls until its
 * folders field is set. Tests then tap grid cells, preview cells, zoom, detail and back, and read
 * the returned select_result paths through result(). The static selectedImages list is cleared in
 * setUp because two tests seed it before opening, to model picks kept from an earlier visit.
 */
package com.lanbetec.imageselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.camera12.iphone12.R;
import com.lanbetec.imageselector.entry.Image;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class Cam12ImageSelectorActivityTest {
    private Application app;
    /**
     * Paths of the Camera images in insertion order. Index i is also grid cell i, because i = 0
     * has the newest date and the grid lists the newest first.
     */
    private final List<String> camera = new ArrayList<>();
    private String screenshot;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Registers the fake provider under the MediaStore authority, so the inserts below and
        // later queries on that authority reach it.
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        // Granted here so the default tests see media access; the permission tests deny it again
        // before opening.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        // selectedImages is static and survives from test to test, so it is emptied before any
        // test seeds it.
        Cam12ImageSelectorActivity.selectedImages.clear();
        // Camera holds the three newest images, newest first; Screenshots one older image.
        for (int i = 0; i < 3; i++) {
            // The widths 300, 301 and 302 let tests tell the images apart by size. The dates
            // 1_700_000_300, 1_700_000_299 and 1_700_000_298 seconds make IMG_0 the newest.
            camera.add(image("Camera", "IMG_" + i + ".png", 300 + i, 200, 1_700_000_300L - i));
        }
        // Dated 1_600_000_000 seconds, older than every Camera image, so Screenshots sorts after
        // Camera.
        screenshot = image("Screenshots", "shot.png", 120, 90, 1_600_000_000L);
    }

    /** A MediaStore row and, at the _data it names, a real PNG of w x h. */
    private String image(String folder, String name, int w, int h, long seconds) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/" + folder + "/");
        Uri row = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        String path;
        // The _data path is read back from the new row so the PNG can be written where the row
        // says it lives.
        try (Cursor c = app.getContentResolver().query(row, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            path = c.getString(0);
        }
        File file = new File(path);
        // mkdirs creates the folder chain that the path names; ImageIO then writes a black RGB PNG
        // of w by h.
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", file);
        values.clear();
        // SIZE, DATE_ADDED in seconds and DATE_TAKEN in milliseconds are written after the PNG,
        // since the byte length exists only then. For 1_700_000_299 seconds, DATE_TAKEN becomes
        // 1_700_000_299_000.
        values.put(MediaStore.Images.Media.SIZE, file.length());
        values.put(MediaStore.Images.Media.DATE_ADDED, seconds);
        values.put(MediaStore.Images.Media.DATE_TAKEN, seconds * 1000);
        app.getContentResolver().update(row, values, null, null);
        return path;
    }

    /** Started as the home page starts it for a collage, after the scan has delivered. */
    private Cam12ImageSelectorActivity open(int max, boolean single) throws InterruptedException {
        Intent intent = new Intent(app, Cam12ImageSelectorActivity.class)
                .putExtra("max_select_count", max).putExtra("is_single", single);
        Cam12ImageSelectorActivity activity = Robolectric.buildActivity(Cam12ImageSelectorActivity.class, intent).setup().get();
        // Polls with 10 ms sleeps and looper idles for up to 2000 rounds, about 20 s of sleep,
        // until the scan sets folders. The final idle lets the lists bind what was delivered.
        for (int i = 0; i < 2000 && activity.folders == null; i++) {
            Thread.sleep(10);
            idle();
        }
        idle();
        return activity;
    }

    /**
     * Advances the main looper by 500 ms so that posted and delayed UI work runs.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Clicks the i-th laid-out child of the grid. That equals adapter position i only while every
     * cell is on screen, as it is with these few images.
     */
    private static void tapCell(Cam12ImageSelectorActivity a, int i) {
        a.imageRecycler.getChildAt(i).performClick();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Requires the activity to be finishing with RESULT_OK, then returns the select_result path
     * list from its result Intent.
     */
    @SuppressWarnings("unchecked")
    private static ArrayList<String> result(Activity a) {
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        return shadowOf(a).getResultIntent().getStringArrayListExtra("select_result");
    }

    /**
     * The Camera folder, with the three newest images, is shown first. The folder button opens the
     * list and its mask, where row 1 is Screenshots with count 1. Choosing that row swaps the grid
     * to its one image and hides both the list and the mask.
     */
    @Test
    public void listsFoldersAndSwitchesThroughTheSlidingList() throws Exception {
        Cam12ImageSelectorActivity a = open(9, false);
        assertEquals("Camera", a.folderNameText.getText().toString());
        assertEquals(3, a.imageRecycler.getChildCount());
        assertEquals(View.GONE, a.folderRecycler.getVisibility());

        a.findViewById(R.id.btn_folder).performClick();
        idle();
        assertEquals(View.VISIBLE, a.folderRecycler.getVisibility());
        assertEquals(View.VISIBLE, a.maskingView.getVisibility());
        View screenshots = a.folderRecycler.getChildAt(1);
        assertEquals("Screenshots", text(screenshots, R.id.tv_folder_item_name));
        assertEquals("1", text(screenshots, R.id.tv_folder_item_count));

        screenshots.performClick();
        idle();
        assertEquals("Screenshots", a.folderNameText.getText().toString());
        assertEquals(1, a.imageRecycler.getChildCount());
        assertEquals(View.GONE, a.folderRecycler.getVisibility());
        assertEquals(View.GONE, a.maskingView.getVisibility());
    }

    /**
     * With max 2, the third tap is refused: the count reads (2), the confirm text reads
     * Confirm(2/2), the strip has two cells and cell 2 hides its zoom button. Clicking preview
     * cell 0 removes IMG_0 and leaves camera.get(1), which confirm then returns.
     */
    @Test
    public void picksUpToTheMaxThenReturnsThePaths() throws Exception {
        Cam12ImageSelectorActivity a = open(2, false);
        tapCell(a, 0);
        tapCell(a, 1);
        tapCell(a, 2);
        idle();
        assertEquals("(2)", a.countText.getText().toString());
        assertEquals("Confirm(2/2)", a.confirmText.getText().toString());
        assertEquals(2, a.previewRecycler.getChildCount());
        assertEquals(View.GONE, a.imageRecycler.getChildAt(2).findViewById(R.id.iv_zoom).getVisibility());

        a.previewRecycler.getChildAt(0).performClick();
        idle();
        assertEquals("(1)", a.countText.getText().toString());
        assertEquals(1, a.previewRecycler.getChildCount());
        assertEquals(Arrays.asList(camera.get(1)), Arrays.asList(Cam12ImageSelectorActivity.selectedImages.get(0).path));

        a.confirmButton.performClick();
        assertEquals(Arrays.asList(camera.get(1)), result(a));
    }

    /**
     * A static pick made before opening enables confirm at once and counts as 1 of the maximum of
     * 9.
     */
    @Test
    public void picksKeptFromTheLastVisitCanBeConfirmedAtOnce() throws Exception {
        // as when the puzzle screen sends the user back to reselect
        Cam12ImageSelectorActivity.selectedImages.add(new Image(camera.get(1)));
        Cam12ImageSelectorActivity a = open(9, false);
        assertTrue(a.confirmButton.isEnabled());
        assertEquals("Confirm(1/9)", a.confirmText.getText().toString());
    }

    /**
     * Zoom on cell 2 previews IMG_2, whose width 302 is 300 + 2 from setUp. The select button
     * closes the preview and adds that image to the picks, and the go-to-collage text returns it
     * alone.
     */
    @Test
    public void zoomPreviewSelectsTheImage() throws Exception {
        Cam12ImageSelectorActivity a = open(9, false);
        a.imageRecycler.getChildAt(2).findViewById(R.id.iv_zoom).performClick();
        assertEquals(View.VISIBLE, a.imageLayout.getVisibility());
        assertEquals(302, a.previewBitmap.getWidth());
        assertNotNull(a.imageShowButton.getDrawable());

        a.selectButton.performClick();
        idle();
        assertEquals(View.GONE, a.imageLayout.getVisibility());
        assertEquals("Confirm(1/9)", a.confirmText.getText().toString());
        assertEquals(1, a.previewRecycler.getChildCount());

        a.goToCollageText.performClick();
        assertEquals(Arrays.asList(camera.get(2)), result(a));
    }

    /**
     * For cell 1 (IMG_1) the dialog shows width 301 = 300 + 1 and height 200. Size is the file
     * length integer-divided by 1024. Time is DATE_TAKEN (1_700_000_300 - 1) * 1000, formatted
     * with the activity's own dateFormat, so the expected text uses the same pattern and zone.
     */
    @Test
    public void detailDialogShowsThePreviewedImage() throws Exception {
        Cam12ImageSelectorActivity a = open(9, false);
        a.imageRecycler.getChildAt(1).findViewById(R.id.iv_zoom).performClick();
        a.detailButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The dialog's text views are found from the root of the ok button's view tree.
        View root = dialog.findViewById(R.id.ok).getRootView();
        assertEquals("Title : IMG_1", text(root, R.id.title));
        assertEquals("Width : 301", text(root, R.id.width));
        assertEquals("Height : 200", text(root, R.id.height));
        assertEquals("Size : " + new File(camera.get(1)).length() / 1024 + " KB", text(root, R.id.size));
        assertEquals("Path : " + camera.get(1), text(root, R.id.path));
        assertEquals("Time : " + a.dateFormat.format(1_700_000_299_000L), text(root, R.id.time));
    }

    /**
     * In single mode the confirm text has no count. A second tap replaces the first, so the strip
     * keeps one cell. Tapping the picked cell again unpicks it and disables confirm, and the final
     * tap on cell 0 is what confirm returns.
     */
    @Test
    public void singleModeKeepsOnlyTheLastTap() throws Exception {
        Cam12ImageSelectorActivity a = open(9, true);
        tapCell(a, 0);
        tapCell(a, 1);
        idle();
        assertEquals("Confirm", a.confirmText.getText().toString());
        assertEquals(1, a.previewRecycler.getChildCount());
        tapCell(a, 1);
        assertFalse(a.confirmButton.isEnabled());
        tapCell(a, 0);
        a.confirmButton.performClick();
        assertEquals(Arrays.asList(camera.get(0)), result(a));
    }

    /**
     * Without full media access, opening must send request_storage_permission as the first
     * broadcast the app sends.
     */
    private void assertOpeningAsksForStorage() throws InterruptedException {
        open(9, false);
        assertEquals("request_storage_permission", shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    /**
     * On API 33, denying READ_MEDIA_IMAGES alone triggers the request.
     */
    @Test
    @Config(sdk = 33)
    public void withoutMediaPermissionAsksTheHomePage() throws Exception {
        shadowOf(app).denyPermissions("android.permission.READ_MEDIA_IMAGES");
        assertOpeningAsksForStorage();
    }

    /**
     * On API 34 the user-selected partial grant is not enough, and the selector still asks for
     * storage.
     */
    @Test
    @Config(sdk = 34)
    public void withOnlyPartialMediaAccessAsksTheHomePage() throws Exception {
        shadowOf(app).denyPermissions("android.permission.READ_MEDIA_IMAGES");
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_VISUAL_USER_SELECTED");
        assertOpeningAsksForStorage();
    }

    /**
     * A seeded pick of camera.get(1) appears in the strip and masks grid cell 1. A new tap on cell
     * 0 is appended after it, so confirm returns the seeded path first.
     */
    @Test
    public void selectionKeptInTheStaticListComesBack() throws Exception {
        Cam12ImageSelectorActivity.selectedImages.add(new com.lanbetec.imageselector.entry.Image(camera.get(1)));
        Cam12ImageSelectorActivity a = open(9, false);
        assertEquals(1, a.previewRecycler.getChildCount());
        assertEquals(View.VISIBLE, a.imageRecycler.getChildAt(1).findViewById(R.id.iv_masking).getVisibility());
        tapCell(a, 0);
        a.confirmButton.performClick();
        assertEquals(Arrays.asList(camera.get(1), camera.get(0)), result(a));
    }

    /**
     * Back closes one layer at a time: first the folder list, then the zoom preview without
     * selecting its image, and only then the screen itself, which broadcasts finish_activity.
     */
    @Test
    public void backClosesFolderListThenPreviewThenTheScreen() throws Exception {
        Cam12ImageSelectorActivity a = open(9, false);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        a.findViewById(R.id.btn_folder).performClick();
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        idle();
        assertEquals(View.GONE, a.folderRecycler.getVisibility());

        a.imageRecycler.getChildAt(0).findViewById(R.id.iv_zoom).performClick();
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(View.GONE, a.imageLayout.getVisibility());
        assertTrue(a.imageAdapter.selectedImages.isEmpty());
        assertFalse(a.isFinishing());

        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(a.isFinishing());
        assertEquals("finish_activity", shadowOf(app).getBroadcastIntents().get(0).getAction());
    }
}
