package com.milavan.commonlibrary.js.pickup;

/**
 * Posted when the pickup page's JS, loaded ahead of the page, has started; uniqueId names the load.
 */
public class PickUpDataEvent {
    private String uniqueId;

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
