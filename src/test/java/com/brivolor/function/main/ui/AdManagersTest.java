/*
 * Checks the interstitial and native ad managers through their shared singletons, with a plain
 * Robolectric activity as context and the default shared preferences as the state they read and
 * write. The is_remove_ad flag gates ads, last_ad_time1 records when an interstitial was
 * dismissed, and AdRequest.fillForTests decides in these tests whether a load comes back with an
 * ad; with it off, each manager's log shows three load attempts. Counts come from ShadowLog, so
 * the log is cleared before each test and the static fill flag is reset after it.
 */
package com.brivolor.function.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdManagersTest {
    private Activity activity;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // A bare Activity is enough as the context the managers load and show with.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // The managers are singletons that outlive a test, so any ad an earlier test loaded is
        // dropped first; otherwise a show could succeed here without a load.
        InterstitialAdManager.getInstance().destroyInterstitialAd();
        NativeAdManager.getInstance().destroyNativeAd();
        // Cleared so that logCount sees only this test's messages.
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        // The fill flag is static and would otherwise stay on for later tests, letting loads that
        // are meant to fail come back with an ad.
        AdRequest.fillForTests = false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts this tag's messages that begin with the prefix, so a prefix such as Loading
     * Interstitial Ad matches every attempt number at once.
     */
    private static long logCount(String tag, String start) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.startsWith(start)).count();
    }

    @Test
    public void interstitialShowsOnlyWhenLoadedOutsideCooldownAndWithAds() {
        InterstitialAdManager manager = InterstitialAdManager.getInstance();
        manager.showInterstitialAd(activity);
        idle();
        assertFalse("nothing loaded, nothing shown", prefs.contains("last_ad_time1"));

        AdRequest.fillForTests = true;
        manager.loadInterstitialAd(activity, "primary");
        idle();
        // commit writes synchronously, so the flag is already set when the show runs on the next
        // line.
        prefs.edit().putBoolean("is_remove_ad", true).commit();
        manager.showInterstitialAd(activity);
        idle();
        assertFalse("prime users never see it", prefs.contains("last_ad_time1"));

        prefs.edit().putBoolean("is_remove_ad", false).commit();
        manager.showInterstitialAd(activity);
        idle();
        long shownAt = prefs.getLong("last_ad_time1", 0);
        assertTrue("dismissal records the time", shownAt > 0);

        manager.loadInterstitialAd(activity, "primary");
        idle();
        manager.showInterstitialAd(activity);
        idle();
        assertEquals("within 60 s no second ad", shownAt, prefs.getLong("last_ad_time1", 0));

        // Moving the stored time 61 s back puts it just past the 60 s cooldown, so the ad loaded
        // above and not shown shows now, and its dismissal writes a fresh time, checked to be
        // within the last 5 s.
        prefs.edit().putLong("last_ad_time1", System.currentTimeMillis() - 61000L).commit();
        manager.showInterstitialAd(activity);
        idle();
        assertTrue(prefs.getLong("last_ad_time1", 0) > System.currentTimeMillis() - 5000L);
    }

    @Test
    public void failedInterstitialTriesTwoBackupsThenStops() {
        InterstitialAdManager.getInstance().loadInterstitialAd(activity, "primary");
        idle();
        String tag = "InterstitialAdManager";
        // With fill off every load fails: three attempts are logged, attempt 0 from the primary
        // unit and attempt 2 from the second backup, then one All ad sources failed and no further
        // try.
        assertEquals(3, logCount(tag, "Loading Interstitial Ad"));
        assertEquals(1, logCount(tag, "Loading Interstitial Ad (Attempt 0) from: primary"));
        assertEquals(1, logCount(tag, "Loading Interstitial Ad (Attempt 2) from: YOUR_INTERSTITIAL_BACKUP_AD_UNIT_ID_2"));
        assertEquals(1, logCount(tag, "All ad sources failed"));

        Interstitial2AdManager.getInstance().loadInterstitialAd(activity, "primary2");
        idle();
        // The second interstitial manager logs under its own tag and is expected to make the same
        // three attempts.
        assertEquals(3, logCount("Interstitial2AdManager", "Loading Interstitial Ad"));
    }

    @Test
    public void nativeManagerKeepsOneAdAndSkipsForPrimeUsers() {
        NativeAdManager manager = NativeAdManager.getInstance();
        prefs.edit().putBoolean("is_remove_ad", true).commit();
        AdRequest.fillForTests = true;
        manager.loadNativeAd(activity, "native");
        idle();
        // With is_remove_ad set the load is skipped before any request, so no Loading Native Ad is
        // logged and no ad is ready even though fill is on.
        assertFalse(manager.isAdReady());
        assertEquals(0, logCount("NativeAdManager", "Loading Native Ad"));

        prefs.edit().putBoolean("is_remove_ad", false).commit();
        manager.loadNativeAd(activity, "native");
        idle();
        NativeAd first = manager.getNativeAd();
        assertNotNull(first);
        // A second load while an ad is held is expected to replace it with a new instance, which
        // assertNotSame checks by identity.
        manager.loadNativeAd(activity, "native");
        idle();
        assertTrue(manager.isAdReady());
        assertNotSame("a new ad replaces the old one", first, manager.getNativeAd());

        // The held ad is dropped and fill turned off, so the full native manager's three failed
        // attempts leave it with no ad.
        manager.destroyNativeAd();
        AdRequest.fillForTests = false;
        NativeAdManagerfull.getInstance().loadNativeAd(activity, "full");
        idle();
        assertEquals(3, logCount("NativeAdManagerfull", "Loading Native Ad"));
        assertNull(NativeAdManagerfull.getInstance().getNativeAd());
    }
}
