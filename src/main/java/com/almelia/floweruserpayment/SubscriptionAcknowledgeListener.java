/*
 * Listener for a subscription's acknowledgePurchase call; it logs the response code and debug
 * message and changes no state, so a failed acknowledgement is neither tried again nor reported to
 * the game here.
 */
package com.almelia.floweruserpayment;

import android.util.Log;

import com.almelia.base.util.FlowerStrings;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

// Logs how the store took a subscription's acknowledgement
public class SubscriptionAcknowledgeListener implements AcknowledgePurchaseResponseListener {

    public GooglePayHandler handler;

    public SubscriptionAcknowledgeListener(GooglePayHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        Log.i(GooglePayHandler.TAG, String.format(FlowerStrings.acknowledge_subscription_response, billingResult.getResponseCode(), billingResult.getDebugMessage()));
    }
}
