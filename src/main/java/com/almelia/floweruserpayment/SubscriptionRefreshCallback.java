/*
 * Gets the server's answer to the subscription refresh: success logs the verified order ids in
 * result.items, and fail logs the code and message. Neither outcome changes state or reaches the
 * game, so a failed refresh shows only in the log.
 */
package com.almelia.floweruserpayment;

import android.util.Log;

import com.almelia.base.userpayment.AlmeLiaCallback;
import com.almelia.base.userpayment.FlowerState;
import com.almelia.base.userpayment.FlowerSubscriptionData;
import com.almelia.base.util.FlowerStrings;

// Logs the subscription refresh made when the Google channel connects
public class SubscriptionRefreshCallback implements AlmeLiaCallback<FlowerSubscriptionData> {

    public GooglePayHandler handler;

    public SubscriptionRefreshCallback(GooglePayHandler handler) {
        this.handler = handler;
    }

    @Override
    public void success(FlowerSubscriptionData result) {
        Log.i(GooglePayHandler.TAG, String.format(FlowerStrings.subscription_refresh_ok, result.items));
    }

    @Override
    public void fail(FlowerState err) {
        Log.e(GooglePayHandler.TAG, String.format(FlowerStrings.subscription_refresh_error, err.flowergetCode(), err.flowergetMsg()));
    }
}
