/*
 * Runs the app's home screen: onCreate picks one of two layouts from the display's height-to-width
 * ratio, initViews binds the tiles and registers a receiver, and setClickListeners wires each
 * tile. Most tiles check storage or camera permission, write routing flags into the default
 * SharedPreferences, and start a picker or camera screen; onResume writes those flags back to
 * false. The receiver lets other screens ask for similar launches, a storage prompt, or a face
 * contour detection whose offset points are handed to Cam12BeautyActivity. Interstitial ads are
 * loaded with fallback across three unit strings and shown at most once per 60 s of clock time
 * since midnight, with loads skipped while either purchase flag kept by onPurchasesUpdated is set.
 * Two back presses within 2 s leave the app.
 */
package com.brivolor.library.code.ui;

import android.app.ProgressDialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Toast;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.billingclient.api.Purchase;
import com.garbetix.singleselector.Cam12ImageProductionActivity;
import com.camera12.iphone12.R;
import com.lanbetec.imageselector.Cam12ImageSelectorActivity;
import com.collage.photolib.collage.Cam12PuzzleActivity;
import com.common.code.util.PermissionUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.face.FaceDetector;
import com.brivolor.function.main.ui.MainCam12Activity;
import com.brivolor.function.main.ui.RateUsDialog;
import com.brivolor.library.code.billing.PrimeCamCam12Activity;

import app.click.listener.FullscreenPermissionCallback;
import app.click.listener.PermissionGrantListener;
import app.click.listener.StoragePermissionCallback;
import beauty.face.model.data.point.FacePoint;
import core.base.util.settings.AppSettings;
import core.base.util.tools.EventLogger;
import core.base.util.tools.ImageFileUtils;
import core.home.app.main.billing.PurchaseStateListener;
import core.media.face.FaceDetectionUtils;
import core.system.app.exit.AppExitHelper;
import d.s.e.b.b.c_2;

import image.beauty.com.imagebeauty.Cam12BeautyActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import lib.common.core.toast.ToastUtils;
import lib.ui.kit.display.DensityUtil;

/**
 * Implements PurchaseStateListener.Callback so the billing helper built in onCreate can report
 * purchases through onPurchasesUpdated and readiness through onBillingServiceReady.
 */
public class Cam12HomePageActivity extends AppCompatActivity implements PurchaseStateListener.Callback {

