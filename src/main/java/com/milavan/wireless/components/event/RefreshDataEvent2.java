package com.milavan.wireless.components.event;

/**
 * Asks the home header to reload its data after the kuaishou bind status changed.
 */
public class RefreshDataEvent2 {
}
