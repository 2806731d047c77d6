/*
 * Connects the payment SDK to the Google Play Billing library. init maps each shop item's Google
 * product id to its item and opens a BillingClient, and a successful setup triggers a refresh of
 * owned in-app products and subscriptions. startPayment reconnects if needed, then launchPurchase
 * looks up product details and opens the purchase screen on the activity stored by init. Completed
 * purchases come back through onPurchasesUpdated into processPurchases, which sends consumable,
 * one-time and subscription purchases to separate server requests, each with its own callback.
 * init must run before any other method, because billingClient, activity and itemsByProductId are
 * only set there.
 */
package com.almelia.floweruserpayment;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.almelia.base.FlowerStaticInfo;
import com.almelia.base.log.FLEHeartbeat;
import com.almelia.base.log.FlowerThirdUploadLoggerService;
import com.almelia.base.userpayment.FlowerERROR_CODE;
import com.almelia.base.userpayment.FlowerGoogleListenerCallback;
import com.almelia.base.userpayment.FlowerOneTimeItem;
import com.almelia.base.userpayment.AlmeLiaCallback;
import com.almelia.base.userpayment.FlowerShopItem;
import com.almelia.base.userpayment.FlowerShopItemResult;
import com.almelia.base.userpayment.FlowerStartPaymentResult;
import com.almelia.base.userpayment.FlowerState;
import com.almelia.base.userpayment.FlowerSubscriptionData;
import com.almelia.base.util.FlowerStrings;
import com.almelia.floweruserpayment.bean.OrderIdsPayload;
import com.almelia.floweruserpayment.bean.PurchasePayload;
import com.almelia.floweruserpayment.bean.SubscriptionItemsResult;
import com.almelia.floweruserpayment.inter.PaymentChannel;
import com.almelia.floweruserpayment.inter.ResponseParser;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts both as the SDK's Google payment channel and as the BillingClient's purchase listener, so
 * results of flows opened by launchPurchase come back to this same object.
 */
public class GooglePayHandler implements PaymentChannel, PurchasesUpdatedListener {

    /**
     * Key used in init to read an item's Google product id from its per-method id map.
     */
    public static String methodKey = FlowerStrings.GOOGLE;
    public static String TAG = FlowerUserPaymentSDK.TAG + FlowerStrings.google_pay;

    /**
     * Null until init builds it; startPayment, refreshPayments and querySubscriptions use it
     * directly, so they must run after init.
     */
    public BillingClient billingClient = null;
    /**
     * Saved by init and passed to launchBillingFlow, so every purchase screen opens on this
     * activity.
     */
    public Activity activity;
    /**
     * Rebuilt on each init. Items with no Google id are left out, and when two items share an id,
     * the later one in the list replaces the earlier.
     */
    public Map<String, FlowerShopItem> itemsByProductId; //productId as key
    /**
     * Receives the raw billing response code of every non-null purchase update; while it is null,
     * updates are only logged.
     */
    public FlowerGoogleListenerCallback listenerCallback; //state call back
    /**
     * Set at the end of init right after the connection is requested, so it reports that init ran,
     * not that the billing service is connected.
     */
    public boolean initFinished = false;

    /**
     * Shared instance created when the class loads; calling init on it replaces its client,
     * activity and item map.
     */
    public static GooglePayHandler instance = new GooglePayHandler();

    @Override
    public boolean hasInitFinish() {
        return initFinished;
    }

