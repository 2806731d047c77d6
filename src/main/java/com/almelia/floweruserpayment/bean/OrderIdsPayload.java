package com.almelia.floweruserpayment.bean;

import java.util.List;

// Order ids of active subscriptions, sent to the server
public class OrderIdsPayload {
    public List<String> orderIds;

    public OrderIdsPayload(List<String> orderIds) {
        this.orderIds = orderIds;
    }
}
