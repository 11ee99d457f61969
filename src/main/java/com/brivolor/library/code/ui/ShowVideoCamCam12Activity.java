/*
 * Shows a just-recorded MP4 in a looping preview and lets the user keep it, delete it, share it or
 * turn it into a GIF. onCreate reads the video path and duration from the launching intent,
 * derives the GIF path under DCIM/Camera, sizes the preview frame from the video's first frame and
 * wires the buttons, while a background thread sets the per-app flags the share buttons read. The
 * player is rebuilt 200 ms after each onResume or onRestart and dropped in onPause, onDestroy and
 * on a playback error. The saved and converting flags gate leaving: while a GIF is being made,
 * cancel, save, share and back (with the panel closed) only show a tip, and leaving an unsaved
 * video deletes the file first.
 */
package com.brivolor.library.code.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.d;
import com.cam12sdk.common.InstalledApp;
import com.cam12sdk.common.toast.ToastUtil;
import com.cam12sdk.common.util.AppHelper;
import com.camera12.iphone12.R;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.h;
import com.google.android.exoplayer2.s;
import com.google.android.exoplayer2.source.j;
import com.google.android.exoplayer2.upstream.k;
import com.google.android.exoplayer2.z;
import com.brivolor.library.code.gif.GifFrameSet;
import com.brivolor.library.code.gif.GifWriter;
import com.base.common.loading.RotateLoading;
import com.brivolor.library.code.util.ActivityViewHelper;
import com.brivolor.library.code.util.MediaSaver;
import com.umeng.analytics.MobclickAgent;

import app.click.listener.HideAnimationClickListener;

import java.io.File;
import java.util.ArrayList;

/**
 * Gets surface callbacks from its own SurfaceView and is handed to each new player in the rebuild
 * runnables, then handed to player.b in releasePlayer.
 */
public class ShowVideoCamCam12Activity extends AppCompatActivity implements SurfaceHolder.Callback, s.a {

    /**
     * progressBar spins while a save is shown as running; gifProgressBar spins from
     * GifConvertTask.onPreExecute until its onPostExecute.
     */
    RotateLoading progressBar, gifProgressBar;

    FrameLayout gifLayout, saveLayout;
    private FrameLayout videoFrame;
    private SurfaceView surfaceView;
    private FrameLayout cancelLayout;
    private FrameLayout shareLayout;
    private LinearLayout twitterLayout;
    private LinearLayout facebookLayout;
    private LinearLayout instagramLayout;
    private LinearLayout whatsappLayout;
    private LinearLayout linkedinLayout;
    private LinearLayout moreLayout;
    private LinearLayout downLayout;
    private LinearLayout rootView;
    private LinearLayout decorateTool;

    /**
     * saveDoneIcon is hidden on the save click and brought back with the done image by
     * messageHandler; gifIcon gets the done image only after a successful conversion.
     */
    ImageView saveDoneIcon, gifIcon;

    /**
     * snackbar is the bottom share panel; the share button slides it up, and a root tap or the
     * back key slides it down and sets it GONE at the end of the animation.
     */
    LinearLayout snackbar;
    /**
     * saved turns true on the first save click and is never reset, so later exits skip deletion.
     * The installed flags are written only by the scan thread in onCreate and only ever set to
     * true; until that scan ends they stay false and the share buttons show the not-installed
     * toast.
     */
    boolean saved, instagramInstalled, facebookInstalled, twitterInstalled, whatsappInstalled, linkedinInstalled;

    /**
     * Taken from the first video frame in onCreate; they stay 0 when no frame could be read, and
     * convertToGif then keeps each frame's own size.
     */
    private int videoWidth, videoHeight;

    /**
     * Kept so onDestroy can cancel a conversion still running.
     */
    GifConvertTask gifTask;
    /**
     * True from the GIF click until GifConvertTask.onPostExecute; it blocks cancel, save, share
     * and back.
     */
    boolean converting;