    /**
     * View references bound in initViews from whichever layout onCreate chose. setClickListeners
     * dereferences every one of them at once, so it must run after initViews.
     */
    public ImageView btnSetting;
    public LinearLayout btnGallery;
    public LinearLayout btnEdit;
    public LinearLayout btnSpiral;
    public ImageView btnCamera;
    public ImageView primeIcon;
    public LinearLayout btnCutout;
    public LinearLayout btnCollage;
    public LinearLayout btnBeautify;
    public LinearLayout btnInstagram;
    public LinearLayout btnDoubleExposure;
    public FrameLayout homepageBlur;
    public FrameLayout homepageFunnybg;
    public FrameLayout homepageEffect;
    public FrameLayout homepageFusion;
    public FrameLayout homepageClipboard;
    /**
     * Shared debounce stamp in milliseconds for the click listeners and the receiver branches. An
     * action runs only when more than 500 ms have passed since the stamp. Example: stamp 10000, a
     * tap at 10400 gives 400 and is ignored, a tap at 10600 gives 600 and runs. Paths that return
     * for a permission request leave the stamp unchanged.
     */
    public long lastClickTime;
    /**
     * Exit hint shown on the first back press, kept so that a second press inside the 2000 ms
     * window can cancel it before leaving.
     */
    public ToastUtils exitToast;
    /**
     * Display height divided by width, set in onCreate and used only to choose the layout.
     */
    public float screenRatio;
    /**
     * Filled by the delayed task that onResume posts, once the prime icon holds the animated
     * drawable; onDestroy stops it.
     */
    public AnimationDrawable animationDrawable;
    /**
     * Created in initViews and, when absent, again by the receiver; closed and set to null after
     * each detection result, so each later detection builds a new one. Declared volatile because
     * it is read and replaced from detector callbacks as well as from lifecycle code.
     */
    public volatile FaceDetector faceDetector;
    /**
     * Billing helper, created in onCreate only while is_remove_ad is false; onDestroy releases it
     * and sets the field to null.
     */
    public PurchaseStateListener adManager;
    /**
     * Currently loaded interstitial, or null when none is held. The load callback sets it;
     * dismissal, a failed show and a failed load clear it. Both the show check and the reload
     * helper test it for null.
     */
    private InterstitialAd intercamera12OSAd;
    public String TAG = "ggads";
    /**
     * Extra gate on showing. Nothing in this class sets it to false; camera12OSdoSTime stores it
     * next to the last-shown time.
     */
    private Boolean camera12OScheckShowAd = true;
    private Boolean showadscheck = false;
    /**
     * Minimum gap in seconds between two shown interstitials, measured on the
     * seconds-since-midnight clock. camera12OScheckApp also uses it as the window in which no load
     * is started.
     */
    private long camera12OSAdslimitTime = 60;
    private long camera12OSAdslimitTime2 = 10;
    /**
     * Count of reload attempts used by maincamera12OSreloadadsmutil to step through the ad unit
     * strings. It is reset to 0 whenever a new sequence starts, and loads stop once it reaches 3.
     */
    private int camera12OSh_ads = 0;
    /**
     * Ad unit string handed to InterstitialAd.load. The reload helper switches it to the second
     * and third strings, and it is set back to the first when a new sequence starts.
     */
    private String camera12OScodeads = "YOUR_INTERSTITIAL_AD_UNIT_ID_1";
    /**
     * Time of the last shown interstitial in seconds since midnight. The initial value is
     * overwritten in camera12OScheckApp by the stored value, which defaults to 0 when nothing is
     * stored.
     */
    private long camera12OSfbltsInterstitial = -99999L;
    /**
     * Raw contour points of the latest detection. The list is cleared before each run and then
     * copied into offset FacePoint objects before they are published.
     */
    public List<PointF> facePoints = new ArrayList<>();
    /**
     * Dispatches the twelve actions registered in initViews. Because registration passes no
     * handler, onReceive runs on the main thread, the same thread as the click listeners that
     * share lastClickTime.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            // A null intent or a null action is ignored and nothing changes.
            if (intent != null) {
                String action = intent.getAction();
                if (action != null) {
                    if (action.equals("request_storage_permission")) {
                        // Lets another screen raise the same storage prompt the tiles use, with
                        // this activity as the host.
                        Cam12HomePageActivity.requestStoragePermission(Cam12HomePageActivity.this);
                    } else {
                        if (action.equals("mix_finish_homepage_activity")) {
                            try {
                                // Starts the camera screen only when the intent resolves, then
                                // sets open_camera_filter to true. An exception here is swallowed;
                                // if it comes from the start, the flag stays unchanged.
                                Intent cameraIntent = new Intent(Cam12HomePageActivity.this, MainCam12Activity.class);
                                cameraIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (Cam12HomePageActivity.this.getPackageManager().resolveActivity(cameraIntent, 0) != null) {
                                    Cam12HomePageActivity.this.startActivity(cameraIntent);
                                    Cam12HomePageActivity.this.overridePendingTransition(R.anim.activity_in, 0);
                                    PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("open_camera_filter", true).apply();
                                }
                            } catch (Exception ignored) {
                            }
                        } else if ("beauty_function_face_detect_points".equals(action)) {
                            try {
                                // Missing float extras default to 0. A width or height that rounds
                                // to 0 makes createScaledBitmap throw, and the catch further down
                                // turns that into an empty point list.
                                String filePath = intent.getStringExtra("beauty_face_detect_file_path");
                                float imageWidth = intent.getFloatExtra("beauty_face_detect_image_width", 0.0f);
                                float imageHeight = intent.getFloatExtra("beauty_face_detect_image_height", 0.0f);
                                final float imageLeft = intent.getFloatExtra("beauty_face_detect_image_left", 0.0f);
                                final float imageTop = intent.getFloatExtra("beauty_face_detect_image_top", 0.0f);
                                if (filePath != null) {
                                    // Rotation read from the stored file. It is passed with the
                                    // scaled bitmap to d.s.e.b.a.a.a, and the result of that call
                                    // is what the detector processes.
                                    int rotation = ImageFileUtils.getRotation(Cam12HomePageActivity.this, filePath);
                                    // The float size is rounded before scaling. Example: 719.6 by
                                    // 1079.4 scales to 720 by 1080. An Error raised while decoding
                                    // or scaling, such as OutOfMemoryError, reaches the last catch
                                    // of this branch.
                                    Bitmap bitmap = Bitmap.createScaledBitmap(ImageFileUtils.decodeBitmap(Cam12HomePageActivity.this, filePath), Math.round(imageWidth), Math.round(imageHeight), true);
                                    if (bitmap != null) {
                                        d.s.e.b.a.a inputImage = d.s.e.b.a.a.a(bitmap, rotation);
                                        // The detector from initViews may already have been closed
                                        // by an earlier result, or it may never have been created.
                                        // In either case one is built on demand with the same
                                        // arguments initViews uses.
                                        if (Cam12HomePageActivity.this.faceDetector == null) {
                                            Cam12HomePageActivity.this.faceDetector = FaceDetectionUtils.createFaceDetector(new c_2(1, 2, 1, 2, false, 0.1f, null));
                                        }
                                        // Cleared before the asynchronous run so that points from
                                        // an earlier detection never mix into this one.
                                        Cam12HomePageActivity.this.facePoints.clear();
                                        // On both the success and the failure listener, every path
                                        // ends by publishing a list and setting facePointsReady.
                                        // Anything that reads that flag therefore always finds a
                                        // list, which is empty when detection yields nothing
                                        // usable.
                                        Cam12HomePageActivity.this.faceDetector.process(inputImage).addOnSuccessListener(new OnSuccessListener<List<d.s.e.b.b.a>>() {
                                            @Override public void onSuccess(@NonNull List<d.s.e.b.b.a> list) {
                                                try {
                                                    // A result with no faces takes the else branch and
                                                    // publishes an empty list.
                                                    if (list.size() > 0) {
                                                        // Collect the points of the first thirteen contours of the first face.
                                                        d.s.e.b.b.a face = list.get(0);
                                                        // With fewer than thirteen entries, one of these get
                                                        // calls throws before any point has been copied. The
                                                        // catch of this try then publishes an empty list.
                                                        List<PointF> contour1 = face.a().get(0).b;
                                                        List<PointF> contour2 = face.a().get(1).b;
                                                        List<PointF> contour3 = face.a().get(2).b;
                                                        List<PointF> contour4 = face.a().get(3).b;
                                                        List<PointF> contour5 = face.a().get(4).b;
                                                        List<PointF> contour6 = face.a().get(5).b;
                                                        List<PointF> contour7 = face.a().get(6).b;
                                                        List<PointF> contour8 = face.a().get(7).b;
                                                        List<PointF> contour9 = face.a().get(8).b;
                                                        List<PointF> contour10 = face.a().get(9).b;
                                                        List<PointF> contour11 = face.a().get(10).b;
                                                        List<PointF> contour12 = face.a().get(11).b;
                                                        List<PointF> contour13 = face.a().get(12).b;
                                                        // Points are appended contour by contour, so the
                                                        // published list keeps each contour's points
                                                        // together: all of contour 1 first, then all of
                                                        // contour 2, and so on up to contour 13.
                                                        for (int i = 0; i < contour1.size(); i++) {
                                                            Cam12HomePageActivity.this.facePoints.add(contour1.get(i));
                                                        }
                                                        for (int i = 0; i < contour2.size(); i++) {
                                                            Cam12HomePageActivity.this.facePoints.add(contour2.get(i));
                                                        }
                                                        for (int i = 0; i < contour3.size(); i++) {
                                                            Cam12HomePageActivity.this.facePoints.add(contour3.get(i));
                                                        }
                                                        for (int i = 0; i < contour4.size(); i++) {
                                                            Cam12HomePageActivity.this.facePoints.add(contour4.get(i));
                                                        }
                                                        for (int i = 0; i < contour5.size(); i++) {
                                                            Cam12HomePageActivity.this.facePoints.add(contour5.get(i));
                                                        }
                                                        for (int i = 0; i < contour6.size(); i++) {
                                                            Cam12HomePageActivity.this.facePoints.add(contour6.get(i));
                                                        }
                                                        for (int i = 0; i < contour7.size(); i++) {
                                                            Cam12HomePageActivity.this.facePoints.add(contour7.get(i));
                                                        }
                                                        for (int i = 0; i < contour8.size(); i++) {
                                                            Cam12HomePageActivity.this.facePoints.add(contour8.get(i));
                                                        }
                                                        for (int i = 0; i < contour9.size(); i++) {
                                                            Cam12HomePageActivity.this.facePoints.add(contour9.get(i));
                                                        }
                                                        for (int i = 0; i < contour10.size(); i++) {
                                                            Cam12HomePageActivity.this.facePoints.add(contour10.get(i));
                                                        }
                                                        for (int i = 0; i < contour11.size(); i++) {
                                                            Cam12HomePageActivity.this.facePoints.add(contour11.get(i));
                                                        }
                                                        for (int i = 0; i < contour12.size(); i++) {
                                                            Cam12HomePageActivity.this.facePoints.add(contour12.get(i));
                                                        }
                                                        for (int i = 0; i < contour13.size(); i++) {
                                                            Cam12HomePageActivity.this.facePoints.add(contour13.get(i));
                                                        }
                                                        // Each point is shifted by the left and top offsets
                                                        // that came with the broadcast. Example: a contour
                                                        // point at (100, 200) with left 16 and top 48
                                                        // becomes FacePoint (116, 248). If no points were
                                                        // gathered, the list stays empty.
                                                        ArrayList<FacePoint> points = new ArrayList<>();
                                                        points.clear();
                                                        if (Cam12HomePageActivity.this.facePoints.size() > 0) {
                                                            for (int i = 0; i < Cam12HomePageActivity.this.facePoints.size(); i++) {
                                                                points.add(new FacePoint((Cam12HomePageActivity.this.facePoints.get(i).x * 1.0f) + imageLeft, (Cam12HomePageActivity.this.facePoints.get(i).y * 1.0f) + imageTop));
                                                            }
                                                        }
                                                        // The list is published before the ready flag is
                                                        // raised, and every branch of this receiver keeps
                                                        // that order.
                                                        Cam12BeautyActivity.setFacePoints(points);
                                                        ImageFileUtils.facePointsReady = true;
                                                    } else {
                                                        ArrayList<FacePoint> points = new ArrayList<>();
                                                        points.clear();
                                                        Cam12BeautyActivity.setFacePoints(points);
                                                        ImageFileUtils.facePointsReady = true;
                                                    }
                                                    // Closing the detector and nulling the field after
                                                    // each result makes the next broadcast build a fresh
                                                    // detector. A failure while closing is ignored.
                                                    try {
                                                        if (Cam12HomePageActivity.this.faceDetector != null) {
                                                            Cam12HomePageActivity.this.faceDetector.close();
                                                            Cam12HomePageActivity.this.faceDetector = null;
                                                        }
                                                    } catch (Exception closeError) {
                                                    }
                                                } catch (Exception e) {
                                                    // Any exception while reading contours or building
                                                    // points lands here and publishes an empty list.
                                                    // Points already added to facePoints stay there
                                                    // until the next clear.
                                                    ArrayList<FacePoint> points = new ArrayList<>();
                                                    points.clear();
                                                    Cam12BeautyActivity.setFacePoints(points);
                                                    ImageFileUtils.facePointsReady = true;
                                                    try {
                                                        if (Cam12HomePageActivity.this.faceDetector != null) {
                                                            Cam12HomePageActivity.this.faceDetector.close();
                                                            Cam12HomePageActivity.this.faceDetector = null;
                                                        }
                                                    } catch (Exception closeError) {
                                                    }
                                                }
                                            }
                                        }).addOnFailureListener(new OnFailureListener() {
                                            @Override public void onFailure(@NonNull Exception e) {
                                                // A detection failure takes the same path as an
                                                // empty result: empty list, ready flag, detector
                                                // closed and cleared.
                                                ArrayList<FacePoint> points = new ArrayList<>();
                                                points.clear();
                                                Cam12BeautyActivity.setFacePoints(points);
                                                ImageFileUtils.facePointsReady = true;
                                                try {
                                                    if (Cam12HomePageActivity.this.faceDetector != null) {
                                                        Cam12HomePageActivity.this.faceDetector.close();
                                                        Cam12HomePageActivity.this.faceDetector = null;
                                                    }
                                                } catch (Exception closeError) {
                                                }
                                            }
                                        });
                                    } else {
                                        // Reached when the scaled bitmap is null. No detection
                                        // runs, so the detector is left as it is.
                                        ArrayList<FacePoint> points = new ArrayList<>();
                                        points.clear();
                                        Cam12BeautyActivity.setFacePoints(points);
                                        ImageFileUtils.facePointsReady = true;
                                    }
                                } else {
                                    // The broadcast carried no file path: an empty list is
                                    // published and the detector is not touched.
                                    ArrayList<FacePoint> points = new ArrayList<>();
                                    points.clear();
                                    Cam12BeautyActivity.setFacePoints(points);
                                    ImageFileUtils.facePointsReady = true;
                                }
                            } catch (Exception e) {
                                // Exceptions from reading extras, decoding, scaling or starting
                                // detection all publish an empty list.
                                ArrayList<FacePoint> points = new ArrayList<>();
                                points.clear();
                                Cam12BeautyActivity.setFacePoints(points);
                                ImageFileUtils.facePointsReady = true;
                            } catch (Error e) {
                                // Errors are caught as well as exceptions, so a failed decode
                                // still raises the ready flag with an empty list.
                                ArrayList<FacePoint> points = new ArrayList<>();
                                points.clear();
                                Cam12BeautyActivity.setFacePoints(points);
                                ImageFileUtils.facePointsReady = true;
                            }
                        } else if (action.equals("instagram_reselect_photo")) {
                            // The reselect branch and the gallery branches after it share one
                            // pattern. Each debounces on lastClickTime, writes only_load_image and
                            // is_need_to_show_ad as true, sets its own flags and
                            // is_enter_from_homepage, launches Cam12ImageProductionActivity if it
                            // resolves, and then stamps lastClickTime.
                            if (System.currentTimeMillis() - Cam12HomePageActivity.this.lastClickTime > 500) {
                                PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("only_load_image", true).apply();
                                PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("is_need_to_show_ad", true).apply();
                                // The reselect flag is set true while the feature's plain entry
                                // flag is written false, so only the reselect route is marked.
                                PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("from_homepage_instagram_reselect_photo", true).apply();
                                PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("from_homepage_instagram", false).apply();
                                PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("is_enter_from_homepage", true).apply();
                                Intent productionIntent = new Intent(Cam12HomePageActivity.this, Cam12ImageProductionActivity.class);
                                productionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (Cam12HomePageActivity.this.getPackageManager().resolveActivity(productionIntent, 0) != null) {
                                    Cam12HomePageActivity.this.startActivity(productionIntent);
                                    Cam12HomePageActivity.this.overridePendingTransition(R.anim.activity_in, 0);
                                }
                                // The stamp is taken even when the intent did not resolve, so a
                                // second broadcast within 500 ms is ignored either way.
                                Cam12HomePageActivity.this.lastClickTime = System.currentTimeMillis();
                            }
                        } else if (action.equals("src_select_from_gallery")) {
                            // The source branch and the destination branch below share the same
                            // debounce, so two picks less than 500 ms apart run only the first.
                            if (System.currentTimeMillis() - Cam12HomePageActivity.this.lastClickTime > 500) {
                                PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("only_load_image", true).apply();
                                PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("is_need_to_show_ad", true).apply();
                                // Source and destination flags are written as a pair, true and
                                // false here and the reverse in the next branch, so after either
                                // branch exactly one of them is true.
                                PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("from_homepage_double_exposure_src", true).apply();
                                PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("from_homepage_double_exposure_dst", false).apply();
                                PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("is_enter_from_homepage", true).apply();
                                Intent productionIntent = new Intent(Cam12HomePageActivity.this, Cam12ImageProductionActivity.class);
                                productionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (Cam12HomePageActivity.this.getPackageManager().resolveActivity(productionIntent, 0) != null) {
                                    Cam12HomePageActivity.this.startActivity(productionIntent);
                                    Cam12HomePageActivity.this.overridePendingTransition(R.anim.activity_in, 0);
                                }
                                Cam12HomePageActivity.this.lastClickTime = System.currentTimeMillis();
                            }
                        } else if (action.equals("dst_select_from_gallery")) {
                            if (System.currentTimeMillis() - Cam12HomePageActivity.this.lastClickTime > 500) {
                                PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("only_load_image", true).apply();
                                PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("is_need_to_show_ad", true).apply();
                                // Mirror of the source branch: the destination flag is true and
                                // the source flag is false.
                                PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("from_homepage_double_exposure_src", false).apply();
                                PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("from_homepage_double_exposure_dst", true).apply();
                                PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("is_enter_from_homepage", true).apply();
                                Intent productionIntent = new Intent(Cam12HomePageActivity.this, Cam12ImageProductionActivity.class);
                                productionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (Cam12HomePageActivity.this.getPackageManager().resolveActivity(productionIntent, 0) != null) {
                                    Cam12HomePageActivity.this.startActivity(productionIntent);
                                    Cam12HomePageActivity.this.overridePendingTransition(R.anim.activity_in, 0);
                                }
                                Cam12HomePageActivity.this.lastClickTime = System.currentTimeMillis();
                            }
                        } else if (action.equals("clipboard_add_photo")) {
                            // Both clipboard photo branches debounce on the same stamp as the
                            // tiles, so a tile tap just before a broadcast can suppress it.
                            if (System.currentTimeMillis() - Cam12HomePageActivity.this.lastClickTime > 500) {
                                PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("only_load_image", true).apply();
                                PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("is_need_to_show_ad", true).apply();
                                // Both clipboard photo branches clear from_homepage_edit and
                                // from_homepage_clipboard, then set exactly one of the add-photo
                                // and replace-background flags true.
                                PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("from_homepage_edit", false).apply();
                                PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("from_homepage_clipboard", false).apply();
                                PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("from_homepage_clipboard_add_photo", true).apply();
                                PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("from_homepage_clipboard_replace_bg_photo", false).apply();
                                PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("is_enter_from_homepage", true).apply();
                                Intent productionIntent = new Intent(Cam12HomePageActivity.this, Cam12ImageProductionActivity.class);
                                productionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (Cam12HomePageActivity.this.getPackageManager().resolveActivity(productionIntent, 0) != null) {
                                    Cam12HomePageActivity.this.startActivity(productionIntent);
                                    Cam12HomePageActivity.this.overridePendingTransition(R.anim.activity_in, 0);
                                }
                                Cam12HomePageActivity.this.lastClickTime = System.currentTimeMillis();
                            }
                        } else if (action.equals("clipboard_replace_bg_photo")) {
                            if (System.currentTimeMillis() - Cam12HomePageActivity.this.lastClickTime > 500) {
                                PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("only_load_image", true).apply();
                                PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("is_need_to_show_ad", true).apply();
                                PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("from_homepage_edit", false).apply();
                                PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("from_homepage_clipboard", false).apply();
                                // Opposite pairing to the add-photo branch: add-photo is false and
                                // replace-background is true.
                                PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("from_homepage_clipboard_add_photo", false).apply();
                                PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("from_homepage_clipboard_replace_bg_photo", true).apply();
                                PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("is_enter_from_homepage", true).apply();
                                Intent productionIntent = new Intent(Cam12HomePageActivity.this, Cam12ImageProductionActivity.class);
                                productionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (Cam12HomePageActivity.this.getPackageManager().resolveActivity(productionIntent, 0) != null) {
                                    Cam12HomePageActivity.this.startActivity(productionIntent);
                                    Cam12HomePageActivity.this.overridePendingTransition(R.anim.activity_in, 0);
                                }
                                Cam12HomePageActivity.this.lastClickTime = System.currentTimeMillis();
                            }
                        } else if (action.equals("show_prime_view")) {
                            if (System.currentTimeMillis() - Cam12HomePageActivity.this.lastClickTime > 500) {
                                // The purchase screen opens only when neither is_remove_ad nor
                                // is_prime_month is set; the stamp below is taken in both cases.
                                if (!PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).getBoolean("is_prime_month", false)) {
                                    try {
                                        Intent intent8 = new Intent(Cam12HomePageActivity.this, PrimeCamCam12Activity.class);
                                        intent8.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        if (Cam12HomePageActivity.this.getPackageManager().resolveActivity(intent8, 0) != null) {
                                            Cam12HomePageActivity.this.startActivity(intent8);
                                            Cam12HomePageActivity.this.overridePendingTransition(R.anim.activity_in, 0);
                                        }
                                    } catch (Exception ignored) {
                                    }
                                }
                                Cam12HomePageActivity.this.lastClickTime = System.currentTimeMillis();
                            }
                        } else if (action.equals("funnybg_replace_bg_photo")) {
                            if (System.currentTimeMillis() - Cam12HomePageActivity.this.lastClickTime > 500) {
                                PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("only_load_image", true).apply();
                                PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("is_need_to_show_ad", true).apply();
                                // Clears from_homepage_funnybg, which the cutout tile sets, and
                                // marks the replace-background route instead.
                                PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("from_homepage_funnybg", false).apply();
                                PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("from_homepage_funnybg_replace_bg_photo", true).apply();
                                PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("is_enter_from_homepage", true).apply();
                                Intent productionIntent = new Intent(Cam12HomePageActivity.this, Cam12ImageProductionActivity.class);
                                productionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (Cam12HomePageActivity.this.getPackageManager().resolveActivity(productionIntent, 0) != null) {
                                    Cam12HomePageActivity.this.startActivity(productionIntent);
                                    Cam12HomePageActivity.this.overridePendingTransition(R.anim.activity_in, 0);
                                }
                                Cam12HomePageActivity.this.lastClickTime = System.currentTimeMillis();
                            }
                        } else if (action.equals("solidcolorart_replace_photo")) {
                            if (System.currentTimeMillis() - Cam12HomePageActivity.this.lastClickTime > 500) {
                                PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("only_load_image", true).apply();
                                PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("is_need_to_show_ad", true).apply();
                                // The two solid-color branches clear from_homepage_solidcolorart,
                                // then set their own flag true and the other one false.
                                PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("from_homepage_solidcolorart", false).apply();
                                PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("from_homepage_solidcolorart_replace_photo", true).apply();
                                PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("from_homepage_solidcolorart_light_photo", false).apply();
                                PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("is_enter_from_homepage", true).apply();
                                Intent productionIntent = new Intent(Cam12HomePageActivity.this, Cam12ImageProductionActivity.class);
                                productionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (Cam12HomePageActivity.this.getPackageManager().resolveActivity(productionIntent, 0) != null) {
                                    Cam12HomePageActivity.this.startActivity(productionIntent);
                                    Cam12HomePageActivity.this.overridePendingTransition(R.anim.activity_in, 0);
                                }
                                Cam12HomePageActivity.this.lastClickTime = System.currentTimeMillis();
                            }
                        } else if (action.equals("solidcolorart_light_photo")) {
                            if (System.currentTimeMillis() - Cam12HomePageActivity.this.lastClickTime > 500) {
                                PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("only_load_image", true).apply();
                                PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("is_need_to_show_ad", true).apply();
                                PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("from_homepage_solidcolorart", false).apply();
                                // Opposite of the replace-photo branch: replace-photo false,
                                // light-photo true.
                                PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("from_homepage_solidcolorart_replace_photo", false).apply();
                                PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("from_homepage_solidcolorart_light_photo", true).apply();
                                PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("is_enter_from_homepage", true).apply();
                                Intent productionIntent = new Intent(Cam12HomePageActivity.this, Cam12ImageProductionActivity.class);
                                productionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (Cam12HomePageActivity.this.getPackageManager().resolveActivity(productionIntent, 0) != null) {
                                    Cam12HomePageActivity.this.startActivity(productionIntent);
                                    Cam12HomePageActivity.this.overridePendingTransition(R.anim.activity_in, 0);
                                }
                                Cam12HomePageActivity.this.lastClickTime = System.currentTimeMillis();
                            }
                        }
                    }
                }
            }
        }
    };
    /**
     * Time of the last back press that opened the exit window, in milliseconds. It starts at 0, so
     * the first press always falls outside the 2000 ms window.
     */
    public long lastBackPressTime = 0;

