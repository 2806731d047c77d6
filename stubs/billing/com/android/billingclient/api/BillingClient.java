// Stand-in of Play Billing (see README)
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

// The store: it sells its catalogue and knows its purchases. Nobody pays: a launched flow is canceled.
public class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    /**
     * Shared fixtures with no Play Billing counterpart, where products and purchases come from the
     * Play service.
     */
    public static final List<ProductDetails> catalogue = new ArrayList<>();
    public static final List<Purchase> purchases = new ArrayList<>();

    private PurchasesUpdatedListener listener;
    private boolean ready;

    /**
     * Ignores the context and returns the client as its own builder; Play Billing returns a
     * separate BillingClient.Builder.
     */
    public static BillingClient newBuilder(Context context) { return new BillingClient(); }
    public BillingClient setListener(PurchasesUpdatedListener listener) { this.listener = listener; return this; }
    public BillingClient enablePendingPurchases() { return this; }
    public BillingClient build() { return this; }

    /**
     * Reports OK at once on the calling thread, unlike Play Billing's asynchronous connection to
     * the Play service.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(result());
    }

    public boolean isReady() { return ready; }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> found = new ArrayList<>();
        for (Purchase purchase : purchases) {
            if (find(purchase.getProducts().get(0), params.productType) != null) {
                found.add(purchase);
            }
        }
        responseListener.onQueryPurchasesResponse(result(), found);
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product wanted : params.productList) {
            ProductDetails product = find(wanted.productId, wanted.productType);
            if (product != null) {
                found.add(product);
            }
        }
        responseListener.onProductDetailsResponse(result(), found);
    }

    /**
     * Opens no purchase screen, unlike Play Billing: the listener is later told USER_CANCELED with
     * a null list on the main thread.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (ready) {
            for (BillingFlowParams.ProductDetailsParams p : params.productDetailsParamsList) {
                Log.i("BillingClient", "purchase screen: " + p.productDetails.getProductId() + " offer " + p.offerToken
                        + " account " + params.obfuscatedAccountId + " profile " + params.obfuscatedProfileId);
            }
            new Handler(Looper.getMainLooper()).post(() -> listener.onPurchasesUpdated(
                    new BillingResult(BillingResponseCode.USER_CANCELED, "nobody pays here"), null));
        }
        return result();
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        Purchase purchase = held(params.purchaseToken);
        if (purchase != null) {
            purchase.acknowledged = true;
        }
        responseListener.onAcknowledgePurchaseResponse(owned(purchase));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        Purchase purchase = held(params.purchaseToken);
        purchases.remove(purchase);
        responseListener.onConsumeResponse(owned(purchase), params.purchaseToken);
    }

    private ProductDetails find(String productId, String productType) {
        for (ProductDetails product : catalogue) {
            if (ready && product.getProductId().equals(productId) && product.productType.equals(productType)) {
                return product;
            }
        }
        return null;
    }

    private Purchase held(String purchaseToken) {
        for (Purchase purchase : purchases) {
            if (ready && purchaseToken.equals(purchase.getPurchaseToken())) {
                return purchase;
            }
        }
        return null;
    }

    private BillingResult owned(Purchase purchase) {
        return purchase != null || !ready ? result() : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "no such purchase");
    }

    private BillingResult result() {
        return ready ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "not connected");
    }
}
