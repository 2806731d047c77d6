/*
 * One shop item, filled by Gson from the shop list JSON. The three is-methods match itemType
 * against the FlowerStrings constants; a null or unknown type makes all three false, since equals
 * is called on the constant.
 */
package com.almelia.base.userpayment;

import com.almelia.base.util.FlowerStrings;

import java.util.Map;

// An item of the shop list; methodItemMap holds the item's product id per payment method
public class FlowerShopItem {
    public String itemId;
    public String itemType;
    public double price;
    public String currency;
    /**
     * Payment method to that method's product id, such as {google: gp_gem} in the tests; an empty
     * map, as for web_only, gives the item no Google product.
     */
    public Map<String, String> methodItemMap;

    public String flowergetItemId() {
        return itemId;
    }

    public String flowergetItemType() {
        return itemType;
    }

    public double flowergetDoublePrice() {
        return price;
    }

    public String flowergetCurrency() {
        return currency;
    }

    public Map<String, String> flowergetMethodItemMap() {
        return methodItemMap;
    }

    public boolean flowerisConsume() {
        return FlowerStrings.CONSUME.equals(itemType);
    }

    public boolean flowerisUnconsume() {
        return FlowerStrings.UNCONSUME.equals(itemType);
    }

    public boolean flowerisSubscription() {
        return FlowerStrings.SUBSCRIPTION.equals(itemType);
    }
}