    /**
     * Storage prompt used by the tiles and the receiver. A null activity throws
     * NullPointerException from requireNonNull before the try, so that case never becomes a toast.
     * API 33 and above request the group named STORAGE_13; older releases request the group named
     * STORAGE.
     */
    public static void requestStoragePermission(final Cam12HomePageActivity cam12HomePageActivity) {
        Objects.requireNonNull(cam12HomePageActivity);
        try {
            if (Build.VERSION.SDK_INT >= 33) {
                PermissionUtils permissionUtils = new PermissionUtils(new String[]{"STORAGE_13"});
                // Three listener objects, each bound to the activity, are attached before
                // request(), which is the last call on this path; the return keeps the older path
                // from running as well.
                permissionUtils.f = new PermissionGrantListener(cam12HomePageActivity);
                permissionUtils.g = new StoragePermissionCallback(cam12HomePageActivity);
                permissionUtils.h = new FullscreenPermissionCallback(cam12HomePageActivity);
                permissionUtils.request();
                return;
            }
            // Below API 33 the same three listeners are attached to a request for the STORAGE
            // group.
            PermissionUtils permissionUtils2 = new PermissionUtils(new String[]{"STORAGE"});
            permissionUtils2.f = new PermissionGrantListener(cam12HomePageActivity);
            permissionUtils2.g = new StoragePermissionCallback(cam12HomePageActivity);
            permissionUtils2.h = new FullscreenPermissionCallback(cam12HomePageActivity);
            permissionUtils2.request();
        } catch (Exception e) {
            try {
                ToastUtils.makeText(cam12HomePageActivity, "Go to Settings>Apps>Camera>Permissions to allow storage permission", Toast.LENGTH_SHORT).show();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Same pattern as requestStoragePermission, but for the CAMERA group and with no version
     * split. It attaches the same three listener types, including StoragePermissionCallback.
     */
    public static void requestCameraPermission(final Cam12HomePageActivity cam12HomePageActivity) {
        Objects.requireNonNull(cam12HomePageActivity);
        try {
            PermissionUtils permissionUtils = new PermissionUtils(new String[]{"CAMERA"});
            permissionUtils.f = new PermissionGrantListener(cam12HomePageActivity);
            permissionUtils.g = new StoragePermissionCallback(cam12HomePageActivity);
            permissionUtils.h = new FullscreenPermissionCallback(cam12HomePageActivity);
            permissionUtils.request();
        } catch (Exception e) {
            try {
                ToastUtils.makeText(cam12HomePageActivity, "Go to Settings>Apps>Camera>Permissions to allow camera permission", Toast.LENGTH_SHORT).show();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> list) {
        if (list != null && list.size() > 0) {
            // Set when any purchase's a() contains the monthly or the yearly string. It is written
            // after the loop, so a non-empty list with no subscription sets is_prime_month to
            // false. Example: a list holding only the one-time purchase sets is_remove_ad to true
            // and is_prime_month to false.
            boolean z = false;
            for (int i = 0; i < list.size(); i++) {
                Purchase purchase = list.get(i);
                if (purchase.a().contains("com.brivolor.monthly") || purchase.a().contains("com.brivolor.yearly")) {
                    z = true;
                } else if (purchase.a().contains("com.brivolor.payfinal")) {
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_remove_ad", true).apply();
                }
            }
            // Written once per non-empty update, after every purchase has been checked.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_prime_month", z).apply();
        }
    }

    /**
     * Must run after initViews. Each field below is dereferenced at once, so a layout missing one
     * of the ids throws NullPointerException, which onCreate catches by finishing the activity.
     */
    public final void setClickListeners() {
        this.btnSetting.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {

                // Settings is one of three tiles, with cutout and beautify, that do not call
                // camera12OSshowInterstitial. It also skips every permission check.
                if (System.currentTimeMillis() - Cam12HomePageActivity.this.lastClickTime > 500) {
                    Intent intent = new Intent(Cam12HomePageActivity.this, Cam12CameraSettingsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (Cam12HomePageActivity.this.getPackageManager().resolveActivity(intent, 0) != null) {
                        Cam12HomePageActivity.this.startActivity(intent);
                        Cam12HomePageActivity.this.overridePendingTransition(R.anim.activity_in, 0);
                    }
                    Cam12HomePageActivity.this.lastClickTime = System.currentTimeMillis();
                }
            }
        });

        this.btnGallery.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // The ad check runs before the debounce, so every tap reaches it even when the
                // launch below is suppressed by the 500 ms window.
                Cam12HomePageActivity.this.camera12OSshowInterstitial();
                if (System.currentTimeMillis() - Cam12HomePageActivity.this.lastClickTime > 500) {
                    // On API 33 and above, either READ_MEDIA_IMAGES or
                    // READ_MEDIA_VISUAL_USER_SELECTED is enough; below that, READ_EXTERNAL_STORAGE
                    // is required. The returns skip the stamp, so the first tap after granting is
                    // not debounced.
                    if (Build.VERSION.SDK_INT >= 33) {
                        if (!PermissionUtils.isGranted("android.permission.READ_MEDIA_IMAGES") && !PermissionUtils.isGranted("android.permission.READ_MEDIA_VISUAL_USER_SELECTED")) {
                            Cam12HomePageActivity.requestStoragePermission(Cam12HomePageActivity.this);
                            return;
                        }
                    } else if (!PermissionUtils.isGranted("android.permission.READ_EXTERNAL_STORAGE")) {
                        Cam12HomePageActivity.requestStoragePermission(Cam12HomePageActivity.this);
                        return;
                    }
                    // Unlike the other picker tiles, the gallery tile writes only_load_image as
                    // false and sets no feature flag.
                    PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("only_load_image", false).apply();
                    PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("is_need_to_show_ad", true).apply();
                    PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("is_enter_from_homepage", true).apply();
                    Intent intent = new Intent(Cam12HomePageActivity.this, Cam12ImageProductionActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (Cam12HomePageActivity.this.getPackageManager().resolveActivity(intent, 0) != null) {
                        Cam12HomePageActivity.this.startActivity(intent);
                        Cam12HomePageActivity.this.overridePendingTransition(R.anim.activity_in, 0);
                    }
                    // As in the other tiles, the stamp is taken whether or not the intent
                    // resolved.
                    Cam12HomePageActivity.this.lastClickTime = System.currentTimeMillis();
                }
            }
        });

        this.btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Cam12HomePageActivity.this.camera12OSshowInterstitial();
                if (System.currentTimeMillis() - Cam12HomePageActivity.this.lastClickTime > 500) {
                    if (Build.VERSION.SDK_INT >= 33) {
                        if (!PermissionUtils.isGranted("android.permission.READ_MEDIA_IMAGES") && !PermissionUtils.isGranted("android.permission.READ_MEDIA_VISUAL_USER_SELECTED")) {
                            Cam12HomePageActivity.requestStoragePermission(Cam12HomePageActivity.this);
                            return;
                        }
                    } else if (!PermissionUtils.isGranted("android.permission.READ_EXTERNAL_STORAGE")) {
                        Cam12HomePageActivity.requestStoragePermission(Cam12HomePageActivity.this);
                        return;
                    }
                    // The feature flags written here stay true until this activity's onResume
                    // writes them all back to false.
                    PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("only_load_image", true).apply();
                    PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("is_need_to_show_ad", true).apply();
                    PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("from_homepage_edit", true).apply();
                    PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("is_enter_from_homepage", true).apply();
                    Intent intent = new Intent(Cam12HomePageActivity.this, Cam12ImageProductionActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (Cam12HomePageActivity.this.getPackageManager().resolveActivity(intent, 0) != null) {
                        Cam12HomePageActivity.this.startActivity(intent);
                        Cam12HomePageActivity.this.overridePendingTransition(R.anim.activity_in, 0);
                    }
                    Cam12HomePageActivity.this.lastClickTime = System.currentTimeMillis();
                }
            }
        });

        this.btnSpiral.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Cam12HomePageActivity.this.camera12OSshowInterstitial();
                if (System.currentTimeMillis() - Cam12HomePageActivity.this.lastClickTime > 500) {
                    // Unlike most tiles, the body is wrapped in a try, and the stamp below is
                    // taken even after an exception is swallowed.
                    try {
                        if (Build.VERSION.SDK_INT >= 33) {
                            if (!PermissionUtils.isGranted("android.permission.READ_MEDIA_IMAGES") && !PermissionUtils.isGranted("android.permission.READ_MEDIA_VISUAL_USER_SELECTED")) {
                                Cam12HomePageActivity.requestStoragePermission(Cam12HomePageActivity.this);
                                return;
                            }
                        } else if (!PermissionUtils.isGranted("android.permission.READ_EXTERNAL_STORAGE")) {
                            Cam12HomePageActivity.requestStoragePermission(Cam12HomePageActivity.this);
                            return;
                        }
                        PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("only_load_image", true).apply();
                        PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("is_need_to_show_ad", true).apply();
                        PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("from_homepage_spiral", true).apply();
                        PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("is_enter_from_homepage", true).apply();
                        Intent intent = new Intent(Cam12HomePageActivity.this, Cam12ImageProductionActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (Cam12HomePageActivity.this.getPackageManager().resolveActivity(intent, 0) != null) {
                            Cam12HomePageActivity.this.startActivity(intent);
                            Cam12HomePageActivity.this.overridePendingTransition(R.anim.activity_in, 0);
                        }
                    } catch (Exception ignored) {
                    }
                    // Reached after a launch or a swallowed exception, but not after the
                    // permission returns, which leave the try early.
                    Cam12HomePageActivity.this.lastClickTime = System.currentTimeMillis();
                }
            }
        });

        this.btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Cam12HomePageActivity.this.camera12OSshowInterstitial();
                if (System.currentTimeMillis() - Cam12HomePageActivity.this.lastClickTime > 500) {
                    try {
                        // Camera permission is checked first and storage second. Each missing
                        // permission returns after its prompt without launching or stamping.
                        if (!PermissionUtils.isGranted("android.permission.CAMERA")) {
                            Cam12HomePageActivity.requestCameraPermission(Cam12HomePageActivity.this);
                            return;
                        } else if (Build.VERSION.SDK_INT >= 33) {
                            if (!PermissionUtils.isGranted("android.permission.READ_MEDIA_IMAGES") && !PermissionUtils.isGranted("android.permission.READ_MEDIA_VISUAL_USER_SELECTED")) {
                                Cam12HomePageActivity.requestStoragePermission(Cam12HomePageActivity.this);
                                return;
                            }
                        } else if (!PermissionUtils.isGranted("android.permission.READ_EXTERNAL_STORAGE")) {
                            Cam12HomePageActivity.requestStoragePermission(Cam12HomePageActivity.this);
                            return;
                        }
                        // The camera screen is opened with no preference flags, unlike the picker
                        // tiles.
                        Intent intent = new Intent(Cam12HomePageActivity.this, MainCam12Activity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (Cam12HomePageActivity.this.getPackageManager().resolveActivity(intent, 0) != null) {
                            Cam12HomePageActivity.this.startActivity(intent);
                            Cam12HomePageActivity.this.overridePendingTransition(R.anim.activity_in, 0);
                        }
                    } catch (Exception ignored) {
                    }
                    Cam12HomePageActivity.this.lastClickTime = System.currentTimeMillis();
                }
            }
        });

        this.primeIcon.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Cam12HomePageActivity.this.camera12OSshowInterstitial();
                if (System.currentTimeMillis() - Cam12HomePageActivity.this.lastClickTime > 500) {
                    // Users who already have either purchase flag get a toast instead of the
                    // purchase screen.
                    if (!PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).getBoolean("is_prime_month", false)) {
                        try {
                            Intent intent = new Intent(Cam12HomePageActivity.this, PrimeCamCam12Activity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (Cam12HomePageActivity.this.getPackageManager().resolveActivity(intent, 0) != null) {
                                Cam12HomePageActivity.this.startActivity(intent);
                                Cam12HomePageActivity.this.overridePendingTransition(R.anim.activity_in, 0);
                            }
                        } catch (Exception ignored) {
                        }
                    } else {
                        // The toast text comes from the prime_user_toast string resource.
                        ToastUtils.makeText(Cam12HomePageActivity.this, Cam12HomePageActivity.this.getResources().getString(R.string.prime_user_toast), Toast.LENGTH_SHORT).show();
                    }
                    Cam12HomePageActivity.this.lastClickTime = System.currentTimeMillis();
                }
            }
        });

        this.btnCutout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // No ad check here. homepageFunnybg reaches this listener through performClick
                // after running the ad check itself, so such a tap runs the check once.
                if (System.currentTimeMillis() - Cam12HomePageActivity.this.lastClickTime > 500) {
                    if (Build.VERSION.SDK_INT >= 33) {
                        if (!PermissionUtils.isGranted("android.permission.READ_MEDIA_IMAGES") && !PermissionUtils.isGranted("android.permission.READ_MEDIA_VISUAL_USER_SELECTED")) {
                            Cam12HomePageActivity.requestStoragePermission(Cam12HomePageActivity.this);
                            return;
                        }
                    } else if (!PermissionUtils.isGranted("android.permission.READ_EXTERNAL_STORAGE")) {
                        Cam12HomePageActivity.requestStoragePermission(Cam12HomePageActivity.this);
                        return;
                    }
                    PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("only_load_image", true).apply();
                    PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("is_need_to_show_ad", true).apply();
                    // Sets from_homepage_funnybg rather than from_homepage_cutout; the receiver's
                    // replace-background branch later writes it false.
                    PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("from_homepage_funnybg", true).apply();
                    PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("is_enter_from_homepage", true).apply();
                    Intent intent = new Intent(Cam12HomePageActivity.this, Cam12ImageProductionActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (Cam12HomePageActivity.this.getPackageManager().resolveActivity(intent, 0) != null) {
                        Cam12HomePageActivity.this.startActivity(intent);
                        Cam12HomePageActivity.this.overridePendingTransition(R.anim.activity_in, 0);
                    }
                    Cam12HomePageActivity.this.lastClickTime = System.currentTimeMillis();
                }
            }
        });

        this.btnCollage.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Cam12HomePageActivity.this.camera12OSshowInterstitial();
                if (System.currentTimeMillis() - Cam12HomePageActivity.this.lastClickTime > 500) {
                    if (Build.VERSION.SDK_INT >= 33) {
                        if (!PermissionUtils.isGranted("android.permission.READ_MEDIA_IMAGES") && !PermissionUtils.isGranted("android.permission.READ_MEDIA_VISUAL_USER_SELECTED")) {
                            Cam12HomePageActivity.requestStoragePermission(Cam12HomePageActivity.this);
                            return;
                        }
                    } else if (!PermissionUtils.isGranted("android.permission.READ_EXTERNAL_STORAGE")) {
                        Cam12HomePageActivity.requestStoragePermission(Cam12HomePageActivity.this);
                        return;
                    }
                    // Request code 275 routes the selection back to onActivityResult, which
                    // forwards it to the puzzle screen. This tile writes no preference flags and
                    // does not check whether an activity resolves.
                    FaceDetectionUtils.openImageSelector(Cam12HomePageActivity.this, 275, false, 9);
                    // The transition runs right after the selector is opened.
                    Cam12HomePageActivity.this.overridePendingTransition(R.anim.activity_in, 0);
                    Cam12HomePageActivity.this.lastClickTime = System.currentTimeMillis();
                }
            }
        });

        this.btnBeautify.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (System.currentTimeMillis() - Cam12HomePageActivity.this.lastClickTime > 500) {
                    if (Build.VERSION.SDK_INT >= 33) {
                        if (!PermissionUtils.isGranted("android.permission.READ_MEDIA_IMAGES") && !PermissionUtils.isGranted("android.permission.READ_MEDIA_VISUAL_USER_SELECTED")) {
                            Cam12HomePageActivity.requestStoragePermission(Cam12HomePageActivity.this);
                            return;
                        }
                    } else if (!PermissionUtils.isGranted("android.permission.READ_EXTERNAL_STORAGE")) {
                        Cam12HomePageActivity.requestStoragePermission(Cam12HomePageActivity.this);
                        return;
                    }
                    PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("only_load_image", true).apply();
                    PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("is_need_to_show_ad", true).apply();
                    // The beautify tile performs no ad check; it only sets its own entry flag
                    // besides the shared ones.
                    PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("from_homepage_beautify", true).apply();
                    PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("is_enter_from_homepage", true).apply();
                    Intent intent = new Intent(Cam12HomePageActivity.this, Cam12ImageProductionActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (Cam12HomePageActivity.this.getPackageManager().resolveActivity(intent, 0) != null) {
                        Cam12HomePageActivity.this.startActivity(intent);
                        Cam12HomePageActivity.this.overridePendingTransition(R.anim.activity_in, 0);
                    }
                    Cam12HomePageActivity.this.lastClickTime = System.currentTimeMillis();
                }
            }
        });

        this.btnInstagram.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Cam12HomePageActivity.this.camera12OSshowInterstitial();
                if (System.currentTimeMillis() - Cam12HomePageActivity.this.lastClickTime > 500) {
                    if (Build.VERSION.SDK_INT >= 33) {
                        if (!PermissionUtils.isGranted("android.permission.READ_MEDIA_IMAGES") && !PermissionUtils.isGranted("android.permission.READ_MEDIA_VISUAL_USER_SELECTED")) {
                            Cam12HomePageActivity.requestStoragePermission(Cam12HomePageActivity.this);
                            return;
                        }
                    } else if (!PermissionUtils.isGranted("android.permission.READ_EXTERNAL_STORAGE")) {
                        Cam12HomePageActivity.requestStoragePermission(Cam12HomePageActivity.this);
                        return;
                    }
                    PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("only_load_image", true).apply();
                    PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("is_need_to_show_ad", true).apply();
                    // Sets only this feature's entry flag; the receiver's reselect branch later
                    // writes it false.
                    PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("from_homepage_instagram", true).apply();
                    PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("is_enter_from_homepage", true).apply();
                    Intent intent = new Intent(Cam12HomePageActivity.this, Cam12ImageProductionActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (Cam12HomePageActivity.this.getPackageManager().resolveActivity(intent, 0) != null) {
                        Cam12HomePageActivity.this.startActivity(intent);
                        Cam12HomePageActivity.this.overridePendingTransition(R.anim.activity_in, 0);
                    }
                    Cam12HomePageActivity.this.lastClickTime = System.currentTimeMillis();
                }
            }
        });

        this.btnDoubleExposure.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Cam12HomePageActivity.this.camera12OSshowInterstitial();
                if (System.currentTimeMillis() - Cam12HomePageActivity.this.lastClickTime > 500) {
                    if (Build.VERSION.SDK_INT >= 33) {
                        if (!PermissionUtils.isGranted("android.permission.READ_MEDIA_IMAGES") && !PermissionUtils.isGranted("android.permission.READ_MEDIA_VISUAL_USER_SELECTED")) {
                            Cam12HomePageActivity.requestStoragePermission(Cam12HomePageActivity.this);
                            return;
                        }
                    } else if (!PermissionUtils.isGranted("android.permission.READ_EXTERNAL_STORAGE")) {
                        Cam12HomePageActivity.requestStoragePermission(Cam12HomePageActivity.this);
                        return;
                    }
                    PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("only_load_image", true).apply();
                    PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("is_need_to_show_ad", true).apply();
                    // The double-exposure tile sets only its entry flag. The source and
                    // destination flags come from the receiver branches.
                    PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("from_homepage_double_exposure", true).apply();
                    PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("is_enter_from_homepage", true).apply();
                    Intent intent = new Intent(Cam12HomePageActivity.this, Cam12ImageProductionActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (Cam12HomePageActivity.this.getPackageManager().resolveActivity(intent, 0) != null) {
                        Cam12HomePageActivity.this.startActivity(intent);
                        Cam12HomePageActivity.this.overridePendingTransition(R.anim.activity_in, 0);
                    }
                    Cam12HomePageActivity.this.lastClickTime = System.currentTimeMillis();
                }
            }
        });

        this.homepageBlur.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Cam12HomePageActivity.this.camera12OSshowInterstitial();
                if (System.currentTimeMillis() - Cam12HomePageActivity.this.lastClickTime > 500) {
                    if (Build.VERSION.SDK_INT >= 33) {
                        if (!PermissionUtils.isGranted("android.permission.READ_MEDIA_IMAGES") && !PermissionUtils.isGranted("android.permission.READ_MEDIA_VISUAL_USER_SELECTED")) {
                            Cam12HomePageActivity.requestStoragePermission(Cam12HomePageActivity.this);
                            return;
                        }
                    } else if (!PermissionUtils.isGranted("android.permission.READ_EXTERNAL_STORAGE")) {
                        Cam12HomePageActivity.requestStoragePermission(Cam12HomePageActivity.this);
                        return;
                    }
                    PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("only_load_image", true).apply();
                    PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("is_need_to_show_ad", true).apply();
                    // The blur tile sets from_homepage_blur; onResume resets it with the rest.
                    PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("from_homepage_blur", true).apply();
                    PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("is_enter_from_homepage", true).apply();
                    Intent intent = new Intent(Cam12HomePageActivity.this, Cam12ImageProductionActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (Cam12HomePageActivity.this.getPackageManager().resolveActivity(intent, 0) != null) {
                        Cam12HomePageActivity.this.startActivity(intent);
                        Cam12HomePageActivity.this.overridePendingTransition(R.anim.activity_in, 0);
                    }
                    Cam12HomePageActivity.this.lastClickTime = System.currentTimeMillis();
                }
            }
        });

        this.homepageFunnybg.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Cam12HomePageActivity.this.camera12OSshowInterstitial();
                // Delegates to the cutout tile, which has its own debounce and permission checks,
                // so this listener adds none.
                Cam12HomePageActivity.this.btnCutout.performClick();
            }
        });

        this.homepageEffect.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Cam12HomePageActivity.this.camera12OSshowInterstitial();
                if (System.currentTimeMillis() - Cam12HomePageActivity.this.lastClickTime > 500) {
                    if (Build.VERSION.SDK_INT >= 33) {
                        if (!PermissionUtils.isGranted("android.permission.READ_MEDIA_IMAGES") && !PermissionUtils.isGranted("android.permission.READ_MEDIA_VISUAL_USER_SELECTED")) {
                            Cam12HomePageActivity.requestStoragePermission(Cam12HomePageActivity.this);
                            return;
                        }
                    } else if (!PermissionUtils.isGranted("android.permission.READ_EXTERNAL_STORAGE")) {
                        Cam12HomePageActivity.requestStoragePermission(Cam12HomePageActivity.this);
                        return;
                    }
                    PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("only_load_image", true).apply();
                    PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("is_need_to_show_ad", true).apply();
                    // The effect tile reuses the edit entry flag and adds edit_open_effect;
                    // onResume resets both.
                    PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("from_homepage_edit", true).apply();
                    PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("edit_open_effect", true).apply();
                    PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("is_enter_from_homepage", true).apply();
                    Intent intent = new Intent(Cam12HomePageActivity.this, Cam12ImageProductionActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (Cam12HomePageActivity.this.getPackageManager().resolveActivity(intent, 0) != null) {
                        Cam12HomePageActivity.this.startActivity(intent);
                        Cam12HomePageActivity.this.overridePendingTransition(R.anim.activity_in, 0);
                    }
                    Cam12HomePageActivity.this.lastClickTime = System.currentTimeMillis();
                }
            }
        });

        this.homepageFusion.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Cam12HomePageActivity.this.camera12OSshowInterstitial();
                if (System.currentTimeMillis() - Cam12HomePageActivity.this.lastClickTime > 500) {
                    if (Build.VERSION.SDK_INT >= 33) {
                        if (!PermissionUtils.isGranted("android.permission.READ_MEDIA_IMAGES") && !PermissionUtils.isGranted("android.permission.READ_MEDIA_VISUAL_USER_SELECTED")) {
                            Cam12HomePageActivity.requestStoragePermission(Cam12HomePageActivity.this);
                            return;
                        }
                    } else if (!PermissionUtils.isGranted("android.permission.READ_EXTERNAL_STORAGE")) {
                        Cam12HomePageActivity.requestStoragePermission(Cam12HomePageActivity.this);
                        return;
                    }
                    PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("only_load_image", true).apply();
                    PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("is_need_to_show_ad", true).apply();
                    // The fusion tile enters the solid-color route through
                    // from_homepage_solidcolorart, which the two solid-color receiver branches
                    // later clear.
                    PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("from_homepage_solidcolorart", true).apply();
                    PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("is_enter_from_homepage", true).apply();
                    Intent intent = new Intent(Cam12HomePageActivity.this, Cam12ImageProductionActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (Cam12HomePageActivity.this.getPackageManager().resolveActivity(intent, 0) != null) {
                        Cam12HomePageActivity.this.startActivity(intent);
                        Cam12HomePageActivity.this.overridePendingTransition(R.anim.activity_in, 0);
                    }
                    Cam12HomePageActivity.this.lastClickTime = System.currentTimeMillis();
                }
            }
        });

        this.homepageClipboard.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Cam12HomePageActivity.this.camera12OSshowInterstitial();
                if (System.currentTimeMillis() - Cam12HomePageActivity.this.lastClickTime > 500) {
                    if (Build.VERSION.SDK_INT >= 33) {
                        if (!PermissionUtils.isGranted("android.permission.READ_MEDIA_IMAGES") && !PermissionUtils.isGranted("android.permission.READ_MEDIA_VISUAL_USER_SELECTED")) {
                            Cam12HomePageActivity.requestStoragePermission(Cam12HomePageActivity.this);
                            return;
                        }
                    } else if (!PermissionUtils.isGranted("android.permission.READ_EXTERNAL_STORAGE")) {
                        Cam12HomePageActivity.requestStoragePermission(Cam12HomePageActivity.this);
                        return;
                    }
                    PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("only_load_image", true).apply();
                    PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("is_need_to_show_ad", true).apply();
                    // Sets from_homepage_clipboard; the receiver's clipboard branches write it
                    // false when a photo is added or a background replaced.
                    PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("from_homepage_clipboard", true).apply();
                    PreferenceManager.getDefaultSharedPreferences(Cam12HomePageActivity.this).edit().putBoolean("is_enter_from_homepage", true).apply();
                    Intent intent = new Intent(Cam12HomePageActivity.this, Cam12ImageProductionActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (Cam12HomePageActivity.this.getPackageManager().resolveActivity(intent, 0) != null) {
                        Cam12HomePageActivity.this.startActivity(intent);
                        Cam12HomePageActivity.this.overridePendingTransition(R.anim.activity_in, 0);
                    }
                    Cam12HomePageActivity.this.lastClickTime = System.currentTimeMillis();
                }
            }
        });
    }

    /**
     * Must run after setContentView. It logs an entry event, registers the receiver, binds the
     * views, adjusts the settings margin and creates the first face detector.
     */
    public final void initViews() {
        // The enter_homepage event is logged only for users with neither purchase flag.
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
            EventLogger.logEvent(this, "enter_homepage");
        }
        // Twelve actions, each matched by one branch of the receiver; an action added here needs a
        // branch there.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("mix_finish_homepage_activity");
        intentFilter.addAction("beauty_function_face_detect_points");
        intentFilter.addAction("instagram_reselect_photo");
        intentFilter.addAction("src_select_from_gallery");
        intentFilter.addAction("dst_select_from_gallery");
        intentFilter.addAction("clipboard_add_photo");
        intentFilter.addAction("clipboard_replace_bg_photo");
        intentFilter.addAction("show_prime_view");
        intentFilter.addAction("funnybg_replace_bg_photo");
        intentFilter.addAction("solidcolorart_replace_photo");
        intentFilter.addAction("solidcolorart_light_photo");
        intentFilter.addAction("request_storage_permission");
        // Only broadcasts from this app reach the receiver. onDestroy unregisters it.
        ContextCompat.registerReceiver(this, this.receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // findViewById searches the layout chosen in onCreate, so every id must exist in both
        // homepage layouts.
        this.btnSetting = (ImageView) findViewById(R.id.btn_setting);
        this.btnGallery = (LinearLayout) findViewById(R.id.btn_gallery);
        this.btnEdit = (LinearLayout) findViewById(R.id.btn_edit);
        this.btnSpiral = (LinearLayout) findViewById(R.id.btn_spiral);
        this.btnCamera = (ImageView) findViewById(R.id.btn_camera);
        this.primeIcon = (ImageView) findViewById(R.id.prime_icon);
        this.btnCutout = (LinearLayout) findViewById(R.id.btn_cutout);
        this.btnCollage = (LinearLayout) findViewById(R.id.btn_collage);
        this.btnBeautify = (LinearLayout) findViewById(R.id.btn_beautify);
        this.btnInstagram = (LinearLayout) findViewById(R.id.btn_instagram);
        this.btnDoubleExposure = (LinearLayout) findViewById(R.id.btn_double_exposure);
        this.homepageBlur = (FrameLayout) findViewById(R.id.homepage_blur);
        this.homepageFunnybg = (FrameLayout) findViewById(R.id.homepage_funnybg);
        this.homepageEffect = (FrameLayout) findViewById(R.id.homepage_effect);
        this.homepageFusion = (FrameLayout) findViewById(R.id.homepage_fusion);
        this.homepageClipboard = (FrameLayout) findViewById(R.id.homepage_clipboard);

        // The cast needs btn_setting's parent to be a LinearLayout. Otherwise a ClassCastException
        // reaches onCreate's catch, which finishes the activity.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.btnSetting.getLayoutParams();
        // Both branches set a top margin of 0 dp, so the outcome is the same whatever
        // needTopMarginAdjust returns.
        if (AppSettings.needTopMarginAdjust()) {
            layoutParams.topMargin = DensityUtil.dpToPx(0.0f);
        } else {
            layoutParams.topMargin = DensityUtil.dpToPx(0.0f);
        }
        this.btnSetting.setLayoutParams(layoutParams);
        try {
            // Built with the same arguments the receiver uses. If creation throws, the field stays
            // null and the receiver builds one when a detection is requested.
            this.faceDetector = FaceDetectionUtils.createFaceDetector(new c_2(1, 2, 1, 2, false, 0.1f, null));
        } catch (Exception ignored) {
        } catch (Error ignored) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 275 is the collage selector request. A selection is passed on to the puzzle screen
        // under request 19.
        if (requestCode == 275 && resultCode == RESULT_OK) {
            // The selected paths arrive under select_result.
            ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("select_result");
            if (stringArrayListExtra == null) {
                // A successful result without select_result shows the no_choose toast and opens
                // nothing more.
                ToastUtils.makeText(this, getResources().getText(R.string.no_choose), Toast.LENGTH_SHORT).show();
            } else {
                Intent puzzleIntent = new Intent(this, Cam12PuzzleActivity.class);
                puzzleIntent.putStringArrayListExtra("picture_data", stringArrayListExtra);
                // The count is passed along with the list.
                puzzleIntent.putExtra("picture_size", stringArrayListExtra.size());
                startActivityForResult(puzzleIntent, 19);
            }
            overridePendingTransition(R.anim.activity_in, 0);
        } else if (17 == resultCode) {
            if ("reselect_image_Action".equals(data.getAction()) && requestCode == 19) {
                FaceDetectionUtils.openImageSelector(this, 275, false, 9);
                overridePendingTransition(R.anim.activity_in_from_left_to_screen, R.anim.activity_out);
            }
        } else if (Cam12ImageSelectorActivity.selectedImages.size() > 0) {
            Cam12ImageSelectorActivity.selectedImages.clear();
        }
        // super runs last, after every branch.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        try {
            super.onCreate(bundle);
            // Runs before any layout is set; it only reads and writes preferences and may start an
            // ad load.
            camera12OScheckApp();
            // Settings are initialised before initViews, which reads needTopMarginAdjust.
            AppSettings.init(this);
            try {
                // Display metrics come from the activity resources first and from the system
                // resources if that throws.
                this.screenRatio = (getResources().getDisplayMetrics().heightPixels * 1.0f) / (getResources().getDisplayMetrics().widthPixels * 1.0f);
            } catch (Exception e) {
                this.screenRatio = (Resources.getSystem().getDisplayMetrics().heightPixels * 1.0f) / (Resources.getSystem().getDisplayMetrics().widthPixels * 1.0f);
            }
            // Layout by ratio: above 1.9 gives the s8 layout, 1.9 or below gives the default one.
            // Examples: 2340/1080 ≈ 2.17 and 2160/1080 = 2.0 both pick s8, while 1920/1080 ≈ 1.78
            // picks the default.
            if (this.screenRatio > 2.05d) {
                setContentView(R.layout.activity_homepage_s8);
            } else if (this.screenRatio <= 1.9d || this.screenRatio > 2.05d) {
                setContentView(R.layout.activity_homepage);
            } else {
                setContentView(R.layout.activity_homepage_s8);
            }
            // Only is_remove_ad is checked, so monthly or yearly subscribers still get a billing
            // helper and purchase updates.
            if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false)) {
                this.adManager = new PurchaseStateListener(this, this);
            }
            // initViews must come before setClickListeners, which uses the views it binds.
            initViews();
            setClickListeners();

            // The window background is cleared, so only the inflated layout is drawn behind the
            // content.
            getWindow().setBackgroundDrawable(null);
        } catch (Exception e) {
            // Any exception during setup finishes the activity and shows the error toast.
            finish();
            ToastUtils.makeText(this, getResources().getText(R.string.error), Toast.LENGTH_SHORT).show();
        }
        // Outside the try, so the first-run dialog check runs even after a failed setup that
        // called finish.
        checkRatecamera12OSerxFirstRun();
    }

    @Override
    public void onDestroy() {
        // super runs first; the receiver and the billing helper are torn down after it.
        super.onDestroy();
        // The receiver field is set when the activity is constructed, so this test always passes;
        // unregisterReceiver relies on the registration made in initViews.
        BroadcastReceiver broadcastReceiver = this.receiver;
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
        PurchaseStateListener adManager = this.adManager;
        // The helper exists only when onCreate built it; it is released and then the field is
        // cleared.
        if (adManager != null) {
            adManager.release();
            this.adManager = null;
        }
        try {
            // If the delayed task from onResume never stored the drawable, the icon's drawable is
            // cast directly. A failed cast or a null drawable is ignored.
            if (this.animationDrawable != null) {
                this.animationDrawable.stop();
            } else if (this.primeIcon != null) {
                ((AnimationDrawable) this.primeIcon.getDrawable()).stop();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back is always consumed here and never reaches super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a first press at 10000 ms stores 10000. A press at 11500 is 1500 ms later
            // and exits, while one at 12500 is 2500 ms later and opens a new window.
            if (System.currentTimeMillis() - this.lastBackPressTime <= 2000) {
                ToastUtils toastUtils = this.exitToast;
                if (toastUtils != null) {
                    toastUtils.cancel();
                }
                // A stored kill flag is cleared before the process is killed, so the next exit
                // takes the finish path.
                if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_need_to_kill_process_when_enter_from_notification", false)) {
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_need_to_kill_process_when_enter_from_notification", false).apply();
                    android.os.Process.killProcess(android.os.Process.myPid());
                } else {
                    try {
                        finish();
                        AppExitHelper.exitApp();
                    } catch (Exception ignored) {
                    }
                }
            } else {
                this.lastBackPressTime = System.currentTimeMillis();
                // The toast is built with empty text and its view replaced by the custom exit
                // layout. A duration of 0 is the value of Toast.LENGTH_SHORT.
                this.exitToast = ToastUtils.makeText(this, "", Toast.LENGTH_SHORT);
                View view = View.inflate(this, R.layout.toast_exit_view, null);
                this.exitToast.setView(view);
                this.exitToast.toast.setDuration(0);
                // Without window focus the hint is not shown and the first press exits at once, by
                // the same two routes as a second press.
                if (hasWindowFocus()) {
                    try {
                        this.exitToast.show();
                    } catch (Exception ignored) {
                    }
                } else if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_need_to_kill_process_when_enter_from_notification", false)) {
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_need_to_kill_process_when_enter_from_notification", false).apply();
                    android.os.Process.killProcess(android.os.Process.myPid());
                } else {
                    try {
                        finish();
                        AppExitHelper.exitApp();
                    } catch (Exception ignored) {
                    }
                }
            }
            // Back is consumed on every path, including after finish or a process kill.
            return true;
        }
        // Every key other than back goes to the default handling.
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // All entry flags the tiles and receiver set are written back to false in one edit. Each
        // new tap therefore starts with every flag false, and only the flags it writes are true.
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this).edit();
        edit.putBoolean("is_enter_from_homepage", false);
        edit.putBoolean("from_homepage_edit", false);
        // Also resets keys that no code in this activity sets true, such as from_homepage_cutout
        // and is_enter_from_sticker.
        edit.putBoolean("from_homepage_cutout", false);
        edit.putBoolean("from_homepage_beautify", false);
        edit.putBoolean("from_homepage_instagram", false);
        edit.putBoolean("from_homepage_instagram_reselect_photo", false);
        edit.putBoolean("from_homepage_double_exposure", false);
        edit.putBoolean("from_homepage_double_exposure_src", false);
        edit.putBoolean("from_homepage_double_exposure_dst", false);
        edit.putBoolean("from_homepage_spiral", false);
        edit.putBoolean("from_homepage_clipboard", false);
        edit.putBoolean("from_homepage_clipboard_add_photo", false);
        edit.putBoolean("from_homepage_clipboard_replace_bg_photo", false);
        edit.putBoolean("from_homepage_funnybg", false);
        edit.putBoolean("from_homepage_funnybg_replace_bg_photo", false);
        edit.putBoolean("from_homepage_blur", false);
        edit.putBoolean("from_homepage_solidcolorart", false);
        edit.putBoolean("from_homepage_solidcolorart_replace_photo", false);
        edit.putBoolean("from_homepage_solidcolorart_light_photo", false);
        edit.putBoolean("edit_open_effect", false);
        edit.putBoolean("is_enter_from_sticker", false);
        edit.apply();

        // Each resume posts a task that runs 500 ms later, loads the animated prime drawable into
        // the icon, starts it and keeps it in animationDrawable for onDestroy. A failure, such as
        // a drawable that is not animated, is ignored.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override public void run() {
                try {
                    Cam12HomePageActivity.this.primeIcon.setImageResource(R.drawable.anim_prime_btn);
                    Cam12HomePageActivity.this.animationDrawable = (AnimationDrawable) Cam12HomePageActivity.this.primeIcon.getDrawable();
                    Cam12HomePageActivity.this.animationDrawable.start();
                } catch (Exception ignored) {
                }
            }
        }, 500);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Required by the callback interface; this activity does nothing when billing becomes ready.
     */
    @Override
    public void onBillingServiceReady() {
    }


    /**
     * Shows the rate dialog only while the counter in its own preference file is 0, then stores 1.
     * The dialog therefore appears once, until app data is cleared.
     */
    public void checkRatecamera12OSerxFirstRun() {
        int openApp = 0;
        SharedPreferences sharedPreferences = getSharedPreferences("Ratecamera12OSMainActitylastTime", MODE_PRIVATE);
        if (sharedPreferences != null) {
            // A missing key reads as 0, which counts as a first run.
            openApp = sharedPreferences.getInt("camera12OSRateApp", 0);
        }
        if (openApp == 0) {
            // The dialog is pinned to the bottom at full width and wrapped height, over a
            // translucent background.
            final RateUsDialog dialog = new RateUsDialog(this);
            dialog.setContentView(R.layout.activity_homepage_s8);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.translucent)));
            // Not cancelable.
            dialog.setCancelable(false);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.show();
            // The count always goes from 0 to 1 here, and no other code in this activity changes
            // it.
            int newOpenApp = openApp + 1;

            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putInt("camera12OSRateApp", newOpenApp);
            edit.apply();
        }
    }

    /**
     * Writes the current last-shown time and show gate to the ad preference file, so callers set
     * camera12OSfbltsInterstitial first. apply() updates the in-memory preferences at once, so the
     * read in camera12OSshowInterstitial sees the new time.
     */
    public void camera12OSdoSTime() {
        SharedPreferences sharedPreferences = getSharedPreferences("camera12OSMainActitylastTime", MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // Stored under the same key that camera12OScheckApp and camera12OSshowInterstitial read
        // back.
        edit.putLong("camera12OSfbltsInterstitialApp", this.camera12OSfbltsInterstitial);

        edit.putBoolean("camera12OScheckShowAd", this.camera12OScheckShowAd);

        edit.apply();
    }


    /**
     * Runs on each onCreate. It loads the last-shown time and starts an ad load only when more
     * than 60 s have passed and neither is_remove_ad nor is_prime_month is set. Example: with
     * nothing stored the time is 0, so at 36000 the gap is 36000 and a load starts.
     */
    private void camera12OScheckApp() {
        // Current clock reading in seconds since midnight, compared with the stored last-shown
        // time.
        long now = getcamera12OSCTime();

        SharedPreferences sharedPreferences = getSharedPreferences("camera12OSMainActitylastTime", MODE_PRIVATE);
        if (sharedPreferences != null) {
            // A missing key reads as 0, which is midnight on this clock.
            this.camera12OSfbltsInterstitial = sharedPreferences.getLong("camera12OSfbltsInterstitialApp", 0);
        }

        long lastShown = this.camera12OSfbltsInterstitial;

        // A stored time later than now means the day has rolled over.
        if ((now - lastShown < this.camera12OSAdslimitTime) && (now - lastShown < 0)) {
            // Example: stored 80000 and now 100 give -79900, so the stored time becomes 100 and is
            // saved. The gap is then 0, so no load starts on this run.
            this.camera12OSfbltsInterstitial = now;
            camera12OSdoSTime();
        }
        // The empty branch means skip: no load within 60 s of the last show, or while either
        // purchase flag is set. At exactly 60 s no load starts here, although the show check would
        // accept that gap.
        if ((now - this.camera12OSfbltsInterstitial <= this.camera12OSAdslimitTime) || PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) || PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {

        } else {
            loadInterstitialAd();
        }
    }

    /**
     * Starts an asynchronous load of the current ad unit. The callbacks below either keep the ad
     * or move on to the fallback.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // The current unit string is read when the load starts, so later changes only affect the
        // next load.
        InterstitialAd.load(Cam12HomePageActivity.this, camera12OScodeads, adRequest, new InterstitialAdLoadCallback() {
            @Override public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The ad is kept until it is shown. The content callback is attached here, before
                // any show can happen.
                intercamera12OSAd = interstitialAd;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override public void onAdDismissedFullScreenContent() {
                        // The ad is cleared before the reload so the reload's null check passes.
                        // The counter reset to 0 becomes 1 inside the reload, so the next ad comes
                        // from the second unit string, not the first.
                        intercamera12OSAd = null;
                        camera12OScodeads = "YOUR_INTERSTITIAL_AD_UNIT_ID_1";
                        camera12OSh_ads = 0;
                        maincamera12OSreloadadsmutil();
                        Log.d(TAG, "The ad was dismissed.");
                    }

                    @Override public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        // A failed show resets the unit string and the counter the same way a
                        // dismissal does, and then asks for a reload.
                        camera12OScodeads = "YOUR_INTERSTITIAL_AD_UNIT_ID_1";
                        camera12OSh_ads = 0;
                        maincamera12OSreloadadsmutil();
                        intercamera12OSAd = null;
                        Log.d(TAG, "The ad failed to show.");
                    }

                    // These three callbacks only write to the log.
                    @Override public void onAdShowedFullScreenContent() {
                        Log.d(TAG, "The ad was shown.");
                    }

                    @Override public void onAdClicked() {
                        Log.d(TAG, "Ad was clicked.");
                    }

                    @Override public void onAdImpression() {
                        Log.d(TAG, "Ad recorded an impression.");
                    }
                });
            }

            @Override public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.i(TAG, loadAdError.getMessage());
                // A failed load clears the held ad and steps to the next unit through the reload
                // helper, which stops once the counter reaches 3.
                intercamera12OSAd = null;
                maincamera12OSreloadadsmutil();

                String.format(Locale.ENGLISH, "domain: %s, code: %d, message: %s", loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());

            }
        });
    }

    // Seconds elapsed since midnight.
    private long getcamera12OSCTime() {
        Calendar instance = Calendar.getInstance();
        // Example: 14:05:30 gives 50400 + 300 + 30 = 50730.
        int hour = instance.get(Calendar.HOUR_OF_DAY);
        int minute = instance.get(Calendar.MINUTE);
        // The range is 0 to 86399 and drops back to 0 at midnight, so a gap against a time stored
        // before midnight comes out negative.
        return (long) ((hour * 3600) + (minute * 60) + instance.get(Calendar.SECOND));
    }

    final void camera12OSshowInterstitial() {
        // Runs on every tap of most tiles. It first starts a load when no ad is held, then shows a
        // held ad only when at least 60 s have passed since the last show.
        long now = getcamera12OSCTime();

        SharedPreferences sharedPreferences = getSharedPreferences("camera12OSMainActitylastTime", MODE_PRIVATE);
        if (sharedPreferences != null) {
            // The last-shown time is reloaded from preferences on every call, so a show recorded
            // in onCreate or on an earlier tap is seen here.
            this.camera12OSfbltsInterstitial = sharedPreferences.getLong("camera12OSfbltsInterstitialApp", 0);
        }
        if (intercamera12OSAd == null) {
            Log.d(TAG, "camera12OSh_ads: " + this.camera12OSh_ads + " camera12OScodeads: " + this.camera12OScodeads);
            // A missing ad restarts the fallback sequence from the first unit. The load is
            // asynchronous, so the show check below cannot use an ad requested in this same call.
            this.camera12OScodeads = "YOUR_INTERSTITIAL_AD_UNIT_ID_1";
            this.camera12OSh_ads = 0;
            if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
                // No load is requested while either purchase flag is set.
                loadInterstitialAd();
            }
        }

        Log.d(TAG, (now - this.camera12OSfbltsInterstitial) + " x" + this.camera12OSAdslimitTime + "x" + this.camera12OSAdslimitTime);
        // Example: last show at 1000 and now 1060 gives 60, which meets the limit. A negative gap
        // after midnight never meets it here; only camera12OScheckApp corrects the stored time in
        // that case.
        if ((now - this.camera12OSfbltsInterstitial >= this.camera12OSAdslimitTime) && this.intercamera12OSAd != null && camera12OScheckShowAd) {

            // The time is recorded and saved before the ad appears, so taps during the delay or
            // while the ad is up fail the 60 s test.
            this.camera12OSfbltsInterstitial = now;
            camera12OSdoSTime();
            // A non-cancelable progress dialog covers the 68 ms delay and is dismissed right after
            // show is called on the held ad.
            final ProgressDialog dialog = ProgressDialog.show(this, "", "Show Ads..", true);
            new Handler().postDelayed(new Runnable() {
                @Override public void run() {
                    // The ad is read from the field when the task runs, not when it was posted.
                    intercamera12OSAd.show(Cam12HomePageActivity.this);
                    dialog.dismiss();
                }
            }, 68);
        }
    }

    // Falls back through the ad units, at most three load attempts.
    private void maincamera12OSreloadadsmutil() {
        // Trace from a failed load on the first unit: the counter becomes 1, selects the second
        // unit and loads. A second failure makes it 2 with the third unit and another load. A
        // third failure makes it 3 and no load starts. At 3 or more the unit string stays as it
        // was.
        this.camera12OSh_ads = this.camera12OSh_ads + 1;
        if (this.camera12OSh_ads == 1) {
            this.camera12OScodeads = "YOUR_INTERSTITIAL_AD_UNIT_ID_2";
        }
        // The second and third steps select the last unit string, which stays in place until
        // something resets the counter.
        if (this.camera12OSh_ads == 2) {
            this.camera12OScodeads = "YOUR_INTERSTITIAL_AD_UNIT_ID_3";
        }
        Log.d(TAG, "camera12OSh_ads: " + this.camera12OSh_ads + " camera12OScodeads: " + this.camera12OScodeads);
        // Loads only while fewer than three attempts have been made, no ad is held and
        // neither is_remove_ad nor is_prime_month is set.
        if (((this.camera12OSh_ads < 3) & (this.intercamera12OSAd == null)) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
            // The new load uses the unit chosen above, and its failure calls back into this
            // helper.
            loadInterstitialAd();
        }
    }

}
