/*
 * When subscribed, reads a configuration from ConfigStore's preferences, caches it under the given
 * key, and emits exactly one value before completing.
 */
package com.tordemex.config;

import rx.Observable.OnSubscribeFunc;
import rx.Observer;
import rx.Subscription;
import rx.subscriptions.Subscriptions;

class ConfigLoadTask implements OnSubscribeFunc {

    final ConfigStore store;
    final String name;
    final int instanceId;
    final String key;

    ConfigLoadTask(ConfigStore store, String name, int instanceId, String key) {
        this.store = store;
        this.name = name;
        this.instanceId = instanceId;
        this.key = key;
    }

    @Override
    public Subscription onSubscribe(Observer callback) {

        ServerConfig config = store.readConfig(
                name,
                instanceId);

        if (config != null) {
            store.cache.put(this.key, config);
        } else
            config = ServerConfig.DEFAULT;

        callback.onNext(config);
        callback.onCompleted();
        // All work finishes synchronously inside onSubscribe, so nothing is left to cancel and an
        // empty subscription is returned.
        return Subscriptions.empty();
    }
}
