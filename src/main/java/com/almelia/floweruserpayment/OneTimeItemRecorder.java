package com.almelia.floweruserpayment;

import android.util.Log;

import com.almelia.base.userpayment.FlowerOneTimeItem;
import com.almelia.base.util.FlowerStrings;

import java.util.LinkedHashMap;
import java.util.Map;

// The one-time items the player owns, by Google product id, for the game to read
public class OneTimeItemRecorder {

    public static OneTimeItemRecorder instance = new OneTimeItemRecorder();

    public final Map<String, FlowerOneTimeItem> items = new LinkedHashMap<>();

    public void record(FlowerOneTimeItem item) {
        items.put(item.productId, item);
        Log.i(GooglePayHandler.TAG, String.format(FlowerStrings.record_one_time_item, item.itemId, item.productId));
    }

    // Called once a batch of purchases has been gone through
    public void finishProcessing() {
        Log.i(GooglePayHandler.TAG, String.format(FlowerStrings.one_time_items_owned, items.keySet()));
    }
}
