// Stand-in for Facebook Audience Network (com.facebook.ads): why an ad failed; with no ad network
// it is always "no fill".
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();
}
