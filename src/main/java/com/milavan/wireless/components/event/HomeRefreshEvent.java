package com.milavan.wireless.components.event;

/**
 * Asks the home header to reload its data.
 */
public class HomeRefreshEvent {
}
