package app.camera.core.main.billing.client;

import com.android.billingclient.api.Purchase;

import java.util.List;

/** Told of the purchases the store returns. */
public interface PurchaseListener {
    void handlePurchases(List<Purchase> purchases);
}
