/*
 * Both methods return raw Observables, so this interface does not fix the emitted configuration
 * type.
 */
package com.tordemex.config;

import rx.Observable;

/**
 * Gives the server configuration of an appId and configId, stored or freshly requested.
 */
public interface ConfigProvider {

    Observable getConfig(String appId, int configId);

    Observable requestConfig(String appId, int configId);
}
