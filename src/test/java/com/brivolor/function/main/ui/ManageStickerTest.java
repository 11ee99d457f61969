/*
 * Puts one PNG in the sticker folder, opens Cam12ManageStickerActivity and polls until its grid
 * shows one row. Tapping the row opens a confirm dialog: cancel keeps the file, while delete
 * removes it. Delete also sends two broadcasts found on the application's shadow and makes the
 * empty view replace the grid. settle sleeps real time and then idles the main looper, so a result
 * posted back from a background load gets to run.
 */
package com.brivolor.function.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.camera12.iphone12.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import app.camera.core.feature.storage.path.FilterPathUtil;

/** The downloaded-sticker screen lists the sticker folder and deletes a sticker after confirming. */
@RunWith(RobolectricTestRunner.class)
public class ManageStickerTest {
    @Test
    public void deletesAStickerAfterConfirmAndTellsTheCamera() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The file is made before the activity starts, so its first load sees it.
        File folder = new File(FilterPathUtil.getStickerDirectory());
        // createNewFile returns false if the file already exists, so this also catches a leftover
        // file.
        assertTrue(new File(folder, "wave_1.png").createNewFile());
        Cam12ManageStickerActivity a = Robolectric.buildActivity(Cam12ManageStickerActivity.class).setup().get();
        RecyclerView grid = a.findViewById(R.id.sticker_list);
        // The grid has no rows until the load finishes and its result is bound, so the test waits
        // for them.
        settle(() -> grid.getChildCount() == 1);
        assertEquals(View.VISIBLE, grid.getVisibility());

        grid.getChildAt(0).performClick();
        // getLatestDialog returns the most recently shown dialog, the one this tap opened.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.cancel).performClick();
        assertTrue(new File(folder, "wave_1.png").exists());

        grid.getChildAt(0).performClick();
        // The second tap opens a new dialog, so it is fetched again rather than reusing confirm.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        assertFalse(new File(folder, "wave_1.png").exists());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Both actions must be among the application's sent broadcasts; their order is not
        // checked.
        assertTrue(sent.stream().anyMatch(i -> "update_sticker_state".equals(i.getAction())));
        assertTrue(sent.stream().anyMatch(i -> "update_download_stickers".equals(i.getAction())));
        // Deleting the only sticker leaves the folder empty, so the reload must show empty_view
        // and hide the grid.
        settle(() -> a.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, grid.getVisibility());
    }

    /** Waits for the list's background load to finish and post its result. */
    private static void settle(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 50 rounds of 50 ms, about 2.5 seconds, before the final assertion fails.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
