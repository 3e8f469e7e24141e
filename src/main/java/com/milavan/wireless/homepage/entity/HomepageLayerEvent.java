/*
 * Event carrying a single show flag, set at construction but publicly writable.
 */
package com.milavan.wireless.homepage.entity;

public class HomepageLayerEvent {
    public boolean show;

    public HomepageLayerEvent(boolean show) {
        this.show = show;
    }
}
