/*
 * Robolectric tests that drive a home-page tile through the gallery pick into the image editor,
 * then check which tool the editor starts next on the picked picture and which one-shot
 * preferences and result paths each tool flow leaves cleared. tile() is the shared path: it builds
 * the home page, taps a tile, picks the gallery photo with HomePageTest's helpers, starts the
 * editor and returns the intent the editor launched. saveAndReturn() then clicks a tool's save
 * button and cycles the editor through stop and restart so that it takes the tool's result. The
 * last test sends the camera screen's import-photo broadcast and checks that the pick it leads to
 * also lands in the editor.
 */
package com.brivolor.library.code.ui;

import static com.bramerel.clipboard.Cam12ClipboardScaleActivityTest.waitFor;
import static com.brivolor.library.code.ui.HomePageTest.galleryPhoto;
import static com.brivolor.library.code.ui.HomePageTest.pick;
import static com.brivolor.library.code.ui.HomePageTest.tap;
import static com.brivolor.library.code.ui.HomePageTest.target;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.view.View;

import com.bramerel.blur.Cam12BlurActivity;
import com.brinelin.imageeditlibrary.editimage.Cam12EditImageActivity;
import com.brivolor.function.main.ui.MainCam12Activity;
import com.camera12.iphone12.R;
import com.example.effectlibrary.Cam12EffectActivity;
import com.jalrevik.Cam12CutOutActivity;
import com.lanvatro.clipboard.CamCam12ClipboardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** A home tile's pick opens in the image editor, which opens the tile's tool on it at once. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTileToolTest {
    /**
     * Flags here are looked up with a default opposite to the expected value, so a match proves
     * the code wrote or removed the key.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    /**
     * Set by tile() and read by saveAndReturn() and the assertions, so each test calls tile()
     * first; a second tile() call replaces it with a new editor.
     */
    private ActivityController<Cam12EditImageActivity> editor;

    @Before
    public void setUp() throws Exception {
        galleryPhoto();
        // Granted before any screen is built, so the pick flow can read the gallery's images.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
    }

    /** Taps the tile, picks the gallery's picture and opens the editor it starts: the tool the editor opens. */
    private Intent tile(int id) {
        // tap() returns what the tile started and pick() chooses the gallery photo in it; the
        // result is the intent the pick starts, which must target the editor.
        Intent edit = pick(tap(Robolectric.buildActivity(Cam12HomePageActivity.class).setup().get(), id));
        assertEquals(Cam12EditImageActivity.class.getName(), target(edit));
        editor = Robolectric.buildActivity(Cam12EditImageActivity.class, edit).setup();
        // The tool intent is read only after the editor has loaded its preview bitmap.
        waitFor(() -> editor.get().previewState != null);
        // getNextStartedActivity() takes the intent off the shadow's queue, so it can be read only
        // once.
        return shadowOf(editor.get()).getNextStartedActivity();
    }

    /** The tool saves (its button), the editor resumes and shows the result in place of the picture. */
    private void saveAndReturn(Activity tool, int saveId) {
        // Kept by reference: the wait below compares identity, so any new bitmap object counts as
        // the result arriving.
        Bitmap before = editor.get().previewState;
        tool.findViewById(saveId).performClick();
        // The tool must finish before the editor is cycled, since the editor takes the result as
        // it comes back.
        waitFor(tool::isFinishing);
        // Replays the lifecycle calls the editor gets when an activity it started closes over it.
        editor.pause().stop().restart().start().resume();
        waitFor(() -> editor.get().previewState != before);
    }

    @Test
    public void effectsTileOpensTheEffectScreenOnThePickOnce() {
        Intent tool = tile(R.id.homepage_effect);
        assertEquals(Cam12EffectActivity.class.getName(), target(tool));
        // The effect screen's static KitBitmap must hold a picture as wide as the editor's
        // preview.
        assertEquals(editor.get().previewState.getWidth(), Cam12EffectActivity.KitBitmap.getWidth());
        // Looked up with default true, so false means the editor wrote the open-effect flag as
        // used.
        assertFalse(prefs.getBoolean("edit_open_effect", true));
    }

    @Test
    public void blurTileOpensTheBlurScreenAndItsResultComesBackToTheEditor() {
        Intent tool = tile(R.id.homepage_blur);
        assertEquals(Cam12BlurActivity.class.getName(), target(tool));
        Cam12BlurActivity blur = Robolectric.buildActivity(Cam12BlurActivity.class, tool).setup().get();
        // A blur style is chosen first so the save has a result to write.
        blur.findViewById(R.id.blur_classic).performClick();
        saveAndReturn(blur, R.id.btn_commit);
        // The result path key must be gone once the editor has taken the result.
        assertNull(prefs.getString("blur_result_file_path", null));
    }

    @Test
    public void clipboardTileOpensTheClipboardAndItsResultIsTakenOnce() {
        Intent tool = tile(R.id.homepage_clipboard);
        assertEquals(CamCam12ClipboardActivity.class.getName(), target(tool));
        // The clipboard gets the editor's current picture path under "file_path".
        assertEquals(editor.get().currentPath, tool.getStringExtra("file_path"));
        saveAndReturn(Robolectric.buildActivity(CamCam12ClipboardActivity.class, tool).setup().get(), R.id.clipboard_save);
        assertNull(prefs.getString("clipboard_result_file_path", null));
        // Both the result path and the from-home-page flag are cleared after one use.
        assertFalse(prefs.getBoolean("from_homepage_clipboard", true));
    }

    @Test
    public void cutoutAndFunnyBackgroundTilesOpenTheCutoutWhoseResultBecomesThePicture() {
        Intent tool = tile(R.id.homepage_funnybg);
        assertEquals(Cam12CutOutActivity.class.getName(), target(tool));
        assertEquals(editor.get().currentPath, tool.getStringExtra("CUTOUT_EXTRA_SOURCE"));
        Cam12CutOutActivity cut = Robolectric.buildActivity(Cam12CutOutActivity.class, tool).setup().get();
        // Save is pressed only once the cutout's loading view is gone.
        waitFor(() -> cut.loadingView.getVisibility() == View.GONE);
        saveAndReturn(cut, R.id.save_btn);
        // The cutout's temp file is deleted once the editor has read it.
        assertFalse(new File(cut.getFilesDir(), "cutout_temp.png").exists());
        // The cutout button's tile goes to the same screen; this call builds a fresh editor.
        assertEquals(Cam12CutOutActivity.class.getName(), target(tile(R.id.btn_cutout)));
    }

    @Test
    public void cameraImportPhotoPickOpensInTheEditor() {
        // Sets the default-open preference to the camera before the camera screen is built.
        prefs.edit().putString("preference_default_open", "default_open_camera").apply();
        MainCam12Activity camera = Robolectric.buildActivity(MainCam12Activity.class, new Intent()).setup().get();
        // setPackage makes the broadcast explicit, so it reaches only this app's receivers.
        camera.sendBroadcast(new Intent("import_photo").setPackage(camera.getPackageName()));
        HomePageTest.idle();
        Intent gallery = null;
        // Drains every started intent and keeps the last one that names a component; intents
        // without one are skipped.
        for (Intent next; (next = shadowOf(camera).getNextStartedActivity()) != null; ) {
            gallery = next.getComponent() == null ? gallery : next; // the exact-alarm request passed by
        }
        // Picking in the gallery the camera opened must lead to the editor.
        assertEquals(Cam12EditImageActivity.class.getName(), target(pick(gallery)));
    }
}
