package com.tordemex.config;

import com.tordemex.b.dn;

/**
 * Gives the server configuration of an appId and configId, stored or freshly requested.
 */
public interface ConfigProvider {

    dn getConfig(String appId, int configId);

    dn requestConfig(String appId, int configId);
}
