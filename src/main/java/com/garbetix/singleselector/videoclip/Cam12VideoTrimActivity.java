/*
 * Plays a chosen video in an ExoPlayer preview above a strip of thumbnails, lets the user pick a
 * start and end on a range bar, then trims that span on a worker thread and saves it into a DCIM
 * folder picked by the running package. onCreate calls init, which starts a copy of the source
 * into app storage (always from Android Q on, and below Q only when the file name holds a space),
 * wires every view and button, and prepares the player. Each onResume waits for that copy, reads
 * the duration, resets the range to the whole clip and starts ThumbnailLoader, whose messages
 * reach thumbHandler and fill the adapter. progressHandler then polls the player every 100 ms to
 * move the seek bar and range cursor and to loop playback inside the chosen span. The player, the
 * surface and the range bar all call back into this one activity, and they share its trim,
 * duration and playback-state fields.
 */
package com.garbetix.singleselector.videoclip;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.camera12.iphone12.R;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import lib.app.core.config.AppConfigUtils;
import app.base.config.AppFlags;
import lib.common.core.toast.ToastUtils;
import lib.ui.kit.display.DensityUtil;
import lib.util.common.helper.FileDeleter;
import app.display.util.ScreenUtil;
import app.ui.ViewTintUtil;
import lib.video.trim.DensityUtils;
import lib.video.trim.thumb.ThumbnailBean;
import lib.video.trim.thumb.ThumbnailLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Serves as its own surface callback, player listener and range bar listener, so all three report
 * into the same fields that the buttons and the polling handler read.
 */
