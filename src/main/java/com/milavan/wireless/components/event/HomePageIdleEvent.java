package com.milavan.wireless.components.event;

/**
 * Posted once the home page is idle after boot.
 */
public class HomePageIdleEvent {
}
