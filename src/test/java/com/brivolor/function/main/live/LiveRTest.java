/*
 * Checks by reflection that each listed name has the same integer field in the live package's
 * nested class for its type as in the app package's. It also checks that the app's resource table
 * maps that integer back to the same type and entry name. On a mismatch the first assert names the
 * entry, and the second shows type/name.
 */
package com.brivolor.function.main.live;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveRTest {
    // every resource the live screens name through their own fixed-number R
    private static final String[][] USED = {
            {"color", "white"},
            {"drawable", "img_intro2", "img_intro3", "linestep2", "linestep3", "linestep4", "linestep5"},
            {"layout", "activity_splash", "activity_welcome_qrscan_new", "activity_permission_request",
                    "activity_main_intro_new", "activity_tip_to_use", "layout_native_view", "layout_native_view_300",
                    "fragment_intro_one", "fragment_intro_two"},
            {"id", "osscamera16_startwelcac", "osscamera16_webViewLoading", "osscamera16_webViewLoadingLogo",
                    "osscamera16_frameNativeAd", "osscamera16_frameNativeAd1", "oss_camera162idNativeAdsView",
                    "loadingOverlay", "osscamera16_splash_day", "osscamera16_splash_time", "osscamera16_ad_headline",
                    "osscamera16_ad_body", "osscamera16_ad_call_to_action", "osscamera16_ad_app_icon",
                    "osscamera16_ad_media", "osscamera16_title_tv_intro", "osscamera16_tv_next_intro",
                    "osscamera16_iv_intro", "osscamera16_stepnextintro", "osscamera16_request_schedule_exact_alarm",
                    "osscamera16_request_schedule_exact_alarm_later", "view_pager", "btn_next", "btn_skip"},
    };

    @Test
    public void fixedNumbersNameTheirResources() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        for (String[] type : USED) {
            // type[0] is the resource type, so both nested classes are loaded by binary name with
            // '$'; the names start at index 1.
            Class<?> live = Class.forName("com.brivolor.function.main.live.R$" + type[0]);
            Class<?> app = Class.forName("com.camera12.iphone12.R$" + type[0]);
            for (int i = 1; i < type.length; i++) {
                // Static fields are read with a null receiver.
                int id = live.getField(type[i]).getInt(null);
                assertEquals(type[i], app.getField(type[i]).getInt(null), id);
                // getResourceTypeName and getResourceEntryName throw for an unknown id, so a stale
                // number fails here as well.
                assertEquals(type[0] + "/" + type[i], res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id));
            }
        }
    }
}
