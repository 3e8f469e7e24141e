/*
 * Carries the result of cancelling a proxy order: the base success flag plus response data, which
 * the constructor leaves null and setData fills in.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.datamodel.MtopCnwirelessCNStationCrowdSourceServiceCancelProxyOrderResponseData;

/**
 * 取消【委托】任务
 */
public class CancelProxyOrderEvent extends BaseEvent {

    private MtopCnwirelessCNStationCrowdSourceServiceCancelProxyOrderResponseData data;

    /**
     * Data is not set here; the sender must call setData before posting if receivers read it.
     */
    public CancelProxyOrderEvent(boolean isSuccess) {
        super(isSuccess);
    }

    public MtopCnwirelessCNStationCrowdSourceServiceCancelProxyOrderResponseData getData() {
        return data;
    }

    public void setData(MtopCnwirelessCNStationCrowdSourceServiceCancelProxyOrderResponseData data) {
        this.data = data;
    }
}
