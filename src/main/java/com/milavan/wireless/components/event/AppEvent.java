package com.milavan.wireless.components.event;

/**
 * Posted when the pick-up page becomes visible again.
 */
public class AppEvent {
}
