package com.milavan.wireless.components.hybrid;

/**
 * Marks the WindVane, Weex, React Native and Flutter handlers of one hybrid capability.
 */
public interface HybridDoradoModule {
}
