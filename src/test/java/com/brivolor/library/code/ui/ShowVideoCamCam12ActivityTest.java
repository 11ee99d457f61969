/*
 * Tests for the screen that shows a just-recorded video: saving it to the gallery, turning it into
 * a GIF, sharing it, and deleting it when left unsaved. setUp writes a file under DCIM/Camera and
 * registers frames and a duration for its path with Robolectric's ShadowMediaMetadataRetriever, so
 * the screen sees a one-second 160x120 clip in four solid colours. open() starts the screen with
 * that path and runs 300 ms of main-looper time. The GIF output is decoded with javax.imageio to
 * check frame count, size, colour and looping.
 */
package com.brivolor.library.code.ui;

import static com.bramerel.clipboard.Cam12ClipboardScaleActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.camera12.iphone12.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

@RunWith(RobolectricTestRunner.class)
public class ShowVideoCamCam12ActivityTest {
    /**
     * The clip made in setUp; tests check whether the screen keeps or deletes it.
     */
    private File video;

    @Before
    public void setUp() throws Exception {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        // FileOutputStream fails if the folder is missing, so it is created first.
        folder.mkdirs();
        video = new File(folder, "VID_1.mp4");
        // Gives the path a real file, so exists() and deletion can be checked; the frames and
        // duration come from the shadow retriever, keyed by this path.
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        // a one-second clip, 160x120: red, green, blue and white quarters
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.WHITE};
        for (int i = 0; i < colors.length; i++) {
            Bitmap frame = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
            frame.eraseColor(colors[i]);
            // Times are in microseconds: i = 0..3 gives 0, 250000, 500000 and 750000, one frame
            // every quarter second.
            ShadowMediaMetadataRetriever.addFrame(video.getPath(), i * 250000L, frame);
            if (i == 0) {
                ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, frame); // the frame the screen sizes itself by
            }
        }
        // Duration is in milliseconds: 1000 ms at one frame per 250 ms gives the four frames.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
    }

    private ShowVideoCamCam12Activity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowVideoCamCam12Activity.class)
                .putExtra("saved_media_file", video.getPath()).putExtra("video_time", 1);
        ShowVideoCamCam12Activity activity = Robolectric.buildActivity(ShowVideoCamCam12Activity.class, intent).setup().get();
        // Runs 300 ms of main-looper time so that delayed work started by setup has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // A screen that rejected the file and finished would fail here instead of in the checks.
        assertFalse(activity.isFinishing());
        return activity;
    }


    @Test
    public void saveListsTheVideoAndGifWritesALoopingQuarterSizeGif() throws Exception {
        ShowVideoCamCam12Activity activity = open();
        activity.findViewById(R.id.save_layout).performClick();
        // Saving must pass the video's path to the media scanner.
        assertTrue("the video goes to the gallery", ShadowMediaScannerConnection.getSavedPaths().contains(video.getPath()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_frag_save_video).getVisibility());

        activity.findViewById(R.id.gif_layout).performClick();
        // The converting flag is cleared once the GIF has been written.
        waitFor(() -> !activity.converting);
        assertEquals(activity.getString(R.string.video_to_gif_done), ShadowToast.getTextOfLatestToast());
        // The GIF is written beside the video with the same base name.
        File gif = new File(video.getParent(), "VID_1.gif");
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        try (ImageInputStream in = ImageIO.createImageInputStream(gif)) {
            reader.setInput(in);
            // getNumImages(true) scans the whole stream; four frames match the four registered
            // frames.
            assertEquals("4 frames a second", 4, reader.getNumImages(true));
            int[] expected = {0xFF0000, 0x00FF00, 0x0000FF, 0xFFFFFF};
            for (int i = 0; i < 4; i++) {
                BufferedImage frame = reader.read(i);
                // Quarter size: 160 / 4 = 40 wide and 120 / 4 = 30 high.
                assertEquals("quarter size", 40, frame.getWidth());
                assertEquals(30, frame.getHeight());
                // (20, 15) is the centre of a 40x30 frame; the mask drops alpha, so Color.RED
                // 0xFFFF0000 compares as 0xFF0000.
                assertEquals(expected[i], frame.getRGB(20, 15) & 0xFFFFFF);
            }
            // ISO-8859-1 maps each byte to one char, so the raw bytes can be searched; the
            // NETSCAPE2.0 application extension is the GIF marker for looping.
            assertTrue("loops", new String(java.nio.file.Files.readAllBytes(gif.toPath()), "ISO-8859-1").contains("NETSCAPE2.0"));
        }
        reader.dispose();

        activity.findViewById(R.id.cancel_layout).performClick();
        // Cancel after a save must leave the file in place.
        assertTrue("a saved video is kept", video.exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareGoesToAnInstalledAppOrSaysItIsMissingAndMoreOffersTheVideo() {
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        // Only this package is installed, so its share button works and the other app button does
        // not.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebook);
        ShowVideoCamCam12Activity activity = open();
        // The screen checks for the installed package on its own; the test waits until that flag
        // is set.
        waitFor(() -> activity.facebookInstalled);

        activity.findViewById(R.id.share_layout).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.my_snackbar).getVisibility());
        activity.findViewById(R.id.share_twitter).performClick();
        assertEquals("You have not installed this app", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.share_facebook).performClick();
        // Sharing goes through a chooser whose EXTRA_INTENT carries the send intent, limited to
        // the installed package.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.facebook.katana", share.getPackage());
        assertEquals("the app buttons share the mp4 as a video", "video/mp4", share.getType());

        activity.findViewById(R.id.share_more).performClick();
        share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", share.getType());
        // The shared stream is a content Uri made from the file provider authority, "root" and the
        // file's absolute path.
        assertEquals(Uri.parse("content://com.brivolor.fileprovider/root" + video.getPath()),
                share.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.findViewById(R.id.down_btn).performClick();
        // Waits 400 ms of looper time before checking that the share panel has gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.GONE, activity.findViewById(R.id.my_snackbar).getVisibility());
    }

    @Test
    public void leavingUnsavedDeletesTheVideo() {
        // (Robolectric's media provider can't delete by a selection on the collection, so the
        // video here has no gallery row: the screen then only deletes the file.)
        ShowVideoCamCam12Activity activity = open();
        // Back with a null event, as when leaving without saving.
        activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        waitFor(activity::isFinishing);
        assertFalse(video.exists());
    }
}
