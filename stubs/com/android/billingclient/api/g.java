// Stand-in for Google Play Billing's purchase record (com.android.billingclient.api, obfuscated name g):
// a() is the bought product id. No store exists here, so only a test's own code makes one.
package com.android.billingclient.api;

public class g {
    private final String productId;

    public g(String productId) {
        this.productId = productId;
    }

    public String a() {
        return productId;
    }
}
