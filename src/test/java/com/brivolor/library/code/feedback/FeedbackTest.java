/*
 * Runs the feedback screen end to end under Robolectric with native graphics, so real JPEG
 * encoding and decoding happen. setUp starts an HttpServer on a free loopback port, records each
 * request body in posts, answers with the current status, and publishes the server's base URL
 * under the okgo.base property. Each test adds photos to the media store with addPicture, feeds
 * them to the screen with pick, presses submit, and waits in awaitReply for the success or failure
 * toast. It then splits the recorded multipart body with part. The status field and the posts list
 * are shared between the test thread and the server's handler thread.
 */
package com.brivolor.library.code.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.camera12.iphone12.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackTest {
    private HttpServer server;
    /**
     * The handler thread appends one entry per request while holding this list's lock. The tests
     * read it only after awaitReply has seen a reply toast.
     */
    private final List<byte[]> posts = new ArrayList<>();
    /**
     * Status code the handler replies with. The tests set it to 500 to drive the failure path and
     * back to 200 for a retry.
     */
    private int status = 200;
    /**
     * Media store URIs in insertion order. pick selects by index into this list, and its size
     * numbers each new display name, so names run photo0.jpg, photo1.jpg and so on.
     */
    private final List<Uri> pictures = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which setUp reads back from getAddress() to
        // build the base URL. A backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Only this path is handled; a request to any other path gets the server's own 404 and is
        // not recorded.
        server.createContext("/user_feedback/get_user_feedback_data.php", exchange -> {
            synchronized (posts) {
                posts.add(exchange.getRequestBody().readAllBytes());
            }
            // The declared length must match the bytes written, here the two bytes of "ok".
            exchange.sendResponseHeaders(status, 2);
            exchange.getResponseBody().write("ok".getBytes());
            exchange.close();
        });
        server.start();
        System.setProperty("okgo.base", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        System.clearProperty("okgo.base");
        // stop(0) closes the server without waiting for exchanges still in progress.
        server.stop(0);
    }

    private static void idle() {
        // The main looper is paused in tests, so work posted to it, including callbacks from the
        // network thread, runs only when this drains the queue.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Path where the screen is expected to keep its n-th recompressed copy, under
     * Pictures/feedbak. The tests check through it that a copy is written, kept after a failure,
     * or deleted after success.
     */
    private static File copy(int n) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "feedbak/file" + n + ".jpg");
    }

    // a 400x300 photo saved to the media store, as a camera app saves it
    private void addPicture(Context context, int color) throws Exception {
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "photo" + pictures.size() + ".jpg");
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The row is inserted first so the provider assigns it a DATA file path. The bitmap is
        // then written to that path, because the row alone has no image bytes.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        String path;
        try (Cursor row2 = context.getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
            row2.moveToFirst();
            path = row2.getString(0);
        }
        // The assigned path may sit in a directory that does not yet exist, and FileOutputStream
        // would fail without it.
        new File(path).getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(path)) {
            // A solid colour saved at quality 90 decodes back close to that colour, which the
            // pixel check in the first test depends on.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        pictures.add(uri);
    }

    /**
     * Acts as the gallery would. It taps the add tile, checks that the screen asked for
     * ACTION_PICK, then answers that same request with RESULT_OK and the chosen URI.
     */
    private void pick(FeedBackCamCam12Activity activity, int index) {
        activity.findViewById(R.id.feedback_rl_addimage).performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, request.getAction());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(pictures.get(index)));
    }

    private static void awaitReply(Activity activity) throws InterruptedException {
        List<String> replies = Arrays.asList(activity.getString(R.string.feedback_succeed),
                activity.getString(R.string.feedback_fail));
        // Polls at most 1000 times at 20 ms, about 20 seconds, draining the main looper each
        // round. On timeout it returns silently, and the assertions that follow fail instead.
        for (int i = 0; i < 1000 && !replies.contains(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    private static String part(String body, String name) {
        int at = body.indexOf("name=\"" + name + "\"");
        assertTrue(name + " sent", at >= 0);
        // Skips past the blank line that ends the part's headers. For example, name="length"
        // followed by \r\n\r\n4\r\n--boundary yields "4".
        int start = body.indexOf("\r\n\r\n", at) + 4;
        return body.substring(start, body.indexOf("\r\n--", start));
    }

    @Test
    public void feedbackSendsTextAndUpToFourRecompressedPictures() throws Exception {
        FeedBackCamCam12Activity activity = Robolectric.buildActivity(FeedBackCamCam12Activity.class).setup().get();
        // Five pictures, index 0 red through index 4 cyan, one more than the grid may hold.
        for (int color : new int[] {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN}) {
            addPicture(activity, color);
        }
        // Submit stays disabled until the message has text.
        assertFalse(activity.findViewById(R.id.feedback_btn_submit).isEnabled());
        ((EditText) activity.findViewById(R.id.feedback_et_message)).setText("  Great camera  ");
        assertTrue(activity.findViewById(R.id.feedback_btn_submit).isEnabled());

        // All five are picked, but the grid keeps only four, so the fifth pick (cyan) is ignored.
        for (int i = 0; i < 5; i++) {
            pick(activity, i);
        }
        RecyclerView grid = activity.findViewById(R.id.recyclerview);
        assertEquals("at most four", 4, grid.getAdapter().getItemCount());
        // Removing the first item (red) leaves green first, which is why green is expected as
        // file1.
        grid.getChildAt(0).findViewById(R.id.feedback_item_delete).performClick();
        idle();
        assertEquals("the others stay", 3, grid.getAdapter().getItemCount());
        // Cyan is picked again to bring the grid back to four.
        pick(activity, 4);
        // getChildCount checks that four item views were actually laid out, not only that the
        // adapter counts four.
        assertEquals(4, grid.getChildCount());

        activity.findViewById(R.id.feedback_btn_submit).performClick();
        awaitReply(activity);
        assertEquals(activity.getString(R.string.feedback_succeed), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // After a successful send, the recompressed copies are removed from Pictures/feedbak.
        assertFalse("copies deleted", copy(1).exists());

        assertEquals(1, posts.size());
        byte[] raw = posts.get(0);
        // ISO-8859-1 maps each byte to one char, so a binary file part can be turned back into the
        // exact bytes later.
        String body = new String(raw, StandardCharsets.ISO_8859_1);
        // The surrounding spaces typed earlier are trimmed before sending.
        assertEquals("Great camera", part(body, "text"));
        assertEquals("4", part(body, "length"));
        assertFalse(body.contains("name=\"file5\""));
        byte[] file1 = part(body, "file1").getBytes(StandardCharsets.ISO_8859_1);
        Bitmap sent = BitmapFactory.decodeByteArray(file1, 0, file1.length);
        // 400 / 8 = 50 wide, and 300 / 8 = 37.5, which the test expects as 38 high.
        assertEquals("one eighth wide", 50, sent.getWidth());
        assertEquals(38, sent.getHeight());
        // The centre of the 50 x 38 copy.
        int pixel = sent.getPixel(25, 19);
        assertTrue("the second picked (green) is now file1", Color.green(pixel) > 200 && Color.red(pixel) < 60);
    }

    @Test
    public void submitFailsOfflineAndOnServerErrorThenARetrySendsEachPictureOnce() throws Exception {
        FeedBackCamCam12Activity activity = Robolectric.buildActivity(FeedBackCamCam12Activity.class).setup().get();
        addPicture(activity, Color.RED);
        pick(activity, 0);
        ((EditText) activity.findViewById(R.id.feedback_et_message)).setText("crash");

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, submit reports the offline message at once, without contacting
        // the server or writing any copy.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.findViewById(R.id.feedback_btn_submit).performClick();
        idle();
        assertEquals(activity.getString(R.string.feedback_fail_by_without_network), ShadowToast.getTextOfLatestToast());
        assertFalse("nothing written offline", copy(1).exists());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The server now fails the request, so the screen must stay open and keep its copy for a
        // retry.
        status = 500;
        activity.findViewById(R.id.feedback_btn_submit).performClick();
        awaitReply(activity);
        assertEquals(activity.getString(R.string.feedback_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue("the copy stays for a retry", copy(1).length() > 0);
        assertEquals(1, posts.size());

        status = 200;
        // Clears the earlier failure toast; otherwise awaitReply would return at once on the old
        // text.
        ShadowToast.reset();
        activity.findViewById(R.id.feedback_btn_submit).performClick();
        awaitReply(activity);
        assertTrue(activity.isFinishing());
        String retry = new String(posts.get(1), StandardCharsets.ISO_8859_1);
        // Exactly one picture is sent again, and no second copy left from the failed attempt
        // appears as file2.
        assertEquals("1", part(retry, "length"));
        assertFalse("the earlier attempt's copy is not sent again", retry.contains("name=\"file2\""));
    }

    @Test
    public void aPictureThatCannotBeReadSendsNoEarlierCopy() throws Exception {
        FeedBackCamCam12Activity activity = Robolectric.buildActivity(FeedBackCamCam12Activity.class).setup().get();
        addPicture(activity, Color.RED);
        pick(activity, 0);
        ((EditText) activity.findViewById(R.id.feedback_et_message)).setText("crash");
        // A first failed send leaves copy 1 on disk.
        status = 500;
        activity.findViewById(R.id.feedback_btn_submit).performClick();
        awaitReply(activity);
        assertTrue("the earlier attempt's copy", copy(1).length() > 0);

        try (Cursor row = activity.getContentResolver().query(pictures.get(0), new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            // Deleting the source photo makes the picked picture unreadable for the retry.
            assertTrue(new File(row.getString(0)).delete());
        }
        status = 200;
        ShadowToast.reset();
        activity.findViewById(R.id.feedback_btn_submit).performClick();
        awaitReply(activity);
        // Posts.get(1) is the retry's body. The leftover copy from the first attempt must not be
        // sent in place of the missing picture.
        assertFalse(new String(posts.get(1), StandardCharsets.ISO_8859_1).contains("name=\"file1\""));
    }
}
