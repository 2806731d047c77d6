/*
 * A payment method: init takes the activity and the shop list, hasInitFinish tells whether it is
 * ready, and startPayment opens a purchase of the given store productId, reporting to cb.
 */
package com.almelia.floweruserpayment.inter;

import android.app.Activity;

import com.almelia.base.userpayment.AlmeLiaCallback;
import com.almelia.base.userpayment.FlowerShopItem;
import com.almelia.base.userpayment.FlowerShopItemResult;
import com.almelia.base.userpayment.FlowerStartPaymentResult;

// A payment method the game can pay through
public interface PaymentChannel {
    boolean hasInitFinish();

    void init(Activity context, FlowerShopItemResult result);

    void startPayment(long profileId, FlowerShopItem item, String productId, AlmeLiaCallback<FlowerStartPaymentResult> cb);
}
