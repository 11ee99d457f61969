// Stand-in for the app's Google Play Billing client wrapper: no store is reachable here, so the
// user is never charged. A purchase flow ends unpaid: the listener hears an empty purchase list
// on the main thread (as after a cancelled flow), and no preference is touched here.
package com.brivolor.library.code.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.g;

import java.util.ArrayList;
import java.util.List;

public class BillingManager {

    public interface BillingListener {
        void onPurchasesUpdated(List<g> purchases);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BillingListener listener;

    public BillingManager(Activity activity, BillingListener listener) {
        this.listener = listener;
    }

    public void launchPurchase(String productId, String type) {
        Log.d("BillingManager", "purchase " + productId + " (" + type + "): no store, unpaid");
        handler.post(() -> {
            if (listener != null) {
                listener.onPurchasesUpdated(new ArrayList<>());
            }
        });
    }

    public void release() {
        listener = null;
    }
}
