/*
 * Abstracts how a config is fetched; RemoteRequestFactory fetches it over the network.
 */
package com.tordemex.config;

import rx.Observable;

/**
 * Makes the request that fetches a configuration from the server.
 */
public interface RequestFactory {

    Observable fetchConfig(String appId, int configId);
}
