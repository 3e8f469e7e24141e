/*
 * Only updateType comes from the constructor; the other public fields stay 0 or null until the
 * publisher assigns them.
 */
package com.milavan.wireless.eventbus.event;

public class SelfPickBagesListUpdateEvent {
    public int proxyOrderStatus;
    public int updateType;
    public int proxyOrderOptions;
    public String proxyOrderCode;
    public long stationId;

    public SelfPickBagesListUpdateEvent(int updateType) {
        this.updateType = updateType;
    }
}
