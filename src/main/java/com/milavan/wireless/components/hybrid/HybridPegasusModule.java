package com.milavan.wireless.components.hybrid;

/**
 * Marks the WindVane, Weex, React Native and Flutter handlers of one hybrid capability.
 */
public interface HybridPegasusModule {

    /** Weex form: logs a pegasus event given as JSON and answers on the callback id. */
    default void track(String param, String callbackId) {
    }
}
