// Stand-in for the mini-app kernel's config service (com.alipay.mobile.base.config): the config
// values of the mini-app host, found by key; the host registers it with the MicroApplicationContext.
package com.alipay.mobile.base.config;

public interface ConfigService {
    String getConfig(String key);
}
