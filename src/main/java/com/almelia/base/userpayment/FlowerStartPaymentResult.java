/*
 * Result of startPayment, echoing its profileId: the test passes 42 and expects 42 back.
 */
package com.almelia.base.userpayment;

public class FlowerStartPaymentResult {
    public long profileId;

    public FlowerStartPaymentResult(long profileId) {
        this.profileId = profileId;
    }
}
