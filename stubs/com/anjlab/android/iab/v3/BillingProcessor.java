// Stand-in for anjlab in-app billing (no store here): it initializes and answers unpaid. Nothing is
// owned or purchased, and a purchase attempt ends in onBillingError "billing unavailable".
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingProcessor {
    private static final int BILLING_UNAVAILABLE = 3;

    public interface IBillingHandler {
        void onProductPurchased(String productId, PurchaseInfo details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    public interface IPurchasesResponseListener {
        void onPurchasesSuccess();

        void onPurchasesError();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private IBillingHandler handler;

    /**
     * The context and license key are ignored, whereas the library uses the key to verify purchase
     * signatures; initialize() reports ready with no store connection.
     */
    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.handler = handler;
    }

    public void initialize() {
        main.post(() -> {
            if (handler != null) handler.onBillingInitialized();
            if (handler != null) handler.onPurchaseHistoryRestored();
        });
    }

    public void loadOwnedPurchasesFromGoogleAsync(IPurchasesResponseListener listener) {
        main.post(listener::onPurchasesSuccess);
    }

    public List<String> listOwnedProducts() {
        return new ArrayList<>();
    }

    public boolean isPurchased(String productId) {
        return false;
    }

    public boolean purchase(Activity activity, String productId) {
        main.post(() -> {
            if (handler != null) handler.onBillingError(BILLING_UNAVAILABLE, new Throwable("Billing unavailable"));
        });
        return false;
    }

    public void release() {
        handler = null;
    }
}
