package com.milavan.wireless.components.event;

/**
 * Tells the home pages that a loading state changed.
 */
public class LoadingEvent {
}
