/*
 * Robolectric tests for the video trim screen Cam12VideoTrimActivity and its range bar. setUp
 * writes a 256-byte placeholder clip and registers with the shadow metadata retriever and media
 * extractor a 5000 ms duration, a 320 x 240 frame and one video track, so the screen can load
 * without a real decoder. open() starts the screen as the preview's edit button does and waits for
 * the duration to arrive; the tests then drag the range handles, trim, play, pause and seek, open
 * the info dialog, and cover an untouched range and an unreadable file.
 */
package com.garbetix.singleselector.videoclip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.TextView;

import com.camera12.iphone12.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Cam12VideoTrimActivityTest {
    private Application app;
    private String video;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        File file = new File(app.getExternalFilesDir("Movies"), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[256]);
        }
        video = file.getPath();
        // the player reads the video's length, the trim its private copy (Android 10+)
        String copy = new File(app.getExternalFilesDir(null), "input.mp4").getPath();
        // Both paths need the 5000 ms duration because, as the comment above says, each is read by
        // a different part of the screen.
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        ShadowMediaMetadataRetriever.addMetadata(copy, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(320, 240, android.graphics.Bitmap.Config.ARGB_8888);
        // The frame is keyed by the clip's file URI at time 1, while the extractor track below is
        // keyed by the private copy's path.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(app, android.net.Uri.fromFile(file)), 1, frame); // the frame getFrameAtTime() gives
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", 320, 240);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(copy), format, new byte[]{1, 2, 3, 4, 5, 6, 7, 8});
    }

    /** The trim screen as the preview's Edit opens it, once its duration has been read. */
    private Cam12VideoTrimActivity open() throws Exception {
        Cam12VideoTrimActivity activity = Robolectric.buildActivity(Cam12VideoTrimActivity.class,
                new Intent(app, Cam12VideoTrimActivity.class).putExtra("saved_media_file", video)).setup().get();
        // Loading is asynchronous; the loop polls up to 1000 times, sleeping 20 ms and idling the
        // looper, until trimEnd is nonzero or the screen finishes, so a failed load also ends the
        // wait.
        for (int i = 0; i < 1000 && activity.trimEnd == 0 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private void drag(VideoTrimRangeBar bar, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        // A down, one move at the midpoint and an up, all at y 10, drag one handle of the bar from
        // fromX to toX.
        bar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        bar.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 10, 0));
        bar.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 10, 0));
    }

    @Test
    public void trimWritesTheChosenSpanToDcimAndTellsThePreview() throws Exception {
        Cam12VideoTrimActivity activity = open();
        assertEquals(5000, activity.trimEnd);
        VideoTrimRangeBar bar = (VideoTrimRangeBar) activity.findViewById(R.id.trim_rangebar);
        // The first drag pulls the end handle from 5000 to 2000 ms and the second the start handle
        // from 0 to 1000 ms, so the span is 1000..2000 ms within 50 ms and the start label reads
        // 00:01.
        drag(bar, bar.toPosition(5000), bar.toPosition(2000));
        drag(bar, bar.toPosition(0), bar.toPosition(1000));
        assertEquals(1000, activity.trimStart, 50);
        assertEquals(2000, activity.trimEnd, 50);
        assertEquals("00:01", ((TextView) activity.findViewById(R.id.trim_start_time)).getText().toString());

        activity.findViewById(R.id.btn_trim).performClick();
        // Trimming finishes asynchronously, so the test polls until the screen finishes, then
        // expects a refresh_video_clip_finish broadcast with a DCIM path and a new video row whose
        // non-empty file lies under DCIM/Camera/ with a VID_ name.
        for (int i = 0; i < 1000 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent done = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "refresh_video_clip_finish".equals(i.getAction())).findFirst().get();
        assertTrue(done.getStringExtra("video_clip_path").contains("DCIM"));
        try (Cursor rows = app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            assertTrue(rows.moveToFirst());
            File out = new File(rows.getString(0));
            assertTrue(out.getPath().contains("DCIM/Camera/VID_"));
            assertTrue(out.isFile() && out.length() > 0);
        }
    }

    @Test
    public void playPauseSeekAndInfoDialog() throws Exception {
        Cam12VideoTrimActivity activity = open();
        // Playback starts by itself: after 1.5 s of looper time the position must be at least 1000
        // ms, and the duration label must show 00:05.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(activity.player.getCurrentPosition() >= 1000);
        assertEquals("00:05", ((TextView) activity.findViewById(R.id.video_duration_text)).getText().toString());

        activity.findViewById(R.id.btn_play).performClick();
        // Once btn_play pauses, another second of looper time must leave the position unchanged.
        long paused = activity.player.getCurrentPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(paused, activity.player.getCurrentPosition());

        // Seeking to 4900 of 5000 ms and playing for 500 ms runs past the end, which must set
        // playbackEnded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        activity.findViewById(R.id.btn_play).performClick();
        activity.player.seekTo(4900);
        activity.player.setPlayWhenReady(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(activity.playbackEnded);

        activity.findViewById(R.id.btn_info).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("Duration: 00:05", ((TextView) info.findViewById(R.id.duration)).getText().toString());
    }

    @Test
    public void untouchedRangeOnlyClosesAndAnUnreadableVideoFailsToOpen() throws Exception {
        Cam12VideoTrimActivity activity = open();
        // With the range left at 0..5000 ms, trim must only finish the screen and send no refresh
        // broadcast.
        activity.findViewById(R.id.btn_trim).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(app).getBroadcastIntents().stream().noneMatch(i -> "refresh_video_clip_finish".equals(i.getAction())));

        // A missing file with the shadow metadata cleared has no duration; open() returns once the
        // screen finishes, and the latest toast must read "Initialization failed".
        video = new File(app.getExternalFilesDir("Movies"), "missing.mp4").getPath();
        ShadowMediaMetadataRetriever.reset();
        Cam12VideoTrimActivity broken = open();
        assertTrue(broken.isFinishing());
        assertEquals("Initialization failed", ShadowToast.getTextOfLatestToast());
    }
}
