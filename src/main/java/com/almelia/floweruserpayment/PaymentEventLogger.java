package com.almelia.floweruserpayment;

import com.almelia.base.log.FLEHeartbeat;
import com.almelia.base.util.FlowerStrings;

import java.util.HashMap;

// Payment events written to the heartbeat log
public class PaymentEventLogger {

    public static final String MISSING_PROFILE_ID = "google_purchase_missing_profile_id";
    public static final String SUBSCRIPTION_QUERY_FAILED = "google_subscription_query_failed";

    // A purchase that can't be tied to a profile, so it is not sent to the server
    public static void reportMissingProfileId(String orderId, String originalJson, String profileId) {
        HashMap<String, String> pairs = new HashMap<>();
        pairs.put(FlowerStrings.orderId, orderId);
        pairs.put(FlowerStrings.purchase, originalJson);
        pairs.put(FlowerStrings.profileId, profileId);
        FLEHeartbeat.flowerlog(MISSING_PROFILE_ID, pairs);
    }
}