    /**
     * Read as seconds by convertToGif, which multiplies it by 1,000,000 to get microsecond frame
     * times; 0 when the intent has no "video_time" extra.
     */
    private int videoTime;
    private Uri videoUri;
    public String videoPath;
    /**
     * The GIF gets the video's base name inside DCIM/Camera, built in onCreate.
     */
    public String gifPath;
    /**
     * A public alias of snackbar, set before the down button's listener receives this activity.
     */
    public View repairLayout;

    /**
     * Shown only while DeleteVideoFileTask runs; back can cancel it but an outside touch cannot.
     */
    private ProgressDialog progressDialog;

    /**
     * Only message 0 is handled, posted 500 ms after a save click: it stops the spinner, shows the
     * done icon and re-enables the save button, whose next click then just finishes because saved
     * is already true.
     */
    Handler messageHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (progressBar != null) {
                    progressBar.stop();
                }
                if (saveDoneIcon != null) {
                    saveDoneIcon.setVisibility(View.VISIBLE);
                    saveDoneIcon.setImageResource(R.drawable.bg_save_video_done);
                }
                if (saveLayout != null) {
                    saveLayout.setEnabled(true);
                }
            }
        }
    };

    /**
     * Nothing is needed on size or format changes: the surface is handed to the player in
     * surfaceCreated and in the rebuild runnables.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * Null except between a rebuild runnable and the next releasePlayer; every use outside those
     * runnables checks for null first.
     */
    private z player;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The whole setup sits in one try, so any failure, for example a missing
        // "saved_media_file" extra making new File(null) throw, finishes the activity instead of
        // crashing.
        try {
            super.onCreate(savedInstanceState);

            MobclickAgent.onEvent(ShowVideoCamCam12Activity.this, "enter_videopriview");
            setContentView(R.layout.activity_show_video);

            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Exiting...");
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);

            videoPath = getIntent().getStringExtra("saved_media_file");

            // Every "mp4" in the file name becomes "gif", e.g. "clip_01.mp4" gives "clip_01.gif".
            String gifName = new File(videoPath).getName().replace("mp4", "gif");

            StringBuilder path = new StringBuilder();
            String parentPath;
            // Both branches pick DCIM/Camera; the folder is created when missing so the GIF can
            // later be written there.
            if (AppHelper.isExternalStorageAvailable()) {
                parentPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera";
            } else {
                parentPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera";
            }
            File parentFile = new File(parentPath);
            if (!parentFile.exists())
                parentFile.mkdirs();
            path.append(parentPath);
            path.append(File.separator);
            path.append(gifName);
            // For example, a video named clip_01.mp4 yields ".../DCIM/Camera/clip_01.gif".
            gifPath = path.toString();

            // With the default 0 the GIF loop collects no frames and the conversion reports
            // failure.
            videoTime = getIntent().getIntExtra("video_time", 0);
            videoUri = Uri.parse(videoPath);
            videoFrame = (FrameLayout) findViewById(R.id.video_frame);
            surfaceView = (SurfaceView) findViewById(R.id.surface_view);
            rootView = (LinearLayout) findViewById(R.id.root_view);

            decorateTool = (LinearLayout) findViewById(R.id.rl_frag_decorate_tool);
            ActivityViewHelper.initDecorateTool(decorateTool, ShowVideoCamCam12Activity.this);

            cancelLayout = (FrameLayout) findViewById(R.id.cancel_layout);
            saveLayout = (FrameLayout) findViewById(R.id.save_layout);

            shareLayout = (FrameLayout) findViewById(R.id.share_layout);
            gifLayout = (FrameLayout) findViewById(R.id.gif_layout);
            saveDoneIcon = (ImageView) findViewById(R.id.btn_frag_save_video);
            gifIcon = (ImageView) findViewById(R.id.btn_gif_video);
            progressBar = (RotateLoading) findViewById(R.id.progress_bar);
            gifProgressBar = (RotateLoading) findViewById(R.id.gif_progress_bar);
            saveLayout.setClickable(true);
            gifLayout.setClickable(true);

            snackbar = (LinearLayout) findViewById(R.id.my_snackbar);
            instagramLayout = (LinearLayout) findViewById(R.id.share_instagram);
            twitterLayout = (LinearLayout) findViewById(R.id.share_twitter);
            whatsappLayout = (LinearLayout) findViewById(R.id.share_whatsapp);
            facebookLayout = (LinearLayout) findViewById(R.id.share_facebook);
            linkedinLayout = (LinearLayout) findViewById(R.id.share_linkedin);
            moreLayout = (LinearLayout) findViewById(R.id.share_more);
            downLayout = (LinearLayout) findViewById(R.id.down_btn);
            // The panel starts hidden: it is made invisible at once and set GONE when the 20 ms
            // slide ends, so it takes no space until share is pressed.
            snackbar.setVisibility(View.INVISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(snackbar, "translationY", 0, snackbar.getHeight());
            animator.setDuration(20);
            animator.start();
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    snackbar.setVisibility(View.GONE);
                }
            });

            // Refreshes the shared static app list off the main thread: the old list is cleared,
            // then the new list is loaded and scanned under the class lock that deleteVideoFile
            // also takes. Matching uses contains, so any package whose name includes the tested
            // text sets the flag too; an exception simply leaves the flags as they were.
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    try {
                        if (AppHelper.installedApps != null && AppHelper.installedApps.size() > 0) {
                            AppHelper.installedApps.clear();
                        }
                        synchronized (ShowVideoCamCam12Activity.class) {
                            AppHelper.installedApps = AppHelper.getInstalledApps(getApplicationContext());

                            if (AppHelper.installedApps.size() > 0) {
                                for (InstalledApp installedApp : AppHelper.installedApps) {
                                    if (installedApp.packageName.contains("com.facebook.katana")) {
                                        facebookInstalled = true;
                                    }
                                    if (installedApp.packageName.contains("com.instagram.android")) {
                                        instagramInstalled = true;
                                    }
                                    if (installedApp.packageName.contains("com.twitter.android")) {
                                        twitterInstalled = true;
                                    }
                                    if (installedApp.packageName.contains("com.whatsapp")) {
                                        whatsappInstalled = true;
                                    }
                                    if (installedApp.packageName.contains("com.linkedin.android")) {
                                        linkedinInstalled = true;
                                    }
                                }
                            }

                        }
                    } catch (Exception ignored) {
                    }

                }
            }).start();

            facebookLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    MobclickAgent.onEvent(ShowVideoCamCam12Activity.this, "savepage_click_share_para", "facebook");
                    if (facebookInstalled) {
                        try {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            File shareDir = new File(videoPath);
                            if (shareDir.exists() && shareDir.isFile()) {
                                if (Build.VERSION.SDK_INT >= 24) {
                                    shareIntent.setType("video/mp4");
                                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ShowVideoCamCam12Activity.this, "com.brivolor.fileprovider", shareDir));
                                } else {
                                    shareIntent.setType("video/mp4");
                                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareDir));
                                }
                            }
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, "");
                            // setPackage limits the chooser to the one target app.
                            shareIntent.setPackage("com.facebook.katana");
                            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(Intent.createChooser(shareIntent, "Share"));
                        } catch (Exception ignored) {
                        }
                    } else {
                        try {
                            ToastUtil.makeText(ShowVideoCamCam12Activity.this, "You have not installed this app").show();
                        } catch (Exception ignored) {
                        }
                    }
                }
            });

            // Same flow as the handler above, keyed to instagramInstalled.
            instagramLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    MobclickAgent.onEvent(ShowVideoCamCam12Activity.this, "savepage_click_share_para", "instagram");
                    if (instagramInstalled) {
                        try {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            File shareDir = new File(videoPath);
                            if (shareDir.exists() && shareDir.isFile()) {
                                if (Build.VERSION.SDK_INT >= 24) {
                                    shareIntent.setType("video/mp4");
                                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ShowVideoCamCam12Activity.this, "com.brivolor.fileprovider", shareDir));
                                } else {
                                    shareIntent.setType("video/mp4");
                                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareDir));
                                }
                            }
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, "");
                            shareIntent.setPackage("com.instagram.android");
                            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(Intent.createChooser(shareIntent, "Share"));
                        } catch (Exception ignored) {
                        }
                    } else {
                        try {
                            ToastUtil.makeText(ShowVideoCamCam12Activity.this, "You have not installed this app").show();
                        } catch (Exception ignored) {
                        }
                    }
                }
            });

            // Same flow as the handler above, keyed to twitterInstalled.
            twitterLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    MobclickAgent.onEvent(ShowVideoCamCam12Activity.this, "savepage_click_share_para", "twitter");
                    if (twitterInstalled) {
                        try {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            File shareDir = new File(videoPath);
                            if (shareDir.exists() && shareDir.isFile()) {
                                if (Build.VERSION.SDK_INT >= 24) {
                                    shareIntent.setType("video/mp4");
                                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ShowVideoCamCam12Activity.this, "com.brivolor.fileprovider", shareDir));
                                } else {
                                    shareIntent.setType("video/mp4");
                                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareDir));
                                }
                            }
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, "");
                            shareIntent.setPackage("com.twitter.android");
                            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(Intent.createChooser(shareIntent, "Share"));
                        } catch (Exception ignored) {
                        }
                    } else {
                        try {
                            ToastUtil.makeText(ShowVideoCamCam12Activity.this, "You have not installed this app").show();
                        } catch (Exception ignored) {
                        }
                    }
                }
            });

            // Same flow as the handler above, keyed to whatsappInstalled.
            whatsappLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    MobclickAgent.onEvent(ShowVideoCamCam12Activity.this, "savepage_click_share_para", "whatsapp");
                    if (whatsappInstalled) {
                        try {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            File shareDir = new File(videoPath);
                            if (shareDir.exists() && shareDir.isFile()) {
                                if (Build.VERSION.SDK_INT >= 24) {
                                    shareIntent.setType("video/mp4");
                                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ShowVideoCamCam12Activity.this, "com.brivolor.fileprovider", shareDir));
                                } else {
                                    shareIntent.setType("video/mp4");
                                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareDir));
                                }
                            }
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, "");
                            shareIntent.setPackage("com.whatsapp");
                            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(Intent.createChooser(shareIntent, "Share"));
                        } catch (Exception ignored) {
                        }
                    } else {
                        try {
                            ToastUtil.makeText(ShowVideoCamCam12Activity.this, "You have not installed this app").show();
                        } catch (Exception ignored) {
                        }
                    }
                }
            });

            // Same flow as the handler above, keyed to linkedinInstalled.
            linkedinLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    MobclickAgent.onEvent(ShowVideoCamCam12Activity.this, "savepage_click_share_para", "linkedin");
                    if (linkedinInstalled) {
                        try {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            File shareDir = new File(videoPath);
                            if (shareDir.exists() && shareDir.isFile()) {
                                if (Build.VERSION.SDK_INT >= 24) {
                                    shareIntent.setType("video/mp4");
                                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ShowVideoCamCam12Activity.this, "com.brivolor.fileprovider", shareDir));
                                } else {
                                    shareIntent.setType("video/mp4");
                                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareDir));
                                }
                            }
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, "");
                            shareIntent.setPackage("com.linkedin.android");
                            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(Intent.createChooser(shareIntent, "Share"));
                        } catch (Exception ignored) {
                        }
                    } else {
                        try {
                            ToastUtil.makeText(ShowVideoCamCam12Activity.this, "You have not installed this app").show();
                        } catch (Exception ignored) {
                        }
                    }
                }
            });

            // The generic share opens a chooser for any app and needs no installed flag. It sends
            // only when the file exists and returns at once; a missing file falls through to the
            // error toast, while an exception returns without any toast.
            moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    try {
                        MobclickAgent.onEvent(ShowVideoCamCam12Activity.this, "shortvideo_click_share");
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        File shareDir = new File(videoPath);
                        if (shareDir.exists() && shareDir.isFile()) {
                            if (Build.VERSION.SDK_INT >= 24) {
                                shareIntent.setType("video/mp4");
                                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ShowVideoCamCam12Activity.this, "com.brivolor.fileprovider", shareDir));
                            } else {
                                shareIntent.setType("video/mp4");
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareDir));
                            }
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, "");
                            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The grant flags let the receiving app open the content URI from
                            // FileProvider.
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            startActivity(Intent.createChooser(shareIntent, "Share"));
                            return;
                        }
                    } catch (Exception ignored) {
                        return;
                    }
                    // the video file is missing
                    try {
                        ToastUtil.makeText(ShowVideoCamCam12Activity.this, getResources().getString(R.string.error)).show();
                    } catch (Exception ignored) {
                    }
                }
            });

            // repairLayout must point at the panel before HideAnimationClickListener is given this
            // activity.
            repairLayout = snackbar;
            downLayout.setOnClickListener(new HideAnimationClickListener(this));

            // The first frame is read only to learn the video's size, and the retriever is
            // released straight away; a bad path throws here and the outer catch finishes the
            // activity.
            MediaMetadataRetriever retr = new MediaMetadataRetriever();
            retr.setDataSource(videoPath);
            Bitmap bitmap = retr.getFrameAtTime();
            retr.release();
            float ratio;
            if (bitmap != null) {
                videoWidth = bitmap.getWidth();
                videoHeight = bitmap.getHeight();
                // The height-to-width ratio keeps the preview's aspect: a 1080x1920 frame gives
                // 1920/1080 ≈ 1.778, so the frame height is round(d.a(260) × 1.778) while its
                // width is d.a(260). With no frame the layout keeps its default size.
                ratio = (float) videoHeight * 1.0F / (float) videoWidth * 1.0F;
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) videoFrame.getLayoutParams();
                params.width = d.a(260.0F);
                params.height = Math.round(d.a(260.0F) * ratio);
                videoFrame.setLayoutParams(params);
            }

            // If the surface appears before any player exists, surfaceCreated does nothing; the
            // rebuild runnables attach the surface themselves.
            surfaceView.getHolder().addCallback(this);
            // Tapping the background slides a visible panel down over 350 ms and sets it GONE when
            // the animation ends; otherwise the tap does nothing.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (snackbar != null && snackbar.getVisibility() == View.VISIBLE) {
                        ObjectAnimator animator = ObjectAnimator.ofFloat(snackbar, "translationY", 0, snackbar.getHeight());
                        animator.setDuration(350);
                        animator.start();
                        animator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public final void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                snackbar.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            });
            // Cancel matches the back key with the panel closed: blocked while converting, deletes
            // an unsaved video before leaving, and just finishes with the exit animation once
            // saved.
            cancelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (converting) {
                        try {
                            ToastUtil.makeText(ShowVideoCamCam12Activity.this, getResources().getString(R.string.video_to_gif_tip)).show();
                        } catch (Exception ignored) {
                        }
                    } else {
                        if (!saved) {
                            deleteVideoAndExit();
                        } else {
                            finish();
                            overridePendingTransition(0, R.anim.activity_out);
                        }
                    }
                }
            });

            // Slides the panel up from its own height to 0 over 350 ms; blocked while a GIF is
            // being made.
            shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (converting) {
                        try {
                            ToastUtil.makeText(ShowVideoCamCam12Activity.this, getResources().getString(R.string.video_to_gif_tip)).show();
                        } catch (Exception ignored) {
                        }
                    } else {
                        MobclickAgent.onEvent(ShowVideoCamCam12Activity.this, "shortvideo_click_share");
                        snackbar.setVisibility(View.VISIBLE);
                        ObjectAnimator animator = ObjectAnimator.ofFloat(snackbar, "translationY", snackbar.getHeight(), 0);
                        animator.setDuration(350);
                        animator.start();
                    }
                }
            });
            // No converting check is needed here: gifLayout is disabled on the main thread right
            // after the task starts and is enabled again only when a conversion fails.
            gifLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    gifTask = new ShowVideoCamCam12Activity.GifConvertTask();
                    gifTask.execute();
                    gifLayout.setEnabled(false);
                    converting = true;
                    MobclickAgent.onEvent(ShowVideoCamCam12Activity.this, "shortvideo_turn_gif");
                }
            });
            // The first click sets saved before MediaSaver.saveVideo runs and disables the button.
            // The spinner then runs for a fixed 500 ms through messageHandler rather than waiting
            // on any signal from MediaSaver. A click after that finishes the activity.
            saveLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (converting) {
                        try {
                            ToastUtil.makeText(ShowVideoCamCam12Activity.this, getResources().getString(R.string.video_to_gif_tip)).show();
                        } catch (Exception ignored) {
                        }
                    } else {
                        if (saved) {
                            finish();
                            overridePendingTransition(0, R.anim.activity_out);
                        } else {
                            saveLayout.setEnabled(false);
                            MobclickAgent.onEvent(ShowVideoCamCam12Activity.this, "shortvideo_click_save");
                            saved = true;
                            saveDoneIcon.setVisibility(View.GONE);
                            MediaSaver.saveVideo(getApplicationContext(), videoPath);
                            progressBar.start();
                            messageHandler.sendEmptyMessageDelayed(0, 500);
                        }

                    }
                }
            });

            getWindow().setBackgroundDrawable(null);
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * Waits 200 ms, then, only if a player already exists, gives it this surface and makes the
     * same a(0L) and b(true) calls that end the rebuild runnables.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public final void run() {
                if (player != null) {
                    player.a(holder.getSurface());
                    player.a(0L);
                    player.b(true);
                }
            }
        }, 200);
    }

    /**
     * Restarts the video from the beginning once playback has ended.
     */
    @Override
    public final void c(int playbackState) {
        // Only state 4 acts, repeating the a(0L) and b(true) calls on the current player; 1, 3 and
        // every other value do nothing.
        switch (playbackState) {
            case 1:
                break;
            case 3:
                break;
            case 4:
                if (player != null) {
                    player.a(0L);
                    player.b(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Dropping the player here leaves player null, so only the next onResume or onRestart builds a
     * new one.
     */
    @Override
    public final void a(ExoPlaybackException error) {
        releasePlayer();
        ToastUtil.makeText(ShowVideoCamCam12Activity.this, "error").show();
    }

    /**
     * Android calls onResume right after onRestart, so two rebuild runnables get queued; each
     * releases whatever player exists first, so only the last one created survives.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public final void run() {
                releasePlayer();

                // Builds a fresh player for videoUri from scratch each time: a data source using
                // this package's name, a media source from it, then this activity and the
                // SurfaceView's surface are passed in before the a(0L) and b(true) pair.
                player = h.a(ShowVideoCamCam12Activity.this);
                k rawDataSource = new k(ShowVideoCamCam12Activity.this, com.google.android.exoplayer2.util.z.a(ShowVideoCamCam12Activity.this, getPackageName()));
                j videoSource = new j.a(rawDataSource).a(videoUri);
                player.b(videoSource);
                player.a(ShowVideoCamCam12Activity.this);
                player.a(surfaceView.getHolder().getSurface());
                player.a(0L);
                player.b(true);
            }
        }, 200);
    }

    /**
     * The player is dropped on every pause so nothing keeps running in the background; onResume
     * builds a new one.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ShowVideoCamCam12Activity");
        MobclickAgent.onPause(this);
        releasePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ShowVideoCamCam12Activity");
        MobclickAgent.onResume(this);

        // The 200 ms delay matches surfaceCreated; releasePlayer first makes sure a player from
        // onRestart or an earlier resume is not left behind.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public final void run() {
                releasePlayer();

                player = h.a(ShowVideoCamCam12Activity.this);
                k rawDataSource = new k(ShowVideoCamCam12Activity.this, com.google.android.exoplayer2.util.z.a(ShowVideoCamCam12Activity.this, getPackageName()));
                j videoSource = new j.a(rawDataSource).a(videoUri);
                player.b(videoSource);
                player.a(ShowVideoCamCam12Activity.this);
                player.a(surfaceView.getHolder().getSurface());
                player.a(0L);
                player.b(true);
            }
        }, 200);
    }

    /**
     * cancel(true) interrupts a running conversion, and a cancelled AsyncTask skips onPostExecute.
     * Removing pending messages stops messageHandler from touching views after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
        videoUri = null;
        if (gifTask != null) {
            gifTask.cancel(true);
        }
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Safe to call repeatedly: after the first call player is null and later calls do nothing.
     */
    private void releasePlayer() {
        if (player != null) {
            player.p();
            player.b(this);
            player = null;
        }
    }

    /**
     * 底部抽屉框弹出时，要先关闭抽屉，而不是直接退出该界面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, so the default back handling never runs and every exit
        // goes through finish with the exit animation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (snackbar != null && snackbar.getVisibility() == View.VISIBLE) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(snackbar, "translationY", 0, snackbar.getHeight());
                animator.setDuration(350);
                animator.start();
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public final void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        snackbar.setVisibility(View.GONE);
                    }
                });
            } else {
                // While converting, back only shows the tip and the activity stays.
                if (converting) {
                    try {
                        ToastUtil.makeText(ShowVideoCamCam12Activity.this, getResources().getString(R.string.video_to_gif_tip)).show();
                    } catch (Exception ignored) {
                    }
                    return true;
                }
                if (!saved) {
                    deleteVideoAndExit();
                } else {
                    finish();
                    overridePendingTransition(0, R.anim.activity_out);
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Deletes the unsaved video on a background thread, then finishes on the main thread whether
     * or not the deletion worked, with the progress dialog shown meanwhile.
     */
    final void deleteVideoAndExit() {
        class DeleteVideoFileTask extends AsyncTask<Void, Void, Void> {

            @Override
            protected final void onPreExecute() {
                super.onPreExecute();
                try {
                    if (progressDialog != null && !progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                } catch (Exception ignored) {
                }

            }

            @Override
            protected final Void doInBackground(Void... params) {
                // Returns null in every case; Void carries no result to onPostExecute.
                return deleteVideoFile();
            }

            @Override
            protected final void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception ignored) {
                }
                finish();
                overridePendingTransition(0, R.anim.activity_out);
            }

            private Void deleteVideoFile() {
                // Holds the same class lock as the installed-app scan in onCreate.
                synchronized (ShowVideoCamCam12Activity.class) {
                    Cursor videoCursor = null;
                    try {
                        File videoFile = new File(videoPath);
                        // A file that is already gone means nothing to delete; the activity still
                        // finishes.
                        if (!videoFile.exists()) {
                            return null;
                        }
                        String[] mediaColumns = {
                                MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA
                        };
                        // Queries every external video row with no selection and compares each
                        // DATA path to the file's path. It deletes only the first match, by its
                        // _id, and stops looking.
                        videoCursor = getContentResolver()
                                .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaColumns,
                                        null, null, null);
                        if (videoCursor != null) {
                            while (videoCursor.moveToNext()) {
                                String path = videoCursor
                                        .getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                                if (path != null && path.equals(videoFile.getPath())) {
                                    String rowId = videoCursor
                                            .getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                                    Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                                    getContentResolver().delete(uri, "_id=" + rowId, null);
                                    break;
                                }
                            }
                            videoCursor.close();
                        }
                        // The scanner starts connecting before the file is deleted; its scan runs
                        // later in onMediaScannerConnected.
                        MediaScanner mediaScanner = new MediaScanner(getApplicationContext(),
                                videoFile.getPath());
                        videoFile.delete();
                        return null;
                    } catch (Exception ignored) {
                        // On failure the cursor is still closed, and the method falls through to
                        // return null.
                        if (videoCursor != null) {
                            videoCursor.close();
                        }
                    }
                }
                return null;
            }
        }
        new DeleteVideoFileTask().execute();
    }

    /**
     * Drives the GIF conversion: the UI switches to the spinner before the background work and
     * back to an icon after it, with converting cleared in every finished case.
     */
    final class GifConvertTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            // Hides the GIF icon so only the spinner shows while frames are pulled.
            gifIcon.setVisibility(View.GONE);
            gifProgressBar.start();
        }

        @Override
        protected final Boolean doInBackground(Void... params) {
            return convertToGif();
        }

        @Override
        protected final void onPostExecute(Boolean aVoid) {
            super.onPostExecute(aVoid);
            // Cleared on success and failure alike, which unblocks cancel, save, share and back.
            converting = false;
            if (aVoid) {
                gifIcon.setVisibility(View.VISIBLE);
                gifIcon.setImageResource(R.drawable.ic_video_gif_done);
                gifProgressBar.stop();
                try {
                    ToastUtil.makeText(ShowVideoCamCam12Activity.this, getResources().getString(R.string.video_to_gif_done)).show();
                } catch (Exception ignored) {
                }
                // Registers the new GIF with the media scanner so gallery apps can find it.
                MediaScannerConnection.scanFile(ShowVideoCamCam12Activity.this, new String[]{gifPath}, null, null);
            } else {
                gifIcon.setVisibility(View.VISIBLE);
                gifIcon.setImageResource(R.drawable.bg_gif_video);
                gifProgressBar.stop();
                // Only a failed conversion re-enables the GIF button, allowing another try; after
                // success it stays disabled.
                gifLayout.setEnabled(true);
            }
        }

        private Boolean convertToGif() {
            // 将MP4转换为宽高各减小为原来的1/4的GIF
            try {
                // Takes frames at 4 per second for the whole videoTime, scales each to a quarter
                // of the video's size and writes them to gifPath in order.
                GifFrameSet gfs = new GifFrameSet();
                // 设置帧率
                gfs.fps = 4;
                // 设置时长
                gfs.duration = videoTime;
                gfs.startTime = 0;

                // For a 1080x1920 video the GIF is 270x480. A quarter that rounds to 0, as when
                // videoWidth and videoHeight stayed 0, makes the scaling below keep the frame's
                // own size.
                gfs.width = videoWidth / 4;
                gfs.height = videoHeight / 4;

                String videoName = videoPath;
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(videoName);

                // The step is 1,000,000 / 4 = 250,000 µs, the time unit getFrameAtTime uses. For
                // videoTime 3 the loop reads frames at 0, 250,000 … 2,750,000, twelve in all.
                int frameManager = 1000000 / gfs.fps;
                double i = gfs.startTime * 1000000;
                while (i < gfs.duration * 1000000) {
                    Bitmap bitmap = mediaMetadataRetriever
                            .getFrameAtTime((long) i, MediaMetadataRetriever.OPTION_CLOSEST);
                    // Frames the retriever cannot decode are skipped, so the GIF may hold fewer
                    // frames than steps.
                    if (bitmap != null) {
                        gfs.frames.add(Bitmap.createScaledBitmap(bitmap,
                                gfs.width > 0 ? gfs.width : bitmap.getWidth(),
                                gfs.height > 0 ? gfs.height : bitmap.getHeight(), true));
                    }

                    i += frameManager;
                }
                mediaMetadataRetriever.release();

                ArrayList<Bitmap> bitmaps = gfs.frames;
                GifWriter encoder = new GifWriter();
                // The first frame is passed on its own and the loop adds the rest from index 1.
                // With no frames at all, get(0) throws and the method returns false.
                encoder.setFirstFrame(bitmaps.get(0));
                encoder.setOutputPath(gifPath);
                // 将bitmaps写入编码器（GifWriter）中，编码成GIF图片
                for (int i1 = 1, size = bitmaps.size(); i1 < size; i1++) {
                    encoder.addFrame(bitmaps.get(i1));
                }
                encoder.finish();
                return true;
            } catch (Exception ignored) {
            } catch (Error ignored) {
            }
            return false;
        }
    }

    /**
     * Scans one path once: connect happens in the constructor, the scan is started when the
     * connection comes up, and the connection is closed when the scan completes.
     */
    static final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

        MediaScannerConnection connection;
        private String path;

        public MediaScanner(Context paramContext, String paramString) {
            path = paramString;
            // The scanner itself is the client, so its two callbacks below run the scan and the
            // disconnect.
            connection = new MediaScannerConnection(paramContext, this);
            connection.connect();
        }

        @Override
        public final void onMediaScannerConnected() {
            // The null MIME type lets the scanner work the type out from the file.
            connection.scanFile(path, null);
        }

        @Override
        public final void onScanCompleted(String path, Uri uri) {
            // Disconnects after the single scan; the object is not meant to be used again.
            connection.disconnect();
        }
    }

}
