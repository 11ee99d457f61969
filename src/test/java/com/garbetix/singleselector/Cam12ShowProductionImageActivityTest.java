/*
 * Robolectric tests for the full-screen preview Cam12ShowProductionImageActivity, plus two
 * hand-offs from the gallery to it. media() seeds image or video rows backed by real files in a
 * fake MediaStore, and open() starts the preview as the gallery does: the path list goes into the
 * static GalleryData.imagePaths while the intent carries only the source, folder and picked
 * position. The tests drive swipes, button clicks and dialogs, then check favourites written to
 * favorite_table on stop, deleted files and rows, started intents, broadcasts and the stored entry
 * count. GalleryData.imagePaths and ImageRepository.favorites are static and outlive a test, so
 * setUp empties the favourites and open() replaces the path list.
 */
package com.garbetix.singleselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.bramerel.clipboard.Cam12ClipboardScaleActivityTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivolor.function.main.ui.MainCam12Activity;
import com.camera12.iphone12.R;
import com.garbetix.singleselector.videoclip.Cam12VideoTrimActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import base.gallery.common.data.GalleryData;
import lib.gallery.core.data.ImageRepository;
import lib.gallery.core.db.FavoriteDbHelper;

@RunWith(RobolectricTestRunner.class)
public class Cam12ShowProductionImageActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        // The static favourites list would otherwise carry a favourite from one test into another,
        // shifting index 0 and the row counts checked later.
        ImageRepository.favorites.clear();
    }

    /** A MediaStore row (image or video table) and a real file at the _data it names. */
    private String media(String name, boolean video) throws Exception {
        // One helper serves both tables; the MediaColumns keys are shared by images and videos, so
        // only the content URI and the MIME type differ.
        Uri table = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, video ? "video/mp4" : "image/png");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/Camera/");
        Uri row = app.getContentResolver().insert(table, values);
        String path;
        try (Cursor c = app.getContentResolver().query(row, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            c.moveToFirst();
            path = c.getString(0);
        }
        new File(path).getParentFile().mkdirs();
        // A video gets 64 zero bytes so that a file exists at its path; an image is a real 40 x 30
        // PNG, whose width of 40 the detail dialog test reads back.
        if (video) {
            try (FileOutputStream out = new FileOutputStream(path)) {
                out.write(new byte[64]);
            }
        } else {
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(path));
        }
        values.clear();
        // Every row gets the same DATE_ADDED value; in the preview tests the page order comes from
        // the paths handed to open().
        values.put(MediaStore.MediaColumns.DATE_ADDED, 1_700_000_000L);
        app.getContentResolver().update(row, values, null, null);
        return path;
    }

    /** The preview as the gallery opens it: the list in GalleryData and the picked position. */
    private ActivityController<Cam12ShowProductionImageActivity> open(int position, String... paths) {
        // Replaced before every launch; confirmDelete later detects a finished delete by comparing
        // the activity's imagePaths with this list's size.
        GalleryData.imagePaths = new ArrayList<>(Arrays.asList(paths));
        Intent intent = new Intent(app, Cam12ShowProductionImageActivity.class)
                .putExtra("select_image_from_where", "select_image_from_gallery")
                .putExtra("select_position", position)
                .putExtra("select_image_folder_path", "Camera");
        ActivityController<Cam12ShowProductionImageActivity> c = Robolectric.buildActivity(Cam12ShowProductionImageActivity.class, intent).setup();
        // Setup alone leaves posted work pending; a second of main-looper time lets the pager lay
        // out and bind its first page before a test swipes or clicks.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return c;
    }

    private void swipeLeft(RecyclerView pager) {
        // A down at 90% of the width and moves to 50% and 20% over 30 ms make a leftward drag
        // across most of the pager; from position 0 of two pages the test expects it to land on
        // position 1.
        long t = SystemClock.uptimeMillis();
        int w = pager.getWidth();
        pager.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, 100, 0));
        pager.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, w * 0.5f, 100, 0));
        pager.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, w * 0.2f, 100, 0));
        pager.onTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, w * 0.2f, 100, 0));
    }

    @Test
    public void swipeThenFavouriteWritesTheShownPictureToFavoriteTableOnStop() throws Exception {
        String a = media("a.png", false), b = media("b.png", false);
        ActivityController<Cam12ShowProductionImageActivity> c = open(0, a, b);
        Cam12ShowProductionImageActivity activity = c.get();
        swipeLeft((RecyclerView) activity.findViewById(R.id.recyclerview));
        // burstHelper.currentPosition is the index the favourite click acts on, which is why b
        // rather than a is expected at index 0 of the favourites.
        assertEquals(1, activity.burstHelper.currentPosition);

        activity.findViewById(R.id.favorite).performClick();
        assertEquals(b, ImageRepository.favorites.get(0).path);
        // Until the activity stops the favourite is only in memory; pause then stop must write it,
        // leaving exactly one row holding b.
        c.pause().stop();
        try (Cursor rows = FavoriteDbHelper.getInstance(app).getReadableDatabase()
                .query("favorite_table", new String[]{"favorite_path"}, null, null, null, null, null)) {
            assertTrue(rows.moveToFirst());
            assertEquals(b, rows.getString(0));
            assertEquals(1, rows.getCount());
        }
    }

    @Test
    public void theFirstSwipeShowsTheNewPicturesFavouriteState() throws Exception {
        String a = media("a.png", false), b = media("b.png", false);
        Cam12ShowProductionImageActivity activity = open(0, a, b).get();
        // Page 0 is favourited, then the first swipe must reset the icon to ic_favorite_default
        // because b is not a favourite.
        activity.findViewById(R.id.favorite).performClick();
        swipeLeft((RecyclerView) activity.findViewById(R.id.recyclerview));
        assertEquals(R.drawable.ic_favorite_default,
                shadowOf(((ImageView) activity.findViewById(R.id.favorite_icon)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void favouritesStoredBeforeARestartAreKeptWhenTheNextOneIsAdded() throws Exception {
        String a = media("a.png", false), b = media("b.png", false);
        ContentValues stored = new ContentValues();
        stored.put("favorite_path", a);
        android.database.sqlite.SQLiteDatabase db = FavoriteDbHelper.getInstance(app).getWritableDatabase();
        // Emptying the table and inserting one row for a stands for favourites saved in an earlier
        // run of the app.
        db.delete("favorite_table", null, null);
        db.insert("favorite_table", null, stored);
        // Starting the camera activity loads stored favourites into ImageRepository.favorites on
        // another thread, so the test waits until that list is no longer empty.
        Robolectric.buildActivity(MainCam12Activity.class).setup();
        waitFor(() -> !ImageRepository.favorites.isEmpty()); // read on the camera's start-up thread

        // Opening at position 1 favourites b; on stop the table must hold both rows, and ordering
        // by favorite_path puts a first since both files share one directory.
        ActivityController<Cam12ShowProductionImageActivity> c = open(1, a, b);
        c.get().findViewById(R.id.favorite).performClick();
        c.pause().stop();
        try (Cursor rows = FavoriteDbHelper.getInstance(app).getReadableDatabase()
                .query("favorite_table", new String[]{"favorite_path"}, null, null, null, null, "favorite_path")) {
            assertEquals(2, rows.getCount());
            rows.moveToFirst();
            assertEquals(a, rows.getString(0));
        }
    }

    private void confirmDelete(Cam12ShowProductionImageActivity activity) throws Exception {
        activity.findViewById(R.id.delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.delete).performClick();
        // The delete finishes asynchronously; the loop polls up to 1000 times, idling 100 ms and
        // sleeping 20 ms, until the activity finishes or its list size differs from GalleryData's,
        // then idles one more second for follow-up work.
        for (int i = 0; i < 1000 && !activity.isFinishing() && activity.imagePaths.size() == GalleryData.imagePaths.size(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    @Test
    public void deleteRemovesTheFileAndItsRowAndTheLastOneReopensTheGallery() throws Exception {
        String a = media("a.png", false), b = media("b.png", false);
        Cam12ShowProductionImageActivity activity = open(1, a, b).get();
        confirmDelete(activity);
        // Deleting b at position 1 must remove its file, drop it from the preview's list and
        // delete its MediaStore row, leaving only a's row.
        assertFalse(new File(b).exists());
        assertEquals(Arrays.asList(a), activity.imagePaths);
        try (Cursor rows = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            assertEquals(1, rows.getCount());
        }

        // Deleting the only picture left must finish the preview and start the gallery screen.
        Cam12ShowProductionImageActivity last = open(0, a).get();
        confirmDelete(last);
        assertFalse(new File(a).exists());
        assertTrue(last.isFinishing());
        assertEquals(Cam12ImageProductionActivity.class.getName(),
                shadowOf(last).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void afterADeleteTheAlbumButtonGoesBackToTheGalleryWhichDropsThePicture() throws Exception {
        media("a.png", false);
        media("b.png", false);
        Cam12ImageProductionActivity gallery = Robolectric.buildActivity(Cam12ImageProductionActivity.class).setup().get();
        RecyclerView list = (RecyclerView) gallery.findViewById(R.id.home_gallery_list);
        // The preview is built from the very intent the gallery started, so it gets the extras and
        // the GalleryData list the gallery prepared.
        list.getChildAt(0).performClick();
        Cam12ShowProductionImageActivity preview = Robolectric.buildActivity(Cam12ShowProductionImageActivity.class,
                shadowOf(gallery).getNextStartedActivity()).setup().get();
        confirmDelete(preview);
        Thread.sleep(510); // the buttons ignore a second tap within 500 ms
        // a second delete, cancelled, still leaves the first one to be reported
        preview.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        Thread.sleep(510);
        // Back in the gallery after a delete, both its imagePaths and its list must have dropped
        // from two entries to one.
        preview.findViewById(R.id.back_up_gallery).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(preview.isFinishing());
        assertEquals(1, gallery.imagePaths.size());
        assertEquals(1, list.getChildCount());
    }

    @Test
    public void shareToAnAppSendsTheContentUriToThatPackage() throws Exception {
        String a = media("a.png", false);
        Cam12ShowProductionImageActivity activity = open(0, a).get();
        // Share must first reveal my_snackbar; tapping a target in it starts an intent that
        // carries, under EXTRA_INTENT, an ACTION_SEND addressed to that app's package.
        activity.findViewById(R.id.share).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Thread.sleep(510); // the buttons ignore a second tap within 500 ms
        assertEquals(View.VISIBLE, activity.findViewById(R.id.my_snackbar).getVisibility());
        activity.findViewById(R.id.instagram).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.instagram.android", send.getPackage());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is checked to be a content URI rather than a file path.
        assertEquals("content", stream.getScheme());
    }

    @Test
    public void videoPageEditsInTheTrimScreenAndPlaysInThePlayer() throws Exception {
        String v = media("v.mp4", true);
        Cam12ShowProductionImageActivity activity = open(0, v).get();
        // On a video page, edit must open Cam12VideoTrimActivity with the path under
        // "saved_media_file" and keep the preview open; play, after the looper runs, opens
        // Cam12VideoActivity with the same extra.
        activity.findViewById(R.id.edit).performClick();
        Intent trim = shadowOf(activity).getNextStartedActivity();
        assertEquals(Cam12VideoTrimActivity.class.getName(), trim.getComponent().getClassName());
        assertEquals(v, trim.getStringExtra("saved_media_file"));
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.production_card_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Cam12VideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(v, play.getStringExtra("saved_media_file"));
    }

    @Test
    public void detailDialogShowsThePictureAndBurstShotsOpenTheBurstViewer() throws Exception {
        // For a picture named burst_1.png the detail dialog must show its path and a width ending
        // in 40, and burst_btn must be visible and open Cam12BurstActivity with the path under
        // "input_file_path".
        String burst = media("burst_1.png", false);
        Cam12ShowProductionImageActivity activity = open(0, burst).get();
        activity.findViewById(R.id.detail).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.path)).getText().toString().contains(burst));
        assertTrue(((TextView) dialog.findViewById(R.id.width)).getText().toString().endsWith("40"));

        View burstButton = activity.findViewById(R.id.burst_btn);
        assertEquals(View.VISIBLE, burstButton.getVisibility());
        burstButton.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Cam12BurstActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(burst, next.getStringExtra("input_file_path"));
    }

    @Test
    public void fifthEntryAsksForARatingAndTheCountIsKept() throws Exception {
        String a = media("a.png", false);
        // Starting the count at 3, one opening must raise it to 4; the next must show a rating
        // dialog with a later button and reset the count to 0. ShadowDialog.reset drops earlier
        // dialogs so getLatestDialog returns one from the second opening.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("enter_production_activity_count", 3).apply();
        open(0, a);
        assertEquals(4, PreferenceManager.getDefaultSharedPreferences(app).getInt("enter_production_activity_count", 0));
        ShadowDialog.reset();
        open(0, a);
        Dialog rate = ShadowDialog.getLatestDialog();
        assertNotNull(rate);
        assertNotNull(rate.findViewById(R.id.later));
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(app).getInt("enter_production_activity_count", -1));
    }

    @Test
    public void albumHomeAndPrimeButtons() throws Exception {
        String a = media("a.png", false);
        Cam12ShowProductionImageActivity activity = open(0, a).get();
        activity.findViewById(R.id.prime).performClick();
        // prime must send a "show_prime_view" broadcast, and back_to_main must finish the preview.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "show_prime_view".equals(i.getAction())));
        Thread.sleep(510); // the buttons ignore a second tap within 500 ms

        activity.findViewById(R.id.back_to_main).performClick();
        assertTrue(activity.isFinishing());

        // Setting the flag again after opening means back_up_gallery sees it false even if opening
        // the preview changed it; with it false, that button must start the gallery screen.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("is_select_image_from_gallery", false).apply();
        Cam12ShowProductionImageActivity fromCamera = open(0, a).get();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("is_select_image_from_gallery", false).apply();
        fromCamera.findViewById(R.id.back_up_gallery).performClick();
        assertEquals(Cam12ImageProductionActivity.class.getName(),
                shadowOf(fromCamera).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTrimmedClipBroadcastPutsTheNewFileFirst() throws Exception {
        String a = media("a.png", false), clip = media("clip.mp4", true);
        Cam12ShowProductionImageActivity activity = open(0, a).get();
        // This is the action the trim screen broadcasts after saving a clip; setPackage makes it
        // explicit for this app, and the open preview must put the clip's path first and show two
        // pages.
        app.sendBroadcast(new Intent("refresh_video_clip_finish").putExtra("video_clip_path", clip).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(Arrays.asList(clip, a), activity.imagePaths);
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recyclerview)).getChildCount());
    }

    @Test
    public void theGalleryWithoutATileOpensThePickedPictureInThePreview() throws Exception {
        String a = media("a.png", false);
        // With no from_homepage flag set, a tile click must open the preview at position 0 and
        // fill GalleryData.imagePaths with the gallery's list.
        Cam12ImageProductionActivity gallery = Robolectric.buildActivity(Cam12ImageProductionActivity.class).setup().get();
        ((RecyclerView) gallery.findViewById(R.id.home_gallery_list)).getChildAt(0).performClick();
        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Cam12ShowProductionImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("select_position", -1));
        assertEquals(Arrays.asList(a), GalleryData.imagePaths);
    }
}
