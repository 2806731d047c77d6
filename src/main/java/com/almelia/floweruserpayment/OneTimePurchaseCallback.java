/*
 * Verification success for a one-time item: after the base class logs it, acknowledgePurchase is
 * sent with the purchase token, and only an OK acknowledgement records the item built by
 * handler.buildOneTimeItem. Any other code is logged with the order id and the item stays
 * unrecorded; a failed verification reaches the inherited fail, so nothing is acknowledged.
 */
package com.almelia.floweruserpayment;

import android.util.Log;

import com.almelia.base.userpayment.FlowerShopItem;
import com.almelia.base.util.FlowerStrings;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

// Once the server verified a one-time item, acknowledges it and records it
public class OneTimePurchaseCallback extends SubscriptionPurchaseCallback implements AcknowledgePurchaseResponseListener {

    public OneTimePurchaseCallback(GooglePayHandler handler, Purchase purchase) {
        super(handler, purchase);
    }

    @Override
    public void success(FlowerShopItem item) {
        super.success(item);
        handler.billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), this);
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // record keys by product id, so a later purchase of the same product replaces the
            // earlier entry.
            OneTimeItemRecorder.instance.record(handler.buildOneTimeItem(purchase));
        } else {
            Log.e(GooglePayHandler.TAG, String.format(FlowerStrings.acknowledge_one_time_error, purchase.getOrderId(), billingResult.getResponseCode()));
        }
    }
}
