/*
 * Fetches configuration over HTTP when subscribed. It sends a ConfigRequest to the given URL,
 * parses the response body with DynamicConfig.parseResponse, logs the parsed map, and emits one
 * ServerConfig built from the "as", "ts" and "kt" values.
 */
package com.tordemex.config;

import com.tordemex.SdkLogger;
import com.tordemex.http.ConfigRequest;
import com.tordemex.http.HttpTransport;

import java.util.HashMap;

import rx.Observable.OnSubscribeFunc;
import rx.Observer;
import rx.Subscription;
import rx.subscriptions.Subscriptions;

final class RemoteConfigLoader implements OnSubscribeFunc {

    private final String url;

    /**
     * The URL is only stored here; no request is made until a subscriber arrives.
     */
    public RemoteConfigLoader(String configurationUrl) {
        url = configurationUrl;
    }

    @Override
    public final Subscription onSubscribe(Observer callback) {
        try {
            HttpTransport transport = new HttpTransport(url, 16);
            ConfigRequest request = new ConfigRequest();
            request.attempt.set(0);

            transport.send(request);

            String responseBody = transport.getBody();
            HashMap params = DynamicConfig.parseResponse(responseBody);

            SdkLogger.log(DynamicConfig.TAG, "Dynamic Configuration: " + params.toString());

            // kt counts only as "1" or "0"; any other value or a missing key keeps DEFAULT's
            // enabled flag.
            boolean enabled = ServerConfig.parseBoolean((String) params.get("kt"), ServerConfig.DEFAULT.isEnabled());

            // A missing or empty "as" or "ts" is replaced by DEFAULT's host inside the
            // ServerConfig constructor.
            callback.onNext(new ServerConfig(
                    (String) params.get("as"),
                    (String) params.get("ts"),
                    enabled));
        } catch (Exception ex) {
            // Any failure in sending, reading or parsing is reported to the subscriber instead of
            // being thrown out of subscribe.
            callback.onError(ex);
        } finally {
            callback.onCompleted();
        }

        return Subscriptions.empty();
    }
}
