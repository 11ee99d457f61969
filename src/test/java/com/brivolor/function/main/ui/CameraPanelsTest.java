/*
 * Opens MainCam12Activity with an explicit intent and drives its effect list, pro-mode bars, More
 * menu and collage buttons by clicks. It checks stored preferences, view visibility and fields of
 * the activity. Every test calls open first, which registers fake storage stats, clears the static
 * recording flag and builds the activity. Most taps go through item, which lays out a RecyclerView
 * so its rows exist. The main looper is idled after setup and after steps that post work. The
 * collage test also drains the activity's handler thread, and tearDown resets a static field that
 * outlives each activity.
 */
package com.brivolor.function.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivolor.library.code.ui.Cam12CameraSettingsActivity;
import com.camera12.iphone12.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.time.Duration;

import core.camera.app.main.config.CameraConfig;

/** Camera effects, pro mode, the More menu and collage, on the camera as the home page opens it. */
@RunWith(RobolectricTestRunner.class)
public class CameraPanelsTest {
    /**
     * camera and prefs are only filled by open, so each test must call it before using them.
     */
    private MainCam12Activity camera;
    private SharedPreferences prefs;

    private void open() {
        // ShadowStatFs takes total, free and available blocks: 1048576 blocks with 524288 free and
        // available, so a free-space check on external storage sees half the volume free.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        // isRecording is static on the application class, so it is cleared before each build to
        // keep an earlier test's value from reaching this activity.
        Camera12Application.isRecording = false;
        Intent fromHome = new Intent(RuntimeEnvironment.getApplication(), MainCam12Activity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        camera = Robolectric.buildActivity(MainCam12Activity.class, fromHome).setup().get();
        idle();
        // This is the default preferences file, so the assertions read what the taps stored.
        prefs = PreferenceManager.getDefaultSharedPreferences(camera);
    }

    @After
    public void tearDown() {
        // captureMode is static and outlives the activity, so it is set back to 3 after every test
        // and the next test starts from the same value.
        CameraConfig.captureMode = 3;
    }

    private static void idle() {
        // idleFor advances the looper clock by a second and runs tasks due by then, including
        // delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * The list has no real window, so it is measured and laid out at exactly 2000 by 2000 pixels
     * to make the adapter bind rows. getChildAt returns the row at that on-screen position, which
     * equals the adapter position only while the list is unscrolled. Callers call item again after
     * each click rather than keeping the view, so a rebound row is read fresh.
     */
    private View item(int listId, int position) {
        RecyclerView list = camera.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 2000);
        return list.getChildAt(position);
    }

    @Test
    public void downloadedEffectGoesOnAndASecondTapOrTheRemoveButtonTakesItOff() {
        // The folder is created before open, so the effect list built during setup has an entry
        // for it at position 0.
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "effect/effect/halo").mkdirs();
        open();
        View remove = camera.findViewById(R.id.remove_sticker_effect);
        item(R.id.online_effect_list, 0).performClick();
        assertTrue(item(R.id.online_effect_list, 0).isSelected());
        assertEquals(View.VISIBLE, remove.getVisibility());
        item(R.id.online_effect_list, 0).performClick();
        assertFalse(item(R.id.online_effect_list, 0).isSelected());
        // INVISIBLE rather than GONE: the remove button keeps its space while no effect is on.
        assertEquals(View.INVISIBLE, remove.getVisibility());

        // Selecting again and then tapping remove must leave the same state as the second tap did.
        item(R.id.online_effect_list, 0).performClick();
        remove.performClick();
        assertFalse(item(R.id.online_effect_list, 0).isSelected());
        assertEquals(View.INVISIBLE, remove.getVisibility());
    }

    @Test
    public void proTabShowsItsBarAndListsTheSessionsValues() {
        open();
        // The alpha check follows a second of idling, so any delayed or animated change to the
        // pro_mode bar has finished.
        camera.indicatorView.manualText.performClick();
        idle();
        assertEquals(1f, camera.findViewById(R.id.pro_mode).getAlpha(), 0f);

        camera.findViewById(R.id.ll_white_balance).performClick();
        // Each ll_ button opens its own list, and positions 3, 4 and 2 are expected to store
        // daylight, night and focus_mode_macro, so reordering an adapter's values breaks these
        // checks.
        item(R.id.rv_white_balance, 3).performClick();
        assertEquals("daylight", prefs.getString("preference_white_balance", null));
        camera.findViewById(R.id.ll_scene).performClick();
        item(R.id.rv_scene, 4).performClick();
        assertEquals("night", prefs.getString("preference_scene", null));
        camera.findViewById(R.id.ll_focus).performClick();
        item(R.id.rv_focus, 2).performClick();
        assertEquals("focus_mode_macro", prefs.getString("preference_focus_mode", null));
        // hintText shows the display name Macro, not the stored focus-mode key.
        assertEquals("Macro", camera.hintText.getText().toString());
    }

