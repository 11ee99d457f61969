/*
 * Robolectric tests for Cam12VagueActivity, whose effects are spread over six RecyclerView lists
 * rather than one grid. setUp paints a 60×40 picture whose halves differ, so effects that move or
 * blur pixels visibly change it. The looper pumping, slider drags and broadcast checks come from
 * Cam12EffectActivityTest. The tests check the effect type after clicks, the slider panel, the
 * saved output, start-up driven by preferences and the flavour that gates saving. tearDown clears
 * the static picture and AppConfigUtils.flavor so they do not reach other tests.
 */
package com.example.effectlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.camera12.iphone12.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import lib.app.core.config.AppConfigUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Cam12VagueActivityTest {
    static final int PHOTO = 0xFF6080A0;
    Application app;
    SharedPreferences prefs;
    Bitmap photo;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 40; y++) {
            for (int x = 0; x < 60; x++) {
                // Left half: stripes that switch every 4 rows between PHOTO and 0xFF304050 (y = 5
                // gives 5 % 8 = 5, so the darker colour). Right half: solid 0xFFC0A060. The
                // stripes give every effect detail to alter, and the solid half gives a pixel to
                // compare exactly.
                photo.setPixel(x, y, x < 30 ? (y % 8 < 4 ? PHOTO : 0xFF304050) : 0xFFC0A060);
            }
        }
        Cam12VagueActivity.KitBitmap = photo;
    }

    @After
    public void tearDown() {
        Cam12VagueActivity.KitBitmap = null;
        // The flavour is a static field, so it is reset after the ad-flavour test.
        AppConfigUtils.flavor = "";
    }

    /** The screen as the editor opens it, its six lists built and reset to no effect. */
    Cam12VagueActivity open() {
        Cam12VagueActivity activity = Robolectric.buildActivity(Cam12VagueActivity.class).setup().get();
        // The screen counts as ready once the material adapter exists and RvMBtn shows all 8 of
        // its children.
        Cam12EffectActivityTest.waitFor(() -> activity.materialAdapter != null && activity.RvMBtn.getChildCount() == 8);
        Cam12EffectActivityTest.idle(400);
        return activity;
    }

    @Test
    public void vignetteIsSavedToPhotoeffectPng() {
        Cam12VagueActivity activity = open();
        // Type 1 is the state on opening, and the reset button returns to it as well.
        assertEquals(1, activity.vagueView.effectType);
        activity.RvBBtn.getChildAt(1).performClick();
        assertEquals(12, activity.vagueView.effectType);
        assertEquals("Strength", activity.firstText.getText().toString());
        assertEquals(View.VISIBLE, activity.undoLayout.getVisibility());
        Cam12EffectActivityTest.drag(activity.firstSeekBar, 100);
        // The slider's maximum of 100 leaves vignetteValue at 0, and the saved corner still comes
        // out dark.
        assertEquals(0, activity.vagueView.vignetteValue);

        activity.confirmButton.performClick();
        Cam12EffectActivityTest.waitFor(activity::isFinishing);
        File saved = new File(app.getFilesDir(), "photoeffect.png");
        assertEquals(saved.getPath(), prefs.getString("photoeffect_result_file_path", null));
        assertTrue(Cam12EffectActivityTest.sent("finish_photoeffect_view"));
        Bitmap result = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(60, result.getWidth());
        // (31, 20) lies in the solid right half and keeps its colour exactly. At the corner, red
        // must fall below 0xC0 / 4, that is below 48.
        assertEquals(0xFFC0A060, result.getPixel(31, 20));
        assertTrue(Color.red(result.getPixel(59, 39)) < 0xC0 / 4);
    }

    @Test
    public void everyEffectChangesThePicture() {
        Cam12VagueActivity activity = open();
        // Every cell in all six lists, 44 in total, must give a result that differs from the
        // seeded picture. Each click is compared with the original, not with the previous result,
        // and a failure names the effect type.
        RecyclerView[] lists = {activity.RvBBtn, activity.RvHaloBtn, activity.RvABtn, activity.RvCBtn, activity.RvDBtn, activity.RvMBtn};
        int count = 0;
        for (RecyclerView list : lists) {
            for (int i = 0; i < list.getChildCount(); i++) {
                list.getChildAt(i).performClick();
                Bitmap result = activity.vagueView.getResultBitmap();
                assertFalse("effect " + activity.vagueView.effectType, result.sameAs(photo));
                count++;
            }
        }
        assertEquals(44, count);
    }

    @Test
    public void prefsOpenTheHaloTabAndApplyTheStoredEffect() {
        // Both preferences are stored before the activity opens. It then shows the halo tab and
        // applies that tab's item 3 as a selected effect; the extra second of idling covers the
        // delayed apply.
        prefs.edit().putBoolean("is_need_show_halo_tab", true).putInt("is_need_apply_effect_index", 3).apply();
        Cam12VagueActivity activity = open();
        Cam12EffectActivityTest.idle(1000);
        assertEquals(23, activity.vagueView.effectType);
        assertTrue(activity.haloAdapter.selected);
        assertEquals(View.VISIBLE, activity.undoLayout.getVisibility());
    }

    @Test
    public void resetDropsThePickAndASecondTapOpensTheSliders() {
        Cam12VagueActivity activity = open();
        // Same two-tap pattern as the single grid: the first click selects the effect, the second
        // shows its sliders.
        activity.RvCBtn.getChildAt(3).performClick();
        assertEquals(54, activity.vagueView.effectType);
        assertEquals(View.GONE, activity.allSeekbarLayout.getVisibility());
        activity.RvCBtn.getChildAt(3).performClick();
        assertEquals(View.VISIBLE, activity.allSeekbarLayout.getVisibility());
        assertEquals("Rotate", activity.fourthText.getText().toString());

        // The reset button clears the effect type, the list selection, the undo bar and the slider
        // panel together.
        activity.effectNullButton.performClick();
        assertEquals(1, activity.vagueView.effectType);
        assertFalse(activity.chromatismAdapter.selected);
        assertEquals(View.GONE, activity.undoLayout.getVisibility());
        assertEquals(View.GONE, activity.allSeekbarLayout.getVisibility());
    }

    @Test
    public void inTheAdFlavourLaterEffectsNeedAnAdToSave() {
        // In this flavour, halo item 6 needs an unlock before it can be saved. Confirming opens a
        // dialog, and its unlock button broadcasts show_prime_view while the activity stays open.
        AppConfigUtils.flavor = "photoeditor";
        Cam12VagueActivity activity = open();
        activity.RvHaloBtn.getChildAt(6).performClick();
        activity.confirmButton.performClick();
        Cam12EffectActivityTest.idle(10);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.unlock_prime).performClick();
        Cam12EffectActivityTest.idle(10);
        assertTrue(Cam12EffectActivityTest.sent("show_prime_view"));
        assertFalse(activity.isFinishing());

        // After switching to an item from the first list, confirming saves and finishes normally.
        activity.RvBBtn.getChildAt(2).performClick();
        activity.confirmButton.performClick();
        Cam12EffectActivityTest.waitFor(activity::isFinishing);
        assertTrue(new File(app.getFilesDir(), "photoeffect.png").isFile());
    }
}
