/*
 * Drives the first-launch consent screen PrivacyCamCam12Activity through the app's default shared
 * preferences, which Robolectric resets between tests. The first test clicks the terms and privacy
 * links, presses start, and checks the first-run flags, then relaunches to see the screen hand off
 * to the splash. The second seeds a paid state, then calls onPurchasesUpdated directly to check
 * the flag it writes.
 */
package com.brivolor.library.code.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.android.billingclient.api.g;
import com.brivolor.function.main.ui.MainCam12Activity;
import com.brivolor.function.main.ui.SplashCam12PrimeActivity;
import com.camera12.iphone12.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /** Clicks the link over the given words of the consent text: the page it opens. */
    private static Intent link(PrivacyCamCam12Activity a, TextView text, String words) {
        Spanned spanned = (Spanned) text.getText();
        int at = spanned.toString().indexOf(words);
        // Takes the first clickable span over the phrase's first character. If the phrase has no
        // link there, the array is empty and this line throws.
        spanned.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(text);
        // Returns the intent the click started, or null if it started nothing.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void firstLaunchLinksOpenTheirPagesAndStartOpensTheCameraOnce() {
        PrivacyCamCam12Activity a = Robolectric.buildActivity(PrivacyCamCam12Activity.class).setup().get();
        TextView text = a.findViewById(R.id.privacy_text);
        Intent terms = link(a, text, app.getString(R.string.teams_service_text));
        assertEquals(HelpCamCam12Activity.class.getName(), terms.getComponent().getClassName());
        assertEquals(206, terms.getIntExtra("switch_webview_select", 0));
        assertEquals(101, terms.getIntExtra("show_or_hide_title", 0));
        assertEquals(205, link(a, text, app.getString(R.string.privacy_policy_text)).getIntExtra("switch_webview_select", 0));

        a.findViewById(R.id.privacy_start).performClick();
        Intent camera = shadowOf(a).getNextStartedActivity();
        assertEquals(MainCam12Activity.class.getName(), camera.getComponent().getClassName());
        // the upsell drawn on first launch (9 in 10) rides along as enter_from
        assertEquals(prefs.getBoolean("is_need_to_show_prime_view", false), camera.hasExtra("enter_from"));
        assertTrue(a.isFinishing());
        // Start writes both first-run flags false, and the relaunch below depends on them.
        assertFalse(app.getSharedPreferences("AppStartFirstActions", 0).getBoolean("IsFirstRunWelcome", true));
        assertFalse(prefs.getBoolean("first_enter_splashprime", true));

        // Only create runs: with the flags already written, the screen redirects to the splash and
        // finishes before it is shown.
        PrivacyCamCam12Activity later = Robolectric.buildActivity(PrivacyCamCam12Activity.class).create().get();
        assertEquals(SplashCam12PrimeActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        assertTrue(later.isFinishing());
    }

    @Test
    public void paidUsersSkipTheUpsellAndATestsOwnPurchaseSetsTheFlags() {
        prefs.edit().putBoolean("is_remove_ad", true).apply();
        PrivacyCamCam12Activity a = Robolectric.buildActivity(PrivacyCamCam12Activity.class).setup().get();
        // The default read here is true, so this passes only if the screen itself wrote false for
        // a user holding is_remove_ad.
        assertFalse(prefs.getBoolean("is_need_to_show_prime_view", true));
        a.findViewById(R.id.privacy_start).performClick();
        assertFalse(shadowOf(a).getNextStartedActivity().hasExtra("enter_from"));

        // A purchase update carrying the yearly product id sets is_prime_month and starts no
        // further screen.
        a.onPurchasesUpdated(Collections.singletonList(new g("com.brivolor.yearly")));
        assertTrue(prefs.getBoolean("is_prime_month", false));
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
