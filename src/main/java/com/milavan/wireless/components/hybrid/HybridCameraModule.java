package com.milavan.wireless.components.hybrid;

/**
 * Marks the WindVane, Weex, React Native and Flutter handlers of one hybrid capability.
 */
public interface HybridCameraModule {

    /** Opens the phone's photo gallery; a handler that has no gallery of its own does nothing. */
    default void showPhotoGallery() {
    }
}
