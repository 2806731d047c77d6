/*
 * Same lookup as ConsumePurchaseParser, under a name for one-time purchases.
 */
package com.almelia.floweruserpayment;

public class OneTimePurchaseParser extends ConsumePurchaseParser {

    public OneTimePurchaseParser(GooglePayHandler handler) {
        super(handler);
    }
}
