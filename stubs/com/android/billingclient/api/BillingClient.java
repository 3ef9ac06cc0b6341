// Stand-in for Play Billing's BillingClient (not served by any registry). It never charges and
// nothing turns premium through it: the connection sets up OK; product details come from the small
// catalogue below (unknown ids are left out); purchases are the ones in OWNED_PURCHASES, which
// stays empty unless a test adds to it; a billing flow reports USER_CANCELED with no purchases.
// Every answer comes later, on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BillingClient {
    /**
     * Stand-in only, not Play Billing API: the purchases the user owns, read by queryPurchasesAsync.
     * Empty (unpaid); only test code (src/test) adds to it, to simulate a paid user.
     */
    public static final List<Purchase> OWNED_PURCHASES = new CopyOnWriteArrayList<>();

    private static final List<ProductDetails> CATALOGUE = Arrays.asList(
        ProductDetails.subscription("tv_remote_weekly_sub", "weekly-sub-topic", "P1W", 2_990_000L, "$2.99"),
        ProductDetails.subscription("tv_remote_monthly_sub", "monthly-sub-topic", "P1M", 6_990_000L, "$6.99"),
        ProductDetails.subscription("tv_remote_anual_subscription_plan", "rv-remote-annual-subcription-plan",
            "P1Y", 29_990_000L, "$29.99"),
        ProductDetails.subscription("tv_remote_weekly_sub_disc", "weekly-sub-topic", "P1W", 1_490_000L, "$1.49"),
        ProductDetails.subscription("tv_remote_monthly_sub_disc", "monthly-sub-topic", "P1M", 3_490_000L, "$3.49"),
        ProductDetails.subscription("tv_remote_anual_subscription_plan_disc", "rv-remote-annual-subcription-plan",
            "P1Y", 14_990_000L, "$14.99"),
        ProductDetails.inApp("tv_remote_in_app_product", "$9.99"),
        ProductDetails.inApp("tv_remote_in_app_product_50", "$4.99"));

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private volatile boolean ready;

    BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        main.post(() -> listener.onBillingSetupFinished(ok()));
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            for (ProductDetails details : CATALOGUE) {
                if (details.getProductId().equals(product.getProductId())
                        && details.getProductType().equals(product.getProductType())) {
                    found.add(details);
                }
            }
        }
        main.post(() -> listener.onProductDetailsResponse(ok(), found));
    }

    /** Answers the owned purchases whose product is in the catalogue under the asked type. */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> owned = new ArrayList<>();
        for (Purchase purchase : OWNED_PURCHASES) {
            for (ProductDetails details : CATALOGUE) {
                if (purchase.getProducts().contains(details.getProductId())
                        && details.getProductType().equals(params.getProductType())) {
                    owned.add(purchase);
                    break;
                }
            }
        }
        main.post(() -> listener.onQueryPurchasesResponse(ok(), owned));
    }

    /** Returns OK, then tells the PurchasesUpdatedListener that the user canceled. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        main.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
            new BillingResult(BillingResponseCode.USER_CANCELED, "The user canceled."), null));
        return ok();
    }

    /** OK for a purchase in OWNED_PURCHASES, ITEM_NOT_OWNED for any other token. */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        boolean owned = false;
        for (Purchase purchase : OWNED_PURCHASES) {
            owned |= purchase.getPurchaseToken().equals(params.getPurchaseToken());
        }
        BillingResult result = owned ? ok()
            : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned.");
        main.post(() -> listener.onAcknowledgePurchaseResponse(result));
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        Builder() {}

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }
}
