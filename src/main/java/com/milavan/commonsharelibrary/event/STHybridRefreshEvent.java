package com.milavan.commonsharelibrary.event;

/**
 * Posted by the station page's bridge: reload the page.
 */
public class STHybridRefreshEvent {
}
