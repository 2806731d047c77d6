package com.almelia.floweruserpayment;

import com.almelia.base.FlowerStaticInfo;

// What the game tells the payment module about the player and its payment server
public class PaymentSession {

    public static PaymentSession instance = new PaymentSession();

    public long accountId;
    public FlowerStaticInfo staticInfo = new FlowerStaticInfo();
    // The payment server's base address, such as http://host:port; the game sets it
    public String serverUrl;

    public FlowerStaticInfo getStaticInfo() {
        return staticInfo;
    }
}
