/*
 * Serves ServerConfig values per app id and config id, keyed as "appId.configId", for example
 * "app.3". getConfig answers from an in-memory ConcurrentHashMap, or on a miss loads lazily from
 * the SharedPreferences file of the same name through ConfigLoadTask. requestConfig fetches from
 * the RequestFactory and passes each result, through ConfigCallback, to updateConfig. updateConfig
 * writes the value to disk only when it differs from the current one, and always refreshes the
 * cache.
 */
package com.tordemex.config;

import android.content.Context;
import android.content.SharedPreferences;

import rx.Observable;

import java.util.concurrent.ConcurrentHashMap;

public class ConfigStore implements ConfigProvider {

    /**
     * Maps "appId.configId" keys to ServerConfig values; ConfigLoadTask and updateConfig fill it.
     */
    final ConcurrentHashMap cache;

    private final Context context;

    private final RequestFactory requestFactory;

    public ConfigStore(Context context, RequestFactory requestFactory)
    {
        cache = new ConcurrentHashMap<String, ServerConfig>();
        this.context = context;
        this.requestFactory = requestFactory;
    }

    private Observable attachCallback(Observable task, String appId, int configId) {
        return task.doOnNext(new ConfigCallback(this, appId, configId));
    }

    private void saveConfig(ServerConfig cfg, String appId, int configId) {
        // The same key string names the preferences file, so each app id and config id pair gets
        // its own file.
        String fileName = String.format("%s.%d", appId, configId);

        SharedPreferences prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("as", cfg.getGeoHost());
        editor.putString("ts", cfg.getTestServerHost());
        editor.putBoolean("kt", cfg.isEnabled());

        editor.commit();
    }

    void updateConfig(String appId, int configId, ServerConfig cfg) {
        // Persist only when the received configuration differs from the current one
        ServerConfig cached = (ServerConfig) getConfig(appId, configId).toBlockingObservable().first();
        if (!cfg.equals(cached))
            saveConfig(cfg, appId, configId);
        cache.put(String.format("%s.%d", appId, configId), cfg);
    }

    private Observable createLoadTask(String appId, int configId) {
        String key = String.format("%s.%d", appId, configId);
        // Observable.create defers the disk read until something subscribes.
        return Observable.create(new ConfigLoadTask(this, appId, configId, key));
    }

    final ServerConfig readConfig(String appId, int configId) {
        String fileName = String.format("%s.%d", appId, configId);
        SharedPreferences prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);

        // Missing keys fall back to DEFAULT's values, so a pair that was never saved still yields
        // a complete config.
        String geoHost = prefs.getString("as", ServerConfig.DEFAULT.getGeoHost());
        String testServerHost = prefs.getString("ts", ServerConfig.DEFAULT.getTestServerHost());
        boolean enabled = prefs.getBoolean("kt", ServerConfig.DEFAULT.isEnabled());

        return new ServerConfig(geoHost, testServerHost, enabled);
    }

    @Override
    public Observable getConfig(String appId, int configId)
    {
        String key = String.format("%s.%d", appId, configId);
        Object config = cache.get(key);

        if (config == null)
            return createLoadTask(appId, configId);

        // Cache hit: emits the stored object without touching disk.
        return Observable.just(config);
    }

    @Override
    public Observable requestConfig(String appId, int configId)
    {
        // doOnNext runs updateConfig on each fetched config before subscribers receive it, so the
        // cache and file are already updated when they do.
        return attachCallback(requestFactory.fetchConfig(appId, configId), appId, configId);
    }
}
