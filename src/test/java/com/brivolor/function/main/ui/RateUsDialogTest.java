/*
 * Shows RateUsDialog over a bare activity four times and checks what each star and button does:
 * the top image, star drawables, result text and the intent started. An image is identified by the
 * resource id its drawable was created from, read through the Robolectric shadow. Below five stars
 * the rate button opens feedback. Five stars swap the stars for a thanks view, and the rate button
 * opens a market URL. The last dialog runs with checkActivities on, so a start with no matching
 * activity throws, and the dialog must still close.
 */
package com.brivolor.function.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivolor.library.code.feedback.FeedBackCamCam12Activity;
import com.camera12.iphone12.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RateUsDialogTest {

    // as the home screen shows it
    private static RateUsDialog show(Activity activity) {
        RateUsDialog dialog = new RateUsDialog(activity);
        // Not cancelable, so only the dialog's own buttons can dismiss it.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    private static int shownRes(RateUsDialog dialog, int id) {
        // getCreatedFromResId returns the id the drawable was loaded from, letting images be
        // compared by resource.
        return shadowOf(((ImageView) dialog.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void starsUnderFiveLeadToFeedbackAndFiveToTheStore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RateUsDialog low = show(activity);
        // Three stars: star_3 is expected on, star_4 off, and the top image switches to its
        // three-star version with matching text shown.
        low.findViewById(R.id.rate_dialog_star_3).performClick();
        assertEquals(R.drawable.rate_dialog_top_image3, shownRes(low, R.id.rate_iv_top));
        assertEquals(R.drawable.rate_dialog_star_on, shownRes(low, R.id.rate_dialog_star_3));
        assertEquals(R.drawable.rate_dialog_star_off, shownRes(low, R.id.rate_dialog_star_4));
        TextView result = low.findViewById(R.id.rate_result);
        assertEquals(activity.getString(R.string.rate_dialog_3_stars_txt), result.getText().toString());
        assertEquals(View.VISIBLE, result.getVisibility());
        low.findViewById(R.id.rate_btn_ok).performClick();
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedBackCamCam12Activity.class.getName(), feedback.getComponent().getClassName());
        // Rate dismisses the dialog, so each later case shows a new one.
        assertFalse(low.isShowing());

        RateUsDialog top = show(activity);
        top.findViewById(R.id.rate_dialog_star_5).performClick();
        assertEquals(R.drawable.rate_dialog_top_image5, shownRes(top, R.id.rate_iv_top));
        assertEquals("thanks shown", View.VISIBLE, top.findViewById(R.id.rate_to_store).getVisibility());
        assertEquals("stars hidden", View.GONE, top.findViewById(R.id.rate_dialog_star_layout).getVisibility());
        top.findViewById(R.id.rate_btn_ok).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The market: URL carries the app's package id after id=.
        assertEquals("market://details?id=com.camera12.iphone12", store.getDataString());

        RateUsDialog later = show(activity);
        later.findViewById(R.id.rate_btn_cancel).performClick();
        assertFalse(later.isShowing());
        // Cancel closes the dialog and starts nothing; earlier intents were already popped, so the
        // queue must be empty.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // no store app on the device: five stars and the rate button close the dialog, no crash
        shadowOf(activity.getApplication()).checkActivities(true);
        // With checkActivities on, starting the market intent throws because nothing resolves it,
        // and the dialog is still expected to close.
        RateUsDialog noStore = show(activity);
        noStore.findViewById(R.id.rate_dialog_star_5).performClick();
        noStore.findViewById(R.id.rate_btn_ok).performClick();
        assertFalse(noStore.isShowing());
    }
}
