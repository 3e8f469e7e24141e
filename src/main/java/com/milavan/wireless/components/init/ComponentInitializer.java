package com.milavan.wireless.components.init;

/**
 * Sets the sync topics up again after their cache was cleared (DoradoTopicInitializer.init; its
 * listeners are registered once).
 */
public class ComponentInitializer {

    public static void reinit() {
        DoradoTopicInitializer.init();
    }
}
