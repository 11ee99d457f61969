/*
 * Drives the app's launch and onboarding screens under Robolectric: splashes, permission prompts,
 * intros, tips, language lists, the reminder and the prime splash. Each test asserts the next
 * activity a screen started and the shared-preference flags it wrote. serveStatus starts a
 * loopback HttpServer and publishes its address in the okgo.base system property. launch() then
 * waits in real time for one more answer before advancing the main looper's virtual clock so
 * timers fire. The answer latch lets a test hold a response until after Back. stopServer resets
 * the static ad flag, the property and the server, which outlive each test.
 */
package com.brivolor.function.main.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.ProgressDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brivolor.function.main.ui.Cam12MainIntroAppActivity;
import com.brivolor.function.main.ui.Cam12NotificationReceiver;
import com.brivolor.function.main.ui.Cam12PerCamera12RequestActivity;
import com.brivolor.function.main.ui.Cam12Welcome2NewActivity;
import com.brivolor.function.main.ui.MainCam12Activity;
import com.brivolor.function.main.ui.PermissionCamera12Activity;
import com.brivolor.function.main.ui.ScheduleNotification;
import com.brivolor.function.main.ui.SelectLanguage2Activity;
import com.brivolor.function.main.ui.SplashCam12PrimeActivity;
import com.brivolor.library.code.billing.PrimeCamCam12Activity;
import com.brivolor.library.code.ui.Cam12HomePageActivity;
import com.brivolor.library.code.ui.SelectLanguageActivity;
import com.brivolor.library.code.ui.SplashSpActivity;
import com.brivolor.library.code.ui.Welcome2loadmutiadsNewActivity;
import com.brivolor.library.code.ui.WelcomeStartCam12Activity;
import com.google.android.gms.ads.AdRequest;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Calendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Holds the onboarding flags that finishOnboarding writes and the routing asserts read.
     */
    private final SharedPreferences flags = context.getSharedPreferences("cameraos12_my_pref", 0);
    private HttpServer server;
    /**
     * Counts completed status answers; launch() compares it before and after to know that a fetch
     * was answered.
     */
    private final AtomicInteger served = new AtomicInteger();
    /** The status answer waits for this. */
    private volatile CountDownLatch answer = new CountDownLatch(0);

    @After
    public void stopServer() {
        // The static flag and the system property would carry into the next test, so both are
        // reset here.
        AdRequest.fillForTests = false;
        System.clearProperty("okgo.base");
        // Null when a test never called serveStatus, or after closedStatusesFinishTheSplash
        // stopped its own servers.
        if (server != null) {
            server.stop(0);
        }
    }

    /** Serves the status JSON of every splash's config host from 127.0.0.1. */
    private void serveStatus(long value) throws Exception {
        // Port 0 takes a free port, which getAddress reports when the base URL is built.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/loadDataCheck/", exchange -> {
            try {
                // With the default count of 0 this returns at once. A test that installs a latch
                // of 1 holds every response until it counts down, and an interrupt just answers
                // early.
                answer.await();
            } catch (InterruptedException ignored) {
            }
            // value is the status under test. pknamenew and accnewid show up in the store links
            // the removed-status dialog opens.
            byte[] body = ("{\"value\":" + value + ",\"pknamenew\":\"com.example.next\",\"accnewid\":\"dev\"}").getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            // Counted only after the body is sent and the exchange closed, so launch() waits for a
            // full answer.
            served.incrementAndGet();
        });
        server.start();
        System.setProperty("okgo.base", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts a splash, lets its status fetch answer (real time), then runs its timers. */
    private <T extends Activity> T launch(Class<T> splash, long millis) throws Exception {
        int before = served.get();
        T activity = Robolectric.buildActivity(splash).setup().get();
        // Waits up to 3 s of real time for one more answer, and stops at once when no server is
        // set.
        for (long end = System.currentTimeMillis() + 3000; server != null && served.get() == before
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        // 300 ms more of real time lets the answer be processed before millis of virtual time run.
        Thread.sleep(300);
        idle(millis);
        return activity;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next intent the activity started, passing by the system's permission requests. */
    private static Intent nextIntent(Activity activity) {
        Intent intent;
        // Skips permission-request intents. It returns the first other intent, or null when none
        // is left. Each call consumes what it reads, so two calls give two successive launches.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null
                && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
        }
        return intent;
    }

    private static String next(Activity activity) {
        Intent intent = nextIntent(activity);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Writes the four flags of a returning user, so the routers skip onboarding.
     */
    private void finishOnboarding() {
        flags.edit().putBoolean("is_permission_granted", true).putBoolean("is_onboarding_finished", true)
                .putBoolean("is_first_flow_finished", true).putBoolean("is_language_finished1", true).apply();
    }

    // Offline, the splash opens the camera after 3579 ms, past the onboarding.
    @Test
    public void offlineLaunchOpensTheCamera() {
        // A null active network is the offline case.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Activity splash = Robolectric.buildActivity(Welcome2NewCamera12Activity.class).setup().get();
        idle(3579);
        assertEquals(MainCam12Activity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
    }

    // Back during a splash closes the app; its timers, ads and status answer open nothing afterwards (online, then offline).
    @Test
    public void backDuringTheSplashOpensNothingLater() throws Exception {
        serveStatus(0);
        for (Class<? extends Activity> splash : java.util.List.of(Cam12Welcome2NewActivity.class,
                SplashSpActivity.class, WelcomeStartCam12Activity.class, Welcome2loadmutiadsNewActivity.class)) {
            // The message names the splash that started something.
            assertNull(splash.getSimpleName(), next(leaveAtOnce(splash)));
        }
        // inside SplashSpActivity's ad gap its status fetch starts at once; it answers after Back
        Calendar now = Calendar.getInstance();
        // Stores the current time of day in seconds under the ad time key; for example, 14:30:05
        // gives 14 × 3600 + 30 × 60 + 5 = 52205.
        context.getSharedPreferences("logmovhdlastTime", 0).edit().putLong("logmovhdfbltsInterstitialApp",
                now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND)).apply();
        // From here the status answer is held until after Back.
        answer = new CountDownLatch(1);
        Activity sp = Robolectric.buildActivity(SplashSpActivity.class).setup().get();
        sp.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Releases the answer and gives it 500 ms of real time to arrive before idling; nothing
        // may start afterwards.
        answer.countDown();
        Thread.sleep(500);
        idle(0);
        assertNull(next(sp));
        // The remaining splashes are run offline.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        for (Class<? extends Activity> splash : java.util.List.of(Welcome2NewCamera12Activity.class,
                Welcome2loadmutiadsNewActivityQrScan.class, Cam12Welcome2NewActivity.class)) {
            assertNull(splash.getSimpleName(), next(leaveAtOnce(splash)));
        }
    }

    // An ad that loads only after Back, or after the start screen moved on, is not shown over what follows.
    @Test
    public void anAdLoadedAfterTheSplashIsLeftIsNotShown() throws Exception {
        // Two splashes are left by Back. The start screen is instead let run 6688 ms of virtual
        // time until it opens the language list.
        Cam12Welcome2NewActivity welcome = (Cam12Welcome2NewActivity) leaveAtOnce(Cam12Welcome2NewActivity.class);
        Welcome2loadmutiadsNewActivity multi = (Welcome2loadmutiadsNewActivity) leaveAtOnce(Welcome2loadmutiadsNewActivity.class);
        WelcomeStartCam12Activity start = Robolectric.buildActivity(WelcomeStartCam12Activity.class).setup().get();
        idle(6688);
        assertEquals(SelectLanguageActivity.class.getName(), next(start));
        // Only now are ads made to fill, and each screen's interstitial load is called by hand; no
        // dialog may appear.
        AdRequest.fillForTests = true;
        welcome.osscamera16_loadInterstitialAd();
        multi.loadInterstitialAd();
        start.mainCam12loadInterstitialAd();
        idle(0);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Back right after setup, then 300 ms of real time and 10 s of virtual time for the timers.
     */
    private static Activity leaveAtOnce(Class<? extends Activity> splash) throws Exception {
        Activity left = Robolectric.buildActivity(splash).setup().get();
        left.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Thread.sleep(300);
        idle(10000);
        Thread.sleep(500); // a status fetch that a timer started
        idle(0);
        return left;
    }

    // Status 0, no ad fills: the flow goes on by its timeouts, counts the open and routes by the flags.
    @Test
    public void statusZeroCountsTheOpenAndRoutesByTheFlags() throws Exception {
        // Fresh flags: the first launch goes to the permission request and sets open_count to 1.
        serveStatus(0);
        Activity splash = launch(Welcome2NewCamera12Activity.class, 3100);
        assertEquals(PerCamera12RequestActivity.class.getName(), next(splash));
        assertEquals(1, context.getSharedPreferences("osscamera16_app_prefs", 0).getInt("open_count", 0));
        finishOnboarding();
        // After finishOnboarding the next launch opens the camera, and open_count reaches 2, one
        // count per launch.
        assertEquals(MainCam12Activity.class.getName(), next(launch(Welcome2NewCamera12Activity.class, 3100)));
        assertEquals(2, context.getSharedPreferences("osscamera16_app_prefs", 0).getInt("open_count", 0));
    }

    // Status 1 shows the "app removed" dialog; Update and More App open the store and close the app.
    @Test
    public void removedStatusDialogOpensTheStoreAndClosesTheApp() throws Exception {
        serveStatus(1);
        Activity splash = launch(Welcome2NewCamera12Activity.class, 3100);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("market://details?id=com.example.next", nextIntent(splash).getDataString());
        assertTrue(splash.isFinishing());

        Activity again = launch(Welcome2NewCamera12Activity.class, 3100);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertEquals("market://dev?id=dev", nextIntent(again).getDataString());
        assertTrue(again.isFinishing());
    }

    // Status 2 and 3 close the splash without going on.
    @Test
    public void closedStatusesFinishTheSplash() throws Exception {
        // Each round starts a new server and stops it before the next. server is then nulled so
        // stopServer skips it.
        for (long status : new long[]{2, 3}) {
            serveStatus(status);
            Activity splash = launch(Welcome2NewCamera12Activity.class, 3100);
            assertTrue(splash.isFinishing());
            assertNull(next(splash));
            server.stop(0);
        }
        server = null;
    }

    // Remove-ads skips the ads and the onboarding; a shown ad makes the next launch wait out the cooldown.
    @Test
    public void removeAdsSkipsTheAdsAndAShownAdStartsTheCooldown() throws Exception {
        serveStatus(0);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("is_remove_ad", true).apply();
        // With is_remove_ad, 3579 ms of virtual time take the launch straight to the camera.
        assertEquals(MainCam12Activity.class.getName(), next(launch(Welcome2NewCamera12Activity.class, 3579)));

        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("is_remove_ad", false).apply();
        AdRequest.fillForTests = true;
        // the last ad an hour back, whatever the time of day
        context.getSharedPreferences("camera16oslastTime", 0).edit()
                .putLong("camera16osfbltsInterstitialApp", java.time.LocalTime.now().toSecondOfDay() - 3600).apply();
        // With ads filling and the last ad an hour back, nothing is started by 3100 ms; one more
        // second leads to the permission request.
        Activity shown = launch(Welcome2NewCamera12Activity.class, 3100);
        assertNull(next(shown));
        idle(1000);
        assertEquals(PerCamera12RequestActivity.class.getName(), next(shown));
        // After the shown ad, timeAdsS22limitTime holds 360.
        assertEquals(360, context.getSharedPreferences("camera16oslastTime", 0).getLong("timeAdsS22limitTime", 0));
        // With the last ad 100 s back, the launch still reaches the permission request within 3100
        // ms.
        context.getSharedPreferences("camera16oslastTime", 0).edit()
                .putLong("camera16osfbltsInterstitialApp", java.time.LocalTime.now().toSecondOfDay() - 100).apply();
        assertEquals(PerCamera12RequestActivity.class.getName(), next(launch(Welcome2NewCamera12Activity.class, 3100)));
    }

    // The native ad a splash shows is destroyed when the splash closes.
    @Test
    public void splashesDestroyTheNativeAdTheyShowedWhenTheyClose() throws Exception {
        AdRequest.fillForTests = true;
        for (Class<? extends Activity> splash : java.util.List.of(Welcome2NewCamera12Activity.class,
                Welcome2loadmutiadsNewActivityQrScan.class)) {
            // The log is cleared each round, so the previous splash's message can't pass the
            // check.
            ShadowLog.clear();
            org.robolectric.android.controller.ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(splash).setup();
            idle(100);
            // destroy drives the activity through pause, stop and destroy.
            controller.destroy();
            assertTrue(splash.getSimpleName(), ShadowLog.getLogsForTag("NativeAd").stream()
                    .anyMatch(log -> log.msg.equals("native ad destroyed")));
        }
    }

    // Allow asks for exact alarms and shows Later; access granted goes on to the intro.
    @Test
    public void permissionScreenGoesOnOnceExactAlarmsAreAllowed() {
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        Activity screen = Robolectric.buildActivity(PerCamera12RequestActivity.class).setup().get();
        View later = screen.findViewById(R.id.osscamera16_request_schedule_exact_alarm_later);
        // Later is hidden until Allow is tapped.
        assertEquals(View.GONE, later.getVisibility());
        screen.findViewById(R.id.osscamera16_request_schedule_exact_alarm).performClick();
        // Allow starts the exact-alarm settings screen and makes Later visible.
        Intent settings = nextIntent(screen);
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, settings.getAction());
        assertEquals(View.VISIBLE, later.getVisibility());
        // A cancelled result while alarms still can't be scheduled starts nothing. Once they are
        // allowed, an OK result goes on to the intro and sets is_permission_granted.
        shadowOf(screen).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertNull(next(screen));
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        shadowOf(screen).receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals(MainIntroCamera12NewActivity.class.getName(), next(screen));
        assertTrue(flags.getBoolean("is_permission_granted", false));

        // exact alarms allowed: each screen waits for the answer to its notification prompt, then goes on
        Activity asking = Robolectric.buildActivity(PerCamera12RequestActivity.class).setup().get();
        // Nothing starts before the notification answer. A denial under request code 1 still
        // continues.
        assertNull(next(asking));
        asking.onRequestPermissionsResult(1, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(MainIntroCamera12NewActivity.class.getName(), next(asking));
        // The older screen behaves the same but goes on to its own intro.
        Activity older = Robolectric.buildActivity(Cam12PerCamera12RequestActivity.class).setup().get();
        assertNull(next(older));
        older.onRequestPermissionsResult(1, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Cam12MainIntroAppActivity.class.getName(), next(older));
    }

    // The intro sets its flag, schedules the reminder and leaves for the tips on the fifth tap.
    @Test
    public void introSchedulesTheReminderAndOpensTheTipsAfterFiveSteps() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        Activity intro = Robolectric.buildActivity(MainIntroCamera12NewActivity.class).setup().get();
        idle(100);
        // Setup alone sets is_onboarding_finished and schedules an alarm.
        assertTrue(flags.getBoolean("is_onboarding_finished", false));
        assertTrue(shadowOf(context.getSystemService(AlarmManager.class)).getNextScheduledAlarm() != null);
        // The first four taps stay on the intro; the fifth starts the tips.
        for (int step = 1; step <= 4; step++) {
            intro.findViewById(R.id.osscamera16_tv_next_intro).performClick();
            assertNull(next(intro));
        }
        intro.findViewById(R.id.osscamera16_tv_next_intro).performClick();
        assertEquals(TipToUseCamera12Activity.class.getName(), next(intro));
    }

    // Intro pages 1 to 5, each opening the next, then the language list.
    @Test
    public void introPagesLeadToTheLanguageList() throws Exception {
        Intent intent = new Intent(context, Cam12MainIntroAppActivity.class);
        for (int page = 1; page <= 5; page++) {
            // Each page is built from the intent its predecessor started, so it receives exactly
            // the extras that page put there.
            Activity shown = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            shown.findViewById(com.camera12.iphone12.R.id.osscamera16_tv_next_intro).performClick();
            assertTrue(shown.isFinishing());
            intent = nextIntent(shown);
        }
        assertEquals(SelectLanguage2Activity.class.getName(), intent.getComponent().getClassName());
    }

    // Tips and language write the flags the routers read, so the next launch skips them.
    @Test
    public void tipsThenLanguageWriteTheFlagsTheRoutersRead() throws Exception {
        Activity tips = Robolectric.buildActivity(TipToUseCamera12Activity.class).setup().get();
        // The first tap starts nothing; the second opens the language screen.
        tips.findViewById(R.id.btn_next).performClick();
        assertNull(next(tips));
        tips.findViewById(R.id.btn_next).performClick();
        assertEquals(LanguageCamera12Activity.class.getName(), next(tips));
        Activity language = Robolectric.buildActivity(LanguageCamera12Activity.class).setup().get();
        // Start on the language screen opens the camera and sets all three language flags.
        language.findViewById(com.camera12.iphone12.R.id.osscamera16_iv_start).performClick();
        assertEquals(MainCam12Activity.class.getName(), next(language));
        assertTrue(flags.getBoolean("is_first_flow_finished", false));
        assertTrue(flags.getBoolean("is_language_finished1", false));
        assertTrue(flags.getBoolean("is_language_finished", false));

        // With the remaining two flags also set, both splashes route straight to the camera.
        flags.edit().putBoolean("is_permission_granted", true).putBoolean("is_onboarding_finished", true).apply();
        serveStatus(0);
        assertEquals(MainCam12Activity.class.getName(), next(launch(Welcome2NewCamera12Activity.class, 3100)));
        assertEquals(MainCam12Activity.class.getName(), next(launch(Welcome2loadmutiadsNewActivityQrScan.class, 10000)));
    }

    // The language list keeps one language checked, the one last tapped.
    @Test
    public void theLanguageListChecksOnlyTheTappedLanguage() {
        Activity language = Robolectric.buildActivity(LanguageCamera12Activity.class).setup().get();
        RadioGroup list = language.findViewById(com.camera12.iphone12.R.id.osscamera16_radiogroup);
        // The first language is checked at start.
        assertEquals(list.getChildAt(0).getId(), list.getCheckedRadioButtonId());
        list.getChildAt(1).performClick();
        list.getChildAt(3).performClick();
        assertFalse(((RadioButton) list.getChildAt(0)).isChecked());
        assertEquals(list.getChildAt(3).getId(), list.getCheckedRadioButtonId());
    }

    // The alarm is set 5 h ahead; the receiver posts the notification whose tap reopens the splash.
    @Test
    public void reminderPostsANotificationThatReopensTheSplash() {
        // now is taken before scheduling. The 60 s delta absorbs the time between that reading and
        // the scheduling call.
        long now = System.currentTimeMillis();
        ScheduleNotification.scheduleNotification(context);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(context.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(5 * 3600_000L, alarm.triggerAtTime - now, 60_000);
        // The alarm's saved intent is delivered to the receiver directly instead of advancing the
        // clock.
        new Cam12NotificationReceiver().onReceive(context, shadowOf(alarm.operation).getSavedIntent());
        // The first posted notification must lead back to the splash.
        Notification posted = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals(Welcome2NewCamera12Activity.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    // The camera permission intro opens the camera.
    @Test
    public void cameraPermissionIntroOpensTheCamera() {
        Activity screen = Robolectric.buildActivity(PermissionCamera12Activity.class).setup().get();
        screen.findViewById(com.camera12.iphone12.R.id.osscamera16_btn_next_camera).performClick();
        // Next opens the camera and finishes the permission intro.
        assertEquals(MainCam12Activity.class.getName(), next(screen));
        assertTrue(screen.isFinishing());
    }

    // Close opens the camera, try opens the prime screen, back is blocked, prime users skip it.
    @Test
    public void primeSplashRoutesAndIsSkippedByPrimeUsers() {
        Intent fromGallery = new Intent(context, SplashCam12PrimeActivity.class).putExtra("enter_from", "enter_from_gallery");
        Activity splash = Robolectric.buildActivity(SplashCam12PrimeActivity.class, fromGallery).setup().get();
        // Back is consumed (onKeyDown returns true), and the splash stays open.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(splash.isFinishing());
        splash.findViewById(com.camera12.iphone12.R.id.try_prime).performClick();
        assertEquals(PrimeCamCam12Activity.class.getName(), next(splash));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // is_enter_from_startup is read with default true, so false shows that it was written.
        assertTrue(prefs.getBoolean("is_splashprime_to_prime", false));
        assertFalse(prefs.getBoolean("is_enter_from_startup", true));
        splash.findViewById(com.camera12.iphone12.R.id.close).performClick();
        assertEquals(MainCam12Activity.class.getName(), next(splash));

        // With is_prime_month set, the prime splash opens the camera at once and finishes.
        prefs.edit().putBoolean("is_prime_month", true).apply();
        Activity skipped = Robolectric.buildActivity(SplashCam12PrimeActivity.class, fromGallery).setup().get();
        assertEquals(MainCam12Activity.class.getName(), next(skipped));
        assertTrue(skipped.isFinishing());
    }

    // The camera's orientation listener snaps to quarter turns and stores camera_orientation.
    @Test
    public void orientationSnapsToQuarterTurnsAndIsStored() {
        MainCam12Activity camera = Robolectric.buildActivity(MainCam12Activity.class).setup().get();
        // lastFrameTime is reset before each call whose effect the test expects.
        camera.lastFrameTime = 0;
        // 100° snaps to the nearest quarter turn, 90, and is stored as camera_orientation.
        camera.orientationListener.onOrientationChanged(100);
        assertEquals(90, camera.cameraController.orientation);
        assertEquals(90, PreferenceManager.getDefaultSharedPreferences(context).getInt("camera_orientation", -1));
        camera.lastFrameTime = 0;
        // 130° is nearer 90 than 180, so it gives 90 too.
        camera.orientationListener.onOrientationChanged(130);
        assertEquals(90, camera.cameraController.orientation);
        // Without a lastFrameTime reset, 200°, whose nearest quarter turn is 180, leaves
        // orientation at 90.
        camera.orientationListener.onOrientationChanged(200);
        assertEquals(90, camera.cameraController.orientation);
    }

    // The other splashes show the same status dialog or route on, and their language screens end the first run.
    @Test
    public void otherSplashesTakeTheSameRoutes() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("is_remove_ad", true).apply();
        // With remove-ads, the start screen opens the language list. Setting up that list is
        // enough for the next start to open the camera.
        Activity start = Robolectric.buildActivity(WelcomeStartCam12Activity.class).setup().get();
        assertEquals(SelectLanguageActivity.class.getName(), next(start));
        Robolectric.buildActivity(SelectLanguageActivity.class).setup();
        assertEquals(MainCam12Activity.class.getName(), next(Robolectric.buildActivity(WelcomeStartCam12Activity.class).setup().get()));
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("is_remove_ad", false).apply();

        // Status 1 must show the dialog on each of these splashes.
        serveStatus(1);
        for (Class<? extends Activity> splash : java.util.List.of(Welcome2loadmutiadsNewActivityQrScan.class,
                Cam12Welcome2NewActivity.class, Welcome2loadmutiadsNewActivity.class, SplashSpActivity.class)) {
            launch(splash, 10000);
            Thread.sleep(500); // SplashSpActivity fetches its status only after its 3688 ms wait
            idle(0);
            assertTrue(splash.getSimpleName(), ShadowAlertDialog.getLatestDialog().isShowing());
            // Dismissed so that, if the next splash shows nothing, the stale dialog no longer
            // counts as showing and the assert fails.
            ShadowAlertDialog.getLatestDialog().dismiss();
        }
        server.stop(0);
        // With status 0, SplashSpActivity goes on to the home page.
        serveStatus(0);
        Activity sp = launch(SplashSpActivity.class, 10000);
        Thread.sleep(500);
        idle(0);
        assertEquals(Cam12HomePageActivity.class.getName(), next(sp));
    }
}
