package com.milavan.wireless.components.hybrid.event;

/**
 * The text a scan read, posted on the EventBus by the scanner for the page that opened it.
 */
public class GGScanResultEvent {

    public String result;
}
