/*
 * Adapts an RxJava Action1 so that each emitted ServerConfig goes to ConfigStore.updateConfig,
 * along with the stored name and instance id.
 */
package com.tordemex.config;

import rx.util.functions.Action1;

class ConfigCallback implements Action1{

    final ConfigStore store;
    final String name;
    final int instanceId;

    ConfigCallback(ConfigStore store, String name, int instanceId) {
        this.store = store;
        this.name = name;
        this.instanceId = instanceId;
    }

    public void accept(ServerConfig config) {
        store.updateConfig(name, instanceId, config);
    }

    @Override
    public void call(Object o) {
        // The raw Object is cast, so any item that is not a ServerConfig throws
        // ClassCastException.
        accept((ServerConfig) o);
    }
}
