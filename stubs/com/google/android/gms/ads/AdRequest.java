// Stand-in for Google Mobile Ads (AdMob): there is no ad network here. A request carries nothing,
// and no ad fills unless a test sets fillForTests itself.
package com.google.android.gms.ads;

public class AdRequest {
    /** Only a test sets this; when true the next loads fill, otherwise every load fails with "no fill". */
    public static boolean fillForTests = false;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
