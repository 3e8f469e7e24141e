package com.milavan.wireless.components.openadsdk;

/**
 * What a page asks of a reward video ad: the ad slot, and whether a preload waits for Wi-Fi.
 */
public class OpenAdParam {

    public String slotId;

    // Handed to the ad slot as they are.
    public boolean supportDeepLink;
    public int orientation;

    public boolean onlyWifiReload;
}
