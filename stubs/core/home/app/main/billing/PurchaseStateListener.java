// Stand-in for the home page's Google Play Billing client (core.home.app.main.billing): no store is
// reachable here. Once made it reports the service ready and then the purchases it finds, always
// none (an empty list), on the main thread; it never touches a preference.
package core.home.app.main.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

public class PurchaseStateListener {

    public interface Callback {
        void onBillingServiceReady();

        void onPurchasesUpdated(List<Purchase> purchases);
    }

    private Callback callback;

    public PurchaseStateListener(Activity activity, Callback callback) {
        this.callback = callback;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (this.callback != null) {
                this.callback.onBillingServiceReady();
                this.callback.onPurchasesUpdated(new ArrayList<>());
            }
        });
    }

    public void release() {
        this.callback = null;
    }
}
