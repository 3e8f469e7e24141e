package com.milavan.commonsharelibrary.event;

/**
 * Posted by the station page's bridge: close the page.
 */
public class STHybridGoBackEvent {
}
