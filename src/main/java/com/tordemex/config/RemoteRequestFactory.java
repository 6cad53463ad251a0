/*
 * Creates one config request per appId and configId, which Observable.create runs only when
 * subscribed.
 */
package com.tordemex.config;

import rx.Observable;

/**
 * Fetches "<base URL><appId>/<configId>"; the base URL is the system property tordemex.config.url.
 */
public class RemoteRequestFactory implements RequestFactory {

    public static final String BASE_URL_PROPERTY = "tordemex.config.url";

    /**
     * Read once per instance, and no slash is added after it: base "b/", appId "x" and configId 3
     * give "b/x/3".
     */
    private final String baseUrl = System.getProperty(BASE_URL_PROPERTY, "https://config.analytics.example/");

    @Override
    public Observable fetchConfig(String appId, int configId) {
        return Observable.create(new RemoteConfigLoader(baseUrl + appId + "/" + configId));
    }
}
