/*
 * Tests the home page hub Cam12HomePageActivity. Its tiles, and broadcasts relayed to it, set
 * preference flags and open the gallery, camera, collage, settings or prime screens. Access is
 * gated by the storage permission of the running API level, and by the camera permission for the
 * camera. Also covered are face point relaying for the beauty screen, purchase syncing,
 * interstitials, the rate dialog and double back to exit. home keeps the ActivityController so
 * tests can pause and resume the same instance. tap and relay zero lastClickTime because actions
 * within 500 ms of the last one are dropped. Static test hooks such as FaceDetector.facesForTests
 * and AdRequest.fillForTests are restored in finally blocks.
 */
package com.brivolor.library.code.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.brinelin.imageeditlibrary.editimage.Cam12EditImageActivity;
import com.bramerel.solidcolorart.Cam12SolidColorArtActivity;
import com.brivolor.function.main.ui.MainCam12Activity;
import com.brivolor.function.main.ui.RateUsDialog;
import com.brivolor.library.code.billing.PrimeCamCam12Activity;
import com.camera12.iphone12.R;
import com.collage.photolib.collage.Cam12PuzzleActivity;
import com.example.blendexposure.Cam12DoubleExposureActivity;
import com.garbetix.singleselector.Cam12ImageProductionActivity;
import com.garbetix.singleselector.Cam12ShowProductionImageActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.mlkit.vision.face.FaceDetector;
import com.lanbetec.imageselector.Cam12ImageSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.base.config.AppFlags;
import facekit.core.detect.beauty.points.FacePoints;
import image.beauty.com.imagebeauty.Cam12BeautyActivity;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    /**
     * The Android 13 media read permission, granted by most tests that open the gallery.
     */
    private static final String MEDIA = "android.permission.READ_MEDIA_IMAGES";
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * Replaced on every home() call, so pause and resume act on the latest instance.
     */
    private ActivityController<Cam12HomePageActivity> controller;

    /** Opened as the camera's home button opens it. */
    private Cam12HomePageActivity home() {
        // setup runs create, start and resume. idle then runs any work posted during startup, such
        // as the rate dialog.
        controller = Robolectric.buildActivity(Cam12HomePageActivity.class).setup();
        idle();
        return controller.get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap more than 500 ms after the one before. */
    static Intent tap(Cam12HomePageActivity home, int id) {
        // Zeroing the last click time makes this tap count as more than 500 ms after any earlier
        // one.
        home.lastClickTime = 0;
        home.findViewById(id).performClick();
        idle();
        // The next started intent is removed as it is read, so a tap that starts nothing yields
        // null.
        return shadowOf(home).getNextStartedActivity();
    }

    private Intent relay(Cam12HomePageActivity home, Intent intent) {
        home.lastClickTime = 0;
        // setPackage keeps the broadcast inside the app. The relay path is also guarded by the 500
        // ms click window, as the last check of the relay test shows.
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
        idle();
        return shadowOf(home).getNextStartedActivity();
    }

    static String target(Intent intent) {
        // Tolerates null so assertions can compare against null when nothing started.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static File png(File file, int w, int h) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank bitmap; only the file's existence and dimensions matter to the callers.
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A picture in the device's MediaStore, as the gallery lists them. */
    static void galleryPhoto() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registers Robolectric's fake media provider under the MediaStore authority, so an insert
        // gets a DATA path to write the file to.
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "p.png");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera/");
        Uri row = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (Cursor c = app.getContentResolver().query(row, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            // A readable 40 x 30 PNG at that path gives the gallery one picture to list.
            png(new File(c.getString(0)), 40, 30);
        }
    }

    /** Opens the gallery as the home page started it and picks its first picture: the editor it opens. */
    static Intent pick(Intent gallery) {
        // The gallery is built from the very intent the home page sent, so the flags that were set
        // decide which editor the pick opens.
        Cam12ImageProductionActivity a = Robolectric.buildActivity(Cam12ImageProductionActivity.class, gallery).setup().get();
        ((RecyclerView) a.findViewById(R.id.home_gallery_list)).getChildAt(0).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void eachTileWritesItsFlagsOpensTheGalleryAndThePickReachesItsEditor() throws Exception {
        galleryPhoto();
        shadowOf(app).grantPermissions(MEDIA);
        Cam12HomePageActivity home = home();
        // Each row holds a tile id, the flag the tap must set true, and the editor the picked
        // picture opens; null means the pick starts nothing. Cutout and funny background share one
        // flag.
        Object[][] tiles = {
                {R.id.btn_gallery, "is_need_to_show_ad", Cam12ShowProductionImageActivity.class},
                {R.id.btn_beautify, "from_homepage_beautify", Cam12BeautyActivity.class},
                {R.id.homepage_clipboard, "from_homepage_clipboard", Cam12EditImageActivity.class},
                {R.id.homepage_blur, "from_homepage_blur", Cam12EditImageActivity.class},
                {R.id.homepage_fusion, "from_homepage_solidcolorart", Cam12SolidColorArtActivity.class},
                {R.id.btn_double_exposure, "from_homepage_double_exposure", Cam12DoubleExposureActivity.class},
                {R.id.btn_edit, "from_homepage_edit", Cam12EditImageActivity.class},
                {R.id.homepage_effect, "edit_open_effect", Cam12EditImageActivity.class},
                {R.id.btn_spiral, "from_homepage_spiral", null},
                {R.id.btn_cutout, "from_homepage_funnybg", Cam12EditImageActivity.class},
                {R.id.homepage_funnybg, "from_homepage_funnybg", Cam12EditImageActivity.class},
                {R.id.btn_instagram, "from_homepage_instagram", null}};
        for (Object[] tile : tiles) {
            // A resume clears the entry flags set by the previous tile, as the check after the
            // loop shows for from_homepage_beautify.
            controller.pause().resume();
            Intent gallery = tap(home, (Integer) tile[0]);
            assertEquals(Cam12ImageProductionActivity.class.getName(), target(gallery));
            assertTrue(prefs.getBoolean((String) tile[1], false));
            assertTrue(prefs.getBoolean("is_enter_from_homepage", false));
            // only_load_image is set true for every tile except the gallery tile.
            assertEquals(!tile[0].equals(R.id.btn_gallery), prefs.getBoolean("only_load_image", true));
            Class<?> editor = (Class<?>) tile[2];
            assertEquals(editor == null ? null : editor.getName(), target(pick(gallery)));
        }
        controller.pause().resume();
        assertFalse(prefs.getBoolean("from_homepage_beautify", true));
    }

    @Test
    public void tilesWaitForTheStoragePermissionOfTheirApiLevel() {
        Cam12HomePageActivity home = home();
        // Without storage permission, the tap starts nothing, sets no flag, and leaves
        // lastClickTime at 0, so the click was not recorded.
        assertNull(tap(home, R.id.homepage_blur));
        assertFalse(prefs.getBoolean("from_homepage_blur", false));
        assertEquals(0, home.lastClickTime);

        // At this run's SDK level, partial visual media access alone is enough.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_VISUAL_USER_SELECTED");
        assertEquals(Cam12ImageProductionActivity.class.getName(), target(tap(home, R.id.homepage_blur)));

        int sdk = Build.VERSION.SDK_INT;
        // Forcing API level 32, before the READ_MEDIA permissions existed, makes the tile require
        // READ_EXTERNAL_STORAGE instead. The static field is restored in finally so later tests
        // see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        try {
            assertNull(tap(home, R.id.homepage_blur));
            shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
            assertEquals(Cam12ImageProductionActivity.class.getName(), target(tap(home, R.id.homepage_blur)));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void cameraButtonOpensTheCameraOnceCameraAndStorageAreGranted() {
        Cam12HomePageActivity home = home();
        shadowOf(app).grantPermissions(MEDIA);
        // Storage alone is not enough; the camera tile also needs the camera permission.
        assertNull(tap(home, R.id.btn_camera));
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        assertEquals(MainCam12Activity.class.getName(), target(tap(home, R.id.btn_camera)));
    }

    @Test
    public void collageGoesSelectorThenCollageAndReselectOpensTheSelectorAgain() {
        shadowOf(app).grantPermissions(MEDIA);
        Cam12HomePageActivity home = home();
        home.findViewById(R.id.btn_collage).performClick();
        // Collage starts the selector for a result, with request code 275 and at most 9 pictures.
        IntentForResult selector = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Cam12ImageSelectorActivity.class.getName(), target(selector.intent));
        assertEquals(275, selector.requestCode);
        assertEquals(9, selector.intent.getIntExtra("max_select_count", 0));

        ArrayList<String> picked = new ArrayList<>(Arrays.asList("/a.jpg", "/b.jpg"));
        // The selection is handed to the puzzle screen as picture_data with its count, under
        // request code 19.
        shadowOf(home).receiveResult(selector.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        IntentForResult puzzle = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Cam12PuzzleActivity.class.getName(), target(puzzle.intent));
        assertEquals(19, puzzle.requestCode);
        assertEquals(picked, puzzle.intent.getStringArrayListExtra("picture_data"));
        assertEquals(2, puzzle.intent.getIntExtra("picture_size", 0));

        // Result code 17 with the reselect action sends the user back to the selector, again under
        // 275.
        shadowOf(home).receiveResult(puzzle.intent, 17, new Intent("reselect_image_Action"));
        IntentForResult again = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Cam12ImageSelectorActivity.class.getName(), target(again.intent));
        assertEquals(275, again.requestCode);

        // An OK result carrying no select_result launches nothing and shows the no_choose toast.
        shadowOf(home).receiveResult(again.intent, Activity.RESULT_OK, new Intent());
        assertNull(shadowOf(home).getNextStartedActivityForResult());
        assertEquals(app.getString(R.string.no_choose), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsButtonOpensTheCameraSettings() {
        assertEquals(Cam12CameraSettingsActivity.class.getName(), target(tap(home(), R.id.btn_setting)));
    }

    @Test
    public void primeIconAndShowPrimeViewOpenPrimeForFreeUsersAndToastForPrimeUsers() {
        Cam12HomePageActivity home = home();
        assertEquals(PrimeCamCam12Activity.class.getName(), target(tap(home, R.id.prime_icon)));
        // The show_prime_view broadcast takes the same path as the prime icon.
        assertEquals(PrimeCamCam12Activity.class.getName(), target(relay(home, new Intent("show_prime_view"))));

        prefs.edit().putBoolean("is_prime_month", true).apply();
        // Once is_prime_month is set, the icon only toasts and the broadcast does nothing.
        assertNull(tap(home, R.id.prime_icon));
        assertEquals(app.getString(R.string.prime_user_toast), ShadowToast.getTextOfLatestToast());
        assertNull(relay(home, new Intent("show_prime_view")));
    }

    @Test
    public void relayedActionsSetTheirEntryAndOpenTheGalleryOrTheCamera() {
        shadowOf(app).grantPermissions(MEDIA);
        Cam12HomePageActivity home = home();
        // Each row pairs a relayed action with the entry flag it must set before the gallery
        // opens.
        String[][] actions = {
                {"instagram_reselect_photo", "from_homepage_instagram_reselect_photo"},
                {"src_select_from_gallery", "from_homepage_double_exposure_src"},
                {"dst_select_from_gallery", "from_homepage_double_exposure_dst"},
                {"clipboard_add_photo", "from_homepage_clipboard_add_photo"},
                {"clipboard_replace_bg_photo", "from_homepage_clipboard_replace_bg_photo"},
                {"funnybg_replace_bg_photo", "from_homepage_funnybg_replace_bg_photo"},
                {"solidcolorart_replace_photo", "from_homepage_solidcolorart_replace_photo"},
                {"solidcolorart_light_photo", "from_homepage_solidcolorart_light_photo"}};
        for (String[] action : actions) {
            controller.pause().resume();
            assertEquals(Cam12ImageProductionActivity.class.getName(), target(relay(home, new Intent(action[0]))));
            assertTrue(action[1], prefs.getBoolean(action[1], false));
            assertTrue(prefs.getBoolean("is_enter_from_homepage", false));
        }
        // The resume before the last pass cleared the flag that the previous pass had set.
        assertFalse(prefs.getBoolean("from_homepage_solidcolorart_replace_photo", true));

        // This action opens the camera with the filter panel flag set.
        assertEquals(MainCam12Activity.class.getName(), target(relay(home, new Intent("mix_finish_homepage_activity"))));
        assertTrue(prefs.getBoolean("open_camera_filter", false));
        assertEquals(PrimeCamCam12Activity.class.getName(), target(relay(home, new Intent("show_prime_view"))));
        // Even with permission already granted, this action starts no screen.
        assertNull(relay(home, new Intent("request_storage_permission")));

        // a relayed action within 500 ms of a tap is dropped
        home.findViewById(R.id.btn_setting).performClick();
        // Drains the settings intent, so the check below sees only what the broadcast started;
        // lastClickTime is left as the tap set it.
        shadowOf(home).getNextStartedActivity();
        app.sendBroadcast(new Intent("clipboard_add_photo").setPackage(app.getPackageName()));
        idle();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void facePointsOfTheBeautyScreensPictureReachItShiftedToItsView() throws Exception {
        String path = png(new File(app.getFilesDir(), "face.png"), 60, 80).getPath();
        Cam12HomePageActivity home = home();
        // Builds thirteen entries, the i-th holding the point (i, 2i), and hands them to the
        // detector through facesForTests.
        d.s.e.b.b.a face = new d.s.e.b.b.a();
        for (int i = 0; i < 13; i++) {
            d.s.e.b.b.b contour = new d.s.e.b.b.b();
            contour.b.add(new PointF(i, 2 * i));
            face.a().add(contour);
        }
        // A static hook, reset in finally so other tests get the normal detector.
        FaceDetector.facesForTests = Collections.singletonList(face);
        try {
            // Cleared first so the assertion below proves this relay set it.
            AppFlags.faceDetectDone = false;
            // as the beauty screen asks: its picture and the rectangle it is shown in
            relay(home, new Intent("beauty_function_face_detect_points").putExtra("beauty_face_detect_file_path", path)
                    .putExtra("beauty_face_detect_image_width", 30f).putExtra("beauty_face_detect_image_height", 40f)
                    .putExtra("beauty_face_detect_image_left", 5f).putExtra("beauty_face_detect_image_top", 7f));
        } finally {
            FaceDetector.facesForTests = null;
        }
        assertTrue(AppFlags.faceDetectDone);
        ArrayList<FacePoints> points = Cam12BeautyActivity.segmentationDone;
        assertEquals(13, points.size());
        // The thirteenth point (12, 24), moved by left 5 and top 7, gives (17, 31). The expected
        // values add only the offsets.
        assertEquals(5f + 12, points.get(12).x, 0f);
        assertEquals(7f + 24, points.get(12).y, 0f);

        // no face, an unreadable file or no file: an empty list, still released
        for (Intent ask : new Intent[]{
                new Intent("beauty_function_face_detect_points").putExtra("beauty_face_detect_file_path", path)
                        .putExtra("beauty_face_detect_image_width", 30f).putExtra("beauty_face_detect_image_height", 40f),
                new Intent("beauty_function_face_detect_points").putExtra("beauty_face_detect_file_path", path + ".gone"),
                new Intent("beauty_function_face_detect_points")}) {
            // The three requests lack left and top, name a missing file, and carry no path. Each
            // must still set the done flag and leave an empty list.
            AppFlags.faceDetectDone = false;
            relay(home, ask);
            assertTrue(AppFlags.faceDetectDone);
            assertTrue(Cam12BeautyActivity.segmentationDone.isEmpty());
        }
    }

    @Test
    public void purchaseSyncLeavesFlagsUnpaidAndATestsOwnPurchasesSetThem() {
        // Seeded true: the purchase sync at startup leaves it true and is_remove_ad false, and an
        // ad manager is built.
        prefs.edit().putBoolean("is_prime_month", true).apply();
        Cam12HomePageActivity home = home();
        assertNotNull(home.adManager);
        assertTrue(prefs.getBoolean("is_prime_month", false));
        assertFalse(prefs.getBoolean("is_remove_ad", false));

        // The payfinal id sets is_remove_ad and clears is_prime_month. The yearly id then sets
        // is_prime_month and keeps is_remove_ad.
        home.onPurchasesUpdated(Collections.singletonList(new Purchase(Collections.singletonList("com.brivolor.payfinal"))));
        assertTrue(prefs.getBoolean("is_remove_ad", false));
        assertFalse(prefs.getBoolean("is_prime_month", true));
        home.onPurchasesUpdated(Arrays.asList(new Purchase(Collections.singletonList("com.brivolor.yearly"))));
        assertTrue(prefs.getBoolean("is_prime_month", false));
        assertTrue(prefs.getBoolean("is_remove_ad", false));

        // A new home page created after those purchases builds no ad manager.
        assertNull(home().adManager);
    }

    @Test
    public void interstitialsNeverFillSoTilesGoOnAndPaidUsersGetNone() {
        shadowOf(app).grantPermissions(MEDIA);
        // Holds the time of the last interstitial under camera12OSfbltsInterstitialApp.
        SharedPreferences adTime = app.getSharedPreferences("camera12OSMainActitylastTime", 0);
        // With ads left unfilled, the tile opens the gallery at once, records no ad time, and
        // leaves no progress dialog open.
        assertEquals(Cam12ImageProductionActivity.class.getName(), target(tap(home(), R.id.homepage_blur)));
        assertFalse(adTime.contains("camera12OSfbltsInterstitialApp"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog);

        // Makes ad requests fill; the static flag is reset in finally.
        AdRequest.fillForTests = true;
        try {
            prefs.edit().putBoolean("is_prime_month", true).apply();
            // A prime user gets no ad even when one fills.
            assertEquals(Cam12ImageProductionActivity.class.getName(), target(tap(home(), R.id.homepage_blur)));
            assertFalse(adTime.contains("camera12OSfbltsInterstitialApp"));

            prefs.edit().putBoolean("is_prime_month", false).apply();
            // the last ad an hour back, whatever the time of day
            adTime.edit().putLong("camera12OSfbltsInterstitialApp", -3600).apply();
            assertEquals(Cam12ImageProductionActivity.class.getName(), target(tap(home(), R.id.homepage_blur)));
            // A stored time that differs from -3600 shows an ad was shown and its time recorded.
            assertTrue("an ad was shown", adTime.getLong("camera12OSfbltsInterstitialApp", -3600) != -3600);
        } finally {
            AdRequest.fillForTests = false;
        }
    }

    @Test
    public void rateDialogShowsOnTheFirstRunOnly() {
        home();
        // The first launch shows RateUsDialog and counts one showing under camera12OSRateApp.
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateUsDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.rate_dialog_star_3));
        // The home page's own button is absent, so the latest dialog's view is the dialog layout,
        // not the activity's.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera));
        assertEquals(1, app.getSharedPreferences("Ratecamera12OSMainActitylastTime", 0).getInt("camera12OSRateApp", 0));
        ShadowDialog.getLatestDialog().dismiss();
        // Reset so the next check sees only a dialog shown by the second launch.
        ShadowDialog.reset();
        home();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        Cam12HomePageActivity home = home();
        // Gives the window focus before back keys are dispatched through the decor view.
        controller.windowFocusChanged(true);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.getWindow().getDecorView().dispatchKeyEvent(back);
        assertFalse(home.isFinishing());
        // The first back press only toasts.
        assertEquals(1, ShadowToast.shownToastCount());
        // Moving the last press 2100 ms into the past makes the next press more than two seconds
        // later, so it again only toasts. The third press comes within two seconds and finishes.
        home.lastBackPressTime -= 2100;
        home.getWindow().getDecorView().dispatchKeyEvent(back);
        assertFalse(home.isFinishing());
        home.getWindow().getDecorView().dispatchKeyEvent(back);
        assertTrue(home.isFinishing());
    }
}
