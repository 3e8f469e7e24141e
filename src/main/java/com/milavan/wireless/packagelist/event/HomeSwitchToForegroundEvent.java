package com.milavan.wireless.packagelist.event;

/**
 * Posted when the home screen comes back to the foreground.
 */
public class HomeSwitchToForegroundEvent {
}
