/*
 * Verification success for a consumable: the base class logs it, then consumeAsync starts with the
 * purchase token, and onConsumeResponse logs the store's response code. A failed verification
 * reaches the inherited fail, which only logs, so the purchase stays unconsumed in the store.
 */
package com.almelia.floweruserpayment;

import android.util.Log;

import com.almelia.base.userpayment.FlowerShopItem;
import com.almelia.base.util.FlowerStrings;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;

// Once the server verified a consumable, consumes it so that it can be bought again
public class ConsumePurchaseCallback extends SubscriptionPurchaseCallback implements ConsumeResponseListener {

    public ConsumePurchaseCallback(GooglePayHandler handler, Purchase purchase) {
        super(handler, purchase);
    }

    @Override
    public void success(FlowerShopItem item) {
        super.success(item);
        handler.billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), this);
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        // Any response code is only logged; a failed consume is not tried again here.
        Log.i(GooglePayHandler.TAG, String.format(FlowerStrings.consume_response, purchase.getOrderId(), billingResult.getResponseCode()));
    }
}
