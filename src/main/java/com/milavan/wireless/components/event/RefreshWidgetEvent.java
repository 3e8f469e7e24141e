package com.milavan.wireless.components.event;

/**
 * Asks the home-screen widgets to refresh.
 */
public class RefreshWidgetEvent {
}
