package com.tordemex.config;

import com.tordemex.b.du;
import com.tordemex.b.dv;
import com.tordemex.b.eb;
import com.tordemex.b.el;

/**
 * Reads a configuration from preferences and caches it under the key that ConfigStore computed.
 */
class ConfigLoadTask implements du {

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
    public eb a(dv callback) {

        // For a pair that was never saved, readConfig yields DEFAULT's values.
        ServerConfig config = store.readConfig(
                name,
                instanceId);

        if (config != null) {
            store.cache.put(this.key, config);
        } else
            config = ServerConfig.DEFAULT;

        callback.a(config);
        callback.a();
        return el.a();
    }
}
