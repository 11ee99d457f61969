// Stand-in for Facebook Audience Network (com.facebook.ads): with no ad network, test devices
// change nothing.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceIdHash) {
    }
}
