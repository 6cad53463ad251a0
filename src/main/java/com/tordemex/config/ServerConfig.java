/*
 * Holds a geo host, a test server host and an enabled flag in final fields, with DEFAULT supplying
 * the fallbacks. The constructor replaces a null or empty host with DEFAULT's. equals and hashCode
 * compare all three fields, which lets ConfigStore tell whether a fetched value has changed.
 */
package com.tordemex.config;

import android.text.TextUtils;

public class ServerConfig {

    /**
     * Built with non-empty hosts, so its constructor never reads DEFAULT while DEFAULT itself is
     * still null.
     */
    static final ServerConfig DEFAULT = new ServerConfig(
            "api.geo.analytics.example",
            "test-server.analytics.example",
            true);

    final String geoHost;

    final String testServerHost;

    final boolean enabled;

    /**
     * Only "1" and "0" are recognised; null, "true" or anything else returns defaultValue. For
     * example, parseBoolean("yes", false) returns false.
     */
    final static public boolean parseBoolean(String s, boolean defaultValue) {
        if ("1".equals(s))
        {
            defaultValue = true;
        }
        else if ("0".equals(s))
            defaultValue = false;
        return defaultValue;
    }

    public ServerConfig(String geoHost, String testServerHost, boolean enabled) {
        // TextUtils.isEmpty is true for both null and "", so either one selects the default host.
        if (!TextUtils.isEmpty(geoHost))
            this.geoHost = geoHost;
        else
            this.geoHost = DEFAULT.getGeoHost();

        if (!TextUtils.isEmpty(testServerHost))
            this.testServerHost = testServerHost;
        else
            this.testServerHost = DEFAULT.getTestServerHost();

        this.enabled = enabled;
    }

    public String getGeoHost()
    {
        return geoHost;
    }

    public String getTestServerHost() {
        return testServerHost;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        ServerConfig that = (ServerConfig) o;

        if (enabled != that.enabled)
            return false;
        if (geoHost != null ? !geoHost.equals(that.geoHost) : that.geoHost != null)
            return false;
        if (testServerHost != null ? !testServerHost.equals(that.testServerHost) : that.testServerHost != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Uses the 31-multiplier combination over the same three fields that equals compares, so
        // equal configs hash alike.
        int result = geoHost != null ? geoHost.hashCode() : 0;
        result = 31 * result + (testServerHost != null ? testServerHost.hashCode() : 0);
        result = 31 * result + (enabled ? 1 : 0);
        return result;
    }
}
