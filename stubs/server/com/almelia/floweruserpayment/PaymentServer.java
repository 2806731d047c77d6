// Stand-in of the payment server (see README): a JDK HttpServer on a free loopback port.
package com.almelia.floweruserpayment;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

// Verifies purchases with an order id and a token (answering their product), and says which posted order ids are verified subscriptions
public class PaymentServer {

    public final Set<String> verifiedPurchases = ConcurrentHashMap.newKeySet();
    public final Set<String> verifiedSubscriptions = ConcurrentHashMap.newKeySet();
    private final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);

    public PaymentServer() throws IOException {
        server.createContext(ApiPaths.VERIFY_PURCHASE, exchange -> verify(exchange, verifiedPurchases));
        server.createContext(ApiPaths.VERIFY_SUBSCRIPTION, exchange -> verify(exchange, verifiedSubscriptions));
        server.createContext(ApiPaths.QUERY_SUBSCRIPTIONS, exchange -> {
            JsonArray items = new JsonArray();
            for (JsonElement orderId : read(exchange).getAsJsonArray("orderIds")) {
                if (verifiedSubscriptions.contains(orderId.getAsString())) {
                    items.add(orderId);
                }
            }
            JsonObject data = new JsonObject();
            data.add("subscriptionItems", items);
            reply(exchange, 0, "ok", data);
        });
        server.start();
    }

    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void verify(HttpExchange exchange, Set<String> verified) throws IOException {
        JsonObject purchase = JsonParser.parseString(read(exchange).get("originalJson").getAsString()).getAsJsonObject();
        if (!purchase.has("orderId") || !purchase.has("purchaseToken")) {
            reply(exchange, 1, "purchase without order id or token", null);
            return;
        }
        verified.add(purchase.get("orderId").getAsString());
        JsonObject data = new JsonObject();
        data.add("productId", purchase.getAsJsonArray("productIds").get(0));
        reply(exchange, 0, "ok", data);
    }

    private JsonObject read(HttpExchange exchange) throws IOException {
        try (InputStreamReader in = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    private static void reply(HttpExchange exchange, int code, String msg, JsonObject data) throws IOException {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        reply.add("data", data);
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
