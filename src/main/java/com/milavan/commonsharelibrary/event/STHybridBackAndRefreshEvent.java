package com.milavan.commonsharelibrary.event;

/**
 * Posted by the station page's bridge: go back, and refresh the page below when asked, handing it
 * the data and whether it is to fire its event.
 */
public class STHybridBackAndRefreshEvent {
    public boolean isNeedRefresh;
    public String data;
    public boolean triggerEvent;
}
