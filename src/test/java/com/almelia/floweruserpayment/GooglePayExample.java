/*
 * Runs the Google channel end to end against a local PaymentServer. It points PaymentSession at
 * the server, fills the store catalogue, initialises GooglePayHandler with the shop list, starts
 * two purchases and a subscription query, then pumps the main looper so callbacks can arrive.
 * Results are printed through print callbacks and the Android log, which ShadowLog sends to
 * standard output.
 */
package com.almelia.floweruserpayment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.almelia.base.userpayment.*;
import com.android.billingclient.api.*;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

// How a game uses the Google channel: mvn test -Dtest=GooglePayExample (it asserts nothing)
@RunWith(RobolectricTestRunner.class)
public class GooglePayExample {

    /**
     * Gson reads this leniently, so unquoted keys and single quotes parse; web_only has no google
     * entry, so it gets no Google product.
     */
    static final String SHOP = "{items:["
            + "{itemId:'gem',itemType:'consume',price:0.99,currency:'USD',methodItemMap:{google:'gp_gem'}},"
            + "{itemId:'sword',itemType:'unconsume',price:2.99,currency:'USD',methodItemMap:{google:'gp_sword'}},"
            + "{itemId:'vip',itemType:'subscription',price:4.99,currency:'USD',methodItemMap:{google:'gp_vip'}},"
            + "{itemId:'web_only',itemType:'consume',price:1,currency:'USD',methodItemMap:{}}]}";

    /**
     * A callback that prints the call name with the result as JSON, or with the failure code and
     * message.
     */
    static <T> AlmeLiaCallback<T> print(final String call) {
        return new AlmeLiaCallback<T>() {
            public void success(T result) { System.out.println(call + " success: " + new Gson().toJson(result)); }
            public void fail(FlowerState err) { System.out.println(call + " fail: " + err.flowergetCode() + " " + err.flowergetMsg()); }
        };
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        PaymentServer server = new PaymentServer();
        // Set before init and any request, since ApiRequest reads serverUrl on each send.
        PaymentSession.instance.serverUrl = server.url();
        PaymentSession.instance.accountId = 1001;
        PaymentSession.instance.staticInfo.gameName = "flower_garden";

        // what the store's console sells
        BillingClient.catalogue.add(new ProductDetails("gp_gem", BillingClient.ProductType.INAPP));
        BillingClient.catalogue.add(new ProductDetails("gp_sword", BillingClient.ProductType.INAPP));
        BillingClient.catalogue.add(new ProductDetails("gp_vip", BillingClient.ProductType.SUBS, "vip-offer"));

        GooglePayHandler pay = GooglePayHandler.instance;
        pay.listenerCallback = code -> System.out.println("state code: " + code);
        pay.init(Robolectric.buildActivity(Activity.class).setup().get(), new Gson().fromJson(SHOP, FlowerShopItemResult.class));
        System.out.println("init finished: " + pay.hasInitFinish());
        pay.startPayment(1, pay.itemsByProductId.get("gp_gem"), "gp_gem", print("startPayment gem"));
        pay.startPayment(1, pay.itemsByProductId.get("gp_vip"), "gp_vip", print("startPayment vip"));
        pay.querySubscriptions(print("querySubscriptions"));

        // let the server's answers reach the main thread
        for (int i = 0; i < 100; i++) {
            // 100 passes of 20 ms give about two seconds; each idle runs the callbacks ApiRequest
            // posted to the main looper, which Robolectric runs only when told.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop();
    }
}
