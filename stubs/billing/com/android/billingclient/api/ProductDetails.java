// Stand-in of Play Billing (see README)
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

// A product as the store's console lists it; a subscription has offers, each with a token
public class ProductDetails {

    public static class SubscriptionOfferDetails {
        private final String offerToken;

        SubscriptionOfferDetails(String offerToken) {
            this.offerToken = offerToken;
        }

        public String getOfferToken() { return offerToken; }
    }

    private final String productId;
    final String productType;
    private final List<SubscriptionOfferDetails> offers = new ArrayList<>();

    public ProductDetails(String productId, String productType, String... offerTokens) {
        this.productId = productId;
        this.productType = productType;
        for (String token : offerTokens) {
            offers.add(new SubscriptionOfferDetails(token));
        }
    }

    public String getProductId() { return productId; }
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() { return offers; }
}
