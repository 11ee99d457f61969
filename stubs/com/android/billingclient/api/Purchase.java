// Stand-in for Play Billing's Purchase: no store here, so none is made except by a test's own call.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    private final List<String> skus;

    public Purchase(List<String> skus) {
        this.skus = new ArrayList<>(skus);
    }

    /** The product ids this purchase holds. */
    public List<String> a() {
        return skus;
    }
}
