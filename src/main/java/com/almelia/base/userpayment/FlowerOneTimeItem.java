/*
 * One owned one-time item, which OneTimeItemRecorder keys by productId, the store's product id,
 * while itemId is the shop's own id.
 */
package com.almelia.base.userpayment;

public class FlowerOneTimeItem {
    public String itemId;
    public String productId;
    public long purchaseTime;

    public FlowerOneTimeItem(String itemId, String productId, long purchaseTime) {
        this.itemId = itemId;
        this.productId = productId;
        this.purchaseTime = purchaseTime;
    }
}
