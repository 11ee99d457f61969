/*
 * Drives two activities under Robolectric and checks where their clicks and permission callbacks
 * lead. The first test opens the prime splash with an enter_from extra, taps try_prime and then
 * close, and pops each started intent from the splash's shadow queue in order. The second test
 * builds the home page and lets its main looper run. It then calls the permission callback classes
 * directly with the home page as their argument. Finally it checks the intents the application
 * started, a UtilsTransActivity's window flags and a field on a PermissionRequestResult.
 */
package com.brivolor.function.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.WindowManager;

import com.brivolor.library.code.billing.PrimeCamCam12Activity;
import com.brivolor.library.code.ui.Cam12HomePageActivity;
import com.common.code.util.UtilsTransActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;

import app.click.listener.FullscreenPermissionCallback;
import app.click.listener.PermissionGrantListener;
import app.click.listener.StoragePermissionCallback;
import lib.size.core.util.PermissionRequestResult;

/** The prime splash's buttons (as the camera opens it) and the home page's permission callbacks. */
@RunWith(RobolectricTestRunner.class)
public class CameraListenersTest {
    @Test
    public void primeSplashClosesToTheCameraOrOpensThePurchaseScreen() {
        // The splash gets this extra and no component; the close step below expects
        // MainCam12Activity for this enter_from value.
        Intent fromCamera = new Intent().putExtra("enter_from", "enter_from_gallery");
        SplashCam12PrimeActivity splash = Robolectric.buildActivity(SplashCam12PrimeActivity.class, fromCamera).setup().get();
        splash.findViewById(com.camera12.iphone12.R.id.try_prime).performClick();
        // The flag is read with a false default, so the check fails both when the key is missing
        // and when it is stored false.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(splash).getBoolean("is_splashprime_to_prime", false));
        Intent prime = shadowOf(splash).getNextStartedActivity();
        assertEquals(PrimeCamCam12Activity.class.getName(), prime.getComponent().getClassName());
        // Opening the purchase screen must keep the splash alive, so close can still be tapped on
        // the same instance below.
        assertTrue(!splash.isFinishing());

        splash.findViewById(com.camera12.iphone12.R.id.close).performClick();
        // getNextStartedActivity removes what it returns; the purchase intent was taken above, so
        // this is the one close started.
        assertEquals(MainCam12Activity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homePermissionCallbacks() {
        Application app = RuntimeEnvironment.getApplication();
        Cam12HomePageActivity home = Robolectric.buildActivity(Cam12HomePageActivity.class).setup().get();
        // Idling for a simulated second runs everything the home page posted during setup, delayed
        // posts included, before the tile is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The camera tile without the permission asks for it; an ordinary denial leaves the home page as it is.
        home.lastClickTime = 0;
        home.findViewById(com.camera12.iphone12.R.id.btn_camera).performClick();
        // Both the activity's and the application's queues are checked, because a start could go
        // through either context; neither may hold an intent.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Denied for ever: the app's settings page opens.
        new StoragePermissionCallback(home).b(Collections.singletonList("android.permission.CAMERA"), Collections.emptyList());
        // The settings intent is expected on the application's queue, not the home page's.
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data URI is package: plus this app's own package name, so the details page is for
        // this app.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        // A real UtilsTransActivity is built so it has a window whose layout flags can be read
        // after the callback.
        UtilsTransActivity request = Robolectric.buildActivity(UtilsTransActivity.class).setup().get();
        new FullscreenPermissionCallback(home).a(request);
        // Only the FLAG_FULLSCREEN bit is masked out, so other flags on the window do not affect
        // the result.
        assertTrue((request.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        PermissionRequestResult again = new PermissionRequestResult();
        new PermissionGrantListener(home).a(request, again);
        // The test expects again to be true after the listener runs with the same request
        // activity.
        assertTrue(again.again);
    }
}
