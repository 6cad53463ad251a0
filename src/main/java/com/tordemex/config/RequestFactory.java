package com.tordemex.config;

import com.tordemex.b.dn;

/**
 * Makes the request that fetches a configuration from the server.
 */
public interface RequestFactory {

    dn fetchConfig(String appId, int configId);
}
