// Stand-in of Play Billing (see README)
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

// A purchase as the store reports it, read from its JSON
public class Purchase {

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    public static class AccountIdentifiers {
        private final String obfuscatedProfileId;

        AccountIdentifiers(String obfuscatedProfileId) {
            this.obfuscatedProfileId = obfuscatedProfileId;
        }

        public String getObfuscatedProfileId() { return obfuscatedProfileId; }
    }

    private final String originalJson;
    private final String signature;
    private final JSONObject json;
    /**
     * Set here from the JSON and then by BillingClient.acknowledgePurchase; a Play Billing
     * Purchase never changes after it is built, so acknowledging there leaves an already fetched
     * object as it was.
     */
    boolean acknowledged;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        this.json = new JSONObject(originalJson);
        this.acknowledged = json.optBoolean("acknowledged");
    }

    public String getOrderId() { return json.optString("orderId", null); }

    public List<String> getProducts() {
        List<String> products = new ArrayList<>();
        JSONArray ids = json.optJSONArray("productIds");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            products.add(ids.optString(i));
        }
        return products;
    }

    public int getPurchaseState() { return json.optInt("purchaseState"); }
    public long getPurchaseTime() { return json.optLong("purchaseTime"); }
    public String getPurchaseToken() { return json.optString("purchaseToken", null); }
    public boolean isAcknowledged() { return acknowledged; }
    public AccountIdentifiers getAccountIdentifiers() { return new AccountIdentifiers(json.optString("obfuscatedProfileId", null)); }
    public String getOriginalJson() { return originalJson; }
    public String getSignature() { return signature; }
}
