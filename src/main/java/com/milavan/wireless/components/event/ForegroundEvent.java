package com.milavan.wireless.components.event;

/**
 * Tells subscribers that the app came back to the foreground.
 */
public class ForegroundEvent {
}
