/*
 * Starts HelpCamCam12Activity with the extras the privacy consent links send, then checks which
 * bundled asset page its WebView loads. A select of 206 gives the terms page and 205 gives the
 * privacy page.
 */
package com.brivolor.library.code.privacy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.camera12.iphone12.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpCamCam12ActivityTest {

    /** Started as the privacy consent's links start it. */
    private String pageFor(int select) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpCamCam12Activity.class)
                .putExtra("show_or_hide_title", 101).putExtra("switch_webview_select", select);
        HelpCamCam12Activity a = Robolectric.buildActivity(HelpCamCam12Activity.class, intent).setup().get();
        // Robolectric's WebView shadow records the URL passed to load calls instead of rendering
        // it, and pageFor returns that URL.
        return shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void termsAndPrivacyLinksOpenTheirPages() {
        assertEquals("file:///android_asset/x_terms.html", pageFor(206));
        assertEquals("file:///android_asset/x_privacy.html", pageFor(205));
    }
}
