/*
 * Same lookup as ConsumePurchaseParser, under a name for subscription replies.
 */
package com.almelia.floweruserpayment;

public class SubscriptionPurchaseParser extends ConsumePurchaseParser {

    public SubscriptionPurchaseParser(GooglePayHandler handler) {
        super(handler);
    }
}
