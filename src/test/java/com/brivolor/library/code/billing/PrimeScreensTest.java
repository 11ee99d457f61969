/*
 * Exercises the purchase screen, its detail pages and the upsell dialog under Robolectric. Billing
 * is seen only through the BillingManager log tag and shared preferences. Taps on the plan and buy
 * buttons log one purchase per product, and only onPurchasesUpdated with bought items sets the
 * paid flags. Each detail activity is checked by the asset URL its WebView last loaded, which is
 * then opened from the assets to prove the page exists. The upsell dialog is checked for its
 * fonts, its checkbox preference, and a broadcast heard by a receiver registered on the
 * application context.
 */
package com.brivolor.library.code.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.g;
import com.brivolor.library.code.privacy.PrivacyDetailCamCam12Activity;
import com.camera12.iphone12.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrimeScreensTest {

    /**
     * Plain idle runs only tasks already due; unlike idleFor, it does not advance the clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int shownRes(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Matches any BillingManager log line containing the text, so the wording around it can
     * change.
     */
    private static boolean logged(String text) {
        return ShadowLog.getLogsForTag("BillingManager").stream().anyMatch(l -> l.msg.contains(text));
    }

    @Test
    public void primeScreenPagesBuysUnpaidAndRecordsReportedPurchases() {
        PrimeCamCam12Activity activity = Robolectric.buildActivity(PrimeCamCam12Activity.class).setup().get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // At start the pager holds a single child, and the first dot, point1, shows as selected.
        assertEquals("first promo page shown", 1, pager.getChildCount());
        assertEquals(R.drawable.ic_prime_point_select, shownRes(activity, R.id.point1));

        // Moving to index 2 selects point3, clears point1, changes the banner icon and leaves the
        // filter_max image in pager child 0.
        pager.setCurrentItem(2);
        assertEquals(R.drawable.ic_prime_point_select, shownRes(activity, R.id.point3));
        assertEquals(R.drawable.ic_prime_point_unselect, shownRes(activity, R.id.point1));
        assertEquals(R.drawable.ic_prime_filter_store, shownRes(activity, R.id.banner_icon));
        assertEquals(R.drawable.ic_prime_filter_max,
                shadowOf(((ImageView) pager.getChildAt(0)).getDrawable()).getCreatedFromResId());

        // Choosing the monthly plan changes the buy button's text to Free to Try.
        activity.findViewById(R.id.prime_monthly).performClick();
        assertEquals("Free to Try", ((TextView) activity.findViewById(R.id.prime_text)).getText().toString());
        // Buy is tapped once per plan; the test expects one log line for the yearly subscription
        // and one for payfinal as inapp.
        activity.findViewById(R.id.prime).performClick();
        activity.findViewById(R.id.prime_year).performClick();
        activity.findViewById(R.id.prime).performClick();
        idle();
        assertTrue(logged("purchase com.brivolor.yearly (subs)"));
        assertTrue(logged("purchase com.brivolor.payfinal (inapp)"));
        assertTrue(prefs.getBoolean("is_user_click_one_time_pay_btn", false));
        assertFalse("the store answers unpaid", prefs.getBoolean("is_prime_month", false));
        assertFalse(prefs.getBoolean("is_remove_ad", false));

        // Each g is built from the same string that appears in a purchase log; passing both to
        // onPurchasesUpdated must set is_prime_month and is_remove_ad.
        List<g> bought = new ArrayList<>();
        bought.add(new g("com.brivolor.yearly"));
        bought.add(new g("com.brivolor.payfinal"));
        activity.onPurchasesUpdated(bought);
        assertTrue("the subscription it sells is the one it records", prefs.getBoolean("is_prime_month", false));
        assertTrue(prefs.getBoolean("is_remove_ad", false));

        // detail_text starts the detail screen with is_prime_detail set to prime, the extra that
        // selects its page in the detail test below.
        activity.findViewById(R.id.detail_text).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrimeDetailCamCam12Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals("prime", detail.getStringExtra("is_prime_detail"));

        // onKeyDown returns true and the screen stays open; only close finishes it.
        assertTrue("back is swallowed", activity.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void primeScreenClosesOnFinishBroadcast() {
        PrimeCamCam12Activity activity = Robolectric.buildActivity(PrimeCamCam12Activity.class).setup().get();
        // LocalBroadcastManager delivers through the main looper, so idle runs before the check.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("receiver_finish"));
        idle();
        assertTrue(activity.isFinishing());
    }

    private static String loadedPage(Activity activity) throws Exception {
        String url = shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
        String asset = url.substring("file:///android_asset/".length());
        try (InputStream in = activity.getAssets().open(asset)) {
            // Reading at least one byte shows the asset is packaged and not empty.
            assertTrue("the page is there", in.read(new byte[64]) > 0);
        }
        return asset;
    }

    @Test
    public void detailPagesShowTheirAssetHtmlAndCloseOnBack() throws Exception {
        Intent prime = new Intent().putExtra("is_prime_detail", "prime");
        PrimeDetailCamCam12Activity primeDetail =
                Robolectric.buildActivity(PrimeDetailCamCam12Activity.class, prime).setup().get();
        assertEquals("s10_prime_detail.html", loadedPage(primeDetail));
        assertTrue(primeDetail.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        assertTrue(primeDetail.isFinishing());

        // Without the extra the detail screen loads x_privacy.html, the same page as the privacy
        // screen.
        Activity other = Robolectric.buildActivity(PrimeDetailCamCam12Activity.class).setup().get();
        assertEquals("x_privacy.html", loadedPage(other));

        PrivacyDetailCamCam12Activity privacy =
                Robolectric.buildActivity(PrivacyDetailCamCam12Activity.class).setup().get();
        assertEquals("x_privacy.html", loadedPage(privacy));
        // The return value is not checked here, only that back finishes the screen.
        privacy.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void upsellDialogRemembersTheChoiceAndReachesTheGlobalPrimeReceiver() {
        PrimeDialogCamCam12Activity activity = Robolectric.buildActivity(PrimeDialogCamCam12Activity.class).setup().get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        for (int id : new int[] {R.id.detail_title, R.id.later}) {
            Typeface font = ((TextView) activity.findViewById(id)).getTypeface();
            // Typeface.DEFAULT is compared by reference, so any other non-null typeface passes.
            assertTrue("the asset font is used", font != null && font != Typeface.DEFAULT);
        }
        // check toggles the preference: the first tap stores true and shows the checked icon.
        activity.findViewById(R.id.check).performClick();
        assertTrue(prefs.getBoolean("is_not_need_show_prime_dialog", false));
        assertEquals(R.drawable.ic_prime_dialog_check, shownRes(activity, R.id.check_icon));
        activity.findViewById(R.id.check).performClick();
        // Read with a true default, so a missing key fails as well as a stored true.
        assertFalse(prefs.getBoolean("is_not_need_show_prime_dialog", true));

        // registered as the home screen registers it: on the Context, not exported
        List<String> heard = new ArrayList<>();
        BroadcastReceiver home = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        };
        ContextCompat.registerReceiver(activity.getApplication(), home, new IntentFilter("show_prime_view"), 4);
        activity.findViewById(R.id.go_vip).performClick();
        // Context-registered receivers run on the main looper, so idle first; the list then shows
        // the action arrived exactly once, after which the dialog is finishing.
        idle();
        assertEquals(Collections.singletonList("show_prime_view"), heard);
        assertTrue(activity.isFinishing());

        // Each remaining path uses a new dialog, since the earlier one is finishing.
        PrimeDialogCamCam12Activity later = Robolectric.buildActivity(PrimeDialogCamCam12Activity.class).setup().get();
        later.findViewById(R.id.later).performClick();
        assertTrue(later.isFinishing());
        PrimeDialogCamCam12Activity back = Robolectric.buildActivity(PrimeDialogCamCam12Activity.class).setup().get();
        // Back is consumed and also finishes the dialog.
        assertTrue(back.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        assertTrue(back.isFinishing());
    }
}
