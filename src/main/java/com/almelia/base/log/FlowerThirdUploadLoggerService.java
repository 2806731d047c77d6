package com.almelia.base.log;

import android.util.Log;

import com.almelia.base.util.FlowerStrings;

// Hands events on to third-party trackers; none is linked here, so each event goes to the Android log
public class FlowerThirdUploadLoggerService {

    public static void flowersubscription(double price, String currency, String orderId) {
        Log.i(FlowerStrings.flower_log, String.format(FlowerStrings.third_upload_subscription, price, currency, orderId));
    }
}
