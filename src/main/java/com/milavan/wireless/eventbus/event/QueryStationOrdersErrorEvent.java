/*
 * Carries a station order query outcome with a success flag; orderType is set afterwards through
 * its setter and reads 0 until then.
 */
package com.milavan.wireless.eventbus.event;

public class QueryStationOrdersErrorEvent extends BaseEvent {
    private long orderType;

    public long getOrderType() {
        return orderType;
    }

    public void setOrderType(long orderType) {
        this.orderType = orderType;
    }

    public QueryStationOrdersErrorEvent(boolean isSuccess) {
        super(isSuccess);
    }
}
