package com.milavan.wireless.ads.view.guide_ads.manager;

/**
 * Posted when a guide ad takes over the screen, so a start-up dialog still showing closes.
 */
public class GuideAdsCloseEvent {
    public final boolean close;

    public GuideAdsCloseEvent(boolean close) {
        this.close = close;
    }
}
