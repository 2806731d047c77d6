// Stand-in of Play Billing (see README)
package com.android.billingclient.api;

import java.util.List;

// What the purchase screen shows; its own builder
public class BillingFlowParams {

    /**
     * Each class here is its own builder and build returns the same object, unlike Play Billing,
     * whose builders are separate classes.
     */
    public static class ProductDetailsParams {
        ProductDetails productDetails;
        String offerToken;

        public static ProductDetailsParams newBuilder() { return new ProductDetailsParams(); }
        public ProductDetailsParams setProductDetails(ProductDetails productDetails) { this.productDetails = productDetails; return this; }
        public ProductDetailsParams setOfferToken(String offerToken) { this.offerToken = offerToken; return this; }
        public ProductDetailsParams build() { return this; }
    }

    List<ProductDetailsParams> productDetailsParamsList;
    String obfuscatedAccountId;
    String obfuscatedProfileId;

    public static BillingFlowParams newBuilder() { return new BillingFlowParams(); }
    public BillingFlowParams setProductDetailsParamsList(List<ProductDetailsParams> productDetailsParamsList) { this.productDetailsParamsList = productDetailsParamsList; return this; }
    public BillingFlowParams setObfuscatedAccountId(String obfuscatedAccountId) { this.obfuscatedAccountId = obfuscatedAccountId; return this; }
    public BillingFlowParams setObfuscatedProfileId(String obfuscatedProfileId) { this.obfuscatedProfileId = obfuscatedProfileId; return this; }
    public BillingFlowParams build() { return this; }
}
