package com.milavan.wireless.components.hybrid;

/**
 * Marks the WindVane, Weex, React Native and Flutter handlers of one hybrid capability.
 */
public interface HybridOpenBoxModule {

    /** Weex form: opens the box as the JSON param says and answers on the callback id. */
    default void runOneKeyFaggotry(String param, String extra, String callbackId) {
    }
}