    @Override
    public void init(final Activity context, FlowerShopItemResult result) {

        activity = context;

        //Map Google product ids to shop items
        itemsByProductId = new HashMap<>();
        for(FlowerShopItem item : result.flowergetItems()) {
            String productId = item.flowergetMethodItemMap().get(methodKey);
            Log.i(TAG, FlowerStrings.find_item + productId + " " + item.flowergetItemId());
            if(productId != null) {
                itemsByProductId.put(productId, item);
            }
        }

        //Set up the BillingClient
        this.billingClient = BillingClient.newBuilder(context).setListener(this)
                .enablePendingPurchases()
                .build();

        // The connection is asynchronous and the listener runs later. Only an OK setup result
        // leads to refreshPayments; a failed setup or a disconnect is only logged and no reconnect
        // is tried here, which leaves reconnecting to startPayment.
        billingClient.startConnection(new BillingClientStateListener() {
            //This method is invoked when setup of the BillingClient is complete
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    Log.i(TAG, FlowerStrings.connect_to_google_ok);
                    // Only the connection made by init refreshes purchases; a reconnect made by
                    // startPayment goes straight to launching the purchase.
                    refreshPayments();
                }else{
                    Log.i(TAG, String.format(FlowerStrings.connect_success_return_not_ok, billingResult.getResponseCode()));
                }
            }
            //This method is invoked if the BillingClient is disconnected.
            @Override
            public void onBillingServiceDisconnected() {
                Log.i(TAG, FlowerStrings.connect_fail_would_try);
            }
        });

        initFinished = true;
    }

    /**
     * Refresh Game Payments
     *
     * Both INAPP and SUBS need to be queried
     */
    private void refreshPayments() {

        // The in-app query and the subscription query are started together without waiting on each
        // other, so their listeners may finish in either order.
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build(),
                new InAppPurchasesListener(this)
        );

        // The subscription refresh reuses querySubscriptions, which also posts the active order
        // ids to the server.
        querySubscriptions(new SubscriptionRefreshCallback(this));
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // A null result is logged and ends here, so listenerCallback is not told about it.
        if(billingResult == null) {
            Log.wtf(TAG, FlowerStrings.purchases_updated_null_BillingResult);
            return;
        }

        int response = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Log.d(TAG, String.format(FlowerStrings.purchases_updated_response_code, response, debugMessage));

        // Only OK with a non-null list leads to processing. Cancel and already-owned are logged,
        // and any other code gets no log beyond the general one above.
        switch (response) {
            case BillingClient.BillingResponseCode.OK:
                if (list == null) {
                    Log.d(TAG, FlowerStrings.purchases_updated_null_purchase_list);
                } else {
                    processPurchases(list);
                }
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                Log.i(TAG, FlowerStrings.purchases_updated_user_canceled);
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                Log.i(TAG, FlowerStrings.purchases_updated_item_already_owned);
                break;
        }

        // Every non-null result reaches the listener with its raw code, whichever branch ran; for
        // OK this happens after processPurchases has returned.
        if(listenerCallback != null){
            listenerCallback.callbackCode(response);
        }
    }

    //Processes purchased items according to their item type
    public final void processPurchases(List<Purchase> purchases) {

        // Expects a non-null list; an empty list still reaches finishProcessing at the end.
        Log.i(TAG, String.format(FlowerStrings.ready_to_processPurchases_with_items, purchases.size()));

        for (Purchase purchase : purchases) {

            int purchaseState = purchase.getPurchaseState();

            // Only PURCHASED purchases are handled; any other state is only logged with its
            // product ids below.
            if (purchaseState == Purchase.PurchaseState.PURCHASED) {
                //The played game item here may be a ConsumableItem, OneTimeItem, or Subscription, and different processing is required

                FlowerShopItem shopItem = null;

                String itemType = null;
                // When a purchase has several products, itemType ends up as the type of the last
                // product that has a mapped item. Unmapped products are logged but do not clear
                // it, and if none match, itemType stays null.
                for(String productId : purchase.getProducts()) {
                    shopItem = itemsByProductId.get(productId);
                    Log.i(TAG, FlowerStrings.find_sku + productId);
                    if(shopItem != null) {
                        Log.i(TAG, String.format(FlowerStrings.find_item_id_match_to_sku, shopItem.flowergetItemId(), shopItem.flowergetItemType(), productId));
                        itemType = shopItem.flowergetItemType();
                    }else{
                        Log.e(TAG, String.format(FlowerStrings.not_find_item_match_to_sku, productId));
                    }
                }

                // The branch is chosen by item type. CONSUME and UNCONSUME are matched by value,
                // and every other value, including null, takes the subscription branch.
                if(FlowerStrings.CONSUME.equals(itemType)) {

                    //Consumable item: send the purchase to the server
                    long profileId = parseProfileId(purchase);
                    if(profileId < 0) {
                        Log.e(TAG, FlowerStrings.find_purchase_without_profileId);

                        // The raw string is reported as well; it is either null or the text that
                        // failed to parse.
                        String profileIdStr = purchase.getAccountIdentifiers().getObfuscatedProfileId();
                        PaymentEventLogger.reportMissingProfileId(purchase.getOrderId(), purchase.getOriginalJson(), profileIdStr);

                        // Skips only this purchase; the rest of the batch and finishProcessing
                        // still run.
                        continue;
                    }

                    Log.i(TAG, String.format(FlowerStrings.find_purchase, purchase.getOriginalJson(), purchase.getSignature()));

                    //process purchase
                    ApiRequest<FlowerShopItem> post = new ApiRequest<>();
                    // Game name, platform, pn and device id come from the session's static info
                    // and are posted to VERIFY_PURCHASE together with the purchase's original JSON
                    // and signature. The callback is built with this handler and this purchase.
                    final FlowerStaticInfo result = PaymentSession.instance.getStaticInfo();
                    post.postWithRetry(false, ApiPaths.VERIFY_PURCHASE,
                            new PurchasePayload(result.gameName, result.platform, result.pn, result.deviceid, purchase.getOriginalJson(), purchase.getSignature()),
                            new ConsumePurchaseCallback(this, purchase),
                            new ConsumePurchaseParser(this),
                            null, 3);

                }else if(FlowerStrings.UNCONSUME.equals(itemType)) {
                    //One-time item: record it if already acknowledged, otherwise send the purchase to the server
                    if(purchase.isAcknowledged()) {
                            // An already acknowledged one-time item needs no server call; it is
                            // only added to the recorder, which is finished once after the loop.
                            OneTimeItemRecorder.instance.record(buildOneTimeItem(purchase));
                    }else{

                        // An unacknowledged one-time item follows the consumable path with the
                        // same negative profile id rule, but uses the one-time callback and
                        // parser.
                        long profileId = parseProfileId(purchase);
                        if(profileId < 0) {
                            Log.e(TAG, FlowerStrings.find_purchase_without_profileId);

                            String profileIdStr = purchase.getAccountIdentifiers().getObfuscatedProfileId();
                            PaymentEventLogger.reportMissingProfileId(purchase.getOrderId(), purchase.getOriginalJson(), profileIdStr);

                            continue;
                        }

                        Log.i(TAG, String.format(FlowerStrings.find_purchase, purchase.getOriginalJson(), purchase.getSignature()));
                        ApiRequest<FlowerShopItem> post = new ApiRequest<>();
                        final FlowerStaticInfo result = PaymentSession.instance.getStaticInfo();
                        post.postWithRetry(false, ApiPaths.VERIFY_PURCHASE,
                                new PurchasePayload(result.gameName, result.platform, result.pn, result.deviceid, purchase.getOriginalJson(), purchase.getSignature()),
                                new OneTimePurchaseCallback(this, purchase),
                                new OneTimePurchaseParser(this),
                                null, 3);
                    }

                }else {
                    // Subscriptions are acknowledged directly with the billing client, before and
                    // regardless of the profile id check, unlike both in-app branches.
                    Log.d(TAG, String.format(FlowerStrings.ready_to_ackSubscription_time, purchase.getPurchaseTime()));
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams,
                            new SubscriptionAcknowledgeListener(this));

                    // Only the first product id is used for the price and currency sent to the
                    // third-party logger, and that product must be in the map built by init.
                    String productId = purchase.getProducts().get(0);
                    FlowerShopItem item = itemsByProductId.get(productId);
                    FlowerThirdUploadLoggerService.flowersubscription(item.flowergetDoublePrice(), item.flowergetCurrency(), purchase.getOrderId());

                    long profileId = parseProfileId(purchase);
                    // Here zero also counts as missing, while the in-app branches accept zero. In
                    // the missing case the purchase is reported, and the acknowledgement above has
                    // already been sent.
                    if(profileId <= 0) {
                        Log.e(TAG, FlowerStrings.find_purchase_without_profileId);

                        String profileIdStr = purchase.getAccountIdentifiers().getObfuscatedProfileId();
                        PaymentEventLogger.reportMissingProfileId(purchase.getOrderId(), purchase.getOriginalJson(), profileIdStr);

                    }else{

                        Log.i(TAG, String.format(FlowerStrings.find_purchase, purchase.getOriginalJson(), purchase.getSignature()));
                        ApiRequest<FlowerShopItem> post = new ApiRequest<>();
                        final FlowerStaticInfo result = PaymentSession.instance.getStaticInfo();
                        // Subscriptions go to their own endpoint with a subscription callback and
                        // parser; the payload has the same fields as for in-app items.
                        post.postWithRetry(false, ApiPaths.VERIFY_SUBSCRIPTION,
                                new PurchasePayload(result.gameName, result.platform, result.pn, result.deviceid, purchase.getOriginalJson(), purchase.getSignature()),
                                new SubscriptionPurchaseCallback(this, purchase),
                                new SubscriptionPurchaseParser(this),
                                null, 3);
                    }
                }

            } else {
                // Product ids are joined with no separator, so products a and b log as ab,
                // followed by the numeric purchase state.
                String productString = "";
                for(String s : purchase.getProducts()){
                    productString += s;
                }

                Log.i(TAG, FlowerStrings.find_sku + productString + " " + purchaseState);

            }
        }

        // Called once per batch, after every purchase in it, so all record calls above come before
        // it.
        OneTimeItemRecorder.instance.finishProcessing();
    }

    public final FlowerOneTimeItem buildOneTimeItem(Purchase purchase) {
        // Only the first product is used; its item is looked up in the map built by init and must
        // exist there.
        String product = purchase.getProducts().get(0);
        FlowerShopItem item = itemsByProductId.get(product);
        // Pairs the SDK item id with the Google product id and the purchase time, which the
        // billing library gives in milliseconds since the epoch.
        return new FlowerOneTimeItem(item.flowergetItemId(), product, purchase.getPurchaseTime());
    }

    public final long parseProfileId(Purchase purchase){

        // For example, 42 gives 42, null gives -1, and abc is logged and gives -1. A string such
        // as -5 parses to -5, which callers also treat as missing.
        String profileIdStr = purchase.getAccountIdentifiers().getObfuscatedProfileId();

        if(profileIdStr != null) {
            try {
                return Long.parseLong(profileIdStr);
            }catch(NumberFormatException numberFormatException) {
                Log.e(TAG, String.format(FlowerStrings.find_purchase_gameOrderId_not_long_and_skip, profileIdStr));
            }
        }
        return -1L;
    }

    /**
     * Queries all active subscriptions and sends their order ids to the server.
     */
    public void querySubscriptions(final AlmeLiaCallback<FlowerSubscriptionData> cb) {

        // Runs asynchronously. A non-OK billing result fails cb directly; otherwise the outcome of
        // cb depends on the server request.
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                new PurchasesResponseListener() {
                    //This method is invoked when the query returns all active purchases with the results
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {

                        if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            Log.i(TAG, FlowerStrings.google_query_subscription_success);

                            //Successfully get a list of all active subscription orders
                            final ArrayList<String> orderIds = new ArrayList<>();

                            // An empty list still posts an empty order id list to the server.
                            for (Purchase purchase : list) {
                                String orderId = purchase.getOrderId();

                                // Strip the renewal suffix from the order id
                                int split = orderId.indexOf("..");
                                // Renewal orders carry a suffix after two dots, so A..1 becomes A.
                                // Cutting at the first .. makes every renewal report its base
                                // order id.
                                if(split >= 0) {
                                    orderId = orderId.substring(0, split);
                                }
                                orderIds.add(orderId);
                            }
                            ApiRequest<SubscriptionItemsResult> post = new ApiRequest<>();
                            // The server answer is parsed with Gson into SubscriptionItemsResult,
                            // and only its item list is passed on to cb.
                            post.post(false, ApiPaths.QUERY_SUBSCRIPTIONS,
                                    new OrderIdsPayload(orderIds),
                                    new AlmeLiaCallback<SubscriptionItemsResult>() {
                                        @Override
                                        public void fail(FlowerState err) {
                                            // Failures are recorded as a heartbeat event with the
                                            // error code and message, then forwarded to cb
                                            // unchanged.
                                            HashMap<String, String> pairs = new HashMap<>();
                                            pairs.put(FlowerStrings.code, Integer.toString(err.flowergetCode()));
                                            pairs.put(FlowerStrings.msg, err.flowergetMsg());
                                            FLEHeartbeat.flowerlog(PaymentEventLogger.SUBSCRIPTION_QUERY_FAILED, pairs);
                                            Log.e(TAG, String.format(FlowerStrings.google_query_subscription_error,err.flowergetCode(), err.flowergetMsg()));

                                            cb.fail(err);
                                        }
                                        @Override
                                        public void success(SubscriptionItemsResult result) {
                                            cb.success(new FlowerSubscriptionData(result.flowergetSubscriptionItems()));
                                        }
                                    },
                                    new ResponseParser<SubscriptionItemsResult>() {
                                        @Override
                                        public SubscriptionItemsResult parse(JsonElement response) {
                                            return new Gson().fromJson(response, SubscriptionItemsResult.class);
                                        }
                                    });
                        }else{

                            // The same formatted text, with the billing code and debug message, is
                            // both logged and used as the error message.
                            Log.e(TAG, String.format(FlowerStrings.google_query_subscription_error_response, billingResult.getResponseCode(), billingResult.getDebugMessage()));
                            cb.fail(FlowerERROR_CODE.flowerCLIENT_GOOGLE_QUERY_FAIL.flowerwithMsg(String.format(FlowerStrings.google_query_subscription_error_response, billingResult.getResponseCode(), billingResult.getDebugMessage())));
                        }

                    }
                }
        );
    }

    @Override
    public void startPayment(final long profileId,
                             final FlowerShopItem item,
                             final String productId,
                             final AlmeLiaCallback<FlowerStartPaymentResult> cb) {

        // When the client is not ready, a new connection is started and the purchase is launched
        // only from its setup callback. A failed setup and a disconnect each end in cb.fail, with
        // different error codes.
        if(billingClient.isReady()) {
            //connected
            launchPurchase(profileId, item, productId,cb);
        }else{
            //restart connecting
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                        Log.i(TAG, FlowerStrings.connect_to_google_ok);

                        launchPurchase(profileId, item, productId, cb);
                    }else{
                        cb.fail(FlowerERROR_CODE.flowerCLIENT_GOOGLE_PAY_RESPONSE_NOTOK.flowerwithMsg(FlowerStrings.in_api_onBillingSetupFinished));
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    Log.i(TAG, FlowerStrings.connect_fail_would_try_before_buying);
                    // Reported to cb as not connected, and no purchase is launched.
                    cb.fail(FlowerERROR_CODE.flowerCLIENT_GOOGLE_PAY_NOT_CONNECT);
                }
            });
        }
    }

    /**
     * Call Google API QueryProductDetails to inquire Google's product information
     */
    public final void launchPurchase(final long profileId,
                                final FlowerShopItem item,
                                final String productId,
                                final AlmeLiaCallback<FlowerStartPaymentResult> cb) {

        //itemType:ConsumeType/SubsType
        String typeOfItem = null;
        // Consumable and one-time items are both queried as in-app products. Any other item that
        // is not a subscription gets an empty type, which is logged as an error and still sent in
        // the query.
        if (item.flowerisConsume() || item.flowerisUnconsume()) {
            typeOfItem = BillingClient.ProductType.INAPP;
        } else if (item.flowerisSubscription()) {
            typeOfItem = BillingClient.ProductType.SUBS;
        } else {
            Log.e(TAG, FlowerStrings.queryType_is_null);
            typeOfItem = "";
        }

        //The paramList of the Google interface For every point of a product, you only need a productId to specify the item name
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();

        // Exactly one product is queried, using the productId passed in by the caller rather than
        // a lookup in the item map.
        productList.add(
                QueryProductDetailsParams.Product.newBuilder()
                .setProductType(typeOfItem)
                .setProductId(productId)
                .build()
        );
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(productList).build();

        //do the job
        billingClient.queryProductDetailsAsync(params,
                new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult,
                                                         List<ProductDetails> productDetailsList) {

                        Log.i(TAG, String.format(FlowerStrings.queryProductDetailsAsync, billingResult.getResponseCode(), billingResult.getDebugMessage(), productDetailsList.size()));

                        if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                            ProductDetails productDetail = null;

                            // The response is searched for the requested id rather than taking its
                            // first entry; if nothing matches, cb fails with SKU_NOT_FOUND below.
                            for (ProductDetails details: productDetailsList) {
                                if(details.getProductId().equals(productId)) {
                                    productDetail = details;
                                    break;
                                }
                            }

                            if(productDetail != null) {
                                //Only subscription items need to add offerToken information, and the list can use the first item
                                BillingFlowParams orderParams = null;

                                // The billing library returns offer details only for
                                // subscriptions, so in-app products take the branch without an
                                // offer token. For a subscription, the first listed offer is used.
                                List<ProductDetails.SubscriptionOfferDetails> offers = productDetail.getSubscriptionOfferDetails();
                                if(offers != null && offers.size() > 0) {
                                    String offerToken = offers.get(0).getOfferToken();

                                    //Constructing the order structure of subscription items
                                    orderParams = BillingFlowParams.newBuilder()
                                            .setProductDetailsParamsList(Collections.singletonList(BillingFlowParams.ProductDetailsParams.newBuilder()
                                                    .setProductDetails(productDetail)
                                                    .setOfferToken(offerToken)
                                                    .build()))
                                            .setObfuscatedAccountId(Long.toString(PaymentSession.instance.accountId))
                                            .setObfuscatedProfileId(Long.toString(profileId))
                                            .build();

                                }else{
                                    // Both branches tag the order with the session account id and
                                    // the given profile id; parseProfileId later reads that
                                    // profile id back from each purchase.
                                    orderParams = BillingFlowParams.newBuilder()
                                            .setProductDetailsParamsList(Collections.singletonList(BillingFlowParams.ProductDetailsParams.newBuilder()
                                                    .setProductDetails(productDetail)
                                                    .build()))
                                            .setObfuscatedAccountId(Long.toString(PaymentSession.instance.accountId))
                                            .setObfuscatedProfileId(Long.toString(profileId))
                                            .build();
                                }

                                // Opens the flow on the activity stored by init.
                                int responseCode = billingClient.
                                        launchBillingFlow(activity, orderParams).getResponseCode();

                                // Success here only means the
                                // purchase screen was shown. The outcome of the purchase arrives
                                // later in onPurchasesUpdated.
                                if(responseCode == BillingClient.BillingResponseCode.OK){
                                    // The result carries back the profile id the order was tagged
                                    // with.
                                    cb.success(new FlowerStartPaymentResult(profileId));
                                }else{
                                    Log.e(TAG, String.format(FlowerStrings.startBilling_getting_code, responseCode));
                                    cb.fail(FlowerERROR_CODE.flowerCLIENT_GOOGLE_PAY_BUY_FAIL.flowerwithMsg(String.format(FlowerStrings.getting_code, responseCode)));
                                }
                            }else {
                                Log.e(TAG, String.format(FlowerStrings.not_find_item_in_google_sku, productId));
                                // The product id that was not found becomes the error message.
                                cb.fail(FlowerERROR_CODE.flowerCLIENT_GOOGLE_PAY_SKU_NOT_FOUND.flowerwithMsg(productId));
                            }
                        }else {
                            Log.e(TAG, FlowerStrings.queryProductDetailsAsync_return_fail);
                            cb.fail(FlowerERROR_CODE.flowerCLIENT_GOOGLE_PAY_RESPONSE_NOTOK.flowerwithMsg(FlowerStrings.in_api_queryProductDetailsAsync));
                        }
                    }
                });
    }
}
