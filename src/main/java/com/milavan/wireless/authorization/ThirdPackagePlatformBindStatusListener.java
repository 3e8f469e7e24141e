package com.milavan.wireless.authorization;

/**
 * Told when the account is bound to or unbound from a third package platform.
 */
public interface ThirdPackagePlatformBindStatusListener {
    void statusChanged(String platform, boolean bindResult);
}
