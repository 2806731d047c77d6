package com.almelia.base.userpayment;

import java.util.List;

// The order ids of the active subscriptions that the server verified
public class FlowerSubscriptionData {
    public List<String> items;

    public FlowerSubscriptionData(List<String> items) {
        this.items = items;
    }
}
