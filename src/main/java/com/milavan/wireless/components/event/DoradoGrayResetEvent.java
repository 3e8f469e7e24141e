package com.milavan.wireless.components.event;

/**
 * Asks CDSSGrayTopicManager to turn the new Dorado package-list topic off again.
 */
public class DoradoGrayResetEvent {
}
