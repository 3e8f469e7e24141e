package com.milavan.wireless.components.event;

/**
 * Posted once the app is idle after the start.
 */
public class GGIDLEEvent {
}
