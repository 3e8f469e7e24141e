package com.milavan.wireless.components.event;

import java.util.Map;

/**
 * Posted when a banner template has rendered: its expose type, whether it came from the cache, and
 * its data under "extData".
 */
public class BannerReadyEvent {
    public String type;
    public boolean isCacheData;
    public Map<String, String> extData;

    public BannerReadyEvent(String type, boolean isCacheData, Map<String, String> extData) {
        this.type = type;
        this.isCacheData = isCacheData;
        this.extData = extData;
    }
}