    @Test
    public void moreButtonOpensThePanelAndBackClosesItWithNightOn() {
        open();
        View panel = camera.findViewById(R.id.rl_more);
        camera.findViewById(R.id.ib_more).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // settingValues holds one string per More row; tapping row 12 is expected to set night_on
        // there and close the panel.
        item(R.id.rv_more, 12).performClick();
        assertEquals("night_on", camera.settingValues.get(12));
        assertEquals(View.GONE, panel.getVisibility());

        // Closed and opened again, with night on; back closes it and the camera stays.
        camera.findViewById(R.id.ib_more).performClick();
        camera.findViewById(R.id.ib_more).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Back is sent straight to onKeyDown; the panel closing while isFinishing stays false
        // shows the panel took the key.
        camera.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, panel.getVisibility());
        View nightLabel = camera.findViewById(R.id.cancel_pro_mode);
        assertTrue(nightLabel.isShown());
        // isShown checks visibility but not alpha, so every ancestor up to the root is also
        // checked to be fully opaque.
        for (View v = nightLabel; v.getParent() instanceof View; v = (View) v.getParent()) {
            assertEquals(1f, v.getAlpha(), 0f);
        }
        assertFalse(camera.isFinishing());
    }

    @Test
    public void moreItemsRunTheScreensActions() {
        open();
        camera.findViewById(R.id.ib_more).performClick();
        // Row 6 toggles the vignette: the renderer's flag and the sb_vignette bar follow each tap.
        item(R.id.rv_more, 6).performClick();
        assertTrue(camera.glRender.vignetteEnabled);
        assertEquals(View.VISIBLE, camera.findViewById(R.id.sb_vignette).getVisibility());
        item(R.id.rv_more, 6).performClick();
        assertFalse(camera.glRender.vignetteEnabled);
        assertEquals(View.GONE, camera.findViewById(R.id.sb_vignette).getVisibility());

        // Row 4 steps the timer: from the starting state the first tap stores 3 and the second 10,
        // shown in the row as timer_10s.
        item(R.id.rv_more, 4).performClick();
        assertEquals("3", prefs.getString("preference_timer", null));
        item(R.id.rv_more, 4).performClick();
        assertEquals("10", prefs.getString("preference_timer", null));
        assertEquals("timer_10s", camera.settingValues.get(4));

        item(R.id.rv_more, 5).performClick();
        // The shutter-sound flag is read with a false default, so the tap must store true.
        assertTrue(prefs.getBoolean("preference_shutter_sound", false));

        item(R.id.rv_more, 9).performClick();
        assertEquals(View.VISIBLE, camera.findViewById(R.id.rl_collage_bg).getVisibility());

        item(R.id.rv_more, 0).performClick();
        Intent next;
        // Started intents without a component are skipped until the explicit start of the settings
        // screen; if the queue runs out first, next is null and the next line throws.
        while ((next = shadowOf(camera).getNextStartedActivity()) != null && next.getComponent() == null) {
        }
        assertEquals(Cam12CameraSettingsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void nightSceneOffHidesItsBarAndKeepsTheShutterBar() {
        open();
        // Row 12 is tapped twice from the default with the panel never opened, on and then off, so
        // the row must read night_off.
        item(R.id.rv_more, 12).performClick();
        item(R.id.rv_more, 12).performClick();
        assertEquals("night_off", camera.settingValues.get(12));
        assertEquals(View.GONE, camera.findViewById(R.id.cancel_pro_mode).getVisibility());
        // Turning night off hides the cancel_pro_mode label but must leave bottom_bar visible.
        assertEquals(View.VISIBLE, camera.findViewById(R.id.bottom_bar).getVisibility());
    }

    @Test
    public void collageLayoutChosenTurnsCollageOnForTheShotsAndNoneTurnsItOff() {
        open();
        View indicator = camera.findViewById(R.id.collage_indicator_view);
        // ib_auto_collage opens the chooser and ib_collage_2x2 picks a layout; the test expects 3
        // as both the controller's collageType and the grid's layout, and the chooser closed.
        camera.findViewById(R.id.ib_auto_collage).performClick();
        camera.findViewById(R.id.ib_collage_2x2).performClick();
        idle();
        assertTrue(camera.collageActive);
        assertEquals(View.VISIBLE, indicator.getVisibility());
        assertEquals(3, camera.cameraController.collageType);
        assertEquals(3, camera.collageGrid.layout);
        assertEquals(View.GONE, camera.findViewById(R.id.rl_collage_bg).getVisibility());
        // With collage on, tapping tpb is expected to give collageLayout2 a preview once the
        // looper has run.
        camera.findViewById(R.id.tpb).performClick();
        idle();
        assertNotNull(camera.collageLayout2.preview);

        camera.findViewById(R.id.ib_auto_collage).performClick();
        camera.findViewById(R.id.ib_ratio_1x1).performClick();
        // The ratio choice is checked after draining the looper of the activity's handlerThread,
        // not the main looper.
        shadowOf(camera.handlerThread.getLooper()).idle();
        assertFalse(camera.collageActive);
        assertEquals(View.GONE, indicator.getVisibility());
        assertEquals(0, camera.cameraController.collageType);
        assertTrue(camera.flashButton.isClickable());
        // -1 is the colour int for opaque white, so the flash button must be tinted white with
        // SRC_ATOP again, and clickable, once collage is off.
        assertEquals(new PorterDuffColorFilter(-1, PorterDuff.Mode.SRC_ATOP), camera.flashButton.getColorFilter());
    }
}