public class Cam12VideoTrimActivity extends AppCompatActivity implements SurfaceHolder.Callback, Player.EventListener,
        VideoTrimRangeBar.Listener {
    /**
     * Views looked up in init. Callbacks that may run after teardown test only playBtn for null;
     * the other views are assumed to stay set for the activity's lifetime.
     */
    public SurfaceView surfaceView;
    public ImageView cancelBtn;
    public ImageView infoBtn;
    public ImageView playBtn;
    public TextView trimBtn;
    public SeekBar progressBar;
    public TextView positionText;
    public TextView durationText;
    public TextView trimTimeText;
    public TextView trimStartText;
    public TextView trimEndText;

    /**
     * Duration from the matching MediaStore row, filled only when the info dialog opens. While it
     * is 0 the dialog shows durationMs instead.
     */
    public long duration;
    /**
     * Size in pixels of the frame loadFrame returns in init. It sets the SurfaceView's aspect
     * ratio and the width and height shown in the info dialog.
     */
    public float frameWidth;
    public float frameHeight;
    /**
     * Raw MediaStore column values for the info dialog. size is parsed later as a byte count, and
     * datetaken as epoch milliseconds.
     */
    public String displayName;
    public String datetaken;
    public String size;
    public String data;

    /**
     * timeFormat renders DATE_TAKEN in the info dialog; fileNameFormat builds the
     * VID_yyyyMMdd_HHmmss.mp4 output names, to the second.
     */
    public SimpleDateFormat timeFormat;
    public SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");


    /**
     * True while the user wants playback. The play button flips it, and seeking with the seek bar,
     * restarting after the end, and onRestart set it back to true.
     */
    public boolean shouldPlay = true;
    public SimpleExoPlayer player;
    /**
     * Built in init from mediaPath. Both the first player and the one rebuilt in onRestart stream
     * from this URI, so the preview always plays the original media, never the working copy.
     */
    public Uri mediaUri;
    /**
     * Source path passed in the launching intent under "saved_media_file". Every copy, frame read,
     * MediaStore match and thumbnail starts from it.
     */
    public String mediaPath;
    /**
     * Q and above only: the app-storage input.mp4 that the duration read and the trim use. It is
     * assigned inside copyThread, so it stays null until that thread has run.
     */
    public String inputCopyPath;
    /**
     * Copy worker started in init. The onResume worker joins it before reading the duration, so
     * the copy is complete and its path fields are visible. Below Q it stays null unless the file
     * name held a space.
     */
    public Thread copyThread;
    /**
     * Q and above only: the output.mp4 in app storage that trimVideo writes. saveToAlbum then
     * takes the file from here, and onDestroy deletes it.
     */
    public String tempOutputPath;
    /**
     * Below Q, the file the duration read and the trim use: mediaPath itself, or clipPath once the
     * space-name copy has succeeded.
     */
    public String sourcePath;
    /**
     * Public DCIM path of the result. Below Q the trim writes straight to it. On Q and above it is
     * only computed, for the media scan and the broadcast, while saveToAlbum writes the real file.
     */
    public String outputPath;
    /**
     * Duration in ms read in onResume. It stays 0 until then, and the polling loop's loop-back
     * check is skipped while it is 0.
     */
    public long durationMs;
    /**
     * Set when the player reaches STATE_ENDED. The play button, onResume and seek-bar drags read
     * it to restart from the top instead of just resuming.
     */
    public boolean playbackEnded;
    public VideoTrimRangeBar rangeBar;
    /**
     * Selected span in ms. onResume resets it to 0..durationMs, and onTrimRangeChanged moves it.
     * The trim button treats exactly that untouched pair as nothing to trim.
     */
    public long trimStart;
    public long trimEnd;
    /**
     * The thumbnail job started on every resume, and the clip description it reads. The
     * description is built once, on the first resume that reads a duration.
     */
    public ThumbnailLoader loadImageTask;
    public ThumbnailBean thumbnailBean;
    /**
     * The adapter behind the range bar. Its editInfoList is filled one item at a time by
     * thumbHandler.
     */
    public VideoTrimRvAdapter thumbAdapter;
    public VideoThumbSpacingItemDecoration spacingDecoration;
    /**
     * Below Q only: app-storage copy named clip.<ext>, made when the source file name contains a
     * space. onDestroy deletes it.
     */
    public String clipPath;
    /**
     * Set by loadFrame when reading a frame threw. The info dialog then shows zero width, zero
     * height and 00:00 instead of the measured values.
     */
    public boolean frameFailed = false;

    /**
     * Returns the frame getFrameAtTime picks when given no time. From Q on the path becomes a URI
     * through AppConfigUtils.toUri and is opened with the activity as context; below Q the path
     * string is passed directly. Each finally releases the retriever even after a return. Any
     * exception sets frameFailed and returns a blank 1080×1920 RGB_565 bitmap, so init then lays
     * the view out as a 9:16 portrait.
     */
    public Bitmap loadFrame(String path) {
        try {
            // Reset first, so a successful read leaves the flag false even if an earlier call set
            // it.
            frameFailed = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaMetadataRetriever mmr2 = new MediaMetadataRetriever();
                try {
                    mmr2.setDataSource(Cam12VideoTrimActivity.this, AppConfigUtils.toUri(Cam12VideoTrimActivity.this, path));
                    Bitmap bitmap2 = mmr2.getFrameAtTime();
                    return bitmap2;
                } finally {
                    mmr2.release();
                }
            }
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                mmr.setDataSource(path);
                Bitmap bitmap = mmr.getFrameAtTime();
                return bitmap;
            } finally {
                mmr.release();
            }
        } catch (Exception e) {
            frameFailed = true;
            return Bitmap.createBitmap(1080, 1920, Bitmap.Config.RGB_565);
        }
    }

    /**
     * Runs the whole setup inside one try: an exception from init is swallowed, and the activity
     * stays with whatever views were wired before the failure. The window background is cleared
     * after the layout is set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            AppConfigUtils.setStatusBarColor(this, Color.BLACK);
            setContentView(R.layout.activity_video_clip);
            init();
            getWindow().setBackgroundDrawable(null);
        } catch (Exception e) {
        }
    }

    /**
     * Nulls player after releasing it, so every handler, button and callback that checks player !=
     * null stops using it. A second call does nothing.
     */
    public final void releasePlayer() {
        if (player != null) {
            player.release();
            player.removeListener(Cam12VideoTrimActivity.this);
            player = null;
        }
    }

    /**
     * Order matters here: the copy thread starts first so it runs while views are wired, and
     * mediaUri is set before the player source is built at the end. The listeners close over
     * fields that onResume fills later, such as trimStart, trimEnd and durationMs.
     */
    public final void init() {

        mediaPath = getIntent().getStringExtra("saved_media_file");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The copy runs off the main thread; the duration read in onResume waits for it
            // (copyThread), and both that read and the trim read from inputCopyPath. empty.mp4 is copied over input.mp4
            // first, then the media is written into it.
            copyThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Both paths are assigned inside the thread rather than before it. The
                        // onResume worker's join is what makes them visible before the duration
                        // read; the trim button reads them without that guarantee.
                        inputCopyPath = getExternalFilesDir(null).getAbsolutePath() + File.separator + "input.mp4";
                        tempOutputPath = getExternalFilesDir(null).getAbsolutePath() + File.separator + "output.mp4";
                        FileDeleter.copyFile(getExternalFilesDir(null).getAbsolutePath() +
                                File.separator + "empty.mp4", inputCopyPath);
                        AppConfigUtils.copyMediaToFile(Cam12VideoTrimActivity.this, mediaPath, inputCopyPath);
                    } catch (Exception e) {
                    }
                }
            });
            copyThread.start();
        } else {
            // Below Q the file is read in place, unless its name contains a space.
            sourcePath = mediaPath;
            int copyMode = FileDeleter.copyMode;
            // Takes the text after the last separator, or the whole path when there is none. For
            // example, /sdcard/DCIM/My clip.mp4 gives My clip.mp4. A null or empty path gives an
            // empty name, so no copy is made.
            String fileName = TextUtils.isEmpty(sourcePath) ? ""
                    : sourcePath.substring(sourcePath.lastIndexOf(File.separator) == -1 ? 0 : sourcePath.lastIndexOf(File.separator) + 1);
            if (fileName.contains(" ")) {
                // Extension is everything after the last dot in the path. For My clip.mp4 that
                // gives mp4, so the copy is clip.mp4 in the app's external files directory.
                String extension = sourcePath.substring(sourcePath.lastIndexOf(".") + 1);
                clipPath = getExternalFilesDir(null).getAbsolutePath() + File.separator + "clip." + extension;
                copyThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            FileDeleter.copyFile(sourcePath, clipPath);
                            // Switched only after copyFile returns. If the copy throws, sourcePath
                            // stays as mediaPath, and the duration read and the trim use the
                            // original file.
                            sourcePath = clipPath;
                        } catch (Exception e) {
                        }
                    }
                });
                copyThread.start();
            }
        }


        // From N on, the path goes through AppConfigUtils.toUri; below N it is parsed as a plain
        // URI string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mediaUri = AppConfigUtils.toUri(this, mediaPath);
        } else {
            mediaUri = Uri.parse(mediaPath);
        }

        FrameLayout videoFrame = findViewById(R.id.video_frame);
        surfaceView = findViewById(R.id.surface_view);
        timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        cancelBtn = findViewById(R.id.btn_cancel);
        infoBtn = findViewById(R.id.btn_info);
        playBtn = findViewById(R.id.btn_play);
        trimBtn = findViewById(R.id.btn_trim);
        progressBar = findViewById(R.id.video_sb);
        positionText = findViewById(R.id.video_position_text);
        durationText = findViewById(R.id.video_duration_text);
        trimTimeText = findViewById(R.id.trim_time);
        trimStartText = findViewById(R.id.trim_start_time);
        trimEndText = findViewById(R.id.trim_end_time);

        rangeBar = findViewById(R.id.trim_rangebar);
        // The range bar is laid out as a horizontal, non-reversed list, and each thumbnail is one
        // adapter item.
        rangeBar.setLayoutManager(new LinearLayoutManager(Cam12VideoTrimActivity.this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter starts empty; thumbnails are appended one by one as thumbHandler receives
        // them.
        thumbAdapter = new VideoTrimRvAdapter(Cam12VideoTrimActivity.this, 0);
        rangeBar.setAdapter(thumbAdapter);

        // Inflate the range bar's parts and tint them with the app's accent color
        VideoTrimRangeBar bar = rangeBar;
        bar.progressLayout = (RelativeLayout) LayoutInflater.from(bar.getContext())
                .inflate(R.layout.videoclip_progress_layout, bar, false);
        bar.scrollPanelLayout = (RelativeLayout) LayoutInflater.from(bar.getContext())
                .inflate(R.layout.videoclip_scroll_panel_layout, bar, false);
        bar.trimTimeLayout = (RelativeLayout) LayoutInflater.from(bar.getContext())
                .inflate(R.layout.trim_time_layout, bar, false);
        bar.leftHandleLayout = (RelativeLayout) LayoutInflater.from(bar.getContext())
                .inflate(R.layout.videoclip_left_handle_layout, bar, false);
        bar.rightHandleLayout = (RelativeLayout) LayoutInflater.from(bar.getContext())
                .inflate(R.layout.videoclip_right_handle_layout, bar, false);
        bar.leftShadowLayout = (RelativeLayout) LayoutInflater.from(bar.getContext())
                .inflate(R.layout.videoclip_shadow_view_layout, bar, false);
        bar.rightShadowLayout = (RelativeLayout) LayoutInflater.from(bar.getContext())
                .inflate(R.layout.videoclip_shadow_view_layout, bar, false);
        // Looked up inside the freshly inflated layouts so the checks below can recolor them.
        bar.lineView = (ImageView) bar.progressLayout.findViewById(R.id.line_view);
        bar.coverView = bar.scrollPanelLayout.findViewById(R.id.cover_view);
        bar.leftIcon = (ImageView) bar.leftHandleLayout.findViewById(R.id.left_icon);
        bar.rightIcon = (ImageView) bar.rightHandleLayout.findViewById(R.id.right_icon);
        // Package checks run in a fixed order and the first match wins. With no match, the line,
        // cover and handle icons keep their layout colors. In every branch the cover takes the
        // accent color at half alpha, so the thumbnails under it stay visible.
        if (AppConfigUtils.isCoolMiPackage(bar.getContext().getPackageName())) {
            bar.lineView.setBackgroundColor(bar.getContext().getResources().getColor(R.color.cool_mi_accent_color));
            bar.coverView.setBackgroundColor(bar.getContext().getResources().getColor(R.color.cool_mi_accent_color));
            bar.coverView.setAlpha(0.5F);
            ViewTintUtil.setTint(bar.getContext(), R.color.cool_mi_accent_color, bar.leftIcon);
            ViewTintUtil.setTint(bar.getContext(), R.color.cool_mi_accent_color, bar.rightIcon);
        } else if (AppConfigUtils.isCoolS20Package(bar.getContext().getPackageName())) {
            bar.lineView.setBackgroundColor(bar.getContext().getResources().getColor(R.color.cool_s20_accent_color));
            bar.coverView.setBackgroundColor(bar.getContext().getResources().getColor(R.color.cool_s20_accent_color));
            bar.coverView.setAlpha(0.5F);
            ViewTintUtil.setTint(bar.getContext(), R.color.cool_s20_accent_color, bar.leftIcon);
            ViewTintUtil.setTint(bar.getContext(), R.color.cool_s20_accent_color, bar.rightIcon);
        } else if (AppConfigUtils.isOs13Package(bar.getContext().getPackageName())) {
            bar.lineView.setBackgroundColor(bar.getContext().getResources().getColor(R.color.os13_accent_color));
            bar.coverView.setBackgroundColor(bar.getContext().getResources().getColor(R.color.os13_accent_color));
            bar.coverView.setAlpha(0.5F);
            ViewTintUtil.setTint(bar.getContext(), R.color.os13_accent_color, bar.leftIcon);
            ViewTintUtil.setTint(bar.getContext(), R.color.os13_accent_color, bar.rightIcon);
        } else if (AppConfigUtils.isHwPackage(bar.getContext().getPackageName())) {
            bar.lineView.setBackgroundColor(bar.getContext().getResources().getColor(R.color.hw_accent_color));
            bar.coverView.setBackgroundColor(bar.getContext().getResources().getColor(R.color.hw_accent_color));
            bar.coverView.setAlpha(0.5F);
            ViewTintUtil.setTint(bar.getContext(), R.color.hw_accent_color, bar.leftIcon);
            ViewTintUtil.setTint(bar.getContext(), R.color.hw_accent_color, bar.rightIcon);
        } else if (AppConfigUtils.isS10Package(bar.getContext().getPackageName())) {
            bar.lineView.setBackgroundColor(bar.getContext().getResources().getColor(R.color.s10_accent_color));
            bar.coverView.setBackgroundColor(bar.getContext().getResources().getColor(R.color.s10_accent_color));
            bar.coverView.setAlpha(0.5F);
            ViewTintUtil.setTint(bar.getContext(), R.color.s10_accent_color, bar.leftIcon);
            ViewTintUtil.setTint(bar.getContext(), R.color.s10_accent_color, bar.rightIcon);
        } else if (AppConfigUtils.isS20Package(bar.getContext().getPackageName())) {
            bar.lineView.setBackgroundColor(bar.getContext().getResources().getColor(R.color.s20_accent_color));
            bar.coverView.setBackgroundColor(bar.getContext().getResources().getColor(R.color.s20_accent_color));
            bar.coverView.setAlpha(0.5F);
            ViewTintUtil.setTint(bar.getContext(), R.color.s20_accent_color, bar.leftIcon);
            ViewTintUtil.setTint(bar.getContext(), R.color.s20_accent_color, bar.rightIcon);
        } else if (AppConfigUtils.isS2Package(bar.getContext().getPackageName())) {
            bar.lineView.setBackgroundColor(bar.getContext().getResources().getColor(R.color.s2_accent_color));
            bar.coverView.setBackgroundColor(bar.getContext().getResources().getColor(R.color.s2_accent_color));
            bar.coverView.setAlpha(0.5F);
            ViewTintUtil.setTint(bar.getContext(), R.color.s2_accent_color, bar.leftIcon);
            ViewTintUtil.setTint(bar.getContext(), R.color.s2_accent_color, bar.rightIcon);
        } else if (AppConfigUtils.isMixPackage(bar.getContext().getPackageName())) {
            bar.lineView.setBackgroundColor(bar.getContext().getResources().getColor(R.color.mix_accent_color));
            bar.coverView.setBackgroundColor(bar.getContext().getResources().getColor(R.color.mix_accent_color));
            bar.coverView.setAlpha(0.5F);
            ViewTintUtil.setTint(bar.getContext(), R.color.mix_accent_color, bar.leftIcon);
            ViewTintUtil.setTint(bar.getContext(), R.color.mix_accent_color, bar.rightIcon);
        } else if (AppConfigUtils.isOs14Package(bar.getContext().getPackageName())) {
            bar.lineView.setBackgroundColor(bar.getContext().getResources().getColor(R.color.os14_accent_color));
            bar.coverView.setBackgroundColor(bar.getContext().getResources().getColor(R.color.os14_accent_color));
            bar.coverView.setAlpha(0.5F);
            ViewTintUtil.setTint(bar.getContext(), R.color.os14_accent_color, bar.leftIcon);
            ViewTintUtil.setTint(bar.getContext(), R.color.os14_accent_color, bar.rightIcon);
        }

        // The range spans the screen width minus 80 dp, which equals the 40 dp start and end
        // spacing on the decoration. For a 1080 px screen at 3x density: 80 dp is 240 px, giving
        // an 840 px range with 120 px on each side.
        rangeBar.setRangeWidth(ScreenUtil.getScreenWidth() - DensityUtil.dpToPx(80.0F));
        spacingDecoration = new VideoThumbSpacingItemDecoration();
        spacingDecoration.startSpacing = DensityUtil.dpToPx(40.0F);
        spacingDecoration.endSpacing = DensityUtil.dpToPx(40.0F);
        rangeBar.addItemDecoration(spacingDecoration);
        rangeBar.setVideoTrimRangeBarListener(this);

        // The seek bar and trim button take the same per-package look as the range bar, checked in
        // the same order. With no match, the layout drawables stay.
        if (AppConfigUtils.isCoolMiPackage(getPackageName())) {
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.cool_mi_layerlist_drawable_seekbar_progress));
            progressBar.setThumb(getResources().getDrawable(R.drawable.cool_mi_selector_seekbar_drawable_thumb));
            trimBtn.setBackgroundResource(R.drawable.cool_mi_videoclip_btn_bg);
        } else if (AppConfigUtils.isCoolS20Package(getPackageName())) {
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.cool_s20_layerlist_drawable_seekbar_progress));
            progressBar.setThumb(getResources().getDrawable(R.drawable.cool_s20_selector_seekbar_drawable_thumb));
            trimBtn.setBackgroundResource(R.drawable.cool_s20_videoclip_btn_bg);
        } else if (AppConfigUtils.isOs13Package(getPackageName())) {
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.os13_layerlist_drawable_seekbar_progress));
            progressBar.setThumb(getResources().getDrawable(R.drawable.os13_selector_seekbar_drawable_thumb));
            trimBtn.setBackgroundResource(R.drawable.os13_videoclip_btn_bg);
        } else if (AppConfigUtils.isHwPackage(getPackageName())) {
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.hw_layerlist_drawable_seekbar_progress));
            progressBar.setThumb(getResources().getDrawable(R.drawable.hw_selector_seekbar_drawable_thumb));
            trimBtn.setBackgroundResource(R.drawable.hw_videoclip_btn_bg);
        } else if (AppConfigUtils.isS10Package(getPackageName())) {
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.s10_layerlist_drawable_seekbar_progress));
            progressBar.setThumb(getResources().getDrawable(R.drawable.s10_selector_seekbar_drawable_thumb));
            trimBtn.setBackgroundResource(R.drawable.s10_videoclip_btn_bg);
        } else if (AppConfigUtils.isS20Package(getPackageName())) {
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.s20_layerlist_drawable_seekbar_progress));
            progressBar.setThumb(getResources().getDrawable(R.drawable.s20_selector_seekbar_drawable_thumb));
            trimBtn.setBackgroundResource(R.drawable.s20_videoclip_btn_bg);
        } else if (AppConfigUtils.isS2Package(getPackageName())) {
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.s2_layerlist_drawable_seekbar_progress));
            progressBar.setThumb(getResources().getDrawable(R.drawable.s2_selector_seekbar_drawable_thumb));
            trimBtn.setBackgroundResource(R.drawable.s2_videoclip_btn_bg);
        } else if (AppConfigUtils.isMixPackage(getPackageName())) {
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.mix_layerlist_drawable_seekbar_progress));
            progressBar.setThumb(getResources().getDrawable(R.drawable.mix_selector_seekbar_drawable_thumb));
            trimBtn.setBackgroundResource(R.drawable.mix_videoclip_btn_bg);
        } else if (AppConfigUtils.isOs14Package(getPackageName())) {
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.os14_layerlist_drawable_seekbar_progress));
            progressBar.setThumb(getResources().getDrawable(R.drawable.os14_selector_seekbar_drawable_thumb));
            trimBtn.setBackgroundResource(R.drawable.os14_videoclip_btn_bg);
        }

        // Closes with the exit animation and writes nothing. onDestroy later deletes any working
        // copies.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, R.anim.activity_out);
            }
        });

        // Opens a detail dialog for the source video. Data comes from a scan of external
        // MediaStore videos, plus the frame size and duration measured earlier. Any exception
        // while querying or building the dialog is swallowed, and no dialog appears.
        infoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Width, height and id are queried, but only name, date, size, duration and
                    // data are read from the matching row.
                    final String[] VIDEO_PROJECTION = {
                            MediaStore.Video.VideoColumns._ID,
                            MediaStore.Video.VideoColumns.DISPLAY_NAME,
                            MediaStore.Video.VideoColumns.DATA,
                            MediaStore.Video.VideoColumns.SIZE,
                            MediaStore.Video.VideoColumns.WIDTH,
                            MediaStore.Video.VideoColumns.HEIGHT,
                            MediaStore.Video.VideoColumns.DURATION, //持续时间
                            MediaStore.Video.VideoColumns.DATE_TAKEN //输入日期
                    };
                    final ContentResolver contentResolver = getApplicationContext().getContentResolver();
                    Cursor cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            VIDEO_PROJECTION, null, null, null);
                    // Matching uses File.getPath, so mediaPath is compared in the form
                    // java.io.File normalizes it to.
                    File file = new File(mediaPath);
                    if (cursor != null) {
                        try {
                            // Walks every row, and a later match overwrites an earlier one. With
                            // no match the fields keep their previous values (null on the first
                            // open), and the dialog shows null or failure for them.
                            while (cursor.moveToNext()) {
                                if (cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA)).equals(file.getPath())) {
                                    displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DISPLAY_NAME));
                                    datetaken = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATE_TAKEN));
                                    size = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.SIZE));
                                    duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION));
                                    data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA));
                                }
                            }
                        } finally {
                            cursor.close();
                        }
                    }

                    View view = View.inflate(Cam12VideoTrimActivity.this, R.layout.dialog_detail, null);
                    TextView name = (TextView) view.findViewById(R.id.title);
                    TextView address = (TextView) view.findViewById(R.id.address);
                    address.setVisibility(View.GONE);
                    TextView time = (TextView) view.findViewById(R.id.time);
                    TextView width = (TextView) view.findViewById(R.id.width);
                    TextView height = (TextView) view.findViewById(R.id.height);
                    TextView durationText = (TextView) view.findViewById(R.id.duration);
                    durationText.setVisibility(View.VISIBLE);
                    TextView sizeText = (TextView) view.findViewById(R.id.size);
                    TextView path = (TextView) view.findViewById(R.id.path);
                    LinearLayout ok = (LinearLayout) view.findViewById(R.id.ok);
                    TextView okText = (TextView) view.findViewById(R.id.ok_text);

                    // Drops the extension for display: My clip.mp4 becomes My clip. A name with no
                    // dot is shown unchanged.
                    if (displayName != null && displayName.contains(".")) {
                        displayName = displayName.substring(0, displayName.lastIndexOf("."));
                    }

                    name.setText(getResources().getString(R.string.image_title) + ": " + displayName);
                    try {
                        // datetaken holds epoch milliseconds as text. Long.valueOf throws on null
                        // or non-numeric text, and that shows failure instead of a time.
                        time.setText(getResources().getString(R.string.image_time) + ": " + timeFormat.format(Long.valueOf(datetaken)));
                    } catch (Exception e) {
                        time.setText(getResources().getString(R.string.image_time) + ": failure");
                    }


                    // When loadFrame fell back to its blank bitmap, frameWidth and frameHeight
                    // describe that placeholder, not the video, so zeros are shown instead.
                    if (frameFailed) {
                        width.setText(getResources().getString(R.string.image_width) + ": " + Math.round(0f));
                        height.setText(getResources().getString(R.string.image_height) + ": " + Math.round(0f));
                        durationText.setText("Duration: " + "00:00");
                    } else {
                        width.setText(getResources().getString(R.string.image_width) + ": " + Math.round(frameWidth));
                        height.setText(getResources().getString(R.string.image_height) + ": " + Math.round(frameHeight));
                        // Prefers the MediaStore duration. It falls back to durationMs from
                        // onResume when no row matched or the column held 0.
                        if (duration != 0) {
                            durationText.setText("Duration: " + DensityUtils.formatTime(duration));
                        } else {
                            durationText.setText("Duration: " + DensityUtils.formatTime(durationMs));
                        }
                    }

                    if (size != null) {
                        // size is a byte count, and integer division truncates at each step.
                        // 5,000,000 bytes gives 4882 KB, which is over 1024, so it shows 4 MB.
                        // 800,000 bytes gives 781 KB. 1,048,576 bytes gives exactly 1024, not over
                        // it, so it shows 1024 KB.
                        if (Long.valueOf(size) / 1024 > 1024) {
                            sizeText.setText(getResources().getString(R.string.image_size) + ": " + (Long.valueOf(size) / 1024 / 1024) + " MB");
                        } else {
                            sizeText.setText(getResources().getString(R.string.image_size) + ": " + Long.valueOf(size) / 1024 + " KB");
                        }
                    } else {
                        sizeText.setText(getResources().getString(R.string.image_size) + ": " + "failure");
                    }

                    path.setText(getResources().getString(R.string.image_path) + ": " + data);

                    // The OK label takes the same per-package accent as the range bar; with no
                    // match, the layout color stays.
                    if (AppConfigUtils.isCoolMiPackage(getPackageName())) {
                        okText.setTextColor(getResources().getColor(R.color.cool_mi_accent_color));
                    } else if (AppConfigUtils.isCoolS20Package(getPackageName())) {
                        okText.setTextColor(getResources().getColor(R.color.cool_s20_accent_color));
                    } else if (AppConfigUtils.isOs13Package(getPackageName())) {
                        okText.setTextColor(getResources().getColor(R.color.os13_accent_color));
                    } else if (AppConfigUtils.isHwPackage(getPackageName())) {
                        okText.setTextColor(getResources().getColor(R.color.hw_accent_color));
                    } else if (AppConfigUtils.isS10Package(getPackageName())) {
                        okText.setTextColor(getResources().getColor(R.color.s10_accent_color));
                    } else if (AppConfigUtils.isS20Package(getPackageName())) {
                        okText.setTextColor(getResources().getColor(R.color.s20_accent_color));
                    } else if (AppConfigUtils.isS2Package(getPackageName())) {
                        okText.setTextColor(getResources().getColor(R.color.s2_accent_color));
                    } else if (AppConfigUtils.isMixPackage(getPackageName())) {
                        okText.setTextColor(getResources().getColor(R.color.mix_accent_color));
                    } else if (AppConfigUtils.isOs14Package(getPackageName())) {
                        okText.setTextColor(getResources().getColor(R.color.os14_accent_color));
                    }

                    Dialog dialog = new Dialog(Cam12VideoTrimActivity.this);
                    dialog.setContentView(view);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    // Looks up the platform's titleDivider id by name. When the dialog has no such
                    // view, findViewById returns null and nothing is recolored.
                    View dialogDivider = dialog.findViewById(getResources().getIdentifier("android:id/titleDivider", null, null));
                    if (dialogDivider != null) {
                        dialogDivider.setBackgroundColor(Color.TRANSPARENT);
                    }

                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    // Window attributes are applied after show(): a fixed 305 dp width, content
                    // height, vertical centering. Back cancels the dialog, but touching outside
                    // does not.
                    dialog.show();
                    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                    params.width = Math.round(DensityUtil.dpToPx(305.0F));
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    params.gravity = Gravity.CENTER_VERTICAL;
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.getWindow().setAttributes(params);
                } catch (Exception e) {
                }
            }
        });

        // Three cases. After the end, playback restarts from 0 after a 400 ms delay. Otherwise the
        // button toggles pause and play through shouldPlay. The icon shows stop while playing and
        // play while paused.
        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playbackEnded) {
                    getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playbackEnded = false;
                            shouldPlay = true;
                            if (player != null) {
                                // Re-checks player inside the delayed task, since it may have been
                                // released during the 400 ms wait.
                                player.seekTo(0);
                                player.setPlayWhenReady(true);
                            }
                            if (playBtn != null) {
                                playBtn.setImageResource(R.drawable.ic_videoclip_stop);
                            }
                        }
                    }, 400);
                } else if (shouldPlay) {
                    shouldPlay = false;
                    if (player != null) {
                        player.setPlayWhenReady(false);
                    }
                    if (playBtn != null) {
                        playBtn.setImageResource(R.drawable.ic_videoclip_play);
                    }
                } else {
                    shouldPlay = true;
                    if (player != null) {
                        player.setPlayWhenReady(true);
                    }
                    if (playBtn != null) {
                        playBtn.setImageResource(R.drawable.ic_videoclip_stop);
                    }
                }
            }
        });

        trimBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // An untouched range closes without writing a file. This also holds while
                    // durationMs is still 0 and no handle has moved, because then both ends are 0.
                    if (trimStart == 0 && trimEnd == durationMs) {
                        finish();
                        overridePendingTransition(0, R.anim.activity_out);
                        return;
                    }
                    // Stops the 100 ms polling, so its loop-back seek cannot restart playback
                    // while the trim runs.
                    if (progressHandler != null) {
                        progressHandler.removeCallbacksAndMessages(null);
                    }
                    if (!playbackEnded) {
                        if (player != null) {
                            player.setPlayWhenReady(false);
                        }
                        if (playBtn != null) {
                            playBtn.setImageResource(R.drawable.ic_videoclip_play);
                        }
                    }
                    // Below Q the trim writes straight to the public path, so the path is fixed
                    // before the worker starts. useCameraFolder overrides the package checks,
                    // which run in a fixed order with the first match winning.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        if (AppFlags.useCameraFolder()) {
                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "VID_" + fileNameFormat.format(new Date()) + ".mp4").getPath();
                        } else if (AppConfigUtils.isS20Package(Cam12VideoTrimActivity.this.getPackageName())) {
                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "one s20 camera" + File.separator + "VID_" + fileNameFormat.format(new Date()) + ".mp4").getPath();
                        } else if (AppConfigUtils.isOs13Package(Cam12VideoTrimActivity.this.getPackageName())) {
                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "cool os cam" + File.separator + "VID_" + fileNameFormat.format(new Date()) + ".mp4").getPath();
                        } else if (AppConfigUtils.isCoolMiPackage(Cam12VideoTrimActivity.this.getPackageName())) {
                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "cool mi camera" + File.separator + "VID_" + fileNameFormat.format(new Date()) + ".mp4").getPath();
                        } else if (AppConfigUtils.isS10Package(Cam12VideoTrimActivity.this.getPackageName())) {
                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "VID_" + fileNameFormat.format(new Date()) + ".mp4").getPath();
                        } else if (AppConfigUtils.isCoolS20Package(Cam12VideoTrimActivity.this.getPackageName())) {
                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "VID_" + fileNameFormat.format(new Date()) + ".mp4").getPath();
                        } else if (AppConfigUtils.isS2Package(Cam12VideoTrimActivity.this.getPackageName())) {
                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "s camera 2" + File.separator + "VID_" + fileNameFormat.format(new Date()) + ".mp4").getPath();
                        } else if (AppConfigUtils.isMixPackage(Cam12VideoTrimActivity.this.getPackageName())) {
                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "mix camera" + File.separator + "VID_" + fileNameFormat.format(new Date()) + ".mp4").getPath();
                        } else if (AppConfigUtils.isHwPackage(Cam12VideoTrimActivity.this.getPackageName())) {
                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "one hw camera" + File.separator + "VID_" + fileNameFormat.format(new Date()) + ".mp4").getPath();
                        } else if (AppConfigUtils.isPhotoEditor(Cam12VideoTrimActivity.this.getPackageName())) {
                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "photo editor" + File.separator + "VID_" + fileNameFormat.format(new Date()) + ".mp4").getPath();
                        } else if (AppConfigUtils.isOs14Package(Cam12VideoTrimActivity.this.getPackageName())) {
                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "os14 camera" + File.separator + "VID_" + fileNameFormat.format(new Date()) + ".mp4").getPath();
                        }
                    }
                    // The dialog is handed the selected span length in ms, for example 7500 for a
                    // 2000 to 9500 selection.
                    DensityUtils.showProgressDialog(Cam12VideoTrimActivity.this, Math.round(trimEnd - trimStart),
                            "Triming video, please wait ...");
                    // Worker steps in order: trim the span, then on Q and above copy the result
                    // into the album, then on the UI thread dismiss the dialog, scan, broadcast,
                    // close and toast. An exception or an OutOfMemoryError at any step goes to the
                    // failure toast instead.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    // From Q on, the trim reads the private input copy and writes
                                    // output.mp4 in app storage. Below Q it reads sourcePath and
                                    // writes the public DCIM file directly.
                                    DensityUtils.trimVideo(inputCopyPath, tempOutputPath, trimStart, trimEnd);
                                } else {
                                    DensityUtils.trimVideo(sourcePath, outputPath, trimStart, trimEnd);
                                }
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    // On Q and above, saveToAlbum receives the temporary output, a
                                    // display name and a DCIM subfolder name. outputPath is built
                                    // from the same folder only so the scan and broadcast below
                                    // have a path to report.
                                    if (AppFlags.useCameraFolder()) {
                                        String displayName = "VID_" + fileNameFormat.format(new Date()) + ".mp4";
                                        outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "VID_" + fileNameFormat.format(new Date()) + ".mp4").getPath();
                                        AppConfigUtils.saveToAlbum(Cam12VideoTrimActivity.this, tempOutputPath, displayName, "Camera");
                                    } else {
                                        String displayName = "VID_" + fileNameFormat.format(new Date()) + ".mp4";
                                        String folderName = null;
                                        // Same package order and folder choices as the pre-Q
                                        // branch; the folder name handed to saveToAlbum matches
                                        // the folder in outputPath.
                                        if (AppConfigUtils.isS20Package(Cam12VideoTrimActivity.this.getPackageName())) {
                                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "one s20 camera" + File.separator + "VID_" + fileNameFormat.format(new Date()) + ".mp4").getPath();
                                            folderName = "one s20 camera";
                                        } else if (AppConfigUtils.isOs13Package(Cam12VideoTrimActivity.this.getPackageName())) {
                                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "cool os cam" + File.separator + "VID_" + fileNameFormat.format(new Date()) + ".mp4").getPath();
                                            folderName = "cool os cam";
                                        } else if (AppConfigUtils.isCoolMiPackage(Cam12VideoTrimActivity.this.getPackageName())) {
                                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "cool mi camera" + File.separator + "VID_" + fileNameFormat.format(new Date()) + ".mp4").getPath();
                                            folderName = "cool mi camera";
                                        } else if (AppConfigUtils.isS10Package(Cam12VideoTrimActivity.this.getPackageName())) {
                                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "VID_" + fileNameFormat.format(new Date()) + ".mp4").getPath();
                                            folderName = "Camera";
                                        } else if (AppConfigUtils.isCoolS20Package(Cam12VideoTrimActivity.this.getPackageName())) {
                                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "VID_" + fileNameFormat.format(new Date()) + ".mp4").getPath();
                                            folderName = "Camera";
                                        } else if (AppConfigUtils.isS2Package(Cam12VideoTrimActivity.this.getPackageName())) {
                                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "s camera 2" + File.separator + "VID_" + fileNameFormat.format(new Date()) + ".mp4").getPath();
                                            folderName = "s camera 2";
                                        } else if (AppConfigUtils.isMixPackage(Cam12VideoTrimActivity.this.getPackageName())) {
                                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "mix camera" + File.separator + "VID_" + fileNameFormat.format(new Date()) + ".mp4").getPath();
                                            folderName = "mix camera";
                                        } else if (AppConfigUtils.isHwPackage(Cam12VideoTrimActivity.this.getPackageName())) {
                                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "one hw camera" + File.separator + "VID_" + fileNameFormat.format(new Date()) + ".mp4").getPath();
                                            folderName = "one hw camera";
                                        } else if (AppConfigUtils.isPhotoEditor(Cam12VideoTrimActivity.this.getPackageName())) {
                                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "photo editor" + File.separator + "VID_" + fileNameFormat.format(new Date()) + ".mp4").getPath();
                                            folderName = "photo editor";
                                        } else if (AppConfigUtils.isOs14Package(Cam12VideoTrimActivity.this.getPackageName())) {
                                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "os14 camera" + File.separator + "VID_" + fileNameFormat.format(new Date()) + ".mp4").getPath();
                                            folderName = "os14 camera";
                                        }
                                        AppConfigUtils.saveToAlbum(Cam12VideoTrimActivity.this, tempOutputPath, displayName, folderName);
                                    }
                                }
                                // Posted to the UI thread because it dismisses the shared static
                                // progress dialog, finishes the activity and shows a toast. Both
                                // version branches then do the same steps.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Dialog progressDialog = DensityUtils.progressDialog;
                                            if (progressDialog != null && progressDialog.isShowing()) {
                                                DensityUtils.progressDialog.dismiss();
                                            }
                                        } catch (Exception e) {
                                        }
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                            AppConfigUtils.scanMediaFile(getApplicationContext(), outputPath);
                                            Intent intent = new Intent();
                                            // Announces the result within this package only: the
                                            // action refresh_video_clip_finish, carrying the
                                            // output path under video_clip_path.
                                            intent.setAction("refresh_video_clip_finish");
                                            intent.putExtra("video_clip_path", outputPath);
                                            intent.setPackage(getPackageName());
                                            Cam12VideoTrimActivity.this.sendBroadcast(intent);
                                            finish();
                                            overridePendingTransition(0, R.anim.activity_out);
                                            ToastUtils.makeText(Cam12VideoTrimActivity.this,
                                                    R.string.trim_video_success, Toast.LENGTH_LONG).show();
                                        } else {
                                            AppConfigUtils.scanMediaFile(getApplicationContext(), outputPath);
                                            Intent intent = new Intent();
                                            intent.setAction("refresh_video_clip_finish");
                                            intent.putExtra("video_clip_path", outputPath);
                                            intent.setPackage(getPackageName());
                                            Cam12VideoTrimActivity.this.sendBroadcast(intent);
                                            finish();
                                            overridePendingTransition(0, R.anim.activity_out);
                                            ToastUtils.makeText(Cam12VideoTrimActivity.this,
                                                    R.string.trim_video_success, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });
                            } catch (Exception | OutOfMemoryError e) {
                                // On failure, only the dialog is dismissed and a failure toast
                                // shown. The activity stays open with the same range selected.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Dialog progressDialog = DensityUtils.progressDialog;
                                            if (progressDialog != null && progressDialog.isShowing()) {
                                                DensityUtils.progressDialog.dismiss();
                                            }
                                        } catch (Exception exception) {
                                        }
                                        ToastUtils.makeText(Cam12VideoTrimActivity.this,
                                                R.string.trim_video_fail, Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        }
                    }).start();
                } catch (Exception e) {
                }
            }
        });

        // Only user drags seek. The polling handler's setProgress calls arrive with fromUser
        // false, so updating the bar never feeds back into a seek. A drag also resumes playback
        // and clears the ended state.
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    if (player != null) {
                        player.seekTo(progress);
                        player.setPlayWhenReady(true);
                        shouldPlay = true;
                        playbackEnded = false;
                        if (playBtn != null) {
                            playBtn.setImageResource(R.drawable.ic_videoclip_stop);
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // Sizes the SurfaceView to the video's aspect ratio before the player starts. Any failure
        // here, including in player setup, shows the play icon and a Play Error toast.
        try {
            Bitmap bitmap = loadFrame(mediaPath);
            frameWidth = bitmap.getWidth() * 1.0f;
            frameHeight = bitmap.getHeight() * 1.0f;
            // Landscape or square uses the full width. For example, a 1920×1080 frame on a 1080 px
            // wide screen gives a height of 1080 / 1.778, rounded to 608.
            if (frameWidth >= frameHeight) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
                params.width = ScreenUtil.getScreenWidth();
                params.height = Math.round(ScreenUtil.getScreenWidth() / (frameWidth / frameHeight));
                surfaceView.setLayoutParams(params);
            } else {
                // Portrait fits the height: screen height minus 260 dp, less the navigation bar
                // when there is one, and width = height / ratio. For example, a 1080×1920 frame on
                // a 2340 px screen at 3x gives height 1560 and width 877.5, rounded to 878.
                float ratio = (frameHeight * 1.0f / frameWidth) * 1.0f;
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
                if (AppConfigUtils.hasNavigationBar()) {
                    params.width = Math.round((ScreenUtil.getScreenHeight() - DensityUtil.dpToPx(260.0F) - ScreenUtil.navigationBarHeight()) / ratio);
                    params.height = ScreenUtil.getScreenHeight() - DensityUtil.dpToPx(260.0F) - ScreenUtil.navigationBarHeight();
                } else {
                    params.width = Math.round((ScreenUtil.getScreenHeight() - DensityUtil.dpToPx(260.0F)) / ratio);
                    params.height = ScreenUtil.getScreenHeight() - DensityUtil.dpToPx(260.0F);
                }
                surfaceView.setLayoutParams(params);
            }
            // The callback is registered before the player exists. surfaceCreated fires only after
            // layout, and by then player is set, so it can attach the surface and start from 0.
            surfaceView.getHolder().addCallback(Cam12VideoTrimActivity.this);
            player = ExoPlayerFactory.newSimpleInstance(this);
            // The player streams mediaUri, the original media, through a progressive source; the
            // trim works from the copy instead.
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, getPackageName()));
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource
                    .Factory(dataSourceFactory)
                    .createMediaSource(mediaUri);
            player.prepare(mediaSource);
            player.addListener(Cam12VideoTrimActivity.this);
        } catch (Exception e) {
            try {
                playBtn.setImageResource(R.drawable.ic_videoclip_play);
                ToastUtils.create(Cam12VideoTrimActivity.this, "Play Error!", Toast.LENGTH_SHORT).show();
            } catch (Exception exception) {
            }
        }
    }

    /**
     * Stops playback and polling, then deletes the working copies in app storage. The trimmed
     * result is unaffected: below Q it was written to DCIM directly, and from Q on saveToAlbum has
     * already copied it out.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            releasePlayer();
            mediaUri = null;
            if (progressHandler != null) {
                progressHandler.removeMessages(0);
                progressHandler = null;
            }
            FileDeleter.deleteFile(inputCopyPath);
            FileDeleter.deleteFile(tempOutputPath);
            FileDeleter.deleteFile(clipPath);
            // Detaches this activity from the range bar so later range events cannot reach the
            // finished activity.
            rangeBar.setVideoTrimRangeBarListener(null);
        } catch (Exception e) {
        }
    }

    /**
     * Back behaves like the cancel button: it closes with the same exit animation.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, R.anim.activity_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pauses unless playback already ended, and shows the play icon. shouldPlay is left as it was,
     * and onResume restarts playback either way.
     */
    @Override
    public void onPause() {
        super.onPause();
        boolean flag = AppFlags.enabled;
        if (!playbackEnded) {
            if (player != null) {
                player.setPlayWhenReady(false);
            }
            if (playBtn != null) {
                playBtn.setImageResource(R.drawable.ic_videoclip_play);
            }
        }
    }

    /**
     * Drops the broken player, so every player-null check turns the controls into no-ops.
     * onRestart builds a fresh one when the activity comes back from being stopped.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        try {
            releasePlayer();
            playBtn.setImageResource(R.drawable.ic_videoclip_play);
            ToastUtils.create(Cam12VideoTrimActivity.this, "Play Error!", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }


    /**
     * Runs after onCreate and on every return. It restarts playback (from 0 if it had ended), then
     * on a worker re-reads the duration and rebuilds the range and thumbnail strip from scratch.
     * Any failure in that worker hides the range UI and closes the activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean flag = AppFlags.enabled;
        if (playbackEnded) {
            if (player != null) {
                player.seekTo(0);
                player.setPlayWhenReady(true);
            }
            shouldPlay = true;
            playbackEnded = false;
            if (playBtn != null) {
                playBtn.setImageResource(R.drawable.ic_videoclip_stop);
            }
        } else {
            if (player != null) {
                player.setPlayWhenReady(true);
            }
            if (playBtn != null) {
                playBtn.setImageResource(R.drawable.ic_videoclip_stop);
            }
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // No null check is needed here: from Q on, init always creates copyThread.
                        // Joining waits for input.mp4 to be fully written before it is read.
                        copyThread.join();
                        MediaMetadataRetriever localMediaMetadataRetriever =
                                new MediaMetadataRetriever();
                        try {
                            localMediaMetadataRetriever.setDataSource(inputCopyPath);
                            // The duration comes back as a string of ms. A null or non-numeric
                            // value makes Long.valueOf throw, which closes the activity with
                            // Initialization failed.
                            durationMs = Long.valueOf(localMediaMetadataRetriever
                                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                        } finally {
                            localMediaMetadataRetriever.release();
                        }
                    } else {
                        // Below Q the thread exists only when the space-name copy was started;
                        // otherwise sourcePath is already the file to read.
                        if (copyThread != null) {
                            copyThread.join();
                        }
                        MediaMetadataRetriever localMediaMetadataRetriever =
                                new MediaMetadataRetriever();
                        try {
                            localMediaMetadataRetriever.setDataSource(sourcePath);
                            durationMs = Long.valueOf(localMediaMetadataRetriever
                                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                        } finally {
                            localMediaMetadataRetriever.release();
                        }
                    }
                    // Every view and range update happens on the UI thread; the worker only
                    // produced durationMs.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Built once, from mediaPath and the first duration read; later
                            // resumes reuse it.
                            if (thumbnailBean == null) {
                                thumbnailBean = new ThumbnailBean();
                                thumbnailBean.path = mediaPath;
                                thumbnailBean.durationMs = durationMs;
                                thumbnailBean.startMs = 0L;
                            }
                            trimTimeText.setText(DensityUtils.formatTime(durationMs));
                            trimStartText.setText(DensityUtils.formatTime(0));
                            trimEndText.setText(DensityUtils.formatTime(durationMs));
                            try {
                                // Clears earlier thumbnails first, so each resume produces one
                                // strip, not repeated ones.
                                thumbAdapter.editInfoList.clear();
                                thumbAdapter.notifyDataSetChanged();
                                rangeBar.setDuration(durationMs);
                                rangeBar.setTrimStartTime(0);
                                rangeBar.setTrimEndTime(durationMs);
                                // Seconds with one decimal place
                                String seconds = String.valueOf(durationMs * 1.0f / 1000.0f);
                                // Keeps one digit after the dot. For example, 12345 ms becomes
                                // 12.345 and then 12.3; 5000 ms becomes 5.0.
                                String trimmedSeconds = seconds.substring(0, seconds.lastIndexOf(".") + 2);
                                rangeBar.setTrimTimeText(trimmedSeconds + "s");
                                // The whole clip is selected, so until a handle moves, the trim
                                // button just closes.
                                trimStart = 0;
                                trimEnd = durationMs;
                                // Each thumbnail is an eighth of the range width plus one pixel,
                                // matching the 8 passed to the loader. For an 840 px range that is
                                // 106 px.
                                int width = (ScreenUtil.getScreenWidth() - DensityUtil.dpToPx(80.0F)) / 8 + 1;
                                String thumbSavePath = getExternalFilesDir(null).getAbsolutePath() + File.separator + "CoolVideoEditor" + File.separator + "tempPics";
                                // Runs with thumbHandler as its callback; each finished thumbnail
                                // arrives there as a message with what 0.
                                loadImageTask = new ThumbnailLoader(Cam12VideoTrimActivity.this, 50, 50, thumbHandler, thumbnailBean,
                                        thumbSavePath, 0L, 8, width, 0);
                                loadImageTask.start();
                            } catch (Exception e) {
                            }
                        }
                    });
                } catch (Exception exception) {
                    // Any failure in reading the duration or building the strip lands here: the
                    // trim UI is hidden and the activity closes with a short toast.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                trimTimeText.setVisibility(View.GONE);
                                trimStartText.setVisibility(View.GONE);
                                trimEndText.setVisibility(View.GONE);
                                rangeBar.setVisibility(View.GONE);
                                finish();
                                overridePendingTransition(0, R.anim.activity_out);
                                ToastUtils.create(Cam12VideoTrimActivity.this,
                                        "Initialization failed", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Rebuilds the player from mediaUri after a stop, attaches the holder's current surface at
     * once, and starts from 0. onResume, which follows, then reloads the duration and the
     * thumbnails.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        try {
            releasePlayer();
            if (surfaceView != null) {
                surfaceView.getHolder().addCallback(Cam12VideoTrimActivity.this);
                player = ExoPlayerFactory.newSimpleInstance(this);
                DefaultDataSourceFactory dataSourceFactory =
                        new DefaultDataSourceFactory(this,
                                Util.getUserAgent(this, getPackageName()));
                ProgressiveMediaSource mediaSource = new ProgressiveMediaSource
                        .Factory(dataSourceFactory)
                        .createMediaSource(mediaUri);
                player.prepare(mediaSource);
                player.addListener(Cam12VideoTrimActivity.this);
                player.setVideoSurface(surfaceView.getHolder().getSurface());
                player.seekTo(0);
                player.setPlayWhenReady(true);
                shouldPlay = true;
                playbackEnded = false;
            }
        } catch (Exception e) {
        }
    }


    /** A handle of the range bar moved: the trim span follows it and playback goes to its start. */
    @Override
    public void onTrimRangeChanged(long startMs, long endMs) {
        // These values feed the trim button and the polling loop's loop-back check. Moving the
        // ends to 2000 and 9500, for example, shows a span of 7500 ms.
        trimStart = startMs;
        trimEnd = endMs;
        trimStartText.setText(DensityUtils.formatTime(startMs));
        trimEndText.setText(DensityUtils.formatTime(endMs));
        trimTimeText.setText(DensityUtils.formatTime(endMs - startMs));
        if (player != null) {
            player.seekTo(startMs);
        }
    }

    /**
     * Each time a surface is created, the player is attached to it and restarted from 0, so
     * returning to a recreated surface begins the clip again.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) {
            player.setVideoSurface(holder.getSurface());
            player.seekTo(0);
            player.setPlayWhenReady(true);
            positionText.setText(DensityUtils.formatTime(0));
        }
    }

    /**
     * Size changes and surface loss need no handling here; the player is only reattached when a
     * new surface is created.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * Reacts only to the ready and ended states; other states change nothing.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
        switch (state) {
            case Player.STATE_READY: {
                if (player != null) {
                    // The seek bar max takes the player's duration cast to int ms, so bar progress
                    // and player position share one scale.
                    long duration = player.getDuration();
                    long position = player.getCurrentPosition();
                    positionText.setText(DensityUtils.formatTime(position));
                    durationText.setText(DensityUtils.formatTime(duration));
                    progressBar.setMax((int) duration);
                    progressBar.setProgress((int) position);
                    // Each time the player becomes ready, for example after every seek, another
                    // tick is posted. handleMessage clears pending ticks before posting the next
                    // one, so only one tick stays queued.
                    progressHandler.sendEmptyMessageDelayed(0, 100);
                }
                break;
            }
            case Player.STATE_ENDED: {
                if (playBtn != null) {
                    playBtn.setImageResource(R.drawable.ic_videoclip_play);
                }
                // After the end, the play button, onResume and seek-bar drags restart from 0.
                // Polling stops one second later.
                playbackEnded = true;
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (progressHandler != null) {
                            progressHandler.removeMessages(0);
                        }
                    }
                }, 1000);
                break;
            }
        }
    }

    /**
     * A Handler created without a looper binds to the thread that constructs the activity, which
     * is the main thread, so each tick may touch views. Each tick reposts itself 100 ms later for
     * as long as player is non-null.
     */
    @SuppressLint("HandlerLeak")
    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (player != null) {
                    long position = player.getCurrentPosition();
                    positionText.setText(DensityUtils.formatTime(position));
                    progressBar.setProgress((int) position);
                    if (rangeBar != null) {
                        // While a handle is being dragged, the cursor is left alone so the drag is
                        // not overwritten. Otherwise both positions are set to the pixel position
                        // toPosition gives for the playback time.
                        if (!rangeBar.dragging) {
                            DensityUtil.dpToPx(20.0F);
                            rangeBar.leftPosition = rangeBar.toPosition((int) position);
                            rangeBar.rightPosition = rangeBar.toPosition((int) position);
                            rangeBar.requestLayout();
                            rangeBar.invalidate();
                        }
                    }
                    // Loop back to the trim start once playback passes the trim end
                    if (durationMs != 0 && position - trimEnd > 15) {
                        player.seekTo(trimStart);
                        player.setPlayWhenReady(true);
                    }
                    // Clears any pending tick before posting the next one, so ticks from here and
                    // from the player's ready state never pile up.
                    progressHandler.removeMessages(0);
                    progressHandler.sendEmptyMessageDelayed(0, 100);
                }
            }
        }
    };

    //***************************************        缩略图相关开始      ***************************************//

    public Handler thumbHandler = new Handler(Looper.getMainLooper()) {
        // Bound to the main looper, so ThumbnailLoader may post from its own thread. Each what-0
        // message carries one VideoEditInfo, which is appended and announced as a single insertion
        // at the end of the list.
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 0) {
                VideoEditInfo videoEditInfo = (VideoEditInfo) msg.obj;
                thumbAdapter.editInfoList.add(videoEditInfo);
                thumbAdapter.notifyItemInserted(thumbAdapter.editInfoList.size() - 1);
            }
        }
    };

    //***************************************        缩略图相关结束      ***************************************//
}
