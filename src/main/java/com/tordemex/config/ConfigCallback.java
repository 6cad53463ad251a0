package com.tordemex.config;

import com.tordemex.b.et;

class ConfigCallback implements et{

    final ConfigStore store;
    final String name;
    final int instanceId;

    ConfigCallback(ConfigStore store, String name, int instanceId) {
        this.store = store;
        this.name = name;
        this.instanceId = instanceId;
    }

    /**
     * Saves and caches the config under the name and instanceId given at construction.
     */
    public void accept(ServerConfig config) {
        store.updateConfig(name, instanceId, config);
    }

    @Override
    public void a(Object o) {
        // Throws ClassCastException for anything other than a ServerConfig.
        accept((ServerConfig) o);
    }
}
