/*
 * Robolectric tests for the gallery screen Cam12ImageProductionActivity, run against a fake
 * MediaStore provider registered before each test. Each test seeds image rows backed by real PNG
 * files through image(), may set a default-preference flag naming the entry point, builds the
 * activity, and then clicks a tile or the back button. The assertions check the tile count,
 * whether the empty text is shown, which activity starts next with which path extra, and whether
 * the gallery finishes.
 */
package com.garbetix.singleselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.camera12.iphone12.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.FakeMediaProvider;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import image.beauty.com.imagebeauty.Cam12BeautyActivity;

@RunWith(RobolectricTestRunner.class)
public class Cam12ImageProductionActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Registering the fake provider under the MediaStore authority sends every content
        // resolver call, from the tests and from the activity, to an in-memory store, so a test
        // without image() calls sees no rows.
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
    }

    /** A MediaStore row added at the given time and a real PNG at the _data it names. */
    private String image(String name, long seconds) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera/");
        Uri row = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        String path;
        // The provider chooses the _data path on insert, so it is read back from the new row
        // instead of being built here; the file is then written at exactly that path.
        try (Cursor c = app.getContentResolver().query(row, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            path = c.getString(0);
        }
        // Parent directories are created first so that ImageIO can write a 40 x 30 RGB PNG at the
        // path the row names.
        new File(path).getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(path));
        // DATE_ADDED is set in a second update once the file exists; clearing the values first
        // stops that update from rewriting the name, MIME type and relative path.
        values.clear();
        values.put(MediaStore.Images.Media.DATE_ADDED, seconds);
        app.getContentResolver().update(row, values, null, null);
        return path;
    }

    private RecyclerView list(Cam12ImageProductionActivity a) {
        return (RecyclerView) a.findViewById(R.id.home_gallery_list);
    }

    @Test
    public void beautifyTilePickGoesToTheBeautyScreen() throws Exception {
        // The second image gets the larger DATE_ADDED, and the click on child 0 below must yield
        // its path, so the list is expected newest first.
        image("old.png", 1_600_000_000L);
        String newest = image("new.png", 1_700_000_000L);
        // With from_homepage_beautify set, a tile click must start Cam12BeautyActivity with the
        // picked path under "beautyPhotoPath" and finish the gallery.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("from_homepage_beautify", true).apply();
        Cam12ImageProductionActivity a = Robolectric.buildActivity(Cam12ImageProductionActivity.class).setup().get();
        assertEquals(2, list(a).getChildCount());
        assertEquals(View.GONE, a.findViewById(R.id.home_gallery_empty).getVisibility());

        list(a).getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Cam12BeautyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(newest, next.getStringExtra("beautyPhotoPath"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void pickWithoutAnEditorInTheAppKeepsTheGalleryOpen() throws Exception {
        image("a.png", 1_700_000_000L);
        // With from_homepage_spiral set instead, a tile click must start no activity and must
        // leave the gallery unfinished.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("from_homepage_spiral", true).apply();
        Cam12ImageProductionActivity a = Robolectric.buildActivity(Cam12ImageProductionActivity.class).setup().get();
        list(a).getChildAt(0).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }

    @Test
    public void noPicturesShowsTheEmptyTextAndBackCloses() {
        Cam12ImageProductionActivity a = Robolectric.buildActivity(Cam12ImageProductionActivity.class).setup().get();
        // With no seeded rows the list has no children and the empty text is visible; the back
        // button alone then finishes the activity.
        assertEquals(0, list(a).getChildCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.home_gallery_empty).getVisibility());
        a.findViewById(R.id.home_gallery_back).performClick();
        assertTrue(a.isFinishing());
    }
}
