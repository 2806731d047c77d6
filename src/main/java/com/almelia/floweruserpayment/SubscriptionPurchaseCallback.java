/*
 * Base of the verification callbacks: ConsumePurchaseCallback and OneTimePurchaseCallback extend
 * it and call super.success before their own store step. Both methods log with the purchase's
 * order id; success also logs the shop item's id, so it needs a non-null item from the parser.
 */
package com.almelia.floweruserpayment;

import android.util.Log;

import com.almelia.base.userpayment.AlmeLiaCallback;
import com.almelia.base.userpayment.FlowerShopItem;
import com.almelia.base.userpayment.FlowerState;
import com.almelia.base.util.FlowerStrings;
import com.android.billingclient.api.Purchase;

// Logs the server's verification of a purchase: all a subscription needs, as it was acknowledged before
public class SubscriptionPurchaseCallback implements AlmeLiaCallback<FlowerShopItem> {

    /**
     * Shared with subclasses, which reach handler.billingClient and the purchase token through
     * these fields.
     */
    public GooglePayHandler handler;
    public Purchase purchase;

    public SubscriptionPurchaseCallback(GooglePayHandler handler, Purchase purchase) {
        this.handler = handler;
        this.purchase = purchase;
    }

    @Override
    public void success(FlowerShopItem item) {
        Log.i(GooglePayHandler.TAG, String.format(FlowerStrings.purchase_verified, purchase.getOrderId(), item.flowergetItemId()));
    }

    @Override
    public void fail(FlowerState err) {
        Log.e(GooglePayHandler.TAG, String.format(FlowerStrings.purchase_verify_error, purchase.getOrderId(), err.flowergetCode(), err.flowergetMsg()));
    }
}
