package com.almelia.base.log;

import android.util.Log;

import com.almelia.base.util.FlowerStrings;

import java.util.Map;

// The SDK's event log: each event is written to the Android log
public class FLEHeartbeat {

    public static void flowerlog(String event, Map<String, String> pairs) {
        Log.i(FlowerStrings.flower_log, event + " " + pairs);
    }
}
