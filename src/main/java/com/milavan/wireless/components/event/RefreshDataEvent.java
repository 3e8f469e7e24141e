package com.milavan.wireless.components.event;

/**
 * Asks the pages that show the user's data to reload it.
 */
public class RefreshDataEvent {
}
