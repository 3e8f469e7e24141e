package com.milavan.minisdk.provider;

/**
 * The mini-app SDK's environment provider: the app names its product to the mini-app container by
 * giving the name here.
 */
public abstract class BaseInsideEnvProvider {

    public abstract String getProductName();
}
