package com.milavan.wireless.components.event;

/**
 * Heard by the pages that reload when the app comes back to the foreground.
 */
public class ForegroundEvent {
}
