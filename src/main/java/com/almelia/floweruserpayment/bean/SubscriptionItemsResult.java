package com.almelia.floweruserpayment.bean;

import java.util.List;

// The server's answer to a subscription query: the order ids it verified
public class SubscriptionItemsResult {
    public List<String> subscriptionItems;

    public List<String> flowergetSubscriptionItems() {
        return subscriptionItems;
    }
}
