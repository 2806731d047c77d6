/*
 * The shop list as Gson reads it; items stays null when the JSON has no items key.
 */
package com.almelia.base.userpayment;

import java.util.List;

// The shop list
public class FlowerShopItemResult {
    public List<FlowerShopItem> items;

    public List<FlowerShopItem> flowergetItems() {
        return items;
    }
}
