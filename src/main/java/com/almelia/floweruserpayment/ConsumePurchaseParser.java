/*
 * Reads productId from the reply's data and looks it up in handler.itemsByProductId, so data must
 * be a JSON object with a string productId. OneTimePurchaseParser and SubscriptionPurchaseParser
 * reuse it unchanged.
 */
package com.almelia.floweruserpayment;

import com.almelia.base.userpayment.FlowerShopItem;
import com.almelia.base.util.FlowerStrings;
import com.almelia.floweruserpayment.inter.ResponseParser;
import com.google.gson.JsonElement;

// Finds the shop item of the purchase that the server verified
public class ConsumePurchaseParser implements ResponseParser<FlowerShopItem> {

    public GooglePayHandler handler;

    public ConsumePurchaseParser(GooglePayHandler handler) {
        this.handler = handler;
    }

    @Override
    public FlowerShopItem parse(JsonElement response) {
        return handler.itemsByProductId.get(response.getAsJsonObject().get(FlowerStrings.productId).getAsString());
    }
}
