package com.milavan.wireless.components.event;

/**
 * Posted when the home page's UI config changes; the home activity then has its home fragment
 * apply it.
 */
public class HomePageUIEvent {
}
