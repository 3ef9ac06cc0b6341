// Stand-in for Play Billing's Purchase (not served by any registry): built, as the real one, from
// the purchase's JSON and its signature. Read from the JSON: "productId", "purchaseToken",
// "purchaseState" (Play's values: 0 purchased, 4 pending; anything else is UNSPECIFIED_STATE) and
// "acknowledged" (true when absent). The stand-in never creates one: only a test does, to put it
// in BillingClient.OWNED_PURCHASES.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final JSONObject json;

    /** The signature is not checked. */
    public Purchase(String originalJson, String signature) throws JSONException {
        this.json = new JSONObject(originalJson);
    }

    public List<String> getProducts() {
        return Collections.singletonList(json.optString("productId"));
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    public int getPurchaseState() {
        switch (json.optInt("purchaseState", -1)) {
            case 0:
                return PurchaseState.PURCHASED;
            case 4:
                return PurchaseState.PENDING;
            default:
                return PurchaseState.UNSPECIFIED_STATE;
        }
    }

    public boolean isAcknowledged() {
        return json.optBoolean("acknowledged", true);
    }

    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }
}
