package com.alipay.mobile.paladin.core.jsevent;

/**
 * Receives an async JS event once its result is set.
 */
public interface IJsEventCallback {

    void callback(AbsJsEvent event);
}
