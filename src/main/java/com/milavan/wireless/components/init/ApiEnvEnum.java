/*
 * Supplies per-environment values through EnvValueProvider; the single APPKEY constant returns its
 * prod, dev or test string from the matching accessor.
 */
package com.milavan.wireless.components.init;

import unnamed.EnvValueProvider;

public enum ApiEnvEnum implements EnvValueProvider {

    APPKEY("APP_KEY_PLACEHOLDER", "APP_KEY_PLACEHOLDER", "TEST_APP_KEY_PLACEHOLDER");

    private String prodUrl;
    private String testUrl;
    private String devUrl;

    /**
     * The parameter order is prod, dev, test, which differs from the field order, so the third
     * argument is the one stored in testUrl.
     */
    ApiEnvEnum(String prodUrl, String devUrl, String testUrl) {
        this.prodUrl = prodUrl;
        this.testUrl = testUrl;
        this.devUrl = devUrl;
    }

    @Override
    public String prodValue() {
        return prodUrl;
    }

    @Override
    public String devValue() {
        return devUrl;
    }

    @Override
    public String testValue() {
        return testUrl;
    }
}
