package com.milavan.wireless.homepage.view.util;

/**
 * Asks the home page header to load its data again.
 */
public class HeaderRefreshEvent {
}
