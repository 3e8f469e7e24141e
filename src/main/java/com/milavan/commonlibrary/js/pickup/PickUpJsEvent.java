package com.milavan.commonlibrary.js.pickup;

/**
 * Posted with the pickup page data (JSON) that the page's JS sent.
 */
public class PickUpJsEvent {
    public String data;

    public PickUpJsEvent(String data) {
        this.data = data;
    }
}
