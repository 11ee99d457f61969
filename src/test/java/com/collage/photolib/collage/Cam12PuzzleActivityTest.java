/*
 * Tests for the collage screen, started as the home page starts it with a list of picture paths
 * and their count. picture() writes solid-colour PNGs into the app's files folder with
 * javax.imageio. The tests then read the screen's collage bitmap: 1080 px wide, two columns of 540
 * px cells, with unused or unreadable cells left white. The buttons are checked by their results:
 * save inserts one image row into the FakeMediaProvider registered in setUp and returns RESULT_OK,
 * reselect returns code 17 with a reselect action, and back cancels with no data.
 */
package com.collage.photolib.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.camera12.iphone12.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.FakeMediaProvider;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Cam12PuzzleActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Registered under the MediaStore authority so the save's insert can be queried back.
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
    }

    /** A w x h PNG of one colour in the app's files. */
    private String picture(String name, int w, int h, int rgb) throws Exception {
        // TYPE_INT_RGB has no alpha channel, so each decoded pixel is opaque and compares with
        // full-alpha colours.
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        File file = new File(app.getFilesDir(), name);
        ImageIO.write(image, "png", file);
        return file.getPath();
    }

    /** Started as the home page starts it after the collage pick. */
    private Cam12PuzzleActivity open(ArrayList<String> paths) {
        Intent intent = new Intent(app, Cam12PuzzleActivity.class)
                .putStringArrayListExtra("picture_data", paths).putExtra("picture_size", paths.size());
        return Robolectric.buildActivity(Cam12PuzzleActivity.class, intent).setup().get();
    }

    @Test
    public void laysThePicturesOutInAGridAndSavesTheCollage() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        // Different sizes and aspect ratios, so each cell must take a picture of any shape.
        paths.add(picture("red.png", 60, 40, 0xFF0000));
        paths.add(picture("green.png", 40, 60, 0x00FF00));
        paths.add(picture("blue.png", 50, 50, 0x0000FF));
        Cam12PuzzleActivity a = open(paths);
        // Three pictures: two columns, two rows of 540 px cells; the fourth cell stays white.
        assertEquals(1080, a.collage.getWidth());
        assertEquals(1080, a.collage.getHeight());
        // Cell centres are 270 (540 / 2) and 810 (540 + 270) in each direction.
        assertEquals(0xFFFF0000, a.collage.getPixel(270, 270));
        assertEquals(0xFF00FF00, a.collage.getPixel(810, 270));
        assertEquals(0xFF0000FF, a.collage.getPixel(270, 810));
        // Three pictures fill three cells of the 2x2 grid; the fourth stays white.
        assertEquals(0xFFFFFFFF, a.collage.getPixel(810, 810));

        a.findViewById(R.id.home_puzzle_save).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        try (Cursor c = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            // The collage is saved under DCIM/Camera with an IMG_ file name.
            assertTrue(c.getString(0).contains("DCIM/Camera/IMG_"));
            Bitmap saved = BitmapFactory.decodeFile(c.getString(0));
            assertEquals(1080, saved.getWidth());
        }
    }

    @Test
    public void reselectAsksTheHomePageForANewPick() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture("one.png", 20, 20, 0x123456));
        Cam12PuzzleActivity a = open(paths);
        // A single picture still gives a collage 1080 px high.
        assertEquals(1080, a.collage.getHeight());
        a.findViewById(R.id.home_puzzle_reselect).performClick();
        assertTrue(a.isFinishing());
        // Reselect returns result code 17 with the action the home page receives.
        assertEquals(17, shadowOf(a).getResultCode());
        assertEquals("reselect_image_Action", shadowOf(a).getResultIntent().getAction());
    }

    @Test
    public void anUnreadablePictureLeavesItsCellWhiteAndBackCancels() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(new File(app.getFilesDir(), "missing.png").getPath());
        paths.add(picture("red.png", 30, 30, 0xFF0000));
        Cam12PuzzleActivity a = open(paths);
        // Two paths make one row of 540 px; the missing file still takes the first cell.
        assertEquals(540, a.collage.getHeight());
        assertEquals(0xFFFFFFFF, a.collage.getPixel(270, 270));
        assertEquals(0xFFFF0000, a.collage.getPixel(810, 270));
        a.findViewById(R.id.home_puzzle_back).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        // Back returns no intent along with RESULT_CANCELED.
        assertNull(shadowOf(a).getResultIntent());
    }
}
