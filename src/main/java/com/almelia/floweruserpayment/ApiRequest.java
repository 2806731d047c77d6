/*
 * Each call builds a Runnable that sends the payload through send and hands the outcome to the
 * main looper: code 0 goes through the parser to success, any other code to fail with the server's
 * msg. An IOException loops back for another try until tries is used up, then fails with -1001.
 * The request runs on the calling thread or a new thread, but the callback always arrives through
 * the main looper, so it fires only once that looper runs.
 */
package com.almelia.floweruserpayment;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.almelia.base.userpayment.AlmeLiaCallback;
import com.almelia.base.userpayment.FlowerERROR_CODE;
import com.almelia.base.userpayment.FlowerState;
import com.almelia.base.util.FlowerStrings;
import com.almelia.floweruserpayment.inter.ResponseParser;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

// Posts JSON to the payment server; its reply {code, msg, data} reaches the callback on the main thread
public class ApiRequest<T> {

    /**
     * A single try without extra headers.
     */
    public void post(boolean sync, String path, Object payload, AlmeLiaCallback<T> cb, ResponseParser<T> parser) {
        postWithRetry(sync, path, payload, cb, parser, null, 1);
    }

    // sync runs the request on the calling thread; headers may be null; a network error is tried again up to tries times
    public void postWithRetry(boolean sync, final String path, final Object payload, final AlmeLiaCallback<T> cb,
                              final ResponseParser<T> parser, final Map<String, String> headers, final int tries) {
        final Handler main = new Handler(Looper.getMainLooper());
        Runnable request = () -> {
            // i counts tries from 1, with no pause between them; a tries below 1 acts as 1, since
            // i >= tries already holds after the first failure.
            for (int i = 1; ; i++) {
                try {
                    final JsonObject reply = send(path, payload, headers);
                    final int code = reply.get(FlowerStrings.code).getAsInt();
                    // parser.parse also runs on the main thread, inside this posted task.
                    main.post(() -> {
                        if (code == 0) {
                            cb.success(parser.parse(reply.get(FlowerStrings.data)));
                        } else {
                            cb.fail(new FlowerState(code, reply.get(FlowerStrings.msg).getAsString()));
                        }
                    });
                    return;
                } catch (final IOException e) {
                    Log.e(FlowerUserPaymentSDK.TAG, String.format(FlowerStrings.request_fail_try, path, i, tries, e));
                    // With tries 3, failures log for i 1, 2 and 3, the tests look for the text try
                    // 3 of 3, and only then does -1001 go out with e.toString() as its message.
                    if (i >= tries) {
                        main.post(() -> cb.fail(FlowerERROR_CODE.flowerCLIENT_REQUEST_FAIL.flowerwithMsg(e.toString())));
                        return;
                    }
                }
            }
        };
        // sync still blocks the calling thread for the whole network exchange; only the callback
        // waits for the main looper.
        if (sync) request.run(); else new Thread(request).start();
    }

    private JsonObject send(String path, Object payload, Map<String, String> headers) throws IOException {
        // A null or malformed serverUrl makes new URL throw MalformedURLException, an IOException,
        // so it takes the retry path too.
        HttpURLConnection connection = (HttpURLConnection) new URL(PaymentSession.instance.serverUrl + path).openConnection();
        // doOutput together with the body written below makes this a POST.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        // Caller headers are set after the default, so a caller's Content-Type replaces it.
        if (headers != null) headers.forEach(connection::setRequestProperty);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(new Gson().toJson(payload).getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws an IOException for HTTP error statuses, so those are retried like
        // network errors.
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }
}
