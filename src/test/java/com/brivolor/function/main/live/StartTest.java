/*
 * Runs the launcher walk from Start without saving pictures and checks its last two screens: the
 * camera screen second to last, then the home page that the back press on it opens.
 */
package com.brivolor.function.main.live;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.brivolor.function.main.ui.MainCam12Activity;
import com.brivolor.library.code.ui.Cam12HomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void freshStartReachesTheCameraWhoseBackOpensTheHomePage() {
        List<Activity> shown = Start.walk(null);
        assertEquals(MainCam12Activity.class, shown.get(shown.size() - 2).getClass());
        assertEquals(Cam12HomePageActivity.class, shown.get(shown.size() - 1).getClass());
    }
}
