package com.milavan.commonsharelibrary.event;

/**
 * Posted by the station page's bridge: show (true) or hide (false) the loading view.
 */
public class STHybridControlLoadingEvent {
    public boolean loadingState;
}
