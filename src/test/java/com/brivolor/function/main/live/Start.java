package com.brivolor.function.main.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.brivolor.function.main.ui.MainCam12Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (mvn -B test -Pstart): starts the launcher as a fresh install would, follows the screens it
 * opens to the camera, presses back there to reach the home page, prints each screen's name and saves a picture
 * of each under target/start/. Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /** The controls a user taps to go on from an onboarding screen, tried in this order. */
    private static final int[] GO_ON = {
            com.camera12.iphone12.R.id.osscamera16_request_schedule_exact_alarm_later,
            com.camera12.iphone12.R.id.osscamera16_request_schedule_exact_alarm,
            com.camera12.iphone12.R.id.osscamera16_tv_next_intro,
            R.id.btn_next,
            com.camera12.iphone12.R.id.osscamera16_iv_start,
    };

    /** Runs the screens from the launcher to the home page and returns them in order; pictures may be null. */
    public static List<Activity> walk(File pictures) {
        List<Activity> shown = new ArrayList<>();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.camera12.iphone12", Welcome2NewCamera12Activity.class.getName());
        for (int step = 0; intent != null && step < 12; step++) {
            Activity activity = launch(intent);
            shown.add(activity);
            System.out.println("screen " + (step + 1) + ": " + activity.getClass().getName());
            if (pictures != null) {
                save(activity, new File(pictures, String.format("%02d-%s.png", step + 1, activity.getClass().getSimpleName())));
            }
            if (activity instanceof MainCam12Activity) {
                activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                idle();
            }
            intent = next(activity);
            for (int i = 0; intent == null && i < 20; i++) {
                View control = null;
                for (int id : GO_ON) {
                    View v = activity.findViewById(id);
                    if (v != null && v.isShown()) {
                        control = v;
                        break;
                    }
                }
                if (control == null) {
                    break;
                }
                control.performClick();
                idle();
                intent = next(activity);
            }
        }
        return shown;
    }

    /** The next screen of the app this activity started; system screens (permission dialogs) are passed by. */
    private static Intent next(Activity activity) {
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null && intent.getComponent() == null) {
            System.out.println("  system screen passed by: " + intent.getAction());
        }
        return intent;
    }

    private static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    private static void save(Activity activity, File file) {
        View root = activity.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 320;
        int h = root.getHeight() > 0 ? root.getHeight() : 480;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        System.out.println("  picture: " + file.getPath());
    }

    @Test
    public void start() {
        walk(new File("target/start"));
    }
}
