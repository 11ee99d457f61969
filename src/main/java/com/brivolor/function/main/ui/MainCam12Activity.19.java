package com.brivolor.function.main.ui;

import android.animation.AnimatorSet;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.SensorEventListener;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.garbetix.singleselector.entry.Image;
import com.brivolor.function.main.flyu.OnlineFrameEffectAdapter;
import com.brivolor.function.main.flyu.OnlineNewEffectAdapter;
import com.brivolor.function.main.glessential.GLRender;

import app.common.base.util.AppConfigUtils;
import app.feature.camera.core.callback.listener.CameraListener;
import app.feature.camera.core.config.CameraConfig;
import app.feature.camera.core.gl.effect.EffectManager;
import app.feature.camera.core.gl.render.filter.base.FilterRender;
import app.feature.camera.core.task.GalleryTimerTask;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainCam12Activity extends AppCompatActivity implements FilterRender.IndicatorListener, View.OnClickListener, View.OnTouchListener, SensorEventListener, CameraListener {

    public static float brightnessLevel;
    public static boolean enabled = true;
    public static boolean isRecording;
    public AnimatorSet flashSetB;
    public AnimatorSet bottomPanelAnimator;
    public ImageButton switchCameraButton2;
    public ImageButton filterButton2;
    public FrameLayout brightnessOverlay;
    public GLRender glRender;
    public TimerTask refreshTimerTask;
    public CircleImageView avatarView;
    public ImageButton flashButton2;
    public TimerTask frameTask;
    public double angleA;
    public boolean canShowPicture;
    public boolean isBurstMode;
    public LinearLayout topBar;
    public ImageView flashIcon;
    public Handler uiHandler;
    public List<String> settingValues;
    public CameraConfig cameraConfig;
    public StickerAdapter stickerAdapter;
    public boolean flashEnabled;
    public StickerTabAdapter stickerTabAdapter;
    public LinearLayout exposurePanel;
    public RecyclerView recyclerView;
    public OnlineFrameEffectAdapter onlineFrameAdapter;
    public LinearLayout effectBar;
    public OnlineNewEffectAdapter onlineNewEffectAdapter;
    public AnimatorSet galleryAnimator;
    public EffectManager.EffectConfig effectConfig = null;
    public boolean capturing = false;
    /**
     * A single Timer runs all its tasks one after another on one background thread.
     */
    public final Timer uiTimer = new Timer();
    /**
     * volatile makes writes visible to other threads without locking.
     */
    public volatile int focusState = 0;
    public int captureTimerMode = 0;
    public int layerEffectState = 0;

    /**
     * Runs on the Timer's thread, so it only posts a message and leaves the work to the handler's
     * thread. Nothing is posted while the handler is null.
     */
    public class RefreshTask extends TimerTask {
        @Override
        public void run() {
            Handler handler = MainCam12Activity.this.idleHandler;
            if (handler != null) {
                handler.sendEmptyMessage(273);
            }
        }
    }

    /**
     * Finds the newest image or video in MediaStore and decodes its thumbnail in the background.
     * onPostExecute then updates the gallery button on the UI thread.
     */
    public void loadGalleryThumbnail2() {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                try {
                    Uri collection;
                    String[] projection;
                    collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    ContentResolver contentResolver = getApplicationContext().getContentResolver();
                    projection = new String[]{MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.Images.ImageColumns.SIZE, MediaStore.Images.ImageColumns.DATE_ADDED, MediaStore.MediaColumns._ID};
                    Cursor cursor = contentResolver.query(collection, projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");

                    ArrayList<Image> images = new ArrayList<>();
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            String dataO = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                            String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                            long date = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
                            long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));

                            // Only images larger than 0 bytes and smaller than 100 MiB
                            // (104,857,600 bytes) take part in picking the newest item.
                            if (size > 0 && size < 100 * 1024 * 1024) {
                                // Timestamps given in milliseconds are cut down to seconds
                                String str_date_old = String.valueOf(date);
                                // Only a 13-digit value is cut, keeping its first 10 digits. For
                                // example, 1234567890123 becomes 1234567890, while a 10-digit
                                // value passes through unchanged.
                                if (str_date_old.length() == 13) {
                                    String str_date = str_date_old.substring(0, 10);
                                    long mill_second = Long.valueOf(str_date).longValue();
                                    images.add(new Image(dataO, mill_second, name, 0));
                                } else {
                                    images.add(new Image(dataO, date, name, 0));
                                }
                            }

                        }
                        cursor.close();
                    }

                    Uri videoCollection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    String[] videoProjection = new String[]{MediaStore.Video.VideoColumns.DATA, MediaStore.Video.VideoColumns.DISPLAY_NAME, MediaStore.Video.VideoColumns.DATE_ADDED, MediaStore.MediaColumns._ID, MediaStore.Video.VideoColumns.DURATION};
                    Cursor videoCursor = contentResolver.query(videoCollection, videoProjection, null, null, MediaStore.Video.VideoColumns.DATE_ADDED + " DESC");

                    if (videoCursor != null) {
                        while (videoCursor.moveToNext()) {
                            String dataO = videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA));
                            String name = videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.VideoColumns.DISPLAY_NAME));
                            long date = videoCursor.getLong(videoCursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_ADDED));
                            long duration = videoCursor.getLong(videoCursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION));
                            // Videos with a duration of 0 are never candidates for the thumbnail.
                            if (duration > 0) {

                                String str_date_old = String.valueOf(date);
                                // Same 13-digit cut as for images, so both kinds compare in the
                                // same unit when sorted together.
                                if (str_date_old.length() == 13) {
                                    String str_date = str_date_old.substring(0, 10);
                                    long mill_second = Long.valueOf(str_date).longValue();
                                    images.add(new Image(dataO, mill_second, name, duration));
                                } else {

                                    images.add(new Image(dataO, date, name, duration));
                                }
                            }
                        }
                        videoCursor.close();
                    }
                    // Images and videos come from two separate queries, so each query's DESC order
                    // does not interleave them; one sort over the merged list is needed, and the
                    // reverse puts the last element in the comparator's order at index 0.
                    Collections.sort(images, new Image());
                    Collections.reverse(images);
                    if (images.size() > 0) {
                        String filePath = images.get(0).path;

                        if (AppConfigUtils.isImagePath(filePath)) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // Decodes at a quarter of the width and height, so 1/16 of the pixels.
                            // For example, 4000x3000 becomes 1000x750.
                            options.inSampleSize = 4;
                            // From Q on, the file is decoded through AppConfigUtils. Below Q, it
                            // is decoded from the path and then rotated according to its EXIF
                            // data.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                                return AppConfigUtils.decodeBitmap(MainCam12Activity.this, filePath, options);
                            } else {
                                Bitmap bmp = BitmapFactory.decodeFile(filePath, options);
                                return rotateBitmapByExif(MainCam12Activity.this, bmp, filePath);
                            }
                        } else {
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                                MediaMetadataRetriever media = new MediaMetadataRetriever();
                                media.setDataSource(MainCam12Activity.this, AppConfigUtils.getMediaUri(MainCam12Activity.this, filePath));
                                // The time is in microseconds, so this asks for the sync frame
                                // closest to one second in.
                                Bitmap d = media.getFrameAtTime(1000000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                                if (d == null) {
                                    // If no frame comes back, waits 500 ms and tries once more
                                    // with a new retriever. The second result is returned even if
                                    // it is null.
                                    Thread.sleep(500);
                                    MediaMetadataRetriever media1 = new MediaMetadataRetriever();
                                    media1.setDataSource(MainCam12Activity.this, AppConfigUtils.getMediaUri(MainCam12Activity.this, filePath));
                                    return media1.getFrameAtTime(1000000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                                }
                                return d;
                            } else {
                                // Tries a micro-kind thumbnail first, then a frame near one
                                // second. If both fail, it waits 500 ms and repeats both steps
                                // once.
                                Bitmap ThumbImage = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MICRO_KIND);
                                if (ThumbImage == null) {
                                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                                    media.setDataSource(filePath);
                                    ThumbImage = media.getFrameAtTime(1000000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                                }
                                if (ThumbImage != null) {
                                    return ThumbImage;
                                }
                                Thread.sleep(500);
                                ThumbImage = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MICRO_KIND);
                                if (ThumbImage == null) {
                                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                                    media.setDataSource(filePath);
                                    ThumbImage = media.getFrameAtTime(1000000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                                }
                                return ThumbImage;
                            }
                        }
                    }
                } catch (Exception | OutOfMemoryError e) {
                }
                // Reached when the list is empty or any step throws or runs out of memory. A null
                // result makes onPostExecute show the placeholder.
                return null;
            }


            @Override
            protected void onPostExecute(Bitmap thumbnail) {
                if (thumbnail != null) {
                    showGalleryThumbnail(thumbnail);
                    setGalleryBlink(false);
                } else {
                    int padding_right;
                    int padding_left;
                    int padding_top;
                    int padding_bottom;
                    // The padding is read before the drawable is swapped and applied again after,
                    // so the placeholder keeps the view's insets.
                    CircleImageView galleryView = findViewById(com.camera12.iphone12.R.id.civ_gallery);
                    padding_bottom = galleryView.getPaddingBottom();
                    padding_top = galleryView.getPaddingTop();
                    padding_right = galleryView.getPaddingRight();
                    padding_left = galleryView.getPaddingLeft();
                    galleryView.setImageBitmap(null);
                    galleryView.setImageResource(com.camera12.iphone12.R.drawable.ic_gallery_none);
                    galleryView.setPadding(padding_left, padding_top, padding_right, padding_bottom);
                    canShowPicture = false;
                    setGalleryBlink(false);
                }

                // Runs after both branches. The animators are cancelled and set to null so later
                // code can treat null as nothing running.
                if (galleryAnimator != null) {
                    galleryAnimator.cancel();
                    galleryAnimator = null;
                }

                if (flashSetB != null) {
                    flashSetB.cancel();
                    flashSetB = null;
                }
                if (bottomPanelAnimator != null) {
                    bottomPanelAnimator.cancel();
                    bottomPanelAnimator = null;
                }
            }
        }.execute(new Void[0]);
    }

    public boolean isHdrEnabled() {
        // Index 1 of settingValues holds the HDR choice. The list must have at least 2 entries.
        return settingValues.get(1).equals("hdr_on");
    }

    public void showGalleryThumbnail(Bitmap bitmap) {
        // With screen flash on the front camera, the overlay is hidden and the window brightness
        // goes back to the system value.
        if (this.glRender != null && this.glRender.frontCamera && Camera12Application.screenFlashOn) {
            brightnessOverlay.setVisibility(View.GONE);

            ContentResolver cResolver = getApplicationContext().getContentResolver();
            int curBrightnessValue;
            try {
                curBrightnessValue = android.provider.Settings.System.getInt(cResolver, android.provider.Settings.System.SCREEN_BRIGHTNESS);
            } catch (Settings.SettingNotFoundException e) {
                curBrightnessValue = 0;
            }
            WindowManager.LayoutParams layoutpars;
            Window mywindow = getWindow();
            layoutpars = mywindow.getAttributes();
            // The system value (0–255) is mapped to 0.0–1.0, so 128 gives about 0.502. A missing
            // setting yields 0, which maps to 0.0.
            float brightness = (float) curBrightnessValue / (float) 255;
            layoutpars.screenBrightness = brightness;
            mywindow.setAttributes(layoutpars);
        }
        ((CircleImageView) findViewById(com.camera12.iphone12.R.id.civ_gallery)).setImageBitmap(bitmap);
        if (this.capturing) {
            // The preview animation runs only while capturing, for a picture flagged to show or a
            // burst, and only when reviewing pictures is off.
            if (this.canShowPicture || this.isBurstMode) {
                if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_review_pictures", false)) {
                    this.isBurstMode = false;
                    avatarView.setVisibility(View.VISIBLE);
                    Animation slideUpAnimation = AnimationUtils.loadAnimation(this, com.camera12.iphone12.R.anim.anim_gallery_scale_out);
                    avatarView.startAnimation(slideUpAnimation);
                    if (isProModeActive()) {
                        stopReductionTimer();
                    }
                    // focusState is set before the task is scheduled, so the task fires 3000 ms
                    // later with the state already at 1.
                    this.focusState = 1;
                    uiTimer.schedule(this.frameTask = new GalleryTimerTask(this), 3000);
                }
            }
        }
        // Cleared on every call, so one flag setting allows at most one preview animation.
        this.canShowPicture = false;
    }

    public boolean isTiltLineShiftEnabled() {
        // Index 7 of settingValues holds this option. The list must have at least 8 entries.
        return this.settingValues.get(7).equals("tilt_line_shift");
    }

}
