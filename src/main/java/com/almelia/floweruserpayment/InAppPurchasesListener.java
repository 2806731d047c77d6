/*
 * Receives the store's answer to an in-app purchase query: on OK the whole list goes to
 * handler.processPurchases, otherwise only the response code and debug message are logged and
 * nothing is processed.
 */
package com.almelia.floweruserpayment;

import android.util.Log;

import com.almelia.base.util.FlowerStrings;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

// Replays the in-app purchases the store still holds, so unfinished ones are delivered
public class InAppPurchasesListener implements PurchasesResponseListener {

    public GooglePayHandler handler;

    public InAppPurchasesListener(GooglePayHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // The list goes on as the store returned it, unfiltered.
            handler.processPurchases(list);
        } else {
            Log.e(GooglePayHandler.TAG, String.format(FlowerStrings.query_inapp_purchases_error, billingResult.getResponseCode(), billingResult.getDebugMessage()));
        }
    }
}
