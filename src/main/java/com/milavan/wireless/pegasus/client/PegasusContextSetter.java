/*
 * Contract through which a host supplies a debug flag, user id, device id and app name.
 */
package com.milavan.wireless.pegasus.client;

public interface PegasusContextSetter {
    boolean isDebugMode();
    String getUserId();
    String getDeviceId();
    String getAppName();
}
