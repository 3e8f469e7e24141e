package com.milavan.wireless.components.event;

/**
 * Posted when the app goes to the background.
 */
public class SwitchToBackgroundEvent {
}
