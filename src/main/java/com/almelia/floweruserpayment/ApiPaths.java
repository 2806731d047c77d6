/*
 * Holds the request paths for three payment calls: verifying a purchase, verifying a subscription,
 * and querying which subscriptions are verified.
 */
package com.almelia.floweruserpayment;

// Paths on the payment server
public class ApiPaths {
    public static final String VERIFY_PURCHASE = "/payment/google/verify";
    public static final String VERIFY_SUBSCRIPTION = "/payment/google/subscription/verify";
    public static final String QUERY_SUBSCRIPTIONS = "/payment/google/subscription/query";
}
