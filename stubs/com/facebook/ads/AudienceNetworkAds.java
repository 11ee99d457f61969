// Stand-in for Facebook Audience Network (com.facebook.ads): there is no ad network here, so
// initializing does nothing.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
