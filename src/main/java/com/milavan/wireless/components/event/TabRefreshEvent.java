package com.milavan.wireless.components.event;

/**
 * Asks the home page to refresh the tabs' operation data.
 */
public class TabRefreshEvent {
}
