/*
 * Checks GooglePayHandler against a local PaymentServer and the store's static purchases and
 * catalogue lists. Each test sets up server, catalogue and recorder, calls the handler, and
 * asserts on the server's verified lists, the store's held purchases, the recorder, the collected
 * codes and answers, and ShadowLog text. Server replies come back through the main looper, so
 * those checks go through await, which pumps it; steps that need no server are asserted at once.
 */
package com.almelia.floweruserpayment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.almelia.base.userpayment.*;
import com.android.billingclient.api.*;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

import java.util.*;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class GooglePayHandlerTest {

    /**
     * One singleton shared by all tests, so setUp resets the state it reads: store lists, recorder
     * and listener callback.
     */
    final GooglePayHandler handler = GooglePayHandler.instance;
    final List<Integer> codes = new ArrayList<>();
    /**
     * answers gets successes and FlowerState failures in arrival order; code(n) casts the nth one
     * to FlowerState.
     */
    final List<Object> answers = new ArrayList<>();
    final AlmeLiaCallback answer = new AlmeLiaCallback<Object>() {
        public void success(Object result) { answers.add(result); }
        public void fail(FlowerState err) { answers.add(err); }
    };
    PaymentServer server;

    @Before
    public void setUp() throws Exception {
        server = new PaymentServer();
        PaymentSession.instance.serverUrl = server.url();
        PaymentSession.instance.accountId = 7;
        BillingClient.purchases.clear();
        BillingClient.catalogue.clear();
        // gp_vip has two offers so startPayment can be seen picking the first.
        BillingClient.catalogue.addAll(Arrays.asList(new ProductDetails("gp_gem", BillingClient.ProductType.INAPP),
                new ProductDetails("gp_sword", BillingClient.ProductType.INAPP),
                new ProductDetails("gp_vip", BillingClient.ProductType.SUBS, "offer-1", "offer-2")));
        OneTimeItemRecorder.instance.items.clear();
        handler.listenerCallback = codes::add;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void init() {
        handler.init(Robolectric.buildActivity(android.app.Activity.class).setup().get(), new Gson().fromJson(GooglePayExample.SHOP, FlowerShopItemResult.class));
    }

    /**
     * purchaseToken is t plus the order id and the signature is sig; a null orderId or profileId
     * leaves that key out, as org.json removes a key put with null.
     */
    private static Purchase purchase(String orderId, String product, String profileId, int state, boolean acknowledged) throws Exception {
        return new Purchase(new JSONObject().put("orderId", orderId).put("productIds", new JSONArray().put(product)).put("purchaseState", state)
                .put("purchaseToken", "t" + orderId).put("acknowledged", acknowledged).put("obfuscatedProfileId", profileId).toString(), "sig");
    }

    // a purchased, unacknowledged purchase that the store holds
    private static Purchase held(String orderId, String product, String profileId) throws Exception {
        Purchase purchase = purchase(orderId, product, profileId, Purchase.PurchaseState.PURCHASED, false);
        BillingClient.purchases.add(purchase);
        return purchase;
    }

    private static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(text));
    }

    /**
     * Up to 500 passes of 10 ms, about five seconds, each idling the main looper so posted
     * callbacks run; the assertion fails if done is still false.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private int code(int answer) {
        return ((FlowerState) answers.get(answer)).code;
    }

    @Test
    public void initMapsGoogleItemsAndReplaysUnfinishedPurchases() throws Exception {
        // This acknowledged gp_sword purchase is expected in the recorder as soon as init returns,
        // with no wait.
        BillingClient.purchases.add(purchase("GPA.1", "gp_sword", "5", Purchase.PurchaseState.PURCHASED, true));
        held("GPA.2", "gp_vip", "5");
        server.verifiedSubscriptions.add("GPA.2");
        init();
        assertTrue(handler.hasInitFinish());
        // Four shop items but three Google products, since web_only has an empty methodItemMap.
        assertEquals(3, handler.itemsByProductId.size());
        assertTrue(OneTimeItemRecorder.instance.items.containsKey("gp_sword"));
        await(() -> logged("subscriptions verified: [GPA.2]"));
    }

    @Test
    public void startPaymentLaunchesFlowWithIdsAndFirstOffer() {
        init();
        handler.startPayment(42, handler.itemsByProductId.get("gp_vip"), "gp_vip", answer);
        assertEquals(42, ((FlowerStartPaymentResult) answers.get(0)).profileId);
        // Account 7 comes from setUp's accountId, and offer-1 is the first of gp_vip's two offers.
        assertTrue(logged("purchase screen: gp_vip offer offer-1 account 7 profile 42"));
    }

    @Test
    public void purchaseResultPassesEveryCodeAndHandsPurchasesOn() throws Exception {
        init();
        handler.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK, ""),
                Arrays.asList(purchase("GPA.3", "gp_gem", "5", Purchase.PurchaseState.PENDING, false)));
        handler.onPurchasesUpdated(new BillingResult(6, "error"), null);
        handler.onPurchasesUpdated(null, null);
        // A pending purchase with OK passes 0, code 6 with a null list passes 6, and a null
        // BillingResult passes nothing.
        assertEquals(Arrays.asList(0, 6), codes);
        assertTrue(logged("processing 1 purchases"));
    }

    @Test
    public void consumableIsVerifiedThenConsumed() throws Exception {
        init();
        handler.processPurchases(Arrays.asList(held("GPA.4", "gp_gem", "5")));
        // An empty store list means the consume went through after the server verified GPA.4.
        await(() -> BillingClient.purchases.isEmpty());
        assertTrue(server.verifiedPurchases.contains("GPA.4"));
    }

    @Test
    public void oneTimeItemIsVerifiedAcknowledgedAndRecorded() throws Exception {
        init();
        Purchase purchase = held("GPA.5", "gp_sword", "5");
        handler.processPurchases(Arrays.asList(purchase));
        await(() -> OneTimeItemRecorder.instance.items.containsKey("gp_sword"));
        assertTrue(purchase.isAcknowledged());
        assertTrue(server.verifiedPurchases.contains("GPA.5"));
    }

    @Test
    public void subscriptionIsAcknowledgedLoggedAndVerified() throws Exception {
        init();
        Purchase purchase = held("GPA.6", "gp_vip", "9");
        handler.processPurchases(Arrays.asList(purchase));
        // Checked with no wait: the subscription is acknowledged before the server is asked.
        assertTrue(purchase.isAcknowledged());
        assertTrue(logged("subscription 4.99 USD order GPA.6"));
        await(() -> server.verifiedSubscriptions.contains("GPA.6"));
    }

    @Test
    public void querySubscriptionsSendsOrderIdsWithoutRenewalSuffix() throws Exception {
        init();
        // The store holds GPA.7..3 while the server knows GPA.7, and the answer is expected to be
        // exactly [GPA.7].
        held("GPA.7..3", "gp_vip", "9");
        server.verifiedSubscriptions.add("GPA.7");
        handler.querySubscriptions(answer);
        await(() -> !answers.isEmpty());
        assertEquals(Arrays.asList("GPA.7"), ((FlowerSubscriptionData) answers.get(0)).items);
    }

    @Test
    public void startPaymentFailsForUnsoldProductAndReconnectsWhenNotReady() {
        init();
        handler.startPayment(42, handler.itemsByProductId.get("gp_gem"), "gp_none", answer);
        assertEquals(-2005, code(0));
        // A freshly built client replaces the connected one; the purchase screen is still
        // expected, with offer null, as gp_gem is an in-app product with no offers.
        handler.billingClient = BillingClient.newBuilder(null).setListener(handler).build();
        handler.startPayment(42, handler.itemsByProductId.get("gp_gem"), "gp_gem", answer);
        assertTrue(logged("purchase screen: gp_gem offer null account 7 profile 42"));
    }

    @Test
    public void purchasesWithoutUsableProfileIdAreReportedNotSent() throws Exception {
        init();
        Purchase subscription = held("GPA.10", "gp_vip", "0");
        // Profile ids null, abc and 0 are expected to be reported as missing; only GPA.11, with
        // profile 5, reaches the server.
        handler.processPurchases(Arrays.asList(held("GPA.8", "gp_gem", null), held("GPA.9", "gp_sword", "abc"), subscription, held("GPA.11", "gp_gem", "5")));
        assertEquals(3, ShadowLog.getLogs().stream().filter(log -> log.msg.startsWith(PaymentEventLogger.MISSING_PROFILE_ID)).count());
        // The subscription with profile 0 is still acknowledged, though it is never sent.
        assertTrue(subscription.isAcknowledged());
        await(() -> server.verifiedPurchases.contains("GPA.11"));
        assertEquals(1, server.verifiedPurchases.size() + server.verifiedSubscriptions.size());
    }

    @Test
    public void refusedOrUnsentPurchaseStaysUnconsumed() throws Exception {
        init();
        // With no order id, the test expects the server's refusal to be logged as code 1.
        handler.processPurchases(Arrays.asList(held(null, "gp_gem", "5")));
        await(() -> logged("not verified null: 1"));
        // With the server stopped, verification uses all 3 tries and fails with -1001.
        server.stop();
        handler.processPurchases(Arrays.asList(held("GPA.12", "gp_gem", "5")));
        await(() -> logged("not verified GPA.12: -1001"));
        assertTrue(logged("try 3 of 3"));
        // Neither purchase was consumed, so both stay in the store.
        assertEquals(2, BillingClient.purchases.size());
    }

    @Test
    public void querySubscriptionsFailsOnServerOrBillingFailure() throws Exception {
        init();
        server.stop();
        handler.querySubscriptions(answer);
        await(() -> !answers.isEmpty());
        assertEquals(-1001, code(0));
        // A failed query is also reported as a heartbeat event.
        assertTrue(logged(PaymentEventLogger.SUBSCRIPTION_QUERY_FAILED));
        handler.billingClient = BillingClient.newBuilder(null).setListener(handler).build();
        handler.querySubscriptions(answer);
        // With a fresh client the billing query fails with -2001 and is asserted without await.
        assertEquals(-2001, code(1));
    }
}
