// Stand-in for the camera's billing client (the camera's first-commit pieces import it from billing
// packages): no store is reachable here. Once made it queries the purchases, always none (an empty
// list) unless a test sets purchasesForTests, and hands them to the listener on the main thread.
package lib.camera.core.main.analytics;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import app.camera.core.main.billing.client.PurchaseListener;

public class AnalyticsTracker {
    public static List<Purchase> purchasesForTests;
    public final Activity activity;
    public final PurchaseListener listener;

    public AnalyticsTracker(Activity activity, PurchaseListener listener) {
        this.activity = activity;
        this.listener = listener;
        List<Purchase> purchases = purchasesForTests == null ? new ArrayList<>() : purchasesForTests;
        new Handler(Looper.getMainLooper()).post(() -> listener.handlePurchases(purchases));
    }
}
