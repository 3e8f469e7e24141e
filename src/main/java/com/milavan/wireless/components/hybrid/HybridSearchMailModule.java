package com.milavan.wireless.components.hybrid;

/**
 * Marks the WindVane, Weex, React Native and Flutter handlers of one hybrid capability.
 */
public interface HybridSearchMailModule {

    /** Weex form: stores one search in the history and answers on the callback id. */
    default void saveSearchHistory(String param, String extra, String callbackId) {
    }
}
