/*
 * Robolectric tests that drive the effect editor screen the way a user does. Each test seeds a
 * 60×40 picture of one colour into the activity's static bitmap, builds the activity and waits
 * until its effect grid has a view for every item. It then taps cells, drags sliders and presses
 * confirm or close. Results are read from the activity's fields, the saved PNG in the app's files
 * dir, the stored result-path preference and the broadcasts recorded by the shadow application.
 * waitFor, idle, drag and sent are static so the vague-editor tests reuse them.
 */
package com.example.effectlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.SeekBar;

import org.robolectric.RuntimeEnvironment;

import com.camera12.iphone12.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import lib.util.common.helper.FileReadUtil;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Cam12EffectActivityTest {
    /**
     * One opaque colour fills every pixel of the seeded picture, so a saved pixel can be compared
     * with it exactly.
     */
    static final int PHOTO = 0xFF6080A0;
    Application app;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        // The activity reads its picture from this static field while it is being created, so the
        // field must be set before buildActivity runs.
        Cam12EffectActivity.KitBitmap = photo;
    }

    @After
    public void tearDown() {
        // Static fields outlive a test, so they are cleared here; otherwise one test's picture or
        // store paths would reach the next.
        Cam12EffectActivity.KitBitmap = null;
        Cam12EffectActivity.kitPath = null;
        Cam12EffectActivity.kitThumbPath = null;
    }

    /**
     * Pumps the main looper until the condition holds, giving work on real background threads
     * (building the grid, writing the file) time to post its results back. It fails with an
     * AssertionError after 20 seconds of wall-clock time.
     */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Yields between polls so the background threads get CPU time.
            Thread.yield();
        }
    }

    /**
     * Moves Robolectric's fake clock forward by millis and runs every main-looper task that falls
     * due in that span, such as delayed posts.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The screen as the editor opens it, its grid built and put in the "None" state. */
    Cam12EffectActivity open() {
        Cam12EffectActivity activity = Robolectric.buildActivity(Cam12EffectActivity.class).setup().get();
        // Waiting for a child view per item makes tap's index lookup safe, since tap clicks
        // getChildAt at the same index as the item's position in effectItems.
        waitFor(() -> activity.adapter != null && activity.effect_list.getChildCount() == activity.effectItems.size());
        // Lets delayed posts finish, such as putting the grid in its "None" state.
        idle(400);
        return activity;
    }

    /**
     * Finds the first item with this name and clicks the grid child at the same index. An unknown
     * name fails with the name as the message.
     */
    void tap(Cam12EffectActivity activity, String name) {
        for (int i = 0; i < activity.effectItems.size(); i++) {
            if (activity.effectItems.get(i).name.equals(name)) {
                activity.effect_list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError(name);
    }

    /** A finger drag ending at progress. */
    static void drag(SeekBar bar, int progress) {
        // setProgress reports the change as not coming from the user, so the listener's
        // onStopTrackingTouch is then called directly, as when a finger lifts.
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    static boolean sent(String action) {
        // Scans every broadcast the application has sent during the test and stops at the first
        // one whose action matches.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void vignetteIsSavedToPhotoeffectPng() {
        Cam12EffectActivity activity = open();
        // 45 entries: "None" at index 0 plus the 44 names that the next test finds in the config
        // file.
        assertEquals(45, activity.effectItems.size());
        assertEquals("None", activity.effectItems.get(0).name);
        tap(activity, "Vignette");
        assertEquals("Strength", activity.FirstText.getText().toString());
        assertEquals(View.VISIBLE, activity.FirstSeekbarL.getVisibility());
        assertEquals(View.GONE, activity.SecondSeekbarL.getVisibility());
        // Strength at its maximum of 100 makes the darkening at the corners easy to measure.
        drag(activity.FirstSeekbar, 100);

        activity.findViewById(R.id.ic_confirm).performClick();
        File saved = new File(app.getFilesDir(), "photoeffect.png");
        // Saving does not finish the activity synchronously, so the test polls until the activity
        // is finishing.
        waitFor(activity::isFinishing);
        assertEquals(saved.getPath(), prefs.getString("photoeffect_result_file_path", null));
        assertTrue(sent("finish_photoeffect_view"));
        Bitmap result = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(60, result.getWidth());
        assertEquals(40, result.getHeight());
        // The centre pixel keeps the seeded colour exactly. At the corner, blue must fall below a
        // quarter of PHOTO's blue: 0xA0 is 160, so below 40.
        assertEquals(PHOTO, result.getPixel(30, 20));
        assertTrue(Color.blue(result.getPixel(0, 0)) < Color.blue(PHOTO) / 4);
    }

    @Test
    public void theShuffledOrderIsWrittenOnceAndKept() throws Exception {
        Cam12EffectActivity first = open();
        // The first open writes its order of effect names to configFilePath; that JSON holds 44
        // entries.
        String config = FileReadUtil.readFile(first.configFilePath);
        assertEquals(44, new org.json.JSONObject(config).getJSONArray("effect_name").length());

        // Writing a three-entry list before the next open shows that the file is read and not
        // rewritten. The grid then holds 3 items: "None", Phantom and MA-2, with no cell for
        // "Gone".
        FileReadUtil.writeFile(first.configFilePath,
                "{\"effect_name\":[{\"1\":\"Phantom\"},{\"2\":\"Gone\"},{\"3\":\"MA-2\"}]}");
        Cam12EffectActivity second = open();
        assertEquals(3, second.effectItems.size());
        assertEquals("Phantom", second.effectItems.get(1).name);
        assertEquals("MA-2", second.effectItems.get(2).name);
        tap(second, "MA-2");
        // A name keeps its own effect type and slider labels wherever it appears in the order.
        assertEquals(67, second.effectView.effectType);
        assertEquals("Filter", second.SecondText.getText().toString());
    }

    @Test
    public void secondTapTogglesThePanelAndSlidersUndoAndRedo() {
        Cam12EffectActivity activity = open();
        // The first tap selects the effect with its slider panel hidden; a second tap on the same
        // cell opens the panel.
        tap(activity, "Magnifier");
        assertEquals(View.GONE, activity.ALLSeekbarL.getVisibility());
        tap(activity, "Magnifier");
        assertEquals(View.VISIBLE, activity.ALLSeekbarL.getVisibility());
        assertEquals(100, activity.FifthSeekbar.getProgress());
        // Selecting an effect leaves no undo history.
        assertFalse(activity.effectView.canUndo());

        // Each drag end records one undo step. Undo reverts only the last step, so the vertical
        // slider returns to 50 while the size stays at 80.
        drag(activity.FirstSeekbar, 80);
        drag(activity.SecondSeekbar, 20);
        activity.IvUndo.performClick();
        assertEquals(50, activity.SecondSeekbar.getProgress());
        assertEquals(50, activity.effectView.magnifierVertical);
        assertEquals(80, activity.effectView.magnifierSize);
        assertTrue(activity.effectView.canRedo());
        // Redo reapplies 20 and empties the redo stack.
        activity.IvRedo.performClick();
        assertEquals(20, activity.effectView.magnifierVertical);
        assertFalse(activity.effectView.canRedo());

        // A third tap hides the panel again and keeps the slider values.
        tap(activity, "Magnifier");
        assertEquals(View.GONE, activity.ALLSeekbarL.getVisibility());
        assertEquals(20, activity.effectView.magnifierVertical);
    }

    @Test
    public void aStorePickIsAddedLockedAndSavingAsksForPrime() {
        Cam12EffectActivity activity = open();
        // The button starts the store activity; building the store from that exact intent lets its
        // pick reach this activity.
        activity.findViewById(R.id.effect_more).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Cam12EffectStoreActivity.class.getName(), next.getComponent().getClassName());

        Cam12EffectStoreActivity store = Robolectric.buildActivity(Cam12EffectStoreActivity.class, next).setup().get();
        store.findViewById(R.id.effect_store_rainbow).performClick();
        // The pick finishes the store. After the main looper runs, the pick has been inserted at
        // index 1 after "None", making 46 items. It is selected, its thumbnail file is written and
        // the activity is locked.
        assertTrue(store.isFinishing());
        idle(10);
        assertEquals(46, activity.effectItems.size());
        assertEquals("Store", activity.effectItems.get(1).name);
        assertEquals(90, activity.effectView.effectType);
        assertTrue(new File(Cam12EffectActivity.kitThumbPath).isFile());
        assertTrue(activity.isLock);

        // Confirming while locked broadcasts show_prime_view instead of saving: the activity stays
        // open and no result path is stored.
        activity.findViewById(R.id.ic_confirm).performClick();
        idle(10);
        assertTrue(sent("show_prime_view"));
        assertFalse(activity.isFinishing());
        assertNull(prefs.getString("photoeffect_result_file_path", null));
    }

    /**
     * Opens the store, picks the item with the given view id and returns the picture the effect
     * view renders for it.
     */
    Bitmap pickFromStore(Cam12EffectActivity activity, int item) {
        activity.findViewById(R.id.effect_more).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        Robolectric.buildActivity(Cam12EffectStoreActivity.class, next).setup().get().findViewById(item).performClick();
        idle(10);
        return activity.effectView.getResultBitmap();
    }

    @Test
    public void aSecondStorePickShowsItsOwnArt() {
        Cam12EffectActivity first = open();
        Bitmap rainbow = pickFromStore(first, R.id.effect_store_rainbow);
        Bitmap love = pickFromStore(first, R.id.effect_store_love);
        // Calling setUp again seeds a fresh picture for a new activity. The second pick in the
        // shared activity must render the same as that pick in a fresh one, so it does not keep
        // the first pick's art.
        setUp();
        Bitmap loveAlone = pickFromStore(open(), R.id.effect_store_love);
        assertFalse(rainbow.sameAs(love));
        assertTrue(loveAlone.sameAs(love));
    }

    @Test
    public void withoutAPictureTheScreenClosesWithAnError() {
        // With no picture, the activity finishes while it is being set up and shows the error
        // toast.
        Cam12EffectActivity.KitBitmap = null;
        Cam12EffectActivity activity = Robolectric.buildActivity(Cam12EffectActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(app.getString(R.string.error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closeLeavesWithoutSaving() {
        Cam12EffectActivity activity = open();
        // Closing sends the same finish broadcast as saving but writes no file, even with an
        // effect selected.
        tap(activity, "Phantom");
        activity.findViewById(R.id.ic_close).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(sent("finish_photoeffect_view"));
        assertFalse(new File(app.getFilesDir(), "photoeffect.png").exists());
    }
}
