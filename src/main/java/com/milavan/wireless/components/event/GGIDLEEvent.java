package com.milavan.wireless.components.event;

/**
 * Heard by the pages that wait for the app to be idle after the start.
 */
public class GGIDLEEvent {
}
