/*
 * TAG is the Android log tag under which ApiRequest writes request failures.
 */
package com.almelia.floweruserpayment;

import com.almelia.base.util.FlowerStrings;

public class FlowerUserPaymentSDK {
    public static String TAG = FlowerStrings.flower_user_payment;
}
