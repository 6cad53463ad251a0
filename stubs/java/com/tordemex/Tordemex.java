package com.tordemex;

import android.app.Activity;

import com.tordemex.config.ConfigStore;
import com.tordemex.config.RemoteRequestFactory;

import java.util.Map;
import java.util.UUID;

import rx.Observer;

/**
 * Stand-in for the analytics SDK's entry point. startSession(appId, activity, environment) starts a session:
 * binds SessionStore, keeps a new session key there, and requests the server configuration on a
 * background thread. getSessionKey() is that key, setDeviceInfo(Map) takes device information,
 * endSession() ends the session.
 */
public final class Tordemex {

    static final String SESSION_KEY = "session_key";
    static final int CONFIG_ID = 1;

    static ConfigStore configStore;
    static Thread configRequest;
    private static SessionStore store;

    public static synchronized void startSession(final String appId, Activity activity, String environment) {
        store = SessionStore.getInstance(activity);
        store.putValue(SESSION_KEY, UUID.randomUUID().toString());
        configStore = new ConfigStore(activity.getApplicationContext(), new RemoteRequestFactory());
        final ConfigStore configs = configStore;
        configRequest = new Thread(new Runnable() {
            public void run() {
                configs.requestConfig(appId, CONFIG_ID).subscribe(new Observer() {
                    public void onNext(Object value) { }

                    public void onError(Throwable error) {
                        SdkLogger.log("Tordemex", "config request failed: " + error);
                    }

                    public void onCompleted() { }
                });
            }
        }, "tordemex-config");
        configRequest.start();
    }

    public static synchronized String getSessionKey() {
        return store == null ? null : store.getValue(SESSION_KEY);
    }

    public static synchronized void setDeviceInfo(Map<String, String> info) {
    }

    public static synchronized void endSession() {
        if (store != null)
            store.putValue(SESSION_KEY, null);
    }
}
